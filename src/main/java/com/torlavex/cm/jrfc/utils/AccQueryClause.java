/*
 * Holds one query condition, made of a key name, an operator and a value, as an RFC composite of
 * three strings. writetoRFC and createfromRFC use the order key name, operator, value, and
 * decoding through SEED builds a new populated instance. AccQuery carries these conditions inside
 * an AccQueryClauseArray.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccQueryClause.java,4:java:J#1 %")
public class AccQueryClause extends Acc_Composite implements RfcConstructor<AccQueryClause> {
	public static final RfcConstructor<AccQueryClause> SEED = new AccQueryClause();
	private static final RFCType<?>[] COMPOSITE_TYPES = {Acc_String.getRfcType(),
			Acc_String.getRfcType(),Acc_String.getRfcType()};

		public static final RFCType<AccQueryClause> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	final Acc_String keyName;
	final Acc_String operator;
	final Acc_String value;


	/**
	 * Backs SEED and getUninitializedValue, with all three fields null.
	 */
	private AccQueryClause() {
		this(null, null,null);
	}

	public AccQueryClause(Acc_String keyName, Acc_String operator, Acc_String value) {
		super();
		this.keyName = keyName;
		this.operator = operator;
		this.value=value;
	}
	/**
	 * The conditional yields null exactly when getValue() does and the value otherwise, so each
	 * getter returns the wrapped string. The wrapper itself must not be null.
	 */
	public String getKeyName() { return keyName.getValue() == null ? null : keyName.getValue(); }
	public String getOperator() { return operator.getValue() == null ? null : operator.getValue(); }
	public String getValue() { return value.getValue() == null ? null : value.getValue(); }

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		write(out, keyName, operator, value);
	}

	@Override
	public AccQueryClause createfromRFC(PushbackInputStream in)
			throws CcmIOException {
		// data[0] to data[2] map to the key name, operator and value, which matches writetoRFC.
		Acc_Object[] data = read(in, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED);
		return new AccQueryClause((Acc_String) data[0],(Acc_String) data[1],(Acc_String)data[2]);
	}

	@Override
	public RFCType<AccQueryClause> getType() {
		return RFC_TYPE;
	}

	@Override
	public String toString() {
	    return "key name: " + keyName.getValue() + ", operator:" + operator.getValue()+  ", value:" +value.getValue();
	}

	@Override
	public Class<AccQueryClause> getTargetClass() {
		return AccQueryClause.class;
	}

	@Override
	public AccQueryClause getUninitializedValue() {
		return new AccQueryClause();
	}

}
