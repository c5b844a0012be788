/*
 * Describes one positional argument as its value definition plus repeating and mandatory flags. A
 * new argument starts as mandatory and non-repeating until the setters change it, and
 * ArgumentDefinitionList reads these flags to decide where the argument may be placed.
 */
package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;

/*
 * The ArgumentDefinition class for CM/CLI argument definitions.
 */
@Version("%full_filespec: ArgumentDefinition.java,J#9:java:UJ#1 %")
class ArgumentDefinition
{
    private ValueDefinition value;
    private boolean repeating;
    private boolean mandatory;

    public ArgumentDefinition(ValueDefinition value)
    {
        this.value = value;
        this.repeating = false;
        this.mandatory = true;
    }

    public ValueDefinition getValue()
    {
        return value;
    }

    public void setRepeating(boolean repeating)
    {
        this.repeating = repeating;
    }

    public boolean isRepeating()
    {
        return repeating;
    }

    public boolean isMandatory()
    {
        return mandatory;
    }

    public void setMandatory(boolean mandatory)
    {
        this.mandatory = mandatory;
    }

    @Override
    public String toString()
    {
        return "ArgumentDefinition(" + "value=" + value.toString() + ",repeating=" + Boolean.toString(repeating) + ", mandatory=" + Boolean.toString(mandatory) + ")";
    }
}
