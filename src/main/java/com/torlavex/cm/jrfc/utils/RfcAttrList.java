/*
 * Table of string keys to string values held as parallel key and value lists and serialized in the
 * Acc_ListTable format. SEED and RFC_TYPE let the RFC layer build instances when reading, and the
 * lookup methods search the key list linearly using equals.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: RfcAttrList.java,UJ#9.1.3:java:J#1 %")
public class RfcAttrList extends Acc_ListTable<Acc_String, Acc_String>
    implements RfcConstructor<RfcAttrList>
{
  /**
   * Empty prototype used by RFC_TYPE and readers to create new instances.
   */
  public static final RfcConstructor<RfcAttrList> SEED = new RfcAttrList();

  public static RFCType<RfcAttrList> RFC_TYPE = RFCType.createTableType(Acc_String
      .getRfcType(), Acc_String.getRfcType(), SEED);

  public RfcAttrList()
  {
    super(Acc_String.getRfcType(), Acc_String.getRfcType());
  }

  public RfcAttrList(List<Acc_String> keys, List<Acc_String> values)
  {
    this();
    setContents(keys, values);
  }

  public RfcAttrList(List<Acc_TableEntry<Acc_String, Acc_String>> rfcAttrList_table)
  {
    this();
    setContents(rfcAttrList_table);
  }

  /**
   * Entries keep the map's entrySet iteration order, so their order depends on the map
   * implementation passed in.
   */
  public RfcAttrList(Map<Acc_String, Acc_String> table)
  {
    this();
    List<Acc_String> keys = new ArrayList<Acc_String>(table.size());
    List<Acc_String> values = new ArrayList<Acc_String>(table.size());
    for (Map.Entry<Acc_String, Acc_String> entry : table.entrySet())
    {
      keys.add(entry.getKey());
      values.add(entry.getValue());
    }
    setContents(keys, values);
  }

  public RFCType<RfcAttrList> getType()
  {
    return RFC_TYPE;
  }

  public void writetoRFC(OutputStream out) throws CcmIOException
  {
    super.writetoRFC(out);
  }

  public RfcAttrList createfromRFC(PushbackInputStream in) throws CcmIOException
  {
    return (RfcAttrList) super.createfromRFC(in);
  }

  /**
   * Linear search by equals; a missing key gives null.
   */
  public Acc_String getValue(Acc_String key)
  {
    int index = keys.indexOf(key);
    if (index < 0)
    {
      return null;
    }
    return values.get(index);
  }

  /**
   * Returns true if the key existed and its value was replaced at the same index, and false if the
   * pair was appended. For keys [a, b], setValue(a, x) replaces index 0 and returns true, while
   * setValue(c, y) appends and returns false.
   */
  public boolean setValue(Acc_String key, Acc_String value)
  {
    int index = keys.indexOf(key);
    if (index < 0)
    {
      keys.add(key);
      values.add(value);
      return false;
    }
    else
    {
      values.remove(index);
      values.add(index, value);
      return true;
    }
  }

  /**
   * Each entry is written as " key->value ", so neighbouring entries end up two spaces apart, e.g.
   * "rfc_attrs: a->1  b->2 ".
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder("rfc_attrs:");
    for (Acc_TableEntry<Acc_String, Acc_String> entry : super.getContents())
    {
      String key = entry.getKey().getValue();
      String value = entry.getValue().getValue();
      sb.append(" ");
      sb.append(key);
      sb.append("->");
      sb.append(value);
      sb.append(" ");
    }
    return sb.toString();
  }

  public Class<RfcAttrList> getTargetClass()
  {
    return RfcAttrList.class;
  }

  public RfcAttrList getUninitializedValue()
  {
    return new RfcAttrList();
  }
}
