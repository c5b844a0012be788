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
 * This class defines an array of <code>JApiIdentifiedControlledObjectWithContextMsg</code> instances to be transferred
 * between the client and server of an API call of a RFC.
 */

@Version("%full_filespec: JApiIdentifiedControlledObjectWithContextArrMsg.java,2:java:BJ#1 %")
public class JApiIdentifiedControlledObjectWithContextArrMsg
extends Acc_Array<JApiIdentifiedControlledObjectWithContextMsg>
implements RfcConstructor<JApiIdentifiedControlledObjectWithContextArrMsg>
{

	/**
	 * A constructor seed used to read an array of <code>JApiIdentifiedControlledObjectWithContextMsg</code> instances
	 */

	public static final RfcConstructor<JApiIdentifiedControlledObjectWithContextArrMsg> SEED = new JApiIdentifiedControlledObjectWithContextArrMsg();

	/**
	 * The <code>RFCType</code> instance corresponding to an array of
	 * <code>JApiIdentifiedControlledObjectWithContextMsg</code> instances.
	 */

	public static final RFCType<JApiIdentifiedControlledObjectWithContextArrMsg> RFC_TYPE = RFCType.createArrayType(
			JApiIdentifiedControlledObjectWithContextMsg.RFC_TYPE,SEED);

	/**
	 * An array of <code>JApiIdentifiedControlledObjectWithContextMsg</code> instances
	 */

	private JApiIdentifiedControlledObjectWithContextMsg[] elements;

	/**
	 * Default constructor used mainly as a SEED to read instances of the same from RFC
	 * methods.
	 */

	public JApiIdentifiedControlledObjectWithContextArrMsg()
	{
		super(JApiIdentifiedControlledObjectWithContextMsg.RFC_TYPE);
		// Starts as an empty array rather than null, so toString and getElements work on a SEED or
		// uninitialized instance.
		this.elements = new JApiIdentifiedControlledObjectWithContextMsg[0];
	}

	/**
	 * Constructor that initializes the instances to be transferred over the RFC channel.
	 *
	 * @param jApiIdentifiedObjectArr the <code>JApiIdentifiedControlledObjectWithContextMsg</code> instances
	 *
	 */

	private JApiIdentifiedControlledObjectWithContextArrMsg(final JApiIdentifiedControlledObjectWithContextMsg[] jApiIdentifiedObjectArr)
	{
		// The element type given to Acc_Array is the element message's RFC type, the same one
		// RFC_TYPE is built from.
		super(JApiIdentifiedControlledObjectWithContextMsg.RFC_TYPE);
		// Kept by reference, not copied. Only createfromRFC calls this constructor, passing the
		// array returned by read.
		this.elements = jApiIdentifiedObjectArr;
	}

	/**
	 * Writes an array of <code>JApiIdentifiedControlledObjectWithContextMsg</code> instances into the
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
	 * This method returns an instance of the <code>JApiIdentifiedControlledObjectWithContextArrMsg</code> class
	 * by reading contents of the CM MS RFC channel.
	 *
	 * @param pis the <code>PushbackInputStream</code> of the client's connection from the CM MS
	 *
	 * @throws CcmIOException if there is an exception reading from the CM MS RFC channel
	 *
	 * @return array of JApiIdentifiedControlledObjectWithContextMsg from parsing the RFC channel
	 */

	@Override
	public JApiIdentifiedControlledObjectWithContextArrMsg createfromRFC(final PushbackInputStream pis) throws CcmIOException
	{
		// Wraps the read array in a new instance, so the shared SEED keeps its empty array.
		final JApiIdentifiedControlledObjectWithContextMsg[] instances = read(pis,JApiIdentifiedControlledObjectWithContextMsg.SEED);
		return new JApiIdentifiedControlledObjectWithContextArrMsg(instances);
	}

	/**
	 * Returns the <code>String</code> representation of this instance.
	 *
	 * @return the <code>String</code> for this <code>JApiIdentifiedControlledObjectWithContextArrMsg</code>.
	 */

	@Override
	public String toString()
	{
		// Arrays.asList wraps the array without copying and prints each element's toString in
		// array order.
		return Arrays.asList(elements).toString();
	}

	/**
	 * Returns an instance of the <code>Class</code> object representing this
	 * <code>JApiIdentifiedControlledObjectWithContextArrMsg</code> class.
	 *
	 * @return the <code>Class java.lang.Class</code> for this <code>JApiIdentifiedControlledObjectWithContextArrMsg</code>.
	 */

	@Override
	public Class<JApiIdentifiedControlledObjectWithContextArrMsg> getTargetClass()
	{
		return JApiIdentifiedControlledObjectWithContextArrMsg.class;
	}

	/**
	 * Returns the <code>RFCType</code> instance corresponding to a RFC
	 * <code>JApiIdentifiedControlledObjectWithContextArrMsg</code>.
	 *
	 * @return the <code>RFCType</code> instance for this <code>JApiIdentifiedControlledObjectWithContextArrMsg</code>.
	 */

	@Override
	public RFCType<JApiIdentifiedControlledObjectWithContextArrMsg> getType()
	{
		return RFC_TYPE;
	}

	/**
	 * Returns an instance of <code>JApiIdentifiedControlledObjectWithContextArrMsg</code> that can be used as a template
	 * to read the contents of CM MS RFC channel.
	 *
	 * @return an uninitialized instance of <code>JApiIdentifiedControlledObjectWithContextArrMsg</code>.
	 */

	@Override
	public JApiIdentifiedControlledObjectWithContextArrMsg getUninitializedValue()
	{
		// Each call gives a fresh instance with an empty array, so callers never share the SEED.
		return new JApiIdentifiedControlledObjectWithContextArrMsg();
	}

	public JApiIdentifiedControlledObjectWithContextMsg[] getElements()
	{
		// Returns the internal array itself, so writes into it change this message.
		return elements;
	}
}
