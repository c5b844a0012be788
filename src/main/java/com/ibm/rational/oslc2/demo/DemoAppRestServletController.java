/*
 * Servlet start-up that builds the handler tree. It creates a resource shape handler given a
 * BasicAuthenticationHandler, then the catalog handler, whose constructor registers itself with
 * this controller and creates the handlers below it.
 */
package com.ibm.rational.oslc2.demo;

import com.ibm.rational.oslc2.controller.RestServletController;
import com.ibm.rational.oslc2.utils.ResourceShapeHandler;
import com.torlavex.cm.annotations.Version;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;

@Version("%full_filespec: DemoAppRestServletController.java,3:java:J#1 %")
public class DemoAppRestServletController extends RestServletController {

    private final static Logger log = Logger.getLogger(DemoAppRestServletController.class.getName());

    @Override
    public void init() throws ServletException {
        try {           
            final ResourceShapeHandler resourceShapeHandler = new ResourceShapeHandler(
                    this, new BasicAuthenticationHandler());        
            new DemoAppServiceProviderCatalogHandler(this, resourceShapeHandler);       
        } catch (Exception ex) {
            // Any failure while building the handlers is logged and then rethrown as a
            // ServletException, so the servlet container sees init fail.
            log.log(Level.CONFIG, "Rest init failed", ex); //$NON-NLS-1$
            throw new ServletException(ex);
        }
    }
}
