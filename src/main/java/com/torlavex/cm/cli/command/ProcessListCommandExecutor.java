/*
 * Lists processes by plugging a process query into the shared list executor. The constructor names
 * the preference key for the output format. The query expression generator is built from an empty
 * map. performQuery runs a new ProcessQuery with the expression and attribute names the base class
 * supplies.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.query.ProcessQuery;
import com.torlavex.cm.objectapi.update.Process;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

@Version("%full_filespec: ProcessListCommandExecutor.java,1:java:BJ#1 %")
public class ProcessListCommandExecutor extends AbstractListCommandExecutor<Process> {

    ProcessListCommandExecutor() {
        super("ccm.cli.process.list.format");
    }

    @Override
    QueryExpressionGenerator getQueryExpressionGenerator() {
        // Collections.emptyMap is immutable and holds no entries, so the generator gets nothing
        // from this class.
        Map<String, String> m = Collections.emptyMap();
        return new QueryExpressionGenerator(m);
    }

    @Override
    Collection<Process> performQuery(ClientSessionContext context, String queryExpression, Collection<String> attributesNames) throws CcmException {
        // A new query object is made for each call, so no query string carries over between runs.
        ProcessQuery query = CliUtils.getCmRoot().queryUtils().getProcessQuery();
        query.setQueryString(queryExpression);
        return query.execute(context, attributesNames);
    }
}
