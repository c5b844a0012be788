/*
 * Signals an error that was not found. The no-argument form leaves the error stack empty, so
 * getTopError returns null.
 */
package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmErrorNotFoundException.java,5:java:J#1 %")
public class CcmErrorNotFoundException extends CcmException {

    public CcmErrorNotFoundException() {
        super();
    }

    public CcmErrorNotFoundException(CcmError error)
    {
        super(error);
    }

    public CcmErrorNotFoundException (CcmError error, CcmException e)
    {
        super(error, e);
    }

}
