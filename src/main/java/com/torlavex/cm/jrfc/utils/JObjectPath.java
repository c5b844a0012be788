/*
 * Pairs a CV object with a path and carries them as an RFC composite of a CV and a string. The
 * path is kept as a plain String: it is unwrapped from Acc_String in the constructor and in
 * readfromRFC, and rewrapped in a new Acc_String each time writetoRFC runs. createfromRFC on SEED
 * makes a blank instance and fills it through readfromRFC.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Pair of an object and its path.
 */
@Version("%full_filespec: JObjectPath.java,3.1.3:java:J#1 %")
public class JObjectPath extends Acc_Composite implements RfcConstructor<JObjectPath>  
{
	public static final RfcConstructor<JObjectPath> SEED = new JObjectPath();
	private static final RFCType<?>[] COMPOSITE_TYPES = { CV.getRfcType(), Acc_String.getRfcType() };
	public static final RFCType<JObjectPath> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
	
	private CV object;
	private String path;
	
	public JObjectPath()
	{
	}

	/**
	 * path must be non-null, because its value is taken at once.
	 */
	public JObjectPath(CV object, Acc_String path)
	{
		this.object = object;
		this.path = path.getValue();
	}
	
	public CV getObject()
	{
		return this.object;
	}
	
	public String getPath()
	{
		return this.path;
	}


	@Override
	public RFCType<JObjectPath> getType() 
	{
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException 
	{
		// The order matches COMPOSITE_TYPES and the seeds in readfromRFC: object first, path
		// second.
		write(out, new Acc_Object[]{ object, new Acc_String(path)});
	}

	public void readfromRFC(PushbackInputStream ain) throws CcmIOException 
	{
		Acc_Object[] els = read(ain, new RfcConstructor[]{ CV.SEED,  Acc_String.SEED });
		this.object = (CV)els[0];
		this.path = ((Acc_String)els[1]).getValue();
	}

	@Override
	public JObjectPath createfromRFC(PushbackInputStream ain) throws CcmIOException 
	{
		JObjectPath object = new JObjectPath();
		object.readfromRFC(ain);
		return object;
	}

	@Override
	public Class<JObjectPath> getTargetClass() 
	{
		return JObjectPath.class;
	}

	@Override
	public JObjectPath getUninitializedValue() 
	{
		// Both fields stay null until readfromRFC runs.
		return new JObjectPath();
	}

}
