package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;

@Version("%full_filespec: MacUtilities.java,7:java:J#1 %")
public class MacUtilities {
	/** System property Mac algorithm name to key with. */
	private static final String MAC_ALGORITHM_PROPERTY = "com.torlavex.cm.mac.mac.algorithm";
	/** Regular expression used to extract Mac info from Mac message. */
	private static final String MAC_STRING_PATTERN = "([0-9a-f]+):([0-9a-f]+):(.*)";
	/** group number of string in pattern. */
	private static final int MAC_CODE_GROUP = 1;
	/** group number of string in pattern. */
	private static final int TIMESTAMP_GROUP = 2;
	/** group number of string in pattern. */
	private static final int MESSAGE_GROUP = 3;
	/** Default Mac algorithm name to key with. */
	private static final String DEFAULT_MAC_ALGORITHM_VALUE = "HmacSHA1";
	/** UTF-8 Charset. */
	private static final String UTF8_CHARSET = "UTF-8";
	/** US-ASCII Charset. */
	private static final String US_ASCII_CHARSET = "US-ASCII";
	/** Separator used to separate fields in Mac strings. */
	private static final String MAC_SEPARATOR = ":";

	/** Algorithm used to make the keyed Mac. */
	private final Mac mac;

	/**
	 * length of messages supported is 0 to 99999.
	 */
	private static final int MESSAGE_LENGTH_BYTES = 5;

	/**
	 * Constructor.
	 * 
	 * @param key
	 *            Key to use when making Mac's.
	 * @throws MacException
	 *             if the key is not valid.
	 */
	public MacUtilities(
	/* @Nonnull */
	final char[] key) throws MacException {

		final String macAlgorithmValue = System.getProperty(MAC_ALGORITHM_PROPERTY, DEFAULT_MAC_ALGORITHM_VALUE);
		try {
			mac = Mac.getInstance(macAlgorithmValue);
			mac.init(MacKeyFactory.makeKey(key));
		} catch (NoSuchAlgorithmException e) {
			throw new MacException(e);
		} catch (InvalidKeyException e) {
			throw new MacException(e);
		}
	}

	/**
	 * @param then
	 *            time in milliseconds, as from System.currentTimeMillis();
	 * @param minutesBoundary
	 *            time in milliseconds the timestamp may be different from now
	 *            (+/- minutesBoundary).
	 * @return true if timestamp absolute value difference from now is greater
	 *         than minutesBoundary. Otherwise false;
	 */
	private static boolean timestampTooOld(final long then, final long minutesBoundary) {

		return Math.abs(System.currentTimeMillis() - then) > minutesBoundary;
	}

	/**
	 * Transforms a byte array into the corresponding hexadecimal character
	 * representation.
	 * 
	 * @param hash
	 *            hash value to transform to String representation.
	 * @return hex String representing the hash.
	 */
	private static String toHexString(final byte[] hash) {

		StringBuffer buffer = new StringBuffer(hash.length * 2);
		for (int i = 0; i < hash.length; ++i) {
			int intValue = (0x00FF & (int) hash[i]);
			String hex = "00" + Integer.toHexString(intValue);
			final String hexStringVal = hex.substring(hex.length() - 2);
			buffer.append(hexStringVal);
		}
		return buffer.toString();
	}

	/**
	 * @param hashString
	 *            to transform to a byte array.
	 * @return byte array representing the hashString.
	 */
	private static byte[] fromHexString(final String hashString) {

		if ((hashString.length() & 1) != 0) {
			throw new NumberFormatException("Length must be even");
		}

		byte[] hashBytes = new byte[hashString.length() / 2];
		for (int i = 0; i < hashBytes.length; ++i) {
			int j = i * 2;
			hashBytes[i] = (byte) Integer.parseInt(hashString.substring(j, j + 2), 16);
		}

		return hashBytes;
	}

	/**
	 * Returns a byte array containing the mac-value for the specified message.
	 * 
	 * @param message
	 *            to get mac value for.
	 * @return mac value for the specified message.
	 * @throws MacException
	 *             if an encoding error occurs.
	 */
	public byte[] getMacValueForMessage(
	/* @Nonnull */
	final String message) throws MacException {

		try {
			final byte[] messageBytes = message.getBytes(UTF8_CHARSET);
			mac.reset();

			final byte[] hashCode = mac.doFinal(messageBytes);

			return hashCode;
		} catch (UnsupportedEncodingException e) {
			throw new MacException(e);
		}
	}

