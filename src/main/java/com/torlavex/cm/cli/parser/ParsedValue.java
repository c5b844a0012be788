/*
 * Holds one value taken from a parsed command line: the definition it was parsed against, and a
 * validated value stored once validation has run. Its switches and bounds are read on demand from
 * the definition's type attributes by string key, with a fixed default when a key is absent. Each
 * subclass supplies its own error text and CcmError for a value that fails validation. The static
 * helpers take a list of parsed values whose validated values are lists and flatten them into one
 * typed list, keeping input order. They throw IllegalArgumentException at the first value or
 * element of the wrong kind.
 */
package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.Platform;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;
import com.torlavex.cm.util.GenericsUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: ParsedValue.java,BJ#32:java:UJ#1 %")
public abstract class ParsedValue
{
	/**
	 * Keys looked up in the definition's type attributes; each one is read by exactly one accessor
	 * below, so renaming a key here changes which attribute that accessor reads.
	 */
	public static final String XML_ATTR_SINGLETON = "singleton";
	public static final String XML_ATTR_IF_NO_IDENTIFY = "ifNoIdentify";
	public static final String XML_ATTR_CAN_BE_DIRECTORY_ENTRY_ONLY = "canBeDirectoryEntryOnly";
	public static final String XML_ATTR_MINIMUM = "minimum";
	public static final String XML_ATTR_MAXIMUM = "maximum";
	public static final String XML_ATTR_GET_CONTEXT_PROJECT = "getContextProject";
	public static final String XML_ATTR_GET_CONTEXT_PARENT = "getContextParent";
	public static final String XML_ATTR_GET_CONTEXT_DIRECTORY_ENTRY = "getContextDirectoryEntry";
	
	/**
	 * Null until setValidatedValue is called; the static helpers require a List here, while
	 * isKeyword compares it against a keyword identifier string.
	 */
	private Object validatedValue;
	
	/**
	 * Set once in the constructor and never null afterwards, since the constructor rejects null
	 * and there is no setter.
	 */
	private ValueDefinition valueDefinition;
	
	public ParsedValue(ValueDefinition valueDefinition)
	{
		if (valueDefinition == null)
			throw new IllegalArgumentException("null valueDefinition");
		this.valueDefinition = valueDefinition;
	}
	
	public void setValidatedValue(Object validatedValue)
	{
		this.validatedValue = validatedValue;
	}

	public Object getValidatedValue()
	{
		return validatedValue;
	}

	public ValueDefinition getValueDefinition()
	{
		return valueDefinition;
	}

	/**
	 * Boolean.parseBoolean is true only for "true" in any letter case, so a present value such as
	 * "yes" gives false even when the default is true; the default applies only when the key is
	 * absent.
	 */
	private boolean getBooleanAttribute(String attribute, boolean defaultValue)
	{
		if (valueDefinition != null)
		{
			String attrStr = valueDefinition.getTypeAttributes().get(attribute);
			if (attrStr != null)
				return Boolean.parseBoolean(attrStr);
		}
		return defaultValue;
	}
	
	// Falls back to the default value when the attribute is missing or not a valid integer.
	private int getIntegerAttribute(String attribute, int defaultValue)
	{
		if (valueDefinition != null)
		{
			String attrStr = valueDefinition.getTypeAttributes().get(attribute);
			if (attrStr != null)
			{
				try
				{
					// parseInt does not trim, so " 5" or "5.0" fails and falls back to the
					// default, while "-3" and "+3" parse.
					return Integer.parseInt(attrStr);
				}
				catch (NumberFormatException e)
				{
				}
			}
		}
		return defaultValue;
	}
	
	/**
	 * Gets whether the value corresponding to this ParsedValue must be a singleton in the final accepted list.
	 * @return the singleton status
	 */
	public boolean mustBeSingleton()
	{
		return getBooleanAttribute(XML_ATTR_SINGLETON, false);
	}
	
	/**
	 * The constant names are the exact strings accepted from the ifNoIdentify attribute.
	 */
	public enum NoIdentifyAction
	{
		IgnoreInclude,
		ReportExcludeContinue,
		ReportAbort;
	}
	
	public NoIdentifyAction getNoIdentifyAction()
	{
		// The constructor guarantees valueDefinition is non-null, so no guard is needed here,
		// unlike the generic attribute readers.
		String attrStr = valueDefinition.getTypeAttributes().get(XML_ATTR_IF_NO_IDENTIFY);
		if (attrStr == null)
			return NoIdentifyAction.ReportAbort;
		// valueOf is case-sensitive and throws IllegalArgumentException for any other text, so
		// "reportAbort" or "ReportAbort " is rejected rather than defaulted.
		return NoIdentifyAction.valueOf(attrStr);
	}
	
