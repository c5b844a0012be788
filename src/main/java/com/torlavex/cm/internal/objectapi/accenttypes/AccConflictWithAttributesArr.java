/*
 * Wraps a decoded array of AccConflictWithAttributes entries. createfromRFC passes the element
 * SEED to the inherited read and wraps the returned array. The array is held privately and handed
 * out only as a copy by getElements. The SEED instance holds an empty array, so getElements and
 * toString on it give an empty result rather than failing.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

@Version("%full_filespec: AccConflictWithAttributesArr.java,BJ#2.1.3:java:J#1 %")
public final class AccConflictWithAttributesArr extends Acc_Array<AccConflictWithAttributes> implements
        RfcConstructor<AccConflictWithAttributesArr> {
    public static final RfcConstructor<AccConflictWithAttributesArr> SEED = new AccConflictWithAttributesArr();
    public static final RFCType<AccConflictWithAttributesArr> RFC_TYPE = RFCType.createArrayType(
            AccConflictWithAttributes.RFC_TYPE, SEED);

    /**
     * Set to an empty array by the no-arg constructor, so a seed or uninitialized instance never
     * holds null here.
     */
    private final AccConflictWithAttributes[] elements;

    private AccConflictWithAttributesArr() {
        super(AccConflictWithAttributes.RFC_TYPE);
        elements = new AccConflictWithAttributes[0];
    }

    private AccConflictWithAttributesArr(AccConflictWithAttributes[] vals) {
        super(AccConflictWithAttributes.RFC_TYPE);
        this.elements = vals;
    }

    @Override
    public void writetoRFC(OutputStream pos) throws CcmIOException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    
    @Override
    public AccConflictWithAttributesArr createfromRFC(PushbackInputStream pis) throws CcmIOException {
        // The element seed tells the inherited read how to decode each entry of the array.
        AccConflictWithAttributes[] vals = read(pis, AccConflictWithAttributes.SEED);
        return new AccConflictWithAttributesArr(vals);
    }

    public AccConflictWithAttributes[] getElements() {
        // clone makes a shallow copy: callers can replace slots without touching this array, but
        // the entries themselves are shared.
        return elements.clone();
    }

    @Override
    public String toString() {
        // Arrays.asList wraps the array without copying it, and each entry prints through its own
        // toString; for example, two entries a and b give [a, b].
        return Arrays.asList(elements).toString();
    }

    @Override
    public Class<AccConflictWithAttributesArr> getTargetClass() {
        return AccConflictWithAttributesArr.class;
    }

    @Override
    public RFCType<AccConflictWithAttributesArr> getType() {
        return RFC_TYPE;
    }

    @Override
    public AccConflictWithAttributesArr getUninitializedValue() {
        return new AccConflictWithAttributesArr();
    }
}
