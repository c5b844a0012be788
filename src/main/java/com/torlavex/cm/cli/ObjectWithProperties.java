/*
 * Holds a record's property values keyed by PropertyKey so callers can read them through
 * getProperty. Values come in from attribute maps, single puts or bulk puts. Related-object
 * properties are instead filled on first read, using a fetcher and format options registered
 * beforehand through setRelatedObjectsFetchersAndOptions. Each fetch result, or the CcmException
 * it raised, is cached in the same map, so a key is fetched at most once and a cached failure is
 * rethrown on every later read.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@Version("%full_filespec: ObjectWithProperties.java,16:java:UJ#1 %")
public class ObjectWithProperties implements FetchableByPropertyKey {
    /**
     * Value cache. An entry may be null, or a CcmException left by a failed fetch, which
     * getProperty turns back into a PropertyFetchException.
     */
    private Map<PropertyKey, Object> propertiesMap = new HashMap<>();
    private CliSessionContext cliContext;
    /**
     * Both related-object maps start empty so getProperty can query them before any fetchers are
     * set.
     */
    private Map<PropertyKey, FormatOptions> relatedObjectsFormatOptionsMap = Collections.emptyMap();
    private Map<PropertyKey, RelatedObjectsFetcher> relatedObjectsFetcherMap =
            Collections.emptyMap();

    public ObjectWithProperties() {}

    public ObjectWithProperties(Map<String, Attribute> attributes) {
        addAttributes(null, attributes);
    }

    public void setCliSessionContext(CliSessionContext context) {
        this.cliContext = context;
    }

    public CliSessionContext getCliSessionContext() {
        return cliContext;
    }

    public ClientSessionContext getClientSessionContext() {
        return (cliContext == null ? null : cliContext.getClientSessionContext());
    }

    public void addAttributes(String prefix, Map<String, Attribute> attributes) {
        for (Map.Entry<String, Attribute> entry : attributes.entrySet()) {
            PropertyKey key = new PropertyKey(prefix, entry.getKey());
            Attribute value = entry.getValue();
            // A null Attribute still creates the key with a null value, so containsProperty
            // reports it and no lazy fetch will replace it.
            propertiesMap.put(key, value == null ? null : value.getValue());
        }
    }

    public void addProperty(PropertyKey name, Object value) {
        propertiesMap.put(name, value);
    }

    public void addProperties(Map<PropertyKey, Object> properties) {
        propertiesMap.putAll(properties);
    }

    public boolean containsProperty(PropertyKey name) {
        return propertiesMap.containsKey(name);
    }

    public void setRelatedObjectsFetchersAndOptions(
            Map<PropertyKey, RelatedObjectsFetcher> fetchers,
            Map<PropertyKey, FormatOptions> formatOptions) {
        relatedObjectsFetcherMap = fetchers;
        relatedObjectsFormatOptionsMap = formatOptions;
    }

    protected Map<PropertyKey, FormatOptions> getRelatedObjectsFormatOptionsMap() {
        return relatedObjectsFormatOptionsMap;
    }

    protected DataFormatter getDataFormatter(FormatOptions options) {
        return new DataFormatter(options);
    }

    @Override
    public Object getProperty(PropertyKey name) throws PropertyFetchException {
        // Fetches only when the key has both a fetcher and format options and nothing is cached
        // yet; otherwise it is a plain lookup, giving null for a key never added.
        if (relatedObjectsFetcherMap.containsKey(name)
                && relatedObjectsFormatOptionsMap.containsKey(name)
                && !containsProperty(name)) {
            FormatOptions formatOptions = relatedObjectsFormatOptionsMap.get(name);
            try {
                addProperty(name, relatedObjectsFetcherMap.get(name)
                        .getRelatedObjects(this, name, formatOptions.getPropertyNamesMap()));
            } catch (NoChangeRequestToolException e) {
                // A missing change request tool is not treated as a failure: a localized message
                // becomes the cached value.
                addProperty(name, CliUtils.getResource("NO_CHANGE_REQUEST_TOOL"));
            } catch (CcmException e) {
                // The exception is cached so that a repeated read rethrows at the check below
                // without fetching again.
                propertiesMap.put(name, e);
                throw new PropertyFetchException(e);
            }
        }
        Object value = propertiesMap.get(name);
        if (value instanceof CcmException) {
            throw new PropertyFetchException((CcmException) value);
        }
        return value;
    }

}
