/*
 * Decodes and encodes a reply with a success flag, two JObjectPathArr lists (associated and
 * hidden) and a JStrIntTbl error table on an RFC stream. Because both lists share one type, only
 * their position tells them apart. COMPOSITE_TYPES, writetoRFC and readfromRFC must therefore keep
 * associated before hidden. The flag is held as a plain boolean, unwrapped on read and rewrapped
 * on each write.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiTaskObjectPaths.java,BJ#3.1.5:java:J#1 %")
public class JApiTaskObjectPaths extends Acc_Composite implements
		RfcConstructor<JApiTaskObjectPaths> {

	public static final RfcConstructor<JApiTaskObjectPaths> SEED = new JApiTaskObjectPaths();

	/**
	 * The two identical JObjectPathArr entries are told apart only by position here and in the
	 * read and write arrays.
	 */
	private final static RFCType<?>[] COMPOSITE_TYPES = {
			Acc_Boolean.getRfcType(),
			JObjectPathArr.RFC_TYPE, JObjectPathArr.RFC_TYPE,
			JStrIntTbl.RFC_TYPE
	};

	public static final RFCType<JApiTaskObjectPaths> RFC_TYPE = RFCType
			.createCompType(COMPOSITE_TYPES, SEED);

	/**
	 * A primitive, so on an unread instance getOperationSuccess returns false instead of throwing.
	 */
	private boolean operation;
	private JObjectPathArr associated;
	private JObjectPathArr hidden;
	private JStrIntTbl errorStack;

	public boolean getOperationSuccess() {
		return operation;
	}

	public JObjectPathArr getAssociated() {
		return associated;
	}

	public JObjectPathArr getHidden() {
		return hidden;
	}

	public JStrIntTbl getErrorStack() {
		return errorStack;
	}

	@Override
	public RFCType<JApiTaskObjectPaths> getType() {
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		// A new Acc_Boolean wraps the primitive on every write, since no wrapper is kept.
		write(out, new Acc_Object[] { new Acc_Boolean(operation), associated,
				hidden, errorStack });
	}

	public void readfromRFC(PushbackInputStream in) throws CcmIOException {
		Acc_Object[] objs = read(in, new RfcConstructor<?>[] {
				Acc_Boolean.SEED, JObjectPathArr.SEED, JObjectPathArr.SEED,
				JStrIntTbl.SEED });

		// objs[1] becomes associated and objs[2] hidden; swapping the indices swaps the two lists
		// silently, since the casts still succeed.
		operation = ((Acc_Boolean) objs[0]).getValue();
		associated = (JObjectPathArr) objs[1];
		hidden = (JObjectPathArr) objs[2];
		errorStack = (JStrIntTbl) objs[3];
	}

	@Override
	public JApiTaskObjectPaths createfromRFC(PushbackInputStream in)
			throws CcmIOException {
		JApiTaskObjectPaths retVal = new JApiTaskObjectPaths();
		retVal.readfromRFC(in);
		return retVal;
	}

	@Override
	public Class<JApiTaskObjectPaths> getTargetClass() {
		return JApiTaskObjectPaths.class;
	}

	@Override
	public JApiTaskObjectPaths getUninitializedValue() {
		
		return new JApiTaskObjectPaths();
	}

}
