/*
 * Stores a current and an existing descriptor for one entry; ordering, hashing and equality use
 * only the current one, never the existing one.
 */
package com.torlavex.cm.migrate.internal;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.DirectoryEntry;

@Version("%full_filespec: DirectoryEntryImpl.java,5:java:BJ#1 %")
public class DirectoryEntryImpl implements DirectoryEntry {

    private String descriptor;
    private String existingDescriptor;

    public DirectoryEntryImpl(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public String descriptor() {
        return descriptor;
    }

    @Override
    public void setDescriptor(String descriptor) {
        // Changes hashCode and ordering, so don't call this on an entry held in a hash or sorted
        // collection.
        this.descriptor = descriptor;
    }

    @Override
    public String existingDescriptor() {
        return existingDescriptor;
    }

    @Override
    public void setExistingDescriptor(String existingDescriptor) {
        this.existingDescriptor = existingDescriptor;
    }

    @Override
    public int compareTo(DirectoryEntry o) {
        return descriptor.compareTo(o.descriptor());
    }

    @Override
    public int hashCode() {
        return descriptor.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Requires the same runtime class, so another DirectoryEntry type with an equal descriptor
        // is unequal even where compareTo gives 0.
        return this == o || (null != o && getClass() == o.getClass() && descriptor.equals(((DirectoryEntryImpl) o).descriptor));
    }
}
