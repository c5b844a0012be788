package com.torlavex.cm.sessionmgr;

import com.ibm.xml.crypto.util.Base64;
import java.util.InvalidPropertiesFormatException;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.io.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 
 * This class is used at the time of RDS Server setup. It performs the following activities for Setup Command
 * 
 * 1. This class takes two input parameters from the command line. One is rdsadmin username and other is rdsadmin password.
 * 2. Creates "rds_config.properties" file which holds the rdsadmin username and the encrypted rdsadmin password.
 * 
 * Following class will have following methods
 * getEncryptedPassword
 * getDecryptedPassword
 * getConfigurationFile
 * A main method to be invoked from command line
 */
@Version(value = "%full_filespec: RDSConfiguration.java,2:java:J#1 %")
public class RDSConfiguration
{
	private Logger logger = Logger.getLogger(RDSConfiguration.class.getPackage().getName());

	/**
	 * Name of the ETC directory for CCM_HOME
	 */
	private static final String ETC_DIR_NAME = "etc";

	/**
	 * Name of the properties file that stores RDS config values
	 */
	private static final String RDS_CONFIG_FILE = "rds_config.properties";

	/**
	 * Command Usage
	 */
	private static final String COMMAND_USAGE = "Java Usage: RDSConfiguration rdsadmin_username rdsadmin_password";

	/**
	 * Name of the tds admin username key in the properties file
	 */
	private static final String RDS_TDSADMIN_USERNAME = "rds.server.rdsadmin.username";

	/**
	 * Name of the tds plain text password key in the properties file
	 */
	private static final String RDS_TDSPASSWORD_PLAIN = "rds.server.rdsadmin.password.plain";

	/**
	 * Name of the tds encrypted password key in the properties file
	 */
	private static final String RDS_TDSPASSWORD_ENCRYPTED = "rds.server.rdsadmin.password.encrypted";

	/**
	 * Salt used to build the cipher IV
	 */
	private static final byte skey[] = "rds.server.rdsadmin".getBytes();

	/**
	 * Path to CCM_HOME directory where properties files are stored
	 */
	private final String ccmHome;

	/**
	 * Constructor
	 * 
	 * @param ccmHome
	 *            CCM HOME
	 */
	public RDSConfiguration(String ccmHome)
	{
		this.ccmHome = ccmHome;
	}

	/**
	 * RDS Server Setup. Execute this class from command line.
	 * 
	 * @param args
	 *            command line arguments	
	 */
	public static void main(String[] args)
	{
		String ccmHome = System.getenv("CCM_HOME");

		if (StringUtils.isNullOrBlank(ccmHome)) {
			System.out.println("Unable to read CCM_HOME environmrnt variable");
			System.exit(1);

		}
		RDSConfiguration rdsConfiguration = new RDSConfiguration(ccmHome);

		// Accept tds admin username and password on the command line
		String rdsAdminUserName = null;
		String rdsAdminPwd = null;

		if(args.length == 2) {
			rdsAdminUserName = args[0];
			rdsAdminPwd = args[1];
		} else {
			rdsConfiguration.getLogger().severe(
					"Java Usage: RDSConfiguration rdsadmin_username rdsadmin_password");
			System.exit(1);
		}

		try {
			rdsConfiguration.setupRDSConfiguration(rdsAdminUserName, rdsAdminPwd);
			rdsConfiguration.getLogger().info("RDS configuration completed successfully");
		} catch (IOException ex) {
			rdsConfiguration.getLogger().severe(ex.getMessage());
			rdsConfiguration.getLogger().severe(
					"RDS configuration setup failed");
			System.exit(1);
		}
	}

	/**
	 * Creates rds_config.properties file in $CCM_HOME/etc directory. It stores the RDS admin username
	 * and encrypted RDS admin password.
	 * 
	 * @param rdsAdminUserName rds admin username
	 * @param rdsAdminPwd rds admin password
	 * @throws IOException
	 */
	private void setupRDSConfiguration(String rdsAdminUserName, String rdsAdminPwd)
			throws IOException
	{
		File rdsConfigFile = getConfigurationFile();
		if (!rdsConfigFile.exists()) {
			try {
				if (rdsConfigFile.createNewFile())
					;
				logger.info("Created new RDS configuration file: " + rdsConfigFile.getAbsolutePath());
			} catch (IOException ex) {
				throw new IOException(
						"Unable to create the properties file at location:"
								+ rdsConfigFile.getPath());
			}
		}

		if (!rdsConfigFile.canWrite()) {
			throw new IOException("Unable to write to properties file at location:"
					+ rdsConfigFile.getPath());
		}

		// Write tds admin username and encrypted password to the properties file
		List<String> lineList = Factories.arrayList();
		lineList.add(String.format("%s = %s", RDS_TDSADMIN_USERNAME, rdsAdminUserName));
		lineList.add(String.format("%s = %s", RDS_TDSPASSWORD_ENCRYPTED,
				getEncryptedPassword(rdsAdminPwd)));
		FileUtils.writeFile(lineList, rdsConfigFile);
	}

