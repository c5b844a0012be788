/*
 * Turns failure text from the server into typed exceptions by listing text patterns in priority
 * order. Each AccentErrorTableEntry pairs an exception class and a ProductAPIErrors code with rows
 * of fragments. AccentErrorHandler takes this table's entries in its constructor, and when a call
 * reports failure it tries them in array order. The first entry whose rows each match one message,
 * on consecutive messages, wins. Within a row, each fragment is found by a case-sensitive,
 * plain-text indexOf that starts after the end of the fragment before it. The handler then builds
 * the entry's exception class reflectively through a public constructor that takes one CcmError,
 * and text that matches no entry becomes UNKNOWN_ERROR.
 */
package com.torlavex.cm.internal.objectapi.error;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.MissingChangeRequestException;
import com.torlavex.cm.internal.objectapi.helper.ObjectSpecificationUtils;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.exception.AccentAbortedException;
import com.torlavex.cm.objectapi.exception.AlreadyInUseException;
import com.torlavex.cm.objectapi.exception.AssignException;
import com.torlavex.cm.objectapi.exception.AssociatedObjectMissingAttributeException;
import com.torlavex.cm.objectapi.exception.AssociationException;
import com.torlavex.cm.objectapi.exception.BadDescriptorException;
import com.torlavex.cm.objectapi.exception.BadNameException;
import com.torlavex.cm.objectapi.exception.BadStateException;
import com.torlavex.cm.objectapi.exception.BindException;
import com.torlavex.cm.objectapi.exception.CheckInException;
import com.torlavex.cm.objectapi.exception.CheckOutException;
import com.torlavex.cm.objectapi.exception.CreateException;
import com.torlavex.cm.objectapi.exception.DataNotFoundException;
import com.torlavex.cm.objectapi.exception.DcmException;
import com.torlavex.cm.objectapi.exception.DcmReceivePreExtractCheckFailException;
import com.torlavex.cm.objectapi.exception.DeleteAttributeFailsException;
import com.torlavex.cm.objectapi.exception.DeleteException;
import com.torlavex.cm.objectapi.exception.DirectoryEntryNotFoundException;
import com.torlavex.cm.objectapi.exception.DirectoryTaskAssociationException;
import com.torlavex.cm.objectapi.exception.DisallowedByRoleException;
import com.torlavex.cm.objectapi.exception.DuplicateException;
import com.torlavex.cm.objectapi.exception.ExpandKeywordsException;
import com.torlavex.cm.objectapi.exception.FileSystemException;
import com.torlavex.cm.objectapi.exception.GroupSecurityException;
import com.torlavex.cm.objectapi.exception.IllegalPrivilegeException;
import com.torlavex.cm.objectapi.exception.InvalidAttributeException;
import com.torlavex.cm.objectapi.exception.InvalidComponentException;
import com.torlavex.cm.objectapi.exception.InvalidReleaseException;
import com.torlavex.cm.objectapi.exception.LicenseDeniedException;
import com.torlavex.cm.objectapi.exception.LicenseManagerNotRunningException;
import com.torlavex.cm.objectapi.exception.LicenseNotAvailableException;
import com.torlavex.cm.objectapi.exception.MalformedQueryException;
import com.torlavex.cm.objectapi.exception.MergeConflictException;
import com.torlavex.cm.objectapi.exception.MergeException;
import com.torlavex.cm.objectapi.exception.MissingAttributeException;
import com.torlavex.cm.objectapi.exception.MissingCommentException;
import com.torlavex.cm.objectapi.exception.MissingDcmTransferPackageException;
import com.torlavex.cm.objectapi.exception.MissingRequiredTaskException;
import com.torlavex.cm.objectapi.exception.ModifyException;
import com.torlavex.cm.objectapi.exception.NoCandidateException;
import com.torlavex.cm.objectapi.exception.NoSourceException;
import com.torlavex.cm.objectapi.exception.ObjectContextException;
import com.torlavex.cm.objectapi.exception.ObjectDescriptorNotFoundException;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.exception.ObjectInUseException;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.objectapi.exception.ObjectNotModifiableException;
import com.torlavex.cm.objectapi.exception.ParallelWithinReleaseException;
import com.torlavex.cm.objectapi.exception.PathResolutionException;
import com.torlavex.cm.objectapi.exception.RequestedObjectNotFoundException;
import com.torlavex.cm.objectapi.exception.SessionBusyException;
import com.torlavex.cm.objectapi.exception.SetAttributeFailsException;
import com.torlavex.cm.objectapi.exception.SoadException;
import com.torlavex.cm.objectapi.exception.StoppedException;
import com.torlavex.cm.objectapi.exception.TransitionException;
import com.torlavex.cm.objectapi.exception.UndoUpdateNotAvailableException;
import com.torlavex.cm.objectapi.exception.UpdateMembersException;
import com.torlavex.cm.objectapi.exception.VersionAlreadyExistsException;
import com.torlavex.cm.objectapi.exception.WorkAreaConflictException;
import com.torlavex.cm.objectapi.exception.WorkAreaException;
import com.torlavex.cm.objectapi.exception.WorkAreaFilePermissionsException;
import com.torlavex.cm.objectapi.exception.WorkAreaNotAccessibleException;

import java.util.ArrayList;

/**
 * This is a singleton table that maps text fragments to exception classes and ProductAPIErrors
 * codes. All fragments and their order are defined in initTable.
 */
@Version(value = "%full_filespec: ObjectApiAccentErrorTable.java,BJ#246.1.1:java:J#1 %")
public final class ObjectApiAccentErrorTable extends AccentErrorTable {

    /**
     * The instance is created eagerly during class initialisation, so instance() needs no locking
     * and always returns this one object.
     */
    private static final ObjectApiAccentErrorTable INSTANCE = new ObjectApiAccentErrorTable();

    /**
     * The constructor is private, so no other instance can be created outside this class.
     */
    private ObjectApiAccentErrorTable() {
	}
    
    /**
     * Returns the shared table. The result is never null, because INSTANCE is assigned when the
     * class initialises.
     */
    public static ObjectApiAccentErrorTable instance() { 
    	// AccentErrorHandler's static initializer passes this object to its constructor for the
    	// shared ObjectAPI handler. That handler keeps the array that getEntries returns at that
    	// moment.
    	return INSTANCE; 
    }

