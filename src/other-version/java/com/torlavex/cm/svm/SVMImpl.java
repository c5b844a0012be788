/*
 * Starts a server-side view manager and hands cache files over to the server account. init
 * registers a request handler with RequestManager, publishes this class as a service under a
 * host-specific name, and looks that service back up as the shared local SVM. It then creates the
 * file receiver and reads tuning values from a classpath properties file. Client contexts passed
 * to registerCVMContext are cached once and given the receiver and the local SVM, which is null
 * until init has succeeded. All state lives in static fields, so every instance shares it.
 */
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
import com.torlavex.cm.vm_util.VMFilePermission;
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

@Version( "%full_filespec: SVMImpl.java,45:java:J#1 %" )
public class SVMImpl implements SVM {

    public static boolean unitTest = false;
    /**
     * When true, SyncSVMCommand prints how long the hierarchy copy took to standard output.
     */
    public static boolean runProfile = false;

    private static final Logger LOGGER = Logger.getLogger(SVMImpl.class.getPackage().getName());

    /**
     * Created lazily by getServerFileReceiver and then kept, so all instances and all registered
     * contexts share one receiver.
     */
    private static FileReceiveService fileReceiver = null;
    /**
     * Empty until init stores the address returned when the request handler is registered.
     */
    private static String localRFCAdress = "";
    /**
     * The service obtained from the ServiceLocator in init, which need not be the object calling
     * registerCVMContext; it stays null if init fails before the lookup.
     */
    private static SVM localSVM;

    public void registerCVMContext(CVMContext context) {
        // Contexts are keyed by their CVM identifier, so a context whose identifier is already
        // cached is ignored and its services are not registered a second time.
        if (CVMCache.getCVMCache().getCVMContext(context.getCVMIdentifier()) == null) {
            CVMCache.getCVMCache().addCVMContext(context);
            context.getCvmServices().registerRemoteReceiver(getServerFileReceiver());
            context.getCvmServices().registerRemoteSVM(localSVM);
        }
    }

    /**
     * Any failure while creating the receiver is printed and rethrown as a NullPointerException,
     * so callers get an unchecked exception rather than a null return.
     */
    public FileReceiveService getServerFileReceiver() {
        try {
            if (fileReceiver == null)
                fileReceiver = FileTransferUtils.createCustomFileReceiveService(new SVMFileReceiverImpl());
            return fileReceiver;
        } catch (Exception e) {
            e.printStackTrace();
            throw new NullPointerException();
        }
    }

    private static void setRFCAddress(String address) {
        localRFCAdress = address;
    }

    public String getRFCAddress() {
        return localRFCAdress;
    }

    public void getCacheFile(ProjectMemberInfo info, String targetCacheFile,
            WorkAreaPreferences preferences, WorkAreaProperties properties,
            CVMContext context) throws ReadProtectionException, IOException {
        // The cache-server flag is passed as false here, while SyncSVMCommand passes the command's
        // own isCacheServerEnabled setting.
        SVMFileSender sender = new SVMFileSender(context.getCvmFileReceiver(), context.getCvmFileServices(), preferences, false);
        sender.sendFile(info, targetCacheFile, properties, false, context.getCVMUser());
    }

    public void updateProgress(String requestID, String progressMsg) {
        SVMProgressUpdater.updateProgress(requestID, progressMsg);
    }

    /**
     * Gives each remote address its own pool of 20 shared threads, created on the first request
     * from that address and reused for every later one.
     */
    private static class SVMRequestExecutorFactory implements RequestManager.RequestExecutorFactory {

        private static HashMap<RFC_Address, Executor> executorMap = new HashMap<RFC_Address, Executor>();

        public Executor getExecutor(RFC_Address remoteAddress) {
            if (!executorMap.containsKey(remoteAddress)) {
                SharedThreadPoolExecutor executor = new SharedThreadPoolExecutor(20, "SVM thread");
                executor.setInheritSynergyContext(true);
                executorMap.put(remoteAddress, executor);
            }
            return executorMap.get(remoteAddress);
        }
    }

