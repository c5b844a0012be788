/*
 * Specification holding only a specification string and return attribute names: unlike the release
 * and task specifications, it supports neither copying nor reporting a display name or object
 * type, and each of those three overrides throws UnsupportedOperationException.
 */
package com.torlavex.cm.objectapi.ois.specification;

import com.torlavex.cm.annotations.Version;

import java.util.Set;

@Version("%full_filespec: ToVersionSpecification.java,1:java:BJ#1 %")
public class ToVersionSpecification extends AbstractSpecification {
    /**
     * {@inheritDoc}
     * @see com.torlavex.cm.objectapi.ois.specification.AbstractSpecification#AbstractSpecification(java.lang.String, java.util.Set)
     */
    public ToVersionSpecification(String specificationString, Set<String> returnAttributeNames) {
        // Stores both arguments through the base constructor; that is all the state this class
        // has.
        super(specificationString, returnAttributeNames);
    }

    /**
     * {@inheritDoc}
     * @see com.torlavex.cm.objectapi.ois.specification.AbstractSpecification#copy()
     */
    @Override
    protected AbstractSpecification copy() {
        // A caller that copies this specification gets UnsupportedOperationException instead of a
        // duplicate.
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     * @see com.torlavex.cm.objectapi.ois.specification.AbstractSpecification#getDisplayname()
     */
    @Override
    public String getDisplayname() {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     * @see com.torlavex.cm.objectapi.ois.specification.AbstractSpecification#getExpectedObjectType()
     */
    @Override
    public String getExpectedObjectType() {
        throw new UnsupportedOperationException();
    }
}
