/*
 * Stores files as entries of one zip archive whose first entry, META-INF/ARCHIVE-HEADER, is an XML
 * list of ArchiveEntry metadata, and reads them back by entry name. Every change builds a whole
 * new archive in '<name>.new' through NewArchiveHandler, which starts from the entries
 * ExistingArchiveHandler reads from the current file. The new file is then swapped in with a
 * '.old' backup, and a leftover '.new' or '.old' blocks further changes. When a file is added, the
 * latest full version may be rewritten as a delta that rebuilds it from the new file, and
 * extraction follows such predecessor chains, rebuilding each link into a temporary file. Removed
 * entries that others still depend on are kept under a 'DELETED/' name, and an archive whose
 * entries are all deleted is removed outright.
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
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An Archiver implementation that creates zip files as archives. The first entry in a file created with this implementation is a file storing information about the entries that an ArchiveEntry objects
 * can be created from.
 *
 */
@Version("%full_filespec: ArchiveFile.java,22:java:J#1 %")
final class ArchiveFile implements ListableArchiver {
  /**
   * Charset for the XML header, both when it is written and when it is parsed back.
   */
  static final String ENCODING = "UTF-8";
  /**
   * Suffix of the sibling file a rewritten archive goes to before it replaces the current one.
   */
  static final String NEW_ARCHIVE_SUFFIX = ".new";
  /**
   * Suffix the current archive is renamed to while the new one is moved into place; it is deleted
   * once the swap succeeds.
   */
  static final String BACKUP_ARCHIVE_SUFFIX = ".old";
  /**
   * Name of the metadata entry; readers require it to be the first entry of the zip.
   */
  static final String HEADER_ENTRY_NAME = "META-INF/ARCHIVE-HEADER";

  /**
   * Prefix for entries deleted while another entry still needs them as a delta base; a number may
   * follow it to keep names unique.
   */
  private static final String DELETED_ENTRY_PREFIX = "DELETED/";
  /**
   * Name of an ancestor directory whose 'tmp' child is preferred for delta work files.
   */
  private static final String TEMP_DIR_PARENT_NAME = "st_root";
  /**
   * Digest name used for new fingerprints; it is also written before the ':' in the fingerprint
   * text, so a later check uses the same algorithm.
   */
  private static final String FINGERPRINT_DIGEST_ALGORITHM = "SHA256";
  private static final char ALGORITHM_SEPARATOR = ':';
  private static final String TEMP_DIR_NAME = "tmp";
  /**
   * One MiB (1,048,576 bytes), the chunk size for stream copies and for reading files into the
   * digest.
   */
  private static final int COPY_BUFFER_SIZE = 1024 * 1024;
  /**
   * Normalized path that always ends in '.zip'; its getPath() text is what locations carry and
   * what validateLocation compares against.
   */
  private final File archiveFile;

  public ArchiveFile(File archiveFile) {
    this.archiveFile = normalizeArchiveFile(archiveFile);
  }

  @Override
  public String toString() {
    return ArchiveFile.class.getSimpleName() + '[' + this.archiveFile.getPath() + ']';
  }

  /**
   * Adds the content of the supplied file, so it can be retrieved later using the object ID of the supplied 'entry' (along with other metadata in the supplied 'entry').
   *
   * @return an ArchiveLocation object which can be used to later retrieve the file.
   */
  @Override
  public ArchiveLocation addSourceFile(ArchiveEntry entry, final File file) throws IOException {
    // Refuses to start if a '.new' or '.old' file from an earlier update is still present, since
    // the rewrite below reuses those names.
    sanityCheckArchive();
    entry = ArchiveEntry.copy(entry);
    // Trimming makes names that differ only in surrounding spaces refer to the same stored entry.
    entry.renameEntry(entry.getName().trim());
    // Only the path is computed here; the file itself is created later by createArchive.
    final File newArchiveFile = createNewFile(this.archiveFile);
    final ExistingArchiveHandler existingArchive = new ExistingArchiveHandler(this.archiveFile);
    NewArchiveHandler newArchive = null;
    try {
      newArchive = new NewArchiveHandler(existingArchive, newArchiveFile);
      // A match means the archive already holds the same bytes under this name, so nothing is
      // written. Otherwise the fingerprint is taken from the file and the whole archive is
      // rewritten to '.new'.
      if (!useExistingEntry(entry, file, newArchive)) {
        entry.setFingerprint(calculateFingerprint(file));
        newArchive.addFile(entry, file);
        newArchive.createArchive();
      } else {
        // Clearing the handler flags that no new archive was built, so the replace step below is
        // skipped.
        newArchive = null;
      }
    } finally {
      // Both handlers are closed before any rename, so no stream is left open on either zip file.
      JavaUtils.close(newArchive);
      JavaUtils.close(existingArchive);
    }
    /*
     * No need to copy the new archive file so long as it is new. But note that, if the supply archive file matches one in the archive, the new archive file is NOT usable.
     */
    if (null != newArchive) {
      replaceArchive(newArchiveFile);
    }
    // The location holds the normalized archive path, the final entry name and the fingerprint;
    // useExistingEntry may have extended the name with '/' and the object ID.
    return createArchiveLocation(this.archiveFile, entry.getName(), entry.getFingerprint());
  }

