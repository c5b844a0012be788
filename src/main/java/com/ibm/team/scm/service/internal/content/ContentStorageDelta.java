package com.ibm.team.scm.service.internal.content;

import com.ibm.team.repository.common.utils.UnsynchronizedBufferedInputStream;
import com.ibm.team.internal.repository.rcp.streams.UnsynchronizedBufferedOutputStream;
import com.ibm.team.internal.repository.rcp.streams.UnsynchronizedByteArrayInputStream;
import com.ibm.team.internal.repository.rcp.streams.UnsynchronizedByteArrayOutputStream;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A class to compute the delta between two blocks of content. The minimal
 * delta computation can be described by:
 * 
 * <pre>
 * typedef varint_long bitplus_long;
 * typedef varint_long long;
 * 
 * delta = sequence of instructions
 * 
 * 
 * instruction =
 * 	  insert_instruction
 *    | copy_instruction
 * 
 * insert_instruction =
 * 	  bit<0> bitplus_long (length_bytes byte {length_bytes})
 * 
 * copy_instruction =
 * 	  bit<1> bitplus_long long
 * </pre>
 * 
 * Notes:
 * <ul>
 * <li> int_plus_long(x) is like int(x) but with unbounded precision. This is
 * done by prepending the bits from continuing bytes on after the initial bits
 * of earlier bytes.
 * <li> insert_instruction inserts 'length' bytes of literal data. A length of
 * zero is not allowed
 * <li> copy_instruction copies 'length' bytes starting at 'offset' bytes from
 * the beginning of the base content. A length of zero is not allowed
 * </ul>
 * The algorithm ensures all bytes of the target are constructed from the delta
 * information.
 */

public class ContentStorageDelta {
	static final String IS_CLOSED_MSG = "The DeltaUncompressedStream is closed."; //$NON-NLS-1$

	/**
	 * The block size used when reading temporary data from disk
	 */
	public static final int BUFFER_SIZE = 8192;

	/**
	 * The instruction type is carried in bit 0x80 of an instruction's first byte: clear for
	 * insert, set for copy.
	 */
	public static final boolean INSERT = false;

	public static final boolean COPY = true;

	private TemporaryCachingOutputStream out;

	/**
	 * Total bytes written to out so far, which is the size of the delta.
	 */
	private long length;

	private ContentStorageDelta(TemporaryCachingOutputStream out) {
		this.out = out;
	}

	public static ContentStorageDelta computeDelta(
			RandomAccessContentSource base, RandomAccessContentSource target,
			File file) throws IOException {

		DeltaTable table = new DeltaTable();

		ContentStorageDelta delta = new ContentStorageDelta(
				new TemporaryCachingOutputStream(BUFFER_SIZE, file));

		// On success the output is closed so it can be read back. On any exception it is released
		// and the exception propagates.
		boolean ok = false;
		try {
			table.computeXDelta(delta, base, target);
			ok = true;
		} finally {
			if (ok)
				delta.out.close();
			else
				delta.out.release();
		}
		return delta;
	}

	/**
	 * Returns a stream that reconstructs the target content from the base
	 * content and the delta stream while it is read.
	 * 
	 * @param base
	 * @param stream
	 * @return an uncompressed stream ready for reading
	 */
	public static InputStream getUncompressedStream(
			final RandomAccessContentSource base, final InputStream stream) {

		return new DeltaUncompressedInputStream(base, stream);
	}

