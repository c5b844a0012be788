package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.CVMContext;
import com.torlavex.cm.cvm.CVMFileServices;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.utils.RequestManager;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.service.util.FileTransferUtils;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.util.concurrent.SharedThreadPoolExecutor;
import com.torlavex.cm.vm_util.ProjectMemberInfo;
import com.torlavex.cm.vm_util.VMFileSender;
import com.torlavex.cm.vm_util.VMFileUtils;
import com.torlavex.cm.vm_util.WorkAreaPreferences;
import com.torlavex.cm.vm_util.exception.ReadProtectionException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * SVM implementation class
 */
@Version("%full_filespec: SVMImpl.java,30:java:J#1 %")
public class SVMImpl implements SVM {

	public static boolean unitTest = false;
	private static SVM localSVM;
	
	/**
	 * When true, SVMCommandArray prints its execution time.
	 */
	public static boolean runProfile = false;
	
	private final static Logger LOGGER = Logger.getLogger(SVMImpl.class.getPackage().getName());

	private static FileReceiveService fileReceiver = null;
	/** The RFC address of this SVM */
	private static String localRFCAdress = "";


    /**
     * Registers once per CVM identifier. A later context with the same identifier is ignored, so
     * its receiver and SVM are not registered again.
     */
    public void registerCVMContext(CVMContext ctx) {
    
    	CVMContext context = CVMCache.getCVMCache().getCVMContext(ctx.getCVMIdentifier());
    	if (context == null) {
        	CVMCache.getCVMCache().addCVMContext(ctx);
        	ctx.getCvmServices().registerRemoteReceiver(this.getServerFileReceiver());
        	ctx.getCvmServices().registerRemoteSVM(SVMImpl.localSVM);
    	}
    }

	/**
	 * This method implements the SVM interface method getServerFileReceiver()
	 * @see com.torlavex.cm.svm.SVM#getServerFileReceiver()
	 */
	public FileReceiveService getServerFileReceiver() {
		try {
			// Created on first use and reused afterwards.
			if (fileReceiver == null) {
				fileReceiver = FileTransferUtils.createCustomFileReceiveService( new SVMFileReceiverImpl() );
			}
			return fileReceiver;
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any creation failure is printed and reported as an unchecked NullPointerException.
			throw new NullPointerException();
		}
	}
	
	/**
	 * This method sets the RFC address received from
	 * RequestManager.setExecutor during the initialization of the SVM.
	 * @param svmRFCAdress The RFC address assigned to this SVM.
	 */
	private static void setRFCAddress(String svmRFCAdress) 
	{
		localRFCAdress  = svmRFCAdress;
	}
	
	public String getRFCAddress() 
	{
		return localRFCAdress;
	}
	
	
	public void getCacheFile(ProjectMemberInfo objInfo, String path, WorkAreaPreferences waPrefs, WorkAreaProperties waProps, CVMContext context) throws ReadProtectionException, IOException {
		SVMFileSender fileSender = new SVMFileSender(context.getCvmFileReceiver(), context.getCvmFileServices(), waPrefs);
		// trustObjectOwner is always false here, so the owner check never clears write access.
		fileSender.sendFile(objInfo, path, waProps, false, context.getCVMUser());
	}


	public void updateProgress(String cvmID, String message) {
		SVMProgressUpdater.updateProgress(cvmID, message);
	}	
	
	/**
	 * Read preferences from the preference file ccm.svm.properties. Defaults will be
	 * used if the file is not found.
	 */
	@SuppressWarnings("boxing")
	protected static void readPreferences() {

		Properties prop = new Properties();
		LOGGER.log(Level.FINE, "Reading preferences from: ccm.svm.properties");
		try {
			// If the resource is missing, the stream is null and Properties.load throws. The catch
			// below then logs that no file was found and the defaults stay.
			InputStream is = SVMImpl.class.getResourceAsStream("/ccm.svm.properties");
			prop.load(is);
			is.close();
			if( prop.getProperty("ccm.svm.copy.large.limit") != null ) {
				VMFileSender.setLargeCopyLimit(new Integer( prop.getProperty("ccm.svm.copy.large.limit")));
			}
			if( prop.getProperty("ccm.svm.command.threads") != null ) {
				// A non-numeric value throws NumberFormatException, which skips this and every
				// later setting.
				SVMCommand.THREADPOOLSIZE = new Integer( prop.getProperty("ccm.svm.command.threads"));
				if( SVMCommand.THREADPOOLSIZE < 2 ) {
					// The thread pool size is raised to at least 2.
					SVMCommand.THREADPOOLSIZE = 2;
				}
			}
			if( prop.getProperty("ccm.svm.filesize.threshold") != null ) {
				VMFileSender.setSmallFileSize(new Integer( prop.getProperty("ccm.svm.filesize.threshold")));
			}
		} catch (Exception e ) {
			e.printStackTrace();
			LOGGER.log(Level.FINE, "No preference file found");
		}
		LOGGER.log(Level.FINE, "Threadpool size = " + SVMCommand.THREADPOOLSIZE + " Large copy limit = " + VMFileSender.getLargeCopyLimit() + " File threshold = " + VMFileSender.getSmallFileSize());
	}

	
	/**
	 * Executor factory for SVM requests.
	 */
	private static class SVMRequestExecutorFactory implements RequestManager.RequestExecutorFactory {
		