  @Override
  public List<ArchiveEntry> getEntries() throws IOException {
    // Each call opens the zip, parses the header and closes it again; a missing archive file gives
    // an empty list.
    final ExistingArchiveHandler archive = new ExistingArchiveHandler(this.archiveFile);
    try {
      return archive.readEntries();
    } finally {
      JavaUtils.close(archive);
    }
  }

  @Override
  public ArchiveEntry getEntry(ArchiveLocation location) throws IOException {
    final String entryName = location.getEntryName();
    // Linear search over the header by exact name; the archive path in the location is not checked
    // here.
    for (final ArchiveEntry entry : getEntries()) {
      if (entry.getName().equals(entryName)) {
        return entry;
      }
    }
    getLog().finest("Entry not found in " + this.archiveFile.getPath() + " [" + location + ']');
    // The finest-level log above is the only trace kept; callers still get this exception.
    throw new FileNotFoundException("Entry not found for " + location);
  }

  /**
   * Undoes what addFile() does, including the adding of deltas.
   */
  @Override
  public void extractSourceFile(ArchiveLocation location, final File outputFile) throws IOException {
    // Rejects a location whose archive path differs from this archive's normalized path before any
    // file is touched.
    validateLocation(location);
    final ExistingArchiveHandler archive = new ExistingArchiveHandler(this.archiveFile);
    FileOutputStream out = null;
    try {
      // The output file is created or truncated before the entry is read, so a failed extraction
      // can leave it empty or partly written.
      out = new FileOutputStream(outputFile);
      // Delta entries are rebuilt through their predecessor chain inside copyFileToStream.
      archive.copyFileToStream(location.getEntryName(), out);
    } finally {
      JavaUtils.close(out);
      JavaUtils.close(archive);
    }
  }

  @Override
  public void deleteSourceFile(ArchiveLocation location) throws IOException {
    validateLocation(location);
    sanityCheckArchive();
    final ExistingArchiveHandler existingArchive = new ExistingArchiveHandler(this.archiveFile);
    final File newArchiveFile = createNewFile(this.archiveFile);
    // The new handler is filled from the existing archive before the lookup, so deleteEntry works
    // on the loaded entry map.
    final NewArchiveHandler newArchive = new NewArchiveHandler(existingArchive, newArchiveFile);
    try {
      boolean entryFound = false;
      // Only the first entry with the requested name is deleted.
      for (final ArchiveEntry entry : existingArchive.readEntries()) {
        if (entry.getName().equals(location.getEntryName())) {
          newArchive.deleteEntry(entry);
          entryFound = true;
          break;
        }
      }
      if (!entryFound) {
        // Thrown before createArchive, so no '.new' file is written and the archive stays as it
        // was.
        throw new FileNotFoundException("Entry not found: " + location);
      }
      // When only deleted placeholders remain, or nothing at all, the archive file is removed
      // rather than rewritten. The zip is closed first so its open handle does not block the
      // delete.
      if (newArchive.areAllEntiresDeleted()) {
        JavaUtils.close(existingArchive);
        if (!this.archiveFile.delete()) {
          throw new IOException("Failed to remove empty archive: " + this.archiveFile);
        }
        return;
      }
      // Otherwise the remaining entries are written to '.new', including any renamed 'DELETED/'
      // entry that others still need.
      newArchive.createArchive();
    } finally {
      JavaUtils.close(existingArchive);
      JavaUtils.close(newArchive);
    }
    replaceArchive(newArchiveFile);
  }

  @Override
  public void recoverSourceFile(ArchiveLocation location, File destination) throws IOException {
    // ArchiveFileRecovery writes the entry to the destination; a false result becomes an
    // IOException.
    if (!ArchiveFileRecovery.recoverArchiveEntry(location.getEntryName(), this.archiveFile, destination)) {
      throw new IOException("Could not recover " + location.getEntryName());
    }
    // A fingerprint such as 'SHA256:1f...' is split at its first ':'. One without a ':', such as
    // the '-' written when the digest was unavailable, skips the check.
    final int index = location.getFingerprint().indexOf(ALGORITHM_SEPARATOR);
    if (index != -1) {
      final BigInteger foundFingerprintValue = calculateFingerprintValue(destination, location.getFingerprint().substring(0, index));
      // Fingerprints are compared as numbers, so hex text written by BigInteger.toString(16)
      // without leading zeros still matches.
      final BigInteger expectedFingerprintValue = hexStringValue(location.getFingerprint().substring(index + 1));
      if (!foundFingerprintValue.equals(expectedFingerprintValue)) {
        throw new IOException("Did not get expected fingerprint for " + location.getEntryName());
      }
    }
  }

  boolean exists() {
    return this.archiveFile.exists();
  }

