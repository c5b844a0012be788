/*
 * Carries an array of arrays of controlled-object-with-specification messages as one RFC array
 * value whose elements are themselves RFC arrays. createfromRFC builds an empty instance and fills
 * its elements from the stream, decoding each inner array through the inner array class's SEED.
 * writetoRFC sends the held inner arrays back through the inherited write. SEED is declared before
 * RFC_TYPE because createArrayType needs it as the factory.
 */
package com.torlavex.cm.internal.objectapi.accenttypes.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg.java,J#3:java:BJ#1 %")

public class JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg extends Acc_Array<JApiIdentifiedControlledObjectWithSpecificationArrMsg> implements RfcConstructor<JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg>
{
	private JApiIdentifiedControlledObjectWithSpecificationArrMsg[] elements;

	/**
	 * Leaves elements null, and only createfromRFC assigns them. An instance made here or by
	 * getUninitializedValue therefore holds no array until it has been read.
	 */
	public JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg()
	{
		this(null);
	}
	
	private JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg( JApiIdentifiedControlledObjectWithSpecificationArrMsg[] elements )
	{
		super(JApiIdentifiedControlledObjectWithSpecificationArrMsg.RFC_TYPE);
		this.elements = elements;
	}

	
	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException
	{
		write(stream, elements);
	}

	@Override
	public JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg createfromRFC(PushbackInputStream stream) throws CcmIOException
	{
		JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg msg = new JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg();
		// read is called on the new instance rather than on this seed, so decoding never changes
		// the shared SEED's elements.
		msg.elements = msg.read(stream, JApiIdentifiedControlledObjectWithSpecificationArrMsg.SEED);
		
		return msg;
	}

	@Override
	public RFCType<JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg> getType()
	{
		return RFC_TYPE;
	}

	@Override
	public Class<JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg> getTargetClass()
	{
		return JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg.class;
	}

	@Override
	public JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg getUninitializedValue()
	{
		return new JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg();
	}
	
	public static final  RfcConstructor<JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg> SEED = new JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg();

	public static final RFCType<JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg> RFC_TYPE = RFCType.createArrayType(JApiIdentifiedControlledObjectWithSpecificationArrMsg.RFC_TYPE, SEED);

	/**
	 * Returns the held array itself, or null before createfromRFC has filled it.
	 */
	public JApiIdentifiedControlledObjectWithSpecificationArrMsg[] getElements( )
	{
		return elements;
	}
}
