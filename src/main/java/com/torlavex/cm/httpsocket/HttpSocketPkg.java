/*
 * Defines the messages that two ends of a socket-like channel exchange over HTTP: connect, data,
 * poll and close. The base class holds the sender id, receiver id and sequence number, and each
 * subclass adds its own fields, such as a port, an ack number, a payload, a resend flag or a wait
 * time. read and write convert one message to and from Java serialization bytes. On reading, only
 * the five listed class names are accepted. DataPkg writes its ByteBuffer payload by hand, as a
 * length prefix followed by the raw bytes, because the buffer field is transient.
 */
package com.torlavex.cm.httpsocket;

import com.torlavex.cm.annotations.Version;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@Version("%full_filespec: HttpSocketPkg.java,4:java:J#1 %")
abstract class HttpSocketPkg implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Allow-list checked by read for every class descriptor in the stream, superclass descriptors
	 * included. Strings and primitives need no entry because they are not resolved through
	 * resolveClass. If a field of any other object type is added to a package, its class name must
	 * be added here, or reading fails with InvalidClassException.
	 */
	private static final Set<String> PKG_CLASS_NAMES = new HashSet<String>(Arrays.asList(
			HttpSocketPkg.class.getName(),
			ConnectPkg.class.getName(),
			DataPkg.class.getName(),
			PollPkg.class.getName(),
			ClosePkg.class.getName()));
	
	private final String srcSocketId;
	private final String destSocketId;
	private final long seqNum;
	
	/**
	 * The constructors are private, so only the nested classes below can extend this type.
	 */
	private HttpSocketPkg(String srcSocketId, String destSocketId, long seqNum) {
		this.srcSocketId = srcSocketId;
		this.destSocketId = destSocketId;
		this.seqNum = seqNum;
	}
	
	/**
	 * Used by packages that carry no sequence, which therefore always hold 0.
	 */
	private HttpSocketPkg(String srcSocketId, String destSocketId) {
		this(srcSocketId, destSocketId, 0);
	}
	
	/**
	 * These getters are private, so they are not inherited as overrides. Each subclass re-exposes
	 * only the ones it needs, with package access, through super calls.
	 */
	private String getSenderSocketId() {
		return srcSocketId;
	}
	
	private String getReceiverSocketId() {
		return destSocketId;
	}
	
	private long getSeqNum() {
		return seqNum;
	}
	
	/**
	 * Unserialize the HttpSocketPkg from given InputStream
	 * @param in Input stream to read from. This stream is not closed by this method.
	 * @return The HttpSocketPkg that read  from the input stream.
	 * @throws IOException Error in reading the input stream
	 */
	static HttpSocketPkg read(InputStream in) throws IOException {
		// Creating the stream reads the serialization header right away. resolveClass rejects any
		// class name outside PKG_CLASS_NAMES before that class is loaded. Proxy classes are
		// refused outright.
		ObjectInputStream oin = new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!PKG_CLASS_NAMES.contains(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "Unexpected class in package stream");
				}
				return super.resolveClass(desc);
			}

			@Override
			protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
				throw new InvalidClassException("Unexpected proxy class in package stream");
			}
		};
		try {
			return (HttpSocketPkg) oin.readObject();
		}
		catch(ClassNotFoundException e) {
			// Only the message is kept, so callers deal with a single exception type.
			throw new IOException(e.getMessage());
		}
	}

	/**
	 * Serialize the HttpSocketPkg to the given OutputStream
	 * @param out Output stream to write to. This stream is not closed by this method.
	 * @throws IOException Error in writing to the output stream stream
	 */
	void write(OutputStream out) throws IOException {
		// A new stream, and so a new header, is created per call. This matches read, which builds
		// a fresh ObjectInputStream for each package.
		ObjectOutputStream oout = new ObjectOutputStream(out);
		oout.writeObject(this);
	}
	
	/**
	 * Opens a connection. It has no receiver yet, so the destination is an empty string, and the
	 * sequence field carries the starting sequence number.
	 */
	static class ConnectPkg extends HttpSocketPkg {

		private static final long serialVersionUID = 1L;
		private final int port;
		
		ConnectPkg(long startSeq, String senderId, int port) {
			super(senderId, "", startSeq);
			this.port = port;
		}
		
		String getSenderSocketId() {
			return super.getSenderSocketId();
		}
		
		int getServerPort() {
			return port;
		}
		
		long getStartSeqNum() {
			return super.getSeqNum();
		}
		
		@Override
		public String toString() {
			return "CONNECT, port = " + getServerPort() + ", seq = " + getStartSeqNum();
		}
	}
	
	static class DataPkg extends HttpSocketPkg {
		
		private static final long serialVersionUID = 1L;
		
		private final long ackNum;
		/**
		 * Left out of default serialization and not final, because readObject must assign it.
		 */
		private transient ByteBuffer data;
		private final boolean resent;
		
		DataPkg(String senderId, String receiverId, long seqNum, long ackNum, ByteBuffer data, boolean resent) {
			super(senderId, receiverId, seqNum);
			this.ackNum = ackNum;
			this.resent = resent;
			// duplicate shares the bytes but has its own position and limit. Later position
			// changes by the caller therefore do not shift this package's view, but changes to the
			// content do show through.
			this.data = data == null ? null : data.duplicate();
		}
		
		/**
		 * Wire format: the default fields, then an int length, then the bytes from position to
		 * limit. For example, a heap buffer with position 3 and limit 10 writes 7 and then array
		 * bytes from arrayOffset+3. A null buffer and an empty buffer are both written as 0, and
		 * both read back as null.
		 */
		private void writeObject(ObjectOutputStream out) throws IOException {
			// Need to on our own for serialization of the ByteBuffer
			out.defaultWriteObject();
			
			if (data == null) {
				out.writeInt(0);
			} else {
				// TODO: Handle other type of ByteBuffer
				if (!data.hasArray()) {
					throw new NotSerializableException("Unsupported ByteBuffer type!!");
				}
				out.writeInt(data.remaining());
				// Copies straight from the backing array, so the buffer's position does not move.
				out.write(data.array(), data.arrayOffset() + data.position(), data.remaining());
			}
		}

		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            
            int size = in.readInt();
            // A negative length can only come from a corrupt stream.
            if (size < 0) {
            	throw new IOException("Invalid data length");
            }
            if (size == 0) {
            	data = null;
            } else {
            	ByteArrayOutputStream buf = new ByteArrayOutputStream();
            	// The chunk size is capped at 8192, so a large length prefix causes no large
            	// up-front allocation. buf grows only as bytes actually arrive.
            	byte[] array = new byte[Math.min(size, 8192)];
            	int len = 0;
            	
            	// Read all data; a single read may return fewer bytes than requested.
            	while(len != size) {
            		// Asks for no more than what is still owed, so bytes past this payload are
            		// never consumed. For size 20000 the reads ask for 8192, 8192 and then 3616
            		// bytes. A return of -1 means the data ended early.
            		int readLen = in.read(array, 0, Math.min(array.length, size - len));
            		if (readLen < 0) {
            			throw new IOException("Incomplete data");
            		}
            		buf.write(array, 0, readLen);
            		len += readLen;
            	}
            	
            	// The new buffer starts at position 0 with limit equal to size.
            	data = ByteBuffer.wrap(buf.toByteArray());
            }
        }
		
		String getReceiverSocketId() {
			return super.getReceiverSocketId();
		}
		
		long getSeqNum() {
			return super.getSeqNum();
		}
		
		ByteBuffer getData() {
			return data;
		}
		
		long getAckNum() {
			return ackNum;
		}
		
		/**
		 * Returns the resent flag given at construction.
		 */
		boolean isSyncRequest() {
			return resent;
		}

		/**
		 * Prints the remaining bytes as hex without moving the buffer's position, two digits and a
		 * space per byte, with a new line after every 50 bytes. It expects data to be non-null and
		 * array-backed.
		 */
		void dump() {
			byte[] array = data.array();
			int offset = data.arrayOffset() + data.position();
			int size = data.remaining();
			
			System.out.println("  Type: DATA, Size = " + size);
			System.out.print("  ");
			for(int i = 0; i < size; i++) {
				int b = array[i+offset];
	    		// Shifting and then masking with 0xf drops the sign extension of negative bytes.
	    		// For example, byte -1 gives nibbles 15 and 15, which print as "FF". A nibble
	    		// value of 12 becomes 'A' - 10 + 12, which is 'C'.
	    		char c1 = (char) ((b >> 4) & 0xf);
	    		c1 += c1 <= 9 ? '0' : ('A' - 10);
	    		char c2 = (char) (b & 0xf);
	    		c2 += c2 <= 9 ? '0' : ('A' - 10);
	    		System.out.print(c1);
	    		System.out.print(c2);
	    		System.out.print(" ");
	    		if (i % 50 == 49) {
	    			System.out.println();
	    			System.out.print("  ");
	    		}
			}
			System.out.println();
		}
		
		@Override
		public String toString() {
			// A null payload is shown as length 0.
			return "DATA, seq = " + getSeqNum() + ", length = " + (getData() == null ? 0 : getData().remaining()) + ", ack = " + getAckNum() + (isSyncRequest() ? "RESEND" : "");
		}
	}
	
	/**
	 * Carries an ack number, a resend flag and a maximum wait time. It uses the two-argument
	 * constructor, so its sequence number is 0.
	 */
	static class PollPkg extends HttpSocketPkg {

		private static final long serialVersionUID = 1L;
		
		private final int maxWaitTime;
		private final long ackNum;
		private final boolean resent;
		
		PollPkg(String senderId, String receiverId, long ackNum, boolean resent, int maxWaitTime) {
			super(senderId, receiverId);
			this.maxWaitTime = maxWaitTime;
			this.ackNum = ackNum;
			this.resent = resent;
		}
		
		String getReceiverSocketId() {
			return super.getReceiverSocketId();
		}
		
		int getMaxWaitTime() {
			return maxWaitTime;
		}
		
		long getAckNum() {
			return ackNum;
		}
		
		boolean isSyncRequest() {
			return resent;
		}
		
		@Override
		public String toString() {
			return "POLL, timeout = " + maxWaitTime + ", ack = " + getAckNum() + (isSyncRequest() ? "RESEND" : "");
		}
	}
	
	/**
	 * Carries only the two socket ids.
	 */
	static class ClosePkg extends HttpSocketPkg {
		private static final long serialVersionUID = 1L;
		
		ClosePkg(String senderId, String receiverId) {
			super(senderId, receiverId);
		}
		
		String getReceiverSocketId() {
			return super.getReceiverSocketId();
		}
		
		@Override
		public String toString() {
			return "CLOSE, src = " + super.getSenderSocketId() + ", dest = " + getReceiverSocketId();
		}
	}

	
}
