/*
 * Holds an ordered list of scope parameters as one RFC array value. writetoRFC passes the held
 * array to the inherited write. createfromRFC decodes the elements with the parameter seed and
 * sends them through the public constructor, so read results are copied just like caller input.
 */
package com.torlavex.cm.internal.objectapi.accenttypes.soad;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

@Version("%full_filespec: AccScopeParameterArray.java,3:java:BJ#1 %")
public class AccScopeParameterArray extends Acc_Array<AccScopeParameter> implements
		RfcConstructor<AccScopeParameterArray> {
	public static final RfcConstructor<AccScopeParameterArray> SEED = new AccScopeParameterArray();
	public static final RFCType<AccScopeParameterArray> RFC_TYPE = RFCType.createArrayType(AccScopeParameter.RFC_TYPE,
			SEED);
	private final AccScopeParameter[] elements;

    private AccScopeParameterArray() {
        super(AccScopeParameter.RFC_TYPE);
        this.elements = new AccScopeParameter[0];
    }

    public AccScopeParameterArray(AccScopeParameter[] parameters) {
		super(AccScopeParameter.RFC_TYPE);
		// Copies the caller's array so that later changes to it do not alter this value; the
		// parameter objects themselves are shared. A null array throws NullPointerException here.
		this.elements = parameters.clone();
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException {
		write(stream, this.elements);

	}
	
	@Override
	public AccScopeParameterArray createfromRFC(PushbackInputStream stream) throws CcmIOException {
		AccScopeParameter[] params = read(stream, AccScopeParameter.SEED);
		return new AccScopeParameterArray(params);
	}

	public AccScopeParameter[] getElements(){
		// Returns a copy for the same reason; AccSoadScope.getParameters hands this copy straight
		// to its caller.
		return this.elements.clone();
	}
	
	@Override
	public String toString() {
	       return Arrays.asList(elements).toString();
	}

	@Override
	public Class<AccScopeParameterArray> getTargetClass() {
		return AccScopeParameterArray.class;
	}

	@Override
	public RFCType<AccScopeParameterArray> getType() {
		return RFC_TYPE;
	}

	@Override
	public AccScopeParameterArray getUninitializedValue() {
		return new AccScopeParameterArray();
	}
}
