/*
 * Holds a record of 17 wire values and converts it to and from a stream in the composite RFC
 * format, with rwa_cv, rwa_asm and rwa_dir typed as CV. Apart from the private constructor used
 * when reading, instances can be built from all 17 values or copied from another instance, and
 * both public constructors only assign references. writetoRFC emits the fields in the order of the
 * type table. createfromRFC builds an empty instance that readfromRFC fills from the stream by
 * position.
 */
package com.torlavex.cm.vm_util.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JWaConflict.java,10:java:J#1 %")
public class JWaConflict extends Acc_Composite implements RfcConstructor<JWaConflict> {

  /**
   * Prototype instance given to createCompType as the factory; its createfromRFC and
   * getUninitializedValue return new objects, so its own fields stay null.
   */
  public static final RfcConstructor<JWaConflict> SEED = new JWaConflict();
  /**
   * Wire type of each field by position; entry i must match argument i in writetoRFC and seed i in
   * readfromRFC, e.g. entry 15 is the CV that becomes rwa_dir.
   */
  private static final RFCType<?>[] COMPOSITE_TYPES = {
      CV.getRfcType(),
      Acc_String.getRfcType(),
      CV.getRfcType(),
      Acc_String.getRfcType(),
      Acc_Integer.getRfcType(),
      Acc_String.getRfcType(),
      Acc_Integer.getRfcType(),
      Acc_Integer.getRfcType(),
      Acc_Integer.getRfcType(),
      Acc_String.getRfcType(),
      Acc_String.getRfcType(),
      Acc_String.getRfcType(),
      Acc_String.getRfcType(),
      Acc_String.getRfcType(),
      Acc_String.getRfcType(),
      CV.getRfcType(),
      Acc_Boolean.getRfcType(),
  };
  /**
   * Declared after SEED and COMPOSITE_TYPES so both are initialized when createCompType receives
   * them, since static initializers run in source order.
   */
  public static final RFCType<JWaConflict> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
  
  /**
   * Every field is null until a public constructor or readfromRFC sets it, and the declaration
   * order mirrors COMPOSITE_TYPES.
   */
  public CV rwa_cv;
  public Acc_String rwa_cv_status;
  public CV rwa_asm;
  public Acc_String rwa_wa_path;
  public Acc_Integer rwa_conflict_type;
  public Acc_String rwa_create_type;
  public Acc_Integer rwa_file_type;
  public Acc_Integer rwa_file_conflict;
  public Acc_Integer rwa_on_error;
  public Acc_String rwa_conflict_message;
  public Acc_String rwa_conflict_action;
  public Acc_String rwa_wa_time;
  public Acc_String rwa_db_time;
  public Acc_String rwa_relative_spec;
  public Acc_String rwa_path_separator;
  public CV rwa_dir;
  public Acc_Boolean rwa_parent_dir_controlled;
  
  
  /**
   * Private, so only this class creates empty instances; createfromRFC and getUninitializedValue
   * use it.
   */
  private JWaConflict() {
    
  }
  
  /**
   * Shallow copy: both objects end up pointing to the same field objects, so changing one of those
   * objects is visible through both records. A null argument throws NullPointerException on the
   * first read.
   */
  public JWaConflict(JWaConflict other) {
    this.rwa_cv = other.rwa_cv;
    this.rwa_cv_status = other.rwa_cv_status;
    this.rwa_asm = other.rwa_asm;
    this.rwa_wa_path = other.rwa_wa_path;
    this.rwa_conflict_type = other.rwa_conflict_type;
    this.rwa_create_type = other.rwa_create_type;
    this.rwa_file_type = other.rwa_file_type;
    this.rwa_file_conflict = other.rwa_file_conflict;
    this.rwa_on_error = other.rwa_on_error;
    this.rwa_conflict_message = other.rwa_conflict_message;
    this.rwa_conflict_action = other.rwa_conflict_action;
    this.rwa_wa_time = other.rwa_wa_time;
    this.rwa_db_time = other.rwa_db_time;
    this.rwa_relative_spec = other.rwa_relative_spec;
    this.rwa_path_separator = other.rwa_path_separator;
    this.rwa_dir = other.rwa_dir;
    this.rwa_parent_dir_controlled = other.rwa_parent_dir_controlled;
  }
  
