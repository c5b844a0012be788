package com.torlavex.cm.internal.objectapi.error;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.util.Factories;

import java.util.Collections;
import java.util.List;

/**
 * A wrapper class over the raw list of error messages.
 * This class also manages the "current index" - the
 * index into the raw list where during error message processing.
 *
 */
@Version("%full_filespec: AccentMessages.java,BJ#16:java:J#1 %")
public class AccentMessages
{
    /** The list of messages */
    private final List<Acc_TableEntry<Acc_String, Acc_Integer>> messages;
    /** The current index */
    private int currentIndex = 0;

    /**
     * @param messages the raw list of ACCENT error messages.
     * NOTE: This will make a defensive copy.
     */
    public AccentMessages(final List<? extends Acc_TableEntry<Acc_String, Acc_Integer>> messages)
    {
        this.messages = Factories.arrayList(messages);
    }
    
    /**
     * @return Returns the currentIndex.
     */
    public int getIndex()
    {
        // This is the index of the first message not yet used by a successful match. It starts at
        // 0 and is never reset, so one instance tracks progress across repeated matches.
        return currentIndex;
    }
    
    /**
     * @param currentIndex The currentIndex to set.
     */
    public void setIndex(int currentIndex)
    {
        this.currentIndex = currentIndex;
    }
    
    /**
     * @return Returns the messages.
     */
    public List<Acc_TableEntry<Acc_String, Acc_Integer>> getMessages()
    {
        // The list is read-only through this view. Only the index changes during matching.
        return Collections.unmodifiableList(messages);
    }
}
