/*
 * Message text paired with an integer severity and serialized as a two-field RFC composite.
 * Writing sends message then severity, and reading restores the fields in the same order.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: UserMsg.java,3.1.3:java:J#1 %")
public class UserMsg extends Acc_Composite implements RfcConstructor<UserMsg>
{
  public static final RfcConstructor<UserMsg> SEED = new UserMsg();

  /**
   * Field order here must match the arrays used in writetoRFC and readfromRFC.
   */
  private static final RFCType<?>[] COMPOSITE_TYPES =
  { Acc_String.getRfcType(), Acc_Integer.getRfcType() };

  public static RFCType<UserMsg> RFC_TYPE = RFCType.createCompType(
      COMPOSITE_TYPES, SEED);

  /**
   * Severity codes 0 to 5 that callers store in the severity field.
   */
  public static final int SEV_FATAL = 0;

  public static final int SEV_SERIOUS = 1;

  public static final int SEV_WARNING = 2;

  public static final int SEV_INFO = 3;

  public static final int SEV_MESSAGE = 4;

  public static final int SEV_BAD = 5;

  public Acc_String message;

  public Acc_Integer severity;

  /**
   * Leaves both fields null; it is used for SEED and for instances that readfromRFC fills.
   */
  private UserMsg()
  {
  }

  public UserMsg(Acc_String message, Acc_Integer severity)
  {
    this.message = message;
    this.severity = severity;
  }

  public RFCType<UserMsg> getType()
  {
    return RFC_TYPE;
  }

  public void writetoRFC(OutputStream out) throws CcmIOException
  {
    super.write(out, new Acc_Object[]
    { message, severity });
  }

  public void readfromRFC(PushbackInputStream in) throws CcmIOException
  {
    Acc_Object[] list = super.read(in, new RfcConstructor[]
    { Acc_String.SEED, Acc_Integer.SEED });
    // Indices follow the order of the seeds passed to read: string first, integer second.
    this.message = (Acc_String) list[0];
    this.severity = (Acc_Integer) list[1];
  }

  /**
   * Reads into a new object, so SEED itself stays empty.
   */
  public UserMsg createfromRFC(PushbackInputStream in) throws CcmIOException
  {
    UserMsg msg = new UserMsg();
    msg.readfromRFC(in);
    return msg;
  }

  public Class<UserMsg> getTargetClass()
  {
    return UserMsg.class;
  }

  public UserMsg getUninitializedValue()
  {
    return new UserMsg();
  }
}
