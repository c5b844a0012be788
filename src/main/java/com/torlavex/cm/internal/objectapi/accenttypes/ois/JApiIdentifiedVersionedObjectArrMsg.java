/*
 * Wraps an array of versioned-object messages as one RFC array value. writetoRFC passes the held
 * elements to the inherited write. createfromRFC reads elements using the element class's SEED and
 * returns them in a new wrapper, leaving this instance unchanged. SEED is declared before RFC_TYPE
 * so that createArrayType has its factory.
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

@Version("%full_filespec: JApiIdentifiedVersionedObjectArrMsg.java,J#3:java:BJ#1 %")

public class JApiIdentifiedVersionedObjectArrMsg extends Acc_Array<JApiIdentifiedVersionedObjectMsg> implements RfcConstructor<JApiIdentifiedVersionedObjectArrMsg>
{
	private JApiIdentifiedVersionedObjectMsg[] elements;
	
	/**
	 * Starts with an empty array, so an unread instance writes and prints zero elements instead of
	 * failing on null.
	 */
	public JApiIdentifiedVersionedObjectArrMsg()
	{
		super(JApiIdentifiedVersionedObjectMsg.RFC_TYPE);
		elements = new JApiIdentifiedVersionedObjectMsg[0];
	}

	private JApiIdentifiedVersionedObjectArrMsg( JApiIdentifiedVersionedObjectMsg[] elements )
	{
		super(JApiIdentifiedVersionedObjectMsg.RFC_TYPE);
		this.elements = elements;
	}
	
	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException
	{
		write(stream, elements);
	}

	@Override
	public JApiIdentifiedVersionedObjectArrMsg createfromRFC(PushbackInputStream stream) throws CcmIOException
	{
		JApiIdentifiedVersionedObjectMsg[] msgs = read(stream, JApiIdentifiedVersionedObjectMsg.SEED);
		
		return new JApiIdentifiedVersionedObjectArrMsg(msgs);
	}

	@Override
	public String toString()
	{
		// Prints the elements in list form using each element's toString; for example, two
		// elements give "[a, b]".
		return Arrays.asList(elements).toString();
	}

	@Override
	public Class<JApiIdentifiedVersionedObjectArrMsg> getTargetClass()
	{
		return JApiIdentifiedVersionedObjectArrMsg.class;
	}

	@Override
	public RFCType<JApiIdentifiedVersionedObjectArrMsg> getType()
	{
		return RFC_TYPE;
	}

	@Override
	public JApiIdentifiedVersionedObjectArrMsg getUninitializedValue()
	{
		return new JApiIdentifiedVersionedObjectArrMsg();
	}

	public static final  RfcConstructor<JApiIdentifiedVersionedObjectArrMsg> SEED = new JApiIdentifiedVersionedObjectArrMsg();

	public static final RFCType<JApiIdentifiedVersionedObjectArrMsg> RFC_TYPE = RFCType.createArrayType(JApiIdentifiedVersionedObjectMsg.RFC_TYPE, SEED);

	/**
	 * Returns the held array itself, so changing its entries changes what writetoRFC sends.
	 */
	public JApiIdentifiedVersionedObjectMsg[] getElements( ) {
		return elements;
	}
}
