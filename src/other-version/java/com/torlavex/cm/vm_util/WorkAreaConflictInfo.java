/*
 * Describes one difference between a work area on disk and the project in the database, and turns
 * it into a JWaConflict record. Both constructors probe the file system once to fix the create
 * type and file kind, so later disk changes do not show in an existing instance. A static
 * TypeAndIgnoreEvaluator, shared by all instances, supplies default types and ignore decisions.
 * Static predicates classify conflict types for callers, and toJWaConflict picks its record layout
 * by whether a conflicting member is known.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;
import com.torlavex.cm.util.WorkAreaConflictType;
import com.torlavex.cm.vm_util.accenttypes.JWaConflict;
import com.torlavex.cm.vm_util.exception.SymlinkException;

import java.io.File;
import java.io.Serializable;

@Version("%full_filespec: WorkAreaConflictInfo.java,24:java:J#1 %")
public class WorkAreaConflictInfo implements Serializable{

	
	private static final long serialVersionUID = 1L;
	
	/**
	 * File-kind codes stored in fileType and sent as file_type; FT_UNKNOWN is also sent as
	 * do_type.
	 */
	private static final int FT_UNKNOWN = -1;
    private static final int FT_NO_FILE = 0;
    private static final int FT_DIRECTORY = 1;
    private static final int FT_LINK_TO_CONTROLLED = 2;
    private static final int FT_LINK_TO_OTHER = 3;
    private static final int FT_FILE = 4;
 
    /**
     * Shared by all instances and null until setTypeAndIgnoreEvaluator is called; while null,
     * createType falls back to an empty string for plain files and isIgnoreFile returns false.
     */
    private static TypeAndIgnoreEvaluator typeAndIgnoreEvaluator = null;
	private final ProjectObject projectObject;
	private final ProjectMember conflictObject;
	private final WorkAreaConflictType conflictType;
	private final String workAreaPath;
    private final ProjectMember parentDirectory;    
    private final DirectoryEntryId directoryId;    
    private final String relativePath;
    private final String versionDelimiter;
    
    private final String createType;  
	private final Integer fileType;    
    /**
     * Used when no member matches the path: conflictObject stays null, so toJWaConflict takes its
     * second layout, which reads relativeWorkingDir, versionDelimiter and parentDir, the last of
     * which may be null.
     */
    public WorkAreaConflictInfo(ProjectObject pj, ProjectMember parentDir, String fullWorkAreaPath, String relativeWorkingDir, WorkAreaConflictType conflictType, String versionDelimiter) {

		super();
		this.projectObject = pj;
		this.conflictObject = null;
		this.parentDirectory = parentDir;
		this.directoryId = null;
		this.workAreaPath = fullWorkAreaPath;
		this.conflictType = conflictType;
		this.relativePath = relativeWorkingDir;
		this.versionDelimiter = versionDelimiter;
        this.createType = getFileCreateType(fullWorkAreaPath);
        this.fileType = getFileType(fullWorkAreaPath);
	}

    /**
     * Used when a project member is involved; relativePath and versionDelimiter become empty
     * strings because only the layout for a null conflictObject reads them. If conflictObject is
     * passed as null, that layout still applies, with no parent directory.
     */
    public WorkAreaConflictInfo(ProjectObject pj, ProjectMember conflictObject, DirectoryEntryId directoryId, String fullWorkAreaPath, WorkAreaConflictType conflictType) {

		super();
		this.projectObject = pj;
		this.conflictObject = conflictObject;
		this.parentDirectory = null;
		this.directoryId = directoryId;
		this.workAreaPath = fullWorkAreaPath;
		this.conflictType = conflictType;
		this.versionDelimiter = "";
		this.relativePath = "";
		this.createType = getFileCreateType(fullWorkAreaPath);
        this.fileType = getFileType(fullWorkAreaPath);

	}

	public String getWorkAreaPath() {
		return workAreaPath;
	}

	public ProjectMember getConflictObject() {
		return conflictObject;
	}

	public WorkAreaConflictType getWorkAreaConflictType() {
		return conflictType;
	}

        /**
         * The type must be non-null, since equals is called on it; the result is true only for the
         * two database-change types and a file missing from the work area.
         */
        public static boolean isWorkAreaUpdateableConflictType(WorkAreaConflictType type) {
            boolean isUpdateableConflict = type.equals(WorkAreaConflictType.DATABASE_CHANGE_TO_WORKING_OBJECT) ||
                                           type.equals(WorkAreaConflictType.DATABASE_CHANGE_TO_STATIC_OBJECT) ||
                                           type.equals(WorkAreaConflictType.FILE_MISSING_FROM_WORK_AREA);
            return isUpdateableConflict;
        }
        
        public static boolean isCacheUpdateableConflictType(WorkAreaConflictType type) {
            boolean isUpdateableConflict = type.equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_WORKING_OBJECT);
            return isUpdateableConflict;
        }
	
        public static boolean isMultipleConflictType(WorkAreaConflictType type) {
            boolean isMultipleConflict = type.equals(WorkAreaConflictType.CHANGE_TO_MULTIPLE_OBJECTS);
            return isMultipleConflict;
        }

	/**
	 * The missing and uncontrolled cases pick directory wording from fileType, which was fixed at
	 * construction; a path that did not exist then has FT_NO_FILE and gets the file wording. Any
	 * unlisted type yields a fallback message quoting conflictType's string form.
	 */
	public String getWorkAreaConflictString() {
        if (conflictType.equals(WorkAreaConflictType.CHANGE_TO_MULTIPLE_OBJECTS)) {
            return "Change to multiple locations";
        } else if (conflictType.equals(WorkAreaConflictType.CONFLICT_ERROR)) {
            return "Conflict error";
        } else if (conflictType.equals(WorkAreaConflictType.DATABASE_CHANGE_TO_STATIC_OBJECT)) {
            return "Database change to static object";
        } else if (conflictType.equals(WorkAreaConflictType.DATABASE_CHANGE_TO_WORKING_OBJECT)) {
            return "Database change to working object";
        } else if (conflictType.equals(WorkAreaConflictType.FILE_MISSING_FROM_WORK_AREA)) {
            if (fileType == FT_DIRECTORY){
            	return "Directory missing from work area";
            }
            else {
            	return "File missing from work area";
            }
        } else if (conflictType.equals(WorkAreaConflictType.UNCONTROLLED_FILE_IN_WORK_AREA)) {
            if (fileType == FT_DIRECTORY){
            	return "Uncontrolled directory in work area";
            }
            else {
                return "Uncontrolled file in work area";
            }
        } else if (conflictType.equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_STATIC_OBJECT)) {
            return "Work area change to static object";
        } else if (conflictType.equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_WORKING_OBJECT)) {
            return "Work area change to working object";
        } else {
            return "Unknown conflict '" + conflictType + "'";
        }
		
	}

	public DirectoryEntryId getDirectoryEntryId() {
		return directoryId;
	}
	
    /**
     * Gives the numeric code sent as conflict_id; an unlisted type gets 8, the same code as
     * CONFLICT_ERROR.
     */
    private int getWorkAreaConflictId() {
        if (conflictType.equals(WorkAreaConflictType.CHANGE_TO_MULTIPLE_OBJECTS)) {
            return 6;
        } else if (conflictType.equals(WorkAreaConflictType.CONFLICT_ERROR)) {
            return 8;
        } else if (conflictType.equals(WorkAreaConflictType.DATABASE_CHANGE_TO_STATIC_OBJECT)) {
            return 5;
        } else if (conflictType.equals(WorkAreaConflictType.DATABASE_CHANGE_TO_WORKING_OBJECT)) {
            return 1;
        } else if (conflictType.equals(WorkAreaConflictType.FILE_MISSING_FROM_WORK_AREA)) {
            return 7;
        } else if (conflictType.equals(WorkAreaConflictType.UNCONTROLLED_FILE_IN_WORK_AREA)) {
            return 3;
        } else if (conflictType.equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_STATIC_OBJECT)) {
            return 4;
        } else if (conflictType.equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_WORKING_OBJECT)) {
            return 2;
        } else {
            return 8;
        }
    }

    
    /**
     * Checks run in order: a symbolic link wins over a directory, a directory wins over the
     * evaluator's default type, and with no evaluator the result is empty. A SymlinkException is
     * swallowed, so the path is then judged as if it were not a link.
     */
    private static String getFileCreateType(String fullWorkAreaPath) {
    	File f = new File(fullWorkAreaPath);
        if (VMFileUtils.supportsSymlink()){
        	try {        		
        		if (VMFileUtils.isLink(f)){
        			return "symlink";
        		}
        	} catch (SymlinkException e) {
        	}            
        }
        if (f.isDirectory()){
        	return "dir";
        }
    	if (typeAndIgnoreEvaluator != null){
    		return typeAndIgnoreEvaluator.getTypeAndIgnore(fullWorkAreaPath).getDefaultType();
    	}
    	return "";
    }
    
    
    /**
     * Same order as getFileCreateType: link first, then directory, regular file and missing path.
     * FT_UNKNOWN is left for a path that exists but is neither a directory nor a regular file,
     * such as a named pipe.
     */
    private static int getFileType(String filePath) {
        File f = new File(filePath);
        if (VMFileUtils.supportsSymlink()){
        	try {
        		if (VMFileUtils.isLink(f)){
        			return FT_LINK_TO_OTHER;
        		}
			} catch (SymlinkException e) {
			    
			}            
        }
        if (f.isDirectory()){
        	return FT_DIRECTORY;
        }
        if (f.isFile()){
        	return FT_FILE;
        }
        if (!f.exists()){
        	return FT_NO_FILE;
        }
        return FT_UNKNOWN;
    }
    
    /**
     * With no evaluator every path counts as not ignored. A non-null useType goes to the
     * two-argument lookup; otherwise the path alone decides.
     */
    public static boolean isIgnoreFile(String fullWorkAreaPath, File useType) {
    	
    	if (typeAndIgnoreEvaluator != null){
    	    if (useType!=null) {
                return typeAndIgnoreEvaluator.getTypeAndIgnore(fullWorkAreaPath, useType).isIgnore();
    	    } else {                
                return typeAndIgnoreEvaluator.getTypeAndIgnore(fullWorkAreaPath).isIgnore();
            }
    	} else {
    	    return false;
    	}
    }

	/**
	 * Only objects built afterwards see the new evaluator in createType, because that value is
	 * computed in the constructors; isIgnoreFile reads the field on each call.
	 */
	public static void setTypeAndIgnoreEvaluator(
			TypeAndIgnoreEvaluator typeAndIgnoreEvaluator) {
		WorkAreaConflictInfo.typeAndIgnoreEvaluator = typeAndIgnoreEvaluator;
	}

	/**
	 * With a conflict member the record carries that member's object id and status and leaves the
	 * path-reference slots empty; without one, object id and status are empty and the project
	 * reference and parent id are filled in instead.
	 */
	public JWaConflict toJWaConflict() {
		if (conflictObject != null){
			return new JWaConflict(
					new CV(conflictObject.getMemberInfo().getCmObjectId().getIdNumber().intValue()),
					new com.torlavex.cm.jrfc.types.Acc_String(conflictObject.getMemberInfo().getStatus()), // record_status
					new CV(projectObject.getProject().getIdNumber().intValue()),
					new Acc_String(workAreaPath), // full_os_path
					new Acc_Integer(getWorkAreaConflictId()), // conflict_id
					new Acc_String(createType), // create_type
					new Acc_Integer(fileType), // file_type
					new Acc_Integer(0),  // bd_comp
					new Acc_Integer(FT_UNKNOWN), //  do_type
					new Acc_String(getWorkAreaConflictString()),  // result_msg
					new Acc_String(""), // short_create_type
					new Acc_String(""), // util
					new Acc_String(""), // switches
					new Acc_String(""), // login_account
					new Acc_String(""), // ccm_addr
					CV.NULL_CV, // parent_objid
					new Acc_Boolean(false) // install_symlink
					);
			
		}
		else {
			// Stays CV.NULL_CV when there is no parent directory; install_symlink below compares
			// against this constant by reference, so it is true only when a parent id was built
			// here.
			CV parentObjectId = CV.NULL_CV;
			if (parentDirectory != null){
				parentObjectId = new CV(parentDirectory.getMemberInfo().getCmObjectId().getIdNumber());
			}
					
			// The login_account slot carries relativePath, an at sign and the project's full
			// reference spec built with versionDelimiter; for a relativePath of "src/lib" the
			// value begins "src/lib@".
			return new JWaConflict(
					CV.NULL_CV, // objid
					new Acc_String(""), // record_status
					new CV(projectObject.getProject().getIdNumber().intValue()), // proj_objid
					new Acc_String(workAreaPath), // full_os_path
					new Acc_Integer(getWorkAreaConflictId()), // conflict_id
					new Acc_String(createType), // create_type
					new Acc_Integer(fileType), // file_type
					new Acc_Integer(0),  // bd_comp
					new Acc_Integer(FT_UNKNOWN), //  do_type
					new Acc_String(getWorkAreaConflictString()),  // result_msg
					new Acc_String(""), // short_create_type
					new Acc_String(""), // util
					new Acc_String(""), // switches
					new Acc_String(relativePath + "@" + projectObject.getFullRefSpec(versionDelimiter) ), // login_account
					new Acc_String(File.separator), // ccm_addr
					parentObjectId, // parent_objid
					new Acc_Boolean(parentObjectId != CV.NULL_CV) // install_symlink
					);
			

		}

	}
	
}
