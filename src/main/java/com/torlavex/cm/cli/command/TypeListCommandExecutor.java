package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.typedef.TypeDefinition;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lists type definitions as formatted rows. The active option is checked first, so it wins over
 * inactive. With neither option, all definitions are listed.
 */
@Version("%full_filespec: TypeListCommandExecutor.java,UJ#2:java:BJ#1 %")
class TypeListCommandExecutor extends AbstractType implements CommandExecutor {
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.cli.command.CommandExecutor#executeCommand(com.torlavex.cm.cli.parser.ParsedCommand)
	 */
	public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
		ClientSessionContext clientSeesionContext;
		TypeDefinitionInfo typeDefInfo;
        List<TypeDefinitionInfo>  typeDefs;
        Collection<TypeDefinition> typeDefColl;
        TypeDefinitionUtils typeDefUtils;

        typeDefs = null;
		clientSeesionContext = parsedCommand.getClientSessionContext();
		
		try {
		    typeDefUtils = CliUtils.getCmRoot().typeDefinitionUtils();
	        // retrieve collection of all active or inactive type definitions
		    if (parsedCommand.isOptionSpecified(TypeConstants.ACTIVE_OPTION_ID)) {  
                typeDefColl = typeDefUtils.getActiveTypeDefinitions(clientSeesionContext);
		    } else if (parsedCommand.isOptionSpecified(TypeConstants.INACTIVE_OPTION_ID)) {
		        typeDefColl = typeDefUtils.getInactiveTypeDefinitions(clientSeesionContext);
		    } else {
		        typeDefColl = typeDefUtils.getTypeDefinitions(clientSeesionContext);
		    }
	        typeDefs = new ArrayList<TypeDefinitionInfo>();
		    // Each definition is wrapped so the DataFormatter can read its properties. An empty
		    // collection gives an empty list to format.
		    for (TypeDefinition typeDef : typeDefColl) {
		        // wrap each Java API type definition in a TypeDefinitionInfo for formatting
		        typeDefInfo = new TypeDefinitionInfo(typeDef);
		        typeDefs.add(typeDefInfo);
		    }
		    // Nothing is printed until the whole list is formatted. A PropertyFetchException
		    // during formatting is reported the same way as a CcmException, and no partial output
		    // is produced.
		    parsedCommand.getClientOut().print(getDataFormatter(parsedCommand).getFormattedData(typeDefs));
		} catch (CcmException ccme) {
			parsedCommand.reportError(ccme);
        } catch (PropertyFetchException e) {
            parsedCommand.reportError(e);			
		}
	}
	
    /**
     * Returns a DataFormatter instance which is configured with format options.
     * The default format can be configured with a corresponding option.
     * <br>
     *  Configuration options: <br>
     *  ccm.cli.typedef.list.format: The format specification <br>
     *  
     * @param parsedCommand The object that contains the parsed command 
     * @return the configured data formatter
     * @throws FailedCommandException 
     */
    private DataFormatter getDataFormatter(ParsedCommand parsedCommand) throws FailedCommandException {
        // The format specification comes from the preference ccm.cli.typedef.list.format and is
        // handed to the factory as read.
        FormatOptions formatOptions;
        DataFormatter dataFormatter;
        FormatOptionsFactory formatOptionsFactory;
        
        // Get the configured data format specification
        String dataFormatSpecString = PreferencesManager.getProperty("ccm.cli.typedef.list.format");
        
        formatOptionsFactory = new FormatOptionsFactory();
        
        formatOptions = formatOptionsFactory.getDefaultFormatOptions(parsedCommand, dataFormatSpecString);
        // Row numbering is always turned off for this listing, whatever the defaults say.
        formatOptions.setNumbered(false);
        
        dataFormatter = new DataFormatter(formatOptions);
        return dataFormatter;
    }

}
