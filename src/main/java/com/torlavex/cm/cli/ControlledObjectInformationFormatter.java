package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.objectapi.database.DatabaseUtils;
import com.torlavex.cm.objectapi.helper.CustomAttribute;
import com.torlavex.cm.objectapi.update.Folder;

import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: ControlledObjectInformationFormatter.java,14:java:UJ#1 %")
public class ControlledObjectInformationFormatter implements Stoppable
{

	private ParsedCommand parsedCommand;
	private CliSessionContext cliContext;
	private InformationFormatOptions infoFormatOptions;
	private Map<String, List<CustomAttribute>> customAttributesForType = new HashMap<String, List<CustomAttribute>>();
	private List<CustomAttribute> customAttributesForTasks;
	private List<CustomAttribute> customAttributesForVersionedObjects;
	private boolean isStopRequested;

	/**
	 * Creates a controlled object information formatter
	 * 
	 * @param infoFormatOptions
	 *            the format options for formatting the information
	 * @param parsedCommand
	 *            the parsed command that called this object
	 */
	public ControlledObjectInformationFormatter(InformationFormatOptions infoFormatOptions, ParsedCommand parsedCommand)
	{
		this.infoFormatOptions = infoFormatOptions;
		this.parsedCommand = parsedCommand;
		this.cliContext = parsedCommand.getCliContext();
	}

	/**
	 * Cached per type for the lifetime of this formatter, so each type is queried from the
	 * database at most once, including across recursive calls.
	 */
	private List<CustomAttribute> getCustomAttributesForType(String objectType) throws BusinessLogicException, ServerCommunicationException
	{
		if (customAttributesForType.containsKey(objectType))
			return customAttributesForType.get(objectType);

		List<CustomAttribute> customAttributes = CliUtils.getCmRoot().databaseUtils().getCustomAttributesForType(cliContext.getClientSessionContext(), objectType);
		customAttributesForType.put(objectType, customAttributes);

		return customAttributes;
	}

	@com.torlavex.cm.annotations.SuppressWarnings(value = "NP", justification = "Suppress false positive warnings from Findbugs")
	private void addPropertyName(String propertyName, Map<String, Set<String>> map)
	{
		Set<String> classPropertyNames;
		// The null key holds properties of the object itself, as opposed to related objects. It is
		// the same group that PropertyKey(null, "cvtype") reads from when printing.
		if (map.containsKey(null))
			classPropertyNames = map.get(null);
		else
		{
			classPropertyNames = new HashSet<String>();
			map.put(null, classPropertyNames);
		}
		classPropertyNames.add(propertyName);
	}

	private void addCustomAttributeNames(List<CustomAttribute> customAttributes, Map<String, Set<String>> map)
	{
		for (CustomAttribute customAttribute : customAttributes)
		{
			addPropertyName(customAttribute.getName(), map);
		}
	}

	private String getCustomFormatForType(String objectType) throws BusinessLogicException, ServerCommunicationException
	{
		List<CustomAttribute> customAttributesForType = getCustomAttributesForType(objectType);
		StringBuffer customFormat = new StringBuffer();
		for (CustomAttribute customAttribute : customAttributesForType)
		{
			// customAttributeFormat is a MessageFormat pattern: {0} is the label and {1} is the
			// name. A single quote in the pattern starts a quoted section.
			customFormat.append(MessageFormat.format(infoFormatOptions.getCustomAttributeFormat(), customAttribute.getLabel(), customAttribute.getName()));
		}
		return customFormat.toString();
	}

	private Map<FetchableFactoryAndProperties, List<ControlledObject>> getControlledObjectsByFactoryAndAttributes(
			List<? extends ControlledObject> controlledObjects)
	{
		Map<FetchableFactoryAndProperties, List<ControlledObject>> fetchableMap = new HashMap<ControlledObjectInformationFormatter.FetchableFactoryAndProperties, List<ControlledObject>>();
		for (ControlledObject object : controlledObjects)
		{
			String formatString = infoFormatOptions.getFormatStringForClass(object.getClass());
			FormatOptions tempFormat = new FormatOptions(formatString);
			Map<String, Set<String>> propertiesMapWithClass = new HashMap<String, Set<String>>(tempFormat.getPropertyNamesMap());
			// cvtype is always fetched, even when the format does not show it, because
			// showInformation needs the type to look up that type's custom attributes.
			addPropertyName("cvtype", propertiesMapWithClass);

			if (object instanceof Task)
				addCustomAttributeNames(this.customAttributesForTasks, propertiesMapWithClass);
			if (object instanceof VersionedObject)
				addCustomAttributeNames(this.customAttributesForVersionedObjects, propertiesMapWithClass);

			// Objects are grouped by factory plus the full set of requested property names, so
			// each group is fetched in one call. Objects of different classes share a batch only
			// if their factory and property map are both equal.
			FetchableFactoryAndProperties fetchableFactory = new FetchableFactoryAndProperties(infoFormatOptions.getFetchableListFactoryForClass(object
					.getClass()), propertiesMapWithClass);
			List<ControlledObject> objectsWithSameFactory;
			if (!fetchableMap.containsKey(fetchableFactory))
			{
				objectsWithSameFactory = new ArrayList<ControlledObject>();
				fetchableMap.put(fetchableFactory, objectsWithSameFactory);
			}
			else
				objectsWithSameFactory = fetchableMap.get(fetchableFactory);

			objectsWithSameFactory.add(object);
		}
		return fetchableMap;
	}

