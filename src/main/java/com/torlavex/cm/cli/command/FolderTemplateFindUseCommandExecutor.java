/*
 * Lists the process rules that use a given folder template, as the "finduse" form of a
 * show-related command. The rules are found through the template itself, fetching only the
 * requested properties, and wrapped as fetchables for formatted output. The default layout comes
 * from one preference, whatever the keyword id.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.FetchableListFromObjectWithAttributesFactory;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.objectapi.update.FolderTemplate;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class to handle "foldertemplate finduse" command
 * Show process rules that use a specified folder template
 */
@Version("%full_filespec: FolderTemplateFindUseCommandExecutor.java,2:java:BJ#1 %")
class FolderTemplateFindUseCommandExecutor extends AbstractShowRelatedCommandExecutor<FolderTemplate> {

    @Override
    protected String getDefaultFormat(String keywordId) throws FailedCommandException {
        return PreferencesManager.getProperty("ccm.cli.foldertemplate.finduse.format");
    }

    @Override
    protected List<FetchableByPropertyKey> getRelatedFetchables(ParsedCommand command, String keywordId, FolderTemplate folderTemplate, Map<String, Set<String>> objectAttributes) throws CcmException, FailedCommandException {
        CliSessionContext cliSessionContext = command.getCliContext();
        // The null key of the attribute map holds the property names asked for by the property
        // argument, the same lookup the folder show command makes; the raw List type leaves the
        // element type unchecked when it is handed to the generic factory.
        List processRuleList = folderTemplate.findUseInProcessRules(command.getClientSessionContext(), objectAttributes.get(null));
        return new FetchableListFromObjectWithAttributesFactory<>(cliSessionContext).getFetchables(processRuleList, cliSessionContext);
    }

    @Override
    protected Class<FolderTemplate> getObjectClass() {
        return FolderTemplate.class;
    }
}
