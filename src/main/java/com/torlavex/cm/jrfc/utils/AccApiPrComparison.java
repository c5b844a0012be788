/*
 * Holds the reply of a comparison call as read from an RFC stream: a success flag, six string
 * arrays and an error table, in that fixed order. SEED, whose fields are all null, is combined
 * with COMPOSITE_TYPES by RFCType.createCompType to build RFC_TYPE. Callers read through
 * SEED.createfromRFC, which reads each part in order and returns a new populated instance with
 * final fields. COMPOSITE_TYPES, the seed array in createfromRFC and the constructor's parameter
 * order must stay in step, because read values are matched to fields by index alone.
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

@Version("%full_filespec: AccApiPrComparison.java,3:java:J#1 %")
public class AccApiPrComparison extends Acc_Composite implements RfcConstructor<AccApiPrComparison> {

    /**
     * Static fields initialize in textual order, so SEED must stay above RFC_TYPE; if it were
     * moved below, createCompType would receive null. SEED only acts as a factory, and isSucceeded
     * on it throws NullPointerException because its flag is null.
     */
    public static final RfcConstructor<AccApiPrComparison> SEED = new AccApiPrComparison();

    /**
     * Wire layout with one entry per field: index 0 is the flag, 1 to 3 are the folder arrays, 4
     * to 6 are the folder-template arrays, and 7 is the error table.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = {
            Acc_Boolean.getRfcType(),
            Acc_StringArray.RFC_TYPE,
            Acc_StringArray.RFC_TYPE,
            Acc_StringArray.RFC_TYPE,
            Acc_StringArray.RFC_TYPE,
            Acc_StringArray.RFC_TYPE,
            Acc_StringArray.RFC_TYPE,
            JStrIntTbl.RFC_TYPE,
    };

    /**
     * Built once from SEED and the layout above; getType returns this same instance.
     */
    public static final RFCType<AccApiPrComparison> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);


    // ===================================
    //  Fields
    // ---------------------------------

    private final Acc_Boolean succeeded;
    /**
     * Filled from vals[1] to vals[3] in createfromRFC; the three folder-template fields below come
     * from vals[4] to vals[6].
     */
    private final Acc_StringArray folderLeftDifferences;
    private final Acc_StringArray folderRightDifferences;
    private final Acc_StringArray folderSimilarities;
    private final Acc_StringArray folderTemplateLeftDifferences;
    private final Acc_StringArray folderTemplateRightDifferences;
    private final Acc_StringArray folderTemplateSimilarities;
    private final JStrIntTbl errorStack;


    // ===================================
    //  Constructors
    // ---------------------------------

    private AccApiPrComparison() {
        // Used only for SEED and getUninitializedValue; it leaves every field null.
        this(null, null, null, null, null, null, null, null);
    }

    private AccApiPrComparison(
            Acc_Boolean succeeded,
            Acc_StringArray folderLeftDifferences,
            Acc_StringArray folderRightDifferences,
            Acc_StringArray folderSimilarities,
            Acc_StringArray folderTemplateLeftDifferences,
            Acc_StringArray folderTemplateRightDifferences,
            Acc_StringArray folderTemplateSimilarities,
            JStrIntTbl errorStack
    ) {
        this.succeeded = succeeded;
        this.folderLeftDifferences = folderLeftDifferences;
        this.folderRightDifferences = folderRightDifferences;
        this.folderSimilarities = folderSimilarities;
        this.folderTemplateLeftDifferences = folderTemplateLeftDifferences;
        this.folderTemplateRightDifferences = folderTemplateRightDifferences;
        this.folderTemplateSimilarities = folderTemplateSimilarities;
        this.errorStack = errorStack;
    }


    // ===================================
    //  Methods (instance)
    // ---------------------------------

    public boolean isSucceeded() {
        // Unboxes the flag read at index 0, and throws NullPointerException on an instance made by
        // the no-argument constructor.
        return succeeded.getValue();
    }

    public Acc_StringArray getFolderLeftDifferences() {
        // Returns the object that was read, not a copy; this also holds for the other getters.
        return folderLeftDifferences;
    }

    public Acc_StringArray getFolderRightDifferences() {
        return folderRightDifferences;
    }

    public Acc_StringArray getFolderSimilarities() {
        return folderSimilarities;
    }

    public Acc_StringArray getFolderTemplateLeftDifferences() {
        return folderTemplateLeftDifferences;
    }

    public Acc_StringArray getFolderTemplateRightDifferences() {
        return folderTemplateRightDifferences;
    }

    public Acc_StringArray getFolderTemplateSimilarities() {
        return folderTemplateSimilarities;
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
    public AccApiPrComparison createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // The seeds follow COMPOSITE_TYPES entry by entry. Six neighbours share the
        // Acc_StringArray type, so a reordering among them would not fail a cast below; it would
        // silently swap which difference list a getter returns.
        Acc_Object[] vals = read(
                stream,
                new RfcConstructor[]{
                        Acc_Boolean.SEED,
                        Acc_StringArray.SEED,
                        Acc_StringArray.SEED,
                        Acc_StringArray.SEED,
                        Acc_StringArray.SEED,
                        Acc_StringArray.SEED,
                        Acc_StringArray.SEED,
                        JStrIntTbl.SEED
                }
        );

        // Builds a new object instead of filling this one, so SEED stays unpopulated and can serve
        // every read.
        return new AccApiPrComparison(
                (Acc_Boolean) vals[0],
                (Acc_StringArray) vals[1],
                (Acc_StringArray) vals[2],
                (Acc_StringArray) vals[3],
                (Acc_StringArray) vals[4],
                (Acc_StringArray) vals[5],
                (Acc_StringArray) vals[6],
                (JStrIntTbl) vals[7]
        );
    }

    @Override
    public RFCType<AccApiPrComparison> getType() {
        return RFC_TYPE;
    }

    @Override
    public Class<AccApiPrComparison> getTargetClass() {
        return AccApiPrComparison.class;  
    }

    @Override
    public AccApiPrComparison getUninitializedValue() {
        // Returns a fresh instance with all fields null, the same state SEED has.
        return new AccApiPrComparison();
    }

}
