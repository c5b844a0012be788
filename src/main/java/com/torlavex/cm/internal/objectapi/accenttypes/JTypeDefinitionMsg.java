/*
 * Composite RFC message for a single JTypeDefinition result, laid out like the array variant:
 * flag, value and error table, in that order. SEED is the constructor that RFC_TYPE is created
 * from. createfromRFC builds a fresh private instance and fills it via readfromRFC. writetoRFC
 * sends the fields in the order readfromRFC decodes them.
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
 * Wraps the outcome of an operation that returns a
 * JTypeDefinition. The operation result is kept apart from
 * the return value or errorStack.
 */
@Version("%full_filespec: JTypeDefinitionMsg.java,2:java:BJ#1 %")
public class JTypeDefinitionMsg extends Acc_Composite
implements RfcConstructor<JTypeDefinitionMsg>
{
    /**
     * Must stay above RFC_TYPE: static initialisers run top to bottom, and createCompType needs
     * this seed to be non-null.
     */
    public static final RfcConstructor<JTypeDefinitionMsg> SEED = new JTypeDefinitionMsg();
    private static final RFCType<?>[] COMPOSITE_TYPES = {
        Acc_Boolean.getRfcType(), JTypeDefinition.RFC_TYPE, JStrIntTbl.RFC_TYPE };
    public static final RFCType<JTypeDefinitionMsg> RFC_TYPE =
        RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private Acc_Boolean operation;
    private JTypeDefinition returnValue;
    private JStrIntTbl errorStack;

    private JTypeDefinitionMsg()
    {
    }

    /**
     * Stores the given references as they are, with no null checks, so a null flag only surfaces
     * later in getOperationSuccess.
     */
    public JTypeDefinitionMsg(Acc_Boolean a_operation, JTypeDefinition a_returnValue, JStrIntTbl a_errorStack)
    {
        this.operation = a_operation;
        this.returnValue = a_returnValue;
        this.errorStack  = a_errorStack;
    }

    public RFCType<JTypeDefinitionMsg> getType()
    {
        return RFC_TYPE;
    }

    //
    // Methods for sending to the accent.
    //
    public void writetoRFC(OutputStream a_output) throws CcmIOException
    {
        write(a_output, new Acc_Object[] {operation, returnValue, errorStack});
    }

    //
    // Methods for receiving from the accent.
    //
    public void readfromRFC(PushbackInputStream a_input) throws CcmIOException
    {
        // The seed order must match COMPOSITE_TYPES and the order used in writetoRFC, because each
        // slot of l_buf is cast by position.
        Acc_Object[] l_buf =
            read(a_input, new RfcConstructor<?>[] { Acc_Boolean.SEED, JTypeDefinition.SEED, JStrIntTbl.SEED });
        this.operation   = (Acc_Boolean)l_buf[0];
        this.returnValue = (JTypeDefinition)l_buf[1];
        this.errorStack  = (JStrIntTbl)l_buf[2];
    }

    public JTypeDefinitionMsg createfromRFC(PushbackInputStream a_input) throws CcmIOException
    {
        // A new instance is filled instead of this one, so the shared SEED stays empty when it is
        // used as a factory.
        JTypeDefinitionMsg l_msg = new JTypeDefinitionMsg();
        l_msg.readfromRFC(a_input);
        return l_msg;
    }

    //
    // Accessor methods
    //

    public Class<JTypeDefinitionMsg> getTargetClass()
        { return JTypeDefinitionMsg.class; }

    public JTypeDefinitionMsg getUninitializedValue() { return new JTypeDefinitionMsg(); }

    /**
     * Only meaningful once operation is set; on an instance from the private constructor this
     * throws NullPointerException.
     */
    public boolean getOperationSuccess()   { return operation.getValue(); }
    public JTypeDefinition getReturnValue()        { return returnValue; }
    public JStrIntTbl getErrorStack()      { return errorStack; }
}
