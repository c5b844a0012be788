/*
 * Wraps an array of AccQueryClause values as one RFC array value. createfromRFC reads the elements
 * with the inherited read, using the clause seed, and writetoRFC sends them back with the
 * inherited write. The shared SEED instance holds an empty array and is the constructor registered
 * in RFC_TYPE, so the type can build new instances from a stream.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

@Version("%full_filespec: AccQueryClauseArray.java,3:java:J#1 %")
public class AccQueryClauseArray extends Acc_Array<AccQueryClause> 
implements RfcConstructor<AccQueryClauseArray> {
	
    public static final RfcConstructor<AccQueryClauseArray> SEED = new AccQueryClauseArray(); 
    /**
     * SEED is declared above this line, so it is already set when the array type is built from it;
     * if the two fields were swapped, null would be passed here.
     */
    public static final RFCType<AccQueryClauseArray> RFC_TYPE = RFCType.createArrayType(AccQueryClause.RFC_TYPE, SEED);

	private final AccQueryClause[] elements;
	
	private AccQueryClauseArray() {
		super( AccQueryClause.RFC_TYPE );
		
		this.elements = new AccQueryClause[0];
	}
	
	public AccQueryClauseArray(AccQueryClause[] elements) {
		super( AccQueryClause.RFC_TYPE );
		// The caller's array is kept as given, so later changes to that array show up in
		// getElements, toString and writetoRFC.
		this.elements = elements;
	}

	@Override
	public AccQueryClauseArray createfromRFC(PushbackInputStream in) throws CcmIOException {
		return new AccQueryClauseArray( read(in, AccQueryClause.SEED) );
	}

	public AccQueryClause[] getElements() {
		return elements;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		write(out, elements);
	}

	public String toString() {
		return Arrays.asList( elements ).toString();
	}
	
    public Class<AccQueryClauseArray> getTargetClass() {
        return AccQueryClauseArray.class;
    }

    public RFCType<AccQueryClauseArray> getType() {
        return RFC_TYPE;
    }
	
	/**
	 * factory method! Get an AccQueryClauseArray instance without RFC stream
	 */
    @Override
    public AccQueryClauseArray getUninitializedValue() {
        return new AccQueryClauseArray();
    }

}
