/*
 * Maps each file operation of the VersionedFileUtils interface onto one remote call, packing its
 * parameters into an RFC_Argument array whose order must match the remote method's signature. The
 * lookup and check-out methods first normalize the requested attribute names through AccentCaller,
 * then send that list to the server and also hand it to the result decoder. The check-in methods
 * and updateCVMCache call AccentCaller and return nothing. activeSync and activeRename instead
 * open an ObjectApiSession themselves, free it in a finally block, let DefaultMessageHandler act
 * on the returned success flag and error stack, and then copy the status entries in reverse order
 * into an ApiStatus. No state is kept between calls apart from the constant interface and method
 * names.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.activecm.ApiStatus;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.accutil.ObjectApiSession;
import com.torlavex.cm.internal.objectapi.accutil.SimpleAccentCaller;
import com.torlavex.cm.internal.objectapi.error.DefaultMessageHandler;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.utils.WinlibStatusMsg;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.workarea.VersionedFileUtils;
import com.torlavex.cm.util.GenericsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Implementation of <code>VersionedFileUtils</code>.
 * 
 */
@Version("%full_filespec: VersionedFileUtilsImpl.java,39:java:J#1 %")
public class VersionedFileUtilsImpl implements VersionedFileUtils {
	
	/**
	 * Interface and method names shared by activeSync and activeRename; both calls go to the same
	 * interface and differ only in the method name and the argument list.
	 */
	private static final String WINLIB_INTERFACE = "winlibapi";
	private static final String RENAME_API_METHOD_NAME = "rename_file";
	private static final String PROCESS_FILE_API_METHOD_NAME = "process_file";

	@Override
	public ObjectWithContext<VersionedObject> getObjectFromWorkAreaRelativePath(
			final ClientSessionContext scon,
			final String standAloneWorkAreaId,
			final String relativePath, 
			final String site,
			final Collection<String> attrsToReturn, 
			final boolean dirtyCheck)
			throws BusinessLogicException, ServerCommunicationException {
		// The normalized list is built once and used twice: it is sent as the attribute array and
		// also given to returnObjectWithContext so the returned values can be decoded, so both
		// uses see the same list.
		List finalAttrsToReturn = AccentCaller.getNormalizedAttributesWithType(attrsToReturn);
		// Arguments are positional and must stay in this order for Api_relativePathToCvsWithBsite:
		// work area id, relative path, site, dirty-check flag, attributes; the untyped result is
		// cast without a check to ObjectWithContext<VersionedObject>.
		return GenericsUtils.uncheckedCast(AccentCaller.returnObjectWithContext(scon,
                                                        "apiobj",
                                                        "Api_relativePathToCvsWithBsite", new RFC_Argument[] {
						                                                JrfcConverter.asAccString(standAloneWorkAreaId),
						                                                JrfcConverter.asAccString(relativePath),
						                                                JrfcConverter.asAccString(site),
                                                        Acc_Boolean.getBoolean(dirtyCheck),
                                                        JrfcConverter.asAccStringArray(finalAttrsToReturn),
                                                          }, finalAttrsToReturn));
	}

	@Override
	public ObjectWithContext<VersionedObject> getObjectsFromWorkAreaPath(ClientSessionContext scon,
			final String workAreaPath, final Collection<String> attrsToReturn)
			throws BusinessLogicException, ServerCommunicationException {
		List finalAttrsToReturn = AccentCaller.getNormalizedAttributesWithType(attrsToReturn);
		// The only difference from getObjectsFromWorkAreaPathNoSync is the boolean second
		// argument, which is true here.
		return GenericsUtils.uncheckedCast(AccentCaller.returnObjectWithContext(scon, "apiobj",
				"Api_fileToCvsWithBsite",
                                        new RFC_Argument[] { JrfcConverter.asAccString(workAreaPath), 
                                                             Acc_Boolean.getBoolean(true),
                                                             JrfcConverter.asAccStringArray(finalAttrsToReturn),
                                        }, finalAttrsToReturn));
	}

	@Override
	public ObjectWithContext<VersionedObject> getObjectsFromWorkAreaPathNoSync(ClientSessionContext scon,
			final String workAreaPath, final Collection<String> attrsToReturn)
			throws BusinessLogicException, ServerCommunicationException {
		List finalAttrsToReturn = AccentCaller.getNormalizedAttributesWithType(attrsToReturn);
		// Same remote method as getObjectsFromWorkAreaPath, but the boolean second argument is
		// false.
		return GenericsUtils.uncheckedCast(AccentCaller.returnObjectWithContext(scon, "apiobj",
				"Api_fileToCvsWithBsite",
                                        new RFC_Argument[] { JrfcConverter.asAccString(workAreaPath), 
                                                             Acc_Boolean.getBoolean(false),
                                                             JrfcConverter.asAccStringArray(finalAttrsToReturn),
                                        }, finalAttrsToReturn));

	}

	@Override
	public void updateCVMCache(final ClientSessionContext scon, final int projId)
			throws BusinessLogicException, ServerCommunicationException {
		// The project id is the single integer argument of syncCVMCache, and the call returns
		// nothing.
		AccentCaller.returnVoid(scon, "apiproj", "syncCVMCache", new RFC_Argument[]{new Acc_Integer(projId)});
    }

    @Override
    public void checkIn(ClientSessionContext context, String workAreaPath, String state,
            String comment, Task task) throws BusinessLogicException,
            ServerCommunicationException {
        // Delegates to the list form with a one-element immutable list, so single and batch
        // check-ins go through the same remote call.
        checkIn(context, Collections.singletonList(workAreaPath), state, comment, task);
    }