  private void sanityCheckArchive() throws IOException {
    // A '.old' file is left when replaceArchive renamed the archive away but did not finish; a
    // '.new' file is left when a rewrite was not swapped in.
    checkFileDoesNotExist(new File(this.archiveFile.getParentFile(), this.archiveFile.getName() + BACKUP_ARCHIVE_SUFFIX));
    checkFileDoesNotExist(new File(this.archiveFile.getParentFile(), this.archiveFile.getName() + NEW_ARCHIVE_SUFFIX));
  }

  private static void checkFileDoesNotExist(final File possibleProblemFile) throws IOException {
    if (possibleProblemFile.exists()) {
      throw new IOException(String.format("A previous archive update failed to clean up file '%s'", possibleProblemFile.getName()));
    }
  }

  /**
   * Looks for an entry with the new entry's name among those loaded into the new handler. If one
   * exists with a different object ID, the new entry is renamed to its full name plus '/' and its
   * object ID, and the search is repeated. Returns true only when the entry found has extracted
   * bytes equal to the source file.
   */
  private boolean useExistingEntry(final ArchiveEntry newEntry, final File sourceFile, final NewArchiveHandler newArchive) throws IOException {
    final Collection<ArchiveEntry> entriesForObjectId = newArchive.readEntries();
    ArchiveEntry existingEntry = getExistingEntryEntryFor(entriesForObjectId, newEntry);
    if (null == existingEntry) {
      return false;
    }
    if (existingEntry.getObjectId() != newEntry.getObjectId()) {
      newEntry.renameEntry(newEntry.getFullName() + '/' + newEntry.getObjectId());
      existingEntry = getExistingEntryEntryFor(newArchive.readEntries(), newEntry);
      if (null == existingEntry) {
        return false;
      }
    }
    // The existing entry is extracted, with any delta rebuilt, to '<archive>.tmp' so it can be
    // compared byte for byte with the source file.
    final File tempFile = new File(this.archiveFile.getPath() + ".tmp");
    try {
      final FileOutputStream out = new FileOutputStream(tempFile);
      try {
        newArchive.copyFileToStream(existingEntry.getName(), out);
      } finally {
        JavaUtils.close(out);
      }
      final boolean result = IOUtils.fileContentsEqual(sourceFile, tempFile);
      // Same name but different bytes: the old entry is dropped from the handler, or kept under a
      // 'DELETED/' name if another entry depends on it, and the caller then adds the new file
      // under that name.
      if (!result) {
        newArchive.deleteEntry(existingEntry);
      }
      return result;
    } finally {
      // The temporary copy is removed whether or not the comparison succeeded; a failed delete is
      // only logged.
      if (!tempFile.delete()) {
        getLog().warning("Failed to delete " + tempFile);
      }
    }
  }

  /**
   * @throws IllegalArgumentException if the supplied location is not for this archive.
   */
  private void validateLocation(ArchiveLocation location) {
    // Compares path strings, so the location must carry exactly the normalized path that
    // createArchiveLocation produced.
    if (!this.archiveFile.getPath().equals(location.getArchiveFile())) {
      throw new IllegalArgumentException("Location is not for this archive: " + location);
    }
  }

  /**
   * Tries to swap the new archive in one step; if it does not work it tries to recover the original version of the archive and throws an IOException either way.
   */
  private void replaceArchive(File newArchiveFile) throws IOException {
    // The swap is two renames: the archive to '.old', then '.new' to the archive. With no current
    // archive, the first rename is skipped.
    final File backupFile = new File(this.archiveFile.getParentFile(), this.archiveFile.getName() + BACKUP_ARCHIVE_SUFFIX);
    if (this.archiveFile.exists()) {
      if (!this.archiveFile.renameTo(backupFile)) {
        throw new IOException("Failed to rename archive to backup: " + this.archiveFile);
      }
    }
    if (!newArchiveFile.renameTo(this.archiveFile)) {
      // If the second rename fails, the backup is moved back so the original archive stays in
      // place, and the error is still thrown.
      if (backupFile.exists()) {
        if (!backupFile.renameTo(this.archiveFile)) {
          throw new IOException("Failed to restore backup archive after failure to rename new archive: " + this.archiveFile);
        }
      }
      throw new IOException("Failed to rename new archive: " + this.archiveFile);
    }
    // The backup is removed only after the new archive is in place; if that delete fails, the
    // leftover '.old' makes sanityCheckArchive reject the next change.
    if (backupFile.exists() && !backupFile.delete()) {
      throw new IOException("Failed to cleanup backup archive file: " + this.archiveFile);
    }
  }

  /**
   * Produces 'SHA256:' followed by the lower-case hex of the digest, or '-' when that digest
   * algorithm is not available.
   */
  private static String calculateFingerprint(File file) throws IOException {
    final BigInteger value = calculateFingerprintValue(file, FINGERPRINT_DIGEST_ALGORITHM);
    if (value == null) {
      return "-";
    }
    return FINGERPRINT_DIGEST_ALGORITHM + ALGORITHM_SEPARATOR + hexString(value);
  }

