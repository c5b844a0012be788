/*
 * Looks up localized session-manager message strings by key.
 */
package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.util.MultiFormatControl;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Convenience wrapper for the session management resources
 */
@Version("%full_filespec: SessionMgrResource.java,3:java:J#1 %")
public class SessionMgrResource {

    public static String getResourceString(String key, Locale locale) {
        // Loads the sessionmgr bundle for the locale through MultiFormatControl on every call. A
        // missing bundle or key raises ResourceBundle's MissingResourceException.
        return ResourceBundle.getBundle("com.torlavex.cm.sessionmgr.sessionmgr", locale,
                MultiFormatControl.getInstance()).getString(key);
    }
}
