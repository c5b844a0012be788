package com.torlavex.cm.jrfc.utils.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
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
import com.torlavex.cm.jrfc.utils.JAttrArr;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.List;

/**
 * This class carries an identified Object together with its parent, project and
 * directory entry over the CM MS RFC channel.
 */

@Version("%full_filespec: JApiIdentifiedControlledObjectWithContextMsg.java,4:java:BJ#1 %")
public class JApiIdentifiedControlledObjectWithContextMsg
	extends Acc_Composite
	implements RfcConstructor<JApiIdentifiedControlledObjectWithContextMsg>
{
	/**
	 * This instance is used as a SEED to create instances of this class from the CM MS RFC channel.
	 */
	public static final RfcConstructor<JApiIdentifiedControlledObjectWithContextMsg> SEED =
		new JApiIdentifiedControlledObjectWithContextMsg();

	/**
	 * Field types in order, eleven entries. The last Acc_String corresponds to the invalid
	 * specification.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[]{Acc_String.getRfcType(),CV.getRfcType(),
		CV.getRfcType(),CV.getRfcType(),BSite.getRfcType(),Acc_Boolean.getRfcType(),JAttrArr.RFC_TYPE,
		JAttrArr.RFC_TYPE,JAttrArr.RFC_TYPE,JStrIntTbl.RFC_TYPE,// invalidspecification
		Acc_String.getRfcType(),};

	/**
	 * The RFCType corresponding to an JApiIdentifiedControlledObjectWithContextMsg instance.
	 */

	public static final RFCType<JApiIdentifiedControlledObjectWithContextMsg> RFC_TYPE =
		RFCType.createCompType(COMPOSITE_TYPES,SEED);

	/** A normalized directory entry specification. */

	private Acc_String specificationString = null;

	/** The CV instance corresponding to the Object. */

	private CV object = null;

	/** The CV instance corresponding to the Parent. */

	private CV parent = null;

	/** The CV instance corresponding to the Project. */

	private CV project = null;

	/**
	 * The descriptor of this entry is read as a separate trailing string in readfromRFC and set on
	 * it after the other fields.
	 */
	private BSite directoryEntry = null;

	/** This is False, if the call has errors. Otherwise, it is True. */

	private Acc_Boolean operationStatus = null;

	/** The requested attributes  */

	private JAttrArr attributes = null;
	/**
	 * Attributes of the parent, read at index 7.
	 */
	private JAttrArr parentAttributes = null;
	/**
	 * Attributes of the project, read at index 8.
	 */
	private JAttrArr projectAttributes = null;

	/** This contains the error details in {errorNumber,errorValue} form  */

	private JStrIntTbl errorDetails = null;

	/** This is set to invalid specification */

	private Acc_String invalidSpecification = null;

	/**
	 * Method to return the <code>RFCType</code> instance that corresponds to the
	 * JApiIdentifiedControlledObjectWithContextMsg.
	 *
	 * @return the RFCType instance for an JApiIdentifiedControlledObjectWithContextMsg.
	 */

	@Override
	public RFCType<JApiIdentifiedControlledObjectWithContextMsg> getType()
	{
		return RFC_TYPE;
	}

	/**
	 * This method writes the composite contents of JApiIdentifiedControlledObjectWithContextMsg into the CM MS RFC
	 * channel.
	 *
	 * @param os the OutputStream of the client's connection to the CM MS
	 *
	 * @throws CcmIOException if there is an exception writing to the CM MS RFC channel
	 */

	@Override
	public void writetoRFC(final OutputStream os) throws CcmIOException
	{
		write(os,new Acc_Object[]{specificationString,object,parent,project,directoryEntry,operationStatus,
			attributes,parentAttributes,projectAttributes,errorDetails,invalidSpecification,});
	}

	/**
	 * This method reads a JApiIdentifiedControlledObjectWithContextMsg instance from CM MS RFC channel.
	 *
	 * @param pis PushbackInputStream for the client's connection channel from the CM MS
	 *
	 * @throws CcmIOException if there is an exception reading from CM MS RFC channel
	 */

	@SuppressWarnings("unchecked")
	public void readfromRFC(final PushbackInputStream pis) throws CcmIOException
	{
		// Twelve seeds are read. Index i of accObjs holds the value from the i-th seed, and the
		// last one is the directory entry descriptor.
		Acc_Object[] accObjs =
			read(pis,new RfcConstructor[]{Acc_String.SEED,CV.SEED,CV.SEED,CV.SEED,BSite.SEED,Acc_Boolean.SEED,
				JAttrArr.SEED,JAttrArr.SEED,JAttrArr.SEED,JStrIntTbl.SEED,// invalidspecification
				Acc_String.SEED,// directoryentry.descriptor
				Acc_String.SEED,});

		// The casts rely on the seed order: 2 is parent, 3 is project, 4 is the directory entry,
		// and 7 and 8 are their attributes. A changed seed without a changed cast gives a
		// ClassCastException.
		this.specificationString = (Acc_String)accObjs[0];
		this.object = (CV)accObjs[1];
		this.parent = (CV)accObjs[2];
		this.project = (CV)accObjs[3];
		this.directoryEntry = (BSite)accObjs[4];
		this.operationStatus = (Acc_Boolean)accObjs[5];
		this.attributes = (JAttrArr)accObjs[6];
		this.parentAttributes = (JAttrArr)accObjs[7];
		this.projectAttributes = (JAttrArr)accObjs[8];
		this.errorDetails = (JStrIntTbl)accObjs[9];
		this.invalidSpecification = (Acc_String)accObjs[10];
		// Must run after directoryEntry is assigned from index 4, since the descriptor is attached
		// to that instance.
		directoryEntry.setDescriptor((Acc_String)accObjs[11]);
	}

	/**
	 * This method returns a JApiIdentifiedControlledObjectWithContextMsg instances by reading contents of
	 * the CM MS RFC channel.
	 *
	 * @param pis the <code>PushbackInputStream</code> of the client's connection to the CM MS
	 *
	 * @throws CcmIOException if there is an exception during reads from RFC channel
	 *
	 * @return A <code>JApiIdentifiedControlledObjectWithContextMsg</code> instance obtained from the CM MS RFC
	 * channel
	 */

	@Override
	public JApiIdentifiedControlledObjectWithContextMsg createfromRFC(final PushbackInputStream pis) throws CcmIOException
	{
		// Reads into a fresh instance, so the shared SEED is never filled and can serve every
		// read.
		final JApiIdentifiedControlledObjectWithContextMsg jApiIdentifiedControlledObjectWithContextMsg =
			new JApiIdentifiedControlledObjectWithContextMsg();
		jApiIdentifiedControlledObjectWithContextMsg.readfromRFC(pis);
		return jApiIdentifiedControlledObjectWithContextMsg;
	}

	/**
	 * Returns a <code>Class<JApiIdentifiedControlledObjectWithContextMsg></code> instance for this class.
	 *
	 * @return the Class<JApiIdentifiedControlledObjectWithContextMsg> instance for the class
	 * JApiIdentifiedControlledObjectWithContextMsg
	 */

	@Override
	public Class<JApiIdentifiedControlledObjectWithContextMsg> getTargetClass()
	{
		return JApiIdentifiedControlledObjectWithContextMsg.class;
	}

	/**
	 * Returns an invalid instance of <code>JApiIdentifiedControlledObjectWithContextMsg</code> to be used as a
	 * SEED value.
	 *
	 * @return an invalid instance of <code>JApiIdentifiedControlledObjectWithContextMsg</code>.
	 */

	@Override
	public JApiIdentifiedControlledObjectWithContextMsg getUninitializedValue()
	{
		// All fields are null on the returned instance, and the unwrapping getters throw
		// NullPointerException until readfromRFC has run.
		return new JApiIdentifiedControlledObjectWithContextMsg();
	}

	/**
	 * Returns the object field, i.e. reference to the Object.
	 *
	 * @return the <code>CV</code> instance corresponding to the Object.
	 */

	public CV getObject()
	{
		// Null before readfromRFC has run.
		return object;
	}

	/**
	 * Returns the directoryEntry field, i.e. the directory entry of the Object.
	 *
	 * @return the <code>BSite</code> instance corresponding to the ObjectsDirectoryEntry.
	 */

	public BSite getDirectoryEntry()
	{
		// Null before readfromRFC has run. After a read it carries the descriptor set from the
		// trailing string.
		return directoryEntry;
	}

	/**
	 * Returns the parent field, i.e. reference to the Parent.
	 *
	 * @return the <code>CV</code> instance corresponding to the Parent.
	 */

	public CV getParent()
	{
		return parent;
	}

	/**
	 * Returns the project field, i.e. reference to the Project.
	 *
	 * @return the <code>CV</code> instance corresponding to the Project.
	 */

	public CV getProject()
	{
		return project;
	}

	/**
	 * Returns the attributes field, i.e. reference to the Object attributes.
	 *
	 * @return the <code>JAttrArr</code> instance corresponding to the Object attributes.
	 */

	public JAttrArr getAttributes()
	{
		return attributes;
	}

	/**
	 * Returns the parent's attributes field.
	 *
	 * @return the <code>JAttrArr</code> instance corresponding to the Parent attributes.
	 */

	public JAttrArr getParentAttributes()
	{
		return parentAttributes;
	}

	/**
	 * Returns the project attributes field.
	 *
	 * @return the <code>JAttrArr</code> instance corresponding to the Project attributes.
	 */

	public JAttrArr getProjectAttributes()
	{
		return projectAttributes;
	}

	/**
	 * Returns the operationStatus field.
	 *
	 * @return the operationStatus for the JApiIdentifiedControlledObjectWithContextMsg instance.
	 */

	public boolean getOperationStatus()
	{
		// Unboxes the read value and throws NullPointerException if nothing has been read.
		return operationStatus.getValue();
	}

	/**
	 * Returns the invalid specifications if any
	 */

	public String getInvalidSpecification()
	{
		// Throws NullPointerException if nothing has been read.
		return invalidSpecification.getValue();
	}

	/**
	 * Returns the error details which is getErrorNumber(),getOccurrenceCount() instances.
	 *
	 * @return a <code>List<Acc_TableEntry<Acc_String,Acc_Integer>></code> instance.
	 */

	public List<Acc_TableEntry<Acc_String,Acc_Integer>> getErrorDetails()
	{
		// Throws NullPointerException if nothing has been read.
		return errorDetails.getContents();
	}

	/**
	 * Returns the specificationString field.
	 *
	 * @return the specificationString for the JApiIdentifiedControlledObjectWithContextMsg instance.
	 */

	public String getSpecificationString()
	{
		// Throws NullPointerException if nothing has been read.
		return specificationString.getValue();
	}
}