  /**
   * Reads the file through its channel in 1 MiB chunks, feeds each chunk to the digest, then turns
   * the digest into a non-negative BigInteger. Returns null if the named algorithm is unknown.
   */
  private static BigInteger calculateFingerprintValue(File file, final String algorithm) throws IOException {
    try {
      final MessageDigest md = MessageDigest.getInstance(algorithm);
      final FileInputStream in = new FileInputStream(file);
      FileChannel channel = null;
      try {
        channel = in.getChannel();
        ByteBuffer buff = ByteBuffer.allocate(COPY_BUFFER_SIZE);
        buff.clear();
        while (channel.read(buff) >= 0) {
          // Flip makes the bytes just read into the range handed to the digest.
          buff.flip();
          // TODO find if there is a way to do this without converting to bytes, like with a Java v7 function.
          md.update(buff.array(), buff.position(), buff.limit());
        }
      } finally {
        JavaUtils.close(channel);
        JavaUtils.close(in);
      }
      final byte[] messageDigest = md.digest();
      /*
       * Then convert that digest into a positive BigInteger having the value of this digest.
       */
      final byte[] copy;
      // BigInteger reads bytes as two's complement. A digest whose first byte has the top bit set,
      // such as 0x9A, gets a leading 0x00 byte to stay positive; a first byte such as 0x3C is used
      // as is.
      if ((messageDigest[0] & 0x80) == 0) {
        copy = messageDigest;
      } else {
        copy = new byte[messageDigest.length + 1];
        System.arraycopy(messageDigest, 0, copy, 1, messageDigest.length);
      }
      return new BigInteger(copy);
    } catch (final NoSuchAlgorithmException e) {
      return null;
      /*
       * Fingerprint calculation will be skipped for this entry in the archive.
       */
    }
  }

  /**
   * Lower-case hex with no leading zeros or sign; hexStringValue parses it back.
   */
  private static String hexString(BigInteger number) {
    return number.toString(16);
  }

  private static BigInteger hexStringValue(final String string) {
    return new BigInteger(string, 16);
  }

  /**
   * Returns the first entry with exactly the same name, or null when none matches.
   */
  private static ArchiveEntry getExistingEntryEntryFor(final Collection<ArchiveEntry> entriesForObjectId, final ArchiveEntry newEntry) {
    final String newEntryName = newEntry.getName();
    for (final ArchiveEntry existingEntry : entriesForObjectId) {
      if (newEntryName.equals(existingEntry.getName())) {
        return existingEntry;
      }
    }
    return null;
  }

  private static ArchiveLocation createArchiveLocation(File file, String entryName, final String fingerprint) {
    return new ArchiveLocation(file.getPath(), entryName, fingerprint);
  }

  private static File normalizeArchiveFile(final File archiveFile) {
    // Turns ".zip." into "_zip." and makes sure the path ends with ".zip".
    final String path = archiveFile.getPath().replaceAll("\\.zip\\.", "_zip.");
    // For example, 'data.zip.bak' becomes 'data_zip.bak.zip', 'data.zip' stays as it is, and
    // 'data' becomes 'data.zip'.
    return new File(path.matches(".*\\.zip") ? path : path + ".zip");
  }

  private static File createNewFile(final File archiveFile) {
    // Sibling path '<name>.new' in the same directory, so the final rename stays within one
    // directory.
    final File newArchiveFile = new File(archiveFile.getParentFile(), archiveFile.getName() + ArchiveFile.NEW_ARCHIVE_SUFFIX);
    return newArchiveFile;
  }

  /**
   * Copies until end of stream and leaves both streams open; callers close them.
   */
  static void doCopy(InputStream in, OutputStream out) throws IOException {
    byte[] bbuf = new byte[COPY_BUFFER_SIZE];
    while (true) {
      int nread = in.read(bbuf);
      if (nread < 0) {
        break;
      }
      out.write(bbuf, 0, nread);
    }
  }

  private static File getTempDir(final File archiveFile) {
    // Prefers a 'tmp' directory under the nearest ancestor named 'st_root'; otherwise it uses one
    // next to the archive.
    File parent = getAncestorNamed(archiveFile, TEMP_DIR_PARENT_NAME);
    if (null == parent) {
      parent = archiveFile.getParentFile();
    }
    final File result = new File(parent, TEMP_DIR_NAME);
    // The second exists() check accepts a directory created by someone else between the first
    // check and mkdir. If it still does not exist, the system temp directory is used.
    if (!result.exists() && !result.mkdir() && !result.exists()) {
      return new File(System.getProperty("java.io.tmpdir"));
    }
    return result;
  }

  /**
   * Walks up parent by parent, testing the start file itself first, and returns null once the path
   * runs out of parents.
   */
  private static File getAncestorNamed(final File startAt, String name) {
    if (startAt == null) {
      return null;
    }
    if (startAt.getName().equals(name)) {
      return startAt;
    }
    return getAncestorNamed(startAt.getParentFile(), name);
  }

  private static Logger getLog() {
    return Logger.getLogger(ArchiveFile.class.getName());
  }

  // ------------------------------------------------------------------------------------------

  static class Factory implements ListableArchiveFactory {
    @Override
    public String toString() {
      return "ArchiveFileFactory";
    }

