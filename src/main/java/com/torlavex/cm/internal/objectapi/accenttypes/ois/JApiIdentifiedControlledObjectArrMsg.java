/*
 * Wraps an array of JApiIdentifiedControlledObjectMsg values as one RFC array value, so the
 * element messages can be written to and read from a stream together. SEED is an empty instance
 * that acts as the factory: createfromRFC passes the element type's SEED to the inherited read and
 * returns a new wrapper around the resulting array. writetoRFC hands the held array to the
 * inherited write. RFC_TYPE pairs the element type with this factory.
 */
package com.torlavex.cm.internal.objectapi.accenttypes.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

@Version("%full_filespec: JApiIdentifiedControlledObjectArrMsg.java,J#3:java:BJ#1 %")
public class JApiIdentifiedControlledObjectArrMsg extends Acc_Array<JApiIdentifiedControlledObjectMsg> implements RfcConstructor<JApiIdentifiedControlledObjectArrMsg> {

	/**
	 * SEED must stay declared before RFC_TYPE, because the array type is built from it and static
	 * fields initialize in declaration order.
	 */
	public static final RfcConstructor<JApiIdentifiedControlledObjectArrMsg> SEED = new JApiIdentifiedControlledObjectArrMsg();
	public static final RFCType<JApiIdentifiedControlledObjectArrMsg> RFC_TYPE = RFCType.createArrayType(JApiIdentifiedControlledObjectMsg.RFC_TYPE, SEED);
	private final JApiIdentifiedControlledObjectMsg[] elements;

	private JApiIdentifiedControlledObjectArrMsg() {
		super(JApiIdentifiedControlledObjectMsg.RFC_TYPE);
		this.elements = new JApiIdentifiedControlledObjectMsg[0];
	}

	public JApiIdentifiedControlledObjectArrMsg(JApiIdentifiedControlledObjectMsg[] elements) {
		super(JApiIdentifiedControlledObjectMsg.RFC_TYPE);
		// The caller's array is stored by reference, so changes made to it later show through
		// getElements and writetoRFC.
		this.elements = elements;
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException {
		write(stream, elements);
	}

	@Override
	public JApiIdentifiedControlledObjectArrMsg createfromRFC(PushbackInputStream stream) throws CcmIOException {
		// The element SEED lets read build each element, and the new wrapper holds the result, so
		// the shared SEED itself stays empty.
		final JApiIdentifiedControlledObjectMsg[] msgs = read(stream, JApiIdentifiedControlledObjectMsg.SEED);
		return new JApiIdentifiedControlledObjectArrMsg(msgs);
	}

	@Override
	public String toString() {
		// On the SEED instance the array has zero length, so this prints [].
		return Arrays.asList(elements).toString();
	}

	@Override
	public Class<JApiIdentifiedControlledObjectArrMsg> getTargetClass() {
		return JApiIdentifiedControlledObjectArrMsg.class;
	}

	@Override
	public RFCType<JApiIdentifiedControlledObjectArrMsg> getType() {
		return RFC_TYPE;
	}

	@Override
	public JApiIdentifiedControlledObjectArrMsg getUninitializedValue() {
		return new JApiIdentifiedControlledObjectArrMsg();
	}

	public JApiIdentifiedControlledObjectMsg[] getElements() {
		return elements;
	}

}
