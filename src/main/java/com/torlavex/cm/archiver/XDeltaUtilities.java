package com.torlavex.cm.archiver;

import com.ibm.team.scm.service.internal.content.ContentStorageDelta;
import com.ibm.team.scm.service.internal.content.FileContentSource;
import com.ibm.team.scm.service.internal.content.InputStreamContentSource;
import com.ibm.team.scm.service.internal.content.RandomAccessContentSource;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.JavaUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides XDelta-specific utility methods, encapsulating the ContentStorageDelta implementation details.
 */
@Version("%full_filespec: XDeltaUtilities.java,3:java:J#1 %")
final class XDeltaUtilities {
	private static final String PERFORM_DELTA_VALIDATION = "archive.delta.validation";
	private static final Boolean DEFAULT_PERFORM_DELTA_VALIDATION = Boolean.TRUE;
	/**
	 * 64 KiB = 65536 bytes; compareContents allocates two buffers of this size per call.
	 */
	private static final int VERIFY_BUFFER_SIZE = 64 * 1024;

	/**
	 * Stays null until the property has been read successfully. Concurrent first calls may each
	 * read the property, and the last write is kept.
	 */
	private static volatile Boolean performingDeltaValidation;

	// Prevent this class from being instantiated.
	private XDeltaUtilities() {
		throw new AssertionError("Do not create instances of " + getClass().getName());
	}

	/**
	 * Computes a delta given a base file and a stream with the new content, optionally validating the result.
	 */
	public static Delta computeDelta(File tempDir, File oldContentFile, InputStream newContentStream, long newLength)
			throws IOException, InvalidDeltaException {
		FileContentSource oldSource = null;
		InputStreamContentSource newSource = null;

		try {
			oldSource = new FileContentSource(oldContentFile);
			newSource = new InputStreamContentSource(tempDir, newContentStream, newLength);
			// Runtime failures from computing or validating are wrapped as InvalidDeltaException.
			// IOException passes through unwrapped.
			Delta delta = new Delta(ContentStorageDelta.computeDelta(oldSource, newSource, tempDir));

			// Validation applies the delta back to oldSource, so both sources must stay open until
			// the finally block closes them.
			if (performDeltaValidation())
				validateDelta(delta, oldSource, newSource, tempDir);

			return delta;
		} catch (RuntimeException e) {
			throw new InvalidDeltaException("Failure creating delta", e);
		} finally {
			closeSource(oldSource);
			closeSource(newSource);
		}
	}

	/**
	 * Applies a delta to the content of an input stream of known length and writes the result to the given output stream.
	 */
	public static void applyDelta(File tempDir, InputStream inputStream, long inputStreamLength, InputStream deltaStream, OutputStream outputStream) throws IOException {
		InputStreamContentSource source = null;

		try {
			source = new InputStreamContentSource(tempDir, inputStream, inputStreamLength);
			ContentStorageDelta.apply(source, deltaStream, outputStream);
		} finally {
			closeSource(source);
		}
	}

	/**
	 * Applies a delta to the content of a file and writes the result to the given output stream.
	 */
	public static void applyDelta(File oldContentFile, InputStream deltaInputStream, OutputStream outputStream) throws IOException {
		FileContentSource source = null;

		try {
			source = new FileContentSource(oldContentFile);
			ContentStorageDelta.apply(source, deltaInputStream, outputStream);
		} finally {
			closeSource(source);
		}
	}

	/**
	 * Applies the delta held in a file to the content of a file and writes the result to the target file.
	 */
	public static void applyDelta(File oldContentFile, File deltaFile, File targetFile) throws IOException {
		InputStream deltaInputStream = new FileInputStream(deltaFile);

		try {
			OutputStream outputStream = new FileOutputStream(targetFile);

			try {
				applyDelta(oldContentFile, deltaInputStream, outputStream);
			} finally {
				JavaUtils.close(outputStream);
			}
		} finally {
			JavaUtils.close(deltaInputStream);
		}
	}

	/**
	 * Returns whether we will perform delta validation.
	 */
	private static boolean performDeltaValidation() {
		if (performingDeltaValidation == null) {
			try {
				// Boolean.valueOf is true only for "true", ignoring case; any other value turns
				// validation off.
				performingDeltaValidation = Boolean.valueOf(ServerProperties.getInstance().getProperty(PERFORM_DELTA_VALIDATION, DEFAULT_PERFORM_DELTA_VALIDATION.toString()));
				getLog().fine("performingDeltaValidation = " + performingDeltaValidation);
			} catch (CcmFileException e) {
				getLog().log(Level.SEVERE, "Failure reading server properties", e);
				// The default is returned without being cached, so the next call reads the
				// properties again.
				return DEFAULT_PERFORM_DELTA_VALIDATION;
			}
		}

		return performingDeltaValidation;
	}

