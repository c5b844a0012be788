package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides command-line applications and convenience methods for working with archive files. See the individual methods for usage.
 */
@Version("%full_filespec: Utility.java,8:java:J#1 %")
public final class Utility {
	/**
	 * Keyed by the first command-line argument; each value runs one archive command. Built once
	 * when the class loads and cannot be changed afterwards.
	 */
	private static final Map<String, Application> APPLICATIONS = initApplicationMap();

	/**
	 * Common interface for functions etc that are run from main().
	 */
	private interface Application {
		void runApplication(String[] args);
	}

	/**
	 * A class to catch and report on otherwise unhandled exceptions.
	 */
	private static class ExceptionHandler implements Thread.UncaughtExceptionHandler {
		/**
		 * Any exception a command does not catch ends up here, so the process exits with status 1
		 * instead of returning normally.
		 */
		@com.torlavex.cm.annotations.SuppressWarnings("Dm")
		public void uncaughtException(Thread t, Throwable e) {
			getLog().log(Level.SEVERE, "Unhandled exception", e);
			System.exit(1);
		}
	}

	// Prevent this class from being instantiated.
	private Utility() {
		// Throws even when called through reflection, so no instance can ever exist.
		throw new AssertionError("Do not create instances of " + getClass().getName());
	}

	public static void main(String[] args) {
		// Installed before dispatch so that unchecked exceptions from any command, such as the
		// object ID mismatch in verifyLocation, are logged and end with exit status 1.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());

		// The whole array, command name included, is passed on, so each command reads its operands
		// from index 1. A missing or unknown name only prints a message; System.exit is not
		// called.
		if ((args.length > 0) && APPLICATIONS.containsKey(args[0]))
			APPLICATIONS.get(args[0]).runApplication(args);
		else
			System.err.println("Invalid application");
	}

	private static Map<String, Application> initApplicationMap() {
		Map<String, Application> map = Factories.hashMap();

		map.put("ArchiveExtract", new Application() {
			public void runApplication(String[] args) {
				doArchiveExtract(args);
			}
		});

		map.put("ArchiveDelete", new Application() {
			public void runApplication(String[] args) {
				doArchiveDelete(args);
			}
		});

		map.put("ArchiveList", new Application() {
			public void runApplication(String[] args) {
				doArchiveList(args);
			}
		});

		map.put("ArchiveShow", new Application() {
			public void runApplication(String[] args) {
				doArchiveShow(args);
			}
		});

		return Collections.unmodifiableMap(map);
	}

