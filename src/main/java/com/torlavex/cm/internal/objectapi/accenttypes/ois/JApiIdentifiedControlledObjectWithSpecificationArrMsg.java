/*
 * Wraps an array of controlled-object-with-specification messages so it can travel as one RFC
 * array value. writetoRFC hands the held elements to the inherited write. createfromRFC reads
 * elements through the element class's SEED and wraps them in a new instance. The static SEED is
 * the factory the framework calls, and RFC_TYPE ties the element type to that factory. SEED is
 * declared before RFC_TYPE so that it already exists when createArrayType runs during class
 * initialization.
 */
package com.torlavex.cm.internal.objectapi.accenttypes.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

@Version("%full_filespec: JApiIdentifiedControlledObjectWithSpecificationArrMsg.java,J#3:java:BJ#1 %")

public class JApiIdentifiedControlledObjectWithSpecificationArrMsg extends Acc_Array<JApiIdentifiedControlledObjectWithSpecificationMsg> implements RfcConstructor<JApiIdentifiedControlledObjectWithSpecificationArrMsg>
{
	private final JApiIdentifiedControlledObjectWithSpecificationMsg[] elements;
	
	/**
	 * Used for SEED and getUninitializedValue. It starts with an empty array so that toString and
	 * writetoRFC see zero elements rather than null.
	 */
	private JApiIdentifiedControlledObjectWithSpecificationArrMsg()
	{
		super(JApiIdentifiedControlledObjectWithSpecificationMsg.RFC_TYPE);
		elements = new JApiIdentifiedControlledObjectWithSpecificationMsg[0];
	}
	
	public JApiIdentifiedControlledObjectWithSpecificationArrMsg( JApiIdentifiedControlledObjectWithSpecificationMsg[] elements )
	{
		super(JApiIdentifiedControlledObjectWithSpecificationMsg.RFC_TYPE);
		this.elements = elements;
	}
	
	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException
	{
		write(stream, elements);
	}

	@Override
	public JApiIdentifiedControlledObjectWithSpecificationArrMsg createfromRFC(PushbackInputStream stream) throws CcmIOException
	{
		// The element class's SEED is passed as the factory for each decoded element. This seed
		// instance keeps its own empty array, and the decoded elements go into a new wrapper.
		JApiIdentifiedControlledObjectWithSpecificationMsg[] msgs = read(stream, JApiIdentifiedControlledObjectWithSpecificationMsg.SEED);
		
		return new JApiIdentifiedControlledObjectWithSpecificationArrMsg(msgs);
	}

	@Override
	public String toString()
	{
		return Arrays.asList(elements).toString();
	}

	@Override
	public Class<JApiIdentifiedControlledObjectWithSpecificationArrMsg> getTargetClass()
	{
		return JApiIdentifiedControlledObjectWithSpecificationArrMsg.class;
	}
	@Override
	public RFCType<JApiIdentifiedControlledObjectWithSpecificationArrMsg> getType() {
		return RFC_TYPE;
	}

	@Override
	public JApiIdentifiedControlledObjectWithSpecificationArrMsg getUninitializedValue()
	{
		return new JApiIdentifiedControlledObjectWithSpecificationArrMsg();
	}

	public static final  RfcConstructor<JApiIdentifiedControlledObjectWithSpecificationArrMsg> SEED = new JApiIdentifiedControlledObjectWithSpecificationArrMsg();

	public static final RFCType<JApiIdentifiedControlledObjectWithSpecificationArrMsg> RFC_TYPE = RFCType.createArrayType(JApiIdentifiedControlledObjectWithSpecificationMsg.RFC_TYPE, SEED);

	/**
	 * Returns the held array itself, so changing its entries changes what writetoRFC sends.
	 */
	public JApiIdentifiedControlledObjectWithSpecificationMsg[] getElements( ) {
		return elements;
	}
}