	/**
	 * Builds a new HashSet on every call, so callers may change it freely; the set is empty when
	 * none of the three context attributes is "true".
	 */
	public Set<ContextControls> getContextControls()
	{
		Set<ContextControls> contextControlsSet = new HashSet<ContextControls>();
		if (getBooleanAttribute(XML_ATTR_GET_CONTEXT_PROJECT, false))
			contextControlsSet.add(ContextControls.PROJECT_REQUIRED);
		if (getBooleanAttribute(XML_ATTR_GET_CONTEXT_PARENT, false))
			contextControlsSet.add(ContextControls.PARENT_REQUIRED);
		if (getBooleanAttribute(XML_ATTR_GET_CONTEXT_DIRECTORY_ENTRY, false))
			contextControlsSet.add(ContextControls.DIRECTORY_ENTRY_REQUIRED);
		return contextControlsSet;
	}
	
	/**
	 * Gets whether the value corresponding to this ParsedValue can only be a directory entry.
	 * @return the directory-entry-only status
	 */
	public boolean canBeDirectoryEntryOnly()
	{
		return getBooleanAttribute(XML_ATTR_CAN_BE_DIRECTORY_ENTRY_ONLY, false);
	}
	
	/**
	 * Gets the minimum allowed integer value for the value corresponding to this ParsedValue.
	 * @return the minimum integer
	 */
	public int getMinimumIntegerValue()
	{
		// With no minimum attribute, Integer.MIN_VALUE means every int value passes the lower
		// bound.
		return getIntegerAttribute(XML_ATTR_MINIMUM, Integer.MIN_VALUE);
	}
	
	/**
	 * Gets the maximum allowed integer value for the value corresponding to this ParsedValue.
	 * @return the maximum integer
	 */
	public int getMaximumIntegerValue()
	{
		// With no maximum attribute, Integer.MAX_VALUE means every int value passes the upper
		// bound.
		return getIntegerAttribute(XML_ATTR_MAXIMUM, Integer.MAX_VALUE);	
	}

	/** 
	 * Gets an error message describing validation failure of this ParsedValue.  Each sub-class formulates
	 * its own error message.
	 * @return the error message
	 */
	public abstract String getValueErrorMessage(Platform platform, String value, String dataName);

	/**
	 * Gets an error describing validation failure of this ParsedValue, as a CcmError. Each
	 * sub-class formulates its own error.
	 * @param command the parsed command the value belongs to
	 * @param value the invalid value to show, or null for the value as given
	 * @param message the detail message, may be null
	 * @return the error
	 */
	public abstract CcmError getValueError(ParsedCommand command, String value, String message);

	/**
	 * Returns whether this value is the given keyword. A keyword value holds the keyword
	 * identifier as its validated value.
	 * @param keywordIdentifier the keyword identifier
	 * @return true if this value is that keyword
	 */
	public boolean isKeyword(String keywordIdentifier)
	{
		// Called on the identifier so a null validated value simply gives false; a null
		// keywordIdentifier would throw NullPointerException instead.
		return keywordIdentifier.equals(validatedValue);
	}
		
	@Override
	public String toString()
	{
		StringBuffer result = new StringBuffer("ParsedValue(validatedValue=");
		if (validatedValue == null)
			result.append("null");
		else
		{
			// Strings are quoted so a String "5" prints as "5" with quotes and can be told apart
			// from an Integer 5.
			if (validatedValue instanceof String)
				result.append('"' + (String)validatedValue + '"');
			else
				result.append(validatedValue.toString());
		}
		result.append(",commandValueDefinition=");
		result.append((valueDefinition == null) ? "null" : valueDefinition.toString());
		result.append(")");
		return result.toString();
	}
	
	/**
	 * Flattens the list-valued validated values of every parsed value into one list in input
	 * order, for example [[a,b],[c]] giving [a,b,c]. An empty input list gives an empty result.
	 */
	public static <T> List<T> getObjectsFromParsedValues(List<ParsedValue> parsedValuesList, Class<T> clazz)
	{
		List<T> controlledObjectList = new ArrayList<T>();
		for (ParsedValue parsedValue : parsedValuesList)
		{
			Object validatedValue = parsedValue.getValidatedValue();
			// A null validated value also fails this instanceof test, so an unvalidated entry
			// makes the whole call throw.
			if (!(validatedValue instanceof List))
				throw new IllegalArgumentException("ParsedValue validated value is not a list");
			@SuppressWarnings("unchecked")
			List<Object> validatedValueList = (List<Object>)validatedValue;
			for (Object validatedValueElement : validatedValueList)
			{
				// isInstance is false for null, so a null list element is rejected here rather
				// than added.
				if (!clazz.isInstance(validatedValueElement))
					throw new IllegalArgumentException("ParsedValue validated value list element is not of type " + clazz.getName());
				T objWithSpecification = clazz.cast(validatedValueElement);
				controlledObjectList.add(objWithSpecification);
			}
		}
		return controlledObjectList;
	}
	
