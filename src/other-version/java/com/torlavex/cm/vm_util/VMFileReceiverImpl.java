/*
 * Writes a file arriving on an input stream to the local path named by a VMFileInfo, either as raw
 * bytes or as text decoded from the server encoding and re-encoded in the host's local encoding.
 * receiveFile decides whether the file should also go to a client cache server. If so, the stream
 * is first spooled to a temporary file, the target is written from that copy, and the temporary
 * file is then copied or handed to the cache queue. Otherwise receiveFileWithoutCaching writes
 * straight from the stream. Both paths then reject an unexpected empty result, set the modify time
 * and apply the file permission, while setTransferedSize and postCopyProcess are empty hooks for
 * subclasses.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cacheservice.client.ClientCacheHelper;
import com.torlavex.cm.cacheservice.client.ClientCacheServerProperties;
import com.torlavex.cm.service.util.FileInfo;
import com.torlavex.cm.service.util.FileReceiveHandler;
import com.torlavex.cm.util.Encodings;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.Synergy8bitStreamReader;
import com.torlavex.cm.vm_util.exception.BinaryDataDetectedException;
import com.torlavex.cm.vm_util.exception.ZeroLengthFileException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.UnmappableCharacterException;
import java.text.DateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *	This class will implement the pluggable method for "receiving" a file
  */
@Version("%full_filespec: VMFileReceiverImpl.java,48:java:J#1 %")
public class VMFileReceiverImpl implements FileReceiveHandler
{
	/**
	 * Package-level logger for per-file diagnostic messages.
	 */
	private final static Logger LOGGER = Logger.getLogger( VMFileReceiverImpl.class.getPackage().getName() );
	/**
	 * Child logger, named with VMFileSender's identifier as suffix, for transfer timing; when it
	 * is at FINE each copy records a start time and afterwards logs the count and elapsed
	 * milliseconds.
	 */
	private final static Logger TRANSFER_LOGGER = Logger.getLogger( VMFileReceiverImpl.class.getPackage().getName() + "." + VMFileSender.TransferLoggerIndentifier );

	/**
	 * Chunk size for every copy loop: bytes in the binary copies, chars in the untranslated text
	 * copy.
	 */
	protected final static int BUFFERSIZE = 1024;
	
	/**
	 * Used on both sides when either encoding in the file info is empty or NoTranslation; as
	 * server encoding it also selects the 8-bit reader and turns decoding errors into
	 * BinaryDataDetectedException.
	 */
	public static final String DefaultEncoding = Encodings.getDefaultClientFileEncoding();
	/**
	 * Marker value in the encoding fields meaning no character translation.
	 */
	public static final String NoTranslation = "no_translation";
	
	// for subclass to set transferedSize
	protected void setTransferedSize( Long claronsTransferedSize ) {}
	
