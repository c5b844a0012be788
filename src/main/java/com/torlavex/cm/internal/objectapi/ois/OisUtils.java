/*
 * Static helpers for building and taking apart OIS specification strings; the class cannot be
 * instantiated.
 */
package com.torlavex.cm.internal.objectapi.ois;

import com.torlavex.cm.annotations.Version;

/**
 * This utility class contains small utilities related to the OIS
 */
@Version("%full_filespec: OisUtils.java,4:java:BJ#1 %")
public final class OisUtils {

    private OisUtils() {

    }

    /**
     * Joins the four parts with the delimiter and does no escaping: ("a.c", "1", "ascii", "db",
     * "~") gives "a.c~1~ascii~db".
     */
    public static String getAsObjectNameForm(String objectName, String objectVersion, String objectType, String databaseName, String objectNameDelimiter) {
        return objectName + objectNameDelimiter + objectVersion + objectNameDelimiter + objectType + objectNameDelimiter + databaseName;
    }

    /**
     * Removes repeated copies of the suffix by recursion, so ("name///", "/") gives "name".
     * trailingChars must not be empty, because every string ends with "" and the call would
     * recurse until the stack overflows.
     */
    public static String stripTrailingChars(String inputString, String trailingChars) {
        if (inputString.endsWith(trailingChars)) {
            inputString = inputString.substring(0, inputString.length() - trailingChars.length());
            return stripTrailingChars(inputString, trailingChars);
        } else {
            return inputString;
        }
    }

    public static boolean isFileContentsForm(String inputString, String fileContentsFormPrefix) {
        if (inputString.startsWith(fileContentsFormPrefix)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the text after the prefix, or null if the input does not start with it. Prefix "P:"
     * with "P:a.txt" gives "a.txt", and "P:" alone gives an empty string.
     */
    public static String getFileNameFromFileContentsForm(String inputString, String fileContentsFormPrefix) {
        if (isFileContentsForm(inputString, fileContentsFormPrefix)) {
            return inputString.substring(fileContentsFormPrefix.length());
        } else {
            return null;
        }
    }

}