	private FormatOptions getFormatOptions(ControlledObject object, String type) throws BusinessLogicException, ServerCommunicationException
	{
		// Expands the custom attribute marker with one formatted entry per custom attribute of
		// this object's type.
		String formatString = infoFormatOptions.getFormatStringForClass(object.getClass()).replaceAll(InformationFormatOptions.CUSTOM_ATTRIBUTES_MARKER,
				getCustomFormatForType(type));
		// Strip the trailing line separator character
		if (formatString.charAt(formatString.length() - 1) == '\n')
			formatString = formatString.substring(0, formatString.length() - 1);

		// Output is columnar, unsorted and unnumbered, so items keep the order of the input list.
		return new FormatOptions(formatString).setFontName(infoFormatOptions.getFontName()).setSort(false).setUseColumns(true).setNumbered(false).setSeparator(
				infoFormatOptions.getColumnSeparator()).setPropertyFormatter(new CliPropertyFormatter(cliContext));
	}

	/**
	 * Loads the task and versioned-object attribute lists only on the first call. Recursive calls
	 * for related objects reuse them.
	 */
	private void getCustomAttributes() throws CcmException
	{
		DatabaseUtils dbUtils = CliUtils.getCmRoot().databaseUtils();
		customAttributesForTasks = (customAttributesForTasks == null) ? dbUtils.getCustomAttributesForTasks(cliContext.getClientSessionContext())
				: customAttributesForTasks;
		customAttributesForVersionedObjects = (customAttributesForVersionedObjects == null) ? dbUtils.getCustomAttributesForVersionedObjects(cliContext
				.getClientSessionContext()) : customAttributesForVersionedObjects;
	}

