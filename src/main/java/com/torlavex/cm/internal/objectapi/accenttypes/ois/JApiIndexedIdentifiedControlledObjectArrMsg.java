/*
 * Groups a list of indexed controlled-object messages into one RFC array value, so the whole list
 * can be written to or read from a stream in one call. The shared SEED is the factory that
 * RFC_TYPE and readers use to build instances. createfromRFC decodes the elements with the element
 * type's own seed and wraps them in a new instance. writetoRFC hands the held array to the
 * inherited write.
 */
package com.torlavex.cm.internal.objectapi.accenttypes.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

/**
 * Array of {@link JApiIndexedIdentifiedControlledObjectMsg}
 */
@Version("%full_filespec: JApiIndexedIdentifiedControlledObjectArrMsg.java,3:java:BJ#1 %")
public class JApiIndexedIdentifiedControlledObjectArrMsg extends Acc_Array<JApiIndexedIdentifiedControlledObjectMsg> implements
        RfcConstructor<JApiIndexedIdentifiedControlledObjectArrMsg> {
    /**
     * Declared before RFC_TYPE because Java runs static initializers in text order; if it came
     * later, RFC_TYPE's initializer would see a null seed.
     */
    public static final RfcConstructor<JApiIndexedIdentifiedControlledObjectArrMsg> SEED = new JApiIndexedIdentifiedControlledObjectArrMsg();
    public static final RFCType<JApiIndexedIdentifiedControlledObjectArrMsg> RFC_TYPE = RFCType.createArrayType(JApiIndexedIdentifiedControlledObjectMsg.RFC_TYPE,
            SEED);
    /**
     * Holds the decoded or to-be-written elements; it is empty for the seed and for uninitialized
     * instances.
     */
    private final JApiIndexedIdentifiedControlledObjectMsg[] elements;

    /**
     * seed instance constructor
     */
    public JApiIndexedIdentifiedControlledObjectArrMsg() {
        super(JApiIndexedIdentifiedControlledObjectMsg.RFC_TYPE);
        this.elements = new JApiIndexedIdentifiedControlledObjectMsg[0];
    }

    /**
     * Stores the given array without copying it; only createfromRFC calls this, passing the
     * freshly read array.
     */
    private JApiIndexedIdentifiedControlledObjectArrMsg(JApiIndexedIdentifiedControlledObjectMsg[] elements) {
        super(JApiIndexedIdentifiedControlledObjectMsg.RFC_TYPE);
        this.elements = elements;
    }

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        write(stream, this.elements);

    }

    @Override
    public JApiIndexedIdentifiedControlledObjectArrMsg createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // The element seed tells the inherited read which type to build for each element of the
        // array.
        JApiIndexedIdentifiedControlledObjectMsg[] msgs = read(stream,JApiIndexedIdentifiedControlledObjectMsg.SEED);
        return new JApiIndexedIdentifiedControlledObjectArrMsg(msgs);
    }

    @Override
    public Class<JApiIndexedIdentifiedControlledObjectArrMsg> getTargetClass() {
        return JApiIndexedIdentifiedControlledObjectArrMsg.class;
    }

    @Override
    public RFCType<JApiIndexedIdentifiedControlledObjectArrMsg> getType() {
        return RFC_TYPE;
    }

    @Override
    public JApiIndexedIdentifiedControlledObjectArrMsg getUninitializedValue() {
        return new JApiIndexedIdentifiedControlledObjectArrMsg();
    }

    @Override
    public String toString() {
        return Arrays.asList(elements).toString();
    }

    /**
     *
     * @return the elements of this JRFC type that were read from or are to be written to RFC
     */
    public JApiIndexedIdentifiedControlledObjectMsg[] getElements() {
        // Returns a copy so callers cannot reorder or replace the held elements, though the
        // element objects themselves are shared.
        return this.elements.clone();
    }
}
