/*
 * Wraps an array of JApiIdentifiedControlledObjectArrMsg values, giving a two-level array of
 * identified controlled object messages that travels as one RFC value. createfromRFC makes an
 * empty instance and fills its elements through the inherited read, using the inner array's SEED
 * as the element factory. writetoRFC passes the held array to the inherited write. SEED and
 * RFC_TYPE follow the same pattern as the single-level array.
 */
package com.torlavex.cm.internal.objectapi.accenttypes.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiIdentifiedControlledObjectArrOfArrMsg.java,J#3:java:BJ#1 %")
public class JApiIdentifiedControlledObjectArrOfArrMsg extends Acc_Array<JApiIdentifiedControlledObjectArrMsg> implements RfcConstructor<JApiIdentifiedControlledObjectArrOfArrMsg> {

	/**
	 * SEED has to come before RFC_TYPE, since the array type is created from it during static
	 * initialization.
	 */
	public static final RfcConstructor<JApiIdentifiedControlledObjectArrOfArrMsg> SEED = new JApiIdentifiedControlledObjectArrOfArrMsg();
	public static final RFCType<JApiIdentifiedControlledObjectArrOfArrMsg> RFC_TYPE = RFCType.createArrayType(JApiIdentifiedControlledObjectArrMsg.RFC_TYPE, SEED);
	private JApiIdentifiedControlledObjectArrMsg[] elements;

	public JApiIdentifiedControlledObjectArrOfArrMsg() {
		// Unlike the single-level array, this public constructor leaves elements null, and it is
		// set only inside createfromRFC.
		this(null);
	}

	private JApiIdentifiedControlledObjectArrOfArrMsg(JApiIdentifiedControlledObjectArrMsg[] elements) {
		super(JApiIdentifiedControlledObjectArrMsg.RFC_TYPE);
		this.elements = elements;
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException {
		write(stream, elements);
	}

	@Override
	public JApiIdentifiedControlledObjectArrOfArrMsg createfromRFC(PushbackInputStream stream) throws CcmIOException {
		JApiIdentifiedControlledObjectArrOfArrMsg msg = new JApiIdentifiedControlledObjectArrOfArrMsg();
		// read runs on the new msg instead of this seed, and its result goes straight into the
		// private field, so SEED keeps a null elements array.
		msg.elements = msg.read(stream, JApiIdentifiedControlledObjectArrMsg.SEED);
		return msg;
	}

	@Override
	public RFCType<JApiIdentifiedControlledObjectArrOfArrMsg> getType() {
		return RFC_TYPE;
	}

	@Override
	public Class<JApiIdentifiedControlledObjectArrOfArrMsg> getTargetClass() {
		return JApiIdentifiedControlledObjectArrOfArrMsg.class;
	}

	@Override
	public JApiIdentifiedControlledObjectArrOfArrMsg getUninitializedValue() {
		return new JApiIdentifiedControlledObjectArrOfArrMsg();
	}

	public JApiIdentifiedControlledObjectArrMsg[] getElements() {
		return elements;
	}

}
