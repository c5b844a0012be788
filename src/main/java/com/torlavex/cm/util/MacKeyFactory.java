package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Responsible for creating a secret key.
 * 
 *
 */
@Version("%full_filespec: MacKeyFactory.java,3:java:J#1 %")
final class MacKeyFactory {

	private MacKeyFactory () {
		throw new RuntimeException("Do not create instances of " + getClass().getName());
	}

	private static final String PBE_ALGORITHM_PROPERTY = "com.torlavex.cm.mac.pbe.algorithm";
	private static final String DEFAULT_PBE_ALGORITHM_VALUE = "PBEWithMD5AndDES";
	private static final String UTF8_CHARSET = "UTF-8";
	private static final String ITERATION_COUNT_PROPERTY = "com.torlavex.cm.mac.pbe.iteration_count";
	private static final int DEFAULT_ITERATION_COUNT_VALUE = 2;

	/**
	 * Creates a secret key base on a specified password. The password is used
	 * along with a salt to create the key.
	 * 
	 * 
	 * @param password the password to use to create the key.
	 * @return the secret key
	 * @throws MacException if anything goes wrong when creating the secret
	 *             key.
	 * @pre <code>password != null</code>
	 * @pre <code>password.length != 0</code>
	 */
	public static Key makeKey(char[] password) throws MacException {
		final String pdeAlgorithm = System.getProperty(PBE_ALGORITHM_PROPERTY,
			DEFAULT_PBE_ALGORITHM_VALUE);
		final int iterationCount = Integer.getInteger(ITERATION_COUNT_PROPERTY,
			DEFAULT_ITERATION_COUNT_VALUE);

		// Create the Salt
		try {
			byte[] salt = MacKeyFactory.class.getName().getBytes(UTF8_CHARSET);
			PBEKeySpec pbeKeySpec = new PBEKeySpec(password, salt,
				iterationCount);
			SecretKeyFactory keyFactory = SecretKeyFactory
				.getInstance(pdeAlgorithm);

			return keyFactory.generateSecret(pbeKeySpec);
		} catch (NoSuchAlgorithmException e) {
			throw new MacException(e);
		} catch (InvalidKeySpecException e) {
			throw new MacException(e);
		} catch (UnsupportedEncodingException e) {
			throw new MacException(e);
		}
	}

}
