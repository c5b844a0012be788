/*
 * Gives the command-line tool its console, process spawning and file access by sending every
 * operation as a remote call to the module named "ccm" over one AccentInterpreter. Each call names
 * a remote method, passes typed arguments and expects a typed reply. Standard output and error are
 * print streams over an output stream that sends each write as one remote call, and standard input
 * is a buffered reader over an input stream that asks the remote side for bytes until some arrive.
 * A file is opened remotely, which returns an integer handle; the handle is then passed as the
 * first argument of each later read, write and close call for that file. File names and command
 * arguments are sent as bytes encoded with the charset given at construction, and the file and
 * stream methods turn remote exceptions into IOException.
 */
package com.torlavex.cm.cli.wrapper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Binary;
import com.torlavex.cm.jrfc.types.Acc_BinaryArray;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.FileSpecificationsReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;

/**
 * CCM Wrapper implementation.
 */
@Version("%full_filespec: CcmWrapperImpl.java,UJ#16:java:UJ#1 %")
class CcmWrapperImpl implements CcmWrapper {

    /**
     * Remote module name passed as the first argument of every call in this class and its inner
     * streams.
     */
    private static final String MODULE_NAME = "ccm" ;

    /**
     * The one remote channel, used by all methods and by the inner stream classes, which are
     * non-static so that they can reach it.
     */
    private final AccentInterpreter ccmWrapper ;
    private final BufferedReader in ;
    private final PrintStream out ;
    private final PrintStream err ;
    /**
     * Encodes command arguments and file names sent as binary, and decodes the temporary file
     * path; open modes, temp prefixes and address file paths go as Acc_String instead.
     */
    private final Charset execCharset ;

    /**
     * None of the stream objects built here calls the remote side while it is being constructed;
     * they only capture this instance, so they are ready once ccmWrapper is set.
     */
    CcmWrapperImpl(RFC_Address ccmAddress, Charset execCharset ) throws CcmJRFCException {
        this.execCharset = execCharset ;
        this.ccmWrapper = new AccentInterpreter(ccmAddress) ;
        this.in = new WrapperInputReader() ;
        // The strings are remote method names; each write on these streams becomes one call to
        // that method.
        this.out = new WrapperPrintStream("writeStdOut") ;
        this.err = new WrapperPrintStream("writeStdErr") ;
    }

    private static byte[] encode(String str, Charset charset) {
        return str.getBytes(charset) ;
    }

    @Override
    public char[] getPassword(String prompt) throws CcmIOException {
        // The prompt goes through out, whose print flushes, so it is sent before the remote
        // password read blocks.
        out.print(prompt) ;

        Acc_Binary res = ccmWrapper.Call(MODULE_NAME,
                                         "getPassword",
                                         new RFC_Argument[0],
                                         true,
                                         Acc_Binary.getRfcType()) ;

        // The reply bytes are decoded with the platform default charset, not with execCharset.
        char[] arr = new String(res.getValue()).toCharArray() ;

        // Strip a trailing LF and clear the original array
        if (arr.length > 0 && arr[arr.length - 1] == '\n') {
            char[] arrWithoutLF = new char[arr.length - 1] ;
            System.arraycopy(arr, 0, arrWithoutLF, 0, arrWithoutLF.length) ;
            for (int i = 0 ; i < arr.length ; i++) {
                arr[i] = 0 ;
            }
            arr = arrWithoutLF ;
        }

        return arr ;

    }

    @Override
    public int exec(String[] args) throws CcmIOException {
        ByteBuffer[] byteArgs = new ByteBuffer[args.length] ;
        // Each argument gets a buffer sized exactly to its encoded bytes, so "ü" in UTF-8 takes
        // two bytes and "" takes zero.
        for (int i = 0 ; i < args.length ; i++) {
            byte[] arg = encode(args[i], execCharset) ;
            byteArgs[i] = ByteBuffer.allocate(arg.length) ;
            byteArgs[i].put(arg) ;
        }

        // All arguments go as a single binary-array argument, and the remote integer result is
        // returned unchanged.
        Acc_Integer res = ccmWrapper.Call(MODULE_NAME,
                                          "spawn",
                                          new RFC_Argument[] { new Acc_BinaryArray(byteArgs) },
                                          true,
                                          Acc_Integer.getRfcType()) ;

        return res.getValue() ;
    }

    @Override
    public int exec(List<String> arguments) throws CcmIOException {
        // Delegates to the array form; an empty list sends an empty argument array.
        return exec(arguments.toArray(new String[arguments.size()])) ;
    }

    @Override
    public String readLine() throws IOException {
        // Blocks until a full line has come through the polling standard input stream.
        return in.readLine() ;
    }

    @Override
    public PrintStream getStdOut() {
        return out ;
    }

    @Override
    public PrintStream getStdErr() {
        return err ;
    }

