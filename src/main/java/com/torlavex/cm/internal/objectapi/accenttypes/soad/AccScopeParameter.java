/*
 * Wraps a single string label as a one-field RFC composite, so it can be written to and read from
 * a stream. SEED is the factory that RFC_TYPE and array readers use, and createfromRFC builds a
 * new instance from the one decoded string.
 */
package com.torlavex.cm.internal.objectapi.accenttypes.soad;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccScopeParameter.java,3:java:BJ#1 %")
public class AccScopeParameter extends Acc_Composite implements RfcConstructor<AccScopeParameter>{
	public static final RfcConstructor<AccScopeParameter> SEED = new AccScopeParameter();
	private static final RFCType<?>[] COMPOSITE_TYPES= new RFCType<?>[]{
		Acc_String.getRfcType()
	};
	public static final RFCType<AccScopeParameter> RFC_TYPE= 
			RFCType.createCompType(COMPOSITE_TYPES, SEED);
	private final Acc_String label;
	
	/**
	 * Used only for the seed and for uninitialized values, whose label is null. getLabel and
	 * toString dereference the label, so they need an instance made by the public constructor or
	 * by createfromRFC.
	 */
	private AccScopeParameter() {
		this(null);
	}
	
	public AccScopeParameter(Acc_String label) {
		this.label = label;
	}

	public String getLabel() {
		return label.getValue();
	}

	@Override
	public void writetoRFC(OutputStream stream)
			throws CcmIOException {
		write(stream, label);
	}

	@Override
	public AccScopeParameter createfromRFC(PushbackInputStream stream)
			throws CcmIOException {
		// One seed gives one value: objects[0] is the label.
		Acc_Object[] objects = read(stream, Acc_String.SEED);
		return new AccScopeParameter((Acc_String)objects[0]);
	}

	@Override
	public RFCType<AccScopeParameter> getType() {
		return RFC_TYPE;
	}

	@Override
	public String toString() {
		return "Label: "+label.getValue();
	}
	@Override
	public Class<AccScopeParameter> getTargetClass() {
		return AccScopeParameter.class;
	}

	@Override
	public AccScopeParameter getUninitializedValue() {
		return new AccScopeParameter();
	}
	
}
