package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * <p>
 * Thrown when the XML server side response could not be parsed.
 * </p>
 * 
 *
 */
@Version("%full_filespec: XmlParserException.java,15:java:J#1 %")
public class XmlParserException extends BusinessLogicException
{
    /**
     * The constructor.
     */
    public XmlParserException()
    {
        // Attaches no CcmError, so handlers cannot rely on one being present.
        super();
    }
    
    /**
     * @param error cause of the exception.  
     */
    public XmlParserException(CcmError error)
    {
        super(error);
    }

    /**
     * @param error cause of the exception.
     * @param cause causing the exception.
     */
    public XmlParserException(CcmError error, CcmException cause)
    {
        super(error, cause);
    }

    /**
     * @param error cause of the exception.
     * @param cause causing the exception.
     */
    public XmlParserException(CcmError error, Throwable cause)
    {
        // For parser failures from outside the CcmException hierarchy. A cause typed statically as
        // CcmException selects the overload above.
        super(error, cause);
    }

}