    @Override
    public boolean ccmAddressFileExists() throws CcmIOException {
        return ccmWrapper.Call(MODULE_NAME,
                               "ccmAddrFileExists",
                               new RFC_Argument[0],
                               true,
                               Acc_Boolean.getRfcType()).getValue() ;
    }

    @Override
    public int writeCcmAddressFile(String path) throws CcmIOException {
        // The path is sent as Acc_String, not encoded with execCharset, and the remote integer is
        // returned as it is.
        return ccmWrapper.Call(MODULE_NAME,
                               "writeCcmAddrFile",
                               new RFC_Argument[] { new Acc_String(path) },
                               true,
                               Acc_Integer.getRfcType()).getValue() ;
    }

    @Override
    public void deleteCcmAddressFile() throws CcmIOException {
        ccmWrapper.Call(MODULE_NAME,
                        "deleteCcmAddrFile",
                        new RFC_Argument[0],
                        true,
                        Acc_Void.getRfcType()) ;
    }

    /**
     * Shared by the three stream openers: the name is encoded with execCharset and sent with the
     * mode string; a reply of 0 means failure, and any other value is the handle that is then
     * wrapped in Acc_Generic for later calls.
     */
    private Acc_Integer openFile(String filename, String mode) throws IOException {
        byte[] encodedFileName = encode(filename, execCharset) ;

        try {
            Acc_Integer res = ccmWrapper.Call(MODULE_NAME,
                                              "openFile",
                                              new RFC_Argument[] { new Acc_Binary(encodedFileName), new Acc_String(mode) },
                                              true,
                                              Acc_Integer.getRfcType()) ;
            if (res.getValue() == 0) {
                throw new IOException("File open failed.") ;
            }
            return res ;
        } catch (CcmException ccme) {
            // The remote exception is kept as the cause of the IOException.
            throw new IOException(ccme) ;
        }
    }

    @Override
    public OutputStream createFile(String filename) throws IOException {
        // Differs from writeFile only in the mode string, "wb" here against "ab" there.
        return new WrapperOutputStream("writeFile", "closeFile", new Acc_Generic(openFile(filename, "wb"))) ;
    }

    @Override
    public OutputStream writeFile(String filename) throws IOException {
        return new WrapperOutputStream("writeFile", "closeFile", new Acc_Generic(openFile(filename, "ab"))) ;
    }

    @Override
    public InputStream readFile(String filename) throws IOException {
        // Reads use the file variant of WrapperInputStream, which reports end of file when the
        // remote side sends an empty reply.
        return new WrapperInputStream("readFile", "closeFile", new Acc_Generic(openFile(filename, "rb"))) ;
    }

    @Override
    public void deleteFile(String filename) throws IOException {
        byte[] encodedFileName = encode(filename, execCharset) ;

        try {
            Acc_Integer res = ccmWrapper.Call(MODULE_NAME,
                                              "deleteFile",
                                              new RFC_Argument[] { new Acc_Binary(encodedFileName) },
                                              true,
                                              Acc_Integer.getRfcType()) ;
            // Here 0 means success, the reverse of openFile; any other code is put into the
            // exception message.
            if (res.getValue() != 0) {
                throw new IOException("Can not delete '" + filename + "', error code (" + res.getValue() + ")") ;
            }
        } catch (CcmException ccme) {
            throw new IOException(ccme) ;
        }
    }

    @Override
    public boolean fileExists(String filename) throws IOException {
        byte[] encodedFileName = encode(filename, execCharset) ;

        try {
            return ccmWrapper.Call(MODULE_NAME,
                                   "fileExists",
                                   new RFC_Argument[] { new Acc_Binary(encodedFileName) },
                                   true,
                                   Acc_Boolean.getRfcType()).getValue() ;
        } catch (CcmException ccme) {
            throw new IOException(ccme) ;
        }
    }

    /**
     * The client creates the file in its temporary directory and replies with its path; an empty
     * reply means it could not.
     */
    @Override
    public String getTempFile(String prefix, String suffix) throws IOException {
        try {
            Acc_Binary res = ccmWrapper.Call(MODULE_NAME,
                                             "getTempFile",
                                             new RFC_Argument[] { new Acc_String(prefix), new Acc_String(suffix) },
                                             true,
                                             Acc_Binary.getRfcType()) ;
            if (res.getValue().length == 0) {
                throw new IOException("Temporary file creation failed.") ;
            }
            // Decoded with execCharset, the same charset used to encode the names this class
            // sends.
            return new String(res.getValue(), execCharset) ;
        } catch (CcmException ccme) {
            throw new IOException(ccme) ;
        }
    }

    RFC_Address getClientAddr() {
        return ccmWrapper.getRemoteAddress() ;
    }

