package com.torlavex.cm.internal.users;

import com.torlavex.cm.annotations.Version;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a user file into a list of entries that we work with.
**/
@Version("%full_filespec: UsersReader.java,5:java:J#1 %")
public class UsersReader
{
    /**
     * Spaces or tabs may come before the '#'. Group 1 is everything after the '#'.
     */
    private static final Pattern COMMENT_PATTERN = Pattern.compile("^[ \t]*#(.*)$");
    /**
     * Group 1 is the name, which stops at whitespace or '='. Group 2 is the rest of the text, the
     * role list.
     */
    private static final Pattern USER_PATTERN = Pattern.compile("\\s*user\\s*([^\\s=]+)\\s*=\\s*(.*)");

    private final BufferedReader input;
    private final InvalidUserListener invalidListener;

    public UsersReader(Reader input, InvalidUserListener l)
    {
        this.input = new BufferedReader(input);
        this.invalidListener = l;
    }

    public UsersReader(Reader input)
    {
        this.input = new BufferedReader(input);
        this.invalidListener = new InvalidUserListener()
        {
            public void invalidUserSkipped(String userDefinition) {}
        };
    }
    
    /**
     * Reads entries from the input file that was supplied in the c'tor
     * of this class.
     * @returns List a list of UserListEntry objects representing
     *   the user entries and comments from this file
    **/
    public List<Object> readEntries()
    throws IOException
    {
        UserSection userWriter = new UserSection(invalidListener);
        List result = new ArrayList();
        
        for (String line = null;
             null != (line = input.readLine());
            )
        {
            // Empty lines are dropped and do not end a pending definition, so they are not kept
            // when the file is rewritten.
            if (0 == line.length()) continue;

            Matcher m = COMMENT_PATTERN.matcher(line);
            if (m.matches())
            {
                // Pending user text is parsed before the comment is added, so entries keep their
                // file order.
                result.addAll(userWriter.parseAndFlush());

                String comment = m.group(1);
                result.add(new CommentEntry(comment));
            }
            else
            {
                // Non-comment lines accumulate, so one definition may span several lines.
                userWriter.append(line);
            }
        }

        // Parses the text after the last comment. A final definition with no ';' is still parsed.
        result.addAll(userWriter.parseAndFlush());
        
        return result;
    }

    /**
     * Reads the user file and visits each of the entries of
     * that file.
     * @param visitor The visitor that will be visiting all
     *  of the entries in this file.
    **/
    public void visitEntries(UserListEntry.Visitor visitor)
        throws IOException
    {
        Iterator iterator = readEntries().iterator();
        while (iterator.hasNext())
        {
            UserListEntry entry = (UserListEntry)iterator.next();
            entry.acceptVisitor(visitor);
        }
    }
    
    /**
     * The class <code>UserSection</code> holds a user entry
     * so that if there are multiple lines, the lines can be
     * concatenated.
    **/
    private static class UserSection
    {
        private StringBuffer buffer = new StringBuffer(256);
        private final InvalidUserListener invalidUserListener;
        
        public UserSection(InvalidUserListener invalidUserListener)
        {
            this.invalidUserListener = invalidUserListener;
        }

        public void append(String str)
        {
            // The space keeps words from adjoining lines apart.
            buffer.append(str);
            buffer.append(' ');
        }

        public List parseAndFlush() 
        {
            if (0 == buffer.length()) return Collections.EMPTY_LIST;

            final List result = new ArrayList(64);
            
            // Several definitions may share one line. Each piece between ';' is one definition.
            String[] entries = buffer.toString().split(";");
            // Reset before parsing, so the next section starts empty.
            buffer = new StringBuffer(256);
            for (int i = 0; i < entries.length; ++i)
            {
                String entry = entries[i].trim();
                if (0 == entry.length()) continue;

                Matcher matcher = USER_PATTERN.matcher(entry);
                if (!matcher.matches())
                {
                    // A bad definition is reported and skipped, and reading goes on.
                    invalidUserListener.invalidUserSkipped(entry);
                }
                else
                {
                    String user = matcher.group(1);
                    // Roles are split on any run of whitespace. For example, "dev  admin" gives
                    // [dev, admin].
                    String roleText = matcher.group(2).trim();
                    List roles = 0 == roleText.length()
                        ? Collections.EMPTY_LIST
                        : Arrays.asList(roleText.split("\\s+"));
                    result.add(new UserEntry(user, roles));
                }
            }

            return result;
        }
    }
}
