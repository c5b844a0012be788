/*
 * Provides labels and tooltips for a compare action offered in several forms: against a
 * predecessor, a baseline project, a project grouping's baseline, or the generic process rule a
 * process rule was created from. The plain "Name" and "ShortDescription" keys repeat the
 * predecessor texts, so a caller that reads only the default keys gets the predecessor wording.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CompareWithPredecessorActionBundle.java,21:java:J#1 %")
public class CompareWithPredecessorActionBundle extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return contents;
	}
	
	/**
	 * Each public constant is the lookup key for one variant and is passed to getString; the array
	 * below needs a row for every constant, or that key cannot be resolved from this bundle.
	 */
	public static final String NAME_PREDECESSOR = "NamePredecessor";
	public static final String SHORT_DESCRIPTION_PREDECESSOR = "ShortDescriptionPredecessor";
	public static final String NAME_BASELINE_PROJECT = "NameBaselineProject";
	public static final String SHORT_DESCRIPTION_BASELINE_PROJECT = "ShortDescriptionBaselineProject";
	public static final String NAME_BASELINE = "NameBaseline";
	public static final String SHORT_DESCRIPTION_BASELINE = "ShortDescriptionBaseline";
	public static final String NAME_PROCESSRULE_FROM_PROCESS = "NameProcessruleFromProcess";
	public static final String SHORT_DESCRIPTION_PROCESSRULE_FROM_PROCESS = "ShortDescriptionProcessruleFromProcess";

	static final Object[][] contents = {
			{"Name","Compare with Predecessor"},
			{"ShortDescription","Compare the selected object with its predecessor"},
			{NAME_PREDECESSOR,"Compare with Predecessor"},
			{SHORT_DESCRIPTION_PREDECESSOR,"Compare the selected object with its predecessor"},		
			{NAME_BASELINE_PROJECT,"Compare with Baseline Project"},
			{SHORT_DESCRIPTION_BASELINE_PROJECT,"Compare the selected project with its baseline project"},
			{NAME_BASELINE,"Compare with Baseline"},
			{SHORT_DESCRIPTION_BASELINE,"Compares the selected Project Grouping with its Baseline"},
			{NAME_PROCESSRULE_FROM_PROCESS,"Compare with Process Rule from Process"},
			{SHORT_DESCRIPTION_PROCESSRULE_FROM_PROCESS,"Compares the selected Process Rule with the Generic Process Rule it was created from."},		
			{"MNEMONIC", 'W'}
	};
}
