/*
 * Specializes the map table to string keys and string values, bridging a Java Map<String,String>
 * and the RFC table form. The map constructor wraps each entry in Acc_String and stores it with
 * put; getValue unwraps the entries into a new Java map.
 */
package com.torlavex.cm.jrfc.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidParameterException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.util.Factories;

import java.io.PushbackInputStream;
import java.util.Map;

@Version("%full_filespec: Acc_StrStrTable.java,1:java:J#1 %")
public class Acc_StrStrTable extends Acc_MapTable<Acc_String, Acc_String> implements RfcConstructor<Acc_StrStrTable> {

	/**
	 * Declared before RFC_TYPE, which needs SEED when the static fields are set up.
	 */
	public static final RfcConstructor<Acc_StrStrTable> SEED = new Acc_StrStrTable();
	public static final RFCType<Acc_StrStrTable> RFC_TYPE = RFCType.createTableType(Acc_String.getRfcType(), Acc_String.getRfcType(), SEED);

	/**
	 * Public and without arguments, as the reflective instantiation in the inherited createfromRFC
	 * requires.
	 */
	public Acc_StrStrTable()
	{
		super(Acc_String.getRfcType(), Acc_String.getRfcType());
	}

	/**
	 * Creates a table holding the entries of map, each string wrapped as an Acc_String.
	 *
	 * @param map the entries
	 * @throws CcmInvalidParameterException if the table rejects an entry
	 */
	public Acc_StrStrTable(Map<String, String> map) throws CcmInvalidParameterException
	{
		this();
		for (Map.Entry<String, String> entry : map.entrySet())
		{
			put(new Acc_String(entry.getKey()), new Acc_String(entry.getValue()));
		}
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.types.Acc_Object#getType()
	 */
	@Override
	public RFCType<Acc_StrStrTable> getType() {
		return RFC_TYPE;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.RfcConstructor#getUninitializedValue()
	 */
	@Override
	public Acc_StrStrTable getUninitializedValue() {
		return new Acc_StrStrTable();
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.RfcConstructor#getTargetClass()
	 */
	@Override
	public Class<Acc_StrStrTable> getTargetClass() {
		return Acc_StrStrTable.class;
	}

	@Override
	public Acc_StrStrTable createfromRFC(PushbackInputStream _in)
	throws CcmIOException
	{
		// The cast holds because the inherited reader instantiates getClass(), which here is this
		// class.
		return (Acc_StrStrTable) super.createfromRFC(_in);
	}
	
	public Map<String, String> getValue()
	{
		final Map <String, String> map = Factories.hashMap();
		// keySet returns a raw Set, so each key is cast back to Acc_String before looking up its
		// value.
		for (Object o:keySet())
		{
			map.put(((Acc_String)o).getValue(), 
			        get((Acc_String)o).getValue());
		}
		return map;
	}
}
