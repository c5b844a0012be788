/*
 * Keeps encrypted passwords, one per alias plus one default, in a serialized file at a given path
 * or in the user's home directory, and serves them to another process over a length-prefixed
 * stdin/stdout protocol. Each store or lookup first reads the whole file through the private
 * constructor: a key, the alias map and the default password, in that order; a store then writes
 * all three back. PasswordEncryptor wraps each password twice: the serialized char array is
 * encrypted under a fresh AES key, that key and the ciphertext are XORed with a one-byte pattern
 * behind a three-byte header and random padding, and the result is encrypted under the file key.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypted user's .ccmrc file
 */

@Version("%full_filespec: CcmRCFile.java,17:java:J#1 %")
public final class CcmRCFile
{

    /**
     * Width of the zero-padded decimal length prefix on every protocol message, so one prefix can
     * express at most 99999 bytes.
     */
    private final static int MESSAGE_LENGTH_BYTES = 5;

    private static final String PASSWORD_FILE = ".ccmrc";

    /**
     * Set by main from its first argument; when true, exceptions that the file writer and the
     * protocols catch also print their stack traces to stderr.
     */
    private static boolean printStack = false;

    /**
     * Null until the first password is stored; a file that does not exist yields a null key, which
     * getDecryptedPassword treats as no password.
     */
    private Key key;
    private Map<String, byte[]> passwordMap;
    /**
     * Null until a password is stored with a null alias.
     */
    private byte[] defaultPassword;
    private final File pwfile;

    /**
     * Class represents exception thrown by {@link CcmRCFile}
     * class to indicate various errors: file read/write error, encryption
     * problems, etc.
     *
     * @see CcmError
     */
    public static class CcmRCFileException extends CcmException
    {
        CcmRCFileException(final CcmError error, final Throwable cause)
        {
            super(error, cause);
        }
    }

    /**
     * A missing file gives an empty map and a null key. Any read or cast failure, including a file
     * whose objects are of the wrong types, becomes a CCMRFC_READ_ERROR naming the file.
     */
    private CcmRCFile(final String fileName) throws CcmRCFileException
    {
        pwfile = (fileName == null) ? getDefaultPasswordFile() : new File(fileName);
        try {
            if (!pwfile.exists()) {
                passwordMap = new HashMap<String, byte[]>();
                return;
            }
            FileInputStream fileIn = new FileInputStream(pwfile);
            ObjectInputStream in = new ObjectInputStream(fileIn);
            // The three readObject calls must follow the order used by writePasswordFile.
            key = (SecretKey) in.readObject();
            passwordMap = GenericsUtils.uncheckedCast(in.readObject());
            defaultPassword = (byte[]) in.readObject();
            in.close();
        } catch (Exception ee) {
            throw new CcmRCFileException(new CcmError(UtilErrorDef.CCMRFC_READ_ERROR, new String[]{pwfile.toString()}, new String[]{(ee.getMessage() == null) ? "" : ee.getMessage()}, null), ee);
        }
    }

//---------------------------------- .ccmrc file manipulation -----------------------------------------
    /**
     * Return default password file
     */

    private static File getDefaultPasswordFile()
    {
        return new File(System.getProperty("user.home"), PASSWORD_FILE);
    }

    /**
     * Store passwords in the file
     */

    private void writePasswordFile()
    {
        // Replaces the whole file each time. Failures become IllegalStateException, which
        // storePassword's generic catch turns into a write error.
        try {
            FileOutputStream fileOut = new FileOutputStream(pwfile);
            BufferedOutputStream bufferedOut = new BufferedOutputStream(fileOut);
            ObjectOutputStream out = new ObjectOutputStream(bufferedOut);
            out.writeObject(key);
            out.writeObject(passwordMap);
            out.writeObject(defaultPassword);
            out.flush();
            out.close();
        } catch (Exception ee) {
            if (printStack) { ee.printStackTrace(System.err); }
            throw new IllegalStateException(ee.getMessage(), ee);
        }
    }

    /**
     * Store password for the alias, or as the default password if the alias is null
     */

