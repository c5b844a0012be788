/*
 * Holds an integer classId and two strings, superType and fileAcs, and moves them to and from an
 * RFC stream as a three-part composite. The order in COMPOSITE_TYPES, writetoRFC and readfromRFC
 * must stay the same. Only superType and fileAcs have getters; classId is visible only through
 * toString and the stream.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
	<pre>

	Fields:
	<ul>
	<li>classId - int
	<li>superType - String
	<li>fileAcs - String
	</ul>	
*/

@Version("%full_filespec: JTypeInformation.java,4.1.2:java:J#1 %")

public class JTypeInformation extends Acc_Composite  implements RfcConstructor<JTypeInformation>
{
	
	public static RfcConstructor<JTypeInformation> SEED = new JTypeInformation();

	private static final RFCType<?>[] COMPOSITE_TYPES =
	{
		Acc_Integer.getRfcType(),
		Acc_String.getRfcType(),
		Acc_String.getRfcType(),
	};

	public final static RFCType<JTypeInformation> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	@Override
	public RFCType<JTypeInformation> getType()
	{
		return RFC_TYPE;
	}

	private Acc_Integer classId;
	private Acc_String superType;
	private Acc_String fileAcs;
	
	public static final JTypeInformation seed = new JTypeInformation();
	
	/**
	 * Builds a multi-line dump: the class name, then one tab-labelled line per field. A null field
	 * prints as null because StringBuilder.append(Object) uses String.valueOf.
	 */
	public String toString()
	{
		StringBuilder buf = new StringBuilder();
		buf.append(this.getClass().getName());
		buf.append("\nClass:\t"); buf.append(classId);
		buf.append("\nSuper:\t"); buf.append(superType);
		buf.append("\nACS:\t"); buf.append(fileAcs);
		buf.append("\n");
		return buf.toString();
	}
	
	public Acc_String getFileAcs()
	{
		return this.fileAcs;
	}
	
	public Acc_String getSuperType()
	{
		return this.superType;
	}

	@Override
	public void writetoRFC(OutputStream os) throws CcmIOException
	{
		this.write(os, this.classId,
						this.superType,
						this.fileAcs);
	}

	/**
	 * The casts take fields by position: 0 is the integer, 1 and 2 are the strings, matching the
	 * seed order passed to read.
	 */
	public void readfromRFC(PushbackInputStream is) throws CcmIOException
	{
		Acc_Object[] fields = this.read(is, Acc_Integer.SEED, 
											Acc_String.SEED,
											Acc_String.SEED);
		
		this.classId = (Acc_Integer)fields[0];
		this.superType = (Acc_String)fields[1];
		this.fileAcs = (Acc_String)fields[2];
	}

	@Override
	public JTypeInformation createfromRFC(PushbackInputStream is) throws CcmIOException
	{
		// The class has only the implicit public constructor, so this object and the one from
		// getUninitializedValue start with all three fields null until readfromRFC runs.
		JTypeInformation obj = new JTypeInformation();
		obj.readfromRFC(is);
		return obj;
	}

	@Override
	public Class<JTypeInformation> getTargetClass()
	{
		return JTypeInformation.class;
	}

	@Override
	public JTypeInformation getUninitializedValue()
	{
		return new JTypeInformation();
	}
}
