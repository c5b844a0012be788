package com.ibm.rational.oslc2.utils;

import com.torlavex.cm.annotations.Version;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <code>MessageStrategy</code> is used by the {@link Messages} class 
 * 
 */
@Version("%full_filespec: MessageStrategy.java,1:java:J#1 %")
public interface MessageStrategy {

    /**
     * Look-ups a message.
     * 
     * @param key The key of the message.
     * @return The message's value or the key if the message was not found.
     */
    String lookup(String key);
    
    /**
     * The default implementation of <code>MessageStrategy</code>. Uses a 
     * property file to look-up a key's value.
     */
    public static class DefaultStrategy implements MessageStrategy {

        /** Resource bundle holding the messages. */
        private final ResourceBundle bundle = 
            ResourceBundle.getBundle("com.ibm.rational.oslc2.utils.Messages");

        /**
         * @see com.ibm.rational.oslc2.utils.MessageStrategy#lookup(java.lang.String)
         */
        public String lookup(final String key) {
            // A missing key returns the key itself, so Messages.get still yields readable text.
            final String value;
            try {
                // The bundle is loaded when the strategy is built; if it cannot be found,
                // construction throws MissingResourceException.
                value = bundle.getString(key);
            } catch (final MissingResourceException e) {
                return key;
            }
            return (value == null)?key:value;
        }
    }
}
