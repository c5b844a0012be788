package com.torlavex.cm.migrate.internal;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.RelatedObject;
import com.torlavex.cm.migrate.Relationship;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@Version("%full_filespec: RelationshipImpl.java,7:java:BJ#1 %")
public class RelationshipImpl<T extends RelatedObject> implements Relationship<T> {
    private String name;
    private T owner;
    private T target;
    
    private Set<Attribute> attributes;
    
    /**
     * The name and both ends are stored as given, without any null checks.
     */
    public RelationshipImpl(String relationshipName, T ownerObject, T targetObject) {
        this.name = relationshipName;
        this.owner = ownerObject;
        this.target = targetObject;
        // Capacity 1 fits the single create_time attribute that every relationship starts with. It
        // is stamped when the relationship is constructed, not when it is stored.
        this.attributes = new HashSet<Attribute>(1);
        this.attributes.add(Attribute.buildAttribute("create_time", "time",
                new Date()));
    }
    
    /**
     * Returns a collection of all of this relationship's attributes.
     * 
     * @return a collection of all of this relationship's attributes.
     */
    @Override
    public Set<Attribute> attributes() {
        // This returns the live set, so attributes that callers add become part of this
        // relationship.
        return this.attributes;
    }
    
    /**
     * Returns this Relationship's name.
     * 
     * @return this Relationship's name.
     */
    @Override
    public String name() {
        return this.name;
    }
    
    /**
     * Return the "owner" or "this" side of the relationship. The object on 
     * the other end of the relationship can be accessed by calling the {@link #target} method.
     * 
     * @return the owner or "this" side of this Relationship.
     */
    @Override
    public T owner() {
        return this.owner;
    }
    
    /**
     * Return the "target" or "other" side of the relationship. The object on
     * the other end of the relationship can be obtained by using the {@link #owner} method.
     * 
     * @return the target of this relationship.
     */
    @Override
    public T target() {
        return this.target;
    }
    
}
