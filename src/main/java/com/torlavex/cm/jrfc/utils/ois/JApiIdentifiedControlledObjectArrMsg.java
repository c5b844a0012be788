package com.torlavex.cm.jrfc.utils.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

/**
 * This class defines an array of <code>JApiIdentifiedControlledObjectMsg</code> instances to
 * be transferred between the client and server of an API call of a RFC.
 */

@Version("%full_filespec: JApiIdentifiedControlledObjectArrMsg.java,2:java:BJ#1 %")
public class JApiIdentifiedControlledObjectArrMsg
    extends Acc_Array<JApiIdentifiedControlledObjectMsg>
    implements RfcConstructor<JApiIdentifiedControlledObjectArrMsg>
{
    /**
     * A constructor seed used to read an array of <code>JApiIdentifiedControlledObjectMsg</code> instances
     */

    public static final RfcConstructor<JApiIdentifiedControlledObjectArrMsg> SEED =
        new JApiIdentifiedControlledObjectArrMsg();

    /**
     * The <code>RFCType</code> instance corresponding to an array of
     * <code>JApiIdentifiedControlledObjectMsg</code> instances.
     */

    public static final RFCType<JApiIdentifiedControlledObjectArrMsg> RFC_TYPE =
        RFCType.createArrayType(JApiIdentifiedControlledObjectMsg.RFC_TYPE,SEED);

    /**
     * An array of <code>JApiIdentifiedControlledObjectMsg</code> instances
     */

    private final JApiIdentifiedControlledObjectMsg[] elements;

    /**
     * Default constructor used mainly as a SEED to read instances of the same from RFC
     * methods.
     */

    private JApiIdentifiedControlledObjectArrMsg()
    {
        // The element type given to Acc_Array is the per-element RFC type, the same one RFC_TYPE
        // is built from.
        super(JApiIdentifiedControlledObjectMsg.RFC_TYPE);
        // A SEED starts with an empty array rather than null, so toString and getElements work on
        // it without a read.
        this.elements=new JApiIdentifiedControlledObjectMsg[0];
    }

    /**
     * Constructor that initializes the instances to be transferred over the RFC channel.
     *
     * @param elements the <code>JApiIdentifiedControlledObjectMsg</code> instances
     *
     */

    public JApiIdentifiedControlledObjectArrMsg(JApiIdentifiedControlledObjectMsg[] elements)
    {
        super(JApiIdentifiedControlledObjectMsg.RFC_TYPE);
        // The array is kept by reference, not copied, so later changes by the caller show up in
        // what writetoRFC sends.
        this.elements = elements;
    }

    /**
     * Writes an array of <code>JApiIdentifiedControlledObjectMsg</code> instances into the
     * CM MS RFC channel
     *
     * @param os the <code>OutputStream</code> of the client's connection to the CM MS
     *
     * @throws CcmIOException if there is an exception writing to the CM MS RFC channel
     */

    @Override
    public void writetoRFC(final OutputStream os) throws CcmIOException
    {
        write(os,elements);
    }

    /**
     * This method returns an instance of the <code>JApiIdentifiedControlledObjectArrMsg</code> class
     * by reading contents of the CM MS RFC channel.
     *
     * @param pis the <code>PushbackInputStream</code> of the client's connection from the CM MS
     *
     * @throws CcmIOException if there is an exception reading from the CM MS RFC channel
     *
     * @return array of JApiIdentifiedControlledObjectMsg from parsing the RFC channel
     */

    @Override
    public JApiIdentifiedControlledObjectArrMsg createfromRFC(final PushbackInputStream pis) throws CcmIOException
    {
        // The element SEED is passed to read, and a new holder wraps the result, so the shared
        // SEED keeps its empty array.
        final JApiIdentifiedControlledObjectMsg[] msgs = read(pis,JApiIdentifiedControlledObjectMsg.SEED);
        return new JApiIdentifiedControlledObjectArrMsg(msgs);
    }

    /**
     * Returns the <code>String</code> representation of this instance.
     *
     * @return the <code>String</code> for this <code>JApiIdentifiedControlledObjectArrMsg</code>.
     */

    @Override
    public String toString()
    {
        // Arrays.asList wraps the array without copying. A null array, which can only come in
        // through the public constructor, throws NullPointerException here.
        return Arrays.asList(elements).toString();
    }

    /**
     * Returns an instance of the <code>Class</code> object representing this
     * <code>JApiIdentifiedControlledObjectArrMsg</code> class.
     *
     * @return the <code>Class java.lang.Class</code> for this <code>JApiIdentifiedControlledObjectArrMsg</code>.
     */

    @Override
    public Class<JApiIdentifiedControlledObjectArrMsg> getTargetClass()
    {
        return JApiIdentifiedControlledObjectArrMsg.class;
    }

    /**
     * Returns the <code>RFCType</code> instance corresponding to a RFC <code>JApiIdentifiedControlledObjectArrMsg</code>.
     *
     * @return the <code>RFCType</code> instance for this <code>JApiIdentifiedControlledObjectArrMsg</code>.
     */

    @Override
    public RFCType<JApiIdentifiedControlledObjectArrMsg> getType()
    {
        return RFC_TYPE;
    }

    /**
     * Returns an invalid <code>JApiIdentifiedControlledObjectArrMsg</code> instance
     * that can be used as a template to read the contents of CM MS RFC channel.
     *
     * @return an uninitialized instance of <code>JApiIdentifiedControlledObjectArrMsg</code>.
     */

    @Override
    public JApiIdentifiedControlledObjectArrMsg getUninitializedValue()
    {
        // Each call gives a fresh instance with an empty array, so callers never share the SEED.
        return new JApiIdentifiedControlledObjectArrMsg();
    }

    /**
     * Returns the internal array itself, so writes into it change this message.
     */
    public JApiIdentifiedControlledObjectMsg[] getElements()
    {
        return elements;
    }
}
