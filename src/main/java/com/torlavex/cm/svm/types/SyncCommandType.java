/*
 * Decodes a work-area sync request. After ProjectCommandType's project fields it reads eight more
 * values: three booleans, two strings, two progress integers and an update-missing flag. Getters
 * expose these values to SyncSVMCommand, which createSVMCommand builds around this object.
 * getCheckMissing combines two flags instead of returning one stored field.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.svm.SyncSVMCommand;
import com.torlavex.cm.vm_util.Completion;

@Version("%full_filespec: SyncCommandType.java,13:java:J#1 %")
public class SyncCommandType extends ProjectCommandType {

	private Boolean recurse;
	private Boolean checkMissing;
	private Boolean checkUncontrolled;
	private String ignoreFiles;
	private String versionDelimiter;
	private Integer startProgress;
	private Integer endProgress;
	private Boolean updateMissingFiles;
	
	
	public SyncCommandType(JGen_Array ja, Integer idx) {
		super(ja, idx);
		try {
			recurse = ja.getValue(super.getNextIndex(), Acc_Boolean.SEED).getValue();
			// Slot order differs from field declaration order: checkUncontrolled is at offset 1
			// and checkMissing at offset 2. Reordering these lines to match the field list would
			// swap the two flags.
			checkUncontrolled = ja.getValue(super.getNextIndex() + 1, Acc_Boolean.SEED).getValue();
			checkMissing = ja.getValue(super.getNextIndex() + 2, Acc_Boolean.SEED).getValue();
			ignoreFiles = ja.getValue(super.getNextIndex() + 3, Acc_String.SEED).getValue();
			versionDelimiter = ja.getValue(super.getNextIndex() + 4, Acc_String.SEED).getValue();
			// startProgress and endProgress are read as plain integers, with no range or ordering
			// check applied here.
			startProgress = ja.getValue(super.getNextIndex() + 5, Acc_Integer.SEED).getValue();
			endProgress = ja.getValue(super.getNextIndex() + 6, Acc_Integer.SEED).getValue();
			updateMissingFiles = ja.getValue(super.getNextIndex() + 7, Acc_Boolean.SEED).getValue();
		} catch (CcmIOException e) {
			// Only CcmIOException is caught. After it, the field that failed and every field read
			// later stay null.
			e.printErrorStack();
		}	
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.svm.types.CommandType#getNextIndex()
	 */
	@Override
	protected Integer getNextIndex() {
		// Eight slots. For example, with ProjectCommandType's next index at 11, values come from
		// slots 11 to 18 and this returns 19.
		return super.getNextIndex() + 8;
	}

	/**
	 * @return the checkMissing
	 */
	public Boolean getCheckMissing() {
		// Missing files are checked when either flag is set
		return checkMissing || updateMissingFiles;
	}

	/**
	 * @return the updateMissingFiles. Update missing files if true
	 */
	public Boolean getUpdateMissingFiles() {
		return updateMissingFiles;
	}
	
	/**
	 * @return the checkUncontrolled
	 */
	public Boolean getCheckUncontrolled() {
		return checkUncontrolled;
	}

	/**
	 * @return the ignoreFiles
	 */
	public String getIgnoreFiles() {
		return ignoreFiles;
	}

	/**
	 * @return the versionDelimiter
	 */
	public String getVersionDelimiter() {
		return versionDelimiter;
	}

	/**
	 * @return the recurse
	 */
	public Boolean getRecurse() {
		return recurse;
	}

	/**
	 * @return the startProgress
	 */
	public Integer getStartProgress() {
		return startProgress;
	}

	/**
	 * @return the endProgress
	 */
	public Integer getEndProgress() {
		return endProgress;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.svm.types.CommandType#createSVMCommand(com.torlavex.cm.vm_util.Completion, com.torlavex.cm.svm.ServerRequest)
	 */
	@Override
	public SVMCommand createSVMCommand(Completion c, ServerRequest r) {
		return new SyncSVMCommand(c, this, r);
	}	
}
