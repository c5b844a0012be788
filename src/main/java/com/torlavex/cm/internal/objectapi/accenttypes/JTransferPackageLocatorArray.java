/*
 * Wraps an array of JTransferPackageLocator values so it can travel over RFC as one array type.
 * createfromRFC reads the elements with the inherited read, using JTransferPackageLocator.SEED,
 * and places them in a new instance. writetoRFC writes them back. The no-arg constructor leaves
 * elements null, so SEED and uninitialized values hold no array.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version ("%full_filespec: JTransferPackageLocatorArray.java,3:java:BJ#1 %")
public class JTransferPackageLocatorArray extends Acc_Array<JTransferPackageLocator>
		implements RfcConstructor<JTransferPackageLocatorArray> {

	public static final RfcConstructor<JTransferPackageLocatorArray> SEED = new JTransferPackageLocatorArray();
	public static final RFCType<JTransferPackageLocatorArray> RFC_TYPE = RFCType
			.createArrayType(JTransferPackageLocator.RFC_TYPE, SEED);

	// Not final, because createfromRFC sets it after construction; null until then or until the
	// array constructor runs.
	private JTransferPackageLocator[] elements;

	public JTransferPackageLocatorArray() {
		super(JTransferPackageLocator.RFC_TYPE);
	}

	public JTransferPackageLocatorArray(JTransferPackageLocator[] elements) {
		// Chains to the no-arg constructor so the element RFC type reaches Acc_Array before the
		// elements are stored.
		this();
		this.elements = elements.clone();
	}

	@Override
	public RFCType<JTransferPackageLocatorArray> getType() {
		return RFC_TYPE;
	}

	public JTransferPackageLocator[] getValue() {
		// Shallow copy of the array; throws NullPointerException when elements is still null.
		return elements.clone();
	}

	public void writetoRFC(OutputStream os) throws CcmIOException {
		write(os, elements);
	}

	@Override
	public JTransferPackageLocatorArray createfromRFC(PushbackInputStream is)
			throws CcmIOException {
		JTransferPackageLocatorArray newInstance = new JTransferPackageLocatorArray();
		// Stored without cloning, since the freshly read array is not shared with any caller.
		newInstance.elements = newInstance.read(is,
				JTransferPackageLocator.SEED);
		return newInstance;
	}

	@Override
	public Class<JTransferPackageLocatorArray> getTargetClass() {
		return JTransferPackageLocatorArray.class;
	}

	@Override
	public JTransferPackageLocatorArray getUninitializedValue() {
		return new JTransferPackageLocatorArray();
	}

}
