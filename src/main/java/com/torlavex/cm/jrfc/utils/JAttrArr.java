/*
 * Wraps an array of JAttribute values so it can be written to and read from an RFC stream. The
 * element type is JAttribute.RFC_TYPE, and the inherited Acc_Array write and read do the
 * per-element encoding. SEED decodes into a fresh instance, so it is never filled itself.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

@Version("%full_filespec: JAttrArr.java,9.1.2:java:J#1 %")
public class JAttrArr extends Acc_Array<JAttribute> implements RfcConstructor<JAttrArr>
{

  public static final RfcConstructor<JAttrArr> SEED = new JAttrArr();

  /**
   * Building this also loads JAttribute, whose RFC_TYPE must already exist when createArrayType
   * reads it.
   */
  public static RFCType<JAttrArr>              RFC_TYPE = RFCType.createArrayType(JAttribute.RFC_TYPE, SEED);

  private JAttribute[]                         elements;

  /**
   * elements stays null until the array constructor sets it or createfromRFC assigns the decoded
   * array.
   */
  public JAttrArr()
  {
    super(JAttribute.RFC_TYPE);
  }

  public JAttrArr(JAttribute[] arr)
  {
    this();
    // Stores the caller's array reference, so later changes to that array show up in what
    // writetoRFC sends.
    this.elements = arr;
  }

  public RFCType<JAttrArr> getType()
  {
    return RFC_TYPE;
  }

  public JAttribute[] getValue()
  {
    return elements;
  }

  public void writetoRFC(OutputStream str) throws CcmIOException
  {
    write(str, elements);
  }

  public JAttrArr createfromRFC(PushbackInputStream str) throws CcmIOException
  {
    JAttrArr res = new JAttrArr();
    // read is called on the new instance, and each element is decoded through JAttribute.SEED's
    // createfromRFC.
    res.elements = res.read(str, JAttribute.SEED);
    return res;
  }

  @Override
  public String toString()
  {
    // Each entry prints through JAttribute.toString, which shows only the generic value. elements
    // must be non-null here.
    return Arrays.asList(elements).toString();
  }

  @Override
  public Class<JAttrArr> getTargetClass()
  {
    return JAttrArr.class;
  }

  @Override
  public JAttrArr getUninitializedValue()
  {
    return new JAttrArr();
  }

}
