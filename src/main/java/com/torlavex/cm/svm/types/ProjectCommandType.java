/*
 * Base for project-level commands. Its constructor reads eight values that follow the CommandType
 * slots: a project path, a view name and six booleans. It folds all eight into one
 * WorkAreaProperties object. Subclasses read their own values starting at the index this class's
 * getNextIndex reports, then add their own slot count on top.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.util.WorkAreaAttributes;
import com.torlavex.cm.util.WorkAreaProperties;

import java.util.HashMap;
import java.util.Map;

@Version("%full_filespec: ProjectCommandType.java,9:java:J#1 %")
public abstract class ProjectCommandType extends CommandType {

	private WorkAreaProperties waProperties = null;
		
	public ProjectCommandType(JGen_Array ja, Integer idx) {
		super(ja, idx);
		try {
			String projectPath = ja.getValue(super.getNextIndex(), Acc_String.SEED).getValue();
			String projectViewName = ja.getValue(super.getNextIndex() + 1, Acc_String.SEED).getValue();
			// Each of the six flags is stored under a WorkAreaAttributes key. The slot offsets
			// below are the only thing tying each value to its key, so changing an offset moves a
			// flag to a different attribute.
			Map waAttributes = new HashMap<>();
			boolean b = ja.getValue(super.getNextIndex() + 2, Acc_Boolean.SEED).getValue();
			waAttributes.put(WorkAreaAttributes.FILE_TRANSLATION, b);
			b = ja.getValue(super.getNextIndex() + 3, Acc_Boolean.SEED).getValue();
			waAttributes.put(WorkAreaAttributes.COPY_BASED, b);
			b = ja.getValue(super.getNextIndex() + 4, Acc_Boolean.SEED).getValue();
			waAttributes.put(WorkAreaAttributes.RELATIVE, b);
			b = ja.getValue(super.getNextIndex() + 5, Acc_Boolean.SEED).getValue();
			waAttributes.put(WorkAreaAttributes.MAINTAIN_WA, b);
			b = ja.getValue(super.getNextIndex() + 6, Acc_Boolean.SEED).getValue();
			waAttributes.put(WorkAreaAttributes.MAKE_MODIFIABLE, b);
			b = ja.getValue(super.getNextIndex() + 7, Acc_Boolean.SEED).getValue();
			waAttributes.put(WorkAreaAttributes.USE_WA_TIME, b);
			waProperties = new WorkAreaProperties(waAttributes, projectPath, projectViewName, 0);
		} catch (CcmIOException e) {
			// Only CcmIOException is handled here. When it occurs, getWorkAreaProperties returns
			// null for that request even if the path and view name were read.
			waProperties = null;
			e.printErrorStack();
		}
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.svm.types.CommandType#getNextIndex()
	 */
	@Override
	protected Integer getNextIndex() {
		// Two strings plus six flags. For example, with CommandType's next index at 3, this class
		// reads slots 3 to 10 and returns 11.
		return super.getNextIndex() + 8;
	}

	/**
	 * @return the waProperties
	 */
	public WorkAreaProperties getWorkAreaProperties() {
		return waProperties;
	}	
}
