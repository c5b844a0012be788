/*
 * Expands keywords in a project member's cached file, in place, when the user may modify that
 * member. run looks up the member's info from the database. It streams the cache file through
 * keyword expansion into a temporary file and copies that file back over the cache file only if
 * the content changed. No executors are supplied, and database and file errors are printed instead
 * of thrown.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.svm.types.ExpandKeywordsCommandType;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.DirectoryEntryId;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectMemberInfo;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMFile;
import com.torlavex.cm.vm_util.VMFilePermission;
import com.torlavex.cm.vm_util.VMFileReceiverImpl;
import com.torlavex.cm.vm_util.VMFileUtils;
import com.torlavex.cm.vm_util.VMKeywordExpansion;
import com.torlavex.cm.vm_util.exception.BinaryDataDetectedException;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: ExpandKeywordsCommand.java,8:java:J#1 %")
public class ExpandKeywordsCommand extends SVMCommand {
	public ExpandKeywordsCommand(Completion svmCompletion, ExpandKeywordsCommandType commandType, ServerRequest request) {
		super(svmCompletion, commandType, request);
	}

	@Override
	protected List<Executor> getExecutors() {
		// The command does its work directly in run, so it hands back no executors.
		return new ArrayList<>();
	}

	@Override
	public void run() {
		// Only the object id taken from the command type selects the member; the project part is
		// built with id 0 and empty strings.
		ProjectObject localProject = new ProjectObject(new CmObjectId(0), "", "");
		ProjectCV cv = new ProjectCV(localProject, commandType.getCommandObjectId(), new DirectoryEntryId(0));
		try {
			ProjectMemberInfo memberInfo = databaseAPI.getProjectMemberInfo(cv, getServerRequest());
			// Members the user cannot modify are skipped silently, and no error is raised.
			if (memberInfo.isModifiableByUser()) {
				FileInputStream fis = new FileInputStream(memberInfo.getCacheFilePath());
				File keywordFile = new File(memberInfo.getCacheTempFile());
				Map keywordMap;
				// A limit of 0 skips the database lookup, so expansion gets an empty keyword map.
				if (memberInfo.getExpandKeywordsLimit().intValue() != 0) {
					keywordMap = databaseAPI.getKeywordMapping(cv.getCmObject(), getServerRequest());
				} else {
					keywordMap = new HashMap();
				}
				String serverEncoding = memberInfo.getServerEncoding();
				String originalEncoding = memberInfo.getServerEncoding();
				// If either encoding is empty or "no_translation", both fall back to the
				// receiver's default encoding together.
				if (serverEncoding.equals("") || serverEncoding.equals("no_translation") || originalEncoding
						.equals("") || originalEncoding.equals("no_translation")) {
					serverEncoding = VMFileReceiverImpl.DefaultEncoding;
					originalEncoding = VMFileReceiverImpl.DefaultEncoding;
				}
				try {
					// The returned flag tells whether expansion changed the content; when it is
					// false the cache file is left as it was.
					boolean modified = VMKeywordExpansion.writeKeywordFile(fis, keywordFile, false, memberInfo.getExpandKeywordsLimit(), keywordMap, serverEncoding, originalEncoding, System.getProperty("line.separator"), false);
					fis.close();
					if (modified) {
						VMFilePermission current_permissions = VMFile.getFilePermission(memberInfo.getCacheFilePath());
						// Write access is made owner-writable for a direct copy, then the saved
						// permission is restored; if it cannot be changed, the copy goes through
						// the file service instead.
						boolean changed = VMFile.setFilePermission(memberInfo.getCacheFilePath(), VMFilePermission.WRITABLE_BY_OWNER_PERMISSION);
						if (changed) {
							VMFileUtils.localCopy(keywordFile, memberInfo.getCacheFilePath());
							VMFile.setFilePermission(memberInfo.getCacheFilePath(), current_permissions);
						} else {
							cvmFileService.localCopy(keywordFile.getAbsolutePath(), memberInfo.getCacheFilePath().getAbsolutePath());
						}
					}
					keywordFile.delete();
				} catch (BinaryDataDetectedException e) {
					// binary content: no keywords are expanded
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Closing the stream and deleting the temporary file here covers every path,
					// including binary content and I/O failures.
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					keywordFile.delete();
				}
			}
		} catch (DatabaseAccessException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
