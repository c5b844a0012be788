/*
 * Prints each saved SOAD scope named in the arguments, in argument order. Each scope is copied
 * into a SoadScopeInfo property map and printed through a DataFormatter that uses the scope show
 * format preference, unnumbered, in columns separated by '|'. Unknown names are reported and
 * skipped, and a CcmException affects only the scope being shown. A counter of scopes still to
 * print is used to strip the trailing newline from the last printed block.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.soad.SavedSoadScope;
import com.torlavex.cm.objectapi.soad.SoadScope;
import com.torlavex.cm.objectapi.soad.SoadScopeParameter;
import com.torlavex.cm.objectapi.soad.SoadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * SoadScopeShowCommandExecutor implements the command which displays saved SOAD scopes.
 */
@Version("%full_filespec: SoadScopeShowCommandExecutor.java,7:java:BJ#1 %")
public class SoadScopeShowCommandExecutor implements CommandExecutor {

	/**
	 * Column separator passed to the formatter for every printed scope.
	 */
	private final static char SOAD_SCOPE_SHOW_SEPARATOR_CHAR = '|';
	
	/**
	 * Executes the soad_scope_show command.
	 * @param command the parsed command.
	 * @throws FailedCommandException if the command fails to execute.
	 */
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		List<ParsedValue> scopes = command.getArguments();
		Iterator<ParsedValue> iterator = scopes.iterator();
		// count holds the number of scopes still to print, including the current one; it drops on
		// each missing scope and after each formatted scope.
		int count = scopes.size();
		try {
			while (iterator.hasNext()) {
				// Checked before each scope, so an interrupt is noticed between scopes rather than
				// mid-output.
				command.checkInterrupted();
				String scopeName = iterator.next().getValidatedValue().toString();
				try {
					SoadUtils soadUtils = CliUtils.getCmRoot().soadUtils();
					SavedSoadScope savedScope = soadUtils.getSavedScope(command.getClientSessionContext(), scopeName);
					if (savedScope == null) {
						command.reportError(CliError.ERROR_GENERAL, CliUtils.getResource("SOAD_SCOPE_NOT_FOUND", scopeName)); //$NON-NLS-1$
						// A missing scope is not printed, so it leaves the remaining count.
						count--;
						continue;
					}
					SoadScopeInfo info = new SoadScopeInfo(scopeName, savedScope.getSoadScope());
					FormatOptions options = new FormatOptions(PreferencesManager.getProperty(
							"ccm.cli.soad.scope.show.format")) //$NON-NLS-1$
								.setNumbered(false)
								.setUseColumns(true)
								.setSeparator(SOAD_SCOPE_SHOW_SEPARATOR_CHAR);
					String formattedData = new DataFormatter(options).getFormattedData(Arrays.asList(info));
					// Example: arguments A, B, C with B missing start at count 3; A tests 3,
					// leaving 2; B drops it to 1; C tests 1, so only C's output loses its final
					// newline.
					if (count-- == 1 && formattedData.endsWith("\n")) { //$NON-NLS-1$
						// must trim last newline....otherwise extra line of output
						formattedData = formattedData.substring(0, formattedData.lastIndexOf("\n")); //$NON-NLS-1$
					}
					command.getClientOut().print(formattedData);
				} catch (CcmException e) {
					// Reporting here keeps the loop going, so one failing scope does not stop the
					// others.
					command.reportError(e);
				}
			}
		} catch (PropertyFetchException e) {
			// A property fetch failure is caught outside the loop and so ends showing all
			// remaining scopes.
			command.reportError(e);
		}
	}

	/**
	 * The SoadScopeShowCommandExecutor.SoadScopeInfo class represents the content of a SOAD scope for display by the soad_scope_show command.
	 */
	static class SoadScopeInfo implements FetchableByPropertyKey {

		/**
		 * Maps each display property key to its value; getProperty returns null for any key that
		 * was never stored.
		 */
		private Map<PropertyKey, Object> propertiesMap = new HashMap<PropertyKey, Object>();
		
		public SoadScopeInfo(String scopeName, SoadScope scope) {
			propertiesMap.put(new PropertyKey("scope_name"), scopeName); //$NON-NLS-1$
			propertiesMap.put(new PropertyKey("roles"), scope.getRoles()); //$NON-NLS-1$
			propertiesMap.put(new PropertyKey("object"), scope.getObjectSpec()); //$NON-NLS-1$
			propertiesMap.put(new PropertyKey("expand"), scope.getExpansionRuleNames()); //$NON-NLS-1$
			propertiesMap.put(new PropertyKey("exclude"), scope.getExclusionRuleNames()); //$NON-NLS-1$
			propertiesMap.put(new PropertyKey("exclusion_query"), scope.getExclusionQueryString()); //$NON-NLS-1$
			propertiesMap.put(new PropertyKey("package_name"), scope.getPackageName()); //$NON-NLS-1$
			propertiesMap.put(new PropertyKey("query_string"), scope.getQueryString()); //$NON-NLS-1$
			List<String> pnums = new ArrayList<String>();
			int count = 0;
			for (SoadScopeParameter param: scope.getParameters()) {
				// The pre-increment numbers parameters from 1, so two parameters labelled x and y
				// become "%1: Label=x" and "%2: Label=y".
				pnums.add("%" + ++count + ": Label=" + param.getLabelName()); //$NON-NLS-1$
			}
			propertiesMap.put(new PropertyKey("parameters"), pnums); //$NON-NLS-1$
		}

		public Object getProperty(PropertyKey property) throws PropertyFetchException {
			return propertiesMap.get(property);
		}
	}
}
