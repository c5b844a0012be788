package com.torlavex.cm.objectapi.workarea;

import com.torlavex.cm.activecm.ApiStatus;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;

import java.util.Collection;
import java.util.List;

/**
 * Defines utility operations for a work area. All operations in this interface
 * are related to versioned file. <b>IMPORTANT: Methods in this interface only
 * accept URI as paths.</b>
 * 
 * 
 */
@Version("%full_filespec: VersionedFileUtils.java,31:java:J#1 %")
public interface VersionedFileUtils
{

	/***************************************************************************
	 * Retrieves the object (from the work area if available) identified by
	 * <code>parentURI</code> and <code>name</code>. Statuses are provided for
	 * each object from the attribute list if possible. If the list of attribute
	 * ids is <code>null</code> then the same behavior as method
	 * {@link VersionedFileUtils#getObjectsFromWorkAreaPath(ClientSessionContext, String, Collection)
	 * } applies. If the <code>sync</code> flag is <code>true</code> then the
	 * object will be sync'ed if possible with the server before the result is
	 * returned. <br>
	 * <br>
	 * <b>Exceptions:</b>
	 * <ul>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#FILE_IS_NOT_CONTROLLED} if the file is
	 * not controlled.</li>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#INVALID_FILE} if the file no
	 * longer exists after syncing.</li>
	 * </ul>
	 * 
	 **************************************************************************/
	public ObjectWithContext<VersionedObject> getObjectFromWorkAreaRelativePath(
			ClientSessionContext ctx, String workareaURI, String parentURI,
			String name, Collection<String> attrs, boolean sync)
			throws BusinessLogicException, ServerCommunicationException;

	/***************************************************************************
	 * Retrieves the objects (from the work area if available) for the
	 * <code>fileURIs</code> collection. Statuses are provided for each object
	 * from the attribute list if possible.
	 * 
	 * <b>Exceptions:</b>
	 * <ul>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#FILE_IS_NOT_CONTROLLED} for all files
	 * in the fileURIs collection if already one or more of the files is not
	 * controlled.</li>
	 * </ul>
	 * 
	 * @ff3.java.doc.exception com.torlavex.cm.objectapi.BusinessLogicException
	 * @ff3.java.doc.exception com.torlavex.cm.objectapi.ServerCommunicationException
	 * 
	 **************************************************************************/
	public ObjectWithContext<VersionedObject> getObjectsFromWorkAreaPath(
			final ClientSessionContext ctx, final String fileURIs,
			final Collection<String> attrs) throws BusinessLogicException,
			ServerCommunicationException;

	/***************************************************************************
	 * Retrieves the objects (from the work area if available, but <b>without
	 * syncing server status</b>) for the <code>fileURIs</code> collection.
	 * Statuses are provided for each object from the attribute list if possible.
	 * 
	 * <b>Exceptions:</b>
	 * <ul>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#FILE_IS_NOT_CONTROLLED} for all files
	 * in the fileURIs collection if already one or more of the files is not
	 * controlled.</li>
	 * </ul>
	 * 
	 * @ff3.java.doc.exception com.torlavex.cm.objectapi.BusinessLogicException
	 * @ff3.java.doc.exception com.torlavex.cm.objectapi.ServerCommunicationException
	 * 
	 **************************************************************************/
	public ObjectWithContext<VersionedObject> getObjectsFromWorkAreaPathNoSync(
			final ClientSessionContext ctx, final String fileURIs,
			final Collection<String> attrs) throws BusinessLogicException,
			ServerCommunicationException;

	/***************************************************************************
	 * Updates cvm cache files before a checkout or a create. cacheMode 0
	 * implies full cache, 1 implies partial cache.
	 * 
	 **************************************************************************/
	public void updateCVMCache(ClientSessionContext ctx, int cacheMode)
			throws BusinessLogicException, ServerCommunicationException;

