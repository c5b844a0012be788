/*
 * Stand-in for com.ibm.team.internal.repository.rcp.streams.UnsynchronizedByteArrayInputStream of
 * the maker's team repository library (not available). Written from its caller
 * (ContentStorageDelta, which only tests for it): an in-memory byte stream.
 */
package com.ibm.team.internal.repository.rcp.streams;

public class UnsynchronizedByteArrayInputStream extends java.io.ByteArrayInputStream {

    public UnsynchronizedByteArrayInputStream(byte[] buf) {
        super(buf);
    }
}
