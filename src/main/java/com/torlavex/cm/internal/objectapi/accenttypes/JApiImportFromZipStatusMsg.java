/*
 * Carries the result of an import as a success flag, an error count, a warning count, the cvs
 * array and an error table, and moves these five values to and from an RFC stream. writetoRFC and
 * readfromRFC share one slot order, the one in COMPOSITE_TYPES. createfromRFC fills a blank
 * instance through readfromRFC, and the getters then unwrap the flag and the counts into plain
 * values.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.jrfc.utils.JCvWithAttributesArray;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Helper class to pass import-from-zip status to caller of an API on the Java side.
 * This class is not exposed to API end users.
 *
 *  { 
 *     op_success : bool; 
 *     errors     : int;
 *     warnings   : int;
 *     cvs        : cv_with_attributes_set; 
 *     error_stack : string_int_tbl 
 *  }
 *
 */
@Version("%full_filespec: JApiImportFromZipStatusMsg.java,2:java:BJ#1 %")
public class JApiImportFromZipStatusMsg extends Acc_Composite implements RfcConstructor<JApiImportFromZipStatusMsg> {

	public static final RfcConstructor<JApiImportFromZipStatusMsg> SEED = new JApiImportFromZipStatusMsg();

	/**
	 * Slots 1 and 2 are both integers, so swapping errorCount and warningCount in writetoRFC or
	 * readfromRFC would pass every cast yet exchange the two counts. With 3 errors and 1 warning,
	 * the reader would report 1 error and 3 warnings.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = {
		Acc_Boolean.getRfcType(),
		Acc_Integer.getRfcType(),
		Acc_Integer.getRfcType(),
		JCvWithAttributesArray.RFC_TYPE,
		JStrIntTbl.RFC_TYPE
	};
	public static final RFCType<JApiImportFromZipStatusMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private Acc_Integer errorCount;
	private Acc_Integer warningCount;
	private JCvWithAttributesArray cvs;
	private JStrIntTbl errorStack;

	/**
	 * Leaves all five fields null; readfromRFC must run before any getter that unwraps a value.
	 */
	private JApiImportFromZipStatusMsg() { }
	public JApiImportFromZipStatusMsg(Acc_Boolean operation, Acc_Integer errorCount, Acc_Integer warningCount, JCvWithAttributesArray cvs, JStrIntTbl errorStack) {
		this.operation = operation;
		this.errorCount = errorCount;
		this.warningCount = warningCount;		
		this.cvs         = cvs;
		this.errorStack  = errorStack;
	}

	public RFCType<JApiImportFromZipStatusMsg> getType() {
		return RFC_TYPE;
	}

	public void writetoRFC(final OutputStream ostream) throws CcmIOException {
		Acc_Object[] type_array = { operation, errorCount, warningCount, cvs, errorStack };
		this.write(ostream, type_array);
	}

	/**
	 * Suppresses the unchecked warning from assigning a raw RfcConstructor array to a generic
	 * array type.
	 */
	@SuppressWarnings("unchecked")
	public void readfromRFC(final PushbackInputStream istream) throws CcmIOException {
		RfcConstructor<? extends Acc_Object>[] seed_type_array = new RfcConstructor[] { Acc_Boolean.SEED, Acc_Integer.SEED,  Acc_Integer.SEED, JCvWithAttributesArray.SEED, JStrIntTbl.SEED };
		final Acc_Object[] type_array = this.read(istream, seed_type_array);
		
		// Each cast relies on read returning elements in seed order; a wrong seed order throws
		// ClassCastException here.
		this.operation   = (Acc_Boolean)type_array[0];
		this.errorCount  = (Acc_Integer)type_array[1];
		this.warningCount= (Acc_Integer)type_array[2];
		this.cvs         = (JCvWithAttributesArray)type_array[3];
		this.errorStack  = (JStrIntTbl)type_array[4];
	}

	public JApiImportFromZipStatusMsg createfromRFC(PushbackInputStream istream) throws CcmIOException {
		JApiImportFromZipStatusMsg t = new JApiImportFromZipStatusMsg();
		t.readfromRFC(istream);
		return t;
	}

	public boolean getOperationSuccess() {
		return this.operation.getValue();
	}

	public JCvWithAttributesArray getCvs() {
		return this.cvs;
	}

	public JStrIntTbl getErrorStack() {
		return this.errorStack;
	}
	
	/**
	 * Unwraps to int, so it throws NullPointerException if errorCount was never set, as in SEED.
	 */
	public int getErrorCount() {
		return this.errorCount.getValue();
	}	
	public int getWarningCount() {
		return this.warningCount.getValue();
	}	

	public Class<JApiImportFromZipStatusMsg> getTargetClass() {
		return JApiImportFromZipStatusMsg.class;
	}

	public JApiImportFromZipStatusMsg getUninitializedValue() {
		return new JApiImportFromZipStatusMsg();
	}
}
