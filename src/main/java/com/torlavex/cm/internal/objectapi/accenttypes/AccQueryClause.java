/*
 * Holds one query condition as three strings (a key name, an operator and a value), stored as an
 * RFC composite of three string fields. writetoRFC emits the fields, and createfromRFC reads them,
 * in the order of COMPOSITE_TYPES. AccQueryClauseArray reads lists of these clauses through SEED.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccQueryClause.java,BJ#6:java:J#1 %")
public class AccQueryClause extends Acc_Composite implements RfcConstructor<AccQueryClause> {

	public static final RfcConstructor<AccQueryClause> SEED = new AccQueryClause();

	/**
	 * Three string slots in the order keyName, operator, value; write, read and the constructor
	 * all rely on this order.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_String.getRfcType(), Acc_String.getRfcType(),
			Acc_String.getRfcType() };

	public static final RFCType<AccQueryClause> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private final Acc_String keyName;

	private final Acc_String operator;

	private final Acc_String value;

	private AccQueryClause() {
		this(null, null, null);
	}

	public AccQueryClause(Acc_String keyName, Acc_String operator, Acc_String value) {
		this.keyName = keyName;
		this.operator = operator;
		this.value = value;
	}

	public String getKeyName() {
		return (keyName.getValue() == null ? null : keyName.getValue());
	}

	public String getOperator() {
		return (operator.getValue() == null ? null : operator.getValue());
	}

	public String getValue() {
		return (value.getValue() == null ? null : value.getValue());
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException {
		write(stream, keyName, operator, value);
	}

	@Override
	public AccQueryClause createfromRFC(PushbackInputStream stream) throws CcmIOException {
		Acc_Object[] objects = read(stream, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED);
		// Positions 0, 1 and 2 map to keyName, operator and value. Swapping the reads would
		// silently swap the fields, because all three are strings and every cast still succeeds.
		return new AccQueryClause((Acc_String) objects[0], (Acc_String) objects[1], (Acc_String) objects[2]);
	}

	@Override
	public RFCType<AccQueryClause> getType() {
		return RFC_TYPE;
	}

	public String toString() {
		return "key name: " + keyName.getValue() + ", " + "operator:" + operator.getValue() + ", " + "value:"
				+ value.getValue();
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
