/*
 * Describes a scope as eleven RFC fields: a role list, a parameter list, an object spec, a query
 * string, expansion and exclusion rule lists, an exclusion query, a package name, two flags and a
 * name. writetoRFC and createfromRFC both walk the fields in the order of COMPOSITE_TYPES.
 * Decoding always goes through the eleven-argument constructor, so every field comes from the
 * stream. The getters unwrap each field into plain Java values, turning string arrays into lists
 * and the parameter array into a copy.
 */
package com.torlavex.cm.internal.objectapi.accenttypes.soad;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;
import java.util.List;

@Version("%full_filespec: AccSoadScope.java,3:java:BJ#1 %")
public class AccSoadScope extends Acc_Composite implements RfcConstructor<AccSoadScope> {
	public static final RfcConstructor<AccSoadScope> SEED = new AccSoadScope();
	/**
	 * The order here, in writetoRFC and in the seeds of createfromRFC must match; the second slot
	 * is decoded through the nested parameter-array type.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[] { Acc_StringArray.RFC_TYPE,
			AccScopeParameterArray.RFC_TYPE, Acc_String.getRfcType(), Acc_String.getRfcType(),
			Acc_StringArray.RFC_TYPE, Acc_StringArray.RFC_TYPE, Acc_String.getRfcType(),
			Acc_String.getRfcType(), Acc_Boolean.getRfcType(), Acc_Boolean.getRfcType(),
			Acc_String.getRfcType() };
	public static final RFCType<AccSoadScope> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private final Acc_StringArray roles;
	private final AccScopeParameterArray parameters;
	private final Acc_String objectSpec;
	private final Acc_String queryString;
	private final Acc_StringArray expansionRules;
	private final Acc_StringArray exclusionRules;
	private final Acc_String exclusionQueryString;
	private final Acc_String packageName;
	/**
	 * These defaults apply only through the eight-argument constructor: an instance built that way
	 * reports getPredefined() false, getReadOnly() false and getScopeName() "". The
	 * eleven-argument constructor overwrites all three, because field initializers run before the
	 * constructor body.
	 */
	private Acc_Boolean predefined = new Acc_Boolean(false);
	private Acc_Boolean readOnly = new Acc_Boolean(false);
	private Acc_String name = new Acc_String("");
	
	/**
	 * Resolves to the eleven-argument constructor, so the three defaults are replaced by null
	 * along with every other field. This instance serves only as the seed and the uninitialized
	 * value, and its getters throw NullPointerException.
	 */
	private AccSoadScope() {
		this(null, null, null, null, null, null, null, null, null, null, null);
	}
	
	public AccSoadScope(Acc_StringArray roles, AccScopeParameterArray parameters,
			Acc_String objectSpec, Acc_String queryString, Acc_StringArray expansionRules,
			Acc_StringArray exclusionRules, Acc_String exclusionQueryString,
			Acc_String packageName) {
		super();
		this.roles = roles;
		this.parameters = parameters;
		this.objectSpec = objectSpec;
		this.queryString = queryString;
		this.expansionRules = expansionRules;
		this.exclusionRules = exclusionRules;
		this.exclusionQueryString = exclusionQueryString;
		this.packageName = packageName;
	}
	
	/**
	 * Constructor that also sets the predefined, read-only and name values
	 */
	public AccSoadScope(Acc_StringArray roles, AccScopeParameterArray parameters,
			Acc_String objectSpec, Acc_String queryString, Acc_StringArray expansionRules,
			Acc_StringArray exclusionRules, Acc_String exclusionQueryString,
			Acc_String packageName, Acc_Boolean predefined, Acc_Boolean readOnly, Acc_String name) {
		super();
		this.roles = roles;
		this.parameters = parameters;
		this.objectSpec = objectSpec;
		this.queryString = queryString;
		this.expansionRules = expansionRules;
		this.exclusionRules = exclusionRules;
		this.exclusionQueryString = exclusionQueryString;
		this.packageName = packageName;
		this.predefined = predefined;
		this.readOnly = readOnly;
		this.name = name;
	}

	/**
	 * Arrays.asList gives a fixed-size list view of the unwrapped array, so add and remove on the
	 * result throw UnsupportedOperationException; the same holds for the two rule getters.
	 */
	public List<String> getRoles() {
		return Arrays.asList(this.roles.getValue());
	}

	public AccScopeParameter[] getParameters() {
		return this.parameters.getElements();
	}

	public String getObjectSpec() {
		return this.objectSpec.getValue();
	}

	public String getQueryString() {
		return this.queryString.getValue();
	}

	public List<String> getExpansionRules() {
		return Arrays.asList(this.expansionRules.getValue());
	}

	public List<String> getExclusionRules() {
		return Arrays.asList(this.exclusionRules.getValue());
	}

	public String getExclusionQueryString() {
		return this.exclusionQueryString.getValue();
	}

	public String getPackageName() {
		return this.packageName.getValue();
	}
	
	public boolean getPredefined() {
		return this.predefined.getValue();
	}
	
	public boolean getReadOnly() {
		return this.readOnly.getValue();
	}
	
	public String getScopeName() {
		return this.name.getValue();	
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException {
		// Values go out in the declared slot order, with the two flags and the name as the last
		// three slots after the package name.
		write(stream, new Acc_Object[] {
				roles, 
				parameters, 
				objectSpec, 
				queryString,
				expansionRules, 
				exclusionRules, 
				exclusionQueryString, 
				packageName, 
				predefined, 
				readOnly, 
				name});
	}
	
	@Override
	public AccSoadScope createfromRFC(PushbackInputStream stream) throws CcmIOException {
		// objects[i] lines up with the i-th seed, so objects[1] is the parameter array, and
		// objects[8] and objects[9] are the predefined and read-only flags.
		Acc_Object[] objects = read(stream,
				Acc_StringArray.SEED, 
				AccScopeParameterArray.SEED,Acc_String.SEED,
				Acc_String.SEED,
				Acc_StringArray.SEED, 
				Acc_StringArray.SEED,
                Acc_String.SEED,
                Acc_String.SEED, 
                Acc_Boolean.SEED, 
                Acc_Boolean.SEED,
                Acc_String.SEED);
		return new AccSoadScope(
				(Acc_StringArray)objects[0],
				(AccScopeParameterArray)objects[1],
				(Acc_String)objects[2],
				(Acc_String)objects[3],
				(Acc_StringArray)objects[4],
				(Acc_StringArray)objects[5],
				(Acc_String)objects[6],
				(Acc_String)objects[7],
				(Acc_Boolean)objects[8],
				(Acc_Boolean)objects[9],
				(Acc_String)objects[10]
				);
	}

	@Override
	public Class<AccSoadScope> getTargetClass() {
		return AccSoadScope.class;
	}

	@Override
	public AccSoadScope getUninitializedValue() {
		return new AccSoadScope();
	}

	@Override
	public RFCType<AccSoadScope> getType() {
		return RFC_TYPE;
	}

}
