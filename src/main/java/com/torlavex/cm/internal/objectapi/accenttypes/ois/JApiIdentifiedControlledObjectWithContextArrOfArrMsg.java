/*
 * Wraps an array of JApiIdentifiedControlledObjectWithContextArrMsg values, a two-level array of
 * identified controlled objects with context sent as one RFC value. createfromRFC creates an empty
 * instance, then fills its elements with the inherited read, using the inner array's SEED to build
 * each element. writetoRFC passes the held array to the inherited write. RFC_TYPE is derived from
 * the inner array's RFC_TYPE and this class's SEED.
 */
package com.torlavex.cm.internal.objectapi.accenttypes.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiIdentifiedControlledObjectWithContextArrOfArrMsg.java,J#3:java:BJ#1 %")
public class JApiIdentifiedControlledObjectWithContextArrOfArrMsg extends Acc_Array<JApiIdentifiedControlledObjectWithContextArrMsg> implements RfcConstructor<JApiIdentifiedControlledObjectWithContextArrOfArrMsg> {

	/**
	 * SEED must be initialized before RFC_TYPE, which is built from it.
	 */
	public static final RfcConstructor<JApiIdentifiedControlledObjectWithContextArrOfArrMsg> SEED = new JApiIdentifiedControlledObjectWithContextArrOfArrMsg();
	public static final RFCType<JApiIdentifiedControlledObjectWithContextArrOfArrMsg> RFC_TYPE = RFCType.createArrayType(JApiIdentifiedControlledObjectWithContextArrMsg.RFC_TYPE, SEED);
	private JApiIdentifiedControlledObjectWithContextArrMsg[] elements;

	public JApiIdentifiedControlledObjectWithContextArrOfArrMsg() {
		// elements starts as null, unlike the empty array in the single-level wrapper. It is
		// assigned only in createfromRFC.
		this(null);
	}

	private JApiIdentifiedControlledObjectWithContextArrOfArrMsg(JApiIdentifiedControlledObjectWithContextArrMsg[] elements) {
		super(JApiIdentifiedControlledObjectWithContextArrMsg.RFC_TYPE);
		this.elements = elements;
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException {
		write(stream, elements);
	}

	@Override
	public JApiIdentifiedControlledObjectWithContextArrOfArrMsg createfromRFC(PushbackInputStream stream) throws CcmIOException {
		JApiIdentifiedControlledObjectWithContextArrOfArrMsg msg = new JApiIdentifiedControlledObjectWithContextArrOfArrMsg();
		// read is called on the new msg, and the private field is assigned directly, so the shared
		// SEED keeps null elements.
		msg.elements = msg.read(stream, JApiIdentifiedControlledObjectWithContextArrMsg.SEED);
		return msg;
	}

	@Override
	public RFCType<JApiIdentifiedControlledObjectWithContextArrOfArrMsg> getType() {
		return RFC_TYPE;
	}

	@Override
	public Class<JApiIdentifiedControlledObjectWithContextArrOfArrMsg> getTargetClass() {
		return JApiIdentifiedControlledObjectWithContextArrOfArrMsg.class;
	}

	@Override
	public JApiIdentifiedControlledObjectWithContextArrOfArrMsg getUninitializedValue() {
		return new JApiIdentifiedControlledObjectWithContextArrOfArrMsg();
	}

	public JApiIdentifiedControlledObjectWithContextArrMsg[] getElements() {
		return elements;
	}

}
