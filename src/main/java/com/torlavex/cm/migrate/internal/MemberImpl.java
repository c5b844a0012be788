/*
 * Pairs a parent and a child of the same related-object type with the directory entry that links
 * them; all three are set once here and only read afterwards.
 */
package com.torlavex.cm.migrate.internal;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.DirectoryEntry;
import com.torlavex.cm.migrate.Member;
import com.torlavex.cm.migrate.RelatedObject;

@Version("%full_filespec: MemberImpl.java,J#3:java:BJ#1 %")
public class MemberImpl<T extends RelatedObject> implements Member<T> {

    private T parent;
    private T child;
    private DirectoryEntry directoryEntry;

    /**
     * Arguments are stored as given without checks, so a null passes straight through to the
     * matching getter.
     */
    public MemberImpl(T parent, T child, DirectoryEntry directoryEntry) {
        this.parent = parent;
        this.child = child;
        this.directoryEntry = directoryEntry;
    }

    @Override
    public T child() {
        return child;
    }

    @Override
    public DirectoryEntry directoryEntry() {
        return directoryEntry;
    }

    @Override
    public T parent() {
        return parent;
    }
}
