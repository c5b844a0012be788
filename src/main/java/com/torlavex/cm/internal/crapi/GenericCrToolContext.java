package com.torlavex.cm.internal.crapi;

import com.ibm.xml.crypto.util.Base64;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.CrToolContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Object holding a user name and the encrypted password of that user.
 */
@Version("%full_filespec: GenericCrToolContext.java,3:java:J#1 %")
public final class GenericCrToolContext implements CrToolContext {
	private static final long serialVersionUID = 1L;

	private static final String ENCODING = "UTF-8";
	private static final String TRIPLE_DES_ALGORITHM = "DESede";

	/**
	 * The 3DES algorithm has been used to encrypt the user's password. That
	 * requires that we hold a secret, shared encryption key. This is that key,
	 * encoded as a KeySpec.
	 */
	private static final KeySpec TRIPLE_DES_KEY = makeKeySpec();

	private static final String TRANSFORM_3DES = "DESede/CBC/PKCS5Padding";

	private static final AtomicInteger uniquifier = new AtomicInteger();

	/** Name of the user making this request, UTF-8 encoded */
	private final byte[] un;

	/**
	 * Encrypted password of the user. The storage format is as follows:
	 * <ol>
	 * <li>An atomically-increasing counter value.
	 * <li>The number of milliseconds since Jan 1, 1970.
	 * <li>The UTF-8 encoded form of the password.
	 * <li>PKCS5 padding.
	 * </ol>
	 * 
	 * The combination of (1) and (2) will prevent a message of fixed content
	 * from being encrypted to the same representation.
	 */
	private final byte[] ep;

	private GenericCrToolContext(byte[] userNameBytes, byte[] encryptedPassword) {
		this.un = userNameBytes.clone();
		this.ep = encryptedPassword.clone();
	}

	@Override
	public String toString() {
		return "GenericCrToolContext for " + getUserName();
	}

	public String contextForm() {
		try {
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(content);
			oos.writeObject(this);
			oos.close();

			return Base64.encode(content.toByteArray());
		} catch (IOException ioe) {
			throw new RuntimeException(ioe);
		}
	}

	public String getUserName() {
		try {
			return new String(this.un, ENCODING);
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException(uee);
		}
	}

	public char[] getPassword() {
		return decryptPassword(this.ep, this.un);
	}

	public byte[] getEncryptedPassword() {
		return this.ep.clone();
	}

	public String getEncodedPassword() {
		return Base64.encode(this.ep);
	}

	/**
	 * Create a context from the user name and non-encrypted password. The
	 * password will be encrypted before being saved.
	 */
	public static GenericCrToolContext createFromUnencryptedPassword(
			String userName, char[] password) {
		try {
			byte[] userNameBytes = userName.getBytes(ENCODING);
			byte[] encryptedPassword = encryptPassword(password, userNameBytes);

			return new GenericCrToolContext(userNameBytes, encryptedPassword);
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException(uee);
		}
	}

	/**
	 * Create a context from the user name and an encrypted password. Will be
	 * decrypted before being used.
	 */
	public static GenericCrToolContext createFromEncryptedPassword(
			String userName, byte[] encryptedPassword) {
		try {
			byte[] userNameBytes = userName.getBytes(ENCODING);
			return new GenericCrToolContext(userNameBytes, encryptedPassword);
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException(uee);
		}
	}

