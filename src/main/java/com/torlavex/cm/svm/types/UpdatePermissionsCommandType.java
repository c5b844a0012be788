/*
 * Decodes a permission change. After the CommandType slots it reads an integer permission value,
 * wrapped in a VMFilePermission, then an array of work-area paths, copied into a list.
 * createSVMCommand passes this object to an UpdatePermissionsCommand, which reads both through the
 * getters.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.svm.UpdatePermissionsCommand;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.VMFilePermission;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: UpdatePermissionsCommandType.java,7:java:J#1 %")
public class UpdatePermissionsCommandType extends CommandType {

	private List<String> waPaths;
	private VMFilePermission permissions;

	public UpdatePermissionsCommandType(JGen_Array ja, Integer idx) {
		super(ja, idx);
		try {
			Integer perms = ja.getValue(super.getNextIndex(), Acc_Integer.SEED).getValue();
			// Permissions are built before the paths are read. If the path read fails,
			// getPermissions still returns a value while getWorkAreaPaths returns null.
			permissions = new VMFilePermission(perms);
			String[] paths = ja.getValue(super.getNextIndex() + 1, Acc_StringArray.SEED).getValue();
			// The list is sized to the array and filled in array order, so an empty array gives an
			// empty list.
			waPaths = new ArrayList<String>(paths.length);
			for (String s : paths) {
				waPaths.add(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the paths to change permissions on
	 */
	public List<String> getWorkAreaPaths() {
		return waPaths;
	}
	
	/**
	 * @return the new permissions
	 */
	public VMFilePermission getPermissions() {
		return permissions;
	}

	@Override
	protected Integer getNextIndex() {
		// Two slots. For example, with CommandType's next index at 3, the permission comes from
		// slot 3 and the paths from slot 4, and this returns 5.
		return super.getNextIndex() + 2;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.svm.types.CommandType#createSVMCommand(com.torlavex.cm.vm_util.Completion, com.torlavex.cm.svm.ServerRequest)
	 */
	@Override
	public SVMCommand createSVMCommand(Completion c, ServerRequest r) {
		return new UpdatePermissionsCommand(c, this, r);
	}
}
