/*
 * Implements "foldertemplate list" on the generic list executor, which is given the preference key
 * for its default output format. The query expression generator is built from an empty argument
 * map, and performQuery turns the expression it is given into a folder template query run in the
 * given session, fetching only the requested properties.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRoot;
import com.torlavex.cm.objectapi.query.FolderTemplateQuery;
import com.torlavex.cm.objectapi.update.FolderTemplate;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Class to handle "foldertemplate list" command
 */
@Version("%full_filespec: FolderTemplateListCommandExecutor.java,UJ#11:java:BJ#1 %")
class FolderTemplateListCommandExecutor extends AbstractListCommandExecutor<FolderTemplate> {

    FolderTemplateListCommandExecutor() {
        super("ccm.cli.foldertemplate.list.format");
    }

    @Override
    QueryExpressionGenerator getQueryExpressionGenerator() {
        // Collections.emptyMap returns an immutable map, so the generator cannot add entries to
        // it.
        Map<String,String> argumentMap = Collections.emptyMap();
        return new QueryExpressionGenerator(argumentMap);
    }

    @Override
    Collection<FolderTemplate> performQuery(ClientSessionContext sessionContext, String queryExpression, Collection<String> propertyNames) throws CcmException {
        CmRoot cmRoot = CliUtils.getCmRoot();

        // create query object
        FolderTemplateQuery templateQuery = cmRoot.queryUtils().getFolderTemplateQuery();

        // set query expression in the query object
        templateQuery.setQueryString(queryExpression);

        // execute the query
        return cmRoot.folderTemplateUtils().queryFolderTemplates(sessionContext, templateQuery, propertyNames);
    }
}
