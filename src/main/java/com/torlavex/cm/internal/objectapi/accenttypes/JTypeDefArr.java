/*
 * Holds an array of JTypeDef values as one RFC array value. SEED is built first so that RFC_TYPE
 * can use it as the array's constructor, and createfromRFC uses JTypeDef.SEED to parse each
 * element.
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
 * Acc_Array based implementation of JTypeDef array, returned by acc_get_type_definitions RFC.
 * 
 */
@Version("%full_filespec: JTypeDefArr.java,2:java:J#1 %")
public class JTypeDefArr extends Acc_Array<JTypeDef> implements
        RfcConstructor<JTypeDefArr> {
    /**
     * Must stay declared before RFC_TYPE: static fields initialize in order, so moving it below
     * would pass null to createArrayType.
     */
    public static final RfcConstructor<JTypeDefArr> SEED = new JTypeDefArr();
    /** RFC type used to get/verify JTypeDefArr in the RFC. */
    public static final RFCType<JTypeDefArr> RFC_TYPE = RFCType.createArrayType(
            JTypeDef.RFC_TYPE, SEED);

    /**
     * Remains null after the no-arg constructor until createfromRFC or the array constructor sets
     * it.
     */
    private JTypeDef[] elements;

    public JTypeDefArr() {
        super(JTypeDef.RFC_TYPE);
    }

    public JTypeDefArr(JTypeDef[] values) {
        // Chains to the no-arg constructor so the superclass still receives JTypeDef.RFC_TYPE as
        // its element type.
        this();
        // Keeps the caller's array itself, so later changes to it show through getValue and
        // writetoRFC.
        elements = values;
    }

    @Override
    public RFCType<JTypeDefArr> getType() {
        return RFC_TYPE;
    }

    /** @return array containing type definitions. */
    public JTypeDef[] getValue() {
        return elements;
    }

    @Override
    public void writetoRFC(OutputStream oStream) throws CcmIOException {
        write(oStream, elements);
    }

    @Override
    public JTypeDefArr createfromRFC(PushbackInputStream in)
            throws CcmIOException {
        JTypeDefArr object = new JTypeDefArr();
        // Parses the elements on the fresh instance and stores the resulting array directly.
        object.elements = object.read(in, JTypeDef.SEED);
        return object;
    }

    @Override
    public Class<JTypeDefArr> getTargetClass() {
        return JTypeDefArr.class;
    }

    @Override
    public JTypeDefArr getUninitializedValue() {
        return new JTypeDefArr();
    }
}