	/***************************************************************************
	 * Checks in the work area file mastered by <code>workAreaURIs</code> to
	 * the current project with <code>comment</code> as comment. If a change
	 * document <code>changeDoc</code> is given the file will get a link of
	 * type <code>change docLink</code> to the change document. If a
	 * <code>task</code> is given and "Relate file with task" is enabled in SCC
	 * configuration the file will also get a "ccm_task" link to the task, i.e.
	 * the task will be related with the file.
	 * <p>
	 * If either a change document or a task is given, the comma separated list
	 * of document names <code>workAreaURIs</code> may contain wildcards;
	 * otherwise not.
	 * <p>
	 * </p>
	 * If either a change document or a task is given
	 * the comma separated list of document names <code>workAreaURIs</code> may
	 * not contain wildcards. The file(s) to be checked in has/have to be
	 * reserved by the current user. <b>Exceptions: </b>
	 * <ul>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#MULTIPLE_FILES_EXPLICITLY_SPECIFIED}
	 * if either a change document or a task is given and at the same time the
	 * list contains wildcards.</li>
	 * <li>Throws an {@link BusinessLogicException.ErrorCode#OBJECT_NOT_FOUND} for each file
	 * that cannot be found.</li>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#FILE_CHECKED_OUT_BY_OTHER_USER} if
	 * one of the objects to be checked in is not reserved by the current user.</li>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#FILE_IS_NOT_UPDATED} if one of the
	 * mastered work area files is not updated with respect to the reserved
	 * object.</li>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#OBJECT_UNRELATED_WITH_TASK} if the
	 * task is given and one of the objects belong to another task which is
	 * different from the given one. Bypass the relation check of file or item
	 * with task can be done like this: - invoke the parseCommand of the CM
	 * session. - Set the "use_task_soft_relate" attribute to false (some
	 * caching may be missed here) - call the check-in command - again parse the
	 * command to turn the same attribute in the CM session on.</li>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#SPECIFIED_TASK_IS_INTERNAL} if the task
	 * given is an internal one.</li>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#OBJECT_ALREADY_RELATED} if the file is
	 * already related to the task.</li>
	 * </ul>
	 * 
	 **************************************************************************/
	public void checkIn(ClientSessionContext ctx, String workAreaURIs,
			String comment, String forceSlave, Task task)
			throws BusinessLogicException, ServerCommunicationException;

	/***************************************************************************
	 * Checks in the work area files mastered by <code>workAreaURIs</code> to
	 * the current project with <code>comment</code> as comment
	 * <p>
	 * The files to be checked in has/have to be reserved by the current user.
	 * <b>Exceptions: </b>
	 * <ul>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#MULTIPLE_FILES_EXPLICITLY_SPECIFIED}
	 * if either a change document or a task is given and at the same time the
	 * list contains wildcards.</li>
	 * <li>Throws an {@link BusinessLogicException.ErrorCode#OBJECT_NOT_FOUND} for each file that
	 * cannot be found.</li>
	 * <li>
	 * 
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#FILE_CHECKED_OUT_BY_OTHER_USER} if
	 * one of the objects to be checked in is not reserved by the current user.</li>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#FILE_IS_NOT_UPDATED} if one of the
	 * mastered work area files is not updated with respect to the reserved
	 * object.</li>
	 * <li>
	 * 
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#OBJECT_UNRELATED_WITH_TASK} if the
	 * task is given and one of the objects belong to another task which is
	 * different from the given one. Or it is possible to turn off the relation
	 * check of file with task like this: - invoke for example checkin command.
	 * - Use command "parse" with the attribute
	 * "WorkAreaCommand.SccConstants#ATTR_USE_TASK_SOFT_RELATE" set to false
	 * (note: caching may be missed). - again call checkin.</li>
	 * <li>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#SPECIFIED_TASK_IS_INTERNAL} if the task
	 * given is an internal one.</li>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#OBJECT_ALREADY_RELATED} if the file is
	 * already related to the task.</li>
	 * </p>
	 * 
	 **************************************************************************/
	public void checkIn(ClientSessionContext ctx, List<String> workAreaURIs,
			String comment, String forceSlave, Task task)
			throws BusinessLogicException, ServerCommunicationException;

