/*
 * Holds the three-part reply of a remote call (a success flag, a StrTimeArrTbl result and a
 * JStrIntTbl error stack) and moves it to and from an RFC stream. The static SEED acts as the
 * factory. The RFC layer calls createfromRFC on it, which builds a fresh object and fills it
 * through readfromRFC. writetoRFC sends the same three fields in flag, result, error order.
 * Callers then read the parts through the public getters.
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

@Version("%full_filespec: JApiStrTimeArrTbl.java,1:java:BJ#1 %")
public class JApiStrTimeArrTbl extends Acc_Composite implements
RfcConstructor<JApiStrTimeArrTbl>
{
	/**
	 * Declared before RFC_TYPE because static fields initialise in textual order; if it were moved
	 * below, createCompType would receive a null seed.
	 */
	public static final RfcConstructor<JApiStrTimeArrTbl> SEED = new JApiStrTimeArrTbl();

	/**
	 * Member types in wire order: flag, result table, error stack, the same positions that
	 * writetoRFC writes and readfromRFC reads.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES =
	{
			Acc_Boolean.getRfcType(), 
			StrTimeArrTbl.RFC_TYPE, 
			JStrIntTbl.RFC_TYPE 
	};

	public static final RFCType<JApiStrTimeArrTbl> RFC_TYPE =
		RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;

	private StrTimeArrTbl retVal;

	private JStrIntTbl errorStack;

	private JApiStrTimeArrTbl()
	{
		// default for getUninitializedValue()
	}

	/**
	 * Builds a filled reply for writetoRFC; the arguments are stored as given and are not checked
	 * for null.
	 */
	public JApiStrTimeArrTbl(Acc_Boolean operation, StrTimeArrTbl retVal,
			JStrIntTbl errorStack)
	{
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

    public RFCType<JApiStrTimeArrTbl> getType()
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
		// The returned array follows the seed order, so objects[0], [1] and [2] are cast to the
		// matching types; reordering the seeds without the casts ends in ClassCastException.
		Acc_Object[] objects = read(stream, new RfcConstructor[] 
			{
				Acc_Boolean.SEED,
				StrTimeArrTbl.SEED,
				JStrIntTbl.SEED 
			});

		operation = (Acc_Boolean) objects[0];
		retVal = (StrTimeArrTbl) objects[1];
		errorStack = (JStrIntTbl) objects[2];
	}

	public JApiStrTimeArrTbl createfromRFC(PushbackInputStream stream)
			throws CcmIOException
	{
		// A new instance is filled so that the shared SEED, on which this is called, never holds
		// stream data.
		JApiStrTimeArrTbl result = new JApiStrTimeArrTbl();

		result.readfromRFC(stream);

		return result;
	}

	// == Public API Methods ==

	public boolean getOperationSuccess()
	{
		// Dereferences operation, so this throws NullPointerException on an object from the
		// private constructor that was never read.
		return operation.getValue();
	}

	public StrTimeArrTbl getReturnValue()
	{
		return retVal;
	}

	public JStrIntTbl getErrorStack()
	{
		return errorStack;
	}

    public Class<JApiStrTimeArrTbl> getTargetClass()
    {
        return JApiStrTimeArrTbl.class;
    }

    public JApiStrTimeArrTbl getUninitializedValue()
    {
        return new JApiStrTimeArrTbl();
    }
}