    /*
     * return true if file is converted (always false in this implementation)
     */
	protected boolean copyAsciiFile(File target, InputStream source, VMFileInfo fi)
		throws IOException, BinaryDataDetectedException
	{
		// The local encoding is picked by host OS: the Windows encoding when os.name contains
		// "Windows", the Unix encoding otherwise.
		String charSet = null;
		if( System.getProperty("os.name").indexOf("Windows") != -1 )
			charSet = fi.getWinEncoding();
		else
			charSet = fi.getUnixEncoding();

		String serverEncoding = fi.getServerEncoding();
		
		// If either side is empty or marked no_translation, both sides fall back to the default;
		// e.g. a local encoding of no_translation with a server encoding of UTF-8 still reads and
		// writes with the default, so no re-encoding happens.
		if( charSet.equals("") || charSet.equals(NoTranslation) ||
		    serverEncoding.equals("") || serverEncoding.equals(NoTranslation) ) {
			charSet = DefaultEncoding;
			serverEncoding = DefaultEncoding;
		}

		if (LOGGER.isLoggable(Level.FINEST))
			LOGGER.log(Level.FINEST, "Receiving file using decoder (" + serverEncoding + ") and encoder (" + charSet + ")" + " for " + target);
		// Created before the try so the outer finally can close it on every exit; it gets the
		// binary-scan flag and the local encoding.
		VMFileWriter writer = new VMFileWriter(target, fi.getDoBinaryScan(), charSet);

		long startTime = 0L;
		// Counts characters handed to the writer, not bytes; in line mode only line.length() is
		// added for each line.
		long bytesTransfered = 0L;
		try {
			// Create a BufferedReader wrapper around the server decoded input stream.
			VMBufferedReader vmbre;

			// The default encoding is read with the project's 8-bit stream reader instead of a JDK
			// charset decoder.
			if (serverEncoding.equals(DefaultEncoding)) {
				if (LOGGER.isLoggable(Level.FINEST))
					LOGGER.log(Level.FINEST, "Using custom reader for default encoding '" + serverEncoding + "'");
				vmbre = new VMBufferedReader(new Synergy8bitStreamReader(source), fi.getUseNewline());
			} else {
		    	// Use a strict decoder to catch unmappables as exceptions and thus detect binary.
		    	CharsetDecoder decoder = Charset.forName(serverEncoding).newDecoder();
		    	// REPORT makes malformed or unmappable input throw a CharacterCodingException
		    	// instead of being silently replaced, which is how bad input becomes visible to
		    	// the catches below.
		    	decoder.onMalformedInput(CodingErrorAction.REPORT);
		    	decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
				InputStreamReader inr = new InputStreamReader(source, decoder);
				vmbre = new VMBufferedReader(inr, fi.getUseNewline());
			}

			// Inner try closes the reader before the outer catches translate any coding exception
			// and before the writer is closed.
			try {
				if(TRANSFER_LOGGER.isLoggable(Level.FINE)) {
					TRANSFER_LOGGER.log(Level.FINE,"Starting file receive for file " + target);
					startTime = new Date().getTime();
				}
				/*
				 * In case of line translation, read line by line.
				 * No line translation, read buffer by buffer.
				 */
				if (fi.getConvertNewlines()) {
					// Line mode hands each line to the writer together with the reader's eofFound
					// state.
					String line = null;
					while( ( line = vmbre.readLine()) != null) {
						writer.writeLine(line, vmbre.eofFound());
						setTransferedSize((long)line.length());
						bytesTransfered += line.length();
					}
				}
				else {
					// Raw mode copies chars in BUFFERSIZE chunks; the loop stops as soon as read
					// returns zero or -1.
					char[] buffer = new char[BUFFERSIZE];
					int count = 0;
					while((count = vmbre.read(buffer)) > 0 ) {
						writer.writeBuf(buffer, count);
						setTransferedSize((long)count);
						bytesTransfered += count;
					}
				}
			}
			finally {
				vmbre.close();
			}
		}
		catch(UnmappableCharacterException uce)
		{
			// UnmappableCharacterException is a subclass of CharacterCodingException, so it is
			// caught first; with the default encoding either error becomes
			// BinaryDataDetectedException, with any other server encoding the original exception
			// propagates.
			if (serverEncoding.equals(DefaultEncoding))
				throw new BinaryDataDetectedException("Unmappable character exception in default encoding " + DefaultEncoding);
			else
				throw uce;
		}
		catch(CharacterCodingException cce)
		{
			if (serverEncoding.equals(DefaultEncoding))
				throw new BinaryDataDetectedException("Character coding exception in default encoding " + DefaultEncoding);
			else
				throw cce;
		}
		finally {
			// The writer is closed on every exit, including after a coding error, so a partly
			// written target can remain on disk.
			writer.close();
		}
		if(TRANSFER_LOGGER.isLoggable(Level.FINE)) {
			long endTime = new Date().getTime();
			TRANSFER_LOGGER.log(Level.FINE,"File receive for file " + target + " done. Transfering " + bytesTransfered + " bytes in " + (endTime - startTime) + " ms.");
		}
		// Always false here, so the callers' branch that sets the modify time one second into the
		// future only runs if a subclass returns true.
		return false;
	}

