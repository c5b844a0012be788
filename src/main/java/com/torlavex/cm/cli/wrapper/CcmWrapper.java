package com.torlavex.cm.cli.wrapper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.FileSpecificationsReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

/**
 * The CcmWrapper is a wrapper around the CCM CLI.
 * This is the pure Java part of the interface.
 */
@Version("%full_filespec: CcmWrapper.java,9:java:UJ#1 %")
public interface CcmWrapper {

	/**
     * Ask the user for his password.
     * @param prompt The prompting message.
     * @return password
     */
    char[] getPassword(String prompt) throws CcmIOException;

	/**
     * This method is used to execute an external command.
     * The specific implementation of this method is supposed to redirect stdout
     * and stderr from the remote system where the java process runs.
     * @param cmd  External command to be executed.
     * @return status of process
     */
	public int exec(final String[] cmd) throws CcmIOException;

	/**
     * This method is used to execute an external command given as a list of arguments.
     * @param arguments  External command to be executed, one argument an element.
     * @return status of process
     */
	public int exec(List<String> arguments) throws CcmIOException;
	
	/**
     * Get a line of input.
     * @return line that's just read
     */
    public String readLine() throws IOException;

    /**
     * Get the stream for printing messages to stdout.
     * @return print stream
     */
    public PrintStream getStdOut();
    
    /**
     * Get the stream for printing messages to stderr.
     * @return print stream
     */
    public PrintStream getStdErr();
    
    /**
     * Check if the ccmaddr file specified by the "CCM_ADDR" environment
     * variable exists.
     * @return true if the ccmaddr file exists.
     * @throws CcmIOException 
     */
    public boolean ccmAddressFileExists() throws CcmIOException;
    
    /**
     * Write the address of the remote CCM server into the file specified by
     * the "CCM_ADDR" environment variable.
     * @param ccmAddr The CCM server address to be written.
     * @throws CcmIOException
     */
    public int writeCcmAddressFile(String ccmAddr) throws CcmIOException;
    
    /**
     * Delete the file designated by the "CCM_ADDR" environment variable.
     * @throws CcmIOException
     */
    public void deleteCcmAddressFile() throws CcmIOException;
    
    /**
     * Create a file, returning the Java OutputStream of that file; otherwise
     * throw an exception if it fails creating the specified file.
     * @param fileName String.
     * @return Java OutputStream object.
     * @throws IOException
     */
    public OutputStream createFile(String fileName) throws IOException;
    
    /**
     * Create a Java object to write to the specified file, this is available
     * for rewriting certain existing file. If the file doesn't exist,
     * create one.
     * @param fileName String.
     * @return Java OutputStream object.
     * @throws IOException
     */
    public OutputStream writeFile(String fileName) throws IOException;
    
    /**
     * Create a Java object; otherwise throw an exception if it fails reading
     * the specified file.
     * @param fileName String.
     * @return Java InputStream object.
     * @throws IOException
     */
    public InputStream readFile(String fileName) throws IOException;
    
    /**
     * Delete the specified file.
     * @param fileName String.
     * @throws IOException
     */
    public void deleteFile(String fileName) throws IOException;

    /**
     * Check whether the specified file exists on the client.
     * @param fileName String.
     * @return true if the file exists.
     * @throws IOException
     */
    public boolean fileExists(String fileName) throws IOException;

    /**
     * Get the name of a new, empty temporary file on the client.
     * @param prefix the start of the file name.
     * @param suffix the end of the file name, such as ".bat".
     * @return the path of the temporary file.
     * @throws IOException
     */
    public String getTempFile(String prefix, String suffix) throws IOException;
    
    /**
     * Create an instance of FileObjectSpecificationsReader.
     * @return The FileObjectSpecificationsReader instance.
     */
    public FileObjectSpecificationsReader getFileObjectSpecificationsReader();

    /**
     * Create an instance of FileSpecificationsReader, which reads the object specifications
     * listed in a client file.
     * @return The FileSpecificationsReader instance.
     */
    public FileSpecificationsReader getFileSpecificationsReader();
    
    /**
     * Redirect byte stream to the client's stdout without any decoding.
     * @param bytes byte stream
     * @param offset of bytes array
     * @param length - number of bytes to write
     */
    public void writeStdOutBinary(
    	byte[] bytes,
    	int offset,
    	int length) throws IOException;
}
