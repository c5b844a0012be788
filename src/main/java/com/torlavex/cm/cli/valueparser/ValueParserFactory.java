package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;

import java.util.HashMap;
import java.util.Map;

/**
 * Value parser factory that keeps track of available {@link ValueParser}
 * implementations. A parser instance may be loaded according to its data
 * type, or may be registered explicitly. The instance loaded dynamically must
 * reside in this package and include the suffix 'ValueParser'.
 */
@Version("%full_filespec: ValueParserFactory.java,J#11:java:UJ#1 %")
public final class ValueParserFactory {

    /*
     * Explicitly registered parsers.
     */
    private static Map<String, ValueParser> valueParsers = new HashMap<String, ValueParser>();

    /*
     * No instantiation.
     */
    private ValueParserFactory() {
    }

    /**
     * Gets the parser implementation for the given data type. A parser
     * registered for the type is returned if present, otherwise an
     * implementation is loaded via reflection.
     * 
     * @param typeKey
     *            data type key
     * @return ValueParser implementation for given type, or null if none could
     *         be created
     */
    public static ValueParser getValueParserForType(String typeKey) {
        // Explicit registrations take precedence over reflection; setValueParserForType never
        // stores null, so containsKey agrees with get.
        if (valueParsers.containsKey(typeKey)) {
            return valueParsers.get(typeKey);
        }

        // Example: type key "TaskSpec" gives com.torlavex.cm.cli.valueparser.TaskSpecValueParser.
        String parserClass = "com.torlavex.cm.cli.valueparser." + typeKey + "ValueParser";
        try {
            Class<?> klass = Class.forName(parserClass);
            // Needs a no-argument constructor; each call creates a new instance, since reflected
            // parsers are never put into the map.
            Object valueParser = klass.newInstance();
            if (valueParser instanceof ValueParser) {
                return (ValueParser) valueParser;
            }
            else {
                System.err.println("Class " + valueParser.getClass().getName() + " is not a ValueParser");
            }

        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        catch (NoClassDefFoundError e) {
            // An Error, not an Exception, so it needs its own catch; raised, for example, when the
            // class file name differs in case.
            e.printStackTrace();
        }
        catch (Exception e) {
            // Also catches failures thrown by the parser's constructor, which newInstance passes
            // on unchanged.
            System.err.println("Exception occured creating instance of " + parserClass);
            e.printStackTrace();
        }
        // Every failure ends here, so callers must handle a null parser.
        return null;
    }

    /**
     * Explicitly register a ValueParser for a given data type.
     * 
     * @param typeKey
     *            a data type key
     * @param newParser
     *            the parser to register (may be null: then the parser is
     *            removed)
     */
    public static void setValueParserForType(String typeKey, ValueParser newParser) {
        // A null parser removes the mapping, so that type falls back to reflection.
        if (newParser == null) {
            valueParsers.remove(typeKey);
        }
        else {
            valueParsers.put(typeKey, newParser);
        }
    }
    
    /**
     * Clear all explicitly registered ValueParser implementations.
     */
    public static void clear() {
        // Only explicit registrations are dropped; reflection lookup works as before.
        valueParsers.clear();
    }
}
