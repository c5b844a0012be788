/*
 * Carries a from state and a to state as two strings and moves them across the RFC stream as a
 * composite. Both fields are final, so decoding can't fill an existing object: createfromRFC reads
 * the two parts and returns a new instance from the public constructor. The private constructor,
 * used only by SEED and getUninitializedValue, leaves both states null.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Wraps the receive control transition <br>
 * 
 * The composite is made of:
 * {String fromState, String toState}<br>
 * 
 * 
 */

@Version("%full_filespec: JReceiveControlTransition.java,3:java:BJ#1 %")
public class JReceiveControlTransition extends Acc_Composite implements
        RfcConstructor<JReceiveControlTransition> {

    public static final RfcConstructor<JReceiveControlTransition> SEED = new JReceiveControlTransition();
    /**
     * Two string parts in the order fromState, toState, the same order that writetoRFC and
     * createfromRFC use.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = {
            Acc_String.getRfcType(), Acc_String.getRfcType() };
    public static final RFCType<JReceiveControlTransition> RFC_TYPE = RFCType
            .createCompType(COMPOSITE_TYPES, SEED);
    private final Acc_String fromState;
    private final Acc_String toState;

    private JReceiveControlTransition() {
        // Delegates with nulls because each final field must be assigned exactly once.
        this(null, null);
    }

    public JReceiveControlTransition(Acc_String fromState, Acc_String toState) {
        this.fromState = fromState;
        this.toState = toState;
    }

    public String getFromState() {
        return fromState.getValue();
    }

    public String getToState() {
        return toState.getValue();
    }

    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        write(out, new Acc_Object[] { fromState, toState });
    }

    @Override
    public JReceiveControlTransition createfromRFC(PushbackInputStream in)
            throws CcmIOException {
        // Index 0 holds the from state and 1 the to state, following the seed order.
        Acc_Object[] receiveControlTransitionResponse = read(in,
                new RfcConstructor<?>[] { Acc_String.SEED, Acc_String.SEED });
        return new JReceiveControlTransition(
                (Acc_String) receiveControlTransitionResponse[0],
                (Acc_String) receiveControlTransitionResponse[1]);
    }

    @Override
    public RFCType<JReceiveControlTransition> getType() {
        return RFC_TYPE;
    }

    @Override
    public String toString() {
        // Example: states open and closed give From state: open, To state:closed.
        return "From state: " + fromState.getValue() + ", To state:"
                + toState.getValue();
    }

    @Override
    public Class<JReceiveControlTransition> getTargetClass() {
        return JReceiveControlTransition.class;
    }

    @Override
    public JReceiveControlTransition getUninitializedValue() {
        return new JReceiveControlTransition();
    }
}
