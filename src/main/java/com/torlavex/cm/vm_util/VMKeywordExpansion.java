/*
 * Copies a decoded character stream into a target file through a keyword-expanding writer and
 * returns whether that writer reported binary data. When the encoding equals the receiver's
 * default encoding, input is read by an 8-bit stream reader. Any other encoding goes through a
 * charset decoder that raises on malformed or unmappable bytes. Text files go to the writer line
 * by line with an end-of-file flag, while other files go in chunks that keep their line breaks. A
 * coding error in the default file encoding becomes a BinaryDataDetectedException.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.svm.SVMRequestHandler;
import com.torlavex.cm.util.Encodings;
import com.torlavex.cm.util.Synergy8bitStreamReader;
import com.torlavex.cm.vm_util.exception.BinaryDataDetectedException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.UnmappableCharacterException;
import java.util.Date;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: VMKeywordExpansion.java,13:java:J#1 %")
public class VMKeywordExpansion {
	private static final Logger LOGGER = Logger.getLogger(VMFileReceiverImpl.class.getPackage().getName());
	private static final Logger TransferLogger = Logger.getLogger(VMKeywordExpansion.class.getPackage().getName() + "." + VMFileSender.TransferLoggerIndentifier);
	
	public static boolean writeKeywordFile(InputStream inputStream, File targetFile, boolean checkBinary, Integer keywordOptions, Map<String, String> keywordMap, String userEnvPairs, String encoding, String newLine, boolean textFile) throws IOException, BinaryDataDetectedException {
		VMFileKeywordWriter writer = new VMFileKeywordWriter(targetFile, checkBinary, keywordOptions, keywordMap, userEnvPairs);
		// A null or empty separator falls back to the platform's line.separator property, so the
		// reader always gets a separator.
		if (newLine == null || newLine.equals("")) {
			newLine = System.getProperty("line.separator");
		}
		VMBufferedReader reader;
		
		if (encoding.equals(VMFileReceiverImpl.DefaultEncoding)) {
			if (LOGGER.isLoggable(Level.FINEST)) {
				LOGGER.log(Level.FINEST, "Using custom reader for default encoding '" + encoding + "'");
			}
			Synergy8bitStreamReader is = new Synergy8bitStreamReader(inputStream);
			reader = new VMBufferedReader(is, newLine);
		}
		else {
			CharsetDecoder decoder = Charset.forName(encoding).newDecoder();
			// REPORT makes the decoder throw instead of inserting replacement characters, which
			// lets the catch blocks below turn bad bytes into a binary-data signal.
			decoder.onMalformedInput(CodingErrorAction.REPORT);
			decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
			InputStreamReader is = new InputStreamReader(inputStream, decoder);
			reader = new VMBufferedReader(is, newLine);
		}
		
		boolean tBinaryDetected = false;
		long tBytesReadTotal = 0;
		long tStartMillis = 0;
		if (TransferLogger.isLoggable(Level.FINE)) {
			TransferLogger.log(Level.FINE, "Starting file receive for keyword expansion file " + targetFile + " with keyword expansion.");
			tStartMillis = new Date().getTime();
		}
		try {
			String str;
			if(textFile) {
				while((str=reader.readLine())!=null) {
					// The writer call comes before the OR so it runs for every line, and once any
					// line reports binary data the flag stays true.
					tBinaryDetected = writer.writeLine(str, reader.eofFound()) || tBinaryDetected;
					SVMRequestHandler.addReceiverSize(str.length());
					// The total counts characters of each returned string, so a 10-character line
					// adds 10.
					tBytesReadTotal += str.length();
				}
			}
			else {
				while((str=reader.readWithNewLine())!=null) {
					tBinaryDetected = writer.writeString(str) || tBinaryDetected;
					SVMRequestHandler.addReceiverSize(str.length());
					tBytesReadTotal += str.length();
				}
			}
		} catch (UnmappableCharacterException e) {
			// Only the default file encoding converts the error; any other encoding rethrows the
			// original exception.
			if(encoding.equals(Encodings.getDefaultFileEncoding())) {
				throw new BinaryDataDetectedException("Unmappable character exception in default encoding " + Encodings.getDefaultFileEncoding());
			}
			else {
				throw e;
			}
		} catch (CharacterCodingException e) {
			if(encoding.equals(Encodings.getDefaultFileEncoding())) {
				throw new BinaryDataDetectedException("Character coding exception in default encoding " + Encodings.getDefaultFileEncoding());
			}
			else {
				throw e;
			}
		} finally {
			// The writer is closed before the reader, on normal exit and on exceptions alike.
			writer.close();
			reader.close();
		}
		if (TransferLogger.isLoggable(Level.FINE)) {
			long tEndMillis = new Date().getTime();
			TransferLogger.log(Level.FINE, "File receive for keyword expansion file " + targetFile + " done. Transfering " + tBytesReadTotal + " bytes in " + (tEndMillis - tStartMillis) + " ms.");
		}
		return tBinaryDetected;
	}

}
