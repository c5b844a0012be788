/*
 * Records one work-area conflict (the project object, an optional member, the conflict type and
 * the work-area path) and converts it into a JWaConflict for the jrfc layer. Both constructors
 * probe the path on disk once, so createType and fileType reflect the file as it was when the
 * object was built. The create type also consults a static pattern mapping that all instances
 * share and that setFileTypeMapping replaces; it affects only objects built after it is set.
 * Static predicates sort conflict types into a work-area-updateable group and a cache-updateable
 * group.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.utils.JWaConflict;
import com.torlavex.cm.util.WorkAreaConflictType;
import com.torlavex.cm.vm_util.exception.SymlinkException;

import java.io.File;
import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

@Version("%full_filespec: WorkAreaConflictInfo.java,16:java:J#1 %")
public class WorkAreaConflictInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private static final int FT_UNKNOWN = -1;
	private static final int FT_NO_FILE = 0;
	private static final int FT_DIRECTORY = 1;
	private static final int FT_LINK_TO_CONTROLLED = 2;
	private static final int FT_LINK_TO_OTHER = 3;
	private static final int FT_FILE = 4;
	
	/**
	 * Shared by every instance; while it is null, getFileCreateType skips the pattern step
	 * entirely.
	 */
	private static Map<Pattern, Collection<String>> fileTypeMapping;

	private final ProjectObject projectObject;
	private final ProjectMember conflictObject;
	private final DirectoryEntryId directoryId;
	private final String workAreaPath;
	private final WorkAreaConflictType conflictType;
	private final String relativePath;
	private final String createType;
	private final Integer fileType;
	private final String versionDelimiter;
	
	/**
	 * Builds a conflict with no member, leaving conflictObject and directoryId null, so
	 * toJWaConflict takes its second branch, which is the only one that reads relativePath and
	 * versionDelimiter.
	 */
	public WorkAreaConflictInfo ( ProjectObject projectObject, final String wAreaPath, final String relativePath, final WorkAreaConflictType conflictType, final String versionDelimiter ) {
		this.projectObject = projectObject;
		conflictObject = null;
		directoryId = null;
		this.workAreaPath = wAreaPath;
		this.conflictType = conflictType;
		this.relativePath = relativePath;
		this.versionDelimiter = versionDelimiter;
		// Both values come from the file system now and are never refreshed, even if the file
		// changes later.
		this.createType = getFileCreateType(workAreaPath);
		this.fileType = getFileType(workAreaPath);
	}

	/**
	 * relativePath and versionDelimiter are set to empty because, once a member is present,
	 * toJWaConflict never reads them.
	 */
	public WorkAreaConflictInfo ( ProjectObject projectObject, ProjectMember conflictObject, final DirectoryEntryId directoryId, final String wAreaPath, final WorkAreaConflictType conflictType ) {
		this.projectObject = projectObject;
		this.conflictObject = conflictObject;
		this.directoryId = directoryId;
		this.workAreaPath = wAreaPath;
		this.conflictType = conflictType;
		this.versionDelimiter = "";
		this.relativePath = "";
		this.createType = getFileCreateType(workAreaPath);
		this.fileType = getFileType(workAreaPath);
	}

	public String getWorkAreaPath () {
		return workAreaPath;
	}
	
	public ProjectMember getConflictObject() {
        return conflictObject;
    }
	
	public WorkAreaConflictType getWorkAreaConflictType () {
		return conflictType;
	}
	
	/**
	 * Only three types return true; a null type throws NullPointerException from equals.
	 */
	public static boolean isWorkAreaUpdateableConflictType (final WorkAreaConflictType conflictType) {		
		if (conflictType.equals(WorkAreaConflictType.DATABASE_CHANGE_TO_WORKING_OBJECT)) 
			return true;
		else if (conflictType.equals(WorkAreaConflictType.DATABASE_CHANGE_TO_STATIC_OBJECT))
			return true;
		else if (conflictType.equals(WorkAreaConflictType.FILE_MISSING_FROM_WORK_AREA))
			return true;
		
		return false;
	}
	
	public static boolean isCacheUpdateableConflictType (final WorkAreaConflictType conflictType) {		
		if (conflictType.equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_WORKING_OBJECT)) 
			return true;
		
		return false;
	}
	
	/**
	 * Two cases word their text from fileType, which was fixed at construction. For example, a
	 * path that was a directory gives fileType 1 and "Directory missing from work area". Any
	 * unlisted type yields "Unknown conflict '" followed by the type's toString.
	 */
	public String getWorkAreaConflictString () {
		if (conflictType.equals(WorkAreaConflictType.CHANGE_TO_MULTIPLE_OBJECTS))
			return "Change to multiple locations";	
		else if (conflictType.equals(WorkAreaConflictType.CONFLICT_ERROR))
			return "Conflict error";	
		else if (conflictType.equals(WorkAreaConflictType.DATABASE_CHANGE_TO_STATIC_OBJECT))
			return "Database change to static object";
		if (conflictType.equals(WorkAreaConflictType.DATABASE_CHANGE_TO_WORKING_OBJECT)) 
			return "Database change to working object";
		else if (conflictType.equals(WorkAreaConflictType.FILE_MISSING_FROM_WORK_AREA)) 
			return fileType == FT_DIRECTORY
				? "Directory missing from work area"
				: "File missing from work area";
		else if (conflictType.equals(WorkAreaConflictType.UNCONTROLLED_FILE_IN_WORK_AREA)) 
			return fileType == FT_DIRECTORY
				? "Uncontrolled directory in work area"
				: "Uncontrolled file in work area";
		else if (conflictType.equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_STATIC_OBJECT)) 
			return "Work area change to static object";
		else if (conflictType.equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_WORKING_OBJECT)) 
			return "Work area change to working object";
		else 
			return "Unknown conflict '" + conflictType + "'";
	}
	
	public DirectoryEntryId getDirectoryEntryId () {
		return directoryId;
	}
	
	/**
	 * Numeric code sent in JWaConflict; CONFLICT_ERROR and every unlisted type both give 8.
	 */
	private int getWorkAreaConflictId () {
		if (conflictType.equals(WorkAreaConflictType.CHANGE_TO_MULTIPLE_OBJECTS))
			return 6;
		else if (conflictType.equals(WorkAreaConflictType.CONFLICT_ERROR))
			return 8;
		else if (conflictType.equals(WorkAreaConflictType.DATABASE_CHANGE_TO_STATIC_OBJECT))
			return 5;
		else if (conflictType.equals(WorkAreaConflictType.DATABASE_CHANGE_TO_WORKING_OBJECT)) 
			return 1;
		else if (conflictType.equals(WorkAreaConflictType.FILE_MISSING_FROM_WORK_AREA)) 
			return 7;
		else if (conflictType.equals(WorkAreaConflictType.UNCONTROLLED_FILE_IN_WORK_AREA)) 
			return 3;
		else if (conflictType.equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_STATIC_OBJECT)) 
			return 4;
		else if (conflictType.equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_WORKING_OBJECT)) 
			return 2;
		else 
			return 8;
	}

	/**
	 * The link test comes first because File.isDirectory follows links, so a link to a directory
	 * reports "symlink" and not "dir". A SymlinkException is ignored and the checks go on.
	 */
	private static String getFileCreateType ( final String wAreaPath ) {
		final File f = new File(wAreaPath);
		
		if (VMFileUtils.supportsSymlink()) {
			try {
				if (VMFileUtils.isLink(f))
					return "symlink";
			} catch (SymlinkException e) {}			
		}
		
		if (f.isDirectory())
			return "dir";

		// Only the file name is matched, not the path, and the whole name must match. When
		// patterns overlap, the winner follows the map's key iteration order. Each collection must
		// be non-empty, since next() on an empty iterator throws NoSuchElementException.
		if (null != fileTypeMapping) {
			String filename = f.getName();
			for (Pattern p : fileTypeMapping.keySet()) {
				if (p.matcher(filename).matches()) {
					return fileTypeMapping.get(p).iterator().next();
				}
			}
		}
		
		// Returned when no rule applies, for example for a missing file or when no mapping is set.
		return "";
	}
	
	/**
	 * The checks run in the same order as in getFileCreateType, and every link reports
	 * FT_LINK_TO_OTHER. A path that exists but is neither a directory nor a regular file falls
	 * through to FT_UNKNOWN.
	 */
	private static int getFileType ( final String wAreaPath ) {
		final File f = new File(wAreaPath);
		
		if (VMFileUtils.supportsSymlink()) {
			try {
				if (VMFileUtils.isLink(f))
					return FT_LINK_TO_OTHER;
			} catch (SymlinkException e) {}
		}	
		
		if (f.isDirectory())
			return FT_DIRECTORY;
		
		if (f.isFile())
			return FT_FILE;
		
		if (!f.exists())
			return FT_NO_FILE; 
		
		return FT_UNKNOWN;
	}

	/**
	 * Already-built instances keep their createType, because it was computed in their
	 * constructors.
	 */
	public static void setFileTypeMapping(Map<Pattern, Collection<String>> mapping) {
		fileTypeMapping = mapping;
	}
	
	/**
	 * With a member, the first two fields carry the member's object id and status. Without one,
	 * they are CV.NULL_CV and an empty string, and the last two strings carry relativePath + "@" +
	 * the project's full ref spec and the platform file separator. Both branches need a non-null
	 * projectObject for the project id.
	 */
	public JWaConflict toJWaConflict () {	
		return conflictObject != null
			? new JWaConflict(new CV(conflictObject.getMemberInfo().getCmObjectId().getIdNumber().intValue()), 
					new Acc_String(conflictObject.getMemberInfo().getStatus()),
					new CV(projectObject.getProject().getIdNumber().intValue()),
					new Acc_String(workAreaPath),
					new Acc_Integer(getWorkAreaConflictId()),
					new Acc_String(createType),
					new Acc_Integer(fileType),
					new Acc_Integer(0),
					new Acc_Integer(-1),
					new Acc_String(getWorkAreaConflictString()),
					new Acc_String(""),
					new Acc_String(""),
					new Acc_String(""),
					new Acc_String(""),
					new Acc_String("")
					)
			: new JWaConflict(CV.NULL_CV, 
					new Acc_String(""),
					new CV(projectObject.getProject().getIdNumber().intValue()),
					new Acc_String(workAreaPath),
					new Acc_Integer(getWorkAreaConflictId()),
					new Acc_String(createType),
					new Acc_Integer(fileType),
					new Acc_Integer(0),
					new Acc_Integer(-1),
					new Acc_String(getWorkAreaConflictString()),
					new Acc_String(""),
					new Acc_String(""),
					new Acc_String(""),
					new Acc_String(relativePath + "@" + projectObject.getFullRefSpec(versionDelimiter)),
					new Acc_String(File.separator));
	}
	
}
