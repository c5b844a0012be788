package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.GeneralUtils;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.RegexFilenameFilter;

import de.schlichtherle.io.FileOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Helper class responsible for recovering archive files from ZIP files.
 */
@Version("%full_filespec: ArchiveFileRecovery.java,1:java:J#1 %")
final class ArchiveFileRecovery {

    /**
     * Throwing here blocks instances even through reflection; all members are static.
     */
    private ArchiveFileRecovery() {
        throw new RuntimeException("Do not create instances of " + this.getClass().getName());
    }

    /**
     * Opens the passed in file as a ZIP file.
     * @param archiveFile to open as zip
     * @return the opened zip file
     * @throws IOException if the file cannot be opened
     */
    private static ZipInputStream openAsZipFile(File archiveFile) throws IOException {
        // Closing the returned ZipInputStream also closes this FileInputStream.
        FileInputStream fis = new FileInputStream(archiveFile);
        return new ZipInputStream(fis);
    }

    /**
     * Wraps an inner stream (that may be the internal representation of a ZIP stream), for example to suppress calls to
     * {@link InputStream#close()}.
     */
    private static final class WrappedInputStream extends InputStream {

        private final InputStream wrappedStream;

        private WrappedInputStream(final InputStream wrappedStream) {
            this.wrappedStream = wrappedStream;
        }

        /**
         * Close method that does nothing; this safeguards against closing of the wrapped ZIP input stream.
         */
        @Override
        public void close() throws IOException {
            // Suppressed so the inner stream (that may be the ZIP input stream) isn't closed by the library user
        }

        @Override
        public int read() throws IOException {
            return wrappedStream.read();
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            return wrappedStream.read(buffer, offset, length);
        }

        @Override
        public int read(byte[] buffer) throws IOException {
            return wrappedStream.read(buffer);
        }

        @Override
        public int available() throws IOException {
            return wrappedStream.available();
        }

        @Override
        public synchronized void mark(int readLimit) {
            wrappedStream.mark(readLimit);
        }

        @Override
        public boolean markSupported() {
            return wrappedStream.markSupported();
        }

        @Override
        public synchronized void reset() throws IOException {
            wrappedStream.reset();
        }

        @Override
        public long skip(long n) throws IOException {
            return wrappedStream.skip(n);
        }

    }

    /**
     * Wraps an inner stream to suppress calls to {@link InputStream#close()} on the delegated stream.
     * @return a wrapped stream (the inner stream cannot be recovered from this)
     */
    private static InputStream wrapInternalStream(InputStream fromStream) {
        // A SAX parser may close its input after parsing; the wrapper keeps that from closing the
        // ZIP stream, which recoverEntries still reads afterwards.
        return new WrappedInputStream(fromStream);
    }

