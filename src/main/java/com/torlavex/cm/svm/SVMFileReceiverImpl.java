package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.util.FileInfo;
import com.torlavex.cm.vm_util.SVMFileInfo;
import com.torlavex.cm.vm_util.VMBufferedReader;
import com.torlavex.cm.vm_util.VMFileInfo;
import com.torlavex.cm.vm_util.VMFileKeywordWriter;
import com.torlavex.cm.vm_util.VMFileReceiverImpl;
import com.torlavex.cm.vm_util.exception.BinaryDataDetectedException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * SVM FileReceiver implementation
 */
@Version("%full_filespec: SVMFileReceiverImpl.java,7a3:java:J#1 %")
public class SVMFileReceiverImpl extends VMFileReceiverImpl {

	private final static Logger LOGGER = Logger.getLogger(SVMFileReceiverImpl.class.getPackage().getName());
	
	/*
	 *	This method convert the original file to the CM file and check new lines
	 */
	protected boolean copyAsciiFile(File file, InputStream in, VMFileInfo fileInfo) 
		throws IOException, BinaryDataDetectedException 
	{
		// Stays false in raw copy mode; only writeLine results can set it.
		boolean updated = false;
		SVMFileInfo svmFileInfo = (SVMFileInfo) fileInfo;

		// Alias for the server name of the encoding
		String encoding = fileInfo.getServerEncoding();
		
		String winEnc = "";

        // If this file info object is for a windows client
        // then send the windows encoding to the
        // Binary data scanner and decoder to try to read it
        // with the correct encoding for that platform
		if (svmFileInfo.isClientWindows()) {
            // The decoder charset depends on the client platform, because the bytes come from the
            // client.
            winEnc = fileInfo.getWinEncoding();
		} else {
            winEnc = fileInfo.getUnixEncoding();
        }
        
        // If either of the encoding is not defined or the server is no translation to use the SVMs default encoding
        // which will be ISO-8859-15
        if (encoding.equals("") || encoding.equals("no_translation") || winEnc.equals("") || winEnc.equals("no_translation")) {
        	// The file will be saved in the database encoded with the default encoding for the SVM which is ISO-8859-15.
        	encoding = "ISO-8859-15";
        	// Both are reset together, so decoder and encoder agree whenever either encoding is
        	// missing or no_translation.
        	winEnc = "ISO-8859-15";
        }
			
		
        if (LOGGER.isLoggable(Level.FINEST)) {
        	LOGGER.log(Level.FINEST, "SVM receiving file using decoder (" + winEnc + ") and encoder (" + encoding + ") for " + file);
        }
        
        // Create writer using the server encoding
		final VMFileKeywordWriter writer = new VMFileKeywordWriter(file, svmFileInfo.getDoBinaryScan(), svmFileInfo.getExpandKeywordsLimit(), svmFileInfo.getKeywordMapping(), encoding);
		
		// Create decoder using the client encoding, the file comes from the client
		// Setting how the decoder should react on illegal bytes
		final CharsetDecoder decoder = Charset.forName(winEnc).newDecoder();
		// REPORT makes malformed or unmappable bytes raise an exception instead of being silently
		// replaced while decoding.
		decoder.onMalformedInput(CodingErrorAction.REPORT);
		decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
		
		// Reader decoding the incoming stream
		final VMBufferedReader reader = new VMBufferedReader(new InputStreamReader(in, decoder), svmFileInfo.getUseNewline());
		try {
			// Convert newlines line by line, otherwise copy the content unchanged
			if( svmFileInfo.getConvertNewlines() ) {
				String line;
				while ((line = reader.readLine()) != null) {
					// writeLine comes first so it runs for every line; with the operands reversed,
					// short-circuiting would skip writes after the first change.
					updated = writer.writeLine(line) || updated;
				}
			} else {
				char[] buf = new char[1024];
				int len;
				// read returns -1 at end of stream, which ends the loop.
				while ((len = reader.read(buf)) > 0) {
					writer.writeBuf(buf, len);
				}
			}
		} catch( final BinaryDataDetectedException e ) {
			// Close the writer before rethrowing so the partly written file is released.
			writer.close();
			throw e;
		}
		
		// Close writer and return changed status
		writer.close();
				
		return updated;
	}
	
	/*
	 * Store binary scan data for the database object
	 */
	protected void postCopyProcess(File file, VMFileInfo fileInfo, boolean updated) {
		SVMFileInfo svmFileInfo = (SVMFileInfo) fileInfo;
		// Binary scan data is stored only when a database object is attached.
		if (svmFileInfo.getDatabaseObject() != null) {
			DatabaseAPIImpl.getDatabaseAPI().storeSetBinaryScanData(svmFileInfo.getDatabaseObject(), file.getPath(), updated);
		}
	}

	/*
	 * Override VMFileReceiverImpl
	 */
	@Override
	public void receiveFile(FileInfo fileInfo, InputStream stream) throws IOException {
		VMFileInfo info = (VMFileInfo) fileInfo;
		File file = new File(info.getFilePath());
		// An existing read-only target is refused up front. A path that does not exist yet passes.
		if( file.exists() && !file.canWrite() ) {
			throw new IOException("Access denied (" + file.getPath() + ")");
		}
		super.receiveFile(fileInfo, stream);
	}

}