	/**
	 * Applies a given delta to a source and verifies that the result is identical to the new content.
	 */
	private static void validateDelta(Delta delta, RandomAccessContentSource source, RandomAccessContentSource newContent, File tempDir)
			throws IOException, InvalidDeltaException {
		FileOutputStream fos = null;

		File tempFile = null;
		// The delta stream is opened before the try block, and the finally block closes it on
		// every path.
		InputStream deltaInputStream = delta.getDeltaInputStream();

		try {
			// The temp file goes in tempDir and is removed in the finally block. A failed removal
			// is only logged, at FINEST.
			tempFile = File.createTempFile("verify", null, tempDir);
			fos = new FileOutputStream(tempFile);
			ContentStorageDelta.apply(source, deltaInputStream, fos);
			compareContents(tempFile, newContent);
		} finally {
			JavaUtils.close(deltaInputStream);
			JavaUtils.close(fos);

			if ((tempFile != null) && !tempFile.delete())
				getLog().finest("Failed to remove temp file: " + tempFile);
		}
	}

	/**
	 * Compares the contents of a file with those reported by the given source.
	 */
	private static void compareContents(File file, RandomAccessContentSource source) throws IOException, InvalidDeltaException {
		// Checking lengths first means the loop never asks the source for bytes past its end.
		if (file.length() != source.getLength())
			throw new InvalidDeltaException("Lengths do not match");

		FileInputStream fis = new FileInputStream(file);

		try {
			byte[] fileBuffer = new byte[VERIFY_BUFFER_SIZE];
			byte[] sourceBuffer = new byte[VERIFY_BUFFER_SIZE];
			long offset = 0;

			while (true) {
				int numRead = fis.read(fileBuffer);
				if (numRead < 0)
					break;

				source.copyBytes(sourceBuffer, offset, numRead);
				offset += numRead;

				// Whole buffers are compared. Bytes past numRead still hold the previous round,
				// which already matched, or zeros on the first round, provided copyBytes writes
				// only numRead bytes.
				if (!Arrays.equals(fileBuffer, sourceBuffer))
					throw new InvalidDeltaException("Contents do not match");
			}
		} finally {
			JavaUtils.close(fis);
		}
	}

	/**
	 * Closes the given content source, if it isn't null.
	 */
	private static void closeSource(RandomAccessContentSource source) {
		if (source != null)
			source.close();
	}

	private static Logger getLog() {
		return Logger.getLogger(XDeltaUtilities.class.getName());
	}

	/**
	 * A Delta that wraps a ContentStorageDelta.
	 */
	public static class Delta implements Closeable {
		private final ContentStorageDelta implementation;

		/**
		 * Creates a delta with the given wrapped implementation.
		 */
		Delta(ContentStorageDelta implementation) {
			this.implementation = implementation;
		}

		/**
		 * Disposes the wrapped delta; data sources obtained from this Delta share the same
		 * implementation.
		 */
		public void close() throws IOException {
			implementation.dispose();
		}

		/**
		 * Returns the length of the delta when it is written to a stream.
		 */
		public long getLength() {
			return implementation.getLength();
		}

		/**
		 * Returns a new XDeltaDataSource for the delta's content.
		 */
		public DataSource getDataSource() {
			// Each call creates a new data source over the same wrapped delta.
			return new XDeltaDataSource(implementation);
		}

		/**
		 * Returns XDELTA.
		 */
		public DeltaAlgorithm getDeltaFormat() {
			return DeltaAlgorithm.XDELTA;
		}

		/**
		 * Returns a new InputStream over the delta's content. Callers should call close() on the returned stream when finished.
		 */
		InputStream getDeltaInputStream() throws IOException {
			// The caller owns the returned stream and must close it.
			return implementation.getDeltaInputStream();
		}

		public String toString() {
			return DeltaAlgorithm.XDELTA.toString() + '[' + implementation + ']';
		}
	}

	/**
	 * A DataSource that reads an XDelta.
	 */
	private static class XDeltaDataSource extends UncompressedDataSource {
		private final ContentStorageDelta delta;

		/**
		 * Creates an XDeltaDataSource for the given ContentStorageDelta.
		 */
		public XDeltaDataSource(ContentStorageDelta delta) {
			this.delta = delta;
		}

		@Override
		public InputStream openDataSource() throws IOException {
			return delta.getDeltaInputStream();
		}
	}
}