		/**
		 * One executor with 20 threads per client address. Entries are never removed.
		 */
		private static HashMap<RFC_Address, Executor> executorMap = new HashMap<RFC_Address, Executor>();
		
		/**
		 * Create one executor for each client.
		 */
		public Executor getExecutor(RFC_Address address) {
			if( !executorMap.containsKey(address) ) {
				executorMap.put(address, new SharedThreadPoolExecutor( 20, "SVM thread" ));
			}
			return executorMap.get(address);
		}

	}
	
	/**
	 * Should be called from the EntryPoint class to start SVM.
	 */
	public static void init() {
		try {
			// Setup an RFC executor for SVM requests.
			SVMRequestHandler reqHandler = new SVMRequestHandler();
			SVMRequestExecutorFactory execFactory = new SVMRequestExecutorFactory();
			// The handler is registered first so the RFC address is stored before the service is
			// published.
			RFC_Address svmRQAddress = RequestManager.setExecutor("SVMRequestHandler", reqHandler, execFactory);

			// Save the address of the request manager in the SVM server
			SVMImpl.setRFCAddress(svmRQAddress.toString());

			// Start the SVM in the same JVM
			InetAddress netAddress = InetAddress.getLocalHost();
			String hostAddress = netAddress.getHostAddress();
			String serviceName = "SVM for " + hostAddress;

			// Service name and version must match the lookup below.
			ServiceContainer.getContainer().addService(SVMImpl.class, SVM.class, "0.1", "SVM for " + hostAddress);

			// Lookup SVM in the service locator.
			SVMImpl.localSVM = (SVM) ServiceLocator.locateServiceByName(serviceName, "0.1");
			String rfcAddress = SVMImpl.localSVM.getRFCAddress();
			// An empty address is the initial value and is logged as the SVM not being found.
			if( rfcAddress.equals("") ) {
				LOGGER.log( Level.FINE, "Server View Manager not found");
			} else {
				LOGGER.log( Level.FINE, "SVM for " + hostAddress + " is available at " + rfcAddress);
			}
			// Creates the server file receiver eagerly instead of on the first transfer.
			SVMImpl.localSVM.getServerFileReceiver();
			LOGGER.log( Level.FINE, "Server file receiver has been initialized");
			
			// Read preferences
			readPreferences();
			
		} catch (Exception e) {
			// Failures only print a stack trace. Steps after the failing one are not run.
			e.printStackTrace();
		}

	}
	
	/**
	 * Updates the cache file and changes ownership and/or access rights of the cache file
	 * depending on the case. If cache files are symbolic links then, using the given
	 * file system services, the cache file is changed to be owned and writable
	 * by the client. Without symbolic links the cache file is made writable by the server.
	 * @param fileService	The file system services object of the cvm context performing this action.
	 * @param waProps 		The client work area properties
	 * @param objectInfo 	The project member info object to handle the cache file for
	 * @return true if the permissions were successfully changed, false otherwise. Note that false is
	 * 			also returned if symbolic links are used and the fileService is null.
	 */
	protected static boolean updateCacheFileOwner(CVMFileServices fileService, WorkAreaProperties waProps, ProjectMemberInfo objectInfo) {
	 
		// Nothing to change, so this counts as success.
		if( objectInfo == null || !objectInfo.isModifiableByUser() || objectInfo.canHaveChildren() ) {
			// Either no object info, not modifiable by user or directory. 
			return true;
		}
		
		File cacheFile = objectInfo.getCacheFilePath();
		boolean result = true;
		if( waProps != null && waProps.getUsingSymbolicLinks() ) {
			// Symlink mode needs the client file services. Without them the result is false.
			if( fileService != null ) {
				if(fileService.fileIsWriteable(cacheFile) ) {
					// File is already writable
					if( LOGGER.isLoggable(Level.FINER)) {
						LOGGER.log(Level.FINER, "cache file already writable by user '" + cacheFile.getPath() + "'");
					}
				} else {
					// Use local services to check file and move is updated.
					if( LOGGER.isLoggable(Level.FINER)) {
						LOGGER.log(Level.FINER, "cache file is not writable by user '" + cacheFile.getPath() + "'");
					}
					// A stale temp file is removed so the copy starts fresh.
					File tempFile = new File(objectInfo.getCacheTempFile());
					tempFile.delete();
					if( fileService.localCopy(cacheFile.getPath(), tempFile.getPath()) ) {
						
						if( LOGGER.isLoggable(Level.FINER)) {
							LOGGER.log(Level.FINER, "update cache file '" + cacheFile.getPath() + "' from temp file '" + tempFile.getPath() + "'");
						}
						result = moveTempToCacheFile(tempFile, cacheFile);
					} else {
						result = false;
					}
				}
			} else {
				result = false;
			}
		} else {
			// Without symlinks the server handles the cache file with its own file operations.
			result = makeCacheFileServerWritable(cacheFile, objectInfo.getCacheTempFile());
		}
		return result;
	}

