/*
 * Describes one attribute type: a name, an actual type, a base type and an inheritable flag, sent
 * and received in that order over an RFC stream. The only constructor is private and leaves every
 * member null. Instances therefore come only from createfromRFC or getUninitializedValue, and the
 * getters work only after readfromRFC has filled the members. The class is final, and its RFC type
 * is reached only through getRfcType().
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JAttributeInfoMsg.java,2:java:BJ#1 %")
public final class JAttributeInfoMsg extends Acc_Composite implements RfcConstructor<JAttributeInfoMsg>
{

  public static final RfcConstructor<JAttributeInfoMsg> SEED             = new JAttributeInfoMsg();
  /**
   * Member order: name, actualType, baseType, inheritable; writetoRFC and readfromRFC keep this
   * order.
   */
  private static final RFCType<?>[]                     COMPOSITE_TYPES  = { //
                                                                         Acc_String.getRfcType(), //
                                                                           Acc_String.getRfcType(), //
                                                                           Acc_String.getRfcType(), //
                                                                           Acc_Boolean.getRfcType(), //
                                                                           };
  /**
   * Private, so other classes, such as the array wrapper, must go through getRfcType(). It is
   * declared after SEED and COMPOSITE_TYPES, because it reads both.
   */
  private static final RFCType<JAttributeInfoMsg>       RFC_TYPE         = RFCType.createCompType(COMPOSITE_TYPES, SEED);

  /**
   * Setting null here has the same effect as the default value; all four members stay null until
   * decoding.
   */
  private Acc_String                                    name             = null;
  private Acc_String                                    actualType;
  private Acc_String                                    baseType;
  private Acc_Boolean                                   inheritable      = null;

  private JAttributeInfoMsg()
  {
    // private constructor
  }

  @Override
  public RFCType<JAttributeInfoMsg> getType()
  {
    return RFC_TYPE;
  }

  @Override
  public void writetoRFC(final OutputStream str) throws CcmIOException
  {
    write(str, name, actualType, baseType, inheritable);
  }

  public void readfromRFC(final PushbackInputStream str) throws CcmIOException
  {
    // Three string seeds and one boolean seed match COMPOSITE_TYPES; res[0..3] map to name,
    // actualType, baseType and inheritable.
    Acc_Object[] res = read(str, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED, Acc_Boolean.SEED);
    name = (Acc_String) res[0];
    actualType = (Acc_String) res[1];
    baseType = (Acc_String) res[2];
    inheritable = (Acc_Boolean) res[3];
  }

  @Override
  public JAttributeInfoMsg createfromRFC(final PushbackInputStream str) throws CcmIOException
  {
    // Decoding into a new object keeps SEED's members null.
    JAttributeInfoMsg res = new JAttributeInfoMsg();
    res.readfromRFC(str);
    return res;
  }

  @Override
  public Class<JAttributeInfoMsg> getTargetClass()
  {
    return JAttributeInfoMsg.class;
  }

  @Override
  public JAttributeInfoMsg getUninitializedValue()
  {
    return new JAttributeInfoMsg();
  }

  public String getName()
  {
    // Unwraps the Acc_String; throws NullPointerException on an instance that has not been
    // decoded, such as SEED.
    return name.getValue();
  }

  public String getActualType()
  {
    return actualType.getValue();
  }

  public String getBaseType()
  {
    return baseType.getValue();
  }

  public boolean isInheritable()
  {
    // Needs inheritable to have been read, as with the other getters.
    return inheritable.getValue();
  }

  public static RFCType<JAttributeInfoMsg> getRfcType()
  {
    return RFC_TYPE;
  }
}