	/**
	 * Apply a delta to permit the reading of the full source data.
	 * 
	 * @param base
	 * @param deltaStream
	 * @param resultStream
	 * @throws IOException
	 */
	public static void apply(final RandomAccessContentSource base,
			final InputStream deltaStream, final OutputStream resultStream)
			throws IOException {
		InputStream delta;
		// Streams that already read from memory or a buffer are used as they are. Others are
		// wrapped, because instructions are decoded one byte at a time.
		if (deltaStream instanceof UnsynchronizedByteArrayInputStream
				|| deltaStream instanceof UnsynchronizedBufferedInputStream
				|| deltaStream instanceof TemporaryCachingOutputStream.TemporaryInputStream) {
			delta = deltaStream;
		} else {
			delta = new UnsynchronizedBufferedInputStream(deltaStream,
					BUFFER_SIZE);
		}
		UnsynchronizedBufferedOutputStream out = null;
		OutputStream target;
		if (resultStream instanceof UnsynchronizedByteArrayOutputStream
				|| resultStream instanceof UnsynchronizedBufferedOutputStream
				|| resultStream instanceof TemporaryCachingOutputStream) {
			target = resultStream;
		} else {
			out = new UnsynchronizedBufferedOutputStream(resultStream,
					BUFFER_SIZE);
			target = out;
		}
		byte[] buf = new byte[BUFFER_SIZE];
		while (true) {
			int b = delta.read();
			if (b == -1)
				break;
			// Bit 0x80 picks copy. The low 6 bits start the length, and bit 0x40 says whether more
			// length bytes follow.
			boolean copy = ((b & 0x80) != 0);
			long length = readBitPlusLong(b, delta);
			if (copy) {
				// A copy's source offset follows its length.
				long offset = readLong(delta);
				while (length != 0) {
					// Copies go through buf in chunks of at most 8192 bytes. The int cast is in
					// range because l never exceeds buf.length.
					int l = (int) Math.min(buf.length, length);
					base.offsetCopyBytes(buf, 0, offset, l);
					target.write(buf, 0, l);
					length -= l;
					offset += l;
				}
			} else {
				while (length != 0) {
					// Literal bytes may arrive in short reads. Running out in the middle of a
					// literal means a truncated delta and raises EOFException.
					int l = delta.read(buf, 0, (int) Math.min(buf.length, length));
					if (l == -1)
						throw new EOFException();
					target.write(buf, 0, l);
					length -= l;
				}
			}
		}

		// Only the wrapper created here is pushed through. resultStream is not closed.
		if (out != null)
			out.flushToStream();
	}

	/**
	 * Return the number of bytes written
	 * 
	 * @param copy
	 * @param num
	 * @return the number of bytes written
	 * @throws IOException
	 */
	private int writeBitPlusLong(boolean copy, /* bit<0> */
			long num) throws IOException {
		// The first byte holds the 0x80 type flag, the 0x40 continuation flag and the low 6 bits
		// of num. Later bytes carry 7 bits each, with 0x80 as continuation. Example: a copy of
		// length 100 is written as 0xE4 0x01. The unsigned shift ends the loop after at most 10
		// bytes.
		int count = 0;
		while (true) {
			// variable byte quantity
			if (count == 0) {
				int b = ((int) (num & 0x3f)); // 6 bits
				num >>>= 6;
				boolean more = num != 0;
				if (more) {
					b |= 0x40;
				}

				if (copy) {
					b |= 0x80; // Set the initial bit to one.
				}
				out.write(b);
				count++;
			} else {
				int b = (int) (num & 0x7f); // 7 bits
				num >>>= 7;
				boolean more = num != 0;
				if (more)
					b |= 0x80; // 7 bits + flag
				out.write(b);
				count++;
			}
			if (num == 0)
				return count;
		}
	}

	/**
	 * Return the number of bytes written
	 * 
	 * @param num
	 * @return the number of bytes written
	 * @throws IOException
	 */
	private int writeLong(long num) throws IOException {
		// Seven bits per byte, low bits first, with 0x80 as continuation. After eight flagged
		// bytes, a ninth byte without a flag ends the value. Example: offset 300 becomes 0xAC
		// 0x02.
		int count = 0;
		while (true) {
			if (count == 8) {
				out.write((int) (num & 0x7f));
				count++;
				return count;
			}
			int b = (int) (num & 0x7f); // 7 bits
			num >>>= 7;
			boolean more = num != 0;
			if (more)
				b |= 0x80; // 7 bits + flag
			out.write(b);
			count++;
			if (!more)
				return count;
		}
	}

