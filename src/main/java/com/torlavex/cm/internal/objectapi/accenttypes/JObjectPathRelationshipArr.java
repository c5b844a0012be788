/*
 * Holds JObjectPathRelationship values and moves them across the RFC stream as one array whose
 * element type is JObjectPathRelationship.RFC_TYPE. For decoding, createfromRFC makes a fresh
 * instance and stores what its inherited read returns, building each element with
 * JObjectPathRelationship.SEED. Encoding passes the stored array to the inherited write in its
 * current order.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Array of JObjectPathRelationship objects.
 * 
 * 
 */
@Version("%full_filespec: JObjectPathRelationshipArr.java,BJ#3.1.5:java:J#1 %")
public class JObjectPathRelationshipArr extends
        Acc_Array<JObjectPathRelationship> implements
        RfcConstructor<JObjectPathRelationshipArr> {
    /**
     * Seed used to generate a type
     */
    public static final RfcConstructor<JObjectPathRelationshipArr> SEED = new JObjectPathRelationshipArr();
    /**
     * Needs SEED already set, since static fields initialize top to bottom.
     */
    public static final RFCType<JObjectPathRelationshipArr> RFC_TYPE = RFCType
            .createArrayType(JObjectPathRelationship.RFC_TYPE, SEED);
    private JObjectPathRelationship[] elements;

    public JObjectPathRelationshipArr() {
        super(JObjectPathRelationship.RFC_TYPE);
    }

    /**
     * Constructor for JObjectPathRelationship
     * 
     * @param jObjectPathRel
     *            JObjectPathRelationship[]
     */
    public JObjectPathRelationshipArr(
            JObjectPathRelationship jObjectPathRel[]) {
        this();
        // Copied so later edits to the caller's array leave this one unchanged; the entries
        // themselves are not copied.
        this.elements = jObjectPathRel.clone();
    }

    @Override
    public RFCType<JObjectPathRelationshipArr> getType() {
        return RFC_TYPE;
    }

    /**
     * @return copy of the JObjectPathRelationship elements
     */
    public JObjectPathRelationship[] getValue() {
        // Each call returns a new array, so callers may reorder or replace entries without
        // affecting what writetoRFC sends.
        return elements.clone();
    }

    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        write(out, elements);
    }

    @Override
    public JObjectPathRelationshipArr createfromRFC(PushbackInputStream in)
            throws CcmIOException {
        JObjectPathRelationshipArr jObjectPathRelArr = new JObjectPathRelationshipArr();
        jObjectPathRelArr.elements = jObjectPathRelArr.read(in,
                JObjectPathRelationship.SEED);
        return jObjectPathRelArr;
    }

    @Override
    public Class<JObjectPathRelationshipArr> getTargetClass() {
        return JObjectPathRelationshipArr.class;
    }

    @Override
    public JObjectPathRelationshipArr getUninitializedValue() {
        return new JObjectPathRelationshipArr();
    }
}
