package com.torlavex.cm.util.event;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * An event that encapsulates system warning.
 */
@Version("%full_filespec: WarningEvent.java,5:java:J#1 %")
public class WarningEvent implements Serializable
{
    /**
     * The fields are not transient, so serializing the event requires the source and error to be
     * serializable.
     */
    private Object source;   
    private List<String> warningMessages;
    private CcmError error;

    public WarningEvent(CcmError error)
    {
        // With this constructor getWarningMessages returns an empty list rather than null, and the
        // source is null.
        this(null, error, Collections.<String>emptyList());
    }

    public WarningEvent(CcmError error, List<String> warningMessages)
    {
        this(null, error, warningMessages);
    }

    public WarningEvent(Object source, CcmError error, List<String> warningMessages)
    {
        this.source = source;
        // The list is kept by reference, so later changes by the caller show through
        // getWarningMessages.
        this.warningMessages = warningMessages;    
        this.error = error;
    }
    
    /**
     * get the warning Id from error
     * @return the error id of the warning
     */
    public int getWarningId()
    {
        // The error must be non-null; toString also calls this method.
        return error.getErrorID();
    }
    
    /**
     * get the CcmError associated with the warning
     * @return the error
     */
    public CcmError getCcmError()
    {
        return this.error;
    }
    
    /**
     * get the messages of the warning
     */
    public List<String> getWarningMessages()
    {  
        return warningMessages;
    }

    /**
     * get the source of warning
     * @return the source object, may be null
     */
    public Object getSourceObject()
    {
        return source;
    }
    
    /**
     * returns string representation for the warning
     */
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("Warning Event[Warning Id:" + getWarningId() + ", ");
        builder.append("Source Object:" + (source == null ? "null" : source.toString()) + ", ");
        builder.append("CcmError:" + error + "]");
        return builder.toString();
    }
}
