package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionUtils;

/**
 * Exports one type definition to an XML file. Without the "to" option, the path is the type name
 * plus ".xml": type "java" gives "java.xml". Either path is resolved through
 * parsedCommand.getAbsolutePath.
 */
@Version("%full_filespec: TypeExportCommandExecutor.java,3:java:BJ#1 %")
class TypeExportCommandExecutor implements CommandExecutor {

    /**
     * @see com.torlavex.cm.cli.command.CommandExecutor#executeCommand(com.torlavex.cm.cli.parser.ParsedCommand)
     */
    public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
        String typeName;
        String exportXmlFilePath;
        TypeDefinitionUtils typeDefUtils;
        
        typeName = parsedCommand.getValidatedValueAsString(TypeConstants.TYPE_NAME_OPTION_ID);
        
        // determine the file path for exporting the type definitions to an XML file
        if (parsedCommand.isOptionSpecified(TypeConstants.TO_OPTION_ID)) {
            // if option --to was specified, use this path
            exportXmlFilePath = parsedCommand.getAbsolutePath(
                    parsedCommand.getValidatedValueAsString(TypeConstants.TO_OPTION_ID));
     
        } else {
            // export to a file named after type, the default file extension is XML
            exportXmlFilePath = parsedCommand.getAbsolutePath(typeName + ".xml");
        }   
        
        // The target path is fixed before the session root is used. A CcmException from the export
        // is reported through parsedCommand, not thrown.
        try {
            typeDefUtils = CliUtils.getCmRoot().typeDefinitionUtils();         
            typeDefUtils.exportTypeDefinition(parsedCommand.getClientSessionContext(), typeName, exportXmlFilePath);
        } catch (CcmException ccme) {
            parsedCommand.reportError(ccme);
        }
    }
}
