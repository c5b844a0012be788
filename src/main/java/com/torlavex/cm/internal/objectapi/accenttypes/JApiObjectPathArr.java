/*
 * Carries an object path array with a success flag and an error table across an RFC stream, laid
 * out as the three slots in COMPOSITE_TYPES. writetoRFC sends the fields in that order.
 * readfromRFC, reached through createfromRFC on a blank instance, assigns them back by index, and
 * getObjectPaths then hands out the stored array.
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

/**
 * Helper class to pass object paths to the API on the Java side.
 * This class is not exposed to API end users.
 *
 * JRFC type: { op_success : bool; ret_val : obj_path_arr ; error_stack : string_int_tbl }
 */
@Version("%full_filespec: JApiObjectPathArr.java,BJ#3.1.6:java:J#1 %")
public class JApiObjectPathArr extends Acc_Composite implements RfcConstructor<JApiObjectPathArr> {

	/**
	 * Private, so outside this class the factory is reachable only as given to RFC_TYPE. It must
	 * be declared before RFC_TYPE so that it is non-null there.
	 */
	private static final RfcConstructor<JApiObjectPathArr> SEED = new JApiObjectPathArr();

	private static final RFCType<?>[] COMPOSITE_TYPES = {
		Acc_Boolean.getRfcType(),
		JObjectPathArr.RFC_TYPE,
		JStrIntTbl.RFC_TYPE
	};
	public static final RFCType<JApiObjectPathArr> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private JObjectPathArr objectPaths;
	private JStrIntTbl errorStack;

	/**
	 * Yields the blank object that readfromRFC fills; until then, getOperationSuccess throws and
	 * the other getters return null.
	 */
	private JApiObjectPathArr() { }
	public JApiObjectPathArr(Acc_Boolean operation, JObjectPathArr objectPaths, JStrIntTbl errorStack) {
		this.operation = operation;
		this.objectPaths = objectPaths;
		this.errorStack = errorStack;
	}

	public RFCType<JApiObjectPathArr> getType() {
		return RFC_TYPE;
	}

	public void writetoRFC(final OutputStream ostream) throws CcmIOException {
		Acc_Object[] type_array = { operation, objectPaths, errorStack };
		this.write(ostream, type_array);
	}

	public void readfromRFC(final PushbackInputStream istream) throws CcmIOException {
		RfcConstructor<? extends Acc_Object>[] seed_type_array = new RfcConstructor[] { Acc_Boolean.SEED, JObjectPathArr.SEED, JStrIntTbl.SEED };
		final Acc_Object[] type_array = this.read(istream, seed_type_array);
		
		// Indexes 0 to 2 follow the seed array above; reordering one without the other throws
		// ClassCastException here.
		this.operation = (Acc_Boolean)type_array[0];
		this.objectPaths = (JObjectPathArr)type_array[1];
		this.errorStack = (JStrIntTbl)type_array[2];
	}

	public JApiObjectPathArr createfromRFC(PushbackInputStream istream) throws CcmIOException {
		JApiObjectPathArr t = new JApiObjectPathArr();
		t.readfromRFC(istream);
		return t;
	}

	public boolean getOperationSuccess() {
		return this.operation.getValue();
	}

	public JObjectPathArr getObjectPaths() {
		return this.objectPaths;
	}

	public JStrIntTbl getErrorStack() {
		return this.errorStack;
	}

	public Class<JApiObjectPathArr> getTargetClass() {
		return JApiObjectPathArr.class;
	}

	/**
	 * Returns a new blank instance; getOperationSuccess on it throws NullPointerException until
	 * the public readfromRFC has run.
	 */
	public JApiObjectPathArr getUninitializedValue() {
		return new JApiObjectPathArr();
	}
}
