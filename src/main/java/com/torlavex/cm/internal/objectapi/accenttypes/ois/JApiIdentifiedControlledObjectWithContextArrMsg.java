/*
 * Wraps an array of JApiIdentifiedControlledObjectWithContextMsg values as one RFC array value for
 * stream transfer. Outside code can build only an empty instance, because the array constructor is
 * private. A populated instance comes from createfromRFC, which passes the element SEED to the
 * inherited read and wraps the result. writetoRFC sends the held array through the inherited
 * write, and RFC_TYPE ties the element type to SEED as the factory.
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

@Version("%full_filespec: JApiIdentifiedControlledObjectWithContextArrMsg.java,J#3:java:BJ#1 %")
public class JApiIdentifiedControlledObjectWithContextArrMsg extends Acc_Array<JApiIdentifiedControlledObjectWithContextMsg> implements RfcConstructor<JApiIdentifiedControlledObjectWithContextArrMsg> {

	/**
	 * SEED is declared before RFC_TYPE because createArrayType receives it while static fields
	 * initialize.
	 */
	public static final RfcConstructor<JApiIdentifiedControlledObjectWithContextArrMsg> SEED = new JApiIdentifiedControlledObjectWithContextArrMsg();
	public static final RFCType<JApiIdentifiedControlledObjectWithContextArrMsg> RFC_TYPE = RFCType.createArrayType(JApiIdentifiedControlledObjectWithContextMsg.RFC_TYPE, SEED);

	private JApiIdentifiedControlledObjectWithContextMsg[] elements;

	/**
	 * This starts with a zero-length array rather than null, so getElements and toString work on a
	 * fresh instance.
	 */
	public JApiIdentifiedControlledObjectWithContextArrMsg() {
		super(JApiIdentifiedControlledObjectWithContextMsg.RFC_TYPE);
		this.elements = new JApiIdentifiedControlledObjectWithContextMsg[0];
	}

	/**
	 * Because this is private, only createfromRFC can produce an instance holding read elements.
	 */
	private JApiIdentifiedControlledObjectWithContextArrMsg(JApiIdentifiedControlledObjectWithContextMsg[] elements) {
		super(JApiIdentifiedControlledObjectWithContextMsg.RFC_TYPE);
		this.elements = elements;
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException {
		write(stream, elements);
	}

	@Override
	public JApiIdentifiedControlledObjectWithContextArrMsg createfromRFC(PushbackInputStream stream) throws CcmIOException {
		// The element SEED is the factory for each entry, and a new wrapper is returned, so SEED
		// is left empty.
		final JApiIdentifiedControlledObjectWithContextMsg[] msgs = read(stream, JApiIdentifiedControlledObjectWithContextMsg.SEED);
		return new JApiIdentifiedControlledObjectWithContextArrMsg(msgs);
	}

	@Override
	public String toString() {
		// An empty instance prints [].
		return Arrays.asList(elements).toString();
	}

	@Override
	public Class<JApiIdentifiedControlledObjectWithContextArrMsg> getTargetClass() {
		return JApiIdentifiedControlledObjectWithContextArrMsg.class;
	}

	@Override
	public RFCType<JApiIdentifiedControlledObjectWithContextArrMsg> getType() {
		return RFC_TYPE;
	}

	@Override
	public JApiIdentifiedControlledObjectWithContextArrMsg getUninitializedValue() {
		return new JApiIdentifiedControlledObjectWithContextArrMsg();
	}

	public JApiIdentifiedControlledObjectWithContextMsg[] getElements() {
		return elements;
	}

}
