/*
 * Wraps a final array of JAttributeInfoMsg entries for RFC transfer. Decoding reads the elements
 * first and then builds a new instance around them, because the field cannot be reassigned. The
 * element type comes from JAttributeInfoMsg.getRfcType(), since that class keeps its RFC_TYPE
 * private.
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

@Version("%full_filespec: JAttributeInfoArrMsg.java,1:java:BJ#1 %")
public class JAttributeInfoArrMsg extends Acc_Array<JAttributeInfoMsg> implements RfcConstructor<JAttributeInfoArrMsg>
{
  public static final RfcConstructor<JAttributeInfoArrMsg>   SEED         = new JAttributeInfoArrMsg();

  /**
   * SEED must be declared first, because createArrayType reads it during static initialization.
   */
  public static final RFCType<JAttributeInfoArrMsg>          RFC_TYPE     = RFCType.createArrayType(JAttributeInfoMsg.getRfcType(), SEED);

  private final JAttributeInfoMsg[]                          elements;

  private JAttributeInfoArrMsg()
  {
    super(JAttributeInfoMsg.getRfcType());
    // An empty array rather than null, so toString and getElements on SEED return an empty list or
    // array.
    this.elements = new JAttributeInfoMsg[0];
  }

  public JAttributeInfoArrMsg(final JAttributeInfoMsg[] elements)
  {
    super(JAttributeInfoMsg.getRfcType());
    this.elements = elements;
  }

  @Override
  public void writetoRFC(final OutputStream str) throws CcmIOException
  {
    write(str, elements);
  }

  @Override
  public JAttributeInfoArrMsg createfromRFC(final PushbackInputStream str) throws CcmIOException
  {
    // read runs on the receiver, usually SEED, and only the returned array is kept. A new wrapper
    // is then made, so the receiver's final elements never change.
    JAttributeInfoMsg[] elements = read(str, JAttributeInfoMsg.SEED);
    return new JAttributeInfoArrMsg(elements);
  }

  @Override
  public String toString()
  {
    return Arrays.asList(elements).toString();
  }

  @Override
  public Class<JAttributeInfoArrMsg> getTargetClass()
  {
    return JAttributeInfoArrMsg.class;
  }

  @Override
  public RFCType<JAttributeInfoArrMsg> getType()
  {
    return RFC_TYPE;
  }

  @Override
  public JAttributeInfoArrMsg getUninitializedValue()
  {
    return new JAttributeInfoArrMsg();
  }

  /**
   * Returns the internal array itself; writes by the caller change what writetoRFC later sends.
   */
  public JAttributeInfoMsg[] getElements()
  {
    return elements;
  }

}
