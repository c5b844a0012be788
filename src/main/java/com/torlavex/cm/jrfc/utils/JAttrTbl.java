/*
 * Holds a table of JAttribute values keyed by Acc_String and takes all its RFC encoding and
 * decoding from Acc_ListTable. The key and value types passed to the super constructor match those
 * in RFC_TYPE, and both must change together.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JAttrTbl.java,9.1.2:java:J#1 %")
public class JAttrTbl extends Acc_ListTable<Acc_String, JAttribute> implements RfcConstructor<JAttrTbl>
{

  public static final RfcConstructor<JAttrTbl> SEED     = new JAttrTbl();
  /**
   * Uses the same key and value types as the constructor; SEED must be declared first, because it
   * is read here.
   */
  public static RFCType<JAttrTbl>              RFC_TYPE = RFCType.createTableType(Acc_String.getRfcType(), JAttribute.RFC_TYPE, SEED);

  public JAttrTbl()
  {
    super(Acc_String.getRfcType(), JAttribute.RFC_TYPE);
    // clear() runs after the super constructor, so each new table starts from the inherited empty
    // state.
    clear();
  }

  public RFCType getType()
  {
    return RFC_TYPE;
  }

  public void writetoRFC(OutputStream str) throws CcmIOException
  {
    super.writetoRFC(str);
  }

  public JAttrTbl createfromRFC(PushbackInputStream str) throws CcmIOException
  {
    // The cast assumes the inherited decoder returns a JAttrTbl; any other result raises
    // ClassCastException here.
    return (JAttrTbl) super.createfromRFC(str);
  }

  @Override
  public Class<JAttrTbl> getTargetClass()
  {
    return JAttrTbl.class;
  }

  @Override
  public JAttrTbl getUninitializedValue()
  {
    return new JAttrTbl();
  }

}
