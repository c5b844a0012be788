/*
 * Holds the 25 settings of one transfer set (a CV, strings, booleans, a string table and two
 * queries) as an RFC composite and exposes them through getters. COMPOSITE_TYPES, the array in
 * writetoRFC, the constructor array in readfromRFC and the index casts after it must list the
 * members in the same order. Adding a member means appending it in all four places, for example as
 * index 25. createfromRFC fills a fresh instance through readfromRFC, so the blank SEED serves
 * only as a factory. Most getters unwrap the values to plain String or boolean, while getTset,
 * getCrQuery and getReleaseQuery return the wrapped objects.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrStrTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.Collection;

@Version("%full_filespec: JDcmTsetInfo.java,BJ#8.1.6:java:J#1 %")
public class JDcmTsetInfo extends Acc_Composite implements RfcConstructor<JDcmTsetInfo> {
	public static final RfcConstructor<JDcmTsetInfo> SEED = new JDcmTsetInfo();
	/**
	 * Types in stream order: index 0 is the CV, 1 to 4 strings, 5 to 11 booleans, 12 the string
	 * table, 13 and 14 strings, 15 a boolean, 16 a string, 17 a query, 18 a boolean, 19 a string,
	 * 20 a query, and 21 to 24 booleans. It precedes RFC_TYPE because static fields initialize in
	 * textual order.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = {CV.getRfcType(), Acc_String.getRfcType(), Acc_String.getRfcType(),
			Acc_String.getRfcType(), Acc_String.getRfcType(), Acc_Boolean.getRfcType(), Acc_Boolean.getRfcType(),
			Acc_Boolean.getRfcType(), Acc_Boolean.getRfcType(), Acc_Boolean.getRfcType(), Acc_Boolean.getRfcType(),
			Acc_Boolean.getRfcType(), JStrStrTbl.RFC_TYPE, Acc_String.getRfcType(), Acc_String.getRfcType(),
			Acc_Boolean.getRfcType(), Acc_String.getRfcType(), AccQuery.RFC_TYPE, Acc_Boolean.getRfcType(),
			Acc_String.getRfcType(), AccQuery.RFC_TYPE, Acc_Boolean.getRfcType(), Acc_Boolean.getRfcType(),
			Acc_Boolean.getRfcType(), Acc_Boolean.getRfcType()};

	public static final RFCType<JDcmTsetInfo> RFC_TYPE = RFCType.createCompType(JDcmTsetInfo.COMPOSITE_TYPES, JDcmTsetInfo.SEED);

	private CV tset;
	private Acc_String number;
	private Acc_String name;
	private Acc_String email;
	private Acc_String emailPolicy;
	private Acc_Boolean recomputeNeeded;
	private Acc_Boolean excludeForeign;
	private Acc_Boolean excludeProducts;
	private Acc_Boolean excludeTypedefs;
	private Acc_Boolean allowModifiableSource;
	private Acc_Boolean allowModifiableTasks;
	private Acc_Boolean allowPrepProducts;
	private JStrStrTbl excludeTypesTbl;
	private Acc_String generateDir;
	private Acc_String packageType;
	private Acc_Boolean localParallel;
	private Acc_String crScope;
	private AccQuery crQuery;
	private Acc_Boolean cumulativeCrScope;
	private Acc_String releaseScope;
	private AccQuery releaseQuery;
	private Acc_Boolean cumulativeReleaseScope;
	private Acc_Boolean fullyExpandRp;
	private Acc_Boolean excludeDbInfo;
	private Acc_Boolean includeBaselines;

	/**
	 * Leaves every field null. Instances built this way are filled by readfromRFC, and until then
	 * any getter that unwraps a value throws NullPointerException.
	 */
	private JDcmTsetInfo() {
	}

	/**
	 * Stores the arguments as given, in the same order as the stream layout. No argument is
	 * checked, so a null member passes unchanged to writetoRFC.
	 */
	public JDcmTsetInfo(CV tset, Acc_String number, Acc_String name, Acc_String email, Acc_String emailPolicy,
			Acc_Boolean recomputeNeeded, Acc_Boolean excludeForeign, Acc_Boolean excludeProducts, Acc_Boolean excludeTypedefs,
			Acc_Boolean allowModifiableSource, Acc_Boolean allowModifiableTasks, Acc_Boolean allowPrepProducts,
			JStrStrTbl excludeTypesTbl, Acc_String generateDir, Acc_String packageType, Acc_Boolean localParallel, Acc_String crScope,
			AccQuery crQuery, Acc_Boolean cumulativeCrScope, Acc_String releaseScope, AccQuery releaseQuery,
			Acc_Boolean cumulativeReleaseScope, Acc_Boolean fullyExpandRp, Acc_Boolean excludeDbInfo, Acc_Boolean includeBaselines) {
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
		return JDcmTsetInfo.RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream outStr) throws CcmIOException {
		// The 25 members in COMPOSITE_TYPES order. A member written out of place no longer lines
		// up with the type list or with the casts in readfromRFC.
		write(outStr, new Acc_Object[] {tset, number, name, email, emailPolicy, recomputeNeeded, excludeForeign, excludeProducts,
				excludeTypedefs, allowModifiableSource, allowModifiableTasks, allowPrepProducts, excludeTypesTbl, generateDir,
				packageType, localParallel, crScope, crQuery, cumulativeCrScope, releaseScope, releaseQuery, cumulativeReleaseScope,
				fullyExpandRp, excludeDbInfo, includeBaselines});
	}

	/**
	 * Overwrites every field of this instance from the stream, so calling it on a shared instance
	 * such as SEED would change that instance for all its users. createfromRFC calls it only on a
	 * fresh one.
	 */
	public void readfromRFC(PushbackInputStream inStr) throws CcmIOException {
		Acc_Object[] tsetInfoArray = read(inStr, new RfcConstructor[] {CV.SEED, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED,
				Acc_String.SEED, Acc_Boolean.SEED, Acc_Boolean.SEED, Acc_Boolean.SEED, Acc_Boolean.SEED, Acc_Boolean.SEED,
				Acc_Boolean.SEED, Acc_Boolean.SEED, JStrStrTbl.SEED, Acc_String.SEED, Acc_String.SEED, Acc_Boolean.SEED,
				Acc_String.SEED, AccQuery.SEED, Acc_Boolean.SEED, Acc_String.SEED, AccQuery.SEED, Acc_Boolean.SEED, Acc_Boolean.SEED,
				Acc_Boolean.SEED, Acc_Boolean.SEED});

		// Each index matches the position of its constructor in the array above. For instance, the
		// CV seed is first, so index 0 casts to CV, and the string table seed is thirteenth, so
		// index 12 casts to JStrStrTbl.
		tset = (CV) tsetInfoArray[0];
		number = (Acc_String) tsetInfoArray[1];
		name = (Acc_String) tsetInfoArray[2];
		email = (Acc_String) tsetInfoArray[3];
		emailPolicy = (Acc_String) tsetInfoArray[4];
		recomputeNeeded = (Acc_Boolean) tsetInfoArray[5];
		excludeForeign = (Acc_Boolean) tsetInfoArray[6];
		excludeProducts = (Acc_Boolean) tsetInfoArray[7];
		excludeTypedefs = (Acc_Boolean) tsetInfoArray[8];
		allowModifiableSource = (Acc_Boolean) tsetInfoArray[9];
		allowModifiableTasks = (Acc_Boolean) tsetInfoArray[10];
		allowPrepProducts = (Acc_Boolean) tsetInfoArray[11];
		excludeTypesTbl = (JStrStrTbl) tsetInfoArray[12];
		generateDir = (Acc_String) tsetInfoArray[13];
		packageType = (Acc_String) tsetInfoArray[14];
		localParallel = (Acc_Boolean) tsetInfoArray[15];
		crScope = (Acc_String) tsetInfoArray[16];
		crQuery = (AccQuery) tsetInfoArray[17];
		cumulativeCrScope = (Acc_Boolean) tsetInfoArray[18];
		releaseScope = (Acc_String) tsetInfoArray[19];
		releaseQuery = (AccQuery) tsetInfoArray[20];
		cumulativeReleaseScope = (Acc_Boolean) tsetInfoArray[21];
		fullyExpandRp = (Acc_Boolean) tsetInfoArray[22];
		excludeDbInfo = (Acc_Boolean) tsetInfoArray[23];
		includeBaselines = (Acc_Boolean) tsetInfoArray[24];
	}

	@Override
	public JDcmTsetInfo createfromRFC(PushbackInputStream inStr) throws CcmIOException {
		// A new instance keeps the read from touching the prototype on which this method is
		// called.
		JDcmTsetInfo inst = new JDcmTsetInfo();
		inst.readfromRFC(inStr);
		return inst;
	}

	@Override
	public Class<JDcmTsetInfo> getTargetClass() {
		return JDcmTsetInfo.class;
	}

	@Override
	public JDcmTsetInfo getUninitializedValue() {
		return new JDcmTsetInfo();
	}

	public String getNumber() {
		// Unwrapping getters like this one throw NullPointerException if the member was never set,
		// as after the no-arg constructor or a null constructor argument.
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
	
	public Collection<String> getExcludeTypes() {
		// Collects only the keys of excludeTypesTbl as plain strings and ignores the table's
		// values. A new list is built on every call, so changing it does not affect the table. An
		// empty table yields an empty list, and the order follows getKeys.
		Collection<String> types = new ArrayList<String>();
		for (Acc_String type : excludeTypesTbl.getKeys()) {
			types.add(type.getValue());
		}
		return types;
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

	public CV getTset() {
		// Returns the stored CV itself, not a copy.
		return tset;
	}

	public String getEmailPolicy() {
		return emailPolicy.getValue();
	}

	public String getCrScope() {
		return crScope.getValue();
	}

	public AccQuery getCrQuery() {
		// Like getReleaseQuery, returns the stored query object rather than an unwrapped value, so
		// it is null when the constructor was given null.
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

	public boolean getIncludeBaselines() {
		return includeBaselines.getValue();
	}

}
