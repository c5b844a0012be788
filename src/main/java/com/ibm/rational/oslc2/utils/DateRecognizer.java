package com.ibm.rational.oslc2.utils;

import com.torlavex.cm.annotations.Version;

/**
 * Implementations decide which strings count as dates; callers get only a yes or no.
 */
@Version("%full_filespec: DateRecognizer.java,1:java:J#1 %")
public interface DateRecognizer {

    /**
     * Checks if a string value is a date.
     * 
     * @param value The string value that should be tested.
     * @return <code>true</code> if the value is a date and <code>false</code> 
     * otherwise.
     */
    boolean isDate(String value);
}
