/*
 * Array wrapper for transfer package locators in the RFC type system. RFC_TYPE pairs the locator
 * element type with SEED, and writetoRFC passes the held array to the inherited write.
 * createfromRFC reads elements with the locator SEED into a new instance.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version ("%full_filespec: JTransferPackageLocatorArray.java,1:java:BJ#1 %")
public class JTransferPackageLocatorArray extends Acc_Array <JTransferPackageLocator>
									   implements RfcConstructor <JTransferPackageLocatorArray>
{
	/* seed instance */
	public static final RfcConstructor <JTransferPackageLocatorArray> SEED = new JTransferPackageLocatorArray();
	
	/* RFC type */
	public static final RFCType <JTransferPackageLocatorArray> RFC_TYPE = RFCType.createArrayType(JTransferPackageLocator.RFC_TYPE, SEED);

	/* RFC fields */
	private JTransferPackageLocator[] elements;

	/*
	 * constructor for the seed and for uninitialized instances
	 */
	public JTransferPackageLocatorArray()
	{
		super(JTransferPackageLocator.RFC_TYPE);
	}
		
	/**
	 * construct an {@link Acc_Array} from a JTransferPackageLocator[]
	 * @param elements
	 */
	public JTransferPackageLocatorArray(JTransferPackageLocator [] elements)
	{
		this();
		// The array is stored by reference rather than copied, so the caller and this object share
		// it.
		this.elements = elements;
	}

	public RFCType <JTransferPackageLocatorArray> getType()
	{ 
		return RFC_TYPE; 
	}

	public JTransferPackageLocator[] getValue()
	{ 
		return elements; 
	}

	public void writetoRFC (OutputStream os) throws CcmIOException
	{
		write(os,elements);
	}

	public JTransferPackageLocatorArray createfromRFC (PushbackInputStream is) throws CcmIOException
	{
		JTransferPackageLocatorArray rVal = new JTransferPackageLocatorArray();
		// read is called on the new instance rather than on this one, so SEED's elements stay
		// null.
		rVal.elements = rVal.read(is, JTransferPackageLocator.SEED);
		return rVal;
	}

	public Class <JTransferPackageLocatorArray> getTargetClass()
	{ 
		return JTransferPackageLocatorArray.class; 
	}

	public JTransferPackageLocatorArray getUninitializedValue()
	{ 
		return new JTransferPackageLocatorArray(); 
	}
}
