/*
 * Subversion search key that keeps every setting of a source value and also reports itself as a
 * filter.
 */
package com.torlavex.cm.migrate.plugin.subversion;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.ChoiceKind;
import com.torlavex.cm.migrate.OptionType;
import com.torlavex.cm.migrate.ValueType;
import com.torlavex.cm.migrate.plugin.SourceKey;

import java.util.List;

/**
 * This class represents SourceKey for Subversion Source Plugin
 */
@Version("%full_filespec: SubversionSourceKey.java,J#3:java:BJ#1 %")
public class SubversionSourceKey extends SubversionSourceValue implements SourceKey {

	public SubversionSourceKey (String name, String displayName,
			OptionType optionType, ChoiceKind choiceKind, ValueType valueType,
			List<?> choices) {
		super(name, displayName, optionType, choiceKind, valueType, choices);
	}

	@Override
	public boolean isFilter() {
		// Every instance answers true; the migrate source builds its one tags key from this class,
		// with the tag directory names as choices.
		return true;
	}

}
