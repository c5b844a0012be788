/*
 * Holds one type definition of nine values (two strings, three flags, two string arrays and two
 * more flags) and converts it to and from an RFC stream through the Acc_Composite read and write
 * helpers. The same fixed field order appears in COMPOSITE_TYPES, in writetoRFC, and in both the
 * seed list and the index casts of readfromRFC, so all four must change together. Decoding starts
 * from the static SEED, whose createfromRFC builds an empty instance and fills it from the stream.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
	<pre>

	Fields:
	<ul>
	<li>name - string
	<li>superType - string
	<li>isBinaryType - boolean
	<li>isDirectoryType - boolean
	<li>isProjectType - boolean
	<li>winTypeMappings - string[]
	<li>unixTypeMappings - string[]
	<li>ignoreOnWindows - boolean
	<li>ignoreOnUnix - boolean
	</ul>	
*/

@Version("%full_filespec: JTypeDef.java,1:java:J#1 %")

public class JTypeDef extends Acc_Composite  implements RfcConstructor<JTypeDef>
{
	
	/**
	 * Instance built with the private constructor, so all its fields are null. It is declared
	 * before RFC_TYPE because static fields initialise in textual order and RFC_TYPE needs it to
	 * be non-null.
	 */
	public final static RfcConstructor<JTypeDef> SEED = new JTypeDef();

	/**
	 * The wire schema goes by position: entry 0 is name, 1 is superType, 2 to 4 are the three type
	 * flags, 5 and 6 are the Windows and Unix mappings, and 7 and 8 are the ignore flags.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES =
	{
		Acc_String.getRfcType(),
		Acc_String.getRfcType(),
		Acc_Boolean.getRfcType(),
		Acc_Boolean.getRfcType(),
		Acc_Boolean.getRfcType(),
		Acc_StringArray.RFC_TYPE,
		Acc_StringArray.RFC_TYPE,
		Acc_Boolean.getRfcType(),
		Acc_Boolean.getRfcType()
	};

	public final static RFCType<JTypeDef> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_String name;
	private Acc_String superType;
	private Acc_Boolean isBinaryType;
	private Acc_Boolean isDirectoryType;
	private Acc_Boolean isProjectType;
	private Acc_StringArray winTypeMappings;
	private Acc_StringArray unixTypeMappings;
	private Acc_Boolean ignoreOnWindows;
	private Acc_Boolean ignoreOnUnix;

	private JTypeDef()
	{}
	
	/**
	 * Shallow copy: the new object shares the same field objects as sample, so a change to one of
	 * those objects is seen through both.
	 */
	public JTypeDef(JTypeDef sample)
	{
		this.name = sample.name;
		this.superType = sample.superType;
		this.isBinaryType = sample.isBinaryType;
		this.isDirectoryType = sample.isDirectoryType;
		this.isProjectType = sample.isProjectType;
		this.winTypeMappings = sample.winTypeMappings;
		this.unixTypeMappings = sample.unixTypeMappings;
		this.ignoreOnWindows = sample.ignoreOnWindows;
		this.ignoreOnUnix = sample.ignoreOnUnix;
	}

	public JTypeDef(	Acc_String name, 
						Acc_String superType, 
						Acc_Boolean isBinaryType, 
						Acc_Boolean isDirectoryType, 
						Acc_Boolean isProjectType, 
						Acc_StringArray winTypeMappings, 
						Acc_StringArray unixTypeMappings, 
						Acc_Boolean ignoreOnWindows, 
						Acc_Boolean ignoreOnUnix)
	{
		this.name = name;
		this.superType = superType;
		this.isBinaryType = isBinaryType;
		this.isDirectoryType = isDirectoryType;
		this.isProjectType = isProjectType;
		this.winTypeMappings = winTypeMappings;
		this.unixTypeMappings = unixTypeMappings;
		this.ignoreOnWindows = ignoreOnWindows;
		this.ignoreOnUnix = ignoreOnUnix;
	}
	
	public Acc_String getName()
	{
		return name;
	}
	
	public Acc_String getSuperType()
	{
		return superType;
	}
	
	public Acc_Boolean getIsBinaryType()
	{
		return isBinaryType;
	}
	
	public Acc_Boolean getIsDirectoryType()
	{
		return isDirectoryType;
	}
	
	public Acc_Boolean getIsProjectType()
	{
		return isProjectType;
	}
	
	public Acc_StringArray getWinTypeMappings()
	{
		return winTypeMappings;
	}
	
	public Acc_StringArray getUnixTypeMappings()
	{
		return unixTypeMappings;
	}
	
	public Acc_Boolean getIgnoreOnWindows()
	{
		return ignoreOnWindows;
	}
	
	public Acc_Boolean getIgnoreOnUnix()
	{
		return ignoreOnUnix;
	}
	
	@Override
	public RFCType<JTypeDef> getType()
	{
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream os) throws CcmIOException
	{
		// Values go out in the same order as COMPOSITE_TYPES. Swapping two arguments of the same
		// type would still encode, but it would swap their meaning on the receiving side.
		this.write(os, this.name,
						this.superType,
						this.isBinaryType,
						this.isDirectoryType,
						this.isProjectType,
						this.winTypeMappings,
						this.unixTypeMappings,
						this.ignoreOnWindows,
						this.ignoreOnUnix);
	}

	public void readfromRFC(PushbackInputStream is) throws CcmIOException
	{
		// Seeds are listed in schema order, and the casts below take fields by position in that
		// same order, so fields[5] is the Windows mappings. A cast to the wrong type throws
		// ClassCastException.
		Acc_Object[] fields = this.read(is, Acc_String.SEED, 
											Acc_String.SEED,
											Acc_Boolean.SEED,
											Acc_Boolean.SEED,
											Acc_Boolean.SEED,
											Acc_StringArray.SEED,
											Acc_StringArray.SEED,
											Acc_Boolean.SEED,
											Acc_Boolean.SEED);
		
		this.name = (Acc_String)fields[0];
		this.superType = (Acc_String)fields[1];
		this.isBinaryType = (Acc_Boolean)fields[2];
		this.isDirectoryType = (Acc_Boolean)fields[3];
		this.isProjectType = (Acc_Boolean)fields[4];
		this.winTypeMappings = (Acc_StringArray)fields[5];
		this.unixTypeMappings = (Acc_StringArray)fields[6];
		this.ignoreOnWindows = (Acc_Boolean)fields[7];
		this.ignoreOnUnix = (Acc_Boolean)fields[8];
	}

	@Override
	public JTypeDef createfromRFC(PushbackInputStream is) throws CcmIOException
	{
		// Uses the private constructor, so each decode fills a fresh object and the shared SEED is
		// never changed.
		JTypeDef obj = new JTypeDef();
		obj.readfromRFC(is);
		return obj;
	}

	@Override
	public Class<JTypeDef> getTargetClass()
	{
		return JTypeDef.class;
	}

	@Override
	public JTypeDef getUninitializedValue()
	{
		// Returns an instance whose nine fields are all null.
		return new JTypeDef();
	}

}
