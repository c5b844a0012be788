/*
 * Holds the decoded result of a remote comparison as a composite of ten members: a success flag,
 * eight string arrays and a string-to-integer table kept as the error stack. Decoding runs through
 * SEED, an instance whose members are all null. createfromRFC reads the members in COMPOSITE_TYPES
 * order and passes them by index to the private constructor. The getters then return the stored
 * members as they are.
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

@Version("%full_filespec: AccApiCrComparison.java,2.1.2:java:J#1 %")
public class AccApiCrComparison extends Acc_Composite implements RfcConstructor<AccApiCrComparison> {

    public static final RfcConstructor<AccApiCrComparison> SEED = new AccApiCrComparison();
    
    /**
     * Index 0 is the flag, indices 1 to 8 are the string arrays and index 9 is the table.
     * createfromRFC's seed list must follow this order entry for entry.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[] {
        Acc_Boolean.getRfcType(),
        Acc_StringArray.RFC_TYPE,
        Acc_StringArray.RFC_TYPE,
        Acc_StringArray.RFC_TYPE,
        Acc_StringArray.RFC_TYPE,
        Acc_StringArray.RFC_TYPE,
        Acc_StringArray.RFC_TYPE,
        Acc_StringArray.RFC_TYPE,
        Acc_StringArray.RFC_TYPE,
        JStrIntTbl.RFC_TYPE,
    };
    
    /**
     * Relies on SEED and COMPOSITE_TYPES being initialised first, which their textual order
     * ensures. Its slot count is 2 plus each member's count.
     */
    public static final RFCType<AccApiCrComparison> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
    
    private final Acc_Boolean succeeded;

    private final Acc_StringArray fullAndFull; 
    private final Acc_StringArray fullAndPartial;
    private final Acc_StringArray fullAndNone;
    private final Acc_StringArray partialAndFull;
    private final Acc_StringArray partialAndPartial;
    private final Acc_StringArray partialAndNone;
    private final Acc_StringArray noneAndFull;
    private final Acc_StringArray noneAndPartial;
    
    private final JStrIntTbl errorStack;
    
    /**
     * Used by SEED and getUninitializedValue. On such an instance isSucceeded throws
     * NullPointerException and every other getter returns null.
     */
    private AccApiCrComparison() {
        this(null, null, null, null, null, null, null, null, null, null);
    }
    
    /**
     * Parameter order is the wire order: array[1] to array[8] fill fullAndFull, fullAndPartial,
     * fullAndNone, partialAndFull, partialAndPartial, partialAndNone, noneAndFull and
     * noneAndPartial in that order. This differs from the getters' alphabetical order, so
     * reordering parameters would silently swap categories.
     */
    private AccApiCrComparison(Acc_Boolean succeeded,
                               Acc_StringArray fullAndFull, Acc_StringArray fullAndPartial,
                               Acc_StringArray fullAndNone, Acc_StringArray partialAndFull,
                               Acc_StringArray partialAndPartial, Acc_StringArray partialAndNone,
                               Acc_StringArray noneAndFull, Acc_StringArray noneAndPartial,
                               JStrIntTbl errorStack) {
        this.succeeded = succeeded;
        
        this.fullAndFull = fullAndFull;
        this.fullAndPartial = fullAndPartial;
        this.fullAndNone = fullAndNone;
        this.partialAndFull = partialAndFull;
        this.partialAndPartial = partialAndPartial;
        this.partialAndNone = partialAndNone;
        this.noneAndFull = noneAndFull;
        this.noneAndPartial = noneAndPartial;
        
        this.errorStack = errorStack;
    }

    /**
     * Throws NullPointerException when the flag member is null, as on SEED.
     */
    public boolean isSucceeded() {
        return this.succeeded.getValue();
    }
    
    public Acc_StringArray getFullAndFull() {
        return this.fullAndFull;
    }

    public Acc_StringArray getFullAndNone() {
        return this.fullAndNone;
    }

    public Acc_StringArray getFullAndPartial() {
        return this.fullAndPartial;
    }

    public Acc_StringArray getNoneAndFull() {
        return this.noneAndFull;
    }

    public Acc_StringArray getNoneAndPartial() {
        return this.noneAndPartial;
    }

    public Acc_StringArray getPartialAndFull() {
        return this.partialAndFull;
    }

    public Acc_StringArray getPartialAndNone() {
        return this.partialAndNone;
    }

    public Acc_StringArray getPartialAndPartial() {
        return this.partialAndPartial;
    }

    public JStrIntTbl getErrorStack() {
        return this.errorStack;
    }
    
    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        throw new UnsupportedOperationException("not yet implemented");
    }

    @Override
    public AccApiCrComparison createfromRFC(PushbackInputStream in) throws CcmIOException {
        // All eight string arrays share one seed and one type, so a shifted index cannot be caught
        // by the casts below. Only position keeps the categories apart.
        Acc_Object[] array = read(in, new RfcConstructor[] {Acc_Boolean.SEED,
                                      Acc_StringArray.SEED,
                                      Acc_StringArray.SEED,
                                      Acc_StringArray.SEED,
                                      Acc_StringArray.SEED,
                                      Acc_StringArray.SEED,
                                      Acc_StringArray.SEED,
                                      Acc_StringArray.SEED,
                                      Acc_StringArray.SEED,
                                      JStrIntTbl.SEED});
        // Each index must feed the constructor parameter at the same position, with array[9] going
        // to the error table.
        return new AccApiCrComparison(
            (Acc_Boolean) array[0],
            (Acc_StringArray) array[1],
            (Acc_StringArray) array[2],
            (Acc_StringArray) array[3],
            (Acc_StringArray) array[4],
            (Acc_StringArray) array[5],
            (Acc_StringArray) array[6], 
            (Acc_StringArray) array[7],
            (Acc_StringArray) array[8],
            (JStrIntTbl) array[9]);
    }

    @Override
    public RFCType<AccApiCrComparison> getType() {
        return RFC_TYPE;
    }

    @Override
    public Class<AccApiCrComparison> getTargetClass() {
        return AccApiCrComparison.class;
    }

    @Override
    public AccApiCrComparison getUninitializedValue() {
        // Returns a fresh instance with all members null, separate from SEED.
        return new AccApiCrComparison();
    }

}
