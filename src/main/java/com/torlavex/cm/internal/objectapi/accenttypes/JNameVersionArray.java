/*
 * Holds a fixed list of JNameVersion values and moves it across the RFC stream as one array.
 * createfromRFC reads the elements through JNameVersion.SEED and wraps them via the public
 * constructor, which copies the array. getElements hands out another copy. Here the field is
 * final, and the private constructor starts it empty.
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

/**
 * Array of NameVersion objects
 * 
 * 
 */

@Version("%full_filespec: JNameVersionArray.java,J#2:java:BJ#1 %")
public class JNameVersionArray extends Acc_Array<JNameVersion> implements
        RfcConstructor<JNameVersionArray> {

    public static final RfcConstructor<JNameVersionArray> SEED = new JNameVersionArray();
    public static final RFCType<JNameVersionArray> RFC_TYPE = RFCType
            .createArrayType(JNameVersion.RFC_TYPE, SEED);
    private final JNameVersion[] elements;

    private JNameVersionArray() {
        super(JNameVersion.RFC_TYPE);
        // An empty array, not null, so toString and getElements work on the seed and on
        // uninitialized values.
        this.elements = new JNameVersion[0];
    }

    /**
     * Constructor JNameVersionArray
     * 
     * @param jNameVersions
     *            JNameVersion[] Object
     */
    public JNameVersionArray(JNameVersion jNameVersions[]) {
        super(JNameVersion.RFC_TYPE);
        this.elements = jNameVersions.clone();
    }

    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        write(out, elements);
    }

    @Override
    public JNameVersionArray createfromRFC(PushbackInputStream in)
            throws CcmIOException {
        JNameVersion[] versions = read(in, JNameVersion.SEED);
        // Goes through the copying constructor, so the freshly read array is cloned once more.
        return new JNameVersionArray(versions);
    }

    /**
     * @return copy of the JNameVersion elements.
     */
    public JNameVersion[] getElements() {
        return elements.clone();
    }

    @Override
    public String toString() {
        // Example: two entries print as [Name: a, Version:1, Name: b, Version:2], each through
        // JNameVersion.toString.
        return Arrays.asList(elements).toString();
    }

    @Override
    public Class<JNameVersionArray> getTargetClass() {
        return JNameVersionArray.class;
    }

    @Override
    public RFCType<JNameVersionArray> getType() {
        return RFC_TYPE;
    }

    @Override
    public JNameVersionArray getUninitializedValue() {
        return new JNameVersionArray();
    }
}
