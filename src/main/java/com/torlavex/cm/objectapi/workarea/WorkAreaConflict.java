package com.torlavex.cm.objectapi.workarea;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolutionStrategy;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolveCmd;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.util.WorkAreaConflictType;

/**
 * A conflict detected during work area population.
 * 
 * <p>
 * Example usage of work area conflict resolution:
 * 
 * <pre>
 * Project project = ...;
 * WorkAreaInfo workAreaInfo = project.activateWorkArea(...);
 * 
 * Collection.&lt;WorkAreaConflict&gt; conflicts = workAreaInfo
 * 		.getWorkAreaConflicts();
 * WorkAreaConflictUtils workAreaConflictUtils = CmRootImpl.getInstance()
 * 		.workAreaConflictUtils();
 * WorkAreaConflictResolutionStrategy strategy = ...;
 * WorkAreaConflictResolveCmd command = workAreaConflictUtils
 * 		.getWorkAreaConflictResolveCmd(ctx, conflicts, strategy);
 * command.execute();
 * 
 * project.populateWorkArea(strategy.apply(conflicts));
 * </pre>
 * 
 */
@Version("%full_filespec: WorkAreaConflict.java,22:java:J#2 %")
public interface WorkAreaConflict
{
	/**
	 * File type codes returned by getFileType. Callers compare against these values, so they must
	 * stay fixed and distinct. -1 is the only negative code and stands for an unknown type.
	 */
	int FT_UNKNOWN = -1;
	/**
	 * Zero means there is no file at the conflicting path, so zero must not be treated as a kind
	 * of file.
	 */
	int FT_NO_FILE = 0;
	int FT_DIRECTORY = 1;
	/**
	 * The two link codes differ only in the target: a controlled object, or anything else.
	 */
	int FT_LINK_TO_CONTROLLED = 2;
	int FT_LINK_OTHER = 3;
	/**
	 * This is the highest code. A new type needs a new value and an update to the list in the
	 * getFileType comment.
	 */
	int FT_FILE = 4;

	/**
	 * Returns the object which is in conflict.
	 * <p>
	 * In cases the object is directory, <code>null</code> is returned.
	 * 
	 * @return the external file if existing in the work area or the referenced
	 *         file if in the conflict type <code>CONTROLLED_FILE</code>.
	 *         <code>Null</code> if the external file doesn't exist in the work
	 *         area or if the file is a directory.
	 * @throws ObjectNotFoundException
	 *             if the object is not found
	 */
	VersionedObject getObjectInConflict() throws ObjectNotFoundException;

	/**
	 * Returns the project of the external file.
	 */
	Project getProject();

	/**
	 * Returns the work area path of the external file.
	 */
	String getWorkAreaPath();

	/**
	 * Returns the conflict reason description.
	 */
	String getConflictMessage();

	/**
	 * Returns the file type that is in conflict. This type of the file can be
	 * of these values: <br>
	 * <ul>
	 * <li>FT_UNKNOWN = -1;
	 * <li>FT_NO_FILE = 0;
	 * <li>FT_DIRECTORY = 1;
	 * <li>FT_LINK_TO_CONTROLLED = 2;
	 * <li>FT_LINK_OTHER = 3;
	 * <li>FT_FILE = 4;
	 * </ul>
	 * 
	 */
	int getFileType();

	/**
	 * Returns the type of conflict.
	 */
	WorkAreaConflictType getWorkAreaConflictType();

	/**
	 * Creates a specific work area conflict resolve command for the
	 * <code>WorkAreaConflict</code> instance.
	 * 
	 * @param sessionContext
	 * @param strategy
	 *            The conflict resolution strategy. Possible values are: <br>
	 *            <br>
	 *            CMConstants.PROP_OVERWRITE_UNCONTROLLED <br>
	 *            CMConstants.PROP_MOVE_UNCONTROLLED <br>
	 *            CMConstants.PROP_CANCEL
	 * @return The corresponding <code>WorkAreaConflictResolveCmd</code> for
	 *         the conflict.
	 * @throws IllegalArgumentException
	 *             if <code>sessionContext</code> is <code>null</code>.
	 */
	WorkAreaConflictResolveCmd getWorkAreaConflictResolveCmd(
			final ClientSessionContext sessionContext,
			final WorkAreaConflictResolutionStrategy strategy);

  /**
   * Replaces the type of this conflict, e.g. after a client-side check shows the work area file
   * matches the database contents.
   */
  void setWorkAreaConflictType(WorkAreaConflictType type);

  /**
   * Replaces the message shown for this conflict.
   */
  void setConflictMessage(String message);
}
