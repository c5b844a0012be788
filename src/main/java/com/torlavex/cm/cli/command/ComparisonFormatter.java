/*
 * Prints a comparison of two controlled objects in three sections: the left differences, the right
 * differences and the similarities of a Comparison. The constructor turns three format names into
 * FormatOptions: one for the difference headers, one for the similarities header and one for the
 * listed items. Each section prints a one-row header built from cached attributes, then the items,
 * which are turned into fetchables in the session context. getAttributeNamesForHeaders reports the
 * attribute names that these formats refer to.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.FetchableListFromObjectWithAttributesFactory;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.helper.Comparison;

import java.io.PrintStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: ComparisonFormatter.java,8:java:UJ#1 %")
class ComparisonFormatter<C extends ControlledObject>
{
	/**
	 * Keys under which showSimilarities stores each object's attributes;
	 * getAttributeNamesForHeaders asks the similarities header for names under both keys.
	 */
	public static final String FIRST_OBJECT_KEY       = "1";
	public static final String SECOND_OBJECT_KEY      = "2";
	private FormatOptions      differencesHeaderFormatOptions;
	private FormatOptions      similaritiesHeaderFormatOptions;
	private FormatOptions      comparisonFormatOptions;
	/**
	 * Printed between the three sections, so two copies appear per comparison; it defaults to one
	 * line break.
	 */
	private String             sectionSeparator       = "\n";
	private ParsedCommand      parsedCommand;

	ComparisonFormatter(ParsedCommand aParsedCommand, String aLeftFormat, String aRightFormat, String aComparisonFormat)
	{
		super();
		this.parsedCommand = aParsedCommand;

		// aLeftFormat styles both difference headers, and aRightFormat styles the similarities
		// header that shows both objects.
		differencesHeaderFormatOptions = getFormatOptionsForHeader(aLeftFormat);
		similaritiesHeaderFormatOptions = getFormatOptionsForHeader(aRightFormat);
		comparisonFormatOptions = getFormatOptionsForComparison(aComparisonFormat);
	}

	CliSessionContext getCliSessionContext()
	{
		return parsedCommand.getCliContext();
	}

	protected Set<String> getAttributeNamesForHeaders()
	{
		// Determine that properties we're going to attempt to fetch.
		Set<String> lAttributesToFetch = new HashSet<String>();
		// A null key asks for names not tied to an object key, which suits the item rows and the
		// single-object difference header; the set drops names shared by several formats.
		lAttributesToFetch.addAll(comparisonFormatOptions.getPropertyNames(null));
		lAttributesToFetch.addAll(differencesHeaderFormatOptions.getPropertyNames(null));

		/*
		 * Fetch both sets of attributes so that the attributes that distinguish
		 * one object from another are always fetched.
		 */
		lAttributesToFetch.addAll(similaritiesHeaderFormatOptions.getPropertyNames(FIRST_OBJECT_KEY));
		lAttributesToFetch.addAll(similaritiesHeaderFormatOptions.getPropertyNames(SECOND_OBJECT_KEY));

		return lAttributesToFetch;
	}

	protected Set<String> getAttributeNamesForComparison()
	{
		return comparisonFormatOptions.getPropertyNames(null);
	}

	protected <O extends ControlledObject> void showComparison(PrintStream aOut, O aLeftControlledObject,
			O aRightControlledObject, Comparison<C, C> aComparison) throws FailedCommandException, PropertyFetchException
	{
		showDifferences(aOut, aLeftControlledObject, aComparison.getLeftDifferences());
		aOut.print(sectionSeparator);
		showDifferences(aOut, aRightControlledObject, aComparison.getRightDifferences());
		aOut.print(sectionSeparator);
		showSimilarities(aOut, aLeftControlledObject, aRightControlledObject, aComparison.getSimilarities());
	}

	private <O extends ControlledObject> void showDifferences(PrintStream aOut, O aControlledObject, List<C> aDifferences)
			throws FailedCommandException, PropertyFetchException
	{
		// The header is one row holding only the attributes already cached on the object; this
		// method fetches none.
		ObjectWithProperties objectWithAttributesHeader = new ObjectWithProperties(aControlledObject.getCachedAttributes());

		aOut.print(new DataFormatter(differencesHeaderFormatOptions).getFormattedData(Collections.singletonList(objectWithAttributesHeader)));

		DataFormatter differencesFormatter = new DataFormatter(comparisonFormatOptions);
		aOut.print(differencesFormatter.getFormattedData(getFetchablesFactory().getFetchables(aDifferences, parsedCommand.getCliContext())));
	}

	private void showSimilarities(PrintStream aOut, ControlledObject aControlledObject,
			ControlledObject aOtherControlledObject, List<C> aSimilarities) throws FailedCommandException, PropertyFetchException
	{
		ObjectWithProperties objectWithAttributesHeader = new ObjectWithProperties();
		// Both objects go into a single row under keys 1 and 2, so one header line can show
		// attributes of each.
		objectWithAttributesHeader.addAttributes(FIRST_OBJECT_KEY, aControlledObject.getCachedAttributes());
		objectWithAttributesHeader.addAttributes(SECOND_OBJECT_KEY, aOtherControlledObject.getCachedAttributes());

		aOut.print(new DataFormatter(similaritiesHeaderFormatOptions).getFormattedData(Collections.singletonList(objectWithAttributesHeader)));

		@SuppressWarnings("rawtypes")
		DataFormatter differencesFormatter = new DataFormatter(comparisonFormatOptions);
		aOut.print(differencesFormatter.getFormattedData(getFetchablesFactory().getFetchables(aSimilarities, parsedCommand.getCliContext())));
	}

	FormatOptions getFormatOptionsForHeader(String aFormattingName)
	{
		// Headers have one row each, so numbering, sorting and column layout are switched off. The
		// item lists keep the default sorting and columns and only lose numbering.
		FormatOptions lResults = new FormatOptionsFactory().getDefaultFormatOptions(parsedCommand, aFormattingName)
				.setNumbered(false).setSort(false).setUseColumns(false);
		return lResults;
	}

	FormatOptions getFormatOptionsForComparison(String aFormattingName)
	{
		FormatOptions lResults = new FormatOptionsFactory().getDefaultFormatOptions(parsedCommand, aFormattingName)
				.setNumbered(false);
		return lResults;
	}

	@SuppressWarnings("unchecked")
	protected FetchableListFromObjectWithAttributesFactory<C> getFetchablesFactory() throws FailedCommandException
	{
		// A new factory is built on each call, bound to the command's session context, to turn
		// each compared element into a fetchable row.
		return new FetchableListFromObjectWithAttributesFactory<C>(parsedCommand.getCliContext());
	}

	void setSectionSeparator(String aSectionSeparator)
	{
		this.sectionSeparator = aSectionSeparator;
	}
}