    @Override
    public ArchiveFile createArchiver(final File archiveFile) {
      return new ArchiveFile(archiveFile);
    }

    /**
     * Applies the same '.zip.' to '_zip.' rewrite as normalizeArchiveFile, then drops a trailing
     * '.zip', so 'a.zip.b.zip' becomes 'a_zip.b'.
     */
    @Override
    public String normalizeName(String archiveLocation) {
      return archiveLocation.replaceAll("\\.zip\\.", "_zip.").replaceAll("\\.zip$", "");
    }

    @Override
    public File getArchiveFile(File dir, String fileName) {
      // Appends '.zip'; the ArchiveFile constructor then leaves such a name unchanged unless it
      // contains '.zip.'.
      return new File(dir, fileName + ".zip");
    }
  }

  // ====================================================================================================================================================================

  /** This class is used to create a new archive. */
  private static class NewArchiveHandler implements Closeable {
    /**
     * Entries to write and where their bytes come from; insertion order is the order in which
     * entries follow the header in the new zip.
     */
    private final Map<ArchiveEntry, DataSource> dataMap = new LinkedHashMap<ArchiveEntry, DataSource>();
    /**
     * Delta results created by addFile, released when the handler is closed.
     */
    private final Collection<Closeable> needToCleanUp = Factories.arrayList();
    /**
     * Maps an entry to the entry named as its predecessor, the base its stored delta is applied
     * to. The value is null if no entry has that name.
     */
    private final Map<ArchiveEntry, ArchiveEntry> dependencies = Factories.hashMap();

    private final File archiveFile;
    private final ExistingArchiveHandler originalArchive;
    private ZipOutputStream newArchiveStream;

    /**
     * Loads every original entry first, each pointing at its compressed data in the original zip,
     * then makes sure the target directory exists. A failed mkdirs is tolerated if the directory
     * appeared anyway.
     */
    NewArchiveHandler(final ExistingArchiveHandler originalArchive, File archiveFile) throws IOException {
      this.originalArchive = originalArchive;
      this.archiveFile = archiveFile;
      fillDataMapFromOriginalArchive();
      if (!archiveFile.getParentFile().exists()) {
        if (!archiveFile.getParentFile().mkdirs()) {
          if (!archiveFile.getParentFile().exists()) {
            throw new IOException("Cannot create parent directory for archive: " + archiveFile.getParent());
          }
        }
      }
    }

    @Override
    public void close() throws IOException {
      if (null != this.newArchiveStream) {
        this.newArchiveStream.close();
      }
      for (final Closeable killable : this.needToCleanUp) {
        killable.close();
      }
    }

    void copyFileToStream(String entryName, OutputStream out) throws IOException {
      this.originalArchive.copyFileToStream(entryName, out);
    }

    /**
     * A read-only live view of the keys, so it reflects later adds and deletes.
     */
    Collection<ArchiveEntry> readEntries() {
      return Collections.unmodifiableCollection(this.dataMap.keySet());
    }

    /**
     * Picks the newest stored entry that is neither a delta nor deleted; with equal timestamps,
     * the one met first in map order wins because the test is strictly greater. If the new file is
     * not empty, that version may be re-encoded as a delta that rebuilds it from the new file. The
     * new file itself is always added in full at the end.
     */
    void addFile(final ArchiveEntry entry, final File file) throws IOException {
      ArchiveEntry previousVersion = null;
      long latestEntry = Long.MIN_VALUE;
      for (final ArchiveEntry existingEntry : this.dataMap.keySet()) {
        if (existingEntry.getTimestamp() > latestEntry && existingEntry.getDeltaFormat() == DeltaAlgorithm.NONE && !existingEntry.isDeleted()) {
          previousVersion = existingEntry;
          latestEntry = existingEntry.getTimestamp();
        }
      }
      if (null != previousVersion && file.length() > 0) {
        InputStream oldIn = null;
        try {
          final ZipEntry previousEntry = this.originalArchive.getZipEntry(previousVersion.getName());
          if (previousEntry == null) {
            throw new InvalidDeltaException("Predecessor not found");
          }
          oldIn = this.originalArchive.getInputStream(previousEntry);
          final XDeltaUtilities.Delta createZipFileArchive = XDeltaUtilities.computeDelta(getTempDir(this.archiveFile), file, oldIn, previousEntry.getSize());
          this.needToCleanUp.add(createZipFileArchive);
          // The delta replaces the old data only if it is smaller than the old entry's compressed
          // size; otherwise it is unused but still closed with the handler.
          if (createZipFileArchive.getLength() < previousEntry.getCompressedSize()) {
            // Removing the key before changing its fields and putting it back afterwards keeps it
            // from being altered while stored in the map. The re-put also moves it to the end,
            // just before the new entry.
            this.dataMap.remove(previousVersion);
            previousVersion.setPredecessor(entry.getName());
            previousVersion.setDeltaFormat(createZipFileArchive.getDeltaFormat());
            this.dataMap.put(previousVersion, createZipFileArchive.getDataSource());
          }
        } catch (InvalidDeltaException e) {
          // A failed delta is only logged; the previous version stays as it was and the new file
          // is still added.
          getLog().log(Level.SEVERE, "Error creating delta", e);
        } finally {
          JavaUtils.close(oldIn);
        }
      }
      this.dataMap.put(entry, new FileDataSource(file));
    }

