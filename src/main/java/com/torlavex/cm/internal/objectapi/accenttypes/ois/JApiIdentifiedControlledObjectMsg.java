/*
 * Holds one result for an identified controlled object as a six-part RFC composite: a
 * specification string, a CV, an operation status flag, an attribute array, a string-to-integer
 * error table and an invalid-specification string. COMPOSITE_TYPES, the array built in writetoRFC
 * and the SEED array in readfromRFC must list the same types in the same order, because
 * readfromRFC casts the parts by index. Instances come from SEED through createfromRFC, which
 * reads into a fresh object, and the getters expose the parsed parts.
 */
package com.torlavex.cm.internal.objectapi.accenttypes.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.internal.objectapi.accenttypes.JAttrArr;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.List;

@Version("%full_filespec: JApiIdentifiedControlledObjectMsg.java,J#3:java:BJ#1 %")
public final class JApiIdentifiedControlledObjectMsg extends Acc_Composite implements RfcConstructor<JApiIdentifiedControlledObjectMsg> {

	public static final RfcConstructor<JApiIdentifiedControlledObjectMsg> SEED = new JApiIdentifiedControlledObjectMsg();
	/**
	 * Positions run 0 specification string, 1 CV, 2 status, 3 attributes, 4 error table, 5 invalid
	 * specification, and the write and read arrays use the same positions.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = 
		new RFCType<?>[] {
			Acc_String.getRfcType(),
			CV.getRfcType(),
			Acc_Boolean.getRfcType(),
			JAttrArr.RFC_TYPE,
			JStrIntTbl.RFC_TYPE,
			Acc_String.getRfcType()
		};
	/**
	 * This is package-private, unlike the array wrappers' RFC_TYPE, yet
	 * JApiIdentifiedControlledObjectArrMsg in the same package builds its array type from it. SEED
	 * must be initialized first.
	 */
	static final RFCType<JApiIdentifiedControlledObjectMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_String specificationString = null;
	private CV object = null;
	private Acc_Boolean operationStatus = null;
	private JAttrArr attributes = null;
	private JStrIntTbl errorDetails = null;
	private Acc_String invalidSpecification = null;

	/**
	 * Because this is private, new instances come only from createfromRFC or
	 * getUninitializedValue, and every field stays null until readfromRFC runs.
	 */
	private JApiIdentifiedControlledObjectMsg() {
	}

	@Override
	public RFCType<JApiIdentifiedControlledObjectMsg> getType() {
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException {
		write(stream, new Acc_Object[]{ specificationString, object, operationStatus, attributes, errorDetails, invalidSpecification });
	}

	public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
		// Each SEED here must match the cast at the same index below. Index 5 is a second
		// Acc_String, separate from index 0, so swapping them would silently exchange the two
		// strings.
		final Acc_Object[] objects = read(stream, new RfcConstructor<?>[]{ Acc_String.SEED, CV.SEED, Acc_Boolean.SEED, JAttrArr.SEED, JStrIntTbl.SEED, Acc_String.SEED });

		specificationString = (Acc_String) objects[0];
		object = (CV) objects[1];
		operationStatus = (Acc_Boolean) objects[2];
		attributes = (JAttrArr) objects[3];
		errorDetails = (JStrIntTbl) objects[4];
		invalidSpecification = (Acc_String) objects[5];
	}

	@Override
	public JApiIdentifiedControlledObjectMsg createfromRFC(PushbackInputStream stream) throws CcmIOException {
		// Reading into a new object keeps the shared SEED unchanged.
		JApiIdentifiedControlledObjectMsg msg = new JApiIdentifiedControlledObjectMsg();
		msg.readfromRFC(stream);
		return msg;
	}

	@Override
	public Class<JApiIdentifiedControlledObjectMsg> getTargetClass() {
		return JApiIdentifiedControlledObjectMsg.class;
	}

	@Override
	public JApiIdentifiedControlledObjectMsg getUninitializedValue() {
		return new JApiIdentifiedControlledObjectMsg();
	}

	public CV getObject() {
		return object;
	}

	public boolean getOperationStatus() {
		// This unwraps the Acc_Boolean, so readfromRFC must have run, or the null field throws
		// NullPointerException. The same holds for the other unwrapping getters.
		return operationStatus.getValue();
	}

	public JAttrArr getAttributes() {
		return attributes;
	}

	public String getInvalidSpecification() {
		return invalidSpecification.getValue();
	}

	public List<Acc_TableEntry<Acc_String, Acc_Integer>> getErrorDetails() {
		// Returns the table's entries, each pairing a string key with an integer value.
		return errorDetails.getContents();
	}

	public String getSpecificationString() {
		return specificationString.getValue();
	}

}