	/**
	 * @return rds username
	 * @throws IOException
	 */
	public String getRdsAdminId() throws IOException {
		File rdsConfigFile = getConfigurationFile();
		String rdsUserName = null;
		if (!rdsConfigFile.exists()) {
			throw new FileNotFoundException(
					"RDS configuration file does not exist: " + rdsConfigFile.getPath());
		} else {

			Properties properties = new Properties();
			properties.load(new FileInputStream(rdsConfigFile));
			rdsUserName = properties.getProperty(RDS_TDSADMIN_USERNAME);
			if (StringUtils.isNullOrBlank(rdsUserName)) {
				throw new InvalidPropertiesFormatException("Property not found: " + RDS_TDSADMIN_USERNAME);
			}
		}
		return rdsUserName;
	}

	/**
	 * 
	 * @return rds administrator password
	 * @throws IOException
	 */
	public String getRdsAdminKey() throws IOException {
		File rdsConfigFile = getConfigurationFile();
		String rdsAdminPwd = null;
		if (!rdsConfigFile.exists()) {
			throw new FileNotFoundException(
					"RDS configuration file does not exist: " + rdsConfigFile.getPath());
		} else {

			Properties properties = new Properties();
			properties.load(new FileInputStream(rdsConfigFile));
			// Check if password is in plaintext, incase it is present encyrypt it
			if (properties.containsKey(RDS_TDSPASSWORD_PLAIN)) {
				rdsAdminPwd = properties.getProperty(RDS_TDSPASSWORD_PLAIN);
				if (StringUtils.isNullOrBlank(rdsAdminPwd)) {
					throw new InvalidPropertiesFormatException("Empty value for password: "
							+ RDS_TDSPASSWORD_PLAIN);
				}
				try {
					if (StringUtils.isNullOrBlank(properties.getProperty(RDS_TDSADMIN_USERNAME))) {
						throw new InvalidPropertiesFormatException("Property not found: "
								+ RDS_TDSADMIN_USERNAME);
					} else
						setupRDSConfiguration(properties.getProperty(RDS_TDSADMIN_USERNAME),
								rdsAdminPwd);
				} catch (IOException e) {
					logger.severe("Unable to encrypt tdsadmin password.");
				}
				return rdsAdminPwd;
			} else if (properties.containsKey(RDS_TDSPASSWORD_ENCRYPTED)) {
				rdsAdminPwd = properties.getProperty(RDS_TDSPASSWORD_ENCRYPTED);
				if (StringUtils.isNullOrBlank(rdsAdminPwd)) {
					throw new InvalidPropertiesFormatException("Empty value for encypted password: "
							+ RDS_TDSPASSWORD_ENCRYPTED);
				}
				return getDecryptedPassword(rdsAdminPwd);
			} else {
				throw new InvalidPropertiesFormatException("Property key not found: "
						+ RDS_TDSPASSWORD_PLAIN);
			}

		}
	}

	/**
	 * @param logger the logger to set
	 */
	public void setLogger(Logger logger)
	{
		this.logger = logger;
	}

	/**
	 * @return the logger
	 */
	public Logger getLogger()
	{
		return logger;
	}

	/**
	 * Get the encrypted password
	 * 
	 * @param plainTextPassword  plain text password
	 * @return base 64 encoded encrypted password
	 * @throws IOException
	 */
	private String getEncryptedPassword(String plainTextPassword) throws IOException {

		String encryptedPassword = null;

		try {
			char[] password = plainTextPassword.toCharArray();
			byte[] encryptedData = PasswordEncryptor.encryptPassword(password, skey);
			encryptedPassword = Base64.encode(encryptedData);

		} catch (Exception ex) {
			logger.severe(ex.getMessage());
			throw new IOException(ex);
		}

		return encryptedPassword;
	}

	/**
	 * Get the decrypted plain-text version of the password
	 * 
	 * @param tdsPassword
	 *            base 64 encoded password
	 * @return plain text password
	 * @throws IOException
	 */
	private String getDecryptedPassword(String tdsPassword) throws IOException {
		String decryptedPassword = null;
		try {
			byte[] decr = Base64.decode(tdsPassword);
			char[] arrTdsPassword = PasswordEncryptor.decryptPassword(decr, skey);
			decryptedPassword = String.valueOf(arrTdsPassword);

		} catch (Exception ex) {
			logger.severe(ex.getMessage());
			throw new IOException(ex);
		}
		return decryptedPassword;
	}

	/**
	 * Gets the configuration properties file from CCM_HOME/etc/ directory
	 * 
	 * @return configuration file
	 */
	private File getConfigurationFile()
	{
		File ccmHomeDir = new File(ccmHome);
		File etcDir = new File(ccmHomeDir, ETC_DIR_NAME);
		File configFile = new File(etcDir, RDS_CONFIG_FILE);

		return configFile;
	}
	
	/**
	 * Checks whether the RDS configuration file exists
	 * 
	 * @return true or false
	 */	
	public boolean isRdsConfigurationFileExist(){
		
		return getConfigurationFile().exists();
	}

