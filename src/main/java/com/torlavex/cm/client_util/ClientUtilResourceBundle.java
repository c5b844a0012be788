/*
 * Supplies client util message patterns as a list resource bundle; the public key constants name
 * each pattern for lookup, and {0} is filled in through MessageFormat.
 */
package com.torlavex.cm.client_util;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ClientUtilResourceBundle.java,1:java:BJ#1 %")
public class ClientUtilResourceBundle extends ListResourceBundle {

	public static final String CYCLIC_PROPERTY_INCLUSION_ERROR = "CYCLIC_PROPERTY_INCLUSION_ERROR";
	public static final String INVALID_PROPERTY_VALUE = "INVALID_PROPERTY_VALUE";
	public static final String MISSING_PROPERTY = "MISSING_PROPERTY";

	/**
	 * A doubled quote prints as one quote, so MISSING_PROPERTY formatted with foo yields:
	 * Referenced property does not exist: 'foo'.
	 */
	private static final Object[][] CONTENTS = {
		{ CYCLIC_PROPERTY_INCLUSION_ERROR,	"Including property that is already included leading to infinite looping: ''{0}''" },
		{ INVALID_PROPERTY_VALUE,			"Invalid preference value: ''{0}'' " },
		{ MISSING_PROPERTY,	"Referenced property does not exist: ''{0}''" }
	};

	@Override
	protected Object[][] getContents() {
		return CONTENTS;
	}

}
