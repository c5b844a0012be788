/*
 * Composite RFC message carrying three fields in a fixed order: an operation success flag, a
 * JTypeDefinitionArr result and a JStrIntTbl error stack. The static SEED instance is the
 * RfcConstructor that RFC_TYPE is built from. createfromRFC makes an empty instance and fills it
 * through readfromRFC. writetoRFC sends the fields in the same order that readfromRFC decodes
 * them.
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

@Version("%full_filespec: JTypeDefinitionArrMsg.java,2:java:BJ#1 %")
public class JTypeDefinitionArrMsg extends Acc_Composite
implements RfcConstructor<JTypeDefinitionArrMsg>
{
    /**
     * Declared before RFC_TYPE because static fields initialise in textual order; if it came
     * after, createCompType would receive null.
     */
    public static final RfcConstructor<JTypeDefinitionArrMsg> SEED = new JTypeDefinitionArrMsg();
    /**
     * Element types in wire order (flag, result array, error table); writetoRFC and readfromRFC
     * use this same order.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = {
        Acc_Boolean.getRfcType(), JTypeDefinitionArr.RFC_TYPE, JStrIntTbl.RFC_TYPE };
    public static final RFCType<JTypeDefinitionArrMsg> RFC_TYPE =
        RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private Acc_Boolean operation;
    private JTypeDefinitionArr returnValue;
    private JStrIntTbl errorStack;

    private JTypeDefinitionArrMsg()
    {
    }

    public JTypeDefinitionArrMsg(Acc_Boolean a_operation, JTypeDefinitionArr a_returnValue, JStrIntTbl a_errorStack)
    {
        this.operation = a_operation;
        this.returnValue = a_returnValue;
        this.errorStack  = a_errorStack;
    }

    public RFCType<JTypeDefinitionArrMsg> getType()
    {
        return RFC_TYPE;
    }

    //
    // Methods for sending to the accent.
    //
    public void writetoRFC(OutputStream a_output) throws CcmIOException
    {
        write(a_output, new Acc_Object[] { this.operation, this.returnValue, this.errorStack });
    }

    //
    // Methods for receiving from the accent.
    //
    public void readfromRFC(PushbackInputStream a_input) throws CcmIOException
    {
        // The seeds follow the order of COMPOSITE_TYPES, so each l_buf slot can be cast to its
        // field type; reordering either array makes these casts throw ClassCastException.
        Acc_Object[] l_buf =
            read(a_input, new RfcConstructor<?>[] { Acc_Boolean.SEED, JTypeDefinitionArr.SEED, JStrIntTbl.SEED });
        this.operation   = (Acc_Boolean)l_buf[0];
        this.returnValue = (JTypeDefinitionArr)l_buf[1];
        this.errorStack  = (JStrIntTbl)l_buf[2];
    }

    public JTypeDefinitionArrMsg createfromRFC(PushbackInputStream a_input) throws CcmIOException
    {
        JTypeDefinitionArrMsg l_msg = new JTypeDefinitionArrMsg();
        l_msg.readfromRFC(a_input);
        return l_msg;
    }

    //
    // Accessor methods
    //

    public Class<JTypeDefinitionArrMsg> getTargetClass()
        { return JTypeDefinitionArrMsg.class; }

    public JTypeDefinitionArrMsg getUninitializedValue() { return new JTypeDefinitionArrMsg(); }

    /**
     * Dereferences operation, so it works only after readfromRFC or the three-argument constructor
     * with a non-null flag; on SEED or a getUninitializedValue instance it throws
     * NullPointerException.
     */
    public boolean getOperationSuccess()   { return operation.getValue(); }
    public JTypeDefinitionArr getReturnValue()        { return returnValue; }
    public JStrIntTbl getErrorStack()      { return errorStack; }
}
