/*
 * Carries one project member's attributes as a fixed record of 25 wire values and converts it to
 * and from a stream in the composite RFC format. The static type table, the argument order in
 * writetoRFC, the seed order in readfromRFC and the array indexes used to fill the fields all list
 * the same types in the same order. SEED and RFC_TYPE expose the class as a factory and a type
 * description. Reading goes through createfromRFC, which builds an empty instance and lets
 * readfromRFC fill every field from the stream.
 */
package com.torlavex.cm.vm_util.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Object designed to hold information read from the database about a file that exists in a project.
 */
@Version("%full_filespec: JProjectMemberInfo.java,12:java:J#1 %")
public class JProjectMemberInfo extends Acc_Composite implements RfcConstructor<JProjectMemberInfo> {
  /**
   * Prototype instance handed to createCompType as the factory; createfromRFC and
   * getUninitializedValue each build a new object, so this instance's own fields are never filled
   * by them.
   */
  public static final RfcConstructor<JProjectMemberInfo> SEED = new JProjectMemberInfo();

  /**
   * Wire type of each field, position by position; entry i must match argument i in writetoRFC and
   * seed i in readfromRFC, e.g. entry 11 is the time value that becomes cacheFileModifyTime.
   */
  private static final RFCType<?>[] COMPOSITE_TYPES = {
      Acc_Integer.getRfcType(),
      Acc_String.getRfcType(),
      Acc_String.getRfcType(),
      Acc_String.getRfcType(),
      Acc_String.getRfcType(),
      Acc_String.getRfcType(),
      Acc_String.getRfcType(),
      Acc_String.getRfcType(),
      Acc_Boolean.getRfcType(),
      Acc_Boolean.getRfcType(),
      Acc_String.getRfcType(),
      Acc_Time.getRfcType(),
      Acc_Boolean.getRfcType(),
      Acc_String.getRfcType(),
      Acc_Boolean.getRfcType(),
      Acc_Integer.getRfcType(),
      Acc_Boolean.getRfcType(),
      Acc_Boolean.getRfcType(),
      Acc_Boolean.getRfcType(),
      Acc_Integer.getRfcType(),
      Acc_String.getRfcType(),
      Acc_String.getRfcType(),
      Acc_String.getRfcType(),
      Acc_String.getRfcType(),
      Acc_Boolean.getRfcType(),
  };

  /**
   * Declared after SEED and COMPOSITE_TYPES so both are already set when createCompType receives
   * them, since static initializers run in source order.
   */
  public static RFCType<JProjectMemberInfo> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

  /**
   * Each field is null until readfromRFC assigns it, and the declaration order mirrors
   * COMPOSITE_TYPES.
   */
  public Acc_Integer objectId;
  public Acc_String name;
  public Acc_String type;
  public Acc_String owner;
  public Acc_String status;
  public Acc_String version;
  public Acc_String instance;
  public Acc_String symlinkTarget;
  public Acc_Boolean isStatic;
  public Acc_Boolean isModifiableByUser;
  public Acc_String cacheFilePath;
  public Acc_Time cacheFileModifyTime;
  public Acc_Boolean handleAsBinary;
  public Acc_String subPath;
  public Acc_Boolean expandOnCheckin;
  public Acc_Integer expandKeywordsLimit;
  public Acc_Boolean readProtected;
  public Acc_Boolean writeProtected;
  public Acc_Boolean doBinaryScan;
  public Acc_Integer filePermission;
  public Acc_String cacheTempPath;
  public Acc_String serverEncoding;
  public Acc_String winWaEncoding;
  public Acc_String unixWaEncoding;
  public Acc_Boolean isProduct;


  /**
   * Private, so only code in this class creates instances; a fresh one has every field null.
   */
  private JProjectMemberInfo() {}

  @Override
  public RFCType<JProjectMemberInfo> getType() {
    return RFC_TYPE;
  }