	/**
	 * @param message
	 *            to check
	 * @param macValue
	 *            to use to test message.
	 * @return true if the macValue is a valid checksum for message with this
	 *         MacUtilities instance's key.
	 * @throws MacException
	 *             if an encoding error occurs.
	 */
	public boolean isValidMacValue(
	/* @Nonnull */
	final String message, final byte[] macValue) throws MacException {

		return MessageDigest.isEqual(getMacValueForMessage(message), macValue);
	}

	/**
	 * @param string
	 *            to make timestamped mac string from.
	 * @return timestamped mac string, in the format "macCode:timestamp:string".
	 * @throws MacException
	 *             if UTF-8 is not supported.
	 */
	public String makeTimestampedMessage(
	/* @Nonnull */
	final String string) throws MacException {

		final long now = System.currentTimeMillis();

		final String data = Long.toHexString(now) + MAC_SEPARATOR + string;
		final byte[] mac = getMacValueForMessage(data);
		return toHexString(mac) + MAC_SEPARATOR + data;
	}

	/**
	 * Returns current data "string" portion if input timestamped mac string is
	 * valid.
	 * 
	 * @param macMessage
	 *            to parse and verify.
	 * @param timeoutMilliseconds
	 *            max time, in milliseconds, that the message is considered
	 *            valid.
	 * @return current data "string" portion if input timestamped mac string is
	 *         valid.
	 * @throws MacException
	 *             if the mac string is not valid.
	 */
	public String readTimestampedMessage(final String macMessage, final long timeoutMilliseconds)
			throws MacException {

		final Matcher matcher = Pattern.compile(MAC_STRING_PATTERN).matcher(macMessage);
		if (!matcher.matches()) {
			throw new MacException("Invalid MAC message");
		}

		final long timestamp;
		try {
			timestamp = Long.valueOf(matcher.group(TIMESTAMP_GROUP), 16);
		} catch (NumberFormatException e) {
			throw new MacException("Invalid timestamp in MAC message");
		}

		if (timestampTooOld(timestamp, timeoutMilliseconds)) {
			throw new MacException("Timestamp too old in MAC message");
		}

		final String macCode = matcher.group(MAC_CODE_GROUP);
		final String message = macMessage.substring(macCode.length() + MAC_SEPARATOR.length());
		final byte[] macValue;
		try {
			macValue = fromHexString(macCode);
		} catch (NumberFormatException e) {
			throw new MacException("Invalid MAC value in MAC message");
		}
		if (isValidMacValue(message, macValue) == false) {
			throw new MacException("Invalid MAC value in MAC message");
		}

		return matcher.group(MESSAGE_GROUP);
	}

	/**
	 * Reads length-prefixed Strings from stdin and creates, checks or reads
	 * Mac messages depending on the option. Exits with status 0 on success and
	 * 1 otherwise.
	 * 
	 * @param args
	 *            exactly one of the options '-m'/'/m' (make mac's),
	 *            '-c'/'/c' (check a mac) or '-r'/'/r' (read mac's).
	 */
	public static void main(final String[] args) {
		int status = 1;

		try {
			if (args.length != 1) {
				System.err.println("Invalid # of arguments (" + args.length + ")");
				for (int i = 0; i < args.length; i++) {
					System.err.print((i == 0 ? "> " : " ") + args[i]);
				}
			} else if (args[0].matches("[-/]m(ac)?")) {
				performCreateMac();
				status = 0;
			} else if (args[0].matches("[-/]c(heck)?")) {
				performCheckMac();
				status = 0;
			} else if (args[0].matches("[-/]r(ead)?")) {
				performReadMac();
				status = 0;
			}
		} catch (RuntimeException e) {
			status = 1;
			e.printStackTrace();
		} catch (MacException e) {
			status = 1;
			e.printStackTrace();
		} catch (IOException e) {
			status = 1;
			e.printStackTrace();
		}
		System.exit(status);
	}

