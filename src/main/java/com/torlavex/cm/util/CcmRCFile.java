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

/** Holds CM password file.
 * <p>
 * This class knows the format of the password file and can take a name of a credentials
 * file (or null to specify the default name and location of the file) and knows how
 * to read a password from the file or write a password to it.
 */
@Version("%full_filespec: CcmRCFile.java,14:java:J#1 %")
public final class CcmRCFile
{
    public static class CcmRCFileException extends CcmException
    {
	CcmRCFileException(CcmError error, Throwable e) {
	    super(error, e);
	}
    }

    /** Used for encrypting/decrypting passwords. */
    private Key key;
    /** Map of password entries. */
    private Map<String,byte[]> passwordMap;
    private byte[] defaultPassword;
    /** Name and location of the file. */
    private final File pwfile;
    /** Name and location of default password file. */
    private static final String PASSWORD_FILE = ".ccmrc";
    /** Mode for writing stack debug output to System.err */
    private static boolean printStack = false;
    private static final int MESSAGE_LENGTH_BYTES = 5;

    /** Constructs CcmRCFile instance.
     *  <p>
     *  @param file  name and location of file or null to use default name.
     */
    private CcmRCFile(String file) throws CcmRCFileException
    {
	pwfile = (file == null ? getDefaultPasswordFile() : new File(file));
	try
	{
	    if (!pwfile.exists())
	    {
		passwordMap = new HashMap<String,byte[]>();
		return;
	    }

	    FileInputStream fis = new FileInputStream(pwfile);
	    ObjectInputStream ois = new ObjectInputStream(fis);
	    key = (SecretKey) ois.readObject();
	    passwordMap = GenericsUtils.uncheckedCast(ois.readObject());
	    defaultPassword = (byte[]) ois.readObject();
	    ois.close();
	}
	catch (Exception e)
	{
	    throw new CcmRCFileException(
		    new CcmError(
			    UtilErrorDef.CCMRFC_READ_ERROR,
			    new String[] { pwfile.toString() },
			    new String[] { e.getMessage() == null ? "" : e.getMessage() },
			    null),
	            e);
	}
    }

    /** Gets default password filename. */
    private static File getDefaultPasswordFile()
    {
	return new File(System.getProperty("user.home"),PASSWORD_FILE);
    }

    /** Writes encrypted password to file. */
    private void writePasswordFile()
    {
	try
	{
	    FileOutputStream fos = new FileOutputStream(pwfile);
	    BufferedOutputStream bos = new BufferedOutputStream(fos);
	    ObjectOutputStream oos = new ObjectOutputStream(bos);
	    oos.writeObject(key);
	    oos.writeObject(passwordMap);
	    oos.writeObject(defaultPassword);
	    oos.flush();
	    oos.close();
	}
	catch (Exception e)
	{
	    if (printStack)
		e.printStackTrace(System.err);
	    throw new IllegalStateException(e.getMessage(), e);
	}
    }

    /** Stores encrypted password to credential file.
     * <p>
     * @param key         name of password entry or null to store the default password.
     * @param password    password.
     * @param file        credentials filename.
     * @throws CcmRCFileException if writing the password file fails
     */
    public static void storePassword(String key, String password, String file) throws CcmRCFileException
    {
	PasswordEncryptor pe;
	CcmRCFile pw = new CcmRCFile(file);
	try
	{
	    if (pw.key == null)
	    {
		pe = new PasswordEncryptor();
		pw.key = pe.getKey();
	    }
	    else
		pe = new PasswordEncryptor(pw.key);

	    byte[] bytes;
	    char[] charray = password.toCharArray();
	    bytes = pe.encryptPassword(charray);
	    Arrays.fill(charray,'x');

	    if (key != null)
		pw.passwordMap.put(key,bytes);
	    else
		pw.defaultPassword = bytes;

	    pw.writePasswordFile();
	}
	catch (Exception e)
	{
	    throw new CcmRCFileException(
		    new CcmError(
			    UtilErrorDef.CCMRFC_WRITE_ERROR,
			    new String[] { pw.pwfile.toString() },
			    new String[] { e.getMessage() == null ? "" : e.getMessage() },
			    null),
		            e);
	}
    }

    /** Deletes an existing CCM credentials file. */

    static void clear(String file)
    {
	File f = (file == null ? getDefaultPasswordFile() : new File(file));
	f.delete();
    }

