/*
 * Lists baselines through the shared list executor. It supplies the format resource key and a
 * clause map for the release and purpose options, and runs the query through baselineUtils with
 * the built clause and the requested attribute names.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * CommandExecutor implementation to handle list baselines command.
 */
@Version("%full_filespec: BaselineListCommandExecutor.java,UJ#8:java:UJ#1 %")
class BaselineListCommandExecutor extends AbstractListCommandExecutor<Baseline> {

    /**
     * LinkedHashMap keeps release before purpose. The patterns use MessageFormat-style
     * placeholders, where a doubled single quote stands for one literal quote; the purpose clause
     * uses only placeholder {1}.
     */
    private static final Map<String, String> OPTION_QUERY_CLAUSE_MAP = new LinkedHashMap<String, String>();
    static {
        OPTION_QUERY_CLAUSE_MAP.put(BaselineConstants.RELEASE_OPTION_ID, "release{0}''{1}''");
        OPTION_QUERY_CLAUSE_MAP.put(BaselineConstants.PURPOSE_OPTION_ID, "has_purpose(''{1}'')");
    }

    BaselineListCommandExecutor() {
        super("ccm.cli.baseline.list.format");
    }

    @Override
    QueryExpressionGenerator getQueryExpressionGenerator() {
        return new QueryExpressionGenerator(OPTION_QUERY_CLAUSE_MAP);
    }

    @Override
    Collection<Baseline> performQuery(ClientSessionContext clientSessionContext,
            String queryClause, Collection<String> attributeNames) throws CcmException {
        return CliUtils.getCmRoot().baselineUtils().queryBaselines(clientSessionContext,
                queryClause, attributeNames);
    }

}
