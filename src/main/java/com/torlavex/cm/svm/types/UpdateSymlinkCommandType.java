package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.svm.UpdateSymlinkCommand;
import com.torlavex.cm.vm_util.Completion;

/**
 * Work-area command with a link path and three flags, in the array order path, update db,
 * wastebasket, relink.
 */
@Version("%full_filespec: UpdateSymlinkCommandType.java,1:java:J#1 %")
public class UpdateSymlinkCommandType extends WorkAreaCommandType {

	private String linkPath;
	/**
	 * These flags are primitives, so after a failed read they stay false rather than null, and the
	 * getters never return null.
	 */
	private boolean updateDb;
	private boolean useWastebasket;
	private boolean doRelink;
	
	public UpdateSymlinkCommandType(JGen_Array ja, Integer idx) {
		super(ja, idx);
		try {
			linkPath = ja.getValue(super.getNextIndex(), Acc_String.SEED).getValue();
			updateDb = ja.getValue(super.getNextIndex() + 1, Acc_Boolean.SEED).getValue();
			useWastebasket = ja.getValue(super.getNextIndex() + 2, Acc_Boolean.SEED).getValue();
			doRelink = ja.getValue(super.getNextIndex() + 3, Acc_Boolean.SEED).getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Integer getNextIndex() {
		// The constructor reads four slots.
		return super.getNextIndex() + 4;
	}

	/**
	 * @return Path of symlink on disk
	 */
	public String getLinkPath() {
		return linkPath;
	}

	/**
	 * @return Whether to update the link in the database
	 */
	public Boolean getUpdateDb() {
		return updateDb;
	}

	/**
	 * @return Whether link is to be wastebasketed in the database
	 */
	public Boolean getUseWastebasket() {
		return useWastebasket;
	}

	/**
	 * @return Whether the link is to be relinked, or simply created
	 */
	public Boolean getDoRelink() {
		return doRelink;
	}

	@Override
	public SVMCommand createSVMCommand(Completion c, ServerRequest r) {
		return new UpdateSymlinkCommand(c, this, r);
	}	
}
