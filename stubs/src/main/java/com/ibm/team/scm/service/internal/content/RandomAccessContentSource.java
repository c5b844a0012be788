/*
 * Stand-in for com.ibm.team.scm.service.internal.content.RandomAccessContentSource of the maker's
 * team SCM library (not available). Written from its subclasses (FileContentSource,
 * InputStreamContentSource) and callers (DeltaTable, ContentStorageDelta, XDeltaUtilities):
 * content that can be read at any offset.
 */
package com.ibm.team.scm.service.internal.content;

import java.io.IOException;

public abstract class RandomAccessContentSource {

    /** Copies length bytes from offset into dest[0..length). */
    public abstract void copyBytes(byte[] dest, long offset, int length) throws IOException;

    /** Copies length bytes from offset into dest[destOffset..destOffset+length). */
    public abstract void offsetCopyBytes(byte[] dest, int destOffset, long offset, int length) throws IOException;

    public abstract byte getByte(long offset) throws IOException;

    public abstract byte[] getBytes(long offset, int length) throws IOException;

    public abstract long getLength() throws IOException;

    /** Releases the resources held; a second call does nothing. */
    public abstract void close();
}