    /**
     * Sends each write as one remote call. File streams hold their handle in args and send it
     * before the data; the standard output and error streams have neither handle nor close method.
     */
    private final class WrapperOutputStream extends OutputStream {

        private final String writeMethod ;
        private final String closeMethod ;
        private final Acc_Generic args ;

        WrapperOutputStream(String writeMethod) {
            this(writeMethod, null, null) ;
        }

        WrapperOutputStream(String writeMethod, String closeMethod, Acc_Generic args) {
            this.writeMethod = writeMethod ;
            this.closeMethod = closeMethod ;
            this.args = args ;
        }

        @Override
        public void write(int byteToWrite) throws IOException {
            // The cast keeps the low 8 bits, and each single byte costs one remote call.
            byte[] buffer = new byte[1] ;
            buffer[0] = (byte) byteToWrite ;
            write(buffer, 0, 1) ;
        }

        @Override
        public void write(byte[] buffer) throws IOException {
            write(buffer, 0, buffer.length) ;
        }

        @Override
        public void write(byte[] buffer, int offset, int len) throws IOException {
            try {
                // The remote call takes no offset, so copy out the requested range
                byte[] b = buffer ;
                // Example: with a 10-byte buffer, offset 2 and len 3, bytes 2 to 4 are copied into
                // a new 3-byte array; when len equals the buffer length the array is sent as it
                // is.
                if (len != buffer.length) {
                    b = new byte[len] ;
                    System.arraycopy(buffer, offset, b, 0, len) ;
                }

                // File streams put the handle first so the remote side knows which file to write.
                if (args != null) {
                    ccmWrapper.Call(MODULE_NAME,
                                    writeMethod,
                                    new RFC_Argument[] { args, new Acc_Binary(b) },
                                    true,
                                    Acc_Boolean.getRfcType()) ;
                } else {
                    ccmWrapper.Call(MODULE_NAME,
                                    writeMethod,
                                    new RFC_Argument[] { new Acc_Binary(b) },
                                    true,
                                    Acc_Boolean.getRfcType()) ;
                }
            } catch (CcmIllegalFormatException ccmife) {
                // Only the message is kept; the original exception is not attached as the cause.
                throw new IOException(ccmife.getMessage()) ;
            } catch (CcmIOException ccmioe) {
                throw new IOException(ccmioe.getMessage()) ;
            }
        }

        @Override
        public void close() throws IOException {
            flush() ;
            // Standard output and error have no close method, so closing them sends no remote
            // call.
            if (closeMethod == null) {
                return ;
            }

            try {
                if (args != null) {
                    ccmWrapper.Call(MODULE_NAME,
                                    closeMethod,
                                    new RFC_Argument[] { args },
                                    true,
                                    Acc_Integer.getRfcType()) ;
                } else {
                    ccmWrapper.Call(MODULE_NAME,
                                    closeMethod,
                                    new RFC_Argument[0],
                                    true,
                                    Acc_Integer.getRfcType()) ;
                }
            } catch (CcmException e) {
                throw new IOException(e.getMessage()) ;
            }
        }
    }

    @com.torlavex.cm.annotations.SuppressWarnings(value = "SIC", justification = "False positive from findbugs. Cannot be static.")
    private final class WrapperPrintStream extends PrintStream {

        private WrapperPrintStream(String writeMethod) {
            // Autoflush already flushes on println and on newlines; the print override also covers
            // text without a newline, such as the getPassword prompt.
            super(new WrapperOutputStream(writeMethod), true) ;
        }

        @Override
        public void print(String s) {
            super.print(s) ;
            // Flush each time so the bytes reach the server side
            super.flush() ;
        }
    }

    /**
     * Keeps the last remote reply in buf, with lastRead as the index of the next byte, and asks
     * the remote side again only when it is used up. The standard input variant retries every 50
     * ms after an empty reply, so its read never returns -1; the file variant treats an empty
     * reply as end of file.
     */
    private final class WrapperInputStream extends InputStream {

        private final String readMethod ;
        private final String closeMethod ;
        private final Acc_Generic args ;
        private byte[] buf = null ;
        private int lastRead = 0 ;

        WrapperInputStream() {
            this("readStdIn", null, null) ;
        }

        WrapperInputStream(String readMethod, String closeMethod, Acc_Generic args) {
            this.readMethod = readMethod ;
            this.closeMethod = closeMethod ;
            this.args = args ;
        }

        @Override
        public synchronized int available() {
            // Counts only bytes left in the local buffer and makes no remote call.
            if (buf == null || lastRead >= buf.length) {
                return 0 ;
            }
            return buf.length - lastRead ;
        }

        @Override
        public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
            if (length <= 0) {
                return 0 ;
            }

            // Read at least one byte, waiting for data if the buffer is empty
            int avail = 0 ;
            // This read may block and refill the buffer; it returns -1 only at the end of a file.
            int first = read() ;
            if (first == -1)
                return -1 ;
            buffer[offset] = (byte) first ;

