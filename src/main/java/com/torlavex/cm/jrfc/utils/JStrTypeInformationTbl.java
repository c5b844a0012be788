/*
 * Maps string keys to type-information values and registers that map with the RFC type system. The
 * static SEED instance is handed to the table type so that reading a table from a stream can yield
 * this class. The inherited table logic does the encoding and decoding. toString renders every key
 * and value pair for diagnostics.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;
import java.util.List;

/**
 * Map of {@link Acc_String} keys to {@link JTypeInformation} values.
 */
@Version ("%full_filespec: JStrTypeInformationTbl.java,5.1.2:java:J#1 %")
public class JStrTypeInformationTbl extends Acc_ListTable <Acc_String, JTypeInformation>
                                    implements RfcConstructor <JStrTypeInformationTbl>
{
	public static final RfcConstructor <JStrTypeInformationTbl> SEED = new JStrTypeInformationTbl();
	// SEED is declared above this field because static fields initialize in textual order; if
	// RFC_TYPE came first, it would receive a null constructor.
	public static final RFCType <JStrTypeInformationTbl> RFC_TYPE = RFCType.createTableType (Acc_String.getRfcType(),
																								JTypeInformation.RFC_TYPE,
																								SEED);
	
	public JStrTypeInformationTbl()
	{
		super(Acc_String.getRfcType(),JTypeInformation.RFC_TYPE);
	}
	
	public RFCType <JStrTypeInformationTbl> getType()
	{ 
		return RFC_TYPE;
	}

    public String toString()
    {
    	List<Acc_TableEntry<Acc_String, JTypeInformation>> pairs = getContents();
    	
    	// With no entries, the result is only the class name followed by ":\n". Each entry adds a
    	// "Key:" block and a "Value:" block, separated by a blank line.
    	StringBuilder sb = new StringBuilder( getClass().getName() );
    	sb.append(":\n");
    	for ( Acc_TableEntry<Acc_String, JTypeInformation> entry : pairs )
    	{
    		sb.append( "Key:\n" );
    		sb.append( entry.getKey() );
    		sb.append( "\n\nValue:\n" );
    		sb.append( entry.getValue() );
    		sb.append( "\n" );
    	}
        return sb.toString();
    }

	public Class <JStrTypeInformationTbl> getTargetClass() 
	{
		return JStrTypeInformationTbl.class;
	}

	public JStrTypeInformationTbl createfromRFC (PushbackInputStream is) throws CcmIOException
	{
		// The cast relies on the inherited reader returning an instance of this class.
		return (JStrTypeInformationTbl) super.createfromRFC(is);
	}

	public JStrTypeInformationTbl getUninitializedValue()
	{ 
		return new JStrTypeInformationTbl(); 
	}

}
