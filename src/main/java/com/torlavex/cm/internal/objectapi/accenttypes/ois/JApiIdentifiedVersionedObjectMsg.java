/*
 * Holds one versioned-object result as an RFC composite of fourteen wire values mapped onto
 * thirteen fields. The directory entry is the exception: it is split into a BSite at position 4
 * and its descriptor string at the last position, 13, and rejoined on reading. COMPOSITE_TYPES,
 * the array in writetoRFC and the seed array in readfromRFC must agree position by position.
 * createfromRFC makes a fresh instance and fills it through readfromRFC, and the getters then
 * unwrap the stored values.
 */
package com.torlavex.cm.internal.objectapi.accenttypes.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiBSiteMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JAttrArr;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.types.BSite;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.List;

@Version("%full_filespec: JApiIdentifiedVersionedObjectMsg.java,J#6:java:BJ#1 %")

public class JApiIdentifiedVersionedObjectMsg extends Acc_Composite implements RfcConstructor<JApiIdentifiedVersionedObjectMsg>
{

	/**
	 * Every field stays null until readfromRFC assigns it.
	 */
	private Acc_String  specificationString = null;
	private CV object = null;
	private CV parent = null;
	private CV project = null;
	private JApiBSiteMsg.BSiteWithDescriptor directoryEntry = null;
	private Acc_Boolean operationStatus = null;
	private JAttrArr attributes = null;
	private JAttrArr parentAttributes = null;
	private JAttrArr projectAttributes = null;
	private Acc_String name = null;
	private Acc_String version = null;
	private JStrIntTbl errorDetails = null;
	private Acc_String invalidSpecification = null;

	@Override
	public RFCType<JApiIdentifiedVersionedObjectMsg> getType() {
		return RFC_TYPE;
	}

	/**
	 * SEED and COMPOSITE_TYPES come before RFC_TYPE so that createCompType sees both during class
	 * initialization.
	 */
	public static final  RfcConstructor<JApiIdentifiedVersionedObjectMsg> SEED = new JApiIdentifiedVersionedObjectMsg();
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?> [] { Acc_String.getRfcType(),CV.getRfcType(),
				CV.getRfcType(),CV.getRfcType(), BSite.getRfcType(),Acc_Boolean.getRfcType(),
																				JAttrArr.RFC_TYPE, JAttrArr.RFC_TYPE, 
																				JAttrArr.RFC_TYPE, Acc_String.getRfcType(),
																				Acc_String.getRfcType(),JStrIntTbl.RFC_TYPE,
																				Acc_String.getRfcType(), Acc_String.getRfcType()};

	/**
	 * Package-private; the array class in this package reads it to build its own array type.
	 */
	static final RFCType<JApiIdentifiedVersionedObjectMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);


	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException {
		// directoryEntry must be set before writing, or getBSid throws NullPointerException. Its
		// descriptor is appended as a fourteenth value, after invalidSpecification, to match the
		// last COMPOSITE_TYPES entry.
		write(stream, new Acc_Object[] { specificationString, object, parent , project, new BSite(directoryEntry.getBSid()), operationStatus, 
																		attributes, parentAttributes, projectAttributes, name, version, errorDetails, invalidSpecification, new Acc_String(directoryEntry.getDescriptor())});
	}

	public void readfromRFC(PushbackInputStream is) throws CcmIOException {
		Acc_Object[] res =  
			read( is , new RfcConstructor[] {
						Acc_String.SEED, CV.SEED,CV.SEED,CV.SEED,
		BSite.SEED, Acc_Boolean.SEED, JAttrArr.SEED, JAttrArr.SEED, JAttrArr.SEED, Acc_String.SEED, Acc_String.SEED,
				JStrIntTbl.SEED,Acc_String.SEED,Acc_String.SEED});

		// Positions follow the wire order, not the field order. For example, res[12] is
		// invalidSpecification, and res[13] is the descriptor, which is folded into directoryEntry
		// together with the BSite at res[4] rather than stored on its own.
		specificationString =(Acc_String) res[0];
		object = (CV)res[1];
		parent = (CV)res[2];
		project = (CV)res[3];
		directoryEntry = new JApiBSiteMsg.BSiteWithDescriptor((BSite)res[4],(Acc_String) res[13]);
		operationStatus = (Acc_Boolean)res[5];
		attributes = (JAttrArr)res[6];
		parentAttributes = (JAttrArr)res[7];
		projectAttributes = (JAttrArr)res[8];
		name = (Acc_String)res[9];
		version = (Acc_String)res[10];
		errorDetails =  (JStrIntTbl)res[11];
		invalidSpecification =  (Acc_String)res[12];
	}
	
	@Override
	public JApiIdentifiedVersionedObjectMsg createfromRFC(PushbackInputStream stream) throws CcmIOException
	{
		JApiIdentifiedVersionedObjectMsg msg = new JApiIdentifiedVersionedObjectMsg();
		msg.readfromRFC(stream);
		return msg;
	}

	@Override
	public Class<JApiIdentifiedVersionedObjectMsg> getTargetClass()
	{
		return JApiIdentifiedVersionedObjectMsg.class;
	}
	
	@Override
	public JApiIdentifiedVersionedObjectMsg getUninitializedValue()
	{
		return new JApiIdentifiedVersionedObjectMsg();
	}

	public CV getObject()
	{
		return object;
	}

	/**
	 * Returns the BSite and descriptor rejoined by readfromRFC, or null on an unread instance.
	 */
	public JApiBSiteMsg.BSiteWithDescriptor getDirectoryEntry()
	{
		return directoryEntry;
	}

	public CV getParent()
	{
		return parent;
	}
	public CV getProject()
	{
		return project;
	}

	public JAttrArr getAttributes()
	{
		return attributes;
	}

	public JAttrArr getParentAttributes()
	{
		return parentAttributes;
	}
	public JAttrArr getProjectAttributes()
	{
		return projectAttributes;
	}

	/**
	 * Valid only on an instance that has been read. A null status field throws
	 * NullPointerException here, as do the other getters that unwrap a string.
	 */
	public boolean getOperationStatus()
	{
		return operationStatus.getValue();
	}

	public String getInvalidSpecification()
	{
		return invalidSpecification.getValue();
	}

	public List<Acc_TableEntry<Acc_String,Acc_Integer>> getErrorDetails()
	{
		return errorDetails.getContents();
	}

	public String getSpecificationString()
	{
		return specificationString.getValue();
	}
	
	public String getName()
	{
		return name.getValue();
	}

	public String getVersion()
	{
		return version.getValue();
	}
}
