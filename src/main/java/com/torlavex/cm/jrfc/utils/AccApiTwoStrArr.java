/*
 * Holds a generic reply read from an RFC stream: a success flag, two string arrays and an error
 * table, at indices 0 to 3. SEED, with every field null, is turned into RFC_TYPE together with
 * COMPOSITE_TYPES. createfromRFC reads the four parts in that order and places them in a new
 * instance with final fields. strings1 and strings2 differ only by position, so the layout, the
 * seeds and the constructor must list them identically.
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

@Version("%full_filespec: AccApiTwoStrArr.java,3.1.2:java:J#1 %")
public class AccApiTwoStrArr extends Acc_Composite implements RfcConstructor<AccApiTwoStrArr> {

    /**
     * Must be declared before RFC_TYPE, because static fields initialize in textual order and
     * createCompType needs a non-null seed.
     */
    public static final RfcConstructor<AccApiTwoStrArr> SEED = new AccApiTwoStrArr();

    /**
     * Order: flag, strings1, strings2, error table, which matches the seed array and the casts in
     * createfromRFC.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = {
            Acc_Boolean.getRfcType(),
            Acc_StringArray.RFC_TYPE,
            Acc_StringArray.RFC_TYPE,
            JStrIntTbl.RFC_TYPE
    };

    /**
     * Built once from SEED and the layout; getType returns it.
     */
    public static final RFCType<AccApiTwoStrArr> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);


    // ===================================
    //  Fields
    // ---------------------------------

    private final Acc_Boolean succeeded;
    /**
     * Comes from vals[1]; strings2 comes from vals[2].
     */
    private final Acc_StringArray strings1;
    private final Acc_StringArray strings2;
    private final JStrIntTbl errorStack;


    // ===================================
    //  Constructors
    // ---------------------------------

    private AccApiTwoStrArr() {
        // Leaves all four fields null; used by SEED and getUninitializedValue.
        this(null, null, null, null);
    }

    private AccApiTwoStrArr(
            Acc_Boolean succeeded,
            Acc_StringArray strings1,
            Acc_StringArray strings2,
            JStrIntTbl errorStack
    ) {
        this.succeeded = succeeded;
        this.strings1 = strings1;
        this.strings2 = strings2;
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
    public AccApiTwoStrArr createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // Both array seeds have the same type, so exchanging them would still pass the casts below
        // while swapping what getStrings1 and getStrings2 return.
        Acc_Object[] vals = read(
                stream,
                new RfcConstructor[]{
                        Acc_Boolean.SEED,
                        Acc_StringArray.SEED,
                        Acc_StringArray.SEED,
                        JStrIntTbl.SEED
                }
        );

        // Builds a new instance per read instead of mutating SEED.
        return new AccApiTwoStrArr(
                (Acc_Boolean) vals[0],
                (Acc_StringArray) vals[1],
                (Acc_StringArray) vals[2],
                (JStrIntTbl) vals[3]
        );
    }

    @Override
    public RFCType<AccApiTwoStrArr> getType() {
        return RFC_TYPE;
    }

    @Override
    public Class<AccApiTwoStrArr> getTargetClass() {
        return AccApiTwoStrArr.class;  
    }

    @Override
    public AccApiTwoStrArr getUninitializedValue() {
        // Returns a fresh instance in the same null-field state as SEED.
        return new AccApiTwoStrArr();
    }

}
