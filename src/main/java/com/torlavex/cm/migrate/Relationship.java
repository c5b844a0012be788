package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Set;

/**
 * A class representing the relationship between two related objects.
 */
@Version("%full_filespec: Relationship.java,5:java:J#2 %")
public interface Relationship<T extends RelatedObject> {
    
    /**
     * @return the name of the relationship type.
     */
    String name();

    /**
     * @return the object at the start of the relationship.
     */
    T owner();
    
    /**
     * @return the object at the end of the relationship.
     */
    T target();
    
    /**
     * @return the relationship attributes, if any.
     */
    Set<Attribute> attributes();
    
}
