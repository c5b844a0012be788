package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmErrorNotFoundException;
import com.torlavex.cm.errorapi.ErrorDatabaseFactory;
import com.torlavex.cm.objectapi.BusinessLogicException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Exception triggered when Concurrent Versions System returns errors stating that one or more attributes
 * have been omitted on a command that should have had them supplied.<br>
 * <p>
 * This Exception provides access to a list of the missing attributes that is extracted from the Concurrent Versions System error message. 
 * Note that this can be an empty list, depending on how the Concurrent Versions System server presents the error message.
 * 
 * 
 */
@Version("%full_filespec: MissingAttributeException.java,18:java:J#1 %")
public class MissingAttributeException extends BusinessLogicException {

	/**
	 * Regular expression pattern used to extract all of the attribute names out
	 * of a "missing attribute" message.
	 */
	private static final Pattern ALL_ATTRIBUTES_PATTERN = Pattern
			.compile(":.+"); //$NON-NLS-1$
	
	/**
	 * Regular expression pattern used to extract a single quoted attribute name
	 * out of the list of names extracted via {@link #ALL_ATTRIBUTES_PATTERN}.
	 */
	private static final Pattern ONE_ATTRIBUTE_PATTERN = Pattern
			.compile("'([^,]+?)'"); //$NON-NLS-1$

	/** List of the missing attributes */
	private final List<String> missingAttributes;
	
	/**
	 * Constructor that attempts to extract the missing attributes
	 * automatically.
	 * 
	 * @param ccme  Concurrent Versions System error code that caused this exception 
	 */
	public MissingAttributeException(CcmError ccme) {
		// Parsing is a static call in the argument list, so it runs before super() and cannot use
		// instance state.
		this(ccme, parseAttributeNames(ccme));
	}
	
	/**
	 * (Strong) Constructor that allows the exception creator to explicitly
	 * pass the missing attribute names.
	 * <p>
	 * This constructor is used by some of the more specific subclasses
	 * of this exception.
	 * 
	 * @param ccme  Concurrent Versions System error code that caused this exception
	 * @param missingAttributes  a list of the names of attributes that are missing
	 */
	public MissingAttributeException(CcmError ccme, List<String> missingAttributes) {
		// The error code is passed up without a cause; only the attribute list is kept locally.
		super(ccme);
		// Copies the list so later changes by the caller do not show through, then wraps it
		// read-only. A null list throws NullPointerException here.
		this.missingAttributes = Collections.unmodifiableList(new ArrayList<String>(missingAttributes));
	}

	/**
	 * Returns a read only list of the names of the attributes that are missing.
	 * There is a possibility for this to be empty, depending on how this
	 * exception was instantiated.
	 * 
	 * @return a list of the names of the attributes that are missing
	 */
	List<String> getMissingAttributes() {
		// Package-private, so only classes in this package can read the list.
		return missingAttributes;
	}

	/**
	 * Parses Concurrent Versions System error messages extracting the names of attributes that
	 * are missing. Unable to extract the names for attributes will
	 * result in an empty list being returned.
	 * 
	 * @param ccme  Concurrent Versions System error code that caused this exception
	 * @return list of names of missing attributes
	 */
	private static List<String> parseAttributeNames(CcmError ccme){
		// Only CcmErrorNotFoundException is handled; other exceptions propagate out of the
		// constructor.
		try {
			// The names are parsed from the error database's description for this code, not from
			// any message the exception was given.
			String message = ErrorDatabaseFactory.getDefaultErrorDB().getDescription(ccme); 
			// For "Missing attributes: 'owner', 'release'", find() matches ": 'owner', 'release'",
			// from the first colon to the end of that line.
			Matcher matcher = ALL_ATTRIBUTES_PATTERN.matcher(message);
			if (matcher.find()) {
				// Each single-quoted run with no comma becomes one name, so the example yields
				// owner, then release. Unquoted text is ignored.
				matcher = ONE_ATTRIBUTE_PATTERN.matcher(matcher.group(0));
				// Two is only the starting capacity; the list grows for longer messages.
				List<String> missingAttributes = new ArrayList<String>(2);
				while (matcher.find()) {
					String name = matcher.group(1);
					missingAttributes.add(name);
				}
				// A colon followed by no quoted names still returns an empty list, not null.
				return Collections.unmodifiableList(missingAttributes);
			}
		} catch (CcmErrorNotFoundException ex){
			//Can't find error; this should never happen
			assert false : "missing ccm error: " + ccme; //$NON-NLS-1$
		}
		// Reached when the description has no colon, or when the error is unknown and assertions
		// are off. With assertions on, the assert throws AssertionError first.
		return Collections.emptyList();
	}
}
