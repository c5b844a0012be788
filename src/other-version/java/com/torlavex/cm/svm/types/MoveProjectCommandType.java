package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.MoveProjectCommand;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.vm_util.Completion;

/**
 * This class extends the ProjectCommandType and defines data specific to moving
 * a project to another location.
 */

@Version("%full_filespec: MoveProjectCommandType.java,11:java:J#1 %")
public class MoveProjectCommandType extends ProjectCommandType {

	private String newRootPath;
	private String oldRootPath;
	private Boolean replaceStaticWorkAreas;
	private String projectPath;

	/**
	 * Constructor for the move project command type. Should never have to
	 * construct this directly. Should obtain it from the commandTypeFactory.
	 * 
	 * @param commandArray
	 *            - list of the parameters for this command
	 * @param startIndex
	 *            - where in the array this commands parameters start
	 */
	public MoveProjectCommandType(JGen_Array commandArray, Integer startIndex) {
		// The base constructor consumes the shared leading fields; this command's four fields
		// follow at the parent's getNextIndex().
		super(commandArray, startIndex);

		// A failed read is printed and stops reading, so that field and later ones stay null. This
		// includes replaceStaticWorkAreas, so its getter may return null.
		try {
			oldRootPath = commandArray.getValue(super.getNextIndex(),
					Acc_String.SEED).getValue();
			newRootPath = commandArray.getValue(
					super.getNextIndex() + 1, Acc_String.SEED).getValue();
			replaceStaticWorkAreas = commandArray.getValue(
					super.getNextIndex() + 2, Acc_Boolean.SEED).getValue();
			projectPath = commandArray.getValue(
					super.getNextIndex() + 3, Acc_String.SEED).getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Integer getNextIndex() {
		/*
		 * getNextIndex returns the array position for the next class that
		 * extends this one; the offset is hard coded here.
		 */
		return super.getNextIndex() + 3;
	}

	/**
	 * Get the new root path for the move
	 * 
	 * @return newRootPath associated with this move command
	 */
	public String getNewRootPath() {
		return newRootPath;
	}

	/**
	 * Get the old root path for the move
	 * 
	 * @return oldRootPath associated with this move command
	 */
	public String getOldRootPath() {
		return oldRootPath;
	}

	/**
	 * Get the project path
	 * 
	 * @return project path associated with this move command
	 */
	public String getProjectPath() {
		return projectPath;
	}

	/**
	 * Get if we should replace static work areas for this move command
	 * 
	 * @return replace static work areas flag
	 */
	public Boolean getReplaceStaticWorkAreas() {
		return replaceStaticWorkAreas;
	}

	@Override
	public SVMCommand createSVMCommand(Completion commandContext,
			ServerRequest serverRequest) {
		// Hands this instance to the command so it can read the paths and the flag.
		return new MoveProjectCommand(commandContext, this, serverRequest);
	}
}
