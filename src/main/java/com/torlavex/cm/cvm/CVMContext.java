package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.util.FileReceiveService;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The CVM context. Represents the context for one session in the
 * Client Virtualization Manager. An application could have several contexts,
 * but only one is open at the time.
 */
@Version("%full_filespec: CVMContext.java,14:java:J#1 %")
public class CVMContext implements Serializable {
	private static final long serialVersionUID = 1L;
    
    private static final Logger LOGGER = Logger.getLogger(CVMContext.class.getPackage().getName());
	/** The central vm version */
	public static final String VM_VERSION = "0.1";

	private final String cvmIdentifier;
	private final String user;
    private CVMServices cvmServices = null;
    private CVMFileServices cvmFileServices = null;
    private FileReceiveService cvmFileReceiver = null;
    
    /**
     * Indicates if current command is interrupted.
     * Each cvmcommand wrapper should check this property
     * at apropiate places and terminate in a safe manner.
     * This property is reset every time at context startup.
     */
    private Boolean interupted = false;
	
	
	/**
	 * Default constructor, creates new context and registers its services.
	 * 
	 * @param user The user of this context
	 * @param cvmIdentifier The unique identifier of the CVM registered to this
	 * context
	 */	
	@SuppressWarnings("nls")
	protected CVMContext(String user, String cvmIdentifier){
		this.cvmIdentifier = cvmIdentifier;
		this.user = user;
		try{
	        // Both services are registered and then located under names built from this context's
	        // identifier and VM_VERSION. Registration and lookup must use the same getters and
	        // version to find each other.
	        ServiceContainer.getContainer().addService(
	                CVMServicesImpl.class, CVMServices.class, CVMContext.VM_VERSION,
	                getCVMServicesIdentifier());	
	        ServiceContainer.getContainer().addService(
                    CVMFileServicesImpl.class, CVMFileServices.class, CVMContext.VM_VERSION,
                    getCVMFileServicesIdentifier());
    		cvmServices = (CVMServices) ServiceLocator.locateServiceByName(
    		        getCVMServicesIdentifier(), CVMContext.VM_VERSION);
    		cvmFileServices = (CVMFileServices) ServiceLocator.locateServiceByName(
                    getCVMFileServicesIdentifier(), CVMContext.VM_VERSION);
    		LOGGER.log(Level.INFO, "CVM services is registered for '" + cvmIdentifier + "'");
		}catch(Exception ex){
		    ex.printStackTrace();
		    // Any failure while registering or locating the services reaches the caller as an
		    // unchecked NullPointerException, after the stack trace is printed.
		    throw new NullPointerException();
		}

	}
	
	/**
	 * Get the cvm users name.
	 * 
	 * @return The name of the user
	 */
	public String getCVMUser(){
		return user;
	}
	
	/** 
     * Get the CVM identifier used in this context
     * 
     * @return the cvm identifier
     */
    public String getCVMIdentifier(){
        return cvmIdentifier;
    }
	
	/**
	 * Test if the identifier corresponds to this context
	 *  
	 * @param identifier The CVMIdentifier to compare
	 * @return True if id matches this context id, otherwise false
	 */
	public boolean equals(String identifier){
		return cvmIdentifier.equals(identifier);
	}
    
	/**
     * Get the service identifier of the cvm service registered 
     * with this context
     * 
     * @return The service identifier
     */
    @SuppressWarnings("nls")
	public String getCVMServicesIdentifier(){
    	// Contexts with the same identifier produce the same service name.
    	return "CVMServices for " + cvmIdentifier;
    }

	
	/**
     * Get the service identifier of the cvm file service registered 
     * with this context
     * 
     * @return The service identifier
     */
    @SuppressWarnings("nls")
	public String getCVMFileServicesIdentifier(){
    	return "CVMFileServices for " + cvmIdentifier;
    }
	
	/**
	 * Get the associated cvm services
	 * 
	 * @return The services interface
	 */
	public CVMServices getCvmServices() {
		return cvmServices;
	}

	/**
	 * Get the associated cvm file services
	 * 
	 * @return The services interface
	 */	
	public CVMFileServices getCvmFileServices() {
		return cvmFileServices;
	}
	
	/**
	 * Get the registered file receiver for this cvm
	 * 
	 * @return the registerd file receiver
	 */
	public FileReceiveService getCvmFileReceiver(){
		if(cvmFileReceiver == null){
			// Created on first use. A null from the service is not cached, so the next call asks
			// again.
			cvmFileReceiver = cvmServices.getFileReceiver();
		}
		return cvmFileReceiver;
	}
	
	/**
	 * Check current interrupted status. The CVM Command that
	 * runs as part of this context should check this periodically
	 * and terminate their operation in a safe way if indicated
	 * to do so.
	 */	
	public boolean isInterupted () {
		synchronized(interupted){
			return interupted.booleanValue();
		}
	}	
	
	/**
	 * Set status for interrupted. After calling this the interrupted status
	 * will be consumed and automatically reset to its normal false value.
	 * 
	 * @param interupted
	 */
	public void setInterupted (boolean interupted) {
		synchronized(this.interupted){
			this.interupted = Boolean.valueOf(interupted);
			// Make sure all local SVM commands can see the change
			cvmServices.setInterupt(interupted);
		}
	}
    
    /*
     * Override equal to get a more secure test of context equality.
     * We match the identifier 
     */
    @Override
	public boolean equals(Object obj){
        
        if (obj instanceof CVMContext){
            // Equality and hashCode depend only on the identifier. A null argument fails
            // instanceof and gives false.
            return (cvmIdentifier.equals(((CVMContext)obj).getCVMIdentifier()));
        }
        else {
            return false;
        }
    }
    
    @Override
	public int hashCode(){
        return cvmIdentifier.hashCode();
    }
}
