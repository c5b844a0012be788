/*
 * Declares one lookup that takes a fetchable object and a property key and returns the related
 * objects as a formattable property, failing with CcmException.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormattableProperty;
import com.torlavex.cm.format.PropertyKey;

import java.util.Map;
import java.util.Set;

@Version("%full_filespec: RelatedObjectsFetcher.java,5:java:UJ#1 %")
public interface RelatedObjectsFetcher {

    /**
     * The map carries authorization checks as string keys, each mapped to a set of strings, for
     * the implementation to apply.
     */
    FormattableProperty getRelatedObjects(FetchableByPropertyKey fetchableByPropertyKey, PropertyKey property, Map<String,Set<String>> authorizationChecks) throws CcmException;

}
