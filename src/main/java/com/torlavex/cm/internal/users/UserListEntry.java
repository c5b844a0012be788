package com.torlavex.cm.internal.users;

import com.torlavex.cm.annotations.Version;

/**
 * The UserListEntry class represents either a user assignment
 * statement or a comment in the user file.
**/
@Version("%full_filespec: UserListEntry.java,BJ#5:java:J#1 %")
public interface UserListEntry
{
    /**
     * Calls the visitor method that matches this entry's type, so callers need no instanceof
     * checks.
     */
    public void acceptVisitor(UserListEntry.Visitor visitor);

    /**
     * The interface Visitor is used to split the methods for
     * user entries and comment entries.
    **/
    public interface Visitor
    {
        void visitUser(UserEntry entry);
        
        void visitComment(CommentEntry entry);
    }
}
