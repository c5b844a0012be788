/*
 * Carries a three-part result over the RFC stream: a success flag, a JObjectPathRelationshipArr of
 * relationships and a JStrIntTbl error stack. The static SEED is handed to RFCType.createCompType
 * along with COMPOSITE_TYPES to build RFC_TYPE. Reading goes through the seed's createfromRFC,
 * which makes an empty instance and fills it via readfromRFC. COMPOSITE_TYPES, writetoRFC and
 * readfromRFC all use the order flag, relationships, error stack, so the three must change
 * together.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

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
 * JApiObjectPathRelationshipArr.java
 */
@Version("%full_filespec: JApiObjectPathRelationshipArr.java,BJ#3.1.6:java:J#1 %")
public class JApiObjectPathRelationshipArr extends Acc_Composite implements RfcConstructor<JApiObjectPathRelationshipArr>
{
    /**
     * Must stay above RFC_TYPE. Static initializers run in textual order, so if this line moved
     * below, createCompType would receive a null seed.
     */
    private static final RfcConstructor<JApiObjectPathRelationshipArr> SEED = new JApiObjectPathRelationshipArr();

    private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_Boolean.getRfcType(), JObjectPathRelationshipArr.RFC_TYPE, JStrIntTbl.RFC_TYPE };

    public static final RFCType<JApiObjectPathRelationshipArr> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private Acc_Boolean operation;
    private JObjectPathRelationshipArr relationships;
    private JStrIntTbl errorStack;

    private JApiObjectPathRelationshipArr()
    {
    }

    public JApiObjectPathRelationshipArr(Acc_Boolean operation, JObjectPathRelationshipArr relationships, JStrIntTbl errorStack)
    {
        this.operation = operation;
        this.relationships = relationships;
        this.errorStack = errorStack;
    }

    @Override
    public RFCType<JApiObjectPathRelationshipArr> getType()
    {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream output) throws CcmIOException
    {
        // The arguments follow the COMPOSITE_TYPES order; readfromRFC expects exactly this
        // sequence back.
        write(output, operation, relationships, errorStack);
    }

    public void readfromRFC(PushbackInputStream input) throws CcmIOException
    {
        // The seeds are listed in the same order as COMPOSITE_TYPES and writetoRFC. The indexes 0
        // to 2 below depend on that order, and a mismatch ends in a ClassCastException on the
        // casts.
        Acc_Object[] readRFC = read(input, Acc_Boolean.SEED, JObjectPathRelationshipArr.SEED, JStrIntTbl.SEED);
        operation = (Acc_Boolean)readRFC[0];
        relationships = (JObjectPathRelationshipArr)readRFC[1];
        errorStack = (JStrIntTbl)readRFC[2];
    }

    @Override
    public JApiObjectPathRelationshipArr createfromRFC(PushbackInputStream input) throws CcmIOException
    {
        // Built through the private no-arg constructor, so its fields stay null until readfromRFC
        // fills them. A CcmIOException from the read propagates, and no partly read object is
        // returned.
        JApiObjectPathRelationshipArr result = new JApiObjectPathRelationshipArr();
        result.readfromRFC(input);

        return result;
    }

    public boolean getOperationSuccess()
    {
        // Unwraps the Acc_Boolean set either by the public constructor or by readfromRFC.
        return operation.getValue();
    }

    public JObjectPathRelationshipArr getRelationships()
    {
        return relationships;
    }

    public JStrIntTbl getErrorStack()
    {
        return errorStack;
    }

    @Override
    public Class<JApiObjectPathRelationshipArr> getTargetClass()
    {
        return JApiObjectPathRelationshipArr.class;
    }

    @Override
    public JApiObjectPathRelationshipArr getUninitializedValue()
    {
        return new JApiObjectPathRelationshipArr();
    }
}
