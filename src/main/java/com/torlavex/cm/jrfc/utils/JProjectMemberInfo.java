/*
 * Carries one project member's attributes as a 23-field RFC composite. The fields appear in one
 * order in four places: COMPOSITE_TYPES, the array built in writetoRFC, the seed array in
 * readfromRFC and the index casts after it. The wire format depends on all four matching, so
 * adding or moving a field means changing all of them together. The constructor is private, so
 * instances come only from SEED, createfromRFC or getUninitializedValue, and callers then read or
 * set the public fields directly.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JProjectMemberInfo.java,6.1.1:java:J#1 %")
public class JProjectMemberInfo extends Acc_Composite implements RfcConstructor<JProjectMemberInfo>
{
	/**
	 * Declared before COMPOSITE_TYPES and RFC_TYPE because static fields initialise in text order,
	 * and RFC_TYPE needs a non-null SEED.
	 */
	public final static RfcConstructor<JProjectMemberInfo> SEED = new JProjectMemberInfo();
	
	/** Composite type definition for RFC data transfer. */
	private static final RFCType<?>[] COMPOSITE_TYPES = 
	{
		Acc_Integer.getRfcType(),  /* OBJECT ID */
	    Acc_String.getRfcType(),  /* Name */
	    Acc_String.getRfcType(),  /* type */
	    Acc_String.getRfcType(),  /* Owner */
	    Acc_String.getRfcType(),  /* status */
	    Acc_String.getRfcType(),  /* Exposed Version */
	    Acc_String.getRfcType(),  /* instance */
	    Acc_String.getRfcType(),  /* symlink Target */ 
	    Acc_Boolean.getRfcType(), /* isStatic */
	    Acc_Boolean.getRfcType(), /* isModifiableByUser */
	    Acc_String.getRfcType(),  /* cacheFilePath */
	    Acc_Time.getRfcType(),    /* cacheFileModifyTime */
	    Acc_Boolean.getRfcType(), /* handleAsBinary */
	    Acc_String.getRfcType(),  /* subPath */
	    Acc_Integer.getRfcType(), /* expandKeywordsLimit */
	    Acc_Boolean.getRfcType(), /* readProtected */
	    Acc_Boolean.getRfcType(), /* writeProtected */
	    Acc_Boolean.getRfcType(), /* doBinaryScan */
	    Acc_Integer.getRfcType(), /* filePermission */
	    Acc_String.getRfcType(),  /* cacheTempPath */
	    Acc_String.getRfcType(),  /* empStrServerEnc */
	    Acc_String.getRfcType(),  /* empStrWindowsWAEnc */
	    Acc_String.getRfcType(),  /* empStrUnixWAEnc */
	};
	
	/**
	 * Built from COMPOSITE_TYPES and SEED, both already initialised at this point in the static
	 * order; getType returns it for every instance.
	 */
	public static RFCType<JProjectMemberInfo> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
	
	/* Class internal attributes */	
	public Acc_Integer objectId;
	/**
	 * The fields from name through symlinkTarget take slots 1 to 7 in the same order in every
	 * list.
	 */
	public Acc_String name; 
	public Acc_String type;
	public Acc_String owner;
	public Acc_String status;
	/**
	 * Holds the slot described as the exposed version, position 5 in every list.
	 */
	public Acc_String version;
	public Acc_String instance;
	public Acc_String symlinkTarget;
	public Acc_Boolean isStatic;
	public Acc_Boolean isModifiableByUser;
	public Acc_String cacheFilePath;
	public Acc_Time cacheFileModifyTime;
	public Acc_Boolean handleAsBinary;
	public Acc_String subPath;
	public Acc_Integer expandKeywordsLimit;
	public Acc_Boolean readProtected;
	public Acc_Boolean writeProtected;
	public Acc_Boolean doBinaryScan;
	public Acc_Integer filePermission;
	public Acc_String cacheTempPath;
	/**
	 * The last three fields take the slots described as server, Windows and Unix encodings,
	 * positions 20 to 22.
	 */
	public Acc_String serverEncoding;
	public Acc_String winWaEncoding;
	public Acc_String unixWaEncoding;
	
	/**
	 * Leaves every field null; they are filled only by readfromRFC or by callers assigning the
	 * public fields.
	 */
	private JProjectMemberInfo() 
	{
		super();
	}
		
	public RFCType<JProjectMemberInfo> getType()
	{
	    return RFC_TYPE;
	}
	
	public void writetoRFC(OutputStream out) throws CcmIOException 
	{
		// The array order defines the wire order: objectId goes first and unixWaEncoding last,
		// matching COMPOSITE_TYPES entry for entry.
		write(out, new Acc_Object[] { objectId, 
			                           name, 
			                           type, 
			                           owner, 
			                           status, 
			                           version, 
			                           instance, 
			                           symlinkTarget, 
			                           isStatic, 
			                           isModifiableByUser, 
			                           cacheFilePath, 
			                           cacheFileModifyTime, 
			                           handleAsBinary, 
			                           subPath, 
			                           expandKeywordsLimit, 
			                           readProtected, 
			                           writeProtected, 
			                           doBinaryScan, 
			                           filePermission, 
			                           cacheTempPath, 
			                           serverEncoding, 
			                           winWaEncoding, 
			                           unixWaEncoding });
	}
	
	/**
	 * Overwrites all 23 fields of this object from the stream in one pass, replacing any values
	 * already set.
	 */
	public void readfromRFC(PushbackInputStream in) throws CcmIOException, CcmIllegalFormatException 
	{
		// Each seed reads the value in its own slot, so seed i must be the type that
		// COMPOSITE_TYPES lists at i. For example, the twelfth seed is Acc_Time.SEED, matching
		// cacheFileModifyTime at index 11.
		Acc_Object[] fields = read(in, new RfcConstructor[] { Acc_Integer.SEED, 
				                                              Acc_String.SEED,
				                                              Acc_String.SEED,
				                                              Acc_String.SEED,
				                                              Acc_String.SEED,
				                                              Acc_String.SEED,
				                                              Acc_String.SEED,
				                                              Acc_String.SEED,
				                                              Acc_Boolean.SEED,
				                                              Acc_Boolean.SEED,
				                                              Acc_String.SEED,
				                                              Acc_Time.SEED,
				                                              Acc_Boolean.SEED,
				                                              Acc_String.SEED,
				                                              Acc_Integer.SEED,
				                                              Acc_Boolean.SEED,
				                                              Acc_Boolean.SEED,
				                                              Acc_Boolean.SEED,
				                                              Acc_Integer.SEED,
				                                              Acc_String.SEED,
				                                              Acc_String.SEED,
				                                              Acc_String.SEED,
				                                              Acc_String.SEED});
		// Each cast assumes the seed at the same index produced that type; a mismatch between the
		// seed list and these indices would surface as a ClassCastException here.
		objectId = (Acc_Integer) fields[0];
		name = (Acc_String)fields[1]; 
		type = (Acc_String)fields[2];
		owner = (Acc_String)fields[3];
		status = (Acc_String)fields[4];
		version = (Acc_String)fields[5];
		instance = (Acc_String)fields[6];
		symlinkTarget = (Acc_String)fields[7];
		isStatic = (Acc_Boolean)fields[8];
		isModifiableByUser = (Acc_Boolean)fields[9];
		cacheFilePath = (Acc_String)fields[10];
		cacheFileModifyTime = (Acc_Time)fields[11];
		handleAsBinary = (Acc_Boolean)fields[12];
		subPath = (Acc_String)fields[13];
		expandKeywordsLimit = (Acc_Integer)fields[14];
		readProtected = (Acc_Boolean)fields[15];
		writeProtected = (Acc_Boolean)fields[16];
		doBinaryScan = (Acc_Boolean)fields[17];
		filePermission = (Acc_Integer)fields[18];
		cacheTempPath = (Acc_String)fields[19];
		serverEncoding = (Acc_String)fields[20];
		winWaEncoding = (Acc_String)fields[21];
		unixWaEncoding = (Acc_String)fields[22];
	}
	
	public JProjectMemberInfo createfromRFC(PushbackInputStream in) throws CcmIOException 
	{
		// A fresh object is filled rather than the receiver, so calling this on SEED never alters
		// SEED's fields.
		JProjectMemberInfo retVal = new JProjectMemberInfo();
		retVal.readfromRFC(in);
		
		return retVal;
	}
	
	public Class<JProjectMemberInfo> getTargetClass() 
	{
		return JProjectMemberInfo.class;
	}

	@Override
	public JProjectMemberInfo getUninitializedValue() {
		return new JProjectMemberInfo();
	}
}
