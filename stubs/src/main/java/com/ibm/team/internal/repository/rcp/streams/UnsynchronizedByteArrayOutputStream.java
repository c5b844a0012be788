/*
 * Stand-in for com.ibm.team.internal.repository.rcp.streams.UnsynchronizedByteArrayOutputStream of
 * the maker's team repository library (not available). Written from its caller
 * (ContentStorageDelta, which only tests for it): an in-memory byte stream.
 */
package com.ibm.team.internal.repository.rcp.streams;

public class UnsynchronizedByteArrayOutputStream extends java.io.ByteArrayOutputStream {

    public UnsynchronizedByteArrayOutputStream() {
        super();
    }
}