    /**
     * Tries to recover an archive file from the passed in archive (which may be a valid archive or a ZIP archive).
     * @param name full name of the file to recover
     * @param archive archive that may contain the required entry
     * @param destinationFile destination where to store the recovered archive file
     * @return <code>true</code> if the file was recovered to the passed in file, or <code>false</code> if either the
     *         entry was not found or the recovery failed for another reason.
     */
    private static boolean tryRecovery(final String name, final File archive, final File destinationFile) {
        if (!archive.exists()) {
            getLog().finest("Archive not found: " + archive);
            return false;
        }
        // Recover archive ZIP file
        ZipInputStream archiveStream = null;
        try {
            archiveStream = openAsZipFile(archive);
            // open the header entry
            ZipEntry entry = archiveStream.getNextEntry();
            // The header must be the first ZIP entry, because the stream is read only once and
            // earlier entries could not be revisited.
            if (entry == null || !"META-INF/ARCHIVE-HEADER".equals(entry.getName())) {
                getLog().info("Header not in first entry in " + archive);
                return false;
            }
            // Read the header entry (with the wrapped stream so the ZIP stream is not closed)
            Collection<ArchiveEntry> archiveEntries = ArchiveEntry.createFromXml(wrapInternalStream(archiveStream),
                    "UTF-8");
            // Throws IOException, caught below, if the name or any predecessor is missing from the
            // header.
            List<ArchiveEntry> requiredEntries = getRequiredEntries(archiveEntries, name);
            // Recovered entries are stored as temporary files in the destination's directory
            Map<ArchiveEntry, File> requiredEntryMap = recoverEntries(requiredEntries, archiveStream,
                    destinationFile.getParentFile());
            try {
                Iterator<ArchiveEntry> requiredEntriesIterator = requiredEntries.iterator();
                // For a non-empty name the list holds at least the named entry; its first element
                // is the full base file, the rest are deltas in order.
                File previousFile = requiredEntryMap.get(requiredEntriesIterator.next());
                while (requiredEntriesIterator.hasNext()) {
                    ArchiveEntry entry2 = requiredEntriesIterator.next();
                    File entry2file = requiredEntryMap.get(entry2);
                    // target is a new temporary file next to the delta
                    File targetFile = File.createTempFile("temp","temp",entry2file.getParentFile());
                    // Each delta is applied to the result so far. For chain A, B, C: B is applied
                    // to A giving t1, then C to t1 giving t2, which holds C's content.
                    XDeltaUtilities.applyDelta(previousFile, entry2file, targetFile);
                    GeneralUtils.ignore(entry2file.delete()); // Delete the delta file right away

                    GeneralUtils.ignore(previousFile.delete()); // Delete the base file right away
                    // Updating the map lets the finally block delete this new temporary file if a
                    // later step fails.
                    requiredEntryMap.put(entry2, targetFile); // Remember the new file
                    previousFile = targetFile;
                }

                // Copy the result to the final destination
                if (destinationFile.exists() && !destinationFile.delete()) {
                    getLog().info("Could not overwrite destination: " + destinationFile);
                    return false;
                }

                // The temporary files were created in the destination's directory, so this rename
                // stays on one file system.
                if (previousFile.renameTo(destinationFile)) {
                    return true;
                } else {
                    getLog().info("Could not transfer data to destination: " + destinationFile);
                    return false;
                }
            } finally {
                // After a successful rename the last file no longer exists under its temporary
                // name and earlier files are already gone; failed deletes are ignored.
                deleteFiles(requiredEntryMap.values());
            }
        } catch (IOException e) {
            getLog().log(Level.FINER, String.format("Failed to recover %s from archive %s", name, archive), e);
            return false;
        } finally {
            JavaUtils.close(archiveStream);
        }
    }

    /**
     * Extracts the header information and returns the data necessary for recovery.
     * @param headerEntries header information
     * @param name full name of the entry that is attempted to be recovered
     * @return information about the record with the passed in name and of the records on which it depends (if it is a
     *         delta), with the base record first
     * @throws IOException if the header is corrupted in a way that name cannot be safely restored from it
     */
    private static List<ArchiveEntry> getRequiredEntries(Collection<ArchiveEntry> headerEntries, final String name)
    throws IOException {
        // Walks the predecessor chain from the named entry back to the base, whose predecessor is
        // empty. Example: C's predecessor B, B's predecessor A, A's empty gives [A, B, C]. Names
        // are matched with getName, and the first matching header entry wins.
        List<ArchiveEntry> requiredEntries = Factories.arrayList();
        String nextName = name;
        nextEntry:
        while (!nextName.isEmpty()) {
            for (ArchiveEntry entry : headerEntries) {
                if (nextName.equals(entry.getName())) {
                    // Inserting at the front puts the base first, as the delta loop in tryRecovery
                    // expects.
                    requiredEntries.add(0, entry);
                    nextName = entry.getPredecessor();
                    continue nextEntry; // goto outer loop to continue with predecessor
                }
            }
            throw new IOException("Failed to find entry for " + nextName);
        }
        return requiredEntries;
    }

