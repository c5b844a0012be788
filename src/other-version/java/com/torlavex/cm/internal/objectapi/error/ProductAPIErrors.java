/*
 * Catalogues the errors and warnings of the objectapi project as public static final CcmErrorDef
 * constants, each built once, top to bottom, when the class initializes. Every constant passes
 * seven arguments: a CRCCM code, the letter E or W, the number 1 or 4, the shared project name
 * from the nested Constants holder, a headline, a description and a suggested action. The texts
 * are written in java.text.MessageFormat pattern syntax, with numbered slots such as {0} filled
 * from arguments when the text is formatted. Many descriptions are only {0}, so their whole
 * content comes from that argument. The class has no methods and no instances; callers read the
 * fields.
 */
package com.torlavex.cm.internal.objectapi.error;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;

/**
 * Tags the class with a file specification string through the Version annotation; nothing in this
 * class reads that value, so editing it changes none of the error definitions.
 */
@Version("%full_filespec: ProductAPIErrors.java,398:java:J#1 %")
public final class ProductAPIErrors 
{    
    /**
     * Private and empty, so no code outside the class can create an instance; every member is
     * static and reached through the class name. The semicolon after the body is an empty member
     * declaration, which the language accepts and which has no effect.
     */
    private ProductAPIErrors() { };
    /**
     * Holds the project name that every definition below passes as its fourth argument.
     * PROJECT_NAME is a static final String set from a literal, so it is a compile-time constant
     * that the compiler copies into each use, and its value is ready whatever order the outer
     * class initializes its own static fields in.
     */
    private static final class Constants
    {
        /**
         * This one literal sets the project tag of every definition at once; there is no per-entry
         * override, so an entry can only carry a different project name by not using this
         * constant.
         */
        static final String PROJECT_NAME = "objectapi";
    }
    
