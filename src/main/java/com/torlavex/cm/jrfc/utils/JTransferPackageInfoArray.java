/*
 * Wraps an array of transfer package infos as an RFC array type. writetoRFC sends the held array
 * through the inherited write. createfromRFC decodes a new array with the element SEED and stores
 * it in a new instance.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version ("%full_filespec: JTransferPackageInfoArray.java,1:java:BJ#1 %")
public class JTransferPackageInfoArray extends Acc_Array <JTransferPackageInfo>
									   implements RfcConstructor <JTransferPackageInfoArray>
{
	/* seed instance */
	public static final RfcConstructor <JTransferPackageInfoArray> SEED = new JTransferPackageInfoArray();
	
	/* RFC type */
	public static final RFCType <JTransferPackageInfoArray> RFC_TYPE = RFCType.createArrayType(JTransferPackageInfo.RFC_TYPE, SEED);

	/* RFC fields */
	private JTransferPackageInfo[] elements;

	/*
	 * constructor for the seed and for uninitialized instances
	 */
	public JTransferPackageInfoArray()
	{
		super(JTransferPackageInfo.RFC_TYPE);
	}
		
	/**
	 * construct an {@link Acc_Array} from a JTransferPackageInfo[]
	 * @param elements
	 */
	public JTransferPackageInfoArray(JTransferPackageInfo [] elements)
	{
		this();
		// Keeps the caller's array reference itself, so later changes to that array show in
		// getValue and in what writetoRFC sends.
		this.elements = elements;
	}

	public RFCType <JTransferPackageInfoArray> getType()
	{ 
		return RFC_TYPE; 
	}

	public JTransferPackageInfo[] getValue()
	{ 
		// The no-argument constructor leaves elements null, so this returns null on SEED and on
		// getUninitializedValue results until an array is set.
		return elements; 
	}

	public void writetoRFC (OutputStream os) throws CcmIOException
	{
		write(os,elements);
	}

	public JTransferPackageInfoArray createfromRFC (PushbackInputStream is) throws CcmIOException
	{
		JTransferPackageInfoArray rVal = new JTransferPackageInfoArray();
		rVal.elements = rVal.read(is, JTransferPackageInfo.SEED);
		return rVal;
	}

	public Class <JTransferPackageInfoArray> getTargetClass()
	{ 
		return JTransferPackageInfoArray.class; 
	}

	public JTransferPackageInfoArray getUninitializedValue()
	{ 
		return new JTransferPackageInfoArray(); 
	}
}
