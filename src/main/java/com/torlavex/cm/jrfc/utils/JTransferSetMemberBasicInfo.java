/*
 * Immutable record of one transfer-set member: the controlled object with its attributes, the time
 * it became a member, and two membership flags. Because the fields are final, decoding does not
 * fill an existing instance. Instead, createfromRFC reads the four values in COMPOSITE_TYPES order
 * and passes them to the public constructor. writetoRFC sends them in the same order.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version ("%full_filespec: JTransferSetMemberBasicInfo.java,1:java:BJ#1 %")
public class JTransferSetMemberBasicInfo extends Acc_Composite implements RfcConstructor <JTransferSetMemberBasicInfo>
{
	/* seed instance */
	public static final RfcConstructor<JTransferSetMemberBasicInfo> SEED = new JTransferSetMemberBasicInfo();
	
	/* operation's composite types */
	private static final RFCType<?> COMPOSITE_TYPES[] = {	JCvWithAttributes.RFC_TYPE,			// controlled_object
															Acc_Time.getRfcType(),				// member_since
															Acc_Boolean.getRfcType(),			// direct_member
														    Acc_Boolean.getRfcType() };			// history_member

	// COMPOSITE_TYPES and SEED are declared above, so both are initialized before this line runs.
	public static final RFCType<JTransferSetMemberBasicInfo> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES,
																							   SEED);
	/* RFC fields */
	private final JCvWithAttributes controlledObject;
	private final Acc_Time memberSince;
	private final Acc_Boolean directMember;
	private final Acc_Boolean historyMember;

	/*
	 * constructor for the seed and for uninitialized instances
	 */
	private JTransferSetMemberBasicInfo()
	{
		// Delegating with four nulls meets the final-field rule, so SEED and getUninitializedValue
		// results carry only nulls and cannot be filled in later.
		this(null, null, null, null);
	}

	public JTransferSetMemberBasicInfo(JCvWithAttributes controlledObject,
									   Acc_Time memberSince,
									   Acc_Boolean directMember,
									   Acc_Boolean historyMember)
	{
		super();
		this.controlledObject = controlledObject;
		this.memberSince = memberSince;
		this.directMember = directMember;
		this.historyMember = historyMember;
	}
	
	public void writetoRFC (OutputStream os) throws CcmIOException
	{
		// directMember and historyMember share a type, so swapping them here or in the read list
		// would invert the flags without any error.
		Acc_Object fields[] = { controlledObject,
								memberSince,
								directMember,
								historyMember };
		write(os, fields);
	}
	
	public JTransferSetMemberBasicInfo createfromRFC (PushbackInputStream is) throws CcmIOException
	{
		// The seed order mirrors COMPOSITE_TYPES: results[0] is the controlled object, results[1]
		// the member-since time, and results[2] and results[3] the direct and history flags.
		Acc_Object results[] = read(is, new RfcConstructor[] {	JCvWithAttributes.SEED,
																Acc_Time.SEED,
																Acc_Boolean.SEED,
																Acc_Boolean.SEED});
		return new JTransferSetMemberBasicInfo(	(JCvWithAttributes) results[0],
												(Acc_Time) results[1],
												(Acc_Boolean) results[2],
												(Acc_Boolean) results[3]);
	}

	public RFCType <JTransferSetMemberBasicInfo> getType()
	{
		return RFC_TYPE;
	}

	public Class <JTransferSetMemberBasicInfo> getTargetClass()
	{
		return JTransferSetMemberBasicInfo.class;
	}

	public JTransferSetMemberBasicInfo getUninitializedValue()
	{
		// This value stays all-null because the final fields rule out a later read into it.
		return new JTransferSetMemberBasicInfo();
	}
	
	public JCvWithAttributes getControlledObject()
	{
		return controlledObject;
	}

	public Acc_Time getMemberSince()
	{
		return memberSince;
	}

	public Acc_Boolean getDirectMember()
	{
		return directMember;
	}

	public Acc_Boolean getHistoryMember()
	{
		return historyMember;
	}
}
