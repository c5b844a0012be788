/*
 * A CcmException subtype that keeps its message locally, since the constructor calls super()
 * without passing the text on.
 */
package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

@Version(value="%full_filespec: ACcentReturnException.java,1:java:J#1 %")
public class ACcentReturnException extends CcmException {

    private static final long serialVersionUID = 1L;
    private String msg = "";

    public ACcentReturnException(String msg) {
        super();
        this.msg = msg;
    }

    /**
     * Returns the stored text, which is null when the constructor received null.
     */
    @Override
    public String getMessage() {
        return msg;
    }

}
