/*
 * Keeps files as entries of one zip archive whose first entry is an XML header describing every
 * stored entry, and stores an older version as a delta against the newer file when that delta is
 * smaller. An add or delete opens the current zip through ExistingArchiveHandler and loads every
 * entry into a NewArchiveHandler map. It changes that map, writes a whole new zip beside the
 * original, and then swaps the new zip in through replaceArchive with a backup. Reads also go
 * through ExistingArchiveHandler, which rebuilds an entry by walking its chain of predecessors and
 * applying each delta in turn. Handlers hold the zip open and must be closed, and the original zip
 * has to stay open while the new one is written because unchanged entries are streamed from it.
 */
package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.GeneralUtils;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.IOUtils;
import com.torlavex.cm.util.JavaUtils;

import de.schlichtherle.util.zip.ZipEntry;
import de.schlichtherle.util.zip.ZipFile;
import de.schlichtherle.util.zip.ZipOutputStream;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.Deflater;

/**
 * Holds only the normalized archive path, so every operation reopens the zip and no handle is kept
 * open between calls.
 */
@Version("%full_filespec: ArchiveFile.java,18:java:J#1 %")

final class ArchiveFile implements ListableArchiver
{
    /**
     * The path is normalized first, so "data" and "data.zip" both name the same file on disk.
     */
    public ArchiveFile(File file) { this.archiveFile = normalizeArchiveFile(file); }
    @Override public String toString() { return getClass().getSimpleName() + '[' + archiveFile.getPath() + ']'; }

            /**
             * Returns the location of the stored content. When an entry of the same final name
             * already holds byte-identical content, the archive on disk is left untouched.
             */
            @Override
    public ArchiveLocation addSourceFile(ArchiveEntry entryArg, File source) throws IOException
    {
        ArchiveEntry entry = ArchiveEntry.copy(entryArg);

        // Filter out white space.
        final String trimmedName = entry.getName().trim();
        // Lookups and storage use the trimmed name, so " a.txt" and "a.txt" resolve to the same
        // entry.
        entry.renameEntry(trimmedName);
        
        NewArchiveHandler newArchive = null;
        // The replacement archive is built as a ".new" sibling and only takes the original's name
        // after it has been fully written.
        File newArchiveFile = createNewFile(this.archiveFile);
        // A missing archive file opens as an empty handler, so the first add creates the archive.
        ExistingArchiveHandler existingArchive = new ExistingArchiveHandler(this.archiveFile);
        try
        {
            newArchive = new NewArchiveHandler(existingArchive, newArchiveFile);

            // This call may rename the entry by appending its object id. It may also drop a stale
            // entry of the same name from the new archive's map.
            if(! useExistingEntry(entry, source, newArchive))
            {
                // The fingerprint is computed only when new content is actually written.
                entry.setFingerprint(calculateFingerprint(source));

                newArchive.addFile(entry, source);
                newArchive.createArchive();
            }
            else
                newArchive = null; // we do not need to do anything else
        }
        finally
        {
            // Both handlers are closed before replaceArchive, so the renames act on files these
            // handlers no longer hold open.
            JavaUtils.close(newArchive);
            JavaUtils.close(existingArchive);
        }
        // newArchive is null only when the existing entry was reused; in that case no ".new" file
        // was written.
        if (newArchive != null)
            replaceArchive(newArchiveFile);

        // The returned name is the final one and may carry the "/objectId" suffix added in
        // useExistingEntry.
        return createArchiveLocation(this.archiveFile, entry.getName(), entry.getFingerprint());
    }

    /**
     * The header is parsed afresh on each call. A missing archive yields an empty list.
     */
    @Override
    public List<ArchiveEntry> getEntries() throws IOException
    {
        ExistingArchiveHandler existingArchive = new ExistingArchiveHandler(this.archiveFile);
        try
        {
            return existingArchive.readEntries();
        }
        finally { JavaUtils.close(existingArchive); }
    }

    @Override
    public ArchiveEntry getEntry(ArchiveLocation location) throws IOException
    {
        // This implementation is a bit silly since it means we could be reading the header several times
        // just to pick off a single entry.
        final String entryName = location.getEntryName();
        // Exact, case-sensitive name match against a freshly read header; the first match wins.
        for (final ArchiveEntry entry : getEntries())
            if (entry.getName().equals(entryName))
                return entry;
        // A missing entry is reported as FileNotFoundException, a subclass of IOException.
        getLog().finest("Entry not found in " + this.archiveFile.getPath() + " [" + location + ']');
        throw new FileNotFoundException("Entry not found for " + location);
    }

