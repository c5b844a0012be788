/*
 * Wraps an array of JCvWithAttributes values for the RFC interface. writetoRFC hands the held
 * array to the inherited Acc_Array write. createfromRFC builds a fresh instance and reads its
 * array from the stream, using JCvWithAttributes.SEED to create each element. SEED is the factory
 * instance given to RFC_TYPE, so it has to exist before RFC_TYPE is built.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JCvWithAttributesArray.java,1:java:BJ#1 %")
public class JCvWithAttributesArray extends
        Acc_Array<JCvWithAttributes>
implements
        RfcConstructor<JCvWithAttributesArray> {

    /**
     * Kept above RFC_TYPE on purpose: static fields initialize in textual order, so moving it
     * below would pass null to createArrayType.
     */
    public static final RfcConstructor<JCvWithAttributesArray> SEED
            = new JCvWithAttributesArray();

    @Override
    public Class<JCvWithAttributesArray> getTargetClass() {
        return JCvWithAttributesArray.class;
    }

    @Override
    public JCvWithAttributesArray getUninitializedValue() {
        return new JCvWithAttributesArray();
    }

    public static final RFCType<JCvWithAttributesArray> RFC_TYPE =
            RFCType.createArrayType(JCvWithAttributes.RFC_TYPE, SEED);
    /**
     * Null after the no-arg constructor; otherwise it is either the caller's array, stored by
     * reference, or the array filled in by createfromRFC.
     */
    private JCvWithAttributes[] elements;

    public JCvWithAttributesArray() {
        super(JCvWithAttributes.RFC_TYPE);
    }

    /**
     * Construct a representation of an array of JCvWithAttributes to
     * be sent over the RFC interface.
     *
     * @param val the elements to be sent over the RFC interface.
     */
    public JCvWithAttributesArray(JCvWithAttributes[] val) {
        this();
        this.elements = val;
    }

    @Override
    public RFCType<JCvWithAttributesArray> getType() {
        return RFC_TYPE;
    }

    /**
     * Answer the <tt>JCvWithAttributes[]</tt> value of this array.
     *
     * @return the <tt>JCvWithAttributes[]</tt> value.
     */
    public JCvWithAttributes[] getValue() {
        return this.elements;
    }

    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        write(out, this.elements);
    }

    @Override
    public JCvWithAttributesArray createfromRFC(PushbackInputStream in)
            throws CcmIOException {
        JCvWithAttributesArray answer = new JCvWithAttributesArray();
        // read is called on the new instance, not on this, so the shared SEED never holds decoded
        // elements.
        answer.elements = answer.read(in, JCvWithAttributes.SEED);
        return answer;
    }

}
