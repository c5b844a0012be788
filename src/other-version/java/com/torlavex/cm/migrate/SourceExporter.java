/*
 * Exports one source object from the plugin into a two-character subdirectory of an export
 * directory and reports its location relative to that directory. The constructor fixes the target
 * path once, and copySource then creates its parent directory and dispatches on the object's kind:
 * links are skipped, directories and projects become empty files, and other objects are copied as
 * raw bytes or as text lines depending on a line-by-line binary check. Any I/O failure is logged
 * and rethrown as a MigrateException carrying the object's name or the target path.
 */
package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.BinaryChecker;
import com.torlavex.cm.commons.GeneralUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.plugin.SourceObject;
import com.torlavex.cm.migrate.util.TextFile;
import com.torlavex.cm.objectapi.ClientSessionContext;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The class exports source files from the plugin into the selected temporary
 * directory.
 */
@Version("%full_filespec: SourceExporter.java,J#26:java:BJ#1 %")
public class SourceExporter {
	/**
	 * Size of each chunk read from the binary source and written to the target file.
	 */
	private static final int BUFFER_SIZE = 512;
	private SourceObject sourceObject;
	private String sourcePath;
	private String exportDirectoryPath;
	/**
	 * Used only to look up the engine path that decides the text line ending.
	 */
	private ClientSessionContext context;

	/**
	 * The exporter constructor.
	 * 
	 * @param object
	 *            Source object to be exported
	 * @param sourceFullName
	 *            Full name of source in ccm or cm synergy
	 * @param exportDirectory
	 *            The temporary directory to which the file should be copied
	 * @param context
	 *            The ClientSessionContext (for database root information).
	 * 
	 * @see File
	 * @see SourceObject
	 */
	public SourceExporter(SourceObject object, String sourceFullName, File exportDirectory, ClientSessionContext context) {
		sourceObject = object;
		exportDirectoryPath = exportDirectory.getPath();
		this.context = context;

		// The subdirectory is the last two characters of the full name, so exportDirectory
		// "/tmp/exp" and name "abc12" give "/tmp/exp/12/abc12.source"; a name shorter than two
		// characters makes substring throw.
		this.sourcePath = String.format("%s/%.2s/%s.%s", exportDirectory.getPath(),
				sourceFullName.substring(sourceFullName.length() - 2), sourceFullName, "source");
	}

	/**
	 * Separators are normalised to '/' on both strings before the first match of the export
	 * directory is removed, so "/tmp/exp/12/abc12.source" becomes "/12/abc12.source".
	 */
	private String removeTempDirPath(String path) {
		String tmpPath = exportDirectoryPath.replace(File.separatorChar, '/');
		return path.replace(File.separatorChar, '/').replaceFirst(tmpPath, "");
	}

	/**
	 * Exports the source into the selected temporary directory.
	 * 
	 * @see SourceObject
	 */
	public void copySource() throws MigrateException {
		// Runs first because the writers below do not create missing parent directories.
		checkSubdirectoryCreation();

		// Links produce no file at all, although the subdirectory may already have been created.
		if (!sourceObject.isLink()) {
			if (sourceObject.isDirectory() || sourceObject.isProject()) {
				createNewEmptyFile();
			} else if (isBinarySourceObject()) {
				copyBinarySource();
			} else
				copyTextSource();
		}

	}

	private void copyBinarySource() throws MigrateException {
		BufferedOutputStream target = null;
		BufferedInputStream source = null;

		try {
			target = new BufferedOutputStream(new FileOutputStream(sourcePath));
			source = new BufferedInputStream(sourceObject.binarySource());
			byte[] buffer = new byte[BUFFER_SIZE];
			int nbytes;

			// read returns -1 at end of stream, which ends the loop.
			while ((nbytes = source.read(buffer, 0, buffer.length)) > 0) {
				target.write(buffer, 0, nbytes);
			}

		} catch (IOException e) {
			Logger.getLogger(SourceExporter.class.getName()).log(
					Level.INFO,
					MessageFormat.format(MigrateErrorDef.SOURCE_COPY_FAILED.getSynopsis(),
							sourceObject.getFullName()), e);
			throw new MigrateException(new CcmError(MigrateErrorDef.SOURCE_COPY_FAILED, sourceObject.getFullName(), null,
					null));
		} finally {
			try {
				// The nested finally closes the source even when closing the target throws; a
				// failed close is reported as a copy failure.
				try {
					if (target != null)
						target.close();
				} finally {
					if (source != null)
						source.close();
				}
			} catch (IOException e) {
				Logger.getLogger(SourceExporter.class.getName()).log(
						Level.INFO,
						MessageFormat.format(MigrateErrorDef.SOURCE_COPY_FAILED.getSynopsis(),
								sourceObject.getFullName()), e);
				throw new MigrateException(new CcmError(MigrateErrorDef.SOURCE_COPY_FAILED, sourceObject.getFullName(),
						null, null));
			}
		}

	}

