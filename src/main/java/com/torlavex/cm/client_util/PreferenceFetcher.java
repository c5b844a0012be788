package com.torlavex.cm.client_util;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;

/**
 * Retrieves the preference value without any formatting applied to the
 * retrieved preference.
 *
 */
@Version("%full_filespec: PreferenceFetcher.java,UJ#2:java:BJ#1 %")
public interface PreferenceFetcher {

   public String getPreference(final String key) throws IOException;

}
