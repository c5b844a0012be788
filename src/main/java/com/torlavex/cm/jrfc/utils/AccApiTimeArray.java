/*
 * Holds a reply read from an RFC stream: a success flag, an AccTimeArray and an error table, at
 * indices 0, 1 and 2. SEED, with null fields, is combined with COMPOSITE_TYPES into RFC_TYPE.
 * createfromRFC reads the three parts in that order and wraps them in a new instance with final
 * fields. Unlike the other getters, getTimes unwraps the array type and hands back its elements.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccApiTimeArray.java,2.1.2:java:J#1 %")
public class AccApiTimeArray extends Acc_Composite implements RfcConstructor<AccApiTimeArray> {

    /**
     * Placed above RFC_TYPE because static initializers run in textual order, and createCompType
     * needs the seed to exist.
     */
    public static final RfcConstructor<AccApiTimeArray> SEED = new AccApiTimeArray();

    /**
     * Index 0 is the flag, 1 the time array, and 2 the error table; the casts in createfromRFC
     * depend on this order.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = {
            Acc_Boolean.getRfcType(),
            AccTimeArray.RFC_TYPE,
            JStrIntTbl.RFC_TYPE,
    };

    public static final RFCType<AccApiTimeArray> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);


    // ===================================
    //  Fields
    // ---------------------------------

    private final Acc_Boolean succeeded;
    private final AccTimeArray times;
    private final JStrIntTbl errorStack;


    // ===================================
    //  Constructors
    // ---------------------------------

    private AccApiTimeArray() {
        // Gives the all-null state shared by SEED and getUninitializedValue.
        this(null, null, null);
    }

    private AccApiTimeArray(
            Acc_Boolean succeeded,
            AccTimeArray times,
            JStrIntTbl errorStack
    ) {
        this.succeeded = succeeded;
        this.times = times;
        this.errorStack = errorStack;
    }


    // ===================================
    //  Methods : RFC Framework
    // ---------------------------------

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        throw new UnsupportedOperationException("not yet implemented");
    }


    // ===================================
    //  Methods : RFC Framework
    // ---------------------------------

    @Override
    public AccApiTimeArray createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // The seeds mirror COMPOSITE_TYPES one to one; a value at an unexpected index makes its
        // cast below throw ClassCastException.
        Acc_Object[] vals = read(
                stream,
                new RfcConstructor[]{
                        Acc_Boolean.SEED,
                        AccTimeArray.SEED,
                        JStrIntTbl.SEED
                }
        );

        // A new instance per read keeps SEED unchanged.
        return new AccApiTimeArray(
                (Acc_Boolean) vals[0],
                (AccTimeArray) vals[1],
                (JStrIntTbl) vals[2]
        );
    }

    @Override
    public RFCType<AccApiTimeArray> getType() {
        return RFC_TYPE;
    }

    @Override
    public Class<AccApiTimeArray> getTargetClass() {
        return AccApiTimeArray.class;  
    }

    @Override
    public AccApiTimeArray getUninitializedValue() {
        // Returns a fresh instance whose fields are all null.
        return new AccApiTimeArray();
    }

    // ===================================
    //  Methods (instance)
    // ---------------------------------



    public boolean isSucceeded() {
        // Throws NullPointerException on an uninitialized instance, because succeeded is null
        // there.
        return succeeded.getValue();
    }

    public Acc_Time[] getTimes() {
        // Returns the element array from the AccTimeArray rather than the wrapper, and throws
        // NullPointerException when times is null.
        return this.times.getElements();
    }

    public JStrIntTbl getErrorStack() {
        return this.errorStack;
    }


}
