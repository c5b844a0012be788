/*
 * Supplies the message texts that ResourceBundle.getBundle picks for a ja locale, through the _ja
 * suffix on the base name ServletResourceBundle. Callers look texts up by string key, either
 * through the public key constants declared here or through bare key literals that appear only in
 * the table. getContents hands the static key/text table to ListResourceBundle, which reads it on
 * the first lookup and answers later lookups from its own map. Many texts are
 * java.text.MessageFormat patterns whose {n} slots the caller must fill. The class keeps no state
 * beyond that one shared table.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Version comes from the project's annotations package. Its string argument is kept exactly as
 * written, and nothing in this class reads it, so lookups do not depend on it.
 */
@Version("%full_filespec: ServletResourceBundle.java,25:java:J#1 %")
public class ServletResourceBundle_ja extends ListResourceBundle {

    // servlet localizable messages    
    public static final String DATABASES_TITLE = "DATABASES_TITLE"; //$NON-NLS-1$
    /**
     * Each key constant holds a string equal to its own name, so
     * ServletResourceBundle_ja.ARCHIVE_CONVERT_TITLE and the literal "ARCHIVE_CONVERT_TITLE" reach
     * the same row. These are compile-time constants, which javac copies into calling classes.
     * Changing a value means recompiling every caller and renaming the matching row in CONTENTS;
     * otherwise getString throws MissingResourceException unless a parent bundle has the key. The
     * //$NON-NLS-1$ markers only tell the Eclipse string-externalization check that the literal is
     * a key, not display text.
     */
    public static final String ARCHIVE_CONVERT_TITLE = "ARCHIVE_CONVERT_TITLE"; //$NON-NLS-1$
    /**
     * SERVER_DIAGNOSIS_TITLE's text has no {n} slots or quotes, so it reads the same whether shown
     * straight from getString or passed through MessageFormat.
     */
    public static final String SERVER_DIAGNOSIS_TITLE = "SERVER_DIAGNOSIS_TITLE"; //$NON-NLS-1$
    /**
     * SESSION_EXPIRED has two rows in CONTENTS with identical text. ListResourceBundle stores rows
     * into its map in table order, so the later row wins. Editing only the first row would change
     * nothing that getString returns.
     */
    public static final String SESSION_EXPIRED = "SESSION_EXPIRED"; //$NON-NLS-1$
    /**
     * REQUEST_FAILED's text is a MessageFormat pattern with a single slot {0} after the colon.
     * MessageFormat.format(text, reason) puts the reason there, while reading the text through
     * getString alone leaves the literal {0} in place.
     */
    public static final String REQUEST_FAILED = "REQUEST_FAILED"; //$NON-NLS-1$    
    /**
     * CONVERSION_STATUS_TIME formats argument 0 twice: first with {0,date} in the locale's default
     * date style, then with {0,time,h:mm a}, a 12-hour clock with an am/pm marker. The argument
     * must be a Date or a Number of epoch milliseconds. For a moment at 14:05, the time part comes
     * out as 2:05 followed by the locale's pm marker. A String argument makes MessageFormat throw
     * IllegalArgumentException.
     */
    public static final String CONVERSION_STATUS_TIME = "CONVERSION_STATUS_TIME"; //$NON-NLS-1$    
    /**
     * UNCONVERTABLE_OBJECT_MSG takes three arguments and yields HTML. {0} goes inside a span with
     * class dbname, {2} becomes the href of a link with target _blank, and MessageFormat does not
     * escape either argument. {1} drives a choice subformat: with 1#…|1<…, a count of 1 picks the
     * first branch and any count above 1 picks the second. MessageFormat formats the second
     * branch's nested {1} again, so a count of 5 shows 5 in the text. ChoiceFormat also sends
     * values below the first limit, such as 0, to the first branch.
     */
    public static final String UNCONVERTABLE_OBJECT_MSG = "UNCONVERTABLE_OBJECT_MSG"; //$NON-NLS-1$    
    /**
     * CONVERSION_PROGRESS writes {1} before {0}, so the arguments (10, 3) render as 3 / 10. A
     * pattern can reorder its slots this way without the caller changing the order in which it
     * passes arguments.
     */
    public static final String CONVERSION_PROGRESS = "CONVERSION_PROGRESS"; //$NON-NLS-1$    
    /**
     * DISPLAYING_RANGE_MSG places {0} and then {1}, each followed by fixed text, so the arguments
     * (1, 25) appear in that order. Numeric arguments go through the number format of the
     * MessageFormat's locale, so under a ja locale 1000 renders with a grouping separator as
     * 1,000.
     */
    public static final String DISPLAYING_RANGE_MSG = "DISPLAYING_RANGE_MSG"; //$NON-NLS-1$    
    public static final String START_CONVERSION = "START_CONVERSION"; //$NON-NLS-1$    
    /**
     * STOP_CONVERSION and CONVERSION_STOPPED hold identical text in CONTENTS. As separate keys,
     * either text can change without affecting the other or its callers.
     */
    public static final String STOP_CONVERSION = "STOP_CONVERSION"; //$NON-NLS-1$    
    /**
     * REMOVE_DISPLAY's text is identical to the row for the literal key DELETE. Editing one of
     * those rows leaves the other unchanged.
     */
    public static final String REMOVE_DISPLAY = "REMOVE_DISPLAY"; //$NON-NLS-1$    
    /**
     * CONVERSION_RUNNING through CONVERSION_INITIALIZING are seven status texts with no {n} slots.
     * Each has exactly one row in CONTENTS, so getString returns its text directly and no
     * duplicate row can override it.
     */
    public static final String CONVERSION_RUNNING = "CONVERSION_RUNNING"; //$NON-NLS-1$    
    public static final String CONVERSION_STOPPING = "CONVERSION_STOPPING"; //$NON-NLS-1$    
    public static final String CONVERSION_STOPPED = "CONVERSION_STOPPED"; //$NON-NLS-1$    
    public static final String CONVERSION_COMPLETED = "CONVERSION_COMPLETED"; //$NON-NLS-1$    
    public static final String CONVERSION_ERROR = "CONVERSION_ERROR"; //$NON-NLS-1$    
    public static final String CONVERSION_UNSTARTED = "CONVERSION_UNSTARTED"; //$NON-NLS-1$    
    public static final String CONVERSION_INITIALIZING = "CONVERSION_INITIALIZING"; //$NON-NLS-1$    
    /**
     * DATABASE_COLUMN shares its text with DATABASES_TITLE and with the literal key DATABASE.
     * Three separate rows carry the same string, so all three must be edited to change it
     * everywhere.
     */
    public static final String DATABASE_COLUMN = "DATABASE_COLUMN"; //$NON-NLS-1$   
    /**
     * STATUS_COLUMN's text has no {n} slots and can be used exactly as getString returns it.
     */
    public static final String STATUS_COLUMN = "STATUS_COLUMN"; //$NON-NLS-1$
    /**
     * PREVIOUS_NAVIGATION and NEXT_NAVIGATION carry no NON-NLS marker, unlike most keys. The
     * marker affects only the Eclipse check, not how the bundle looks the key up.
     */
    public static final String PREVIOUS_NAVIGATION = "PREVIOUS_NAVIGATION";
    public static final String NEXT_NAVIGATION = "NEXT_NAVIGATION";
    /**
     * The four PASSWORD_CHANGE_* keys end with ID comments naming themselves. In CONTENTS, the
     * EMPTY_FIELDS and NOT_MATCHING texts both begin with the whole FAILED_EXCEPTION text,
     * followed by a space and more characters. A change to that shared text must therefore be made
     * in all three rows to stay consistent.
     */
    public static final String PASSWORD_CHANGE_FAILED_EXCEPTION = "PASSWORD_CHANGE_FAILED_EXCEPTION"; // ID:PASSWORD_CHANGE_FAILED_EXCEPTION
    /**
     * PASSWORD_CHANGE_SUCCEED has one row, placed among the password rows near the middle of
     * CONTENTS. Row position does not affect lookup; it only decides which of two duplicate rows
     * wins.
     */
    public static final String PASSWORD_CHANGE_SUCCEED = "PASSWORD_CHANGE_SUCCEED"; // ID:PASSWORD_CHANGE_SUCCEED
    public static final String PASSWORD_CHANGE_FAILED_NOT_MATCHING = "PASSWORD_CHANGE_FAILED_NOT_MATCHING"; // ID:PASSWORD_CHANGE_FAILED_NOT_MATCHING
    public static final String PASSWORD_CHANGE_FAILED_EMPTY_FIELDS = "PASSWORD_CHANGE_FAILED_EMPTY_FIELDS"; // ID:PASSWORD_CHANGE_FAILED_EMPTY_FIELDS
    /**
     * SERVER_STATUS_ACTIVE and SERVER_STATUS_INACTIVE fill the last two rows of CONTENTS. Both are
     * plain texts with no {n} slots, and each has a single row.
     */
    public static final String SERVER_STATUS_ACTIVE = "SERVER_STATUS_ACTIVE";
    public static final String SERVER_STATUS_INACTIVE = "SERVER_STATUS_INACTIVE";

