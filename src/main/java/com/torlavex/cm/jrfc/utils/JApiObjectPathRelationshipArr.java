/*
 * Holds the reply of a remote call as a three-part composite: a success flag, a
 * JObjectPathRelationshipArr payload and a JStrIntTbl error table. writetoRFC passes the three
 * fields to the inherited write in that order. readfromRFC asks the inherited read for the same
 * three parts, using matching seeds, and casts each result by its position. createfromRFC fills a
 * fresh instance, so the shared SEED keeps its null fields.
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

@Version("%full_filespec: JApiObjectPathRelationshipArr.java,3.1.3:java:J#1 %")
public class JApiObjectPathRelationshipArr extends Acc_Composite implements RfcConstructor<JApiObjectPathRelationshipArr> {

	/**
	 * Empty instance used only as a factory. It must be declared before RFC_TYPE, because static
	 * fields initialize in textual order and RFC_TYPE is built from it.
	 */
	public static final RfcConstructor<JApiObjectPathRelationshipArr> SEED = new JApiObjectPathRelationshipArr();
	private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_Boolean.getRfcType(), JObjectPathRelationshipArr.RFC_TYPE, JStrIntTbl.RFC_TYPE };
	public static RFCType RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private JObjectPathRelationshipArr relationships;
	private JStrIntTbl errorStack;

	private JApiObjectPathRelationshipArr() {
		// default constructor
	}

	public JApiObjectPathRelationshipArr(Acc_Boolean operation, JObjectPathRelationshipArr relationships, JStrIntTbl errorStack) {
		this.operation = operation;
		this.relationships = relationships;
		this.errorStack = errorStack;
	}

	public RFCType getType() {
		return RFC_TYPE;
	}

	public void writetoRFC(OutputStream out) throws CcmIOException {
		write(out, new Acc_Object[] { operation, relationships, errorStack });
	}

	public void readfromRFC(PushbackInputStream in) throws CcmIOException {
		// The seeds follow the order of COMPOSITE_TYPES and of the write array. The casts below
		// index by that position, so reordering one list alone makes a cast fail.
		Acc_Object[] temp = read(in, new RfcConstructor[] { Acc_Boolean.SEED, JObjectPathRelationshipArr.SEED, JStrIntTbl.SEED });
		this.operation = (Acc_Boolean) temp[0];
		this.relationships = (JObjectPathRelationshipArr) temp[1];
		this.errorStack = (JStrIntTbl) temp[2];
	}

	public JApiObjectPathRelationshipArr createfromRFC(PushbackInputStream in) throws CcmIOException {
		JApiObjectPathRelationshipArr res = new JApiObjectPathRelationshipArr();
		res.readfromRFC(in);
		return res;
	}

	/**
	 * Requires operation to be set. On an unread instance from the private constructor it is null,
	 * and this call throws NullPointerException.
	 */
	public boolean getOperationSuccess() {
		return operation.getValue();
	}

	public JObjectPathRelationshipArr getRelationships() {
		return this.relationships;
	}

	public JStrIntTbl getErrorStack() {
		return this.errorStack;
	}

	public Class<JApiObjectPathRelationshipArr> getTargetClass() {
		return JApiObjectPathRelationshipArr.class;
	}

	public JApiObjectPathRelationshipArr getUninitializedValue() {
		return new JApiObjectPathRelationshipArr();
	}
}