    /**
     * If no entry depends on this one, its data is dropped together with its own predecessor link.
     * When that predecessor is itself a deleted entry, it is handled the same way, so chains of
     * unneeded 'DELETED/' entries are cleared one by one. If others do depend on it, an entry
     * already marked deleted is left alone. A live one is renamed to a 'DELETED/' name, keeps its
     * data, and its dependents' predecessor names are pointed at the new name.
     */
    void deleteEntry(ArchiveEntry entry) {
      if (!this.dataMap.containsKey(entry)) {
        throw new IllegalArgumentException("Attempt to delete non-existent entry.");
      }
      if (!this.dependencies.containsValue(entry)) {
        getLog().finer("Removing contents of unreferenced deleted entry: " + entry);
        this.dataMap.remove(entry);
        /*
         * Remove this entry so that we don't hog up a bunch of space to no effect. (If another entry depends on this entry then this info will have to be retained.)
         */
        final ArchiveEntry predecessorEntry = this.dependencies.remove(entry);
        if (predecessorEntry != null && predecessorEntry.isDeleted()) {
          /*
           * Remove this entry as well. (If the predecessor depends on another entry and the same applies to that later entry remove that, too, etc.)
           */
          deleteEntry(predecessorEntry);
        }
        return;
      }
      if (entry.isDeleted()) {
        return;
      }
      final ArchiveEntry deletedEntry = makeDeletedEntry(entry, readEntries());
      // The argument to put is evaluated first, so the old key is removed before the renamed entry
      // is added at the end of the order with the same data source.
      this.dataMap.put(deletedEntry, this.dataMap.remove(entry));
      for (Map.Entry<ArchiveEntry, ArchiveEntry> dependencyEntry : this.dependencies.entrySet()) {
        if (dependencyEntry.getValue().equals(entry)) {
          dependencyEntry.getKey().setPredecessor(deletedEntry.getName());
        }
      }
    }

    /**
     * Also true for an empty map, so deleting the only entry removes the archive file.
     */
    boolean areAllEntiresDeleted() {
      boolean allDeleted = true;
      for (final ArchiveEntry entry : readEntries()) {
        if (!entry.isDeleted()) {
          allDeleted = false;
          break;
        }
      }
      return allDeleted;
    }

    /**
     * Writes the header first, then each entry's data in map order, at maximum compression (level
     * 9). The final close flushes the zip and releases the delta resources.
     */
    void createArchive() throws IOException {
      this.newArchiveStream = new ZipOutputStream(new FileOutputStream(this.archiveFile));
      this.newArchiveStream.setLevel(9);
      writeHeader(this.dataMap.keySet());
      for (Map.Entry<ArchiveEntry, DataSource> entry : this.dataMap.entrySet()) {
        writeEntry(entry.getKey(), entry.getValue());
      }
      close();
    }

    /**
     * Tries 'DELETED/<name>', then 'DELETED/1<name>', 'DELETED/2<name>' and so on until a name is
     * unused. For example, if 'DELETED/a.txt' exists, 'a.txt' becomes 'DELETED/1a.txt'. The entry
     * returned by ArchiveEntry.copy is renamed and marked deleted.
     */
    private static ArchiveEntry makeDeletedEntry(final ArchiveEntry entry, final Collection<ArchiveEntry> oldEntries) {
      final Collection<String> existingEntryNames = Factories.hashSet();
      for (final ArchiveEntry oldEntry : oldEntries) {
        existingEntryNames.add(oldEntry.getName());
      }
      String newEntryName1 = DELETED_ENTRY_PREFIX + entry.getName();
      if (existingEntryNames.contains(newEntryName1)) {
        int i = 0;
        do {
          newEntryName1 = DELETED_ENTRY_PREFIX + (++i) + entry.getName();
        } while (existingEntryNames.contains(newEntryName1));
      }
      final ArchiveEntry deletedEntry = ArchiveEntry.copy(entry);
      deletedEntry.renameEntry(newEntryName1);
      deletedEntry.setDeleted(true);
      return deletedEntry;
    }

    /**
     * Works in two passes. The first maps names to entries and data sources; only then can the
     * second resolve each predecessor name, which may refer to an entry listed later. A header
     * entry without a matching zip entry aborts with an IOException.
     */
    private void fillDataMapFromOriginalArchive() throws IOException {
      final Map<String, ArchiveEntry> entryNamesToEntry = Factories.hashMap();
      for (final ArchiveEntry entry : this.originalArchive.readEntries()) {
        String entryName = entry.getName();
        entryNamesToEntry.put(entryName, entry);
        ZipEntry zipEntry = this.originalArchive.getZipEntry(entryName);
        if (zipEntry == null) {
          String errorString = String.format("Inconsistency in archive detected. No entry was found for \"%s\" within archive %s", entryName, this.originalArchive);
          throw new IOException(errorString);
        }
        this.dataMap.put(entry, new ZipEntryDataSource(this.originalArchive.existingArchiveFile, zipEntry));
      }
      for (final ArchiveEntry entry : this.originalArchive.readEntries()) {
        if (!entry.getPredecessor().isEmpty()) {
          this.dependencies.put(entry, entryNamesToEntry.get(entry.getPredecessor()));
        }
      }
    }

