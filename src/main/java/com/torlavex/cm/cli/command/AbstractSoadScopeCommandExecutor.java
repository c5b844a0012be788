/*
 * Copies scope options given on the command line onto an existing SoadScope, and reads the scope
 * name from the first argument. Each option is applied only when it is specified, so unspecified
 * scope fields keep their current values. The parameters option is turned into one
 * SoadScopeParameter per string value.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.objectapi.soad.SoadScope;
import com.torlavex.cm.objectapi.soad.SoadScopeParameter;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: AbstractSoadScopeCommandExecutor.java,4:java:BJ#1 %")
abstract class AbstractSoadScopeCommandExecutor implements CommandExecutor
{
    
    /**
     * Changes the given SoadScope in place and returns that same instance, so callers may use
     * either reference.
     */
    protected SoadScope updateSoadScope(ParsedCommand command, SoadScope soadScope)
    {
    
        if (command.isOptionSpecified("soadscope_exclude_query"))
        {
            soadScope.setExclusionQueryString(command.getOptionValidatedValueAsString("soadscope_exclude_query"));
        }
        
        if (command.isOptionSpecified("soadscope_exclude"))
        {
            // Multi-valued options are read as lists of strings; for example, two exclude values
            // become a two-element list of rule names that replaces the scope's list.
            soadScope.setExclusionRuleNames(ParsedValue.getObjectsFromParsedValues(command.getOptionValues("soadscope_exclude"), String.class));
        }
        
        if (command.isOptionSpecified("soadscope_expand"))
        {
            soadScope.setExpansionRuleNames(ParsedValue.getObjectsFromParsedValues(command.getOptionValues("soadscope_expand"), String.class));
        }
        
        if (command.isOptionSpecified("soadscope_object"))
        {
            soadScope.setObjectSpec(command.getOptionValidatedValueAsString("soadscope_object"));
        }
        
        if (command.isOptionSpecified("soadscope_query"))
        {
            soadScope.setQueryString(command.getOptionValidatedValueAsString("soadscope_query"));
        }
        
        if (command.isOptionSpecified("soadscope_package_name"))
        {
            soadScope.setPackageName(command.getOptionValidatedValueAsString("soadscope_package_name"));
        }
        
        if (command.isOptionSpecified("soadscope_parameters"))
        {
            soadScope.setParameters(getScopeParameters(command));
        }
        
        if (command.isOptionSpecified("soadscope_roles"))
        {
            soadScope.setRoles(ParsedValue.getObjectsFromParsedValues(command.getOptionValues("soadscope_roles"), String.class));
        }
        return soadScope;
    }

    protected String getScopeName(ParsedCommand command)
    {
        // The command must have at least one argument; only the first one's validated value is
        // used, as its string form.
        return command.getArguments().get(0).getValidatedValue().toString();
    }
    
    private List<SoadScopeParameter> getScopeParameters(ParsedCommand command)
    {
        // we can get it down to the string
        List<String> scopeInfos = ParsedValue.getObjectsFromParsedValues(command.getOptionValues("soadscope_parameters"), String.class);
        // Parameters keep the order of the option values; with no values, the resulting list is
        // empty.
        List<SoadScopeParameter> params = new ArrayList<SoadScopeParameter>();
        for (String scopeInfo : scopeInfos)
        {
            params.add(new SoadScopeParameter(scopeInfo));
        }
        
        return params;
    }
}