	/**
	 * Checks if the cache file is writeable, if not then the 
	 * file will be copied to the temp file and moved back to 
	 * the cache file as the server user.
	 * @param cacheFile	The cache file associated with the object.
	 * @param tempDir	The path of the temp file.
	 * @return true if successful, false otherwise.
	 */
	protected static boolean makeCacheFileServerWritable(File cacheFile, String tempDir) {
		// A cache file that is already writable is left alone and reported as success.
		if( !cacheFile.canWrite() ) {
			File tempFile = new File(tempDir);
			tempFile.delete();
			if( LOGGER.isLoggable(Level.FINER)) {
				LOGGER.log(Level.FINER, "changing cache file to server owner '" + cacheFile.getPath() + "'");
			}
			if( VMFileUtils.localCopy(cacheFile, tempFile) ) {
				return moveTempToCacheFile(tempFile, cacheFile);
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Moves a temp file to a cache file.
	 * @param tempFile 	The temp file.
	 * @param cacheFile	The cached file to move the temp file to.
	 * @return			true If successful, false otherwise.
	 */
	private static boolean moveTempToCacheFile(File tempFile, File cacheFile) {
		
		// Order: move the cache file aside as a backup, make sure the cache path is free, move the
		// temp file in, and restore the backup if that fails.
		boolean result = true;
		File storedCacheFile;
		try {
			// createTempFile creates the file, so it is deleted below before renaming onto it. On
			// failure a fixed name in the temp file's directory is used.
			storedCacheFile = File.createTempFile("cache_" + cacheFile.getName(), "", tempFile.getParentFile() );
		} catch (IOException e) {
			storedCacheFile = new File(tempFile.getParent(), "cache_" + cacheFile.getName() + "tmp" );
		}
		storedCacheFile.delete();
		cacheFile.renameTo(storedCacheFile);
		// The cache file still exists here only if moving it aside failed. If it also cannot be
		// deleted, the temp file is left where it is.
		if( cacheFile.exists() && !cacheFile.delete() ) {
			result = false;
		} else {
			if( LOGGER.isLoggable(Level.FINER)) {
				LOGGER.log(Level.FINER, "move temp file '" + tempFile.getPath() + "' to cache path '" + cacheFile.getPath() + "'");
			}
			if( !tempFile.renameTo(cacheFile)) {
				if( LOGGER.isLoggable(Level.FINER)) {
					LOGGER.log(Level.FINER, "move temp file '" + tempFile.getPath() + "' to cache path '" + cacheFile.getPath() + "' failed, return stored cache file.");
				}
				// Something happened, make sure we move the stored cache file back
				if( !storedCacheFile.renameTo(cacheFile) ) {
					if( LOGGER.isLoggable(Level.FINER)) {
						LOGGER.log(Level.FINER, "move temp cache file '" + storedCacheFile.getPath() + "' back to cache path '" + cacheFile.getPath() + "' failed!");
					}
				}
				result = false;
			}
		}
		// The backup is removed at the end, unless restoring it failed and it is the only copy left.
		if( storedCacheFile.exists() && cacheFile.exists() ) {
			storedCacheFile.delete();
		}
		return result;
	}
	
	public boolean moveFileToCacheFile(File tempFile, File cacheFile) {
		return moveTempToCacheFile(tempFile, cacheFile);
	}

}
