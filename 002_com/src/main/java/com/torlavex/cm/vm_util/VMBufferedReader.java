package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * This class is a class to override BufferedReader to make it handles
 * compound newline signs
 */

@Version("%full_filespec: VMBufferedReader.java,4:java:J#1 %")
public class VMBufferedReader extends BufferedReader {

	private final String newline;
	private final int newlineSize;

	/**
	 * Create a new Buffered Reader with the default buffer size
	 * 
	 * @param in
	 *          Reader
	 * @param newline
	 *          String
	 */

	public VMBufferedReader(Reader in, String newline) {
		super(in);
		this.newline = newline;
		this.newlineSize = newline.length();
	}

	/**
	 * Create a new buffer with the given buffer size
	 * 
	 * @param in
	 *          Reader
	 * @param intBufferSize
	 *          int
	 * @param newline
	 *          String
	 */

	public VMBufferedReader(Reader in, int intBufferSize, String newline) {
		super(in, intBufferSize);
		this.newline = newline;
		this.newlineSize = newline.length();
	}

	/**
	 * Read a single line from the file. Every character read are added to the
	 * buffered until any newline sequence are found
	 * 
	 * @return String
	 * @throws IOException
	 */

	@Override
	public String readLine() throws IOException {
		// Reads until the newline sequence or end of input, and drops the sequence itself. Only
		// the first two characters of newline are compared. An empty newline makes this throw
		// StringIndexOutOfBoundsException.
		final StringBuffer sb = new StringBuffer(256);
		boolean hasNewLine = false;
		while (hasNewLine == false) {
			int c0 = super.read();
			// -1 means end of file...
			if (c0 == -1) {
				// Returns null only when end of input comes before any character. A last line
				// without a newline is still returned.
				if (sb.length() == 0) {
					return null;
				}
				hasNewLine = true;
			}

			if (this.newline.charAt(0) == c0) {
				if (this.newlineSize > 1) {
					int c1 = super.read();
					// If the first newline character is not followed by the second, both
					// characters are kept as text. With "\r\n", the input "a\rb" yields "a\rb".
					if (this.newline.charAt(1) != c1) {
						sb.append((char) c0);
						if (c1 == -1) {
							return sb.toString();
						}
						sb.append((char) c1);
						continue;
					} else {
						hasNewLine = true;
					}
				} else {
					hasNewLine = true;
				}
			}
			if (hasNewLine == false) {
				sb.append((char) c0);
			}

		}
		return sb.toString();
	}

}
