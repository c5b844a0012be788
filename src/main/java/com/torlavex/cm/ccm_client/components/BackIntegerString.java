/*
 * IDString whose compareTo orders values by their getIntValue results, assuming the other value is
 * also a BackIntegerString.
 */
package com.torlavex.cm.ccm_client.components;

class BackIntegerString extends IDString {

  public BackIntegerString(Object value) {
    super(value);
  }

  @Override
  public int compareTo(IDString other) {
     BackIntegerString otherTyped = (BackIntegerString)other;
     return getIntValue().compareTo(otherTyped.getIntValue());
  }

}
