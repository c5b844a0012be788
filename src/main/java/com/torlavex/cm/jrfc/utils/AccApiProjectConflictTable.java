/*
 * Holds the reply of a project conflict query as read from an RFC stream: a success flag, an
 * AccProjectConflictTable and an error table, at indices 0, 1 and 2. SEED, with all fields null,
 * is combined with COMPOSITE_TYPES into RFC_TYPE. createfromRFC reads the three parts in that
 * order and wraps them in a new instance with final fields. The layout, the seed array and the
 * constructor arguments must list the parts in the same order.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccApiProjectConflictTable.java,2.1.1:java:J#1 %")
public class AccApiProjectConflictTable extends Acc_Composite implements RfcConstructor<AccApiProjectConflictTable> {

    /**
     * Must stay above RFC_TYPE, because static fields initialize top to bottom and createCompType
     * needs a non-null seed.
     */
    public static final RfcConstructor<AccApiProjectConflictTable> SEED = new AccApiProjectConflictTable();

    /**
     * Index 0 is the flag, 1 the conflict table, and 2 the error table; createfromRFC casts by
     * these positions.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = {
            Acc_Boolean.getRfcType(),
            AccProjectConflictTable.RFC_TYPE,
            JStrIntTbl.RFC_TYPE,
    };

    public static final RFCType<AccApiProjectConflictTable> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);


    // ===================================
    //  Fields
    // ---------------------------------

    private final Acc_Boolean succeeded;
    private final AccProjectConflictTable conflicts;
    private final JStrIntTbl errorStack;


    // ===================================
    //  Constructors
    // ---------------------------------

    private AccApiProjectConflictTable() {
        // Gives the null-field state used by SEED and getUninitializedValue.
        this(null, null, null);
    }

    private AccApiProjectConflictTable(
            Acc_Boolean succeeded,
            AccProjectConflictTable conflicts,
            JStrIntTbl errorStack
    ) {
        this.succeeded = succeeded;
        this.conflicts = conflicts;
        this.errorStack = errorStack;
    }


    // ===================================
    //  Methods : RfcConctructor implementation
    // ---------------------------------

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        throw new UnsupportedOperationException("not yet implemented");
    }


    @Override
    public AccApiProjectConflictTable createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // The seeds are listed in the same order as COMPOSITE_TYPES. Each cast below fails with
        // ClassCastException if a value arrives at a different index.
        Acc_Object vals[] = read(
                stream,
                new RfcConstructor[]{
                        Acc_Boolean.SEED,
                        AccProjectConflictTable.SEED,
                        JStrIntTbl.SEED
                }
        );

        // A new instance per read leaves SEED untouched.
        return new AccApiProjectConflictTable(
                (Acc_Boolean) vals[0],
                (AccProjectConflictTable) vals[1],
                (JStrIntTbl) vals[2] 
        );
    }


    @Override
    public RFCType<AccApiProjectConflictTable> getType() {
        return RFC_TYPE;
    }


    // ===================================
    //  Methods (instance)
    // ---------------------------------


    public AccProjectConflictTable getConflicts() {
        return this.conflicts;
    }


    public boolean isSucceeded() {
        // Throws NullPointerException on SEED or an uninitialized value, since succeeded is null
        // there.
        return succeeded.getValue();
    }


    public JStrIntTbl getErrorStack() {
        return errorStack;
    }


    @Override
    public String toString() {
        // Prints only the conflict table, leaving out the flag and the error table; it throws
        // NullPointerException when conflicts is null.
        return conflicts.toString();
    }


    @Override
    public Class<AccApiProjectConflictTable> getTargetClass() {
        return AccApiProjectConflictTable.class;  
    }


    @Override
    public AccApiProjectConflictTable getUninitializedValue() {
        // Returns a fresh instance with all fields null.
        return new AccApiProjectConflictTable();
    }

}
