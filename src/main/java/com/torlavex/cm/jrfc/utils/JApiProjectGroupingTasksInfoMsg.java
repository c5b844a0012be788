/*
 * Holds a five-part reply: a success flag, two task info tables for added and saved tasks, a
 * JCvWithAttributesArray of removed tasks and a JStrIntTbl error stack. The parts are written
 * through the inherited write and read through the inherited read in that fixed order. readfromRFC
 * casts each result by its index. createfromRFC fills a new instance for each message, so SEED
 * keeps its null fields.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiProjectGroupingTasksInfoMsg.java,1:java:BJ#1 %")
public class JApiProjectGroupingTasksInfoMsg extends Acc_Composite implements RfcConstructor<JApiProjectGroupingTasksInfoMsg> {

	public static final RfcConstructor<JApiProjectGroupingTasksInfoMsg> SEED = new JApiProjectGroupingTasksInfoMsg();
	/**
	 * Positions 1 and 2 share the AccTaskInfoTable type, so only their order tells added from
	 * saved. Swapping them in write or read would pass every cast and silently exchange the two
	 * tables.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_Boolean.getRfcType(), AccTaskInfoTable.RFC_TYPE, AccTaskInfoTable.RFC_TYPE, JCvWithAttributesArray.RFC_TYPE, JStrIntTbl.RFC_TYPE };
	public static final RFCType<JApiProjectGroupingTasksInfoMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private AccTaskInfoTable addedTasksWithTime;
	private AccTaskInfoTable savedTasksWithTime;
	private JCvWithAttributesArray removedTasks;
	private JStrIntTbl errorStack;

	private JApiProjectGroupingTasksInfoMsg() {
		// default constructor
	}

	public JApiProjectGroupingTasksInfoMsg(Acc_Boolean operation, AccTaskInfoTable addedTasksWithTime, AccTaskInfoTable savedTasksWithTime, JCvWithAttributesArray removedTasks, JStrIntTbl errorStack) { //$codepro.audit.disable booleanMethodNamingConvention
		this.operation = operation;
		this.addedTasksWithTime = addedTasksWithTime;
		this.savedTasksWithTime = savedTasksWithTime;
		this.removedTasks = removedTasks;
		this.errorStack = errorStack;
	}

	public RFCType<JApiProjectGroupingTasksInfoMsg> getType() {
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		write(out, new Acc_Object[] { operation, addedTasksWithTime, savedTasksWithTime, removedTasks, errorStack });
	}

	public void readfromRFC(PushbackInputStream in) throws CcmIOException {
		// Each seed lines up with COMPOSITE_TYPES and the write array, five entries in all. The
		// results are cast by index 0 to 4, and the fields change only after read returns without
		// throwing.
		Acc_Object[] temp = read(in, new RfcConstructor[] { Acc_Boolean.SEED, AccTaskInfoTable.SEED, AccTaskInfoTable.SEED, JCvWithAttributesArray.SEED, JStrIntTbl.SEED });
		operation = (Acc_Boolean) temp[0];
		addedTasksWithTime = (AccTaskInfoTable) temp[1];
		savedTasksWithTime = (AccTaskInfoTable) temp[2];
		removedTasks = (JCvWithAttributesArray) temp[3];
		errorStack = (JStrIntTbl) temp[4];
	}

	@Override
	public JApiProjectGroupingTasksInfoMsg createfromRFC(PushbackInputStream in) throws CcmIOException {
		JApiProjectGroupingTasksInfoMsg res = new JApiProjectGroupingTasksInfoMsg();
		res.readfromRFC(in);
		return res;
	}

	/**
	 * Valid only once operation is set. On an unread instance from the private constructor it is
	 * null, and this call throws NullPointerException.
	 */
	public boolean getOperationSuccess() {
		return operation.getValue();
	}

	public AccTaskInfoTable getAddedTasksWithTime() {
		return addedTasksWithTime;
	}

	public AccTaskInfoTable getSavedTasksWithTime() {
		return savedTasksWithTime;
	}

	public JCvWithAttributesArray getRemovedTasks() {
		return removedTasks;
	}

	public JStrIntTbl getErrorStack() {
		return this.errorStack;
	}

	@Override
	public Class<JApiProjectGroupingTasksInfoMsg> getTargetClass() {
		return JApiProjectGroupingTasksInfoMsg.class;
	}

	@Override
	public JApiProjectGroupingTasksInfoMsg getUninitializedValue() {
		return new JApiProjectGroupingTasksInfoMsg();
	}

}
