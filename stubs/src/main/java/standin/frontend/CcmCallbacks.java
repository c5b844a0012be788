/*
 * Stand-in for the `ccm` RFC module that the native ccm front end serves while the Java CLI runs a
 * command for it (cli/wrapper/CcmWrapperImpl calls it back at the caller's address): standard
 * output and error, standard input, password prompt, spawning tools, the ccmaddr file, and the
 * client-side files the CLI reads, writes, tests and creates (openFile handles are small integers,
 * 0 = failure).
 */
package standin.frontend;

import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Binary;
import com.torlavex.cm.jrfc.types.Acc_BinaryArray;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Void;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Console;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public final class CcmCallbacks extends AccentCallable {

	private static final int CHUNK = 64 * 1024;

	private final File addrFile;
	private final Map<Integer, Object> files = new HashMap<Integer, Object>();
	private int nextHandle = 1;
	private final ByteArrayOutputStream stdinBuffer = new ByteArrayOutputStream();
	private Thread stdinReader;

	public CcmCallbacks(File addrFile) throws CcmJRFCException {
		super("ccm");
		this.addrFile = addrFile;
		try {
			publish("writeStdOut", new RfcConstructor[] { Acc_Binary.SEED }, Acc_Boolean.getRfcType());
			publish("writeStdErr", new RfcConstructor[] { Acc_Binary.SEED }, Acc_Boolean.getRfcType());
			publish("writeStdOutBin", new RfcConstructor[] { Acc_Binary.SEED }, Acc_Void.getRfcType());
			publish("readStdIn", new RfcConstructor[] {}, Acc_Binary.getRfcType());
			publish("getPassword", new RfcConstructor[] {}, Acc_Binary.getRfcType());
			publish("spawn", new RfcConstructor[] { Acc_BinaryArray.SEED }, Acc_Integer.getRfcType());
			publish("ccmAddrFileExists", new RfcConstructor[] {}, Acc_Boolean.getRfcType());
			publish("writeCcmAddrFile", new RfcConstructor[] { Acc_String.SEED }, Acc_Integer.getRfcType());
			publish("deleteCcmAddrFile", new RfcConstructor[] {}, Acc_Void.getRfcType());
			publish("openFile", new RfcConstructor[] { Acc_Binary.SEED, Acc_String.SEED }, Acc_Integer.getRfcType());
			publish("readFile", new RfcConstructor[] { Acc_Generic.SEED }, Acc_Binary.getRfcType());
			publish("writeFile", new RfcConstructor[] { Acc_Generic.SEED, Acc_Binary.SEED }, Acc_Boolean.getRfcType());
			publish("closeFile", new RfcConstructor[] { Acc_Generic.SEED }, Acc_Integer.getRfcType());
			publish("deleteFile", new RfcConstructor[] { Acc_Binary.SEED }, Acc_Integer.getRfcType());
			publish("fileExists", new RfcConstructor[] { Acc_Binary.SEED }, Acc_Boolean.getRfcType());
			publish("getTempFile", new RfcConstructor[] { Acc_String.SEED, Acc_String.SEED }, Acc_Binary.getRfcType());
		} catch (CcmInvalidMethodException e) {
			throw new CcmJRFCException(new CcmError(CcmJRFCErrorDef.INVALID_METHOD), e);
		}
	}

	public Acc_Boolean writeStdOut(Acc_Binary data) {
		System.out.write(data.getValue(), 0, data.getValue().length);
		System.out.flush();
		return new Acc_Boolean(true);
	}

	public Acc_Boolean writeStdErr(Acc_Binary data) {
		System.err.write(data.getValue(), 0, data.getValue().length);
		System.err.flush();
		return new Acc_Boolean(true);
	}

	public Acc_Void writeStdOutBin(Acc_Binary data) {
		writeStdOut(data);
		return Acc_Void.INSTANCE;
	}

	/** What standard input holds so far; empty when nothing is there (the CLI asks again). */
	public synchronized Acc_Binary readStdIn() {
		if (stdinReader == null) {
			stdinReader = new Thread(new Runnable() {
				@Override
				public void run() {
					byte[] b = new byte[CHUNK];
					try {
						int n;
						while ((n = System.in.read(b)) > 0) {
							synchronized (CcmCallbacks.this) {
								stdinBuffer.write(b, 0, n);
							}
						}
					} catch (IOException e) {
						// standard input closed
					}
				}
			}, "ccm-stdin");
			stdinReader.setDaemon(true);
			stdinReader.start();
		}
		byte[] data = stdinBuffer.toByteArray();
		stdinBuffer.reset();
		return new Acc_Binary(data);
	}

	/** Reads a line without echo from the terminal, else a line from standard input. */
	public Acc_Binary getPassword() {
		Console console = System.console();
		String line;
		if (console != null) {
			char[] pw = console.readPassword();
			line = pw == null ? "" : new String(pw);
		} else {
			try {
				line = new BufferedReader(new InputStreamReader(System.in)).readLine();
			} catch (IOException e) {
				line = null;
			}
			if (line == null) {
				line = "";
			}
		}
		return new Acc_Binary(line.getBytes(Charset.defaultCharset()));
	}

	/** Runs a tool (editor, viewer, compare...) in the user's terminal and returns its exit code. */
	public Acc_Integer spawn(Acc_BinaryArray args) {
		ByteBuffer[] raw = args.getValue();
		String[] cmd = new String[raw.length];
		for (int i = 0; i < raw.length; i++) {
			cmd[i] = cString(raw[i].array());
		}
		try {
			Process p = new ProcessBuilder(cmd).inheritIO().start();
			return new Acc_Integer(p.waitFor());
		} catch (Exception e) {
			System.err.println("ccm: cannot run " + (cmd.length > 0 ? cmd[0] : "") + ": " + e.getMessage());
			return new Acc_Integer(-1);
		}
	}

	public Acc_Boolean ccmAddrFileExists() {
		return new Acc_Boolean(addrFile.exists());
	}

	/** 0 written, -1 another session's file is there, 1 cannot write. */
	public Acc_Integer writeCcmAddrFile(Acc_String address) {
		if (addrFile.exists()) {
			return new Acc_Integer(-1);
		}
		try {
			addrFile.getParentFile().mkdirs();
			Writer w = new java.io.OutputStreamWriter(new FileOutputStream(addrFile), Charset.defaultCharset());
			try {
				w.write(address.getValue() + "\n");
			} finally {
				w.close();
			}
			return new Acc_Integer(0);
		} catch (IOException e) {
			return new Acc_Integer(1);
		}
	}

	public Acc_Void deleteCcmAddrFile() {
		addrFile.delete();
		return Acc_Void.INSTANCE;
	}

	/** Modes "rb", "wb" (create or truncate), "ab" (append); returns a handle, 0 on failure. */
	public synchronized Acc_Integer openFile(Acc_Binary name, Acc_String mode) {
		File file = file(name);
		try {
			Object stream;
			String m = mode.getValue();
			if (m.startsWith("r")) {
				stream = new FileInputStream(file);
			} else {
				stream = new FileOutputStream(file, m.startsWith("a"));
			}
			int handle = nextHandle++;
			files.put(handle, stream);
			return new Acc_Integer(handle);
		} catch (IOException e) {
			return new Acc_Integer(0);
		}
	}

	/** The next bytes of the file; empty at its end. */
	public synchronized Acc_Binary readFile(Acc_Generic handle) throws CcmIOException {
		Object stream = files.get(handle(handle));
		if (!(stream instanceof InputStream)) {
			return new Acc_Binary(new byte[0]);
		}
		byte[] b = new byte[CHUNK];
		try {
			int n = ((InputStream) stream).read(b);
			if (n <= 0) {
				return new Acc_Binary(new byte[0]);
			}
			byte[] data = new byte[n];
			System.arraycopy(b, 0, data, 0, n);
			return new Acc_Binary(data);
		} catch (IOException e) {
			return new Acc_Binary(new byte[0]);
		}
	}

	public synchronized Acc_Boolean writeFile(Acc_Generic handle, Acc_Binary data) throws CcmIOException {
		Object stream = files.get(handle(handle));
		if (!(stream instanceof OutputStream)) {
			return new Acc_Boolean(false);
		}
		try {
			((OutputStream) stream).write(data.getValue());
			return new Acc_Boolean(true);
		} catch (IOException e) {
			return new Acc_Boolean(false);
		}
	}

	public synchronized Acc_Integer closeFile(Acc_Generic handle) throws CcmIOException {
		Object stream = files.remove(handle(handle));
		try {
			if (stream instanceof InputStream) {
				((InputStream) stream).close();
			} else if (stream instanceof OutputStream) {
				((OutputStream) stream).close();
			} else {
				return new Acc_Integer(1);
			}
			return new Acc_Integer(0);
		} catch (IOException e) {
			return new Acc_Integer(1);
		}
	}

	/** 0 deleted, 1 not deleted. */
	public Acc_Integer deleteFile(Acc_Binary name) {
		return new Acc_Integer(file(name).delete() ? 0 : 1);
	}

	public Acc_Boolean fileExists(Acc_Binary name) {
		return new Acc_Boolean(file(name).exists());
	}

	/** Creates an empty file in the temporary directory and returns its path; empty if it cannot. */
	public Acc_Binary getTempFile(Acc_String prefix, Acc_String suffix) {
		try {
			File f = File.createTempFile(prefix.getValue(), suffix.getValue());
			return new Acc_Binary(f.getPath().getBytes(Charset.defaultCharset()));
		} catch (IOException | IllegalArgumentException e) {
			return new Acc_Binary(new byte[0]);
		}
	}

	private static int handle(Acc_Generic handle) throws CcmIOException {
		return handle.getValue(Acc_Integer.SEED).getValue();
	}

	/** A relative name is taken from the front end's working directory, as the CLI sent it. */
	private static File file(Acc_Binary name) {
		return new File(cString(name.getValue()));
	}

	/** The bytes up to the first NUL, as the native front end reads a C string (the CLI may send trailing NULs). */
	private static String cString(byte[] bytes) {
		int n = 0;
		while (n < bytes.length && bytes[n] != 0) {
			n++;
		}
		return new String(bytes, 0, n, Charset.defaultCharset());
	}
}
