/*
 * Locates and parses a SOCKS proxy setting. getProxy() resolves etc/fw.cfg under the home
 * directory returned by getCcmHome, which caches its value in a static field after the first
 * lookup. getProxy(File) turns the file's first line into a SocksProxy.
 */
package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.servicesenv.ServerProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

@Version("%full_filespec: ProxyConfiguration.java,8:java:J#1 %")
public class ProxyConfiguration {
    
    private final static String CONFIG_FILE_NAME = "etc" + File.separator + "fw.cfg";
    
    private static String ccmHome = null;
    
    /**
     * On a CcmException the stack trace is printed and "/usr/local/ccm" is cached instead, so
     * later calls do not retry the lookup.
     */
    public static String getCcmHome() {
      if (ccmHome == null) {
        try {
            ccmHome = ServerProperties.getInstance().getCcmHome();
        } catch (CcmException ex) {
            ex.printStackTrace();
            ccmHome = "/usr/local/ccm";
        }
      }
      return ccmHome;
    }
    
    public static SocksProxy getProxy() {
        File f = new File(getCcmHome(), CONFIG_FILE_NAME);
        return getProxy(f);
    }

    /**
     * Reads the first line of the file in the form
     * "type:host:port[:username[:password]]".
     */
    public static SocksProxy getProxy(File socksFile) {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(socksFile));
            String firstLine = br.readLine();
            // Fields are split on ':', so "socks5:proxyhost:1080:user" gives SOCKS5, host
            // proxyhost, port 1080, username user and no password.
            StringTokenizer st = new StringTokenizer(firstLine, ":");
            SocksProxy.ProxyType pt;
            String proxyString = st.nextToken();
            if (proxyString.equalsIgnoreCase("socks5")) 
                pt = SocksProxy.SOCKS5;
            else if (proxyString.equalsIgnoreCase("socks4"))
                pt = SocksProxy.SOCKS4;
            else if (proxyString.equalsIgnoreCase("socks"))
                pt = SocksProxy.SOCKS_ANY;
            else {
                // An unknown type name returns null. This differs from the null proxy returned
                // when the file is missing or empty, or when a field is absent or not a number.
                return null;
            }
            proxyString = st.nextToken();
            int port = Integer.parseInt(st.nextToken());
            String username = null;
            String password = null;
            if (st.hasMoreTokens()) {
                username = st.nextToken();
                if (st.hasMoreTokens()) {
                    password = st.nextToken();
                }
            }
            return new SocksProxy(proxyString, port, pt, username, password);
        } catch (Exception e) {
            return SocksProxy.getNullProxy();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ioe) {
                    // ignored
                }
            }
        }
    }

    /**
     * Every call throws, so the class is used only through its static methods.
     */
    private ProxyConfiguration() {
        throw new RuntimeException("Invalid constructor called");
    }

}
