package com.torlavex.cm.util.io;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * This InputStream class is used to convert newlines in the stream, in order to
 * successfully transfer the bytes on different platforms.
 * </p>
 */
@Version("%full_filespec: ConvertNewlineInputStream.java,1:java:J#1 %")
public class ConvertNewlineInputStream extends InputStream {
	private static final Logger LOGGER = Logger.getLogger(ConvertNewlineInputStream.class.getName());

	private final InputStream input;
	private final byte[] fromNewline;
	private final byte[] toNewline;
	// byte read ahead past a chunk end, returned before the next read, or -1
	private int pending = -1;
	
	// returns the total bytes in 'dest' buffer
	private int getNewlineBuffer(byte[] dest, int offset, int bytes) throws IOException {
		int nempty = offset;
		int i = 0;
		boolean wasnewline = false;
		byte[] tmp = new byte[bytes];
		// note that we will read bytes as much as 'bytes' param
		// we have to return the buffer with changed newline extra bytes etc..
		int read;
		if (pending >= 0 && bytes > 0) {
			tmp[0] = (byte) pending;
			pending = -1;
			read = 1 + Math.max(0, input.read(tmp, 1, bytes - 1));
		} else {
			read = input.read(tmp, 0, bytes);
		}
		if (LOGGER.isLoggable(Level.FINEST)) {
			LOGGER.log(Level.FINEST, "getNewlineBuffer offset " + offset +
					" max read " + bytes + " read " + read);
		}
		// EOF or error
		if ( read <= 0 ) {
			return read;
		}
		while(i < read) {
			byte b = tmp[i++];
			if (fromNewline[0] == b) {
				if ( fromNewline.length > 1 ) {
					// check in the next byte
					if ( i < read ) {
						int b1 = tmp[i++];
						// if 'fromNewline' 2. byte did not match
						if ( fromNewline[1] != b1 ) {
							dest[nempty] = b;
							nempty++;
							i--; // b1 may itself start a newline
							continue;
						} // fromNewline[1] == b1, so we found the two byte linefeed
						wasnewline = true; // native newline found, change it
					} else {
						// the chunk ended after the first byte, look at the next one
						int b1 = input.read();
						if ( b1 == (fromNewline[1] & 0xff) ) {
							wasnewline = true; // native newline found, change it
						} else if ( b1 >= 0 ) {
							pending = b1;
						}
					}
				} else {
					// only 1 byte linefeed, so fromNewline is one byte
					wasnewline = true; // native newline found, change it
				}
			} // b != fromNewline[0]
			if ( !wasnewline ) {
				// same byte, simply copy non-newline
				dest[nempty] = b;
				nempty++;
				continue;
			}
			// copy the toNewline, and reset wasnewline so i continue
			// the search in the temp buffer
			dest[nempty] = toNewline[0];
			nempty++;
			if ( toNewline.length > 1 ) {
				dest[nempty] = toNewline[1];
				nempty++;
			}
			wasnewline = false;
		}
		// Example: with from "\r\n" and to "\n", reading the 5 bytes "ab\r\nc" writes "ab\nc" and
		// returns 4.
		return nempty - offset;
	}

	/**
	 * Both strings are encoded with the platform default charset. Only their first two bytes are
	 * ever compared or written.
	 */
	public ConvertNewlineInputStream(InputStream in, String from, String to) {
		input = in;
		fromNewline = from.getBytes();
		toNewline = to.getBytes();
	}

	/**
	 * Single-byte reads pass straight through, with no newline conversion.
	 */
	public int read() throws IOException {
		if (pending >= 0) {
			int p = pending;
			pending = -1;
			return p;
		}
		return input.read();
	}

	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	public int read(byte[] b, int off, int len) throws IOException {
		
		int totalread = 0;
		// the newline may grow to two bytes, so only half of the
		// requested length is read at once
		int readlen = len;
		// Example: len 10 with a two-byte toNewline reads at most 5 raw bytes, which can grow to
		// at most 10.
		if (toNewline.length > 1 && len > 1) {
			readlen = len / 2;
		}
		
		int r = getNewlineBuffer(b, off, readlen), l;
		if ( r <= 0 ) {
			return r;
		}
		totalread = r;

		// try to fill the buffer with more bytes
		while (totalread < (len - 1) ) {
			
			if ( toNewline.length > 1 && len > 1 ) {
				// leave room for the newlines growing to two bytes
				readlen = (len - totalread) / 2;
			} else {
				readlen = len - totalread;
			}
			l = getNewlineBuffer(b, off + totalread, readlen);

			// we have to return the characters read so far
			if (l <= 0) {
				break;
			}
			totalread += l;
		}
		return totalread;
	}
	public int available() throws IOException {
		return input.available();
	}
	public synchronized void mark(int arg0) {
		input.mark(arg0);
	}
	public boolean markSupported() {
		return input.markSupported();
	}
	public synchronized void reset() throws IOException {
		input.reset();
	}
	public long skip(long arg0) throws IOException {
		return input.skip(arg0);
	}
	public void close() throws IOException {
		input.close();
	}
}
