/*
 * Applies the system look and feel and opens a CFMVideoPlayer, passing along the first
 * command-line argument when one is given.
 */
package com.torlavex.cm.ccm_client.panes.cfm;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: StartVideoPlayer.java,J#3:java:BJ#1 %")
public class StartVideoPlayer {

    public static void main( final String[] args ){

        CFMTools.setSystemLookAndFeel();

        // Any arguments after the first are ignored.
        if( args.length > 0 ){
            new CFMVideoPlayer( true, args[0] );
        }else{
            new CFMVideoPlayer( true );
        }

    }
}
