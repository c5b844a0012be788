/*
 * Carries a scope definition of eleven fields across an RFC stream as one composite: roles,
 * parameters, object and query strings, expansion and exclusion rules, package, two flags and a
 * name. writetoRFC writes the fields in a fixed order. createfromRFC reads them back with a seed
 * array in the same order and casts each slot, and COMPOSITE_TYPES describes that same layout to
 * RFC_TYPE, so all three lists must change together. The getters unwrap the stored values into
 * plain Java strings, booleans and lists.
 */
package com.torlavex.cm.jrfc.utils.soad;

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

@Version("%full_filespec: AccSoadScope.java,1:java:BJ#1 %")
public class AccSoadScope extends Acc_Composite implements RfcConstructor<AccSoadScope>
{
    /**
     * Passes null for all eleven fields, giving the bare instance used by SEED and
     * getUninitializedValue; the getters dereference each field, so they are meant for instances
     * built with values.
     */
    private AccSoadScope() {
        this(null, null, null, null, null, null, null, null, null, null, null); 
    }

    /**
     * Sets only the first eight fields. predefined and readOnly keep their initializers of false
     * and name keeps the empty string, so a scope built here still writes a complete eleven-field
     * record.
     */
    public AccSoadScope(Acc_StringArray roles, AccScopeParameterArray parameters, Acc_String objectSpec, Acc_String queryString, Acc_StringArray expansionRules, Acc_StringArray exclusionRules, Acc_String exclusionQueryString, Acc_String packageName) {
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
     * Assigns all eleven fields, including the three that the eight-argument form leaves at their
     * defaults; passing null here replaces those defaults with null.
     */
    public AccSoadScope(Acc_StringArray roles, AccScopeParameterArray parameters, Acc_String objectSpec, Acc_String queryString, Acc_StringArray expansionRules, Acc_StringArray exclusionRules, Acc_String exclusionQueryString, Acc_String packageName, Acc_Boolean predefined, Acc_Boolean readOnly, Acc_String name) {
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

    public List<String> getRoles() {
        // Arrays.asList gives a fixed-size list backed by the array returned by getValue, so add
        // or remove on it throws UnsupportedOperationException; the same holds for both rule
        // getters below.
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
    public void writetoRFC(OutputStream out) throws CcmIOException {
        // The position of each field here fixes its slot in the stream, and it must match the seed
        // order in createfromRFC and COMPOSITE_TYPES.
        write(out, new Acc_Object[] { this.roles, this.parameters, this.objectSpec, this.queryString, this.expansionRules, this.exclusionRules, this.exclusionQueryString, this.packageName, this.predefined, this.readOnly, this.name });
    }

    @Override
    public AccSoadScope createfromRFC(PushbackInputStream in) throws CcmIOException {
        // Each seed reads one slot, so result has eleven entries. For example, result[1] comes
        // from AccScopeParameterArray.SEED, and result[8] and result[9] are the two booleans,
        // which is why the casts below use the same indexes.
        Acc_Object[] result = read(in, new RfcConstructor[] { Acc_StringArray.SEED, AccScopeParameterArray.SEED, Acc_String.SEED, Acc_String.SEED, Acc_StringArray.SEED, Acc_StringArray.SEED, Acc_String.SEED, Acc_String.SEED, Acc_Boolean.SEED, Acc_Boolean.SEED, Acc_String.SEED });
        return new AccSoadScope((Acc_StringArray)result[0],
                				(AccScopeParameterArray)result[1],
                				(Acc_String)result[2],
                				(Acc_String)result[3],
                				(Acc_StringArray)result[4],
                				(Acc_StringArray)result[5],
                				(Acc_String)result[6],
                				(Acc_String)result[7],
                				(Acc_Boolean)result[8],
                				(Acc_Boolean)result[9],
                				(Acc_String)result[10]);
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

    private final Acc_StringArray roles;
    private final AccScopeParameterArray parameters;
    private final Acc_String objectSpec;
    private final Acc_String queryString;
    private final Acc_StringArray expansionRules;
    private final Acc_StringArray exclusionRules;
    private final Acc_String exclusionQueryString;
    private final Acc_String packageName;
    /**
     * Defaults for the three trailing fields; they survive only when the eight-argument
     * constructor is used.
     */
    private Acc_Boolean predefined = new Acc_Boolean(false);
    private Acc_Boolean readOnly = new Acc_Boolean(false);
    private Acc_String name = new Acc_String("");

    public static final RfcConstructor<AccSoadScope> SEED = new AccSoadScope();

    /**
     * Same eleven-slot order as writetoRFC and createfromRFC, with string arrays at slots 0, 4 and
     * 5 and booleans at 8 and 9.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[] { Acc_StringArray.RFC_TYPE, AccScopeParameterArray.RFC_TYPE, Acc_String.getRfcType(), Acc_String.getRfcType(), Acc_StringArray.RFC_TYPE, Acc_StringArray.RFC_TYPE, Acc_String.getRfcType(), Acc_String.getRfcType(), Acc_Boolean.getRfcType(), Acc_Boolean.getRfcType(), Acc_String.getRfcType() };

    public static final RFCType<AccSoadScope> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
}
