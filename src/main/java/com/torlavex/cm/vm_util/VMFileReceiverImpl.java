/*
 * Writes a received stream to the local path named in a VMFileInfo, either decoding text with the
 * server's charset and re-encoding it for this platform, or copying raw bytes. receiveFile drives
 * the flow: it refuses a locked path, creates parent directories, makes an existing read-only
 * target writable or deletes it, copies the data, rejects an empty result unless empty files are
 * allowed, then sets modify time and permissions. copyAsciiFile and postCopyProcess are protected
 * hooks that receiveFile calls during the copy step.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.util.FileInfo;
import com.torlavex.cm.service.util.FileReceiveHandler;
import com.torlavex.cm.vm_util.exception.BinaryDataDetectedException;
import com.torlavex.cm.vm_util.exception.ZeroLengthFileException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.text.DateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: VMFileReceiverImpl.java,29a3:java:J#1 %")
public class VMFileReceiverImpl implements FileReceiveHandler {
	private static final Logger LOGGER = Logger.getLogger(VMFileReceiverImpl.class.getPackage().getName());

	protected static final int BUFFERSIZE = 1024;
	public static final String DefaultEncoding = "ISO-8859-15";
	public static final String NoTranslation = "no_translation";


	/**
	 * Picks the target charset by whether "os.name" contains "Windows", and the decoder uses the
	 * server charset. The encodings must be non-null, since equals is called on them. This version
	 * always returns false, so receiveFile keeps the supplied modify time rather than stamping the
	 * current time.
	 */
	protected boolean copyAsciiFile(File target, InputStream in, VMFileInfo fileinfo) throws IOException, BinaryDataDetectedException
	{
		String enc_to_win = null;
		if (System.getProperty("os.name").indexOf("Windows") != -1) {
			enc_to_win = fileinfo.getWinEncoding();
		}
		else {
			enc_to_win = fileinfo.getUnixEncoding();
		}
		String enc_from_server = fileinfo.getServerEncoding();

		// If either side is empty or "no_translation", both sides fall back to ISO-8859-15. For
		// example, server "UTF-8" with target "" becomes ISO-8859-15 on both sides, so the text
		// passes through unchanged.
		if ( enc_to_win.equals("") || enc_to_win.equals(NoTranslation)
				|| enc_from_server.equals("") || enc_from_server.equals(NoTranslation) )
		{
			//	Guess normal values
			enc_to_win = DefaultEncoding;
			enc_from_server = DefaultEncoding;
		}

		if(LOGGER.isLoggable(Level.FINEST))
			LOGGER.log(Level.FINEST,
					"Receiving file using decoder (" + enc_from_server + ") and encoder (" + enc_to_win + ") for " +
							target);

		VMFileWriter target_file = new VMFileWriter(target, fileinfo.getDoBinaryScan(), enc_to_win);

		CharsetDecoder d = Charset.forName(enc_from_server).newDecoder();
		// REPORT makes malformed or unmappable input throw a CharacterCodingException (an
		// IOException) instead of silently inserting replacement characters.
		d.onMalformedInput(CodingErrorAction.REPORT);
		d.onUnmappableCharacter(CodingErrorAction.REPORT);
		VMBufferedReader src_file = new VMBufferedReader(new InputStreamReader(in, d), fileinfo.getUseNewline());
		try {
			// Line mode hands each line to writeLine so the writer controls line endings;
			// otherwise chunks of up to 1024 chars are copied as they are.
			if ( fileinfo.getConvertNewlines() ) {
				for(String line; ( line = src_file.readLine() ) != null;) {
					target_file.writeLine(line);
				}
			}
			else {
				char buf[] = new char[BUFFERSIZE];
				int read = 0;
				// The loop also stops on a zero-length read, not only at end of stream (-1).
				for(; (read = src_file.read(buf)) > 0 ;) {
					target_file.writeBuf(buf, read);
				}
			}
		} catch (BinaryDataDetectedException e) {
			// The writer is closed before rethrowing so its file handle is released.
			target_file.close();
			throw e;
		}
		target_file.close();
		return false;
	}

	/**
	 * Does nothing here; it is called only when binary data turns up in a text transfer with
	 * scanning enabled.
	 */
	protected void postCopyProcess(File target_file, VMFileInfo fileinfo, boolean DetectedBinary)
	{
		return;
	}

	@Override
	public void receiveFile(FileInfo info, InputStream in) throws IOException  {
		boolean setNewModifyTime = false;
		boolean DetectedBinary = false;
		VMFileInfo fileinfo = (VMFileInfo) info;
		File target_file = new File(fileinfo.getFilePath());

		if(LOGGER.isLoggable(Level.FINER))
			LOGGER.log(Level.FINER, "Receiving file '" + fileinfo.getFilePath() + "', test");

		// The check runs before any directory or file is touched, so a locked target is left
		// exactly as it was.
		if (VMFileLock.getFileLock().isFileLocked(fileinfo.getFilePath())) {
			if(LOGGER.isLoggable(Level.FINER))
				LOGGER.log(Level.FINER, "Receiving file '" + fileinfo.getFilePath() + "' failed, file is locked.");
			throw new NullPointerException();
		}

		File parent = target_file.getParentFile();
		// A relative path with no directory part has no parent; the result of mkdirs is ignored,
		// so a failure shows up later when the file is opened.
		if ( parent != null )
			parent.mkdirs();

		if ( target_file.exists() && !target_file.canWrite() ) {
			if(LOGGER.isLoggable(Level.FINEST))
				LOGGER.log(Level.FINEST, "Receiving file '" + fileinfo.getFilePath() + "' set file to writable.");
			if ( !VMFile.setFilePermission(target_file, VMFilePermission.WRITABLE_BY_OWNER_AND_GROUP_PERMISSION) ) {
				if(LOGGER.isLoggable(Level.FINEST))
					LOGGER.log(Level.FINEST, "Change mode on file '" + target_file.getPath() + "' failed to set file to writable.");
				// If the mode change fails, deleting the file lets the copy create it fresh; a
				// failed delete is only logged.
				if ( !target_file.delete() )
					if(LOGGER.isLoggable(Level.FINEST))
						LOGGER.log(Level.FINEST, "Change mode on file '" + target_file.getPath() + "' failed to delete target.");
			}
		}

		if ( !fileinfo.getIsBinary() ) {
			try {
				setNewModifyTime = copyAsciiFile(target_file, in, fileinfo);
			} catch (BinaryDataDetectedException e) {
				if(LOGGER.isLoggable(Level.FINEST))
					LOGGER.log(Level.FINEST, "Detected binary data in ascii file '" + target_file.getPath() + "', copy as binary." );
				DetectedBinary = true;
				// The exception is rethrown, so the zero-length check, timestamps and permissions
				// below are skipped.
				if ( fileinfo.getDoBinaryScan() )
					postCopyProcess(target_file, fileinfo, DetectedBinary);
				throw e;
			}
		} else {
			if(LOGGER.isLoggable(Level.FINEST))
				LOGGER.log(Level.FINEST, "Copy file '" + target_file.getPath() + "' as binary.");
			// FileOutputStream truncates an existing file.
			FileOutputStream file_out = new FileOutputStream(target_file);
			byte[] buffer = new byte[1024];
			int receiveLength = 0;
			while((receiveLength = in.read(buffer)) > 0) {
				file_out.write(buffer, 0, receiveLength);
			}
			file_out.close();
		}

		// An empty source produces an empty file, which is rejected unless the info says an empty
		// file is expected.
		if ( target_file.exists() && !target_file.isDirectory() && (target_file.length() == 0)) {
			if ( !fileinfo.isZeroLengthFile() ) {
				if(LOGGER.isLoggable(Level.FINE))
					LOGGER.log(Level.FINE, "Unable to write to zero size target file '" + target_file.getPath() + "', failing");
				throw new ZeroLengthFileException("Unable to write content to file (" + target_file.getPath() + ")");
			}
		}

		if ( setNewModifyTime ) {
			if(LOGGER.isLoggable(Level.FINER))
				LOGGER.log(Level.FINER, "Setting modify time on updated file '" + target_file.getPath());
			// Stamps the current time plus 1000 ms; for example, a copy at 12:00:00 gets 12:00:01.
			VMFile.setLastModified(target_file, new VMDate((new Date()).getTime() + 1000));
		} else {
			if ( fileinfo.getSetModifyTime() ) {
				if(LOGGER.isLoggable(Level.FINER))
					LOGGER.log(Level.FINER, "Setting modify time on file '" + target_file.getPath()
							+ "' to "
							+ DateFormat.getDateTimeInstance(DateFormat.LONG,DateFormat.LONG).format(fileinfo.getModifyTime()));
				// A failed timestamp update is logged at INFO but does not fail the transfer.
				if ( !VMFile.setLastModified(target_file, fileinfo.getModifyTime()) )
					LOGGER.log(Level.INFO, "Setting modify time on file '" + target_file.getPath() + "' falied.");
			}
		}

		if(LOGGER.isLoggable(Level.FINER)) {
			LOGGER.log(Level.FINER, "Setting permissions on file '" + target_file.getPath() + "'"
					+ " to " + fileinfo.getFilePermission());
			System.out.flush();
		}
		// Permissions are applied last, after content and times are written, so a mode that
		// removes write access cannot block those earlier steps.
		if ( !VMFile.setFilePermission(target_file, fileinfo.getFilePermission()) )
			LOGGER.log(Level.INFO, "Setting permissions to for file '" + target_file.getPath() + "'"
					+ " to mode " + fileinfo.getFilePermission().getMode() + "' failed.");

		if(LOGGER.isLoggable(Level.FINER))
			LOGGER.log(Level.FINER, "File received '" + fileinfo.getFilePath() + "'");
	}
}
