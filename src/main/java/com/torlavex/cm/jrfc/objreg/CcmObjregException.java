package com.torlavex.cm.jrfc.objreg;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * This class represents different error conditions, arising from interaction with viobjreg.
 * 
 * One very common cause is that the objreg daemon is down or unreachable.
 */
@Version("%full_filespec: CcmObjregException.java,6:java:J#1 %")
class CcmObjregException extends CcmException
{

  private static final long serialVersionUID = 1L;

  
  /**
   * Package-private, so code outside this package sees this only as a CcmException.
   */
  public CcmObjregException(CcmError error) 
  {
    super(error);
  }


  /**
   * Keeps the underlying CcmException as the cause.
   */
  public CcmObjregException(CcmError error, CcmException cause)
  {
    super(error, cause);
  }


  

}