    private void writeHeader(final Collection<ArchiveEntry> entries) throws IOException {
      // Must be the first entry, since ExistingArchiveHandler.readEntries checks entry 0 for this
      // name.
      this.newArchiveStream.putNextEntry(new ZipEntry(HEADER_ENTRY_NAME));
      this.newArchiveStream.write(ArchiveEntry.convertToXml(entries).getBytes(ArchiveFile.ENCODING));
    }

    private void writeEntry(ArchiveEntry entry, DataSource dataSource) throws IOException {
      InputStream in = null;
      ZipEntry zipEntry = null;
      // Data that is already deflated is copied as is: the zip entry keeps the old entry's
      // metadata under the new name, and the flag passed to putNextEntry is false so the data is
      // not deflated again. Other data is deflated as it is written.
      final boolean useDeflatedData = dataSource.isDeflatedDataAvailable();
      if (useDeflatedData) {
        final ZipEntry oldZip = dataSource.getZipEntry();
        zipEntry = new WrappedZipEntry(oldZip, entry.getName());
        in = dataSource.openDeflatedDataSource();
      } else {
        zipEntry = new ZipEntry(entry.getName());
        in = dataSource.openDataSource();
      }
      try {
        this.newArchiveStream.putNextEntry(zipEntry, !useDeflatedData);
        doCopy(in, this.newArchiveStream);
        this.newArchiveStream.closeEntry();
      } finally {
        JavaUtils.close(in);
      }
    }
  }

  // =======================================================================

  private static class ExistingArchiveHandler implements Closeable {
    private final File archiveFile;
    /**
     * Null when the archive file does not exist yet; in that case entries is empty.
     */
    private final WrappedZipFile existingArchiveFile;
    private final List<ZipEntry> entries;
    /**
     * Parsed header, filled on the first readEntries call and reused afterwards.
     */
    private List<ArchiveEntry> archiveEntries;
    /**
     * Work directory for rebuilding deltas, taken from getTempDir.
     */
    private final File tempDirectory;

    /**
     * A missing file is treated as an empty archive rather than an error, which lets the first
     * addSourceFile create it; a directory is rejected.
     */
    ExistingArchiveHandler(File archive) throws IOException {
      this.archiveFile = archive;
      if (archive.isDirectory()) {
        throw new IOException("Archive file must not be a directory");
      }
      WrappedZipFile existingArchive = null;
      List<ZipEntry> entryList = null;
      try {
        existingArchive = new WrappedZipFile(archive);
        entryList = Collections.unmodifiableList(GenericsUtils.asList(GenericsUtils.uncheckedCast(existingArchive.entries())));
      } catch (FileNotFoundException e) {
        existingArchive = null;
        entryList = Collections.emptyList();
      }
      this.existingArchiveFile = existingArchive;
      this.entries = entryList;
      this.tempDirectory = getTempDir(this.archiveFile);
    }

    @Override
    public void close() {
      JavaUtils.close(this.existingArchiveFile);
    }

    @Override
    public String toString() {
      return this.archiveFile.getPath();
    }

    /**
     * Returns a new list each time, so callers may change it without touching the cached header
     * entries; an archive with no zip entries gives an empty list.
     */
    List<ArchiveEntry> readEntries() throws IOException {
      if (this.entries.isEmpty()) {
        return Factories.arrayList();
      }
      if (null == this.archiveEntries) {
        // The header must be the zip's first entry, as written by writeHeader; any other layout is
        // rejected.
        final ZipEntry headerEntry = this.entries.get(0);
        if (null == headerEntry || !HEADER_ENTRY_NAME.equals(headerEntry.getName())) {
          throw new IOException("Invalid or missing header");
        }
        this.archiveEntries = ArchiveEntry.createFromXml(this.existingArchiveFile.getInputStream(headerEntry), ENCODING);
      }
      return Factories.arrayList(this.archiveEntries);
    }

    /**
     * Linear search by exact name; returns null if absent.
     */
    ZipEntry getZipEntry(String targetEntryName) {
      for (final ZipEntry zipEntry : this.entries) {
        if (zipEntry.getName().equals(targetEntryName)) {
          return zipEntry;
        }
      }
      return null;
    }

