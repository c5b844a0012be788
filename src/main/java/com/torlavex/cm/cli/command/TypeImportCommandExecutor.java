/*
 * Imports a type definition from an XML file named by an option, through the root's
 * type-definition utilities, then clears the cached type-and-ignore evaluator.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.TypeAndIgnoreEvaluatorFactory;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionUtils;

@Version("%full_filespec: TypeImportCommandExecutor.java,2:java:BJ#1 %")
class TypeImportCommandExecutor implements CommandExecutor {

    /**
     * @see com.torlavex.cm.cli.command.CommandExecutor#executeCommand(com.torlavex.cm.cli.parser.ParsedCommand)
     */
    public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
        String typeImportFile;
        TypeDefinitionUtils typeDefUtils;

        // The value is passed on as given, not resolved with getAbsolutePath as the export command
        // does.
        typeImportFile = parsedCommand.getValidatedValueAsString(TypeConstants.XML_FILE_OPTION_ID);
        
        try {
            typeDefUtils = CliUtils.getCmRoot().typeDefinitionUtils();  
            // If the import throws a CcmException, the evaluator is not cleared and the error is
            // reported instead.
            typeDefUtils.importTypeDefinition(
                    parsedCommand.getClientSessionContext(), 
                    typeImportFile);
            // Ensure that TypeAndIgnoreEvaluatorFactory doesn't contain an outdated evaluator
            TypeAndIgnoreEvaluatorFactory.clearTypeAndIgnoreEvaluator();
        } catch (CcmException ccme) {
            parsedCommand.reportError(ccme);
        }
    }


}
