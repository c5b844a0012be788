/*
 * Turns a list of domain objects into property-fetchable rows, given the attribute names to show
 * per object key, the parsed command and the format options per property key; the implementations
 * here read the null-key entry as the objects' own attributes.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyKey;

import java.util.List;
import java.util.Map;
import java.util.Set;

@Version( "%full_filespec: FetchableListFactory.java,5:java:UJ#1 %" )
public interface FetchableListFactory<T>
{
	List<? extends FetchableByPropertyKey> getFetchableByPropertyKeyList(
		List<T> list,
		Map<String, Set<String>> attributesToBeShown,
		ParsedCommand parsedCommand,
		Map<PropertyKey, FormatOptions> formatOptionsMap) 
		throws CcmException, FailedCommandException;
}
