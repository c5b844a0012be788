package com.torlavex.cm.jrfc.utils.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * This class defines an array &lt;array of JApiIdentifiedControlledObjectMsg&gt; instances to be transferred
 * between the client and server of an API call of a RFC.
 */

@Version("%full_filespec: JApiIdentifiedControlledObjectArrOfArrMsg.java,2:java:BJ#1 %")
public class JApiIdentifiedControlledObjectArrOfArrMsg
		extends Acc_Array<JApiIdentifiedControlledObjectArrMsg>
		implements RfcConstructor<JApiIdentifiedControlledObjectArrOfArrMsg>
{
	/**
	 * A constructor seed used to read an AccArrOfArr of
	 * <code>JApiIdentifiedControlledObjectMsg</code> instances.
	 */

	public static final RfcConstructor<JApiIdentifiedControlledObjectArrOfArrMsg> SEED =
		new JApiIdentifiedControlledObjectArrOfArrMsg();

	/**
	 * The <code>RFCType</code> instance corresponding to an AccArrOfArr of
	 * <code>JApiIdentifiedControlledObjectMsg</code> instances.
	 */

	public static final RFCType<JApiIdentifiedControlledObjectArrOfArrMsg> RFC_TYPE =
		RFCType.createArrayType(JApiIdentifiedControlledObjectArrMsg.RFC_TYPE,SEED);

	/**
	 * An array of <code>JApiIdentifiedControlledObjectArrMsg</code> instances
	 */

	private JApiIdentifiedControlledObjectArrMsg[] elements;

	/**
	 * Default constructor used mainly as a SEED to read instances of the same from RFC
	 * methods.
	 */

	public JApiIdentifiedControlledObjectArrOfArrMsg()
	{
		// Delegates with null, so elements stays null until createfromRFC assigns it. A fresh
		// instance has no empty array, unlike the single-level array class.
		this(null);
	}

	/**
	 * Constructor that initializes the instances to be transferred over the RFC channel.
	 *
	 * @param elements the <code>JApiIdentifiedControlledObjectArrMsg</code> instances
	 *
	 */

	private JApiIdentifiedControlledObjectArrOfArrMsg(JApiIdentifiedControlledObjectArrMsg[] elements)
	{
		// The element type is itself an array type, which gives two levels of nesting. For 3 inner
		// arrays of 2 messages each, elements has length 3.
		super(JApiIdentifiedControlledObjectArrMsg.RFC_TYPE);
		this.elements = elements;
	}

	/**
	 * Writes an array of <code>JApiIdentifiedControlledObjectArrMsg</code> instances into the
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
	 * This method returns an instance of the <code>JApiIdentifiedControlledObjectArrOfArrMsg</code> class
	 * by reading contents of the CM MS RFC channel.
	 *
	 * @param pis the <code>PushbackInputStream</code> of the client's connection from the CM MS
	 *
	 * @throws CcmIOException if there is an exception reading from the CM MS RFC channel
	 *
	 * @return AccArrOfArr of JApiIdentifiedControlledObjectMsg from parsing the RFC channel
	 */

	@Override
	public JApiIdentifiedControlledObjectArrOfArrMsg createfromRFC(final PushbackInputStream pis) throws CcmIOException
	{
		// A new instance is filled through its own read, because elements is not final and the
		// array constructor is private. The shared SEED is left with null elements.
		final JApiIdentifiedControlledObjectArrOfArrMsg arrOfArrOfJApiIdentifiedControlledObjectMsg = new JApiIdentifiedControlledObjectArrOfArrMsg();
		arrOfArrOfJApiIdentifiedControlledObjectMsg.elements = arrOfArrOfJApiIdentifiedControlledObjectMsg.read(
			pis,JApiIdentifiedControlledObjectArrMsg.SEED);
		return arrOfArrOfJApiIdentifiedControlledObjectMsg;
	}

	/**
	 * Returns the <code>RFCType</code> instance corresponding to a RFC <code>JApiIdentifiedControlledObjectArrOfArrMsg</code>.
	 *
	 * @return the <code>RFCType</code> instance for this <code>JApiIdentifiedControlledObjectArrOfArrMsg</code>.
	 */

	@Override
	public RFCType<JApiIdentifiedControlledObjectArrOfArrMsg> getType()
	{
		return RFC_TYPE;
	}

	/**
	 * Returns an instance of the <code>Class</code> object representing this
	 * <code>JApiIdentifiedControlledObjectArrOfArrMsg</code> class.
	 *
	 * @return the <code>Class java.lang.Class</code> for this <code>JApiIdentifiedControlledObjectArrOfArrMsg</code>.
	 */

	@Override
	public Class<JApiIdentifiedControlledObjectArrOfArrMsg> getTargetClass()
	{
		return JApiIdentifiedControlledObjectArrOfArrMsg.class;
	}

	/**
	 * Returns an invalid <code>JApiIdentifiedControlledObjectArrOfArrMsg</code> instance that can be used as a template to read
	 * the contents of CM MS RFC channel.
	 *
	 * @return an uninitialized instance of <code>JApiIdentifiedControlledObjectArrOfArrMsg</code>.
	 */

	@Override
	public JApiIdentifiedControlledObjectArrOfArrMsg getUninitializedValue()
	{
		// The returned instance has null elements, not an empty array.
		return new JApiIdentifiedControlledObjectArrOfArrMsg();
	}

	public JApiIdentifiedControlledObjectArrMsg[] getElements()
	{
		// Returns the internal array, or null if nothing has been read into this instance.
		return elements;
	}
}
