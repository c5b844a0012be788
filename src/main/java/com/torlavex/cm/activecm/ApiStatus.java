package com.torlavex.cm.activecm;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Container for a list of status entries.
 */
@Version("%full_filespec: ApiStatus.java,14:java:J#1 %")
public final class ApiStatus implements Serializable
{
    private static final long serialVersionUID = 1L;
    private final List<StatusEntry> entries;

    public ApiStatus(List<StatusEntry> entries)
    {
        // The list is stored as given, not copied, so later changes by the caller show through
        // getEntries.
        this.entries = entries;
    }

    /**
     * Get the collection of entries that contains the status information.
     * 
     * @return The collection of status entries.
     */
    public List<StatusEntry> getEntries()
    {
        // This is a read-only view: callers cannot change the entries, and a null list makes this
        // call fail.
        return Collections.unmodifiableList(entries);
    }

    /**
     * Container for a single status entry contained within an {@link ApiStatus} object.
     */
    public final static class StatusEntry implements Serializable
    {
        private static final long serialVersionUID = 1L;
        private final int topicCode;
        private final String argument;

        public StatusEntry(int topicCode, String argument)
        {
            this.topicCode = topicCode;
            this.argument = argument;
        }

        public int getTopicCode()
        {
            return topicCode;
        }

        public String getArgument()
        {
            return argument;
        }
    }
}
