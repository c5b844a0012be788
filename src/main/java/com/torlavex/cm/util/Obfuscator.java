package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Random;

/**
 * Static class to provide simple obfuscation services, for temporarily locking
 * memory and scrambling data that needs to be stored in an intermediate form.
 * 
 * Obfuscation will eliminate easily obvious data
 */
@Version("%full_filespec: Obfuscator.java,11:java:J#1 %")
public final class Obfuscator {

	/** Defines the hash algorithm used to generate the random seed. */
	private static final String SECURE_HASH_ALGORITHM = "SHA";

	/**
	 * Prevent construction of this static utility class.
	 */
	private Obfuscator() {
		// Disable construction
	}

	/**
	 * Scrambles an array of bytes to make information content harder to detect.
	 * This would only need to be used if the array had to be stored in a form
	 * that was visible.
	 * 
	 * Performs a simple XOR based scrambling algorithm on the input array of
	 * bytes to obfuscate it so that users do NOT know what the original format
	 * of the data was.
	 * 
	 * @param data
	 *            Data to be scrambled
	 * @return Byte array containing obfuscated original data
	 */
	public static byte[] scramble(final byte[] data) {

		// Use the array size + 1 as the obfuscated array will need the
		// extra byte.
		final byte[] obfuscatedData = new byte[data.length + 1];
		final byte[] randomArray = new byte[data.length + 1];

		// Fill the random array from a repeatable seed.
		Random generator = new Random(createSeed());
		generator.nextBytes(randomArray);

		// Create the initial key and store it, masked, in the extra byte.
		byte key = createMixer();
		obfuscatedData[data.length] = (byte) (randomArray[obfuscatedData.length - 1] ^ key);

		// Obfuscate each byte.
		for (int i = data.length - 1; i >= 0; i--) {
			// Obfuscate the byte using basic XORing with a random key and
			// the data key.
			obfuscatedData[i] = (byte) (data[i] ^ randomArray[i] ^ key);
			key = (byte) (key ^ data[i]); // xor gets us back
		}

		// Remove any memory of what info was shuffled with.
		Arrays.fill(randomArray, (byte) 0);

		// Return the obfuscated data.
		return obfuscatedData;
	}

	/**
	 * Unscrambles an array of bytes
	 * 
	 * @param data
	 *            Data to be unscrambled
	 * @return Byte array containing unscrambled data
	 */
	public static byte[] unscramble(final byte[] data) {

		if (0 == data.length) {
			// Nothing to unscramble.
			return new byte[0];
		}

		// Use the array size - 1, since we know we will have extra byte.
		final byte[] originalData = new byte[data.length - 1];
		final byte[] randomArray = new byte[data.length];

		// Fill the random array from the same repeatable seed.
		Random generator = new Random(createSeed());
		generator.nextBytes(randomArray);

		// Recover the initial key from the extra byte.
		byte key = (byte) (randomArray[originalData.length] ^ data[originalData.length]);

		// Unscramble each byte.
		for (int i = originalData.length - 1; i >= 0; i--) {
			// Unscramble the byte using basic XORing with a random key and
			// the data key.
			originalData[i] = (byte) (data[i] ^ randomArray[i] ^ key);
			key = (byte) (key ^ originalData[i]); // xor gets us back
		}

		// Remove any memory of what info was shuffled with.
		Arrays.fill(randomArray, (byte) 0);

		// Return the unscrambled data.
		return originalData;
	}

	/**
	 * @return Low byte of the current time, used as the initial scramble key.
	 */
	private static byte createMixer() {

		return (byte) System.currentTimeMillis();
	}

	/**
	 * Builds a repeatable seed from the local host address and the user name,
	 * so that data scrambled by a user on a host can be unscrambled there.
	 * 
	 * @return a long seed.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings(value = {"BIT", "DMI"}, justification = "Although the code is in " +
			"principle wrong, it does not matter because it is just calculating a random seed, and changing the " +
			"code would break unscrambling of existing scrambled files produced with the old code")  
	private static long createSeed() {

		long seed = 0;
		try {

			final MessageDigest digester = MessageDigest.getInstance(SECURE_HASH_ALGORITHM);

			try {
				final InetAddress hostInfo = InetAddress.getLocalHost();
				digester.update(hostInfo.getHostAddress().getBytes());
			} catch (UnknownHostException het) {
				// ignored
			}

			digester.update(System.getProperty("user.name").getBytes());

			final byte[] passwordBytes = digester.digest();

			for (int count = passwordBytes.length - 1; count >= 0; --count) {
				seed = (seed << 8) | passwordBytes[count];
			}
		} catch (NoSuchAlgorithmException noalg) {
			try {
				seed += InetAddress.getLocalHost().getHostAddress().getBytes().hashCode();
			} catch (UnknownHostException het) {
				// ignored
			}

			seed += System.getProperty("user.name").getBytes().hashCode();
			seed <<= 32;
			seed += System.getProperty("user.home").getBytes().hashCode();
		}
		return seed;
	}

}
