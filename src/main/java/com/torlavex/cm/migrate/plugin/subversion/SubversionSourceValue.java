package com.torlavex.cm.migrate.plugin.subversion;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.ChoiceKind;
import com.torlavex.cm.migrate.MigrateValue;
import com.torlavex.cm.migrate.OptionType;
import com.torlavex.cm.migrate.ValueType;
import com.torlavex.cm.migrate.plugin.SourceOption;

import java.util.List;

/**
 * Stores source option information.
 */
@Version("%full_filespec: SubversionSourceValue.java,J#3:java:BJ#1 %")
public class SubversionSourceValue implements SourceOption {
	
	/**
	 * Equality, hashing and ordering use only this name; a null name makes equals, hashCode and
	 * compareTo throw.
	 */
	private String name;
	private String displayName;
	private OptionType optionType;
	private ChoiceKind choiceKind;
	private ValueType valueType;
	private List<?> values;

	/**
	 * Constructs a new SubversionSourceValue object using the given parameters for
	 * internal instance variables.
	 *
	 * @param name the new SubversionSourceValue object's name.
	 * @param displayName the new SubversionSourceValue object's display name.
	 * @param optionType the new SubversionSourceValue object's option type.
	 * @param choiceKind the new SubversionSourceValue object's choice kind.
	 * @param valueType the new SubversionSourceValue object's valueType.
	 * @param values the new SubversionSourceValue object's list of values.
	 */
	public SubversionSourceValue(String name, String displayName, OptionType optionType, 
			ChoiceKind choiceKind, ValueType valueType, List<?> values) {
		this.name = name;
		this.displayName = displayName;
		this.optionType = optionType;
		this.choiceKind = choiceKind;
		this.valueType = valueType;
		// The list is kept as given and getValues returns it as is.
		this.values = values;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.SourceOption#choiceKind()
	 */
	public ChoiceKind choiceKind() {
		return choiceKind;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.SourceOption#displayName()
	 */
	public String displayName() {
		return displayName;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.SourceOption#getType()
	 */
	public ValueType getType() {
		return valueType;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.SourceOption#getValues()
	 */
	public List<?> getValues() {
		return values;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.SourceOption#name()
	 */
	public String name() {
		return name;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.SourceOption#optionType()
	 */
	public OptionType optionType() {
		return optionType;
	}


	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.MigrateValue#compareTo(com.torlavex.cm.migrate.MigrateValue)
	 */
	public int compareTo(MigrateValue value) {
		// Orders by name against any MigrateValue, which agrees with equals when both sides are
		// SubversionSourceValue.
		return name.compareTo(value.name());
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof SubversionSourceValue))
			return false;
		// Two options with the same name are equal even if their types, kinds or values differ.
		return this.name.equals(((SubversionSourceValue)obj).name);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return name.hashCode();
	}

}
