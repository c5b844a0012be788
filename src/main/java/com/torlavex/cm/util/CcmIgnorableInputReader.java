package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

@Version("%full_filespec: CcmIgnorableInputReader.java,UJ#17:java:J#1 %")
final public class CcmIgnorableInputReader implements Closeable {
	final static String THREAD_NAME = "CcmIgnorableInputReader";

	private static final int MAX_BUFFERS = 10;
	private static final int CHUNK_SIZE = 1024;

	final private BufferedReader reader;
	final private List<Object> input;
	private boolean ignore;
	private boolean unlimitedBuffering;
	private boolean closed;

	private boolean shutdownThread;
	final private Object monitor = new Object();

	private CcmIgnorableInputReader(BufferedReader reader) {
		this.reader = reader;
		this.input = Factories.arrayList();
		new Thread() {
			{
				setName(THREAD_NAME);
				setDaemon(true);
				start();
			}
			
			@Override
			public void run() {
				readerThread();
			}
		};
	}

	public static CcmIgnorableInputReader make(InputStream inputStream) {
		return new CcmIgnorableInputReader(new BufferedReader(new InputStreamReader(inputStream)));
	}
	
	private void readerThread() {
		char[] buffer = new char[CHUNK_SIZE];
		while (!isClosed()) {
			try {
				final int n = reader.read(buffer);
				if (n == -1) {
					break; // EOF
				}
				addChunk(new String(buffer, 0, n));
			} catch (IOException e) {
				addError(e);
				break;
			}
			if (closed) {
				try {
					reader.close();
				} catch (IOException e) {
					// ignored. Try not to penalize the user any further.
				}
			}
		}
		synchronized (monitor) {
			shutdownThread = true;
			monitor.notifyAll();
		}
	}

	private void addError(IOException e) {
		synchronized (monitor) {
			input.add(e);
			monitor.notifyAll();
		}
	}

	private void addChunk(String chunk) {
		synchronized (monitor) {
			while (!ignore && input.size() > MAX_BUFFERS && !unlimitedBuffering) {
				// Don't buffer more than this amount of data unless told to. Apply
				// back pressure so that the end consumer receives no more than this
				// amount of delay. This does not apply when we're ignoring the
				// input.
				try {
					monitor.wait();
				} catch (InterruptedException e) {
					// ignore
				}
			}
			if (ignore) {
				return;
			}
			input.add(chunk);
			monitor.notifyAll();
		}
	}

	private String getChunk() throws IOException {
		synchronized (monitor) {
			while (input.isEmpty() && !shutdownThread) {
				try {
					monitor.wait();
				} catch (InterruptedException e) {
					// ignore
				}
			}
			if (input.isEmpty()) {
				return null; // EOF. Shutting down.
			}
			final Object item = input.get(0);
			input.remove(0);
			if (item instanceof IOException) {
				throw (IOException) item;
			}
			final String chunk = (String) item;
			monitor.notifyAll();
			return chunk;
		}
	}
	
	private boolean isClosed() {
		synchronized (monitor) {
			return shutdownThread;
		}
	}
	
	/**
	 * Closes the stream and stops the reading of input.
	 */
	public void close() {
		synchronized (monitor) {
			setIgnore(true);
			closed = true;
			if (!shutdownThread) {
				shutdownThread = true;
				monitor.notifyAll();
			}
		}
	}

	@Override
	protected void finalize() throws Throwable {
		close();
		super.finalize();
	}

	public String readString() throws IOException {
		return getChunk();
	}

	/**
	 * Sets whether the input will be ignored and not added to a local buffer.
	 * Setting it to true also discards the input buffered so far.
	 * 
	 * @param b whether input should be ignored.
	 */
	private void setIgnore(boolean b) {
		synchronized (monitor) {
			if (ignore == b) {
				return;
			}
			ignore = b;
			if (ignore) {
				input.clear();
			}
			monitor.notifyAll();
		}
	}

	public void setUnlimitedBuffering(boolean unlimitedBuffering) {
		synchronized (monitor) {
			if (this.unlimitedBuffering == unlimitedBuffering) {
				return;
			}
			this.unlimitedBuffering = unlimitedBuffering;
			monitor.notifyAll();
		}
	}
}