    /**
     * The description here is fixed text with no {n} slot, so formatting it with arguments leaves
     * it as written, unlike the many entries whose description is only {0}. Static fields
     * initialize in textual order. An exception from any CcmErrorDef constructor in this class
     * would fail initialization of the whole class, and then no constant here could be read.
     */
    public static final CcmErrorDef ERROR_REMOVING_CONTENTS
          = new CcmErrorDef("CRCCM0000","E",1,Constants.PROJECT_NAME,"A file could not be removed from the work area.",
          																	"The file may be locked by another program.","Ensure that files and directories to be deleted are not being viewed or edited by another program.");
    /**
     * With {0} as the description and an empty action, the only detail beyond the headline is the
     * slot-0 argument. Formatting with the text 'a sync is running' gives exactly that text as the
     * description, and no suggestion at all.
     */
    public static final CcmErrorDef UNDO_UPDATE_NOT_AVAILABLE
          = new CcmErrorDef("CRCCM0001","E",1,Constants.PROJECT_NAME,"Undo update is not available at this time.","{0}","");
    /**
     * Codes begin in step with the order of the fields (CRCCM0000, 0001, 0002), but further down
     * they jump ahead and back again. A new code must therefore be checked against every entry in
     * the class rather than taken as one past the code on the line above.
     */
    public static final CcmErrorDef INVALID_WA_SNAPSHOT_PATH
          = new CcmErrorDef("CRCCM0002","E",1,Constants.PROJECT_NAME,"The path for a new work area snapshot cannot contain any files or directories.","{0}","Choose a new destination for the work area snapshot.");
    /**
     * Catch-all whose headline sends the reader to the description, which is only {0}. By
     * MessageFormat rules a slot with no matching argument prints as the literal text {0}, a null
     * argument prints as null, and an empty string leaves the description blank. The argument
     * alone decides how much this error tells the user.
     */
    public static final CcmErrorDef UNKNOWN_ERROR
          = new CcmErrorDef("CRCCM0003","E",1,Constants.PROJECT_NAME,"The operation failed. See the error description for more detailed information.","{0}","");
    public static final CcmErrorDef LICENSE_MANAGER_NOT_RUNNING
          = new CcmErrorDef("CRCCM0004","E",1,Constants.PROJECT_NAME,"The license manager is not running.","{0}","Check to see if the license manager is running and if the licenses have expired."+
        		   														"Contact your CM administrator or Synergy license administrator.");
    /**
     * Its action is word for word the action of LICENSE_NOT_AVAILABLE (CRCCM0233), and the two
     * headlines say the same thing in different words. Code that must tell the two apart has to
     * compare against the constants, since each field holds one fixed reference.
     */
    public static final CcmErrorDef NO_LICENSE_AVAILABLE
          = new CcmErrorDef("CRCCM0005","E",1,Constants.PROJECT_NAME,"No licenses are available.","{0}","Add more user licenses or wait for a floating license to become available. Contact your Synergy license administrator.");
    /**
     * Passes 4 as its third argument where the entries above pass 1. This class only hands the
     * number to CcmErrorDef and gives it no meaning of its own, so entries with 4 are otherwise
     * built exactly like the rest.
     */
    public static final CcmErrorDef ACCENT_ABORTED
          = new CcmErrorDef("CRCCM0006","E",4,Constants.PROJECT_NAME,"An ACcent abort has occurred.","{0}","");
    /**
     * Slot 0 appears twice: after 'in method' in the headline, and alone in the description. The
     * action sends the reader to the description for the original Java exception, which is only
     * there if the description's slot 0 carries that exception text.
     */
    public static final CcmErrorDef API_ERROR_HANDLING
          = new CcmErrorDef("CRCCM0007","E",4,Constants.PROJECT_NAME,"A Java exception has occurred in method {0}, while the API was handling messages from ACcent.","{0}","Check the error description for the original Java exception, then notify an API programmer.");
    /**
     * First of several not-found entries whose action ends by asking the user to refresh
     * out-of-date views. The project, object, directory and directory-entry entries below repeat
     * that advice, each under its own code.
     */
    public static final CcmErrorDef TASK_NOT_FOUND
          = new CcmErrorDef("CRCCM0008","E",1,Constants.PROJECT_NAME,"The task cannot be found.","{0}","The task may have been deleted. Refresh any views that may be out-of-date.");
    /**
     * The action is empty, so anything rendering this definition has only the headline and the
     * slot-0 description to show.
     */
    public static final CcmErrorDef TASK_ALREADY_COMPLETED
          = new CcmErrorDef("CRCCM0009","E",1,Constants.PROJECT_NAME,"The task is already completed.","{0}","");
    public static final CcmErrorDef INVALID_TASK_SCOPE
          = new CcmErrorDef("CRCCM0010","E",1,Constants.PROJECT_NAME,"The task scope specified in the query is not valid.","{0}","Check the syntax of the query.");
    public static final CcmErrorDef INVALID_INNER_QUERY_TYPE
          = new CcmErrorDef("CRCCM0011","E",1,Constants.PROJECT_NAME,"The inner type specified in the query is not valid.","{0}","Modify, recreate or respecify the query.");
    /**
     * Query problems are spread over three entries: ILLEGAL_QUERY_SYNTAX here with letter E, and
     * UNKNOWN_QUERY_FUNCTION (CRCCM0220) and INVALID_QUERY (CRCCM0404), both with W. Each is its
     * own instance, so checking for one of them never matches the other two.
     */
    public static final CcmErrorDef ILLEGAL_QUERY_SYNTAX
          = new CcmErrorDef("CRCCM0012","E",1,Constants.PROJECT_NAME,"The specified query has incorrect syntax.","{0}","Check and correct the query.");
    /**
     * Reports that an object is not modifiable and has an empty action, while
     * PROJECT_NOT_WRITABLE_BY_USER below suggests checking out the project. Objects and projects
     * are reported under separate codes, and the two constants are not interchangeable.
     */
    public static final CcmErrorDef OBJECT_NOT_WRITABLE_BY_USER
          = new CcmErrorDef("CRCCM0013","E",1,Constants.PROJECT_NAME,"The object is not modifiable by you.","{0}","");
    public static final CcmErrorDef PROJECT_NOT_FOUND
          = new CcmErrorDef("CRCCM0014","E",1,Constants.PROJECT_NAME,"The specified project cannot be found.","{0}","The project may have moved or been deleted. Refresh any views that may be out-of-date.");
    /**
     * Headline, description and action match, word for word, VERSIONED_OBJECT_NOT_FOUND
     * (CRCCM0020), CONTROLLED_OBJECT_NOT_FOUND (CRCCM0083), VERSIONED_OBJECT_NOT_IN_DIRECTORY
     * (CRCCM0113) and VERSIONED_OBJECT_NOT_IN_PROJECT (CRCCM0114). A user sees the same text for
     * all five, so only the code, or the constant itself, tells them apart.
     */
    public static final CcmErrorDef OBJECT_NOT_FOUND
          = new CcmErrorDef("CRCCM0015","E",1,Constants.PROJECT_NAME,"The specified object cannot be found.","{0}","The object may have moved or been deleted. Refresh any views that may be out-of-date.");
    public static final CcmErrorDef DIRECTORY_NOT_FOUND
          = new CcmErrorDef("CRCCM0016","E",1,Constants.PROJECT_NAME,"The specified directory cannot be found.","{0}","The directory may have moved or been deleted. Refresh any views that may be out-of-date.");
    public static final CcmErrorDef PROJECT_NOT_WRITABLE_BY_USER
          = new CcmErrorDef("CRCCM0017","E",1,Constants.PROJECT_NAME,"The specified project is not modifiable by you.","{0}","Check out the project to get a modifiable version.");
    /**
     * The headline speaks of a context directory that cannot be found, and the action is the same
     * as DIRECTORY_NOT_FOUND's just above; the two entries differ only in their codes and
     * headlines.
     */
    public static final CcmErrorDef DIRECTORY_PROJECT_MISMATCH
          = new CcmErrorDef("CRCCM0018","E",1,Constants.PROJECT_NAME,"The context directory cannot be found.","{0}","The directory may have moved or been deleted. Refresh any views that may be out-of-date.");
    /**
     * Its action says to check the object out first, while RENAME_FAILED (CRCCM0207, letter W)
     * asks the user to check role or privileges. Both describe a failed rename, so choosing
     * between them decides which remedy the user is shown.
     */
    public static final CcmErrorDef OBJECT_CANNOT_BE_RENAMED
          = new CcmErrorDef("CRCCM0019","E",1,Constants.PROJECT_NAME,"The specified object could not be renamed.","{0}","Check out the object before renaming it.");
    public static final CcmErrorDef VERSIONED_OBJECT_NOT_FOUND
          = new CcmErrorDef("CRCCM0020","E",1,Constants.PROJECT_NAME,"The specified object cannot be found.","{0}","The object may have moved or been deleted. Refresh any views that may be out-of-date.");
    /**
     * The action names two places a comment can go: each object being checked in, or the task
     * those objects are associated with.
     */
    public static final CcmErrorDef MISSING_COMMENT
          = new CcmErrorDef("CRCCM0021","E",1,Constants.PROJECT_NAME,"A comment required for this operation is missing.","{0}","Add a comment to each object being checked in, or to the task the objects are associated with.");
    /**
     * The retry advice sits in the headline itself and the action is empty, so nothing about
     * retrying appears if only the action is shown.
     */
    public static final CcmErrorDef SESSION_BUSY
          = new CcmErrorDef("CRCCM0022","E",1,Constants.PROJECT_NAME,"Your session is busy. Try again in a few moments.","{0}","");
    /**
     * The object form of a delete blocked by use. Directories have CANNOT_DELETE_DIRECTORY_IN_USE
     * (CRCCM0126), whose action asks for another version of the directory in the other projects
     * rather than removal from them.
     */
    public static final CcmErrorDef CANNOT_DELETE_OBJECT_IN_USE
          = new CcmErrorDef("CRCCM0023","E",1,Constants.PROJECT_NAME,"The specified object cannot be deleted because it is used in multiple projects.","{0}","Remove the object from each project before attempting to delete it.");
    public static final CcmErrorDef DELETE_FAILED
          = new CcmErrorDef("CRCCM0024","E",1,Constants.PROJECT_NAME,"The specified object cannot be deleted.","{0}","");
    public static final CcmErrorDef OBJECT_IN_USE_IN_MULTIPLE_PROJECTS
          = new CcmErrorDef("CRCCM0025","E",1,Constants.PROJECT_NAME,"The operation failed because the object is used in multiple projects.","{0}","Remove the object from the other projects and try again.");
    /**
     * Worded for use in one or more projects, while OBJECT_IN_USE_IN_MULTIPLE_PROJECTS above is
     * worded for more than one. When a single project uses the object, only this entry's text is
     * accurate.
     */
    public static final CcmErrorDef OBJECT_IN_USE_IN_ATLEAST_ONE_PROJECT
          = new CcmErrorDef("CRCCM0026","E",1,Constants.PROJECT_NAME,"The operation failed because the object is being used in one or more projects.","{0}","Remove the object from each project and try again.");
    public static final CcmErrorDef TASK_RESOLVER_NOT_FOUND
          = new CcmErrorDef("CRCCM0027","E",1,Constants.PROJECT_NAME,"The specified task resolver is not a known resolver.","{0}","");
    /**
     * Paired with WRONG_ROLE_TO_COMPLETE_TASK_WITH_PRODUCT below. Both actions list the same three
     * roles, so a change to the roles named as able to check in has to be made in both strings.
     */
    public static final CcmErrorDef WRONG_ROLE_TO_COMPLETE_TASK_WITH_PROJECT
          = new CcmErrorDef("CRCCM0028","E",1,Constants.PROJECT_NAME,"Task completion failed. A project associated with the task could not checked in.","{0}","You must be a Component Developer, a Build Manager or a CM Administrator to check in a project.");
    public static final CcmErrorDef WRONG_ROLE_TO_COMPLETE_TASK_WITH_PRODUCT
          = new CcmErrorDef("CRCCM0029","E",1,Constants.PROJECT_NAME,"Task completion failed. A product associated with the task could not be checked in.","{0}","You must be a Component Developer, a Build Manager or a CM Administrator to check in a product.");
    public static final CcmErrorDef TASK_PRIORITY_NOT_FOUND
          = new CcmErrorDef("CRCCM0030","E",1,Constants.PROJECT_NAME,"The specified task priority is not valid.","{0}","Specify a valid task priority.");
    /**
     * Reached by the field name exactly as spelled here, and any source naming this constant
     * depends on that spelling. It is a separate entry from PLATFORM_NOT_FOUND (CRCCM0109), which
     * has no action text.
     */
    public static final CcmErrorDef TASK_PATFORM_NOT_FOUND
          = new CcmErrorDef("CRCCM0031","E",1,Constants.PROJECT_NAME,"The specified task platform is not valid.","{0}","Specify a valid platform.");
    public static final CcmErrorDef TASK_SUBSYSTEM_NOT_FOUND
          = new CcmErrorDef("CRCCM0032","E",1,Constants.PROJECT_NAME,"The specified task subsystem is not valid.","{0}","Specify a valid task subsystem.");
    public static final CcmErrorDef TASK_ASSIGN_FAILED
          = new CcmErrorDef("CRCCM0033","E",1,Constants.PROJECT_NAME,"The specified task could not be assigned.","{0}","");
    public static final CcmErrorDef OBJECT_HAS_DIFFERENT_RELEASE_FROM_TASK
          = new CcmErrorDef("CRCCM0034","E",1,Constants.PROJECT_NAME,"The task could not be associated with the object.","{0}","Check and correct the release on the task or the object.");
    /**
     * Shares its headline with OBJECT_HAS_DIFFERENT_RELEASE_FROM_TASK just above; only the action
     * differs. Here it points to whether the task is modifiable, there to the release, so the
     * constant chosen decides which remedy the user reads.
     */
    public static final CcmErrorDef CANNOT_ASSOCIATE_OBJECT_TO_TASK
          = new CcmErrorDef("CRCCM0035","E",1,Constants.PROJECT_NAME,"The task could not be associated with the object.","{0}","Ensure the task is modifiable.");
    /**
     * Counterpart of the association entry above, with the same action; only the headline says
     * that disassociation, not association, failed.
     */
    public static final CcmErrorDef CANNOT_DISASSOCIATE_OBJECT_TO_TASK
          = new CcmErrorDef("CRCCM0036","E",1,Constants.PROJECT_NAME,"The task could not be disassociated from the object.","{0}","Ensure the task is modifiable.");
    public static final CcmErrorDef VERSIONED_OBJECT_NOT_ASSOCIATED
          = new CcmErrorDef("CRCCM0037","E",1,Constants.PROJECT_NAME,"The object is not associated with the task.","{0}","");
    /**
     * The first entries to use W as the letter: the three missing-required-attribute entries all
     * pass W, while the task entries around them pass E.
     */
    public static final CcmErrorDef MISSING_REQUIRED_ATTRIBUTE
          = new CcmErrorDef("CRCCM0038","W",1,Constants.PROJECT_NAME,"A required attribute is missing on the object.","{0}","");
    public static final CcmErrorDef ASSOCIATED_OBJECT_MISSING_REQUIRED_ATTRIBUTE
          = new CcmErrorDef("CRCCM0039","W",1,Constants.PROJECT_NAME,"A required attribute is missing on the associated object.","{0}","");
    /**
     * The action asks for every missing required attribute to be filled in and the task completed
     * again, which presumes a completion attempt has already been made.
     */
    public static final CcmErrorDef MISSING_MULTIPLE_REQUIRED_TASK_ATTRS
          = new CcmErrorDef("CRCCM0040","W",1,Constants.PROJECT_NAME,"Required attributes are missing from the task.","{0}","Fill in the missing required attributes with valid values and complete the task again.");
    /**
     * Both the description and the action carry fixed text. Under MessageFormat, two apostrophes
     * print as one, so task''s reads task's. Slot 0 is appended after the fixed sentences: an
     * argument 'Role: developer' ends the description with '...the task's group. Role: developer'.
     */
    public static final CcmErrorDef PROHIBITED_FROM_COMPLETING_TASK
          = new CcmErrorDef("CRCCM0041","E",1,Constants.PROJECT_NAME,"Security restrictions prevent the task from being completed.","Security prevents you from completing this task. You may be in the wrong role, or you may not be in the task''s group. {0}",
        		  												"Check your role and that you are a member of at least one of the groups of the task.");
    /**
     * The action points the user at deleting the project instead, which by its own text has the
     * same effect as deleting the final root directory. ROOT_DIR_REQUIRED (CRCCM0079) covers a
     * root directory that has no predecessor.
     */
    public static final CcmErrorDef CAN_NOT_DELETE_ROOT_DIR
          = new CcmErrorDef("CRCCM0042","E",1,Constants.PROJECT_NAME,"The directory cannot be deleted as it is the last version of a root directory.","{0}","If desired, delete the project instead. This has the same effect as deleting the final root directory.");
    /**
     * Check-in half of a pair with the check-out entry below. Here the action leads to a merge,
     * which by its text also checks the object in; the check-out entry limits the user to the last
     * version for the current release.
     */
    public static final CcmErrorDef INTRARELEASE_PARALLELS_DURING_CHECK_IN_NOT_ALLOWED
          = new CcmErrorDef("CRCCM0043","E",1,Constants.PROJECT_NAME,"The object cannot be checked in. Parallel branches on check in are not allowed for the current release.","{0}","Merge this object with its parallel version. The object will be checked in as part of the merge.");
    public static final CcmErrorDef INTRARELEASE_PARALLELS_DURING_CHECK_OUT_NOT_ALLOWED
          = new CcmErrorDef("CRCCM0044","E",1,Constants.PROJECT_NAME,"The object cannot be checked out. Parallel branches on check out are not allowed for the current release.","{0}","You may only check out from last version of object for the current release.");
    public static final CcmErrorDef NO_SOURCE_ATTRIBUTE
          = new CcmErrorDef("CRCCM0045","E",1,Constants.PROJECT_NAME,"The source attribute does not exist on the specified object.","{0}","Check that the source attribute is available for the object.");
    public static final CcmErrorDef CHECKIN_FAILED
          = new CcmErrorDef("CRCCM0046","E",1,Constants.PROJECT_NAME,"Check in failed.","{0}","");
    /**
     * One of three parallel entries, for remove, create and add, that differ only in the verb.
     * Each action gives the same two steps: set or specify a task, then retry.
     */
    public static final CcmErrorDef NO_TASK_ON_DELETE
          = new CcmErrorDef("CRCCM0047","E",1,Constants.PROJECT_NAME,"A task is required to remove the object.","{0}","Set the current task or specify a task, then try removing the object again.");
    public static final CcmErrorDef NO_TASK_ON_CREATE
          = new CcmErrorDef("CRCCM0048","E",1,Constants.PROJECT_NAME,"A task is required to create the object.","{0}","Set the current task or specify a task, then try creating the object again.");
    public static final CcmErrorDef NO_TASK_ON_ADD_MOVE
          = new CcmErrorDef("CRCCM0049","E",1,Constants.PROJECT_NAME,"A task is required to add the object.","{0}","Set the current task or specify a task, then try adding the object again.");
    /**
     * Reports an existing successor where parallel branching is not allowed, with an empty action;
     * the intrarelease entries above, by contrast, each carry a remedy.
     */
    public static final CcmErrorDef PARALLEL_NOT_ALLOWED
          = new CcmErrorDef("CRCCM0050","E",1,Constants.PROJECT_NAME,"The object already has a successor and parallel branching is not allowed.","{0}","");
    /**
     * Concerns check-in of an object with no associated task at all.
     * VERSIONED_OBJECT_NOT_ASSOCIATED (CRCCM0037) concerns an object missing from one particular
     * task and has no action.
     */
    public static final CcmErrorDef NOT_ASSOCIATED_TO_TASK
          = new CcmErrorDef("CRCCM0051","E",1,Constants.PROJECT_NAME,"The check in failed because the object does not have an associated task.","{0}","Associate the object with a task assigned to you.");
    public static final CcmErrorDef NO_VISIBLE_WA_FOUND_FOR_OBJECT
          = new CcmErrorDef("CRCCM0052","E",1,Constants.PROJECT_NAME,"A visible work area could not be found.","{0}","");
    /**
     * Describes the same kind of failure as ERROR_REMOVING_CONTENTS (CRCCM0000), but its
     * description is {0}. Argument text can reach the user here, while CRCCM0000's fixed
     * description cannot show any.
     */
    public static final CcmErrorDef CANNOT_DELETE_LOCAL_FILE
          = new CcmErrorDef("CRCCM0053","E",1,Constants.PROJECT_NAME,"Deletion of a work area file failed.","{0}","Ensure the work area file is not in use by another program.");
    public static final CcmErrorDef CANNOT_FIND_LOCAL_FILE
          = new CcmErrorDef("CRCCM0054","E",1,Constants.PROJECT_NAME,"The file could not be found.","{0}","Ensure that the given file path is valid.");
    /**
     * Letter E, with an action to remove or rename the work area file.
     * COPY_TO_FILESYSTEM_NAME_CONFLICT (CRCCM0088) covers a name clash when copying out, with
     * letter W.
     */
    public static final CcmErrorDef FILENAME_EXISTS_IN_WA
          = new CcmErrorDef("CRCCM0055","E",1,Constants.PROJECT_NAME,"The work area file name conflicts with an existing object.","{0}","Remove or rename the conflicting work area file.");
    /**
     * object''s prints as object's once the headline is formatted as a MessageFormat pattern. A
     * single apostrophe would instead vanish and turn the rest of the text into quoted literal
     * text.
     */
    public static final CcmErrorDef CANNOT_SET_SOURCE_FROM_FILE
          = new CcmErrorDef("CRCCM0056","E",1,Constants.PROJECT_NAME,"The object''s source attribute cannot be updated.","{0}","Make sure the object you are trying to update is in a writable state.");
    public static final CcmErrorDef ILLEGAL_OBJECT_NAME
          = new CcmErrorDef("CRCCM0057","E",1,Constants.PROJECT_NAME,"The specified object name is not valid.","{0}","");
    public static final CcmErrorDef ILLEGAL_PROJECT_NAME
          = new CcmErrorDef("CRCCM0058","E",1,Constants.PROJECT_NAME,"The specified project name is not valid.","{0}","");
    public static final CcmErrorDef CANNOT_BIND_NON_CANDIDATE
          = new CcmErrorDef("CRCCM0059","E",1,Constants.PROJECT_NAME,"The specified object cannot be used in the project because it is not a candidate.","{0}","");
    public static final CcmErrorDef OBJECT_TYPE_NOT_FOUND
          = new CcmErrorDef("CRCCM0060","E",1,Constants.PROJECT_NAME,"The specified type is not a valid object type in this database.","{0}","");
    /**
     * Specific to undo check out where a predecessor exists but is not a candidate. NO_PREDECESSOR
     * (CRCCM0070) below covers the case where there is no predecessor at all.
     */
    public static final CcmErrorDef PREDECESSOR_NOT_A_CANDIDATE
          = new CcmErrorDef("CRCCM0061","E",1,Constants.PROJECT_NAME,"Undo check out is not available for this object because its predecessor is not a candidate.","{0}","");
    public static final CcmErrorDef WRONG_ROLE_FOR_CREATE
          = new CcmErrorDef("CRCCM0062","E",1,Constants.PROJECT_NAME,"The object could not be created because of security restrictions.","{0}","Check that you have the required privileges or role for the operation.");
    /**
     * Uses W among neighbouring E entries. Unlike the other role entries, its action refers the
     * user to the task assignment policy rather than to their own privileges.
     */
    public static final CcmErrorDef WRONG_ROLE_FOR_CREATE_TASK
          = new CcmErrorDef("CRCCM0063","W",1,Constants.PROJECT_NAME,"The current task assignment policy and the privileges available to you do not allow you to assign a task to this resolver.","{0}","Check with your CM administrator about the task assignment policy.");
    public static final CcmErrorDef WRONG_ROLE_FOR_CHECKOUT
          = new CcmErrorDef("CRCCM0064","E",1,Constants.PROJECT_NAME,"The object could not be checked out because of security restrictions.","{0}","Check that you have the required privileges or role for the operation.");
    public static final CcmErrorDef TASK_NOT_MODIFIABLE_BY_USER
          = new CcmErrorDef("CRCCM0065","E",1,Constants.PROJECT_NAME,"The task is not modifiable by you.","{0}","Check that you have the required privileges or role to modify this task.");
    public static final CcmErrorDef TASK_CANNOT_BE_DELETED_BY_USER
          = new CcmErrorDef("CRCCM0066","E",1,Constants.PROJECT_NAME,"The task could not be deleted due to security restrictions.","{0}","Check that you have the required privileges or role to delete this task.");
    public static final CcmErrorDef PROJECT_CANNOT_BE_DELETED_BY_USER
          = new CcmErrorDef("CRCCM0067","E",1,Constants.PROJECT_NAME,"The project could not be deleted due to security restrictions.","{0}","Check that you have the required privileges or role to delete this project.");
    public static final CcmErrorDef SUCCESSOR_IN_BAD_STATE
          = new CcmErrorDef("CRCCM0068","E",1,Constants.PROJECT_NAME,"The specified successor could not be added.","{0}","Check the status of the successor and that you have the required privileges or role.");
    /**
     * The headline spells the rule out: an empty name, or one made only of spaces, counts as
     * blank. ILLEGAL_OBJECT_NAME (CRCCM0057) is a separate code with an empty action.
     */
    public static final CcmErrorDef BLANK_OBJECT_NAME
          = new CcmErrorDef("CRCCM0069","E",1,Constants.PROJECT_NAME,"An object name is required. It cannot be an empty string, or a string of all spaces.","{0}","Specify a valid name.");
    public static final CcmErrorDef NO_PREDECESSOR
          = new CcmErrorDef("CRCCM0070","E",1,Constants.PROJECT_NAME,"Undo check out failed because it has no predecessor.","{0}","");
    public static final CcmErrorDef MERGE_WRITABLE_OBJECT
          = new CcmErrorDef("CRCCM0071","E",1,Constants.PROJECT_NAME,"The merge failed because the object being merged is writable.","{0}","Make sure the object is checked in before merging.");
    /**
     * The headline covers two outcomes, a failed merge and a canceled one. The action lists the
     * checks in order: a merge tool is set up, it did not exit without saving, and it saved to the
     * correct output file.
     */
    public static final CcmErrorDef MERGE_EMPTY_FILE
          = new CcmErrorDef("CRCCM0072","E",1,Constants.PROJECT_NAME,"The merge result file is empty. The merge failed or was canceled.","{0}","Make sure you are set up to use a merge tool. Then make sure the merge tool has not exited without saving or that it has saved to the correct output file.");
    public static final CcmErrorDef OBJECT_STATE_NOT_FOUND
          = new CcmErrorDef("CRCCM0073","E",1,Constants.PROJECT_NAME,"The specified state is not a known state name.","{0}","");
    /**
     * Name clash on creation, with an action to pick another name. DUPLICATE_OBJECT_IN_PROJECT
     * (CRCCM0103) reports an object already used in a project and has no action.
     */
    public static final CcmErrorDef DUPLICATE_OBJECT
          = new CcmErrorDef("CRCCM0074","E",1,Constants.PROJECT_NAME,"The specified name is already in use.","{0}","Specify a different name.");
    /**
     * Uses W for a version already used in the project, while DUPLICATE_OBJECT_IN_PROJECT
     * (CRCCM0103) uses E for the object already being there.
     */
    public static final CcmErrorDef VERSION_ALREADY_IN_USE
          = new CcmErrorDef("CRCCM0075","W",1,Constants.PROJECT_NAME,"This version is already used in the project.","{0}","");
    /**
     * The action names two conditions that must both hold: file permissions that allow the change,
     * and a work area belonging to a project the user can modify.
     */
    public static final CcmErrorDef WA_PERMISSION
          = new CcmErrorDef("CRCCM0076","E",1,Constants.PROJECT_NAME,"The work area could not be modified.","{0}","Ensure the work area has file permissions that allow you to modify it and belongs to a project you can modify.");
    public static final CcmErrorDef OBJECT_ALREADY_CHECKED_OUT
          = new CcmErrorDef("CRCCM0077","E",1,Constants.PROJECT_NAME,"The specified object is already checked out.","{0}","");
    public static final CcmErrorDef OBJECT_IN_USE
          = new CcmErrorDef("CRCCM0078","E",1,Constants.PROJECT_NAME,"The object is used in multiple projects.","{0}","");
    /**
     * Its description is fixed text with no {0}, so no argument can add detail, and its action is
     * empty; the message is complete as written.
     */
    public static final CcmErrorDef ROOT_DIR_REQUIRED
          = new CcmErrorDef("CRCCM0079","E",1,Constants.PROJECT_NAME,"The root directory could not be deleted because it does not have a predecessor.","When deleting a root dir, it must have a predecessor to replace it.","");
    /**
     * The check-out and check-in variants share one action with GROUP_SECURITY (CRCCM0148), which
     * uses W where these two use E.
     */
    public static final CcmErrorDef NOT_IN_GROUP_FOR_CHECKOUT
          = new CcmErrorDef("CRCCM0080","E",1,Constants.PROJECT_NAME,"The specified object could not be checked out because of group security restrictions.","{0}","Check that you are a member of at least one of the groups of the object.");
    public static final CcmErrorDef NOT_IN_GROUP_FOR_CHECKIN
          = new CcmErrorDef("CRCCM0081","E",1,Constants.PROJECT_NAME,"The specified object could not be checked in because of group security restrictions.","{0}","Check that you are a member of at least one of the groups of the object.");
    /**
     * The headline matches CONFIGURATION_NOT_WRITABLE (CRCCM0159) word for word. The description
     * adds fixed text about removing an object before slot 0, and project''s in the action prints
     * as project's.
     */
    public static final CcmErrorDef UNUSE_FAILED
          = new CcmErrorDef("CRCCM0082","E",1,Constants.PROJECT_NAME,"The project is not modifiable by you.","You cannot remove an object from this project, because it it not modifiable by you. {0}","Check the project''s state and that you are a member of at least one of the project''s groups.");
    public static final CcmErrorDef CONTROLLED_OBJECT_NOT_FOUND
          = new CcmErrorDef("CRCCM0083","E",1,Constants.PROJECT_NAME,"The specified object cannot be found.","{0}","The object may have moved or been deleted. Refresh any views that may be out-of-date.");
    public static final CcmErrorDef ATTRIBUTE_TYPE_NOT_FOUND
          = new CcmErrorDef("CRCCM0084","E",1,Constants.PROJECT_NAME,"The specified attribute type is not valid.","{0}","");
    /**
     * The 32-character figure lives only in this action string; this class never checks a name
     * against it.
     */
    public static final CcmErrorDef ILLEGAL_ATTRIBUTE_NAME
          = new CcmErrorDef("CRCCM0085","E",1,Constants.PROJECT_NAME,"The specified attribute name is too long or contains illegal characters.","{0}","Specify a valid attribute name no longer than 32 characters.");
    public static final CcmErrorDef DUPLICATE_ATTRIBUTE
          = new CcmErrorDef("CRCCM0086","E",1,Constants.PROJECT_NAME,"The specified attribute already exists.","{0}","Use a non-conflicting attribute name.");
    /**
     * A general attribute-modification failure. CANNOT_SET_ATTRIBUTE (CRCCM0338) is the narrower
     * case where the attribute exists with a different type, and it carries an action where this
     * one has none.
     */
    public static final CcmErrorDef SET_ATTRIBUTE_FAILS
          = new CcmErrorDef("CRCCM0087","E",1,Constants.PROJECT_NAME,"The modification of the specified attribute failed.","{0}","");
    public static final CcmErrorDef COPY_TO_FILESYSTEM_NAME_CONFLICT
          = new CcmErrorDef("CRCCM0088","W",1,Constants.PROJECT_NAME,"A file or directory with that name already exists.","{0}","Remove the conflicting file, or choose another destination directory.");
    /**
     * Three work area path entries differ by cause: INVALID_WA_PATH for a path that is not
     * accessible, DUPLICATE_WA_PATH below for one used by another project, and WA_NOT_VISIBLE
     * (CRCCM0118), whose action ties it to a path used for another database.
     */
    public static final CcmErrorDef INVALID_WA_PATH
          = new CcmErrorDef("CRCCM0089","E",1,Constants.PROJECT_NAME,"The work area path is not accessible.","{0}","");
    public static final CcmErrorDef DUPLICATE_WA_PATH
          = new CcmErrorDef("CRCCM0090","E",1,Constants.PROJECT_NAME,"The work area path is already in use by another project.","{0}","");
    /**
     * Letter W for detected conflicts. MODIFICATIONS_TO_DATABASE_AND_WORK_AREA_FILE (CRCCM0146),
     * headed 'Work area conflicts exist.', uses E and adds sync or reconcile advice.
     */
    public static final CcmErrorDef WA_CONFLICT
          = new CcmErrorDef("CRCCM0091","W",1,Constants.PROJECT_NAME,"Work area conflicts were detected.","{0}","");
    public static final CcmErrorDef CANNOT_DELETE_PROJECT_PREDECESSOR
          = new CcmErrorDef("CRCCM0092","E",1,Constants.PROJECT_NAME,"The project could not be deleted because it has a successor.","{0}","");
    /**
     * Pairs with DUPLICATE_PROJECT_VERSION just below. This entry reports a version change that
     * failed, that one a version already taken, and both tell the user to pick a version not used
     * elsewhere.
     */
    public static final CcmErrorDef CANNOT_CHANGE_PROJECT_VERSION
          = new CcmErrorDef("CRCCM093","E",1,Constants.PROJECT_NAME,"The project version could not be changed.","{0}","Ensure the version is not already used by another version of the project.");
    public static final CcmErrorDef DUPLICATE_PROJECT_VERSION
          = new CcmErrorDef("CRCCM0094","E",1,Constants.PROJECT_NAME,"The specified version is already used by another project.","{0}","Use a different, non-conflicting version.");
    public static final CcmErrorDef CANNOT_BIND_OBJECT
          = new CcmErrorDef("CRCCM0095","E",1,Constants.PROJECT_NAME,"The object cannot be used in this project.","{0}","");
    /**
     * Rejects restricted characters in a name with letter E and a slot-0 description. The
     * specification form OIS_RESTRICTED_CHARS_FOUND (CRCCM0317) lists the characters in its own
     * description and uses W.
     */
    public static final CcmErrorDef RESTRICTED_CHARACTERS_IN_NAME
          = new CcmErrorDef("CRCCM0096","E",1,Constants.PROJECT_NAME,"The name contains restricted characters.","{0}","Specify a name that does not use restricted characters.");
    /**
     * ''member_status'' prints as 'member_status' once formatted. The action's remedy is setting
     * the project purpose rather than the attribute itself.
     */
    public static final CcmErrorDef MISSING_MEMBER_STATUS_ATTR
          = new CcmErrorDef("CRCCM0097","E",1,Constants.PROJECT_NAME,"The project is missing a ''member_status'' attribute.","{0}","Set the project purpose.");
    public static final CcmErrorDef OBJECT_NOT_A_PROJECT
          = new CcmErrorDef("CRCCM0098","E",1,Constants.PROJECT_NAME,"The object is not a project.","{0}","");
    /**
     * The headline names the Copy Project operation rather than the cause given in the field name,
     * so the cause can reach the user only through slot 0 of the description.
     */
    public static final CcmErrorDef PROJECT_CHECKED_OUT_BY_SOMEONE_ELSE
          = new CcmErrorDef("CRCCM0099","E",1,Constants.PROJECT_NAME,"The Copy Project operation failed.","{0}","");
    public static final CcmErrorDef RECONFIGURE_NON_WRITABLE_PROJECT
          = new CcmErrorDef("CRCCM0100","E",1,Constants.PROJECT_NAME,"The update failed because the project is not modifiable by you.","{0}","");
    /**
     * The action gives the order the check-in must follow: directories, files and subprojects
     * first, then the project itself.
     */
    public static final CcmErrorDef HAS_MODIFIABLE_MEMBERS
          = new CcmErrorDef("CRCCM0101","E",1,Constants.PROJECT_NAME,"Project check in failed because it has modifiable members.","{0}","Check in all the directories, files, and subprojects before checking in the project itself.");
    public static final CcmErrorDef SUBPROJECT_IN_USE
          = new CcmErrorDef("CRCCM0102","E",1,Constants.PROJECT_NAME,"Project in use as subproject.","{0}","");
    public static final CcmErrorDef DUPLICATE_OBJECT_IN_PROJECT
          = new CcmErrorDef("CRCCM0103","E",1,Constants.PROJECT_NAME,"The object is already used in the project.","{0}","");
    public static final CcmErrorDef ILLEGAL_PROJECT_VERSION
          = new CcmErrorDef("CRCCM0104","E",1,Constants.PROJECT_NAME,"The project version is not valid.","{0}","See the Synergy help for the correct rules to specify a version for a project.");
    /**
     * Passes 4 where ILLEGAL_PROJECT_NAME (CRCCM0058) passes 1. This entry covers a name that is
     * missing altogether, that one a name that is invalid.
     */
    public static final CcmErrorDef NO_PROJECT_NAME
          = new CcmErrorDef("CRCCM0105","E",4,Constants.PROJECT_NAME,"A project name is required for this operation and a name was not specified.","{0}","Specify a non-empty string for the project name.");
    public static final CcmErrorDef PURPOSE_NOT_FOUND
          = new CcmErrorDef("CRCCM0106","E",1,Constants.PROJECT_NAME,"The specified purpose is not a known purpose.","{0}","");
    public static final CcmErrorDef RELEASE_NOT_FOUND
          = new CcmErrorDef("CRCCM0107","E",1,Constants.PROJECT_NAME,"The specified release is not a known release.","{0}","");
    public static final CcmErrorDef RELEASE_ALREADY_EXISTS
          = new CcmErrorDef("CRCCM0108","E",1,Constants.PROJECT_NAME,"The specified release has already been defined.","{0}","Specify a unique new release name.");
    public static final CcmErrorDef PLATFORM_NOT_FOUND
          = new CcmErrorDef("CRCCM0109","E",1,Constants.PROJECT_NAME,"The specified platform is not a known platform.","{0}","");
    /**
     * The clash described is on the pair of name and version together, and the empty action leaves
     * the choice of a new pair to the user.
     */
    public static final CcmErrorDef DUPLICATE_PROJECT
          = new CcmErrorDef("CRCCM0110","E",1,Constants.PROJECT_NAME,"A project of the same name and version already exists.","{0}","");
    public static final CcmErrorDef NO_RECOMMENDED_CANDIDATE
          = new CcmErrorDef("CRCCM0111","E",1,Constants.PROJECT_NAME,"There is no recommended candidate version.","{0}","Check the project grouping and the process rule used for the project includes a task associated with a candidate version of the object.");
    public static final CcmErrorDef VERSION_ALREADY_EXISTS
          = new CcmErrorDef("CRCCM0112","E",1,Constants.PROJECT_NAME,"The specified version of the object version already exists.","{0}","Specify a unique version.");
    public static final CcmErrorDef VERSIONED_OBJECT_NOT_IN_DIRECTORY
          = new CcmErrorDef("CRCCM0113","E",1,Constants.PROJECT_NAME,"The specified object cannot be found.","{0}","The object may have moved or been deleted. Refresh any views that may be out-of-date.");
    public static final CcmErrorDef VERSIONED_OBJECT_NOT_IN_PROJECT
          = new CcmErrorDef("CRCCM0114","E",1,Constants.PROJECT_NAME,"The specified object cannot be found.","{0}","The object may have moved or been deleted. Refresh any views that may be out-of-date.");
    /**
     * Although the headline reports success with warnings, the letter is E, the same as
     * RECONFIGURE_FAILED just below. The letter alone does not separate the two outcomes; the
     * constant does.
     */
    public static final CcmErrorDef RECONFIGURE_WITH_WARNING
          = new CcmErrorDef("CRCCM0115","E",1,Constants.PROJECT_NAME,"Update succeeded with warnings.","{0}","");
    public static final CcmErrorDef RECONFIGURE_FAILED
          = new CcmErrorDef("CRCCM0116","E",1,Constants.PROJECT_NAME,"Update failed.","{0}","");
    /**
     * Reports an empty directory entry. DIRECTORY_ENTRY_NOT_FOUND (CRCCM0128) covers an entry that
     * cannot be found at all, and both ask only for a refresh.
     */
    public static final CcmErrorDef NO_BOUND_OBJECT
          = new CcmErrorDef("CRCCM0117","E",1,Constants.PROJECT_NAME,"The specified object cannot be found. The directory entry is empty.","{0}","Refresh any views that may be out-of-date.");
    public static final CcmErrorDef WA_NOT_VISIBLE
          = new CcmErrorDef("CRCCM0118","E",1,Constants.PROJECT_NAME,"The work area is not accessible.","{0}","This error can occur when you try to access a work area path that is already used for another database.");
    /**
     * First of three entries for a work area already used by another project, split by operation:
     * copy, create and rename. Each action offers a way out suited to its operation.
     */
    public static final CcmErrorDef BAD_WA_FOR_CHECKOUT_PROJECT
          = new CcmErrorDef("CRCCM0119","E",1,Constants.PROJECT_NAME,"Copy Project failed because the work area is already in use by another project.","{0}","Specify another work area path, or delete the conflicting work area and try to copy the project again.");
    public static final CcmErrorDef BAD_WA_FOR_CREATE_PROJECT
          = new CcmErrorDef("CRCCM0120","E",1,Constants.PROJECT_NAME,"Project create failed because the work area is already in use by another project.","{0}","Specify another work area, or delete any conflicting work areas and try to create the project again.");
    public static final CcmErrorDef BAD_WA_FOR_RENAME_PROJECT
          = new CcmErrorDef("CRCCM0121","E",1,Constants.PROJECT_NAME,"Project rename failed because the new work area path is already in use by another project.","{0}","Change the work area path, choose another name, or remove the conflicting work area.");
    /**
     * Its action lists three checks: project state, role or privileges, and group membership.
     * project''s prints as project's when formatted.
     */
    public static final CcmErrorDef CANNOT_MODIFY_PROJECT
          = new CcmErrorDef("CRCCM0122","E",1,Constants.PROJECT_NAME,"The project could not be modified due to security restrictions.","{0}","Check the project''s state, your role or privileges, and that you are a member of at least one of the project''s groups.");
    /**
     * Passes 4. The action asks for a retry, with a restart of this application first if needed.
     */
    public static final CcmErrorDef REMOTE_CONNECT
          = new CcmErrorDef("CRCCM0123","E",4,Constants.PROJECT_NAME,"Error communicating with another application.","{0}","Try your operation again. You may need to restart this application first.");
    /**
     * Fixed description with no slot, so no argument text can show which attribute was malformed.
     * The action compares the Java Attribute class with the ACcent attribute format.
     */
    public static final CcmErrorDef MALFORMED_ATTRIBUTE
          = new CcmErrorDef("CRCCM0124","E",4,Constants.PROJECT_NAME,"Attribute read failed.","The attribute returned from the server is not in a known format.","The Java Attribute class may be a different version than the ACcent attribute. Check that they are of the same format.");
    /**
     * Slot 0 sits inside escaped double quotes in both the headline and the description. With
     * 'priority' as argument 0, the headline reads Attribute "priority" could not be constructed.
     */
    public static final CcmErrorDef UNKNOWN_ATTR_TYPE
          = new CcmErrorDef("CRCCM0125","E",4,Constants.PROJECT_NAME,"Attribute \"{0}\" could not be constructed.","Attributes can only be constructed for known types; \"{0}\" is an unknown type.","");
    /**
     * Directory form of the delete-blocked-by-use entry; its action asks for another directory
     * version in the other projects before deleting.
     */
    public static final CcmErrorDef CANNOT_DELETE_DIRECTORY_IN_USE
          = new CcmErrorDef("CRCCM0126","E",1,Constants.PROJECT_NAME,"The specified directory could not be deleted because is is used in multiple projects.","{0}","Use another version of the directory in the other projects currently using it before deleting it.");
    public static final CcmErrorDef MERGE_NOT_DEFINED_FOR_OBJECT
          = new CcmErrorDef("CRCCM0127","E",1,Constants.PROJECT_NAME,"Merge is not allowed for this object.","{0}","Ensure you are not attempting to merge a project or a binary object.");
    public static final CcmErrorDef DIRECTORY_ENTRY_NOT_FOUND
          = new CcmErrorDef("CRCCM0128","E",1,Constants.PROJECT_NAME,"The specified directory entry could not be found.","{0}","Refresh any views that may be out-of-date.");
    /**
     * The headline speaks of a directory that cannot be found, and the fixed description adds that
     * the entry may have been deleted. Unlike DIRECTORY_ENTRY_NOT_FOUND above, it has no slot for
     * argument text.
     */
    public static final CcmErrorDef DIRECTORY_ENTRY_DELETED
          = new CcmErrorDef("CRCCM0129","E",1,Constants.PROJECT_NAME,"The specified directory could not be found.","The directory entry may have been deleted.","Refresh any views that may be out-of-date.");
    public static final CcmErrorDef MERGE_WRITABLE_DIRECTORY
          = new CcmErrorDef("CRCCM0130","E",1,Constants.PROJECT_NAME,"The directory merge failed because the directory is modifiable.","{0}","Make sure the directory is checked in before merging.");
    public static final CcmErrorDef MERGE_FAILED
          = new CcmErrorDef("CRCCM0131","E",1,Constants.PROJECT_NAME,"The merge failed.","{0}","");
    /**
     * Headline and description use different slots. The headline shows argument 0 plain and
     * argument 1 quoted; the description quotes 0 and 1 and adds group 2. With 0='color',
     * 1='background' and 2='editor', the headline reads The requested color, "background", does
     * not exist., and the description names group "editor".
     */
    public static final CcmErrorDef PREFERENCE_DATA_NOT_FOUND
          = new CcmErrorDef("CRCCM0132","E",4,Constants.PROJECT_NAME,"The requested {0}, \"{1}\", does not exist.","The requested \"{0}\", \"{1}\", could not be found. Either it does not exist in the requested group, \"{2}\", or that group itself does not exist.",
        		  												"Check that the requested item is of the same type as that requested, and that it exists in the specified group.");
    /**
     * Three slots: 0 is the item sought, 1 the key of the parent element, and 2 its group, which,
     * unlike the key, appears without quotes in the description. With 0='child', 1='root' and
     * 2='main', the headline reads The child requested does not exist as a child of the element
     * with key "root".
     */
    public static final CcmErrorDef DOM_TREE_ITEM_NOT_FOUND
          = new CcmErrorDef("CRCCM0133","E",4,Constants.PROJECT_NAME,"The {0} requested does not exist as a child of the element with key \"{1}\".","The requested \"{0}\", could not be found. Either it is not a child of the specified element, \"{1}\", or that element or its group, {2}, does not exist.",
        		  												  "Check that the specified group and key exist, and that the element corresponding to that key has the specified {0} as a child.");
    /**
     * The description puts the parser's exception in slot 0. The action uses slots 0 to 2 for a
     * user, an attribute and an object, each written as ''{n}'' so it prints inside single quotes.
     */
    public static final CcmErrorDef XML_PARSING_FAILED
          = new CcmErrorDef("CRCCM0134","E",4,Constants.PROJECT_NAME,"XML parsing failed.","The XML parser cannot continue. It returned the following exception: {0}",
               															"The database preferences for user ''{0}'' may be corrupt. They need to be updated by hand or deleted (see the attribute ''{1}'' on the object ''{2}''.");
    /**
     * Same action as XML_PARSING_FAILED above, so the advice about possibly corrupt preferences is
     * identical whether reading or saving failed; only the headline and description change.
     */
    public static final CcmErrorDef DOM_TO_XML_CONVERSION_FAILED
          = new CcmErrorDef("CRCCM0135","E",4,Constants.PROJECT_NAME,"Preferences not saved.","While saving the preferences the following error occurred: {0}",
                															"The database preferences for user ''{0}'' may be corrupt. They need to be updated by hand or deleted (see the attribute ''{1}'' on the object ''{2}''.");
    /**
     * Slots 0, 1 and 2 are the key, the group and the expected type. The action states the rule: a
     * key can only be replaced by one of the same type; otherwise it must be deleted and created
     * again.
     */
    public static final CcmErrorDef PREFERENCE_TYPE_MISMATCH
          = new CcmErrorDef("CRCCM0136","E",4,Constants.PROJECT_NAME,"Preferences value is not set.","The key \"{0}\" already exists in group \"{1}\", but is not of type \"{2}\".",
               																"To replace a key of the same name, the new key must be associated with the same type as the old. Otherwise, the key must first be deleted, then created anew.");
    /**
     * The action explains why a group can be missing: a group exists only once a key has been
     * added to it, so a lookup before the first add ends here.
     */
    public static final CcmErrorDef MISSING_PREFERENCE_GROUP
          = new CcmErrorDef("CRCCM0137","E",4,Constants.PROJECT_NAME,"Preference group not found.","The preference group \"{0}\" does not exist for the current user.",
               													"A preference group does not exist until a key has been added to it. Make sure that a key has already been added to the requested group before retrieving keys from it.");
    /**
     * Two slots, the key then the group, each printed in double quotes. The action asks for the
     * key to be added to the group before it is read.
     */
    public static final CcmErrorDef MISSING_PREFERENCE_KEY
          = new CcmErrorDef("CRCCM0138","E",4,Constants.PROJECT_NAME,"Preference key not found.","The preference key \"{0}\" could not be found under the group \"{1}\".",
        		  													"Add this key to this group before trying to retreive it.");
    /**
     * Passes 4. The unparseable string is shown in double quotes in the description, so an
     * empty-string argument still shows as a pair of quotes.
     */
    public static final CcmErrorDef MALFORMED_STRING_BASED_OBJECT
          = new CcmErrorDef("CRCCM0139","E",4,Constants.PROJECT_NAME,"Accent returned a malformed string.","Unable to parse string: \"{0}\".","");
    /**
     * Fixed description, with an action listing the three parts a custom attribute needs: a name,
     * a type and a label. There is no slot to say which one was absent.
     */
    public static final CcmErrorDef MALFORMED_CUSTOM_ATTR
          = new CcmErrorDef("CRCCM0140","E",4,Constants.PROJECT_NAME,"CustomAttribute object cannot be created.","There is not sufficient information to create a custom attribute.",
             															"A proper custom attribute needs a name, type and label. Check that the ACcent methods being called are returning this information.");
    public static final CcmErrorDef NO_ASSOCIATED_PURPOSES
          = new CcmErrorDef("CRCCM0141","E",1,Constants.PROJECT_NAME,"There are no purposes associated with the specified state.","{0}","");
    /**
     * WA_FILE_MISSING and MODIFICATIONS_TO_DATABASE_AND_WORK_AREA_FILE (CRCCM0146) give
     * near-identical advice, a Sync Work Area or a ccm reconcile, so users are sent down the same
     * path for a missing file and for conflicts.
     */
    public static final CcmErrorDef WA_FILE_MISSING
          = new CcmErrorDef("CRCCM0142","E",1,Constants.PROJECT_NAME,"The work area file is missing.","{0}","Perform a Sync Work Area or use ccm reconcile to resolve work area conflicts.");
    public static final CcmErrorDef WA_NOT_AVAILABLE
          = new CcmErrorDef("CRCCM0143","E",1,Constants.PROJECT_NAME,"The work area for the project is not available.","{0}","You may need to turn on the work area for this project, or, if a work area should be available, sync this project.");
    /**
     * Has no description text, so formatting adds nothing beyond the headline. The action points
     * to an uncontrolled file or directory in the work area.
     */
    public static final CcmErrorDef NULL_UNCONTROLLED_OBJECT
          = new CcmErrorDef("CRCCM0144","E",1,Constants.PROJECT_NAME,"There is no object associated with this work area conflict.","","Check for an uncontrolled file or directory in the work area.");
    /**
     * Passes 4. The action gives the expected shape of a three-part name, three parts separated by
     * two slashes, inside escaped double quotes.
     */
    public static final CcmErrorDef BAD_DESCRIPTOR
          = new CcmErrorDef("CRCCM0145","E",4,Constants.PROJECT_NAME,"A bsite descriptor has a bad three part name.","{0}","A three part name should be in the following format: \"instance/type/name\".");
    public static final CcmErrorDef MODIFICATIONS_TO_DATABASE_AND_WORK_AREA_FILE
          = new CcmErrorDef("CRCCM0146","E",1,Constants.PROJECT_NAME,"Work area conflicts exist.","{0}","Perform a Sync Work Area or ccm reconcile to resolve work area conflicts.");
    /**
     * Fixed headline and description with no slot, letter W and no action. MAKE_FAILED (CRCCM0347)
     * is the separate case where ObjectMake could not be launched at all.
     */
    public static final CcmErrorDef OBJECT_MAKE
          = new CcmErrorDef("CRCCM0147","W",1,Constants.PROJECT_NAME,"ObjectMake failed.","ObjectMake was unable to build the specified targets.","");
    public static final CcmErrorDef GROUP_SECURITY
          = new CcmErrorDef("CRCCM0148","W",1,Constants.PROJECT_NAME,"Operation failed because of group security restrictions.","{0}","Check that you are a member of at least one of the groups of the object.");
    public static final CcmErrorDef PATH_RESOLUTION
          = new CcmErrorDef("CRCCM0149","W",1,Constants.PROJECT_NAME,"Could not resolve the specified file system path to an object in the database.","{0}","Specify a path that is within a valid maintained work area.");
    /**
     * The project grouping entries here all use W. This one's action says the build manager can
     * allow the feature.
     */
    public static final CcmErrorDef CAN_NOT_ADD_PROJECT_GROUPING_TASKS
          = new CcmErrorDef("CRCCM0150","W",1,Constants.PROJECT_NAME,"Could not add tasks to the project grouping.","{0}","The build manager can allow this feature if necessary.");
    public static final CcmErrorDef DELETE_NON_EMPTY_PROJECT_GROUPING
          = new CcmErrorDef("CRCCM0151","W",1,Constants.PROJECT_NAME,"The project grouping could not be deleted because it contains projects.","{0}","Delete the projects before deleting the project grouping.");
    public static final CcmErrorDef CAN_NOT_SET_BASELINE
          = new CcmErrorDef("CRCCM0152","W",1,Constants.PROJECT_NAME,"Could not set baseline on the project grouping.","{0}","Check that the baseline is not marked for deletion and that the process rule for the project grouping allows user selected baselines.");
    /**
     * The file name in the action is wrapped in escaped double quotes, so it prints as a quoted
     * name.
     */
    public static final CcmErrorDef NO_HELP_URL
          = new CcmErrorDef("CRCCM0153","W",1,Constants.PROJECT_NAME,"Help could not be found.","{0}",	"A CM administrator should ensure that the \"ccm_websrv.adr\" file is properly configured.");
    /**
     * Starts a run of W entries from CRCCM0154 to CRCCM0168; within it, FILE_UPDATE_FAILED
     * (CRCCM0164) is the only one passing E.
     */
    public static final CcmErrorDef CONFIGURATION_CHANGE_TYPE
          = new CcmErrorDef("CRCCM0154","W",1,Constants.PROJECT_NAME,"Projects cannot have their type changed.","{0}","");
    public static final CcmErrorDef CHANGE_TYPE_FAILED
          = new CcmErrorDef("CRCCM0155","W",1,Constants.PROJECT_NAME,"The Change type operation failed.","{0}","");
    public static final CcmErrorDef NO_TYPE_SPEC_TO_CHANGE_TYPE
          = new CcmErrorDef("CRCCM0156","W",1,Constants.PROJECT_NAME,"The new type was not specified.","{0}","Specify a valid defined type for Change Type.");
    public static final CcmErrorDef OBJECT_IN_MULTIPLE_CONFIGURATIONS
          = new CcmErrorDef("CRCCM0157","W",1,Constants.PROJECT_NAME,"The specified object is used in multiple projects.","{0}","Ensure that the object is only a member of one project for this operation.");
    public static final CcmErrorDef OBJECT_NOT_BOUND_TO_CONFIGURATION
          = new CcmErrorDef("CRCCM0158","W",1,Constants.PROJECT_NAME,"The specified object is not a member of the specified project.","{0}","The object may have been moved or deleted. Refresh any views that may be out-of-date.");
    public static final CcmErrorDef CONFIGURATION_NOT_WRITABLE
          = new CcmErrorDef("CRCCM0159","W",1,Constants.PROJECT_NAME,"The project is not modifiable by you.","{0}","");
    public static final CcmErrorDef WORK_AREA_UPDATE_FAILED
          = new CcmErrorDef("CRCCM0160","W",1,Constants.PROJECT_NAME,"The update of the source in the database from the work area failed.","{0}","Reconcile the object before trying to change the type.");
    public static final CcmErrorDef CREATE_OF_NEW_TYPE_FAILED
          = new CcmErrorDef("CRCCM0161","W",1,Constants.PROJECT_NAME,"The change type operation failed because the object of the new type could not be created.","{0}","");
    /**
     * Headline, description and action match ATTRIBUTES_COPY_FAILED (CRCCM0348) word for word. The
     * field names differ by one letter, so code referring to either must use the exact name.
     */
    public static final CcmErrorDef ATTRIBUTE_COPY_FAILED
          = new CcmErrorDef("CRCCM0162","W",1,Constants.PROJECT_NAME,"The copy attributes operation failed.","{0}","");
    public static final CcmErrorDef FILE_PERMISSION_UPDATE_FAILED
          = new CcmErrorDef("CRCCM0163","W",1,Constants.PROJECT_NAME,"Update of file permissions of the source file failed.","{0}","");
    public static final CcmErrorDef FILE_UPDATE_FAILED
          = new CcmErrorDef("CRCCM0164","E",1,Constants.PROJECT_NAME,"Update of the source file in the database failed.","{0}","");
    public static final CcmErrorDef SOURCE_FILES_DIFFERS
          = new CcmErrorDef("CRCCM0165","W",1,Constants.PROJECT_NAME,"The source file contents differ between the old type and the new type.","{0}","");
    public static final CcmErrorDef COULD_NOT_ADD_PREDECESSOR
          = new CcmErrorDef("CRCCM0166","W",1,Constants.PROJECT_NAME,"Adding the object as a predecessor failed.","{0}","");
    public static final CcmErrorDef COULD_NOT_ASSOCIATE_OBJECT
          = new CcmErrorDef("CRCCM0167","W",1,Constants.PROJECT_NAME,"The specified object could not be associated to the task.","{0}","Check that the task is assigned to you or is modifiable by you.");
    public static final CcmErrorDef BIND_FAILED
          = new CcmErrorDef("CRCCM0168","W",1,Constants.PROJECT_NAME,"The specified object could not be added to the project.","{0}","");
    /**
     * Saving and updating a static work area are reported separately, here and below. Both use W
     * and have no action, so the user is told only which step failed.
     */
    public static final CcmErrorDef DIRECTORY_SAVE_FAILED
          = new CcmErrorDef("CRCCM0169","W",1,Constants.PROJECT_NAME,"Changed data in a static work area could not be saved.","{0}","");
    public static final CcmErrorDef STATIC_WA_UPDATE_FAILED
          = new CcmErrorDef("CRCCM0170","W",1,Constants.PROJECT_NAME,"The static work area could not be updated.","{0}","");
    public static final CcmErrorDef DISK_FULL
          = new CcmErrorDef("CRCCM0171","E",1,Constants.PROJECT_NAME,"The disk is full.","{0}","Free up disk space on the full disk.");
    /**
     * The action sends the user to the controlling database, so this entry marks an object that
     * can be changed there but not in the current one.
     */
    public static final CcmErrorDef NOT_DCM_MODIFIABLE
          = new CcmErrorDef("CRCCM0172","W",1,Constants.PROJECT_NAME,"The specified object cannot be modified in this database.","{0}","Modify the object in its controlling database.");
    public static final CcmErrorDef RELATIONSHIP_NON_MODIFIABLE
          = new CcmErrorDef("CRCCM0173","W",1,Constants.PROJECT_NAME,"The specified relationship could not be modified.","{0}","");
    /**
     * The action is four literals joined with +, which the compiler folds into one constant string
     * with nothing inserted between them. Each piece ends in a full stop and a space, so the steps
     * read as separate sentences, and ''Sync Work Area'' prints with single quotes.
     */
    public static final CcmErrorDef CANNOT_UNUSE_PROJECT
          = new CcmErrorDef("CRCCM0174","W",1,Constants.PROJECT_NAME,"Could not remove the specified project.","{0}","");
    public static final CcmErrorDef OBSOLETE_WORK_AREA
          = new CcmErrorDef("CRCCM0175","E",1,Constants.PROJECT_NAME,"The work area is obsolete.","{0}",	
        		  											"Back up the obsolete work area to a new file system location. "+
        		  											"Delete the obsolete work area from the file system. "+
        		  											"Perform a ''Sync Work Area'' or ccm sync on the corresponding project to create a new work area. "+
        		  											"Restore any missing changes from the back up, and sync again to ensure all changes are stored to the database.");
    /**
     * Three saved query entries follow. Create and rename share one action, whose doesn''t prints
     * as doesn't when formatted.
     */
    public static final CcmErrorDef CONFLICTING_SAVED_QUERY_NAME
          = new CcmErrorDef("CRCCM0176","W",1,Constants.PROJECT_NAME,"The saved query name conflicts with an existing saved query.","{0}","Specify a name that is not already in use.");
    public static final CcmErrorDef FAILED_SAVED_QUERY_CREATE
          = new CcmErrorDef("CRCCM0177","W",1,Constants.PROJECT_NAME,"Saved query create failed.","{0}","Specify a unique name that doesn''t contain any restricted characters.");
    public static final CcmErrorDef FAILED_SAVED_QUERY_RENAME
          = new CcmErrorDef("CRCCM0178","W",1,Constants.PROJECT_NAME,"The saved query could not be renamed.","{0}","Specify a unique name that doesn''t contain any restricted characters.");
    /**
     * The release name is in slot 0 of the headline, and there is no description text. With
     * argument '2.0', the headline reads Release '2.0' is missing a component_release attribute.
     * The component_name variant below has the same shape but passes W where this one passes E.
     */
    public static final CcmErrorDef RELEASE_MISSING_COMPONENT_RELEASE
          = new CcmErrorDef("CRCCM0179","E",1,Constants.PROJECT_NAME,"Release ''{0}'' is missing a component_release attribute.","","This release may be damaged. A CM administrator should verify the integrity of the release.");
    public static final CcmErrorDef RELEASE_MISSING_COMPONENT_NAME
          = new CcmErrorDef("CRCCM0180","W",1,Constants.PROJECT_NAME,"Release ''{0}'' is missing a component_name attribute.","","This release may be damaged. A CM administrator should verify the integrity of the release.");
    /**
     * that''s in the action prints as that's. This naming conflict differs from
     * PROJECT_RENAME_MULTIPLE_BIND_SITES below, which blocks a rename because the project sits in
     * more than one directory.
     */
    public static final CcmErrorDef PROJECT_RENAME_CONFLICTING_INSTANCE
          = new CcmErrorDef("CRCCM0181","W",1,Constants.PROJECT_NAME,"The project rename failed because the new name conflicts with an existing project.","{0}","Specify a name for your project that''s not already in use.");
    /**
     * Three action sentences joined with +, each literal ending in a full stop and a space. The
     * last tells the user the project can be re-added after the rename.
     */
    public static final CcmErrorDef PROJECT_RENAME_MULTIPLE_BIND_SITES
          = new CcmErrorDef("CRCCM0182","W",1,Constants.PROJECT_NAME,"The project rename failed because it is used in multiple directories.","{0}",
            															"A project cannot be renamed if it is a member of more than one directory. "+
            															"Remove this project from the other directories before renaming it. "+
            															"The project can be readded to the other directories after the rename.");
    /**
     * A root directory cannot be renamed on its own; the action redirects the user to renaming the
     * project that uses it.
     */
    public static final CcmErrorDef ROOT_DIRECTORY_RENAME
          = new CcmErrorDef("CRCCM0183","W",1,Constants.PROJECT_NAME,"The directory rename failed because a root directory cannot be renamed directly.","{0}","Rename the project that uses the root directory.");
    public static final CcmErrorDef SAVED_QUERY_SHARE_FAILED
          = new CcmErrorDef("CRCCM0184","W",1,Constants.PROJECT_NAME,"The saved query could not be shared.","{0}",
        		  												"Ensure that there are no other shared queries with the same name. Rename the saved query to give it a unique name.");
    public static final CcmErrorDef UNABLE_TO_UPDATE_PATH
          = new CcmErrorDef("CRCCM0185","W",1,Constants.PROJECT_NAME,"The change of work area path failed.","{0}","If the work area path is already being used by another project, choose a different path for the project.");
    public static final CcmErrorDef PATH_NOT_WRITABLE
          = new CcmErrorDef("CRCCM0186","W",1,Constants.PROJECT_NAME,"The work area path is not writable.","{0}","");
    /**
     * Starts a run of baseline entries, CRCCM0187 to CRCCM0198, all passing W.
     */
    public static final CcmErrorDef BASELINE_CREATE_NON_STATIC_TASKS
          = new CcmErrorDef("CRCCM0187","W",1,Constants.PROJECT_NAME,"The baseline could not be created because there are uncompleted tasks in the projects.","{0}","Complete all the tasks in the projects you wish to include in the baseline.");
    public static final CcmErrorDef INVALID_BASELINE_PROJECTS
          = new CcmErrorDef("CRCCM0188","W",1,Constants.PROJECT_NAME,"Invalid baseline projects.","{0}","Check that the projects are in prep state or in a static state.");
    /**
     * Same headline as BASELINE_PREVIEW_NAME_ALREADY_EXISTS (CRCCM0330), which has no description
     * and a differently worded action. They are separate codes for the same name clash.
     */
    public static final CcmErrorDef BASELINE_NAME_IN_USE
          = new CcmErrorDef("CRCCM0189","W",1,Constants.PROJECT_NAME,"A baseline already exists with the specified name","{0}","Specify a unique baseline name.");
    /**
     * Carries slot 0, while BASELINE_PREVIEW_NAME_INVALID (CRCCM0329) has no description or
     * action; choosing between them decides whether argument text reaches the user.
     */
    public static final CcmErrorDef BASELINE_NAME_INVALID
          = new CcmErrorDef("CRCCM0190","W",1,Constants.PROJECT_NAME,"The specified baseline name is not valid.","{0}","");
    public static final CcmErrorDef BASELINE_CREATE_FAILED
          = new CcmErrorDef("CRCCM0191","W",1,Constants.PROJECT_NAME,"The baseline create failed.","{0}","");
    public static final CcmErrorDef BASELINE_CREATE_FAILED_INELIGIBLE_PROJECTS
          = new CcmErrorDef("CRCCM0192","W",1,Constants.PROJECT_NAME,"The baseline create failed because it contained ineligible projects.","{0}","Check that the projects are in prep state or in a static state.");
    /**
     * Has no description text. The action states the minimum: one project per baseline.
     */
    public static final CcmErrorDef BASELINE_NO_PROJECTS
          = new CcmErrorDef("CRCCM0193","W",1,Constants.PROJECT_NAME,"The baseline would contain no projects.","","Add at least one project when creating a baseline.");
    public static final CcmErrorDef BASELINE_DELETE_FAILED
          = new CcmErrorDef("CRCCM0194","W",1,Constants.PROJECT_NAME,"The baseline could not be deleted.","{0}","");
    public static final CcmErrorDef BASELINE_IN_USE
          = new CcmErrorDef("CRCCM0195","W",1,Constants.PROJECT_NAME,"The baseline is still in use.","{0}","Check the project groupings that are using the baseline.");
    /**
     * Marking and unmarking for deletion have separate entries. INVALID_BASELINE_STATE_TO_DELETE
     * (CRCCM0332) is the case of a baseline that is already marked.
     */
    public static final CcmErrorDef BASELINE_MARK_FAILED
          = new CcmErrorDef("CRCCM0196","W",1,Constants.PROJECT_NAME,"The baseline could not be marked for deletion.","{0}","");
    public static final CcmErrorDef BASELINE_UNDELETE_FAILED
          = new CcmErrorDef("CRCCM0197","W",1,Constants.PROJECT_NAME,"The baseline could not be unmarked for deletion.","{0}","");
    public static final CcmErrorDef BASELINE_CREATE_CANCELED
          = new CcmErrorDef("CRCCM0198","W",1,Constants.PROJECT_NAME,"The baseline create was canceled.","{0}","");
    /**
     * The action lists two conditions: the task being fixed must be completed, and a task cannot
     * fix itself.
     */
    public static final CcmErrorDef FIX_TASK_FAILED
          = new CcmErrorDef("CRCCM0199","W",1,Constants.PROJECT_NAME,"The fix task operation failed.","{0}","Check that the task being fixed is completed and the task is not trying to fix itself.");
    public static final CcmErrorDef TRANSITION_NOT_ALLOWED
          = new CcmErrorDef("CRCCM0200","W",1,Constants.PROJECT_NAME,"The specified state transition is not allowed.","{0}","Ensure that this state transition is valid, and that you have the role or privileges to transition an object to this state.");
    public static final CcmErrorDef NOT_WRITABLE
          = new CcmErrorDef("CRCCM0201","W",1,Constants.PROJECT_NAME,"The object could not be modified because it is in a static state.","{0}","");
    /**
     * ''excluded'' prints as 'excluded'. The headline states the precondition: the task must be in
     * the excluded state to be unexcluded.
     */
    public static final CcmErrorDef UNEXCLUDE_FAILED
          = new CcmErrorDef("CRCCM0202","W",1,Constants.PROJECT_NAME,"The task could not be unexcluded because it is not in the ''excluded'' state.","{0}","");
    public static final CcmErrorDef TRANSITION_REQUIREMENT_NOT_MET
          = new CcmErrorDef("CRCCM0203","W",1,Constants.PROJECT_NAME,"The object could not be transitioned to a static state. The transition requirements were not met.","{0}","Check that the required attributes have valid values.");
    public static final CcmErrorDef MISSING_REQUIRED_CHANGE_REQUEST
          = new CcmErrorDef("CRCCM0204","W",1,Constants.PROJECT_NAME,"A required associated change request is missing.","{0}","Associate the object with a change request.");
    public static final CcmErrorDef MISSING_REQUIRED_TASK
          = new CcmErrorDef("CRCCM0205","W",1,Constants.PROJECT_NAME,"A required associated task is missing.","{0}","Associate the object with a task.");
    public static final CcmErrorDef BAD_INITIAL_BASELINE_STATE
          = new CcmErrorDef("CRCCM0206","W",1,Constants.PROJECT_NAME,"The baseline create failed because the specified state is not valid for new baselines.","{0}","");
    public static final CcmErrorDef RENAME_FAILED
          = new CcmErrorDef("CRCCM0207","W",1,Constants.PROJECT_NAME,"The object could not be renamed.","{0}","Check that you have the role or privileges to perform this operation.");
    /**
     * The failed and warning variants differ by cause; the warning entry below covers tasks that
     * were never part of the project grouping.
     */
    public static final CcmErrorDef PG_REMOVE_TASK_FAILED
          = new CcmErrorDef("CRCCM0208","W",1,Constants.PROJECT_NAME,"The specified tasks could not be removed from the project grouping.","{0}","");
    public static final CcmErrorDef PG_REMOVE_TASK_WARNING
          = new CcmErrorDef("CRCCM0209","W",1,Constants.PROJECT_NAME,"The tasks could not be removed because they were not part of the project grouping.","{0}","");
    public static final CcmErrorDef NAME_TOO_LONG
          = new CcmErrorDef("CRCCM0210","W",1,Constants.PROJECT_NAME,"The name is too long.","{0}","");
    public static final CcmErrorDef INVALID_COMPONENT
          = new CcmErrorDef("CRCCM0211","W",1,Constants.PROJECT_NAME,"No releases are defined for the specified component name.","{0}","");
    public static final CcmErrorDef ERRORS_DURING_SYNCHRONIZATION
          = new CcmErrorDef("CRCCM0212","W",1,Constants.PROJECT_NAME,"Errors occurred during work area synchronization.","{0}","");
    public static final CcmErrorDef BASELINE_RELEASE_FAILED
          = new CcmErrorDef("CRCCM0213","W",1,Constants.PROJECT_NAME,"The baseline release failed.","{0}","");
    /**
     * The action says the directory's other task must be completed first, so in this wording a
     * directory is tied to one task at a time.
     */
    public static final CcmErrorDef DIRECTORY_MULTIPLE_TASK_ASSOCIATION
          = new CcmErrorDef("CRCCM0214","W",1,Constants.PROJECT_NAME,"The directory is already associated with different task.","{0}","Complete the other task before attempting to modify the directory.");
    /**
     * The action's rule is that restricted characters may not be used as replacement characters in
     * the version template.
     */
    public static final CcmErrorDef INVALID_VERSION_TEMPLATE
          = new CcmErrorDef("CRCCM0215","W",1,Constants.PROJECT_NAME,"The baseline version template is not valid.","{0}",	
        		  												"Ensure that the version template does not use restricted characters as a replacement characters.");
    /**
     * The add and remove variants share one action word for word, so editing the advice means
     * changing both strings. TASK_ADD_TO_STATIC_CR_FAILED (CRCCM0224) covers a change request
     * whose state refuses tasks.
     */
    public static final CcmErrorDef TASK_ADD_TO_CR_FAILED
          = new CcmErrorDef("CRCCM0216","W",1,Constants.PROJECT_NAME,"The task could not be added to the change request.","{0}",
        		  												"Check that the change request is in a state that permits task association and that you have the role or privileges for the operation.");
    public static final CcmErrorDef TASK_REMOVE_FROM_CR_FAILED
          = new CcmErrorDef("CRCCM0217","W",1,Constants.PROJECT_NAME,"The task could not be removed from the change request.","{0}",
        		  												"Check that the change request is in a state that permits task association and that you have the role or privileges for the operation.");
    public static final CcmErrorDef PROJECT_COPY_CANCELED
          = new CcmErrorDef("CRCCM0218","W",1,Constants.PROJECT_NAME,"The copy project was canceled.","{0}","");
    /**
     * The action names two ways a project becomes usable as a subproject: an absolute work area,
     * or a static state.
     */
    public static final CcmErrorDef ILLEGAL_PROJECT_BIND
          = new CcmErrorDef("CRCCM0219","W",1,Constants.PROJECT_NAME,"The project cannot be used as a subproject in the specified project.","{0}",	
        		  												"Check that the project you are trying to use has an absolute work area or is in a static state.");
    public static final CcmErrorDef UNKNOWN_QUERY_FUNCTION
          = new CcmErrorDef("CRCCM0220","W",1,Constants.PROJECT_NAME,"An unknown query function was specified.","{0}","Correct the query expression.");
    public static final CcmErrorDef PROJECT_INVALID_OR_NOT_FOUND
          = new CcmErrorDef("CRCCM0221","W",1,Constants.PROJECT_NAME,"The specified project does not exist.","{0}","Specify a valid project name and version.");
    public static final CcmErrorDef SYNCHRONIZE_CANCELED
          = new CcmErrorDef("CRCCM0222","W",1,Constants.PROJECT_NAME,"The synchronize or reconcile was canceled.","{0}","");
    public static final CcmErrorDef CANNOT_SET_IS_PRODUCT_NO_PURPOSE
          = new CcmErrorDef("CRCCM0223","W",1,Constants.PROJECT_NAME,"The object could not be marked as a product because its purpose could not be set.","{0}",
        		  												"Use the object in a project that has a defined purpose. Then set the object to be a product.");
    /**
     * Narrower than TASK_ADD_TO_CR_FAILED (CRCCM0216): the cause is the change request's state,
     * and the action asks for a transition rather than a permission check.
     */
    public static final CcmErrorDef TASK_ADD_TO_STATIC_CR_FAILED
          = new CcmErrorDef("CRCCM0224","W",1,Constants.PROJECT_NAME,"The change request state does not allow tasks to be associated with it.","{0}",	
        		  												"Transition the change request to a state that permits tasks to be associated with it.");
    public static final CcmErrorDef SOURCE_PROJECT_NO_ROOT_DIRECTORY
          = new CcmErrorDef("CRCCM0225","W",1,Constants.PROJECT_NAME,"The project cannot be renamed or moved because it does not have a root directory.","{0}","Ensure the source project has a root directory.");
     /**
      * A project grouping cannot be deleted while its projects are used as subprojects.
      * DELETE_NON_EMPTY_PROJECT_GROUPING (CRCCM0151) covers a grouping that still contains any
      * projects.
      */
     public static final CcmErrorDef DELETE_PROJECT_GROUPING_SUBPROJECTS
          = new CcmErrorDef("CRCCM0226","W",1,Constants.PROJECT_NAME,"The project grouping could not be deleted because it contains projects used as subprojects.","{0}",	
        		  												"Remove the projects being used as subprojects before deleting the project grouping.");   
     /**
      * Passes E and 4. The rejected value is shown in slot 0 inside doubled apostrophes, which
      * print as single quotes: argument 'xyz' gives 'xyz' is not recognized as a valid membership
      * conflict.
      */
     public static final CcmErrorDef UNKNOWN_MEMBERSHIP_CONFLICT
          = new CcmErrorDef("CRCCM0227","E",4,Constants.PROJECT_NAME,"Unknown membership conflict.","''{0}'' is not recognized as a valid membership conflict.","Contact Technical Support.");  
     public static final CcmErrorDef CANNOT_LOCK_PROJECT_GROUPING
          = new CcmErrorDef("CRCCM0228","W",1,Constants.PROJECT_NAME,"The project grouping could not be locked for refresh.","{0}","Try again later.");
     /**
      * Letter E, although the headline says the project was created. Two action sentences are
      * joined with +: the first on fixing the path, the second on the default path template.
      */
     public static final CcmErrorDef PROJECT_CREATED_WORK_AREA_FAILED
          = new CcmErrorDef("CRCCM0229","E",1,Constants.PROJECT_NAME,"The project was created successfully, but errors occurred updating work area.","{0}",	
        		  												"Fix the work area path of the project and if necessary synchronize or reconcile the project. "+ 
        		  												"You may also want to update the default work area path template."); 
     /**
      * The type name is in slot 0 of the headline, quoted with doubled apostrophes, and there is
      * no description text. Argument 'ascii' gives The type definition 'ascii' is not defined in
      * the database.
      */
     public static final CcmErrorDef TYPE_DEFINITION_NOT_FOUND
          = new CcmErrorDef("CRCCM0230","E",1,Constants.PROJECT_NAME,"The type definition ''{0}'' is not defined in the database.","","Notify your CM administrator of this error.");
     public static final CcmErrorDef CANNOT_CREATE_OBJECT_VERSION
          = new CcmErrorDef("CRCCM0231","W",1,Constants.PROJECT_NAME,"The new object could not be created.","{0}",""); 
     public static final CcmErrorDef OBJECT_DESCRIPTOR_NOT_FOUND
          = new CcmErrorDef("CRCCM0232","W",1,Constants.PROJECT_NAME,"The directory entry for the specified object could not be identified","{0}",""); 
     public static final CcmErrorDef LICENSE_NOT_AVAILABLE
          = new CcmErrorDef("CRCCM0233","E",1,Constants.PROJECT_NAME,"A license is not available.","{0}","Add more user licenses or wait for a floating license to become available. Contact your Synergy license administrator."); 
     /**
      * The two action sentences are joined with +; the space ending the first literal keeps them
      * apart.
      */
     public static final CcmErrorDef LICENSE_DENIED
          = new CcmErrorDef("CRCCM0234","E",1,Constants.PROJECT_NAME," A license has been denied to you.","{0}",	
        		  										"Check that a license has been allocated for you, and check that the license file has not been tampered with. "+
        		  										"Contact your Synergy license administrator."); 
     public static final CcmErrorDef MERGE_CONFLICTS_DETECTED
          = new CcmErrorDef("CRCCM0235","W",1,Constants.PROJECT_NAME,"The merge was successful but merge conflicts were detected.","{0}","Look at merged result for conflicts."); 
     /**
      * Passes E and 4 with no description and no action, so the headline is the whole message.
      */
     public static final CcmErrorDef MISSING_TYPE_ATTRIBUTE
          = new CcmErrorDef("CRCCM0236","E",4,Constants.PROJECT_NAME,"Object does not have a type attribute.","",""); 
     public static final CcmErrorDef CANNOT_DELETE_RELEASE_IN_USE
          = new CcmErrorDef("CRCCM0237","E",1,Constants.PROJECT_NAME,"The release cannot be deleted bacause it is in use.","","Consider marking the release as inactive."); 
     /**
      * Folders and folder templates each have their own query-based-without-query entry (CRCCM0238
      * here, CRCCM0241 below), both with letter E and no further text.
      */
     public static final CcmErrorDef FOLDER_IS_QUERY_BASED_WITHOUT_QUERY
          = new CcmErrorDef("CRCCM0238","E",1,Constants.PROJECT_NAME,"Cannot set the folder to be query based because no query has been specified.","",""); 
     /**
      * Passes 4. The headline states the rule that an inner query and a single object to find
      * cannot both be set.
      */
     public static final CcmErrorDef FINDUSE_INVALID_QUERY
          = new CcmErrorDef("CRCCM0239","E",4,Constants.PROJECT_NAME,"Cannot set both the inner query and a single object to find at the same time.","",""); 
     public static final CcmErrorDef DUPLICATE_FOLDER_TEMPLATE
          = new CcmErrorDef("CRCCM0240","E",1,Constants.PROJECT_NAME,"A folder template with that name already exists.","",""); 
     public static final CcmErrorDef FOLDER_TEMP_IS_QUERY_BASED_WITHOUT_QUERY
          = new CcmErrorDef("CRCCM0241","E",1,Constants.PROJECT_NAME,"Cannot set the folder template to be query basedbecause no query has been specified.","",""); 
     public static final CcmErrorDef RELEASE_INVALID_NAME
          = new CcmErrorDef("CRCCM0242","E",1,Constants.PROJECT_NAME,"The release name is not valid.","{0}",""); 
     public static final CcmErrorDef GROUP_CREATE_FAILED
          = new CcmErrorDef("CRCCM0243","E",1,Constants.PROJECT_NAME,"The specified group could not be created.","{0}",""); 
     public static final CcmErrorDef READ_SECURITY_RESTRICTED
          = new CcmErrorDef("CRCCM0244","E",1,Constants.PROJECT_NAME,"Operation failed because of read source security restrictions.","{0}",""); 
     public static final CcmErrorDef ADD_REMOVE_SET_TASKS_NOT_ALLOWED_ON_QUERYBASED_FOLDERS
          = new CcmErrorDef("CRCCM0245","E",1,Constants.PROJECT_NAME,"Tasks cannot be added, removed or set on query based folders.","",""); 
     public static final CcmErrorDef UPDATE_CONTENTS_FAILED_ON_MANUAL_FOLDER
          = new CcmErrorDef("CRCCM0246","E",1,Constants.PROJECT_NAME,"The folder contents cannot be updated on a manual based folder.","",""); 
     /**
      * Passes 4 and forbids combining add, set and remove of tasks in one folder change.
      * CANNOT_ADD_SET_REMOVE_FT_TOGETHER_ON_PR and CANNOT_ADD_SET_REMOVE_FOLDER_TOGETHER_ON_PR
      * (CRCCM0360, CRCCM0361) apply the same rule to process rules.
      */
     public static final CcmErrorDef CANNOT_ADD_SET_REMOVE_TASKS_TOGETHER_ON_FOLDERS
          = new CcmErrorDef("CRCCM0247","E",4,Constants.PROJECT_NAME,"Cannot add/set/remove tasks simultaneously on a folder.","",""); 
     public static final CcmErrorDef DELIMITER_IN_NAME
          = new CcmErrorDef("CRCCM0248","E",1,Constants.PROJECT_NAME,"The version delimiter is not allowed in the name.","{0}",""); 
     /**
      * Both rights are needed at once, read source and write. object''s in the action prints as
      * object's.
      */
     public static final CcmErrorDef READ_AND_WRITE_SECURITY_RESTRICTED
          = new CcmErrorDef("CRCCM0249","E",1,Constants.PROJECT_NAME,"The operation failed because it requires both read source and write access rights on the object.","{0}",																						
        		  												"Check that you are a member of at least one of the object''s read groups and write groups."); 
     public static final CcmErrorDef DUPLICATE_PROCESS
          = new CcmErrorDef("CRCCM0250","E",1,Constants.PROJECT_NAME,"A process with that name already exists.","",""); 
     public static final CcmErrorDef READ_SECURITY_COPY_TO_WORK_AREA_RESTRICTED
          = new CcmErrorDef("CRCCM0251","W",1,Constants.PROJECT_NAME,"One or more files were not copied to workarea because of read source restrictions.","","Check the messages for the operation for more details."); 
     /**
      * Two rules tied to the baseline search mode: Latest Baseline needs a search order, and
      * ''Defined on Process Rule'' in the entry below needs a baseline.
      */
     public static final CcmErrorDef PROCESS_RULE_SEARCH_ORDER_REQUIRED
          = new CcmErrorDef("CRCCM0252","E",1,Constants.PROJECT_NAME,"A search order is required if the baseline search mode is Latest Baseline.","",""); 
     public static final CcmErrorDef PROCESS_RULE_BASELINE_REQUIRED
          = new CcmErrorDef("CRCCM0253","E",1,Constants.PROJECT_NAME,"A baseline is required if the baseline search mode is ''Defined on Process Rule''.","",""); 
     /**
      * Rules on a release's process rules: no two may share a purpose, and, per the next entry, a
      * release-specific one must belong to the same release.
      */
     public static final CcmErrorDef RELEASE_DUPLICATE_PURPOSES
          = new CcmErrorDef("CRCCM0254","E",1,Constants.PROJECT_NAME,"A release cannot have two process rules with the same purpose.","",""); 
     public static final CcmErrorDef RELEASE_INVALID_PROCESS_RULE
          = new CcmErrorDef("CRCCM0255","E",1,Constants.PROJECT_NAME,"Process rules could not be updated because the specified process rule is specific to a different release.","{0}",""); 
     public static final CcmErrorDef KEYWORD_EXPANSION_FAILED
          = new CcmErrorDef("CRCCM0256","E",1,Constants.PROJECT_NAME,"The expansion of keywords failed.","{0}",""); 
     public static final CcmErrorDef CANNOT_DELETE_FOLDER_IN_USE
          = new CcmErrorDef("CRCCM0257","E",1,Constants.PROJECT_NAME,"The folder cannot be deleted because it is in use.","",""); 
     public static final CcmErrorDef CANNOT_RELATE_PROCESSRULE_TO_PROCESS
          = new CcmErrorDef("CRCCM0258","E",1,Constants.PROJECT_NAME,"One or more process rules were not added because they were already in the process.","{0}","");
     public static final CcmErrorDef CANNOT_ADD_PROCESSRULE_TO_RELEASE
          = new CcmErrorDef("CRCCM0259","E",1,Constants.PROJECT_NAME,"One or more process rules were not added to the release.","{0}","");
     /**
      * CANNOT_SET_PURPOSE_ON_GPR blocks a purpose change while release-specific process rules are
      * associated with the rule. CANNOT_SET_PURPOSE_ON_RSPR below blocks any purpose change on a
      * release-specific process rule.
      */
     public static final CcmErrorDef CANNOT_SET_PURPOSE_ON_GPR
          = new CcmErrorDef("CRCCM0260","E",1,Constants.PROJECT_NAME,"The purpose of the specified process rule cannot be changed because there are some release specific process rules associated with it.","{0}","");
     public static final CcmErrorDef CANNOT_SET_PURPOSE_ON_RSPR
          = new CcmErrorDef("CRCCM0261","E",1,Constants.PROJECT_NAME,"The purpose of a release specific process rule cannot be changed.","{0}",""); 
     public static final CcmErrorDef FOLDER_CANNOT_BE_CREATED_BY_THIS_USER
          = new CcmErrorDef("CRCCM0262","E",1,Constants.PROJECT_NAME,"The folder could be created due to security restrictions.","{0}","Check you have the role or privileges to create folders."); 
     public static final CcmErrorDef CANNOT_DELETE_TASK_USED_IN_PROJECT_GROUPING
          = new CcmErrorDef("CRCCM0263","E",1,Constants.PROJECT_NAME,"The task could not be deleted because it is used in a project grouping.","{0}","Remove the task from the project grouping. If the project grouping is owned by someone else, contact the owner or a CM administrator."); 
     public static final CcmErrorDef BASELINE_RELEASE_CANCELLED
          = new CcmErrorDef("CRCCM0264","W",1,Constants.PROJECT_NAME,"The baseline release was cancelled.","{0}",""); 
     /**
      * Starts the DCM entries, which mostly use W. ALREADY_DCM_INITIALIZED and DCM_NOT_INITIALIZED
      * (CRCCM0269) are opposite cases, each pointing to the other operation, reinitialize or
      * initialize.
      */
     public static final CcmErrorDef ALREADY_DCM_INITIALIZED
          = new CcmErrorDef("CRCCM0265","W",1,Constants.PROJECT_NAME,"This database is already DCM initialized.","{0}","Use the DCM Reinitialize operation."); 
     public static final CcmErrorDef WRONG_ROLE_FOR_DCM_OPERATION
          = new CcmErrorDef("CRCCM0266","W",1,Constants.PROJECT_NAME,"You do not have the role or privileges to perform this DCM operation.","{0}","Contact a user who is a DCM manager or contact your CM administrator."); 
     /**
      * The action requires single user admin mode, as does SINGLE_USER_ADMIN_MODE_NOT_SET
      * (CRCCM0406), which uses E where this one uses W.
      */
     public static final CcmErrorDef DATABASE_IN_USE
          = new CcmErrorDef("CRCCM0267","W",1,Constants.PROJECT_NAME,"This operation cannot be performed because there are other sessions running.","{0}","Restart your session in single user admin mode and try again."); 
     public static final CcmErrorDef DCM_LICENSE_NOT_AVAILABLE
          = new CcmErrorDef("CRCCM0268","W",1,Constants.PROJECT_NAME,"A DCM license is not available.","{0}","Contact your Synergy license administrator."); 
     public static final CcmErrorDef DCM_NOT_INITIALIZED
          = new CcmErrorDef("CRCCM0269","W",1,Constants.PROJECT_NAME,"This database is not DCM initialized.","","Use the DCM initialize operation."); 
     public static final CcmErrorDef INVALID_DCM_ID_OR_DELIMITER
          = new CcmErrorDef("CRCCM0270","W",1,Constants.PROJECT_NAME,"The DCM database identifier or DCM delimiter is invalid.","{0}",""); 
     public static final CcmErrorDef DCM_DB_DEF_CREATE_FAILED
          = new CcmErrorDef("CRCCM0271","W",1,Constants.PROJECT_NAME,"Creation of the DCM database definition failed.","{0}",""); 
     public static final CcmErrorDef DCM_DB_DEF_MODIFY_FAILED
          = new CcmErrorDef("CRCCM0272","W",1,Constants.PROJECT_NAME,"Modification of the DCM database definition failed.","{0}",""); 
     public static final CcmErrorDef TSET_CREATE_FAILED
          = new CcmErrorDef("CRCCM0273","W",1,Constants.PROJECT_NAME,"Creation of the transfer set failed.","{0}",""); 
     public static final CcmErrorDef TSET_MODIFY_FAILED
          = new CcmErrorDef("CRCCM0274","W",1,Constants.PROJECT_NAME,"Modification of the transfer set failed.","{0}",""); 
     public static final CcmErrorDef TSET_REMOVE_MEMBERS_FAILED
          = new CcmErrorDef("CRCCM0275","W",1,Constants.PROJECT_NAME,"Failed to remove members from the transfer set.","{0}",""); 
     /**
      * The only E among the transfer set entries CRCCM0273 to CRCCM0277. It has no description
      * text, so it carries no argument detail.
      */
     public static final CcmErrorDef TSET_NO_MEMBERS_TO_ADD
          = new CcmErrorDef("CRCCM0276","E",1,Constants.PROJECT_NAME,"No members were specified to be added to the transfer set.","",""); 
     public static final CcmErrorDef TSET_ADD_MEMBERS_FAILED
          = new CcmErrorDef("CRCCM0277","W",1,Constants.PROJECT_NAME,"One or more members could not be added to the transfer set.","{0}",""); 
     /**
      * Generic cancel entry. Baseline create, project copy, synchronize, baseline release and
      * baseline modify have their own, and the field names use both CANCELED and CANCELLED, so
      * each must be copied exactly.
      */
     public static final CcmErrorDef OPERATION_CANCELLED
          = new CcmErrorDef("CRCCM0278","W",1,Constants.PROJECT_NAME,"The operation was canceled.","{0}",""); 
     public static final CcmErrorDef DCM_GENERATE_FAILED
          = new CcmErrorDef("CRCCM0279","W",1,Constants.PROJECT_NAME,"The DCM generate operation failed.","{0}",""); 
     public static final CcmErrorDef DCM_RECEIVE_FAILED
          = new CcmErrorDef("CRCCM0280","W",1,Constants.PROJECT_NAME,"The DCM receive operation failed.","{0}",""); 
     /**
      * Three action steps joined with +, in the order they must be done: remove the packages, have
      * the sender regenerate since the last good package, then receive it.
      */
     public static final CcmErrorDef DCM_MISSING_PACKAGE
          = new CcmErrorDef("CRCCM0281","W",1,Constants.PROJECT_NAME,"One or more DCM transfer packages are missing.","{0}",
    		  												"Remove the packages send by that database using the transfer set. "+ 
    		  												"Contact the DCM manager of the sending database and ask them to generate and transfer since the last successfully received package. "+
    		  												"Then perform a DCM receive of that regenerated package."); 
     /**
      * Version and release delimiter mismatches are separate entries with parallel wording. Each
      * asks both DCM administrators to agree on one delimiter across the cluster.
      */
     public static final CcmErrorDef DCM_VERSION_DELIMITER_MISMATCH
          = new CcmErrorDef("CRCCM0282","W",1,Constants.PROJECT_NAME,"The version delimiter of the generating database does not match the version delimiter in this database.","{0}",
    		  												"Contact the DCM administrator of the generating database to agree and implement a consistent version delimiter across the DCM cluster."); 
     public static final CcmErrorDef DCM_RELEASE_DELIMITER_MISMATCH
          = new CcmErrorDef("CRCCM0283","W",1,Constants.PROJECT_NAME,"The release delimiter of the generating database does not match the release delimiter in this database.","{0}",
    		  												"Contact the DCM administrator of the generating database to agree and implement a consistent release delimiter across the DCM cluster."); 
     /**
      * Three sentences joined with +: check the current server's clock, then the generating
      * server's, and keep every server in the cluster time-synchronized.
      */
     public static final CcmErrorDef DCM_TIME_SYNC_MISMATCH
          = new CcmErrorDef("CRCCM0284","W",1,Constants.PROJECT_NAME,"The DCM transfer package was generated in the future.","{0}",
    		  												"Contact the system administrator for the current server to check that the system time and time zone are set correctly. "+ 
    		  												"Contact the system administrator for the server that generated the package to check that the system time and time zone are set correctly. "+ 
    		  												"All servers in a DCM cluster should be time synchronized to ensure correct operation."); 
     public static final CcmErrorDef BASELINE_MODIFY_FAILED
          = new CcmErrorDef("CRCCM0285","W",1,Constants.PROJECT_NAME,"You do not have the correct role or privileges to modify a baseline.","{0}","Change your role, or contact your CM administrator to make the changes or grant you build manager privileges."); 
     public static final CcmErrorDef MODIFY_COMPLETED_WITH_ERRORS
          = new CcmErrorDef("CRCCM0286","W",1,Constants.PROJECT_NAME,"The modify operation completed with errors.","{0}","");
     /**
      * Passes W and 4. The headline states the dependency: a version template on a baseline also
      * needs the modify version option.
      */
     public static final CcmErrorDef CANNOT_USE_VERSION_TEMPLATE_WITHOUT_VERSIONS
          = new CcmErrorDef("CRCCM0287","W",4,Constants.PROJECT_NAME,"Project versions cannot be set using a version template on baseline without also using the modify version option","{0}",""); 
     public static final CcmErrorDef BASELINE_MODIFY_CANCELED
          = new CcmErrorDef("CRCCM0288","W",1,Constants.PROJECT_NAME,"The baseline modification was canceled.","{0}",""); 
     public static final CcmErrorDef DCM_TRANSFER_FAILED
          = new CcmErrorDef("CRCCM0289","W",1,Constants.PROJECT_NAME,"The DCM transfer failed.","{0}",""); 
     public static final CcmErrorDef GET_TRANSFER_PACKAGE_INFO_FAILED
          = new CcmErrorDef("CRCCM0290","W",1,Constants.PROJECT_NAME,"Failed to get information of transfer packages.","{0}",""); 
     public static final CcmErrorDef DCM_GENERATE_PREVIEW_FAILED
          = new CcmErrorDef("CRCCM0291","W",1,Constants.PROJECT_NAME,"The DCM generate preview failed.","{0}",""); 
     public static final CcmErrorDef DCM_MODIFY_DBID_FAILED
          = new CcmErrorDef("CRCCM0292","W",1,Constants.PROJECT_NAME,"Modification of DCM database identifier failed.","{0}",""); 
     public static final CcmErrorDef DCM_CONVERSION_FAILED
          = new CcmErrorDef("CRCCM0293","W",1,Constants.PROJECT_NAME,"Conversion of objects to the new database identifier failed.","{0}",""); 
     public static final CcmErrorDef DCM_MODIFY_DELIMITER_FAILED
          = new CcmErrorDef("CRCCM0294","W",1,Constants.PROJECT_NAME,"Modification of DCM database delimiter failed.","{0}",""); 
     public static final CcmErrorDef DCM_MARK_DB_UP_TO_DATE_FAILED
          = new CcmErrorDef("CRCCM0295","W",1,Constants.PROJECT_NAME,"The DCM mark database as up-to-date failed.","{0}",""); 
     /**
      * The description uses slot 0 for the user and slot 1 for the privileges. With 0='user1' and
      * 1='admin', it reads The user user1 is attempting to execute the operation with the
      * following privileges: admin, followed by the fixed rest of the sentence.
      */
     public static final CcmErrorDef ILLEGAL_PRIVILEGE_ERROR
          = new CcmErrorDef("CRCCM0296","W",1,Constants.PROJECT_NAME,"Illegal privilege.","The user {0} is attempting to execute the operation with the following privileges: {1}, however user does not have the one or more or the privileges.","");
     public static final CcmErrorDef DCM_INVALID_TRANSITION
          = new CcmErrorDef("CRCCM0297","W",1,Constants.PROJECT_NAME,"A specified DCM transition is not valid.","{0}","");
     public static final CcmErrorDef DCM_REMOVE_PACKAGES_FAILED
          = new CcmErrorDef("CRCCM0298","W",1,Constants.PROJECT_NAME,"One or more DCM packages could not be removed.","{0}","");
     public static final CcmErrorDef DCM_EVENT_NOT_FOUND
          = new CcmErrorDef("CRCCM0299","W",1,Constants.PROJECT_NAME,"The specified DCM event does not exist.","{0}","");
     public static final CcmErrorDef DCM_MATCHING_EVENTS_NOT_FOUND
          = new CcmErrorDef("CRCCM0300","W",1,Constants.PROJECT_NAME,"There are no DCM events matching the specified criteria.","","");
     public static final CcmErrorDef DELETE_ATTRIBUTE_FAILED
          = new CcmErrorDef("CRCCM0301","E",1,Constants.PROJECT_NAME,"The specified attribute could not be deleted.","{0}","");
     /**
      * The clause {2,choice,0#|1# in file ''''{3}''''} picks text by the number in slot 2: 0 gives
      * nothing, 1 gives the file clause. Inside the branch the four apostrophes become two, and
      * because the chosen text contains a brace it is formatted again, turning them into one. With
      * 0='project', 1='web', 2=1 and 3='list.txt', the result is The project specified by 'web' in
      * file 'list.txt' does not exist. Slot 2 must hold a Number; a String there makes formatting
      * throw IllegalArgumentException.
      */
     public static final CcmErrorDef OIS_OBJECT_NOT_FOUND
          = new CcmErrorDef("CRCCM0302","W",1,Constants.PROJECT_NAME,"The {0} specified by ''{1}''{2,choice,0#|1# in file ''''{3}''''} does not exist.","","");
     /**
      * The same choice clause on slot 2, with the file in slot 3, plus the object in slot 0 and
      * the expected type in slot 4. An argument list covering only slots 0 to 3 would print the
      * type as the literal {4}.
      */
     public static final CcmErrorDef OIS_OBJECT_TYPE_NOT_AS_EXPECTED
          = new CcmErrorDef("CRCCM0303","W",1,Constants.PROJECT_NAME,"The object ''{0}'' specified by ''{1}''{2,choice,0#|1# in file ''''{3}''''} is not of type ''{4}''.","","");
     /**
      * The file contents form entries, from here to CRCCM0307, report an empty file name, an empty
      * file, a nested form and an unreadable file, each with no action.
      */
     public static final CcmErrorDef OIS_FILE_NAME_EMPTY
          = new CcmErrorDef("CRCCM0304","W",1,Constants.PROJECT_NAME,"The file name must be specified after {0} in a file contents form.","","");
     public static final CcmErrorDef OIS_FILE_CONTENT_EMPTY
          = new CcmErrorDef("CRCCM0305","W",1,Constants.PROJECT_NAME,"The file ''{0}'' referenced by ''{1}'' is empty.","","");
     /**
      * The description states the rule that a file named by a file contents form may not itself
      * contain such a form, so nesting stops at one level.
      */
     public static final CcmErrorDef OIS_FILE_CONTENTS_FORM_RECURSIVE
          = new CcmErrorDef("CRCCM0306","W",1,Constants.PROJECT_NAME,"The file ''{0}'' contains a file contents form specification.","A file specified by a file contents form cannot contain nested file contents forms.","");
     public static final CcmErrorDef OIS_FILE_CONTENTS_FORM_IO_EXCEPTION
          = new CcmErrorDef("CRCCM0307","W",1,Constants.PROJECT_NAME,"Could not read file ''{0}''.","","");
     /**
      * From here the choice clause moves to slot 1, with the file in slot 2, since slot 0 holds
      * the specification. With 0='src/a.c' and 1=0, the text is The object specified by 'src/a.c'
      * could not be identified. Three entries share this headline and differ only in their fixed
      * descriptions.
      */
     public static final CcmErrorDef OIS_PROJECT_NOT_IN_MAINTAINED_WA
          = new CcmErrorDef("CRCCM0308","W",1,Constants.PROJECT_NAME,"The object specified by ''{0}''{1,choice,0#|1# in file ''''{2}''''} could not be identified.",
        		  												"The path does not appear to be a maintained project work area.",""); 
     public static final CcmErrorDef OIS_PROJECT_NOT_CONTROLLED_OBJECT
          = new CcmErrorDef("CRCCM0309","W",1,Constants.PROJECT_NAME,"The object specified by ''{0}''{1,choice,0#|1# in file ''''{2}''''} could not be identified.",
        		  												"The object does not exist or is an uncontrolled object.",""); 
     public static final CcmErrorDef OIS_PROJECT_OF_DIFFERENT_DB
          = new CcmErrorDef("CRCCM0310","W",1,Constants.PROJECT_NAME,"The object specified by ''{0}''{1,choice,0#|1# in file ''''{2}''''} could not be identified.",
        		  												"The path references a maintained work area owned by a different database from the one used with this session.",""); 
     /**
      * Slot 0 holds the specification and is reused in the description, so when one argument list
      * fills both texts, the same value appears after 'after'.
      */
     public static final CcmErrorDef OIS_CVID_NOT_NUMERIC
          = new CcmErrorDef("CRCCM0311","W",1,Constants.PROJECT_NAME,"The specification ''{0}''{1,choice,0#|1# in file ''''{2}''''} is not valid.","An integer cvid must be specified after {0}.",""); 
     /**
      * The description allows two shapes for an identifier: a bare integer, or a DCM database
      * identifier, the DCM delimiter and an integer.
      */
     public static final CcmErrorDef OIS_IDENTIFIER_NOT_NUMERIC
          = new CcmErrorDef("CRCCM0312","W",1,Constants.PROJECT_NAME,"The specification ''{0}''{1,choice,0#|1# in file ''''{2}''''} is missing a numeric identifier.","An integer, or a DCM database identifier and DCM delimiter and integer, must be specified.",""); 
     public static final CcmErrorDef OIS_IDENTIFIER_RANGE_NOT_VALID_DIFFERENT_DB
          = new CcmErrorDef("CRCCM0313","W",1,Constants.PROJECT_NAME,"The specification ''{0}''{1,choice,0#|1# in file ''''{2}''''} is not valid.","The range references objects from different databases.",""); 
     /**
      * The range in slot 0 appears in both texts. Per the description, a range starting at 20 and
      * ending at 10, whose start exceeds its end, is the case reported.
      */
     public static final CcmErrorDef OIS_RANGE_NOT_VALID
          = new CcmErrorDef("CRCCM0314","W",1,Constants.PROJECT_NAME,"The specification ''{0}''{1,choice,0#|1# in file ''''{2}''''} is not valid.","The range ''{0}'' has a start number greater than the end number.",""); 
     public static final CcmErrorDef OIS_SELECTION_SET_INDEX_NOT_NUMERIC
          = new CcmErrorDef("CRCCM0315","W",1,Constants.PROJECT_NAME,"The specification ''{0}''{1,choice,0#|1# in file ''''{2}''''} is not valid.","An integer index must be specified after {0}.",""); 
     /**
      * Reports an index beyond the current selection set; the non-numeric index case has its own
      * entry just above.
      */
     public static final CcmErrorDef OIS_SELECTION_SET_INDEX_OUT_OF_RANGE
          = new CcmErrorDef("CRCCM0316","W",1,Constants.PROJECT_NAME,"The specification ''{0}''{1,choice,0#|1# in file ''''{2}''''} is not valid.","The specification references objects that are not in current selection set.",""); 
     /**
      * The restricted characters are listed through slot 0 of the description, which the headline
      * also uses for the specification. When one argument list fills both texts, the same value
      * appears in both places.
      */
     public static final CcmErrorDef OIS_RESTRICTED_CHARS_FOUND
          = new CcmErrorDef("CRCCM0317","W",1,Constants.PROJECT_NAME,"The specification ''{0}''{1,choice,0#|1# in file ''''{2}''''} contains one or more restricted characters.",
        		  												"The restricted characters are: {0}",""); 
     /**
      * Unlike its OIS neighbours, it has no choice clause and no file slot. The description asks
      * for a version, or a name and version.
      */
     public static final CcmErrorDef OIS_INVALID_VALUE_FOR_TO_VERSION_SPEC
          = new CcmErrorDef("CRCCM0318","W",1,Constants.PROJECT_NAME,"The specification ''{0}'' is not valid.","A version, or a name and version, must be specified.","");
     /**
      * Its code, CRCCM0487, sits far from the surrounding numbers, as does CRCCM0490 below. The
      * choice clause on slot 1 works as in the entries above, and the action shows ':' in escaped
      * double quotes.
      */
     public static final CcmErrorDef OIS_INVALID_REFERENCE_FORM_FOR_NEW_PROJECT_SPEC
          = new CcmErrorDef("CRCCM0487","W",1,Constants.PROJECT_NAME,"The specification ''{0}''{1,choice,0#|1# in file ''''{2}''''} is not a valid new project specification.",
				"","Specify a project name, or a project name and \":\" and project version, or a project name and version delimiter and project version."); 
     /**
      * Passes E and 4 with no description or action.
      */
     public static final CcmErrorDef OIS_FAILED_TO_GET_HELPER_DATA
          = new CcmErrorDef("CRCCM0490","E",4,Constants.PROJECT_NAME,"Failed to fetch the ois helper data.","",""); 
     /**
      * Numbering returns to CRCCM0319 here, after the two higher codes above.
      */
     public static final CcmErrorDef MOVE_FAILED_FOR_SOME_PROJECT_MEMBERS 
	       = new CcmErrorDef("CRCCM0319","W",1,Constants.PROJECT_NAME,"Some members were moved, and some were not.","",""); 
     /**
      * The action gives one cause, that static objects cannot be checked in; there is no slot to
      * name which objects failed.
      */
     public static final CcmErrorDef CHECKIN_FAILED_FOR_SOME_OBJECTS 
	       = new CcmErrorDef("CRCCM0320","W",1,Constants.PROJECT_NAME,"Check in failed for some objects.","","Static objects cannot be checked in. Check the status of the objects."); 
      public static final CcmErrorDef ADD_TASKS_ON_PG_FAILED 
	       = new CcmErrorDef("CRCCM0321","W",1,Constants.PROJECT_NAME,"Add tasks to project grouping was canceled.","{0}",""); 
     public static final CcmErrorDef MISSING_PASSWORD 
	       = new CcmErrorDef("CRCCM0322","W",1,Constants.PROJECT_NAME,"A password is required but was not specified.","","Specify a password."); 
     public static final CcmErrorDef INVALID_ROLE 
	       = new CcmErrorDef("CRCCM0323","W",1,Constants.PROJECT_NAME,"The specified role is not valid or is not available to you.","{0}",
	        		  													"Specify a valid role that has been granted to you in this database. "+
	        		  													"Contact your CM administrator if you need additional roles."); 
     public static final CcmErrorDef MISSING_QUERY_ATTRIBUTE_ON_OBJECT 
	       = new CcmErrorDef("CRCCM0324","W",1,Constants.PROJECT_NAME,"Query attribute is missing on objects.","{0}",
	        		  													"The object may be damaged. "+ 
	        		  													"Report this error to your CM administrator."); 
     public static final CcmErrorDef INVALID_RELEASE_PURPOSE_VALUES_FOR_BASELINE 
	       = new CcmErrorDef("CRCCM0325","W",1,Constants.PROJECT_NAME,"The baseline create failed because the release or purpose was not valid.","{0}",
    		  													"Specify a valid release and purpose."); 
     /**
      * Letter E with 4, while the progress counterpart below passes W with 4 for the same kind of
      * timeout. The seconds value sits in slot 0 inside escaped double quotes, so 30 prints as
      * "30".
      */
     public static final CcmErrorDef OPERATION_MESSAGE_TIMEOUT 
	       = new CcmErrorDef("CRCCM0326","E",4,Constants.PROJECT_NAME,"Warning: Operation completed however message listener was not closed.",
                                                                     "All messages may not have been processed. Listener timed out after \"{0}\" seconds.",""); 
     public static final CcmErrorDef OPERATION_PROGRESS_TIMEOUT 
  	       = new CcmErrorDef("CRCCM0327","W",4,Constants.PROJECT_NAME,"Warning: Operation completed however progress listener was not closed.",
                                                                     "All progress updates may not have been processed. Listener timed out after \"{0}\" seconds.",""); 
     /**
      * Slot 0 carries the pipe error message inside escaped double quotes. Like the two timeouts
      * above, the headline starts with 'Warning:' as plain text.
      */
     public static final CcmErrorDef DATA_PIPE_ERROR
	       = new CcmErrorDef("CRCCM0328","W",4,Constants.PROJECT_NAME,"Warning: Operation failed to read some message data.",
                                                                     "Error in transmitting message data through pipe. Error message: \"{0}\"",""); 
     public static final CcmErrorDef BASELINE_PREVIEW_NAME_INVALID 
	       = new CcmErrorDef("CRCCM0329","W",1,Constants.PROJECT_NAME,"The baseline name is not valid.","","");
     /**
      * Same headline as BASELINE_NAME_IN_USE (CRCCM0189), but with no description, so no argument
      * detail can appear.
      */
     public static final CcmErrorDef BASELINE_PREVIEW_NAME_ALREADY_EXISTS 
	       = new CcmErrorDef("CRCCM0330","W",1,Constants.PROJECT_NAME,"A baseline already exists with the specified name","",
	        		  											"Specify a unique name for the baseline."); 
     public static final CcmErrorDef BASELINE_PREVIEW_BASELINE_DCM_DELIMITER_NOT_ALLOWED 
	       = new CcmErrorDef("CRCCM0331","W",1,Constants.PROJECT_NAME,"A baseline name cannot contain the DCM delimiter,","",""); 
     /**
      * The field name speaks of an invalid state, while the headline states the concrete case: a
      * baseline already marked for deletion.
      */
     public static final CcmErrorDef INVALID_BASELINE_STATE_TO_DELETE 
	       = new CcmErrorDef("CRCCM0332","W",1,Constants.PROJECT_NAME,"The baseline is already marked for deletion.","{0}",""); 
     public static final CcmErrorDef RELEASE_PHASE_INVALID 
	       = new CcmErrorDef("CRCCM0333","W",1,Constants.PROJECT_NAME,"The specified release phase is not valid.","{0}",""); 
     public static final CcmErrorDef SOURCE_ATTR_POPULATE_FAILED
	       = new CcmErrorDef("CRCCM0334","W",1,Constants.PROJECT_NAME,"Internal error: The source attribute of the object could not be populated.","{0}",
	        		  	"Report this error to your CM administrator or Technical Support."); 
     public static final CcmErrorDef RELATED_GENERIC_PROCESS_RULE_MISSING 
	       = new CcmErrorDef("CRCCM0335","W",1,Constants.PROJECT_NAME,"One or more generic process rules are missing in the database.","{0}",
									"Verify that the generic process rules exist and has been DCM replicated from the original database."); 
     public static final CcmErrorDef USER_LACKS_PERMISSION_FOR_FOLDER_TEMPLATE_OPERATION 
	       = new CcmErrorDef("CRCCM0336","W",1,Constants.PROJECT_NAME,"The operation failed because of security restrictions.","{0}",
  									"Check your roles or privileges. Contact your CM administrator if you need additional privileges."); 
     public static final CcmErrorDef INVALID_PURPOSE_STATUS 
	       = new CcmErrorDef("CRCCM0337","W",1,Constants.PROJECT_NAME,"The specified purpose status is not valid.","{0}",
													"Specify a valid status value."); 
     public static final CcmErrorDef CANNOT_SET_ATTRIBUTE 
	       = new CcmErrorDef("CRCCM0338","E",1,Constants.PROJECT_NAME,"The attribute could not be set because it already exists but is of a different type.","{0}",
													"Specify the same attribute type, or delete the old attribute and try again."); 
    public static final CcmErrorDef PROJECT_REMOVE_MEMBER_FAILED 
	       = new CcmErrorDef("CRCCM0339","W",1,Constants.PROJECT_NAME,"The specified member could not be removed from the project.","{0}","");
    public static final CcmErrorDef INVALID_RELEASE_PURPOSE_VALUES_FOR_PROJECT 
	       = new CcmErrorDef("CRCCM0340","W",1,Constants.PROJECT_NAME,"The project could not be modified because the release or purpose was not valid.","{0}",
			"Specify a valid release and purpose for the project."); 
    /**
     * Passes 4. The headline states the rule that a purpose and a member_status cannot both be
     * given for one project.
     */
    public static final CcmErrorDef CANNOT_SET_BOTH_PURPOSE_AND_MEMBER_STATUS_FOR_PROJECT 
	       = new CcmErrorDef("CRCCM0341","W",4,Constants.PROJECT_NAME,"The project could not be modified because a purpose and member_status were specified.","{0}","");
    /**
     * Passes 4. The action states the rule: one session per Java process, and another process for
     * a separate server and database.
     */
    public static final CcmErrorDef MULTIPLE_CONNECTIONS_NOT_ALLOWED_ON_SAME_PROCESS 
	       = new CcmErrorDef("CRCCM0342","W",4,Constants.PROJECT_NAME,"Multiple connections are not allowed on same java process.","",
			"You are not allowed to connect to separate server and database in this process. Use another process to start your session.");
    /**
     * Four slots: the component name in 0, then the missing required, extra and missing optional
     * patches in 1 to 3, each quoted with doubled apostrophes. With 0='client', the headline reads
     * Component 'client' is not compatible with the router.
     */
    public static final CcmErrorDef INCOMPATIBLITY_ERROR 
	       = new CcmErrorDef("CRCCM0343","E",1,Constants.PROJECT_NAME,"Component ''{0}'' is not compatible with the router.",
	    	    	    	"Component ''{0}'' is missing the following required patches: ''{1}''. The component contains the following extra patches: ''{2}''. The component is missing the following optional patches: ''{3}''",
	    	    	    	"Verify that your clients, servers, databases, and router have been updated to the latest versions and updated with the latest patches.");
    /**
     * Fixed description with no slot, so it cannot name either router; the action points at the
     * client runarea.
     */
    public static final CcmErrorDef CLIENT_SERVER_ROUTER_ERROR 
	       = new CcmErrorDef("CRCCM0344","E",1,Constants.PROJECT_NAME,"Router failure.","The router specified in the client installation does not match the router used by the server.",
	   		"Verify that the router defined in your client runarea is correct.");
    public static final CcmErrorDef CREATE_OBJECT_CANNOT_BE_CREATED 
	       = new CcmErrorDef("CRCCM0345","W",1,Constants.PROJECT_NAME,"An object could not be created for the specified type.","","");
    public static final CcmErrorDef CREATE_CVTYPE_UNKNOWN 
	       = new CcmErrorDef("CRCCM0346","W",1,Constants.PROJECT_NAME,"The specified type is not defined in the database.","",
			    		"Specify a different type or create a type definition for the type.");
    public static final CcmErrorDef MAKE_FAILED 
	       = new CcmErrorDef("CRCCM0347","W",1,Constants.PROJECT_NAME,"ObjectMake could not be launched.","{0}",
					"Contact your CM administrator to check if ObjectMake is setup properly.");       
    public static final CcmErrorDef ATTRIBUTES_COPY_FAILED 
	       = new CcmErrorDef("CRCCM0348","W",1,Constants.PROJECT_NAME,"The copy attributes operation failed.","{0}","");    	    	      
    public static final CcmErrorDef PURPOSE_MODIFY_FAILED
	       = new CcmErrorDef("CRCCM0349","W",1,Constants.PROJECT_NAME,"The purpose could not be modified.","{0}","");    	    	      
    public static final CcmErrorDef PURPOSE_DELETE_FAILED
	       = new CcmErrorDef("CRCCM0350","W",1,Constants.PROJECT_NAME,"The purpose could not be deleted.","{0}","");    	    	      
    public static final CcmErrorDef NO_TASKS_SELECTED_FROM_QUERY
	       = new CcmErrorDef("CRCCM0351","W",1,Constants.PROJECT_NAME,"No tasks were found by the query.","","Check that the query is correct.");
    public static final CcmErrorDef PROJECT_NOT_HAVING_RELEASE
	       = new CcmErrorDef("CRCCM0352","W",1,Constants.PROJECT_NAME,"The project does not have a valid release.","","");
    public static final CcmErrorDef MERGE_FAILED_BECAUSE_CHECKIN_FAILED
	       = new CcmErrorDef("CRCCM0353","W",1,Constants.PROJECT_NAME,"The merge failed because the checkin of one or more objects failed.","{0}","");
    public static final CcmErrorDef REWRITE_WORKAREA_NOT_VALID
	       = new CcmErrorDef("CRCCM0354","E",4,Constants.PROJECT_NAME,"Cannot re-write the work area when updating the database from the work area.","","");
    public static final CcmErrorDef REWRITE_STATIC_WORKAREAS_NOT_VALID
	       = new CcmErrorDef("CRCCM0355","E",4,Constants.PROJECT_NAME,"Cannot re-write the static work areas without re-writing the work area.","","");
    /**
     * The soad scope entries use E for a scope without an object spec or query, for a scope that
     * already exists and for a missing one (CRCCM0371), and W for a failed operation.
     */
    public static final CcmErrorDef SOAD_SCOPE_CREATE_NEEDS_OBJECT_SPEC_OR_QUERY
	       = new CcmErrorDef("CRCCM0356","E",1,Constants.PROJECT_NAME,"A soad scope cannot be created without an object spec or query.","",
			"Specify the object spec or query for this scope.");
    public static final CcmErrorDef SOAD_SCOPE_ALREADY_EXITS
	       = new CcmErrorDef("CRCCM0357","E",1,Constants.PROJECT_NAME,"The specified soad scope already exists.","{0}",
			"Specify a unique name for the scope.");
    public static final CcmErrorDef SOAD_OPERATION_FAILED
	       = new CcmErrorDef("CRCCM0358","W",1,Constants.PROJECT_NAME,"The soad operation failed.","{0}","");
    public static final CcmErrorDef COMPONENT_TASK_CREATE_FAILED
	       = new CcmErrorDef("CRCCM0359","W",1,Constants.PROJECT_NAME,"The component tasks could not be created.","{0}","");
    /**
     * Passes 4. Process rules follow the same no-mixing rule for folder templates here, and for
     * folders below, as CRCCM0247 does for tasks on folders.
     */
    public static final CcmErrorDef CANNOT_ADD_SET_REMOVE_FT_TOGETHER_ON_PR
	       = new CcmErrorDef("CRCCM0360","E",4,Constants.PROJECT_NAME,"Cannot add/set/remove folder templates simultaneously on a process rule.","","");
    public static final CcmErrorDef CANNOT_ADD_SET_REMOVE_FOLDER_TOGETHER_ON_PR
	       = new CcmErrorDef("CRCCM0361","E",4,Constants.PROJECT_NAME,"Cannot add/set/remove folders simultaneously on a process rule.","","");
    /**
     * Passes W and 4. The fixed description covers both a null and an empty list of
     * release-specific process rules under one code.
     */
    public static final CcmErrorDef TARGET_PROCESS_RULES_NULL_OR_EMPTY
	       = new CcmErrorDef("CRCCM0362","W",4,Constants.PROJECT_NAME,"No target release specific process rules specified.","The list of release specific process rules to which baseline rules have to be copied is null or empty","");
    public static final CcmErrorDef PARALLELS_FOUND_DURING_WORKAREA_CONFLICT_RESOLUTION
	       = new CcmErrorDef("CRCCM0363","W",1,Constants.PROJECT_NAME,"Parallel objects were found during work area conflict resolution.",
			"Parallel objects were found during work area conflict resolution, therefore conflict resolution was not performed.","Merge the parallel versions, or turn off reporting parallels.");
    /**
     * One code covers trailing white space in a relationship name, an attribute name or an
     * attribute value; slot 0 is the only way to tell which.
     */
    public static final CcmErrorDef TRAILING_WHITE_SPACES_IN_OBJECT_NAME
	       = new CcmErrorDef("CRCCM0364","W",1,Constants.PROJECT_NAME,"A relationship name, attribute name, or attribute value contains one or more trailing white spaces.",
			"{0}", "Remove the trailing white spaces and then try again.");
    public static final CcmErrorDef TASK_WITH_OBJECTS_CANNOT_BE_DELETED
	       = new CcmErrorDef("CRCCM0365","E",1,Constants.PROJECT_NAME,"The task cannot be deleted because it has associated objects.",
			"{0}", "Disassociate the objects from the task before deleting the task.");
    public static final CcmErrorDef PROCESS_CREATE_FAILED
	       = new CcmErrorDef("CRCCM0366","E",1,Constants.PROJECT_NAME,"The process could not be created.","{0}","");
    public static final CcmErrorDef PROJECT_USE_MEMBER_FAILED
	       = new CcmErrorDef("CRCCM0367","W",1,Constants.PROJECT_NAME,"The specified object could not be used in the project.","{0}","");    
    /**
     * Keeps the privilege detail in slot 0 of the description, while INVALID_PRIVILEGE (CRCCM0395)
     * names the privilege in its headline with doubled apostrophes and passes W.
     */
    public static final CcmErrorDef MISSING_PRIVILEGE
	       = new CcmErrorDef("CRCCM0368","E",1,Constants.PROJECT_NAME,"You do not have the privileges required for this operation.","{0}",
			"Contact your CM administrator if you wish to be granted the required privileges.");
    public static final CcmErrorDef OBJECT_PROJECT_MISMATCH
	       = new CcmErrorDef("CRCCM0369","E",1,Constants.PROJECT_NAME,"The specified object is not a member of the specified project.","{0}","");
    public static final CcmErrorDef BAD_HISTORY_LINK_ATTR
	       = new CcmErrorDef("CRCCM0370","E",1,Constants.PROJECT_NAME,"The history_link attribute is not well-formed.","{0}",
			"Report this configuration error to your CM administrator.");       
    public static final CcmErrorDef SOAD_SCOPE_NOT_FOUND
	       = new CcmErrorDef("CRCCM0371","E",1,Constants.PROJECT_NAME,"The specified soad scope does not exist.","{0}","");       
    public static final CcmErrorDef ILLEGAL_PURPOSE_NAME
	       = new CcmErrorDef("CRCCM0372","E",1,Constants.PROJECT_NAME,"The specified purpose name is not valid.","{0}","");       
    /**
     * The action gives the supported route: add the generic process rule to the release instead of
     * copying to a new release-specific one.
     */
    public static final CcmErrorDef CANNOT_COPY_TO_NEW_RSPR
	       = new CcmErrorDef("CRCCM0373","E",1,Constants.PROJECT_NAME,"Copying a process rule to a new release-specific process rule is not supported.","",
			"To create a new release-specific process rule, add the corresponding generic process rule to the release.");       
    public static final CcmErrorDef FOLDER_CREATE_COMPLETED_WITH_ERRORS
	       = new CcmErrorDef("CRCCM0374","W",1,Constants.PROJECT_NAME,"The folder was created successfully, but errors were reported.","{0}","");       
    public static final CcmErrorDef IMPORT_FAILED
	       = new CcmErrorDef("CRCCM0375","W",1,Constants.PROJECT_NAME,"The import operation failed.","{0}","");       
    public static final CcmErrorDef SUBPROJECT_CREATE_FAILED
	       = new CcmErrorDef("CRCCM0376","W",1,Constants.PROJECT_NAME,"The subproject could not be created.","{0}","");       
    /**
     * The role and user entries list names through slot 0 of a fixed description. With 'builder'
     * as the argument, this one reads The following roles already exists: builder.
     */
    public static final CcmErrorDef ROLE_ALREADY_EXISTS
	       = new CcmErrorDef("CRCCM0377","W",1,Constants.PROJECT_NAME,"The operation failed because one or more roles already exist.","The following roles already exists: {0}","");       
    public static final CcmErrorDef ROLE_DOES_NOT_EXIST
	       = new CcmErrorDef("CRCCM0378","W",1,Constants.PROJECT_NAME,"One or more roles are not defined.","The following roles are not defined: {0}","");       
    public static final CcmErrorDef USER_ALREADY_EXISTS
	       = new CcmErrorDef("CRCCM0379","W",1,Constants.PROJECT_NAME,"The operation failed because one or more of the specified users are already authorized users of this database.","The following users already exist: {0}","");       
    /**
     * Of the four role and user entries, only this one carries an action.
     */
    public static final CcmErrorDef USER_DOES_NOT_EXIST
	       = new CcmErrorDef("CRCCM0380","W",1,Constants.PROJECT_NAME,"The operation failed because one or more of the specified users are not authorized users of this database.","The following users do not exist: {0} ","Ensure the specified users exist before performing the operation.");       
    public static final CcmErrorDef RELEASE_INACTIVE
	       = new CcmErrorDef("CRCCM0381","W",1,Constants.PROJECT_NAME,"The operation failed because an inactive release was specified.","{0}","Specify an active release.");       
    public static final CcmErrorDef FS_CHECK_FAILED
	       = new CcmErrorDef("CRCCM0382","W",1,Constants.PROJECT_NAME,"The file system check failed.","{0}","");       
    public static final CcmErrorDef CANNOT_DELETE_FOLDER_TEMPLATE_IN_USE
	       = new CcmErrorDef("CRCCM0383","E",1,Constants.PROJECT_NAME,"The folder template cannot be deleted because it is in use.","","");   
    public static final CcmErrorDef PURPOSE_CREATE_FAILED 
    	   = new CcmErrorDef("CRCCM0384","W",1,Constants.PROJECT_NAME,"The new purpose could not be created.","{0}","");   
    public static final CcmErrorDef TYPE_CREATE_FAILED 
 		   = new CcmErrorDef("CRCCM0385","W",1,Constants.PROJECT_NAME,"The type definition creation failed.","{0}","");   
    public static final CcmErrorDef TYPE_MODIFY_FAILED 
		   = new CcmErrorDef("CRCCM0386","W",1,Constants.PROJECT_NAME,"The type definition modification failed.","{0}","");   
    public static final CcmErrorDef TYPE_EXPORT_FAILED
		   = new CcmErrorDef("CRCCM0387","W",1,Constants.PROJECT_NAME,"The export of the type definition failed.","{0}","");
    public static final CcmErrorDef TYPE_IMPORT_FAILED
 		   = new CcmErrorDef("CRCCM0388","W",1,Constants.PROJECT_NAME,"The import of the type definition failed.","{0}","");
    /**
     * Slot 0 selects the verb through a choice clause: 0 gives ' creation', 1 gives '
     * modification'. A number below 0 falls to the first branch and one above 1 to the last, so 2
     * still reads modification. Slot 1 names the field, so 0 with 'name' ends in The name cannot
     * be empty.
     */
    public static final CcmErrorDef TYPE_CREATE_MODIFY_NULL_EMPTY_VALUE
		   = new CcmErrorDef("CRCCM0389","W",1,Constants.PROJECT_NAME,"The {0,choice,0# creation|1# modification} of the type definition failed. The {1} cannot be empty.","","");
    public static final CcmErrorDef TYPE_CANNOT_BE_SUPER_TYPE
		   = new CcmErrorDef("CRCCM0390","W",1,Constants.PROJECT_NAME,"The {0,choice,0# creation|1# modification} of the type definition failed. Type ''{1}'' cannot be a super type.","","");
    public static final CcmErrorDef TYPE_DIR_CANNOT_BE_INACTIVE
	   = new CcmErrorDef("CRCCM0391","W",1,Constants.PROJECT_NAME,"The {0,choice,0# creation|1# modification} of the type definition failed. Type ''{1}'' cannot be set as inactive.","","");
    /**
     * Slot 1 is the rejected value inside doubled apostrophes. The description gives the valid
     * set, -1, 0 or any positive number, so -2 or anything lower falls outside it.
     */
    public static final CcmErrorDef TYPE_KEYWORD_RANGE_INVALID
	   = new CcmErrorDef("CRCCM0392","W",1,Constants.PROJECT_NAME,"The {0,choice,0# creation|1# modification} of the type definition failed. The value ''{1}'' for keyword expansion range is not valid.","The range can be either -1, 0 or any positive number.","");
    /**
     * The description states the suffix rule, with each ''.'' printing as '.': a leading dot, at
     * least one more character, no white space and no second dot. By that text, .c passes, c lacks
     * the dot, and .tar.gz has two.
     */
    public static final CcmErrorDef TYPE_SUFFIX_INVALID
	   = new CcmErrorDef("CRCCM0393","W",1,Constants.PROJECT_NAME,"The {0,choice,0# creation|1# modification} of the type definition failed. The suffix is not valid.","The suffix should start with a ''.'' followed by one or more characters, and should not contain white space or more than one ''.''.","");
    /**
     * The path in slot 0 prints in single quotes. One entry covers both a missing path and a path
     * that is not a file.
     */
    public static final CcmErrorDef INVALID_FILE_PATH
	   = new CcmErrorDef("CRCCM0394","W",1,Constants.PROJECT_NAME,"The path ''{0}'' does not exist or is not a file.","","");
    public static final CcmErrorDef INVALID_PRIVILEGE
	   = new CcmErrorDef("CRCCM0395","W",1,Constants.PROJECT_NAME,"You do not have ''{0}'' privilege required to execute the operation.","","");
    public static final CcmErrorDef ARCHIVE_FIX_FAILED
	   = new CcmErrorDef("CRCCM0396","W",1,Constants.PROJECT_NAME,"The archive fix failed.","{0}","");
    public static final CcmErrorDef CLEAN_CACHE_FAILED
	   = new CcmErrorDef("CRCCM0397","W",1,Constants.PROJECT_NAME,"The cache cleanup failed.","{0}","");
    public static final CcmErrorDef SET_TYPE_AND_IGNORE_EVALUATOR_OR_TYPE
	   = new CcmErrorDef("CRCCM0398","W",4,Constants.PROJECT_NAME,"Set the type and ignore evaluator or the type for the versioned object.","","");
    /**
     * Slot 0 is used in both the description and the action, so the same file name shows in both
     * when one argument list fills them.
     */
    public static final CcmErrorDef MIME_PROPERTY_FILE_MISSING
	   = new CcmErrorDef("CRCCM0399","E",1,Constants.PROJECT_NAME,"The Mime cvtype mappings property file cannot be found.",""+
               "{0} cannot be found. It should be in the etc directory of the database.","Verify that {0} is reachable and readable.");
    public static final CcmErrorDef SOURCE_COMPARE_FAILED
	   = new CcmErrorDef("CRCCM0400","E",1,Constants.PROJECT_NAME,"The source compare operation failed.","{0}","");
    public static final CcmErrorDef ADD_HISTORY_LINK_FAILED
	   = new CcmErrorDef("CRCCM0401","E",1,Constants.PROJECT_NAME,"The history link could not be added.","{0}","");
    public static final CcmErrorDef REMOVE_HISTORY_LINK_FAILED
	   = new CcmErrorDef("CRCCM0402","E",1,Constants.PROJECT_NAME,"The history link could not be removed.","{0}","");
    public static final CcmErrorDef EXPORT_FAILED
	   = new CcmErrorDef("CRCCM0403","E",1,Constants.PROJECT_NAME,"The export failed.","{0}","");
    public static final CcmErrorDef INVALID_QUERY
	   = new CcmErrorDef("CRCCM0404","W",1,Constants.PROJECT_NAME,"The specified query is not valid.","{0}",
		         "Specify a query that has valid syntax.");
    /**
     * Slot 0 appears in the headline and again as the whole description, so the type name is shown
     * twice when one argument list fills both.
     */
    public static final CcmErrorDef CANNOT_MAP_TYPE
	   = new CcmErrorDef("CRCCM0405","E",1,Constants.PROJECT_NAME,"The specified type {0} cannot be converted to a sub-type.","{0}",
		         "Contact your CM administrator to refresh the database. If the problem persists, call technical support.");
    /**
     * Unlike DATABASE_IN_USE (CRCCM0267), which gives the same single user admin advice, this
     * entry has no description slot, so no argument detail reaches the user.
     */
    public static final CcmErrorDef SINGLE_USER_ADMIN_MODE_NOT_SET
	   = new CcmErrorDef("CRCCM0406","E",1,Constants.PROJECT_NAME,"This operation needs to be run in single user admin mode.","",
			"Start the session in single user admin mode.");
    public static final CcmErrorDef MIME_TYPE_NOT_FOUND
	   = new CcmErrorDef("CRCCM0407","E",1,Constants.PROJECT_NAME,"The Mime type for {0} could not be found.","","");
    public static final CcmErrorDef DUPLICATE_ROLE_DEFINED
	   = new CcmErrorDef("CRCCM0408","E",1,Constants.PROJECT_NAME,"The role {0} was defined more than once.","","");
    /**
     * The URL sits in slot 0 inside doubled apostrophes. A value containing braces is printed as
     * given, since MessageFormat parses only the pattern, not plain argument text.
     */
    public static final CcmErrorDef ILLEGAL_SERVER_URL
	   = new CcmErrorDef("CRCCM0409","E",1,Constants.PROJECT_NAME,"The server URL ''{0}'' is not valid.","","Specify a valid URL for your CCM Server.");
    public static final CcmErrorDef MODIFY_USER_SECURITY_FAILED
	   = new CcmErrorDef("CRCCM0410","E",1,Constants.PROJECT_NAME,"User security modify failed.","You may not have the appropriate privileges set to modify the users security.",
		"Ensure you have the right role set or privileges to modify the users security.");
    /**
     * Numbering jumps to CRCCM0483 here and continues to CRCCM0497 at the end of the class, with
     * 0487 and 0490 placed earlier near the OIS entries.
     */
    public static final CcmErrorDef FILE_ALREADY_EXISTS
    	= new CcmErrorDef("CRCCM0483","E",1,Constants.PROJECT_NAME,"File already exists.","The file {0} already exists and may not be written to.",
    		"Ensure does not exist prior to the operation.");
    public static final CcmErrorDef FILE_IS_MISSING
    	= new CcmErrorDef("CRCCM0484","E",1,Constants.PROJECT_NAME,"File is missing.","The file {0} is missing.",
    		"Ensure file exists or the path is correct.");
    /**
     * Both integrity-check entries pass E and 4 and have no description or action; one covers no
     * checks enabled, the other no objects supplied.
     */
    public static final CcmErrorDef NO_CHECKS_ENABLED 
 		   = new CcmErrorDef("CRCCM0485","E",4,Constants.PROJECT_NAME,"No checks have been enabled for meta-data integrity check.","","");
    public static final CcmErrorDef NO_OBJECTS_TO_CHECK 
		   = new CcmErrorDef("CRCCM0486","E",4,Constants.PROJECT_NAME,"No objects have been supplied to perform meta-data integrity check.","","");
    public static final CcmErrorDef INVALID_PURPOSE_SPECIFIED
	   = new CcmErrorDef("CRCCM0488","E",1,Constants.PROJECT_NAME,"An invalid purpose was specified, operation failed.","{0}","Ensure you use a valid purpose for the release.");
    /**
     * Slot 0 names the operation and slot 1 the period in milliseconds. MessageFormat renders a
     * Number slot with the locale's number format, so an Integer 30000 prints as 30,000 in an
     * English locale, while the String '30000' prints unchanged.
     */
    public static final CcmErrorDef OPERATION_TIMEOUT
   	   = new CcmErrorDef("CRCCM0489","E",4,Constants.PROJECT_NAME,"The operation timed out.","The operation {0} timed out with a time out period of {1} milliseconds.",
   		"The given operation exceeded the maximum time out period. Please try again.");
    /**
     * The user name prints in single quotes. The description covers two cases, no such user or no
     * valid role, and the action asks for both to be checked.
     */
    public static final CcmErrorDef INVALID_CM_USER
	   = new CcmErrorDef("CRCCM0491","W",1,Constants.PROJECT_NAME,"User does not exist.","The specified user ''{0}'' is not a valid CM user or user does not have any valid role in the database.", 
           "Please verify that the user exists in the database and has at least one valid CM role. Contact your CM administrator if you need additional roles.");
    /**
     * The description covers two cases under one code: the type already exists, or the file does
     * not hold exactly one cvtype and one attype object.
     */
    public static final CcmErrorDef INVALID_TYPEDEF_IMPORT_FILE
   	   = new CcmErrorDef("CRCCM0492","W",1,Constants.PROJECT_NAME,"Type import failed. Incorrect type information in the import file.","Either the type to import already exists in the database or the import file does not contain exactly one cvtype and attype object.", "");
    public static final CcmErrorDef TYPE_TO_MODIFY_NOT_FOUND
   	   = new CcmErrorDef("CRCCM0493","W",1,Constants.PROJECT_NAME,"The type definition modification failed.","The type with name ''{0}'' does not exist or is not a valid type.", "");
    public static final CcmErrorDef TASK_ADD_TO_WI_FAILED
	   = new CcmErrorDef("CRCCM0494","W",1,Constants.PROJECT_NAME,"Work item ''{0}'' cannot be associated with a task.","{0}","");
    public static final CcmErrorDef CRTOOL_CREATE_OR_MODIFY_FAILED
	   = new CcmErrorDef("CRCCM0495","W",1,Constants.PROJECT_NAME,"Failed to configure the database for change-request tool ''{0}''.","{0}","");    
    /**
     * Slot 0 carries the detail; the limit itself is not in the text, so the user learns of it
     * only through the argument.
     */
    public static final CcmErrorDef QUERY_RESULTS_EXCEED_LIMIT
	= new CcmErrorDef("CRCCM0496","W",1,Constants.PROJECT_NAME,"Query results exceeds the allowed limit.","{0}",
			"Refine your query to return fewer results.");
    /**
     * Copy-to-file-system failure, with E. It is distinct from COPY_TO_FILESYSTEM_NAME_CONFLICT
     * (CRCCM0088), which uses W for a name clash at the destination.
     */
    public static final CcmErrorDef COPY_TO_FILESYSTEM_FAILED
	= new CcmErrorDef("CRCCM0497","E",1,Constants.PROJECT_NAME,"Copy to file system failed.","{0}", "");
    
    
}
