/*
 * Represents an array of transfer-set member records as an RFC array type. SEED and RFC_TYPE
 * register it, writetoRFC passes the held elements to the inherited write, and createfromRFC
 * decodes a new array using the member SEED.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version ("%full_filespec: JTransferSetMemberBasicInfoArray.java,1:java:BJ#1 %")
public class JTransferSetMemberBasicInfoArray extends Acc_Array <JTransferSetMemberBasicInfo>
											  implements RfcConstructor <JTransferSetMemberBasicInfoArray>
{
	/* seed instance */
	public static final RfcConstructor<JTransferSetMemberBasicInfoArray> SEED = new JTransferSetMemberBasicInfoArray();
	/* RFC type */
	public static final RFCType<JTransferSetMemberBasicInfoArray> RFC_TYPE = RFCType.createArrayType(	JTransferSetMemberBasicInfo.RFC_TYPE,
																																SEED);
	/* RFC fields */
	private JTransferSetMemberBasicInfo[] elements;
	
	/**
	 * constructor for the seed and for uninitialized instances
	 */
	public JTransferSetMemberBasicInfoArray()
	{
		super(JTransferSetMemberBasicInfo.RFC_TYPE);
	}
	
	/**
	 * construct an {@link Acc_Array} from a JTransferSetMemberBasicInfo[]
	 * @param elements
	 */
	public JTransferSetMemberBasicInfoArray(JTransferSetMemberBasicInfo [] elements)
	{
		this();
		// The given array is kept by reference, so edits to it after construction change what
		// writetoRFC sends.
		this.elements = elements;
	}
	
	public RFCType <JTransferSetMemberBasicInfoArray> getType()
	{
		return RFC_TYPE;
	}

	public JTransferSetMemberBasicInfo[] getValue()
	{
		// Returns null for instances built with the no-argument constructor, including SEED, until
		// elements are assigned.
		return elements;
	}

	public void writetoRFC (OutputStream os) throws CcmIOException
	{
		write(os, elements);
	}
	
	public JTransferSetMemberBasicInfoArray createfromRFC (PushbackInputStream is) throws CcmIOException
	{
		JTransferSetMemberBasicInfoArray r = new JTransferSetMemberBasicInfoArray();
		// A new instance receives the decoded elements, so SEED itself is not modified.
		r.elements = r.read(is, JTransferSetMemberBasicInfo.SEED);
		return r;
	}

	public Class <JTransferSetMemberBasicInfoArray> getTargetClass()
	{
		return JTransferSetMemberBasicInfoArray.class;
	}

	public JTransferSetMemberBasicInfoArray getUninitializedValue()
	{
		return new JTransferSetMemberBasicInfoArray();
	}

}
