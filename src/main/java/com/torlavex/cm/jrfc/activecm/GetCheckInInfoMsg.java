/*
 * Reply for a check-in information request, holding a success flag, two lists of check-in info
 * records (one for associated and one for floating objects) and an error table. It is written and
 * read as a composite whose field order is fixed by SEEDS and TYPE_LIST. writetoRFC emits the
 * fields in that order, and createfromRFC casts the read results by the same index, so all four
 * must be changed together.
 */
package com.torlavex.cm.jrfc.activecm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: GetCheckInInfoMsg.java,2.1.1:java:J#1 %")
public class GetCheckInInfoMsg extends Acc_Composite
    implements RfcConstructor<GetCheckInInfoMsg> {
  /**
   * Factory prototype with null fields; it must precede RFC_TYPE because static initializers run
   * top to bottom.
   */
  public static final RfcConstructor<GetCheckInInfoMsg>
      SEED = new GetCheckInInfoMsg(null, null, null, null);
  /**
   * The two array entries share one seed because both lists have the same element type.
   */
  private static final RfcConstructor<?>[] SEEDS = {
    Acc_Boolean.SEED,
    AccTaskCheckInInfoArray.SEED,
    AccTaskCheckInInfoArray.SEED,
    JStrIntTbl.SEED,
  };
  private static final RFCType[] TYPE_LIST = {
    Acc_Boolean.getRfcType(),
    AccTaskCheckInInfoArray.RFC_TYPE,
    AccTaskCheckInInfoArray.RFC_TYPE,
    JStrIntTbl.RFC_TYPE,
  };
  public static final RFCType<GetCheckInInfoMsg> RFC_TYPE =
      RFCType.createCompType(TYPE_LIST, SEED);

  private final Acc_Boolean operation;
  private final AccTaskCheckInInfoArray associatedObjects;
  private final AccTaskCheckInInfoArray floatingObjects;
  private final JStrIntTbl errorStack;

  public GetCheckInInfoMsg(
      Acc_Boolean operation,
      AccTaskCheckInInfoArray associatedObjects,
      AccTaskCheckInInfoArray floatingObjects,
      JStrIntTbl errorStack) {
    this.operation = operation;
    this.associatedObjects = associatedObjects;
    this.floatingObjects = floatingObjects;
    this.errorStack = errorStack;
  }

  public void writetoRFC(OutputStream os) throws CcmIOException {
    write(os, new Acc_Object[] {
	operation,
	associatedObjects,
	floatingObjects,
	errorStack,
    });
  }
  public GetCheckInInfoMsg createfromRFC(PushbackInputStream is)
      throws CcmIOException {
    // temp holds the operation flag, associated list, floating list and error table at indices 0
    // to 3.
    Acc_Object[] temp = read(is, SEEDS);

    return new GetCheckInInfoMsg(
        (Acc_Boolean)temp[0],
	(AccTaskCheckInInfoArray)temp[1],
	(AccTaskCheckInInfoArray)temp[2],
	(JStrIntTbl)temp[3]);
  }
  public RFCType getType() { return RFC_TYPE; }

  public final AccTaskCheckInInfoArray getAssociatedObjects() {
    return associatedObjects;
  }
  public final JStrIntTbl getErrorStack(){ return errorStack; }
  public final AccTaskCheckInInfoArray getFloatingObjects() {
    return floatingObjects;
  }
  /**
   * Reports the decoded operation flag; throws NullPointerException when operation is null, as on
   * SEED.
   */
  public final boolean succeeded() { return operation.getValue(); }

  public Class<GetCheckInInfoMsg> getTargetClass() {
    return GetCheckInInfoMsg.class;
  }
  public GetCheckInInfoMsg getUninitializedValue() {
    return new GetCheckInInfoMsg(null, null, null, null);
  }
}
