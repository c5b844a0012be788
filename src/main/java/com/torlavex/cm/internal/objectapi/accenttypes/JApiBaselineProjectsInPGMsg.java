/*
 * Holds the reply of an operation that reports which projects were copied and which were not: a
 * success flag, two CV-with-attributes arrays and an error table. The class serves as its own RFC
 * constructor through SEED, and createfromRFC builds a fresh object, fills it with readfromRFC and
 * returns it. COMPOSITE_TYPES, writetoRFC and readfromRFC list the four fields in the same order,
 * and that order is the wire layout. A field that is added or moved must therefore change in all
 * three places.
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

@Version("%full_filespec: JApiBaselineProjectsInPGMsg.java,BJ#2:java:J#1 %")
public class JApiBaselineProjectsInPGMsg extends Acc_Composite
    implements RfcConstructor
    <JApiBaselineProjectsInPGMsg>
{
    public static final RfcConstructor
        <JApiBaselineProjectsInPGMsg> SEED
            = new JApiBaselineProjectsInPGMsg();
    /**
     * Both project lists share one registered type. Only their position in the array decides which
     * is the copied list and which is the not-copied one.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = 
            new RFCType<?>[] {
                Acc_Boolean.getRfcType(),
                JCvWithAttributesArray.RFC_TYPE,
                JCvWithAttributesArray.RFC_TYPE,
                JStrIntTbl.RFC_TYPE
            };
    public static final RFCType
        <JApiBaselineProjectsInPGMsg> RFC_TYPE =
            RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private Acc_Boolean operation;
    private JCvWithAttributesArray copiedProjects;
    private JCvWithAttributesArray notCopiedProjects;
    private JStrIntTbl errorStack;

    /**
     * Leaves all fields null. It is used for SEED and as the blank target that readfromRFC fills.
     */
    private JApiBaselineProjectsInPGMsg() {
        // do nothing
    }

    public JApiBaselineProjectsInPGMsg(Acc_Boolean operation,
                                    JCvWithAttributesArray copiedProjects,
                                    JCvWithAttributesArray notCopiedProjects,
                                               JStrIntTbl errorStack)
    {
        this.operation = operation;
        this.copiedProjects = copiedProjects;
        this.notCopiedProjects = notCopiedProjects;
        this.errorStack = errorStack;
    }

    public RFCType
        <JApiBaselineProjectsInPGMsg>
            getType()
    {
        return RFC_TYPE;
    }

    public void writetoRFC(OutputStream outputStream)
        throws CcmIOException
    {
        write(outputStream, new Acc_Object[]
                {this.operation, this.copiedProjects, this.notCopiedProjects, this.errorStack});
    }

    public void
        readfromRFC(PushbackInputStream pushbackInputStream)
            throws CcmIOException
    {
        Acc_Object[] readed =
            read(pushbackInputStream, new RfcConstructor<?>[]
            {
               Acc_Boolean.SEED,
               JCvWithAttributesArray.SEED,
               JCvWithAttributesArray.SEED,
               JStrIntTbl.SEED
            });

       // Each cast assumes the slot holds the type its seed produced. Slot 1 is always the copied
       // list and slot 2 the not-copied list, matching the write order.
       this.operation = (Acc_Boolean) readed[0];
       this.copiedProjects = (JCvWithAttributesArray) readed[1];
       this.notCopiedProjects = (JCvWithAttributesArray) readed[2];
       this.errorStack = (JStrIntTbl) readed[3];
    }

    public JApiBaselineProjectsInPGMsg
        createfromRFC(PushbackInputStream ins)
            throws CcmIOException
    {
        JApiBaselineProjectsInPGMsg result =
            new JApiBaselineProjectsInPGMsg();
        result.readfromRFC(ins);
        return result;
    }

    public boolean
        getOperationSuccess()
    {
        // Unboxes the flag, so this throws NullPointerException on SEED, or on an instance built
        // with a null flag, before any read.
        return this.operation.getValue();
    }

    public JCvWithAttributesArray
        getCopiedProjects()
    {
        return this.copiedProjects;
    }

    public JCvWithAttributesArray
        getNotCopiedProjects()
    {
        return this.notCopiedProjects;
    }

    public JStrIntTbl
        getErrorStack()
    {
        return this.errorStack;
    }

    public Class
        <JApiBaselineProjectsInPGMsg>
            getTargetClass()
    {
        return JApiBaselineProjectsInPGMsg.class;
    }
    
    public JApiBaselineProjectsInPGMsg getUninitializedValue()
    {
        return new JApiBaselineProjectsInPGMsg();
    }
}