    @Override
    public void checkIn(ClientSessionContext context, List<String> workAreaPaths, String state, String comment, Task task)
            throws BusinessLogicException, ServerCommunicationException {
        // All paths go in one Api_checkIn call and share the same state, comment and task; the
        // arguments are positional.
        AccentCaller.returnVoid(context, "file_api", "Api_checkIn", new RFC_Argument[]{
        JrfcConverter.asAccStringArray(workAreaPaths), 
        JrfcConverter.asAccString(state),
        JrfcConverter.asAccString(comment),
        JrfcConverter.asCv(task)});
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public VersionedObject checkOut(ClientSessionContext context, String path, String state,
            String comment, String version, Task task, Collection<String> attributes)
            throws BusinessLogicException, ServerCommunicationException {
        // Wraps the path in a one-element list and returns element 0 of the result; get(0) throws
        // IndexOutOfBoundsException if the list form returns an empty list.
        return checkOut(context, Collections.singletonList(path), state,
                comment, version, task, attributes).get(0);
    }

    @Override
    public List<VersionedObject> checkOut(ClientSessionContext context, List<String> paths,
            String state, String comment, String version, Task task, Collection<String> attributes)
            throws BusinessLogicException, ServerCommunicationException {
        List finalAttrsToReturn = AccentCaller.getNormalizedAttributesWithType(attributes);
        // Argument order is paths, state, comment, version, task, attributes; the same normalized
        // attribute list is passed again after null so each returned object is decoded with it.
        return AccentCaller.returnStringBasedObjectsList(context, "file_api", "Api_checkOut",
            new RFC_Argument[] {
            JrfcConverter.asAccStringArray(paths),
            JrfcConverter.asAccString(state),
            JrfcConverter.asAccString(comment),
            JrfcConverter.asAccString(version),
            JrfcConverter.asCv(task),
            JrfcConverter.asAccStringArray(finalAttrsToReturn),
            }, null, finalAttrsToReturn);
    }

    @Override
    public ApiStatus activeSync(ClientSessionContext context, String path, Task task, int updateMode) 
            throws BusinessLogicException, ServerCommunicationException {
        // updateMode is sent as an integer exactly as given, with no range check in this method.
        RFC_Argument[] args = new RFC_Argument[] {
                              JrfcConverter.asAccString(path),
                              JrfcConverter.asCv(task),
                              new Acc_Integer(updateMode),
                              };
        // The session obtained here must be freed once; the finally block below does that whether
        // callAccent returns or throws.
        ObjectApiSession session = SimpleAccentCaller.getObjectApiSession(context);
        WinlibStatusMsg statusMsg = null;
        try {
            statusMsg = session.callAccent(context, WINLIB_INTERFACE, PROCESS_FILE_API_METHOD_NAME,
                                           args, true,
                                           WinlibStatusMsg.RFC_TYPE);
        }catch(CcmException e) {
            // A CcmException is wrapped in a ServerCommunicationException with a null first
            // argument and the original as the second, so nothing below runs.
            throw new ServerCommunicationException(null, e);
        }finally {
            session.free();
        }
        // Reached only when callAccent returned normally; the success flag and the server's error
        // stack go to DefaultMessageHandler before any status entry is read.
        DefaultMessageHandler.defaultHandleMessages(context, statusMsg.getOperationSuccess(),
                                                    statusMsg.getErrorStack().getContents());
        WinlibStatusMsg.WinlibStatusEntry entries[] = statusMsg.getStatus().getValue();
        List<ApiStatus.StatusEntry> statusEntries = new ArrayList<ApiStatus.StatusEntry>(entries.length);
        // Walks from the last entry to the first, so the ApiStatus holds entries in the reverse of
        // the server's order: entries [a, b, c] become [c, b, a].
        for(int i = entries.length - 1; i >= 0; i--) {
            statusEntries.add(new ApiStatus.StatusEntry(entries[i].getCode(), entries[i].getArg()));
        }
        return new ApiStatus(statusEntries);
    }
    
    @Override
    public ApiStatus activeRename(ClientSessionContext context, String oldPath, String newPath, 
                                  Task task, int updateMode)
            throws BusinessLogicException, ServerCommunicationException {
        // Same flow as activeSync, but the old and new paths come before the task and update mode,
        // and the rename method is called.
        RFC_Argument[] args = new RFC_Argument[] {
                              JrfcConverter.asAccString(oldPath),
                              JrfcConverter.asAccString(newPath),
                              JrfcConverter.asCv(task),
                              new Acc_Integer(updateMode),
                              };
        ObjectApiSession session = SimpleAccentCaller.getObjectApiSession(context);
        WinlibStatusMsg statusMsg = null;
        try {
            statusMsg = session.callAccent(context, WINLIB_INTERFACE, RENAME_API_METHOD_NAME,
                                           args, true,
                                           WinlibStatusMsg.RFC_TYPE);
        }catch(CcmException e) {
            throw new ServerCommunicationException(null, e);
        }finally {
            session.free();
        }
        DefaultMessageHandler.defaultHandleMessages(context, statusMsg.getOperationSuccess(),
                                                    statusMsg.getErrorStack().getContents());
        WinlibStatusMsg.WinlibStatusEntry entries[] = statusMsg.getStatus().getValue();
        List<ApiStatus.StatusEntry> statusEntries = new ArrayList<ApiStatus.StatusEntry>(entries.length);
        // Reversed copy as in activeSync: with two entries, index 1 is added first and index 0
        // second.
        for(int i = entries.length - 1; i >= 0; i--) {
            statusEntries.add(new ApiStatus.StatusEntry(entries[i].getCode(), entries[i].getArg()));
        }
        return new ApiStatus(statusEntries);
    }
}