	private void copyTextSource() throws MigrateException {
		Iterator<String> textSourceIterator = null;
		TextFile textFile;

		// The text source is read again here, separately from the scan done by
		// isBinarySourceObject.
		textFile = new TextFile(sourceObject.textSource());
		textSourceIterator = textFile.iterator();
		BufferedWriter writer = null;

		try {
			writer = new BufferedWriter(new FileWriter(sourcePath));
			boolean LF = false;

			// CRLF line endings are written when the engine path is not a
			// Unix path.

			try {
				// The flag actually selects CRLF: it is true when the engine path does not start
				// with "/".
				LF = !MigrateUtils.getCmRoot().databaseUtils().getEnginePath(this.context).startsWith("/");
			} catch (CcmException dce) {
				// If the engine path cannot be read, lines fall back to "\n".
				LF = false;
			}
			while (textSourceIterator.hasNext()) {

				// Every line, the last one included, gets a terminator appended.
				if (LF)
					writer.write(textSourceIterator.next() + "\r\n");
				else
					writer.write(textSourceIterator.next() + "\n");

			}

		} catch (IOException e) {
			Logger.getLogger(SourceExporter.class.getName()).log(
					Level.INFO,
					MessageFormat.format(MigrateErrorDef.TARGET_WRITE_FAILED.getSynopsis(), sourcePath), e);
			throw new MigrateException(
					new CcmError(MigrateErrorDef.TARGET_WRITE_FAILED, sourcePath, null, null));
		} finally {
			try {
				if (writer != null)
					writer.close();
			} catch (IOException e) {
				Logger.getLogger(SourceExporter.class.getName()).log(
						Level.INFO,
						MessageFormat.format(MigrateErrorDef.TARGET_WRITE_FAILED.getSynopsis(), sourcePath), e);
				throw new MigrateException(new CcmError(MigrateErrorDef.TARGET_WRITE_FAILED, sourcePath, null, null));
			}
		}

	}

	/**
	 * Returns TRUE if the source is binary, else returns false.
	 */
	public boolean isBinarySourceObject() throws MigrateException {
		Iterator<String> textSourceIterator = new TextFile(sourceObject.textSource()).iterator();
		boolean ret_val = false;

		while (textSourceIterator.hasNext()) {
			// A new checker judges each line on its own; the scan stops at the first binary line,
			// and an empty source yields false.
			ret_val = new BinaryChecker().check(textSourceIterator.next());
			if (ret_val)
				break;
		}

		return ret_val;
	}

	private void createNewEmptyFile() throws MigrateException {
		File newFile = new File(sourcePath);

		// The result of delete is ignored; if the old file survives, createNewFile returns false
		// and the failure is reported below.
		if (newFile.exists())
			GeneralUtils.ignore(newFile.delete());

		try {
			if (!newFile.createNewFile()) {
				Logger.getLogger(SourceExporter.class.getName()).log(
						Level.INFO,
						MessageFormat.format(MigrateErrorDef.FILE_CREATION_FAILED.getSynopsis(), newFile.getPath()));
				throw new MigrateException(new CcmError(MigrateErrorDef.FILE_CREATION_FAILED, newFile.getPath(), null,
						null));
			}
		} catch (IOException e) {
			Logger.getLogger(SourceExporter.class.getName()).log(
					Level.INFO,
					MessageFormat.format(MigrateErrorDef.FILE_CREATION_FAILED.getSynopsis(), newFile.getPath()), e);
			throw new MigrateException(new CcmError(MigrateErrorDef.FILE_CREATION_FAILED, newFile.getPath(), null, null));
		}
	}

	private void checkSubdirectoryCreation() throws MigrateException {
		File directory = new File(sourcePath).getParentFile();

		// mkdirs also creates any missing ancestors of the subdirectory.
		if (!directory.exists() && !directory.mkdirs()) {
			Logger.getLogger(SourceExporter.class.getName()).log(
					Level.INFO,
					MessageFormat
							.format(MigrateErrorDef.DIRECTORY_CREATION_FAILED.getSynopsis(), directory.getPath()));
			throw new MigrateException(new CcmError(MigrateErrorDef.DIRECTORY_CREATION_FAILED, directory.getPath(),
					null, null));
		}
	}

	/**
	 * Returns the target path relative to the export directory, with '/' separators.
	 */
	public String getSourcePath() {
		return removeTempDirPath(sourcePath);
	}

}
