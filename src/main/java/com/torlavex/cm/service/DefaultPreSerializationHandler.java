/*
 * Replaces collection and map arguments with plain copies before serialization, picking the copy
 * type from the parameter's declared type. The table maps each declared interface to the
 * constructor of a concrete class; handleArguments walks the arguments and copies each non-null
 * one whose declared type is a key.
 */
package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;

import java.lang.reflect.Constructor;
import java.rmi.MarshalException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

@Version("%full_filespec: DefaultPreSerializationHandler.java,3:java:J#1 %")
public class DefaultPreSerializationHandler implements PreSerializationHandler {
	private static DefaultPreSerializationHandler instance;
	/**
	 * Static but filled by the private constructor, so it exists only once getInstance has been
	 * called.
	 */
	private static Map <Class<?>, Constructor<?>> conversionTable;
	
	private DefaultPreSerializationHandler() {
		conversionTable = new HashMap <Class<?>, Constructor<?>> ();
		try {
			conversionTable.put (Map.class, HashMap.class.getConstructor (Map.class));
			// TreeSet's SortedSet constructor keeps the source set's ordering.
			conversionTable.put (SortedSet.class, TreeSet.class.getConstructor (SortedSet.class));
			conversionTable.put (Set.class, HashSet.class.getConstructor (Collection.class));
			conversionTable.put (List.class, ArrayList.class.getConstructor (Collection.class));
			conversionTable.put (Collection.class, ArrayList.class.getConstructor (Collection.class));
		} catch (final Exception e) {
			e.printStackTrace ();
		}
	}
	
	public static PreSerializationHandler getInstance () {
		if (instance == null) {
			instance = new DefaultPreSerializationHandler ();
		}
		return instance;
	}
	
	public Object [] handleArguments (final Class<?> [] argumentTypes, final Object [] arguments) throws MarshalException{
		Object [] convertedArguments = arguments;
		// A null argument array is returned as null, with no conversion.
		if (convertedArguments == null) return null;
		
		for (int idx = 0; idx < convertedArguments.length; idx++) {
			final Object arg = convertedArguments [idx];
			// The match is on the exact declared type: a parameter declared as Set gets a HashSet
			// copy, but one declared as HashSet or NavigableSet is left as it is. argumentTypes
			// must be at least as long as the arguments.
			if (arg != null && conversionTable.containsKey (argumentTypes [idx])) {
				try {
					// The copy is written back into the array passed in, which is also the array
					// returned.
					convertedArguments [idx] = conversionTable.get (argumentTypes [idx]).newInstance (arg);
				} catch (final Exception e) {
					// Any constructor failure is reported as MarshalException naming the
					// argument's runtime class.
					throw new MarshalException ("Failed to convert known object " + arg.getClass ().getName () + " to a serializable type.", e);
				}
			}
		}		
		return convertedArguments;
	}
}
