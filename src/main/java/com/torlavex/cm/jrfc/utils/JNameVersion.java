/*
 * Pairs two strings, a name and a version, as an RFC composite of two string fields. writetoRFC
 * emits the name, then the version. createfromRFC reads two strings in the same order and passes
 * them to the two-argument constructor, so the SEED itself is never changed. The getters and
 * toString unwrap the stored Acc_String values.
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
 * Simple struct which can be used to hold a pair of Acc_String values which are
 * used primarily as name and version values
 */
@Version("%full_filespec: JNameVersion.java,1:java:BJ#1 %")
public class JNameVersion extends Acc_Composite implements RfcConstructor<JNameVersion>
{
	public static final RfcConstructor<JNameVersion> SEED = new JNameVersion();
	
    private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_String.getRfcType(),
            Acc_String.getRfcType() };
	public static final RFCType<JNameVersion> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    // data
	private Acc_String name;
    private Acc_String version;
	
	// blank constructor
	private JNameVersion() {}
	
	/**
	 * Both arguments are kept as given. getName, getVersion and toString dereference them, so each
	 * needs a non-null value before those methods are called.
	 */
	public JNameVersion(Acc_String name, Acc_String version)
	{
		this.name = name;
		this.version  = version;
	}

    public String getName()
    {
        return this.name.getValue();
    }

    public String getVersion()
    {
        return this.version.getValue();
    }

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException 
	{
		write(out, new Acc_Object[] { name, version });
	}

	@Override
	public JNameVersion createfromRFC(PushbackInputStream ain) throws CcmIOException 
	{
		Acc_Object[] vals = read(ain, new RfcConstructor[]{ Acc_String.SEED, Acc_String.SEED });
		// Position decides the roles: the first string read becomes the name, and the second
		// becomes the version.
		return new JNameVersion((Acc_String)vals[0], (Acc_String)vals[1]);
	}

	@Override
	public RFCType<JNameVersion> getType() 
	{
		return RFC_TYPE;
	}

	@Override
	public String toString()
	{
        return "Name: " + this.name.getValue() + ", Version:" + this.version.getValue();
	}

	@Override
	public Class<JNameVersion> getTargetClass() 
	{
		return JNameVersion.class;
	}

	@Override
	public JNameVersion getUninitializedValue() 
	{
		// Both fields stay null in this instance.
		return new JNameVersion();
	}
}