	public static GenericCrToolContext createFromContextForm(String form) {
		Exception exc = null;

		try {
			byte[] content = Base64.decode(form);
			ByteArrayInputStream bais = new ByteArrayInputStream(content);
			ObjectInputStream ois = new ObjectInputStream(bais) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					String name = desc.getName();
					if (!GenericCrToolContext.class.getName().equals(name)
							&& !"[B".equals(name))
						throw new InvalidClassException(name,
								"Unexpected class in context form");
					return super.resolveClass(desc);
				}
			};
			Object deser = ois.readObject();
			if (deser instanceof GenericCrToolContext)
				return (GenericCrToolContext) deser;
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException(uee);
		} catch (IOException ioe) {
			exc = ioe;
		} catch (ClassNotFoundException cnfe) {
			exc = cnfe;
		}

		throw new IllegalArgumentException(
				"Serialized form must be from type GenericCrToolContext", exc);
	}

	/**
	 * Apply our "secret" encryption (default 3DES with our own encryption key)
	 * to the readable password and return the binary result.
	 */
	private static byte[] encryptPassword(char[] password, byte[] userNameBytes) {
		byte[] plainText = null;
		Cipher encrypt = getCipher();
		try {
			IvParameterSpec params = getParameters(userNameBytes);
			encrypt.init(Cipher.ENCRYPT_MODE, getKey(), params);

			ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
			encrypted.write(encrypt.update(asByteArray(uniquifier
					.incrementAndGet())));
			encrypted.write(encrypt.update(asByteArray(new Date().getTime())));
			plainText = new String(password).getBytes(ENCODING);
			encrypted.write(encrypt.doFinal(plainText));
			encrypted.flush();

			return encrypted.toByteArray();
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			if (plainText != null)
				Arrays.fill(plainText, (byte) 0);
		}
	}

	private static char[] decryptPassword(byte[] encryptedPassword,
			byte[] userNameBytes) {
		getLog().finest("Decrypting with encrypted password");

		Cipher decrypt = getCipher();
		byte[] plainText = null;
		try {
			IvParameterSpec params = getParameters(userNameBytes);
			decrypt.init(Cipher.DECRYPT_MODE, getKey(), params);
			plainText = decrypt.doFinal(encryptedPassword);
			// skip the 4-byte counter and the 8-byte timestamp
			if (plainText.length <= 12)
				return new char[0];
			else {
				int len = plainText.length - 12;
				String s = new String(plainText, 12, len, ENCODING);
				return s.toCharArray();
			}
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			if (plainText != null)
				Arrays.fill(plainText, (byte) 0);
		}
	}

	/**
	 * Get the 3DES key from the static TRIPLE_DES_KEY field.
	 * 
	 * @throws RuntimeException
	 *             if key creation fails. This should not occur.
	 */
	private static Key getKey() {
		try {
			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance(TRIPLE_DES_ALGORITHM);
			return keyFactory.generateSecret(TRIPLE_DES_KEY);
		} catch (InvalidKeySpecException e) {
			throw new RuntimeException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Create (but do not initialize) a cipher of the appropriate type (3DES in
	 * CBC mode with PKCS5Padding of messages).
	 * 
	 * @return Fresh cipher
	 */
	private static Cipher getCipher() {
		try {
			return Cipher.getInstance(TRANSFORM_3DES);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (NoSuchPaddingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Get parameters for 3DES decryption/encryption. This is largely used for
	 * the IV bits. We take up to the first 8 bytes of the user name, padded
	 * with fixed bytes to the appropriate size.
	 */
	private static IvParameterSpec getParameters(byte[] userNameBytes) {
		byte[] iv = new byte[] { (byte) 0xed, 0x34, 0x50, 0x2d, (byte) 0xd0,
				(byte) 0xab, 0x52, 0x77 };

		System.arraycopy(userNameBytes, 0, iv, 0,
				Math.min(userNameBytes.length, iv.length));

		return new IvParameterSpec(iv);
	}

	/**
	 * Convenience method containing the try/catch for the creation of the key.
	 * 
	 * @return DESedeKeySpec for our key bits.
	 */
	private static KeySpec makeKeySpec() {
		try {
			// placeholder: the real 24-byte shared 3DES key goes here
			byte[] keyBits = new byte[24];

			return new DESedeKeySpec(keyBits);
		} catch (InvalidKeyException ike) {
			throw new RuntimeException(ike);
		}
	}

	private static byte[] asByteArray(int i) {
		byte[] result = new byte[4];
		result[0] = (byte) (i & 0xFF);
		result[1] = (byte) ((i >> 8) & 0xFF);
		result[2] = (byte) ((i >> 16) & 0xFF);
		result[3] = (byte) ((i >> 24) & 0xFF);

		return result;
	}

	private static byte[] asByteArray(long l) {
		byte[] result = new byte[8];
		result[0] = (byte) (l & 0xFF);
		result[1] = (byte) ((l >> 8) & 0xFF);
		result[2] = (byte) ((l >> 16) & 0xFF);
		result[3] = (byte) ((l >> 24) & 0xFF);
		result[4] = (byte) ((l >> 32) & 0xFF);
		result[5] = (byte) ((l >> 40) & 0xFF);
		result[6] = (byte) ((l >> 48) & 0xFF);
		result[7] = (byte) ((l >> 56) & 0xFF);

		return result;
	}

	private static Logger getLog() {
		return Logger.getLogger(GenericCrToolContext.class.getName());
	}

	static void mainKeyGen(String[] args) {
		Random rnd = new SecureRandom();
		System.out.println("private static final byte[] TRIPLE_DES_KEY = {");
		for (int i = 0; i < 24; i += 1) {
			int b = rnd.nextInt(256);
			System.out.printf("    (byte) %d,%n", b);
		}

		System.out.println("};");
	}

	static void mainTest(String[] args) throws UnsupportedEncodingException {
		char[] password = ("A long password with odd characters: Omega\u03c9,"
				+ "Tteheh\ufb5e").toCharArray();

		GenericCrToolContext x = GenericCrToolContext.createFromUnencryptedPassword("Sigma\u0263,Won\u20a9", password);

		String un = x.getUserName();
		char[] p = x.getPassword();

		if ("Sigma\u0263,Won\u20a9".equals(un))
			System.out.println("User name OK");
		else {
			System.out.printf("User name before \"%s\", after \"%s\"%n",
					"Sigma\u0263,Won\u20a9", un);
			byte[] un2b = "Sigma\u0263,Won\u20a9".getBytes("UTF-8");
			String un2 = new String(un2b, "UTF-8");
			System.out.printf("Try 2: \"%s\"%n", un2);
		}

		if (Arrays.equals(password, p))
			System.out.println("Password OK");
		else
			System.out.printf("Password before \"%s\", after \"%s\"%n",
					new String(password), new String(p));

		System.out.printf("Password length = %d, encrypted length = %d%n",
				new String(password).getBytes(ENCODING).length, x
						.getEncryptedPassword().length);
	}

	static void mainExamineSerialForm(String[] args) {
		GenericCrToolContext x = GenericCrToolContext.createFromUnencryptedPassword(
				"This Is The User Name", "This is the password".toCharArray());
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream ooss = new ObjectOutputStream(baos);
			ooss.writeObject(x);
			ooss.flush();

			byte[] xserial = baos.toByteArray();
			System.out.printf("Serial form:%n  %s%n%n", new String(xserial));
			System.out.printf("Encrypted password:%n  %s%n%n", new String(
					x.ep));
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	static void mainExamineReplay(String[] args) {
		char[] password = "This is the password and it is very long"
				.toCharArray();
		for (int i = 0; i < 10; i += 1) {
			GenericCrToolContext x = GenericCrToolContext.createFromUnencryptedPassword(
					"This Is The User Name", password);
			byte[] encrPasswd = x.getEncryptedPassword();
			String encoded = Base64.encode(encrPasswd);
			System.out.printf("%d: \"%s\"%n", i, encoded);
		}
	}

	static void mainPropertyStorage(String[] args) throws IOException {
		char[] password = "This is the password and it is very long"
				.toCharArray();
		GenericCrToolContext x = GenericCrToolContext.createFromUnencryptedPassword(
				"This Is The User Name", password);
		byte[] encrPasswd = x.getEncryptedPassword();

		Properties prop = new Properties();
		String encoded = Base64.encode(encrPasswd);
		prop.setProperty("test", encoded);
		String decoded = prop.getProperty("test");

		if (!encoded.equals(decoded))
			System.out
					.printf("Encoded passwords differ%nBefore:%n  %s%nAfter:%n  %s%n",
							encoded, decoded);

		x.getPassword();
		char[] tempPasswd = GenericCrToolContext.createFromEncryptedPassword(
				"This Is The User Name", Base64.decode(decoded)).getPassword();
		if (Arrays.equals(password, tempPasswd))
			System.out.println("Password OK");
		else
			System.out.printf("Password before \"%s\", after \"%s\"%n",
					new String(password), new String(tempPasswd));
	}

	public static void main(String[] args) throws Exception {
		mainPropertyStorage(args);
	}
}
