package com.torlavex.cm.internal.users;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The UserEntry class represents a user entry in the user file.
**/
@Version("%full_filespec: UserEntry.java,BJ#6:java:J#1 %")
public class UserEntry
implements UserListEntry
{ 
    private final String username;
    private final List<String> roles;

    public UserEntry(String username, List<String> roles)
    {
    	if (null == username || null == roles)
	    {
	        throw new NullPointerException("user file name of role list was null");
	    }
	    
        this.username = username;
        // Copied and wrapped, so later changes to the caller's list do not reach this entry and
        // getRoles cannot modify it. Role order counts in equals.
        this.roles = Collections.unmodifiableList(new ArrayList<String>(roles));
    }

    /*
     * Returns a list of the assigned roles for this user.
    **/
    public List<String> getRoles()
    {
        return roles;
    }

    /**
     * Returns the name of this user.
    **/
    public String getUsername()
    {
        return username;
    }

    // Overridden from UserListEntry
    public void acceptVisitor(UserListEntry.Visitor visitor)
    {
        visitor.visitUser(this);
    }

    // Overridden from java.lang.Object
    public boolean equals(Object o)
    {
        if (!(o instanceof UserEntry))
        {
            return false;
        }

        UserEntry e = (UserEntry)o;
        return username.equals(e.username) && roles.equals(e.roles);
    }
    
    // Overridden from java.lang.Object
    public int hashCode()
    {
        // Uses the same two fields as equals, so equal entries hash alike.
        return username.hashCode() + 31*roles.hashCode();
    }

    /**
     * Overridden from Object
    **/
    public String toString()
    {
    	// Each role is followed by a space. For example, bob with [dev, admin] gives "bob(dev
    	// admin )".
    	StringBuffer result = new StringBuffer();

    	result.append(username);
    	result.append('(');
    	
    	Iterator itr = roles.iterator();
    	while (itr.hasNext()) {
    		result.append(itr.next());
    		result.append(' ');
    	}
    	
    	result.append(')');
    	
    	return result.toString();
    }
}
