/*
 * Wraps an array of JTransferPackageInfo values so it can travel over RFC as one array type.
 * createfromRFC reads the elements with the inherited read, using JTransferPackageInfo.SEED, and
 * stores them directly in a new instance. writetoRFC writes them back. The no-arg constructor
 * leaves elements null, so only instances built from an array or from the stream hold data.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version ("%full_filespec: JTransferPackageInfoArray.java,3:java:BJ#1 %")
public class JTransferPackageInfoArray extends Acc_Array<JTransferPackageInfo>
		implements RfcConstructor<JTransferPackageInfoArray> {

	public static final RfcConstructor<JTransferPackageInfoArray> SEED = new JTransferPackageInfoArray();
	public static final RFCType<JTransferPackageInfoArray> RFC_TYPE = RFCType
			.createArrayType(JTransferPackageInfo.RFC_TYPE, SEED);

	// Not final, because createfromRFC assigns it after construction; null on SEED and on
	// getUninitializedValue results.
	private JTransferPackageInfo[] elements;

	public JTransferPackageInfoArray() {
		super(JTransferPackageInfo.RFC_TYPE);
	}

	public JTransferPackageInfoArray(JTransferPackageInfo[] elements) {
		// Chains to the no-arg constructor so the element type is registered with Acc_Array before
		// the elements are stored.
		this();
		this.elements = elements.clone();
	}

	@Override
	public RFCType<JTransferPackageInfoArray> getType() {
		return RFC_TYPE;
	}

	public JTransferPackageInfo[] getValue() {
		// Returns a shallow copy; throws NullPointerException when elements was never set.
		return elements.clone();
	}

	public void writetoRFC(OutputStream os) throws CcmIOException {
		write(os, elements);
	}

	@Override
	public JTransferPackageInfoArray createfromRFC(PushbackInputStream is)
			throws CcmIOException {
		JTransferPackageInfoArray newInstance = new JTransferPackageInfoArray();
		// The array from read is stored without cloning, since no other code holds it.
		newInstance.elements = newInstance.read(is,
				JTransferPackageInfo.SEED);
		return newInstance;
	}

	@Override
	public Class<JTransferPackageInfoArray> getTargetClass() {
		return JTransferPackageInfoArray.class;
	}

	@Override
	public JTransferPackageInfoArray getUninitializedValue() {
		return new JTransferPackageInfoArray();
	}

}
