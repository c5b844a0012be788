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
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JAttrArr;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.List;

/**
 * Instances of this class contain the information extracted for a directory entry
 * specification, transferred over the CM MS RFC channel.
 */
@Version("%full_filespec: JApiIdentifiedControlledObjectMsg.java,2:java:BJ#1 %")
public final class JApiIdentifiedControlledObjectMsg
	extends Acc_Composite
	implements RfcConstructor<JApiIdentifiedControlledObjectMsg>
{

	/**
	 * This instance is used as a SEED to create instances of this class from the CM MS RFC channel.
	 */
	public static final RfcConstructor<JApiIdentifiedControlledObjectMsg> SEED = new JApiIdentifiedControlledObjectMsg();

	/**
	 * Field types in wire order. This list, the array in writetoRFC and the seeds in readfromRFC
	 * must stay aligned: index 0 is the specification string and index 5 the invalid
	 * specification.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[]{Acc_String.getRfcType(),CV.getRfcType(),
		Acc_Boolean.getRfcType(),JAttrArr.RFC_TYPE,JStrIntTbl.RFC_TYPE,/* invalidspecification */
		Acc_String.getRfcType(),};

	/**
	 * The RFCType corresponding to an JApiIdentifiedControlledObjectMsg instance.
	 */
	static final RFCType<JApiIdentifiedControlledObjectMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES,SEED);

	/** A normalized directory entry specification. */
	private Acc_String specificationString = null;

	/** The CV instance corresponding to the CM MS Object. */
	private CV object = null;

	/** This is false, if the call has errors. Otherwise, it is true. */
	private Acc_Boolean operationStatus = null;

	/** This contains the requested attribute instances  */
	private JAttrArr attributes = null;

	/** This contains the error details in {errorNumber,errorValue} form  */
	private JStrIntTbl errorDetails = null;

	/** This is set to invalid specification */
	private Acc_String invalidSpecification = null;

	/**
	 * This default constructor to be used only as a constructor SEED that can be used
	 * to create instances of the same class from the CM MS RFC channel.
	 */
	private JApiIdentifiedControlledObjectMsg()
	{
	}

	/**
	 * Method to return the <code>RFCType</code> instance that corresponds to the
	 * JApiIdentifiedControlledObjectMsg.
	 *@return the RFCType instance for an JApiIdentifiedControlledObjectMsg.
	 */
	@Override
	public RFCType<JApiIdentifiedControlledObjectMsg> getType()
	{
		return RFC_TYPE;
	}

	/**
	 * This method writes the composite contents of JApiIdentifiedControlledObjectMsg into the CM MS RFC channel.
	 *
	 * @param os the OutputStream of the client's connection to the CM MS
	 *
	 * @throws CcmIOException if there is an exception writing to the CM MS RFC channel
	 */

	@Override
	public void writetoRFC(final OutputStream os) throws CcmIOException
	{
		// Same six fields in the same order as COMPOSITE_TYPES. A field that is still null, as on
		// a SEED or uninitialized instance, is passed as null.
		write(os,new Acc_Object[]{specificationString,object,operationStatus,attributes,errorDetails,invalidSpecification,});
	}

	/**
	 * This method reads a JApiIdentifiedControlledObjectMsg instance from CM MS RFC channel.
	 *
	 * @param pis PushbackInputStream for the client's connection channel from the CM MS
	 *
	 * @throws CcmIOException if there is an exception reading from CM MS RFC channel
	 */

	@SuppressWarnings("unchecked")
	public void readfromRFC(final PushbackInputStream pis) throws CcmIOException
	{
		// Seeds follow the field order, and accObjs[i] holds the value read with the i-th seed.
		final Acc_Object[] accObjs =
			read(pis,new RfcConstructor[]{Acc_String.SEED,CV.SEED,Acc_Boolean.SEED,JAttrArr.SEED,JStrIntTbl.SEED,// invalidspecification
			Acc_String.SEED,});

		// The casts rely on that order. Changing a seed without changing its cast gives a
		// ClassCastException here.
		this.specificationString = (Acc_String)accObjs[0];
		this.object = (CV)accObjs[1];
		this.operationStatus = (Acc_Boolean)accObjs[2];
		this.attributes  = (JAttrArr)accObjs[3];
		this.errorDetails  = (JStrIntTbl)accObjs[4];
		this.invalidSpecification = (Acc_String)accObjs[5];
	}

	/**
	 * This method returns a JApiIdentifiedControlledObjectMsg instances by reading contents of
	 * the CM MS RFC channel.
	 *
	 * @param pis the <code>PushbackInputStream</code> of the client's connection to the CM MS
	 *
	 * @throws CcmIOException if there is an exception during reads from RFC channel
	 *
	 * @return A <code>JApiIdentifiedControlledObjectMsg</code> instance obtained from the CM MS RFC channel
	 */

	@Override
	public JApiIdentifiedControlledObjectMsg createfromRFC(final PushbackInputStream pis) throws CcmIOException
	{
		// Reads into a fresh instance, so the shared SEED is never filled and can serve every
		// read.
		final JApiIdentifiedControlledObjectMsg jApiIdentifiedControlledObjectMsg = new JApiIdentifiedControlledObjectMsg();
		jApiIdentifiedControlledObjectMsg.readfromRFC(pis);
		return jApiIdentifiedControlledObjectMsg;
	}

	/**
	 * Returns a <code>Class<JApiIdentifiedControlledObjectMsg></code> instance for this class.
	 *
	 * @return the Class<JApiIdentifiedControlledObjectMsg> instance for the class JApiIdentifiedControlledObjectMsg
	 */
	@Override
	public Class<JApiIdentifiedControlledObjectMsg> getTargetClass()
	{
		return JApiIdentifiedControlledObjectMsg.class;
	}

	/**
	 * Returns an invalid instance of <code>JApiIdentifiedControlledObjectMsg</code> to be used as a
	 * SEED value.
	 *
	 * @return an invalid instance of <code>JApiIdentifiedControlledObjectMsg</code>.
	 */

	@Override
	public JApiIdentifiedControlledObjectMsg getUninitializedValue()
	{
		// All fields are null on the returned instance, and the unwrapping getters throw
		// NullPointerException until readfromRFC has run.
		return new JApiIdentifiedControlledObjectMsg();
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
	 * Returns the operationStatus field.
	 *
	 * @return the operationStatus for the JApiIdentifiedControlledObjectMsg instance.
	 */

	public boolean getOperationStatus()
	{
		// Unboxes the read value and throws NullPointerException if nothing has been read.
		return operationStatus.getValue();
	}

	/**
	 * Returns the requested attribute instances.
	 */

	public JAttrArr getAttributes()
	{
		// Null before readfromRFC has run.
		return attributes;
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
	 * @return the specificationString for the JApiIdentifiedControlledObjectMsg instance.
	 */

	public String getSpecificationString()
	{
		// Throws NullPointerException if nothing has been read.
		return specificationString.getValue();
	}
}
