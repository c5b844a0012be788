/*
 * Lets code that needs a CcmWrapper run with output and error streams chosen by the caller, so
 * text written through getStdOut or getStdErr lands in those streams. Every command, password,
 * console-input, address-file, file and binary-output method fails at once with an unchecked
 * exception and does no work. Both reader getters return null.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.wrapper.CcmWrapper;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.FileSpecificationsReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

/**
 * This test double supports only the two streams given to the constructor. All other members throw
 * UnsupportedOperationException, except getFileObjectSpecificationsReader, which returns null.
 */
@Version("%full_filespec: MockCcmWrapper.java,9:java:UJ#1 %")
public class MockCcmWrapper implements CcmWrapper
{
    /**
     * Set once in the constructor and never reassigned, so getStdOut hands back the same object on
     * every call.
     */
    private PrintStream stdOut;
    private PrintStream stdErr;

    /**
     * Both streams are stored as given, and null is neither checked nor replaced.
     */
    public MockCcmWrapper(PrintStream stdOut, PrintStream stdErr)
    {
        this.stdOut = stdOut;
        this.stdErr = stdErr;
    }


    /**
     * UnsupportedOperationException is unchecked, so it escapes past handlers written for the
     * declared CcmIOException.
     */
    @Override
    public int exec(String[] args) throws CcmIOException
    {
        throw new UnsupportedOperationException("MockCcmWrapper.exec not yet implemented");
    }


    /**
     * The list is never inspected, so null, empty and full lists all fail the same way.
     */
    @Override
    public int exec(List<String> arguments) throws CcmIOException
    {
        throw new UnsupportedOperationException("MockCcmWrapper.exec not yet implemented");
    }


    /**
     * Fails before any password array exists, so callers get neither a result nor null.
     */
    @Override
    public char[] getPassword(String server) throws CcmIOException
    {
        throw new UnsupportedOperationException("MockCcmWrapper.getPassword not yet implemented");
    }


    @Override
    public PrintStream getStdErr()
    {
        // Returns the constructor's object unwrapped, which may be null, so a test can read back
        // whatever the code under test printed.
        return stdErr;
    }


    @Override
    public PrintStream getStdOut()
    {
        return stdOut;
    }


    @Override
    public String readLine() throws IOException
    {
        // Throws instead of returning a line, so code that reads console input cannot be driven
        // through this wrapper.
        throw new UnsupportedOperationException("MockCcmWrapper.readLine not yet implemented");
    }


    @Override
    public void deleteCcmAddressFile()
    {
        throw new UnsupportedOperationException("MockCcmWrapper.deleteCcmAddressFile not yet implemented");
    }


    /**
     * Throws instead of answering, so a caller that branches on this check fails before either
     * branch runs.
     */
    @Override
    public boolean ccmAddressFileExists()
    {
        throw new UnsupportedOperationException("MockCcmWrapper.ccmAddressFileExists not yet implemented");
    }


    @Override
    public int writeCcmAddressFile(String ccmAddr)
    {
        throw new UnsupportedOperationException("MockCcmWrapper.writeCcmAddressFile not yet implemented");
    }


    /**
     * The file methods below throw for any name, including null, so nothing is created, read or
     * deleted on disk.
     */
    @Override
    public OutputStream createFile(String fileName) throws IOException
    {
        throw new UnsupportedOperationException("MockCcmWrapper.createFile not yet implemented");
    }


    @Override
    public void deleteFile(String fileName) throws IOException
    {
        throw new UnsupportedOperationException("MockCcmWrapper.deleteFile not yet implemented");
    }


    @Override
    public boolean fileExists(String fileName) throws IOException
    {
        throw new UnsupportedOperationException("MockCcmWrapper.fileExists not yet implemented");
    }


    @Override
    public String getTempFile(String prefix, String suffix) throws IOException
    {
        throw new UnsupportedOperationException("MockCcmWrapper.getTempFile not yet implemented");
    }


    @Override
    public InputStream readFile(String fileName) throws IOException
    {
        throw new UnsupportedOperationException("MockCcmWrapper.readFile not yet implemented");
    }


    @Override
    public OutputStream writeFile(String fileName) throws IOException
    {
        throw new UnsupportedOperationException("MockCcmWrapper.writeFile not yet implemented");
    }


    @Override
    public FileObjectSpecificationsReader getFileObjectSpecificationsReader()
    {

        // Returns null instead of throwing, so callers that reach this must cope with a null
        // reader.
        return null;
    }


    @Override
    public FileSpecificationsReader getFileSpecificationsReader()
    {
        // Like getFileObjectSpecificationsReader, returns null instead of throwing.
        return null;
    }


    @Override
    public void writeStdOutBinary(byte[] b, int offset, int bytesRead) throws IOException
    {
        // Raw bytes never reach the stored stdOut. Only text written through getStdOut arrives
        // there.
        throw new UnsupportedOperationException("MockCcmWrapper.writeStdOutBinary not yet implemented");
    }

}
