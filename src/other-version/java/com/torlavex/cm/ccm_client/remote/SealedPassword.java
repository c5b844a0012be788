package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Obfuscator;

import java.io.Serializable;
import java.util.Arrays;

/**
 * An unmodifiable object capturing the hidden state of a password string which
 * can be used as a key in a Map.
 */
@Version("%full_filespec: SealedPassword.java,8:java:J#1 %")
class SealedPassword implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the scrambled form is kept. Clear text is rebuilt on demand and must be wiped by
	 * whoever receives it.
	 */
	private final char [] obfuscatedBytes;
	private final int hashValue;

	private SealedPassword(char[] clearPassword) {
		// The hash is computed before scrambling, so hashCode never has to unscramble. Only the
		// first 32 characters count, so passwords that differ only after that share a hash, and
		// equals still tells them apart.
		int sum = 0;
		for (int i = 0; i < Math.min(32, clearPassword.length); i++) {
			char b = clearPassword[i];
			sum += (b * -32);
		}
		this.hashValue = sum;
		this.obfuscatedBytes = Obfuscator.scramble(clearPassword);
	}

	/**
	 * Static factory method.
	 * 
	 * @param clearPassword
	 *            The clear password to be sealed.
	 * @return A new {@link SealedPassword}
	 */
	public static SealedPassword seal(char[] clearPassword) {
		return new SealedPassword(clearPassword);
	}

	/**
	 * Static factory method.
	 * 
	 * @param clearPassword
	 *            The clear password to be sealed.
	 * @return A new {@link SealedPassword}
	 */
	public static SealedPassword seal(String clearPassword) {
		char[] chars = clearPassword.toCharArray();
		SealedPassword result = new SealedPassword(chars);
		// Wipes the temporary copy. The String passed in cannot be cleared this way.
		Arrays.fill(chars, '\0');
		return result;
	}

	/**
	 * Recovers the clear text password that was stuffed in inside this instance.
	 * 
	 * @return The clear text password that was stuffed in inside this instance.
	 */
	public char[] getClearPassword() {
		return Obfuscator.unscramble(obfuscatedBytes);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SealedPassword)) {
			return false;
		}
		char[] thisClear = getClearPassword();
		char[] otherClear = ((SealedPassword) obj).getClearPassword();
		boolean result = Arrays.equals(thisClear, otherClear);
		// Both recovered clear copies are wiped once the comparison is done.
		Arrays.fill(thisClear, '\0');
		Arrays.fill(otherClear, '\0');
		return result;
	}

	@Override
	public int hashCode() {
		return hashValue;
	}
}