	protected void showInformation(PrintStream printStream, int indentLevel, List<? extends ControlledObject> controlledObjects) throws CcmException,
			FailedCommandException
	{
		getCustomAttributes();

		Map<FetchableFactoryAndProperties, List<ControlledObject>> fetchableMap = getControlledObjectsByFactoryAndAttributes(controlledObjects);
		Map<ControlledObject, FetchableByPropertyKey> fetchables = new HashMap<ControlledObject, FetchableByPropertyKey>();

		for (Map.Entry<FetchableFactoryAndProperties, List<ControlledObject>> entry : fetchableMap.entrySet())
		{
			FetchableListFactory fetchableFactory = entry.getKey().getFetchableFactory();
			List<ControlledObject> objectsWithSameFactory = entry.getValue();
			List<? extends FetchableByPropertyKey> objectFetchables = fetchableFactory.getFetchableByPropertyKeyList(objectsWithSameFactory, entry.getKey()
					.getPropertiesMap(), parsedCommand, infoFormatOptions.getRelatedObjectsFormatOptionsMap());
			// Pairs results by position, so the factory must return exactly one fetchable per
			// input object, in the same order as objectsWithSameFactory.
			for (int i = 0; i < objectFetchables.size(); i++)
			{
				fetchables.put(objectsWithSameFactory.get(i), objectFetchables.get(i));
			}

			// A stop request is checked after each batch fetch and again before each object is
			// printed. Output already written stays written.
			if (isStopRequested)
				throw new InterruptedCommandException();
		}

		boolean hasPrintedBefore = false;
		for (ControlledObject object : controlledObjects)
		{
			if (isStopRequested)
				throw new InterruptedCommandException();

			FetchableByPropertyKey fetchable = fetchables.get(object);

			// Checked only when assertions are enabled. Otherwise a missing fetchable surfaces as
			// a failure when the type is read.
			assert fetchable != null : "Missing fetchable for object ID";

			String objectType = null;
			try
			{
				// The type comes from the batch fetch above, so no extra server call is made per
				// object.
				objectType = (String) fetchable.getProperty(new PropertyKey(null, "cvtype"));

				if (objectType == null)
					throw new IllegalStateException("null type for object");
			}
			catch (PropertyFetchException e)
			{
				// PropertyFetchException should never happen in this case.
				// But in case it happens, we must handle this issue in some way.
				throw new IllegalStateException("PropertyFetchException occurred when getting type");
			}

			// The first top-level item has no leading separator. Nested items always get one,
			// because their parent has already been handled. The separator is printed before
			// formatting, so it still appears when the item's data turns out to be null.
			if (hasPrintedBefore || indentLevel > 0)
			{
				printStream.print(infoFormatOptions.getItemSeparator());
			}
			FormatOptions formatOptions = getFormatOptions(object, objectType);
			String fetchableData;

			try
			{
				fetchableData = new DataFormatter(formatOptions).getFormattedData(Collections.singletonList(fetchable));
			}
			catch (PropertyFetchException e)
			{
				// A CcmException wrapped in the fetch failure aborts the whole listing. Any other
				// failure prints the exception message in place of that object's data and the
				// listing goes on.
				Throwable cause = e.getCause();
				if (cause instanceof CcmException)
					throw (CcmException) cause;

				fetchableData = e.getMessage();
			}

			// We can have controlled objects that are to be filtered out. In this
			// case, null could be returned.
			if (fetchableData != null)
			{
				fetchableData = indentResults(fetchableData, indentLevel);
				printStream.print(fetchableData);
				hasPrintedBefore = true;
			}

			// Recurse on related objects
			if (infoFormatOptions.areRelatedObjectsToBeProcessed())
			{
				// Related objects are printed right after their parent, one indent level deeper.
				// The recursion refetches only for the related objects themselves.
				List<? extends ControlledObject> relatedObjects = getRelatedObjects(object);
				if (!relatedObjects.isEmpty())
					showInformation(printStream, indentLevel + 1, relatedObjects);
			}
		}
	}

	/**
	 * Indents each non-empty line by indentLevel * spacesPerIndentLevel spaces. Empty lines stay
	 * empty, and the result always ends with a newline. With level 1 and 2 spaces, "a\n\nb"
	 * becomes "  a\n\n  b\n". A single trailing newline in the input is not doubled.
	 */
	private String indentResults(String fetchableData, int indentLevel)
	{
		if (indentLevel == 0)
			return fetchableData;

		int indentCount = indentLevel * infoFormatOptions.getSpacesPerIndentLevel();
		StringBuilder buf = new StringBuilder(fetchableData.length() * 2);
		int cursor = 0;
		int nextLineBreak = fetchableData.indexOf('\n', cursor);
		while (true)
		{
			if (nextLineBreak < 0)
				nextLineBreak = fetchableData.length();
			if (nextLineBreak > cursor)
			{
				for (int i = 0; i < indentCount; i++)
					buf.append(' ');
				buf.append(fetchableData.substring(cursor, nextLineBreak));
			}
			buf.append('\n');
			cursor = nextLineBreak + 1;
			if (cursor >= fetchableData.length())
				break;

			nextLineBreak = fetchableData.indexOf('\n', cursor);
		}

		return buf.toString();
	}

	/**
	 * Returns the related controlled objects to the argument controlled object. Subclasses that want to show other related objects may
	 * override this method. Currently returns only the related tasks for folders.
	 * 
	 * @param controlledObject
	 *            a controlled object
	 * @return the related controlled objects, possibly empty
	 * @throws CcmException
	 *             thrown if something goes wrong
	 */
	protected List<? extends ControlledObject> getRelatedObjects(ControlledObject controlledObject) throws CcmException
	{
		if (controlledObject instanceof Folder)
		{
			Set<Task> tasks = ((Folder) controlledObject).getTasks(this.cliContext.getClientSessionContext(), null);
			// Copies the folder's task set into a list. The order follows the set's iteration
			// order.
			return new ArrayList<Task>(tasks);
		}
		else
			return Collections.<ControlledObject> emptyList();
	}

	/**
	 * Entry point for top-level objects, which are printed without indentation.
	 */
	public void showInformation(PrintStream printStream, List<? extends ControlledObject> controlledObjects) throws CcmException, FailedCommandException
	{
		showInformation(printStream, 0, controlledObjects);
	}

	/**
	 * Private class for keeping fetchable factory with properties map
	 */
	private static class FetchableFactoryAndProperties
	{
		private FetchableListFactory<ControlledObject> fetchableFactory;
		private Map<String, Set<String>> propertiesMap;

