/*
 * Sends and receives a list of AccSpecificationData as an RFC array type whose element type is
 * AccSpecificationData.RFC_TYPE. The elements array is never null: the no-argument constructor and
 * a null argument both give a zero-length array. Otherwise the constructor keeps a shallow copy,
 * so replacing entries in the caller's array later has no effect, though changes to the shared
 * element objects still show. createfromRFC decodes each element through AccSpecificationData.SEED
 * and wraps the result in a new instance.
 */
package com.torlavex.cm.internal.objectapi.accenttypes.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccSpecificationDataArray.java,3:java:BJ#1 %")
public class AccSpecificationDataArray extends Acc_Array<AccSpecificationData>
	implements RfcConstructor<AccSpecificationDataArray>
{
	public static final  RfcConstructor<AccSpecificationDataArray> SEED = new AccSpecificationDataArray();
	
	public static final RFCType<AccSpecificationDataArray> RFC_TYPE =
			RFCType.createArrayType(AccSpecificationData.RFC_TYPE, SEED);
	
	private final AccSpecificationData[] elements;
	
	private AccSpecificationDataArray()
	{
		// Empty constructor is used by the RFC mechanism.
		super(AccSpecificationData.RFC_TYPE);
		
		//inited with 0-length. No need to have a null check in writetoRFC().
		elements = new AccSpecificationData[0];
	}
	
	public AccSpecificationDataArray(final AccSpecificationData elements[])
	{
		super(AccSpecificationData.RFC_TYPE);
		
		if(elements == null)
		{
			this.elements = new AccSpecificationData [0];
		}
		else
		{
			// clone copies only the array, so this instance and the caller share the same element
			// objects.
			this.elements = elements.clone();	
		}
	}
	
	@Override
	public void writetoRFC(final OutputStream stream) throws CcmIOException
	{
		write(stream, elements);
	}

	@Override
	public AccSpecificationDataArray createfromRFC(final PushbackInputStream stream)
    	throws CcmIOException
    {
		return new AccSpecificationDataArray(read(stream, AccSpecificationData.SEED));
    }
	
	@Override
	public Class<AccSpecificationDataArray> getTargetClass()
	{
		return AccSpecificationDataArray.class;
	}
	
	@Override
	public RFCType<AccSpecificationDataArray> getType()
	{
		return RFC_TYPE;
	}
	@Override
	public AccSpecificationDataArray getUninitializedValue() 
	{
		return new AccSpecificationDataArray() ;
	}

}
