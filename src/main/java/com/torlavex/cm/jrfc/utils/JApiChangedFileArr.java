package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * The JApiChangedFileArr class:
 *
 * Represents a structure of information holding the operation state, an
 * array of changed files and the error stack.
 */
@Version(value="%full_filespec: JApiChangedFileArr.java,5.1.3:java:J#1 %")
public class JApiChangedFileArr extends Acc_Composite
        implements RfcConstructor<JApiChangedFileArr>
{
    // DEFINITIONS
    public static final RfcConstructor<JApiChangedFileArr> SEED;
    /**
     * SEED and RFC_TYPE are both assigned in the static block below, after the COMPOSITE_TYPES
     * initializer has run.
     */
    public static RFCType<JApiChangedFileArr> RFC_TYPE;

    private static final RFCType<?>[] COMPOSITE_TYPES = { 
        Acc_Boolean.getRfcType(),
        JChangedFile.Array.RFC_TYPE,
        JStrIntTbl.RFC_TYPE };

    /**
     * Runs after COMPOSITE_TYPES is initialized. SEED is created first because createCompType
     * takes it.
     */
    static
    {
        SEED = new JApiChangedFileArr();
        RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES,
                SEED);
    }
    
    // SEED CONSTRUCTOR
    JApiChangedFileArr()
    {
    }

    // VALUES
    private Acc_Boolean operation;
    private JChangedFile.Array changedFiles;
    private JStrIntTbl errorStack;

    // TYPE
    public RFCType<JApiChangedFileArr> getType()
    {
        return RFC_TYPE;
    }

    // I/O
    public void writetoRFC(OutputStream stream) throws CcmIOException
    {
        write(stream,
              new Acc_Object[] { operation, changedFiles, errorStack });
    }

    /**
     * Package-private, so code outside the package reads through createfromRFC.
     */
    void readfromRFC(PushbackInputStream stream) 
            throws CcmIOException, CcmIllegalFormatException
    {
        // This order must match writetoRFC and COMPOSITE_TYPES: boolean, changed-file array, error
        // stack.
        Acc_Object[] objs = read(stream, new RfcConstructor[] {
                Acc_Boolean.SEED, JChangedFile.Array.SEED, JStrIntTbl.SEED });
        operation = (Acc_Boolean)objs[0];
        changedFiles = (JChangedFile.Array)objs[1];
        errorStack = (JStrIntTbl)objs[2];
    }

    public JApiChangedFileArr createfromRFC(PushbackInputStream stream) 
            throws CcmIOException
    {
        // A fresh instance per read keeps the shared SEED empty.
        JApiChangedFileArr japicfa = new JApiChangedFileArr(); 
        japicfa.readfromRFC(stream);
        return japicfa;
    }

    // INFO
    /**
     * Gives the boolean state of the operation, true if successful or false if
     * not successful.
     * 
     * @return Boolean state of operation.
     */
    public boolean getOperation()
    {
        return operation.getValue();
    }

    /**
     * Gives the Array of JChangedFile objects.
     * 
     * @return JChangedFile[] The Array of JChangedFile objects.
     */
    public JChangedFile[] getChangedFiles()
    {
        // Throws NullPointerException if nothing has been read yet. Otherwise it returns what the
        // array wrapper's getValue gives.
        return changedFiles.getValue();
    }

    /**
     * Get the error stack
     * 
     * @return The error stack of the performed operation
     */
    public JStrIntTbl getErrorStack()
    {
        return errorStack;
    }

    // IMPLEMENTATION OF ABSTRACT METHODS

    public Class<JApiChangedFileArr> getTargetClass()
    {
        return JApiChangedFileArr.class;
    }

    public JApiChangedFileArr getUninitializedValue()
    {
        return new JApiChangedFileArr();
    }
}
