/*
 * Packs a working directory, a user name and an argument list into a generic three-element array
 * on write, and unpacks the same three positions on read. Unlike the composite record types, it
 * builds a JGen_Array itself and reads one back through JGen_Array.SEED. Each element is taken by
 * index with its expected constructor.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JGen_Array;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * This class is used internally by the protocol to provide the command arguments (working directory,
 * user and argument list) for an RFC request.
 * 
 */
@Version("%full_filespec: JCmdArgs.java,BJ#5.1.5:java:J#1 %")
public class JCmdArgs implements RFC_Argument, RfcConstructor<JCmdArgs> {

	/**
	 * Declared before RFC_TYPE so it is not null when the composite type is created.
	 */
	private static final RfcConstructor<JCmdArgs> SEED = new JCmdArgs();

	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[] { Acc_String.getRfcType(),
			Acc_String.getRfcType(), Acc_StringArray.RFC_TYPE };

	@SuppressWarnings("unchecked")
	private static final RFCType<JCmdArgs> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private String cwd;
	private String user;
	private String[] args;

	public JCmdArgs() {
	}

	/**
	 * args is cloned, so a null list throws NullPointerException here. dir and user are stored as
	 * given.
	 */
	public JCmdArgs(String dir, String user, String[] args) {
		this.cwd = dir;
		this.user = user;
		this.args = args.clone();
	}

	@Override
	public RFCType<JCmdArgs> getType() {
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		// Positions 0, 1 and 2 here are the indexes readfromRFC reads back, so both must change
		// together.
		JGen_Array array = new JGen_Array(new Acc_Object[] { new Acc_String(cwd), new Acc_String(user),
				new Acc_StringArray(args) });

		array.writetoRFC(out);
	}

	void readfromRFC(PushbackInputStream in) throws CcmIOException {
		JGen_Array a = JGen_Array.SEED.createfromRFC(in);
		cwd = a.getValue(0, Acc_String.SEED).getValue();
		user = a.getValue(1, Acc_String.SEED).getValue();
		// Index 2 must hold a string array, matching Acc_StringArray.RFC_TYPE in COMPOSITE_TYPES.
		args = a.getValue(2, Acc_StringArray.SEED).getValue();
	}

	@Override
	public JCmdArgs createfromRFC(PushbackInputStream in) throws CcmIOException {
		JCmdArgs newArgs = new JCmdArgs();
		newArgs.readfromRFC(in);
		return newArgs;
	}

	/**
	 * Returns an array of n null slots. n must not be negative.
	 */
	public RFC_Argument[] createArray(int n) {
		return new JCmdArgs[n];
	}

	@Override
	public Class<JCmdArgs> getTargetClass() {
		return JCmdArgs.class;
	}

	@Override
	public JCmdArgs getUninitializedValue() {
		return new JCmdArgs();
	}

}
