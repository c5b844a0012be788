/*
 * Carries a reply made of a success flag, a table of type information and a string-to-int error
 * table, and serializes it over an RFC stream. SEED and the member type list feed
 * RFCType.createCompType. The type system then calls createfromRFC on SEED, which decodes into a
 * fresh instance. Member order is the same in COMPOSITE_TYPES, writetoRFC and readfromRFC.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiTypeTable.java,4.1.2:java:J#1 %")
public class JApiTypeTable extends Acc_Composite implements RfcConstructor<JApiTypeTable>
{
  /**
   * SEED is built with the implicit public no-arg constructor, since the class declares none. It
   * must stay above RFC_TYPE, which reads it during static initialization.
   */
  public static final RfcConstructor<JApiTypeTable> SEED            = new JApiTypeTable();

  private static final RFCType<?>[]                 COMPOSITE_TYPES = { //
                                                                    Acc_Boolean.getRfcType(), //
                                                                      JStrTypeInformationTbl.RFC_TYPE, //
                                                                      JStrIntTbl.RFC_TYPE, //
                                                                      };

  public static RFCType<JApiTypeTable>              RFC_TYPE        = RFCType.createCompType(COMPOSITE_TYPES, SEED);

  private Acc_Boolean                               operation;

  private JStrTypeInformationTbl                    retVal;

  private JStrIntTbl                                errorStack;
  
  @Override 
  public String toString() {
     // Prints only the type information table; the success flag and the error stack are left out.
     return "JApiTypeTable:\n" + retVal + "\n" ;
  }
  
  public RFCType<JApiTypeTable> getType()
  {
    return RFC_TYPE;
  }

  public void writetoRFC(OutputStream str) throws CcmIOException
  {
    write(str, operation, retVal, errorStack);
  }

  public void readfromRFC(PushbackInputStream str) throws CcmIOException
  {
    // The seeds fix both the decoding order and the member types; res[0..2] map to flag, type
    // table and error table in that order.
    Acc_Object[] res = read(str, Acc_Boolean.SEED, JStrTypeInformationTbl.SEED, JStrIntTbl.SEED);
    operation = (Acc_Boolean) res[0];
    retVal = (JStrTypeInformationTbl) res[1];
    errorStack = (JStrIntTbl) res[2];
  }

  public JApiTypeTable createfromRFC(PushbackInputStream str) throws CcmIOException
  {
    // Instances made with new have null members until readfromRFC fills them, so the getters are
    // only meaningful after decoding.
    JApiTypeTable res = new JApiTypeTable();
    res.readfromRFC(str);
    return res;
  }

  public boolean getOperationSuccess()
  {
    // Throws NullPointerException if operation was never read, for example when called on SEED.
    return operation.getValue();
  }

  public JStrTypeInformationTbl getReturnValue()
  {
    return retVal;
  }

  public JStrIntTbl getErrorStack()
  {
    return errorStack;
  }

  @Override
  public Class<JApiTypeTable> getTargetClass()
  {
    return JApiTypeTable.class;
  }

  @Override
  public JApiTypeTable getUninitializedValue()
  {
    return new JApiTypeTable();
  }
}
