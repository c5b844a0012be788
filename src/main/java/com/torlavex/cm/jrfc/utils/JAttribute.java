/*
 * Models one attribute as two type-name strings plus a generic value, and serializes it over an
 * RFC stream in that order. readfromRFC uses a shared seed array for its three members.
 * createfromRFC decodes into a fresh instance, so SEED keeps null fields. The three fields are
 * public, so callers can read and replace them directly.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JAttribute.java,11.1.2:java:J#1 %")
public class JAttribute extends Acc_Composite implements RfcConstructor<JAttribute>
{

  public static final RfcConstructor<JAttribute> SEED            = new JAttribute();

  /**
   * Order is attr_type, base_attr_type, attribute; writetoRFC and memberSeeds list the members in
   * this same order.
   */
  private static final RFCType<?>[]              COMPOSITE_TYPES = new RFCType<?>[] { //
                                                                 Acc_String.getRfcType(), //
                                                                   Acc_String.getRfcType(), //
                                                                   Acc_Generic.getRfcType(), };
  public static RFCType<JAttribute>              RFC_TYPE        = RFCType.createCompType(COMPOSITE_TYPES            , SEED);

  /**
   * Public and non-final, so any holder can replace a member between decode and write.
   */
  public Acc_String                              attr_type;

  public Acc_String                              base_attr_type;

  public Acc_Generic                             attribute;

  private JAttribute()
  {
    /*
     * preventing constructor
     */
  }

  /**
   * Shallow copy: the new attribute shares the same three member objects as attr.
   */
  public JAttribute(JAttribute attr)
  {
    this.attr_type = attr.attr_type;
    this.base_attr_type = attr.base_attr_type;
    this.attribute = attr.attribute;
  }

  public JAttribute(Acc_String attr_type, Acc_String base_attr_type, Acc_Generic attribute)
  {
    this.attr_type = attr_type;
    this.base_attr_type = base_attr_type;
    this.attribute = attribute;
  }

  public RFCType<JAttribute> getType()
  {
    return RFC_TYPE;
  }

  /**
   * An attribute with an empty base attribute type is treated as a null
   * attribute.
   */
  public boolean isNull()
  {
    // base_attr_type must be set, so this cannot be called on SEED or on an instance that has not
    // been decoded.
    return base_attr_type.getValue().equals("");
  }

  public void writetoRFC(OutputStream str) throws CcmIOException
  {
    write(str, attr_type, base_attr_type, attribute);
  }
  
  /**
   * One shared seed array serves every readfromRFC call, so it must not be changed. SEED's
   * construction does not touch it, so it may be declared below SEED.
   */
  private static RfcConstructor<?>[] memberSeeds = new RfcConstructor<?>[] { //
    Acc_String.SEED, Acc_String.SEED, Acc_Generic.SEED };

  public void readfromRFC(PushbackInputStream str) throws CcmIOException, CcmIllegalFormatException
  {
    // The array is passed as the varargs list; res[0..2] come back in memberSeeds order.
    Acc_Object[] res = read(str, memberSeeds);
    attr_type = (Acc_String) res[0];
    base_attr_type = (Acc_String) res[1];
    attribute = (Acc_Generic) res[2];
  }

  public JAttribute createfromRFC(PushbackInputStream str) throws CcmIOException
  {
    JAttribute res = new JAttribute();
    res.readfromRFC(str);
    return res;
  }

  @Override
  public String toString()
  {
    // Shows only the generic value; both type names are left out of the text.
    return attribute.toString();
  }

  @Override
  public Class<JAttribute> getTargetClass()
  {
    return JAttribute.class;
  }

  @Override
  public JAttribute getUninitializedValue()
  {
    return new JAttribute();
  }

}
