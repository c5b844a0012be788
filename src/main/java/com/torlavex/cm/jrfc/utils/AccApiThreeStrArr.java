/*
 * Holds a generic reply read from an RFC stream: a success flag, three string arrays and an error
 * table, at indices 0 to 4. SEED, whose fields are null, is turned into RFC_TYPE together with
 * COMPOSITE_TYPES. createfromRFC reads the five parts in that order and returns them in a new
 * instance with final fields. The three arrays are told apart only by position, so the layout, the
 * seeds and the constructor arguments must keep the same order.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccApiThreeStrArr.java,2.1.2:java:J#1 %")
public class AccApiThreeStrArr extends Acc_Composite implements RfcConstructor<AccApiThreeStrArr> {

    /**
     * Declared before RFC_TYPE so that it is already non-null when createCompType runs during
     * static initialization.
     */
    public static final RfcConstructor<AccApiThreeStrArr> SEED = new AccApiThreeStrArr();

    /**
     * Five entries: flag, strings1, strings2, strings3 and the error table, in the order
     * createfromRFC reads them.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = {
            Acc_Boolean.getRfcType(),
            Acc_StringArray.RFC_TYPE,
            Acc_StringArray.RFC_TYPE,
            Acc_StringArray.RFC_TYPE,
            JStrIntTbl.RFC_TYPE
    };

    /**
     * Built from SEED and the layout above; getType returns it.
     */
    public static final RFCType<AccApiThreeStrArr> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);


    // ===================================
    //  Fields
    // ---------------------------------

    private final Acc_Boolean succeeded;
    /**
     * strings1, strings2 and strings3 come from vals[1], vals[2] and vals[3], so the numbering
     * follows read order.
     */
    private final Acc_StringArray strings1;
    private final Acc_StringArray strings2;
    private final Acc_StringArray strings3;
    private final JStrIntTbl errorStack;


    // ===================================
    //  Constructors
    // ---------------------------------

    private AccApiThreeStrArr() {
        // Leaves every field null; only SEED and getUninitializedValue use this.
        this(null, null, null, null, null);
    }

    private AccApiThreeStrArr(
            Acc_Boolean succeeded,
            Acc_StringArray strings1,
            Acc_StringArray strings2,
            Acc_StringArray strings3,
            JStrIntTbl errorStack
    ) {
        this.succeeded = succeeded;
        this.strings1 = strings1;
        this.strings2 = strings2;
        this.strings3 = strings3;
        this.errorStack = errorStack;
    }


    // ===================================
    //  Methods (instance)
    // ---------------------------------

    public boolean isSucceeded() {
        // Unboxes the flag at index 0, and throws NullPointerException when succeeded is null, as
        // on SEED.
        return succeeded.getValue();
    }

    public Acc_StringArray getStrings1() {
        return strings1;
    }

    public Acc_StringArray getStrings2() {
        return strings2;
    }


    public Acc_StringArray getStrings3() {
        return strings3;
    }


    public JStrIntTbl getErrorStack() {
        return errorStack;
    }


    // ===================================
    //  Methods : RFC Framework
    // ---------------------------------

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        throw new UnsupportedOperationException("not yet implemented");
    }

    @Override
    public AccApiThreeStrArr createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // The three middle seeds have the same type, so swapping them would still pass the casts
        // below while changing what each getter returns.
        Acc_Object[] vals = read(
                stream,
                new RfcConstructor[]{
                        Acc_Boolean.SEED,
                        Acc_StringArray.SEED,
                        Acc_StringArray.SEED,
                        Acc_StringArray.SEED,
                        JStrIntTbl.SEED
                }
        );

        // Builds a new object rather than filling this one, keeping SEED empty for the next read.
        return new AccApiThreeStrArr(
                (Acc_Boolean) vals[0],
                (Acc_StringArray) vals[1],
                (Acc_StringArray) vals[2],
                (Acc_StringArray) vals[3],
                (JStrIntTbl) vals[4]
        );
    }

    @Override
    public RFCType<AccApiThreeStrArr> getType() {
        return RFC_TYPE;
    }

    @Override
    public Class<AccApiThreeStrArr> getTargetClass() {
        return AccApiThreeStrArr.class;  
    }

    @Override
    public AccApiThreeStrArr getUninitializedValue() {
        // Returns a fresh null-field instance matching SEED.
        return new AccApiThreeStrArr();
    }

}