            // Then take what is left in the local buffer, up to length
            avail = available() ;
            int stop ;
            // Example: with length 8 and 3 bytes left after the first, stop is offset + 4 and 4 is
            // returned; with 20 left it is offset + 8. The loop never reads more than what
            // remains, so it does not trigger a refill.
            if (avail < (length - 1)) {
                stop = offset + 1 + avail ;
            } else {
                stop = offset + length ;
            }

            for (int b = offset + 1 ; b < stop ; b++) {
                int i = read() ;
                if (i == -1) {
                    // Did not expect EOF when doing read to local buffer
                    throw new IOException("Do not expect EOF when reading from buffer.") ;
                }
                buffer[b] = (byte) i ;
            }

            return stop - offset ;
        }

        @com.torlavex.cm.annotations.SuppressWarnings(value = "SWL", justification = "Will only be called by one thread")
        @Override
        public synchronized int read() throws IOException {

            if (buf == null || lastRead >= buf.length) {
                try {
                    // Cleared so that the loop runs at least once and ends only when a non-empty
                    // reply arrives or end of file is returned.
                    buf = null ;
                    while (buf == null) {
                        Acc_Binary res ;
                        if (args == null) {
                            res = ccmWrapper.Call(MODULE_NAME,
                                                  readMethod,
                                                  new RFC_Argument[0],
                                                  true,
                                                  Acc_Binary.getRfcType()) ;
                        } else {
                            res = ccmWrapper.Call(MODULE_NAME,
                                                  readMethod,
                                                  new RFC_Argument[] { args },
                                                  true,
                                                  Acc_Binary.getRfcType()) ;
                        }

                        // As long as new data came, we are ok
                        if (res.getValue().length != 0) {
                            buf = res.getValue() ;
                            lastRead = 0 ;
                        } else if (closeMethod != null) {
                            // No more data from a file means EOF
                            return -1 ;
                        } else {
                            // Wait before retry
                            try {
                                // Pause between polls when standard input has nothing yet.
                                Thread.sleep(50) ;
                            } catch (InterruptedException e) {
                                // An interrupt during the pause just starts the next remote call.
                                continue ;
                            }
                        }
                    }
                } catch (CcmIOException ccmioe) {
                    throw new IOException(ccmioe.getMessage()) ;
                }
            }

            // Masking with 0xff makes byte 0xFF return 255 instead of -1, which would read as end
            // of file.
            int _lastRead = buf[lastRead] & 0xff ;
            lastRead++ ;
            return _lastRead ;
        }

        @Override
        public void close() throws IOException {
            // The standard input stream has no close method, so closing it sends no remote call.
            if (closeMethod == null) {
                return ;
            }

            try {
                if (args != null) {
                    ccmWrapper.Call(MODULE_NAME,
                                    closeMethod,
                                    new RFC_Argument[] { args },
                                    true,
                                    Acc_Integer.getRfcType()) ;
                } else {
                    ccmWrapper.Call(MODULE_NAME,
                                    closeMethod,
                                    new RFC_Argument[0],
                                    true,
                                    Acc_Integer.getRfcType()) ;
                }
            } catch (CcmException e) {
                throw new IOException(e.getMessage()) ;
            }
        }
    }

    @com.torlavex.cm.annotations.SuppressWarnings(value = "SIC", justification = "False positive from findbugs. Cannot be static.")
    private final class WrapperInputReader extends BufferedReader {

        private WrapperInputReader() {
            // InputStreamReader is given no charset, so standard input is decoded with the
            // platform default.
            super(new InputStreamReader(new WrapperInputStream())) ;
        }
    }

    @Override
    public FileObjectSpecificationsReader getFileObjectSpecificationsReader() {
        // Each call returns a new reader bound to this wrapper; the same class serves both reader
        // interfaces.
        return new CliFileObjectSpecificationsReader(this);
    }

    @Override
    public FileSpecificationsReader getFileSpecificationsReader() {
        return new CliFileObjectSpecificationsReader(this);
    }

	@Override
	public void writeStdOutBinary(byte[] buffer, int offset, int length) throws IOException {
		try {
            // The remote call takes no offset, so copy out the requested range
            byte[] b = buffer ;
            if (length != buffer.length) {
                b = new byte[length] ;
                System.arraycopy(buffer, offset, b, 0, length) ;
            }
            ccmWrapper.Call(MODULE_NAME,
                            "writeStdOutBin",
                            new RFC_Argument[] { new Acc_Binary(b) },
                            true,
                            Acc_Void.getRfcType()) ;
		} catch (CcmIllegalFormatException ccmife) {
            throw new IOException(ccmife.getMessage()) ;
        } catch (CcmIOException ccmioe) {
            throw new IOException(ccmioe.getMessage()) ;
        }

	}
}
