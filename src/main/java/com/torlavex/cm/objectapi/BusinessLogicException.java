/*
 * CcmException subtype for business-logic failures, as thrown by the role and debug-log calls of
 * ClientSessionContext. Each constructor passes its arguments unchanged to the matching
 * CcmException constructor.
 */
package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

import java.util.Stack;

@Version("%full_filespec: BusinessLogicException.java,BJ#17:java:J#1 %")
public class BusinessLogicException extends CcmException {

    private static final long serialVersionUID = 1L;

    public BusinessLogicException() {
        super();
    }

    public BusinessLogicException(CcmError topError) {
        super(topError);
    }

    public BusinessLogicException(CcmError topError, Throwable cause) {
        super(topError, cause);
    }

    /**
     * Protected, so only subclasses or this package can pass in a whole error stack.
     */
    protected BusinessLogicException(Stack<CcmError> errors) {
        super(errors);
    }

    public BusinessLogicException(CcmError topError, CcmException parentException) {
        super(topError, parentException);
    }
}
