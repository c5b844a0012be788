/*
 * Decodes and encodes a reply holding a success flag, two JObjectPathArr lists kept as associated
 * and hidden, and a JStrIntTbl error stack. The flag is stored as a primitive boolean. writetoRFC
 * wraps it in a new Acc_Boolean, and readfromRFC unwraps it straight away. createfromRFC, called
 * on SEED, fills a new instance through readfromRFC. The getters then expose the four parts.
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

@Version("%full_filespec: JApiTaskObjectPaths.java,3.1.3:java:J#1 %")
public class JApiTaskObjectPaths extends Acc_Composite implements
RfcConstructor<JApiTaskObjectPaths>
{
	/**
	 * No constructor is declared, so the implicit public no-argument one builds SEED; it stays
	 * above RFC_TYPE because static fields initialise in order.
	 */
	public static final RfcConstructor<JApiTaskObjectPaths> SEED = new JApiTaskObjectPaths();

	/**
	 * JObjectPathArr appears twice; only position tells associated (index 1) from hidden (index
	 * 2), so swapping them here or in read/write swaps the lists.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = 
	{
			Acc_Boolean.getRfcType(), 
			JObjectPathArr.RFC_TYPE,
			JObjectPathArr.RFC_TYPE, 
			JStrIntTbl.RFC_TYPE 
	};

	public static final RFCType<JApiTaskObjectPaths> RFC_TYPE =
		RFCType.createCompType(COMPOSITE_TYPES, SEED);

	// response values
	private boolean operation;

	private JObjectPathArr associated;

	private JObjectPathArr hidden;

	private JStrIntTbl errorStack;

	// getters
	public boolean getOperationSuccess()
	{
		return operation;
	}

	public JObjectPathArr getAssociated()
	{
		return associated;
	}

	public JObjectPathArr getHidden()
	{
		return hidden;
	}

	public JStrIntTbl getErrorStack()
	{
		return errorStack;
	}

	// RfcConstructor methods!
	public RFCType<JApiTaskObjectPaths> getType()
	{
		return RFC_TYPE;
	}

	public void writetoRFC(OutputStream stream) throws CcmIOException
	{
		// operation is a primitive, so a new Acc_Boolean wrapper is created on every write.
		write(stream, new Acc_Object[]
		{
				new Acc_Boolean(operation), 
				associated, 
				hidden, 
				errorStack 
		});
	}

	public void readfromRFC(PushbackInputStream stream)
			throws CcmIOException
	{
		Acc_Object[] objects = read(stream, new RfcConstructor[]
		{
				Acc_Boolean.SEED, 
				JObjectPathArr.SEED, 
				JObjectPathArr.SEED,
				JStrIntTbl.SEED 
		}
		);

		// Unwrapped at once, so the flag getter never meets null; on an unread instance it simply
		// reports false.
		operation = ((Acc_Boolean) objects[0]).getValue();
		associated = (JObjectPathArr) objects[1];
		hidden = (JObjectPathArr) objects[2];
		errorStack = (JStrIntTbl) objects[3];
	}

	public JApiTaskObjectPaths createfromRFC(PushbackInputStream stream)
			throws CcmIOException
	{
		// Filling a new object keeps SEED free of stream data.
		JApiTaskObjectPaths result = new JApiTaskObjectPaths();

		result.readfromRFC(stream);

		return result;
	}

	public Class<JApiTaskObjectPaths> getTargetClass()
	{
		return JApiTaskObjectPaths.class;
	}

	public JApiTaskObjectPaths getUninitializedValue()
	{
		// Returns an object whose flag is false and whose three tables are null.
		return new JApiTaskObjectPaths();
	}
}
