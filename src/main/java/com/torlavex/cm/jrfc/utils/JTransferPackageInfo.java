/*
 * Holds the nine fields that describe a transfer package and converts them to and from the RFC
 * stream as one composite. Three lists must keep the same order: COMPOSITE_TYPES, the array built
 * in writetoRFC, and the seed array with its result indices in readfromRFC. A mismatch shifts
 * every later field. Decoding goes through createfromRFC, which builds an empty instance with the
 * private constructor and fills it through readfromRFC, so the fields are reassigned after
 * construction.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Information about a transfer package.
 */
@Version ("%full_filespec: JTransferPackageInfo.java,1:java:BJ#1 %")
public class JTransferPackageInfo extends Acc_Composite implements RfcConstructor <JTransferPackageInfo>
{
	/* seed instance */
	public static final RfcConstructor <JTransferPackageInfo> SEED = new JTransferPackageInfo();
	
	/* operation's composite types */
	private static final RFCType<?> COMPOSITE_TYPES [] = {	Acc_String.getRfcType(),			// directory
															Acc_String.getRfcType(),			// generate_db_id
															Acc_String.getRfcType(),			// destination_db_id
															Acc_String.getRfcType(),			// transfer_set_name
															Acc_Time.getRfcType(),				// generate_time
															Acc_Time.getRfcType(),				// generate_time_of_previous_package
															Acc_Integer.getRfcType(),			// number_of_objects
															Acc_String.getRfcType(),			// generate_synergy_release
															JStrStrTblArray.RFC_TYPE};		// objects_info

	// Static fields run in textual order, so COMPOSITE_TYPES and SEED are set before this line
	// passes them to createCompType. Placed earlier, this line would receive nulls.
	public static final RFCType <JTransferPackageInfo> RFC_TYPE =	RFCType.createCompType(COMPOSITE_TYPES,
																							   SEED);
	/* RFC fields */
	private Acc_String directory;
	private Acc_String generateDbId;
	private Acc_String destinationDbId;
	private Acc_String transferSetName;
	private Acc_Time generateTime;
	private Acc_Time generateTimeOfPreviousPackage;
	private Acc_Integer noOfObjects;
	private Acc_String generateSynergyRelease;
	private JStrStrTblArray objectsInfo;

	/*
	 * constructor for the seed and for uninitialized instances
	 */
	private JTransferPackageInfo()
	{
		super();
	}
	
	// Stores each argument as given without checks, so a null argument stays null and reaches
	// write unchanged when the instance is serialized.
	public JTransferPackageInfo(Acc_String directory,
								 Acc_String generateDbId,
								 Acc_String destinationDbId,
								 Acc_String transferSetName,
								 Acc_Time generateTime,
								 Acc_Time generateTimeOfPreviousPackage,
								 Acc_Integer noOfObjects,
								 Acc_String generateSynergyRelease,
								 JStrStrTblArray objectsInfo)
	{
		super();
		this.directory = directory;
		this.generateDbId = generateDbId;
		this.destinationDbId = destinationDbId;
		this.transferSetName = transferSetName;
		this.generateTime = generateTime;
		this.generateTimeOfPreviousPackage = generateTimeOfPreviousPackage;
		this.noOfObjects = noOfObjects;
		this.generateSynergyRelease = generateSynergyRelease;
		this.objectsInfo = objectsInfo;
	}

	public RFCType <JTransferPackageInfo> getType()
	{ 
		return RFC_TYPE; 
	}

	public void writetoRFC (OutputStream os) throws CcmIOException
	{
		// The order of this array is the wire order and must match COMPOSITE_TYPES one for one.
		// For example, swapping generateTime and generateTimeOfPreviousPackage here would exchange
		// the two times on the receiving side with no type error, since both are Acc_Time.
		Acc_Object fields[] = {	directory,
								generateDbId,
								destinationDbId,
								transferSetName,
								generateTime,
								generateTimeOfPreviousPackage,
								noOfObjects,
								generateSynergyRelease,
								objectsInfo};
		write(os, fields);
	}

	/**
	 * Populates this instance with the data read from the stream, using the <code>SEED</code>
	 * instances of the field types. Called by {@link #createfromRFC(PushbackInputStream)}.
	 */
	public void readfromRFC(PushbackInputStream is) throws CcmIOException
	{
		// The RfcConstructor array tells read which decoder to use at each position. The results
		// come back in the same order, so index 0 is directory and index 8 is objectsInfo.
		Acc_Object results[] = read(is, new RfcConstructor[] { Acc_String.SEED,				// directory
															   Acc_String.SEED,					// generate_db_id
															   Acc_String.SEED,					// destination_db_id
															   Acc_String.SEED,					// transfer_set_name
															   Acc_Time.SEED,					// generate_time
															   Acc_Time.SEED,					// generate_time_of_previous_package
															   Acc_Integer.SEED,				// number_of_objects
															   Acc_String.SEED,					// generate_synergy_release
															   JStrStrTblArray.SEED });
		// Each cast matches the seed at the same index. If the seed list and the casts drift apart
		// across types, for example Acc_Time at index 4 cast to Acc_String, the cast throws
		// ClassCastException while reading.
		directory = (Acc_String) results[0];
		generateDbId = (Acc_String) results[1];
		destinationDbId = (Acc_String) results[2];
		transferSetName = (Acc_String) results[3];
		generateTime = (Acc_Time) results[4];
		generateTimeOfPreviousPackage = (Acc_Time) results[5];
		noOfObjects = (Acc_Integer) results [6];
		generateSynergyRelease = (Acc_String) results[7];
		objectsInfo = (JStrStrTblArray) results[8];
	}

	public JTransferPackageInfo createfromRFC (PushbackInputStream is) throws CcmIOException
	{
		// The stream is read into a new instance rather than this one, so calling createfromRFC on
		// SEED leaves the shared seed unchanged.
		JTransferPackageInfo returnValue = new JTransferPackageInfo();
		returnValue.readfromRFC(is);
		return returnValue;
	}

	public Class <JTransferPackageInfo> getTargetClass()
	{ 
		return JTransferPackageInfo.class; 
	}

	public JTransferPackageInfo getUninitializedValue()
	{ 
		// Returns an instance whose nine fields stay null until readfromRFC fills them.
		return new JTransferPackageInfo(); 
	}
	
	public Acc_String getDirectory()
	{
		return directory;
	}
	
	public Acc_String getGenerateDbId()
	{
		return generateDbId;
	}
	
	public Acc_String getDestinationDbId()
	{
		return destinationDbId;
	}
	
	public Acc_String getTransferSetName()
	{
		return transferSetName;
	}

	public Acc_Time getGenerateTime()
	{
		return generateTime;
	}
	
	public Acc_Time getGenerateTimeOfPreviousPackage()
	{
		return generateTimeOfPreviousPackage;
	}

	public Acc_Integer getNoOfObjects()
	{
		return noOfObjects;
	}

	public Acc_String getGenerateSynergyRelease()
	{
		return generateSynergyRelease;
	}
	
	public JStrStrTblArray getObjectsInfo()
	{
		return objectsInfo;
	}

}
