/*
 * Carries an array of transfer set member basic info and a string-to-boolean table as one RFC
 * composite, writing the two to a stream and reading them back in a fixed order. COMPOSITE_TYPES,
 * the array in writetoRFC and the constructor array in createfromRFC all list the members in the
 * same order, and the stream layout depends on it. SEED is a blank prototype whose createfromRFC
 * builds new, filled instances, and getUninitializedValue hands out more blank ones.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrBooleanTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * JDcmPropertiesInformation is a composite RFC type pairing transfer set members
 * with their transfer status.
 * 
 */
@Version("%full_filespec: JDcmPropertiesInformation.java,4:java:BJ#1 %")
public class JDcmPropertiesInformation extends Acc_Composite implements RfcConstructor<JDcmPropertiesInformation> {
	public static final RfcConstructor<JDcmPropertiesInformation> SEED = new JDcmPropertiesInformation();
	/**
	 * Declared before RFC_TYPE because static fields initialize in textual order; placed below it,
	 * createCompType would receive null.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[] {JTransferSetMemberBasicInfoArray.RFC_TYPE,
			JStrBooleanTbl.RFC_TYPE};

	public static final RFCType<JDcmPropertiesInformation> RFC_TYPE = RFCType.createCompType(JDcmPropertiesInformation.COMPOSITE_TYPES,
			JDcmPropertiesInformation.SEED);

	private final JTransferSetMemberBasicInfoArray transferSets;
	private final JStrBooleanTbl transferStatus;

	private JDcmPropertiesInformation() {
		this(null, null);
	}

	public JDcmPropertiesInformation(JTransferSetMemberBasicInfoArray transferSets, JStrBooleanTbl transferStatus) {
		this.transferSets = transferSets;
		this.transferStatus = transferStatus;
	}

	@Override
	public void writetoRFC(OutputStream outStr) throws CcmIOException {
		// Member order here must match COMPOSITE_TYPES and the read in createfromRFC: the transfer
		// sets come first and the status table second.
		write(outStr, new Acc_Object[] {transferSets, transferStatus});
	}

	@Override
	public JDcmPropertiesInformation createfromRFC(PushbackInputStream inStr) throws CcmIOException {
		Acc_Object[] propArr = read(inStr, new RfcConstructor[] {JTransferSetMemberBasicInfoArray.SEED, JStrBooleanTbl.SEED});

		// The casts rely on read returning objects in the order of the constructors passed, so
		// reordering that array throws ClassCastException here.
		return new JDcmPropertiesInformation((JTransferSetMemberBasicInfoArray) propArr[0], (JStrBooleanTbl) propArr[1]);
	}

	@Override
	public RFCType<JDcmPropertiesInformation> getType() {
		return JDcmPropertiesInformation.RFC_TYPE;
	}

	@Override
	public Class<JDcmPropertiesInformation> getTargetClass() {
		return JDcmPropertiesInformation.class;
	}

	@Override
	public JDcmPropertiesInformation getUninitializedValue() {
		return new JDcmPropertiesInformation();
	}

	public JTransferSetMemberBasicInfoArray getTransferSets() {
		return transferSets;
	}
	
	public JStrBooleanTbl getTransferStatus() {
		return transferStatus;
	}
	
}
