/*
 * Lists the candidate versions of each object named in the command, optionally marking the version
 * the project recommends. The output format comes from one of two preference keys, depending on
 * the recommend option. The recommended pseudo attribute is removed from the fetched property
 * names because CandidateDataFormatter produces its value locally. For each argument, the context
 * project supplies candidates for a versioned object, while a directory entry supplies its own.
 * The formatter is told the recommended version before the candidates are printed.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ControlledObjectWithProperties;
import com.torlavex.cm.cli.ObjectWithAttributesDataFormatter;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.exception.NoCandidateException;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;

import java.util.List;
import java.util.Set;

/**
 * Executor for candidate commands.
 */
@Version("%full_filespec: CandidateCommandExecutor.java,BJ#24:java:UJ#1 %")
class CandidateCommandExecutor implements CommandExecutor {

    /**
     * {@inheritDoc}
     */
    @Override
    public void executeCommand(ParsedCommand command)
            throws FailedCommandException {
        CliSessionContext cliContext = command.getCliContext();
        ClientSessionContext clientSessionContext = cliContext.getClientSessionContext();
        // Reads the format preference chosen by the recommend option; the preference value, not
        // the key name, is what gets passed on to FormatOptionsFactory.
        String propertyKey = PreferencesManager.getProperty((command.isOptionSpecified(CandidateConstants.RECOMMEND_OPTION)) ? 
            "ccm.cli.candidate.recommend.format" : "ccm.cli.candidate.norecommend.format" );
        boolean recommendOptionSpecified = command.isOptionSpecified(CandidateConstants.RECOMMEND_OPTION);
        
        FormatOptions formatOptions = new FormatOptionsFactory().
            getFormatOptions(command, propertyKey);
        
        CandidateDataFormatter formatter = 
            new CandidateDataFormatter(formatOptions, cliContext);
        Set<String> propertyNames = formatOptions.getPropertyNames(null);
        // recommended_version is not a real attribute, so it is dropped before the server fetch;
        // getAdditionalProperties adds its value to each row instead.
        if ( propertyNames.contains(CandidateConstants.RECOMMEND_PSEUDO_ATTRNAME) ) {
            propertyNames.remove(CandidateConstants.RECOMMEND_PSEUDO_ATTRNAME);
        }
        List<IdentifiedControlledObjectWithContext<VersionedObject>> objectsWithContext =
            ParsedValue.getIdentifiedControlledObjectsWithContext(
                command.getArguments(), VersionedObject.class);
        for (IdentifiedControlledObjectWithContext objWithContext : 
                objectsWithContext) {            
            Project project = objWithContext.getProject();
            // Candidates are looked up through a project, so an argument without one is reported
            // and skipped.
            if (project == null) {
                final String message = 
                    CliUtils.getMessageForMissingContextProject(null);
                command.reportError(CliError.ERROR_GENERAL, message);
                continue;
            }
            try {
                command.checkInterrupted();
                VersionedObject vObj =
                    (VersionedObject) objWithContext.getObject();
                DirectoryEntry dirEntry = objWithContext.getDirectoryEntry();
                List<VersionedObject> candidates = null;
                VersionedObject recommendedVersion = null;
                // NoCandidateException leaves whatever was not yet fetched null: if candidate
                // lookup fails, null candidates go to the formatter; if only the recommendation
                // fails, the candidates print with no version marked.
                try {
                    if (vObj != null) {
                        candidates =
                            project.getCandidateVersions(clientSessionContext,
                                vObj, propertyNames);
                        if(recommendOptionSpecified) {
                            recommendedVersion = project.recommend(
                                clientSessionContext, vObj, null);
                        }
                    } else if (dirEntry != null) {
                        candidates =
                            dirEntry.getCandidates(clientSessionContext,
                                propertyNames);
                        if(recommendOptionSpecified) {
                            // Directory entries get their candidates from the entry itself, but
                            // the recommendation still comes from the context project.
                            recommendedVersion = project.recommend(
                                clientSessionContext, dirEntry, null);
                        }
                    } else {
                        // With assertions disabled, this branch skips the argument silently and
                        // prints nothing for it.
                        assert false : 
                            "Object with context has no versioned object or " +
                            "directory entry";
                        continue;
                    }
                } catch (NoCandidateException e) {
                    // Whatever was not yet fetched stays null
                }
                // Set on every iteration, null included, so a recommendation from a previous
                // argument never marks rows of the next.
                formatter.setRecommendedVersionedObject(recommendedVersion);
                command.getClientOut().print(formatter.getFormattedDataFromObjectsWithAttributes(
                    candidates, cliContext.getSelectionSet()));
            } catch (CcmException e) {
                command.reportError(e);
            }
            
        }
        
    }
    
    /**
     * Adds the recommended_version column to the standard data formatter; its only state is the
     * recommended object the caller sets before each print.
     */
    private static class CandidateDataFormatter 
    	extends ObjectWithAttributesDataFormatter<VersionedObject> {

        private VersionedObject recommendedVersionedObject;
        
        CandidateDataFormatter (FormatOptions formatOptions,
            CliSessionContext cliSessionContext) 
                throws FailedCommandException {
            super(formatOptions, cliSessionContext);
        }
        
        /**
         * Sets the object that has been recommended.
         */
        void setRecommendedVersionedObject(
            VersionedObject recommendedObject) {
            this.recommendedVersionedObject = recommendedObject;
        }

        @Override
        protected void getAdditionalProperties(VersionedObject fetchable,
                ControlledObjectWithProperties dataObj) {
            boolean isRecommended = false;
            // Compares object ids; the matching row gets an asterisk and every other row an empty
            // string, so the column is always filled.
            if(this.recommendedVersionedObject != null && 
                fetchable.getObjectId() == 
                    recommendedVersionedObject.getObjectId()) {
                isRecommended = true;
            }
            dataObj.addProperty(new PropertyKey(null, 
                CandidateConstants.RECOMMEND_PSEUDO_ATTRNAME), 
                (isRecommended) ? "*" : "");
        }
    }

}
