package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * <p>Represents a value or a set of values for an option. This value, or in other words a list of values, could be a range of numbers for example,
 * enumerated values, or a wildcard string.</p>
 */
@Version("%full_filespec: MigrateValue.java,7:java:J#1 %")
public interface MigrateValue extends Comparable<MigrateValue> {

  /**
   * Returns the name of the value. The value has to be unique for a given {@link MigrateOption}
   *
   * @return the string representation of the value name.
   */
  String name();

  /**
   * Returns the display name of the value. This is a descriptive text to be used in UIs to display the value.
   *
   * @return the string representation of the value display name.
   */
  String displayName();

  /**
   * Returns the {@link OptionType} of the value.
   *
   * @return the {@link OptionType} of this value.
   */
  OptionType optionType();

  /**
   * Returns the {@link ChoiceKind} for this value.
   *
   * @return the {@link ChoiceKind} for this value.
   */
  ChoiceKind choiceKind();

  /**
   * Returns the {@link com.torlavex.cm.migrate.ValueType} of this value.
   *
   * @return the {@link com.torlavex.cm.migrate.ValueType} of this value.
   */
  ValueType getType();

  /**
   * Returns the values for this {@link MigrateValue}, a list of string values for example.
   *
   * @return the values for this {@link MigrateValue}.
   */
  List<?> getValues();

  /**
   * Returns <code>true</code> if the given object is an equivalent instance of this object.
   *
   * @param obj the object to be compared
   *
   * @return <code>true</code> if the given object is an equivalent migrate value
   */
  @Override
  boolean equals(final Object obj);

  /**
   * Returns the hash code value for this migrate value.
   *
   * @return the hash code value for this migrate value
   */
  @Override
  int hashCode();

}
