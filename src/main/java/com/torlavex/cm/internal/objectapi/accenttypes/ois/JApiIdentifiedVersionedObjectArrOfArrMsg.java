/*
 * Carries an array of versioned-object arrays as one RFC array value whose elements are themselves
 * RFC arrays. createfromRFC creates an empty instance and fills its elements through the inner
 * array class's SEED. writetoRFC sends them back through the inherited write. SEED precedes
 * RFC_TYPE because createArrayType needs it as the factory during class initialization.
 */
package com.torlavex.cm.internal.objectapi.accenttypes.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiIdentifiedVersionedObjectArrOfArrMsg.java,J#3:java:BJ#1 %")

public class JApiIdentifiedVersionedObjectArrOfArrMsg extends Acc_Array<JApiIdentifiedVersionedObjectArrMsg> implements RfcConstructor<JApiIdentifiedVersionedObjectArrOfArrMsg>
{
	private JApiIdentifiedVersionedObjectArrMsg[] elements;

	/**
	 * Leaves elements null until createfromRFC assigns them, so getElements on an unread instance,
	 * including one from getUninitializedValue, returns null.
	 */
	public JApiIdentifiedVersionedObjectArrOfArrMsg()
	{
		this(null);
	}
	
	private JApiIdentifiedVersionedObjectArrOfArrMsg( JApiIdentifiedVersionedObjectArrMsg[] elements )
	{
		super(JApiIdentifiedVersionedObjectArrMsg.RFC_TYPE);
		this.elements = elements;
	}

	
	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException
	{
		write(stream, elements);
	}

	@Override
	public JApiIdentifiedVersionedObjectArrOfArrMsg createfromRFC(PushbackInputStream stream) throws CcmIOException
	{
		JApiIdentifiedVersionedObjectArrOfArrMsg msg = new JApiIdentifiedVersionedObjectArrOfArrMsg();
		// read runs on the new instance rather than on this seed, so the shared SEED never
		// receives decoded data.
		msg.elements = msg.read(stream, JApiIdentifiedVersionedObjectArrMsg.SEED);
		
		return msg;
	}

	@Override
	public RFCType<JApiIdentifiedVersionedObjectArrOfArrMsg> getType()
	{
		return RFC_TYPE;
	}

	@Override
	public Class<JApiIdentifiedVersionedObjectArrOfArrMsg> getTargetClass()
	{
		return JApiIdentifiedVersionedObjectArrOfArrMsg.class;
	}

	@Override
	public JApiIdentifiedVersionedObjectArrOfArrMsg getUninitializedValue()
	{
		return new JApiIdentifiedVersionedObjectArrOfArrMsg();
	}
	
	public static final  RfcConstructor<JApiIdentifiedVersionedObjectArrOfArrMsg> SEED = new JApiIdentifiedVersionedObjectArrOfArrMsg();

	public static final RFCType<JApiIdentifiedVersionedObjectArrOfArrMsg> RFC_TYPE = RFCType.createArrayType(JApiIdentifiedVersionedObjectArrMsg.RFC_TYPE, SEED);

	/**
	 * Returns the held array itself without copying, so changes to its entries reach writetoRFC.
	 */
	public JApiIdentifiedVersionedObjectArrMsg[] getElements()
	{
		return elements;
	}
}
