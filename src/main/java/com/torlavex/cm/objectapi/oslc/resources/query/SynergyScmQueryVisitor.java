/*
 * Converts parsed OSLC query terms into Synergy query text, resolving each OSLC name through the
 * supplied map of MappedProperty entries and rejecting unknown names with
 * IllegalArgumentException. Comparisons on relationships become has_ terms matched on an object id
 * taken from a URI's last path segment or from a numeric value. Pseudo-attributes with a query
 * visitor factory are handed to a visitor built from the session context, and other types fall
 * through to the base converter. Scoped terms are delegated the same way when the property has a
 * factory.
 */
package com.torlavex.cm.objectapi.oslc.resources.query;

import com.ibm.rational.oslc2.queryparser.QueryBuilder;
import com.ibm.rational.oslc2.queryparser.QueryNode;
import com.ibm.rational.oslc2.utils.DefaultQueryBuilder;
import com.ibm.rational.oslc2.utils.OslcToSynergyQueryGenerator;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.oslc.helper.MappedProperty;

import java.net.URI;
import java.util.Map;

@Version("%full_filespec: SynergyScmQueryVisitor.java,3:java:J#1 %")

public class SynergyScmQueryVisitor extends OslcToSynergyQueryGenerator.OslcToSynergyQueryConverter {

    /**
     * Only passed on to the query visitor factories of mapped properties; nothing here reads it
     * directly.
     */
    private final ClientSessionContext context;

    /**
     * The caller's map reference is kept as is, so later changes to that map affect lookups.
     */
    private final Map<String, MappedProperty> oslcToApiProperties;

    public SynergyScmQueryVisitor(ClientSessionContext theContext, Map<String, MappedProperty> oslcToApiProps) {
        context = theContext;
        oslcToApiProperties = oslcToApiProps;
    }

    // @override to manage specific mappings
    @Override
    protected String renamePropertyForSynergy(String oslcPropName) {
        // An ATTRIBUTE keeps its API name, a RELATIONSHIP gets a has_ prefix, so API name task
        // becomes has_task, and any other type, such as OSLC_PSEUDO_ATTRIBUTE, is rejected.
        MappedProperty mappedProperty = getMappedProperty(oslcPropName);
        MappedProperty.MappedType mappedType = mappedProperty.getMappedType();
        if (mappedType.equals(MappedProperty.MappedType.ATTRIBUTE)) {
            return mappedProperty.getApiName();
        } else if (mappedType.equals(MappedProperty.MappedType.RELATIONSHIP)) {
            return "has_" + mappedProperty.getApiName();
        }
        throw new IllegalArgumentException("The identifier '" + oslcPropName + "' is a " + mappedType
                + " attribute and cannot be queried");
    }

    public static String getResourceAsObjectId(URI resource) {

        // The last path segment must be a numeric object id
        String path = resource.getPath();
        // Takes the text after the last slash, so a path ending in /objects/42 gives 42; a
        // trailing slash leaves an empty string that fails parsing, and a path with no slash is
        // parsed whole.
        String id = path.substring(path.lastIndexOf("/") + 1);
        try {
            // Parsed only to check it; the string itself is returned, and a failure surfaces as
            // RuntimeException, not IllegalArgumentException.
            Integer.parseInt(id);
        } catch (NumberFormatException e) {
            throw new RuntimeException("'" + resource + "' is not a valid resource URI.");
        }
        return id;
    }

    @Override
    public QueryBuilder visitComparison(String oslcName, String comparisonOp, Object value) {
        MappedProperty mappedProperty = getMappedProperty(oslcName);
        MappedProperty.MappedType mappedType = mappedProperty.getMappedType();
        switch (mappedType) {
        case OSLC_PSEUDO_ATTRIBUTE:
            if (mappedProperty.hasQueryVisitorFactory()) {
                return mappedProperty.getQueryVisitorFactory().getQueryVisitor(context)
                        .visitComparison(oslcName, comparisonOp, value);
            }
            throw new IllegalArgumentException("The identifier '" + oslcName + "' cannot be queried");

        case RELATIONSHIP:
            Object oid = null; // id of target object
            DefaultQueryBuilder builder = new DefaultQueryBuilder();

            // A URI goes through path parsing; any other value is turned into a string, so Integer
            // 7 becomes 7. The id is checked before the operator, so a bad id fails first.
            if (!(value instanceof URI)) {
                oid = getValueAsObjectId(oslcName, value);
            } else {
                // Extract an OID from the URI
                URI resource = (URI) value;

                oid = getResourceAsObjectId(resource);

            }

            // Produces relationship(cvid=id), for example has_x(cvid=42), for the = comparisonOp,
            // and its negation, not has_x(cvid=42), for !=. No other comparisonOp is supported.
            if ("!=".equals(comparisonOp)) {
                builder.append("not ");
            } else if (!"=".equals(comparisonOp)) {
                throw new IllegalArgumentException("The operator '" + comparisonOp
                        + "' cannot be used with the identifier '" + oslcName + "'");
            }
            // In this case renaming always takes the RELATIONSHIP branch, so a URI whose path ends
            // in /7 with = gives has_x(cvid=7).
            builder.append(renamePropertyForSynergy(oslcName));
            builder.append("(");
            builder.append("cvid=" + oid);
            builder.append(")");
            return builder;

        default:
            return super.visitComparison(oslcName, comparisonOp, value); // assume simple attribute
        }
    }

    @Override
    public QueryBuilder visitScopedTerm(String oslcName, QueryNode expr) {
        MappedProperty mappedProperty = getMappedProperty(oslcName);
        if (!mappedProperty.hasQueryVisitorFactory()) {
            return super.visitScopedTerm(oslcName, expr);
        }
        // The whole nested expression is visited by the property's own visitor, so its inner terms
        // are resolved by that visitor rather than by this map.
        return expr.accept(mappedProperty.getQueryVisitorFactory().getQueryVisitor(context));
    }

    private static String getValueAsObjectId(String oslcName, Object value) {
        // A related object given by value must be a numeric object id
        String id = String.valueOf(value);
        try {
            Integer.parseInt(id);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("'" + id + "' is not a valid object id for the identifier '"
                    + oslcName + "'.");
        }
        return id;
    }

    private MappedProperty getMappedProperty(String oslcName) {
        // A name absent from the map, or mapped to null, ends in an exception, so every caller
        // gets a non-null mapping.
        MappedProperty mappedProperty = oslcToApiProperties.get(oslcName);
        if (mappedProperty != null) {
            return mappedProperty;
        }
        throw new IllegalArgumentException("The identifier '" + oslcName + "' is an unknown attribute and cannot be queried");
    }

    @Override
    protected boolean isDateAttribute(String oslcName) {
        // Decided by the OSLC name's suffix alone: create_date and modify_time count, while date
        // does not.
        return oslcName.endsWith("_date") || oslcName.endsWith("_time");
    }

}
