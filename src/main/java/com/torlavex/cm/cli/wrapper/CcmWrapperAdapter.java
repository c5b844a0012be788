/*
 * Supplies a CcmWrapper in which each operation (process execution, file and temp-file access,
 * address-file handling, console input and output, and the specification readers) throws
 * UnsupportedOperationException with a message naming the method. No state is held and call order
 * does not matter, since no method reaches any I/O. The exception is unchecked, so it passes
 * through callers that handle only the declared CcmIOException or IOException.
 */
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

@Version("%full_filespec: CcmWrapperAdapter.java,1:java:UJ#1 %")
public class CcmWrapperAdapter implements CcmWrapper {

	@Override
	public boolean ccmAddressFileExists() throws CcmIOException {
		throw new UnsupportedOperationException("CcmWrapperAdapter.ccmAddressFileExists not yet implemented");
	}

	@Override
	public OutputStream createFile(String path) throws IOException {
		throw new UnsupportedOperationException("CcmWrapperAdapter.createFile not yet implemented");
	}

	@Override
	public void deleteCcmAddressFile() throws CcmIOException {
		throw new UnsupportedOperationException("CcmWrapperAdapter.deleteCcmAddressFile not yet implemented");
	}

	@Override
	public void deleteFile(String path) throws IOException {
		throw new UnsupportedOperationException("CcmWrapperAdapter.deleteFile not yet implemented");
	}

	/**
	 * Both exec overloads, the array form and the list form, fail the same way, so overriding one
	 * of them still leaves the other throwing.
	 */
	@Override
	public int exec(String[] cmd) throws CcmIOException {
		throw new UnsupportedOperationException("CcmWrapperAdapter.exec not yet implemented");
	}

	@Override
	public int exec(List<String> arguments) throws CcmIOException {
		throw new UnsupportedOperationException("CcmWrapperAdapter.exec not yet implemented");
	}

	@Override
	public boolean fileExists(String path) throws IOException {
		throw new UnsupportedOperationException("CcmWrapperAdapter.fileExists not yet implemented");
	}

	/**
	 * The two reader getters declare no checked exception, so this unchecked failure is the only
	 * way they can signal anything.
	 */
	@Override
	public FileObjectSpecificationsReader getFileObjectSpecificationsReader() {
		throw new UnsupportedOperationException("CcmWrapperAdapter.getFileObjectSpecificationsReader not yet implemented");
	}

	@Override
	public FileSpecificationsReader getFileSpecificationsReader() {
		throw new UnsupportedOperationException("CcmWrapperAdapter.getFileSpecificationsReader not yet implemented");
	}

	/**
	 * Throws before any prompt is written, so nothing appears on the console and no char array is
	 * returned.
	 */
	@Override
	public char[] getPassword(String prompt) throws CcmIOException {
		throw new UnsupportedOperationException("CcmWrapperAdapter.getPassword not yet implemented");
	}

	@Override
	public PrintStream getStdErr() {
		throw new UnsupportedOperationException("CcmWrapperAdapter.getStdErr not yet implemented");
	}

	@Override
	public PrintStream getStdOut() {
		throw new UnsupportedOperationException("CcmWrapperAdapter.getStdOut not yet implemented");
	}

	@Override
	public String getTempFile(String prefix, String suffix) throws IOException {
		throw new UnsupportedOperationException("CcmWrapperAdapter.getTempFile not yet implemented");
	}

	@Override
	public InputStream readFile(String path) throws IOException {
		throw new UnsupportedOperationException("CcmWrapperAdapter.readFile not yet implemented");
	}

	@Override
	public String readLine() throws IOException {
		throw new UnsupportedOperationException("CcmWrapperAdapter.readLine not yet implemented");
	}

	/**
	 * Nothing is written for any address, and the int result is never produced because the method
	 * throws instead.
	 */
	@Override
	public int writeCcmAddressFile(String ccmAddress) throws CcmIOException {
		throw new UnsupportedOperationException("CcmWrapperAdapter.writeCcmAddressFile not yet implemented");
	}

	@Override
	public OutputStream writeFile(String path) throws IOException {
		throw new UnsupportedOperationException("CcmWrapperAdapter.writeFile not yet implemented");
	}

	/**
	 * Throws whatever the offset and length are, so no range check against the byte array happens
	 * here.
	 */
	@Override
	public void writeStdOutBinary(byte[] bytes, int offset, int length) throws IOException {
		throw new UnsupportedOperationException("CcmWrapperAdapter.writeStdOutBinary not yet implemented");
	}

}