	/**
	 * Returns the identified wrappers themselves, checking both the wrapper class and the class of
	 * the object each one wraps.
	 */
	public static <T extends ControlledObject> List<IdentifiedControlledObjectWithSpecification<T>> getIdentifiedControlledObjectsWithSpecification(List<ParsedValue> parsedValuesList, Class<T> clazz)
	{
		List<IdentifiedControlledObjectWithSpecification<T>> controlledObjectList = new ArrayList<IdentifiedControlledObjectWithSpecification<T>>();
		for (ParsedValue parsedValue : parsedValuesList)
		{
			Object validatedValue = parsedValue.getValidatedValue();
			if (!(validatedValue instanceof List))
				throw new IllegalArgumentException("ParsedValue validated value is not a list");
			@SuppressWarnings("unchecked")
			List<Object> validatedValueList = (List<Object>)validatedValue;
			for (Object validatedValueElement : validatedValueList)
			{
				// Generic arguments are erased at run time, so only the raw wrapper class can be
				// checked here.
				if (!(validatedValueElement instanceof IdentifiedControlledObjectWithSpecification<?>))
					throw new IllegalArgumentException("ParsedValue validated value list element is not a " + IdentifiedControlledObjectWithSpecification.class.getSimpleName());
				ControlledObject controlledObject = ((IdentifiedControlledObjectWithSpecification<?>)validatedValueElement).getObject();
				// A wrapper whose object is null passes, so the result can contain wrappers with
				// no object.
				if (controlledObject != null && !clazz.isInstance(controlledObject))
					throw new IllegalArgumentException("ParsedValue validated value list element's controlled object is not a " + clazz.getSimpleName());
				// Safe to narrow only because the wrapped object was checked against clazz just
				// above.
				IdentifiedControlledObjectWithSpecification<T> tIcowsInstance = GenericsUtils.uncheckedCast(validatedValueElement);
				controlledObjectList.add(tIcowsInstance);
			}
		}
		return controlledObjectList;
	}
	
	/**
	 * Same checks as the specification variant, but accepts any IdentifiedControlledObject and
	 * returns the wrappers.
	 */
	public static <T extends ControlledObject> List<IdentifiedControlledObject<T>> getIdentifiedControlledObjectList(List<ParsedValue> parsedValuesList, Class<T> clazz)
	{
		List<IdentifiedControlledObject<T>> controlledObjectList = new ArrayList<IdentifiedControlledObject<T>>();
		for (ParsedValue parsedValue : parsedValuesList)
		{
			Object validatedValue = parsedValue.getValidatedValue();
			if (!(validatedValue instanceof List))
				throw new IllegalArgumentException("ParsedValue validated value is not a list");
			@SuppressWarnings("unchecked")
			List<Object> validatedValueList = (List<Object>)validatedValue;
			for (Object validatedValueElement : validatedValueList)
			{
				if (!(validatedValueElement instanceof IdentifiedControlledObject<?>))
					throw new IllegalArgumentException("ParsedValue validated value list element is not a " + IdentifiedControlledObject.class.getSimpleName());
				ControlledObject controlledObject = ((IdentifiedControlledObject<?>)validatedValueElement).getObject();
				if (controlledObject != null && !clazz.isInstance(controlledObject))
					throw new IllegalArgumentException("ParsedValue validated value list element's controlled object is not a " + clazz.getSimpleName());
				IdentifiedControlledObject<T> tIcowsInstance = GenericsUtils.uncheckedCast(validatedValueElement);
				controlledObjectList.add(tIcowsInstance);
			}
		}
		return controlledObjectList;
	}
	
	/**
	 * Unlike the list variant, this unwraps each element and returns the controlled objects
	 * themselves.
	 */
	public static <T extends ControlledObject> List<T> getIdentifiedControlledObjects(List<ParsedValue> parsedValuesList, Class<T> clazz)
	{
		List<T> controlledObjectList = new ArrayList<T>();
		for (ParsedValue parsedValue : parsedValuesList)
		{
			Object validatedValue = parsedValue.getValidatedValue();
			if (!(validatedValue instanceof List))
				throw new IllegalArgumentException("ParsedValue validated value is not a list");
			@SuppressWarnings("unchecked")
			List<Object> validatedValueList = (List<Object>)validatedValue;
			for (Object validatedValueElement : validatedValueList)
			{
				if (!(validatedValueElement instanceof IdentifiedControlledObject<?>))
					throw new IllegalArgumentException("ParsedValue validated value list element is not a " + IdentifiedControlledObject.class.getSimpleName());
				IdentifiedControlledObject<?> identifiedControlledObject = (IdentifiedControlledObject<?>)validatedValueElement;
				ControlledObject controlledObject = identifiedControlledObject.getObject();
				if (controlledObject != null && !clazz.isInstance(controlledObject))
					throw new IllegalArgumentException("ParsedValue validated value list element's controlled object is not a " + clazz.getSimpleName());
				// clazz.cast(null) returns null, so a wrapper with no object adds a null entry to
				// the result.
				T tCoInstance = clazz.cast(controlledObject);
				controlledObjectList.add(tCoInstance);
			}
		}
		return controlledObjectList;
	}

