/*
 * Pairs an error definition with the text that followed a warning id in a server message; entries
 * built with one argument leave that text null, while matched entries carry it.
 */
package com.torlavex.cm.internal.objectapi.warning;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;

@Version("%full_filespec: AccentWarningEntry.java,5:java:J#1 %")
class AccentWarningEntry {

	private String matchedmessage;
	private CcmErrorDef errorDef;

	AccentWarningEntry( CcmErrorDef errorDef_p ) {
		this( errorDef_p, null );
	}

	AccentWarningEntry( CcmErrorDef errorDef_p, String matchedmessage_p ) {
		errorDef = errorDef_p;
		matchedmessage = matchedmessage_p;
	}

	int getWarningId() {
		return errorDef.getErrorID();
	}

	CcmErrorDef getErrorDefinition() {
		return errorDef;
	}

	String getMatchedMessage() {
		return matchedmessage;
	}
}