	/***************************************************************************
	 * Checks out the work area file specified by <code>workAreaURIs</code>.
	 * The file will be reserved in the current project with reservation options
	 * specified by <code>reservationMode</code> and protection
	 * "unprotected". When the checkout succeeds a versioned file object
	 * handle is returned, complete with properties specified by the
	 * <code>attributes</code> list. If a change document <code>doc</code> is
	 * given the file will get a link of type "changeDocLink" to the
	 * change document. If a task is given and "Relate file with task" is
	 * enabled in SCC configuration ("Enable task related on file check-in/out")
	 * the file will also get a "Change_TaskLink" link to the task, i.e. the
	 * task will be related with the file. <b>Exceptions: </b>
	 * <ul>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#MULTIPLE_FILES_EXPLICITLY_SPECIFIED}
	 * if either a change document or a task is given and at the same time the
	 * list contains wildcards.</li>
	 * <li>Throws an {@link BusinessLogicException.ErrorCode#OBJECT_NOT_FOUND} for each file that
	 * cannot be found.</li>
	 * <li>Throws an {@link BusinessLogicException.ErrorCode#FILE_ALREADY_IN_WORK_AREA} for each
	 * file that is already reserved by the current user on another path and
	 * found in the reserve list specified by <code>resList</code>.</li>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#FILE_ALREADY_RESERVED_BY_YOU} if one
	 * of the files to be checked out is reserved by the current user and not
	 * found in the reserve list specified by <code>resList</code>.</li>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#FILE_ALREADY_RESERVED_BY_OTHER_USER}
	 * with a record user if one of the files to be checked out is reserved by
	 * someone else.</li>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#OBJECT_UNRELATED_WITH_TASK} if the
	 * task is given and one of the objects belong to another task which is
	 * different from the given one. Or it is possible to turn off the relation
	 * check of file with task like this: - invoke for example checkin command.
	 * - Use command "parse" with the attribute
	 * "WorkAreaCommand.SccConstants#ATTR_USE_TASK_SOFT_RELATE" set to false
	 * (note: caching may be missed). - again call checkin.</li>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#SPECIFIED_TASK_IS_INTERNAL} if the task
	 * given is an internal one.</li>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#OBJECT_ALREADY_RELATED} if the file is
	 * already related to the task.</li>
	 * </ul>
	 * 
	 **************************************************************************/
	public VersionedObject checkOut(ClientSessionContext ctx,
			String workAreaURIs, String reservationMode, String documentName,
			String writePath, Task task, Collection<String> attributes)
			throws BusinessLogicException, ServerCommunicationException;

	/***************************************************************************
	 * Checks out the work area files specified by <code>workAreaURIs</code>.
	 * The files will be reserved in the current project with reservation
	 * options specified by <code>reservationMode</code> and protection
	 * "unprotected". When the checkout succeeds a versioned file object
	 * handle is returned, complete with properties specified by the
	 * <code>attributes</code> list. If a change document <code>changeDoc
	 * </code> is given the file will get a link of type "changeDocLink" to the
	 * change document. If a task is given and "Relate file with task" is
	 * enabled in SCC configuration ("Enable task related on file check-in/out")
	 * the file will also get a "Change_TaskLink" link to the task, i.e. the
	 * task will be related with the file. <b>Exceptions: </b>
	 * <ul>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#MULTIPLE_FILES_EXPLICITLY_SPECIFIED}
	 * if either a change document or a task is given and at the same time the
	 * list contains wildcards.</li>
	 * <li>Throws an {@link BusinessLogicException.ErrorCode#OBJECT_NOT_FOUND} for each file that
	 * cannot be found.</li>
	 * <li>Throws an {@link BusinessLogicException.ErrorCode#FILE_ALREADY_IN_WORK_AREA} for each
	 * file that is already reserved by the current user on another path and
	 * found in the reserve list specified by <code>resList</code>.</li>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#FILE_ALREADY_RESERVED_BY_YOU} if one
	 * of the files to be checked out is reserved by the current user and not
	 * found in the reserve list specified by <code>resList</code>.</li>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#FILE_ALREADY_RESERVED_BY_OTHER_USER}
	 * with a record user if one of the files to be checked out is reserved by
	 * someone else.</li>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#OBJECT_UNRELATED_WITH_TASK} if the
	 * task is given and one of the objects belong to another task which is
	 * different from the given one. Or it is possible to turn off the relation
	 * check of file with task like this: - invoke for example checkin command.
	 * - Use command "parse" with the attribute
	 * "WorkAreaCommand.SccConstants#ATTR_USE_TASK_SOFT_RELATE" set to false
	 * (note: caching may be missed). - again call checkin.</li>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#SPECIFIED_TASK_IS_INTERNAL} if the task
	 * given is an internal one.</li>
	 * <li>Throws a {@link BusinessLogicException.ErrorCode#OBJECT_ALREADY_RELATED} if the file is
	 * already related to the task.</li>
	 * </ul>
	 * 
	 **************************************************************************/
	public List<VersionedObject> checkOut(ClientSessionContext ctx,
			List<String> workAreaURIs, String reservationMode,
			String documentName, String writePath, Task task,
			Collection<String> attributes) throws BusinessLogicException,
			ServerCommunicationException;

