package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

/**
 * Utilities class that collects reusable methods.
 */
@Version("%full_filespec: RmiUtilities.java,6:java:J#1 %")
public class RmiUtilities {

    /**
     * Prevents instantiation of this class
     */
    private RmiUtilities() {
    }

    /**
     * Produces an RMI-compliant URL.
     * 
     * @param host the host, server or IP address the registry is running on
     * @param port the port the registry is listening on
     * @param stubName the name of the stub as it is registered in the RMI
     *            registry
     * @return an RMI-compliant URL.
     */
    public static String formatAsRmiUrl(String host, int port, String stubName) {
        StringBuffer builder = new StringBuffer();
        builder.append("//").append(host).append(":").append(String.valueOf(port)).append("/").append(stubName);
        return builder.toString();
    }

}
