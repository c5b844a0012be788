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

/**
 * This is a composite class used to send the operation status,
 * return value, and an error stack of an API operation
 */
@Version("%full_filespec: JApiStrStrTblMsg.java,1:java:BJ#1 %")
public class JApiStrStrTblMsg extends Acc_Composite implements RfcConstructor<JApiStrStrTblMsg>
{
  /**
   * RFC seed for this type.
   */
  private static final RfcConstructor<JApiStrStrTblMsg> SEED = new JApiStrStrTblMsg();

  /**
   * RFC types that constitute this struct.
   */
  private static final RFCType<?>[] COMPOSITE_TYPES =
  {
    Acc_Boolean.getRfcType(),
    JStrStrTbl.RFC_TYPE,
    JStrIntTbl.RFC_TYPE
  };

  /**
   * RFC type for this class.
   */
  private static final RFCType<JApiStrStrTblMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

  /**
   * Operation status.
   */
  private Acc_Boolean operationStatus;
  /**
   * Return Value of the operation.
   */
  private JStrStrTbl returnValue;
  /**
   * Error status of the operation.
   */
  private JStrIntTbl errorMessage;

  /**
   * Default Constructor for Seed
   */
  private JApiStrStrTblMsg()
  {
  }

  /**
   * Constructor for this type.
   *
   * @param operationStatus status of the operation.
   * @param returnValue return value of the operation.
   * @param errorMessage error stack of the operation.
   */
  public JApiStrStrTblMsg(Acc_Boolean operationStatus, JStrStrTbl returnValue, JStrIntTbl errorMessage)
  {
    this.operationStatus = operationStatus;
    this.returnValue = returnValue;
    this.errorMessage = errorMessage;
  }

  /*
   *(non-Javadoc)
   * @see com.torlavex.cm.jrfc.types.Acc_Composite#getType()
   */
  @Override
  public RFCType<JApiStrStrTblMsg> getType()
  {
    // This is the same instance that getRfcType returns.
    return RFC_TYPE;
  }

  /*
   *(non-Javadoc)
   * @see com.torlavex.cm.jrfc.types.Acc_Composite#writetoRFC(java.io.OutputStream)
   */
  @Override
  public void writetoRFC(OutputStream out) throws CcmIOException
  {
    // The order must match COMPOSITE_TYPES and the seed array in readfromRFC. The stream carries
    // only position, not field names.
    write(out, new Acc_Object[]
    {
      this.operationStatus, this.returnValue, this.errorMessage
    });
  }

  /**
   * Reads the operation status, return value and error stack from the stream.
   */
  public void readfromRFC(PushbackInputStream in) throws CcmIOException
  {
    // Indices 0 to 2 below follow this seed order; a mismatch shows up as ClassCastException on
    // the casts.
    Acc_Object[] retVals = read(in, new RfcConstructor[]
    {
      Acc_Boolean.SEED,
      JStrStrTbl.SEED,
      JStrIntTbl.SEED
    });

    this.operationStatus = (Acc_Boolean) retVals[0];
    this.returnValue = (JStrStrTbl) retVals[1];
    this.errorMessage = (JStrIntTbl) retVals[2];
  }

  @Override
  public JApiStrStrTblMsg createfromRFC(PushbackInputStream in) throws CcmIOException
  {
    // Uses the private no-arg constructor and fills the new object, so the shared seed is left
    // untouched.
    JApiStrStrTblMsg readMe = new JApiStrStrTblMsg();
    readMe.readfromRFC(in);
    return readMe;
  }

  /**
   * Returns the operation status
   * @return operation status
   */
  public boolean getOperationSuccess()
  {
    // Throws NullPointerException on an instance that was neither built with a status nor read
    // from a stream.
    return this.operationStatus.getValue();
  }

  /**
   * Returns the return value
   * @return return value.
   */
  public JStrStrTbl getReturnValue()
  {
    // Returns the stored table itself, so changes made through it alter this message.
    return this.returnValue;
  }

  /**
   * Returns the errorstack
   * @return JStrIntTbl error stack
   */
  public JStrIntTbl getErrorStack()
  {
    // This is the error stack, despite the field name errorMessage.
    return this.errorMessage;
  }

  /*
   *(non-Javadoc)
   * @see com.torlavex.cm.jrfc.RfcConstructor#getTargetClass()
   */
  @Override
  public Class<JApiStrStrTblMsg> getTargetClass()
  {
    return JApiStrStrTblMsg.class;
  }

  /*
   *(non-Javadoc)
   * @see com.torlavex.cm.jrfc.RfcConstructor#getUninitializedValue()
   */
  @Override
  public JApiStrStrTblMsg getUninitializedValue()
  {
    return new JApiStrStrTblMsg();
  }

  /**
   * @return the rfcType
   */
  public static RFCType<JApiStrStrTblMsg> getRfcType()
  {
    // SEED and RFC_TYPE are private in this class, so this method is the only way other classes
    // can obtain this type. The other message classes expose RFC_TYPE as a field instead.
    return RFC_TYPE;
  }
}
