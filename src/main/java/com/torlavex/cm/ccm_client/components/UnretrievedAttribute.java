package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Attribute;

/**
 * A placeholder Attribute for an attribute whose value has not yet been
 * retrieved.
 */
@Version("%full_filespec: UnretrievedAttribute.java,14:java:J#1 %")
public class UnretrievedAttribute extends Attribute {
  /** for serialization */
  private static final long serialVersionUID = 1L;

  /**
   * The string value that indicates that the value has not been retrieved
   */
  public static final String UNRETRIEVED_VALUE_STRING = "...";
  
  /**
   * C'tor
   */
  public UnretrievedAttribute(String attrName) {
    // Typed as "string" so the "..." placeholder is handled like any string attribute.
    super(attrName, "string");
  }

  @Override
  public String toString() {
    return UNRETRIEVED_VALUE_STRING;
  }
  
  @Override
  public boolean equals(Object obj) {
    // All placeholders are equal whatever their attribute name. This matches the constant hashCode
    // below.
    return (obj instanceof UnretrievedAttribute);
  }
  
  @Override
  public int hashCode() {
    return 17;
  }

  @Override
  public Object getValue() {
    return UNRETRIEVED_VALUE_STRING;
  }
  
  @Override
  public String getBaseType() {
    return "string";
  }
  
}
