/*
 * Keeps positional argument definitions in the order they were added and rejects any order that
 * the parser could not match unambiguously.
 */
package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.List;

/*
 * The ArgumentDefinitionList class is a place-holder for CM/CLI argument definitions.
 */
@Version("%full_filespec: ArgumentDefinitionList.java,J#3:java:UJ#1 %")
class ArgumentDefinitionList
{
    private List<ArgumentDefinition> arguments = new java.util.ArrayList<ArgumentDefinition>();
    private boolean hasRepeatingArguments = false;
    private boolean hasOptionalArguments = false;

    /**
     * Each argument is checked against earlier ones only, because the flags are updated after the
     * checks; after a repeating argument only mandatory, non-repeating ones are allowed, and
     * nothing may follow an optional one. For example mandatory, repeating, mandatory is accepted,
     * while optional then mandatory throws IllegalStateException.
     */
    protected void addArgument(ArgumentDefinition argument)
    {
        if (hasRepeatingArguments())
        {
            if (argument.isRepeating())
            {
                throw new IllegalStateException("Cannot have a repeating argument after a repeating argument");
            }
            if (!argument.isMandatory())
            {
                throw new IllegalStateException("Cannot have an optional argument after a repeating argument");
            }
        }
        
        if (hasOptionalArguments)
        {
            throw new IllegalStateException("Cannot have an argument after an optional argument");
        }
        
        if (argument.isRepeating())
        {
            hasRepeatingArguments = true;
        }
        
        if (!argument.isMandatory())
        {
            hasOptionalArguments = true;
        }
        
        arguments.add(argument);
    }
    
    /**
     * Stops at the first rejected argument, leaving the ones before it in the list.
     */
    protected void addArguments(List<ArgumentDefinition> arguments)
    {
        for (ArgumentDefinition argument : arguments)
        {
            addArgument(argument);
        }
    }
    
    List<ArgumentDefinition> getArguments()
    {
        // Returns a copy, so callers cannot bypass the ordering checks in addArgument.
        return new ArrayList<ArgumentDefinition>(arguments);
    }
    
    ArgumentDefinition getArgument(int index)
    {
        return arguments.get(index);
    }

    boolean hasRepeatingArguments()
    {
        return hasRepeatingArguments;
    }
    
    int size()
    {
        return arguments.size();
    }
    
    boolean isEmpty()
    {
        return arguments.size() == 0;
    }
    
    @Override
    public String toString()
    {
        return arguments.toString();
    }
}
