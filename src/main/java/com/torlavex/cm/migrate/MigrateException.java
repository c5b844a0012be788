package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * Thrown when the migrate operation encounters an error.
 */
@Version("%full_filespec: MigrateException.java,BJ#8:java:J#1 %")
public class MigrateException extends BusinessLogicException {

  /** The message. */
  private final String message;

  /**
   * Constructor with the exception message.
   *
   * @param exceptionMessage the exception message
   */
  public MigrateException(final String exceptionMessage) {
    message = exceptionMessage;
  }

  /**
   * Constructor.
   */
  public MigrateException() {
    this.message = null;
  }

  /**
   * Constructor with the specific error causing the exception.
   *
   * @param error the specific error causing this exception
   */
  public MigrateException(final CcmError error) {
    super(error);
    this.message = null;
  }

  /**
   * Returns the error message causing this exception.
   *
   * @return the error message 
   */
  @Override
  public String getMessage() {
    // Only the String constructor sets this. The other constructors make it return null, even when
    // a CcmError is passed to the superclass.
    return this.message;
  }

}
