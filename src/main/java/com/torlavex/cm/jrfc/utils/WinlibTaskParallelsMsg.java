/*
 * Encodes and decodes a composite RFC message of a boolean flag, a StrStrArrTbl mapping strings to
 * string arrays, and a JStrIntTbl. SEED.createfromRFC reads the three parts in order and builds a
 * populated instance, and writetoRFC writes them back in the same order. getParallels converts the
 * table into a plain Java map from String keys to lists of strings.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

@Version("%full_filespec: WinlibTaskParallelsMsg.java,3.1.3:java:J#1 %")
public class WinlibTaskParallelsMsg extends Acc_Composite implements
		RfcConstructor<WinlibTaskParallelsMsg> {

	public static final RfcConstructor<WinlibTaskParallelsMsg> SEED = new WinlibTaskParallelsMsg();

	/**
	 * Wire order of the fields. writetoRFC and createfromRFC use the same positions.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[] {
			Acc_Boolean.getRfcType(), StrStrArrTbl.RFC_TYPE,
			JStrIntTbl.RFC_TYPE };

	public static final RFCType<WinlibTaskParallelsMsg> RFC_TYPE = RFCType
			.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private StrStrArrTbl parallels;
	private JStrIntTbl messages;

	/**
	 * Leaves every field null, so getters on SEED or getUninitializedValue objects throw
	 * NullPointerException.
	 */
	private WinlibTaskParallelsMsg() {
		super();
	}

	private WinlibTaskParallelsMsg(Acc_Boolean operation,
			StrStrArrTbl parallels, JStrIntTbl messages) {
		this();
		this.operation = operation;
		this.parallels = parallels;
		this.messages = messages;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public RFCType<WinlibTaskParallelsMsg> getType() {
		return RFC_TYPE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writetoRFC(OutputStream os) throws CcmIOException {
		Acc_Object[] toWrite = new Acc_Object[] { operation, parallels,
				messages };
		write(os, toWrite);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public WinlibTaskParallelsMsg createfromRFC(PushbackInputStream is)
			throws CcmIOException {
		// Seeds in field order. results[1] must be the StrStrArrTbl for the cast below to succeed.
		RfcConstructor<? extends Acc_Object>[] toRead = new RfcConstructor[] { Acc_Boolean.SEED, StrStrArrTbl.SEED, JStrIntTbl.SEED };
		Acc_Object[] results = read(is, toRead);

		WinlibTaskParallelsMsg newObj = new WinlibTaskParallelsMsg((Acc_Boolean) results[0], (StrStrArrTbl) results[1], (JStrIntTbl) results[2]);

		return newObj;
	}

	public final boolean getOperationSuccess() {
		return operation.getValue();
	}

	/**
	 * @return a map from each task key to the collection of its parallel task specs
	 */
	public final Map getParallels() {
		// Builds a new map on each call; for example, a key A with array {x, y} becomes A -> [x,
		// y]. Keys are unwrapped to String, so two Acc_String keys with equal text collapse into
		// one entry, and the later one in getKeys order wins.
		Map owningTasks = new HashMap();

		for (Acc_String key : parallels.getKeys()) {
			Acc_StringArray array = parallels.get(key);
			// Copies into an ArrayList so the caller can add or remove items; the list from
			// Arrays.asList alone is fixed-size.
			Collection parallelTaskSpecs = new ArrayList();
			parallelTaskSpecs.addAll(Arrays.asList(array.getValue()));

			owningTasks.put(key.getValue(), parallelTaskSpecs);
		}

		return owningTasks;
	}

	public final JStrIntTbl getErrorStack() {
		return messages;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Class<WinlibTaskParallelsMsg> getTargetClass() {
		return WinlibTaskParallelsMsg.class;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WinlibTaskParallelsMsg getUninitializedValue() {
		return new WinlibTaskParallelsMsg();
	}
}
