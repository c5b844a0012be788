/*
 * Models a table that maps CV keys to Acc_Time values, registered as an RFC table type through
 * RFC_TYPE and SEED. Reading is delegated to Acc_ListTable.createfromRFC, with the result narrowed
 * to this class.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

@Version ("%full_filespec: JTaskDateTbl.java,3:java:J#1 %")
public class JTaskDateTbl extends  Acc_ListTable<CV, Acc_Time>
    implements RfcConstructor<JTaskDateTbl>  {
  public static final RfcConstructor<JTaskDateTbl> SEED =
      new JTaskDateTbl();
  public static final RFCType<JTaskDateTbl> RFC_TYPE = 
    RFCType.createTableType(CV.getRfcType(), Acc_Time.getRfcType(), SEED);

  public JTaskDateTbl() {
    super(CV.getRfcType(), Acc_Time.getRfcType());
    // clear() runs as soon as the superclass constructor returns, before the new table is handed
    // out.
    clear();
  }
  
  public RFCType<JTaskDateTbl> getType() {
    return RFC_TYPE;
  }

  public JTaskDateTbl createfromRFC  (  PushbackInputStream  is )
	      throws CcmIOException {
	    // Throws ClassCastException if the superclass result is not a JTaskDateTbl.
	    return (JTaskDateTbl) super.createfromRFC(is);
  }
  
  public Class<JTaskDateTbl> getTargetClass() { return JTaskDateTbl.class; }
  
  public JTaskDateTbl getUninitializedValue() { return new JTaskDateTbl(); }

}