	/*
	 * Hook for subclasses after a copy; does nothing here.
	 */
	protected void postCopyProcess(File target, VMFileInfo fi, boolean binaryDetected)
		throws IOException
	{	
	}

	/**
	 * Entry point: routes each file either through a cache spool or straight to the target, then
	 * applies the same empty-file check, modify time and permission steps as the direct path.
	 */
	@Override
	public void receiveFile(FileInfo fi, InputStream in) throws IOException
	{
		boolean converted = false;
		VMFileInfo vfi = ((VMFileInfo)fi);
		File target = new File(vfi.getFilePath());
		int type=0;
		String tempFileForCache = null;
		InputStream responseStream = null;
		// The direct path is taken when the target is a directory, the data already comes from the
		// client cache, caching is not requested, cache services are not running, or the file is
		// already cached; only when none of these holds is the stream spooled for the cache.
		if(target.isDirectory() || (vfi.getFileFromClientCache()) || !vfi.copyToCacheServer() || !ClientCacheHelper.cacheServicesStarted()
				|| ClientCacheHelper.fileExistsInClientCache(vfi, true))
		{
			if(LOGGER.isLoggable(Level.FINER)) {
				if (vfi.getFileFromClientCache()) {
					LOGGER.log(Level.FINER, "Copying file : " + vfi.getFilePath() + " from cache server");
				} else {
					LOGGER.log(Level.FINER, "Copying file : " + vfi.getFilePath() + " from main server");
				}
			}
			receiveFileWithoutCaching(fi, in);
		}
		else {
			// A null temp path means no spool file is available, so the file is received directly
			// and this method returns.
			tempFileForCache = ClientCacheHelper.getTempFileForCache(vfi.getFileName()); 
			if(tempFileForCache == null) { 
				if(LOGGER.isLoggable(Level.FINER)) {
					LOGGER.log(Level.FINER, "Unable to cache the file : " + target + " in cache server");
				}
				receiveFileWithoutCaching(fi, in);
				return;
			}
			if(LOGGER.isLoggable(Level.FINEST)) {
				LOGGER.log(Level.FINER, "Copying file : " + vfi.getFilePath() + " from server, also caching");
				LOGGER.log(Level.FINEST, "Receiving the file '" + target + "'");
			}
			// A locked target path aborts with NullPointerException after the temp path was
			// obtained but before anything is read from the stream.
			if (VMFileLock.getFileLock().isFileLocked(vfi.getFilePath())) {
				if (LOGGER.isLoggable(Level.FINER) )
					LOGGER.log(Level.FINER, "Receiving file '" + vfi.getFilePath() + "' failed, file is locked.");
			        throw new NullPointerException();
			}

			
			// The entire input stream is consumed and closed here; from now on the target is
			// written from the returned FileInputStream on the temp file.
			responseStream = copyBinaryToTempFile(tempFileForCache, in, vfi);
			if(LOGGER.isLoggable(Level.FINEST)) { 
				LOGGER.log(Level.FINEST,"Copied the data successfully to temp file '" + tempFileForCache + "'");
			}
			// A File with no parent (a bare name) returns null here, so directory creation is
			// skipped.
			File pdir = target.getParentFile();
			if (pdir != null)
				pdir.mkdirs();			/* make parent directories if not exist */
			// For an existing read-only target, owner-and-group write permission is tried, and if
			// that fails the target is deleted so FileOutputStream can create it afresh; failures
			// here are only logged, and any remaining problem surfaces when the output is opened.
			if (target.exists() && !target.canWrite())
			    {
 				if (LOGGER.isLoggable((Level.FINEST)) )
					LOGGER.log(Level.FINEST, "Receiving file '" + vfi.getFilePath() + "' set file to writable.");

				if(!VMFile.setFilePermission(target, VMFilePermission.WRITABLE_BY_OWNER_AND_GROUP_PERMISSION)) {
					if (LOGGER.isLoggable((Level.FINEST)) )
						LOGGER.log(Level.FINEST, "Change mode on file '" + target.getPath() + "' failed to set file to writable.");
					if(!target.delete()) {
						if (LOGGER.isLoggable((Level.FINEST)) )
							LOGGER.log(Level.FINEST, "Change mode on file '" + target.getPath() + "' failed to delete target.");
					}
				}
			    }

				// If this file is known to have binary, copy without any translations!!!
				if (vfi.getIsBinary())
				{
				if (LOGGER.isLoggable(Level.FINEST))
					LOGGER.log(Level.FINEST, "Copy file '" + target.getPath() + "' as binary.");

				// The binary copy reads from the temp-file stream; both it and the target stream
				// are closed in the finally block.
				FileOutputStream fos = new FileOutputStream(target);
				long bytesTransfered = 0L;

				try {
					int count;
					byte[] buffer = new byte[BUFFERSIZE];

					while ((count = responseStream.read(buffer)) > 0)
					{
						fos.write(buffer, 0, count);

						setTransferedSize((long)count);

						bytesTransfered += count;
					}
				}
				finally {
					fos.close();
					responseStream.close();
				}
			}
			else {
				try {
					// On binary detection the temp file is deleted so the content is not cached,
					// the hook runs when scanning was requested, and the rethrow skips the cache
					// hand-off, modify time and permission steps.
					converted = copyAsciiFile(target, responseStream, vfi);
				}
				catch(BinaryDataDetectedException bdde)
				{
					new File(tempFileForCache).delete();
				  
					if (LOGGER.isLoggable(Level.FINEST))
						LOGGER.log(Level.FINEST, "Detected binary data in ascii file '"
						+ target.getPath() + "', copy as binary.");

					if (vfi.getDoBinaryScan())
					{
						// was ascii file, now detected as binary
						postCopyProcess(target, vfi, true);
					}
					throw bdde;
				}
			}
			
			// Blocking mode copies the temp file to the cache server now, unless it is already
			// cached, and deletes it; otherwise the temp file goes to the cache queue through
			// redirectToCacheFile and is not deleted here.
			if (ClientCacheServerProperties.getInstance().getBlockUntilCachingDone()) {
				if (LOGGER.isLoggable((Level.FINEST)) ) {
						LOGGER.log(Level.FINEST, "Copying the file '" + tempFileForCache + "' directly to cache server for object:" + vfi.getObjectId());
				}
				if(!ClientCacheHelper.fileExistsInClientCache(vfi, true)) { 
					ClientCacheHelper.copyFileToCacheServer(tempFileForCache, vfi);
				}
				if ((new File(tempFileForCache)).delete() == true) {
					if (LOGGER.isLoggable((Level.FINEST)) ) {
						LOGGER.log(Level.FINEST, "Deleted the temporary cached file successfully : " + tempFileForCache);
					}
				}
				else {
					LOGGER.log(Level.WARNING, "Unable to delete temp file:  " + tempFileForCache);
				}
			}
			else {
				if (LOGGER.isLoggable((Level.FINEST)) ) {
					LOGGER.log(Level.FINEST, "Redirecting the file '" + tempFileForCache + "' " +
					"to the cache server queue for object:" + vfi.getObjectId());
				}
				ClientCacheHelper.redirectToCacheFile(tempFileForCache, vfi);
			}
		
		// fail on an unexpected zero length target
		if (target.exists() && !target.isDirectory() && target.length () == 0 &&
			!vfi.isZeroLengthFile())
			{
				// Reached when the target is an existing regular file of length zero that the file
				// info does not expect to be empty; the temp file is deleted before throwing so
				// the empty content is not cached.
				if (LOGGER.isLoggable(Level.FINE)) 
					LOGGER.log(Level.FINE, "Unable to write to zero size target file '" + target.getPath() + "', failing"); 

			// delete the cached file to avoid zero byte files being cached
			(new File(tempFileForCache)).delete();

				throw new ZeroLengthFileException ("Unable to write content to file (" + target.getPath() + ")");
			}
		// A true result sets the modify time to now plus 1000 ms instead of the server's time;
		// otherwise the server time is applied only when the file info asks for it.
		if (converted)
			{
				if (LOGGER.isLoggable(Level.FINER))
					LOGGER.log(Level.FINER,  "Setting modify time on updated file '" + target.getPath());

				setLastModified(target, new VMDate(new Date().getTime() + 1000));
			}
		else if (vfi.getSetModifyTime())
			{
				if (LOGGER.isLoggable(Level.FINER))
					LOGGER.log(Level.FINER,  "Setting modify time on file '" + 
								target.getPath() + "' to " +
								DateFormat.getDateTimeInstance(DateFormat.LONG,
										      DateFormat.LONG).format(
											vfi.getModifyTime()));

				// setLastModified retries several times; a final failure is only logged at INFO
				// and does not fail the receive.
				if (!setLastModified(target, vfi.getModifyTime())) {
					LOGGER.log(Level.INFO,  "Setting modify time on file '" + target.getPath() + "' failed."); 
				}
			}

		// setting the file permissions
		if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.log(Level.FINER,  "Setting permissions on file '" + target.getPath() + "' to "
						+ vfi.getFilePermission());
		System.out.flush();
		}	

		// A permission failure is logged at INFO and does not fail the receive.
		if(!VMFile.setFilePermission(target, vfi.getFilePermission())) { 
			LOGGER.log(Level.INFO,  "Setting permissions to for file '" + target.getPath() + "' to mode " + vfi.getFilePermission().getMode() + "' failed."); 
		}

			if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.log(Level.FINER, "File received '" + vfi.getFilePath() + "'");
			}
	}
	}

	/**
	 * Copies the stream byte for byte into the temp file, closes both streams, checks the result
	 * and returns a new FileInputStream on the temp file, which the caller must close. An empty
	 * temp file is deleted and rejected unless the file info allows zero length, and a missing
	 * temp file is also reported as ZeroLengthFileException.
	 */
	private InputStream copyBinaryToTempFile(String tempFileForCache, InputStream in, VMFileInfo vfi) throws IOException {
		if (LOGGER.isLoggable(Level.FINEST))
			LOGGER.log(Level.FINEST, "Copy file '" + tempFileForCache + "' as binary.");
		
		long bytesTransfered = 0L;
		FileOutputStream fosTemp = new FileOutputStream(tempFileForCache);
		long startTime = 0L;
		try {
			int count;
			byte[] buffer = new byte[BUFFERSIZE];

			if(TRANSFER_LOGGER.isLoggable(Level.FINE) ) {
				TRANSFER_LOGGER.log(Level.FINE,"Starting file receive for binary file " + tempFileForCache);
				startTime = new Date().getTime();
			}

			// Copies until read returns zero or -1, calling the transfer hook with each chunk
			// size.
			while ((count = in.read(buffer)) > 0)
			{
				fosTemp.write(buffer, 0, count);
				setTransferedSize((long)count);
				bytesTransfered += count;
			}
		}
		finally {
			fosTemp.close();
			in.close();
		}

		if(TRANSFER_LOGGER.isLoggable(Level.FINE) ) {
			long endTime = new Date().getTime();
			TRANSFER_LOGGER.log(Level.FINE,"File receive for binary cache file "
					+ tempFileForCache + " done. Transfering " + bytesTransfered + " bytes in "
					+ (endTime - startTime) + " ms.");
		}
		
		File tempFile = new File(tempFileForCache);
		
		// The check runs on the temp file before the target is touched, so an unexpectedly empty
		// download fails without overwriting the target.
		if (tempFile.exists() && !tempFile.isDirectory() && tempFile.length () == 0 &&
				!vfi.isZeroLengthFile()) {
			if (LOGGER.isLoggable(Level.FINE)) 
				LOGGER.log(Level.FINE, "Unable to write to zero size target file '" + tempFile.getPath() + "', failing"); 

			// delete the cached file to avoid zero byte files being cached
			tempFile.delete();
			
			throw new ZeroLengthFileException ("Unable to write content to file (" + tempFile.getPath() + ")");
		}
		// Reached only if the temp file is gone after writing; this also raises
		// ZeroLengthFileException, with a WARNING log.
		if(!tempFile.exists()) {
			LOGGER.log(Level.WARNING, "Unable to read from temporary file '" + tempFile.getPath() + "'.");
			throw new ZeroLengthFileException ("Unable to read from temporary file (" + tempFile.getPath() + ")");
		}
		FileInputStream tempIn = new FileInputStream(tempFileForCache);
		
		return tempIn;
	}

	/**
	 * Same sequence as the caching path but reading the stream directly: lock check, parent
	 * directories, making the target writable, binary or text copy, empty-result check, modify
	 * time and permission. Nothing is deleted here on binary detection or on an empty result.
	 */
	private void receiveFileWithoutCaching(FileInfo fi, InputStream in) throws IOException {
		boolean converted = false;
		VMFileInfo vfi = ((VMFileInfo)fi);
		File target = new File(vfi.getFilePath()); 
	
		if(LOGGER.isLoggable(Level.FINER)) {
			LOGGER.log(Level.FINER, "Receiving file '" + vfi.getFilePath() + "', no caching");
		}
		
		// A locked target path aborts with NullPointerException before the stream is read.
		if (VMFileLock.getFileLock().isFileLocked(vfi.getFilePath())) {
			if (LOGGER.isLoggable(Level.FINER) )
				LOGGER.log(Level.FINER, "Receiving file '" + vfi.getFilePath() + "' failed, file is locked.");
			throw new NullPointerException();
		}

		File pdir = target.getParentFile();
		if (pdir != null)
			pdir.mkdirs();			/* make parent directories if not exist */

		if (target.exists() && !target.canWrite())
		{
 		if (LOGGER.isLoggable((Level.FINEST)) )
					LOGGER.log(Level.FINEST, "Receiving file '" + vfi.getFilePath() + "' set file to writable.");

			if(!VMFile.setFilePermission(target, VMFilePermission.WRITABLE_BY_OWNER_AND_GROUP_PERMISSION)) {
				if (LOGGER.isLoggable((Level.FINEST)) )
					LOGGER.log(Level.FINEST, "Change mode on file '" + target.getPath() + "' failed to set file to writable.");
				if(!target.delete()) {
					if (LOGGER.isLoggable((Level.FINEST)) )
						LOGGER.log(Level.FINEST, "Change mode on file '" + target.getPath() + "' failed to delete target.");
				}
			}
		} 

		// If this file is known to have binary, copy without any translations!!!
		if (vfi.getIsBinary())
		{
			if (LOGGER.isLoggable(Level.FINEST))
				LOGGER.log(Level.FINEST, "Copy file '" + target.getPath() + "' as binary.");

			long bytesTransfered = 0L;
			// The output stream is opened before the try, so an open failure propagates without
			// closing the input stream here.
			FileOutputStream fos = new FileOutputStream(target);
			long startTime = 0L;
			try {
				int count;
				byte[] buffer = new byte[BUFFERSIZE];

				if(TRANSFER_LOGGER.isLoggable(Level.FINE) ) {
					TRANSFER_LOGGER.log(Level.FINE,"Starting file receive for binary file " + target);
					startTime = new Date().getTime();
				}

				while ((count = in.read(buffer)) > 0)
				{
					fos.write(buffer, 0, count);
					setTransferedSize((long)count);
					bytesTransfered += count;
				}
			}
			finally {
				fos.close();
				in.close();
			}

			if(TRANSFER_LOGGER.isLoggable(Level.FINE) ) {
				long endTime = new Date().getTime();
				TRANSFER_LOGGER.log(Level.FINE,"File receive for binary file " + target + " done. Transfering " + bytesTransfered + " bytes in " + (endTime - startTime) + " ms.");
			}
		}
		else {
			try {
				// copyAsciiFile closes the reader, and with it the stream, on its own paths; a
				// BinaryDataDetectedException runs the hook when scanning was requested and is
				// rethrown.
				converted = copyAsciiFile(target, in, vfi);
			}
			catch(BinaryDataDetectedException bdde)
			{
				if (LOGGER.isLoggable(Level.FINEST))
					LOGGER.log(Level.FINEST, "Detected binary data in ascii file '"
						   + target.getPath() + "', copy as binary.");

				if (vfi.getDoBinaryScan())
				{
					// was ascii file, now detected as binary
					postCopyProcess(target, vfi, true);
				}
				throw bdde;
			}
		} 
        
        // fail on an unexpected zero length target
		if (target.exists() && !target.isDirectory() && target.length () == 0 &&
		    !vfi.isZeroLengthFile())
        {
			// The empty target stays on disk when this exception is thrown.
			if (LOGGER.isLoggable(Level.FINE)) 
				LOGGER.log(Level.FINE, "Unable to write to zero size target file '" + target.getPath() + "', failing"); 

            throw new ZeroLengthFileException ("Unable to write content to file (" + target.getPath() + ")");
        }

		// Always false from this class's copyAsciiFile, so only the server modify time path
		// applies unless a subclass returns true.
		if (converted)
		{
			if (LOGGER.isLoggable(Level.FINER))
				LOGGER.log(Level.FINER,  "Setting modify time on updated file '" + target.getPath());

			setLastModified(target, new VMDate(new Date().getTime() + 1000));
		}
		else if (vfi.getSetModifyTime())
		{
			if (LOGGER.isLoggable(Level.FINER))
				LOGGER.log(Level.FINER,  "Setting modify time on file '" + 
						target.getPath() + "' to " +
						DateFormat.getDateTimeInstance(DateFormat.LONG,
							DateFormat.LONG).format(
								vfi.getModifyTime()));

		
			if (!setLastModified(target, vfi.getModifyTime())) {
				LOGGER.log(Level.INFO,  "Setting modify time on file '" + target.getPath() + "' failed."); 
			}
		}
		// setting the file permissions
		if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.log(Level.FINER,  "Setting permissions on file '" + target.getPath() + "' to "
				+ vfi.getFilePermission());
			System.out.flush();
		}	

		// As on the caching path, a failed permission change is only logged.
		if(!VMFile.setFilePermission(target, vfi.getFilePermission())) { 
			LOGGER.log(Level.INFO,  "Setting permissions to for file '" + target.getPath() + "' to mode " + vfi.getFilePermission().getMode() + "' failed."); 
		}

		if (LOGGER.isLoggable(Level.FINER))
			LOGGER.log(Level.FINER, "File received '" + vfi.getFilePath() + "'");
	}

	/**
	 * Tries VMFile.setLastModified up to four times, waiting 500, 1000 and 3000 ms between
	 * attempts, so a lasting failure blocks about 4.5 seconds before returning false; only the
	 * first failure is logged.
	 */
	static boolean setLastModified(File f, VMDate date) {
		if(!VMFile.setLastModified(f, date)) {
			LOGGER.log(Level.FINER, "Failed setLastModified; retrying..."); 
			JavaUtils.delay(500L);
			if(!VMFile.setLastModified(f, date)) {
				JavaUtils.delay(1000L);
				if(!VMFile.setLastModified(f, date)) {
					JavaUtils.delay(3000L);
					if(!VMFile.setLastModified(f, date))
						return false;
				}
			}
		}
		return true;
	}
} // end VMFileReceiverImpl
