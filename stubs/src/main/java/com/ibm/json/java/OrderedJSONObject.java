/*
 * Stand-in for com.ibm.json.java.OrderedJSONObject of the maker's JSON library (not available).
 * Written from its callers (OSLC JSON writer): a JSONObject that writes its members in the order
 * they were first put.
 */
package com.ibm.json.java;

import java.util.LinkedHashSet;
import java.util.Set;

public class OrderedJSONObject extends JSONObject {

    private static final long serialVersionUID = 1L;

    private final Set<String> order = new LinkedHashSet<String>();

    public OrderedJSONObject() {
    }

    @Override
    public Object put(String key, Object value) {
        order.add(key);
        return super.put(key, value);
    }

    @Override
    public void putAll(java.util.Map<? extends String, ? extends Object> m) {
        for (java.util.Map.Entry<? extends String, ? extends Object> e : m.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    @Override
    public Object remove(Object key) {
        order.remove(key);
        return super.remove(key);
    }

    @Override
    public void clear() {
        order.clear();
        super.clear();
    }

    @Override
    protected Iterable<String> serializationKeys() {
        return order;
    }
}