    public static void init() {
        // Any exception in these steps is printed and the rest are skipped, so an early failure
        // leaves localSVM null or the preferences unread.
        try {
            // The handler is registered as SVMRequestHandler; the address returned is what
            // getRFCAddress reports afterwards.
            RFC_Address serverAddr = RequestManager.setExecutor("SVMRequestHandler", new SVMRequestHandler(), new SVMRequestExecutorFactory());
            setRFCAddress(serverAddr.toString());

            String localHostname = InetAddress.getLocalHost().getHostAddress();

            ServiceContainer register = ServiceContainer.getContainer();
            // The registered name and the name looked up below are built from the same host
            // address and version, so the lookup finds this registration.
            register.addService(SVMImpl.class, SVM.class, "0.1", "SVM for " + localHostname);

            // The result becomes localSVM, which registerCVMContext hands to each new context.
            localSVM = (SVM) ServiceLocator.locateServiceByName("SVM for " + localHostname, "0.1");
            String localSVM_addr = localSVM.getRFCAddress();
            if (localSVM_addr.equals("")) {
                LOGGER.log(Level.FINE, "Server View Manager not found");
            } else {
                LOGGER.log(Level.FINE, "SVM for " + localHostname + " is available at " + localSVM_addr);
            }
            // Forces the file receiver to be created now rather than on the first context
            // registration.
            localSVM.getServerFileReceiver();
            SVMRequestHandler.init();
            LOGGER.log(Level.FINE, "Server file receiver has been initialized");
            VMFileSender.activateDebugCmd();
            // Read preferences file
            readPreferences();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the five settings is applied only when its key is present and parses as a number;
     * missing or malformed values keep the receiving class's current value.
     */
    static void readPreferences() {
        Properties prop = new Properties();
        LOGGER.log(Level.FINE, "Reading preferences from: ccm.svm.properties");

        try {
            // If the resource is missing, getResourceAsStream returns null, load fails, and the
            // catch logs that no preference file was found; settings applied before a failure stay
            // applied.
            InputStream in = SVMImpl.class.getResourceAsStream("/ccm.svm.properties");
            prop.load(in);
            in.close();

            Integer temp = getIntProperty(prop.getProperty("ccm.svm.copy.large.limit"));
            if (temp != null) {
                VMFileSender.setLargeCopyLimit(temp);
            }
            temp = getIntProperty(prop.getProperty("ccm.svm.command.threads"));
            if (temp != null) {
                SVMCommand.THREADPOOLSIZE = temp;
                // Values below 2 are raised to 2, so a configured 0 or 1 gives a pool of 2
                // threads.
                if (SVMCommand.THREADPOOLSIZE < 2) {
                    SVMCommand.THREADPOOLSIZE = 2;
                }
            }
            temp = getIntProperty(prop.getProperty("ccm.svm.filesize.threshold"));
            if (temp != null) {
                VMFileSender.setSmallFileSize(temp);
            }
            // Unlike the other settings, the throttle is parsed as a long.
            Long temp2 = getLongProperty(prop.getProperty("ccm.svm.transfer.throttle"));
            if (temp2 != null) {
                VMFileSender.setTransferThrottleLimit(temp2);
            }
            temp = getIntProperty(prop.getProperty("ccm.cache.server.filesize.threshold"));
            if (temp != null) {
                SVMFileSender.setCacheServerFileThreshold(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.log(Level.FINE, "No preference file found");
        }
        LOGGER.log(Level.FINE, "Threadpool size = " + SVMCommand.THREADPOOLSIZE + " Large copy limit = "
                + VMFileSender.getLargeCopyLimit() + " File threshold = " + VMFileSender.getSmallFileSize()
                + " Cache server file size threshold = " + SVMFileSender.getCacheServerFileThreshold());
    }

    /**
     * Returns null for a null or non-numeric string; for example, "12 " with a trailing space
     * yields null because parseInt does not trim.
     */
    private static Integer getIntProperty(String property) {
        Integer value = null;
        try {
            value = Integer.parseInt(property);
        } catch (Exception e) {
            // do nothing, leave null
        }
        return value;
    }

    /**
     * Works like getIntProperty but accepts values beyond the int range.
     */
    private static Long getLongProperty(String property) {
        Long value = null;
        try {
            value = Long.parseLong(property);
        } catch (Exception e) {
            // do nothing, leave null
        }
        return value;
    }

    protected static boolean updateCacheFileOwner(CVMFileServices cvmServices, WorkAreaProperties wap,
            ProjectMemberInfo info) {
        // Returns true when there is nothing to do: null info, a member the user may not modify, a
        // member that can have children, or a static member.
        if (info != null && info.isModifiableByUser() && !info.canHaveChildren() && !info.isStatic()) {
            File file = info.getCacheFilePath();
            // With symbolic links the file is not changed in place: it is copied to the temp path,
            // given the member's mode through the client file services, and swapped in; a null
            // cvmServices or any failed step returns false.
            if (wap != null && wap.getUsingSymbolicLinks()) {
                if (cvmServices != null){
                    // as a temporary file
                    File tempFile = new File(info.getCacheTempFile());
                    // Removes any leftover temp file so the copy starts from an absent target.
                    tempFile.delete();
                    try {
                        // copy and chmod and move to file (timestamp)
                        if (cvmServices.localCopy(file.getPath(), tempFile.getPath())) {
                            if (LOGGER.isLoggable(Level.FINER))
                                LOGGER.log(Level.FINER, "update cache file '" + file.getPath() + "' from temp file '"
                                        + tempFile.getPath() + "'");
                            if (cvmServices.changeMode(tempFile.getPath(), info.getFilePermission()
                                    .getMode())) {
                                if (LOGGER.isLoggable(Level.FINEST))
                                    LOGGER.log(Level.FINEST, "mode changed on temp file '" + tempFile.getPath()
                                            + "', move to cache file '" + file.getPath() + "'");
                                // The swap decides the result, so a failed move after a successful
                                // chmod still returns false.
                                return moveTempToCacheFile(tempFile, file);
                            }
                        }
                    } catch (IOException e) {
                        return false;
                    }
                }
                return false;
            } else {
                // Without symbolic links the file is made writable locally instead.
                return makeCacheFileServerWritable(file, info.getCacheTempFile(), info.getFilePermission());
            }
        }
        return true;
    }

    /**
     * @param file the cache file
     * @param tempFileName path of the temporary file used for the copy
     * @param perm permission to set on the cache file
     * @return false if the cache file could not be made writable
     */
    protected static boolean makeCacheFileServerWritable(File file, String tempFileName, VMFilePermission perm) {
        // If the file is already writable, or setWritable succeeds, true is returned at once and
        // the given permission is not applied.
        if (!file.canWrite()) {
            if (!file.setWritable(true)) {
                // as a temporary file
                File tempFile = new File(tempFileName);
                tempFile.delete();
                if (LOGGER.isLoggable(Level.FINER))
                    LOGGER.log(Level.FINER, "changing cache file to server owner '" + file.getPath() + "'");
                try {
                    // cp and chmod
                    if (VMFileUtils.localCopy(file, tempFile) && moveTempToCacheFile(tempFile, file)
                            && VMFileUtils.setPermissions(file, perm.getMode())) {
                        return true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Backs up the current cache file, moves the temporary file to the cache
     * file location and restores the backup if that move fails.
     * 
     * @param tempFile
     * @param file 
     * @return 
     */
    private static boolean moveTempToCacheFile(File tempFile, File file) {
        // The original is renamed to a backup beside the temp file, and then the temp file takes
        // the original's name; the backup is deleted only when both it and the cache path exist at
        // the end.
        boolean status = true;
        File tmpOrgFile = null;
        try {
            // createTempFile only reserves a unique name and the file is deleted straight after,
            // so the rename meets no existing file; if creation fails, the fixed name
            // "cache_<name>tmp" in the same directory is used.
            tmpOrgFile = File.createTempFile("cache_" + file.getName(), "", tempFile.getParentFile());
        } catch (IOException e) {
            // if an IO exception happend new temp file with tmp apply
            tmpOrgFile = new File(tempFile.getParent(), "cache_" + file.getName() + "tmp");
        }
        tmpOrgFile.delete();
        // move old file
        if (!file.renameTo(tmpOrgFile)) {
            status = false;
            if (LOGGER.isLoggable(Level.FINE))
                LOGGER.log(Level.FINE, "FAILURE: backup cache file '" + file.getPath() + "' to temp path '"
                        + tmpOrgFile.getPath() + "' failed!");
        } else {
            // If the original path still exists after the rename and cannot be deleted, the swap
            // stops and the backup is left where it is.
            if (file.exists() && !file.delete()) {
                status = false;
            } else {
                if (LOGGER.isLoggable(Level.FINER))
                    LOGGER.log(Level.FINER, "move temp file '" + tempFile.getPath() + "' to cache path '"
                            + file.getPath() + "'");
                // move temp file to original location
                if (!tempFile.renameTo(file)) {
                    if (LOGGER.isLoggable(Level.FINE))
                        LOGGER.log(Level.FINE, "FAILURE: move temp file '" + tempFile.getPath() + "' to cache path '"
                                + file.getPath() + "' failed, return stored cache file.");
                    // move stored file back
                    if (!tmpOrgFile.renameTo(file)) {
                        if (LOGGER.isLoggable(Level.FINE))
                            LOGGER.log(Level.FINE, "FAILURE: move backup cache file '" + tmpOrgFile.getPath()
                                    + "' back to cache path '" + file.getPath() + "' failed!");
                    }
                    // The status is false even when the backup was restored, because the new
                    // content did not reach the cache path.
                    status = false;
                }
            }
        }
        // delete stored file
        if (tmpOrgFile.exists() && file.exists())
            tmpOrgFile.delete();
        // True only when the temp file now occupies the cache path.
        return status;
    }

    @Override
    public boolean moveFileToCacheFile(File tempFile, File file) {
        // Exposes the private swap through the SVM interface so callers holding the service can
        // use it.
        return moveTempToCacheFile(tempFile, file);
    }

}