    /** Gets decrypted password.
     * <p>
     * @param key            name of password entry or null to get default.
     * @param fileOverride   credentials filename or null to get default.
     * @return decrypted password.
     * @throws CcmRCFileException if reading or decrypting the password fails
     */
    public static char[] getDecryptedPassword(String key, String fileOverride) throws CcmRCFileException
    {
	CcmRCFile pw = new CcmRCFile(fileOverride);
	if (pw.key == null)
	    return null;

	try {
	    byte[] bytes = null;

	    if (key != null)
		bytes = pw.passwordMap.get(key);

	    if (bytes == null)
		bytes = pw.defaultPassword;
	    if (bytes == null)
		return null;

	    return (new PasswordEncryptor(pw.key)).decryptPassword(bytes);
	}
	catch (Exception e)
	{
            throw new CcmRCFileException(
                   new CcmError(
                            UtilErrorDef.CCMRFC_READ_ERROR,
                            new String[] { pw.pwfile.toString() },
                            new String[] { e.getMessage() == null ? "" : e.getMessage() },
                            null),
                        e);
	}
    }
    
    private static byte[] readInputBytes () throws IOException 
    {
	byte b[] = new byte[MESSAGE_LENGTH_BYTES];
	int offset = 0;
	do
	{
	    offset += System.in.read(b,offset,MESSAGE_LENGTH_BYTES-offset);
	} while (offset != MESSAGE_LENGTH_BYTES);
	int len = Integer.parseInt (new String(b,0,MESSAGE_LENGTH_BYTES));
	if (len == 0) 
	    return null;
	b = new byte[len];
	offset = 0;
	do
	{
	    offset += System.in.read(b,offset,len-offset);
	} while (offset != len);
	return b;
    }
    private static void writeOutputBytes (byte[] b) throws IOException 
    {
	StringBuffer str = new StringBuffer(Integer.toString(b.length));
	int padding = MESSAGE_LENGTH_BYTES - str.toString().length();
	while (padding > 0) 
	{
	    str.insert(0,'0');
	    --padding;
	}
	System.out.write(str.toString().getBytes());
	System.out.write(b);
    }

    private static void performReadProtocol () 
    {
	byte[] b = null;
	String key = null;
	try 
	{
	    b = readInputBytes();
	    if (b == null) 
		key = null;
	    else 
		key = new String(b);
	    char[] password = CcmRCFile.getDecryptedPassword (key,null);
	    if (password != null)
	    {
		ByteBuffer bb = Charset.defaultCharset().encode(CharBuffer.wrap(password));
		b = new byte[bb.remaining()];
		bb.get(b);
		writeOutputBytes(b);
		Arrays.fill(password,'x');
		Arrays.fill(b,(byte)0);
	    }
	}
	catch (Exception e) 
	{
	    if (printStack)
		e.printStackTrace(System.err);   
	}
    }

    private static void performWriteProtocol() 
    {
	byte[] b = null;
	String key = null;
	String password = null;
	try 
	{
	    b = readInputBytes();
	    if (b == null)
		key = null;
	    else
		key = new String(b);

	    b = readInputBytes();
	    if (b == null)
		password = "";
	    else
		password = new String(b);

	    CcmRCFile.storePassword(key,password,null);
	}
	catch (Exception e)
	{
	    if (printStack)
		e.printStackTrace(System.err);
	}
    }

    public static void main(String[] args)
    {
        if (args.length != 2)
            return;
        else {
            printStack = (Integer.parseInt(args[0]) > 0);
            if (args[1].equals("ccmrc_write"))
                performWriteProtocol();
            else if (args[1].equals("ccmrc_read"))
                performReadProtocol();
        }
    }

    private static final class PasswordEncryptor
    {
	/** The decrypted blob of an encrypted password looks like this:
	 *    0:      format signature
	 *    1:      format
	 *    2:      random byte
	 *    3:      random padding, its length being the low four bits of the random byte
	 *    then:   DES key XOR'ed with the random byte
	 *    then:   DES encrypted serialized character array XOR'ed with the random byte
	 *
	 *    The whole blob is encrypted with the key of the password file.
	 */
	private static final byte FORMAT_SIGNATURE = 0;
	private static final byte SCRMBLED_CHAR_ARRAY_FORMAT = 1;
	/** Used for encrypting/decrypting passwords */
	private final Key key;

	/** Generates a DES encryption key.
	 * <p>
	 * @throws NoSuchAlgorithmException Should not be thrown since DES is specified.
	 */
	private PasswordEncryptor() throws NoSuchAlgorithmException
	{
	    key = KeyGenerator.getInstance("DES").generateKey();
	}

	/** Constructs instance with given key.
	 * <p>
	 * @param key - DES key
	 */
	private PasswordEncryptor(Key key)
	{
	    this.key = key;
	}

	/** Gets key.
	 * <p>
	 *  @return key
	 */
	private Key getKey()
	{
	    return key;
	}

	private void clearByteArrayOutputStream(ByteArrayOutputStream bos)
	{
	    int size = bos.size();
	    bos.reset();
	    for (int i = 0; i < size; i++)
		bos.write(0);
	}
	
