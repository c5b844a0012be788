package com.torlavex.cm.internal.objectapi.workarea;

import com.torlavex.cm.util.WorkAreaDbPathResult;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.CVMApi;
import com.torlavex.cm.cvm.CVMApi.FileControlled;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.exception.WorkAreaException;
import com.torlavex.cm.vm_util.CVMProjectAndRelativePath;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

@Version(value = "%full_filespec: CvmInternalApi.java,8:java:J#1 %")
public class CvmInternalApi {
    private static final Logger LOGGER = Logger.getLogger(CvmInternalApi.class.getPackage().getName());

    private CvmInternalApi() {
    }

    /**
     * Every public method goes through this, so each one throws UnsupportedOperationException
     * unless the session is a 7.0 context. The CVMApi is looked up on each call from user name,
     * database and CVM identifier.
     */
    private static CVMApi getCVMApi(final ClientSessionContext context) {
        if (!context.is70Context()) {
            throw new UnsupportedOperationException();
        }
        final String cvmIdentifier = context.getCvmContext().getCVMIdentifier();
        return CVMApi.getCVMApi(context.getUsername(), context.getDatabase(), cvmIdentifier);
    }

    /**
     * Get a VersionedObject corresponding to a path in the workarea.
     *
     * @param context User session context.
     * @param absolutePath Absolute path of the file/dir
     * @param filenames Subdir/File relative path
     * @param backgroundRetrieval If true and the Cvm cache needs to be refresh for the project of the file,
     * the cache will be updated in the background.
     * @return The corresponding VersionedObject.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public static ObjectWithContext<VersionedObject> getObjectFromWorkAreaPath(ClientSessionContext context, String absolutePath, List<String> filenames, boolean backgroundRetrieval) throws BusinessLogicException,
            ServerCommunicationException {
        // Obsolete is tested before uncontrolled, so an obsolete work area always reports
        // OBSOLETE_WORK_AREA, even when its project and relative path are both empty.
        final CVMProjectAndRelativePath projectAndRelativePath = getCVMApi(context).getProjectAndRelativePath(absolutePath, context.getCanonicalDatabase());

        if (projectAndRelativePath.isObsolete()) {
            // The isLoggable guard skips building the message string when FINEST is off.
            if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.log(Level.FINEST, "getObjectFromWorkAreaPath path '" + absolutePath + "' is obsolete." );
            }
            throw new WorkAreaException(new CcmError(ProductAPIErrors.OBSOLETE_WORK_AREA));
        }

        if (projectAndRelativePath.isUncontrolled()) {
            if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.log(Level.FINEST, "getObjectFromWorkAreaPath path '" + absolutePath + "' is uncontrolled." );
            }
            throw new WorkAreaException(new CcmError(ProductAPIErrors.PATH_RESOLUTION));
        }

        // The separator passed on is the local File.separator, not the one CVM reports for the
        // path.
        return CmRootImpl.getInstance().versionedFileUtils().getObjectFromWorkAreaRelativePath(context, projectAndRelativePath.getProjectFullname(), projectAndRelativePath.getObjectRelativePath(),
                File.separator, filenames, backgroundRetrieval);
    }

    /**
     * Get a VersionedObject corresponding to a path in the workarea.
     *
     * @param context User session context.
     * @param absolutePath Absolute path of the file/dir
     * @param backgroundRetrieval If true and the Cvm cache needs to be refresh for the project of the file,
     * the cache will be updated in the background.
     * @return The corresponding VersionedObject.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public static ObjectWithContext<VersionedObject> getObjectFromWorkAreaPath(ClientSessionContext context, String absolutePath, boolean backgroundRetrieval) throws BusinessLogicException,
            ServerCommunicationException {
        // The filenames argument is null here and is forwarded unchanged to versionedFileUtils.
        return getObjectFromWorkAreaPath(context, absolutePath, null, backgroundRetrieval);
    }

    /**
     * Unlike getObjectFromWorkAreaPath, this asks the CVM file services and returns obsolete or
     * uncontrolled results as they are, without throwing.
     */
    public static ProjectAndRelativePath getProjectAndRelativePath(ClientSessionContext context, String absolutePath) {
        final CVMProjectAndRelativePath projectAndRelativePath = getCVMApi(context).getCVMContext().getCvmFileServices()
                .getProjectAndRelativePath(absolutePath, context.getCanonicalDatabase());
        return new ProjectAndRelativePath(projectAndRelativePath);
    }

    /**
     * Controlled gives true. NotControlled and NoWorkArea give false. NotCached and
     * ProjectNotCached give false unless a refresh is allowed. Any other state throws
     * WorkAreaException with OBSOLETE_WORK_AREA.
     */
    public static boolean isFileControlled(ClientSessionContext context, String absolutePath, boolean backgroundRetrieval) throws BusinessLogicException, ServerCommunicationException {
        final CVMApi cvmApi = getCVMApi(context);
        final FileControlled fileControlled = cvmApi.isFileControlled(absolutePath);
        if (FileControlled.Controlled.equals(fileControlled)) {
            return true;
        }
        else if (FileControlled.NotControlled.equals(fileControlled) || FileControlled.NoWorkArea.equals(fileControlled)) {
            return false;
        }
        else if (FileControlled.NotCached.equals(fileControlled) || FileControlled.ProjectNotCached.equals(fileControlled)) {
            // The recursive call passes false, so a call refreshes the cache at most once. If the
            // path is still not cached after the refresh, the result is false.
            if (backgroundRetrieval) {
                System.out.println("Trigger update of CVM cache for path " + absolutePath);
                final int projectCvid = cvmApi.getProjectIdFromFile(absolutePath);
                CmRootImpl.getInstance().versionedFileUtils().updateCVMCache(context, projectCvid);
                // Check once more after the cache refresh, without triggering another one.
                return isFileControlled(context, absolutePath, false);
            }
            return false;
        }
        else {
            // This branch covers any FileControlled value not listed above.
            throw new WorkAreaException(new CcmError(ProductAPIErrors.OBSOLETE_WORK_AREA));
        }

    }

    /**
     * The lock methods return the CVMApi result unchanged and add no checks of their own.
     */
    public static boolean lockFile(ClientSessionContext context, String fullPath) {
        return getCVMApi(context).lockFile(fullPath);
    }

    public static boolean unlockFile(ClientSessionContext context, String fullPath) {
        return getCVMApi(context).unlockFile(fullPath);
    }

    public static boolean isFilelocked(ClientSessionContext context, String fullPath) {
        return getCVMApi(context).isFileLocked(fullPath);
    }

    public static void setFileTypeMapping(ClientSessionContext context, Map<Pattern, Collection<String>> map) {
        getCVMApi(context).setFileTypeMapping(map);
    }

    /**
     * Checks the database path recorded in the project's work area against this session's
     * database and oldDbPath, and records the current path there unless noUpdate is set.
     */
    public static WorkAreaDbPathResult updateProjectWorkAreaIdFile(ClientSessionContext context, Project project,
            String oldDbPath, boolean noUpdate) throws BusinessLogicException, ServerCommunicationException {
        return getCVMApi(context).updateProjectWorkAreaIdFile(project.getWorkAreaPath(context), context.getDatabase(),
                oldDbPath, noUpdate);
    }

    /**
     * Removes the symbolic links in the project's work area that point into oldDbPath.
     */
    public static WorkAreaDbPathResult removeWorkAreaSymlinks(ClientSessionContext context, Project project,
            String oldDbPath) throws BusinessLogicException, ServerCommunicationException {
        return getCVMApi(context).removeWorkAreaSymlinks(project.getWorkAreaPath(context), oldDbPath);
    }
}