	/**
	 * Read a String to use as a key, the Mac message to check and a timeout
	 * from stdin, then check that Mac message. These Strings should be in
	 * byte format. See writeOutputBytes() and readInputBytes() for the format.
	 * 
	 * @throws IOException
	 *             if an I/O error occurs.
	 * @throws MacException
	 *             if the Mac message is not valid.
	 */
	private static void performCheckMac() throws IOException, MacException {

		final String key = new String(readInputBytes());
		final String message = new String(readInputBytes());
		final String timeout = new String(readInputBytes());

		final MacUtilities mac = new MacUtilities(key.toCharArray());

		// This returns, but we throw away the real message.
		mac.readTimestampedMessage(message, Long.parseLong(timeout));
	}

	/**
	 * Repeatedly reads a key, a Mac message and a timeout from stdin and
	 * writes the message contained in the Mac message, or an empty string if
	 * it is not valid, until no more input can be read.
	 */
	private static void performReadMac() {
		try {
			do {
				// Read the String to use as a key, the message to check and
				// the timeout.
				final String key = new String(readInputBytes());
				final String message = new String(readInputBytes());
				final String timeout = new String(readInputBytes());

				String data;
				try {
					final MacUtilities mac = new MacUtilities(key.toCharArray());
					data = mac.readTimestampedMessage(message, Long.parseLong(timeout));
				} catch (MacException e) {
					// We will write out an empty string so that the calling
					// client knows there was a problem.
					data = "";
				}
				writeOutputBytes(data.getBytes(US_ASCII_CHARSET));
			} while (true); // Until there is no more input to read

		} catch (IOException e) {
			// no more input.
		}
	}

	/**
	 * Read a String to use as a password from stdin, followed by the message to
	 * create a Mac with, then respond with the Mac created.
	 * 
	 * @throws IOException
	 *             if an I/O error occurs.
	 * @throws MacException
	 *             if an potential Mac error occurs.
	 */
	private static void performCreateMac() throws IOException, MacException {

		do {
			final String key;
			try {
				// Read the String to use as a key
				key = new String(readInputBytes());
			} catch (IOException e) {
				// This should indicate EOF, quit.
				return;
			}
			final String message = new String(readInputBytes());

			final MacUtilities mac = new MacUtilities(key.toCharArray());
			final String data = mac.makeTimestampedMessage(message);
			final byte[] bytesToEncode = data.getBytes(US_ASCII_CHARSET);
			final byte[] bytesEncoded = new byte[bytesToEncode.length];
			final int middleIndex = bytesToEncode.length / 3;
			final byte key1 = bytesToEncode[middleIndex];
			for (int count = 0; count < bytesToEncode.length; ++count) {
				bytesEncoded[bytesToEncode.length - 1 - count] = (byte) (bytesToEncode[count] ^ key1);
				if (bytesEncoded[bytesToEncode.length - 1 - count] < ' ') {
					// put the real value back instead of the xored one
					bytesEncoded[bytesToEncode.length - 1 - count] = bytesToEncode[count];
				}
			}

			writeOutputBytes(bytesEncoded);
		} while (true);
	}

	/**
	 * @param data
	 *            to write to stdout.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	private static void writeOutputBytes(final byte[] data) throws IOException {

		// Write out first the length of the bytes to be written (integer in
		// ascii).
		StringBuffer dataLength = new StringBuffer(Integer.toString(data.length));
		int paddingIndex = MESSAGE_LENGTH_BYTES - dataLength.toString().length();
		for (; 0 < paddingIndex; paddingIndex--) {
			dataLength.insert(0, '0');
		}
		System.out.write(dataLength.toString().getBytes(US_ASCII_CHARSET));

		System.out.write(data);
	}

	/**
	 * Read bytes from stdin header.
	 * 
	 * @return bytes of data read in.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	private static byte[] readInputBytes() throws IOException {

		// It starts with the length of the bytes, in ascii (integer format).
		final int messageLength = Integer.parseInt(new String(readBytes(MESSAGE_LENGTH_BYTES)));

		return readBytes(messageLength);
	}

	/**
	 * Read bytes from stdin without translation. This method blocks until the
	 * specified number of bytes are available.
	 * 
	 * @param dataLength
	 *            number of bytes to read from stdin.
	 * @return bytes of data read in.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	private static byte[] readBytes(final int dataLength) throws IOException {

		final byte[] data = new byte[dataLength];

		int bytesRead = 0;
		while (bytesRead < data.length) {
			final int result = System.in.read(data, bytesRead, data.length - bytesRead);
			if (-1 == result) {
				throw new IOException();
			} else {
				bytesRead += result;
			}
		}

		return data;
	}

}
