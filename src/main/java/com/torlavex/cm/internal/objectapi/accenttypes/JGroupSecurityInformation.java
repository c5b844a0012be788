/*
 * Pairs a group security flag with a JGroupsTbl as an RFC composite of two members, the flag first
 * and the table second. writetoRFC, readfromRFC and COMPOSITE_TYPES all keep that order.
 * createfromRFC runs readfromRFC on a fresh instance, while the public constructors build values
 * directly, one from parts and one from another instance.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JGroupSecurityInformation.java,BJ#6.1.6:java:J#1 %")
public class JGroupSecurityInformation extends Acc_Composite implements RfcConstructor<JGroupSecurityInformation> {
	public static final RfcConstructor<JGroupSecurityInformation> SEED = new JGroupSecurityInformation();

	/**
	 * Declared before RFC_TYPE, which reads it during static initialization.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = {Acc_Boolean.getRfcType(), JGroupsTbl.RFC_TYPE};

	public static final RFCType<JGroupSecurityInformation> RFC_TYPE = RFCType.createCompType(JGroupSecurityInformation.COMPOSITE_TYPES,
			JGroupSecurityInformation.SEED);

	private Acc_Boolean useGroupSecurity;
	private JGroupsTbl groupsTable;

	private JGroupSecurityInformation() {
	}

	/**
	 * Copies the two references, so the new instance shares the same Acc_Boolean and table objects
	 * with its source. A null source throws NullPointerException.
	 */
	public JGroupSecurityInformation(final JGroupSecurityInformation groupSecurityInformation) {
		this.useGroupSecurity = groupSecurityInformation.useGroupSecurity;
		this.groupsTable = groupSecurityInformation.groupsTable;
	}

	public JGroupSecurityInformation(final Acc_Boolean useGroupSecurity, final JGroupsTbl groupsTable) {
		this.useGroupSecurity = useGroupSecurity;
		this.groupsTable = groupsTable;
	}

	@Override
	public RFCType<JGroupSecurityInformation> getType() {
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream outStr) throws CcmIOException {
		write(outStr, new Acc_Object[] {useGroupSecurity, groupsTable});
	}

	/**
	 * Replaces both fields of this instance. The casts depend on read returning objects in the
	 * order of the two constructors passed.
	 */
	public void readfromRFC(PushbackInputStream inStr) throws CcmIOException {
		Acc_Object[] objs = read(inStr, new RfcConstructor[] {Acc_Boolean.SEED, JGroupsTbl.SEED});
		useGroupSecurity = (Acc_Boolean) objs[0];
		groupsTable = (JGroupsTbl) objs[1];
	}

	@Override
	public JGroupSecurityInformation createfromRFC(PushbackInputStream inStr) throws CcmIOException {
		// Reading into a new instance leaves the prototype this is called on unchanged.
		JGroupSecurityInformation inst = new JGroupSecurityInformation();
		inst.readfromRFC(inStr);
		return inst;
	}

	@Override
	public Class<JGroupSecurityInformation> getTargetClass() {
		return JGroupSecurityInformation.class;
	}

	@Override
	public JGroupSecurityInformation getUninitializedValue() {
		return new JGroupSecurityInformation();
	}

	public Acc_Boolean getUseGroupSecurity() {
		// Returns the wrapped flag, which stays null on an instance that was never read or was
		// built with null.
		return useGroupSecurity;
	}

	public JGroupsTbl getGroupsTable() {
		return groupsTable;
	}

}
