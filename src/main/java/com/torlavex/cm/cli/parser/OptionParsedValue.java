package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.commons.Platform;
import com.torlavex.cm.errorapi.CcmError;

/**
 * Definition of an unparsed option value, cast as a ccm command option
 */
@Version("%full_filespec: OptionParsedValue.java,13:java:UJ#1 %")
class OptionParsedValue extends ParsedValueWithOriginal {
    
    /** adapted to */
    private AbstractOptionDefinition commandOptionDefinition;
    
    /**
     * Constructor
     * 
     * @param parsedValue unparsed command value
     * @param valueDefinition value definition that was used
     * @param commandOptionDefinition adapted as
     */
    public OptionParsedValue(
            String parsedValue,
            ValueDefinition valueDefinition,
            AbstractOptionDefinition commandOptionDefinition) {
        super(parsedValue, valueDefinition);
        // This definition supplies the option name in error messages.
        this.commandOptionDefinition = commandOptionDefinition;
    }

    /**
     * Returns an error message: "The value {value} is not a valid value for the {option} option."
     */
    @Override
    public String getValueErrorMessage(Platform platform, String value, String errorMessage) {        
        StringBuilder sb = new StringBuilder();
        // When no value is given, the original unparsed text is quoted instead. A detail message,
        // if present, follows on its own line.
        sb.append(CliUtils.getResource("INVALID_OPTION_VALUE", value == null ? getOriginalValue() : value, commandOptionDefinition.getDisplayname(platform))); //$NON-NLS-1$
        if(errorMessage != null)
            sb.append('\n').append(errorMessage);
                    
        return sb.toString();
    }    
    
    /**
     * Returns the error "The value {value} for the {option} option is not valid.", with the
     * message as its description.
     */
    @Override
    public CcmError getValueError(ParsedCommand command, String value, String errorMessage) {
        return new CcmError(CliErrorDef.INVALID_OPTION_VALUE,
                new String[] { value == null ? getOriginalValue() : value, commandOptionDefinition.getDisplayname(command.getPlatform()).toString() },
                new String[] { errorMessage == null ? "" : errorMessage }, null);
    }

    /**
     * return what option we are adapted to
     * 
     * @return command option definition
     */
    public AbstractOptionDefinition getCommandOptionDefinition() {
        return commandOptionDefinition;
    }

}
