/*
 * Carries a two-slot composite over the RFC interface: a preview time in slot 0 and a CVArray in
 * slot 1. writetoRFC sends both values in that order, and readfromRFC reads them back with
 * Acc_Time.SEED and CVArray.SEED. createfromRFC fills a fresh instance, and the getters return the
 * stored wrapper objects themselves rather than unwrapped values.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JDcmGeneratePreviewResults.java,1:java:BJ#1 %")
public class JDcmGeneratePreviewResults extends
		Acc_Composite implements RfcConstructor<JDcmGeneratePreviewResults> {

	/**
	 * The read/write model for this type.
	 */
	public static final RfcConstructor<JDcmGeneratePreviewResults> SEED = new JDcmGeneratePreviewResults();

	/**
	 * Slot order must match the value order in writetoRFC and the seed order in readfromRFC.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[] {
		// 0: previewTime
		Acc_Time.getRfcType(),
		// 1: cvs
		CVArray.RFC_TYPE
	};

	/**
	 * The type of this composite.
	 */
	public static final RFCType<JDcmGeneratePreviewResults> RFC_TYPE = RFCType
			.createCompType(JDcmGeneratePreviewResults.COMPOSITE_TYPES, JDcmGeneratePreviewResults.SEED);

	private Acc_Time previewTime;
	private CVArray cvs;

	private JDcmGeneratePreviewResults() {
		// empty instance, filled in by readfromRFC
	}

	/**
	 * The fields are assigned in reverse slot order here, which does not affect the wire format;
	 * only writetoRFC fixes the order.
	 */
	public JDcmGeneratePreviewResults(
			Acc_Time previewTime,
			CVArray cvs) {
		this.cvs = cvs;
		this.previewTime = previewTime;
	}

	@Override
	public RFCType<JDcmGeneratePreviewResults> getType() {
		return JDcmGeneratePreviewResults.RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		write(out, new Acc_Object[] { this.previewTime, this.cvs });
	}

	public void readfromRFC(PushbackInputStream in) throws CcmIOException {
		Acc_Object[] objs = this.read(in,
		// 0: previewTime
				Acc_Time.SEED,
				// 1: cvs
				CVArray.SEED);
		// objs[0] is cast to Acc_Time and objs[1] to CVArray, matching the seed order above.
		this.previewTime = (Acc_Time) objs[0];
		this.cvs = (CVArray) objs[1];
	}

	@Override
	public JDcmGeneratePreviewResults createfromRFC(PushbackInputStream in)
			throws CcmIOException {
		JDcmGeneratePreviewResults answer = new JDcmGeneratePreviewResults();
		answer.readfromRFC(in);
		return answer;
	}

	@Override
	public Class<JDcmGeneratePreviewResults> getTargetClass() {
		return JDcmGeneratePreviewResults.class;
	}

	@Override
	public JDcmGeneratePreviewResults getUninitializedValue() {
		return new JDcmGeneratePreviewResults();
	}

	/**
	 * Returns the stored wrapper rather than a copy. On an unfilled instance it returns null
	 * instead of throwing.
	 */
	public Acc_Time getPreviewTime() { return this.previewTime; }
	public CVArray getCvs() { return this.cvs; }

}
