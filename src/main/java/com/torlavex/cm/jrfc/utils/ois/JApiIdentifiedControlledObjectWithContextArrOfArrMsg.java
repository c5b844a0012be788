package com.torlavex.cm.jrfc.utils.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * This class defines an array &lt;array of JApiIdentifiedControlledObjectWithContextMsg&gt; instances to be transferred
 * between the client and server of an API call of a RFC.
 */

@Version("%full_filespec: JApiIdentifiedControlledObjectWithContextArrOfArrMsg.java,2:java:BJ#1 %")
public class JApiIdentifiedControlledObjectWithContextArrOfArrMsg
		extends Acc_Array<JApiIdentifiedControlledObjectWithContextArrMsg>
		implements RfcConstructor<JApiIdentifiedControlledObjectWithContextArrOfArrMsg>
{
	/**
	 * A constructor seed used to read an AccArrOfArr of
	 * <code>JApiIdentifiedControlledObjectWithContextArrMsg</code> instances.
	 */

	public static final RfcConstructor<JApiIdentifiedControlledObjectWithContextArrOfArrMsg> SEED =
		new JApiIdentifiedControlledObjectWithContextArrOfArrMsg();

	/**
	 * The <code>RFCType</code> instance corresponding to an AccArrOfArr of
	 * <code>JApiIdentifiedControlledObjectWithContextArrMsg</code> instances.
	 */

	public static final RFCType<JApiIdentifiedControlledObjectWithContextArrOfArrMsg> RFC_TYPE =
		RFCType.createArrayType(JApiIdentifiedControlledObjectWithContextArrMsg.RFC_TYPE,SEED);

	/**
	 * An array of <code>JApiIdentifiedControlledObjectWithContextArrMsg</code> instances
	 */

	private JApiIdentifiedControlledObjectWithContextArrMsg[] elements;

	/**
	 * Default constructor used mainly as a SEED to read instances of this same class from RFC
	 * methods.
	 */

	public JApiIdentifiedControlledObjectWithContextArrOfArrMsg()
	{
		// Delegates with null, so elements stays null until createfromRFC assigns it. A fresh
		// instance has no empty array, unlike the single-level array class.
		this(null);
	}

	/**
	 * Constructor that initializes the instances to be transferred over the RFC channel.
	 *
	 * @param arrOfArrOfJApiIdentifiedControlledObjectMsg the <code>JApiIdentifiedControlledObjectWithContextArrMsg</code> instances
	 *
	 */

	private JApiIdentifiedControlledObjectWithContextArrOfArrMsg(JApiIdentifiedControlledObjectWithContextArrMsg[] arrOfArrOfJApiIdentifiedControlledObjectMsg)
	{
		// The element type is itself an array type, which gives two levels of nesting. For 4 inner
		// arrays of 5 messages each, elements has length 4.
		super(JApiIdentifiedControlledObjectWithContextArrMsg.RFC_TYPE);
		this.elements = arrOfArrOfJApiIdentifiedControlledObjectMsg;
	}

	/**
	 * Writes an array of <code>JApiIdentifiedControlledObjectWithContextArrMsg</code> instances into the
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
	 * This method returns an instance of the <code>JApiIdentifiedControlledObjectWithContextArrOfArrMsg</code> class
	 * by reading contents of the CM MS RFC channel.
	 *
	 * @param pis the <code>PushbackInputStream</code> of the client's connection from the CM MS
	 *
	 * @throws CcmIOException if there is an exception reading from the CM MS RFC channel
	 *
	 * @return AccArrOfArr of JApiIdentifiedControlledObjectWithContextMsg from parsing the RFC channel
	 */

	@Override
	public JApiIdentifiedControlledObjectWithContextArrOfArrMsg createfromRFC(final PushbackInputStream pis) throws CcmIOException
	{
		final JApiIdentifiedControlledObjectWithContextArrOfArrMsg arrOfArr =
			new JApiIdentifiedControlledObjectWithContextArrOfArrMsg();
		// read is called on the new instance, not on the SEED, so the shared SEED keeps null
		// elements. The field is assigned here because the array constructor is private.
		arrOfArr.elements = arrOfArr.read(pis,JApiIdentifiedControlledObjectWithContextArrMsg.SEED);
		return arrOfArr;
	}

	/**
	 * Returns the <code>RFCType</code> instance corresponding to a RFC
	 * <code>JApiIdentifiedControlledObjectWithContextArrOfArrMsg</code>.
	 *
	 * @return the <code>RFCType</code> instance for this <code>JApiIdentifiedControlledObjectWithContextArrOfArrMsg</code>.
	 */

	@Override
	public RFCType<JApiIdentifiedControlledObjectWithContextArrOfArrMsg> getType()
	{
		return RFC_TYPE;
	}

	/**
	 * Returns an instance of the <code>Class</code> object representing this
	 * <code>JApiIdentifiedControlledObjectWithContextArrOfArrMsg</code> class.
	 *
	 * @return the <code>Class java.lang.Class</code> for this <code>JApiIdentifiedControlledObjectWithContextArrOfArrMsg</code>.
	 */

	@Override
	public Class<JApiIdentifiedControlledObjectWithContextArrOfArrMsg> getTargetClass()
	{
		return JApiIdentifiedControlledObjectWithContextArrOfArrMsg.class;
	}

	/**
	 * Returns an invalid <code>JApiIdentifiedControlledObjectWithContextArrOfArrMsg</code> instance that can be used as a template to read
	 * the contents of CM MS RFC channel.
	 *
	 * @return an uninitialized instance of <code>JApiIdentifiedControlledObjectWithContextArrOfArrMsg</code>.
	 */

	@Override
	public JApiIdentifiedControlledObjectWithContextArrOfArrMsg getUninitializedValue()
	{
		// The returned instance has null elements, not an empty array.
		return new JApiIdentifiedControlledObjectWithContextArrOfArrMsg();
	}

	public JApiIdentifiedControlledObjectWithContextArrMsg[] getElements()
	{
		// Returns the internal array, or null if nothing has been read into this instance.
		return elements;
	}
}