    /**
     * Builds a new table on every call as an array of entries, each pairing an exception class, a
     * ProductAPIErrors code and a String[][] of literal text fragments. Each inner array is one
     * row of fragments, and an entry may carry several rows. The returned array keeps the order of
     * the add calls below. Where one entry's rows contain another entry's rows, the entry with
     * more rows is usually placed first, as the comments below point out. Put new entries next to
     * their narrower or broader relatives rather than at the end.
     */
    @Override
    protected AccentErrorTableEntry[] initTable() {
        // The list is raw, so elements come back as Object and the return needs a cast. The
        // capacity of 300 is only a starting size, and the list grows past it.
        ArrayList list = new ArrayList(300);
        // A message matches when "Execution denied: License" appears and "not available" appears
        // anywhere after its end. For example, "Execution denied: License X is not available"
        // matches, while the two phrases in reverse order do not. Because this is the first entry,
        // it wins over every later entry that the same messages would also satisfy.
        list.add(new AccentErrorTableEntry(LicenseNotAvailableException.class, ProductAPIErrors.NoLicenseAvailable,
				new String[][] {{ "Execution denied: License", "not available" }}));
        // Fragments are case-sensitive substrings, so a lower-case "invalid root dir path" would
        // not match. The text may sit anywhere inside the message, with any prefix or suffix
        // around it.
        list.add(new AccentErrorTableEntry(FileSystemException.class, ProductAPIErrors.COPY_TO_FILESYSTEM_NAME_CONFLICT,
				new String[][] {{ "Invalid root dir path: must be empty" }}));
        // All three fragments must occur in one message, in this order. "The object foo must be
        // associated with a task before it can be checked in" matches: after "must be associated
        // with a" ends, the search for "task before it can be checked in" begins at the following
        // space.
        list.add(new AccentErrorTableEntry(AssociationException.class, ProductAPIErrors.NotAssociatedToATask,
				new String[][] {{ "The object", "must be associated with a", "task before it can be checked in" }}));
        // This covers modifying a purpose. Deleting a purpose has its own PURPOSE_DELETE_FAILED
        // entry much further down, so the two failures give different codes.
        list.add(new AccentErrorTableEntry(ModifyException.class, ProductAPIErrors.PURPOSE_MODIFY_FAILED,
				new String[][] {{ "Failed to modify the purpose" }}));
        // The closing full stop is part of the fragment, so a message that breaks the sentence off
        // before the full stop does not match this row.
        list.add(new AccentErrorTableEntry(BindException.class, ProductAPIErrors.MOVE_FAILED_FOR_SOME_PROJECT_MEMBERS,
				new String[][] {{ "Some objects were moved, and some were not." }}));
        // Two rows need two consecutive messages: one that holds the database-delete text,
        // directly followed by one that holds the in-use text. If any other message sits between
        // them, this entry fails, and the single-row DELETE_FAILED entry near the end can still
        // match the delete text alone.
        list.add(new AccentErrorTableEntry(ObjectInUseException.class, ProductAPIErrors.CannotDeleteObjectInUse, 
				new String[][] {{"Unable to delete object from database"}, {"Object is being used in at least one project"}}));
        // GroupSecurity is reached from several texts: the group-manager rule here and the three
        // generic rows further down.
        list.add(new AccentErrorTableEntry(GroupSecurityException.class, ProductAPIErrors.GroupSecurity, 
				new String[][] {{"Only group managers are allowed to change group assignments of objects"}}));
        // The semicolon is part of the fragment, so the same words joined by a colon or a comma
        // would not match this row.
        list.add(new AccentErrorTableEntry(MergeException.class, ProductAPIErrors.MERGE_FAILED_BECAUSE_CHECKIN_FAILED, 
				new String[][] {{"Merge failed; could not check in object"}}));
        // This entry and the next give the exact check-out and check-in sentences their own codes.
        // Both sit ahead of the broader GroupSecurity row "You are not authorized to" / "this
        // object" further down, whose two fragments also occur in both sentences.
        list.add(new AccentErrorTableEntry(GroupSecurityException.class, ProductAPIErrors.NotInGroupForCheckOut, 
				new String[][] {{"You are not authorized to check out this object."}}));
        // The full stop at the end is part of the fragment here, as it is in the check-out
        // sentence above.
        list.add(new AccentErrorTableEntry(GroupSecurityException.class, ProductAPIErrors.NotInGroupForCheckIn, 
				new String[][] {{"You are not authorized to check in this object."}}));	
        // "cancelled" here is spelled with two l's. Text that spells it "canceled" needs one of
        // the single-l entries further down.
        list.add(new AccentErrorTableEntry(StoppedException.class, ProductAPIErrors.PROJECT_COPY_CANCELED, 
				new String[][] {{"Copy Project cancelled"}}));
        // The single quotes around the two state names are literal characters in the fragment, and
        // the whole sentence must appear unbroken in one message.
        list.add(new AccentErrorTableEntry(GroupSecurityException.class, ProductAPIErrors.ProhibitedFromCompletingTask, 
				new String[][] {{"Role or task's group(s) prohibits transition of task from 'task_assigned' to 'completed'"}}));
        // This full sentence maps to UnuseFailed. It also contains "'write' privilege for project"
        // and "'write' privilege", which two later ObjectNotModifiableException entries map to
        // ProjectNotWritableByUser and ObjectNotWritableByUser, so keep this entry before them.
        list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.UnuseFailed, 
				new String[][] {{"Remove from project failed, user does not have 'write' privilege for project."}}));
        // The words form one fragment, so they must appear next to each other exactly as written.
        // "You are not authorized to modify the project" would not match this entry.
        list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.CannotModifyProject, 
				new String[][] {{"You are not authorized to modify project"}}));
        // " from project" begins with a space. That space belongs to the second fragment, not the
        // first.
        list.add(new AccentErrorTableEntry(ObjectContextException.class, ProductAPIErrors.PROJECT_REMOVE_MEMBER_FAILED, 
				new String[][] {{"Could not remove", " from project"}}));
        // The fragment "not" is short and is also found inside words such as "cannot" or
        // "another". Any message with such a substring followed later by "member of its group"
        // therefore matches.
        list.add(new AccentErrorTableEntry(GroupSecurityException.class, ProductAPIErrors.GroupSecurity, 
				new String[][] {{"not", "member of its group"}}));
        // "members of its group" does not contain the row above's "member of its group", because
        // "member" is followed by "s". So a text like "Only members of its group may ..." is
        // matched here and not by the row above.
        list.add(new AccentErrorTableEntry(GroupSecurityException.class, ProductAPIErrors.GroupSecurity, 
				new String[][] {{"Only", "members of its group", "may"}}));
        // This catches any message holding "You are not authorized to" followed later by "this
        // object" that no earlier entry took, for example "You are not authorized to delete this
        // object."
        list.add(new AccentErrorTableEntry(GroupSecurityException.class, ProductAPIErrors.GroupSecurity, 
				new String[][] {{"You are not authorized to", "this object"}}));
        // Three different task-lookup texts map to TaskNotFound.
        list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.TaskNotFound, 
				new String[][] {{"Failed to find task"}}));	
        // "Task" must have a capital T, and the full stop after "database" is required. For
        // example, "Task 12 does not exist in the database." matches.
        list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.TaskNotFound, 
				new String[][] {{"Task", "does not exist in the database."}}));
        // Any text may come before or after the fragment, so a longer sentence that contains these
        // words still matches this entry.
        list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.TaskNotFound, 
				new String[][] {{"Could not identify the task"}}));		
        // The second row here is the whole pattern of the next entry, which maps to
        // CannotAssociateObjectToTask. Keep this release-mismatch entry ahead of it, so the entry
        // with more rows stays first.
        list.add(new AccentErrorTableEntry(AssociationException.class, ProductAPIErrors.ObjectHasDifferentReleaseFromTask,
				new String[][] {{"The release values of task and object do not match"},{"Could not associate task", "with object"}}));
        // A single message such as "Could not associate task 5 with object foo" stops here. So
        // does a pair whose first message lacks the release-mismatch text, because the entry above
        // needs both of its rows on consecutive messages.
        list.add(new AccentErrorTableEntry(AssociationException.class, ProductAPIErrors.CannotAssociateObjectToTask, 
				new String[][] {{"Could not associate task", "with object"}}));
        // The fragment starts at "not", so any wording that ends in "not disassociate task",
        // followed later by "from object", matches.
        list.add(new AccentErrorTableEntry(AssociationException.class, ProductAPIErrors.CannotDisassociateObjectFromTask, 
				new String[][] {{"not disassociate task", "from object"}}));
        // This entry and the next share the row "Task" / "'completed' state" / "cannot be
        // associated", and both map to TaskAlreadyCompleted. The second row separates the check-in
        // failure text from the permission text.
        list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.TaskAlreadyCompleted, 
				new String[][] {{"Task", "'completed' state", "cannot be associated"},{"Check in", "failed"}}));
        // The second row here is the only row of the next entry, which maps to
        // TaskNotModifiableByUser. This entry stays ahead of it.
        list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.TaskAlreadyCompleted, 
				new String[][] {{"Task", "'completed' state", "cannot be associated"},{"do not have permission","associate an object to task"}}));
        // The permission text on its own lands here. It moves to the TaskAlreadyCompleted entry
        // above only when the completed-state message comes directly before it.
        list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.TaskNotModifiableByUser, 
				new String[][] {{"do not have permission","associate an object to task"}}));		
        // All three rows belong to the one CANNOT_DELETE_TASK_USED_IN_PROJECT_GROUPING entry. "
        // not allowed" begins with a space, and the last row ends with a full stop.
        list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.CANNOT_DELETE_TASK_USED_IN_PROJECT_GROUPING,
				new String[][] {{"You cannot modify project grouping"},{"Operation", " not allowed"}, {"Could not delete task."}}));		
        // "Task" must be capitalised, and any task name may sit between the two fragments, as in
        // "Task 7 cannot be deleted because it has associated objects".
        list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.TaskWithObjectsCannotBeDeleted, 
				new String[][] {{"Task", "cannot be deleted because it has associated objects"}}));
        // This sentence and the next differ only in their last word. Neither is a substring of the
        // other, so each sentence reaches only its own code.
        list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.TaskCannotBeDeletedByUser, 
				new String[][] {{"User does not have 'delete' privilege for object"}}));
        // This is the project wording of the delete-privilege text, under the same exception class
        // as the object wording above.
        list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.ProjectCannotBeDeletedByUser, 
				new String[][] {{"User does not have 'delete' privilege for project"}}));	
        // The second row, "Unable to update membership of project", is also the first fragment of
        // the WorkAreaConflictException entry that follows, which adds the work-area-conflict
        // fragments. The two entries differ in exception class.
        list.add(new AccentErrorTableEntry(CheckOutException.class, ProductAPIErrors.CannotDeleteLocalFile, 
				new String[][] {{"Unable to delete file"},{"Unable to update membership of project"}}));
        // All three fragments must appear in one message, in this order. A conflict message
        // preceded by "Unable to delete file" is taken by the CannotDeleteLocalFile entry above,
        // so only a conflict message without that lead-in reaches this entry.
        list.add(new AccentErrorTableEntry(WorkAreaConflictException.class, ProductAPIErrors.WorkAreaConflict, 
				new String[][] {{"Unable to update membership of project", "due to work area conflicts", "use Reconcile to resolve work area conflicts"}}));
        // This is one fragment, so a single message anywhere in the list that contains the text
        // satisfies it.
        list.add(new AccentErrorTableEntry(DuplicateException.class, ProductAPIErrors.DuplicateWorkAreaPath, 
				new String[][] {{"already used as work area for project"}}));
        // This entry gives the same DuplicateWorkAreaPath code as the DuplicateException entry
        // above, but under WorkAreaException.
        list.add(new AccentErrorTableEntry(WorkAreaException.class, ProductAPIErrors.DuplicateWorkAreaPath, 
				new String[][] {{"This work area", "cannot be reused"}}));
        // ERRORS_DURING_SYNCHRONIZATION is also reached from the keyword-expansion synchronization
        // text further down.
        list.add(new AccentErrorTableEntry(WorkAreaException.class, ProductAPIErrors.ERRORS_DURING_SYNCHRONIZATION, 
				new String[][] {{"Errors occurred during synchronization"}}));
        	
        
        // Only this exact wording gives AssignTaskFails. Other assignment problems are reached
        // through the role-based task-creation entries further down.
        list.add(new AccentErrorTableEntry(AssignException.class, ProductAPIErrors.AssignTaskFails, 
				new String[][] {{"Failed to assign task"}}));
        
        // The fragment starts at "valid", so "invalid 'task_scope'" and "not a valid 'task_scope'"
        // both contain it. The single quotes around task_scope are literal.
        list.add(new AccentErrorTableEntry(InvalidAttributeException.class, ProductAPIErrors.InvalidTaskScope,
				new String[][] {{"valid 'task_scope'"}}));
        // Four MalformedQueryException entries, each with a single row, share IllegalQuerySyntax.
        list.add(new AccentErrorTableEntry(MalformedQueryException.class, ProductAPIErrors.IllegalQuerySyntax,
				new String[][] {{"attribute", "yet supported"}}));
        // The capital S is required. A lower-case "syntax error in query" does not match.
        list.add(new AccentErrorTableEntry(MalformedQueryException.class, ProductAPIErrors.IllegalQuerySyntax,
				new String[][] {{"Syntax error in query"}}));
        // Any attribute name may stand between the two fragments, as in "Query of attribute status
        // must be compared".
        list.add(new AccentErrorTableEntry(MalformedQueryException.class, ProductAPIErrors.IllegalQuerySyntax,
				new String[][] {{"Query of attribute", "must be compared"}}));
        // A version name that is rejected inside a query is treated as a query syntax problem and
        // gives the same IllegalQuerySyntax code as the entries above.
        list.add(new AccentErrorTableEntry(MalformedQueryException.class, ProductAPIErrors.IllegalQuerySyntax,
				new String[][] {{"Invalid object version name in query"}}));
        // The underscore in "set_status" is literal, and it must come somewhere after "Security
        // check failed" in the same message.
        list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.ObjectNotWritableByUser,
				new String[][] {{"Security check failed", "set_status"}}));
        // This fragment contains the next entry's "'write' privilege" and is placed first, so the
        // project wording is listed ahead of the object-level ObjectNotWritableByUser code.
        list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.ProjectNotWritableByUser, 
				new String[][] {{"'write' privilege for project"}}));
        // This broad single fragment takes any message containing "'write' privilege" that an
        // earlier entry, such as the full remove-from-project sentence or the project wording, did
        // not already claim.
        list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.ObjectNotWritableByUser,
				new String[][] {{"'write' privilege"}}));
        // This is the "access ... object version" wording. It does not contain "privilege", so it
        // needs its own entry to reach ObjectNotWritableByUser.
        list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.ObjectNotWritableByUser,
				new String[][] {{"'write' access to object version"}}));        
        
        // Both fragments must appear in one message, with "check in project" written in lower case
        // and coming first.
        list.add(new AccentErrorTableEntry(CheckInException.class, ProductAPIErrors.HasModifiableMembers,
				new String[][] {{"check in project", "modifiable members"}}));
        // A subproject that is still in use gives SubprojectInUse, which is separate from the
        // ObjectInUse codes used for ordinary objects.
        list.add(new AccentErrorTableEntry(ObjectInUseException.class, ProductAPIErrors.SubprojectInUse,
				new String[][] {{"in use as a subproject"}}));
        // From here to the plain ObjectNotFound entry, every entry starts with the row
        // "representing type" / "exist" and adds a second row that picks a more specific code:
        // project, directory, versioned object or controlled object. Keep these ahead of the entry
        // that has only the shared row.
        list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.ProjectNotFound,
				new String[][] {{"representing type", "exist"},{"not a member of ."}}));
        // "Project: " ends with a colon followed by a space.
        list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.ProjectNotFound,
				new String[][] {{"representing type", "exist"},{"Project: "}}));
        // "Directory  " holds two spaces after the word, as does the later fragment "Directory  is
        // not a member". The spaces are part of the strings.
        list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.DirectoryNotFound,
				new String[][] {{"representing type", "exist"},{"Directory  ", "not a member"}}));
        
        // "found" is also present inside "not found", so a following message such as "Referenced
        // object foo not found" satisfies the second row.
        list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.VersionedObjectNotFound,
				new String[][] {{"representing type", "exist"},{"Referenced object" ,"found"}}));
        // This needs the shared "representing type" / "exist" message directly followed by a
        // message containing "Project reference".
        list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.ProjectNotFound,
				new String[][] {{"representing type", "exist"},{"Project reference"}}));
        // The second message must contain the lower-case phrase "create attribute" for this entry
        // to give ControlledObjectNotFound.
        list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.ControlledObjectNotFound,
				new String[][] {{"representing type", "exist"},{"create attribute"}})); 
        
        // This entry has the shared "representing type" / "exist" row and no second row. It sits
        // after every entry above that adds one.
        list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.ObjectNotFound,
				new String[][] {{"representing type", "exist"}}));
        
        // This entry and the next list two spellings of the same condition: the lower-case
        // sentence, and "Project" with "is not modifiable" as separate fragments.
        list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.ProjectNotWritableByUser, 
                new String[][] {{"project is not modifiable"}}));
        // "Project foo is not modifiable" matches here but not the entry above, because "project
        // is not modifiable" is lower case and must appear as one unbroken phrase.
        list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.ProjectNotWritableByUser, 
                new String[][] {{"Project", "is not modifiable"}}));
        // A missing directory context gives the same DirectoryProjectMismatch code as the
        // not-a-member texts below.
        list.add(new AccentErrorTableEntry(ObjectContextException.class, ProductAPIErrors.DirectoryProjectMismatch,
        		new String[][] {{"No directory context"}}));
        // This single fragment matches a message that has "is not a member of" anywhere in it,
        // whatever subject comes before the phrase.
        list.add(new AccentErrorTableEntry(ObjectContextException.class, ProductAPIErrors.DirectoryProjectMismatch, 
				new String[][] {{"is not a member of"}}));
        
        // The whole sentence up to "for" must appear unbroken. The object named after it can be
        // any text.
        list.add(new AccentErrorTableEntry(WorkAreaFilePermissionsException.class, ProductAPIErrors.WorkAreaPermission, 
				new String[][] {{"A file with accessible work area could not be found for"}}));
        // The colon and the capital T after it are part of the fragment. This create-time failure
        // is reported as DirectoryNotFound.
        list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.DirectoryNotFound, 
				new String[][] {{"Create failed: The current project could not be identified"}}));
        // This exact text, with two spaces after "Directory", maps to DirectoryNotFound. It sits
        // ahead of the next entry, whose fragments "Directory" and "not a member" also occur in it
        // but which maps to DirectoryProjectMismatch.
        list.add(new AccentErrorTableEntry(ObjectContextException.class,  ProductAPIErrors.DirectoryNotFound, 
				new String[][] {{"Directory  is not a member"}}));
        
        // "Directory" and "not a member" may have any text between them, so "Directory src not a
        // member" matches when no earlier entry has claimed the message.
        list.add(new AccentErrorTableEntry(ObjectContextException.class,  ProductAPIErrors.DirectoryProjectMismatch,
				new String[][] {{"Directory", "not a member"}}));        
                
        // Any object text may sit between "name and version" and "cannot be changed".
        list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.ObjectCannotBeRenamed, 
				new String[][] {{"name and version", "cannot be changed"}}));        
        
        // Eight single-row texts from here on map to VersionedObjectNotFound under
        // ObjectNotFoundException.
        list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.VersionedObjectNotFound,
				new String[][] {{"identified from reference form"}}));        
        // "not identify object" is found inside both "could not identify object" and "Could not
        // identify object", so both spellings match.
        list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.VersionedObjectNotFound,
				new String[][] {{"not identify object"}}));        
        // This is lower-case "project" at the start of the fragment, so a sentence that begins
        // "Project not found in database" does not match.
        list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.VersionedObjectNotFound,
				new String[][] {{"project not found in database"}}));
        // This is lower-case "object version". A capitalised "Object version ... identified" is
        // handled by the two-fragment entry below.
        list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.VersionedObjectNotFound,
				new String[][] {{"object version could not be identified"}}));
        // The fragment is lower case from "could" onwards, so a capitalised "Could not identify
        // binding site" would not match.
        list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.VersionedObjectNotFound, 
				new String[][] {{"could not identify binding site"}}));        
        // "identified" also occurs in "could not be identified" and "not identified", so any such
        // sentence that begins with "Object version" matches.
        list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.VersionedObjectNotFound, 
				new String[][] {{"Object version", "identified"}}));
        // This is the same pair of phrases as the second row of the VersionedObjectNotFound entry
        // in the not-found group above, here accepted as a single message on its own.
        list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.VersionedObjectNotFound, 
				new String[][] {{"Referenced object", "not found"}}));        
        // The query-specific wording, with "not found" after it, maps to the same
        // VersionedObjectNotFound code as the entries above.
        list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.VersionedObjectNotFound, 
				new String[][] {{"Object version specified in query", "not found"}}));        
        
        // "Directory" and "cannot be identified for object" may have any directory name between
        // them.
        list.add(new AccentErrorTableEntry(ObjectContextException.class, ProductAPIErrors.VersionedObjectNotInDirectory,
				new String[][] {{"Directory", "cannot be identified for object"}}));
        // Only this exact sentence matches, and the capital O at its start is required.
        list.add(new AccentErrorTableEntry(ObjectContextException.class, ProductAPIErrors.VersionedObjectNotInDirectory, 
				new String[][] {{"Object version is not in the specified directory"}}));
        // This is the "visible work area" wording. The "accessible work area" sentence above goes
        // to a different exception class.
        list.add(new AccentErrorTableEntry(WorkAreaNotAccessibleException.class, ProductAPIErrors.NoVisibleWorkAreaFoundForObject, 
				new String[][] {{"A project with visible work area could not be found for"}}));
        // This entry and the next each put a leading row in front of the row "Unable to set the
        // value of version" / "project". The third entry carries that row alone for
        // CannotChangeProjectVersion. Keep the three in this order.
        list.add(new AccentErrorTableEntry(InvalidAttributeException.class, ProductAPIErrors.IllegalProjectVersion, 
				new String[][] {{"The version", "contains one or more restricted characters"},{"Unable to set the value of version", "project"}}));
        // This needs the work-area message directly followed by the set-version message that names
        // a project.
        list.add(new AccentErrorTableEntry(DuplicateException.class, ProductAPIErrors.DuplicateProjectVersion,
				new String[][] {{"already used as work area for project"},{"Unable to set the value of version", "project"}}));
        // The set-version message alone, with no leading restricted-character or work-area
        // message, gives CannotChangeProjectVersion.
        list.add(new AccentErrorTableEntry(InvalidAttributeException.class, ProductAPIErrors.CannotChangeProjectVersion,
				new String[][] {{"Unable to set the value of version", "project"}}));
        // The capital W and A in "Work Area" are required, so "work area" in lower case does not
        // match this fragment.
        list.add(new AccentErrorTableEntry(ObjectContextException.class, ProductAPIErrors.VersionedObjectNotInProject,
				new String[][] {{"Cannot find Work Area"}}));        
        // The user, priority, release, platform and subsystem texts each map to their own
        // Task*NotFound code. These fragments put the attribute word before "is not a valid",
        // while the generic release and platform entries further down put it after.
        list.add(new AccentErrorTableEntry(InvalidAttributeException.class, ProductAPIErrors.TaskResolverNotFound,
				new String[][] {{"not a valid user"}}));
        // This is lower-case "priority", so "Priority is not a valid ..." at the start of a
        // sentence does not match.
        list.add(new AccentErrorTableEntry(InvalidAttributeException.class, ProductAPIErrors.TaskPriorityNotFound,
				new String[][] {{"priority is not a valid"}}));
        // This entry comes before the generic "not a valid release" entries, so "Task release is
        // not a valid release" maps here to TaskReleaseNotFound.
        list.add(new AccentErrorTableEntry(InvalidAttributeException.class, ProductAPIErrors.TaskReleaseNotFound,
				new String[][] {{"release is not a valid"}}));
        // This entry comes before the generic "not a valid platform" entry further down, so text
        // that has both phrases gets TaskPlatformNotFound.
        list.add(new AccentErrorTableEntry(InvalidAttributeException.class, ProductAPIErrors.TaskPlatformNotFound,
				new String[][] {{"platform is not a valid"}}));
        // No generic subsystem entry follows in the table, so any message containing this phrase
        // gets TaskSubsystemNotFound.
        list.add(new AccentErrorTableEntry(InvalidAttributeException.class, ProductAPIErrors.TaskSubsystemNotFound,
				new String[][] {{"subsystem is not a valid"}}));
        // The lower-case "comment" / "required" row and the capitalised sentence in the next entry
        // are listed as separate entries. Both map to MissingComment.
        list.add(new AccentErrorTableEntry(MissingCommentException.class, ProductAPIErrors.MissingComment,
				new String[][] {{"comment", "required"}}));        
        // Because of the capital C, the lower-case row above finds "comment" in this sentence only
        // if that word also appears in lower case before "required".
        list.add(new AccentErrorTableEntry(MissingCommentException.class, ProductAPIErrors.MissingComment,
				new String[][] {{"Comment required to check in"}}));

        // This is one fragment. The task and object names around it may be any text.
        list.add(new AccentErrorTableEntry(AssociationException.class, ProductAPIErrors.VersionedObjectNotAssociated, 
				new String[][] {{"not associated with object"}}));
		
		// TRANSITION_NOT_ALLOWED comes from BadStateException here and from several
		// TransitionException entries further down.
		list.add(new AccentErrorTableEntry(BadStateException.class, ProductAPIErrors.TRANSITION_NOT_ALLOWED, 
				new String[][] {{"transition to state", "not legal"}}));
		// "state could not be changed to" is lower case at "state", and any target state name may
		// follow it.
		list.add(new AccentErrorTableEntry(BadStateException.class, ProductAPIErrors.TRANSITION_NOT_ALLOWED, 
				new String[][] {{"state could not be changed to"}}));
		
		// "object" is lower case here and is also found inside "objects". Any text may separate it
		// from "in use in project".
		list.add(new AccentErrorTableEntry(DuplicateException.class, ProductAPIErrors.DuplicateObjectInProject, 
				new String[][] {{"object", "in use in project"}}));
		// The second fragment runs to the closing full stop, so the whole clause after the object
		// name must appear exactly as written.
		list.add(new AccentErrorTableEntry(DuplicateException.class, ProductAPIErrors.DuplicateObject, 
				new String[][] {{"Object", "with a different instance or type already exists in the directory."}}));
		// "Component" is capitalised, and any component name may sit before "is already used by a
		// different release".
		list.add(new AccentErrorTableEntry(DuplicateException.class, ProductAPIErrors.DuplicateObject, 
		new String[][] {{"Component", "is already used by a different release"}}));
		// The three fragments must appear in this order in one message, for example "Object foo in
		// directory src already exists".
		list.add(new AccentErrorTableEntry(DuplicateException.class, ProductAPIErrors.DuplicateObject, 
				new String[][] {{"Object", "directory", "already exists"}}));
		
		
		
		// This full sentence maps to VersionAlreadyInUse under AlreadyInUseException. The next
		// entry's fragments "Object" and "already a member" also occur in it, but that entry
		// belongs to DuplicateException.
		list.add(new AccentErrorTableEntry(AlreadyInUseException.class, ProductAPIErrors.VersionAlreadyInUse, 
				new String[][] {{"Object version is already a member of the project:"}}));
		// "Object" also matches inside "Objects", and any text may lie between it and "already a
		// member".
		list.add(new AccentErrorTableEntry(DuplicateException.class, ProductAPIErrors.DuplicateObject, 
				new String[][] {{"Object", "already a member"}}));
		
		
		// "file exists", "destination directory" and "name" must appear in this order within one
		// message.
		list.add(new AccentErrorTableEntry(DuplicateException.class, ProductAPIErrors.DuplicateObject, 
		  new String[][] {{"file exists", "destination directory", "name"}}));
		// A relative path text fails this check, and so does the entry after it. Both give
		// InvalidWorkAreaPath.
		list.add(new AccentErrorTableEntry(WorkAreaException.class, ProductAPIErrors.InvalidWorkAreaPath, 
				new String[][] {{"Invalid work area path", "must be absolute"}}));
		// The whole phrase "has a work area that is not accessible" must appear unbroken in one
		// message.
		list.add(new AccentErrorTableEntry(WorkAreaException.class, ProductAPIErrors.InvalidWorkAreaPath, 
				new String[][] {{"has a work area that is not accessible"}}));
		// This pair is broad: "accessible" also occurs in "not accessible" and "inaccessible", so
		// "work area is inaccessible" matches.
		list.add(new AccentErrorTableEntry(WorkAreaFilePermissionsException.class, ProductAPIErrors.WorkAreaPermission, 
				new String[][] {{"work area", "accessible"}}));
		
		
		// The three fragments must occur in order, for example "... successor relationship ...
		// failed ... state ...".
		list.add(new AccentErrorTableEntry(BadStateException.class, ProductAPIErrors.SuccessorInBadState, 
				new String[][] {{"successor relationship", "failed", "state"}}));
		
		// The underscores in "ccm_merge_dir" are literal, and "directory" must follow it in the
		// same message.
		list.add(new AccentErrorTableEntry(MergeException.class, ProductAPIErrors.MergeInvalidDirectory, 
				new String[][] {{"ccm_merge_dir", "directory"}}));
		// The capital O and S are required. "No object specified" in lower case does not match.
		list.add(new AccentErrorTableEntry(BadNameException.class, ProductAPIErrors.BlankObjectName, 
				new String[][] {{"No Object Specified"}}));
		// "Object name" must come before "spaces not allowed". Any name may stand between them.
		list.add(new AccentErrorTableEntry(BadNameException.class, ProductAPIErrors.BlankObjectName, 
				new String[][] {{"Object name", "spaces not allowed"}}));
		
		
		// Any object text may lie between "replacement object" and "cannot be selected".
		list.add(new AccentErrorTableEntry(RequestedObjectNotFoundException.class, ProductAPIErrors.NoPredecessor, 
				new String[][] {{"replacement object", "cannot be selected"}}));
		
		// The three check-out entries share the row "Checking out" / "writable" / "prohibited". A
		// second row naming "Merge Dir" or "Merge Source" selects a merge code. The entry with no
		// second row comes last and gives ObjectAlreadyCheckedOut.
		list.add(new AccentErrorTableEntry(CheckOutException.class, ProductAPIErrors.MergeWritableDirectory, 
				new String[][] {{"Checking out", "writable", "prohibited"},{"Merge Dir"}}));
		// This needs a message with the three check-out fragments, directly followed by a message
		// containing "Merge Source".
		list.add(new AccentErrorTableEntry(CheckOutException.class, ProductAPIErrors.MergeWritableObject, 
				new String[][] {{"Checking out", "writable", "prohibited"},{"Merge Source"}}));
		// The check-out message alone, or followed by a message naming neither merge case, gives
		// ObjectAlreadyCheckedOut.
		list.add(new AccentErrorTableEntry(CheckOutException.class, ProductAPIErrors.ObjectAlreadyCheckedOut, 
				new String[][] {{"Checking out", "writable", "prohibited"}}));
		
		// Both fragments must occur in one message. "Merge Source failed" must come before "merged
		// file was empty".
		list.add(new AccentErrorTableEntry(MergeException.class, ProductAPIErrors.MergeEmptyFile, 
				new String[][] {{"Merge Source failed", "merged file was empty"}}));
		
		
		
		// "sole owner" must come before "object version" in the same message, and both are lower
		// case.
		list.add(new AccentErrorTableEntry(ObjectInUseException.class, ProductAPIErrors.ObjectInUse, 
				new String[][] {{"sole owner" ,"object version"}}));
		
		// This is reported as AttributeTypeNotFound under CreateException, whatever the attribute
		// named after the fragment.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.AttributeTypeNotFound, 
				new String[][] {{"Unable to create attribute"}}));
		// "Attribute name" is capitalised, and "illegal" must follow it somewhere in the same
		// message.
		list.add(new AccentErrorTableEntry(BadNameException.class, ProductAPIErrors.IllegalAttributeName, 
				new String[][] {{"Attribute name", "illegal"}}));
		// The capital A and the unbroken phrase are required for DuplicateAttribute.
		list.add(new AccentErrorTableEntry(DuplicateException.class, ProductAPIErrors.DuplicateAttribute, 
				new String[][] {{"Attribute already exists"}}));
		// This missing-specification text maps to NoProjectName, with BadNameException as the
		// class.
		list.add(new AccentErrorTableEntry(BadNameException.class, ProductAPIErrors.NoProjectName, 
				new String[][] {{"Object version specification required"}}));
		// PurposeNotFound is reached from this entry and from the two baseline and process-rule
		// purpose texts below.
		list.add(new AccentErrorTableEntry(InvalidAttributeException.class, ProductAPIErrors.PurposeNotFound,
				new String[][] {{"not a valid purpose"}}));
		
		
		// This fragment and "is not a valid release" two entries down both map to ReleaseNotFound.
		// The option-value text between them does as well.
		list.add(new AccentErrorTableEntry(InvalidAttributeException.class, ProductAPIErrors.ReleaseNotFound,
				new String[][] {{"not a valid release"}}));
		// The hyphen before "release" is literal, and the fragment is plain text rather than a
		// pattern.
		list.add(new AccentErrorTableEntry(InvalidAttributeException.class, ProductAPIErrors.ReleaseNotFound, 
				new String[][] {{"Invalid value for -release option"}}));
		list.add(new AccentErrorTableEntry(InvalidAttributeException.class, ProductAPIErrors.ReleaseNotFound, 
				new String[][] {{"is not a valid release"}}));
		// This takes any message containing "not a valid platform" that the task-specific platform
		// entry above did not claim.
		list.add(new AccentErrorTableEntry(InvalidAttributeException.class, ProductAPIErrors.PlatformNotFound, 
				new String[][] {{"not a valid platform"}}));
		// "Invalid purpose specified for baseline" must appear unbroken. It gives the same
		// PurposeNotFound code as the entries around it.
		list.add(new AccentErrorTableEntry(InvalidAttributeException.class, ProductAPIErrors.PurposeNotFound,
				new String[][] {{"Invalid purpose specified for baseline"}}));
		// "The purpose" is capitalised, and any purpose name may stand between it and "is not
		// valid for".
		list.add(new AccentErrorTableEntry(InvalidAttributeException.class, ProductAPIErrors.PurposeNotFound,
				new String[][] {{"The purpose","is not valid for"}}));
		
		// Four DuplicateException entries map to DuplicateProject. One of them pairs the
		// version-exists text with the project row.
		list.add(new AccentErrorTableEntry(DuplicateException.class, ProductAPIErrors.DuplicateProject,
				new String[][] {{"Project", "exists"}}));
		// The DuplicateProject row above needs a capital "Project", so this lower-case sentence
		// does not satisfy it and is matched here instead.
		list.add(new AccentErrorTableEntry(DuplicateException.class, ProductAPIErrors.DuplicateProject,
				new String[][] {{"The destination project already exists"}}));
		// The phrase "destination project root directory already exists" must appear as one
		// unbroken run of text.
		list.add(new AccentErrorTableEntry(DuplicateException.class, ProductAPIErrors.DuplicateProject,
				new String[][] {{"destination project root directory already exists"}}));
		// This entry adds the row "Project" / "exists" to "Object version already exists" and maps
		// to DuplicateProject. The next entry has only the version row and maps to
		// VersionAlreadyExists, so keep this one first.
		list.add(new AccentErrorTableEntry(DuplicateException.class, ProductAPIErrors.DuplicateProject,
				new String[][] {{"Object version already exists"},{"Project", "exists"}}));
		// The version message alone, without "Project" ... "exists" in the message after it, gives
		// VersionAlreadyExists.
		list.add(new AccentErrorTableEntry(DuplicateException.class, ProductAPIErrors.VersionAlreadyExists,
				new String[][] {{"Object version already exists"}}));
		
		
		// The whole sentence must appear unbroken. Changing the purpose of a release-specific rule
		// gives CANNOT_SET_PURPOSE_ON_RSPR.
		list.add(new AccentErrorTableEntry(ModifyException.class, ProductAPIErrors.CANNOT_SET_PURPOSE_ON_RSPR,
				new String[][] {{"Purpose of a release specific process rule cannot be changed"}}));
		// The first fragment ends with a space after "release".
		list.add(new AccentErrorTableEntry(ModifyException.class, ProductAPIErrors.CANNOT_SET_PURPOSE_ON_GPR,
				new String[][] {{"Purpose of this process rule cannot be changed since there are some release ", "specific process rules associated with it" }}));
		
		// This is the broadest set-value pattern. "Unable" and "set the value" both occur in
		// "Unable to set the value of version", which the project-version entries above use, and
		// those entries are placed earlier.
		list.add(new AccentErrorTableEntry(SetAttributeFailsException.class, ProductAPIErrors.SetAttributeFails,
				new String[][] {{"Unable", "set the value"} })); 
		// "A purpose" must come before "does not exist". This is reported as NoAssociatedPurposes
		// under AssociationException.
		list.add(new AccentErrorTableEntry(AssociationException.class, ProductAPIErrors.NoAssociatedPurposes,
				new String[][] {{"A purpose","does not exist"} })); 
		// The sentence must appear exactly as written, without a full stop, and any text may
		// follow it.
		list.add(new AccentErrorTableEntry(RequestedObjectNotFoundException.class, ProductAPIErrors.NoBoundObject,
				new String[][] {{"No object bound at the given location"} }));
		// The apostrophe in "Don't" and the quotes around bind are literal characters in the
		// fragment.
		list.add(new AccentErrorTableEntry(BindException.class, ProductAPIErrors.CannotBindObject,
				new String[][] {{"Don't have 'bind' access to object version"} }));
		// All four fragments must occur in this order in one message. Any text, such as a project
		// name, may fill the gaps between them.
		list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.ReconfigureNonWritableProject,
				new String[][] {{"cv_reconfigure", "not allowed", "membership", "project cannot be modified"} }));
		
		// "Undo update" is capitalised, and "not available at this time for project" must follow
		// it.
		list.add(new AccentErrorTableEntry(UndoUpdateNotAvailableException.class, ProductAPIErrors.UndoUpdateNotAvailable,
				new String[][] {{"Undo update", "not available at this time for project"} }));
		
		// Any project name may sit between "Work area of project" and "is not available".
		list.add(new AccentErrorTableEntry(WorkAreaNotAccessibleException.class, ProductAPIErrors.WorkAreaNotAvailable,
				new String[][] {{"Work area of project", "is not available"} }));
		
		// The three fragments must appear in order in one message, with "is not visible" before
		// "not writable".
		list.add(new AccentErrorTableEntry(WorkAreaNotAccessibleException.class, ProductAPIErrors.WorkAreaNotVisible,
				new String[][] { { "Work area", "is not visible", "not writable" } }));
		// The four fragments must appear in order in one message, so the whole multi-clause
		// sentence must be present.
		list.add(new AccentErrorTableEntry(WorkAreaNotAccessibleException.class, ProductAPIErrors.WorkAreaNotVisible,
				new String[][] { { "At least one project containing", "has a maintained work area", "none of the maintained work areas are visible", "or modifiable" } }));
		
		// The second row here, "Unable to create new object version", is the whole pattern of the
		// CANNOT_CREATE_OBJECT_VERSION entry below. This entry sits ahead of it.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.RESTRICTED_CHARACTERS_IN_NAME,
						new String[][] { { "contains one or more restricted characters" }, { "Unable to create new object version" } }));
		
		// "The" is also found inside words such as "There" or "Then", so the entry mostly depends
		// on the trailing-white-space clause with its full stop.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.TRAILING_WHITE_SPACES_IN_OBJECT_NAME,
				new String[][] { { "The", "contains trailing white spaces." } }));
		
		// The creation-failure message alone, without the restricted-character or removal message
		// directly before it, lands here.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.CANNOT_CREATE_OBJECT_VERSION,
				new String[][] { { "Unable to create new object version" } }));
		
		// The entire sentence must appear unbroken. An invalid destination project specification
		// gives IllegalProjectName.
		list.add(new AccentErrorTableEntry(BadNameException.class, ProductAPIErrors.IllegalProjectName,
				new String[][] { { "The destination project specification is invalid" } }));
		
		// "Conflict selection" must come before "missing work area files" in the same message.
		list.add(new AccentErrorTableEntry(WorkAreaConflictException.class, ProductAPIErrors.WorkAreaFileMissing,
				new String[][] { { "Conflict selection", "missing work area files" } }));
		// The second row, "Derive failed", is the only row of the ProjectCheckedOutBySomeoneElse
		// entry further down, which comes after this one.
		list.add(new AccentErrorTableEntry(CheckOutException.class, ProductAPIErrors.BadWorkAreaForCheckOutProject,
				new String[][] { { "must be removed before creating project" }, { "Derive failed" } }));
		// This differs from the check-out entry above only in its second row: creation failure
		// instead of derive failure, which gives BadWorkAreaForCreateProject.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.BadWorkAreaForCreateProject,
				new String[][] {{ "must be removed before creating project" }, { "Unable to create new object version" } }));
		// This needs the rename-specific removal message directly followed by "Unable to rename
		// project".
		list.add(new AccentErrorTableEntry(FileSystemException.class, ProductAPIErrors.BadWorkAreaForRenameProject,
				new String[][] { { "must be removed before rename project" }, { "Unable to rename project" } }));
		
		list.add(new AccentErrorTableEntry(LicenseManagerNotRunningException.class, ProductAPIErrors.LicenseManagerNotRunning,
				new String[][] { { "License manager is not running" } }));
		list.add(new AccentErrorTableEntry(LicenseNotAvailableException.class, ProductAPIErrors.NoLicenseAvailable,
		        new String[][] {{ "Execution denied: License", "not available" }}));
		// A "Derive failed" message that is not directly preceded by the removal message lands
		// here.
		list.add(new AccentErrorTableEntry(CheckOutException.class, ProductAPIErrors.ProjectCheckedOutBySomeoneElse,
						new String[][] {{ "Derive failed" }}));
		// The letters must match exactly as written, including the upper-case second letter,
		// because matching is case-sensitive.
		list.add(new AccentErrorTableEntry(AccentAbortedException.class, ProductAPIErrors.AccentAborted,
				new String[][] {{ "ACcent execution aborted in" }}));
		// This entry shares "must be in one of the following roles" with the next entry. They
		// differ in exception class and in the extra "cv_create" / "not allowed" row here.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.WrongRoleForCreate,
				new String[][] {{ "must be in one of the following roles" }, { "cv_create", "not allowed" }}));
		// The roles message alone, or one not followed by the "cv_create" / "not allowed" message,
		// gives WrongRoleForCheckOut.
		list.add(new AccentErrorTableEntry(CheckOutException.class, ProductAPIErrors.WrongRoleForCheckOut,
				new String[][] {{ "must be in one of the following roles" }}));
		
		
		// The first entry is built but not added to the table.
		new AccentErrorTableEntry(RequestedObjectNotFoundException.class, ProductAPIErrors.PredecessorNotACandidate,
						new String[][] {{ "No candidates found for directory entry" },{ "Cannot undo checkout", "Previous version is not a candidate" }});
		// Both fragments must occur in one message, with "Cannot undo checkout" before "Previous
		// version is not a candidate".
		list.add(new AccentErrorTableEntry(RequestedObjectNotFoundException.class, ProductAPIErrors.PredecessorNotACandidate,
						new String[][] {{ "Cannot undo checkout", "Previous version is not a candidate" }}));
		
		// The phrase is also the start of longer texts such as "No candidates found for directory
		// entry", so those match here too.
		list.add(new AccentErrorTableEntry(NoCandidateException.class, ProductAPIErrors.NoRecommendedCandidate,
				new String[][] {{ "No candidates found" }}));
		
		// "Cannot delete" must come before "being used in other projects". Any object name may sit
		// between them.
		list.add(new AccentErrorTableEntry(ObjectInUseException.class, ProductAPIErrors.CannotDeleteObjectInUse,
				new String[][] {{ "Cannot delete" , "being used in other projects"  }}));
		
		// Both rows belong to ObjectInUseInAtLeastOneProject. The second row is also the second
		// row of the CannotDeleteObjectInUse entry near the top, which pairs it with the
		// database-delete text instead.
		list.add(new AccentErrorTableEntry(ObjectInUseException.class, ProductAPIErrors.ObjectInUseInAtLeastOneProject,
						new String[][] {{ "is being used in other projects" }, { "Object is being used in at least one project" }}));
		
		// A single message of this form, not followed by the at-least-one-project message, reaches
		// this entry unless the "Cannot delete" entry above matched first.
		list.add(new AccentErrorTableEntry(
			   ObjectInUseException.class, ProductAPIErrors.ObjectInUseInMoreThanOneProject,
			   new String[][] {{ "Object version", "is being used in other projects" }}));
		// "The directory" must come before "is already associated with another task". Any
		// directory name may stand between them.
		list.add(new AccentErrorTableEntry(
				DirectoryTaskAssociationException.class, ProductAPIErrors.DirectoryMutipleTaskAssociation,
				new String[][] {{ "The directory", "is already associated with another task" }}));
		// The single quotes around "dir" are literal, and "is still bound in project" must follow
		// in the same message.
		list.add(new AccentErrorTableEntry(ObjectInUseException.class, ProductAPIErrors.CannotDeleteDirectoryInUse,
				new String[][] {{ "'dir' object", "is still bound in project" }}));
		// The capital B is required, so "Session busy" would not match this entry.
		list.add(new AccentErrorTableEntry(SessionBusyException.class, ProductAPIErrors.SessionBusy,
				new String[][] {{ "Session Busy" }}));
		// The quotes around "remove from project" are literal characters, and the whole sentence
		// must appear unbroken.
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.CANNOT_UNUSE_PROJECT,
				new String[][] {{ "A project cannot be the target of 'remove from project'" }}));
		// "Cannot create" must come before "Permission denied". Both phrases are capitalised as
		// written.
		list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.CannotSetSourceFromFile,
				new String[][] {{ "Cannot create", "Permission denied" }}));
		// "File" must be capitalised, as in "File foo.c is missing". Any name may sit between the
		// two fragments.
		list.add(new AccentErrorTableEntry(FileSystemException.class, ProductAPIErrors.CannotFindLocalFile,
				new String[][] {{ "File", "is missing" }}));
		// The quotes around "source" are literal, and the sentence must appear unbroken.
		list.add(new AccentErrorTableEntry(NoSourceException.class, ProductAPIErrors.NoSourceAttribute, 
				new String[][] {{ "'source' attribute not available for this object" }}));
		
		// The hyphen in "non-candidate" is part of the fragment.
		list.add(new AccentErrorTableEntry(BindException.class, ProductAPIErrors.CannotBindNonCandidate, 
				new String[][] {{ "Cannot bind a non-candidate" }}));
		
		// The fragment opens with a single quote mark.
		list.add(new AccentErrorTableEntry(FileSystemException.class, ProductAPIErrors.FileNameExistsInWorkArea, 
				new String[][] {{ "' already exists in" }}));
		
		// The base class is listed directly here. The handler casts each new instance to
		// BusinessLogicException, so it needs only the public CcmError constructor.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class,  ProductAPIErrors.ObjectNotAProject, 
				new String[][] {{ "Object version is not a project" }}));
		
		// The underscore in member_status is literal. A missing member_status attribute gives
		// MissingMemberStatusAttribute.
		list.add(new AccentErrorTableEntry(MissingAttributeException.class, ProductAPIErrors.MissingMemberStatusAttribute, 
				new String[][] {{ "member_status attribute is missing" }}));
		
		
		// Any type name may follow "of type". The fragment needs only this leading part of the
		// sentence.
		list.add(new AccentErrorTableEntry(MergeException.class, ProductAPIErrors.MergeNotDefinedForObject, 
				new String[][] {{ "No merge command defined for object of type" }}));
		
		// The first fragment ends with a comma, and the second must follow it in the same message.
		list.add(new AccentErrorTableEntry(CheckOutException.class, ProductAPIErrors.ParallelNotAllowed, 
				new String[][] {{ "already has a successor, and","parallel branching is not allowed for this type" }}));
		
		// The second row here is the whole pattern of the DELETE_FAILED entry further down. The
		// successor row in front of it marks the predecessor case and maps to
		// CannotDeleteProjectPredecessor.
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.CannotDeleteProjectPredecessor, 
				new String[][] {{ "Object version has successors" }, { "Unable to delete object from database" }}));
		
		// This is a full sentence without a full stop, so the text may continue after "exist".
		list.add(new AccentErrorTableEntry(DirectoryEntryNotFoundException.class, ProductAPIErrors.DirectoryEntryNotFound, 
				new String[][] {{ "The specified bind site does not exist" }}));
		
		// This sentence and the next differ only in "project" versus "product" at the end. Neither
		// contains the other, so each maps to its own code.
		list.add(new AccentErrorTableEntry(DisallowedByRoleException.class, ProductAPIErrors.WrongRoleToCompleteTaskWithProject, 
				new String[][] {{ "This task cannot be completed because your role does not permit check in of a project" }}));
		
		// This is the product wording, which gives WrongRoleToCompleteTaskWithProduct under
		// DisallowedByRoleException.
		list.add(new AccentErrorTableEntry(DisallowedByRoleException.class, ProductAPIErrors.WrongRoleToCompleteTaskWithProduct, 
				new String[][] {{ "This task cannot be completed because your role does not permit check in of a product" }}));
		
		
		// This entry and the next share the row "A task must be specified to check out" and differ
		// in their second row. Removal from a directory gives NO_TASK_ON_DELETE, and adding an
		// object gives NO_TASK_ON_ADD_MOVE.
		list.add(new AccentErrorTableEntry(CheckOutException.class, ProductAPIErrors.NO_TASK_ON_DELETE, 
				new String[][] {{ "A task must be specified to check out" }, { "Unable to remove object from directory" }}));
		
		// This needs the task-required message directly followed by a message containing "Unable
		// to add object" or a longer "Unable to add ..." text.
		list.add(new AccentErrorTableEntry(CheckOutException.class, ProductAPIErrors.NO_TASK_ON_ADD_MOVE, 
				new String[][] {{ "A task must be specified to check out" }, { "Unable to add object" }}));
		
		// The create sentence and the check-out sentence in the next entry both map to
		// NO_TASK_ON_CREATE under CreateException.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.NO_TASK_ON_CREATE, 
				new String[][] {{ "Create failed, you must specify a task in order to create" }}));
		
		// This check-out wording gives NO_TASK_ON_CREATE under CreateException, like the create
		// wording above.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.NO_TASK_ON_CREATE, 
				new String[][] {{ "Check Out failed, you must specify a task in order to check out" }}));
		
		// The quotes around delete and replace and the final full stop are literal characters in
		// the fragment.
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.RootDirRequired, 
				new String[][] {{ "The 'delete' and 'replace' options must be specified when unusing a root dir." }}));
		
		list.add(new AccentErrorTableEntry(WorkAreaException.class, ProductAPIErrors.InvalidWorkAreaSnapshotPath, 
				new String[][] {{ "Invalid snapshot path" }}));
		
		// There are two rows: the archiver-call text and "Could not change status of object". The
		// second row also begins the later CheckInFailed entry that ends with " to 'integrate'".
		list.add(new AccentErrorTableEntry(CheckInException.class, ProductAPIErrors.CheckInFailed, 
				new String[][] {{ "Call failed to archiver", "checkin function" }, { "Could not change status of object" }}));
		
		// "Project" is capitalised here, while the next entry uses lower-case "object". Each gives
		// its own not-found code.
		list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.ProjectNotFound, 
				new String[][] {{ "Project does not exist" }}));
		
		// This is lower-case "object", so "Object does not exist" at the start of a sentence does
		// not match.
		list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.ObjectNotFound, 
				new String[][] {{ "object does not exist" }}));
		
		// The phrase describes the three-part name format. A failure to parse it gives
		// BadDescriptor.
		list.add(new AccentErrorTableEntry(BadDescriptorException.class, ProductAPIErrors.BadDescriptor, 
				new String[][] {{ "three part name was not in the right format" }}));
		
		// The singular "required attribute" text in the next entry is a prefix of this plural
		// text, so the plural entry is kept first. The two entries map to different
		// MissingAttributeException codes.
		list.add(new AccentErrorTableEntry(MissingAttributeException.class, ProductAPIErrors.MissingMultipleRequiredTaskAttributes, 
				new String[][] {{ "Task cannot be completed until the required attributes" }}));
		
		// The singular text reaches here only when the plural entry above fails. That happens when
		// "attribute" is not directly followed by "s".
		list.add(new AccentErrorTableEntry(MissingAttributeException.class, ProductAPIErrors.MISSING_REQUIRED_ATTRIBUTE, 
				new String[][] {{ "Task cannot be completed until the required attribute" }}));
		
		// "cannot be checked out" must come before the parallel-checkout clause, and the clause
		// must appear exactly.
		list.add(new AccentErrorTableEntry(ParallelWithinReleaseException.class, ProductAPIErrors.INTRARELEASE_PARALLELS_DURING_CHECK_OUT_NOT_ALLOWED, 
				new String[][] {{ "cannot be checked out", "does not allow parallel checkout within the release" }}));
		
		// This is the check-in counterpart of the entry above, with "checked in" and "checkin" in
		// place of the check-out words.
		list.add(new AccentErrorTableEntry(ParallelWithinReleaseException.class, ProductAPIErrors.INTRARELEASE_PARALLELS_DURING_CHECK_IN_NOT_ALLOWED, 
				new String[][] {{ "cannot be checked in", "does not allow parallel checkin within the release" }}));
		
		// This text also appears as the second row of the NO_TASK_ON_DELETE entry above. There it
		// is under CheckOutException; here it is under DeleteException.
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.ERROR_REMOVING_CONTENTS, 
				new String[][] { { "Unable to remove object from directory" } }));
		
		// "Work area delete of" must come before "failed". Any path may stand between them.
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.ERROR_REMOVING_CONTENTS, 
				new String[][] { { "Work area delete of", "failed" } }));
		
		// The fragment ends with a space after "of", so the text must continue past that space.
		list.add(new AccentErrorTableEntry(WorkAreaConflictException.class, ProductAPIErrors.MODIFICATIONS_TO_DATABASE_AND_WORK_AREA_FILE, 
				new String[][] { { "Modifications have been made to both the database and the work area copies of " } }));
		
		// The whole sentence must appear unbroken. Deleting a project's root directory gives
		// CAN_NOT_DELETE_ROOT_DIR.
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.CAN_NOT_DELETE_ROOT_DIR, 
				new String[][] { { "Root directory of a project cannot be explicitly deleted" } }));
		
		// Any grouping name may sit between "Adding tasks to project grouping" and "is not
		// allowed".
		list.add(new AccentErrorTableEntry(AssociationException.class, ProductAPIErrors.CAN_NOT_ADD_PROJECT_GROUPING_TASKS, 
				new String[][] { { "Adding tasks to project grouping", "is not allowed" } }));
		
		// "The path" must come before "does not lead to a valid work area file" in one message.
		list.add(new AccentErrorTableEntry(PathResolutionException.class, ProductAPIErrors.PATH_RESOLUTION, 
				new String[][] { { "The path", "does not lead to a valid work area file" } }));
		
		// "Unable to update membership" must come before "The work area file could not be
		// removed".
		list.add(new AccentErrorTableEntry(WorkAreaConflictException.class, ProductAPIErrors.WorkAreaConflict, 
				new String[][] { { "Unable to update membership", "The work area file could not be removed" } }));
		
		// Any object name may follow "Work area conflict exists for", and the message may continue
		// after it.
		list.add(new AccentErrorTableEntry(WorkAreaConflictException.class, ProductAPIErrors.WorkAreaConflict, 
				new String[][] { { "Work area conflict exists for" } }));
		
		// This entry and the next differ only in the case of "Project grouping". Each spelling is
		// listed separately, and both map to CAN_NOT_SET_BASELINE.
		list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.CAN_NOT_SET_BASELINE, 
				new String[][] { { "Project grouping", "does not allow custom baselines" } }));
		
		// This is the lower-case spelling of the grouping wording, which gives the same code as
		// the capitalised one above.
		list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.CAN_NOT_SET_BASELINE, 
				new String[][] { { "project grouping", "does not allow custom baselines" } }));
		
		// The full stop after "files" is part of the fragment.
		list.add(new AccentErrorTableEntry(DataNotFoundException.class, ProductAPIErrors.NO_HELP_URL, 
				new String[][] { { "Unable to find location of help files." } }));
		
		// The BusinessLogicException entries from here on each give a change-type or copy step its
		// own code.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.CONFIGURATION_CHANGE_TYPE, 
				new String[][] { { "Project", "can not change type." } }));
		
		// "Must specify type to change object" must appear unbroken. This gives
		// NO_TYPE_SPEC_TO_CHANGE_TYPE.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.NO_TYPE_SPEC_TO_CHANGE_TYPE, 
				new String[][] { { "Must specify type to change object" } }));
		
		// The sentence gives OBJECT_IN_MULTIPLE_CONFIGURATIONS as a plain BusinessLogicException.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.OBJECT_IN_MULTIPLE_CONFIGURATIONS,
				new String[][] { { "Object bound to more than one project" } }));
		
		// The short phrase "Wrong project context" is found anywhere in a message, with any
		// surrounding text.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.OBJECT_NOT_BOUND_TO_CONFIGURATION, 
				new String[][] { { "Wrong project context" } }));
		
		// "No write permission on project" is a different phrase from the "'write' privilege"
		// entries above and gives its own code.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.CONFIGURATION_NOT_WRITABLE, 
				new String[][] { { "No write permission on project" } }));
		
		// The comma after "failed" is part of the fragment, as is the rest of the clause.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.WORK_AREA_UPDATE_FAILED, 
				new String[][] { { "Work Area sync failed, source is not up to date" } }));
		
		// This gives CREATE_OF_NEW_TYPE_FAILED. The phrase must appear exactly as written.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.CREATE_OF_NEW_TYPE_FAILED, 
				new String[][] { { "Create of new object failed" } }));
		
		// This gives ATTRIBUTE_COPY_FAILED, which differs from the ATTRIBUTES_COPY_FAILED code of
		// "Unable to copy the attributes." near the end.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.ATTRIBUTE_COPY_FAILED, 
				new String[][] { { "Copy of attributes from old object failed" } }));
		
		// "File permission update failed" does not contain the next entry's "File update failed",
		// so the two do not overlap.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.FILE_PERMISSION_UPDATE_FAILED, 
				new String[][] { { "File permission update failed" } }));
		
		// This is the plain file-update failure, with "update" directly after "File".
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.FILE_UPDATE_FAILED, 
				new String[][] { { "File update failed" } }));
		
		// Any message containing this sentence gives SOURCE_FILES_DIFFERS.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.SOURCE_FILES_DIFFERS, 
				new String[][] { { "Source file differs for new type" } }));
		
		// Any object name may sit between "Could not add" and "as predecessor".
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.COULD_NOT_ADD_PREDECESSOR, 
				new String[][] { { "Could not add", "as predecessor" } }));
		
		// The order is object then task, the reverse of the CannotAssociateObjectToTask row, so
		// the two rows match different messages.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.COULD_NOT_ASSOCIATE_OBJECT, 
				new String[][] { { "Could not associate object", "with task" } }));
		
		// The phrase gives BIND_FAILED as a plain BusinessLogicException.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.BIND_FAILED, 
				new String[][] { { "Bind of new object failed" } }));
		
		// Any path may follow "for path". The fragment ends there.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.DIRECTORY_SAVE_FAILED, 
				new String[][] { { "Unable to save directory content to wastebasket for path" } }));
		
		// Only the exact words "Disk is full" with these capitals match, and any text may come
		// around them.
		list.add(new AccentErrorTableEntry(FileSystemException.class, ProductAPIErrors.DISK_FULL, 
				new String[][] { { "Disk is full" } }));
		
		// The work area named after "for" may be any text.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.STATIC_WA_UPDATE_FAILED, 
				new String[][] { { "Unable to update static work area for" } }));
		
		// Any object text may stand before "is not modifiable in this database". This gives
		// NOT_DCM_MODIFIABLE.
		list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.NOT_DCM_MODIFIABLE, 
				new String[][] { { "is not modifiable in this database" } }));
		
		// The fragments carry their own leading and trailing spaces. Trimming them would change
		// every string in the row.
		list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.RELATIONSHIP_NON_MODIFIABLE,
				new String[][] 
		                        { 
						 			{ " of the ", " relationship from ", " to ", " failed." } 
						 		}));
		
		// A lone "Could not delete task" message, without the two grouping messages directly
		// before it, lands here.
		list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.TaskCannotBeDeletedByUser, 
				new String[][] 
		                        { 
						 			{ "Could not delete task" } 
						 		}));
		
		// Any work-area text may come before "indicates obsolete work area for project".
		list.add(new AccentErrorTableEntry(WorkAreaException.class, ProductAPIErrors.OBSOLETE_WORK_AREA, 
				new String[][] 
		                        { 
						 			{ "indicates obsolete work area for project" } 
						 		}));
		
		// Four wordings of a saved-query name clash map to CONFLICTING_SAVED_QUERY_NAME under
		// DuplicateException.
		list.add(new AccentErrorTableEntry(DuplicateException.class, ProductAPIErrors.CONFLICTING_SAVED_QUERY_NAME, 
				new String[][] 
		                        { 
						 			{ "One of your existing saved queries is already named" } 
						 		}));
		
		// This is the shorter second wording of a saved-query name clash. It gives the same code
		// as the entry above.
		list.add(new AccentErrorTableEntry(DuplicateException.class, ProductAPIErrors.CONFLICTING_SAVED_QUERY_NAME, 
				new String[][] 
		                        { 
						 			{ "An existing saved query is already named" } 
						 		}));
		
		// The whole sentence must appear in one message, and any text may come before or after it.
		list.add(new AccentErrorTableEntry(DuplicateException.class, ProductAPIErrors.CONFLICTING_SAVED_QUERY_NAME, 
				new String[][] 
		                        { 
						 			{ "An existing shared query has the same name" } 
						 		}));
		
		// This gives FAILED_SAVED_QUERY_CREATE under CreateException.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.FAILED_SAVED_QUERY_CREATE, 
				new String[][] 
		                        { 
						 			{ "Failed to create saved query" } 
						 		}));
		
		// The rename failure gives its own code under BadNameException, apart from the create
		// failure above.
		list.add(new AccentErrorTableEntry(BadNameException.class, ProductAPIErrors.FAILED_SAVED_QUERY_RENAME, 
				new String[][] 
		                        { 
						 			{ "Failed to rename saved query" } 
						 		}));
		
		// The fragment begins mid-sentence at "conflicts", so any project name may come before it.
		list.add(new AccentErrorTableEntry(DuplicateException.class, ProductAPIErrors.PROJECT_RENAME_CONFLICTING_INSTANCE, 
				new String[][] 
		                        { 
						 			{ "conflicts with an existing project. Multiple project instances are not allowed" } 
						 		}));
		
		// The fragment runs to the full stop and begins at "cannot", so any project name may
		// precede it.
		list.add(new AccentErrorTableEntry(ObjectInUseException.class, ProductAPIErrors.PROJECT_RENAME_MULTIPLE_BIND_SITES, 
				new String[][] 
		                        { 
						 			{ "cannot be renamed since it is a member of multiple directories in different projects." } 
						 		}));
		
		// This needs the bindings message directly followed by the database-delete message, and it
		// gives PROJECT_RENAME_MULTIPLE_BIND_SITES.
		list.add(new AccentErrorTableEntry(ObjectInUseException.class, ProductAPIErrors.PROJECT_RENAME_MULTIPLE_BIND_SITES, 
				new String[][] 
		                        { 
						 			{ "Object version is a project with bindings" }, 
						 			{ "Unable to delete object from database" } 
						 		}));
		
		// Any directory name may sit between "The root directory" and "cannot be renamed".
		list.add(new AccentErrorTableEntry(ObjectContextException.class, ProductAPIErrors.ROOT_DIRECTORY_RENAME, 
				new String[][] 
		                        { 
						 			{ "The root directory", "cannot be renamed" } 
						 		}));
		
		// Any name may stand between "The name" and the restricted-character clause.
		list.add(new AccentErrorTableEntry(BadNameException.class, ProductAPIErrors.RESTRICTED_CHARACTERS_IN_NAME, 
				new String[][] 
		                        { 
						 			{ "The name", "contains one or more restricted characters" } 
						 		}));
		
		// The sentence must appear unbroken. Changing to or from a directory or project type gives
		// CHANGE_TYPE_FAILED.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.CHANGE_TYPE_FAILED, 
				new String[][] 
		                        { 
						 			{ "Cannot change object to or from dir or project type" } 
						 		}));
		
		// The first row here holds both "Could not share saved query" and the shared-name text,
		// under DuplicateException. The next entry has only the share fragment and maps to
		// SAVED_QUERY_SHARE_FAILED under BusinessLogicException.
		list.add(new AccentErrorTableEntry(DuplicateException.class, ProductAPIErrors.CONFLICTING_SAVED_QUERY_NAME, 
				new String[][] 
		                        { 
						 			{ "Could not share saved query", "An existing shared query has the same name" } 
						 		}));
		
		// This share-failure text, in a message that no earlier entry has claimed, gives
		// SAVED_QUERY_SHARE_FAILED.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.SAVED_QUERY_SHARE_FAILED,
						 new String[][] 
		                                 { 
								 			{ "Could not share saved query" } 
								 		}));
		
		// The fragment contains a line break, "\n", between "error" and "while". A space in that
		// position would make a different string.
		list.add(new AccentErrorTableEntry(WorkAreaNotAccessibleException.class, ProductAPIErrors.PROJECT_CREATED_WORK_AREA_FAILED,
				new String[][] 
		                        { 
						 			{ "Project", "created successfully, but had an error\nwhile setting the work area options" } 
						 		}));
		
		// Any work-area name may follow the fragment. This gives UNABLE_TO_UPDATE_PATH under
		// WorkAreaNotAccessibleException.
		list.add(new AccentErrorTableEntry(WorkAreaNotAccessibleException.class, ProductAPIErrors.UNABLE_TO_UPDATE_PATH, 
				new String[][] 
		                        { 
						 			{ "Unable to update path for work area of" } 
						 		}));
		
		// The spaced hyphen " - " is part of the fragment, so a path message with any other
		// separator does not match.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.PATH_NOT_WRITABLE, 
				new String[][] 
		                        { 
						 			{ "Invalid work area path - must be writable" } 
						 		}));
		
		// The whole sentence must appear, with "non-static" hyphenated as written.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.BASELINE_CREATE_NON_STATIC_TASKS, 
				new String[][] 
		                            { 
							 			{ "You cannot create a baseline with projects that have non-static tasks" } 
							 		}));
		
		// The two fragments may have a project list between them.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.INVALID_BASELINE_PROJECTS, 
				new String[][] 
		                            { 
							 			{ "Would not create a baseline because some of the projects", "specified are not valid baseline projects" } 
							 		}));
		
		// Any baseline name may sit between "A baseline with the name" and "already exists".
		list.add(new AccentErrorTableEntry(SetAttributeFailsException.class, ProductAPIErrors.BASELINE_NAME_IN_USE, 
				new String[][] 
		                            { 
							 			{ "A baseline with the name", "already exists" } 
							 		}));
		
		// This gives BASELINE_NAME_INVALID under CreateException. A similar preview wording ending
		// in a comma has its own entry further down.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.BASELINE_NAME_INVALID, 
				new String[][] 
		                            { 
							 			{ "A baseline name cannot contain the DCM delimiter" } 
							 		}));
		
		// This sentence lacks the word "state" that the ineligible-projects sentence further down
		// has. Neither contains the other, so they reach different codes.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.BASELINE_NAME_INVALID, 
				new String[][] 
		                            { 
							 			{ "Only static or prep projects may be added to a baseline" } 
							 		}));
		
		// Any project name may stand between "Could not add project" and "to baseline".
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.INVALID_BASELINE_PROJECTS, 
				new String[][] 
		                            { 
							 			{ "Could not add project", "to baseline" } 
							 		}));
		
		// BASELINE_CREATE_FAILED is reached from two add-failure texts here and from the general
		// creation-failure text further down.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.BASELINE_CREATE_FAILED, 
				new String[][] 
		                            { 
							 			{ "Could not use new subproject", "in project" } 
							 		}));
		
		// This needs "Could not add task" followed later by "to baseline" in the same message.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.BASELINE_CREATE_FAILED, 
				new String[][] 
		                            { 
							 			{ "Could not add task", "to baseline" } 
							 		}));
		
		// Any role name may sit between "You must be in the" and "role to delete a baseline".
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.BASELINE_DELETE_FAILED, 
				new String[][] 
		                            { 
							 			{ "You must be in the", "role to delete a baseline" } 
							 		}));
		
		// The comma after "database" is part of the fragment.
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.BASELINE_DELETE_FAILED, 
				new String[][] 
		                            { 
							 			{ "Baseline is used within the database, it will not be deleted" } 
							 		}));
		
		// This uses "canceled" with one l. The cancelled-with-two-l entries elsewhere do not match
		// it.
		list.add(new AccentErrorTableEntry(StoppedException.class, ProductAPIErrors.BASELINE_CREATE_CANCELED, 
				new String[][] 
		                            { 
							 			{ "Baseline creation canceled" } 
							 		}));
		
		// The final full stop is required.
		list.add(new AccentErrorTableEntry(StoppedException.class, ProductAPIErrors.BASELINE_MODIFY_CANCELED, 
				new String[][] 
		                            { 
							 			{ "Baseline modify operation canceled." } 
							 		}));
		
		
		// FIX_TASK_FAILED comes from BusinessLogicException for the first two texts and from
		// BadStateException for the next two.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.FIX_TASK_FAILED, 
				new String[][] { { "A task can only fix one task" } }));
		
		// This is the second wording of a fix-task rule. It gives FIX_TASK_FAILED as a plain
		// BusinessLogicException.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.FIX_TASK_FAILED, 
				new String[][] { { "A task cannot fix its own fixing task" } }));
		
		// An automatic task that cannot be fixed is reported under BadStateException instead of
		// the base class.
		list.add(new AccentErrorTableEntry(BadStateException.class, ProductAPIErrors.FIX_TASK_FAILED, 
				new String[][] { { "An automatic task cannot be fixed" } }));
		
		// Any state name may follow "in the", and the fragment ends there.
		list.add(new AccentErrorTableEntry(BadStateException.class, ProductAPIErrors.FIX_TASK_FAILED, 
				new String[][] { { "You cannot fix a task that is in the" } }));
		
		// This gives the same TRANSITION_NOT_ALLOWED code as the BadStateException entries near
		// the middle, but through TransitionException.
		list.add(new AccentErrorTableEntry(TransitionException.class, ProductAPIErrors.TRANSITION_NOT_ALLOWED, 
				new String[][] { { "Security rules prevented the transition" } }));
		
		// Any object text may come before "is not in a writable state".
		list.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.NOT_WRITABLE, 
				new String[][] { { "is not in a writable state" } }));
		
		// The quotes around excluded are literal characters. This gives UNEXCLUDE_FAILED.
		list.add(new AccentErrorTableEntry(TransitionException.class, ProductAPIErrors.UNEXCLUDE_FAILED, 
				new String[][] { { "is not in the 'excluded' state" } }));
		
		// The three missing-attribute entries share their first row. This one uses
		// AssociatedObjectMissingAttributeException, with the status-change text and "Summary" as
		// extra rows. The two entries that follow use MissingAttributeException with
		// MISSING_REQUIRED_ATTRIBUTE.
		list.add(new AccentErrorTableEntry(AssociatedObjectMissingAttributeException.class, ProductAPIErrors.ASSOCIATED_OBJECT_MISSING_REQUIRED_ATTRIBUTE, 
				new String[][] 
				              {
					               	{ "cannot be transitioned to a static state", "A legal value is required for the following required" },
	                               	{ "Could not change status of object" }, 
	                               	{ "Summary" }
		 						}));
		
		// This needs the static-state message directly followed by one containing "Could not
		// complete task".
		list.add(new AccentErrorTableEntry(MissingAttributeException.class, ProductAPIErrors.MISSING_REQUIRED_ATTRIBUTE, 
				new String[][] 
		                        { 
						 			{ "cannot be transitioned to a static state", "A legal value is required for the following required" }, 
						 			{ "Could not complete task" } 
						 		}));
		
		// The second row holds only the empty string, which indexOf finds at the start of any
		// message. So this entry matches whenever the static-state message is followed by at least
		// one more message, and it fails when that message is last in the list.
		list.add(new AccentErrorTableEntry(MissingAttributeException.class, ProductAPIErrors.MISSING_REQUIRED_ATTRIBUTE, 
				new String[][] 
		                        { 
						 			{ "cannot be transitioned to a static state", "A legal value is required for the following required" }, 
						 			{ "" } 
						 		}));
		// This exception class comes from another package. Like every class in the table, it is
		// cast to BusinessLogicException when the handler creates it.
		list.add(new AccentErrorTableEntry(MissingChangeRequestException.class, ProductAPIErrors.MISSING_REQUIRED_CHANGE_REQUEST, 
				new String[][] 
		                        { 
						 			{ "It must be associated to a change request." } 
						 		}));
		// MISSING_REQUIRED_TASK is also produced by the MissingRequiredTaskException entry near
		// the end. The two entries differ in exception class and text.
		list.add(new AccentErrorTableEntry(TransitionException.class, ProductAPIErrors.MISSING_REQUIRED_TASK, 
				new String[][] 
		{ 
			{ "It must be associated to a task." }
		}));

		// The single fragment here is the start of the first row shared by the three
		// missing-attribute entries above. Those entries use other exception classes and are
		// placed ahead of this one.
		list.add(new AccentErrorTableEntry(TransitionException.class, ProductAPIErrors.TRANSITION_REQUIREMENT_NOT_MET, 
				new String[][] { { "cannot be transitioned to a static state" } }));
		
		// This is a role rule for creating baselines. It gives WrongRoleForCreate under
		// DisallowedByRoleException.
		list.add(new AccentErrorTableEntry(DisallowedByRoleException.class, ProductAPIErrors.WrongRoleForCreate, 
				new String[][] { { "Baseline creation requires build manager or admin privileges" } }));
		
		// Any state name may precede the fragment, and the full stop at its end is required.
		list.add(new AccentErrorTableEntry(BadStateException.class, ProductAPIErrors.BAD_INITIAL_BASELINE_STATE, 
				new String[][] { { "is not a legal state for new baselines." } }));
		
		list.add(new AccentErrorTableEntry(TransitionException.class, ProductAPIErrors.TRANSITION_NOT_ALLOWED, 
				new String[][] { { "Invalid state transition" } }));
		
		// The sentence must match, including its final full stop, to give BASELINE_DELETE_FAILED.
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.BASELINE_DELETE_FAILED, 
				new String[][] 
		                        { 
						 			{ "You must have build manager or admin privileges to delete a baseline." } 
						 		}));
		
		// The fragment is spelled "occured", with one r, so text spelled "occurred" does not
		// match.
		list.add(new AccentErrorTableEntry(ModifyException.class, ProductAPIErrors.BASELINE_MODIFY_COMPLETED_WITH_ERRORS, 
				new String[][] 
		                        { 
						 			{ "errors occured during modify of the baseline" } 
						 		}));
		
		// The final full stop is part of the fragment.
		list.add(new AccentErrorTableEntry(ModifyException.class, ProductAPIErrors.BASELINE_MODIFY_FAILED, 
				new String[][] 
		                        { 
						 			{ "Baseline modify requires build manager or admin privileges." } 
						 		}));
		
		
		// The whole two-clause sentence, with its comma and full stop, must appear in one message.
		list.add(new AccentErrorTableEntry(ModifyException.class, ProductAPIErrors.CANNOT_USE_VERSION_TEMPLATE_WITHOUT_VERSIONS, 
				new String[][] 
		                        { 
						 			{ "When modifying a baseline, version template can only be used with versions option." } 
						 		}));
		
		// "Baseline delete failed" is a short phrase and matches wherever it occurs in a message.
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.BASELINE_DELETE_FAILED, 
				new String[][] 
		                        { 
						 			{ "Baseline delete failed" } 
						 		}));
		
		// The fragment ends with a space after "deletion", so more text must follow.
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.BASELINE_MARK_FAILED, 
				new String[][] 
		                        { 
						 			{ "Mark baseline for deletion "} 
						 		}));
		
		// The full stop after "disallowed" is required.
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.BASELINE_UNDELETE_FAILED, 
				new String[][] 
		                        { 
						 			{ "Baseline undelete disallowed." } 
						 		}));
		
		// The delete wording gives BASELINE_DELETE_FAILED, while the undelete wording above gives
		// BASELINE_UNDELETE_FAILED.
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.BASELINE_DELETE_FAILED, 
				new String[][] 
				            { 
								{ "Baseline delete disallowed." } 
							}));
		
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.BASELINE_IN_USE,
				new String[][] 
				            { 
								{ "Baseline is used within the database, it will not be deleted" }
							}));
		
		// This has no final full stop, so the text may continue past "baseline".
		list.add(new AccentErrorTableEntry(DisallowedByRoleException.class, ProductAPIErrors.RENAME_FAILED, 
				new String[][] 
				            { 
								{ "You must have build manager or admin privileges to rename a baseline" } 
							}));
		
		
		// The three fragments must appear in this order in one message.
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.DELETE_NON_EMPTY_PROJECT_GROUPING, 
				new String[][] 
				              { 
								{ "Project grouping", "contains projects", "It cannot be deleted by itself" } 
				            }));
		
		// This gives RENAME_FAILED under SetAttributeFailsException, the same code as the
		// role-based rename rule above.
		list.add(new AccentErrorTableEntry(SetAttributeFailsException.class, ProductAPIErrors.RENAME_FAILED,
				new String[][] 
				              {
								{ "Failed to rename baseline" } 
				              }));
		
		// The fragment reads "removed tasks", and only that exact spelling matches.
		list.add(new AccentErrorTableEntry(AssociationException.class, ProductAPIErrors.PG_REMOVE_TASK_FAILED, 
				new String[][] 
				            { 
								{ "Failed to removed tasks from project grouping" } 
				            }));
		
		// A partly-done removal gives PG_REMOVE_TASK_WARNING. The exception class is still
		// AssociationException, as for the failure above.
		list.add(new AccentErrorTableEntry(AssociationException.class, ProductAPIErrors.PG_REMOVE_TASK_WARNING, 
				new String[][] 
				            { 
								{ "One or more tasks were already not used by" } 
				            }));
		
		// The two fragments sit on either side of the length limit, and the limit itself belongs
		// to neither fragment.
		list.add(new AccentErrorTableEntry(BadNameException.class, ProductAPIErrors.NAME_TOO_LONG, 
				new String[][] 
				            { 
								{ "too long, use name less than", "characters long" } 
				            }));
		
		// The fragment begins at "contains", so any project name may come before it.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.BASELINE_CREATE_FAILED_INELIGIBLE_PROJECTS, 
				new String[][] 
				              { 
								{ "contains non-static subprojects that have not been added to the baseline" } 
				 		 }));
		
		// The second fragment begins with a space, so the phrase must be preceded by a space in
		// the message.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.BASELINE_CREATE_FAILED_INELIGIBLE_PROJECTS, 
				new String[][] 
				              { 
								{ "contain non-static members", " that are not eligible", "baseline" } 
				 		 }));
		
		// The words "prep state" set this sentence apart from the BASELINE_NAME_INVALID sentence
		// above, which reads "prep projects".
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.BASELINE_CREATE_FAILED_INELIGIBLE_PROJECTS, 
				new String[][] 
				              { 
								{ "Only static or prep state projects may be added to a baseline." } 
				 		 }));
		// The general creation failure gives BASELINE_CREATE_FAILED, like the two add-failure
		// texts above.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.BASELINE_CREATE_FAILED, 
				new String[][] 
				              { 
								{ "Baseline creation failed" } 
				            }));
		
		// This handles a lone database-delete message, or one whose neighbours do not complete any
		// of the multi-row delete entries earlier in the table.
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.DELETE_FAILED, 
				new String[][] 
				              { 
				                   { "Unable to delete object from database" } 
				             }));
		
		// " to 'integrate'" begins with a space.
		list.add(new AccentErrorTableEntry(CheckInException.class, ProductAPIErrors.CheckInFailed, 
				new String[][] 
		                        { 
						 			{ "Could not change status of object", " to 'integrate'" } 
						 		}));
		
		list.add(new AccentErrorTableEntry(WorkAreaException.class, ProductAPIErrors.InvalidWorkAreaPath,
				new String[][] 
		                        { 
						 			{ "Invalid work area path - must be writable" } 
						 		}));
		
		// The sentence gives WrongRoleForCreate under DisallowedByRoleException.
		list.add(new AccentErrorTableEntry(DisallowedByRoleException.class, ProductAPIErrors.WrongRoleForCreate, 
				new String[][] 
		                        { 
						 			{ "Role does not permit creation of tasks" } 
						 		}));
		
		// The singular "component exists" and plural "components exist" wordings are separate
		// entries with the same INVALID_COMPONENT code.
		list.add(new AccentErrorTableEntry(InvalidComponentException.class,  ProductAPIErrors.INVALID_COMPONENT, 
				new String[][] 
		                        { 
						 			{ "No component exists with the name" } 
						 		}));
		
		// The plural wording "components exist" does not contain the singular "component exists",
		// so it needs its own entry.
		list.add(new AccentErrorTableEntry(InvalidComponentException.class,  ProductAPIErrors.INVALID_COMPONENT, 
				new String[][] 
		                        { 
						 			{ "No components exist with the name" } 
						 		}));
		
		// This gives ReleaseNotFound through InvalidReleaseException, while the "not a valid
		// release" texts earlier use InvalidAttributeException.
		list.add(new AccentErrorTableEntry(InvalidReleaseException.class,  ProductAPIErrors.ReleaseNotFound, 
				new String[][] 
		                        { 
						 			{ "No release exists with the name" } 
		                      }));
		
		// "Release" is capitalised, and any release name may sit between it and "does not exist".
		list.add(new AccentErrorTableEntry(InvalidReleaseException.class,  ProductAPIErrors.ReleaseNotFound, 
				new String[][] 
		                        { 
						 			{ "Release", "does not exist" } 
						 		}));
		
		// "Release" must come before "already exists" in one message to give ReleaseAlreadyExists.
		list.add(new AccentErrorTableEntry(InvalidReleaseException.class,  ProductAPIErrors.ReleaseAlreadyExists, 
				new String[][] 
		                        { 
						 			{ "Release", "already exists" } 
						 		}));
		
		// Both fragments must appear in this order in one message.
		list.add(new AccentErrorTableEntry(DeleteException.class,  ProductAPIErrors.CANNOT_DELETE_RELEASE_IN_USE, 
				new String[][] 
		                        { 
						 			{ "Failed to delete the release", "Release is in use" } 
						 		}));
		
		// The purpose name may follow the fragment. This gives PURPOSE_DELETE_FAILED under
		// DeleteException.
		list.add(new AccentErrorTableEntry(DeleteException.class,  ProductAPIErrors.PURPOSE_DELETE_FAILED, 
				new String[][] 
		                        { 
						 			{ "Failed to delete the purpose" } 
						 		}));
		
		// Any state name may stand between "Only baselines in the" and "state may be released".
		list.add(new AccentErrorTableEntry(TransitionException.class,  ProductAPIErrors.BASELINE_RELEASE_FAILED, 
				new String[][] 
		                        { 
						 			{ "Only baselines in the", "state may be released" } 
						 		}));
		
		// "is already in the " ends with a space.
		list.add(new AccentErrorTableEntry(TransitionException.class,  ProductAPIErrors.BASELINE_RELEASE_FAILED, 
				new String[][] 
		                        { 
						 			{ "Baseline", "is already in the ", "state." } 
						 		}));
		
		// This is reported under TransitionException with INVALID_VERSION_TEMPLATE.
		list.add(new AccentErrorTableEntry(TransitionException.class,  ProductAPIErrors.INVALID_VERSION_TEMPLATE, 
				new String[][] 
		                        { 
						 			{ "Invalid version template" } 
						 		}));
		
		// The fragment ends at "in the", and the state name after it may be any text.
		list.add(new AccentErrorTableEntry(AssociationException.class,  ProductAPIErrors.TASK_REMOVE_FROM_CR_FAILED, 
				new String[][] 
		                        { 
						 			{ "Tasks cannot be removed from change requests in the" } 
						 		}));
		
		// "Task" is capitalised, and any task name may sit between it and the removal clause.
		list.add(new AccentErrorTableEntry(AssociationException.class,  ProductAPIErrors.TASK_REMOVE_FROM_CR_FAILED, 
				new String[][] 
		                        { 
						 			{ "Task", "could not be removed from change request" } 
						 		}));
		
		// This is the add counterpart of the entry above and gives TASK_ADD_TO_CR_FAILED.
		list.add(new AccentErrorTableEntry(AssociationException.class,  ProductAPIErrors.TASK_ADD_TO_CR_FAILED, 
				new String[][] 
		                        { 
						 			{ "Task", "could not be added to change request" } 
						 		}));
		
		// This is the add wording of the change-request state rule. It gives
		// TASK_ADD_TO_STATIC_CR_FAILED.
		list.add(new AccentErrorTableEntry(AssociationException.class,  ProductAPIErrors.TASK_ADD_TO_STATIC_CR_FAILED, 
				new String[][] 
		                        { 
						 			{ "Tasks cannot be added to change requests in the" } 
						 		}));
		
		// Any role name may stand between "Must have role set to" and "to assign a task".
		list.add(new AccentErrorTableEntry(CreateException.class,  ProductAPIErrors.WrongRoleForCreateTask, 
				new String[][] 
		                        { 
						 			{ "Must have role set to", "to assign a task" } 
						 		}));
		
		// The two fragments of the assignment-policy sentence must appear in order in one message.
		list.add(new AccentErrorTableEntry(CreateException.class,  ProductAPIErrors.WrongRoleForCreateTask, 
				new String[][] 
		                        { 
						 			{ "The current task assignment policy and the roles available", "do not allow you to assign a task to resolver" } 
						 		}));

		// The three fragments must appear in order in one message, for example "Project foo may
		// not be used in ... not a work area candidate".
		list.add(new AccentErrorTableEntry(BindException.class,  ProductAPIErrors.ILLEGAL_PROJECT_BIND, 
				new String[][] 
		                        { 
						 			{ "Project", "may not be used in", "not a work area candidate" } 
						 		}));		
		
		// The colon is part of the fragment, and the function name may follow it.
		list.add(new AccentErrorTableEntry(MalformedQueryException.class,  ProductAPIErrors.UNKNOWN_QUERY_FUNCTION, 
				new String[][] 
		                        { 
						 			{ "Unknown query function:" } 
						 		}));
		
		// The colon is part of the fragment, and the project name may follow it.
		list.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.PROJECT_INVALID_OR_NOT_FOUND, 
				new String[][] 
		                        { 
						 			{ "Project name is either invalid or does not exist:" } 
						 		}));
        
        // VersionAlreadyExists is also the code of the DuplicateException entry for "Object
        // version already exists" higher up. This entry reaches the same code through
        // VersionAlreadyExistsException.
        list.add(new AccentErrorTableEntry(VersionAlreadyExistsException.class, ProductAPIErrors.VersionAlreadyExists, 
        								   new String[][] 
        										{ 
        	            	 						{ "Version", "already exists for" }
                   							}));
		
        // This uses "canceled" with one l. The cancellation of a reconcile gives
        // SYNCHRONIZE_CANCELED.
        list.add(new AccentErrorTableEntry(StoppedException.class, ProductAPIErrors.SYNCHRONIZE_CANCELED, 
					new String[][] 
						{ 
							{ "Reconcile canceled by user" }
      					}));
		
        // The second fragment runs to its full stop, and any object name may lie between the two
        // fragments.
        list.add(new AccentErrorTableEntry(BadStateException.class, ProductAPIErrors.CANNOT_SET_IS_PRODUCT_NO_PURPOSE, 
				new String[][] { { "Did not set", "to be a product, because its purpose could not be set." }}));
        
        // The colon is part of the fragment, and the project name may follow it.
        list.add(new AccentErrorTableEntry(BadStateException.class, ProductAPIErrors.SOURCE_PROJECT_NO_ROOT_DIRECTORY, 
				new String[][] { { "The source project does not have a root directory:" }}));
        
        // Any grouping name may sit between "Cannot delete project grouping" and the subproject
        // clause with its colon.
        list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.DELETE_PROJECT_GROUPING_SUBPROJECTS, 
				new String[][] { { "Cannot delete project grouping", "because the following projects are in use as subprojects:" } }));
        
        // This is reported under UpdateMembersException with CANNOT_LOCK_PROJECT_GROUPING.
        list.add(new AccentErrorTableEntry(UpdateMembersException.class, ProductAPIErrors.CANNOT_LOCK_PROJECT_GROUPING, 
				new String[][] { { "Cannot get lock to refresh the baseline and tasks in project grouping" } }));
        
        // Any state name may come before the fragment. This gives ObjectStateNotFound.
        list.add(new AccentErrorTableEntry(InvalidAttributeException.class, ProductAPIErrors.ObjectStateNotFound,
                new String[][] { { "is not a valid state for the model"} }));
        
        // Any descriptor may stand between "Could not locate object with descriptor" and "in
        // project".
        list.add(new AccentErrorTableEntry(ObjectDescriptorNotFoundException.class, ProductAPIErrors.OBJECT_DESCRIPTOR_NOT_FOUND,
                new String[][] { { "Could not locate object with descriptor", "in project"} }));
        
        // This wording gives LICENSE_NOT_AVAILABLE, which differs from the NoLicenseAvailable code
        // of the execution-denied entry.
        list.add(new AccentErrorTableEntry(LicenseNotAvailableException.class, ProductAPIErrors.LICENSE_NOT_AVAILABLE,
                new String[][]{{ "There is no license available for user" }}));
        
        // A denied license gives LICENSE_DENIED under its own exception class, apart from an
        // unavailable one.
        list.add(new AccentErrorTableEntry(LicenseDeniedException.class, ProductAPIErrors.LICENSE_DENIED,
                new String[][]{{ "license has been denied for user" }}));
        
        // "in the" must come before "state cannot be transitioned to". Any state name may fill the
        // gap.
        list.add(new AccentErrorTableEntry(TransitionException.class, ProductAPIErrors.TRANSITION_NOT_ALLOWED,
        		new String[][]{{ "in the", "state cannot be transitioned to" }}));
        
        
         // This sentence does not contain the folder-template wording in the next entry, so each
         // reaches its own code.
         list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.FOLDER_IS_QUERY_BASED_WITHOUT_QUERY,
                new String[][]{{ "Cannot set the folder to be query based, without a query string" }}));
        
        
        // This is the folder-template wording, which gives
        // FOLDER_TEMP_IS_QUERY_BASED_WITHOUT_QUERY.
        list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.FOLDER_TEMP_IS_QUERY_BASED_WITHOUT_QUERY,
                new String[][]{{ "Cannot set the folder template to be query based, without a query string" }}));
		
		
		// The folder-template name clash gives DUPLICATE_FOLDER_TEMPLATE.
		list.add(new AccentErrorTableEntry(DuplicateException.class,  ProductAPIErrors.DUPLICATE_FOLDER_TEMPLATE, 
				new String[][] { { "A folder template with that name already exists" }}));
		
		// The process name clash gives DUPLICATE_PROCESS under DuplicateException.
		list.add(new AccentErrorTableEntry(DuplicateException.class,  ProductAPIErrors.DUPLICATE_PROCESS, 
				new String[][] { { "A process with that name already exists" }}));
		
		
		// All three fragments must appear in order in one message to give
		// MERGE_CONFLICTS_DETECTED.
		list.add(new AccentErrorTableEntry(MergeConflictException.class,  ProductAPIErrors.MERGE_CONFLICTS_DETECTED, 
				new String[][] { { "Could not use object", "instance number", "An object with the same name already exists in directory" }}));
		
		// This gives GROUP_CREATE_FAILED. Any group name may follow the fragment.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.GROUP_CREATE_FAILED,
				new String[][] { { "Failed to create group" } }));
		
		// "does not have read access" does not occur inside "does not have read and write access",
		// so each phrase reaches only its own code.
		list.add(new AccentErrorTableEntry(GroupSecurityException.class, ProductAPIErrors.READ_SECURITY_RESTRICTED,
				new String[][] { { "does not have read access" } }));
		
		// Every entry from here to the delimiter entry maps a release-name rule to
		// RELEASE_INVALID_NAME under CreateException.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.RELEASE_INVALID_NAME,
				new String[][] { { "Release name contains more than one" } }));
		
		// The component name that follows "of" may be any text.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.RELEASE_INVALID_NAME,
				new String[][] { { "Release names may not use a component of" } }));
		
		// The whole sentence must appear unbroken in one message.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.RELEASE_INVALID_NAME,
				new String[][] { { "The component name cannot be empty when a release delimiter is supplied" } }));
		
		// This sentence is about the component release being empty. The one above is about the
		// component name.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.RELEASE_INVALID_NAME,
				new String[][] { { "The component release in the release cannot be empty" } }));
		
		// The name and release versions of the all-spaces rule are separate sentences, and neither
		// contains the other.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.RELEASE_INVALID_NAME,
				new String[][] { { "The component name in the release cannot consist solely of spaces" } }));
		
		// This is the release wording of the all-spaces rule.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.RELEASE_INVALID_NAME,
				new String[][] { { "The component release in the release cannot consist solely of spaces" } }));

		// The colon is part of the fragment, and the list of characters may follow it.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.RELEASE_INVALID_NAME,
				new String[][] { { "The component name cannot start with any of:" } }));

		// This is the release wording of the start-character rule. The colon is part of the
		// fragment.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.RELEASE_INVALID_NAME,
				new String[][] { { "The component release cannot start with any of:" } }));

		// Any characters may follow the fragment, which ends at "characters".
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.RELEASE_INVALID_NAME,
				new String[][] { { "The component name cannot use any of the restricted characters" } }));

		// This is the release wording of the restricted-character rule.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.RELEASE_INVALID_NAME,
				new String[][] { { "The component release cannot use any of the restricted characters" } }));
		
		// Any component name may follow the fragment.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.RELEASE_INVALID_NAME,
				new String[][] { { "Releases may not use a component name of" } }));
		
		// "The" is also found inside words such as "There", so this entry mostly depends on the
		// reserved-value clause after it.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.RELEASE_INVALID_NAME,
				new String[][] { { "The", "value is reserved for reconfigure template usage" } }));
		
		// This needs "The" followed later by the reserved-value clause about releases.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.RELEASE_INVALID_NAME,
				new String[][] { { "The", "value is a reserved value and cannot be used in releases" } }));
		
		// The length limit between the fragments can be any text, since only the words around it
		// are matched.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.RELEASE_INVALID_NAME,
				new String[][] { { "Component names must be no more than", "characters" } }));
		
		// This is the release wording of the length rule. Any limit may stand between the
		// fragments.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.RELEASE_INVALID_NAME,
				new String[][] { { "Component releases must be no more than", "characters" } }));
		
		// "Delimiter" must be capitalised, and "not allowed in the name" must follow it.
		list.add(new AccentErrorTableEntry(BadNameException.class,  ProductAPIErrors.DELIMITER_IN_NAME, 
				new String[][] { { "Delimiter", "not allowed in the name" } }));		
                       
       
        // The read-and-write wording gives READ_AND_WRITE_SECURITY_RESTRICTED.
        list.add(new AccentErrorTableEntry(GroupSecurityException.class,  ProductAPIErrors.READ_AND_WRITE_SECURITY_RESTRICTED, 
				new String[][] { { "does not have read and write access" }}));
       
                       
              
		// The first fragment ends with a space. The entry maps to ObjectInUseInAtLeastOneProject
		// under DeleteException.
		list.add(new AccentErrorTableEntry(DeleteException.class,  ProductAPIErrors.ObjectInUseInAtLeastOneProject, 
				new String[][] { { "Failed to delete the process rule ", "Process rule is in use" } }));
         
		// The first fragment ends with a space, so "Generic process rule" must be followed by a
		// space in the message.
		list.add(new AccentErrorTableEntry(DuplicateException.class,  ProductAPIErrors.DuplicateObject, 
				new String[][] { { "Generic process rule ", "already exists." } }));
		
		// All four fragments must appear in order in one message. Any names may fill the gaps
		// between them.
		list.add(new AccentErrorTableEntry(AssociationException.class,  ProductAPIErrors.RELEASE_INVALID_PROCESS_RULE, 
				new String[][] { { "Process rules for release", "could not be updated", "because the specified process rule", "is specific to a different release." } }));
		
        // Any purpose name may sit between "A purpose with the name" and "already exists".
        list.add(new AccentErrorTableEntry(DuplicateException.class,  ProductAPIErrors.DuplicateObject, 
				new String[][] { { "A purpose with the name", "already exists" } }));
        
        // The purpose-name rule gives RESTRICTED_CHARACTERS_IN_NAME under BadNameException.
        list.add(new AccentErrorTableEntry(BadNameException.class,  ProductAPIErrors.RESTRICTED_CHARACTERS_IN_NAME, 
				new String[][] { { "A purpose name cannot contain" } }));
        
        // This sentence does not contain "Keyword expansion failed", so it reaches only this entry
        // and not the next.
        list.add(new AccentErrorTableEntry(ExpandKeywordsException.class,  ProductAPIErrors.KEYWORD_EXPANSION_FAILED, 
				new String[][] { { "Keyword expansion was not attempted, because the initial work area synchronization failed" } }));
        
        // This short phrase matches wherever it occurs in a message.
        list.add(new AccentErrorTableEntry(ExpandKeywordsException.class,  ProductAPIErrors.KEYWORD_EXPANSION_FAILED, 
				new String[][] { { "Keyword expansion failed"} }));
        
        // The whole sentence, comma included, must appear unbroken in one message.
        list.add(new AccentErrorTableEntry(WorkAreaException.class,  ProductAPIErrors.ERRORS_DURING_SYNCHRONIZATION, 
				new String[][] { { "Keyword expansion was successful, but not all work areas were successfully synchronized" } }));

        // The three words form one fragment, so they must appear next to each other in one
        // message.
        list.add(new AccentErrorTableEntry(DeleteException.class,  ProductAPIErrors.CANNOT_DELETE_FOLDER_IN_USE, 
				new String[][] { { "Cannot delete folder" } }));
        
		// Any rule name may stand between "Cannot relate the process rule" and "already associated
		// with this process".
		list.add(new AccentErrorTableEntry(AssociationException.class,  ProductAPIErrors.CANNOT_RELATE_PROCESSRULE_TO_PROCESS, 
				new String[][] { { "Cannot relate the process rule", "already associated with this process" } }));
        
        // Any text may follow "Failed to add process rules", so longer messages with that start
        // match too.
        list.add(new AccentErrorTableEntry(AssociationException.class,  ProductAPIErrors.CANNOT_ADD_PROCESSRULE_TO_RELEASE, 
				new String[][] { { "Failed to add process rules" } }));
        
        
        // The second fragment includes its full stop, and it must follow "You are not able to
        // create a folder".
        list.add(new AccentErrorTableEntry(CreateException.class,  ProductAPIErrors.FOLDER_CANNOT_BE_CREATED_BY_THIS_USER, 
				new String[][] { { "You are not able to create a folder", "Check your current user role." } }));
		
        // This uses "cancelled" with two l's and gives BASELINE_RELEASE_CANCELLED under
        // StoppedException.
        list.add(new AccentErrorTableEntry(StoppedException.class,  ProductAPIErrors.BASELINE_RELEASE_CANCELLED, 
				new String[][] { { "Baseline release operation cancelled" } }));
        
        // This short phrase gives the same code as the database-and-work-area modification
        // sentence further up.
        list.add(new AccentErrorTableEntry(WorkAreaConflictException.class,  ProductAPIErrors.MODIFICATIONS_TO_DATABASE_AND_WORK_AREA_FILE, 
				new String[][] { { "Auto sync failed" } }));
        
        
		
		// "already DCM initialized" and the "not DCM initialized" text further down differ in one
		// word, and neither contains the other.
		list.add(new AccentErrorTableEntry(DcmException.class, ProductAPIErrors.ALREADY_DCM_INITIALIZED,
				new String[][] { { "This database is already DCM initialized" } }));
		
		// "Must have " ends with a space.
		list.add(new AccentErrorTableEntry(DisallowedByRoleException.class, ProductAPIErrors.WRONG_ROLE_FOR_DCM_OPERATION,
				new String[][] { { "Must have ", "role for", "DCM" } }));
		
		// The sentence, with its final full stop, gives DATABASE_IN_USE under DcmException.
		list.add(new AccentErrorTableEntry(DcmException.class, ProductAPIErrors.DATABASE_IN_USE,
				new String[][] { { "Database not protected or other sessions running." } }));
		
		// This DCM-specific license text gives DCM_LICENSE_NOT_AVAILABLE, apart from the general
		// license codes.
		list.add(new AccentErrorTableEntry(LicenseNotAvailableException.class, ProductAPIErrors.DCM_LICENSE_NOT_AVAILABLE,
				new String[][] { { "DCM license is not available." } }));
		
		// This wording gives DCM_NOT_INITIALIZED under DcmException.
		list.add(new AccentErrorTableEntry(DcmException.class, ProductAPIErrors.DCM_NOT_INITIALIZED,
				new String[][] { { "This database is not DCM initialized" } }));
		
		list.add(new AccentErrorTableEntry(DcmException.class, ProductAPIErrors.INVALID_DCM_ID_OR_DELIMITER,
				new String[][] { { "Invalid ID or delimiter" } }));
		
		// The creation failure and the modification failure of a database definition are separate
		// entries with different exception classes.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.DCM_DB_DEF_CREATE_FAILED,
				new String[][] { { "DCM database definition creation failed" } }));

		// This is the modification wording, which gives DCM_DB_DEF_MODIFY_FAILED under
		// ModifyException.
		list.add(new AccentErrorTableEntry(ModifyException.class, ProductAPIErrors.DCM_DB_DEF_MODIFY_FAILED,
				new String[][] { { "DCM database definition modification failed" } }));
	
		// The capital T and S in "Transfer Set" are required. This gives TSET_CREATE_FAILED.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.TSET_CREATE_FAILED,
				new String[][] { { "Transfer Set creation failed" } }));
		
		// This is the modification wording of the transfer-set pair, under ModifyException.
		list.add(new AccentErrorTableEntry(ModifyException.class, ProductAPIErrors.TSET_MODIFY_FAILED,
				new String[][] { { "Transfer Set modification failed" } }));
		
		// Here "transfer set" is lower case, unlike the two entries above.
		list.add(new AccentErrorTableEntry(ModifyException.class, ProductAPIErrors.TSET_REMOVE_MEMBERS_FAILED,
				new String[][] { { "Failed to remove members from transfer set" } }));
		
		// Any object text may stand between "Unable to add" and "to transfer set".
		list.add(new AccentErrorTableEntry(ModifyException.class, ProductAPIErrors.TSET_ADD_MEMBERS_FAILED,
				new String[][] { { "Unable to add", "to transfer set" } }));

		// Cancellation texts from several operations map to the one OPERATION_CANCELLED code under
		// StoppedException. The same holds further down for deletes, check-ins, task edits and the
		// plain "Operation Cancelled." text.
		list.add(new AccentErrorTableEntry(StoppedException.class, ProductAPIErrors.OPERATION_CANCELLED,
				new String[][] { { "Add members cancelled" } }));

		// This text gives the shared OPERATION_CANCELLED code.
		list.add(new AccentErrorTableEntry(StoppedException.class, ProductAPIErrors.OPERATION_CANCELLED,
				new String[][] { { "Update transfer set cancelled by user" } }));
		
		// "DCM Generate was cancelled" must appear unbroken. It gives the shared
		// OPERATION_CANCELLED code.
		list.add(new AccentErrorTableEntry(StoppedException.class, ProductAPIErrors.OPERATION_CANCELLED,
				new String[][] { { "DCM Generate was cancelled" } }));
	
		// This is the failure wording of DCM Generate, which gives DCM_GENERATE_FAILED under
		// DcmException instead of a stop.
		list.add(new AccentErrorTableEntry(DcmException.class, ProductAPIErrors.DCM_GENERATE_FAILED,
				new String[][] { { "DCM Generate failed" } }));
		
		// "Receive cancelled" is a short phrase and matches wherever it occurs.
		list.add(new AccentErrorTableEntry(StoppedException.class, ProductAPIErrors.OPERATION_CANCELLED,
				new String[][] { { "Receive cancelled" } }));
		
		// "At least one package sent on" must come before "is missing". Any text may lie between
		// them.
		list.add(new AccentErrorTableEntry(MissingDcmTransferPackageException.class, ProductAPIErrors.DCM_MISSING_PACKAGE,
				new String[][] { { "At least one package sent on", "is missing" } }));
		
		// The parentheses in "second(s)" are plain characters, because indexOf matches literal
		// text and not a pattern.
		list.add(new AccentErrorTableEntry(DcmReceivePreExtractCheckFailException.class, ProductAPIErrors.DCM_TIME_SYNC_MISMATCH,
				new String[][] { { "The DCM transfer package was generated more than", "second(s) in the future" } }));
		
		// The four fragments must appear in this order in one message. They name the release
		// delimiter twice.
		list.add(new AccentErrorTableEntry(DcmReceivePreExtractCheckFailException.class, ProductAPIErrors.DCM_RELEASE_DELIMITER_MISMATCH,
				new String[][] { { "The transfer package was generated from a database", "with release delimiter", "and this is incompatible", "with this database's release delimiter" } }));
		
		// This differs from the entry above only in "version" where that entry has "release", so
		// each delimiter mismatch gets its own code.
		list.add(new AccentErrorTableEntry(DcmReceivePreExtractCheckFailException.class, ProductAPIErrors.DCM_VERSION_DELIMITER_MISMATCH,
				new String[][] { { "The transfer package was generated from a database", "with version delimiter", "and this is incompatible", "with this database's version delimiter" } }));
		
		// The receive failure gives DCM_RECEIVE_FAILED under DcmException.
		list.add(new AccentErrorTableEntry(DcmException.class, ProductAPIErrors.DCM_RECEIVE_FAILED,
				new String[][] { { "DCM Receive failed" } }));
		
		// The transfer failure gives DCM_TRANSFER_FAILED.
		list.add(new AccentErrorTableEntry(DcmException.class, ProductAPIErrors.DCM_TRANSFER_FAILED,
				new String[][] { { "DCM Transfer failed" } }));
		
		// The fragment reads "informations", and only that spelling matches.
		list.add(new AccentErrorTableEntry(DcmException.class, ProductAPIErrors.GET_TRANSFER_PACKAGE_INFO_FAILED,
				new String[][] { { "Failed to get transfer package informations" } }));
		
		// "DCM Generate preview failed" does not contain "DCM Generate failed", so each phrase
		// reaches its own code.
		list.add(new AccentErrorTableEntry(DcmException.class, ProductAPIErrors.DCM_GENERATE_PREVIEW_FAILED,
				new String[][] { { "DCM Generate preview failed" } }));

		// The identifier change is under ModifyException. The conversion of objects in the next
		// entry is under DcmException.
		list.add(new AccentErrorTableEntry(ModifyException.class, ProductAPIErrors.DCM_MODIFY_DBID_FAILED,
				new String[][] { { "Modification of DCM database identifier failed" } }));
		
		// The whole phrase must appear unbroken in one message.
		list.add(new AccentErrorTableEntry(DcmException.class, ProductAPIErrors.DCM_CONVERSION_FAILED,
				new String[][] { { "Conversion of objects to new database identifier failed" } }));
		
		// This is the delimiter counterpart of the identifier modification above.
		list.add(new AccentErrorTableEntry(ModifyException.class, ProductAPIErrors.DCM_MODIFY_DELIMITER_FAILED,
				new String[][] { { "Modification of DCM database delimiter failed" } }));

		
		// The hyphens in "up-to-date" are literal characters.
		list.add(new AccentErrorTableEntry(DcmException.class, ProductAPIErrors.DCM_MARK_DB_UP_TO_DATE_FAILED,
				new String[][] { { "DCM mark database as up-to-date failed" } }));
		
		// Two different DCM-setting texts map to SetAttributeFails under
		// InvalidAttributeException.
		list.add(new AccentErrorTableEntry(InvalidAttributeException.class, ProductAPIErrors.SetAttributeFails,
				new String[][] { { "Invalid value for DCM", "setting" } }));
		
		// The generate-times rule gives SetAttributeFails under InvalidAttributeException.
		list.add(new AccentErrorTableEntry(InvalidAttributeException.class, ProductAPIErrors.SetAttributeFails,
				new String[][] { { "Number of old generate times must be less than number of generate times" } }));
		
		// "Invalid" is broad, so any message with "Invalid" followed later by "in transition"
		// matches once earlier entries have been passed.
		list.add(new AccentErrorTableEntry(TransitionException.class, ProductAPIErrors.DCM_INVALID_TRANSITION,
				new String[][] { { "Invalid", "in transition" } }));
		
		// This gives DCM_REMOVE_PACKAGES_FAILED under DcmException.
		list.add(new AccentErrorTableEntry(DcmException.class, ProductAPIErrors.DCM_REMOVE_PACKAGES_FAILED,
				new String[][] { { "Failed to remove DCM packages" } }));

		// "Event" is capitalised, and any event name may sit before "does not exist".
		list.add(new AccentErrorTableEntry(DcmException.class, ProductAPIErrors.DCM_EVENT_NOT_FOUND,
				new String[][] { { "Event", "does not exist" } }));
		
		// The whole sentence must appear unbroken to give DCM_MATCHING_EVENTS_NOT_FOUND.
		list.add(new AccentErrorTableEntry(DcmException.class, ProductAPIErrors.DCM_MATCHING_EVENTS_NOT_FOUND,
				new String[][] { { "There are no events matching the specified criteria" } }));
		
		// "Attribute" must come before "could not be deleted" in one message.
		list.add(new AccentErrorTableEntry(DeleteAttributeFailsException.class, ProductAPIErrors.DELETE_ATTRIBUTE_FAILED,
				new String[][] { { "Attribute", "could not be deleted" } }));
		
		// Deleting a transfer set that fails gives the general DELETE_FAILED code.
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.DELETE_FAILED,
				new String[][] { { "Failed to delete transfer set" } }));
        
		
		// From here on, each ObjectIdentificationException entry maps one sentence to its own OIS
		// code. Most of the "Expected object" sentences end with a space after "type", and that
		// space is part of the fragment.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_FOUR_PART_FORM, 
		                                   new String[][] { { "Object could not be identified from four-part object form" } }));
		
		// The hyphen in "cv-id" is literal, and the sentence must appear unbroken.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_CV_ID_REFERENCE, 
				new String[][] { { "Object could not be identified from cv-id reference" } }));
		
		// Only this exact sentence matches, giving the project-reference not-found code.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_PROJECT_REFENCE_SPECIFICATION, 
				new String[][] { { "Object could not be identified from project reference form" } }));
		
		// Here "workarea" is one word, and it must be written that way in the message.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_WORKAREA_REFENCE_SPECIFICATION, 
				new String[][] { { "Object could not be identified from workarea reference form" } }));

		// The hyphen in "two-part" is literal.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_PROJECT_NAME_AND_VERSION_SPECIFICATION, 
				new String[][] { { "Object could not be identified from two-part project name and version form" } }));

		// Any grouping name may follow "with the name".
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_PROJECT_GROUPING_SPECIFICATION, 
				new String[][] { { "No project grouping is found with the name" } }));

		// Any task name may follow the fragment.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_TASK_SPECIFICATION, 
				new String[][] { { "No task is found with the name" } }));
		
		// "No folder is found with the name" does not contain the folder-template wording further
		// down, because "folder" is followed by "is" here.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_FOLDER_SPECIFICATION, 
				new String[][] { { "No folder is found with the name" } }));
		
		// Any release name may follow the fragment.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_RELEASE_SPECIFICATION, 
				new String[][] { { "No release is found with the name" } }));
		
		// This is the folder-template wording, with "template" directly after "folder".
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_FOLDER_TEMPLATE_SPECIFICATION, 
				new String[][] { { "No folder template is found with the name" } }));
		
		// "No process is found" does not contain the process-rule wording below, because "process"
		// is followed by "is" here.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_PROCESS_SPECIFICATION, 
				new String[][] { { "No process is found with the name" } }));
		
		// This is the process-rule wording, with "rule" directly after "process".
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_PROCESS_RULE_SPECIFICATION, 
				new String[][] { { "No process rule is found with the name" } }));
		
		// Any baseline name may follow the fragment.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_BASELINE_SPECIFICATION, 
				new String[][] { { "No baseline is found with the name" } }));
		
		// The change-request wording gives its own OIS not-found code.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_CHANGE_REQUEST_SPECIFICATION, 
				new String[][] { { "No change request is found with the name" } }));
		
		// The transfer-set wording gives its own OIS not-found code.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_TRANSFER_SET_SPECIFICATION, 
				new String[][] { { "No transfer set is found with the name" } }));
		
		// Here "dcm" is lower case, unlike most DCM texts in the table.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_DCM_DATABASE_DEFINITION_SPECIFICATION, 
				new String[][] { { "No dcm database definition is found with the name" } }));
        
		// The sentence gives OIS_INVALID_OBJECT_SPECIFICATION whatever specification text follows
		// it.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_INVALID_OBJECT_SPECIFICATION, 
				new String[][] { { "The object specification seems to be invalid" } }));

		// The null-specification and empty-specification texts map to separate codes,
		// OIS_NULL_OBJECT_SPECIFICATION and OIS_EMPTY_OBJECT_SPECIFICATION. The same split holds
		// for the file-read pair further down.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_NULL_OBJECT_SPECIFICATION, 
				new String[][] { { "The object specification is null" } }));
		
		// The empty-specification text gives its own code, separate from the null one above.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_EMPTY_OBJECT_SPECIFICATION, 
				new String[][] { { "The object specification is empty" } }));
		
		// This needs the whole project-reference sentence in one message.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_PROJECT_REFENCE_SPECIFICATION_WITH_PROJECT_BEING_INVALID, 
				new String[][] { { "No project is found for the project specification in the project reference form" } }));
        
		// This sentence ends "of different type " with a trailing space, unlike the others in its
		// group.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_VERSIONED_OBJECT, 
				new String[][] { { "Expected object should be of type versioned object. But the original object is of different type "} }));
		
		// Unlike the entries after it, this sentence has no trailing space after "type".
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_PROJECT, 
				new String[][] { { "Expected object should be of type project. But the original object is of type"} }));
		
		// The trailing space after "type" is part of the fragment.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_PROJECT_GROUPING, 
				new String[][] { { "Expected object should be of type project grouping. But the original object is of type "} }));
		
		// The trailing space after "type" is part of the fragment, so the message must continue
		// past it.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_TASK, 
				new String[][] { { "Expected object should be of type task. But the original object is of type "} }));
		
		// "type folder." is followed by a full stop, so this sentence does not contain the
		// folder-template sentence below.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_FOLDER, 
				new String[][] { { "Expected object should be of type folder. But the original object is of type "} }));
		
		// This is the folder-template wording, with "template" directly after "folder".
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_FOLDER_TEMPLATE, 
				new String[][] { { "Expected object should be of type folder template. But the original object is of type "} }));
		
		// The release wording gives OIS_EXPECTED_OBJECT_IS_RELEASE.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_RELEASE, 
				new String[][] { { "Expected object should be of type release. But the original object is of type "} }));
		
		// "type process." is followed by a full stop, so this sentence does not contain the
		// process-rule sentence below.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_PROCESS, 
				new String[][] { { "Expected object should be of type process. But the original object is of type "} }));
		
		// This is the process-rule wording, with "rule" directly after "process".
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_PROCESS_RULE, 
				new String[][] { { "Expected object should be of type process rule. But the original object is of type "} }));
		
		// The baseline wording gives its own expected-type code.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_BASELINE, 
				new String[][] { { "Expected object should be of type baseline. But the original object is of type "} }));
		
		// The change-request wording gives its own expected-type code.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_CHANGE_REQUEST, 
				new String[][] { { "Expected object should be of type change request. But the original object is of type "} }));
		
		// The transfer-set wording gives its own expected-type code.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_TRANSFER_SET, 
				new String[][] { { "Expected object should be of type transfer set. But the original object is of type "} }));
		
		// The DCM-database wording is lower case at "dcm" and gives its own expected-type code.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_DCM_DATABASE_DEFINIION, 
				new String[][] { { "Expected object should be of type dcm database definition. But the original object is of type "} }));
		
		// This is the file-read version of the null-specification text, and it gives its own OIS
		// code.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_FILE_NAME_CONTENTS_FORM_SPECIFICATIONS_NULL, 
				new String[][] { { "The object specifications read from the file is null" } }));
		
		// This is the file-read version of the empty-specification text.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_FILE_NAME_CONTENTS_FORM_SPECIFICATIONS_EMPTY, 
				new String[][] { { "The object specifications read from the file is empty" } }));
		
		// The apostrophe in "doesn't" and the hyphen in "work-area" are literal characters.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_INVALID_WORKAREA_REFERENCE_SPECIFICATION, 
				new String[][] { { "The work-area specification is invalid or it doesn't exist" } }));
		
		// Here "workarea" is one word, unlike "work-area" in the sentence above.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_INVALID_WORKAREA_REFERENCE_SPECIFICATION_NO_PROJECT, 
				new String[][] { { "No project is found for the given workarea reference form" } }));
		
		// "The object referenced" is not found inside "One of the objects referenced", so the two
		// deleted-object sentences reach different codes.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_SELECTION_SET_REFERENCE2, 
				new String[][] { { "The object referenced by the specification string might have got deleted by some other interface." } }));
		
		// This is the plural wording, which gives the REFERENCE3 code.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_SELECTION_SET_REFERENCE3, 
				new String[][] { { "One of the objects referenced by the specification string might have got deleted by some other interface." } }));
		
		// The fragment is built by concatenation each time initTable runs. It therefore holds
		// whatever getRestrictedCharactersInObjectNames returns at that moment, not a fixed
		// literal.
		list.add(new AccentErrorTableEntry(ObjectIdentificationException.class,  ProductAPIErrors.OIS_OBJECT_NAME_CONTAINING_RESTRICTED_CHARACTERS, 
				new String[][] { { "The restricted characters are: "+ ObjectSpecificationUtils.getRestrictedCharactersInObjectNames() } }));

		// The whole sentence, with its comma and full stop, gives CHECKIN_FAILED_FOR_SOME_OBJECTS.
		list.add(new AccentErrorTableEntry(CheckInException.class,  ProductAPIErrors.CHECKIN_FAILED_FOR_SOME_OBJECTS,
							new String[][] { { "Some objects were already in static state, and cannot be checked in." } }));
		// The one-l "canceled" with its full stop gives ADD_TASKS_ON_PG_FAILED under
		// StoppedException.
		list.add(new AccentErrorTableEntry(StoppedException.class, ProductAPIErrors.ADD_TASKS_ON_PG_FAILED,
				new String[][] { { "Add tasks operation was canceled." } }));
		// The colon after "failed" separates this text from the comma wording near the top that
		// gives UnuseFailed.
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.DELETE_FAILED,
				new String[][] { { "Remove from project failed: no predecessor found to replace object:" } }));
		// Any transfer-set name may stand between "The predefined transfer set" and "cannot be
		// deleted".
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.DELETE_FAILED,
									 new String[][] { { "The predefined transfer set", "cannot be deleted" } }));
		// This text gives the shared OPERATION_CANCELLED code.
		list.add(new AccentErrorTableEntry(StoppedException.class, ProductAPIErrors.OPERATION_CANCELLED,
				new String[][] { { "Delete objects cancelled" } }));
		
		// The final full stop is part of the fragment. This gives BASELINE_NO_PROJECTS.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.BASELINE_NO_PROJECTS,
						new String[][] { { "Baseline would contain no projects." } }));
		
		// The colon after "Baseline" is part of the sentence that must match.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.INVALID_RELEASE_PURPOSE_VALUES_FOR_BASELINE,
				new String[][] { { "Cannot create Baseline: Invalid release or purpose values specified." } }));
		
		// This gives BASELINE_PREVIEW_NAME_INVALID as a plain BusinessLogicException.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.BASELINE_PREVIEW_NAME_INVALID,
				new String[][] { { "Baseline name is not valid" } }));
		
		// Any name may follow "with the name".
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.BASELINE_PREVIEW_NAME_ALREADY_EXISTS,
				new String[][] { { "Baseline already exists with the name" } }));
		
		// This fragment ends with a comma. It is listed under BusinessLogicException with the
		// preview code, apart from the CreateException delimiter entry above.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.BASELINE_PREVIEW_BASELINE_DCM_DELIMITER_NOT_ALLOWED,
				new String[][] { { "A baseline name cannot contain the DCM delimiter," } }));
		
		// "The baseline" must come before "is already marked for deletion.", with its full stop.
		list.add(new AccentErrorTableEntry(BadStateException.class, ProductAPIErrors.INVALID_BASELINE_STATE_TO_DELETE,
				new String[][] { { "The baseline", "is already marked for deletion." } }));
		
		// "Object" must come before "is already in static state". This gives CheckInFailed.
		list.add(new AccentErrorTableEntry(CheckInException.class, ProductAPIErrors.CheckInFailed,
				new String[][] { { "Object", "is already in static state" } }));
		
		// This text gives the shared OPERATION_CANCELLED code.
		list.add(new AccentErrorTableEntry(StoppedException.class, ProductAPIErrors.OPERATION_CANCELLED,
				new String[][] { { "Check in objects cancelled" } }));
		// Any phase name may sit between "Release phase" and "is invalid.".
		list.add(new AccentErrorTableEntry(InvalidAttributeException.class, ProductAPIErrors.RELEASE_PHASE_INVALID,
				new String[][] { { "Release phase", "is invalid." } }));
		
		// Both fragments end with a space, so each must be followed by a space in the message.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.SOURCE_ATTR_POPULATE_FAILED,
				new String[][] { { "Failed to populate the source attribute of the object ", "from the file name " } }));
		
		// This gives the folder-template permission code under IllegalPrivilegeException.
		list.add(new AccentErrorTableEntry(IllegalPrivilegeException.class, ProductAPIErrors.USER_LACKS_PERMISSION_FOR_FOLDER_TEMPLATE_OPERATION,
				new String[][] { { "Your current role does not allow you to do this operation" } }));
		
		// The full stop after "status" is required.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.INVALID_PURPOSE_STATUS,
				new String[][] { { "is not a valid status." } }));
		
		// The three fragments must appear in order in one message. Any names may fill the gaps.
		list.add(new AccentErrorTableEntry(SetAttributeFailsException.class, ProductAPIErrors.CANNOT_SET_ATTRIBUTE,
				new String[][] { { "Attribute", "of type", "already exists for" } }));
		
		// This text gives the shared OPERATION_CANCELLED code.
		list.add(new AccentErrorTableEntry(StoppedException.class, ProductAPIErrors.OPERATION_CANCELLED,
				new String[][] { { "Modifying tasks cancelled" } }));		
		// This is the only cancellation fragment that names no operation, and it includes the
		// capital C and the full stop.
		list.add(new AccentErrorTableEntry(StoppedException.class, ProductAPIErrors.OPERATION_CANCELLED,
				new String[][] { { "Operation Cancelled." } }));
		
		// The three fragments must appear in this order, with the release and purpose values
		// between them.
		list.add(new AccentErrorTableEntry(ModifyException.class, ProductAPIErrors.INVALID_RELEASE_PURPOSE_VALUES_FOR_PROJECT,
				new String[][] { { "The specified release", "and purpose", "of the project are invalid" } }));
		
		

		// The three fragments must appear in order in one message. This gives
		// CANNOT_SET_BOTH_PURPOSE_AND_MEMBER_STATUS_FOR_PROJECT.
		list.add(new AccentErrorTableEntry(ModifyException.class, ProductAPIErrors.CANNOT_SET_BOTH_PURPOSE_AND_MEMBER_STATUS_FOR_PROJECT,
				new String[][] { { "Cannot specify both purpose", "and member status", "on the project" } }));
		
		// The fragment begins at "cannot", so any object text may come before it.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.COULD_NOT_ASSOCIATE_OBJECT,
				new String[][] { { "cannot be associated or disassociated with any additional object versions." } }));
		 
		// The final full stop is required. This gives CREATE_OBJECT_CANNOT_BE_CREATED.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.CREATE_OBJECT_CANNOT_BE_CREATED,
				new String[][] { { "Object cannot be created for the given cvtype." } }));	
		
		// An unknown cvtype gives CREATE_CVTYPE_UNKNOWN under CreateException.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.CREATE_CVTYPE_UNKNOWN,
				new String[][] { { "The specified cvtype cannot be found in the database." } }));


		// The final full stop is required.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.NO_TASKS_SELECTED_FROM_QUERY,
				new String[][] { { "No tasks selected by the query." } }));
		
		// " does not have a valid release." begins with a space.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.PROJECT_NOT_HAVING_RELEASE,
				new String[][] { { "Project", " does not have a valid release." } }));
		// This gives ATTRIBUTES_COPY_FAILED, apart from the ATTRIBUTE_COPY_FAILED code of the
		// old-object copy text.
		list.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.ATTRIBUTES_COPY_FAILED,
				new String[][] { { "Unable to copy the attributes." } }));
		
		
		// "Scope" must be capitalised, and "already exists." with its full stop must follow.
		list.add(new AccentErrorTableEntry(SoadException.class, ProductAPIErrors.SOAD_SCOPE_ALREADY_EXITS,
				new String[][] { { "Scope", "already exists." } }));

		// The final full stop is required to give SOAD_OPERATION_FAILED.
		list.add(new AccentErrorTableEntry(SoadException.class, ProductAPIErrors.SOAD_OPERATION_FAILED,
				new String[][] { { "Soad operation failed." } }));
		
				
		// This gives MISSING_REQUIRED_TASK through MissingRequiredTaskException instead of
		// TransitionException.
		list.add(new AccentErrorTableEntry(MissingRequiredTaskException.class, ProductAPIErrors.MISSING_REQUIRED_TASK,
				new String[][] { { "Task is required to perform this operation." } }));
		
		// COMPONENT_TASK_CREATE_FAILED is reached from two CreateException texts and from the
		// StoppedException cancel text below.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.COMPONENT_TASK_CREATE_FAILED,
				new String[][] { { "Baseline ", " already has both component tasks. Component tasks creation failed." } }));
		// The three fragments must appear in order in one message, ending with "state." and its
		// full stop.
		list.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.COMPONENT_TASK_CREATE_FAILED,
				new String[][] { { "Cannot create component tasks for baseline", "Baseline must be in", "state." } }));
		
		// The one-l "canceled" with its full stop gives COMPONENT_TASK_CREATE_FAILED under
		// StoppedException.
		list.add(new AccentErrorTableEntry(StoppedException.class, ProductAPIErrors.COMPONENT_TASK_CREATE_FAILED,
				new String[][] { { "Component task operation canceled." } }));
		
		// Both fragments carry spaces at the join: "in " and " role".
		list.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.DELETE_FAILED,
				new String[][] { { "You must be in ", " role to delete a SOAD scope."} }));
 
        // This shrinks the list's backing array to the number of elements before the array copy
        // below.
        list.trimToSize();
        // Passing an array of exactly list.size() means toArray fills and returns that same array.
        // Its runtime type is AccentErrorTableEntry[], so the cast succeeds. The cast is only
        // needed because the list is raw.
        return (AccentErrorTableEntry[])list.toArray(new AccentErrorTableEntry[list.size()]);
    }
	
}
