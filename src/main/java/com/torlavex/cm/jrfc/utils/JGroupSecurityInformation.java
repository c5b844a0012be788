/*
 * Holds a group-security setting, a boolean flag plus a table of groups, and converts it to and
 * from the RFC stream format. The static SEED instance acts as the factory: createfromRFC builds a
 * blank instance and fills it through readfromRFC. writetoRFC emits the two fields in the same
 * order that COMPOSITE_TYPES and the read seeds list them, flag first and table second.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Container class for group security information.
 * 
 */
@Version("%full_filespec: JGroupSecurityInformation.java,6.1.3:java:J#1 %")
public class JGroupSecurityInformation extends Acc_Composite implements RfcConstructor<JGroupSecurityInformation>  
{
	/**
	 * Declared before RFC_TYPE because static fields initialise in textual order; if it were moved
	 * below, createCompType would receive null.
	 */
	public static final RfcConstructor<JGroupSecurityInformation> SEED = new JGroupSecurityInformation();
	private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_Boolean.getRfcType(), JGroupsTbl.RFC_TYPE };
	public static RFCType<JGroupSecurityInformation> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
	
	public Acc_Boolean		  useGroupSecurity;
	public JGroupsTbl         groupsTable;
	
	private JGroupSecurityInformation() 
	{
	}
	
	/**
	 * This is a shallow copy: the new instance refers to the same flag and table objects as the
	 * source, and nothing is duplicated.
	 */
	public JGroupSecurityInformation(JGroupSecurityInformation information) 
	{
		this.useGroupSecurity = information.useGroupSecurity;
		this.groupsTable = information.groupsTable;
	}
	
	public JGroupSecurityInformation(Acc_Boolean useGroupSecurity, JGroupsTbl groupsTable) 
	{
		this.useGroupSecurity = useGroupSecurity;
		this.groupsTable = groupsTable;
	}
	
	@Override
	public RFCType<JGroupSecurityInformation> getType() 
	{
		return RFC_TYPE;
	}
	
	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException 
	{
		// The field order here must match the seed order in readfromRFC, because reading assigns
		// the results by position.
		write(out, new Acc_Object[]{ useGroupSecurity, groupsTable});
	}

	public void readfromRFC(PushbackInputStream ain) throws CcmIOException 
	{
		Acc_Object[] els = read(ain, new RfcConstructor[]{ Acc_Boolean.SEED, JGroupsTbl.SEED});
		// These casts rely on that positional order; if the order were swapped, the casts would
		// throw ClassCastException.
		useGroupSecurity = (Acc_Boolean) els[0];
		groupsTable = (JGroupsTbl) els[1];
	}
	
	@Override
	public JGroupSecurityInformation createfromRFC(PushbackInputStream ain) throws CcmIOException 
	{
		JGroupSecurityInformation object = new JGroupSecurityInformation();
		object.readfromRFC(ain);
		return object;
	}

	@Override
	public Class<JGroupSecurityInformation> getTargetClass()
	{
		return JGroupSecurityInformation.class;
	}

	@Override
	public JGroupSecurityInformation getUninitializedValue()
	{
		return new JGroupSecurityInformation();
	}
}
