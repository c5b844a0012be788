/*
 * Holds five wire values describing one object offered for check-in: a CV, three strings and a
 * boolean. It converts them to and from the RFC stream as a single composite. Writing passes the
 * fields to the inherited write in a fixed order. Reading uses SEEDS in that same order and casts
 * each result by index. So SEEDS, TYPE_LIST, writetoRFC and createfromRFC must all list the fields
 * identically.
 */
package com.torlavex.cm.jrfc.activecm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccTaskCheckInInfo.java,2.1.1:java:J#1 %")
public class AccTaskCheckInInfo extends Acc_Composite
    implements RfcConstructor<AccTaskCheckInInfo> {
  /**
   * A prototype with all fields null, used as a factory; it is declared before RFC_TYPE because
   * static fields initialize in textual order and RFC_TYPE needs a non-null SEED.
   */
  public static final RfcConstructor<AccTaskCheckInInfo>
      SEED = new AccTaskCheckInInfo(null, null, null, null, null);
  private static final RfcConstructor<?>[] SEEDS = {
    CV.SEED,
    Acc_String.SEED,
    Acc_String.SEED,
    Acc_Boolean.SEED,
    Acc_String.SEED,
  };
  /**
   * Position i here describes field i of the composite and must line up with SEEDS.
   */
  private static final RFCType[] TYPE_LIST = {
    CV.getRfcType(),
    Acc_String.getRfcType(),
    Acc_String.getRfcType(),
    Acc_Boolean.getRfcType(),
    Acc_String.getRfcType(),
  };
  public static final RFCType<AccTaskCheckInInfo> RFC_TYPE =
      RFCType.createCompType(TYPE_LIST, SEED);

  private final CV object;
  private final Acc_String cvtype;
  private final Acc_String displayName;
  private final Acc_Boolean modifiable;
  private final Acc_String workAreaPath;

  public AccTaskCheckInInfo(
      CV object,
      Acc_String cvtype,
      Acc_String displayName,
      Acc_Boolean modifiable,
      Acc_String workAreaPath) {
    this.object = object;
    this.cvtype = cvtype;
    this.displayName = displayName;
    this.modifiable = modifiable;
    this.workAreaPath = workAreaPath;
  }

  public void writetoRFC(OutputStream os) throws CcmIOException {
    write(os, new Acc_Object[] {
        object,
        cvtype,
        displayName,
        modifiable,
        workAreaPath,
    });
  }
  public AccTaskCheckInInfo createfromRFC(PushbackInputStream is)
      throws CcmIOException {
    // temp[0] is the CV, temp[1] the type string, temp[2] the display name, temp[3] the modifiable
    // flag and temp[4] the work-area path.
    Acc_Object[] temp = read(is, SEEDS);

    return new AccTaskCheckInInfo(
	(CV)temp[0],
	(Acc_String)temp[1],
	(Acc_String)temp[2],
	(Acc_Boolean)temp[3],
	(Acc_String)temp[4]);
  }
  public RFCType<AccTaskCheckInInfo> getType() { return RFC_TYPE; }

  /**
   * These getters unwrap the stored wrappers, so on SEED or an uninitialized value they throw
   * NullPointerException.
   */
  public final String getDisplayName(){ return displayName.getValue(); }
  public final boolean isModifiable(){ return modifiable.getValue(); }
  public final CV getObject(){ return object; }
  public final String getCvtype(){ return cvtype.getValue(); }
  public final String getWorkAreaPath(){ return workAreaPath.getValue(); }

  public Class<AccTaskCheckInInfo> getTargetClass() {
    return AccTaskCheckInInfo.class;
  }
  public AccTaskCheckInInfo getUninitializedValue() {
    return new AccTaskCheckInInfo(null, null, null, null, null);
  }
}
