/*
 * Holds a reply of four values and moves them to and from the RFC stream as one composite: an
 * operation flag, a baseline with attributes, an array of tasks with attributes, and an error
 * table. writetoRFC and readfromRFC handle the fields in the same order as COMPOSITE_TYPES. The
 * shared SEED builds new instances through createfromRFC, which fills a fresh object and leaves
 * the seed itself empty.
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

/**
 * The JApiBaselineWithTasksPreviewMsg class:
 * <p/>
 * Represents a structure of information holding a baseline, its tasks and
 * the error stack of the operation.
 */
@Version(value = "%full_filespec: JApiBaselineWithTasksPreviewMsg.java,1:java:BJ#1 %")
public class JApiBaselineWithTasksPreviewMsg extends Acc_Composite
        implements RfcConstructor<JApiBaselineWithTasksPreviewMsg> {

    /**
     * Returns whether the operation succeeded
     */
    public boolean getOperationSuccess() {
        // Throws NullPointerException on an instance from the private constructor or
        // getUninitializedValue that has not been read, since operation is then null.
        return operation.getValue();
    }

    /**
     * Returns the task array
     */
    public JCvWithAttributesArray getTasks() {
        return tasks;
    }

    /**
     * Returns the baseline
     */
    public JCvWithAttributes getBaseline() {
        return baseline;
    }

    /**
     * Get Error stack of the action that was performed
     */
    public JStrIntTbl getErrorStack() {
        return errorStack;
    }

    /**
     * Single shared factory instance; RFC_TYPE below is built from it, so it has to be initialized
     * first, which the declaration order ensures.
     */
    public static final RfcConstructor<JApiBaselineWithTasksPreviewMsg> SEED =
            new JApiBaselineWithTasksPreviewMsg();

    /**
     * The order here matches the order of values in writetoRFC and readfromRFC: flag, baseline,
     * tasks, error table.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES =
            {Acc_Boolean.getRfcType(), JCvWithAttributes.RFC_TYPE,
                    JCvWithAttributesArray.RFC_TYPE, JStrIntTbl.RFC_TYPE};

    public static final RFCType<JApiBaselineWithTasksPreviewMsg> RFC_TYPE =
            RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private Acc_Boolean operation;
    private JCvWithAttributes baseline;
    private JCvWithAttributesArray tasks;
    private JStrIntTbl errorStack;


    /**
     * Needed to satisfy RfcConstructor interface
     */
    private JApiBaselineWithTasksPreviewMsg() {
    }

    public JApiBaselineWithTasksPreviewMsg(Acc_Boolean operation, JCvWithAttributes baseline,
                                    JCvWithAttributesArray tasks, JStrIntTbl errorStack) {
        this.operation = operation;
        this.baseline = baseline;
        this.tasks = tasks;
        this.errorStack = errorStack;
    }


    public RFCType<JApiBaselineWithTasksPreviewMsg> getType() {
        return RFC_TYPE;
    }

    /**
     * The array order must stay flag, baseline, tasks, error table; swapping entries would make
     * the reader cast values to the wrong types.
     */
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        write(stream,
                new Acc_Object[]{operation, baseline, tasks, errorStack});
    }

    public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
        // Each seed parses the next value in turn, and the casts below rely on each seed yielding
        // its own type at that position.
        Acc_Object[] objs = read(stream, new RfcConstructor[]{
                Acc_Boolean.SEED, JCvWithAttributes.SEED,
                JCvWithAttributesArray.SEED, JStrIntTbl.SEED
        });
        operation = (Acc_Boolean) objs[0];
        baseline = (JCvWithAttributes) objs[1];
        tasks = (JCvWithAttributesArray) objs[2];
        errorStack = (JStrIntTbl) objs[3];
    }

    /**
     * Works on a new instance rather than this one, so the shared SEED is never filled with
     * message data.
     */
    public JApiBaselineWithTasksPreviewMsg createfromRFC(PushbackInputStream stream) throws CcmIOException {
        JApiBaselineWithTasksPreviewMsg jabwtpm = new JApiBaselineWithTasksPreviewMsg();
        jabwtpm.readfromRFC(stream);
        return jabwtpm;
    }

    public JApiBaselineWithTasksPreviewMsg getUninitializedValue() {
        return new JApiBaselineWithTasksPreviewMsg();
    }

    public Class<JApiBaselineWithTasksPreviewMsg> getTargetClass() {
        return JApiBaselineWithTasksPreviewMsg.class;
    }
}