		FetchableFactoryAndProperties(FetchableListFactory<ControlledObject> fetchableFactory, Map<String, Set<String>> propertiesMap)
		{
			this.fetchableFactory = fetchableFactory;
			this.propertiesMap = propertiesMap;
		}

		FetchableListFactory<ControlledObject> getFetchableFactory()
		{
			return fetchableFactory;
		}

		Map<String, Set<String>> getPropertiesMap()
		{
			return propertiesMap;
		}

		@Override
		public int hashCode()
		{
			// Combines the same two fields that equals compares, keeping hashCode consistent with
			// equals for use as a map key.
			return fetchableFactory.hashCode() * 31 + propertiesMap.hashCode();
		}

		@Override
		public boolean equals(Object obj)
		{
			if (obj instanceof FetchableFactoryAndProperties)
			{
				FetchableFactoryAndProperties anotherFP = (FetchableFactoryAndProperties) obj;
				return anotherFP.fetchableFactory.equals(this.fetchableFactory) && anotherFP.propertiesMap.equals(this.propertiesMap);
			}
			return false;
		}
	}

	@Override
	public boolean stop() throws CcmException
	{
		isStopRequested = true;
		return true;
	}

	/**
	 * Class for holding all the data necessary for a representing controlled object given format strings for the information.
	 * 
	 */
	public static class InformationFormatOptions
	{
		/**
		 * The marker includes its newline, so it must occupy a whole line in a format string. The
		 * custom attribute block then replaces that entire line.
		 */
		public static final String CUSTOM_ATTRIBUTES_MARKER = "@@@custom@@@\n";

		private List<ClassAndFormatString> classesAndFormatStrings;
		private String customAttributeFormat;
		private Map<PropertyKey, FormatOptions> relatedObjectsFormatOptionsMap;
		private List<ClassAndFetchableListFactory> classesAndFetchableListFactories;
		private String fontName;
		private char columnSeparator = '|';
		private String itemSeparator = "\n";
		private int spacesPerIndentLevel = 2;
		private boolean areRelatedObjectsToBeProcessed;

		/**
		 * Creates an InformationFormatOptions object
		 * 
		 * @param classesAndFormatStrings
		 *            the list of format strings for various controlled object types
		 * @param customAttributeFormat
		 *            how to format a single custom attribute. This option may contain {0} for the label and {1} for the name of the custom
		 *            attribute.
		 * @param classesAndFetchableListFactories
		 *            the controlled object property factories
		 * @param relatedObjectsFormatOptionsMap
		 *            format options for related objects - may be null
		 */
		public InformationFormatOptions(List<ClassAndFormatString> classesAndFormatStrings, String customAttributeFormat,
				List<ClassAndFetchableListFactory> classesAndFetchableListFactories, Map<PropertyKey, FormatOptions> relatedObjectsFormatOptionsMap)
		{
			if ((classesAndFormatStrings == null) || (customAttributeFormat == null) || (classesAndFetchableListFactories == null))
				throw new IllegalArgumentException("null argument");

			// The last entry must be for ControlledObject so that the first-match lookup by
			// isAssignableFrom always finds an entry. Since the first match wins, subclass entries
			// must come before their superclasses.
			if (classesAndFormatStrings.isEmpty()
					|| !classesAndFormatStrings.get(classesAndFormatStrings.size() - 1).getControlledObjectClass().equals(ControlledObject.class))
				throw new IllegalArgumentException("Last format string entry is not for " + ControlledObject.class.getName());

			if (classesAndFetchableListFactories.isEmpty()
					|| !classesAndFetchableListFactories.get(classesAndFetchableListFactories.size() - 1).getControlledObjectClass().equals(
							ControlledObject.class))
				throw new IllegalArgumentException("Last fetchables list factory entry is not for " + ControlledObject.class.getName());

			// The lists are copied, so later changes to the caller's lists do not affect lookups
			// here.
			this.classesAndFormatStrings = new ArrayList<ClassAndFormatString>(classesAndFormatStrings);
			this.customAttributeFormat = customAttributeFormat;
			this.classesAndFetchableListFactories = new ArrayList<ClassAndFetchableListFactory>(classesAndFetchableListFactories);
			// A null map is replaced by an empty copy, so getRelatedObjectsFormatOptionsMap never
			// returns null.
			this.relatedObjectsFormatOptionsMap = (relatedObjectsFormatOptionsMap == null) ? new HashMap<PropertyKey, FormatOptions>() : new HashMap<PropertyKey, FormatOptions>(
					relatedObjectsFormatOptionsMap);
		}

