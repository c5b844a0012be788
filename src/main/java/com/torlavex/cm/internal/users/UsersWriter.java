package com.torlavex.cm.internal.users;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

/**
 * Writes a user file based on a list of user entries
 * or comments.
**/
@Version("%full_filespec: UsersWriter.java,4:java:J#1 %")
public class UsersWriter
{
    private final Writer output;

    public UsersWriter(Writer output)
    {
        this.output = output;
    }

    /**
     * An implementation of a IoExceptionListener that throws the pending 
     * exception if it is non-null.
    **/
    private static class IOExceptionHandler 
	implements EntryWritingVisitor.IoExceptionListener 
    {
        /**
         * Only the last exception is kept if several arrive for one entry.
         */
        private IOException lastException = null;
        
        public void handleIoException(IOException exception)
        {
            this.lastException = exception;
        }
        
        public void throwPending() throws IOException 
        {
            if (null != lastException)
            {
                throw lastException;
            }
        }
    }
    
    /**
     * Writes out the entries from the provided list into 
     * this file.
     * @param entries A List of entries to write out to 
     *   this file.
    **/
    public void writeEntries(List entries)
    throws IOException
    {
        // A new handler on each call, so an exception from an earlier call is never rethrown.
        IOExceptionHandler handler = new IOExceptionHandler();
	    EntryWritingVisitor visitor = new EntryWritingVisitor(output, handler);
	    Iterator iterator = entries.iterator();
	    while (iterator.hasNext())
	    {
	        UserListEntry entry = (UserListEntry)iterator.next();
	        entry.acceptVisitor(visitor);
	        // Checked after each entry, so writing stops at the first entry whose write failed.
	        handler.throwPending();
	    }
    }
}
