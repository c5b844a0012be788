/*
 * Wraps an array of BSite values for RFC transfer, with BSite.getRfcType() as the element type.
 * The inherited Acc_Array write and read encode each element. SEED decodes into a new instance,
 * whose elements come from BSite.SEED.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.BSite;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JBsiteArr.java,7.1.2:java:J#1 %")
public class JBsiteArr extends Acc_Array<BSite> implements RfcConstructor<JBsiteArr>
{

  public static final RfcConstructor<JBsiteArr> SEED     = new JBsiteArr();

  /**
   * SEED must stay above this line, because createArrayType reads it during static initialization.
   */
  public static RFCType<JBsiteArr>              RFC_TYPE = RFCType.createArrayType(BSite.getRfcType(), SEED);

  private BSite[]                               elements;

  /**
   * elements stays null until the array constructor or createfromRFC sets it.
   */
  public JBsiteArr()
  {
    super(BSite.getRfcType());
  }

  public JBsiteArr(BSite[] arr)
  {
    this();
    // Keeps the caller's array reference, so later changes to it affect the next writetoRFC.
    this.elements = arr;
  }

  public RFCType<JBsiteArr> getType()
  {
    return RFC_TYPE;
  }

  public BSite[] getValue()
  {
    return elements;
  }

  public void writetoRFC(OutputStream str) throws CcmIOException
  {
    write(str, elements);
  }

  public JBsiteArr createfromRFC(PushbackInputStream str) throws CcmIOException
  {
    JBsiteArr res = new JBsiteArr();
    // read is invoked on the new instance, and the decoded array is stored directly into its
    // elements.
    res.elements = res.read(str, BSite.SEED);
    return res;
  }

  @Override
  public Class<JBsiteArr> getTargetClass()
  {
    return JBsiteArr.class;
  }

  @Override
  public JBsiteArr getUninitializedValue()
  {
    return new JBsiteArr();
  }

}
