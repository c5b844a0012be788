/*
 * Applies the system look and feel, then constructs a CFMScreenRecorder with true as its only
 * argument.
 */
package com.torlavex.cm.ccm_client.panes.cfm;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: StartScreenRecorder.java,2:java:BJ#1 %")
public class StartScreenRecorder {

    public static void main(String[] args){

        CFMTools.setSystemLookAndFeel();

        new CFMScreenRecorder(true);

    }
}