  @Override
  public void writetoRFC(OutputStream out) throws CcmIOException {
    // Emits the 25 values in COMPOSITE_TYPES order, which is the order readfromRFC expects when it
    // assigns them back by position.
    write(out, objectId,
              name,
              type,
              owner,
              status,
              version,
              instance,
              symlinkTarget,
              isStatic,
              isModifiableByUser,
              cacheFilePath,
              cacheFileModifyTime,
              handleAsBinary,
              subPath,
              expandOnCheckin,
              expandKeywordsLimit,
              readProtected,
              writeProtected,
              doBinaryScan,
              filePermission,
              cacheTempPath,
              serverEncoding,
              winWaEncoding,
              unixWaEncoding,
              isProduct);
  }

  public void readfromRFC(PushbackInputStream in) throws CcmIOException, CcmIllegalFormatException {
    // Each seed tells read how to parse one value, and the casts below depend on the array keeping
    // seed order, so objs[0] holds the integer that becomes objectId.
    Acc_Object[] objs = read(in,
        Acc_Integer.SEED,
        Acc_String.SEED,
        Acc_String.SEED,
        Acc_String.SEED,
        Acc_String.SEED,
        Acc_String.SEED,
        Acc_String.SEED,
        Acc_String.SEED,
        Acc_Boolean.SEED,
        Acc_Boolean.SEED,
        Acc_String.SEED,
        Acc_Time.SEED,
        Acc_Boolean.SEED,
        Acc_String.SEED,
        Acc_Boolean.SEED,
        Acc_Integer.SEED,
        Acc_Boolean.SEED,
        Acc_Boolean.SEED,
        Acc_Boolean.SEED,
        Acc_Integer.SEED,
        Acc_String.SEED,
        Acc_String.SEED,
        Acc_String.SEED,
        Acc_String.SEED,
        Acc_Boolean.SEED
    );

    // A seed and an index that disagree fail here with ClassCastException, or put a value into the
    // wrong field when both have the same type.
    objectId = (Acc_Integer)objs[0];
    name = (Acc_String)objs[1];
    type = (Acc_String)objs[2];
    owner = (Acc_String)objs[3];
    status = (Acc_String)objs[4];
    version = (Acc_String)objs[5];
    instance = (Acc_String)objs[6];
    symlinkTarget = (Acc_String)objs[7];
    isStatic = (Acc_Boolean)objs[8];
    isModifiableByUser = (Acc_Boolean)objs[9];
    cacheFilePath = (Acc_String)objs[10];
    cacheFileModifyTime = (Acc_Time)objs[11];
    handleAsBinary = (Acc_Boolean)objs[12];
    subPath = (Acc_String)objs[13];
    expandOnCheckin = (Acc_Boolean)objs[14];
    expandKeywordsLimit = (Acc_Integer)objs[15];
    readProtected = (Acc_Boolean)objs[16];
    writeProtected = (Acc_Boolean)objs[17];
    doBinaryScan = (Acc_Boolean)objs[18];
    filePermission = (Acc_Integer)objs[19];
    cacheTempPath = (Acc_String)objs[20];
    serverEncoding = (Acc_String)objs[21];
    winWaEncoding = (Acc_String)objs[22];
    unixWaEncoding = (Acc_String)objs[23];
    isProduct = (Acc_Boolean)objs[24];
  }

  @Override
  public JProjectMemberInfo createfromRFC(PushbackInputStream in) throws CcmIOException {
    // Fills a new instance rather than this one, so the shared SEED is not changed while reading.
    JProjectMemberInfo obj = new JProjectMemberInfo();
    obj.readfromRFC(in);
    return obj;
  }

  @Override
  public Class<JProjectMemberInfo> getTargetClass() {
    return JProjectMemberInfo.class;
  }

  @Override
  public JProjectMemberInfo getUninitializedValue() {
    // Returns a new instance with all fields null instead of the shared SEED.
    return new JProjectMemberInfo();
  }

}
