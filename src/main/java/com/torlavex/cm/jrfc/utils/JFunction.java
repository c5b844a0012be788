/*
 * Bundles three strings named mod_name, func_name and where into an RFC composite and moves them
 * to and from an RFC stream. writetoRFC and readfromRFC use the same three-slot order that
 * COMPOSITE_TYPES declares. createfromRFC reads into a new object, so the shared SEED stays
 * unfilled. createArray supplies typed arrays of this class where an RFC_Argument array is asked
 * for.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JFunction.java,6.1.3:java:J#1 %")
public class JFunction extends Acc_Composite implements RfcConstructor<JFunction> {

    public static final RfcConstructor<JFunction> SEED = new JFunction();

    private static final RFCType<?>[] COMPOSITE_TYPES = {
	Acc_String.getRfcType(),
	Acc_String.getRfcType(),
	Acc_String.getRfcType()
    };

    public static final RFCType<JFunction> RFC_TYPE =
                                RFCType.createCompType(COMPOSITE_TYPES,SEED);

    /**
     * All three fields are null on an object built with the no-arg constructor until readfromRFC
     * runs.
     */
    private Acc_String mod_name = null;
    private Acc_String func_name = null;
    private Acc_String where = null;

    /**
     * for deserialization, use JFunction.SEED
     */
    public JFunction() {
    }

    /**
     * Wraps each string in a new Acc_String; for example, ("m", "f", "w") gives the toString
     * "JFunction: mod_name m, func_name f, where w".
     */
    public JFunction(String mod_name, String func_name, String where) {
	this.mod_name = new Acc_String(mod_name);
	this.func_name = new Acc_String(func_name);
	this.where = new Acc_String(where);
    }

    @Override
    public RFCType<JFunction> getType() {
	return RFC_TYPE;
    }

    public void writetoRFC(OutputStream output) throws CcmIOException {
	Acc_Object[] data = {
	    mod_name,
	    func_name,
	    where
	};
	write(output, data);
    }

    public void readfromRFC(PushbackInputStream input) throws CcmIOException {
	// Slot 0 is mod_name, slot 1 func_name and slot 2 where, matching the order used by
	// writetoRFC.
	Acc_Object[] data = read(input, new RfcConstructor[] {
	    Acc_String.SEED,
	    Acc_String.SEED,
	    Acc_String.SEED
	});
	mod_name = (Acc_String)data[0];
	func_name = (Acc_String)data[1];
	where = (Acc_String)data[2];
    }

    public JFunction createfromRFC(PushbackInputStream input) throws CcmIOException {
	JFunction obj = new JFunction();
	obj.readfromRFC(input);
	return obj;
    }

    /**
     * Returns a JFunction array of the given length whose entries are all null.
     */
    public RFC_Argument[] createArray(int length) {
	return new JFunction[length];
    }

    @Override
    public String toString() {
	// Dereferences all three fields, so it throws NullPointerException on an object that was
	// neither built with values nor read.
	return "JFunction:" +
	       " mod_name " + mod_name.getValue() +
	       ", func_name " + func_name.getValue() +
	       ", where " + where.getValue();
    }

    public Class<JFunction> getTargetClass() {
	return JFunction.class;
    }

    public JFunction getUninitializedValue() {
	return new JFunction();
    }
}
