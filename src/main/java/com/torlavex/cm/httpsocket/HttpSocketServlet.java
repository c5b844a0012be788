/*
 * Serves each POST by reading one package from the request body, passing it to
 * HttpServerSocketImpl.processPkg, and writing the returned package to the response body.
 */
package com.torlavex.cm.httpsocket;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@Version("%full_filespec: HttpSocketServlet.java,3:java:J#1 %")
public class HttpSocketServlet extends HttpServlet {
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) {
		HttpSocketPkg pkg;
		try {
			pkg = HttpSocketPkg.read(req.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// The isLoggable check means the log text is built only when FINE logging is on.
		if (Logger.getLogger(HttpSocketServlet.class.getName()).isLoggable(Level.FINE)) Logger.getLogger(HttpSocketServlet.class.getName()).log(Level.FINE, "("+System.currentTimeMillis() + ") -> " +  pkg);
		HttpSocketPkg responsePkg = HttpServerSocketImpl.processPkg(pkg);
		if (Logger.getLogger(HttpSocketServlet.class.getName()).isLoggable(Level.FINE)) Logger.getLogger(HttpSocketServlet.class.getName()).log(Level.FINE, "("+System.currentTimeMillis() + ") <- " +  responsePkg);
		try {
			responsePkg.write(resp.getOutputStream());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