    /**
     * Rebuilds the entry's full content through its predecessor chain. The destination is opened,
     * and so created or truncated, before the entry is looked up, so a failed lookup leaves an
     * empty file behind.
     */
    @Override public void extractSourceFile(ArchiveLocation location, File destination) throws IOException
    {
        // A location from another archive is rejected before any file is opened.
        validateLocation(location);

        ExistingArchiveHandler existingArchive = new ExistingArchiveHandler(this.archiveFile);
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(destination);
            existingArchive.copyFileToStream(location.getEntryName(), out);
        }
        finally
        {
            JavaUtils.close(out);
            JavaUtils.close(existingArchive);
        }
    }

    /**
     * Removes an entry by rewriting the whole archive. If another entry is stored as a delta
     * against it, its data survives under a "DELETED/" name so that the other entry can still be
     * decoded.
     */
    @Override public void deleteSourceFile(ArchiveLocation location) throws IOException
    {
        validateLocation(location);

        ExistingArchiveHandler existingArchive = new ExistingArchiveHandler(this.archiveFile);
        File newArchiveFile = createNewFile(this.archiveFile);
        NewArchiveHandler newArchive = new NewArchiveHandler(existingArchive, newArchiveFile);
        try
        {
            boolean found = false;
            // Only the first entry with a matching name is deleted.
            for(ArchiveEntry entry : existingArchive.readEntries()) {
                if(entry.getName().equals(location.getEntryName())) {
                    newArchive.deleteEntry(entry);
                    found = true;
                    break;
                }
            }

            if(!found) {
                throw new FileNotFoundException("Entry not found: " + location);
            }

            // When only deleted placeholders remain, or nothing at all, the archive file is
            // removed instead of being rewritten, and no ".new" file is created.
            if(newArchive.areAllEntiresDeleted()) {
                // The original zip is closed before the delete, so the file is no longer held open
                // by this handler.
                JavaUtils.close(existingArchive);

                if(!this.archiveFile.delete()) {
                    throw new IOException("Failed to remove empty archive: " + this.archiveFile);
                }

                return;
            } else {
                newArchive.createArchive();
            }
        }
        finally
        {
            JavaUtils.close(existingArchive);
            JavaUtils.close(newArchive);
        }

        // Reached only on the branch where createArchive wrote the ".new" file.
        replaceArchive(newArchiveFile);
    }

    boolean exists() { return this.archiveFile.exists(); }

    /**
     * Reports whether the entry's content is already stored. When an entry of the same name exists
     * but has a different object id, the entry is renamed to its full name plus "/" plus its
     * object id; for example, id 7 against an existing id 3 gives "<fullName>/7", and the lookup
     * is repeated under that name. If the stored content differs from src, the stored entry is
     * deleted from the map so that addFile can store the new content under the same name.
     */
    private boolean useExistingEntry(ArchiveEntry entry, File src, NewArchiveHandler newArchive) throws IOException
    {
        ArchiveEntry existingEntry = getExistingEntryEntryFor(newArchive.readEntries(), entry);
        if (null == existingEntry)
            return false;

        if (existingEntry.getObjectId() != entry.getObjectId())
        {
            // ensure entry uniqueness by appending object-id
            entry.renameEntry(entry.getFullName() + '/' + entry.getObjectId());
            existingEntry = getExistingEntryEntryFor(newArchive.readEntries(), entry);
            if (null == existingEntry)
                return false;
        }
        // The stored content is rebuilt into a "<archive>.tmp" file next to the archive and
        // compared byte for byte with src.
        File tempFile = new File(this.archiveFile.getPath() + ".tmp");
        try
        {
            FileOutputStream out = new FileOutputStream(tempFile);
            try
            {
                newArchive.copyFileToStream(existingEntry.getName(), out);
            }
            finally
            {
                JavaUtils.close(out);
            }

            boolean reuse = IOUtils.fileContentsEqual(src, tempFile);
            if (! reuse)
                newArchive.deleteEntry(existingEntry);
            return reuse;
        }
        finally
        {
            // The temp file is removed on every path; a failed delete is only logged.
            if (!tempFile.delete())
                getLog().warning("Failed to delete " + tempFile);
        }
    }

    private void validateLocation(ArchiveLocation location)
    {
        // Plain string comparison of paths with no canonicalization, so the same file spelled
        // through a different path is rejected.
        if (! this.archiveFile.getPath().equals(location.getArchiveFile()))
            throw new IllegalArgumentException("Location is not for this archive: " + location);
    }

    /**
     * Swaps in three steps: the current archive becomes "<name>.old", the ".new" file takes the
     * archive's name, and then the backup is deleted. On a first add there is no current archive,
     * so the first step is skipped.
     */
    private void replaceArchive(File newArchiveFile) throws IOException
    {
        File oldArchiveFile = new File(this.archiveFile.getParentFile(), this.archiveFile.getName() + BACKUP_ARCHIVE_SUFFIX);
        if (this.archiveFile.exists() && ! this.archiveFile.renameTo(oldArchiveFile))
            throw new IOException("Failed to rename archive to backup: " + this.archiveFile);

        if (! newArchiveFile.renameTo(this.archiveFile))
        {
            // When the second rename fails, the backup is renamed back if it exists, and an
            // IOException is thrown either way.
            if (oldArchiveFile.exists() && oldArchiveFile.renameTo(this.archiveFile))
                throw new IOException("Failed to restore backup archive after failure to rename new archive: " + this.archiveFile);
            else
                throw new IOException("Failed to rename new archive: " + this.archiveFile);
        }
        if (oldArchiveFile.exists() && ! oldArchiveFile.delete())
            throw new IOException("Failed to cleanup backup archive file: " + this.archiveFile);
    }

    /**
     * Produces the digest name, a colon and the hex digest, for example "MD5:" followed by 32 hex
     * digits, reading the file through a channel in 1 MiB chunks.
     */
    private static String calculateFingerprint(File source) throws IOException
    {
        try
        {
            MessageDigest md5 = MessageDigest.getInstance(FINGERPRINT_DIGEST_ALGORITHM);
            FileInputStream in = new FileInputStream(source);
            FileChannel ch = null;
            try
            {
                ch = in.getChannel();
                ByteBuffer buf = ByteBuffer.allocate(COPY_BUFFER_SIZE);
                buf.clear();
                while (ch.read(buf) >= 0)
                {
                    buf.flip();
                    md5.update(buf.array(), buf.position(), buf.limit());
                }
            }
            finally
            {
                JavaUtils.close(ch);
                JavaUtils.close(in);
            }
            return FINGERPRINT_DIGEST_ALGORITHM + ':' + hexString(md5.digest());
        }
        catch (NoSuchAlgorithmException e) { return e.getMessage(); }
    }

    private static String hexString(byte[] b)
    {
        StringBuilder rep = new StringBuilder(2 * b.length);
        for (int i = 0; i < b.length; ++i)
            rep.append(Integer.toHexString(256 + (b[i] & 0x00FF)).substring(1, 3));
        return rep.toString();
    }

    /**
     * Linear search by exact name, returning the first match or null.
     */
    private static ArchiveEntry getExistingEntryEntryFor(Collection<ArchiveEntry> existing, ArchiveEntry entry)
    {
        final String entryName = entry.getName();
        for (final ArchiveEntry e : existing)
            if (entryName.equals(e.getName()))
                return e;
        return null;
    }

    private static ArchiveLocation createArchiveLocation(File archiveFile, String entryName, String fingerprint)
    {
        return new ArchiveLocation(archiveFile.getPath(), entryName, fingerprint);
    }

    /**
     * Turns every ".zip." into "_zip." and appends ".zip" unless the path already ends with it.
     * For example, "data.zip.bak" becomes "data_zip.bak.zip", "data" becomes "data.zip", and
     * "a.zip" is unchanged.
     */
    private static File normalizeArchiveFile(File file)
    {
        String tmp = file.getPath().replaceAll("\\.zip\\.", "_zip.");
        if (! tmp.matches(".*\\.zip")) tmp += ".zip";
        return new File(tmp);
    }

    /**
     * For example, "data.zip" gives "data.zip.new" in the same directory.
     */
    private static File createNewFile(File archiveFile)
    {
        return new File(archiveFile.getParentFile(), archiveFile.getName() + NEW_ARCHIVE_SUFFIX);
    }

    /**
     * Copies until end of stream and closes neither stream; the caller owns both.
     */
    private static void doCopy(InputStream in, OutputStream out) throws IOException
    {
        int bytesRead;
        byte[] buf = new byte[COPY_BUFFER_SIZE];
        while ((bytesRead = in.read(buf)) >= 0)
            out.write(buf, 0, bytesRead);
    }

    /**
     * Uses a "tmp" directory under the nearest ancestor named "st_root", or under the archive's
     * parent when no ancestor has that name. For example, "/x/st_root/a/data.zip" gives
     * "/x/st_root/tmp". If the directory can't be created, it falls back to the JVM temp
     * directory.
     */
    private static File getTempDir(File archiveFile)
    {
        File stRoot = getAncestorNamed(archiveFile, TEMP_DIR_PARENT_NAME);
        if (null == stRoot)
            stRoot = archiveFile.getParentFile();
        final File tempDir = new File(stRoot, TEMP_DIR_NAME);
        if (! tempDir.exists() && ! tempDir.mkdir() && ! tempDir.exists()) // last check in case created already in another thread.
            return new File(System.getProperty("java.io.tmpdir"));
        return tempDir;
    }

    /**
     * Checks the given file itself first, then walks up through its parents, and returns null once
     * it passes the root.
     */
    private static File getAncestorNamed(File file, String name)
    {
        if (null == file)
            return null;
        if (file.getName().equals(name))
            return file;
        return getAncestorNamed(file.getParentFile(), name);
    }

    private static Logger getLog() { return Logger.getLogger(ArchiveFile.class.getName()); }

    /**
     * In-memory model of the archive to be written. Every original entry starts out mapped to its
     * bytes in the old zip. addFile and deleteEntry then edit the map, and createArchive writes
     * the map out. The dependencies map records, for each entry stored as a delta, the entry it is
     * decoded against.
     */
    private static class NewArchiveHandler implements Closeable
    {
        /**
         * The original archive's entries are loaded before the parent directory check, so an
         * unreadable archive fails before any directory is created.
         */
        NewArchiveHandler(ExistingArchiveHandler existingArchive, File newArchiveFile) throws IOException
        {
            this.originalArchive = existingArchive;
            this.archiveFile = newArchiveFile;
            fillDataMapFromOriginalArchive();
            if (! newArchiveFile.getParentFile().exists() && ! newArchiveFile.getParentFile().mkdirs() && ! newArchiveFile.getParentFile().exists())
                throw new IOException("Cannot create parent directory for archive: " + newArchiveFile.getParent());
        }

        /**
         * Closes the output stream only if createArchive opened it, then releases any delta data
         * created by addFile.
         */
        @Override public void close() throws IOException
        {
            if (null != this.newArchiveStream)
                this.newArchiveStream.close();
            for (Closeable c : this.needToCleanUp)
                c.close();
        }

        void copyFileToStream(String entryName, OutputStream out) throws IOException
        {
            this.originalArchive.copyFileToStream(entryName, out);
        }

        /**
         * A read-only live view of the map's keys, so it reflects later additions and deletions.
         */
        Collection<ArchiveEntry> readEntries() { return Collections.unmodifiableCollection(this.dataMap.keySet()); }

        /**
         * Adds the new file as a full entry. Before that, it tries to re-encode the most recent
         * existing entry that is neither deleted nor already a delta as a delta against the new
         * file. On equal timestamps, the first such entry in map order is kept, because the
         * comparison is strict.
         */
        void addFile(ArchiveEntry newEntry, File source) throws IOException
        {
            ArchiveEntry latestExistingEntry = null;
            long latestTimestamp = Long.MIN_VALUE;
            for (ArchiveEntry e : dataMap.keySet())
            {
                long ts = e.getTimestamp();
                if (ts > latestTimestamp && e.getDeltaFormat() == DeltaAlgorithm.NONE && ! e.isDeleted())
                {
                    latestExistingEntry = e;
                    latestTimestamp = e.getTimestamp();
                }
            }

            // Empty source files and archives with no candidate entry skip delta encoding.
            if (latestExistingEntry != null && source.length() > 0)
            {
                InputStream pred = null;
                try
                {
                    final ZipEntry predecessor = originalArchive.getZipEntry(latestExistingEntry.getName());
                    if (predecessor == null)
                        throw new InvalidDeltaException("Predecessor not found");
                    pred = originalArchive.getInputStream(predecessor);
                    // The delta is computed from the new file and the predecessor's uncompressed
                    // bytes, so that the old content can later be rebuilt from the new one.
                    XDeltaUtilities.Delta delta = XDeltaUtilities.computeDelta(getTempDir(archiveFile), source, pred, predecessor.getSize());
                    // Registered for cleanup because the delta's data has to outlive this method
                    // until createArchive has written it.
                    this.needToCleanUp.add(delta);
                    // The delta replaces the stored data only when it is smaller than the
                    // predecessor's compressed size. For example, a 40 KB delta against 100 KB
                    // compressed is used, while a 120 KB delta leaves the entry stored whole.
                    if (delta.getLength() < predecessor.getCompressedSize())
                    {
                        // The key is taken out before its fields change and put back afterwards,
                        // so the map never holds it under a stale hash. The re-put also moves it
                        // after the other entries in write order.
                        dataMap.remove(latestExistingEntry);
                        latestExistingEntry.setPredecessor(newEntry.getName());
                        latestExistingEntry.setDeltaFormat(delta.getDeltaFormat());
                        dataMap.put(latestExistingEntry, delta.getDataSource());
                    }
                }
                catch (InvalidDeltaException e) { getLog().log(Level.SEVERE, "Error creating delta", e); }
                finally { JavaUtils.close(pred); }
            }
            dataMap.put(newEntry, new FileDataSource(source));
        }

        /**
         * If no other entry is decoded against this one, its data is dropped, and the entry it
         * depended on is deleted in turn when that entry is marked deleted, which cascades down
         * the chain. Otherwise, the data is kept under a fresh "DELETED/" name and every dependent
         * is pointed at that name.
         */
        void deleteEntry(ArchiveEntry entry)
        {
            // Only entries present in the map can be deleted; any other entry throws
            // IllegalArgumentException.
            if(!dataMap.containsKey(entry)) {
                throw new IllegalArgumentException("Attempt to delete non-existent entry.");
            }

            if(!dependencies.containsValue(entry)) {
                getLog().finer("Removing contents of unreferenced deleted entry: " + entry);
                dataMap.remove(entry);

                // If there exists a predecessor, deleting this one could
                // cause the predecessor to also be removed.
                ArchiveEntry predecessor = dependencies.remove(entry);
                if(predecessor != null && predecessor.isDeleted())
                    deleteEntry(predecessor);
            } else {
                // A placeholder that is already deleted but still referenced is left unchanged.
                if(!entry.isDeleted()) {
                    final ArchiveEntry newEntry = makeDeletedEntry(entry, this.readEntries());
                    // The placeholder takes over the same data source, so dependents still decode
                    // against identical bytes.
                    dataMap.put(newEntry, dataMap.remove(entry));

                    for(Map.Entry<ArchiveEntry, ArchiveEntry> e : dependencies.entrySet()) {
                        if(e.getValue().equals(entry)) {
                            // If this entry had depended on our entry that is
                            // being deleted, that entry must now depend on
                            // the name of the new, deleted entry.
                            e.getKey().setPredecessor(newEntry.getName());
                        }
                    }

                }
            }
        }

        /**
         * Also true for an empty map. An archive holding only "DELETED/" placeholders counts as
         * empty.
         */
        boolean areAllEntiresDeleted() {
            boolean hasOnlyDeleted = true;
            for(ArchiveEntry entry : this.readEntries())
                if(!entry.isDeleted()) {
                    hasOnlyDeleted = false;
                    break;
                }

            return hasOnlyDeleted;
        }

        /**
         * The header goes in first, because ExistingArchiveHandler.readEntries requires it to be
         * the zip's first entry. The entries follow in map insertion order. The handler closes
         * itself at the end.
         */
        void createArchive() throws IOException
        {
            this.newArchiveStream = new ZipOutputStream(new FileOutputStream(this.archiveFile));
            this.newArchiveStream.setLevel(Deflater.BEST_COMPRESSION);
            writeHeader(dataMap.keySet());
            for (Map.Entry<ArchiveEntry, DataSource> entry : dataMap.entrySet())
                writeEntry(entry.getKey(), entry.getValue());
            this.close();
        }

        /**
         * Picks the first free name among "DELETED/<name>", "DELETED/1<name>", "DELETED/2<name>"
         * and so on, with no separator before the name. For example, "a.txt" with "DELETED/a.txt"
         * already taken becomes "DELETED/1a.txt".
         */
        private static ArchiveEntry makeDeletedEntry(ArchiveEntry entry, Collection<ArchiveEntry> elist)
        {
            final Collection<String> namesUsed = Factories.hashSet();
            for(final ArchiveEntry e : elist)
                namesUsed.add(e.getName());

            int i = 0;
            String deletedName = DELETED_ENTRY_PREFIX + entry.getName();
            if(namesUsed.contains(deletedName)) {
                do {
                    deletedName = DELETED_ENTRY_PREFIX + ++i + entry.getName();
                } while(namesUsed.contains(deletedName));
            }

            final ArchiveEntry newEntry = ArchiveEntry.copy(entry);
            newEntry.renameEntry(deletedName);
            newEntry.setDeleted(true);

            return newEntry;
        }

        /**
         * The first pass maps each header entry to its zip data and fails when the header lists a
         * name that has no zip entry. The second pass resolves predecessor names to entries. An
         * empty predecessor means the entry is stored whole.
         */
        private void fillDataMapFromOriginalArchive() throws IOException
        {
            final Map<String, ArchiveEntry> nameToEntry = Factories.hashMap();
            for(final ArchiveEntry entry : this.originalArchive.readEntries()) {
                final String name = entry.getName();

                nameToEntry.put(name, entry);

                ZipEntry zipEntry = originalArchive.getZipEntry(name);
                if(zipEntry == null) {
                    throw new IOException(String.format(ERRMSG, name, originalArchive));
                } else {
                    this.dataMap.put(entry, new ZipEntryDataSource(this.originalArchive.existingArchiveFile, zipEntry));
                }
            }

            for(ArchiveEntry entry : this.originalArchive.readEntries())
                if(!entry.getPredecessor().isEmpty())
                    this.dependencies.put(entry, nameToEntry.get(entry.getPredecessor()));
        }

        private void writeHeader(Collection<ArchiveEntry> entries) throws IOException
        {
            // The header is the XML form of every entry in the map, written as UTF-8.
            this.newArchiveStream.putNextEntry(new ZipEntry(HEADER_ENTRY_NAME));
            this.newArchiveStream.write(ArchiveEntry.convertToXml(entries).getBytes(ENCODING));
        }

        /**
         * Unchanged entries from the old zip already have deflated bytes, which are copied raw
         * under a copy of their old zip entry renamed to the entry's current name, and so are not
         * recompressed. Other data is compressed while it is written.
         */
        private void writeEntry(ArchiveEntry entry, DataSource dataSource) throws IOException
        {
            ZipEntry zipEntry = null;
            boolean closeWithoutCompression = dataSource.isDeflatedDataAvailable();
            InputStream in;
            if(closeWithoutCompression) {
                zipEntry = new WrappedZipEntry(dataSource.getZipEntry(), entry.getName());
                in = dataSource.openDeflatedDataSource();
            } else {
                zipEntry = new ZipEntry(entry.getName());
                in = dataSource.openDataSource();
            }

            try {
                this.newArchiveStream.putNextEntry(zipEntry, !closeWithoutCompression);
                doCopy(in, this.newArchiveStream);
                this.newArchiveStream.closeEntry();
            } finally {
                JavaUtils.close(in);
            }
        }

        private final ExistingArchiveHandler originalArchive;
        /**
         * Insertion order is the order in which entries are written to the new zip.
         */
        private final Map<ArchiveEntry, DataSource> dataMap = new LinkedHashMap<ArchiveEntry, DataSource>();
        private final File archiveFile;
        private ZipOutputStream newArchiveStream;
        private final Collection<Closeable> needToCleanUp = Factories.arrayList();
        /**
         * Maps each entry stored as a delta to the entry it is decoded against.
         */
        private final Map<ArchiveEntry, ArchiveEntry> dependencies = Factories.hashMap();
    }

    /**
     * Read-only access to the current zip. A missing file behaves as an empty archive. Zip entries
     * are listed once at open, and the XML header is parsed lazily on first use and then cached.
     */
    private static class ExistingArchiveHandler implements Closeable
    {
        ExistingArchiveHandler(File file) throws IOException
        {
            this.archiveFile = file;
            if(file.isDirectory())
                throw new IOException("Archive file must not be a directory");

            WrappedZipFile zip;
            List<ZipEntry> zipEntries;
            try {
                zip = new WrappedZipFile(file);
                zipEntries = Collections.unmodifiableList(GenericsUtils.asList(GenericsUtils.<Enumeration<ZipEntry>>uncheckedCast(zip.entries())));
            }
            catch (FileNotFoundException e) {
                zip = null;
                zipEntries = Collections.emptyList();
            }
            this.existingArchiveFile = zip;
            this.entries = zipEntries;
            this.tempDirectory = getTempDir(this.archiveFile);
        }

        @Override public void close() { JavaUtils.close(this.existingArchiveFile); }
        @Override public String toString() { return this.archiveFile.getPath(); }

        /**
         * An archive with no zip entries yields an empty list. Otherwise, the first zip entry must
         * be the header, and that header is parsed once and kept in archiveEntries.
         */
        List<ArchiveEntry> readEntries() throws IOException
        {
            if(this.entries.isEmpty()){
                return Factories.arrayList();
            }

            if(this.archiveEntries == null) {
                final ZipEntry headerEntry = this.entries.get(0);

                if(null == headerEntry || !HEADER_ENTRY_NAME.equals(headerEntry.getName()))
                    throw new IOException("Invalid or missing header");

                final InputStream in = this.existingArchiveFile.getInputStream(headerEntry);
                this.archiveEntries = ArchiveEntry.createFromXml(in, ENCODING);
            }

            return Factories.arrayList(this.archiveEntries);
        }

        /**
         * Linear search by exact name, returning null when the name is absent.
         */
        ZipEntry getZipEntry(String name)
        {
            for (final ZipEntry entry : this.entries)
                if(entry.getName().equals(name))
                    return entry;
            return null;
        }

        /**
         * When the entry has a predecessor, its stored bytes are a delta applied to the rebuilt
         * predecessor content; otherwise they are copied directly. Throws when the archive file
         * did not exist.
         */
        void copyFileToStream(String entryName, OutputStream out) throws IOException
        {
            if (null != this.existingArchiveFile)
            {
                PredecessorSource pred = getPredecessorSource(entryName);
                final ZipEntry entry = getZipEntry(entryName);
                if(entry == null || !entryName.equals(entry.getName()))
                    throw new IOException("Did not find file in archive: " + entryName);

                final InputStream in = getInputStream(entry);

                try
                {
                    if (null == pred)
                        doCopy(in, out);
                    else
                        XDeltaUtilities.applyDelta(this.tempDirectory, pred.getDataStream(), pred.getDataLength(), in, out);
                }
                finally
                {
                    JavaUtils.close(in);
                    JavaUtils.close(pred);
                }
            } else
                throw new IOException("No archive file");
        }

        InputStream getInputStream(ZipEntry entry) throws IOException
        {
            return this.existingArchiveFile.getInputStream(entry);
        }

        // Returns the source of the predecessor of the named entry, or null if it has none.
        private PredecessorSource getPredecessorSource(String entryName) throws IOException
        {
            for (final ArchiveEntry entry : readEntries())
            {
                if (entry.getName().equals(entryName))
                {
                    final ZipEntry zipEntry = getZipEntry(entry.getPredecessor());
                    if (null == zipEntry)
                        continue;
                    else
                    {
                        final PredecessorSource ancestorDataSource = getPredecessorSource(entry.getPredecessor());
                        if (null != ancestorDataSource)
                            return new DependentPredecessorSource(ancestorDataSource, getInputStream(zipEntry));
                        else
                            return new IndependentPredecessorSource(this.existingArchiveFile, zipEntry);
                    }
                }
            }
            return null;
        }

        /**
         * Rebuilds the whole predecessor content into a temp file inside the constructor. That
         * file is what getDataStream and getDataLength expose, and close deletes it and closes the
         * rest of the chain below it.
         */
        private class DependentPredecessorSource implements PredecessorSource
        {
            public DependentPredecessorSource(PredecessorSource dep, InputStream depStream) throws IOException
            {
                this.dependent = dep;
                this.deltaStream = depStream;
                this.extractedPredecessor = File.createTempFile("tmp", null, tempDirectory);
                final OutputStream out = new FileOutputStream(this.extractedPredecessor);
                try
                {
                XDeltaUtilities.applyDelta(tempDirectory, dep.getDataStream(), dep.getDataLength(), depStream, out);
                }
                finally { out.close(); }
                try
                {
                    this.dataStream = new FileInputStream(this.extractedPredecessor);
                }
                catch (IOException e)
                {
                    // If the rebuilt file can't be opened, it is removed before the error is
                    // rethrown.
                    GeneralUtils.ignore(this.extractedPredecessor.delete());
                    throw e;
                }
            }

            @Override public void close() throws IOException
            {
                JavaUtils.close(this.dataStream);
                JavaUtils.close(this.deltaStream);
                GeneralUtils.ignore(this.extractedPredecessor.delete());
                // Closing cascades down the chain, so each level's temp file is deleted.
                this.dependent.close();
            }

            @Override public InputStream getDataStream() { return this.dataStream; }
            @Override public long getDataLength() { return this.extractedPredecessor.length(); }

            private final PredecessorSource dependent;
            private final File extractedPredecessor;
            private final InputStream dataStream;
            private final InputStream deltaStream;
        }

        /**
         * Null when the archive file did not exist.
         */
        private final WrappedZipFile existingArchiveFile;
        private final List<ZipEntry> entries;
        private final File archiveFile;
        private final File tempDirectory;
        /**
         * Null until readEntries first parses the header.
         */
        private List<ArchiveEntry> archiveEntries;
    }

    /**
     * Carries the original zip entry's attributes under a new name, for raw copies of deflated
     * data.
     */
    private static class WrappedZipEntry extends ZipEntry
    {
        public WrappedZipEntry(ZipEntry zipEntry, String name) { super(zipEntry); this.setName(name); }
    }

    static class WrappedZipFile extends ZipFile implements Closeable
    {
        public WrappedZipFile(File f) throws IOException  { super(f); }
        /**
         * Reads the named entry with both of the library's boolean options of getInputStream set
         * to false.
         */
        public InputStream getNoInflateInputStream(ZipEntry ze) throws IOException { return this.getInputStream(ze.getName(), false, false); }
    }

    /**
     * A predecessor that is stored whole, read straight from the zip, with its uncompressed size
     * as its length.
     */
    private static class IndependentPredecessorSource implements PredecessorSource
    {
        public IndependentPredecessorSource(WrappedZipFile zip, ZipEntry entry) throws IOException
        {
            this.size = entry.getSize();
            this.dataStream = zip.getInputStream(entry);
        }

        @Override public void close() throws IOException { JavaUtils.close(this.dataStream); }
        @Override public InputStream getDataStream() { return this.dataStream; }
        @Override public long getDataLength() { return this.size; }

        private final long size;
        private final InputStream dataStream;
    }

    /**
     * The predecessor bytes and their length, which delta application takes as separate arguments.
     */
    private interface PredecessorSource extends Closeable
    {
        InputStream getDataStream();
        long getDataLength();
    }

    static class Factory implements ListableArchiveFactory
    {
        @Override public String toString() { return "ArchiveFileFactory"; }
        @Override public ArchiveFile createArchiver(File archivePath) { return new ArchiveFile(archivePath); }
        /**
         * Mirrors normalizeArchiveFile but strips the extension. For example, "data.zip" gives
         * "data" and "x.zip.y" gives "x_zip.y".
         */
        @Override public String normalizeName(String fileName) { return fileName.replaceAll("\\.zip\\.", "_zip.").replaceAll("\\.zip$", ""); }
        @Override public File getArchiveFile(File parentDirectory, String archiveName) { return new File(parentDirectory, archiveName + ".zip"); }
    }

    private static final String ENCODING = "UTF-8";
    private static final String NEW_ARCHIVE_SUFFIX = ".new";
    private static final String BACKUP_ARCHIVE_SUFFIX = ".old";
    /**
     * Must be the first entry in every archive written here.
     */
    private static final String HEADER_ENTRY_NAME = "META-INF/ARCHIVE-HEADER";
    private static final String DELETED_ENTRY_PREFIX = "DELETED/";
    /**
     * Name of the ancestor directory under which the shared "tmp" directory is placed.
     */
    private static final String TEMP_DIR_PARENT_NAME = "st_root";
    private static final String FINGERPRINT_DIGEST_ALGORITHM = "MD5";
    private static final String TEMP_DIR_NAME = "tmp";
    /**
     * 1 MiB, used both for stream copies and for digest reads.
     */
    private static final int COPY_BUFFER_SIZE = 1024 * 1024;

    private static final String ERRMSG = "Inconsistency in archive detected." +
            " No entry was found for \"%s\" within archive %s";

    /**
     * Always ends in ".zip" because the constructor normalizes it.
     */
    private final File archiveFile;
}