	/**
	 * Returns the 'long' as read from an input stream with length limitation.
	 * The first byte should be set.
	 * 
	 * @param b
	 *            the first byte
	 * @param in
	 *            the delta input stream
	 * @return the 'long' value
	 * @throws IOException
	 */
	public static long readBitPlusLong(int b /* bit<_> */, InputStream in)
			throws IOException {
		// The type bit of the first byte is ignored; only its low 6 bits and the 0x40 flag count.
		// At most nine continuation bytes are accepted before IllegalStateException is thrown.
		long ret = 0;
		int shift = 0;
		while (true) {
			if (shift > 62)
				throw new IllegalStateException();
			if (shift == 0) {
				ret = b & 0x3f;
				if ((b & 0x40) != 0) {
					shift = 6;
					continue;
				}
				break;
			} else {
				b = in.read();
				if (b == -1)
					throw new EOFException();
				long l0 = (b & 0x7f);
				ret |= (l0 << shift);
				if ((b & 0x80) != 0) {
					shift += 7;
					continue;
				}
				break;
			}
		}
		return ret;
	}

	/**
	 * Returns the 'long' as read from an input stream with length limitation.
	 * 
	 * @param in
	 *            the delta input stream
	 * @return the 'long' value
	 * @throws IOException
	 */
	public static long readLong(InputStream in) throws IOException {
		int shift = 0;
		long ret = 0;
		while (true) {
			int b = in.read();
			if (b == -1)
				throw new EOFException();
			// After eight flagged bytes, the ninth byte is taken whole as bits 56 to 63.
			if (shift == 8 * 7) {
				long l0 = ((long) b) << 56;
				ret |= l0;
				break;
			} else {
				long l0 = (b & 0x7f);
				ret |= (l0 << shift);
				if ((b & 0x80) != 0) {
					shift += 7;
					continue;
				} else {
					break;
				}
			}
		}
		return ret;
	}

	public void addInsertInstruction(RandomAccessContentSource target,
			long offset, final long length) throws IOException {
		// Zero is refused because the do-while below would still write one byte.
		if (length == 0)
			throw new IllegalArgumentException();
		this.length += writeBitPlusLong(INSERT, length); // 1 + 6
		final long end = offset + length;
		do {
			out.write(target.getByte(offset)); // byte
			offset++;
			this.length++;
		} while (offset < end);
	}

	public void addInsertInstruction(byte[] data, int offset, final int length)
			throws IOException {
		if (length == 0)
			throw new IllegalArgumentException();
		this.length += writeBitPlusLong(INSERT, length); // 1 + 6
		out.write(data, offset, length);
		this.length += length;
	}

	/**
	 * Unlike the insert variants, this does not check for length 0. Both readers produce nothing
	 * for such an instruction.
	 */
	public void addCopyInstruction(long offset, long length) throws IOException {
		this.length += writeBitPlusLong(COPY, length); // 1 + 6
		this.length += writeLong(offset);
	}

	public long getLength() {
		return length;
	}

	public InputStream getDeltaInputStream() throws IOException {
		return out.getInputStream();
	}

	/**
	 * A second call does nothing.
	 */
	public void dispose() throws IOException {
		if (out != null) {
			out.release();
			out = null;
		}
	}

	/**
	 * Rebuilds the target as it is read: copy instructions read from base, and insert instructions
	 * read from the delta stream itself.
	 */
	private static class DeltaUncompressedInputStream extends InputStream {
		private RandomAccessContentSource base;

		private InputStream deltaStream;

		/**
		 * True while the current instruction is a copy.
		 */
		private boolean instruction;

		/**
		 * Bytes left in the current instruction. 0 means the next read decodes a new instruction.
		 */
		private long lengthRemainig;

		private long offset;

