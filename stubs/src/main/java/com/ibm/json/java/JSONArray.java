/*
 * Stand-in for com.ibm.json.java.JSONArray of the maker's JSON library (not available). Written
 * from its callers (OSLC JSON writer, user administration servlet): a list of JSON values that
 * serializes itself as JSON text.
 */
package com.ibm.json.java;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

public class JSONArray extends ArrayList<Object> {

    private static final long serialVersionUID = 1L;

    public JSONArray() {
    }

    /** @return this array as JSON text. */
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
        JSONObject.writeValue(writer, this);
        writer.flush();
    }

    @Override
    public String toString() {
        return serialize();
    }
}