	/**
	 * Triple DES routines to encrypt and decrypt passwords. The goal is to store the tds admin password in
	 * the properties file in an encrypted form so that it is not readable.
	 */
	private static final class PasswordEncryptor
	{
		private static final String ENCODING = "UTF-8";

		private static final String TRIPLE_DES_ALGORITHM = "DESede";

		private static final KeySpec TRIPLE_DES_KEY = makeKeySpec();

		private static final String TRANSFORM_3DES = "DESede/CBC/PKCS5Padding";

		private static final AtomicInteger uniquifier = new AtomicInteger();

		/**
		 * @param password
		 * @param salt
		 * @return the encoded password
		 */
		private static byte[] encryptPassword(char[] password, byte[] salt)
		{
			byte[] encodedPassword = null;
			Cipher cipher = getCipher();

			try {
				IvParameterSpec parameters = getParameters(salt);

				cipher.init(Cipher.ENCRYPT_MODE, getKey(), parameters);

				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				buf.write(cipher.update(asByteArray(uniquifier.incrementAndGet())));
				buf.write(cipher.update(asByteArray((new Date()).getTime())));

				encodedPassword = new String(password).getBytes(ENCODING);

				buf.write(cipher.doFinal(encodedPassword));
				buf.flush();

				return buf.toByteArray();

			} catch (GeneralSecurityException ex) {
				throw new RuntimeException(ex);

			} catch (IOException ex) {
				throw new RuntimeException(ex);

			} finally {
				if (encodedPassword != null) {
					Arrays.fill(encodedPassword, (byte) 0);
				}
			}
		}

		/**
		 * Decrypt the password
		 * 
		 * @param encodedPassword
		 *            must be encrypted with this algorithm
		 * @param salt
		 *            used when encoding password
		 * @return plain text password
		 */
		private static char[] decryptPassword(byte[] encodedPassword, byte[] salt)
		{
			Cipher cipher = getCipher();
			byte[] decodedData = null;
			try {
				IvParameterSpec parameters = getParameters(salt);

				cipher.init(Cipher.DECRYPT_MODE, getKey(), parameters);

				decodedData = cipher.doFinal(encodedPassword);

				// skip the int counter and long timestamp written before the password
				final int headerSize = (Integer.SIZE + Long.SIZE) / Byte.SIZE;
				final int size = decodedData.length - headerSize;

				return new String(decodedData, headerSize, size, ENCODING)
						.toCharArray();

			} catch (GeneralSecurityException ex) {
				throw new RuntimeException(ex);

			} catch (IOException ex) {
				throw new RuntimeException(ex);

			} finally {
				if (decodedData != null) {
					Arrays.fill(decodedData, (byte) 0);
				}
			}
		}

		/**
		 * @return the key
		 */
		private static Key getKey()
		{
			try {
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(TRIPLE_DES_ALGORITHM);
				return keyFactory.generateSecret(TRIPLE_DES_KEY);

			} catch (InvalidKeySpecException ex) {
				throw new RuntimeException(ex);

			} catch (NoSuchAlgorithmException ex) {
				throw new RuntimeException(ex);
			}
		}

		/**
		 * @return the cipher
		 */
		private static Cipher getCipher()
		{
			try {
				return Cipher.getInstance(TRANSFORM_3DES);

			} catch (NoSuchAlgorithmException ex) {
				throw new RuntimeException(ex);

			} catch (NoSuchPaddingException ex) {
				throw new RuntimeException(ex);
			}
		}

		/**
		 * @param salt
		 * @return the parameters
		 */
		private static IvParameterSpec getParameters(byte[] salt)
		{
			byte[] iv = new byte[] { (byte) 0xED, 0x34, 0x50, 0x2D, (byte) 0xD0, (byte) 0xAB, 0x52,
					0x77 };
			System.arraycopy(salt, 0, iv, 0, Math.min(salt.length, iv.length));
			return new IvParameterSpec(iv);
		}

		/**
		 * @return the key spec
		 */
		private static KeySpec makeKeySpec()
		{
			// placeholder: the 24-byte Triple DES key goes here
			byte[] key = new byte[24];
			try {
				return new DESedeKeySpec(key);

			} catch (InvalidKeyException ex) {
				throw new RuntimeException(ex);
			}
		}

		/**
		 * @param value
		 * @return the byte array
		 */
		private static byte[] asByteArray(int value)
		{
			return new byte[] { (byte) (value & 0xFF), (byte) ((value >> 8) & 0xFF),
					(byte) ((value >> 16) & 0xFF), (byte) ((value >> 24) & 0xFF), };
		}

		/**
		 * @param value
		 * @return the byte array
		 */
		private static byte[] asByteArray(long value)
		{
			return new byte[] { (byte) (value & 0xFF), (byte) ((value >> 8) & 0xFF),
					(byte) ((value >> 16) & 0xFF), (byte) ((value >> 24) & 0xFF),
					(byte) ((value >> 32) & 0xFF), (byte) ((value >> 40) & 0xFF),
					(byte) ((value >> 48) & 0xFF), (byte) ((value >> 56) & 0xFF) };
		}
	}
}
