package com.torlavex.cm.internal.users;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

/**
 * EntryWritingVisitor visits either a user entry or a comment
 * entry and writes the entry to the file.
**/
@Version("%full_filespec: EntryWritingVisitor.java,BJ#6:java:J#1 %")
public class EntryWritingVisitor
implements UserListEntry.Visitor
{
    /**
     * Lines always end in "\n", whatever the platform's line separator is.
     */
    private static final String eol = "\n";
    
    /**
     * The interface <code>IoExceptionListener</code> is used
     * to pass IOExceptions that happen in the visitor back
     * to the calling program.
    **/
    public interface IoExceptionListener
    {
        public void handleIoException(IOException exception);
    }
    
    private final Writer output;
    private final IoExceptionListener exceptionListener;
    
    /**
     * Constructs a visitor that has the specified output
     * where the entry is to be written.  Note that both
     * <code>output</code> and <code>exceptionListener</code>
     * must be non-null or a NullPointerException will be
     * thrown when an entry is visited.
     * @param output Writer for entry (must be non-null)
     * @param exceptionListener Listener through which IOExceptions
     *   are returned to the presumed caller 
    **/
    public EntryWritingVisitor(Writer output, IoExceptionListener exceptionListener)
    {
        this.output = output;
        this.exceptionListener = exceptionListener;
    }
    
    // Overridden from UserListEntry.Visitor
    public void visitUser(UserEntry entry)
    {
        // Visitor methods cannot throw IOException, so failures go to the listener instead. Output
        // already written for this entry stays written.
        try
        {
            output.write("user ");
            output.write(entry.getUsername());
            output.write(" = ");
            
            // Roles are joined by single spaces with none trailing. For example, bob with [dev,
            // admin] gives "user bob = dev admin;", and no roles gives "user bob = ;".
            Iterator iterator = entry.getRoles().iterator();
            if (iterator.hasNext())
            {
                output.write((String)iterator.next());
            }
                
            while (iterator.hasNext())
            {
                output.write(" ");
                output.write((String)iterator.next());
            }
                
            // The ';' ends the definition, and the reader splits on it.
            output.write(";");
            output.write(eol);
        }
        catch (IOException e)
        {
            exceptionListener.handleIoException(e);
        }
    }

    // Overridden from UserListEntry.Visitor
    public void visitComment(CommentEntry entry)
    {
        try
        {
            output.write("#");
            output.write(entry.getCommentText());
            output.write(eol);
        }
        catch (IOException e)
        {
            exceptionListener.handleIoException(e);
        }
    }
}
