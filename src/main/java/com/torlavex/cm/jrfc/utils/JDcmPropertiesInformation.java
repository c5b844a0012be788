/*
 * Holds a pair of nested RFC values, a transfer-set member info array and a string-to-boolean
 * table, and converts them to and from an RFC stream as one composite. writetoRFC emits the two
 * fields in a fixed order and createfromRFC reads them back in that same order. COMPOSITE_TYPES,
 * the write array and the seed array must therefore list the same types in the same positions. The
 * shared SEED only acts as a factory and is never filled in.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JDcmPropertiesInformation.java,2:java:BJ#1 %")
public class JDcmPropertiesInformation extends Acc_Composite
	implements RfcConstructor<JDcmPropertiesInformation> {

    /**
     * Declared before RFC_TYPE because static fields initialize in textual order; placed below it,
     * createCompType would receive a null seed.
     */
    public static final RfcConstructor<JDcmPropertiesInformation> SEED = 
	new JDcmPropertiesInformation();

    private static final RFCType<?>[] COMPOSITE_TYPES = {
	JTransferSetMemberBasicInfoArray.RFC_TYPE,
	JStrBooleanTbl.RFC_TYPE
    };

    public static final RFCType<JDcmPropertiesInformation> RFC_TYPE = 
	RFCType.createCompType(COMPOSITE_TYPES,SEED);

    private final JTransferSetMemberBasicInfoArray transferSets;
    private final JStrBooleanTbl transferStatus;

    /**
     * Leaves both fields null; it is used only for SEED and getUninitializedValue.
     */
    private JDcmPropertiesInformation() {
	this(null, null);
    }

    public JDcmPropertiesInformation(JTransferSetMemberBasicInfoArray transferSets,
				     JStrBooleanTbl transferStatus) {
	this.transferSets = transferSets;
	this.transferStatus = transferStatus;
    }

    @Override
    public void writetoRFC(OutputStream output) throws CcmIOException {
	Acc_Object[] data = {
	    transferSets,
	    transferStatus
	};
	write(output, data);
    }

    @Override
    public JDcmPropertiesInformation createfromRFC(PushbackInputStream input) throws CcmIOException {
	// Result index 0 and 1 follow the seed positions, which is why the casts below use exactly
	// those indices.
	Acc_Object[] data = read(input, new RfcConstructor[] {
		JTransferSetMemberBasicInfoArray.SEED, JStrBooleanTbl.SEED });
	return new JDcmPropertiesInformation(
				(JTransferSetMemberBasicInfoArray)data[0],
				(JStrBooleanTbl)data[1]);
    }

    @Override
    public RFCType<JDcmPropertiesInformation> getType() {
	return RFC_TYPE;
    }

    public Class<JDcmPropertiesInformation> getTargetClass() {
	return JDcmPropertiesInformation.class;
    }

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