    public static void storePassword(final String alias, final String password, final String filePath) throws CcmRCFileException
    {
        // Reading the current file first keeps the other aliases and the default when the file is
        // rewritten.
        CcmRCFile pwFile = new CcmRCFile(filePath);
        try {
            PasswordEncryptor encryptor = null;
            // The first store creates a 128-bit AES key that is then saved in the file; later
            // stores reuse the saved key.
            if (pwFile.key == null) {
                encryptor = new PasswordEncryptor();
                pwFile.key = encryptor.getKey();
            } else {
                encryptor = new PasswordEncryptor(pwFile.key);
            }
            final char[] chars = password.toCharArray();
            byte[] encryptedPassword = encryptor.encryptPassword(chars);
            // Overwrites only the char copy; the password String passed in is not cleared.
            Arrays.fill(chars, 'x');
            if (alias != null) {
                pwFile.passwordMap.put(alias, encryptedPassword);
            } else {
                pwFile.defaultPassword = encryptedPassword;
            }
            pwFile.writePasswordFile();
        } catch (InvalidKeyException ike) {
            // Caught before the generic Exception, so a stored key the cipher rejects gets its own
            // message.
            throw new CcmRCFileException(new CcmError(UtilErrorDef.CCMRFC_WRITE_ERROR, new String[]{pwFile.pwfile.toString()}, new String[]{"Failed to read the old password file [Invalid encryption key]"}, null), ike);
        } catch (Exception ee) {
            throw new CcmRCFileException(new CcmError(UtilErrorDef.CCMRFC_WRITE_ERROR, new String[]{pwFile.pwfile.toString()}, new String[]{(ee.getMessage() == null) ? "" : ee.getMessage()}, null), ee);
        }
    }

    /**
     * Remove file
     */

    static void clear(final String filePath)
    {
        // The result of delete is ignored, so a missing file is not an error.
        File pwfile = (filePath == null) ? getDefaultPasswordFile() : new File(filePath);
        pwfile.delete();
    }

    /**
     * Return decrypted password from the file. Null if matching cannot be found
     */

    public static char[] getDecryptedPassword(final String alias, final String filePath) throws CcmRCFileException
    {
        CcmRCFile pwFile = new CcmRCFile(filePath);
        // No key means no file or nothing stored yet, so null is returned without decrypting.
        if (pwFile.key == null) { return null; }
        try {
            byte[] encryptedPassword = null;
            if (alias != null) { encryptedPassword = pwFile.passwordMap.get(alias); }
            // Falls back to the default when the alias is null or absent; for example alias "a"
            // missing from the map with a default set returns the default password.
            if (encryptedPassword == null) { encryptedPassword = pwFile.defaultPassword; }
            if (encryptedPassword == null) { return null; }
            PasswordEncryptor encryptor = new PasswordEncryptor(pwFile.key);
            char[] decryptedPasswordChars = encryptor.decryptPassword(encryptedPassword);
            return decryptedPasswordChars;
        } catch (Exception ee) {
            throw new CcmRCFileException(new CcmError(UtilErrorDef.CCMRFC_READ_ERROR, new String[]{pwFile.pwfile.toString()}, new String[]{(ee.getMessage() == null) ? "" : ee.getMessage()}, null), ee);
        }
    }

//---------------------- Protocol over standard input/output -------------------------------------

    /**
     * Read N bytes from the input stream. Return null if zero is read
     */
    private static byte[] readInputBytes() throws java.io.IOException
    {
        // Reads exactly five bytes, looping because read may return fewer than asked. For example
        // "00012" means a 12-byte message follows.
        byte[] lengthbuff = new byte[MESSAGE_LENGTH_BYTES];
        int offset = 0;
        boolean eof = false;
        while (!eof) {
            int n = System.in.read(lengthbuff, offset, MESSAGE_LENGTH_BYTES - offset);
            offset += n;
            if (offset == MESSAGE_LENGTH_BYTES) { eof = true; }
        }
        int length = Integer.parseInt(new String(lengthbuff, 0, MESSAGE_LENGTH_BYTES));
        // A zero length ends the message with null, which callers take as no alias or an empty
        // password.
        if (length == 0) { return null; }
        byte[] data = new byte[length];
        offset = 0;
        eof = false;
        // Same partial-read loop as for the prefix, until all length bytes are in.
        while (!eof) {
            int n = System.in.read(data, offset, length - offset);
            offset += n;
            if (offset == length) { eof = true; }
        }
        return data;
    }

    /**
     * Output N bytes to the standard output
     */
    private static void writeOutputBytes(final byte[] message) throws java.io.IOException
    {
        // Left-pads the length with zeros: a 12-byte message gives "12", zeroIncrement 3, then
        // "00012".
        StringBuffer slength = new StringBuffer(Integer.toString(message.length));
        int zeroIncrement = MESSAGE_LENGTH_BYTES - slength.toString().length();
        for (; zeroIncrement > 0; zeroIncrement--) {
            slength.insert(0, '0');
        }

        System.out.write(slength.toString().getBytes()); // zero-padded length prefix
        System.out.write(message); // byte array
    }

