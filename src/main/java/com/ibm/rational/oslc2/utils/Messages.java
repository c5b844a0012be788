package com.ibm.rational.oslc2.utils;

import com.ibm.icu.text.MessageFormat;
import com.torlavex.cm.annotations.Version;

/**
 * <code>Messages</code> is a class that should be used to get localized
 * strings. In order to get localized strings the {@link #get(String, 
 * String...)} method should be used with the desired key. The key's value
 * should then have several place holders, written just like a 
 * {@link MessageFormat} pattern. If the referenced key's value has 
 * placeholders, the first argument to the {@link #get(String, String...)}
 * method should be the key and every other argument will be an argument to 
 * the {@link MessageFormat}.
 * 
 * <p>This service uses a strategy pattern in order to get the messages.
 * The default strategy is a properties file.
 */
@Version("%full_filespec: Messages.java,1:java:J#1 %")
public class Messages {
    
    /**
     * One strategy shared by all callers; setMessageStrategy replaces it for every later lookup.
     */
    private static MessageStrategy strategy = new MessageStrategy.DefaultStrategy();

    /**
     * Returns the message for the given key. The format of the returned string
     * will be substituted with <code>args</code> values (just like 
     * <code>MessageFormat</code>).
     * 
     * @param key The key of the message.
     * @param args The arguments to substitute with the message's format.
     * @return The desired message with args substituted.
     * 
     * @see MessageFormat#format(String, Object[])
     */
    public static String get(final String key, final String ... args) {
        // The looked-up text is the pattern, e.g. "Missing {0}" with "id" gives "Missing id". When
        // a key is missing the key itself becomes the pattern.
        return MessageFormat.format(strategy.lookup(key), (Object[]) args);
    }

    public static void setMessageStrategy(final MessageStrategy strategy) {
        Messages.strategy = strategy;
    }
}