	/**
	 * Takes a file containing an archive and the name of an entry in that archive and extracts the contents of that entry to a given output file.
	 */
	private static void doArchiveExtract(String[] args) {
		// Four elements are the command name plus three operands. System.exit stops the JVM, so
		// the code below never runs with a short array.
		if (args.length != 4) {
			System.err.println("Usage:");
			System.err.println("  ArchiveExtract archiveFile entryName destFile");
			System.exit(1);
		}

		File archiveFile = new File(args[1]);
		String entryName = args[2];
		File destFile = new File(args[3]);
		ArchiveLocation location = getLocation(archiveFile, entryName);

		try {
			performExtract(archiveFile, location, destFile);
		} catch (IOException e) {
			// Only IOException is handled here; unchecked exceptions go to the default handler,
			// which also exits with status 1.
			e.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * Takes a file containing an archive and the name of an entry in that archive and deletes that entry.
	 */
	private static void doArchiveDelete(String[] args) {
		if (args.length != 3) {
			System.err.println("Usage:");
			System.err.println("  ArchiveDelete archiveFile entryName");
			System.exit(1);
		}

		File archiveFile = new File(args[1]);
		ArchiveLocation location = getLocation(archiveFile, args[2]);

		try {
			performDelete(archiveFile, location);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * Takes a file containing an archive and lists the entries in that archive.
	 */
	private static void doArchiveList(String[] args) {
		File archiveFile = null;
		boolean includeDeleted = false;

		// "-a" is recognised only as the first operand, with exactly one file after it.
		// "ArchiveList -a" on its own has two elements, so "-a" is taken as the archive file name.
		if ((args.length == 3) && args[1].equals("-a")) {
			archiveFile = new File(args[2]);
			includeDeleted = true;
		} else if (args.length == 2)
			archiveFile = new File(args[1]);
		else {
			System.err.println("Usage:");
			System.err.println("  ArchiveList [-a] archiveFile");
			System.exit(1);
		}

		try {
			for (String entry : performList(archiveFile, includeDeleted))
				System.out.println(entry);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * Takes a file containing an archive and the name of an entry in that archive and shows the information for that entry.
	 */
	private static void doArchiveShow(String[] args) {
		if (args.length != 3) {
			System.err.println("Usage:");
			System.err.println("  ArchiveShow archiveFile entryName");
			System.exit(1);
		}

		File archiveFile = new File(args[1]);
		ArchiveLocation location = getLocation(archiveFile, args[2]);

		try {
			System.out.println(performShow(archiveFile, location));
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * Writes a source file to the archive and returns the location of the new entry.
	 */
	public static ArchiveLocation performArchive(File baseDir, String archivePath, ArchiveEntry entry, File source) throws IOException {
		// Entries are added through a RelativeLocationArchiver; every other operation here goes
		// through a LockingArchiver.
		return getArchiver(baseDir, archivePath).addSourceFile(entry, source);
	}

	/**
	 * Reads the contents of the object entry at the location specified in the archive file and writes it to the given output file. The entry must match the given object ID.
	 */
	public static void performExtract(int objectId, File archiveFile, ArchiveLocation location, File outputFile) throws IOException {
		// The entry is read once to check its ID, and then a second archiver performs the
		// extraction.
		verifyLocation(archiveFile, location, objectId);
		performExtract(archiveFile, location, outputFile);
	}

	/**
	 * Reads the contents of the object entry at the location specified in the archive file and writes it to the given output file. This variant does not verify the object ID of the entry.
	 */
	public static void performExtract(File archiveFile, ArchiveLocation location, File outputFile) throws IOException {
		getArchiver(archiveFile).extractSourceFile(location, outputFile);
	}

	/**
	 * Recovers the contents of the object entry at the location specified from the archive file, or
	 * from its backup files when the archive is damaged, and writes it to the given output file.
	 * The location names the archive file; the database directory is only reported on failure.
	 */
	public static void performRecovery(File databaseDir, ArchiveLocation location, File outputFile) throws IOException {
		getLog().finer("Recovering " + location + " of " + databaseDir + " to " + outputFile);
		getArchiver(new File(location.getArchiveFile())).recoverSourceFile(location, outputFile);
	}

	/**
	 * Deletes the object entry at the location specified. The entry must match the given object ID.
	 */
	public static void performDelete(int objectId, File archiveFile, ArchiveLocation location) throws IOException {
		verifyLocation(archiveFile, location, objectId);
		performDelete(archiveFile, location);
	}

	/**
	 * Deletes the object entry at the location specified. This variant does not verify the object ID of the entry.
	 */
	public static void performDelete(File archiveFile, ArchiveLocation location) throws IOException {
		getArchiver(archiveFile).deleteSourceFile(location);
	}

	/**
	 * Returns names of the entries in the archive file.
	 * 
	 * @param includeDeleted
	 *            whether to include deleted entries in the list
	 */
	public static List<String> performList(File archiveFile, boolean includeDeleted) throws IOException {
		List<ArchiveEntry> list = getListableArchiver(archiveFile).getEntries();
		// Capacity is the total entry count, which is more than needed when deleted entries are
		// filtered out.
		List<String> returnVal = Factories.arrayList(list.size());

		// Entries are reported in the order getEntries returns them.
		for (ArchiveEntry entry : list)
			if (includeDeleted || !entry.isDeleted())
				returnVal.add(entry.toString());

		return returnVal;
	}

	/**
	 * Returns the description of the object entry at the location specified in the archive file. The entry must match the given object ID.
	 */
	public static String performShow(int objectId, File archiveFile, ArchiveLocation location) throws IOException {
		verifyLocation(archiveFile, location, objectId);
		return performShow(archiveFile, location);
	}

	/**
	 * Returns the description of the object entry at the location specified in the archive file. This variant does not verify the object ID of the entry.
	 */
	public static String performShow(File archiveFile, ArchiveLocation location) throws IOException {
		return getArchiver(archiveFile).getEntry(location).toString();
	}

	/**
	 * Throws if we're trying to do something with an object at the wrong location.
	 */
	private static void verifyLocation(File archiveFile, ArchiveLocation location, int objectId) throws IOException {
		ArchiveEntry entry = getArchiver(archiveFile).getEntry(location);

		// A mismatch throws an unchecked IllegalArgumentException, not an IOException, so callers
		// that catch only IOException do not see it.
		if (entry.getObjectId() != objectId)
			throw new IllegalArgumentException("Archive entry was for a different object (entry=" + entry.getObjectId() + ", request=" + objectId + ")");
	}

	/**
	 * Creates an Archiver for an archive located relative to the given base directory.
	 * 
	 * @param baseDir
	 *            the base directory
	 * @param archivePath
	 *            the archive path relative to the base directory
	 * @return an Archiver for performing operations
	 */
	private static Archiver getArchiver(File baseDir, String archivePath) {
		return RelativeLocationArchiver.create(baseDir, archivePath);
	}

	/**
	 * Creates a locking Archiver for the given archive file.
	 * 
	 * @param archiveFile
	 *            the full path to the archive
	 * @return an Archiver for performing operations
	 */
	private static Archiver getArchiver(File archiveFile) {
		return LockingArchiver.create(archiveFile);
	}

	/**
	 * Creates an ArchiveLocation given the archive file and an entry name identifying an entry within the archive.
	 * 
	 * @param archiveFile
	 *            the archive file
	 * @param entry
	 *            the entry name identifying an entry within the archive
	 * @return the ArchiveLocation as calculated from the provided arguments
	 */
	private static ArchiveLocation getLocation(File archiveFile, String entry) {
		return LockingArchiver.createLocation(archiveFile, entry);
	}

	/**
	 * Returns an archiver that can list the entries of the given archive file; logs an error if the archive is not found.
	 * 
	 * @param archiveFile
	 *            the full path to the archive
	 * @return an Archiver that can list archive contents
	 */
	private static ListableArchiver getListableArchiver(File archiveFile) {
		ListingFactory factory = new ListingFactory(archiveFile);
		ArchiveFile archiver = factory.createArchiver(archiveFile);

		// A missing archive is only logged; listing still goes ahead.
		if (!archiver.exists())
			getLog().severe("Archive not found: " + archiveFile);

		// Strips a trailing dot-and-digits suffix from the normalized name, for example "arch.12"
		// becomes "arch". The factory is passed along so that its fixed file is used for every
		// lookup.
		return LockingArchiver.create(new File(factory.normalizeName(archiveFile.getPath()).replaceAll("\\.\\d+$", "")), factory);
	}

	private static Logger getLog() {
		return Logger.getLogger(Utility.class.getName());
	}

	/**
	 * This class always returns an ArchiveFile for the archive file given during construction, with ".zip." replaced by "_zip." and a trailing ".zip" removed.
	 */
	private static class ListingFactory extends ArchiveFile.Factory {
		private final File fixedArchiveFile;

		public ListingFactory(File archiveFile) {
			// For example "/a/b.zip.3" becomes "/a/b_zip.3", and "/a/b.zip" becomes "/a/b". Every
			// ".zip." in the path is replaced, not just the last one.
			fixedArchiveFile = new File(archiveFile.getPath().replaceAll("\\.zip\\.", "_zip.").replaceAll("\\.zip$", ""));
		}

		@Override
		public String toString() {
			return "ListingFactory[" + fixedArchiveFile + ']';
		}

		@Override
		public ArchiveFile createArchiver(File newFile) {
			// The argument is ignored; the file fixed at construction is always used.
			return new ArchiveFile(fixedArchiveFile);
		}

		@Override
		public File getArchiveFile(File contentDir, String archiveFile) {
			// Both arguments are ignored.
			return fixedArchiveFile;
		}
	}
}