		/**
		 * Returns a format string for a controlled object
		 * 
		 * @param clazz
		 *            the class of the controlled object
		 * @return the corresponding format string or null if none has been set for argument class
		 */
		public String getFormatStringForClass(Class<? extends ControlledObject> clazz)
		{
			for (ClassAndFormatString cAs : classesAndFormatStrings)
			{
				if (cAs.getControlledObjectClass().isAssignableFrom(clazz))
					return cAs.getFormat();
			}

			return null;
		}

		/**
		 * Returns a fetchable list factory for a controlled object
		 * 
		 * @param clazz
		 *            the class of the controlled object
		 * @return the corresponding fetchable list factory or null if none has been set for argument class
		 */
		public FetchableListFactory<ControlledObject> getFetchableListFactoryForClass(Class<? extends ControlledObject> clazz)
		{
			for (ClassAndFetchableListFactory cAf : classesAndFetchableListFactories)
			{
				if (cAf.getControlledObjectClass().isAssignableFrom(clazz))
					return cAf.getFetchableListFactory();
			}

			return null;
		}

		/**
		 * Returns the related objects' format options map
		 * 
		 * @return the format options map, possibly empty but never null
		 */
		public Map<PropertyKey, FormatOptions> getRelatedObjectsFormatOptionsMap()
		{
			return relatedObjectsFormatOptionsMap;
		}

		/**
		 * Returns the format string for a custom attribute
		 * 
		 * @return the format string
		 */
		public String getCustomAttributeFormat()
		{
			return customAttributeFormat;
		}

		/**
		 * Sets the font name to be used
		 * 
		 * @param fontName
		 *            the font name to set
		 * @return this object
		 */
		public InformationFormatOptions setFontName(String fontName)
		{
			this.fontName = fontName;
			return this;
		}

		/**
		 * Returns the font name
		 * 
		 * @return the fontName
		 */
		public String getFontName()
		{
			return fontName;
		}

		/**
		 * Sets the column separator to use
		 * 
		 * @param columnSeparator
		 *            the column separator to set - default is |
		 * @return this object
		 */
		public InformationFormatOptions setColumnSeparator(char columnSeparator)
		{
			this.columnSeparator = columnSeparator;
			return this;
		}

		/**
		 * Returns the column separator to use
		 * 
		 * @return the column separator
		 */
		public char getColumnSeparator()
		{
			return columnSeparator;
		}

		/**
		 * Sets the item separator to use - default is a newline character.
		 * 
		 * @param itemSeparator
		 *            the item separator to set
		 * @return this object
		 */
		public InformationFormatOptions setItemSeparator(String itemSeparator)
		{
			this.itemSeparator = itemSeparator;
			return this;
		}

		/**
		 * Returns the item separator
		 * 
		 * @return the item separator
		 */
		public String getItemSeparator()
		{
			return itemSeparator;
		}

		/**
		 * Sets the number of spaces per indent level to use, default is 2. This parameter is only used if {@link #setRelatedObjectsToBeProcessed(boolean)} has
		 * been called.
		 * 
		 * @see #getSpacesPerIndentLevel()
		 * @param spacesPerIndentLevel
		 *            the spacesPerIndent to set
		 * @return this object
		 */
		public InformationFormatOptions setSpacesPerIndentLevel(int spacesPerIndentLevel)
		{
			this.spacesPerIndentLevel = spacesPerIndentLevel;
			return this;
		}

		/**
		 * Returns the number of spaces per indent level
		 * 
		 * @return the number of spaces per indent level
		 */
		public int getSpacesPerIndentLevel()
		{
			return spacesPerIndentLevel;
		}

		/**
		 * Set if the related objects are to be processed. For folders, this means that the tasks are being processed. For other object types,
		 * {@link ControlledObjectInformationFormatter#getRelatedObjects(ControlledObject)} must be overridden to return the related objects.
		 * 
		 * @param areRelatedObjectsToBeProcessed
		 *            default is to use false
		 * @return this object
		 */
		public InformationFormatOptions setRelatedObjectsToBeProcessed(boolean areRelatedObjectsToBeProcessed)
		{
			this.areRelatedObjectsToBeProcessed = areRelatedObjectsToBeProcessed;
			return this;
		}

		/**
		 * Are related objects to be processed? For folders, this means that the tasks are being processed.
		 * 
		 * @return true if the related objects are to be processed, false otherwise
		 */
		public boolean areRelatedObjectsToBeProcessed()
		{
			return areRelatedObjectsToBeProcessed;
		}

	}
}
