/*
 * Holds one object with its path, plus an array of related object-path pairs, carried as an RFC
 * composite of a CV, a string and a JObjectPathArr. Instances get their data only through
 * readfromRFC, which createfromRFC calls on a fresh instance. writetoRFC emits the three fields in
 * that same order. getMainObject repackages the first two fields as a JObjectPath.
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
 * An object with its path and the objects related to it.
 */
@Version("%full_filespec: JObjectPathRelationship.java,3.1.3:java:J#1 %")
public class JObjectPathRelationship extends Acc_Composite implements RfcConstructor<JObjectPathRelationship>  
{
	public static final RfcConstructor<JObjectPathRelationship>  SEED = new JObjectPathRelationship();
	private static final RFCType<?>[] COMPOSITE_TYPES = { CV.getRfcType(), Acc_String.getRfcType(), JObjectPathArr.RFC_TYPE };
	public static final RFCType<JObjectPathRelationship> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
	
	private CV cv;
	private Acc_String path;
	private JObjectPathArr relatedObjects;

	/**
	 * Builds a new JObjectPath on each call from the current cv and path, so the result holds the
	 * String that path returns at that moment. path must be non-null here.
	 */
	public JObjectPath getMainObject()
	{
		return new JObjectPath(this.cv, this.path);
	}
	
	public JObjectPathArr getRelatedObjects()
	{
		return this.relatedObjects;
	}

	@Override
	public RFCType<JObjectPathRelationship> getType()
	{
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException 
	{
		write(out, new Acc_Object[]{ this.cv, this.path, this.relatedObjects });
	}

	public void readfromRFC(PushbackInputStream ain) throws CcmIOException 
	{
		// The seed order mirrors COMPOSITE_TYPES and writetoRFC; the casts below depend on it.
		Acc_Object[] vals = read(ain, new RfcConstructor[]{ CV.SEED, Acc_String.SEED,  JObjectPathArr.SEED });
		this.cv = (CV) vals[0];
		this.path = (Acc_String) vals[1];
		this.relatedObjects = (JObjectPathArr) vals[2];
	}

	@Override
	public JObjectPathRelationship createfromRFC(PushbackInputStream ain) throws CcmIOException 
	{
		JObjectPathRelationship object = new JObjectPathRelationship();
		object.readfromRFC(ain);
		return object;
	}

	@Override
	public Class<JObjectPathRelationship> getTargetClass() 
	{
		return JObjectPathRelationship.class;
	}

	@Override
	public JObjectPathRelationship getUninitializedValue() 
	{
		return new JObjectPathRelationship();
	}
}
