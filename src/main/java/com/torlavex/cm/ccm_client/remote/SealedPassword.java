package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Obfuscator;

import java.io.Serializable;
import java.util.Arrays;

@Version("%full_filespec: SealedPassword.java,6:java:J#1 %")
class SealedPassword implements Serializable {

	private SealedPassword(byte[] pw) {
		// create a hash value from the first
		// 32 characters of the password
		int hashCache = 0;
		for (int i = 0; i < Math.min(32, pw.length); i++) {
			hashCache += pw[i] * -32;
		}
		hashValue = hashCache;
		obfuscatedBytes = Obfuscator.scramble(pw);
	}
	
	public static SealedPassword seal(byte[] pw) {
		return new SealedPassword(pw);
	}
	
	public static SealedPassword seal(String str) {
		byte[] bytes = str.getBytes();
		SealedPassword sp = new SealedPassword(bytes);
		Arrays.fill(bytes, (byte)0);
		return sp;
	}

	/**
	 * Returns the password's bytes in unencoded form. These should be
	 * discarded when no longer needed.
	 * @return
	 */
	public byte[] getClearPassword() {
		return Obfuscator.unscramble(obfuscatedBytes);
	}
	
	public boolean equals(Object obj) {
		if(!(obj instanceof SealedPassword)){
			return false;
		}
		byte[] inBytes = getClearPassword();
		byte[] myBytes = ((SealedPassword)obj).getClearPassword();
		boolean result = Arrays.equals(inBytes, myBytes);
		Arrays.fill(inBytes, (byte)0); // wipe evidence
		Arrays.fill(myBytes, (byte)0);	// ditto
		return result;
	}
	
	public int hashCode() {
		return hashValue;
	}
	
	private final int hashValue;
	private final byte[] obfuscatedBytes;
}
