/*
 * Stand-in for the native CM engine: the archive functions that the web server's asynchronous
 * archiver and archive converter call (asyncarchiver/AsynchronousArchiver, ArchiveConverter) in a
 * session of the database. The database's archive is <database>/st_root/archive: an old-style
 * archive is a folder beside ccm_delta holding one file a version; archive_fix:archive_convert moves
 * such files, a chunk at a time, into the new-style archive ccm_delta/<folder> (the project's own
 * archiver/Utility.performArchive, as the ArchiveObject request does), so that what is left is the
 * number of objects still to convert.
 */
package standin.engine;

import com.torlavex.cm.archiver.ArchiveEntry;
import com.torlavex.cm.archiver.Utility;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_StringArray;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class ArchiveFunctions {

	private static final String CCM_DELTA = "ccm_delta";

	private ArchiveFunctions() {
	}

	static void addTo() {
		// (): whether the archiver and converter may run now: not while the database is protected
		// (its ccm_delta/info/protected flag file).
		EngineFunctions.add("ccm_delta:ok_to_run_archiver", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return new Acc_Boolean(!new File(archiveRoot(call), CCM_DELTA + "/info/protected").exists());
			}
		});
		// (): one pass of the asynchronous archiver; true if it archived something. The stand-in keeps
		// no versions waiting to be archived, so a pass only records that it asked
		// (ccm_delta/info/archive_queried, which the archiver compares with archive_needed).
		EngineFunctions.add("ccm_delta:async_archiver", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws IOException {
				File queried = new File(archiveRoot(call), CCM_DELTA + "/info/archive_queried");
				queried.getParentFile().mkdirs();
				if (!queried.createNewFile()) {
					queried.setLastModified(System.currentTimeMillis());
				}
				return new Acc_Boolean(false);
			}
		});
		// (chunk size): converts up to that many old-style versions (0: none, only counts them);
		// answers how many are left, -1 if one could not be converted.
		EngineFunctions.add("archive_fix:archive_convert", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				int chunk = call.arg(0, Acc_Integer.SEED).getValue();
				File root = archiveRoot(call);
				synchronized (ArchiveFunctions.class) {
					List<String> left = oldVersions(root);
					int done = 0;
					for (String path : left) {
						if (done >= chunk) {
							break;
						}
						File source = new File(root, path);
						String folder = path.substring(0, path.indexOf('/'));
						try {
							Utility.performArchive(new File(root, CCM_DELTA), folder,
									new ArchiveEntry(path.substring(folder.length() + 1), 0, call.getSession().getUser(),
											"converted", source.lastModified()), source);
						} catch (IOException e) {
							return new Acc_Integer(-1);
						}
						if (!source.delete()) {
							return new Acc_Integer(-1);
						}
						done++;
					}
					int remaining = left.size() - done;
					if (remaining == 0) {
						removeEmptyOldFolders(root);
						new File(root, CCM_DELTA + "/info/conversion_needed").delete();
					}
					return new Acc_Integer(remaining);
				}
			}
		});
		// (): the old-style versions that are left: those the converter could not convert.
		EngineFunctions.add("archive_fix:get_unconvertable", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				List<String> left = oldVersions(archiveRoot(call));
				return new Acc_StringArray(left.toArray(new String[left.size()]));
			}
		});
	}

	private static File archiveRoot(EngineCall call) {
		return new File(SessionFunctions.canonicalPath(call.getSession().getDatabase()), "st_root/archive");
	}

	/** The files of the old-style archive folders, as paths under the archive root, sorted. */
	private static List<String> oldVersions(File root) {
		List<String> paths = new ArrayList<String>();
		File[] folders = root.listFiles();
		if (folders != null) {
			java.util.Arrays.sort(folders);
			for (File folder : folders) {
				if (folder.isDirectory() && !folder.getName().equals(CCM_DELTA)) {
					collect(folder, folder.getName(), paths);
				}
			}
		}
		return paths;
	}

	private static void collect(File dir, String path, List<String> paths) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		java.util.Arrays.sort(children);
		for (File child : children) {
			if (child.isDirectory()) {
				collect(child, path + "/" + child.getName(), paths);
			} else {
				paths.add(path + "/" + child.getName());
			}
		}
	}

	private static void removeEmptyOldFolders(File root) {
		File[] folders = root.listFiles();
		if (folders != null) {
			for (File folder : folders) {
				if (folder.isDirectory() && !folder.getName().equals(CCM_DELTA)) {
					removeEmpty(folder);
				}
			}
		}
	}

	private static void removeEmpty(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					removeEmpty(child);
				}
			}
		}
		dir.delete();
	}
}