	/** Encrypts password.
	 * <p>
	 * @param password  password to be encrypted.
	 * @return encrypted password.
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 * @throws IOException
	 */
	private byte[] encryptPassword(char[] password)
	    throws NoSuchAlgorithmException,
	        NoSuchPaddingException,
	        InvalidKeyException,
	        IllegalBlockSizeException,
	        BadPaddingException,
	        IOException
	{
	    Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");

	    // Generate a DES key for the serialized password
	    SecretKey passwordKey = KeyGenerator.getInstance("DES").generateKey();
	    byte[] passwordKeyBytes = passwordKey.getEncoded();

	    cipher.init(Cipher.ENCRYPT_MODE, passwordKey);
	    ByteArrayOutputStream bosPassword = new ByteArrayOutputStream();
	    ObjectOutputStream oosPassword = new ObjectOutputStream(bosPassword);
	    oosPassword.writeObject(password);
	    oosPassword.flush();
	    oosPassword.close();

	    // Encrypt the serialized character array with the new DES key
	    byte[] plainBytes = bosPassword.toByteArray();
	    byte[] passwordBytes = cipher.doFinal(plainBytes);
	    clearByteArrayOutputStream(bosPassword);
	    Arrays.fill(plainBytes,(byte) 0);

	    // Next, obscure the DES key and the encrypted character array
	    // with a random byte which is used for XOR'ing everything
	    byte[] randomBytes = new byte[1];
	    randomBytes[0] = (byte) (System.nanoTime() & 255);

	    // Length of the random padding, taken from the low bits
	    byte[] lengthBytes = new byte[1];
	    lengthBytes[0] = (byte) (randomBytes[0] & 0x000f);

	    // Make room for: signature, format, random byte, padding, DES key, char[]
	    byte[] scrambled = new byte[1
	                              + 1
	                              + 1
	                              + lengthBytes[0]
                                          + passwordKeyBytes.length
                                          + passwordBytes.length];
	    scrambled[0] = FORMAT_SIGNATURE;
	    int t_index = 1;
	    scrambled[t_index++] = SCRMBLED_CHAR_ARRAY_FORMAT;
	    scrambled[t_index++] = randomBytes[0];

	    Random r = new Random(System.currentTimeMillis());
	    for (int i = 0; i < lengthBytes[0]; i++)
		scrambled[t_index++] = (byte) r.nextInt();

	    for (int i = 0; i < passwordKeyBytes.length; i++)
		scrambled[t_index++] = (byte) (passwordKeyBytes[i] ^ randomBytes[0]);
	    for (int i = 0; i < passwordBytes.length; i++)
		scrambled[t_index++] = (byte) (passwordBytes[i] ^ randomBytes[0]);

	    // Encrypt with password key
	    cipher.init(Cipher.ENCRYPT_MODE,key);
	    byte[] encryptedBytes = cipher.doFinal(scrambled);
	    Arrays.fill(scrambled,(byte) 0);
	    return encryptedBytes;

	}

	/** Decrypts encrypted password stored in an array of bytes.
	 * <p>
	 * @param bytes  array storing encrypted password.
	 * @return decrypted password.
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private char[] decryptPassword(byte[] bytes)
	    throws NoSuchAlgorithmException,
	        NoSuchPaddingException,
	        InvalidKeyException,
	        IllegalBlockSizeException,
	        BadPaddingException,
	        IOException,
	        ClassNotFoundException
	{
	    Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
	    cipher.init(Cipher.DECRYPT_MODE,key);
	    byte[] decryptedBytes = cipher.doFinal(bytes);

	    if (decryptedBytes.length > 2 && decryptedBytes[0] == FORMAT_SIGNATURE)
	    {
		switch (decryptedBytes[1])
		{
		case SCRMBLED_CHAR_ARRAY_FORMAT:
		{
		    byte randomByte = decryptedBytes[2];
		    int j = randomByte & 0x000f;
		    for (int i = 3 + j; i < decryptedBytes.length; i++)
			decryptedBytes[i] = (byte) (decryptedBytes[i] ^ randomByte);

		    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(decryptedBytes,3+j,8,"DES"));
		    byte[] decryptedCharacters = cipher.doFinal(decryptedBytes,3+j+8,decryptedBytes.length-3-j-8);

		    ByteArrayInputStream bosPassword = new ByteArrayInputStream(decryptedCharacters);
		    ObjectInputStream oosPassword = new ObjectInputStream(bosPassword);
		    char[] characters = (char[]) oosPassword.readObject();
		    Arrays.fill(decryptedCharacters,(byte) 0);
		    return characters;
		}
		default:
		    throw new IOException("Unknown password format");
		}
	    }

	    // Legacy format: the password is stored as encoded characters
	    CharBuffer cb = Charset.defaultCharset().decode(ByteBuffer.wrap(decryptedBytes));
	    char[] characters = new char[cb.remaining()];
	    cb.get(characters);
	    Arrays.fill(decryptedBytes,(byte) 0);
	    return characters;
	}
    }

}