	/***************************************************************************
	 * Performs active update on the specified file/directory.
	 * <p>
	 * If the user has explicitly related the file to the active update task,
	 * will the file be updated from the active update task.
	 * <p>
	 * With the <code>overwrite</code> flag it is possible to overwrite
	 * updated/modified files.
	 * <p>
	 * <b>NOTE:</b>
	 * <p>
	 * Alias devices are updated recursively if the user does Active update on
	 * the root directory at the device. All files related to the checked out
	 * items on the specified device will be updated. The actual files related
	 * to the active update task still will be updated, although active update
	 * is done on an alias device.
	 * <p>
	 * 
	 * @param filePath
	 *            The file or directory to update.
	 * @param activeUpdateItem
	 *            The task to get updated files from. Can be <code>null</code>.
	 *            Ignored if <code>filePath</code> is a directory.
	 * @param flags
	 *            The flags for the active update operation.
	 * 
	 * 
	 * @throws BusinessLogicException
	 *             <ul>
	 *             <li>{@link ErrorCode#FILE_NOT_IN_WORK_AREA} if
	 *             <code>filePath</code> refers to a work area file with the
	 *             status "Local" or "LocalModified".
	 *             <li>{@link ErrorCode#FILE_NOT_RELATED_WITH_GIVEN_TASK} if
	 *             <code>activeUpdateItem</code> and <code>filePath</code>
	 *             are explicitly related and the user tries to filter by the
	 *             task in the shell command.
	 *             <li>{@link ErrorCode#NO_FILES_UPDATED_IN_ACTIVE_UPDATE} if
	 *             the user does active update on a single file and the file is
	 *             up-to-date.
	 *             </ul>
	 * @throws ServerCommunicationException
	 * 
	 */
	public ApiStatus activeSync(ClientSessionContext ctx, String filePath,
			Task activeUpdateItem, int flags) throws BusinessLogicException,
			ServerCommunicationException;

	/**
	 * Performs ActiveRename on the specified work area file/directory in the
	 * current project with the aid of the specified resynchronization item or
	 * only for the specified file according to the
	 * <code>typeOfRenameSynchronization</code>.
	 * 
	 * @param sessionContext
	 * @param filePath
	 * @param reNamePath
	 * @param activeRenameItem
	 * @param typeOfRenameSynchronization
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 *             <ul>
	 *             <li>{@link ErrorCode#ACTIVE_RENAME_CHANGES_FILE_NAME} if
	 *             resynchronization item/file after rename are outside the
	 *             current directory. The <code>ItemIsFull</code> parameter is
	 *             set to one of:
	 *             <ul>
	 *             <li>{0 = no, the item can be added}
	 *             <li>{1 = yes, the item is full}
	 *             <li>{null, irrelevant}
	 *             </ul>
	 *             <li>{@link ErrorCode#FILE_NOT_IN_WORK_AREA} if filePath
	 *             refers to a work area file with the status "Local" or
	 *             "LocalModified".
	 *             </ul>
	 */
	public ApiStatus activeRename(ClientSessionContext sessionContext,
			String filePath, String reNamePath, Task activeRenameItem,
			int typeOfRenameSynchronization) throws ServerCommunicationException,
			BusinessLogicException;

}
