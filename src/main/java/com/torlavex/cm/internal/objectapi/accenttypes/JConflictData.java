/*
 * Pairs a CV with a text message for the RFC wire, in that order. The text is held twice: as a
 * plain String and as the Acc_String wrapper that writetoRFC sends. The two-argument constructor
 * and readfromRFC each set both forms together, which keeps them in step. No getters are declared,
 * so callers inside this class reach the values directly.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JConflictData.java,BJ#5.1.5:java:J#1 %")
public class JConflictData extends Acc_Composite implements RfcConstructor<JConflictData> {

	public static final RfcConstructor<JConflictData> SEED = new JConflictData();

	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType[] { CV.getRfcType(), Acc_String.getRfcType() };

	public static final RFCType<JConflictData> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private CV cv;
	/**
	 * Mirror of textValue. Setting one without the other would let the written value differ from
	 * the stored string.
	 */
	private String text;
	private Acc_String textValue;

	/**
	 * Leaves cv, text and textValue null until readfromRFC runs.
	 */
	public JConflictData() {
	}

	public JConflictData(CV cv, String text) {
		this.cv = cv;
		this.text = text;
		this.textValue = new Acc_String(this.text);
	}

	@Override
	public RFCType<JConflictData> getType() {
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		// Sends the wrapper, not the plain text field.
		write(out, new Acc_Object[] { cv, textValue });
	}

	public void readfromRFC(PushbackInputStream in) throws CcmIOException {
		Acc_Object[] obj = read(in, new RfcConstructor[] { CV.SEED, Acc_String.SEED });
		this.cv = (CV) obj[0];
		this.textValue = (Acc_String) obj[1];
		// Derived from the wrapper just read, so text always equals the received value after a
		// read.
		this.text = textValue.getValue();
	}

	@Override
	public JConflictData createfromRFC(PushbackInputStream in) throws CcmIOException {
		JConflictData newCd = new JConflictData();
		newCd.readfromRFC(in);
		return newCd;
	}

	@Override
	public Class<JConflictData> getTargetClass() {
		return JConflictData.class;
	}

	@Override
	public JConflictData getUninitializedValue() {
		return new JConflictData();
	}

}
