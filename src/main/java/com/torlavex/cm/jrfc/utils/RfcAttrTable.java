/*
 * Two-level table mapping string keys to RfcAttrList values, which are themselves string-to-string
 * tables. Reading and writing come from Acc_ListTable, and SEED and RFC_TYPE register the type for
 * the RFC layer.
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

@Version("%full_filespec: RfcAttrTable.java,5.1.2:java:J#1 %")
public class RfcAttrTable extends Acc_ListTable<Acc_String, RfcAttrList>
    implements RfcConstructor<RfcAttrTable>
{
  public static final RfcConstructor<RfcAttrTable> SEED = new RfcAttrTable();

  /**
   * The value type is RfcAttrList's table type, so each value is read and written as a nested
   * table.
   */
  public static RFCType<RfcAttrTable> RFC_TYPE = RFCType.createTableType(
      Acc_String.getRfcType(), RfcAttrList.RFC_TYPE, SEED);

  public RFCType<RfcAttrTable> getType()
  {
    return RFC_TYPE;
  }

  public RfcAttrTable()
  {
    // Same key and value types as RFC_TYPE, so the instances it builds match the declared wire
    // type.
    super(Acc_String.getRfcType(), RfcAttrList.RFC_TYPE);
  }

  public void writetoRFC(OutputStream out) throws CcmIOException
  {
    super.writetoRFC(out);
  }

  public RfcAttrTable createfromRFC(PushbackInputStream in) throws CcmIOException
  {
    return (RfcAttrTable) super.createfromRFC(in);
  }

  public Class<RfcAttrTable> getTargetClass()
  {
    return RfcAttrTable.class;
  }

  public RfcAttrTable getUninitializedValue()
  {
    return new RfcAttrTable();
  }
}
