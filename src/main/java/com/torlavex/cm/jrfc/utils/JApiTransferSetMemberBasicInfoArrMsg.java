/*
 * Wraps a reply of a success flag, a JTransferSetMemberBasicInfoArray result and a JStrIntTbl
 * error stack for transport over an RFC stream. RFC_TYPE is built from the member type list and
 * the SEED instance. Decoding starts when createfromRFC is called on SEED. That call creates a
 * blank object and fills it via readfromRFC, whose seed array follows the same order as the
 * writetoRFC array. Once decoded, the three getters give callers the flag, the member array and
 * the error stack.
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

@Version("%full_filespec: JApiTransferSetMemberBasicInfoArrMsg.java,1:java:BJ#1 %")
public class JApiTransferSetMemberBasicInfoArrMsg extends Acc_Composite
		implements RfcConstructor<JApiTransferSetMemberBasicInfoArrMsg>
{
	/**
	 * Declared ahead of RFC_TYPE because createCompType reads it during static initialisation,
	 * which follows source order.
	 */
	public static final RfcConstructor<JApiTransferSetMemberBasicInfoArrMsg> SEED =
		new JApiTransferSetMemberBasicInfoArrMsg();

	/**
	 * Member types by position: 0 is the flag, 1 the member info array, 2 the error stack,
	 * matching both stream methods.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES =
	{
		Acc_Boolean.getRfcType(), 
		JTransferSetMemberBasicInfoArray.RFC_TYPE,
		JStrIntTbl.RFC_TYPE 
	};

	public static final RFCType<JApiTransferSetMemberBasicInfoArrMsg> RFC_TYPE =
		RFCType.createCompType(COMPOSITE_TYPES, SEED);

	// returned attributes
	private Acc_Boolean operation;

	private JTransferSetMemberBasicInfoArray retVal;

	private JStrIntTbl errorStack;

    /**
     * Leaves all fields null; this is the state of SEED and of every object from
     * getUninitializedValue.
     */
    private JApiTransferSetMemberBasicInfoArrMsg()
    {
        // default for getUninitializedValue()
    }

	/**
	 * Lets a caller assemble a reply for writetoRFC; the references are kept as passed, and null
	 * is not rejected.
	 */
	public JApiTransferSetMemberBasicInfoArrMsg(Acc_Boolean operation,
			JTransferSetMemberBasicInfoArray retVal, JStrIntTbl errorStack)
	{
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

    public RFCType<JApiTransferSetMemberBasicInfoArrMsg> getType()
    {
        return RFC_TYPE;
    }

	public void writetoRFC(OutputStream stream) throws CcmIOException
	{
		write(stream, 
			new Acc_Object[] { operation, retVal, errorStack });
	}

	public void readfromRFC(PushbackInputStream stream) throws CcmIOException
	{
		// Each seed decodes one part in turn and the result array keeps that order, which the
		// three casts below assume.
		Acc_Object[] objects = read(stream, new RfcConstructor[] 
			{
				Acc_Boolean.SEED, 
				JTransferSetMemberBasicInfoArray.SEED,
				JStrIntTbl.SEED 
			});

		operation = (Acc_Boolean) objects[0];
		retVal = (JTransferSetMemberBasicInfoArray) objects[1];
		errorStack = (JStrIntTbl) objects[2];
	}

	public JApiTransferSetMemberBasicInfoArrMsg createfromRFC(PushbackInputStream stream)
			throws CcmIOException
	{
		// Decoding into a new object keeps SEED unchanged, so it can be reused for every later
		// reply.
		JApiTransferSetMemberBasicInfoArrMsg result =
				new JApiTransferSetMemberBasicInfoArrMsg();

		result.readfromRFC(stream);

		return result;
	}

	// == Public API Methods ==

	public boolean getOperationSuccess()
	{
		// Requires operation to be set; an unread instance throws NullPointerException here.
		return operation.getValue();
	}

	public JTransferSetMemberBasicInfoArray getReturnValue()
	{
		return retVal;
	}

	public JStrIntTbl getErrorStack()
	{
		return errorStack;
	}

    public Class<JApiTransferSetMemberBasicInfoArrMsg> getTargetClass()
    {
        return JApiTransferSetMemberBasicInfoArrMsg.class;
    }

    public JApiTransferSetMemberBasicInfoArrMsg getUninitializedValue()
    {
        return new JApiTransferSetMemberBasicInfoArrMsg();
    }
}