	/**
	 * Result order and size match the flattened wrappers, one specification string per element.
	 */
	public static List<String> getIdentifiedSpecifications(List<ParsedValue> parsedValuesList)
	{
		// Passing ControlledObject.class makes the object type check accept every wrapped object,
		// so only the wrapper class is enforced.
		List<IdentifiedControlledObjectWithSpecification<ControlledObject>> iCOWSList = getIdentifiedControlledObjectsWithSpecification(parsedValuesList, ControlledObject.class);
		List<String> specs = new ArrayList<String>(iCOWSList.size());
		for (IdentifiedControlledObjectWithSpecification<ControlledObject> iCOWS : iCOWSList)
			specs.add(iCOWS.getSpecification());
		return specs;
	}
	
	/**
	 * Same pattern as the other helpers, requiring each element to carry context and returning the
	 * wrappers.
	 */
	public static <T extends ControlledObject> List<IdentifiedControlledObjectWithContext<T>> getIdentifiedControlledObjectsWithContext(List<ParsedValue> parsedValuesList, Class<T> clazz)
	{
		List<IdentifiedControlledObjectWithContext<T>> objectWithContextList = new ArrayList<IdentifiedControlledObjectWithContext<T>>();
		for (ParsedValue parsedValue : parsedValuesList)
		{
			Object validatedValue = parsedValue.getValidatedValue();
			if (!(validatedValue instanceof List))
				throw new IllegalArgumentException("ParsedValue validated value is not a list");
			@SuppressWarnings("unchecked")
			List<Object> validatedValueList = (List<Object>)validatedValue;
			for (Object validatedValueElement : validatedValueList)
			{
				if (!(validatedValueElement instanceof IdentifiedControlledObjectWithContext<?>))
					throw new IllegalArgumentException("ParsedValue validated value list element is not a " + IdentifiedControlledObjectWithContext.class.getSimpleName());
				ControlledObject controlledObject = ((IdentifiedControlledObjectWithContext<?>)validatedValueElement).getObject();
				if (controlledObject != null && !clazz.isInstance(controlledObject))
					throw new IllegalArgumentException("ParsedValue validated value list element ObjectWithContext's controlled object is not a " + clazz.getSimpleName());
				IdentifiedControlledObjectWithContext<T> tIOWCInstance = GenericsUtils.uncheckedCast(validatedValueElement);
				objectWithContextList.add(tIOWCInstance);
			}
		}
		return objectWithContextList;
	}
	
	/**
	 * Here clazz must be a VersionedObject subtype, and each element must be an
	 * IdentifiedVersionedObject.
	 */
	public static <T extends VersionedObject> List<IdentifiedVersionedObject<T>> getIdentifiedVersionedObjects(List<ParsedValue> parsedValuesList, Class<T> clazz)
	{
		List<IdentifiedVersionedObject<T>> versionedObjectList = new ArrayList<IdentifiedVersionedObject<T>>();
		for (ParsedValue parsedValue : parsedValuesList)
		{
			Object validatedValue = parsedValue.getValidatedValue();
			if (!(validatedValue instanceof List))
				throw new IllegalArgumentException("ParsedValue validated value is not a list");
			@SuppressWarnings("unchecked")
			List<Object> validatedValueList = (List<Object>)validatedValue;
			for (Object validatedValueElement : validatedValueList)
			{
				if (!(validatedValueElement instanceof IdentifiedVersionedObject<?>))
					throw new IllegalArgumentException("ParsedValue validated value list element is not a " + IdentifiedVersionedObject.class.getSimpleName());
				// The object type is checked through the controlled-object accessor, with the same
				// null pass-through as the other helpers.
				ControlledObject controlledObject = ((IdentifiedControlledObject<?>)validatedValueElement).getObject();
				if (controlledObject != null && !clazz.isInstance(controlledObject))
					throw new IllegalArgumentException("ParsedValue validated value list element's controlled object is not a " + clazz.getSimpleName());
				IdentifiedVersionedObject<T> tIvoInstance = GenericsUtils.uncheckedCast(validatedValueElement);
				versionedObjectList.add(tIvoInstance);
			}
		}
		return versionedObjectList;
	}
}