    /**
     * Entries with a predecessor are stored as deltas, so their bytes are rebuilt by applying the
     * stored delta to the predecessor's reconstructed data. Entries without one are copied
     * directly. Both sources are closed afterwards.
     */
    void copyFileToStream(String entryName, OutputStream out) throws IOException {
      if (null == this.existingArchiveFile) {
        throw new IOException("No archive file");
      }
      PredecessorSource predecessorDataSource = getPredecessorSource(entryName);
      ZipEntry zipEntry = getZipEntry(entryName);
      if (zipEntry != null && entryName.equals(zipEntry.getName())) {
        final InputStream in = getInputStream(zipEntry);
        try {
          if (null == predecessorDataSource) {
            doCopy(in, out);
          } else {
            XDeltaUtilities.applyDelta(this.tempDirectory, predecessorDataSource.getDataStream(), predecessorDataSource.getDataLength(), in, out);
          }
        } finally {
          JavaUtils.close(in);
          JavaUtils.close(predecessorDataSource);
        }
      } else {
        throw new IOException("Did not find file in archive: " + entryName);
      }
    }

    InputStream getInputStream(ZipEntry zipEntry) throws IOException {
      return this.existingArchiveFile.getInputStream(zipEntry);
    }

    /**
     * Follows predecessor names recursively. For example, if v1 is a delta against v2, v2 a delta
     * against v3, and v3 is stored in full, asking for v1 yields a DependentPredecessorSource that
     * first rebuilds v2 from v3's IndependentPredecessorSource and v2's delta. Null means no
     * predecessor was found in the zip or the name is not in the header.
     */
    private PredecessorSource getPredecessorSource(String entryName) throws IOException {
      for (ArchiveEntry entry : readEntries()) {
        if (entry.getName().equals(entryName)) {
          final ZipEntry predecessor = getZipEntry(entry.getPredecessor());
          if (predecessor != null) {
            final PredecessorSource prev = getPredecessorSource(entry.getPredecessor());
            if (prev != null) {
              return new DependentPredecessorSource(prev, getInputStream(predecessor));
            } else {
              return new IndependentPredecessorSource(this.existingArchiveFile, predecessor);
            }
          }
        }
      }
      return null;
    }

    /**
     * Materializes a predecessor that is itself a delta: its delta is applied to the deeper source
     * into a temporary file in the handler's temp directory, and that file then serves as this
     * source's data. It is an inner class because it uses that directory.
     */
    @com.torlavex.cm.annotations.SuppressWarnings(value = "SIC", justification = "Suppress DB warning about making this a static inner class.")
    private class DependentPredecessorSource implements PredecessorSource {

      private final PredecessorSource dependent;
      private final File extractedPredecessor;
      private final InputStream dataStream;
      private final InputStream deltaStream;

      public DependentPredecessorSource(PredecessorSource dependent, InputStream deltaStream) throws IOException {
        this.dependent = dependent;
        this.deltaStream = deltaStream;
        // The rebuilt predecessor is kept as a file so getDataLength can report its exact size.
        this.extractedPredecessor = File.createTempFile(TEMP_DIR_NAME, null, tempDirectory);
        final OutputStream out = new FileOutputStream(this.extractedPredecessor);
        try {
          XDeltaUtilities.applyDelta(tempDirectory, dependent.getDataStream(), dependent.getDataLength(), deltaStream, out);
        } finally {
          out.close();
        }
        try {
          this.dataStream = new FileInputStream(this.extractedPredecessor);
        } catch (IOException e) {
          GeneralUtils.ignore(this.extractedPredecessor.delete());
          throw e;
        }
      }

      @Override
      public void close() throws IOException {
        JavaUtils.close(this.dataStream);
        JavaUtils.close(this.deltaStream);
        GeneralUtils.ignore(this.extractedPredecessor.delete());
        this.dependent.close();
      }

      @Override
      public InputStream getDataStream() {
        return this.dataStream;
      }

      @Override
      public long getDataLength() {
        return this.extractedPredecessor.length();
      }
    }
  }

  /**
   * Base of a chain: streams a fully stored entry's inflated bytes and reports its uncompressed
   * size from the zip entry.
   */
  private static class IndependentPredecessorSource implements PredecessorSource {

    private final InputStream dataStream;
    private final long size;

    public IndependentPredecessorSource(WrappedZipFile previousArchive, ZipEntry entry) throws IOException {
      this.size = entry.getSize();
      this.dataStream = previousArchive.getInputStream(entry);
    }

    @Override
    public void close() throws IOException {
      JavaUtils.close(this.dataStream);
    }

    @Override
    public InputStream getDataStream() {
      return this.dataStream;
    }

    @Override
    public long getDataLength() {
      return this.size;
    }

  }

  /**
   * A predecessor's reconstructed bytes plus their length, since applyDelta takes both.
   */
  private interface PredecessorSource extends Closeable {

    InputStream getDataStream();

    long getDataLength();

  }

  /**
   * Takes all metadata of an existing zip entry but gives it a new name, so compressed data can be
   * written under a renamed entry such as a 'DELETED/' one.
   */
  private static class WrappedZipEntry extends ZipEntry {
    public WrappedZipEntry(ZipEntry oldEntry, String name) {
      super(oldEntry);
      setName(name);
    }
  }

  static class WrappedZipFile extends ZipFile implements Closeable {
    public WrappedZipFile(File archive) throws IOException {
      super(archive);
    }

    public InputStream getNoInflateInputStream(ZipEntry zipEntry) throws IOException {
      return getInputStream(zipEntry.getName(), false, false);
    }
  }

}