  /**
   * Parameters follow the type table order. Nulls are stored as given, and no value is checked.
   */
  public JWaConflict(CV rwa_cv, Acc_String rwa_cv_status, CV rwa_asm, Acc_String rwa_wa_path,
      Acc_Integer rwa_conflict_type, Acc_String rwa_create_type, Acc_Integer rwa_file_type,
      Acc_Integer rwa_file_conflict, Acc_Integer rwa_on_error, Acc_String rwa_conflict_message,
      Acc_String rwa_conflict_action, Acc_String rwa_wa_time, Acc_String rwa_db_time,
      Acc_String rwa_relative_spec, Acc_String rwa_path_separator, CV rwa_dir,
      Acc_Boolean rwa_parent_dir_controlled) {
    super();
    this.rwa_cv = rwa_cv;
    this.rwa_cv_status = rwa_cv_status;
    this.rwa_asm = rwa_asm;
    this.rwa_wa_path = rwa_wa_path;
    this.rwa_conflict_type = rwa_conflict_type;
    this.rwa_create_type = rwa_create_type;
    this.rwa_file_type = rwa_file_type;
    this.rwa_file_conflict = rwa_file_conflict;
    this.rwa_on_error = rwa_on_error;
    this.rwa_conflict_message = rwa_conflict_message;
    this.rwa_conflict_action = rwa_conflict_action;
    this.rwa_wa_time = rwa_wa_time;
    this.rwa_db_time = rwa_db_time;
    this.rwa_relative_spec = rwa_relative_spec;
    this.rwa_path_separator = rwa_path_separator;
    this.rwa_dir = rwa_dir;
    this.rwa_parent_dir_controlled = rwa_parent_dir_controlled;
  }

  @Override
  public RFCType<JWaConflict> getType() {
    return RFC_TYPE;
  }

  @Override
  public void writetoRFC(OutputStream out) throws CcmIOException {
    // Writes the 17 fields in table order, which is the order readfromRFC expects when it assigns
    // them back by position.
    write(out,
        rwa_cv,
        rwa_cv_status,
        rwa_asm,
        rwa_wa_path,
        rwa_conflict_type,
        rwa_create_type,
        rwa_file_type,
        rwa_file_conflict,
        rwa_on_error,
        rwa_conflict_message,
        rwa_conflict_action,
        rwa_wa_time,
        rwa_db_time,
        rwa_relative_spec,
        rwa_path_separator,
        rwa_dir,
        rwa_parent_dir_controlled);
  }

  public void readfromRFC(PushbackInputStream in) throws CcmIOException {
    // Each seed tells read how to parse one value, and the returned array keeps seed order, so
    // objs[2] holds the CV that becomes rwa_asm.
    Acc_Object[] objs = read(in,
        CV.SEED,
        Acc_String.SEED,
        CV.SEED,
        Acc_String.SEED,
        Acc_Integer.SEED,
        Acc_String.SEED,
        Acc_Integer.SEED,
        Acc_Integer.SEED,
        Acc_Integer.SEED,
        Acc_String.SEED,
        Acc_String.SEED,
        Acc_String.SEED,
        Acc_String.SEED,
        Acc_String.SEED,
        Acc_String.SEED,
        CV.SEED,
        Acc_Boolean.SEED);
    // A seed and an index that disagree fail here with ClassCastException, or put a value into the
    // wrong field when both have the same type, as with the many Acc_String positions.
    rwa_cv = (CV)objs[0];
    rwa_cv_status = (Acc_String)objs[1];
    rwa_asm = (CV)objs[2];
    rwa_wa_path = (Acc_String)objs[3];
    rwa_conflict_type = (Acc_Integer)objs[4];
    rwa_create_type = (Acc_String)objs[5];
    rwa_file_type = (Acc_Integer)objs[6];
    rwa_file_conflict = (Acc_Integer)objs[7];
    rwa_on_error = (Acc_Integer)objs[8];
    rwa_conflict_message = (Acc_String)objs[9];
    rwa_conflict_action = (Acc_String)objs[10];
    rwa_wa_time = (Acc_String)objs[11];
    rwa_db_time = (Acc_String)objs[12];
    rwa_relative_spec = (Acc_String)objs[13];
    rwa_path_separator = (Acc_String)objs[14];
    rwa_dir = (CV)objs[15];
    rwa_parent_dir_controlled = (Acc_Boolean)objs[16];
  }

  @Override
  public JWaConflict createfromRFC(PushbackInputStream in) throws CcmIOException {
    // Reads into a new instance so the shared SEED is never filled.
    JWaConflict obj = new JWaConflict();
    obj.readfromRFC(in);
    return obj;
  }

  @Override
  public Class<JWaConflict> getTargetClass() {
    return JWaConflict.class;
  }
  
  @Override
  public JWaConflict getUninitializedValue() {
    // Returns a new instance with every field null instead of the shared SEED.
    return new JWaConflict();
  }
}
