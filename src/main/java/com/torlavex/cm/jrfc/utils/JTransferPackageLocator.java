/*
 * Carries the four strings that locate a transfer package: the directory, the generating and
 * destination database ids, and the transfer set name. These are the same first four fields as the
 * package info. They are converted to and from the RFC stream as one composite. COMPOSITE_TYPES,
 * the write array and the read seeds share one field order. createfromRFC fills a new instance,
 * built with the private constructor, through readfromRFC.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Information about a transfer package.
 */
@Version ("%full_filespec: JTransferPackageLocator.java,1:java:BJ#1 %")
public class JTransferPackageLocator extends Acc_Composite implements RfcConstructor <JTransferPackageLocator>
{
	/* seed instance */
	public static final RfcConstructor <JTransferPackageLocator> SEED = new JTransferPackageLocator();

	/* operation's composite types */
	private static final RFCType<?> COMPOSITE_TYPES [] = { Acc_String.getRfcType(),		// directory
														   Acc_String.getRfcType(),		// generate_db_id
														   Acc_String.getRfcType(),		// destination_db_id
														   Acc_String.getRfcType() };	// transfer_set_name

	// Static fields initialize from top to bottom, so COMPOSITE_TYPES and SEED are ready before
	// this line hands them to createCompType.
	public static final RFCType <JTransferPackageLocator> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
	
	/* RFC fields */
	private Acc_String directory;
	private Acc_String generateDbId;
	private Acc_String destinationDbId;
	private Acc_String transferSetName;

	/*
	 * constructor for the seed and for uninitialized instances
	 */
	private JTransferPackageLocator()
	{
		super();
	}
	
	public JTransferPackageLocator(Acc_String directory,
								   Acc_String generateDbId,
								   Acc_String destinationDbId,
								   Acc_String transferSetName)
	{
		super();
		this.directory = directory;
		this.generateDbId = generateDbId;
		this.destinationDbId = destinationDbId;
		this.transferSetName = transferSetName;
	}

	public RFCType <JTransferPackageLocator> getType()
	{ 
		return RFC_TYPE; 
	}

	public void writetoRFC (OutputStream os) throws CcmIOException
	{
		// All four fields are Acc_String, so reordering here would not fail at a cast on read. It
		// would exchange values silently, for example directory arriving as generate_db_id.
		Acc_Object fields[] = { directory,
								generateDbId,
								destinationDbId,
								transferSetName };
		write(os, fields);
	}

	/**
	 * Populates this instance with the data read from the stream, using the <code>SEED</code>
	 * instances of the field types. Called by {@link #createfromRFC(PushbackInputStream)}.
	 */
	public void readfromRFC(PushbackInputStream is) throws CcmIOException
	{
		Acc_Object results[] = read(is, new RfcConstructor[] { Acc_String.SEED,		// directory
															   Acc_String.SEED,		// generate_db_id
															   Acc_String.SEED,		// destination_db_id
															   Acc_String.SEED });	// transfer_set_name
		// Index i of results corresponds to seed i above, and this order must match writetoRFC.
		directory = (Acc_String) results[0];
		generateDbId = (Acc_String) results[1];
		destinationDbId = (Acc_String) results[2];
		transferSetName = (Acc_String) results[3];
	}

	public JTransferPackageLocator createfromRFC (PushbackInputStream is) throws CcmIOException
	{
		// Reading into a new instance keeps the shared SEED unchanged when it is used as the
		// constructor.
		JTransferPackageLocator returnValue = new JTransferPackageLocator();
		returnValue.readfromRFC(is);
		return returnValue;
	}

	public Class <JTransferPackageLocator> getTargetClass()
	{ 
		return JTransferPackageLocator.class; 
	}

	public JTransferPackageLocator getUninitializedValue()
	{ 
		// All four fields stay null until readfromRFC runs.
		return new JTransferPackageLocator(); 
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
}
