/*
 * Holds one controlled-object-with-specification result as an RFC composite of seven values, read
 * and written in one fixed order. COMPOSITE_TYPES, the array in writetoRFC and the seed array in
 * readfromRFC must list the same types at the same positions: object specification string, object,
 * status flag, attributes, error table, specification and invalid specification. createfromRFC
 * makes a fresh instance and fills it with readfromRFC, and the getters then unwrap the stored
 * values.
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

@Version("%full_filespec: JApiIdentifiedControlledObjectWithSpecificationMsg.java,J#3:java:BJ#1 %")

final public class JApiIdentifiedControlledObjectWithSpecificationMsg extends Acc_Composite implements RfcConstructor<JApiIdentifiedControlledObjectWithSpecificationMsg>
{
	
	private Acc_String objectSpecification = null;
	private CV object = null;
	private Acc_Boolean operationStatus = null;
	private JAttrArr attributes = null;
	private JStrIntTbl errorDetails = null;
	private Acc_String specification = null;
	private Acc_String invalidSpecification = null;

	
	/**
	 * Private, so instances come only from SEED, createfromRFC and getUninitializedValue. Every
	 * field stays null until readfromRFC runs.
	 */
	private JApiIdentifiedControlledObjectWithSpecificationMsg(){}
	
	@Override
	public RFCType<JApiIdentifiedControlledObjectWithSpecificationMsg> getType()
	{
		return RFC_TYPE;
	}
	

	/**
	 * SEED and COMPOSITE_TYPES are declared before RFC_TYPE so that both exist when createCompType
	 * runs during class initialization.
	 */
	public static final  RfcConstructor<JApiIdentifiedControlledObjectWithSpecificationMsg> SEED = new JApiIdentifiedControlledObjectWithSpecificationMsg();
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?> [] { Acc_String.getRfcType(), CV.getRfcType(), Acc_Boolean.getRfcType(), JAttrArr.RFC_TYPE, JStrIntTbl.RFC_TYPE, Acc_String.getRfcType(), Acc_String.getRfcType()};

	public final static RFCType<JApiIdentifiedControlledObjectWithSpecificationMsg> RFC_TYPE =
		RFCType.createCompType(COMPOSITE_TYPES, SEED);

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException {
		// Fields are sent in COMPOSITE_TYPES order. Moving one here without moving it there and in
		// readfromRFC would misalign the wire format.
		write(stream, new Acc_Object[] {objectSpecification,object,operationStatus,attributes,errorDetails,specification,invalidSpecification});
	}

	public void readfromRFC(PushbackInputStream is) throws CcmIOException {
		Acc_Object[] res =
			read( is , new RfcConstructor[] {
						Acc_String.SEED,
						CV.SEED,
						Acc_Boolean.SEED,
						JAttrArr.SEED,
						JStrIntTbl.SEED,
						Acc_String.SEED,
						Acc_String.SEED});

		// Each position is cast back to the type its seed produced. Index 5 is specification and
		// index 6 is invalid specification; both use the same string seed, so only their position
		// tells them apart.
		objectSpecification = (Acc_String) res[0];
		object = (CV) res[1];
		operationStatus = (Acc_Boolean) res[2];
		attributes = (JAttrArr) res[3];
		errorDetails = (JStrIntTbl) res[4];
		specification = (Acc_String) res[5];
		invalidSpecification = (Acc_String) res[6];
	}

	@Override
	public JApiIdentifiedControlledObjectWithSpecificationMsg createfromRFC(PushbackInputStream stream) throws CcmIOException
	{
		JApiIdentifiedControlledObjectWithSpecificationMsg msg = new JApiIdentifiedControlledObjectWithSpecificationMsg();
		msg.readfromRFC(stream);
		
		return msg;
	}

	@Override
	public Class<JApiIdentifiedControlledObjectWithSpecificationMsg> getTargetClass()
	{
		return JApiIdentifiedControlledObjectWithSpecificationMsg.class;
	}
	
	@Override
	public JApiIdentifiedControlledObjectWithSpecificationMsg getUninitializedValue()
	{
		return new JApiIdentifiedControlledObjectWithSpecificationMsg();
	}

	public CV getObject() {
		return object;
	}

	
	/**
	 * Valid only after readfromRFC. On a fresh instance the field is null and this call throws
	 * NullPointerException, as do the other getters that unwrap a value.
	 */
	public boolean getOperationStatus() {
		return operationStatus.getValue();
	}

	public JAttrArr getAttributes() {
		return attributes;
	}


	public String getInvalidSpecification() {
		return invalidSpecification.getValue();
	}

	public List<Acc_TableEntry<Acc_String,Acc_Integer>> getErrorDetails() {
		return errorDetails.getContents();
	}

	public String getObjectSpecification() {
		return objectSpecification.getValue();
	}

	public String getSpecification() {
		return specification.getValue();
	}
}