    /**
     * ListResourceBundle calls getContents lazily, on the first getObject, getString or getKeys
     * for this bundle instance, and copies the rows into its own hash map; later lookups read that
     * map. Every key must be a String and every key and value non-null. A null makes that load
     * throw NullPointerException, and a non-String key throws ClassCastException.
     */
    @Override
	protected Object [][] getContents () {
        // CONTENTS is already set when this runs, because static initialization finishes before
        // any instance method can be called, even though the field is declared below. The shared
        // static array itself is returned, so altering its entries before the first lookup would
        // change what the bundle answers.
        return CONTENTS;
    }
    
    /**
     * Each row is a pair of key then text. Keys are either the constants above, which are
     * compile-time constants and safe to use here, or bare literals such as LOGOUT or CRCCK2039
     * that have no constant, so callers must spell those exactly. Rows are read in order, and a
     * key listed more than once keeps its last row: besides SESSION_EXPIRED, the literals SAVE and
     * UPDATE each appear twice with identical text. Literals joined with + fold into one constant
     * at compile time. In a Java literal, \\n is a backslash followed by n, so
     * TOO_MANY_USERS_WARNING holds those two characters, not a line break.
     */
    private static final Object [][] CONTENTS = {

        { DATABASES_TITLE, "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9" },

        { ARCHIVE_CONVERT_TITLE, "\u30A2\u30FC\u30AB\u30A4\u30D6\u5909\u63DB" },

        { SERVER_DIAGNOSIS_TITLE, "\u30B5\u30FC\u30D0\u30FC\u306E\u30C7\u30D0\u30C3\u30B0" }, 

        { SESSION_EXPIRED, "\u30BB\u30C3\u30B7\u30E7\u30F3\u304C\u6642\u9593\u5207\u308C\u306B\u306A\u308A\u307E\u3057\u305F\u3002 \u518D\u30ED\u30B0\u30A4\u30F3\u3057\u3066\u304F\u3060\u3055\u3044\u3002"}, 

        { REQUEST_FAILED, "\u8981\u6C42\u5931\u6557: {0}"}, 

        { CONVERSION_STATUS_TIME, "{0,date} {0,time,h:mm a} \u306E\u5909\u63DB\u72B6\u6CC1\u3002" },
         
        { UNCONVERTABLE_OBJECT_MSG, "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9 <span class=\"dbname\">{0}</span> \u5185\u306B\u3001\u5909\u63DB\u3067\u304D\u306A\u304B\u3063\u305F\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u304C {1,choice,1#1 \u500B|1<{1} \u500B}\u3042\u308A\u307E\u3057\u305F\u3002\u6B8B\u3063\u305F\u30D5\u30A1\u30A4\u30EB\u306E\u5909\u63DB\u306B\u3064\u3044\u3066\u306F\u3001<a href=\"{2}\" target=\"_blank\">\u88FD\u54C1\u30B5\u30DD\u30FC\u30C8</a>\u306B\u9023\u7D61\u3057\u3066\u652F\u63F4\u3092\u6C42\u3081\u3066\u304F\u3060\u3055\u3044\u3002" },

        { CONVERSION_PROGRESS, "{1} / {0}" },
         
        { DISPLAYING_RANGE_MSG, "{0} \u304B\u3089 {1} \u307E\u3067\u8868\u793A" },
         
        { START_CONVERSION, "\u958B\u59CB" },

        { STOP_CONVERSION, "\u505C\u6B62" },
         
        { REMOVE_DISPLAY, "\u524A\u9664" }, 
         
        { CONVERSION_RUNNING, "\u5B9F\u884C\u4E2D" },

        { CONVERSION_STOPPING, "\u505C\u6B62\u4E2D" },

        { CONVERSION_STOPPED, "\u505C\u6B62" },

        { CONVERSION_COMPLETED, "\u5B8C\u4E86" },

        { CONVERSION_ERROR, "\u30A8\u30E9\u30FC" },
         
        { CONVERSION_UNSTARTED, "\u958B\u59CB\u3057\u3066\u3044\u307E\u305B\u3093" },
         
        { CONVERSION_INITIALIZING, "\u521D\u671F\u5316\u4E2D" },

        { DATABASE_COLUMN, "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9" },

        { STATUS_COLUMN, "\u72B6\u6CC1" },
         
        { PREVIOUS_NAVIGATION, "\u524D\u3078" },
         
        { NEXT_NAVIGATION, "\u6B21\u3078" },

        /*
         * Common attributes
         */
        { "ADMINSTRATOR_LOGIN_TITLE",           "\u30A2\u30C9\u30DF\u30CB\u30B9\u30C8\u30EC\u30FC\u30BF\u30FC\u30FB\u30ED\u30B0\u30A4\u30F3" },    //$NON-NLS-1$ //$NON-NLS-2$
        { "USER_ID_LABEL",                      "\u30E6\u30FC\u30B6\u30FC ID:" },  //$NON-NLS-1$ //$NON-NLS-2$
        { "PASSWORD_LABEL",                     "\u30D1\u30B9\u30EF\u30FC\u30C9:"},  //$NON-NLS-1$ //$NON-NLS-2$
        { "LOGIN_BUTTON",                       "\u30ED\u30B0\u30A4\u30F3" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "LOGOUT",                             "\u30ED\u30B0\u30A2\u30A6\u30C8"},  //$NON-NLS-1$ //$NON-NLS-2$
        { "DATABASE",                           "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9" },  //$NON-NLS-1$ //$NON-NLS-2$
        { "SERVER",                             "\u30B5\u30FC\u30D0\u30FC" },  //$NON-NLS-1$ //$NON-NLS-2$
         
        /*
         * Database Administration Menu
         */
        { "NOTE_LABEL",                         "\u6CE8: "}, //$NON-NLS-1$ //$NON-NLS-2$
        { "DATABASE_MAPPING_NOTE",
            "\u4FEE\u6B63\u3067\u304D\u308B\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306F\u73FE\u5728\u306E\u30B5\u30FC\u30D0\u30FC\u306B\u5272\u308A\u5F53\u3066\u3089\u308C\u3066\u3044\u308B" // $NON-NLS-1$
                + "\u3082\u306E\u304B\u3001\u5272\u308A\u5F53\u3066\u3089\u308C\u305F\u30B5\u30FC\u30D0\u30FC\u304C\u8D77\u52D5\u3057\u3066\u3044\u306A\u3044\u3082\u306E\u3060\u3051\u3067\u3059\u3002"}, // $NON-NLS-1$
        { "ADD_DATABASE",                       "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306E\u8FFD\u52A0" }, //$NON-NLS-1$ //$NON-NLS-2$


        /*
         * Database Management Menu
         */
        { "ADD",                                "\u8FFD\u52A0" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "ADD_ROLES_ALT_TEXT",                 "\u9078\u629E\u3057\u305F\u30ED\u30FC\u30EB\u3092\u30E6\u30FC\u30B6\u30FC\u306B\u8FFD\u52A0\u3057\u307E\u3059" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "SET",                                "\u8A2D\u5B9A" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "SET_ROLES_ALT_TEXT",                 "\u9078\u629E\u3057\u305F\u30ED\u30FC\u30EB\u3092\u30E6\u30FC\u30B6\u30FC\u306B\u8A2D\u5B9A (\u4E0A\u66F8\u304D) \u3057\u307E\u3059" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "DELETE",                             "\u524A\u9664" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "DELETE_ROLES_ALT_TEXT",              "\u9078\u629E\u3057\u305F\u30ED\u30FC\u30EB\u3092\u30E6\u30FC\u30B6\u30FC\u304B\u3089\u524A\u9664\u3057\u307E\u3059" }, //$NON-NLS-1$ //$NON-NLS-2$
        
        /*
         * Logging dialog
         */
        { "CHANGE",                             "\u5909\u66F4" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "CANCEL",                             "\u30ad\u30e3\u30f3\u30bb\u30eb" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "SAVE",                               "\u4fdd\u5b58" }, //$NON-NLS-1$ //$NON-NLS-2$
        
        /*
         *  Servlet dialog messages
         */
        { "GET_LOG",                            "\u30ed\u30b0\u53d6\u5f97" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "LOG",                                "\u30ed\u30b0" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "SET_LOGGING",                        "\u30ed\u30ae\u30f3\u30b0\u306e\u8a2d\u5b9a" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "DUMP_OBJECT",                        "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u30c0\u30f3\u30d7" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "ENTER_LOGGER_NAME",                  "\u307e\u305F\u306F\u30ed\u30AC\u30FC\u540D\u306E\u5165\u529B" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "CLASS_NAME",                         "\u30AF\u30E9\u30B9\u540D" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "SHOW_RESOURCES",                     "\u30ea\u30bd\u30fc\u30b9\u4f7f\u7528\u91cf\u306e\u8868\u793a" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "DUMP_THREADS",                       "\u3059\u3079\u3066\u306e\u30b9\u30ec\u30c3\u30c9\u3092\u30c0\u30f3\u30d7" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "DUMP_HEAP",                          "\u30d2\u30fc\u30d7\u4f7f\u7528\u91cf\u306e\u30c0\u30f3\u30d7" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PENDING_API_CALLS",                  "API \u547C\u3073\u51FA\u3057\u306E\u8868\u793A" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PENDING_REQUESTS",                   "\u30EF\u30FC\u30AF\u30A8\u30EA\u30A2\u8981\u6C42\u306E\u8868\u793A" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "CLIENT_CONNECTIONS",                 "\u63A5\u7D9A\u306E\u8868\u793A " }, //$NON-NLS-1$ //$NON-NLS-2$
        { "DUMP",                               "\u30C0\u30F3\u30D7" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "SET_LOGGER",                         "\u30ED\u30AC\u30FC\u8A2D\u5B9A" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "RESOURCE_MONITOR",                   "\u30ea\u30bd\u30fc\u30b9\u30fb\u30e2\u30cb\u30bf\u30fc" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "MONITORED_RESOURCES",                "\u30e2\u30cb\u30bf\u30fc\u5bfe\u8c61\u30ea\u30bd\u30fc\u30b9" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "UPDATE",                             "\u66F4\u65B0" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "FAILED",                             "\u5931\u6557" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "UNKNOWN_VIEW",                       "\u672A\u77E5\u306E\u30D3\u30E5\u30FC:" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "SET_LOGGER_MESSAGE",                 "{0} \u306E\u30ED\u30AC\u30FC\u30FB\u30EC\u30D9\u30EB\u3092 {1} \u306B\u8A2D\u5B9A\u3057\u307E\u3057\u305F" }, //$NON-NLS-1$ //$NON-NLS-2$
        { SESSION_EXPIRED,                      "\u30BB\u30C3\u30B7\u30E7\u30F3\u304C\u6642\u9593\u5207\u308C\u306B\u306A\u308A\u307E\u3057\u305F\u3002 \u518D\u30ED\u30B0\u30A4\u30F3\u3057\u3066\u304F\u3060\u3055\u3044\u3002" }, //$NON-NLS-1$

        /*
         * Archive Conversion 
         */
        { "ASYNCHRONOUS_ARCHIVER_DATABASES",
            "\u975E\u540C\u671F\u30A2\u30FC\u30AB\u30A4\u30D0\u30FC\u30FB\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9"  //$NON-NLS-1$ //$NON-NLS-2$
        },

        /*
         * Password change
         */
        { "CHANGE_USER_PASSWORD",               "\u30D1\u30B9\u30EF\u30FC\u30C9\u306E\u5909\u66f4" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PASSWORD_REQUIREMENTS",              "\u30D1\u30B9\u30EF\u30FC\u30C9\u8981\u4EF6: " }, //$NON-NLS-1$ //$NON-NLS-2$
        { "OLD_PASSWORD_LABEL",                 "\u53E4\u3044\u30D1\u30B9\u30EF\u30FC\u30C9: " }, //$NON-NLS-1$ //$NON-NLS-2$
        { "NEW_PASSWORD_LABEL",                 "\u65B0\u898F\u30D1\u30B9\u30EF\u30FC\u30C9: " }, //$NON-NLS-1$ //$NON-NLS-2$
        { "CONFIRM_PASSWORD_LABEL",             "\u30D1\u30B9\u30EF\u30FC\u30C9\u306E\u78BA\u8A8D:" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "CHANGE_PASSWORD",                    "\u30D1\u30B9\u30EF\u30FC\u30C9\u306E\u5909\u66f4" }, //$NON-NLS-1$ //$NON-NLS-2$
        { PASSWORD_CHANGE_FAILED_EMPTY_FIELDS, "\u30d1\u30b9\u30ef\u30fc\u30c9\u5909\u66f4\u304c\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002 \u30d1\u30b9\u30ef\u30fc\u30c9\u30fb\u30d5\u30a3\u30fc\u30eb\u30c9\u306f\u7a7a\u306b\u3067\u304d\u307e\u305b\u3093\u3002" }, //$NON-NLS-1$ //$NON-NLS-2$
        { PASSWORD_CHANGE_FAILED_NOT_MATCHING, "\u30d1\u30b9\u30ef\u30fc\u30c9\u5909\u66f4\u304c\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002 \u30d1\u30b9\u30ef\u30fc\u30c9\u304c\u4e00\u81f4\u3057\u307e\u305b\u3093\u3002" }, //$NON-NLS-1$ //$NON-NLS-2$
        { PASSWORD_CHANGE_SUCCEED, "\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u6b63\u3057\u304f\u5909\u66f4\u3067\u304d\u307e\u3057\u305f\u3002" }, //$NON-NLS-1$
        { PASSWORD_CHANGE_FAILED_EXCEPTION, "\u30d1\u30b9\u30ef\u30fc\u30c9\u5909\u66f4\u304c\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" }, //$NON-NLS-1$

        /*
         *  Logging/Dump Operations
         */
        { "LEVEL",                              "\u30EC\u30D9\u30EB" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "SHOW_LOGGER_SETTINGS",               "\u30ED\u30AC\u30FC\u8A2D\u5B9A\u306E\u8868\u793A" },  //$NON-NLS-1$ //$NON-NLS-2$


        /*
         * User Administration
         */
        { "CRCCK2039",                          "\u5C65\u6B74\u30EA\u30B9\u30C8\u5185\u306E\u65B0\u898F\u30D1\u30B9\u30EF\u30FC\u30C9\u3002 \u5225\u306E\u30D1\u30B9\u30EF\u30FC\u30C9\u3067\u8A66\u884C\u3057\u3066\u304F\u3060\u3055\u3044\u3002" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "CRCCK2040",                          "\u30E6\u30FC\u30B6\u30FC\u304C\u5B58\u5728\u3057\u307E\u305B\u3093\u3002 \u30E6\u30FC\u30B6\u30FC\u540D\u3092\u78BA\u8A8D\u3057\u3066\u304F\u3060\u3055\u3044\u3002" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "CRCCK2041",                          "\u30D1\u30B9\u30EF\u30FC\u30C9\u306E\u6709\u52B9\u671F\u9650\u304C\u5207\u308C\u3066\u3044\u307E\u3059\u3002" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "CRCCK2042",                          "\u30E6\u30FC\u30B6\u30FC\u30FB\u30A2\u30AB\u30A6\u30F3\u30C8\u304C\u30ED\u30C3\u30AF\u30A2\u30A6\u30C8\u3055\u308C\u3066\u3044\u307E\u3059\u3002 \u7BA1\u7406\u8005\u306B\u9023\u7D61\u3057\u3066\u304F\u3060\u3055\u3044\u3002" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "CRCCK2043",                          "\u5341\u5206\u306A\u6A29\u9650\u304C\u3042\u308A\u307E\u305B\u3093\u3002 \u7BA1\u7406\u8005\u306B\u9023\u7D61\u3057\u3066\u304F\u3060\u3055\u3044\u3002" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "CRCCK2044",                          "\u65B0\u898F\u30D1\u30B9\u30EF\u30FC\u30C9\u306F\u30D1\u30B9\u30EF\u30FC\u30C9\u30FB\u30DD\u30EA\u30B7\u30FC\u3092\u6E80\u305F\u3057\u3066\u3044\u307E\u305B\u3093\u3002" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "CRCCK2045",                          "\u30D1\u30B9\u30EF\u30FC\u30C9\u306E\u5909\u66F4\u306B\u5931\u6557\u3057\u307E\u3057\u305F\u3002 \u7BA1\u7406\u8005\u306B\u9023\u7D61\u3057\u3066\u304F\u3060\u3055\u3044\u3002" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "USER_ADMINISTRATION_TITLE",          "\u30E6\u30FC\u30B6\u30FC\u7BA1\u7406" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "SAVE",                               "\u4fdd\u5b58" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "SAVE_ALT_TEXT",                      "\u5909\u66f4\u306E\u30B3\u30DF\u30C3\u30C8" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "ADD_USERS",                          "\u65B0\u898F\u30E6\u30FC\u30B6\u30FC\u306E\u8FFD\u52A0" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "ADD_USERS_ALT_TEXT",                 "\u30E6\u30FC\u30B6\u30FC\u3092\u8FFD\u52A0\u3059\u308B\u5834\u5408\u306B\u30AF\u30EA\u30c3\u30af\u3057\u307e\u3059\u3002" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "REMOVE_USERS",                       "\u9078\u629E\u3057\u305F\u30E6\u30FC\u30B6\u30FC\u3092 DB \u304B\u3089\u524A\u9664" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "REMOVE_USERS_ALT_TEXT",              "\u9078\u629E\u3057\u305F\u30E6\u30FC\u30B6\u30FC\u3092\u524A\u9664\u3059\u308B\u5834\u5408\u306B\u30af\u30EA\u30c3\u30af\u3057\u307e\u3059\u3002" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "REPORT_ON_USERS",                    "\u30E6\u30FC\u30B6\u30FC\u306B\u95A2\u3059\u308B\u30ED\u30FC\u30EB\u3054\u3068\u306E\u30EC\u30DD\u30FC\u30C8" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "REPORT_ON_USERS_ALT_TEXT",
            "\u30E6\u30FC\u30B6\u30FC\u306B\u95A2\u3059\u308B\u30ED\u30FC\u30EB\u3054\u3068\u306E\u30EC\u30DD\u30FC\u30C8\u3092\u4F5C\u6210\u3059\u308B\u5834\u5408\u306B\u30AF\u30EA\u30c3\u30af\u3057\u307e\u3059\u3002" //$NON-NLS-1$ //$NON-NLS-2$
        }, //$NON-NLS-1$ //$NON-NLS-2$
        { "TAB_ALL",                            "\u3059\u3079\u3066" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "TAB_FILTER",                         "\u30D5\u30A3\u30EB\u30BF\u30FC" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "USER_SEARCH_GENERAL_HELP",           "\u6B21\u3092\u6301\u3064\u30E6\u30FC\u30B6\u30FC\u3092\u691C\u7D22 (* = \u4EFB\u610F\u306E\u30B9\u30C8\u30EA\u30F3\u30B0)" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "USER_SEARCH_GROUP_HELP",             "\u6B21\u306E\u4E2D\u306E\u30E6\u30FC\u30B6\u30FC\u3092\u691C\u7D22 (* = \u4EFB\u610F\u306E\u30B9\u30C8\u30EA\u30F3\u30B0)" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "FILTER_BY_USER_ID",                  "\u30E6\u30FC\u30B6\u30FC ID" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "FILTER_BY_FIRSTNAME",                "\u540D\u524D" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "FILTER_BY_LASTNAME",                 "\u59D3" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "FILTER_BY_IN_GROUP",                 "\u30B0\u30EB\u30FC\u30D7" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "FILTER_BY_ROLE",                     "\u30ED\u30FC\u30EB" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "GO_ACTION",                          "\u5B9F\u884C" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "TOO_MANY_USERS_WARNING",             "\u591A\u6570\u306E\u30E6\u30FC\u30B6\u30FC\u304C\u898B\u3064\u304B\u308A\u307E\u3057\u305F\u3002 \u3053\u308C\u3060\u3051\u591A\u6570\u306E\u30E6\u30FC\u30B6\u30FC\u3092\u4E00\u5EA6\u306B\u30ED\u30FC\u30C9\u3059\u308B\u3068\u3001\u30D6\u30E9\u30A6\u30B6\u30FC\u306B\u554F\u984C\u304C\u767A\u751F\u3059\u308B\u53EF\u80FD\u6027\u304C\u3042\u308A\u307E\u3059\u3002 \u30D5\u30A3\u30EB\u30BF\u30FC\u3092\u4F7F\u7528\u3057\u3066\u30E6\u30FC\u30B6\u30FC\u6570\u3092\u6E1B\u3089\u3057\u3066\u307F\u3066\u304F\u3060\u3055\u3044\u3002\\n\\n{0} \u4EBA\u306E\u30E6\u30FC\u30B6\u30FC\u3059\u3079\u3066\u3092\u8868\u793A\u3057\u307E\u3059\u304B?" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "USER_ALREADY_EXISTS",                "\u30E6\u30FC\u30B6\u30FC\u540D {0} \u306F\u65E2\u306B\u5B58\u5728\u3057\u307E\u3059\u3002" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "LOADING",                            "\u30ED\u30FC\u30C9\u4E2D..." }, //$NON-NLS-1$ //$NON-NLS-2$
        { "DISCARD_MODIFICATIONS",              "\u5909\u66F4\u3092\u7834\u68C4\u3057\u307E\u3059\u304B?" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "NO_LOCAL_DATABASES",                 "\u4F7F\u7528\u53EF\u80FD\u306B\u306A\u3063\u3066\u3044\u308B\u30A2\u30AF\u30C6\u30A3\u30D6\u306A\u30ED\u30FC\u30AB\u30EB\u30FB\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u304C\u306A\u3044\u305F\u3081\u3001\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u30FB\u30ED\u30FC\u30EB\u306E\u8868\u793A\u3001\u5909\u66F4\u306F\u3067\u304D\u307E\u305B\u3093\u3002" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "MULTI_USER_ROLES",                   "\u30DE\u30EB\u30C1\u30E6\u30FC\u30B6\u30FC\u30FB\u30ED\u30FC\u30EB" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "MULTI_USER_SET_ROLES",               "\u65B0\u898F\u30E6\u30FC\u30B6\u30FC\u30FB\u30ED\u30FC\u30EB\u3092\u8A2D\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044\u3002" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "ROLES",                              "\u30ED\u30FC\u30EB" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "ALL",                                "\u3059\u3079\u3066" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "UPDATE",                             "\u66F4\u65B0" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "UPDATE_USER_ROLE_ALT_TEXT",          "\u5909\u66F4\u306E\u4FDD\u6301" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "MOVE_TO_ADD_USERS_ALT_TEXT",         "\u65B0\u898F\u30E6\u30FC\u30B6\u30FC\u30FB\u30EA\u30B9\u30C8\u306B\u8FFD\u52A0\u3059\u308B\u5834\u5408\u306B\u30af\u30EA\u30c3\u30af\u3057\u307e\u3059" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "REMOVE_FROM_ADD_USERS_ALT_TEXT",     "\u65B0\u898F\u30E6\u30FC\u30B6\u30FC\u30FB\u30EA\u30B9\u30C8\u304B\u3089\u524A\u9664\u3059\u308B\u5834\u5408\u306B\u30AF\u30EA\u30c3\u30af\u3057\u307e\u3059" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "USER_HAS_NO_ROLES",                  "\u9078\u629E\u3055\u308C\u305F\u30E6\u30FC\u30B6\u30FC\u306B\u306F\u30ED\u30FC\u30EB\u304C\u5272\u308A\u5F53\u3066\u3089\u308C\u3066\u3044\u306A\u3044\u305F\u3081\u3001Rational Synergy \u306B\u30ED\u30B0\u30A4\u30F3\u3067\u304D\u307E\u305B\u3093\u3002 \u7D9A\u884C\u3057\u307E\u3059\u304B?" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "NO_DATABASES_NO_OPERATIONS",         "\u30A2\u30AF\u30BB\u30B9\u53EF\u80FD\u306A\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u304C\u306A\u3044\u305F\u3081\u3001\u4E0A\u306E\u64CD\u4F5C\u306F\u7121\u52B9\u3067\u3059\u3002" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "NO_ROLES_NO_OPERATIONS",             "\u30E6\u30FC\u30B6\u30FC\u306B\u306F\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306B\u5BFE\u3059\u308B\u6A29\u9650\u304C\u306A\u3044\u305F\u3081\u3001\u4E0A\u306E\u64CD\u4F5C\u306F\u7121\u52B9\u3067\u3059\u3002" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "X_ROLES",                            "{0} \u306E\u30ed\u30FC\u30EB" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "RDS_SERVER_UNAVAILABLE",             "RDS \u304C\u4F7F\u7528\u4E0D\u53EF\u306E\u305F\u3081\u3001\u73FE\u6642\u70B9\u3067\u306F\u3053\u306E\u64CD\u4F5C\u3092\u5B9F\u884C\u3067\u304D\u307E\u305B\u3093\u3002" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "DISCARD_LAST_CHANGES",               "\u6700\u65b0\u306e\u4e00\u9023\u306e\u5909\u66f4\u304c\u66f4\u65b0\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002 \u305d\u308c\u3089\u3092\u7834\u68c4\u3057\u307e\u3059\u304b?" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "SELECT_ALL",                         "\u3059\u3079\u3066\u3092\u9078\u629E" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "SELECT_ALL_ALT_TEXT",                "\u30ea\u30b9\u30c8\u30fb\u30dc\u30c3\u30af\u30b9\u306e\u3059\u3079\u3066\u306e\u9078\u629e\u9805\u76ee\u3092\u9078\u629e\u3057\u307e\u3059" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "CLEAR_ALL",                          "\u3059\u3079\u3066\u3092\u30af\u30EA\u30A2" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "REMOVE_USERS_INFORMATION",           "\u793A\u3055\u308C\u305F\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u304B\u3089 Rational Synergy \u306E\u30ed\u30FC\u30EB\u5272\u308A\u5F53\u3066\u3092\u524A\u9664\u3057\u307E\u3059\u3002\u3053\u308C\u306B\u3088\u308A\u3001Rational Synergy \u304B\u3089\u30E6\u30FC\u30B6\u30FC\u304C\u52B9\u7387\u7684\u306B\u524A\u9664\u3055\u308C\u307E\u3059\u3002" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "SAVE_USERS_SUCCESS",                 "\u30E6\u30fc\u30B6\u30fc\u306e\u5909\u66f4\u3092\u6b63\u5e38\u306b\u4fdd\u5b58\u3057\u307e\u3057\u305f\u3002"}, //$NON-NLS-1$
        { "SAVE_USERS_FAILURE",                 "\u30E6\u30fc\u30B6\u30fc\u306e\u5909\u66f4\u306e\u4fdd\u5b58\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002"}, //$NON-NLS-1$

        /*
         * User report
         */
        { "ANY_ROLE",                           "\u4efb\u610f\u306e\u30ed\u30FC\u30EB" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "NO_ROLE",                            "\u30ed\u30FC\u30EB\u306A\u3057" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "REPORT_ON_USERS_INFORMATION",
            "\u6307\u5B9A\u3055\u308C\u305F\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306E\u5C11\u306A\u304F\u3068\u3082 1 \u3064\u3067\u7279\u5B9A\u306E\u30ED\u30FC\u30EB\u3092\u6301\u3064\u30E6\u30FC\u30B6\u30FC\u3092\u8868\u793A\u3059\u308B\u30EC\u30DD\u30FC\u30C8\u3092\u5B9F\u884C\u3057\u307E\u3059\u3002 \u3053\u306E\u30EC\u30DD\u30FC\u30C8\u306F\u3001\u30E6\u30FC\u30B6\u30FC\u304C\u5404\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u3067\u305D\u306E\u30ED\u30FC\u30EB\u3092\u6301\u3063\u3066\u3044\u308B\u304B\u3069\u3046\u304B\u3092\u793A\u3057\u307E\u3059\u3002 \u3042\u308B\u3044\u306F\u3001\u30E6\u30FC\u30B6\u30FC\u306E\u30ED\u30FC\u30EB\u306F\u5404\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306B\u3064\u3044\u3066\u660E\u793A\u7684\u306B\u30EA\u30B9\u30C8\u3055\u308C\u308B\u5834\u5408\u304C\u3042\u308A\u307E\u3059\u3002" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "FIND_USERS_HAVING_ROLE",             "\u30ED\u30FC\u30EB\u3092\u6301\u3064\u30E6\u30FC\u30B6\u30FC\u306E\u691C\u7D22" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "IN_ONE_OR_MORE_DBS",                 "1 \u3064\u4EE5\u4E0A\u306E\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "LIST_ROLES_OF_MATCHING_USERS",       "\u4E00\u81F4\u3059\u308B\u30E6\u30FC\u30B6\u30FC\u306E\u6A29\u9650\u3092\u30EA\u30B9\u30C8\u3057\u307E\u3059" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "RUN_USER_REPORT_ALT_TEXT",
            "\u7279\u5B9A\u306E\u30ed\u30FC\u30EB\u3092\u6301\u3064\u30E6\u30FC\u30B6\u30FC\u3092\u793A\u3059\u30EC\u30DD\u30FC\u30C8\u3092\u8868\u793A\u3057\u307E\u3059" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "RUN_USER_REPORT",                    "\u30EC\u30DD\u30FC\u30C8\u306E\u5B9F\u884C" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "ROLES_REPORT",                       "\u30ed\u30fc\u30eb\u30fb\u30ec\u30dd\u30fc\u30c8" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PRINT",                              "\u5370\u5237" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "ROLE",                               "\u30ed\u30fc\u30eb" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "DATE",                               "\u65e5\u4ed8" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "DATABASES_SEARCHED",                 "\u691C\u7D22\u5BFE\u8C61\u306E\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "COUNT",                              "\u30AB\u30A6\u30F3\u30C8" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "USERS",                              "\u30E6\u30FC\u30B6\u30FC" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "NO_MATCHES",                         "\u4E00\u81F4\u3059\u308B\u3082\u306E\u304C\u3042\u308A\u307E\u305B\u3093" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "YES",                                "\u306F\u3044" }, //$NON-NLS-1$ //$NON-NLS-2$

        /*
         * Add users
         */
        { "NEW_USER",                           "\u65B0\u898F\u30E6\u30FC\u30B6\u30FC" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "NEW_USERS_TO_ADD",                   "\u8FFD\u52A0\u3059\u308B\u65B0\u898F\u30E6\u30FC\u30B6\u30FC" }, //$NON-NLS-1$ //$NON-NLS-2$
        
        /* 
         * Warning about unsaved changes
         */ 
	{ "UNSAVED_USER_CHANGES", "\u5909\u66f4\u304c\u4fdd\u5b58\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002\u5225\u306E\u753b\u9762\u306B\u30CA\u30D3\u30B2\u30FC\u30C8\u3059\u308B\u3068\u3001\u5909\u66f4\u306f\u7834\u68c4\u3055\u308c\u307e\u3059\u3002" },//$NON-NLS-1$
        
        { SERVER_STATUS_ACTIVE, "\u30a2\u30af\u30c6\u30a3\u30d6" },//$NON-NLS-1$
        { SERVER_STATUS_INACTIVE, "\u975e\u30a2\u30af\u30c6\u30a3\u30d6" }//$NON-NLS-1$
    };
}
