package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class for generating query expressions based on query options
 */
@Version("%full_filespec: QueryExpressionGenerator.java,7:java:UJ#1 %")
class QueryExpressionGenerator {
    
    /**
     * Map of option ids to query clauses -- e.g. "query_name" is associated
     * with "name{0}''{1}''", "query_owner" is associated with
     * "owner{0}''{1}''", etc.
     */
    private Map<String, String> optionQueryClauseMap;
    
    /**
     * Constructor
     * @param optionQueryClauseMap map of option ids to query expressions.
     *    The clauses are combined in the iteration order of this map.
     */
    QueryExpressionGenerator(Map<String, String> optionQueryClauseMap) {
        // Copies into a new LinkedHashMap, which keeps the caller's iteration order. Later changes
        // to the caller's map do not affect this generator.
        this.optionQueryClauseMap = new LinkedHashMap<String, String>(optionQueryClauseMap);
    }
    
    /**
     * Constructs a query statement based on the options of the
     * specified command that appear in the option query clause map.
     * @param command
     * @return the query expression
     * @throws FailedCommandException
     */
    String getQueryExpression(ParsedCommand command) throws FailedCommandException {
        // Produce a query expression that is composed of an "and" for
        // each option-related query clause.
        try {
            StringBuilder optionClauses = new StringBuilder();
            // Clauses follow the map's order, not the order of the options on the command line.
            for (String optionId : optionQueryClauseMap.keySet()) {
                if (command.isOptionSpecified(optionId)) {
                    // The separator goes only between clauses, so a single option yields just
                    // "(clause)".
                    if (optionClauses.length() > 0) {
                        optionClauses.append(" and ");
                    }
                    
                    String queryFragment = getQueryForOption(command, optionId);
                    // Each fragment is bracketed because several values are joined with "or". For
                    // example, name values a and b* give "(name='a' or name match 'b*')".
                    optionClauses.append("(").append(queryFragment).append(")");
                }
            }
            
            return optionClauses.toString();
        }
        catch (CcmException e) {
            // The message is printed here because the FailedCommandException carries only the CLI
            // error code.
            command.getClientErr().println(command.getErrorString(e));
            throw new FailedCommandException(CliError.getCliError(e).getErrorCode());
        }
    }
    
    /**
     * Determine the needed operator: "match" if the value contains a wildcard,
     * "=" otherwise
     * @param value
     */
    private String getOperator(String value) {
        // Only "*" selects the match operator. Any other character is compared with "=".
        if (value.contains("*")) {
            return " match ";
        }
        else {
            return "=";
        }
    }
    
    /**
     * Constructs the query for the specified option id.
     * @param command
     * @param optionId
     */
    private String getQueryForOption(ParsedCommand command, String optionId) throws CcmException {
        ClientSessionContext ctx = command.getClientSessionContext();
        
        String flatClause = optionQueryClauseMap.get(optionId);
        
        List optionValues = command.getOptionValidatedValues(optionId);
        
        // An option given without a value is formatted with an empty operator and no value
        // argument.
        if (optionValues == null) {
            // Option specified without a value
            return MessageFormat.format(flatClause, "");
        }
        
        StringBuilder queryFragment = new StringBuilder();
        Iterator iter = optionValues.iterator();
        // One option value can expand to several strings. Every string across all values is joined
        // with " or ".
        while (iter.hasNext()) {
            // Retrieve the string version of the value.  If there is a wildcard, we should use
            // the "match" operator; otherwise, use "=".
            for (String stringValue : getStringValues(ctx, iter.next())) {
                
                if (queryFragment.length() > 0) {
                    queryFragment.append(" or ");
                }
                
                // For example, with flatClause "owner{0}''{1}''" and value "bob", this appends
                // owner='bob'.
                queryFragment.append(MessageFormat.format(flatClause, getOperator(stringValue), stringValue));
            }
        }
        
        return queryFragment.toString();
    }
    
    /**
     * Flattens nested collections depth first, keeping iteration order. An empty collection
     * contributes no strings, and any other value contributes exactly one.
     */
    private List<String> getStringValues(ClientSessionContext ctx, Object value) throws CcmException {
        if (value instanceof Collection) {
            List<String> values = new ArrayList<String>();
            for (Object subValue : (Collection) value) {
                values.addAll(getStringValues(ctx, subValue));
            }
            return values;
        }
        else {
            String stringValue;
            // Tested before IdentifiedControlledObject, so an object that carries a specification
            // always uses it, even if it is also an IdentifiedControlledObject.
            if (value instanceof IdentifiedControlledObjectWithSpecification) {
                // For objects with a specification, use the specification so that
                // the query refers to the thing that was specified.
                stringValue = ((IdentifiedControlledObjectWithSpecification) value).getSpecification();
            }
            else if (value instanceof IdentifiedControlledObject) {
                // For other objects, use the display name.
                stringValue = ((IdentifiedControlledObject) value).getObject().getAttributeAsString(ctx, "displayname");
            }
            else {
                stringValue = value.toString();
            }
            
            return Collections.singletonList(stringValue);
        }
    }
}
