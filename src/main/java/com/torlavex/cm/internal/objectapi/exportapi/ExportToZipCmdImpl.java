/*
 * Exports a set of controlled objects into a zip file on the server, then streams that zip to a
 * path on the client. execute() first checks the client path: it must have a .zip extension,
 * contain a separator, and have a parent directory that exists and can be written to. It then
 * calls the inherited executeTemplate. executeImpl looks up the file receive service and passes a
 * ServerCall to the server-side executor. ServerCall carries the context, the required and
 * optional parameter holders and the session id. On the server, ServerCall.call fills in default
 * paths, builds the positional arguments and runs the export. If the export reports no errors, it
 * copies the zip to the client and deletes the server file. The setters fill the optional holder
 * and return this for chaining, so they take effect only when called before execute.
 */
package com.torlavex.cm.internal.objectapi.exportapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.GeneralUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.helper.ImportExportServerHelperData;
import com.torlavex.cm.internal.objectapi.longcall.AccentCallbackManager;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ExportException;
import com.torlavex.cm.objectapi.exportapi.ExportStatus;
import com.torlavex.cm.objectapi.exportapi.cmd.ExportToZipCmd;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.service.util.FileTransferUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Version("%full_filespec: ExportToZipCmdImpl.java,5:java:BJ#1 %")
public class ExportToZipCmdImpl extends StoppableProgressingMessagingCmd
    implements ExportToZipCmd {

    public static final long serialVersionUID = 1L;

    /**
     * Supplies the username, used in the zip name and the file info, and is the source of the
     * default server export path.
     */
    private ClientSessionContext context;

    /**
     * Serializable holder that goes to the server inside ServerCall. The path and objects are set
     * in the constructor; receiveService stays null until executeImpl fills it.
     */
    private final static class RequiredParameters implements Serializable {
        public static final long serialVersionUID = 1L;

        private String clientZipFilePath;
        private List<ControlledObject> objects;

        private FileReceiveService receiveService;
    }

    private RequiredParameters required = new RequiredParameters();

    /**
     * Each server path has its own IsSet flag. An unset path is replaced by the default export
     * path in ServerCall.call, even though its field starts as an empty string. returnAttributes
     * defaults to an empty list.
     */
    private final static class OptionalParameters implements Serializable {
        public static final long serialVersionUID = 1L;

        private boolean returnExportedObjects;
        private String serverPathForZip = "";
        private boolean serverPathForZipIsSet = false;
        private String serverPathForZipPack = "";
        private boolean serverPathForZipPackIsSet = false;
        private Collection<String> returnAttributes = Collections.emptyList();
    }

    private OptionalParameters optionals = new OptionalParameters();

    @com.torlavex.cm.annotations.SuppressWarnings("Se")
    private final transient ServerSideExecutor serverSide;

    public ExportToZipCmdImpl(ClientSessionContext context, String clientZipFilePath,
            Collection<ControlledObject> objects, ServerSideExecutor serverSide,
            RemoteSessionLocator remoteSession) {
        super(remoteSession);

        this.context = context;
        this.required.clientZipFilePath = clientZipFilePath;
        // Copies the caller's collection into a new list, so later changes to the caller's
        // collection do not affect the export. A null collection fails here with a
        // NullPointerException.
        this.required.objects = new ArrayList<ControlledObject>(objects);
        this.serverSide = serverSide;
    }

    private static class ServerCall
        extends ServerOnlyCallable.WithProgressAndMessages {

        public static final long serialVersionUID = 1L;

        private final ClientSessionContext context;
        private final RequiredParameters required;
        private final OptionalParameters optionals;
        private final SessionLocator.SessionId sessionId;

        public ServerCall(ClientSessionContext context, RequiredParameters required,
                OptionalParameters optionals, RemoteProgressListener progressListener,
                RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) {
            super(progressListener, messageListener);
            this.context = context;
            this.required = required;
            this.optionals = optionals;
            this.sessionId = sessionId;
        }

        public Object call(String clientName, Integer progressListenerId, Integer messageListenerId)
            throws BusinessLogicException, ServerCommunicationException {

            RFC_Argument returnObjects = JrfcConverter.asCvArray(required.objects);

            // Starts from the values given by the setters. The lines below overwrite only the
            // paths whose IsSet flag is false.
            String tmpServerPathForZipPack = optionals.serverPathForZipPack;
            String serverPathForZip = optionals.serverPathForZip;
            String tmpServerPathForAll = null;

            // The default path is fetched only when at least one path is unset. If that lookup
            // fails, both listener ids are force-closed before the ExportException is rethrown,
            // since the export call that would otherwise use them never runs.
            if (!optionals.serverPathForZipIsSet || !optionals.serverPathForZipPackIsSet) {
                try {
                    tmpServerPathForAll =
                        ImportExportServerHelperData.getDefaultExportServerPath(context);
                } catch (ExportException e) {
                    AccentCallbackManager.getInstance().forceListenerClose(progressListenerId);
                    AccentCallbackManager.getInstance().forceListenerClose(messageListenerId);
                    throw e;
                }
            }
            if (!optionals.serverPathForZipIsSet) {
                serverPathForZip = tmpServerPathForAll;
            }
            if (!optionals.serverPathForZipPackIsSet) {
                tmpServerPathForZipPack = tmpServerPathForAll;
            }

            // Builds a per-call name from the username and the current time. For example, user
            // "u1" at 1700000000000 ms gives "u1_1700000000000.zip" in the resolved
            // serverPathForZip.
            String serverZipFileName = context.getUsername() + "_" + System.currentTimeMillis() + ".zip";

            RFC_Argument zipFilePath = JrfcConverter.asAccString(serverPathForZip);
            RFC_Argument zipFilePackPath =
                JrfcConverter.asAccString(tmpServerPathForZipPack);
            RFC_Argument zipFileName = JrfcConverter.asAccString(serverZipFileName);
            RFC_Argument returnExportedObjects =
                JrfcConverter.asAccBoolean(optionals.returnExportedObjects);

            // The requested attribute names are normalized with type information before being sent
            // as a string array. With the default empty collection, the array is empty.
            List<String> returnAttributes =
                AccentCaller.getNormalizedAttributesWithType(optionals.returnAttributes);
            RFC_Argument returnAttributesArg = JrfcConverter.asAccStringArray(returnAttributes);

            RFC_Argument clientParameter = JrfcConverter.asAccString(clientName);
            RFC_Argument progressListener = new Acc_Integer(progressListenerId);
            RFC_Argument messageListener = new Acc_Integer(messageListenerId);

            RFC_Argument zipPathIsSet =
                JrfcConverter.asAccBoolean(optionals.serverPathForZipIsSet);
            RFC_Argument zipPackPathIsSet =
                JrfcConverter.asAccBoolean(optionals.serverPathForZipPackIsSet);

            // The arguments are positional. Each path is followed by its IsSet flag so the server
            // can tell an explicit path from a defaulted one. Reordering the entries would change
            // how the server reads them.
            RFC_Argument[] args =
                { returnObjects, zipFilePath, zipPathIsSet, zipFilePackPath, zipPackPathIsSet,
                  zipFileName, returnExportedObjects, returnAttributesArg, clientParameter,
                  progressListener, messageListener };

            // Runs the remote export as a call that can be cancelled and is bound to sessionId.
            ExportStatus result =
                AccentCaller.returnExportStatusCancellable(context, "api_export", "api_export_to_zip", args, sessionId);
            // The zip is copied only when the export reports zero errors. Otherwise the status,
            // with its error text, is returned and no copy is attempted.
            if (result.getNumberOfErrors() == 0) {
                copyZipToClient(context, required.clientZipFilePath, serverPathForZip, serverZipFileName, required.receiveService);
            }
            return result;
        }
    }

    @Override
    protected Object executeImpl(RemoteProgressListener progressListener,
            RemoteMessageListener messageListener, SessionLocator.SessionId sessionId)
        throws BusinessLogicException, ServerCommunicationException, RemoteException {

        try {
            // The receive service is obtained here on the client, before dispatch, and carried to
            // the server in required. A ServiceException is rethrown as a
            // ServerCommunicationException.
            this.required.receiveService = FileTransferUtils.getStandardFileReceiveService();
        } catch (ServiceException se) {
            throw new ServerCommunicationException(se);
        }

        // The ServerCall shares the required and optional holder objects rather than copies. The
        // ServerCall's return value becomes the result of executeImpl.
        return serverSide.callOnServer(new ServerCall(context, required, optionals,
            progressListener, messageListener, sessionId));
    }

    public ExportStatus execute() throws ServerCommunicationException, BusinessLogicException {
        // The check looks only at the text after the last separator and ignores case. For example,
        // "out/Data.ZIP" passes, while "out/data.zip.tmp" fails.
        if (!required.clientZipFilePath.substring(required.clientZipFilePath.lastIndexOf(File.separator) + 1)
            .toLowerCase(Locale.getDefault()).endsWith(".zip")) {
            throw new ExportException(new CcmError(ProductAPIErrors.EXPORT_FAILED, null,
                new String[] { AccentErrorHelper.getAccentMarkedString("The client zip file path '" + required.clientZipFilePath
                    + "' does not end with a zip extension.") }, null));
        }
        // The path must contain File.separator. Otherwise it is reported as an export error.
        int lastSeparator = required.clientZipFilePath.lastIndexOf(File.separator);
        if (lastSeparator < 0) {
            throw new ExportException(new CcmError(ProductAPIErrors.EXPORT_FAILED, null,
                new String[] { AccentErrorHelper.getAccentMarkedString("The client zip file path '" + required.clientZipFilePath
                    + "' does not contain a parent directory.") }, null));
        }
        // Everything before the last separator is treated as the parent directory. For
        // "out/data.zip" that is "out".
        File clientZipParentDir =
            new File(required.clientZipFilePath.substring(0, lastSeparator));
        if (!clientZipParentDir.exists()) {
            throw new ExportException(new CcmError(ProductAPIErrors.EXPORT_FAILED, null,
                new String[] { AccentErrorHelper.getAccentMarkedString("The parent of the client zip file path '" + clientZipParentDir
                    + "' does not exist.") }, null));
        }

        // When canWrite reports false, the code tries to create a temporary file in the directory.
        // Only if that creation throws is the directory rejected. If it succeeds, the export goes
        // ahead.
        if (!clientZipParentDir.canWrite()) {
            File tmpFile = null;
            try {
                tmpFile = File.createTempFile("tmp", null, clientZipParentDir);
            } catch (IOException e) {
                throw new ExportException(new CcmError(ProductAPIErrors.EXPORT_FAILED, null,
                    new String[] { AccentErrorHelper.getAccentMarkedString("The parent of the client zip file path '" + clientZipParentDir
                        + "' is not writable.") }, null));
            } finally {
                if (tmpFile != null) {
                    // The probe file is removed whether creation succeeded or not; a failed delete
                    // is ignored.
                    GeneralUtils.ignore(tmpFile.delete());
                }
            }
        }

        // The cast relies on ServerCall.call returning an ExportStatus.
        return (ExportStatus) executeTemplate();
    }

    public ExportToZipCmd setReturnAttributes(Collection<String> attributes) {
        // Stores the given collection as is. It is read only when ServerCall.call runs.
        this.optionals.returnAttributes = attributes;
        return this;
    }

    public ExportToZipCmd setReturnExportedObjects(boolean yn) {
        this.optionals.returnExportedObjects = yn;
        return this;
    }

    /**
     * Setting a path also sets its flag. After that, even an empty string is sent as given,
     * without falling back to the default path.
     */
    public ExportToZipCmd setServerPathForZip(String serverPath) {
        this.optionals.serverPathForZip = serverPath;
        this.optionals.serverPathForZipIsSet = true;
        return this;
    }

    /**
     * Works like setServerPathForZip, but for the pack path, which is sent separately.
     */
    public ExportToZipCmd setTempServerPathForZipPack(String serverPath) {
        this.optionals.serverPathForZipPack = serverPath;
        this.optionals.serverPathForZipPackIsSet = true;
        return this;
    }

    private static void copyZipToClient(ClientSessionContext context, String clientZipFilePath, String exportZipPath, String serverZipFileName, FileReceiveService receiveService)
        throws BusinessLogicException {
        // The file is located as exportZipPath + separator + serverZipFileName, matching the
        // directory and name passed to the export call. Its existence and readability are checked
        // before streaming.
        File f = new File(exportZipPath + File.separator + serverZipFileName);
        if (!f.exists() || !f.canRead()) {
            throw new ExportException(new CcmError(ProductAPIErrors.EXPORT_FAILED, null,
                new String[] { AccentErrorHelper.getAccentMarkedString("The export zip file '" + exportZipPath + "' does not exist on the server or is not readable.") }, null));
        }
        FileInputStream is = null;
        try {
            is = new FileInputStream(f);
            // Streams the server file to the receive service. The file info carries the client
            // path, the username and the current time. Any failure here is reported as a single
            // generic ExportException.
            receiveService.sendFile(FileTransferUtils.createFileIno(clientZipFilePath, context.getUsername(), new Date()), is);
        } catch (Exception e) {
            throw new ExportException(new CcmError(ProductAPIErrors.EXPORT_FAILED, null,
                new String[] { AccentErrorHelper.getAccentMarkedString("Zip file could not be copied to client path.") }, null));
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Do nothing
                }
            }
            // The server-side zip is deleted in the finally block, after a successful or a failed
            // send alike. A failed delete is ignored.
            GeneralUtils.ignore(f.delete());

        }
    }
}
