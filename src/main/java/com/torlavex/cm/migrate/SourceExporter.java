/*
 * Writes the content of one SourceObject to a file under an export directory, at directory/<last
 * two characters of the id>/<id>.source. copySource first makes sure the subdirectory exists and
 * then picks one case: links produce no file, directories and projects produce an empty file,
 * content that BinaryChecker flags is copied byte for byte from binarySource, and anything else is
 * rewritten line by line from textSource. Text line endings follow the engine path reported by
 * MigrateUtils. getSourcePath then reports where the file went, relative to the export directory.
 * Each failure is logged at INFO and thrown as MigrateException.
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
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

@Version("%full_filespec: SourceExporter.java,24:java:BJ#1 %")
public class SourceExporter {
    /**
     * Size in bytes of the chunk used for the binary copy.
     */
    private static final int BUFFER_SIZE = 512;
    private SourceObject sourceObject;
    private String sourcePath;
    private String exportDirectoryPath;
    private ClientSessionContext context;

    public SourceExporter(SourceObject sourceObject, String objectId, File exportDirectory,
            ClientSessionContext context) {
        this.sourceObject = sourceObject;
        this.exportDirectoryPath = exportDirectory.getPath();
        this.context = context;
        // "%.2s" keeps at most two characters of the id's last two, e.g. directory "/tmp/exp" and
        // id "obj1234" give "/tmp/exp/34/obj1234.source"; an id shorter than two characters makes
        // substring throw StringIndexOutOfBoundsException.
        this.sourcePath = String.format("%s/%.2s/%s.%s", exportDirectory.getPath(),
                objectId.substring(objectId.length() - 2), objectId, "source");
    }

    /**
     * Strips the first occurrence of the export directory after turning both paths to '/'
     * separators, e.g. "/tmp/exp/34/obj1234.source" becomes "/34/obj1234.source", with the leading
     * slash kept.
     */
    private String removeTempDirPath(String absolutePath) {
        String unixTmpDirectory = exportDirectoryPath.replace(File.separatorChar, '/');
        String retString = absolutePath.replace(File.separatorChar, '/');
        // Pattern.quote makes characters such as '.' or '\' in the directory match literally
        // instead of as regex syntax.
        return retString.replaceFirst(Pattern.quote(unixTmpDirectory), "");
    }

    public void copySource() throws MigrateException {
        // Runs before the branch, so the subdirectory is created even for a link, which then gets
        // no file.
        checkSubdirectoryCreation();

        if (!sourceObject.isLink()) {
            // Directories and projects have no content to copy, so a zero-length placeholder is
            // written instead.
            if (sourceObject.isDirectory() || sourceObject.isProject()) {
                createNewEmptyFile();
            } else if (isBinarySourceObject()) {
                copyBinarySource();
            } else {
                copyTextSource();
            }
        }
    }

    private void copyBinarySource() throws MigrateException {
        BufferedOutputStream fileOutputStream = null;
        BufferedInputStream fileInputStream = null;
        try {
            fileOutputStream = new BufferedOutputStream(new FileOutputStream(sourcePath));
            fileInputStream = new BufferedInputStream(sourceObject.binarySource());
            byte[] buffer = new byte[BUFFER_SIZE];
            int readBytes;
            // read returns -1 at end of stream, which ends the loop; only the bytes actually read
            // are written.
            while ((readBytes = fileInputStream.read(buffer, 0, buffer.length)) > 0) {
                fileOutputStream.write(buffer, 0, readBytes);
            }
        } catch (IOException e) {
            Logger.getLogger(SourceExporter.class.getName())
                    .log(Level.INFO,
                            MessageFormat.format(MigrateErrorDef.SOURCE_COPY_FAILED.getSynopsis(),
                                    sourceObject.getFullName()), e);
            throw new MigrateException(new CcmError(MigrateErrorDef.SOURCE_COPY_FAILED, sourceObject
                    .getFullName(), null, null));
        } finally {
            // The nested finally closes the input stream even if closing the output throws; a
            // close failure thrown here replaces any exception already thrown from the catch
            // block.
            try {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } finally {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                }
            } catch (IOException e) {
                Logger.getLogger(SourceExporter.class.getName())
                        .log(Level.INFO,
                                MessageFormat.format(MigrateErrorDef.SOURCE_COPY_FAILED.getSynopsis(),
                                        sourceObject.getFullName()), e);
                throw new MigrateException(new CcmError(MigrateErrorDef.SOURCE_COPY_FAILED, sourceObject
                        .getFullName(), null, null));
            }
        }
    }

    private void copyTextSource() throws MigrateException {
        TextFile textFile = new TextFile(sourceObject.textSource());
        BufferedWriter fileWriter = null;
        try {
            // FileWriter encodes with the platform default charset.
            fileWriter = new BufferedWriter(new FileWriter(sourcePath));
            // Defaults to Unix endings, which also stay in force when the engine path lookup
            // throws.
            boolean unix = true;
            try {
                // An engine path starting with '/' selects "\n"; any other path, e.g. one starting
                // with a drive letter, selects "\r\n".
                unix = MigrateUtils.getCmRoot().databaseUtils().getEnginePath(context).startsWith("/");
            } catch (CcmException e) {
                // Assume a Unix engine when the path can't be determined.
            }
            for (String line : textFile) {
                if (unix) {
                    fileWriter.write(line + "\n");
                } else {
                    fileWriter.write(line + "\r\n");
                }
            }
        } catch (IOException e) {
            // Write failures name the target path, unlike the binary copy, which names the source
            // object.
            Logger.getLogger(SourceExporter.class.getName()).log(Level.INFO,
                    MessageFormat.format(MigrateErrorDef.TARGET_WRITE_FAILED.getSynopsis(), sourcePath), e);
            throw new MigrateException(new CcmError(MigrateErrorDef.TARGET_WRITE_FAILED, sourcePath, null, null));
        } finally {
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e) {
                Logger.getLogger(SourceExporter.class.getName()).log(
                        Level.INFO,
                        MessageFormat.format(MigrateErrorDef.TARGET_WRITE_FAILED.getSynopsis(), sourcePath), e);
                throw new MigrateException(new CcmError(MigrateErrorDef.TARGET_WRITE_FAILED, sourcePath, null, null));
            }
        }
    }

    /**
     * Returns true at the first line BinaryChecker flags and stops reading; an empty source
     * returns false and is then written as an empty text file.
     */
    public boolean isBinarySourceObject() throws MigrateException {
        TextFile textFile = new TextFile(sourceObject.textSource());
        boolean binary = false;
        for (String line : textFile) {
            BinaryChecker binaryChecker = new BinaryChecker();
            binary = binaryChecker.check(line);
            if (binary) {
                return binary;
            }
        }
        return binary;
    }

    private void createNewEmptyFile() throws MigrateException {
        File newFile = new File(sourcePath);
        // createNewFile returns false when the file already exists, so any old file is deleted
        // first; a failed delete is ignored here and surfaces as FILE_CREATION_FAILED below.
        if (newFile.exists()) {
            GeneralUtils.ignore(newFile.delete());
        }
        try {
            boolean success = newFile.createNewFile();
            if (!success) {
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
        File sourceFile = new File(sourcePath);
        File parentDir = sourceFile.getParentFile();
        // mkdirs also creates missing ancestors; a false return stops the export before any file
        // is opened.
        if (!parentDir.exists()) {
            boolean success = parentDir.mkdirs();
            if (!success) {
                Logger.getLogger(SourceExporter.class.getName()).log(
                        Level.INFO,
                        MessageFormat.format(MigrateErrorDef.DIRECTORY_CREATION_FAILED.getSynopsis(), parentDir
                                .getPath()));
                throw new MigrateException(new CcmError(MigrateErrorDef.DIRECTORY_CREATION_FAILED, parentDir.getPath(),
                        null, null));
            }
        }
    }

    /**
     * Returns the path relative to the export directory with '/' separators, as produced by
     * removeTempDirPath.
     */
    public String getSourcePath() {
        return removeTempDirPath(sourcePath);
    }

}
