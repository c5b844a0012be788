package com.torlavex.cm.internal.users;

import com.torlavex.cm.annotations.Version;

/**
 * The CommentEntry class represents a comment entry in the user
 * file.  This is a line in the file that begins with a '#' symbol.
**/
@Version("%full_filespec: CommentEntry.java,BJ#5:java:J#1 %")
public class CommentEntry
implements UserListEntry
{
    /**
     * Holds the text after the '#', so any whitespace that follows the '#' is kept.
     */
    private final String comment;

    public CommentEntry(String comment)
    {
	// Rejected here so that equals, hashCode and the writers never see a null.
	if (null == comment)
	{
	    throw new NullPointerException("user file comment was null");
	}
	
        this.comment = comment;
    }

    /**
     * Returns the comment from this entry.
    **/
    public String getCommentText()
    {
        return comment;
    }

    // Overridden from UserListEntry.
    public void acceptVisitor(UserListEntry.Visitor visitor)
    {
        visitor.visitComment(this);
    }

    // Overridden from Object
    public boolean equals(Object o)
    {
        if (!(o instanceof CommentEntry))
        {
            return false;
        }

        CommentEntry entry = (CommentEntry)o;
        return comment.equals(entry.comment);
    }

    // Overridden from Object
    public int hashCode()
    {
        return comment.hashCode();
    }

    // Overridden from Object
    public String toString()
    {
	// Puts back the '#' that the reader strips. For example, comment " note" gives "# note".
	return "#" + comment;
    }
}