    @com.torlavex.cm.annotations.SuppressWarnings(value = "RCN", justification = "False findbugs report about null buff")
    private static void performReadProtocol()
    {
        // Reads one message holding the alias (empty for the default) and writes back the password
        // encoded in the platform default charset. Nothing is written when no password is found;
        // errors are swallowed apart from the optional stack trace.
        byte[] buff = null;
        try {
            String alias = null;
            buff = readInputBytes();
            if (buff == null) {
                alias = null;
            } else {
                alias = new String(buff);
            }
            char[] decrypted = getDecryptedPassword(alias, null);
            if (decrypted != null) {
                CharBuffer decryptedBuffer = CharBuffer.wrap(decrypted);
                ByteBuffer encodedBuffer = Charset.defaultCharset().encode(decryptedBuffer);
                byte[] encodedPass = new byte[encodedBuffer.remaining()];
                encodedBuffer.get(encodedPass);
                writeOutputBytes(encodedPass);
                // Both plaintext copies are overwritten once the reply has been written.
                Arrays.fill(decrypted, 'x');
                Arrays.fill(encodedPass, (byte) 0);
            }
        } catch (Exception ee) {
            if (printStack) { ee.printStackTrace(System.err); }
        }
    }

    @com.torlavex.cm.annotations.SuppressWarnings(value = "RCN", justification = "False findbugs report about null buff")
    private static void performWriteProtocol()
    {
        // Reads two messages, alias then password, and stores into the default file. A zero-length
        // password message stores an empty string.
        byte[] buff = null;
        try {
            String alias = null;
            buff = readInputBytes();
            if (buff == null) {
                alias = null;
            } else {
                alias = new String(buff);
            }
            buff = readInputBytes();
            String password;
            if (buff == null) {
                password = "";
            } else {
                password = new String(buff);
            }
            storePassword(alias, password, null);
        } catch (Exception ee) {
            if (printStack) { ee.printStackTrace(System.err); }
        }
    }

    /**
     * Main method: first argument enables stack traces, second selects the protocol
     */

    public static void main(final String[] args)
    {
        // Exactly two arguments are required; otherwise main does nothing.
        if (args.length != 2) {
            return;
        }

        // Any number above zero enables stack traces; a non-numeric value throws
        // NumberFormatException out of main.
        printStack = (Integer.parseInt(args[0]) > 0);
        // Any other mode string does nothing.
        if (args[1].equals("ccmrc_write")) {
            performWriteProtocol();
        } else if (args[1].equals("ccmrc_read")) {
            performReadProtocol();
        }
    }

    /**
     * Holds the file-level key that forms the outer encryption layer; the inner key is made per
     * password.
     */
    private static final class PasswordEncryptor
    {
        private final Key key;

        /**
         * Used only on the first store, to make the key that the file then keeps.
         */
        private PasswordEncryptor() throws NoSuchAlgorithmException
        {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128);
            key = keyGenerator.generateKey();
        }

        private PasswordEncryptor(final Key key)
        {
            this.key = key;
        }

        private Key getKey()
        {
            return key;
        }

        /**
         * reset only moves the count back to zero, so writing size zeros overwrites the bytes the
         * stream held in its internal buffer.
         */
        private void clearByteArrayOutputStream(final ByteArrayOutputStream byteArrayOutputStream)
        {
            int bufferSize = byteArrayOutputStream.size();
            byteArrayOutputStream.reset();
            for (int i = 0; i < bufferSize; i++) {
                byteArrayOutputStream.write(0);
            }
        }

        /**
         * Header byte 0 marks the wrapped layout; byte 1 names its format, which decryptPassword
         * switches on.
         */
        private static final byte FORMAT_SIGNATURE = 0;
        private static final byte SCRMBLED_CHAR_ARRAY_FORMAT = 1;

