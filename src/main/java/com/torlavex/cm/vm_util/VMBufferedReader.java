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
	 * Set when readLine returned a last line that had no newline at its end.
	 */
	private boolean eofFound = false;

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
				eofFound = true;
				hasNewLine = true;
			}

			if (this.newline.charAt(0) == c0) {
				if (this.newlineSize > 1) {
					super.mark(1);
					int c1 = super.read();
					// If the first newline character is not followed by the second, both
					// characters are kept as text. With "\r\n", the input "a\rb" yields "a\rb".
					if (this.newline.charAt(1) != c1) {
						sb.append((char) c0);
						if (c1 == -1) {
							return sb.toString();
						}
						super.reset();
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

	/**
	 * Tells whether the line last returned by readLine ended the input without
	 * a newline sequence after it.
	 * 
	 * @return true if the input ended without a final newline
	 */
	public boolean eofFound() {
		return eofFound;
	}

	/**
	 * Read the text up to and including the next newline sequence, or up to the
	 * end of input. Nothing is dropped, so the pieces joined give the input.
	 * 
	 * @return String, or null at the end of input
	 * @throws IOException
	 */
	public String readWithNewLine() throws IOException {
		final StringBuilder sb = new StringBuilder(256);
		int c;
		while ((c = super.read()) != -1) {
			sb.append((char) c);
			if (c == this.newline.charAt(this.newlineSize - 1) && sb.length() >= this.newlineSize
					&& sb.indexOf(this.newline, sb.length() - this.newlineSize) >= 0) {
				break;
			}
		}
		return (sb.length() == 0) ? null : sb.toString();
	}

}
