package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

/**
 * <p>This class contains the constant values that may be used across various packages.  It should
 * be used only for translating external text syntax to internally refereable semantics.
 */
@Version( "%full_filespec: CcmCommonDefines.java,BJ#19:java:J#1 %" )
public final class CcmCommonDefines {

    //Don't allow instances of this class to be created.
    private CcmCommonDefines() {
        //Do nothing.
    }

    /**
     * These are plain String forms. SPACE below holds the same character as a Character object.
     */
    public static final String forwardSlash = "/";
    public static final String underScore = "_";
    public static final String space = " ";
    public static final String newline = "\n";

    //used as the delimiter string between properties in the display string
    public static final String PROPERTY_DELIMITER_TAG = "|";

    /**
     * The space character.
     */
    public static final Character SPACE = new Character( ' ' );
    
    /**
     * The single quote character.
     */
    public static final Character SINGLE_QUOTE = new Character( '\'' );
    
    /**
     * The double quote character.
     */
    public static final Character DOUBLE_QUOTE = new Character( '\"' );

    /**
     * The delimiter used for the preferences node key
     */
    public static final String PREF_KEY_DELIMITER = ".";
    
    /**
     * The delimiter used for splitting up preferences
     */
    public static final String PREF_DELIMITER = "|";
    
    /**
     * The delimiter used for splitting up preferences for DB pref values.
     */
    public static final String PREF_DELIMITER_60 = ",";
    
    /*
     * PREF_COLUMN_SIZE_DELIMITER is used as the separator between the name of 
     * the column and the size of the column.
     */
    public static final String PREF_COLUMN_SIZE_DELIMITER = ",";

    /**
     * The delimiter used for explorer tree paths in preferences.
     */
    public static final String PREF_EXPLORER_TREE_PATH_DELIMITER = "$";

    /**
     * The delimiter used for storing paths in preferences.
     */
    public static final String PREF_PATH_DELIMITER = "/";
    
    /**
     * The delimiter used for between various sections of the path in preferences.
     */
    public static final String PREF_PATH_FILTER_DELIMITER = ":";
    
    /**
     * The delimiter used for attributes in preferences and the pref id string
     */
    public static final String ATTRIBUTE_DELIMITER = "|";
    
    /**
     * Used when processing the tree paths.  Indicates where a tree should
     * insert a separator node under its parent.
     */
    public static final char SEPARATOR_TAG = '-';
    
    /**
     * The delimiter used for the explorer query definition identifiers
     */
    public static final String EXPLORERQUERYDEF_DELIM = "$";
    
    /**
     * The delimiter used for group by preference
     */
    public static final String GROUPBYDEF_PREF_DELIM = ":";
    
    /**
     * The delimiter used for ACM filter
     */
    public static final String ACM_FILTER_DELIMITER = "|";
    
    /**
     * Delimiter used to seperate entries in a Workspace pane tab preference string
     */
    public static final String WORKPANE_TAB_ENTRY_PREF_DELIMITER = "^";

    //Initial hash codes for each of the various types.
    public static final int CCMSELECTION_INIT_HASHCODE = 17;
    /**
     * All types start from 17. Each type has its own constant, so one can change without touching
     * the others.
     */
    public static final int CLIENTCHANGEREQUEST_INIT_HASHCODE = 17;
    public static final int CLIENTCONTROLLEDOBJECT_INIT_HASHCODE = 17;
    public static final int CLIENTDIRECTORYENTRY_INIT_HASHCODE = 17;
    public static final int NULLATTRIBUTE_INIT_HASHCODE = 17;
    public static final int RELATIVEPATHATTRIBUTE_INIT_HASHCODE = 17;
    public static final int UNRETRIEVEDATTRIBUTE_INIT_HASHCODE = 17;


    /**
     * Every character listed here gets a backslash. "|", ".", "$" and "^" are also used as
     * delimiters above, so splitting on them with a regex needs this escaping.
     */
    private static final String CHARACTERS_TO_ESCAPE_FOR_REGEX = "|.\\?*+&:{}[]()^$";

    /**
     * Return the input string with regex special characters escaped
     * with backslashes.
     * 
     * @param punctuation String to escape
     * @return escaped string
     */
    public static String escapeForRegex(String punctuation) {

        StringBuffer result = new StringBuffer();
        StringCharacterIterator iterator = new StringCharacterIterator(punctuation);
        // An empty input yields DONE at once and returns an empty string. punctuation must not be
        // null.
        char character = iterator.current();
        
        while (character != CharacterIterator.DONE ){
          // For example, "a.b|c" becomes a\.b\|c.
          if (CHARACTERS_TO_ESCAPE_FOR_REGEX.indexOf(character) != -1) {
              result.append('\\');
          }
          result.append(character);
          character = iterator.next();
        }
        return result.toString();
    }


} /* end class CcmCommonDefines() */
