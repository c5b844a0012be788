/*
 * Holds JObjectPath values and moves them across the RFC stream as one array of
 * JObjectPath.RFC_TYPE elements. The array constructor copies its input and getValue returns a
 * copy, while createfromRFC assigns the freshly read array directly to a new instance. SEED, the
 * no-argument instance, is what RFCType.createArrayType receives, so it must exist before RFC_TYPE
 * is built.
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
 * Array of JObjectPath objects.
 * 
 * 
 */
@Version("%full_filespec: JObjectPathArr.java,BJ#3.1.5:java:J#1 %")
public class JObjectPathArr extends Acc_Array<JObjectPath> implements
        RfcConstructor<JObjectPathArr> {

    /**
     * Seed used to generate a type
     */
    public static final RfcConstructor<JObjectPathArr> SEED = new JObjectPathArr();

    public static final RFCType<JObjectPathArr> RFC_TYPE = RFCType
            .createArrayType(JObjectPath.RFC_TYPE, SEED);
    private JObjectPath[] elements;

    public JObjectPathArr() {
        super(JObjectPath.RFC_TYPE);
    }

    /**
     * Constructor for JObjectPath object
     * 
     * @param jObjectPath
     *            JObjectPath[]
     */
    public JObjectPathArr(JObjectPath jObjectPath[]) {
        this();
        // Clone is shallow: the array belongs to this object, but the JObjectPath entries are
        // shared with the caller.
        this.elements = jObjectPath.clone();
    }

    @Override
    public RFCType<JObjectPathArr> getType() {
        return RFC_TYPE;
    }

    /**
     * @return copy of the JObjectPath elements
     */
    public JObjectPath[] getValue() {
        return elements.clone();
    }

    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        write(out, elements);
    }

    @Override
    public JObjectPathArr createfromRFC(PushbackInputStream in)
            throws CcmIOException {
        JObjectPathArr jObjectPathArr = new JObjectPathArr();
        // Reading into a new instance leaves the shared SEED without elements.
        jObjectPathArr.elements = jObjectPathArr.read(in, JObjectPath.SEED);
        return jObjectPathArr;
    }

    @Override
    public Class<JObjectPathArr> getTargetClass() {
        return JObjectPathArr.class;
    }

    @Override
    public JObjectPathArr getUninitializedValue() {
        return new JObjectPathArr();
    }

}
