package com.torlavex.cm.objectapi.oslc;

import com.ibm.rational.oslc2.controller.RestServletController;
import com.ibm.rational.oslc2.handlers.ContentHandlerRegistry;
import com.ibm.rational.oslc2.utils.ResourceShapeHandler;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.oslc.handlers.BasicAuthenticationHandler;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;

@Version("%full_filespec: SynergyScmServletController.java,3:java:J#1 %")
public class SynergyScmServletController extends RestServletController {

	private static final long serialVersionUID = 1L;

	/*
	 *  name of the Launcher executable that is download or provided 
	 *  as a servlet parameter in the web.xml
	 */
	private static String CMLauncherExeName = "";

	/*
	 * Logger
	 */
	private static final Logger log = Logger
			.getLogger(SynergyScmServletController.class.getName());

	@Override
	public void init() throws ServletException {
		try {
			// Use servlet parameter CMLauncher.name from web.xml if present
			synchronized (CMLauncherExeName) {
				String cmLauncherExeName = getServletConfig()
						.getInitParameter("CMLauncher.name");
				// An absent parameter leaves the earlier value in place.
				if (cmLauncherExeName != null) {
					CMLauncherExeName = cmLauncherExeName;
				}
			}

			/* Register the HTML resource write type */
			ContentHandlerRegistry.getInstance().registerResourceWriter(
					new SynergyHtmlResourceWriter());

			// OSLC resource shape handler
			ResourceShapeHandler resourceShapeHandler = new ResourceShapeHandler(
					this, new BasicAuthenticationHandler());

			/* Register SynergyScm URI Handler */
			new SynergyScmCatalogHandler(this, resourceShapeHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
			log.log(Level.CONFIG, "Rest init failed", e);
			// Any init failure is logged and then rethrown, so the servlet does not start.
			throw new ServletException(e);
		}
	}

	/**
	 * Get the name of the Launcher executable.
	 * 
	 * @return the Launcher executable name
	 */
	public static String getCMLaunchedExeDownLoadedName() {
		return CMLauncherExeName;
	}

}
