/*
 * Carries a four-part reply: a success flag, a JCvWithAttributesArray, an Acc_Time and a
 * JStrIntTbl error table. The parts travel over an RFC stream through the Acc_Composite write and
 * read helpers, in the order listed in COMPOSITE_TYPES. Outgoing messages are filled by the public
 * constructor and sent by writetoRFC, while incoming ones are decoded by createfromRFC on SEED
 * into a new instance.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiDcmGeneratePreviewResultsMsg.java,1:java:BJ#1 %")
public class JApiDcmGeneratePreviewResultsMsg extends Acc_Composite implements RfcConstructor<JApiDcmGeneratePreviewResultsMsg> {
	
	/**
	 * Factory instance with unset fields; it is declared ahead of RFC_TYPE so it is non-null when
	 * passed to createCompType.
	 */
	public static final RfcConstructor<JApiDcmGeneratePreviewResultsMsg> SEED = new JApiDcmGeneratePreviewResultsMsg();

	/**
	 * Four part types; the time sits third and the error table last, and both write and read must
	 * follow this order.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType[]{ Acc_Boolean.getRfcType(), JCvWithAttributesArray.RFC_TYPE, Acc_Time.getRfcType(), JStrIntTbl.RFC_TYPE };

	public static final RFCType<JApiDcmGeneratePreviewResultsMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private JCvWithAttributesArray cvs;
	private Acc_Time previewTime;
	private JStrIntTbl errorStack;
	
	private JApiDcmGeneratePreviewResultsMsg() {
	}

	/**
	 * The success argument is stored in the operation field, which getOperationSuccess later
	 * reads.
	 */
	public JApiDcmGeneratePreviewResultsMsg(Acc_Boolean success, JCvWithAttributesArray cvs, Acc_Time previewTime, JStrIntTbl errorStack) 
	{
		this.operation = success;
		this.cvs = cvs;
		this.previewTime = previewTime;
		this.errorStack = errorStack;
	}
	
	@Override
	public RFCType<JApiDcmGeneratePreviewResultsMsg> getType() {
		return RFC_TYPE;
	}

	public void writetoRFC( OutputStream rfcStream) throws CcmIOException 
	{
		// Writes four parts, unlike the three-part messages, so the matching read must expect four
		// values.
		write(rfcStream, operation, cvs, previewTime, errorStack);
	}

	
	public void readfromRFC( PushbackInputStream rfcStream) throws CcmIOException 
	{
		// The error table is at index 3 here because the time occupies index 2.
		Acc_Object[] values = read(rfcStream, Acc_Boolean.SEED, JCvWithAttributesArray.SEED, Acc_Time.SEED,  JStrIntTbl.SEED);
		operation = (Acc_Boolean) values[0];
		cvs = (JCvWithAttributesArray) values[1];
		previewTime = (Acc_Time) values[2];
		errorStack = (JStrIntTbl) values[3];
	}

	@Override
	public JApiDcmGeneratePreviewResultsMsg createfromRFC(PushbackInputStream rfcStream) throws CcmIOException 
	{
		// A new object is filled, so SEED stays empty for later calls.
		JApiDcmGeneratePreviewResultsMsg type = new JApiDcmGeneratePreviewResultsMsg();
		type.readfromRFC(rfcStream);
		return type;
	}
	/**
	 * Throws NullPointerException if the instance was never filled, as with SEED or
	 * getUninitializedValue.
	 */
	public boolean  getOperationSuccess() {
		return operation.getValue();
	}
	public JCvWithAttributesArray getCvs() {
		return cvs;
	}

	public Acc_Time getPreviewTime() {
		return previewTime;
	}

	public JStrIntTbl getErrorStack() {
		return errorStack;
	}

	@Override
	public Class<JApiDcmGeneratePreviewResultsMsg> getTargetClass() {
		return JApiDcmGeneratePreviewResultsMsg.class;
	}

	@Override
	public JApiDcmGeneratePreviewResultsMsg getUninitializedValue() {
		return new JApiDcmGeneratePreviewResultsMsg();
	}



}
