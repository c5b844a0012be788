package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;

/**
 * <p>Represents the choice handling of the values for an options, enumerated options for example work as choose one
 * whereas plain lists and sequences work as choose several, some options such as ranges does not employ the
 * multiple-choice specifications.</p>
 */
@Version("%full_filespec: ChoiceKind.java,9:java:J#1 %")
public enum ChoiceKind {
	/**
	 * NOT_ENUMERATED is for options, such as ranges, that use no multiple-choice specification.
	 */
	NOT_ENUMERATED, CHOOSE_ONE, CHOOSE_SEVERAL;
}