		public DeltaUncompressedInputStream(
				final RandomAccessContentSource base,
				InputStream deltaStream) {
			if (deltaStream instanceof UnsynchronizedByteArrayInputStream
					|| deltaStream instanceof UnsynchronizedBufferedInputStream
					|| deltaStream instanceof TemporaryCachingOutputStream.TemporaryInputStream) {
			} else {
				deltaStream = new UnsynchronizedBufferedInputStream(
						deltaStream, BUFFER_SIZE);
			}
			this.deltaStream = deltaStream;
			this.base = base;
		}

		@Override
		public int read() throws IOException {
			if (deltaStream == null)
				throw new IOException(IS_CLOSED_MSG);
			// End of stream is reported only between instructions. Hitting -1 inside a literal is
			// an error.
			if (lengthRemainig == 0) {
				if (!readInstruction())
					return -1;
			}
			int b;
			if (instruction) {
				b = base.getByte(offset) & 0xff;
				offset++;
			} else {
				b = deltaStream.read();
				if (b == -1)
					throw new EOFException();
			}
			lengthRemainig--;
			return b;
		}

		/**
		 * Reads the next instruction with a non-zero length from the delta
		 * stream.
		 * 
		 * @return <code>false</code> if the end of the delta stream has been
		 *         reached, <code>true</code> otherwise.
		 */
		private boolean readInstruction() throws IOException {
			while (true) {
				int b = deltaStream.read();
				if (b == -1)
					return false;
				instruction = ((b & 0x80) != 0); // bit<1>
				lengthRemainig = readBitPlusLong(b, deltaStream);
				if (instruction) {
					offset = readLong(deltaStream);
				}
				// Zero-length instructions produce no bytes and are passed over.
				if (lengthRemainig == 0)
					continue;
				break;
			}
			return true;
		}

		@Override
		public int read(byte[] buf, int off, int count) throws IOException {
			if (buf == null)
				throw new NullPointerException();
			if (off < 0 || off > buf.length || count < 0
					|| off + count > buf.length || off + count < 0)
				throw new IndexOutOfBoundsException();
			if (count == 0)
				return 0;
			if (deltaStream == null)
				throw new IOException(IS_CLOSED_MSG);
			if (lengthRemainig == 0) {
				if (!readInstruction())
					return -1;
			}
			// One call never spans two instructions, so it may return fewer than count bytes.
			count = (int) Math.min(count, lengthRemainig);
			if (instruction) {
				base.offsetCopyBytes(buf, off, offset, count);
				offset += count;
			} else {
				count = deltaStream.read(buf, off, count);
				if (count == -1) {
					throw new EOFException();
				}
			}
			lengthRemainig -= count;
			return count;
		}

		@Override
		public long skip(long amount) throws IOException {
			if (deltaStream == null)
				throw new IOException(IS_CLOSED_MSG);
			if (amount <= 0)
				return 0;
			long totalskipped = 0;
			while (true) {
				if (lengthRemainig == 0) {
					if (!readInstruction())
						break;
				}
				final long l = Math.min(amount, lengthRemainig);
				long skipped;
				// Copy bytes are skipped by moving offset, without reading base.
				if (instruction) {
					skipped = l;
					offset += l;
				} else
					skipped = deltaStream.skip(l);
				totalskipped += skipped;
				amount -= skipped;
				lengthRemainig -= skipped;
				// A short skip of the delta stream ends the loop, so the caller sees the real
				// count.
				if (amount == 0 || skipped < l)
					break;
			}
			return totalskipped;
		}

		@Override
		public int available() throws IOException {
			if (deltaStream == null)
				throw new IOException(IS_CLOSED_MSG);
			// Reports only 1 or 0, not a byte count, because the output size cannot be derived
			// from the delta bytes available.
			return deltaStream.available() > 0 ? 1 : 0;
		}

		@Override
		public void close() throws IOException {
			if (deltaStream != null) {
				// Only the delta stream is closed; base is left to the caller.
				deltaStream.close();
				deltaStream = null;
			}
		}
	}
}
