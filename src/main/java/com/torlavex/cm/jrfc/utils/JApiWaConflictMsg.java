/*
 * Carries a reply made of a success flag, an array of conflicts, two attribute arrays and a
 * string-to-int error table, and serializes it over an RFC stream. The five members appear in the
 * same order in COMPOSITE_TYPES, writetoRFC and readfromRFC. Because both attribute arrays share
 * one type, only their position tells them apart. createfromRFC decodes into a new instance, so
 * SEED stays empty.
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

@Version("%full_filespec: JApiWaConflictMsg.java,10:java:J#1 %")
public class JApiWaConflictMsg extends Acc_Composite implements RfcConstructor<JApiWaConflictMsg>
{

  public static final RfcConstructor<JApiWaConflictMsg> SEED = new JApiWaConflictMsg();

  /**
   * Positions 2 and 3 are both JAttrArr: the first is allAttributes and the second
   * parentProjectAttributes. Swapping them here or in read/write would swap the two lists
   * silently, with no error.
   */
  private static final RFCType<?>[] COMPOSITE_TYPES = { //
  Acc_Boolean.getRfcType(), //
    JWaConflictArr.RFC_TYPE, //
    JAttrArr.RFC_TYPE, //
    JAttrArr.RFC_TYPE, //
    JStrIntTbl.RFC_TYPE, //
    };
  public static RFCType<JApiWaConflictMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

  private Acc_Boolean operation;

  private JWaConflictArr retConflict;
  
  private JAttrArr allAttributes;
  
  private JAttrArr parentProjectAttributes;

  private JStrIntTbl  errorStack;

  private JApiWaConflictMsg()
  {
    // preventing default constructor
  }

  /**
   * Sets only three members; allAttributes and parentProjectAttributes stay null here and are
   * filled only by readfromRFC.
   */
  public JApiWaConflictMsg(Acc_Boolean operation, JWaConflictArr retConflict, JStrIntTbl errorStack)
  {
    this.operation = operation;
    this.retConflict = retConflict;
    this.errorStack = errorStack;
  }

  public RFCType<JApiWaConflictMsg> getType()
  {
    return RFC_TYPE;
  }

  public void writetoRFC(OutputStream str) throws CcmIOException
  {
    // Writes all five members, including the two attribute arrays that this class's public
    // constructor leaves unset.
    write(str, operation, retConflict, allAttributes, parentProjectAttributes, errorStack);
  }

  public void readfromRFC(PushbackInputStream str) throws CcmIOException
  {
    // Reads five members in declaration order; the cast at each index must match the seed passed
    // at the same position.
    Acc_Object[] res = read(str, Acc_Boolean.SEED, JWaConflictArr.SEED, JAttrArr.SEED, JAttrArr.SEED,
                            JStrIntTbl.SEED);
    operation = (Acc_Boolean) res[0];
    retConflict = (JWaConflictArr) res[1];
    allAttributes = (JAttrArr) res[2];
    parentProjectAttributes = (JAttrArr) res[3];
    errorStack = (JStrIntTbl) res[4];
  }

  public JApiWaConflictMsg createfromRFC(PushbackInputStream str) throws CcmIOException
  {
    // Decoding into a new object keeps the shared SEED unchanged between calls.
    JApiWaConflictMsg res = new JApiWaConflictMsg();
    res.readfromRFC(str);
    return res;
  }

  public boolean getOperationSuccess()
  {
    return operation.getValue();
  }

  /**
   * Returns the decoded array object itself, so changes to it are seen by every holder of this
   * message.
   */
  public JAttrArr getAllAttributes()
  {
    return allAttributes;
  }

  public JAttrArr getParentProjectAttributes()
  {
    return parentProjectAttributes;
  }

  public JWaConflictArr getConflictArray()
  {
    return retConflict;
  }

  public JStrIntTbl getErrorStack()
  {
    return errorStack;
  }

  @Override
  public Class<JApiWaConflictMsg> getTargetClass()
  {
    return JApiWaConflictMsg.class;
  }

  @Override
  public JApiWaConflictMsg getUninitializedValue()
  {
    return new JApiWaConflictMsg();
  }

}
