/*
 * Holds an immutable pair of an int index and a String value, with equality and hashing based on
 * both fields. It can be stored in hash-based collections and serialized. It also nests several
 * ConditionChecker implementations, each answering whether a specification type name equals one
 * particular ObjectSpecificationType.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

@Version("%full_filespec: InformationPopulator.java,9:java:BJ#1 %")
class IndexedValue implements Serializable
{

	public static final long serialVersionUID = 1L;
	private int index;
	private String value;
	
	
	public IndexedValue(){
		// The defaults are -1 and an empty string, so equals and hashCode have a non-null value to
		// work with.
		this(-1,"");
	}

	public IndexedValue(int i, String v)
	{
		index = i;
		value = v;
	}

	public boolean equals(Object o)
	{
		if (o instanceof IndexedValue)
		{
			IndexedValue iv = (IndexedValue) o;
			return (iv.index == index && iv.value.equals(value));
		}
		return false;

	}

	public int hashCode()
	{
		// The hash is the string hash plus the index. For example, "a" (97) with index 2 gives 99.
		// Equal pairs always produce the same sum, as equals requires.
		return value.hashCode() + index;
	}

	public String toString()
	{
		return "INDEX->" + index + " , VALUE->" + value;
	}

	public String getValue()
	{
		return value;
	}


	public int getIndex()
	{
		return index;
	}


	
	/**
	 * Each checker compares the whole string with a single type's toString. Passing null throws
	 * NullPointerException.
	 */
	static class QuerySelectionSetSpecificationTypeConditionChecker implements ConditionChecker{

		
		public boolean checkCondition(String s)
		{
			return s.equals(ObjectSpecificationType.QUERY_SELECTION_SET_REFERENCE_TYPE.toString());
		}
		
	}

	static class InvalidSpecificationTypeConditionChecker implements ConditionChecker{

		
		public boolean checkCondition(String s)
		{
			return s.equals(ObjectSpecificationType.INVALID_SPECIFICATION_TYPE.toString());
		}
		
	}

	static class NullSpecificationTypeConditionChecker implements ConditionChecker{

		
		public boolean checkCondition(String s)
		{
			return s.equals(ObjectSpecificationType.NULL_SPECIFICATION_TYPE.toString());
		}
		
	}

	static class EmptySpecificationTypeConditionChecker implements ConditionChecker{

		
		public boolean checkCondition(String s)
		{
			return s.equals(ObjectSpecificationType.EMPTY_SPECIFICATION_TYPE.toString());
		}
		
	}

	static class FilenameContentsSpecificationTypeConditionChecker implements ConditionChecker{

		
		public boolean checkCondition(String s)
		{
			return s.equals(ObjectSpecificationType.FILENAME_CONTENTS_TYPE.toString());
		}
		
	}

	static class WorkAreaSpecificationTypeConditionChecker implements ConditionChecker{

		
		public boolean checkCondition(String s)
		{
			// This checker matches only the invalid-workarea reference type.
			return s.equals(ObjectSpecificationType.INVALID_WORKAREA_REFERENCE_TYPE.toString());
		}
		
	}

	static class ObjectNameSpecificationTypeConditionChecker implements ConditionChecker
	{

		
		public boolean checkCondition(String s)
		{
			// This checker matches only the simple object name type.
			return s.equals(ObjectSpecificationType.SIMPLE_OBJECT_NAME_TYPE.toString());
		}

	}

	

}