    /**
     * Recovers the records with the name given in the list of {@link ArchiveEntry} from the stream to the destination
     * folder. The stream is <b>not</b> closed afterwards - this has to be done by the caller.
     * @param requiredEntries ArchiveEntries to recover
     * @param sourceStream stream with all archive entries placed linearly (including archive header)
     * @param destinationFolder folder where to write the archive entries. Besides the recovered entries no other entries
     *        will be written to this folder
     * @return map with all recovered archive entries, associated with the file in the destination folder
     * @throws IOException in case of I/O errors or if not all archive entries could be recovered
     */
    private static Map<ArchiveEntry, File> recoverEntries(Collection<ArchiveEntry> requiredEntries, ZipInputStream sourceStream,
    File destinationFolder) throws IOException {
        // initial capacity of twice the number of required archive entries
        Map<ArchiveEntry, File> result = Factories.hashMap(requiredEntries.size() * 2);
        try {
            final int size = requiredEntries.size();
            while (true) {
                ZipEntry entry;
                try {
                    // Read from the sourceStream - withOUT closing it
                    entry = sourceStream.getNextEntry();
                } catch (IOException e) {
                    // A read error after all required entries were copied still counts as success,
                    // so damage later in the file does not block recovery.
                    if (size == result.size()) {
                        return result;
                    }
                    throw new IOException("Not all required entries were found");
                }
                if (null == entry) {
                    // end of stream reached: return what we have
                    if (result.size() == size) {
                        return result;
                    } else {
                        // fewer record were found than required
                        throw new IOException("Not all required entries were found");
                    }
                } // else: we'll process the open entry
                // Linear search for required entries with the name of the open entry
                for (ArchiveEntry archiveEntry : requiredEntries) {
                    // ZIP entry names are matched against the entry name, not the full name.
                    if (!archiveEntry.getName().equals(entry.getName())) {
                        continue;
                    } // else: we have to recover that entry
                    if (!destinationFolder.exists()) {
                        destinationFolder.mkdirs();
                    }
                    File recovered = File.createTempFile("temp","temp",destinationFolder);
                    // Registered before copying so that a partial file from a failed copy is
                    // deleted by the catch below.
                    result.put(archiveEntry, recovered);
                    FileOutputStream recoveredOut = new FileOutputStream(recovered);
                    try {
                        // Copies only the open ZIP entry, since the ZIP stream reports end of data
                        // at the entry's end.
                        ArchiveFile.doCopy(sourceStream, recoveredOut);
                    } finally {
                        JavaUtils.close(recoveredOut);
                    }
                }
            }
        } catch (IOException e) {
            // On failure the caller receives no map, so all files created so far are removed here.
            deleteFiles(result.values());
            throw e;
        }
    }

    /**
     * "Safe" method to delete all passed in files from the file system.
     */
    private static void deleteFiles(Collection<File> filesToDelete) {
        for (File fileToDelete : filesToDelete) {
            // ignore failures to delete
            GeneralUtils.ignore(fileToDelete.delete());
        }
    }

    /**
     * Tries to recover an entry with the passed in parameters by looking into the passed in archive file and, if that
     * fails, into its backup files (".old", ".new" or ".bup").
     * @param name full name of the file to recover
     * @param archive archive file to fix (may be a shadow of an archive file!)
     * @param destinationFile where to write the recovered file data
     */
    public static boolean recoverArchiveEntry(String name, File archive, File destinationFile) {
        if (tryRecovery(name, archive, destinationFile)) {
            // recovered from the initial archive
            return true;
        } // else: initial archive could not recover the required file. Recover from presumably valid backup files
        // Matches the archive name followed by .old, .new or .bup and any suffix, e.g. "x.zip.old"
        // or "x.zip.bup1"; Pattern.quote keeps dots in the name literal. listFiles has no defined
        // order, so which backup is tried first is unspecified.
        File[] backupCandidates = archive.getParentFile().listFiles(
            new RegexFilenameFilter(Pattern.quote(archive.getName()) + "\\.((old)|(new)|(bup)).*"));
        if (backupCandidates == null) {
            // directory of the archive cannot be listed
            return false;
        }
        for (File backupCandidate : backupCandidates) {
            // Each attempt writes the same destination; the first success ends the search.
            if (tryRecovery(name, backupCandidate, destinationFile)) {
                // one of the backup archives was able to recover the required revision.
                return true;
            }
        }
        // There is no way to recover
        return false;
    }

    private static Logger getLog() {
        return Logger.getLogger(ArchiveFileRecovery.class.getName());
    }
}
