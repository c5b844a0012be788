/*
 * Carries a preview reply as four values: a success flag, one baseline record, a list of task
 * records and an error table, written to and read from an RFC stream through Acc_Composite's write
 * and read. The static SEED and RFC_TYPE describe the type, createfromRFC builds an empty instance
 * and fills it through readfromRFC, and the getters hand back the stored fields.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.jrfc.utils.JCvWithAttributesArray;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Reply for a baseline preview: success flag, the baseline, its tasks, and the error stack.
 */
@Version("%full_filespec: JApiBaselineWithTasksPreviewMsg.java,3:java:BJ#1 %")
public class JApiBaselineWithTasksPreviewMsg extends Acc_Composite
    implements RfcConstructor
    <JApiBaselineWithTasksPreviewMsg>
{
    /**
     * Declared before RFC_TYPE so createCompType receives this seed instead of null.
     */
    public static final RfcConstructor
        <JApiBaselineWithTasksPreviewMsg> SEED
            = new JApiBaselineWithTasksPreviewMsg();
    /**
     * This order, the array in writetoRFC and the seeds in readfromRFC must agree. The readed
     * indexes and casts below depend on it.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = 
            new RFCType<?>[] {
                Acc_Boolean.getRfcType(),
                JCvWithAttributes.RFC_TYPE,
                JCvWithAttributesArray.RFC_TYPE,
                JStrIntTbl.RFC_TYPE
            };
    /**
     * getType returns this descriptor, built from the four component types in COMPOSITE_TYPES
     * together with SEED.
     */
    public static final RFCType
        <JApiBaselineWithTasksPreviewMsg> RFC_TYPE =
            RFCType.createCompType(COMPOSITE_TYPES, SEED);

    /**
     * All four fields are null on instances made by the private constructor until readfromRFC
     * assigns them.
     */
    private Acc_Boolean operation;
    private JCvWithAttributes baseline;    
    private JCvWithAttributesArray tasks;
    private JStrIntTbl errorStack;

    /**
     * Used for the seed and by createfromRFC. All fields stay null until readfromRFC runs.
     */
    private JApiBaselineWithTasksPreviewMsg() {
        // do nothing
    }

    /**
     * Stores the four references exactly as given, with no null checks or copies.
     */
    public JApiBaselineWithTasksPreviewMsg(Acc_Boolean operation,
                                   JCvWithAttributes baseline,
                                   JCvWithAttributesArray tasks,
                                               JStrIntTbl errorStack)
    {
        this.operation = operation;
        this.baseline = baseline;        
        this.tasks = tasks;
        this.errorStack = errorStack;
    }

    public RFCType
        <JApiBaselineWithTasksPreviewMsg>
            getType()
    {
        return RFC_TYPE;
    }

    /**
     * Writes the fields in the same order as COMPOSITE_TYPES, with the single baseline in slot 1
     * and the task array in slot 2.
     */
    public void writetoRFC(OutputStream outputStream)
        throws CcmIOException
    {
        write(outputStream, new Acc_Object[]
                {this.operation, this.baseline, this.tasks, this.errorStack});
    }

    public void
        readfromRFC(PushbackInputStream pushbackInputStream)
            throws CcmIOException
    {
        // read gives back one Acc_Object for each seed, in the same order, so readed[0] through
        // readed[3] line up with the four seeds.
        Acc_Object[] readed =
            read(pushbackInputStream, new RfcConstructor<?>[]
            {
               Acc_Boolean.SEED,
               JCvWithAttributes.SEED,
               JCvWithAttributesArray.SEED,
               JStrIntTbl.SEED
            });

       // Each cast throws ClassCastException if read returns a different type at that position.
       this.operation = (Acc_Boolean) readed[0];
       this.baseline = (JCvWithAttributes) readed[1];      
       this.tasks = (JCvWithAttributesArray) readed[2];
       this.errorStack = (JStrIntTbl) readed[3];
    }

    /**
     * Fills a new object rather than this one, so calling it on SEED leaves the shared seed empty.
     */
    public JApiBaselineWithTasksPreviewMsg
        createfromRFC(PushbackInputStream ins)
            throws CcmIOException
    {
        JApiBaselineWithTasksPreviewMsg result =
            new JApiBaselineWithTasksPreviewMsg();
        result.readfromRFC(ins);
        return result;
    }

    public boolean
        getOperationSuccess()
    {
        // Throws NullPointerException if the flag was never set, as on an instance from
        // getUninitializedValue.
        return this.operation.getValue();
    }

    /**
     * Returns the stored reference itself, which is null until the constructor or readfromRFC sets
     * it.
     */
    public JCvWithAttributesArray
        getTasks()
    {
        return this.tasks;
    }

    public JCvWithAttributes
        getBaseline()
    {
        return this.baseline;
    }

    public JStrIntTbl
        getErrorStack()
    {
        return this.errorStack;
    }

    /**
     * Unlike getType, gives the Java class rather than the RFC descriptor.
     */
    public Class
        <JApiBaselineWithTasksPreviewMsg>
            getTargetClass()
    {
        return JApiBaselineWithTasksPreviewMsg.class;
    }
    
    /**
     * Every getter on the new instance returns null except getOperationSuccess, which throws
     * instead.
     */
    public JApiBaselineWithTasksPreviewMsg getUninitializedValue()
    {
        return new JApiBaselineWithTasksPreviewMsg();
    }
}
