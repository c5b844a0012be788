/*
 * Creates a type definition from a parsed command. It asks the root's type-definition utilities
 * for a create command object for the named type, applies the shared options through the inherited
 * updateCommandObjectForCommonOptions and the suffix options through the helper below, and
 * executes it. After that it clears the cached type-and-ignore evaluator. A CcmException from any
 * of these steps is reported through the parsed command instead of being rethrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.TypeAndIgnoreEvaluatorFactory;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionCmd;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionCreateCmd;

import java.util.List;

@Version("%full_filespec: TypeCreateCommandExecutor.java,2:java:BJ#1 %")
public class TypeCreateCommandExecutor extends AbstractTypeCreateOrModify implements CommandExecutor {
	
	public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
		try {
			TypeDefinitionCreateCmd typeDefCmd;
			
			typeDefCmd = CliUtils.getCmRoot().typeDefinitionUtils().getTypeDefinitionCreateCmd(
			            parsedCommand.getClientSessionContext(), 
			            parsedCommand.getValidatedValueAsString(TypeConstants.TYPE_NAME_OPTION_ID)
			        );   
			updateCommandObjectForCommonOptions(parsedCommand, typeDefCmd);
			updateCommandObjectForSuffixes(parsedCommand, typeDefCmd);
	        // If execute throws, control jumps to the catch and the evaluator is not cleared, so
	        // clearing happens only after a successful create.
	        typeDefCmd.execute() ;
	        // Ensure that TypeAndIgnoreEvaluatorFactory doesn't contain an outdated evaluator
	        TypeAndIgnoreEvaluatorFactory.clearTypeAndIgnoreEvaluator();
		} catch (CcmException ccme) {
			parsedCommand.reportError(ccme);
		}
	}
	
    /**
     * The general suffix option feeds both platform lists, and the Windows and Unix options then
     * add to their own list only; for example, suffix "java" plus a Windows suffix "bat" passes
     * java and bat to Windows and only java to Unix.
     */
    private void updateCommandObjectForSuffixes(ParsedCommand parsedCommand, TypeDefinitionCmd typeDefCmd) {
        // Reused by each branch and overwritten each time; it carries no value from one branch to
        // the next.
        List<String> suffixValues = null;
        //Suffix == windows + unix 
        if (parsedCommand.isOptionSpecified(TypeConstants.SUFFIX_OPTION_ID)) {
            suffixValues = getValidatedValuesAsStrings(parsedCommand, TypeConstants.SUFFIX_OPTION_ID);
            typeDefCmd.addWindowsSuffixes(suffixValues);
            typeDefCmd.addUnixSuffixes(suffixValues);  
        }
        if (parsedCommand.isOptionSpecified(TypeConstants.WIN_SUFFIX_OPTION_ID)) {
            suffixValues = getValidatedValuesAsStrings(parsedCommand, TypeConstants.WIN_SUFFIX_OPTION_ID);
            typeDefCmd.addWindowsSuffixes(suffixValues);
        }
        if (parsedCommand.isOptionSpecified(TypeConstants.UNIX_SUFFIX_OPTION_ID)) {
            suffixValues = getValidatedValuesAsStrings(parsedCommand, TypeConstants.UNIX_SUFFIX_OPTION_ID);
            typeDefCmd.addUnixSuffixes(suffixValues);  
        }
    }
}
