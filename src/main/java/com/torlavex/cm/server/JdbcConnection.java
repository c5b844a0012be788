package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.servicesenv.ServerProperties;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Shared Informix JDBC connection with a cache of prepared statements.
 */
@Version("%full_filespec: JdbcConnection.java,9:java:J#2 %")
public class JdbcConnection {
	private static boolean jdbcWorking = true;
	
	private static Connection conn = null;
	
	private static final Hashtable preparedStatements = new Hashtable(100);
	
    public JdbcConnection(){
    	if (!jdbcWorking) throw new RuntimeException("ERROR: Informix JDBC connection is not working.");
    	
    	getJdbcConnection();
    }

    private synchronized static void getJdbcConnection()
    {
        if (conn != null) return;
        try {
            Class.forName("com.informix.jdbc.IfxDriver");
        } catch (Exception e) {
            jdbcWorking = false;
            throw new RuntimeException("ERROR: failed to load Informix JDBC driver.");
        }
        try {
            System.out.println("Try to establish JDBC connection...");
            String host = ServerProperties.getInstance().getProperty("ifxhost");
            String port = ServerProperties.getInstance().getProperty("ifxport");
            String database = ServerProperties.getInstance().getProperty("ifxdatabase");
            String serverName = ServerProperties.getInstance().getProperty("ifxserver");
            conn =
                DriverManager.getConnection(
                    "jdbc:informix-sqli://" +
                    host +
                    ":" +
                    port +
                    "/" +
                    database +
                    ":INFORMIXSERVER=" +
                    serverName +
                    ";user=" +
                    "ccm_root" +
                    ";password=" +
                    decode(getAdminUserInfo()));
        } catch (Exception e) {
            jdbcWorking = false;
            throw new RuntimeException("ERROR: failed to establish Informix JDBC connection.");
        }
        System.out.println("JDBC connected.");
    }

    public PreparedStatement getPS(String sql) throws SQLException
    {
    	PreparedStatement ps = null;
    	if (preparedStatements.containsKey(sql)) {
    		ps = (PreparedStatement)preparedStatements.get(sql);
    	} else {
    		ps = conn.prepareStatement(sql);
    		preparedStatements.put(sql, ps);
    	}
    	return ps;
    }

    private static String getAdminUserInfo()
    {
    	try {
        	return (CcmRouter.getCcmRouter().getMessage("admin_user_info"));
    	} catch (Exception e) {
    		throw new RuntimeException("ERROR: failed to get admin user info.");
    	}
    }

    // Each output char is built from two input chars (low and high nibble, offset by 'A' plus the position mod 8);
    // the last whitespace-separated token of the result is returned.
    private static String decode(String inStr)
    {
        int i;
        int pos = inStr.length() / 2;
        StringBuffer sb = new StringBuffer();

        for (i = 0; i < pos; i++) {
            char outch = (char)(
                (inStr.charAt(i * 2) - 65 - (i & 0x07)) |
                ((inStr.charAt((i * 2) + 1) - 65 - (i & 0x07)) << 4));
            sb.append(outch);
        }
        String instr = sb.toString();
        StringTokenizer st = new StringTokenizer(instr, "\t\n\r\f\u0000\\ ");
        String outStr = null;
        while (st.hasMoreTokens()) {
            outStr = st.nextToken();
        }
        return outStr;
    }

}
