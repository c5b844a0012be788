/*
 * Specialises the generic comparison formatter for included change requests. It supplies a
 * fetchables factory built on the CLI session context, and the keyword arguments pass straight
 * through to the superclass.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.FetchableListFromIncludedCrsFactory;
import com.torlavex.cm.cli.FetchableListFromObjectWithAttributesFactory;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.crapi.IncludedChangeRequest;

@Version("%full_filespec: IncludedCrComparisonFormatter.java,7:java:UJ#1 %")
class IncludedCrComparisonFormatter extends ComparisonFormatter<IncludedChangeRequest> {

	IncludedCrComparisonFormatter(ParsedCommand parsedCommand, String oldKeyword, String mergedKeyword, String newKeyword) {
		super(parsedCommand, oldKeyword, mergedKeyword, newKeyword);
	}

	@Override
	protected FetchableListFromObjectWithAttributesFactory<IncludedChangeRequest> getFetchablesFactory() throws FailedCommandException {
		// A new factory is built on every call rather than cached.
		return new FetchableListFromIncludedCrsFactory(getCliSessionContext());
	}
}
