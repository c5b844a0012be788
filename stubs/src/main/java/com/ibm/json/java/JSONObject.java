/*
 * Stand-in for com.ibm.json.java.JSONObject of the maker's JSON library (not available). Written
 * from its callers (OSLC JSON writer, user administration servlet): a map of names to values
 * (String, Number, Boolean, null, JSONObject, JSONArray) that serializes itself as JSON text.
 */
package com.ibm.json.java;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializes a map of names to values as JSON text, with the shared writeValue and writeString
 * helpers walking nested maps, collections, booleans, numbers and null, and writing any other
 * object as its toString string; NaN and infinite numbers become null. Unlike JSON4J's JSONObject,
 * which rejects a value that is not a JSON type, this stub accepts any value.
 */
public class JSONObject extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    public JSONObject() {
    }

    /** @return this object as JSON text. */
    public String serialize() {
        StringWriter out = new StringWriter();
        try {
            serialize(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    public void serialize(Writer writer) throws IOException {
        writeValue(writer, this);
        writer.flush();
    }

    @Override
    public String toString() {
        return serialize();
    }

    /** The keys in the order they are written. */
    protected Iterable<String> serializationKeys() {
        return keySet();
    }

    static void writeValue(Writer w, Object value) throws IOException {
        if (value == null) {
            w.write("null");
        } else if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            w.write('{');
            boolean first = true;
            for (String key : o.serializationKeys()) {
                if (!first) {
                    w.write(',');
                }
                first = false;
                writeString(w, key);
                w.write(':');
                writeValue(w, o.get(key));
            }
            w.write('}');
        } else if (value instanceof Map) {
            w.write('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    w.write(',');
                }
                first = false;
                writeString(w, String.valueOf(e.getKey()));
                w.write(':');
                writeValue(w, e.getValue());
            }
            w.write('}');
        } else if (value instanceof Collection) {
            w.write('[');
            boolean first = true;
            for (Object o : (Collection<?>) value) {
                if (!first) {
                    w.write(',');
                }
                first = false;
                writeValue(w, o);
            }
            w.write(']');
        } else if (value instanceof Boolean) {
            w.write(value.toString());
        } else if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            w.write(Double.isNaN(d) || Double.isInfinite(d) ? "null" : value.toString());
        } else {
            writeString(w, value.toString());
        }
    }

    static void writeString(Writer w, String s) throws IOException {
        w.write('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '"': w.write("\\\""); break;
            case '\\': w.write("\\\\"); break;
            case '/': w.write("\\/"); break;
            case '\n': w.write("\\n"); break;
            case '\r': w.write("\\r"); break;
            case '\t': w.write("\\t"); break;
            case '\b': w.write("\\b"); break;
            case '\f': w.write("\\f"); break;
            default:
                if (c < 0x20) {
                    w.write(String.format("\\u%04x", (int) c));
                } else {
                    w.write(c);
                }
            }
        }
        w.write('"');
    }
}
