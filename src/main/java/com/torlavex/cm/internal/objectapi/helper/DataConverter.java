package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Binary;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.util.JavaUtils;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

@Version("%full_filespec: DataConverter.java,6:java:J#1 %")
public class DataConverter extends AccentCallable {
    private static final String ACCENT_MODULE_NAME = "java_data_converter";

    /**
     * Volatile because RFC calls set this flag on another thread while main clears and reads it.
     */
    private static volatile boolean keepListening = true;

    private static final String CONVERSION_FAILURE_PREFIX = "SYNERGY_CONVERSION_FAILURE_PREFIX:";
    private static final String JAVA_CONVERTER_RFC_PREFIX = "JavaDataConverter RFC address:";

    /**
     * Constructs an instance. Sets things up for business.
     * 
     * @throws CcmJRFCException
     */
    protected DataConverter() throws CcmJRFCException {
        super(ACCENT_MODULE_NAME);
        try {
            publish("convert_to_UTF8", new RfcConstructor[] { Acc_Binary.SEED,
                    Acc_String.SEED }, Acc_String.getRfcType());
            publish("shut_down", new RfcConstructor[] {}, Acc_Void
                    .getRfcType());
            ready();
        } catch (CcmException e) {
            throw new CcmJRFCException(null, e);
        }

    }

    /**
     * Converts bytes in the given encoding to a UTF8 String.
     * 
     * @param byteArray
     *            bytes to convert
     * @param encoding
     *            name of the encoding of the bytes
     * @return the converted string, or the failure prefix followed by the
     *         error message if the encoding is not supported
     */
    @com.torlavex.cm.annotations.SuppressWarnings("ST")
    public Acc_String convert_to_UTF8(
    /* In */Acc_Binary byteArray,
    /* In */Acc_String encoding) {
        // Each request counts as activity, so the idle loop in main keeps the process alive for
        // another period.
        keepListening = true;
        byte[] bytes = byteArray.getValue();
        try {
            return new Acc_String(new String(bytes, encoding.getValue()));
        } catch (UnsupportedEncodingException e) {
            // Failures come back as an ordinary string, so callers must test for this prefix
            // rather than expect an error.
            return new Acc_String(CONVERSION_FAILURE_PREFIX + e.getMessage());
        }
    }

    /**
     * Shuts down this JVM instance.
     * 
     * @return the void instance
     */
    public Acc_Void shut_down() {
        try {
            return Acc_Void.INSTANCE;
        } finally {
            // Exit runs on its own thread after a 10 second delay, so the void reply can still be
            // returned first.
            new Thread() {
                @Override
                public void run() {
                    try {
                        TimeUnit.SECONDS.sleep(10);
                    } catch (InterruptedException e) {
                    }
                    System.out.println("The java data converter is being shutdown...");
                    JavaUtils.systemExit(0);
                }
            }.start();
        }
    }

    public static void main(String[] args) throws CcmJRFCException {
        DataConverter dataConverter = new DataConverter();
        // The fixed prefix marks the standard output line that carries this process's RFC address.
        System.out.println(JAVA_CONVERTER_RFC_PREFIX
                + dataConverter.getLocalAddress());

        // Idle timeout: the flag is cleared, then the thread sleeps 30 minutes. If no conversion
        // set it again, the loop ends. The process therefore exits 30 to 60 minutes after the last
        // request.
        while (keepListening) {
            try {
                keepListening = false;
                // if keepListening is still false after this sleep is complete
                // then we will exit the program
                TimeUnit.MINUTES.sleep(30);
            } catch (InterruptedException e) {
                // keep listening
            }
        }
        System.out.println("I am exiting due to timeout...");
        System.exit(0);
    }
}
