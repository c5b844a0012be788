/*
 * Wraps a remote reply of a success flag, a JTransferPackageInfoArray result and a JStrIntTbl
 * error stack. It reads and writes that reply on an RFC stream. SEED serves as the registered
 * factory: createfromRFC on it creates a blank object and populates it with readfromRFC.
 * writetoRFC sends the same three parts in the same order. Afterwards the flag, result and errors
 * are available through the public getters.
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

@Version("%full_filespec: JApiTransferPackageInfoArrMsg.java,1:java:BJ#1 %")
public class JApiTransferPackageInfoArrMsg extends Acc_Composite implements
RfcConstructor<JApiTransferPackageInfoArrMsg>
{
	/**
	 * Must be initialised before RFC_TYPE, which is built from it; Java runs static initialisers
	 * in source order.
	 */
	public static final RfcConstructor<JApiTransferPackageInfoArrMsg> SEED =
		new JApiTransferPackageInfoArrMsg();

	/**
	 * Index order here, flag, package array, errors, is repeated by writetoRFC and by the seed
	 * array in readfromRFC.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES =
	{
			Acc_Boolean.getRfcType(), 
			JTransferPackageInfoArray.RFC_TYPE,
			JStrIntTbl.RFC_TYPE 
	};

	public static final RFCType<JApiTransferPackageInfoArrMsg> RFC_TYPE =
		RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;

	private JTransferPackageInfoArray retVal;

	private JStrIntTbl errorStack;

	/**
	 * Creates the empty form whose fields stay null until readfromRFC assigns them.
	 */
	private JApiTransferPackageInfoArrMsg()
	{
		// default for getUninitializedValue()
	}

	/**
	 * For building a reply to send with writetoRFC; the arguments are stored unchanged.
	 */
	public JApiTransferPackageInfoArrMsg(Acc_Boolean operation,
			JTransferPackageInfoArray retVal, JStrIntTbl errorStack)
	{
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

    public RFCType<JApiTransferPackageInfoArrMsg> getType()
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
		// The result array lines up with the seeds, so objects[1] is the package array; changing
		// the seed order without the casts throws ClassCastException.
		Acc_Object[] objects = read(stream, new RfcConstructor[] 
			{
				Acc_Boolean.SEED, 
				JTransferPackageInfoArray.SEED,
				JStrIntTbl.SEED 
			});

		operation = (Acc_Boolean) objects[0];
		retVal = (JTransferPackageInfoArray) objects[1];
		errorStack = (JStrIntTbl) objects[2];
	}

	public JApiTransferPackageInfoArrMsg createfromRFC(PushbackInputStream stream)
			throws CcmIOException
	{
		// The receiver is usually SEED, so the data goes into a new instance instead.
		JApiTransferPackageInfoArrMsg result =
			new JApiTransferPackageInfoArrMsg();

		result.readfromRFC(stream);

		return result;
	}

	// == Public API Methods ==

	public boolean getOperationSuccess()
	{
		// Dereferences operation and so throws NullPointerException on an object that was never
		// read or constructed with a flag.
		return operation.getValue();
	}

	public JTransferPackageInfoArray getReturnValue()
	{
		return retVal;
	}

	public JStrIntTbl getErrorStack()
	{
		return errorStack;
	}

    public Class<JApiTransferPackageInfoArrMsg> getTargetClass()
    {
        return JApiTransferPackageInfoArrMsg.class;
    }

    public JApiTransferPackageInfoArrMsg getUninitializedValue()
    {
        return new JApiTransferPackageInfoArrMsg();
    }
}
