/*
 * Carries a fixed record of twenty-five RFC values: one CV, eight strings, thirteen booleans, a
 * string-to-string table and two AccQuery values. It moves this record to and from an RFC stream
 * as a composite. writetoRFC lists the fields in one order, readfromRFC reads them with seeds in
 * that same order and assigns data[0] through data[24] by position, and COMPOSITE_TYPES repeats
 * that order as type descriptors. Adding or moving a field means changing all of these lists in
 * step. Most getters unwrap the stored wrapper to a plain String or boolean, while getTset,
 * getCrQuery and getReleaseQuery return the wrapper objects.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.Collection;

@Version("%full_filespec: JDcmTsetInfo.java,BJ#8.1.4:java:J#1 %")
public class JDcmTsetInfo extends Acc_Composite implements RfcConstructor<JDcmTsetInfo> {

    /**
     * Declared before RFC_TYPE so that, under textual static initialization, createCompType
     * receives a non-null seed.
     */
    public static final RfcConstructor<JDcmTsetInfo> SEED = new JDcmTsetInfo();

    /**
     * Position k here describes element k of the write array and the seed at index k in
     * readfromRFC; for example, index 12 is the JStrStrTbl table, and indices 17 and 20 are the
     * two AccQuery values.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = {
	CV.getRfcType(),
	Acc_String.getRfcType(),
	Acc_String.getRfcType(),
	Acc_String.getRfcType(),
	Acc_String.getRfcType(),
	Acc_Boolean.getRfcType(),
	Acc_Boolean.getRfcType(),
	Acc_Boolean.getRfcType(),
	Acc_Boolean.getRfcType(),
	Acc_Boolean.getRfcType(),
	Acc_Boolean.getRfcType(),
	Acc_Boolean.getRfcType(),
	JStrStrTbl.RFC_TYPE,
	Acc_String.getRfcType(),
	Acc_String.getRfcType(),
	Acc_Boolean.getRfcType(),
	Acc_String.getRfcType(),
	AccQuery.RFC_TYPE,
	Acc_Boolean.getRfcType(),
	Acc_String.getRfcType(),
	AccQuery.RFC_TYPE,
	Acc_Boolean.getRfcType(),
	Acc_Boolean.getRfcType(),
	Acc_Boolean.getRfcType(),
	Acc_Boolean.getRfcType()
    };

    public static final RFCType<JDcmTsetInfo> RFC_TYPE =
                RFCType.createCompType(COMPOSITE_TYPES,SEED);

    /**
     * Every field stays null on an instance from the private constructor until readfromRFC fills
     * it.
     */
    private CV tset;
    private Acc_String number = null;
    private Acc_String name = null;
    private Acc_String email = null;
    private Acc_String emailPolicy = null;
    private Acc_Boolean recomputeNeeded = null;
    private Acc_Boolean excludeForeign = null;
    private Acc_Boolean excludeProducts = null;
    private Acc_Boolean excludeTypedefs = null;
    private Acc_Boolean allowModifiableSource = null;
    private Acc_Boolean allowModifiableTasks = null;
    private Acc_Boolean allowPrepProducts = null;
    private JStrStrTbl excludeTypesTbl = null;
    private Acc_String generateDir = null;
    private Acc_String packageType = null;
    private Acc_Boolean localParallel = null;
    private Acc_String crScope = null;
    private AccQuery crQuery = null;
    private Acc_Boolean cumulativeCrScope = null;
    private Acc_String releaseScope = null;
    private AccQuery releaseQuery = null;
    private Acc_Boolean cumulativeReleaseScope = null;
    private Acc_Boolean fullyExpandRp = null;
    private Acc_Boolean excludeDbInfo = null;
    private Acc_Boolean includeBaselines = null;

    /**
     * Used for SEED and getUninitializedValue; the unwrapping getters below throw
     * NullPointerException on such an instance until readfromRFC has run.
     */
    private JDcmTsetInfo() { }

    /**
     * Stores each argument as given, without checks; a null argument makes the matching unwrapping
     * getter throw NullPointerException.
     */
    public JDcmTsetInfo(
	CV	tset,
	Acc_String number,
	Acc_String name,
	Acc_String email,
	Acc_String emailPolicy,
	Acc_Boolean recomputeNeeded,
	Acc_Boolean excludeForeign,
	Acc_Boolean excludeProducts,
	Acc_Boolean excludeTypedefs,
	Acc_Boolean allowModifiableSource,
	Acc_Boolean allowModifiableTasks,
	Acc_Boolean allowPrepProducts,
	JStrStrTbl excludeTypesTbl,
	Acc_String generateDir,
	Acc_String packageType,
	Acc_Boolean localParallel,
	Acc_String crScope,
	AccQuery crQuery,
	Acc_Boolean cumulativeCrScope,
	Acc_String releaseScope,
	AccQuery releaseQuery,
	Acc_Boolean cumulativeReleaseScope,
	Acc_Boolean fullyExpandRp,
	Acc_Boolean excludeDbInfo,
	Acc_Boolean includeBaselines )
    {
	this.tset = tset;
	this.number = number;
	this.name = name;
	this.email = email;
	this.emailPolicy = emailPolicy;
	this.recomputeNeeded = recomputeNeeded;
	this.excludeForeign = excludeForeign;
	this.excludeProducts = excludeProducts;
	this.excludeTypedefs = excludeTypedefs;
	this.allowModifiableSource = allowModifiableSource;
	this.allowModifiableTasks = allowModifiableTasks;
	this.allowPrepProducts = allowPrepProducts;
	this.excludeTypesTbl = excludeTypesTbl;
	this.generateDir = generateDir;
	this.packageType = packageType;
	this.localParallel = localParallel;
	this.crScope = crScope;
	this.crQuery = crQuery;
	this.cumulativeCrScope = cumulativeCrScope;
	this.releaseScope = releaseScope;
	this.releaseQuery = releaseQuery;
	this.cumulativeReleaseScope = cumulativeReleaseScope;
	this.fullyExpandRp = fullyExpandRp;
	this.excludeDbInfo = excludeDbInfo;
	this.includeBaselines = includeBaselines;
    }

    @Override
    public RFCType<JDcmTsetInfo> getType() {
	return RFC_TYPE;
    }

    public void writetoRFC(OutputStream output) throws CcmIOException {
	// This order is the wire order of the composite and must match COMPOSITE_TYPES and the seed
	// list in readfromRFC.
	Acc_Object[] data = {
	    tset,
	    number,
	    name,
	    email,
	    emailPolicy,
	    recomputeNeeded,
	    excludeForeign,
	    excludeProducts,
	    excludeTypedefs,
	    allowModifiableSource,
	    allowModifiableTasks,
	    allowPrepProducts,
	    excludeTypesTbl,
	    generateDir,
	    packageType,
	    localParallel,
	    crScope,
	    crQuery,
	    cumulativeCrScope,
	    releaseScope,
	    releaseQuery,
	    cumulativeReleaseScope,
	    fullyExpandRp,
	    excludeDbInfo,
	    includeBaselines
	};
	write(output, data);
    }

    /**
     * Overwrites all twenty-five fields of this instance in place from the next composite in the
     * stream.
     */
    public void readfromRFC(PushbackInputStream input) throws CcmIOException {
	Acc_Object[] data = read(input, new RfcConstructor[] {
	    CV.SEED,
	    Acc_String.SEED,
	    Acc_String.SEED,
	    Acc_String.SEED,
	    Acc_String.SEED,
	    Acc_Boolean.SEED,
	    Acc_Boolean.SEED,
	    Acc_Boolean.SEED,
	    Acc_Boolean.SEED,
	    Acc_Boolean.SEED,
	    Acc_Boolean.SEED,
	    Acc_Boolean.SEED,
	    JStrStrTbl.SEED,
	    Acc_String.SEED,
	    Acc_String.SEED,
	    Acc_Boolean.SEED,
	    Acc_String.SEED,
	    AccQuery.SEED,
	    Acc_Boolean.SEED,
	    Acc_String.SEED,
	    AccQuery.SEED,
	    Acc_Boolean.SEED,
	    Acc_Boolean.SEED,
	    Acc_Boolean.SEED,
	    Acc_Boolean.SEED
	});
	// Each cast index equals the seed's position above; if the two lists drift apart, a cast fails
	// with ClassCastException, or a field silently takes a neighbouring value of the same type.
	tset = (CV)data[0];
	number = (Acc_String)data[1];
	name = (Acc_String)data[2];
	email = (Acc_String)data[3];
	emailPolicy = (Acc_String)data[4];
	recomputeNeeded = (Acc_Boolean)data[5];
	excludeForeign = (Acc_Boolean)data[6];
	excludeProducts = (Acc_Boolean)data[7];
	excludeTypedefs = (Acc_Boolean)data[8];
	allowModifiableSource = (Acc_Boolean)data[9];
	allowModifiableTasks = (Acc_Boolean)data[10];
	allowPrepProducts = (Acc_Boolean)data[11];
	excludeTypesTbl = (JStrStrTbl)data[12];
	generateDir = (Acc_String) data[13];
	packageType = (Acc_String) data[14];
	localParallel = (Acc_Boolean) data[15];
	crScope = (Acc_String) data[16];
	crQuery = (AccQuery) data[17];
	cumulativeCrScope = (Acc_Boolean) data[18];
	releaseScope = (Acc_String) data[19];
	releaseQuery = (AccQuery) data[20];
	cumulativeReleaseScope = (Acc_Boolean) data[21];
	fullyExpandRp = (Acc_Boolean) data[22];
	excludeDbInfo = (Acc_Boolean) data[23];
	includeBaselines = (Acc_Boolean) data[24];
    }

    /**
     * Reads into a fresh object rather than into this, so calling it on the shared SEED leaves
     * SEED empty.
     */
    public JDcmTsetInfo createfromRFC(PushbackInputStream input) throws CcmIOException {
	JDcmTsetInfo obj = new JDcmTsetInfo();
	obj.readfromRFC(input);
	return obj;
    }

    public Class<JDcmTsetInfo> getTargetClass() {
	return JDcmTsetInfo.class;
    }

    public JDcmTsetInfo getUninitializedValue() {
	return new JDcmTsetInfo();
    }

    public String getNumber() {
	return number.getValue();
    }

    public String getName() {
	return name.getValue();
    }

    public String getEmail() {
	return email.getValue();
    }

    public boolean getRecomputeNeeded() {
	return recomputeNeeded.getValue();
    }

    public boolean getExcludeForeign() {
	return excludeForeign.getValue();
    }

    public boolean getExcludeProducts() {
	return excludeProducts.getValue();
    }

    public boolean getExcludeTypedefs() {
	return excludeTypedefs.getValue();
    }

    public boolean getAllowModifiableSource() {
	return allowModifiableSource.getValue();
    }

    public boolean getAllowModifiableTasks() {
	return allowModifiableTasks.getValue();
    }

    public boolean getAllowPrepProducts() {
	return allowPrepProducts.getValue();
    }

    /**
     * Returns only the keys of the exclude-types table and ignores its values. A new list is built
     * on each call, so changing the list does not touch the table, and an empty table yields an
     * empty list.
     */
    public Collection<String> getExcludeTypes() {
	Collection<String> results = new ArrayList<String>();
	for (Acc_String stringKey: excludeTypesTbl.getKeys()) {
	    results.add(stringKey.getValue());
	}
	return results;
    }

    public String getGenerateDir() {
	return generateDir.getValue();
    }

    public String getPackageType() {
	return packageType.getValue();
    }

    public boolean getLocalParallel() {
	return localParallel.getValue();
    }

    /**
     * Unlike the string and boolean getters, returns the CV wrapper itself rather than an
     * unwrapped value.
     */
    public CV getTset() {
	return tset;
    }

    public String getEmailPolicy() {
	return emailPolicy.getValue();
    }

    public String getCrScope() {
	return crScope.getValue();
    }

    /**
     * Returns the AccQuery object as read or as passed to the constructor, not an unwrapped value.
     */
    public AccQuery getCrQuery() {
	return crQuery;
    }

    public boolean getCumulativeCrScope() {
	return cumulativeCrScope.getValue();
    }

    public String getReleaseScope() {
	return releaseScope.getValue();
    }

    public AccQuery getReleaseQuery() {
	return releaseQuery;
    }

    public boolean getCumulativeReleaseScope() {
	return cumulativeReleaseScope.getValue();
    }

    public boolean getFullyExpandRp() {
	return fullyExpandRp.getValue();
    }

    public boolean getExcludeDbInfo() {
	return excludeDbInfo.getValue();
    }

    /**
     * Like the other boolean getters, needs its field to be set; on an unread instance the field
     * is null and the call throws NullPointerException.
     */
    public boolean getIncludeBaselines() {
        return includeBaselines.getValue();
    }
}
