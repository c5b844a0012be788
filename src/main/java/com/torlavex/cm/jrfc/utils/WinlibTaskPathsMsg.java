/*
 * Carries a decoded RFC message of a boolean flag, two string arrays and a JStrIntTbl.
 * SEED.createfromRFC reads it, and writetoRFC writes it back in the same field order. getPaths and
 * getFloatingPaths expose the two arrays as Java collections.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;
import java.util.Collection;

@Version("%full_filespec: WinlibTaskPathsMsg.java,3.1.2:java:J#1 %")
public class WinlibTaskPathsMsg extends Acc_Composite implements RfcConstructor<WinlibTaskPathsMsg> {

	public static final RfcConstructor<WinlibTaskPathsMsg> SEED = new WinlibTaskPathsMsg();

	/**
	 * The two Acc_StringArray entries share a type, so only position tells paths from floating.
	 * Swapping them in any of the three order lists would silently swap the data rather than fail
	 * a cast.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[] {
			Acc_Boolean.getRfcType(), Acc_StringArray.RFC_TYPE,
			Acc_StringArray.RFC_TYPE, JStrIntTbl.RFC_TYPE };

	public static final RFCType<WinlibTaskPathsMsg> RFC_TYPE = RFCType
			.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private Acc_StringArray paths;
	private Acc_StringArray floating;
	private JStrIntTbl messages;

	/**
	 * Fields stay null here, so getters on SEED or getUninitializedValue objects throw
	 * NullPointerException.
	 */
	private WinlibTaskPathsMsg() {
		super();
	}

	private WinlibTaskPathsMsg(Acc_Boolean operation, Acc_StringArray paths,
			Acc_StringArray floating, JStrIntTbl messages) {
		this();
		this.operation = operation;
		this.paths = paths;
		this.floating = floating;
		this.messages = messages;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public RFCType<WinlibTaskPathsMsg> getType() {
		return RFC_TYPE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writetoRFC(OutputStream os) throws CcmIOException {
		Acc_Object[] toWrite = new Acc_Object[] { operation, paths, floating, messages };
		write(os, toWrite);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public WinlibTaskPathsMsg createfromRFC(PushbackInputStream is)
			throws CcmIOException {
		// Same order as COMPOSITE_TYPES and writetoRFC: results[1] becomes paths and results[2]
		// floating.
		RfcConstructor<? extends Acc_Object>[] toRead = new RfcConstructor[] {
				Acc_Boolean.SEED, Acc_StringArray.SEED, Acc_StringArray.SEED, JStrIntTbl.SEED };
		Acc_Object[] results = read(is, toRead);
		WinlibTaskPathsMsg newObj = new WinlibTaskPathsMsg(
				(Acc_Boolean) results[0], (Acc_StringArray) results[1],
				(Acc_StringArray) results[2], (JStrIntTbl) results[3]);

		return newObj;
	}

	public final boolean getOperationSuccess() {
		return operation.getValue();
	}

	public final Collection getPaths() {
		// Arrays.asList gives a fixed-size list view over the array that getValue returns. add and
		// remove throw UnsupportedOperationException, and set writes through to that array.
		return Arrays.asList(paths.getValue());
	}

	public final Collection getFloatingPaths() {
		// Same fixed-size view as getPaths, over the second string array.
		return Arrays.asList(floating.getValue());
	}

	public final JStrIntTbl getErrorStack() {
		return messages;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Class<WinlibTaskPathsMsg> getTargetClass() {
		return WinlibTaskPathsMsg.class;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WinlibTaskPathsMsg getUninitializedValue() {
		return new WinlibTaskPathsMsg();
	}
}
