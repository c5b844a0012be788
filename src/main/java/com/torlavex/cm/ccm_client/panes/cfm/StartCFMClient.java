/*
 * Applies the system look and feel, then creates and shows a CFMClient window.
 */
package com.torlavex.cm.ccm_client.panes.cfm;

public class StartCFMClient {

    public static void main(String[] args) {

        CFMTools.setSystemLookAndFeel();

        CFMClient cfmClient = new CFMClient(true);
        cfmClient.setVisible(true);

    }

}
