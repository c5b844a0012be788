package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.svm.SVM;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The virtualized CVM Implementation.
 */
@Version("%full_filespec: CVMImpl.java,17:java:J#1 %")
public class CVMImpl implements CVM {

    /**
     * If unit testing should be turned on
     */
    public static boolean unitTest = false;
	
    /** Run the test with profile on */
	public static boolean runProfile = false;
	

	/**
	 * Built in the constructor and never reassigned, so the identifier stays fixed for the life of
	 * this CVM.
	 */
	private CVMContext cvmContext;
	
	/**
	 * Stores the remote svm to which the local cvm could be connected.
	 * We have a local service, now we would like to inform the remote service
	 * about our connection.
	 */
	private static SVM remoteSVM = null;
	/**
	 * Held in a static field, so one remote receiver and one remote SVM are shared by every
	 * CVMImpl in the process.
	 */
	private static FileReceiveService remoteReceiver = null;
	
	CVMImpl(String cvmUser, String cvmDatabase){
		String identifier = createCVMIdentifier(cvmUser, cvmDatabase);
		cvmContext = new CVMContext(cvmUser, identifier);
	}
	
	/**
	 * Get the CVM Context for this cvm
	 * 
	 * @return The CVM context
	 */
	public CVMContext getCVMContext(){
		return cvmContext;
	}
	
	/**
     * Get the cvm identifier
     * 
     * @return The unique identifier for this CVM
     */
	public String getCVMIdentifier(){
		return cvmContext.getCVMIdentifier();
	}
	
	protected static FileReceiveService getRemoteReceiver() {
        return remoteReceiver;
    }

    protected static void setRemoteReceiver(FileReceiveService remoteReceiver) {
        CVMImpl.remoteReceiver = remoteReceiver;
    }

    protected static SVM getRemoteSVM() {
		return remoteSVM;
	}
	
	protected static void setRemoteSVM(SVM remote) {
		remoteSVM = remote;
	}

    protected static boolean isWindowsClient(){
        String os = System.getProperty("os.name"); //$NON-NLS-1$
        // A case-sensitive substring test on the os.name system property.
        return (os.indexOf("Windows") != -1); //$NON-NLS-1$
    }
	
	/**
	 * Create an identifier for the CVM.
	 * 
	 * @return an identifier
	 */
	@SuppressWarnings("nls")
	private static String createCVMIdentifier(String user, String cvmDatabase){
		try {
			return user + " in " + cvmDatabase + " from machine " + InetAddress.getLocalHost().getHostAddress() + " at time " + System.currentTimeMillis();
		}catch(UnknownHostException uhx){
			//Could not fetch 
			return user + " in " + cvmDatabase + " from machine 'Unknown host' at time " + System.currentTimeMillis();
		}
	} 
	
	public static CVM initCVM(String cvmUser, String cvmDatabase){
		return new CVMImpl(cvmUser, cvmDatabase);
	}

	
    public static void main(String[] args) {
        try{
            System.out.println("Starting CVM");
            CcmRouter.getCcmRouter().setProcessAttribute(
                    new Acc_String("CVM"));
            String user = System.getProperty("user.name");
            initCVM(user, "ccm70demo");
            // Keeps the process alive after startup by sleeping in five-minute steps, until an
            // exception ends the loop.
            while(true){
             Thread.sleep(5*60*1000);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