        private byte[] encryptPassword(final char[] chars) throws
                NoSuchAlgorithmException,
                NoSuchPaddingException,
                InvalidKeyException,
                IllegalBlockSizeException,
                BadPaddingException,
                IOException
        {
            // A fresh key per password, so two stores of the same password give different inner
            // ciphertexts.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128);
            final SecretKey secretKey = keyGenerator.generateKey();
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // Raw bytes of the inner key, 16 for AES-128, stored inside the wrapped result so
            // decryption can rebuild it.
            final byte[] keyFors = secretKey.getEncoded();

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Serializing the char array lets decryptPassword get it back with readObject.
            ObjectOutputStream out = new ObjectOutputStream(byteArrayOutputStream);
            out.writeObject(chars);
            out.flush();
            out.close();
            final byte[] decryptedChars = byteArrayOutputStream.toByteArray();
            final byte[] encryptedChars = cipher.doFinal(decryptedChars);

            clearByteArrayOutputStream(byteArrayOutputStream);
            Arrays.fill(decryptedChars, (byte) 0);

            // The pattern is the low byte of nanoTime and its low four bits give 0 to 15 pad
            // bytes. For example pattern 0x5A gives padding 10, and the layout is 3 header bytes,
            // 10 pad bytes, 16 key bytes, then the inner ciphertext.
            final byte unscramblePattern = (byte) (System.nanoTime() & 0xFF);
            final int padLength = unscramblePattern & 0x0F;
            final int headerLenth = 3;
            final byte[] result = new byte[headerLenth + padLength + keyFors.length + encryptedChars.length];
            result[0] = FORMAT_SIGNATURE;
            result[1] = (byte) SCRMBLED_CHAR_ARRAY_FORMAT;
            result[2] = unscramblePattern;
            // Pad bytes are random and are not XORed; decryption skips them by length.
            final Random random = new Random(System.currentTimeMillis());
            for (int i = 0; i < padLength; i++) {
                result[headerLenth + i] = (byte) random.nextInt();
            }
            for (int i = 0; i < keyFors.length; i++) {
                result[headerLenth + padLength + i] = (byte) (keyFors[i] ^ unscramblePattern);
            }
            for (int i = 0; i < encryptedChars.length; i++) {
                result[headerLenth + padLength + keyFors.length + i] = (byte) (encryptedChars[i] ^ unscramblePattern);
            }
            // The same Cipher object is re-initialised with the file key to wrap the whole layout.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            final byte[] finalResult = cipher.doFinal(result);
            Arrays.fill(result, (byte) 0);
            return finalResult;
        }

        private char[] decryptPassword(final byte[] encryptedPassword) throws
                NoSuchAlgorithmException,
                NoSuchPaddingException,
                InvalidKeyException,
                IllegalBlockSizeException,
                BadPaddingException,
                IOException, ClassNotFoundException
        {
            // The inner key is assumed to be as long as the file key; this length is also the
            // offset step used to locate the inner ciphertext below.
            final int secretKeyLenght = key.getEncoded().length;
            // 8-byte keys are DES keys, anything else is AES
            boolean useAES = secretKeyLenght != 8;
            Cipher cipher = useAES ? Cipher.getInstance("AES/ECB/PKCS5Padding") : Cipher.getInstance("DES/ECB/PKCS5Padding");
            String cypherAlgo = useAES ? "AES" : "DES";
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Removes the outer layer with the file key.
            byte[] result = cipher.doFinal(encryptedPassword);
            // Only results longer than two bytes that start with the signature are unwrapped; all
            // others fall through and are decoded as text.
            if (result.length > 2 && result[0] == FORMAT_SIGNATURE) {
                switch (result[1]) {
                    case SCRMBLED_CHAR_ARRAY_FORMAT: {
                        final byte unscramblePattern = result[2];
                        final int padLength = unscramblePattern & 0x0F;
                        // Undoes the XOR from the key onward, leaving the pad as written, matching
                        // encryptPassword, which XORed only key and ciphertext.
                        for (int i = 3 + padLength; i < result.length; i++) {
                            result[i] ^= unscramblePattern;
                        }
                        // With padding 10 and an AES file key, the inner key is bytes 13 to 28 of
                        // result.
                        SecretKeySpec skeySpec = new SecretKeySpec(result, 3 + padLength, secretKeyLenght, cypherAlgo);
                        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
                        // Everything after the inner key is the inner ciphertext, which decrypts
                        // to the serialized char array.
                        final byte[] encryptedChars = cipher.doFinal(result, 3 + padLength + secretKeyLenght, result.length - 3 - padLength - secretKeyLenght);
                        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(encryptedChars);
                        ObjectInputStream in = new ObjectInputStream(byteArrayInputStream);
                        final char[] finalResult = (char[]) in.readObject();
                        Arrays.fill(encryptedChars, (byte) 0);
                        return finalResult;
                    }
                    default:
                        // An unknown format byte fails; getDecryptedPassword reports it as a read
                        // error.
                        throw new java.io.IOException("Unknown password format");
                }
            }
            // Results without the wrapped header are taken as the password bytes themselves,
            // decoded in the platform default charset.
            CharBuffer decryptedBuffer = Charset.defaultCharset().decode(ByteBuffer.wrap(result));
            char[] finalResult = new char[decryptedBuffer.remaining()];
            decryptedBuffer.get(finalResult);
            Arrays.fill(result, (byte) 0);
            return finalResult;
        }
    }


}
