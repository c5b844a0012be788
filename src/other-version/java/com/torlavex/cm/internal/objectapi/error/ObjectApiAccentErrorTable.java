/*
 * Builds the table that ties error-message wording to typed exceptions and product error codes.
 * Each entry pairs an exception class, a ProductAPIErrors constant and a two-level array of text
 * fragments: the outer array holds groups, and each group holds one or more pieces of wording. One
 * shared instance is created when the class loads and is handed out by instance(); it holds no
 * other state. initTable, the override of the AccentErrorTable hook, fills an ArrayList through
 * one fixed run of add calls, shrinks it and returns it, so list position is the only order the
 * entries carry. Many codes are reached through several entries with different wording, and in
 * many cases an entry with extra groups sits ahead of one that uses a shared group alone.
 */
package com.torlavex.cm.internal.objectapi.error;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.MissingChangeRequestException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.exception.AccentAbortedException;
import com.torlavex.cm.objectapi.exception.AlreadyInUseException;
import com.torlavex.cm.objectapi.exception.ArchiveFixException;
import com.torlavex.cm.objectapi.exception.AssignException;
import com.torlavex.cm.objectapi.exception.AssociatedObjectMissingAttributeException;
import com.torlavex.cm.objectapi.exception.AssociationException;
import com.torlavex.cm.objectapi.exception.BadDescriptorException;
import com.torlavex.cm.objectapi.exception.BadNameException;
import com.torlavex.cm.objectapi.exception.BadStateException;
import com.torlavex.cm.objectapi.exception.BindException;
import com.torlavex.cm.objectapi.exception.CannotCompareException;
import com.torlavex.cm.objectapi.exception.CheckInException;
import com.torlavex.cm.objectapi.exception.CheckOutException;
import com.torlavex.cm.objectapi.exception.CleanCacheException;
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
import com.torlavex.cm.objectapi.exception.ExportException;
import com.torlavex.cm.objectapi.exception.FileSystemCheckException;
import com.torlavex.cm.objectapi.exception.FileSystemException;
import com.torlavex.cm.objectapi.exception.GroupSecurityException;
import com.torlavex.cm.objectapi.exception.IllegalPrivilegeException;
import com.torlavex.cm.objectapi.exception.ImportException;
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
import java.util.List;

/**
 * Concrete table for the object API: it supplies entries through initTable and adds no lookup
 * logic of its own. The Version annotation attaches a filespec string to the class; nothing in
 * this class reads that string.
 */
@Version("%full_filespec: ObjectApiAccentErrorTable.java,299:java:J#1 %")
public class ObjectApiAccentErrorTable extends AccentErrorTable {

    /**
     * Created eagerly in the static initializer, so the JVM's class-initialization rules ensure a
     * single construction even when several threads first touch the class at once. Any setup the
     * AccentErrorTable constructor performs also runs at that moment, before instance() can return
     * anything.
     */
    private static final ObjectApiAccentErrorTable INSTANCE = new ObjectApiAccentErrorTable();

    /**
     * Protected rather than private, so subclasses and same-package code can still build their own
     * tables while other callers go through instance(). The body is empty because all table
     * content comes from initTable, not from constructor state.
     */
    protected ObjectApiAccentErrorTable() {
    }

    /**
     * Returns the object made at class load. No null check or locking is needed: the field is
     * final and is assigned during class initialization, before any caller can reach this method.
     */
    public static ObjectApiAccentErrorTable instance() {
        return INSTANCE;
    }

    /**
     * Builds a new list on every call and reads or writes no field, so two calls yield two
     * separate lists with equal content. The entries are appended in one straight run with no
     * conditions or loops, which makes the source order of the add calls exactly the order of the
     * returned list. Moving an add call therefore changes list position and nothing else.
     */
    @Override
    protected List<AccentErrorTableEntry> initTable() {

        // Declared as ArrayList rather than List so that trimToSize is available before returning.
        // 300 is only the starting capacity: if more entries are added the list grows by itself,
        // and if fewer, the spare slots are released at the end.
        ArrayList<AccentErrorTableEntry> entries = new ArrayList<AccentErrorTableEntry>(300);

        // Each entry is built from three parts: the exception class, the ProductAPIErrors code and
        // an array of fragment groups. Here there is one group of two pieces, 'Execution denied:
        // License' and 'not available'; whatever text sits between those two pieces belongs to
        // neither fragment.
        entries.add(new AccentErrorTableEntry(LicenseNotAvailableException.class,
                ProductAPIErrors.NO_LICENSE_AVAILABLE, new String[][] { { "Execution denied: License",
                        "not available" } }));
        entries.add(new AccentErrorTableEntry(FileSystemException.class,
                ProductAPIErrors.COPY_TO_FILESYSTEM_NAME_CONFLICT, new String[][] { { "Invalid root dir path: must be empty" } }));
        // One group split into three pieces. A sentence such as 'The object x must be associated
        // with a task before it can be checked in' contains all three, while the object name
        // between the first and second piece is part of none of them.
        entries.add(new AccentErrorTableEntry(AssociationException.class,
                ProductAPIErrors.NOT_ASSOCIATED_TO_TASK, new String[][] { { "The object",
                        "must be associated with a", "task before it can be checked in" } }));
        // The fragment ends with a colon and a space, so the object identifier that follows it in
        // a full message is outside it. WRONG_ROLE_FOR_CHECKOUT is reached again further down
        // through the 'must be in one of the following roles' entry, so this code has two separate
        // wordings.
        entries.add(new AccentErrorTableEntry(CheckOutException.class, ProductAPIErrors.WRONG_ROLE_FOR_CHECKOUT,
                new String[][] { { "Check Out failed, user does not have 'write' privilege for object: " } }));
        entries.add(new AccentErrorTableEntry(ModifyException.class, ProductAPIErrors.PURPOSE_MODIFY_FAILED,
                new String[][] { { "Failed to modify the purpose" } }));
        entries.add(new AccentErrorTableEntry(BindException.class,
                ProductAPIErrors.MOVE_FAILED_FOR_SOME_PROJECT_MEMBERS, new String[][] { { "Some objects were moved, and some were not." } }));

        // Two groups of one fragment each. 'Unable to delete object from database' also appears in
        // later delete entries for CANNOT_DELETE_PROJECT_PREDECESSOR,
        // PROJECT_RENAME_MULTIPLE_BIND_SITES and DELETE_FAILED, each paired with a different other
        // group or with none; editing the fragment here does not change those copies.
        entries.add(new AccentErrorTableEntry(ObjectInUseException.class,
                ProductAPIErrors.CANNOT_DELETE_OBJECT_IN_USE, new String[][] {
                { "Unable to delete object from database" }, { "Object is being used in at least one project" } }));
        // First of four GroupSecurityException entries that resolve to GROUP_SECURITY. The other
        // three use split wording ('not' with 'member of its group', 'Only' with 'members of its
        // group' and 'may', and 'You are not authorized to' with 'this object'), so the same code
        // covers a fixed sentence as well as looser phrasings.
        entries.add(new AccentErrorTableEntry(GroupSecurityException.class,
                ProductAPIErrors.GROUP_SECURITY, new String[][] { { "Only group managers are allowed to change group assignments of objects" } }));
        entries.add(new AccentErrorTableEntry(MergeException.class,
                ProductAPIErrors.MERGE_FAILED_BECAUSE_CHECKIN_FAILED, new String[][] { { "Merge failed; could not check in object" } }));
        // The check-out and check-in sentences differ only in the verb, and that single word is
        // what separates NOT_IN_GROUP_FOR_CHECKOUT from NOT_IN_GROUP_FOR_CHECKIN. Both sentences
        // also contain the pieces 'You are not authorized to' and 'this object' of the split
        // GROUP_SECURITY entry added further down.
        entries.add(new AccentErrorTableEntry(GroupSecurityException.class,
                ProductAPIErrors.NOT_IN_GROUP_FOR_CHECKOUT, new String[][] { { "You are not authorized to check out this object." } }));
        entries.add(new AccentErrorTableEntry(GroupSecurityException.class,
                ProductAPIErrors.NOT_IN_GROUP_FOR_CHECKIN, new String[][] { { "You are not authorized to check in this object." } }));
        entries.add(new AccentErrorTableEntry(StoppedException.class,
                ProductAPIErrors.PROJECT_COPY_CANCELED, new String[][] { { "Copy Project cancelled" } }));
        // The single quotes around task_assigned and completed are part of the Java string value,
        // so they belong to the fragment just like the letters.
        entries.add(new AccentErrorTableEntry(GroupSecurityException.class,
                ProductAPIErrors.PROHIBITED_FROM_COMPLETING_TASK, new String[][] { { "Role or task's group(s) prohibits transition of task from 'task_assigned' to 'completed'" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class,
                ProductAPIErrors.UNUSE_FAILED, new String[][] { { "Remove from project failed, user does not have 'write' privilege for project." } }));
        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class,
                ProductAPIErrors.CANNOT_MODIFY_PROJECT, new String[][] { { "You are not authorized to modify project" } }));
        // ' from project' starts with a space, and that space is part of the fragment; the object
        // named between 'Could not remove' and this piece belongs to neither.
        entries.add(new AccentErrorTableEntry(ObjectContextException.class,
                ProductAPIErrors.PROJECT_REMOVE_MEMBER_FAILED, new String[][] { { "Could not remove", " from project" } }));
        // 'not' is a short, common word; within this group it is paired with 'member of its
        // group', which narrows the wording the entry describes.
        entries.add(new AccentErrorTableEntry(GroupSecurityException.class,
                ProductAPIErrors.GROUP_SECURITY, new String[][] { { "not", "member of its group" } }));
        entries.add(new AccentErrorTableEntry(GroupSecurityException.class,
                ProductAPIErrors.GROUP_SECURITY, new String[][] {
                { "Only", "members of its group", "may" } }));
        entries.add(new AccentErrorTableEntry(GroupSecurityException.class,
                ProductAPIErrors.GROUP_SECURITY, new String[][] {
                { "You are not authorized to", "this object" } }));
        // Three entries in a row send different wordings for a missing task to TASK_NOT_FOUND: a
        // fixed 'Failed to find task', a split 'Task' plus 'does not exist in the database.' with
        // the task identifier between the pieces, and a fixed 'Could not identify the task'.
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.TASK_NOT_FOUND, new String[][] { { "Failed to find task" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.TASK_NOT_FOUND, new String[][] {
                { "Task", "does not exist in the database." } }));
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.TASK_NOT_FOUND, new String[][] { { "Could not identify the task" } }));
        // The second group here is exactly the only group of the next entry, {'Could not associate
        // task', 'with object'}. This release-mismatch entry is added first and the general
        // CANNOT_ASSOCIATE_OBJECT_TO_TASK entry after it. Example: a message holding both 'The
        // release values of task and object do not match' and 'Could not associate task 12 with
        // object x' contains the fragments of both entries, and the more detailed one is earlier
        // in the list.
        entries.add(new AccentErrorTableEntry(AssociationException.class,
                ProductAPIErrors.OBJECT_HAS_DIFFERENT_RELEASE_FROM_TASK,
                new String[][] { { "The release values of task and object do not match" },
                        { "Could not associate task", "with object" } }));
        entries.add(new AccentErrorTableEntry(AssociationException.class,
                ProductAPIErrors.CANNOT_ASSOCIATE_OBJECT_TO_TASK, new String[][] {
                { "Could not associate task", "with object" } }));
        // The fragment begins mid-sentence at 'not', so any opening words before it, such as
        // 'Could', are outside the fragment.
        entries.add(new AccentErrorTableEntry(AssociationException.class,
                ProductAPIErrors.CANNOT_DISASSOCIATE_OBJECT_TO_TASK, new String[][] {
                { "not disassociate task", "from object" } }));
        // This entry and the next share the first group about a task in the 'completed' state and
        // both map to TASK_ALREADY_COMPLETED. They differ in the second group: a failed check-in
        // versus a missing permission. The permission group is also the whole single group of the
        // following TASK_NOT_MODIFIABLE_BY_USER entry, which is placed after both.
        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class,
                ProductAPIErrors.TASK_ALREADY_COMPLETED, new String[][] {
                { "Task", "'completed' state", "cannot be associated" }, { "Check in", "failed" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class,
                ProductAPIErrors.TASK_ALREADY_COMPLETED, new String[][] {
                { "Task", "'completed' state", "cannot be associated" },
                { "do not have permission", "associate an object to task" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class,
                ProductAPIErrors.TASK_NOT_MODIFIABLE_BY_USER, new String[][] {
                { "do not have permission", "associate an object to task" } }));
        // Three groups of one fragment each. The middle group splits 'Operation' from ' not
        // allowed', whose leading space is part of the string. The last fragment ends with a
        // period, so it is longer than the 'Could not delete task' fragment used by a later
        // TASK_CANNOT_BE_DELETED_BY_USER entry.
        entries.add(new AccentErrorTableEntry(DeleteException.class,
                ProductAPIErrors.CANNOT_DELETE_TASK_USED_IN_PROJECT_GROUPING, new String[][] {
                { "You cannot modify project grouping" }, { "Operation", " not allowed" }, { "Could not delete task." } }));
        entries.add(new AccentErrorTableEntry(DeleteException.class,
                ProductAPIErrors.TASK_WITH_OBJECTS_CANNOT_BE_DELETED, new String[][] {
                { "Task", "cannot be deleted because it has associated objects" } }));
        // This entry and the next are the same sentence up to the final word, 'object' versus
        // 'project', and map to DELETE_FAILED and PROJECT_CANNOT_BE_DELETED_BY_USER respectively.
        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class,
                ProductAPIErrors.DELETE_FAILED, new String[][] {
                { "User does not have 'delete' privilege for object" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class,
                ProductAPIErrors.PROJECT_CANNOT_BE_DELETED_BY_USER, new String[][] {
                { "User does not have 'delete' privilege for project" } }));
        // The second group, 'Unable to update membership of project', is also the first piece of
        // the WorkAreaConflictException entry that follows, which adds two more pieces about work
        // area conflicts and maps to WA_CONFLICT instead of CANNOT_DELETE_LOCAL_FILE.
        entries.add(new AccentErrorTableEntry(CheckOutException.class,
                ProductAPIErrors.CANNOT_DELETE_LOCAL_FILE, new String[][] { { "Unable to delete file" },
                        { "Unable to update membership of project" } }));
        entries.add(new AccentErrorTableEntry(WorkAreaConflictException.class,
                ProductAPIErrors.WA_CONFLICT, new String[][] {
                { "Unable to update membership of project", "due to work area conflicts",
                        "use Reconcile to resolve work area conflicts" } }));
        // DUPLICATE_WA_PATH is reached from two exception classes, DuplicateException here and
        // WorkAreaException in the next entry, each with its own wording. The fragment here is
        // reused as the first group of the DUPLICATE_PROJECT_VERSION entry further down.
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.DUPLICATE_WA_PATH, new String[][] {
                { "already used as work area for project" } }));
        entries.add(new AccentErrorTableEntry(WorkAreaException.class,
                ProductAPIErrors.DUPLICATE_WA_PATH, new String[][] {
                { "This work area", "cannot be reused" } }));
        entries.add(new AccentErrorTableEntry(WorkAreaException.class,
                ProductAPIErrors.ERRORS_DURING_SYNCHRONIZATION, new String[][] {
                { "Errors occurred during synchronization" } }));
        entries.add(new AccentErrorTableEntry(AssignException.class,
                ProductAPIErrors.TASK_ASSIGN_FAILED, new String[][] {
                { "Failed to assign task" } }));
        // The single quotes around task_scope are part of the string, and the fragment starts at
        // 'valid', so an article or 'not' before it is outside the fragment.
        entries.add(new AccentErrorTableEntry(InvalidAttributeException.class,
                ProductAPIErrors.INVALID_TASK_SCOPE, new String[][] {
                { "valid 'task_scope'" } }));
        // Five MalformedQueryException entries in a row map to ILLEGAL_QUERY_SYNTAX. Only the
        // first and the fourth are split into two pieces; the other three are single fixed
        // phrases.
        entries.add(new AccentErrorTableEntry(MalformedQueryException.class,
                ProductAPIErrors.ILLEGAL_QUERY_SYNTAX, new String[][] {
                { "attribute", "yet supported" } }));
        entries.add(new AccentErrorTableEntry(MalformedQueryException.class,
                ProductAPIErrors.ILLEGAL_QUERY_SYNTAX, new String[][] {
                { "does not support match/smatch" } }));
        entries.add(new AccentErrorTableEntry(MalformedQueryException.class,
                ProductAPIErrors.ILLEGAL_QUERY_SYNTAX, new String[][] {
                { "Syntax error in query" } }));
        entries.add(new AccentErrorTableEntry(MalformedQueryException.class,
                ProductAPIErrors.ILLEGAL_QUERY_SYNTAX, new String[][] {
                { "Query of attribute", "must be compared" } }));
        entries.add(new AccentErrorTableEntry(MalformedQueryException.class,
                ProductAPIErrors.ILLEGAL_QUERY_SYNTAX, new String[][] {
                { "Invalid object version name in query" } }));
        entries.add(new AccentErrorTableEntry(CheckInException.class,
                ProductAPIErrors.HAS_MODIFIABLE_MEMBERS, new String[][] {
                { "check in project", "modifiable members" } }));
        // Unlike the neighbouring write-privilege entries, this one is phrased around 'Security
        // check failed' and the identifier 'set_status' rather than the word 'write'.
        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class,
                ProductAPIErrors.OBJECT_NOT_WRITABLE_BY_USER, new String[][] {
                { "Security check failed", "set_status" } }));
        // The fragment "'write' privilege for project" contains the next entry's fragment "'write'
        // privilege", so any text holding the project form also holds the generic one. The project
        // entry is placed first and maps to PROJECT_NOT_WRITABLE_BY_USER; the generic one comes
        // after it and maps to OBJECT_NOT_WRITABLE_BY_USER.
        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class,
                ProductAPIErrors.PROJECT_NOT_WRITABLE_BY_USER, new String[][] {
                { "'write' privilege for project" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class,
                ProductAPIErrors.OBJECT_NOT_WRITABLE_BY_USER, new String[][] {
                { "'write' privilege" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class,
                ProductAPIErrors.OBJECT_NOT_WRITABLE_BY_USER, new String[][] {
                { "'write' access to object version" } }));
        entries.add(new AccentErrorTableEntry(ObjectInUseException.class,
                ProductAPIErrors.SUBPROJECT_IN_USE, new String[][] {
                { "in use as a subproject" } }));
        // Six entries from here share the first group {'representing type', 'exist'} and each adds
        // a second group naming what was not found: 'not a member of .', 'Project: ', the
        // 'Directory  ' pair, 'Referenced object' with 'found', 'Project reference' and 'create
        // attribute'. The entry holding the shared group alone, which maps to OBJECT_NOT_FOUND,
        // comes after all six.
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.PROJECT_NOT_FOUND, new String[][] {
                { "representing type", "exist" }, { "not a member of ." } }));
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.PROJECT_NOT_FOUND, new String[][] {
                { "representing type", "exist" }, { "Project: " } }));
        // 'Directory  ' holds two spaces, and the inner array ends with a trailing comma. Java
        // ignores that comma in an array initializer, so the group still has exactly two
        // fragments; the same applies to the 'create attribute' group below.
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.DIRECTORY_NOT_FOUND,
                new String[][] { { "representing type",
                        "exist" }, { "Directory  ", "not a member", } }));
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.VERSIONED_OBJECT_NOT_FOUND,
                new String[][] { { "representing type", "exist" }, { "Referenced object", "found" } }));

        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.PROJECT_NOT_FOUND,
                new String[][] { { "representing type", "exist" }, { "Project reference" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.CONTROLLED_OBJECT_NOT_FOUND,
                new String[][] { { "representing type", "exist" }, { "create attribute", } }));
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class, ProductAPIErrors.OBJECT_NOT_FOUND, new String[][] { { "representing type",
                "exist" } }));
        // Two wordings for an unmodifiable project map to PROJECT_NOT_WRITABLE_BY_USER: a
        // lowercase 'project is not modifiable' as one piece, and a capitalised 'Project' kept
        // apart from 'is not modifiable' so that whatever sits between them belongs to neither.
        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class,
                ProductAPIErrors.PROJECT_NOT_WRITABLE_BY_USER, new String[][] { { "project is not modifiable" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class,
                ProductAPIErrors.PROJECT_NOT_WRITABLE_BY_USER, new String[][] { { "Project",
                        "is not modifiable" } }));
        entries.add(new AccentErrorTableEntry(ObjectContextException.class,
                ProductAPIErrors.DIRECTORY_PROJECT_MISMATCH, new String[][] { { "No directory context" } }));
        // 'Could not use ' ends in a space and ' in project ' has a space at both ends; those
        // spaces are part of the string values.
        entries.add(new AccentErrorTableEntry(ObjectContextException.class,
                ProductAPIErrors.PROJECT_USE_MEMBER_FAILED, new String[][] {
                { "Could not use ", " in project " } }));
        // 'is not a member of' is a short fragment that also occurs inside the 'Directory  is not
        // a member' wording and next to the 'not a member of .' group of the project entry above,
        // but maps to its own code, OBJECT_PROJECT_MISMATCH.
        entries.add(new AccentErrorTableEntry(ObjectContextException.class,
                ProductAPIErrors.OBJECT_PROJECT_MISMATCH, new String[][] {
                { "is not a member of" } }));
        entries.add(new AccentErrorTableEntry(WorkAreaFilePermissionsException.class,
                ProductAPIErrors.WA_PERMISSION, new String[][] {
                { "A file with accessible work area could not be found for" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.DIRECTORY_NOT_FOUND, new String[][] {
                { "Create failed: The current project could not be identified" } }));
        // Directory wording is close across these entries. This single fragment has two spaces
        // between 'Directory' and 'is' and maps to DIRECTORY_NOT_FOUND, while the next entry
        // splits 'Directory' from 'not a member' and maps to DIRECTORY_PROJECT_MISMATCH. Example:
        // 'Directory src is not a member' contains both split pieces but not this fragment,
        // because the text between the two words is 'src', not a second space.
        entries.add(new AccentErrorTableEntry(ObjectContextException.class,
                ProductAPIErrors.DIRECTORY_NOT_FOUND, new String[][] {
                { "Directory  is not a member" } }));
        entries.add(new AccentErrorTableEntry(ObjectContextException.class,
                ProductAPIErrors.DIRECTORY_PROJECT_MISMATCH, new String[][] {
                { "Directory", "not a member" } }));

        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class,
                ProductAPIErrors.OBJECT_CANNOT_BE_RENAMED,
                new String[][] { { "name and version", "cannot be changed" } }));
        // Eight consecutive ObjectNotFoundException entries map different cannot-identify and
        // not-found wordings to VERSIONED_OBJECT_NOT_FOUND; each is either a fixed phrase or a
        // two-piece split with no second group.
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.VERSIONED_OBJECT_NOT_FOUND, new String[][] {
                { "identified from reference form" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.VERSIONED_OBJECT_NOT_FOUND, new String[][] {
                { "not identify object" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.VERSIONED_OBJECT_NOT_FOUND, new String[][] {
                { "project not found in database" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.VERSIONED_OBJECT_NOT_FOUND, new String[][] {
                { "object version could not be identified" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.VERSIONED_OBJECT_NOT_FOUND, new String[][] {
                { "could not identify binding site" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.VERSIONED_OBJECT_NOT_FOUND, new String[][] {
                { "Object version", "identified" } }));
        // {'Referenced object', 'not found'} resembles the second group of the earlier
        // 'representing type' entry, which uses 'found' without 'not' and also carries the
        // 'representing type' group; both map to VERSIONED_OBJECT_NOT_FOUND.
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.VERSIONED_OBJECT_NOT_FOUND, new String[][] { {"Referenced object", "not found" }}));
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.VERSIONED_OBJECT_NOT_FOUND, new String[][] {{"Object version specified in query", "not found" }}));
        // Two wordings for an object outside the given directory map to
        // VERSIONED_OBJECT_NOT_IN_DIRECTORY under ObjectContextException: a split 'Directory' plus
        // 'cannot be identified for object', and the fixed sentence in the next entry.
        entries.add(new AccentErrorTableEntry(ObjectContextException.class,
                ProductAPIErrors.VERSIONED_OBJECT_NOT_IN_DIRECTORY, new String[][] { {
                "Directory", "cannot be identified for object" } }));
        entries.add(new AccentErrorTableEntry(ObjectContextException.class,
                ProductAPIErrors.VERSIONED_OBJECT_NOT_IN_DIRECTORY, new String[][] { {
                "Object version is not in the specified directory" } }));
        entries.add(new AccentErrorTableEntry(WorkAreaNotAccessibleException.class,
                ProductAPIErrors.NO_VISIBLE_WA_FOUND_FOR_OBJECT, new String[][] {
                { "A project with visible work area could not be found for" } }));
        // Three entries share {'Unable to set the value of version', 'project'}. The first pairs
        // it with a restricted-characters group for ILLEGAL_PROJECT_VERSION, the second with the
        // work-area fragment for DUPLICATE_PROJECT_VERSION, and the third uses it alone for
        // CANNOT_CHANGE_PROJECT_VERSION. In the two-group entries the shared group is the second
        // one, and the single-group entry is last.
        entries.add(new AccentErrorTableEntry(
                InvalidAttributeException.class, ProductAPIErrors.ILLEGAL_PROJECT_VERSION,
                new String[][] { { "The version", "contains one or more restricted characters" },
                        { "Unable to set the value of version", "project" } }));

        entries.add(new AccentErrorTableEntry(
                DuplicateException.class, ProductAPIErrors.DUPLICATE_PROJECT_VERSION,
                new String[][] { { "already used as work area for project" },
                        { "Unable to set the value of version", "project" } }));

        entries.add(new AccentErrorTableEntry(
                InvalidAttributeException.class, ProductAPIErrors.CANNOT_CHANGE_PROJECT_VERSION,
                new String[][] { { "Unable to set the value of version", "project" } }));

        entries.add(new AccentErrorTableEntry(
                ObjectContextException.class, ProductAPIErrors.VERSIONED_OBJECT_NOT_IN_PROJECT,
                new String[][] { {"Cannot find Work Area" } }));
        // Four task-attribute checks follow: resolver, priority, platform and subsystem, each sent
        // to its own NOT_FOUND code through a 'not a valid' phrase. The resolver wording, 'not a
        // valid user', names no attribute, while the other three put the attribute name first.
        entries.add(new AccentErrorTableEntry(InvalidAttributeException.class,
                ProductAPIErrors.TASK_RESOLVER_NOT_FOUND, new String[][] {
                { "not a valid user" } }));
        entries.add(new AccentErrorTableEntry(InvalidAttributeException.class,
                ProductAPIErrors.TASK_PRIORITY_NOT_FOUND, new String[][] {
                { "priority is not a valid" } }));
        entries.add(new AccentErrorTableEntry(InvalidAttributeException.class,
                ProductAPIErrors.TASK_PATFORM_NOT_FOUND, new String[][] {
                { "platform is not a valid" } }));
        entries.add(new AccentErrorTableEntry(InvalidAttributeException.class,
                ProductAPIErrors.TASK_SUBSYSTEM_NOT_FOUND, new String[][] {
                { "subsystem is not a valid" } }));
        // Both MissingCommentException entries map to MISSING_COMMENT: first the loose lowercase
        // split 'comment' plus 'required', then the fixed 'Comment required to check in' with a
        // capital C.
        entries.add(new AccentErrorTableEntry(MissingCommentException.class,
                ProductAPIErrors.MISSING_COMMENT, new String[][] { { "comment", "required" } }));
        entries.add(new AccentErrorTableEntry(MissingCommentException.class,
                ProductAPIErrors.MISSING_COMMENT, new String[][] { { "Comment required to check in" } }));
        entries.add(new AccentErrorTableEntry(AssociationException.class,
                ProductAPIErrors.VERSIONED_OBJECT_NOT_ASSOCIATED, new String[][] {
                { "not associated with object" } }));
        // TRANSITION_NOT_ALLOWED is reached here through BadStateException with two wordings, and
        // further down through TransitionException with 'Security rules prevented the transition',
        // 'Invalid state transition' and an 'in the' plus 'state cannot be transitioned to' split.
        entries.add(new AccentErrorTableEntry(BadStateException.class,
                ProductAPIErrors.TRANSITION_NOT_ALLOWED, new String[][] {
                { "transition to state", "not legal" } }));
        entries.add(new AccentErrorTableEntry(BadStateException.class,
                ProductAPIErrors.TRANSITION_NOT_ALLOWED, new String[][] {
                { "state could not be changed to" } }));
        // The DuplicateException entries from here map mostly to DUPLICATE_OBJECT, each with
        // different wording about an existing object, directory or component; only the first,
        // about an object in use in a project, has its own code, DUPLICATE_OBJECT_IN_PROJECT.
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.DUPLICATE_OBJECT_IN_PROJECT, new String[][] {
                { "object", "in use in project" } }));
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.DUPLICATE_OBJECT, new String[][] {
                { "Object", "with a different instance or type already exists in the directory." } }));
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.DUPLICATE_OBJECT, new String[][] {
                { "Component", "is already used by a different release" } }));
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.DUPLICATE_OBJECT, new String[][] {
                { "Object", "directory", "already exists" } }));
        // 'Object version is already a member of the project:' contains both pieces of the
        // following {'Object', 'already a member'} group. This AlreadyInUseException entry,
        // mapping to VERSION_ALREADY_IN_USE, is placed before that more general DUPLICATE_OBJECT
        // entry.
        entries.add(new AccentErrorTableEntry(
                AlreadyInUseException.class, ProductAPIErrors.VERSION_ALREADY_IN_USE, new String[][] { { "Object version is already a member of the project:" } }));

        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.DUPLICATE_OBJECT, new String[][] {
                { "Object", "already a member" } }));
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.DUPLICATE_OBJECT, new String[][] {
                { "file exists", "destination directory", "name" } }));
        // The second fragment, 'has a work area that is not accessible', contains both pieces of
        // the later {'work area', 'accessible'} group. This INVALID_WA_PATH entry comes first; the
        // WorkAreaFilePermissionsException entry for WA_PERMISSION follows.
        entries.add(new AccentErrorTableEntry(WorkAreaException.class,
                ProductAPIErrors.INVALID_WA_PATH, new String[][] {
                { "Invalid work area path", "must be absolute" } }));
        entries.add(new AccentErrorTableEntry(WorkAreaException.class,
                ProductAPIErrors.INVALID_WA_PATH, new String[][] {
                { "has a work area that is not accessible" } }));
        entries.add(new AccentErrorTableEntry(WorkAreaFilePermissionsException.class,
                ProductAPIErrors.WA_PERMISSION, new String[][] {
                { "work area", "accessible" } }));
        entries.add(new AccentErrorTableEntry(BadStateException.class,
                ProductAPIErrors.SUCCESSOR_IN_BAD_STATE, new String[][] {
                { "successor relationship", "failed", "state" } }));
        // 'ccm_merge_dir' is kept exactly as written, including underscores and lowercase; it sits
        // in one group with 'directory'.
        entries.add(new AccentErrorTableEntry(MergeException.class,
                ProductAPIErrors.MERGE_FAILED, new String[][] {
                { "ccm_merge_dir", "directory" } }));
        entries.add(new AccentErrorTableEntry(BadNameException.class,
                ProductAPIErrors.BLANK_OBJECT_NAME, new String[][] {
                { "No Object Specified" } }));
        entries.add(new AccentErrorTableEntry(BadNameException.class,
                ProductAPIErrors.BLANK_OBJECT_NAME, new String[][] {
                { "Object name", "spaces not allowed" } }));
        entries.add(new AccentErrorTableEntry(RequestedObjectNotFoundException.class,
                ProductAPIErrors.NO_PREDECESSOR, new String[][] {
                { "replacement object", "cannot be selected" } }));
        // Three check-out entries share {'Checking out', 'writable', 'prohibited'}. The first two
        // add a second group, 'Merge Dir' or 'Merge Source', for MERGE_WRITABLE_DIRECTORY and
        // MERGE_WRITABLE_OBJECT; the third holds the shared group alone for
        // OBJECT_ALREADY_CHECKED_OUT and is placed after both.
        entries.add(new AccentErrorTableEntry(CheckOutException.class,
                ProductAPIErrors.MERGE_WRITABLE_DIRECTORY, new String[][] {
                { "Checking out", "writable", "prohibited" },
                { "Merge Dir" } }));
        entries.add(new AccentErrorTableEntry(CheckOutException.class,
                ProductAPIErrors.MERGE_WRITABLE_OBJECT, new String[][] {
                { "Checking out", "writable", "prohibited" },
                { "Merge Source" } }));
        entries.add(new AccentErrorTableEntry(CheckOutException.class,
                ProductAPIErrors.OBJECT_ALREADY_CHECKED_OUT, new String[][] {
                { "Checking out", "writable", "prohibited" } }));
        // Both merge entries start with 'Merge Source failed'. The first adds 'merged file was
        // empty' for MERGE_EMPTY_FILE. The second splits around a quoted attribute name with the
        // pieces "No '" and "' attribute found on ", whose quotes and spaces are part of the
        // strings, for MERGE_FAILED.
        entries.add(new AccentErrorTableEntry(MergeException.class,
                ProductAPIErrors.MERGE_EMPTY_FILE, new String[][] {
                { "Merge Source failed", "merged file was empty" } }));
        entries.add(new AccentErrorTableEntry(MergeException.class,
                ProductAPIErrors.MERGE_FAILED, new String[][] {
                { "Merge Source failed", "No '", "' attribute found on " } }));
        entries.add(new AccentErrorTableEntry(ObjectInUseException.class,
                ProductAPIErrors.OBJECT_IN_USE, new String[][] {
                { "sole owner", "object version" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.ATTRIBUTE_TYPE_NOT_FOUND, new String[][] {
                { "Unable to create attribute" } }));
        entries.add(new AccentErrorTableEntry(BadNameException.class,
                ProductAPIErrors.ILLEGAL_ATTRIBUTE_NAME, new String[][] {
                { "Attribute name", "illegal" } }));
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.DUPLICATE_ATTRIBUTE, new String[][] {
                { "Attribute already exists" } }));
        entries.add(new AccentErrorTableEntry(BadNameException.class,
                ProductAPIErrors.NO_PROJECT_NAME, new String[][] {
                { "Object version specification required" } }));
        // PURPOSE_NOT_FOUND and RELEASE_NOT_FOUND each have several wordings across these entries.
        // 'is not a valid release' further down contains the earlier 'not a valid release'; here
        // the shorter fragment comes first, and both map to the same code.
        entries.add(new AccentErrorTableEntry(InvalidAttributeException.class,
                ProductAPIErrors.PURPOSE_NOT_FOUND, new String[][] { { "not a valid purpose" } }));
        entries.add(new AccentErrorTableEntry(InvalidAttributeException.class,
                ProductAPIErrors.RELEASE_NOT_FOUND, new String[][] { { "not a valid release" } }));
        // A release wording that InvalidReleaseException maps to RELEASE_INACTIVE sits among
        // InvalidAttributeException release entries; 'release' is lowercase and kept apart from
        // 'is inactive.', which ends with a period.
        entries.add(new AccentErrorTableEntry(InvalidReleaseException.class,
                ProductAPIErrors.RELEASE_INACTIVE, new String[][] { { "release", "is inactive." } }));
        entries.add(new AccentErrorTableEntry(InvalidAttributeException.class,
                ProductAPIErrors.RELEASE_NOT_FOUND, new String[][] {
                { "Invalid value for -release option" } }));
        entries.add(new AccentErrorTableEntry(InvalidAttributeException.class,
                ProductAPIErrors.RELEASE_NOT_FOUND, new String[][] {
                { "is not a valid release" } }));
        entries.add(new AccentErrorTableEntry(InvalidAttributeException.class,
                ProductAPIErrors.PLATFORM_NOT_FOUND, new String[][] {
                { "not a valid platform" } }));
        entries.add(new AccentErrorTableEntry(InvalidAttributeException.class,
                ProductAPIErrors.PURPOSE_NOT_FOUND, new String[][] {
                { "Invalid purpose specified for baseline" } }));
        entries.add(new AccentErrorTableEntry(InvalidAttributeException.class,
                ProductAPIErrors.PURPOSE_NOT_FOUND, new String[][] {
                { "The purpose", "is not valid for" } }));
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.DUPLICATE_PROJECT, new String[][] {
                { "Project", "exists" } }));
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.DUPLICATE_PROJECT, new String[][] {
                { "The destination project already exists" } }));
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.DUPLICATE_PROJECT, new String[][] {
                { "destination project root directory already exists" } }));
        // 'Object version already exists' is used twice: paired with {'Project', 'exists'} for
        // DUPLICATE_PROJECT here, and alone for VERSION_ALREADY_EXISTS in the next entry, with the
        // paired form first. The {'Project', 'exists'} group is also the whole of the first
        // DUPLICATE_PROJECT entry above.
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.DUPLICATE_PROJECT, new String[][] {
                { "Object version already exists" }, { "Project", "exists" } }));
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.VERSION_ALREADY_EXISTS, new String[][] {
                { "Object version already exists" } }));
        entries.add(new AccentErrorTableEntry(ModifyException.class,
                ProductAPIErrors.CANNOT_SET_PURPOSE_ON_RSPR, new String[][] {
                { "Purpose of a release specific process rule cannot be changed" } }));

        // The first piece ends with 'release ' including its trailing space, and the second begins
        // at 'specific', so the sentence is split where the two string pieces meet.
        entries.add(new AccentErrorTableEntry(ModifyException.class,
                ProductAPIErrors.CANNOT_SET_PURPOSE_ON_GPR,
                new String[][] {
                        { "Purpose of this process rule cannot be changed since there are some release ", "specific process rules associated with it" } }));
        // Two SetAttributeFailsException entries map to SET_ATTRIBUTE_FAILS, and both start with
        // 'Unable'. They differ in the second piece, 'set the value' versus 'set the attribute'.
        entries.add(new AccentErrorTableEntry(SetAttributeFailsException.class,
                ProductAPIErrors.SET_ATTRIBUTE_FAILS, new String[][] {
                { "Unable", "set the value" } }));
        entries.add(new AccentErrorTableEntry(SetAttributeFailsException.class,
                ProductAPIErrors.SET_ATTRIBUTE_FAILS, new String[][] {
                { "Unable", "set the attribute" } }));
        entries.add(new AccentErrorTableEntry(AssociationException.class,
                ProductAPIErrors.NO_ASSOCIATED_PURPOSES, new String[][] {
                { "A purpose", "does not exist" } }));
        entries.add(new AccentErrorTableEntry(RequestedObjectNotFoundException.class,
                ProductAPIErrors.NO_BOUND_OBJECT, new String[][] {
                { "No object bound at the given location" } }));
        entries.add(new AccentErrorTableEntry(BindException.class,
                ProductAPIErrors.CANNOT_BIND_OBJECT, new String[][] {
                { "Don't have 'bind' access to object version" } }));
        // Four pieces in one group, starting with the identifier 'cv_reconfigure'.
        // RECONFIGURE_NON_WRITABLE_PROJECT is reached only through this entry.
        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class,
                ProductAPIErrors.RECONFIGURE_NON_WRITABLE_PROJECT, new String[][] { {
                "cv_reconfigure", "not allowed", "membership", "project cannot be modified" } }));
        entries.add(new AccentErrorTableEntry(UndoUpdateNotAvailableException.class,
                ProductAPIErrors.UNDO_UPDATE_NOT_AVAILABLE, new String[][] {
                { "Undo update", "not available at this time for project" } }));
        entries.add(new AccentErrorTableEntry(WorkAreaNotAccessibleException.class,
                ProductAPIErrors.WA_NOT_AVAILABLE, new String[][] {
                { "Work area of project", "is not available." } }));
        entries.add(new AccentErrorTableEntry(WorkAreaNotAccessibleException.class,
                ProductAPIErrors.WA_NOT_VISIBLE, new String[][] {
                { "Work area", "is not visible" } }));
        // Four pieces describe the case where a maintained work area exists but none is visible or
        // modifiable. The separate 'Work area' plus 'is not visible' entry before it maps to the
        // same WA_NOT_VISIBLE code.
        entries.add(new AccentErrorTableEntry(WorkAreaNotAccessibleException.class,
                ProductAPIErrors.WA_NOT_VISIBLE, new String[][] {
                { "At least one project containing", "has a maintained work area", "none of the maintained work areas are visible", "or modifiable" } }));
        // The second group, 'Unable to create new object version', is the whole single group of
        // the plain CANNOT_CREATE_OBJECT_VERSION entry below and the second group of the
        // BAD_WA_FOR_CREATE_PROJECT entry after that. This restricted-characters entry comes
        // before the plain one; the work-area entry comes after it.
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.RESTRICTED_CHARACTERS_IN_NAME, new String[][] {
                { "contains one or more restricted characters" },
                { "Unable to create new object version" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.TRAILING_WHITE_SPACES_IN_OBJECT_NAME, new String[][] {
                { "The", "contains trailing white spaces." } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.CANNOT_CREATE_OBJECT_VERSION, new String[][] {
                { "Unable to create new object version" } }));
        entries.add(new AccentErrorTableEntry(BadNameException.class,
                ProductAPIErrors.ILLEGAL_PROJECT_NAME, new String[][] {
                { "The destination project specification is invalid" } }));
        entries.add(new AccentErrorTableEntry(WorkAreaConflictException.class,
                ProductAPIErrors.WA_FILE_MISSING, new String[][] {
                { "Conflict selection", "missing work area files" } }));
        // 'must be removed before creating project' is shared by this CheckOutException entry and
        // the CreateException entry that follows. The second group, 'Derive failed' versus 'Unable
        // to create new object version', separates BAD_WA_FOR_CHECKOUT_PROJECT from
        // BAD_WA_FOR_CREATE_PROJECT. 'Derive failed' on its own forms a later entry for
        // PROJECT_CHECKED_OUT_BY_SOMEONE_ELSE, and the rename entry uses the parallel 'must be
        // removed before rename project'.
        entries.add(new AccentErrorTableEntry(CheckOutException.class,
                ProductAPIErrors.BAD_WA_FOR_CHECKOUT_PROJECT, new String[][] {
                { "must be removed before creating project" },
                { "Derive failed" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.BAD_WA_FOR_CREATE_PROJECT, new String[][] {
                { "must be removed before creating project" },
                { "Unable to create new object version" } }));
        entries.add(new AccentErrorTableEntry(FileSystemException.class,
                ProductAPIErrors.BAD_WA_FOR_RENAME_PROJECT, new String[][] {
                { "must be removed before rename project" },
                { "Unable to rename project" } }));
        entries.add(new AccentErrorTableEntry(LicenseManagerNotRunningException.class,
                ProductAPIErrors.LICENSE_MANAGER_NOT_RUNNING, new String[][] {
                { "License manager is not running" } }));
        entries.add(new AccentErrorTableEntry(LicenseNotAvailableException.class,
                ProductAPIErrors.NO_LICENSE_AVAILABLE, new String[][] { { "Execution denied: License",
                        "not available" } }));
        entries.add(new AccentErrorTableEntry(CheckOutException.class,
                ProductAPIErrors.PROJECT_CHECKED_OUT_BY_SOMEONE_ELSE, new String[][] { { "Derive failed" } }));
        // The fragment keeps the mixed capitalisation of 'ACcent' exactly as written;
        // AccentAbortedException reaches ACCENT_ABORTED only through this entry.
        entries.add(new AccentErrorTableEntry(AccentAbortedException.class,
                ProductAPIErrors.ACCENT_ABORTED, new String[][] { { "ACcent execution aborted in" } }));
        // WRONG_ROLE_FOR_CREATE pairs the roles sentence with {'cv_create', 'not allowed'}. The
        // next entry uses that roles sentence alone for CheckOutException and
        // WRONG_ROLE_FOR_CHECKOUT, and is placed after it.
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.WRONG_ROLE_FOR_CREATE, new String[][] { { "must be in one of the following roles" }, { "cv_create", "not allowed" } }));
        entries.add(new AccentErrorTableEntry(CheckOutException.class,
                ProductAPIErrors.WRONG_ROLE_FOR_CHECKOUT, new String[][] { { "must be in one of the following roles" } }));

                new AccentErrorTableEntry(RequestedObjectNotFoundException.class,
                        ProductAPIErrors.PREDECESSOR_NOT_A_CANDIDATE, new String[][] {
                                { "No candidates found for directory entry" },
                                { "Cannot undo checkout", "Previous version is not a candidate" } });
        // {'Cannot undo checkout', 'Previous version is not a candidate'} maps to
        // PREDECESSOR_NOT_A_CANDIDATE. The following NoCandidateException entry uses the broader
        // 'No candidates found' and maps to NO_RECOMMENDED_CANDIDATE.
        entries.add(new AccentErrorTableEntry(RequestedObjectNotFoundException.class,
                ProductAPIErrors.PREDECESSOR_NOT_A_CANDIDATE, new String[][] {
                { "Cannot undo checkout", "Previous version is not a candidate" } }));
        entries.add(new AccentErrorTableEntry(NoCandidateException.class,
                ProductAPIErrors.NO_RECOMMENDED_CANDIDATE, new String[][] {
                { "No candidates found" } }));
        // 'being used in other projects' here is contained in 'is being used in other projects',
        // which is the first group of the next entry and part of the entry after that. These three
        // ObjectInUseException entries map to CANNOT_DELETE_OBJECT_IN_USE,
        // OBJECT_IN_USE_IN_ATLEAST_ONE_PROJECT and OBJECT_IN_USE_IN_MULTIPLE_PROJECTS, in that
        // order.
        entries.add(new AccentErrorTableEntry(ObjectInUseException.class,
                ProductAPIErrors.CANNOT_DELETE_OBJECT_IN_USE, new String[][] {
                { "Cannot delete", "being used in other projects" } }));
        entries.add(new AccentErrorTableEntry(ObjectInUseException.class,
                ProductAPIErrors.OBJECT_IN_USE_IN_ATLEAST_ONE_PROJECT, new String[][] {
                { "is being used in other projects" },
                { "Object is being used in at least one project" } }));
        entries.add(new AccentErrorTableEntry(ObjectInUseException.class,
                ProductAPIErrors.OBJECT_IN_USE_IN_MULTIPLE_PROJECTS, new String[][] {
                { "Object version", "is being used in other projects" } }));
        entries.add(new AccentErrorTableEntry(DirectoryTaskAssociationException.class,
                ProductAPIErrors.DIRECTORY_MULTIPLE_TASK_ASSOCIATION, new String[][] {
                { "The directory", "is already associated with another task" } }));
        entries.add(new AccentErrorTableEntry(ObjectInUseException.class,
                ProductAPIErrors.CANNOT_DELETE_DIRECTORY_IN_USE, new String[][] {
                { "'dir' object", "is still bound in project" } }));
        entries.add(new AccentErrorTableEntry(SessionBusyException.class,
                ProductAPIErrors.SESSION_BUSY, new String[][] {
                { "Session Busy" } }));
        entries.add(new AccentErrorTableEntry(DeleteException.class,
                ProductAPIErrors.CANNOT_UNUSE_PROJECT, new String[][] {
                { "A project cannot be the target of 'remove from project'" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class,
                ProductAPIErrors.CANNOT_SET_SOURCE_FROM_FILE, new String[][] {
                { "Cannot create", "Permission denied" } }));
        entries.add(new AccentErrorTableEntry(FileSystemException.class,
                ProductAPIErrors.CANNOT_FIND_LOCAL_FILE, new String[][] {
                { "File", "is missing" } }));
        entries.add(new AccentErrorTableEntry(NoSourceException.class,
                ProductAPIErrors.NO_SOURCE_ATTRIBUTE, new String[][] {
                { "'source' attribute not available for this object" } }));
        entries.add(new AccentErrorTableEntry(BindException.class,
                ProductAPIErrors.CANNOT_BIND_NON_CANDIDATE, new String[][] {
                { "Cannot bind a non-candidate" } }));
        // The fragment starts with a closing single quote and a space, "' already exists in", so
        // the quoted file name before it falls outside the fragment.
        entries.add(new AccentErrorTableEntry(FileSystemException.class,
                ProductAPIErrors.FILENAME_EXISTS_IN_WA, new String[][] {
                { "' already exists in" } }));
        // BusinessLogicException is imported from the objectapi package itself rather than its
        // exception subpackage; later it is the class for most type-change, saved-query and
        // baseline-preview entries.
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.OBJECT_NOT_A_PROJECT, new String[][] {
                		{ "Object version is not a project" } }));
        entries.add(new AccentErrorTableEntry(MissingAttributeException.class,
                ProductAPIErrors.MISSING_MEMBER_STATUS_ATTR, new String[][] {
                		{"member_status attribute is missing"}}));
        entries.add(new AccentErrorTableEntry(MergeException.class,
                ProductAPIErrors.MERGE_NOT_DEFINED_FOR_OBJECT, new String[][] {
                		{"No merge command defined for object of type"}}));
        entries.add(new AccentErrorTableEntry(CheckOutException.class,
                ProductAPIErrors.PARALLEL_NOT_ALLOWED, new String[][] {
                		{"already has a successor, and", "parallel branching is not allowed for this type"}}));
        // The second group, 'Unable to delete object from database', is shared with other delete
        // entries; 'Object version has successors' is what ties this one to
        // CANNOT_DELETE_PROJECT_PREDECESSOR.
        entries.add(new AccentErrorTableEntry(DeleteException.class,
                ProductAPIErrors.CANNOT_DELETE_PROJECT_PREDECESSOR, new String[][] {
                		{"Object version has successors"}, {"Unable to delete object from database"}}));
        entries.add(new AccentErrorTableEntry(DirectoryEntryNotFoundException.class,
                ProductAPIErrors.DIRECTORY_ENTRY_NOT_FOUND, new String[][] {
                		{"The specified bind site does not exist" }}));
        entries.add(new AccentErrorTableEntry(DisallowedByRoleException.class,
                ProductAPIErrors.WRONG_ROLE_TO_COMPLETE_TASK_WITH_PROJECT,
                new String[][] { { "This task cannot be completed because your role does not permit check in of a project"} }));
        entries.add(new AccentErrorTableEntry(DisallowedByRoleException.class,
                ProductAPIErrors.WRONG_ROLE_TO_COMPLETE_TASK_WITH_PRODUCT,
                new String[][] { { "This task cannot be completed because your role does not permit check in of a product" } }));
        // This entry and the next share the first group 'A task must be specified to check out'.
        // The second group, 'Unable to remove object from directory' or 'Unable to add object',
        // separates NO_TASK_ON_DELETE from NO_TASK_ON_ADD_MOVE. The remove-from-directory fragment
        // also forms a later DeleteException entry alone.
        entries.add(new AccentErrorTableEntry(CheckOutException.class,
                ProductAPIErrors.NO_TASK_ON_DELETE, new String[][] {
                		{ "A task must be specified to check out" },
                        { "Unable to remove object from directory" } }));
        entries.add(new AccentErrorTableEntry(CheckOutException.class,
                ProductAPIErrors.NO_TASK_ON_ADD_MOVE, new String[][] {
                		{ "A task must be specified to check out" },
                        { "Unable to add object" } }));
        // NO_TASK_ON_CREATE is reached by two CreateException wordings here, one for create and
        // one for check out, and further down by a MergeException wording about creating a new
        // merged version.
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.NO_TASK_ON_CREATE, new String[][] {
                		{ "Create failed, you must specify a task in order to create" } }));
                entries.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.NO_TASK_ON_CREATE,
                        new String[][] { { "Check Out failed, you must specify a task in order to check out" } }));
        entries.add(new AccentErrorTableEntry(DeleteException.class,
                ProductAPIErrors.ROOT_DIR_REQUIRED, new String[][] {
                		{ "The 'delete' and 'replace' options must be specified when unusing a root dir." } }));
        entries.add(new AccentErrorTableEntry(WorkAreaException.class,
                ProductAPIErrors.INVALID_WA_SNAPSHOT_PATH, new String[][] {
                		{ "Invalid snapshot path" } }));
        entries.add(new AccentErrorTableEntry(WorkAreaException.class,
                ProductAPIErrors.COPY_TO_FILESYSTEM_FAILED, new String[][] {
                		{ "Work Area snapshot failed" } }));
        // Two groups: the archiver checkin call and 'Could not change status of object'. That
        // status fragment also opens a later CHECKIN_FAILED entry ending in " to 'integrate'" and
        // forms a group of the associated-object attribute entry.
        entries.add(new AccentErrorTableEntry(CheckInException.class,
                ProductAPIErrors.CHECKIN_FAILED, new String[][] {
                		{ "Call failed to archiver", "checkin function" },
                        { "Could not change status of object" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.PROJECT_NOT_FOUND, new String[][] {
                        { "Project does not exist" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.SOAD_SCOPE_NOT_FOUND, new String[][] {
                        { "Scope", "does not exist" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.OBJECT_NOT_FOUND, new String[][] {
                        { "object does not exist" } }));
        entries.add(new AccentErrorTableEntry(BadDescriptorException.class,
                ProductAPIErrors.BAD_DESCRIPTOR, new String[][] {
                        { "three part name was not in the right format" } }));
        // 'the required attribute' in the next entry is a prefix of 'the required attributes'
        // here, so any text holding this plural fragment also holds the singular one. The plural
        // entry is placed first and maps to MISSING_MULTIPLE_REQUIRED_TASK_ATTRS; the singular one
        // maps to MISSING_REQUIRED_ATTRIBUTE.
        entries.add(new AccentErrorTableEntry(MissingAttributeException.class,
                ProductAPIErrors.MISSING_MULTIPLE_REQUIRED_TASK_ATTRS, new String[][] {
                        { "Task cannot be completed until the required attributes" } }));
        entries.add(new AccentErrorTableEntry(MissingAttributeException.class,
                ProductAPIErrors.MISSING_REQUIRED_ATTRIBUTE, new String[][] {
                        { "Task cannot be completed until the required attribute" } }));
        // Check out and check in each have a two-piece wording under
        // ParallelWithinReleaseException. The pieces differ in 'checked out'/'checked in' and
        // 'checkout'/'checkin', giving separate INTRARELEASE_PARALLELS codes.
        entries.add(new AccentErrorTableEntry(ParallelWithinReleaseException.class,
                ProductAPIErrors.INTRARELEASE_PARALLELS_DURING_CHECK_OUT_NOT_ALLOWED, new String[][] {
                	{"cannot be checked out", "does not allow parallel checkout within the release"}}));
        entries.add(new AccentErrorTableEntry(ParallelWithinReleaseException.class,
                ProductAPIErrors.INTRARELEASE_PARALLELS_DURING_CHECK_IN_NOT_ALLOWED, new String[][] {
                	{"cannot be checked in", "does not allow parallel checkin within the release"} }));

        // 'Unable to remove object from directory' alone maps to ERROR_REMOVING_CONTENTS, while
        // the same fragment paired with 'A task must be specified to check out' above maps to
        // NO_TASK_ON_DELETE.
        entries.add(new AccentErrorTableEntry(DeleteException.class,
                ProductAPIErrors.ERROR_REMOVING_CONTENTS, new String[][] { { "Unable to remove object from directory" } }));
        entries.add(new AccentErrorTableEntry(DeleteException.class,
                ProductAPIErrors.ERROR_REMOVING_CONTENTS, new String[][] { { "Work area delete of", "failed" } }));
        // MODIFICATIONS_TO_DATABASE_AND_WORK_AREA_FILE is reached again further down through 'Auto
        // sync failed', also under WorkAreaConflictException. The fragment here ends with 'copies
        // of ' and its trailing space.
        entries.add(new AccentErrorTableEntry(WorkAreaConflictException.class,
                ProductAPIErrors.MODIFICATIONS_TO_DATABASE_AND_WORK_AREA_FILE,
                new String[][] { { "Modifications have been made to both the database and the work area copies of " } }));

        entries.add(new AccentErrorTableEntry(DeleteException.class,
                ProductAPIErrors.CAN_NOT_DELETE_ROOT_DIR, new String[][] {
                		{"Root directory of a project cannot be explicitly deleted" } }));
        entries.add(new AccentErrorTableEntry(AssociationException.class,
                ProductAPIErrors.CAN_NOT_ADD_PROJECT_GROUPING_TASKS,
                new String[][] { { "Adding tasks to project grouping", "is not allowed" } }));
        entries.add(new AccentErrorTableEntry(PathResolutionException.class,
                ProductAPIErrors.PATH_RESOLUTION, new String[][] { { "The path", "does not lead to a valid work area file" } }));
        // Three WorkAreaConflictException wordings map to WA_CONFLICT across the table: the
        // three-piece membership entry near the top and the two entries here.
        entries.add(new AccentErrorTableEntry(WorkAreaConflictException.class,
                ProductAPIErrors.WA_CONFLICT, new String[][] { { "Unable to update membership", "The work area file could not be removed" } }));
        entries.add(new AccentErrorTableEntry(WorkAreaConflictException.class,
                ProductAPIErrors.WA_CONFLICT, new String[][] { { "Work area conflict exists for" } }));
        // CAN_NOT_SET_BASELINE is reached by two ModifyException entries: one with two groups (a
        // baseline marked for deletion, and 'Failed to set baseline') and one with a single
        // project-grouping group.
        entries.add(new AccentErrorTableEntry(ModifyException.class,
                ProductAPIErrors.CAN_NOT_SET_BASELINE, new String[][] { { "Baseline", "is marked for deletion." },
                        { "Failed to set baseline" } }));
        entries.add(new AccentErrorTableEntry(ModifyException.class,
                ProductAPIErrors.CAN_NOT_SET_BASELINE, new String[][] { { "project grouping", "does not allow custom baselines" } }));
        entries.add(new AccentErrorTableEntry(DataNotFoundException.class,
                ProductAPIErrors.NO_HELP_URL, new String[][] { { "Unable to find location of help files." } }));
        // A run of BusinessLogicException entries follows, each a fixed phrase or a short split
        // mapped to its own code about type changes, work area updates, predecessors, task
        // association and binding.
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.CONFIGURATION_CHANGE_TYPE, new String[][] { { "Project", "can not change type." } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.NO_TYPE_SPEC_TO_CHANGE_TYPE, new String[][] { { "Must specify type to change object" } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.OBJECT_IN_MULTIPLE_CONFIGURATIONS, new String[][] { { "Object bound to more than one project" } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.OBJECT_NOT_BOUND_TO_CONFIGURATION, new String[][] { { "Wrong project context" } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.CONFIGURATION_NOT_WRITABLE, new String[][] { { "No write permission on project" } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.WORK_AREA_UPDATE_FAILED, new String[][] { { "Work Area sync failed, source is not up to date" } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.CREATE_OF_NEW_TYPE_FAILED, new String[][] { { "Create of new object failed" } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.ATTRIBUTE_COPY_FAILED, new String[][] { { "Copy of attributes from old object failed" } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.FILE_PERMISSION_UPDATE_FAILED, new String[][] { { "File permission update failed" } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.FILE_UPDATE_FAILED, new String[][] { { "File update failed" } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.SOURCE_FILES_DIFFERS, new String[][] { { "Source file differs for new type" } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.COULD_NOT_ADD_PREDECESSOR, new String[][] { { "Could not add", "as predecessor" } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.COULD_NOT_ASSOCIATE_OBJECT, new String[][] { { "Could not associate object", "with task" } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.BIND_FAILED, new String[][] { { "Bind of new object failed" } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.DIRECTORY_SAVE_FAILED, new String[][] { { "Unable to save directory content to wastebasket for path" } }));
        // DISK_FULL is reached only through this single FileSystemException fragment.
        entries.add(new AccentErrorTableEntry(FileSystemException.class,
                ProductAPIErrors.DISK_FULL, new String[][] { { "Disk is full" } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.STATIC_WA_UPDATE_FAILED,
                new String[][] { { "Unable to update static work area for" } }));
        // 'is not modifiable in this database' contains 'is not modifiable', the second piece of
        // the earlier {'Project', 'is not modifiable'} entry, but this entry has no 'Project'
        // piece and maps to NOT_DCM_MODIFIABLE.
        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class,
                ProductAPIErrors.NOT_DCM_MODIFIABLE,
                new String[][] { { "is not modifiable in this database" } }));
        // Every piece here has a space at one or both ends (' of the ', ' relationship from ', '
        // to ', ' failed.'); the spaces are part of the strings, so the words between pieces are
        // outside all four.
        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class,
                ProductAPIErrors.RELATIONSHIP_NON_MODIFIABLE,
                new String[][] { { " of the ", " relationship from ", " to ", " failed." } }));
        // 'Could not delete task' without a period is contained in 'Could not delete task.', the
        // third group of the project-grouping delete entry near the top; this entry maps to
        // TASK_CANNOT_BE_DELETED_BY_USER.
        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class,
                ProductAPIErrors.TASK_CANNOT_BE_DELETED_BY_USER, new String[][] { { "Could not delete task" } }));
        entries.add(new AccentErrorTableEntry(WorkAreaException.class,
                ProductAPIErrors.OBSOLETE_WORK_AREA,
                new String[][] { { "indicates obsolete work area for project" } }));
        // Three single-fragment wordings here and a later two-piece 'Could not share saved query'
        // plus shared-query entry all map to CONFLICTING_SAVED_QUERY_NAME. 'Could not share saved
        // query' alone forms the entry after that, mapping to SAVED_QUERY_SHARE_FAILED.
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.CONFLICTING_SAVED_QUERY_NAME,
                new String[][] { { "One of your existing saved queries is already named" } }));
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.CONFLICTING_SAVED_QUERY_NAME,
                new String[][] { { "An existing saved query is already named" } }));
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.CONFLICTING_SAVED_QUERY_NAME,
                new String[][] { { "An existing shared query has the same name" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.FAILED_SAVED_QUERY_CREATE,
                new String[][] { { "Failed to create saved query" } }));
        entries.add(new AccentErrorTableEntry(BadNameException.class,
                ProductAPIErrors.FAILED_SAVED_QUERY_RENAME,
                new String[][] { { "Failed to rename saved query" } }));
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.PROJECT_RENAME_CONFLICTING_INSTANCE,
                new String[][] { { "conflicts with an existing project. Multiple project instances are not allowed" } }));
        entries.add(new AccentErrorTableEntry(ObjectInUseException.class,
                ProductAPIErrors.PROJECT_RENAME_MULTIPLE_BIND_SITES,
                new String[][] { { "cannot be renamed since it is a member of multiple directories in different projects." } }));
        // PROJECT_RENAME_MULTIPLE_BIND_SITES has two wordings. This one pairs 'Object version is a
        // project with bindings' with the shared 'Unable to delete object from database' group.
        entries.add(new AccentErrorTableEntry(ObjectInUseException.class,
                ProductAPIErrors.PROJECT_RENAME_MULTIPLE_BIND_SITES,
                new String[][] { { "Object version is a project with bindings" },
                        { "Unable to delete object from database" } }));
        entries.add(new AccentErrorTableEntry(ObjectContextException.class,
                ProductAPIErrors.ROOT_DIRECTORY_RENAME,
                new String[][] { { "The root directory", "cannot be renamed" } }));
        entries.add(new AccentErrorTableEntry(BadNameException.class,
                ProductAPIErrors.RESTRICTED_CHARACTERS_IN_NAME,
                new String[][] { { "The name", "contains one or more restricted characters" } }));
        // CHANGE_TYPE_FAILED is reached here through BusinessLogicException and further down
        // through InvalidAttributeException with 'Failed to change type.'.
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.CHANGE_TYPE_FAILED,
                new String[][] { { "Cannot change object to or from dir or project type" } }));
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.CONFLICTING_SAVED_QUERY_NAME, new String[][] { {
                        "Could not share saved query", "An existing shared query has the same name" } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.SAVED_QUERY_SHARE_FAILED, new String[][] { { "Could not share saved query" } }));
        // The second piece holds '\n', a newline character inside the Java string, so that piece
        // spans two lines of message text.
        entries.add(new AccentErrorTableEntry(WorkAreaNotAccessibleException.class,
                ProductAPIErrors.PROJECT_CREATED_WORK_AREA_FAILED, new String[][] { { "Project", "created successfully, but had an error\nwhile setting the work area options" } }));
        entries.add(new AccentErrorTableEntry(WorkAreaNotAccessibleException.class,
                ProductAPIErrors.UNABLE_TO_UPDATE_PATH, new String[][] { { "Unable to update path for work area of" } }));
        // The same 'Invalid work area path - must be writable' fragment appears later with
        // WorkAreaException and INVALID_WA_PATH; the two entries differ only in exception class
        // and code.
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.PATH_NOT_WRITABLE, new String[][] { { "Invalid work area path - must be writable" } }));

        //begin baseline
        entries.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.BASELINE_CREATE_NON_STATIC_TASKS,
                new String[][] { { "You cannot create a baseline with projects that have non-static tasks" } }));
        // Baseline creation entries follow. They mostly use CreateException and map to codes such
        // as INVALID_BASELINE_PROJECTS, BASELINE_NAME_INVALID and BASELINE_CREATE_FAILED, each
        // with one group of one or two pieces.
        entries.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.INVALID_BASELINE_PROJECTS,
                new String[][] { { "Would not create a baseline because some of the projects",
                        "specified are not valid baseline projects" } }));
        entries.add(new AccentErrorTableEntry(SetAttributeFailsException.class,
                ProductAPIErrors.BASELINE_NAME_IN_USE, new String[][] { { "A baseline with the name", "already exists" } }));
        // 'A baseline name cannot contain the DCM delimiter' is a prefix of the later
        // BASELINE_PREVIEW_BASELINE_DCM_DELIMITER_NOT_ALLOWED fragment, which adds a trailing
        // comma, so text holding that fragment also holds this one; this entry comes earlier in
        // the list.
        entries.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.BASELINE_NAME_INVALID,
                new String[][] { { "A baseline name cannot contain the DCM delimiter" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.BASELINE_NAME_INVALID,
                new String[][] { { "Only static or prep projects may be added to a baseline" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.INVALID_BASELINE_PROJECTS,
                new String[][] { { "Could not add project", "to baseline" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.BASELINE_CREATE_FAILED,
                new String[][] { { "Could not use new subproject", "in project" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.BASELINE_CREATE_FAILED,
                new String[][] { { "Could not add task", "to baseline" } }));
        // BASELINE_DELETE_FAILED is reached by several DeleteException wordings across this
        // section: role requirements, use within the database, build manager privileges, 'Baseline
        // delete failed' and 'Baseline delete disallowed.'.
        entries.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.BASELINE_DELETE_FAILED,
                new String[][] { { "You must be in the", "role to delete a baseline" } }));
        entries.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.BASELINE_DELETE_FAILED,
                new String[][] { { "Baseline is used within the database, it will not be deleted" } }));
        entries.add(new AccentErrorTableEntry(StoppedException.class, ProductAPIErrors.BASELINE_CREATE_CANCELED,
                new String[][] { { "Baseline creation canceled" } }));
        entries.add(new AccentErrorTableEntry(StoppedException.class, ProductAPIErrors.BASELINE_MODIFY_CANCELED,
                new String[][] { { "Baseline modify operation canceled." } }));
        // FIX_TASK_FAILED has four wordings here, two under BusinessLogicException and two under
        // BadStateException.
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.FIX_TASK_FAILED,
                new String[][] { { "A task can only fix one task" } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class, ProductAPIErrors.FIX_TASK_FAILED,
                new String[][] { { "A task cannot fix its own fixing task" } }));
        entries.add(new AccentErrorTableEntry(BadStateException.class, ProductAPIErrors.FIX_TASK_FAILED,
                new String[][] { { "An automatic task cannot be fixed" } }));
        entries.add(new AccentErrorTableEntry(BadStateException.class, ProductAPIErrors.FIX_TASK_FAILED,
                new String[][] { { "You cannot fix a task that is in the" } }));
        entries.add(new AccentErrorTableEntry(TransitionException.class, ProductAPIErrors.TRANSITION_NOT_ALLOWED,
                new String[][] { { "Security rules prevented the transition" } }));
        entries.add(new AccentErrorTableEntry(ObjectNotModifiableException.class, ProductAPIErrors.NOT_WRITABLE,
                new String[][] { { "is not in a writable state" } }));
        entries.add(new AccentErrorTableEntry(TransitionException.class, ProductAPIErrors.UNEXCLUDE_FAILED,
                new String[][] { { "is not in the 'excluded' state" } }));
        // Three groups. The first, about a static-state transition needing a legal value, is
        // shared with the next two MissingAttributeException entries, which add 'Could not
        // complete task' or a different second group. All three contain 'cannot be transitioned to
        // a static state', which alone forms the TRANSITION_REQUIREMENT_NOT_MET entry placed after
        // them.
        entries.add(new AccentErrorTableEntry(AssociatedObjectMissingAttributeException.class,
                ProductAPIErrors.ASSOCIATED_OBJECT_MISSING_REQUIRED_ATTRIBUTE,
                new String[][] { { "cannot be transitioned to a static state", "A legal value is required for the following required" },{"Could not change status of object"},{"Summary"} }));

        entries.add(new AccentErrorTableEntry(MissingAttributeException.class,
                ProductAPIErrors.MISSING_REQUIRED_ATTRIBUTE, new String[][] { { "cannot be transitioned to a static state", "A legal value is required for the following required" }, {"Could not complete task"} }));

        entries.add(new AccentErrorTableEntry(MissingAttributeException.class,
                ProductAPIErrors.MISSING_REQUIRED_ATTRIBUTE, new String[][] { { "cannot be transitioned to a static state", "A legal value is required for the following required" }, {""} }));

        // Two 'It must be associated to' wordings map under different classes: a change request to
        // MISSING_REQUIRED_CHANGE_REQUEST, and a task to MISSING_REQUIRED_TASK under
        // TransitionException. MissingRequiredTaskException reaches that same code near the end.
        entries.add(new AccentErrorTableEntry(MissingChangeRequestException.class,
                ProductAPIErrors.MISSING_REQUIRED_CHANGE_REQUEST,
                new String[][] { { "It must be associated to a change request." } }));
        entries.add(new AccentErrorTableEntry(TransitionException.class,
                ProductAPIErrors.MISSING_REQUIRED_TASK,
                new String[][] { { "It must be associated to a task." } }));
        entries.add(new AccentErrorTableEntry(TransitionException.class, ProductAPIErrors.TRANSITION_REQUIREMENT_NOT_MET,
                new String[][] { { "cannot be transitioned to a static state" } }));
        entries.add(new AccentErrorTableEntry(DisallowedByRoleException.class,
                ProductAPIErrors.WRONG_ROLE_FOR_CREATE, new String[][] { { "Baseline creation requires build manager or admin privileges" } }));
        entries.add(new AccentErrorTableEntry(BadStateException.class, ProductAPIErrors.BAD_INITIAL_BASELINE_STATE,
                new String[][] { { "is not a legal state for new baselines." } }));
        entries.add(new AccentErrorTableEntry(TransitionException.class, ProductAPIErrors.TRANSITION_NOT_ALLOWED,
                new String[][] { { "Invalid state transition" } }));
        entries.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.BASELINE_DELETE_FAILED,
                new String[][] { { "You must have build manager or admin privileges to delete a baseline." } }));
        entries.add(new AccentErrorTableEntry(ModifyException.class, ProductAPIErrors.MODIFY_COMPLETED_WITH_ERRORS,
                new String[][] { { "errors occured during modify of the" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.FOLDER_CREATE_COMPLETED_WITH_ERRORS,
                new String[][] { { "Folder creation complete with", "error(s)." } }));
        entries.add(new AccentErrorTableEntry(ModifyException.class, ProductAPIErrors.BASELINE_MODIFY_FAILED,
                new String[][] { { "Baseline modify requires build manager or admin privileges." } }));
        entries.add(new AccentErrorTableEntry(ModifyException.class, ProductAPIErrors.CANNOT_USE_VERSION_TEMPLATE_WITHOUT_VERSIONS,
                new String[][] { { "When modifying a baseline, version template can only be used with versions option." } }));
        entries.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.BASELINE_DELETE_FAILED,
                new String[][] { { "Baseline delete failed" } }));
        // 'Mark baseline for deletion ' keeps its trailing space; it maps to BASELINE_MARK_FAILED,
        // distinct from the delete and undelete codes around it.
        entries.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.BASELINE_MARK_FAILED,
                new String[][] { { "Mark baseline for deletion " } }));
        entries.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.BASELINE_UNDELETE_FAILED,
                new String[][] { { "Baseline undelete disallowed." } }));
        entries.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.BASELINE_DELETE_FAILED,
                new String[][] { { "Baseline delete disallowed." } }));
        entries.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.BASELINE_IN_USE,
                new String[][] { { "Baseline is used within the database, it will not be deleted" } }));
        // RENAME_FAILED is reached through three classes: DisallowedByRoleException here,
        // SetAttributeFailsException for 'Failed to rename baseline' and ModifyException for
        // 'Failed to rename release'.
        entries.add(new AccentErrorTableEntry(DisallowedByRoleException.class, ProductAPIErrors.RENAME_FAILED,
                new String[][] { { "You must have build manager or admin privileges to rename a baseline" } }));
        entries.add(new AccentErrorTableEntry(DeleteException.class,
                ProductAPIErrors.DELETE_NON_EMPTY_PROJECT_GROUPING,
                new String[][] { { "Project grouping", "contains projects", "It cannot be deleted by itself" } }));
        entries.add(new AccentErrorTableEntry(SetAttributeFailsException.class, ProductAPIErrors.RENAME_FAILED,
                new String[][] { { "Failed to rename baseline" } }));
        entries.add(new AccentErrorTableEntry(ModifyException.class, ProductAPIErrors.RENAME_FAILED,
                new String[][] { { "Failed to rename release" } }));
        // 'was cancelled.' is a short tail fragment; StoppedException maps it to
        // OPERATION_CANCELLED, the same code as many later specific cancellation sentences.
        entries.add(new AccentErrorTableEntry(StoppedException.class, ProductAPIErrors.OPERATION_CANCELLED,
                new String[][] { { "was cancelled." } }));
        entries.add(new AccentErrorTableEntry(AssociationException.class, ProductAPIErrors.PG_REMOVE_TASK_FAILED,
                new String[][] { { "Failed to removed tasks from project grouping" } }));
        entries.add(new AccentErrorTableEntry(AssociationException.class, ProductAPIErrors.PG_REMOVE_TASK_WARNING,
                new String[][] { { "One or more tasks were already not used by" } }));
        // The pieces 'too long, use name less than' and 'characters long' leave out the length
        // limit between them, so the limit's value does not appear in the fragments.
        entries.add(new AccentErrorTableEntry(BadNameException.class, ProductAPIErrors.NAME_TOO_LONG,
                new String[][] { { "too long, use name less than", "characters long" } }));
        // Three wordings of ineligible baseline content map to
        // BASELINE_CREATE_FAILED_INELIGIBLE_PROJECTS. The middle one splits into three pieces, one
        // of which begins with a space.
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.BASELINE_CREATE_FAILED_INELIGIBLE_PROJECTS,
                new String[][] { { "contains non-static subprojects that have not been added to the baseline" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.BASELINE_CREATE_FAILED_INELIGIBLE_PROJECTS,
                new String[][] { { "contain non-static members", " that are not eligible","baseline" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.BASELINE_CREATE_FAILED_INELIGIBLE_PROJECTS,
                new String[][] { { "Only static or prep state projects may be added to a baseline." } }));
        entries.add(new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.BASELINE_CREATE_FAILED,
                new String[][] { { "Baseline creation failed" } }));
        entries.add(new AccentErrorTableEntry(DeleteException.class, ProductAPIErrors.DELETE_FAILED,
                new String[][] { { "Unable to delete object from database"} }));
        entries.add(new AccentErrorTableEntry(CheckInException.class, ProductAPIErrors.CHECKIN_FAILED,
                new String[][] { { "Could not change status of object"," to 'integrate'" } }));
        entries.add(new AccentErrorTableEntry(WorkAreaException.class, ProductAPIErrors.INVALID_WA_PATH,
                new String[][] { { "Invalid work area path - must be writable" } }));
        entries.add(new AccentErrorTableEntry(DisallowedByRoleException.class,
                ProductAPIErrors.WRONG_ROLE_FOR_CREATE, new String[][] { { "Role does not permit creation of tasks" }}));
        // The singular 'No component exists' and plural 'No components exist' wordings are
        // separate fragments with the same class and code, because neither contains the other.
        entries.add(new AccentErrorTableEntry(InvalidComponentException.class,
                ProductAPIErrors.INVALID_COMPONENT, new String[][] { { "No component exists with the name" }}));
        entries.add(new AccentErrorTableEntry(InvalidComponentException.class,
                ProductAPIErrors.INVALID_COMPONENT, new String[][] { { "No components exist with the name" }}));
        // Three InvalidReleaseException entries: two not-found wordings for RELEASE_NOT_FOUND,
        // then {'Release', 'already exists'} for RELEASE_ALREADY_EXISTS.
        entries.add(new AccentErrorTableEntry(InvalidReleaseException.class,
                ProductAPIErrors.RELEASE_NOT_FOUND, new String[][] { { "No release exists with the name" }}));
        entries.add(new AccentErrorTableEntry(InvalidReleaseException.class,
                ProductAPIErrors.RELEASE_NOT_FOUND, new String[][] { { "Release", "does not exist" }}));
        entries.add(new AccentErrorTableEntry(InvalidReleaseException.class,
                ProductAPIErrors.RELEASE_ALREADY_EXISTS, new String[][] { { "Release", "already exists" }}));
        entries.add(new AccentErrorTableEntry(DeleteException.class,
                ProductAPIErrors.CANNOT_DELETE_RELEASE_IN_USE, new String[][] { { "Failed to delete the release", "Release is in use" }}));
        entries.add(new AccentErrorTableEntry(DeleteException.class,
                ProductAPIErrors.PURPOSE_DELETE_FAILED, new String[][] { { "Failed to delete the purpose" }}));
        // BASELINE_RELEASE_FAILED has two TransitionException wordings; the second splits
        // 'Baseline', 'is already in the ' with its trailing space, and 'state.'.
        entries.add(new AccentErrorTableEntry(TransitionException.class,
                ProductAPIErrors.BASELINE_RELEASE_FAILED, new String[][] { {"Only baselines in the", "state may be released" }}));
        entries.add(new AccentErrorTableEntry(TransitionException.class,
                ProductAPIErrors.BASELINE_RELEASE_FAILED, new String[][] { {"Baseline", "is already in the ", "state." }}));
        entries.add(new AccentErrorTableEntry(TransitionException.class,
                ProductAPIErrors.INVALID_VERSION_TEMPLATE, new String[][] { {"Invalid version template" }}));
        // Change-request task entries: two wordings for TASK_REMOVE_FROM_CR_FAILED, one split
        // {'Task', 'could not be added to change request'} for TASK_ADD_TO_CR_FAILED, and a
        // state-related one for TASK_ADD_TO_STATIC_CR_FAILED.
        entries.add(new AccentErrorTableEntry(AssociationException.class,
                ProductAPIErrors.TASK_REMOVE_FROM_CR_FAILED, new String[][] { {"Tasks cannot be removed from change requests in the" }}));
        entries.add(new AccentErrorTableEntry(AssociationException.class,
                ProductAPIErrors.TASK_REMOVE_FROM_CR_FAILED, new String[][] { {"Task", "could not be removed from change request" }}));
        entries.add(new AccentErrorTableEntry(AssociationException.class,
                ProductAPIErrors.TASK_ADD_TO_CR_FAILED, new String[][] { {"Task", "could not be added to change request" }}));

        entries.add(new AccentErrorTableEntry(AssociationException.class,
                ProductAPIErrors.TASK_ADD_TO_STATIC_CR_FAILED, new String[][] { {"Tasks cannot be added to change requests in the" }}));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.WRONG_ROLE_FOR_CREATE_TASK, new String[][] { {"Must have role set to" , "to assign a task"}}));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.WRONG_ROLE_FOR_CREATE_TASK, new String[][] { {"The current task assignment policy and the roles available", "do not allow you to assign a task to resolver"}}));
        entries.add(new AccentErrorTableEntry(BindException.class,
                ProductAPIErrors.ILLEGAL_PROJECT_BIND, new String[][] { {"Project", "may not be used in", "not a work area candidate"}}));
        entries.add(new AccentErrorTableEntry(MalformedQueryException.class,
                ProductAPIErrors.UNKNOWN_QUERY_FUNCTION, new String[][] { {"Unknown query function:"}}));
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.PROJECT_INVALID_OR_NOT_FOUND, new String[][] { {"Project name is either invalid or does not exist:"}}));
        entries.add(new AccentErrorTableEntry(VersionAlreadyExistsException.class,
                ProductAPIErrors.VERSION_ALREADY_EXISTS, new String[][] { {"Version", "already exists for"}}));
        entries.add(new AccentErrorTableEntry(StoppedException.class,
                ProductAPIErrors.SYNCHRONIZE_CANCELED, new String[][] { {"Reconcile canceled by user"}}));
        entries.add(new AccentErrorTableEntry(BadStateException.class,
                ProductAPIErrors.CANNOT_SET_IS_PRODUCT_NO_PURPOSE, new String[][] { {"Did not set", "to be a product, because its purpose could not be set."}}));
        entries.add(new AccentErrorTableEntry(BadStateException.class,
                ProductAPIErrors.SOURCE_PROJECT_NO_ROOT_DIRECTORY, new String[][] { {"The source project does not have a root directory:"}}));
        entries.add(new AccentErrorTableEntry(DeleteException.class,
                ProductAPIErrors.DELETE_PROJECT_GROUPING_SUBPROJECTS, new String[][] { {"Cannot delete project grouping", "because the following projects are in use as subprojects:"}}));
        entries.add(new AccentErrorTableEntry(UpdateMembersException.class,
                ProductAPIErrors.CANNOT_LOCK_PROJECT_GROUPING, new String[][] { {"Cannot get lock to refresh the baseline and tasks in project grouping"}}));
        entries.add(new AccentErrorTableEntry(InvalidAttributeException.class,
                ProductAPIErrors.OBJECT_STATE_NOT_FOUND, new String[][] { {"is not a valid state for the model"}}));
        entries.add(new AccentErrorTableEntry(ObjectDescriptorNotFoundException.class,
                ProductAPIErrors.OBJECT_DESCRIPTOR_NOT_FOUND, new String[][] { {"Could not locate object with descriptor", "in project"}}));
        // LicenseNotAvailableException maps to three codes across the table: NO_LICENSE_AVAILABLE
        // through 'Execution denied: License', LICENSE_NOT_AVAILABLE here, and
        // DCM_LICENSE_NOT_AVAILABLE in the DCM section.
        entries.add(new AccentErrorTableEntry(LicenseNotAvailableException.class,
                ProductAPIErrors.LICENSE_NOT_AVAILABLE, new String[][] { {"There is no license available for user"}}));

        entries.add(new AccentErrorTableEntry(LicenseDeniedException.class,
                ProductAPIErrors.LICENSE_DENIED, new String[][] { {"license has been denied for user"}}));

        entries.add(new AccentErrorTableEntry(TransitionException.class,
                ProductAPIErrors.TRANSITION_NOT_ALLOWED, new String[][] { {"in the", "state cannot be transitioned to"}}));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.FOLDER_IS_QUERY_BASED_WITHOUT_QUERY, new String[][] { {"Cannot set the folder to be query based, without a query string"}}));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.FOLDER_TEMP_IS_QUERY_BASED_WITHOUT_QUERY, new String[][] { {"Cannot set the folder template to be query based, without a query string"}}));
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.DUPLICATE_FOLDER_TEMPLATE, new String[][] { {"A folder template with that name already exists"}}));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.PROCESS_CREATE_FAILED, new String[][] { {"Process Creation Failed" } }));
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.DUPLICATE_PROCESS, new String[][] { {"A process with that name already exists" } }));
        entries.add(new AccentErrorTableEntry(MergeConflictException.class,
                ProductAPIErrors.MERGE_CONFLICTS_DETECTED, new String[][] { {"Could not use object", "instance number", "An object with the same name already exists in directory" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.GROUP_CREATE_FAILED, new String[][] { {"Failed to create group" } }));
        // 'does not have read and write access' further down does not contain 'does not have read
        // access', because 'and write' sits between 'read' and 'access'. The two fragments map to
        // READ_SECURITY_RESTRICTED and READ_AND_WRITE_SECURITY_RESTRICTED separately.
        entries.add(new AccentErrorTableEntry(GroupSecurityException.class,
                ProductAPIErrors.READ_SECURITY_RESTRICTED, new String[][] { { "does not have read access" } }));
        // A long run of CreateException entries, all mapped to RELEASE_INVALID_NAME, each covering
        // a different release-naming rule: delimiters, empty or blank parts, leading characters,
        // restricted characters, reserved values and length limits.
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.RELEASE_INVALID_NAME, new String[][] { { "Release name contains more than one" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.RELEASE_INVALID_NAME, new String[][] { { "Release names may not use a component of" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.RELEASE_INVALID_NAME, new String[][] { { "The component name cannot be empty when a release delimiter is supplied" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.RELEASE_INVALID_NAME, new String[][] { { "The component release in the release cannot be empty" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.RELEASE_INVALID_NAME, new String[][] { { "The component name in the release cannot consist solely of spaces" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.RELEASE_INVALID_NAME, new String[][] { { "The component release in the release cannot consist solely of spaces" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.RELEASE_INVALID_NAME, new String[][] { { "The component name cannot start with any of:" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.RELEASE_INVALID_NAME, new String[][] { { "The component release cannot start with any of:" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.RELEASE_INVALID_NAME, new String[][] { { "The component name cannot use any of the restricted characters" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.RELEASE_INVALID_NAME, new String[][] { { "The component release cannot use any of the restricted characters" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.RELEASE_INVALID_NAME, new String[][] { { "Releases may not use a component name of" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.RELEASE_INVALID_NAME, new String[][] { { "The", "value is reserved for reconfigure template usage" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.RELEASE_INVALID_NAME, new String[][] { { "The", "value is a reserved value and cannot be used in releases" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.RELEASE_INVALID_NAME, new String[][] { { "Component names must be no more than", "characters" } }));
        // This source line holds two statements: the last RELEASE_INVALID_NAME entry, then a
        // BadNameException entry mapping {'Delimiter', 'not allowed in the name'} to
        // DELIMITER_IN_NAME. Both are added in that order.
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.RELEASE_INVALID_NAME, new String[][] { { "Component releases must be no more than", "characters" } }));        entries.add(new AccentErrorTableEntry(BadNameException.class,
                ProductAPIErrors.DELIMITER_IN_NAME, new String[][] { { "Delimiter", "not allowed in the name" } }));
        entries.add(new AccentErrorTableEntry(GroupSecurityException.class,
                ProductAPIErrors.READ_AND_WRITE_SECURITY_RESTRICTED, new String[][] { { "does not have read and write access" } }));
        entries.add(new AccentErrorTableEntry(DeleteException.class,
                ProductAPIErrors.OBJECT_IN_USE_IN_ATLEAST_ONE_PROJECT, new String[][] { { "Failed to delete the process rule ", "Process rule is in use" } }));
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.DUPLICATE_OBJECT, new String[][] { { "Generic process rule ", "already exists." } }));
        // Four pieces in one group describe a process rule specific to a different release;
        // RELEASE_INVALID_PROCESS_RULE is reached only through this entry.
        entries.add(new AccentErrorTableEntry(AssociationException.class,
                ProductAPIErrors.RELEASE_INVALID_PROCESS_RULE, new String[][] { { "Process rules for release", "could not be updated", "because the specified process rule", "is specific to a different release." } }));
        entries.add(new AccentErrorTableEntry(DuplicateException.class,
                ProductAPIErrors.DUPLICATE_OBJECT, new String[][] { { "A purpose with the name", "already exists" } }));
        entries.add(new AccentErrorTableEntry(BadNameException.class,
                ProductAPIErrors.RESTRICTED_CHARACTERS_IN_NAME, new String[][] { { "A purpose name cannot contain" } }));
        // Two ExpandKeywordsException wordings map to KEYWORD_EXPANSION_FAILED. The entry after
        // them starts with 'Keyword expansion was successful' but maps to
        // ERRORS_DURING_SYNCHRONIZATION under WorkAreaException. 'Keyword expansion failed' is not
        // contained in either of the longer sentences.
        entries.add(new AccentErrorTableEntry(ExpandKeywordsException.class, ProductAPIErrors.KEYWORD_EXPANSION_FAILED,
                new String[][] { { "Keyword expansion was not attempted, because the initial work area synchronization failed" } }));
        entries.add(new AccentErrorTableEntry(ExpandKeywordsException.class,
                ProductAPIErrors.KEYWORD_EXPANSION_FAILED, new String[][] { { "Keyword expansion failed" } }));
        entries.add(new AccentErrorTableEntry(WorkAreaException.class,
                ProductAPIErrors.ERRORS_DURING_SYNCHRONIZATION, new String[][] { { "Keyword expansion was successful, but not all work areas were successfully synchronized" } }));
        // 'Cannot delete folder template' contains 'Cannot delete folder', the next entry's
        // fragment. The template entry is placed first and maps to
        // CANNOT_DELETE_FOLDER_TEMPLATE_IN_USE; the folder entry maps to
        // CANNOT_DELETE_FOLDER_IN_USE.
        entries.add(new AccentErrorTableEntry(DeleteException.class,
                ProductAPIErrors.CANNOT_DELETE_FOLDER_TEMPLATE_IN_USE, new String[][] { { "Cannot delete folder template" } }));
        entries.add(new AccentErrorTableEntry(DeleteException.class,
                ProductAPIErrors.CANNOT_DELETE_FOLDER_IN_USE, new String[][] { { "Cannot delete folder" } }));
        entries.add(new AccentErrorTableEntry(AssociationException.class,
                ProductAPIErrors.CANNOT_RELATE_PROCESSRULE_TO_PROCESS, new String[][] { { "Cannot relate the process rule", "already associated with this process" } }));
        entries.add(new AccentErrorTableEntry(AssociationException.class,
                ProductAPIErrors.CANNOT_ADD_PROCESSRULE_TO_RELEASE, new String[][] { { "Failed to add process rules" } }));
        entries.add(
                new AccentErrorTableEntry(CreateException.class, ProductAPIErrors.FOLDER_CANNOT_BE_CREATED_BY_THIS_USER,
                        new String[][] { { "You are not able to create a folder", "Check your current user role." } }));
        entries.add(new AccentErrorTableEntry(StoppedException.class,
                ProductAPIErrors.BASELINE_RELEASE_CANCELLED, new String[][] { { "Baseline release operation cancelled" } }));
        entries.add(new AccentErrorTableEntry(WorkAreaConflictException.class,
                ProductAPIErrors.MODIFICATIONS_TO_DATABASE_AND_WORK_AREA_FILE,
                new String[][] { { "Auto sync failed" } }));
        // DCM entries follow, mostly under DcmException, with some under CreateException,
        // ModifyException, StoppedException or LicenseNotAvailableException depending on the
        // operation; each has one group.
        entries.add(new AccentErrorTableEntry(DcmException.class,
                ProductAPIErrors.ALREADY_DCM_INITIALIZED, new String[][] { {"This database is already DCM initialized" }}));
        // The pieces 'Must have ' (with its trailing space), 'role for' and 'DCM' leave the role
        // name out of all three.
        entries.add(new AccentErrorTableEntry(DisallowedByRoleException.class,
                ProductAPIErrors.WRONG_ROLE_FOR_DCM_OPERATION, new String[][] { {"Must have ", "role for", "DCM" }}));
        entries.add(new AccentErrorTableEntry(DcmException.class,
                ProductAPIErrors.DATABASE_IN_USE, new String[][] { {"Database not protected or other sessions running." }}));
        entries.add(new AccentErrorTableEntry(LicenseNotAvailableException.class,
                ProductAPIErrors.DCM_LICENSE_NOT_AVAILABLE, new String[][] { {"DCM license is not available." }}));
        entries.add(new AccentErrorTableEntry(DcmException.class,
                ProductAPIErrors.DCM_NOT_INITIALIZED, new String[][] { {"This database is not DCM initialized" }}));
        entries.add(new AccentErrorTableEntry(DcmException.class,
                ProductAPIErrors.INVALID_DCM_ID_OR_DELIMITER, new String[][] { {"Invalid ID or delimiter" }}));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.DCM_DB_DEF_CREATE_FAILED, new String[][] { {"DCM database definition creation failed" }}));
        entries.add(new AccentErrorTableEntry(ModifyException.class,
                ProductAPIErrors.DCM_DB_DEF_MODIFY_FAILED, new String[][] { {"DCM database definition modification failed" }}));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.TSET_CREATE_FAILED, new String[][] { {"Transfer Set creation failed" }}));
        entries.add(new AccentErrorTableEntry(ModifyException.class,
                ProductAPIErrors.TSET_MODIFY_FAILED, new String[][] { {"Transfer Set modification failed" }}));
        entries.add(new AccentErrorTableEntry(ModifyException.class,
                ProductAPIErrors.TSET_REMOVE_MEMBERS_FAILED, new String[][] { {"Failed to remove members from transfer set" } }));
        entries.add(new AccentErrorTableEntry(ModifyException.class,
                ProductAPIErrors.TSET_ADD_MEMBERS_FAILED, new String[][] { {"Unable to add", "to transfer set" } }));
        // Four StoppedException cancellation wordings here map to OPERATION_CANCELLED; they sit
        // between the DCM generate and receive failure entries.
        entries.add(new AccentErrorTableEntry(StoppedException.class,
                ProductAPIErrors.OPERATION_CANCELLED, new String[][] { {"Add members cancelled" }}));
        entries.add(new AccentErrorTableEntry(StoppedException.class,
                ProductAPIErrors.OPERATION_CANCELLED, new String[][] { {"Update transfer set cancelled by user" }}));
        entries.add(new AccentErrorTableEntry(StoppedException.class,
                ProductAPIErrors.OPERATION_CANCELLED, new String[][] { {"DCM Generate was cancelled" }}));
        entries.add(new AccentErrorTableEntry(DcmException.class,
                ProductAPIErrors.DCM_GENERATE_FAILED , new String[][] { {"DCM Generate failed" }}));
        entries.add(new AccentErrorTableEntry(StoppedException.class,
                ProductAPIErrors.OPERATION_CANCELLED, new String[][] { {"Receive cancelled" }}));
        entries.add(new AccentErrorTableEntry(MissingDcmTransferPackageException.class,
                ProductAPIErrors.DCM_MISSING_PACKAGE, new String[][] { {"At least one package sent on", "is missing" }}));
        // The pieces 'The DCM transfer package was generated more than' and 'second(s) in the
        // future' leave out the number of seconds between them; DCM_TIME_SYNC_MISMATCH is reached
        // only through this entry.
        entries.add(new AccentErrorTableEntry(DcmReceivePreExtractCheckFailException.class,
                ProductAPIErrors.DCM_TIME_SYNC_MISMATCH, new String[][] { {"The DCM transfer package was generated more than", "second(s) in the future" }}));
        // This entry and the next share their first and third pieces and differ in 'release
        // delimiter' versus 'version delimiter' in the second and fourth, giving
        // DCM_RELEASE_DELIMITER_MISMATCH and DCM_VERSION_DELIMITER_MISMATCH.
        entries.add(new AccentErrorTableEntry(DcmReceivePreExtractCheckFailException.class,
                ProductAPIErrors.DCM_RELEASE_DELIMITER_MISMATCH, new String[][] { {"The transfer package was generated from a database", "with release delimiter", "and this is incompatible", "with this database's release delimiter" }}));
        entries.add(new AccentErrorTableEntry(DcmReceivePreExtractCheckFailException.class,
                ProductAPIErrors.DCM_VERSION_DELIMITER_MISMATCH, new String[][] { {"The transfer package was generated from a database", "with version delimiter", "and this is incompatible", "with this database's version delimiter" }}));
        entries.add(new AccentErrorTableEntry(DcmException.class,
                ProductAPIErrors.DCM_RECEIVE_FAILED , new String[][] { {"DCM Receive failed" }}));
        entries.add(new AccentErrorTableEntry(DcmException.class,
                ProductAPIErrors.DCM_TRANSFER_FAILED, new String[][] { {"DCM Transfer failed" }}));
        entries.add(new AccentErrorTableEntry(DcmException.class,
                ProductAPIErrors.GET_TRANSFER_PACKAGE_INFO_FAILED, new String[][] { {"Failed to get transfer package informations" }}));
        entries.add(new AccentErrorTableEntry(DcmException.class,
                ProductAPIErrors.DCM_GENERATE_PREVIEW_FAILED , new String[][] { {"DCM Generate preview failed" }}));
        entries.add(new AccentErrorTableEntry(ModifyException.class,
                ProductAPIErrors.DCM_MODIFY_DBID_FAILED, new String[][] { {"Modification of DCM database identifier failed" }}));
        entries.add(new AccentErrorTableEntry(DcmException.class,
                ProductAPIErrors.DCM_CONVERSION_FAILED , new String[][] { {"Conversion of objects to new database identifier failed" }}));
        entries.add(new AccentErrorTableEntry(ModifyException.class,
                ProductAPIErrors.DCM_MODIFY_DELIMITER_FAILED , new String[][] { {"Modification of DCM database delimiter failed" }}));
        entries.add(new AccentErrorTableEntry(DcmException.class,
                ProductAPIErrors.DCM_MARK_DB_UP_TO_DATE_FAILED , new String[][] { {"DCM mark database as up-to-date failed" }}));
        // Two InvalidAttributeException wordings about DCM settings map to SET_ATTRIBUTE_FAILS,
        // the same code the SetAttributeFailsException 'Unable' entries use.
        entries.add(new AccentErrorTableEntry(InvalidAttributeException.class,
                ProductAPIErrors.SET_ATTRIBUTE_FAILS , new String[][] { {"Invalid value for DCM","setting" }}));
        entries.add(new AccentErrorTableEntry(InvalidAttributeException.class,
                ProductAPIErrors.SET_ATTRIBUTE_FAILS , new String[][] { {"Number of old generate times must be less than number of generate times" }}));
        entries.add(new AccentErrorTableEntry(TransitionException.class,
                ProductAPIErrors.DCM_INVALID_TRANSITION, new String[][] { {"Invalid", "in transition" }}));
        entries.add(new AccentErrorTableEntry(DcmException.class,
                ProductAPIErrors.DCM_REMOVE_PACKAGES_FAILED, new String[][] { {"Failed to remove DCM packages" }}));
        entries.add(new AccentErrorTableEntry(DcmException.class,
                ProductAPIErrors.DCM_EVENT_NOT_FOUND, new String[][] { {"Event", "does not exist" }}));
        entries.add(new AccentErrorTableEntry(DcmException.class,
                ProductAPIErrors.DCM_MATCHING_EVENTS_NOT_FOUND, new String[][] { {"There are no events matching the specified criteria" }}));
        entries.add(new AccentErrorTableEntry(DeleteAttributeFailsException.class,
                ProductAPIErrors.DELETE_ATTRIBUTE_FAILED, new String[][] { {"Attribute", "could not be deleted" }}));
        entries.add(new AccentErrorTableEntry(DeleteException.class,
                ProductAPIErrors.DELETE_FAILED, new String[][] { {"Failed to delete transfer set" }}));
        // 'Some objects were already in static state' uses 'were', so it does not contain the
        // later {'Object', 'is already in static state'} pieces; that later entry maps to
        // CHECKIN_FAILED, this one to CHECKIN_FAILED_FOR_SOME_OBJECTS.
        entries.add(new AccentErrorTableEntry(CheckInException.class,
                ProductAPIErrors.CHECKIN_FAILED_FOR_SOME_OBJECTS, new String[][] { {"Some objects were already in static state, and cannot be checked in." }}));
        // StoppedException maps this cancellation to ADD_TASKS_ON_PG_FAILED, not to
        // OPERATION_CANCELLED as most other cancellation wordings do.
        entries.add(new AccentErrorTableEntry(StoppedException.class,
                ProductAPIErrors.ADD_TASKS_ON_PG_FAILED, new String[][] { {"Add tasks operation was canceled." }}));
        // DELETE_FAILED is reached through several DeleteException wordings in this section as
        // well as earlier object and transfer-set entries; the predecessor wording ends with a
        // colon so the object name after it is outside the fragment.
        entries.add(new AccentErrorTableEntry(DeleteException.class,
                ProductAPIErrors.DELETE_FAILED , new String[][] { {"Remove from project failed: no predecessor found to replace object:" }}));
        entries.add(new AccentErrorTableEntry(DeleteException.class,
                ProductAPIErrors.DELETE_FAILED , new String[][] { {"The predefined transfer set", "cannot be deleted" }}));
        entries.add(new AccentErrorTableEntry(StoppedException.class,
                ProductAPIErrors.OPERATION_CANCELLED, new String[][] { {"Delete objects canceled" }}));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.BASELINE_NO_PROJECTS, new String[][] { {"Baseline would contain no projects." }}));

        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.INVALID_RELEASE_PURPOSE_VALUES_FOR_BASELINE, new String[][] { {"Cannot create Baseline: Invalid release or purpose values specified." }}));
        // Three baseline-preview wordings under BusinessLogicException, each with its own
        // BASELINE_PREVIEW code.
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.BASELINE_PREVIEW_NAME_INVALID, new String[][] { {"Baseline name is not valid" }}));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.BASELINE_PREVIEW_NAME_ALREADY_EXISTS, new String[][] { {"Baseline already exists with the name" }}));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.BASELINE_PREVIEW_BASELINE_DCM_DELIMITER_NOT_ALLOWED, new String[][] { {"A baseline name cannot contain the DCM delimiter," }}));
        entries.add(new AccentErrorTableEntry(BadStateException.class,
                ProductAPIErrors.INVALID_BASELINE_STATE_TO_DELETE, new String[][] { {"The baseline", "is already marked for deletion." }}));
        entries.add(new AccentErrorTableEntry(CheckInException.class,
                ProductAPIErrors.CHECKIN_FAILED, new String[][] { {"Object", "is already in static state"}}));
        entries.add(new AccentErrorTableEntry(StoppedException.class,
                ProductAPIErrors.OPERATION_CANCELLED, new String[][] { {"Check in objects cancelled" }}));
        entries.add(new AccentErrorTableEntry(InvalidAttributeException.class,
                ProductAPIErrors.RELEASE_PHASE_INVALID, new String[][] { {"Release phase", "is invalid."}}));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.SOURCE_ATTR_POPULATE_FAILED, new String[][] { {"Failed to populate the source attribute of the object ", "from the file name " }}));
        entries.add(new AccentErrorTableEntry(IllegalPrivilegeException.class,
                ProductAPIErrors.USER_LACKS_PERMISSION_FOR_FOLDER_TEMPLATE_OPERATION,
                new String[][] { {"Your current role does not allow you to do this operation" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.INVALID_PURPOSE_STATUS, new String[][] { {"is not a valid status." } }));
        entries.add(new AccentErrorTableEntry(SetAttributeFailsException.class,
                ProductAPIErrors.CANNOT_SET_ATTRIBUTE, new String[][] { {"Attribute", "of type", "already exists for" } }));
        entries.add(new AccentErrorTableEntry(StoppedException.class,
                ProductAPIErrors.OPERATION_CANCELLED, new String[][] { {"Modifying tasks cancelled" } }));
        entries.add(new AccentErrorTableEntry(StoppedException.class,
                ProductAPIErrors.OPERATION_CANCELLED, new String[][] { {"Operation canceled." } }));
        // The pieces split around the release and purpose values, so those values are outside all
        // three fragments; INVALID_RELEASE_PURPOSE_VALUES_FOR_PROJECT is reached only here.
        entries.add(new AccentErrorTableEntry(ModifyException.class,
                ProductAPIErrors.INVALID_RELEASE_PURPOSE_VALUES_FOR_PROJECT, new String[][] { {"The specified release", "and purpose", "of the project are invalid" } }));
        entries.add(new AccentErrorTableEntry(ModifyException.class,
                ProductAPIErrors.CANNOT_SET_BOTH_PURPOSE_AND_MEMBER_STATUS_FOR_PROJECT, new String[][] { {"Cannot specify both purpose", "and member status", "on the project" } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.COULD_NOT_ASSOCIATE_OBJECT, new String[][] { {"cannot be associated or disassociated with any additional object versions." } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.CREATE_OBJECT_CANNOT_BE_CREATED, new String[][] { {"Object cannot be created for the given cvtype." } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.CREATE_CVTYPE_UNKNOWN, new String[][] { {"The specified cvtype cannot be found in the database." } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.NO_TASKS_SELECTED_FROM_QUERY, new String[][] { {"No tasks selected by the query." } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.PROJECT_NOT_HAVING_RELEASE, new String[][] { {"Project", " does not have a valid release." } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.ATTRIBUTES_COPY_FAILED, new String[][] { {"Unable to copy the attributes." } }));
        // SoadException maps 'Scope' plus 'already exists.' to SOAD_SCOPE_ALREADY_EXITS and a
        // fixed failure phrase to SOAD_OPERATION_FAILED. A 'Scope' plus 'does not exist' pair
        // earlier maps to SOAD_SCOPE_NOT_FOUND under ObjectNotFoundException.
        entries.add(new AccentErrorTableEntry(SoadException.class,
                ProductAPIErrors.SOAD_SCOPE_ALREADY_EXITS, new String[][] { {"Scope", "already exists." } }));
        entries.add(new AccentErrorTableEntry(SoadException.class,
                ProductAPIErrors.SOAD_OPERATION_FAILED, new String[][] { {"Soad operation failed." } }));
        entries.add(new AccentErrorTableEntry(MissingRequiredTaskException.class,
                ProductAPIErrors.MISSING_REQUIRED_TASK, new String[][] { {"Task is required to perform this operation." } }));
        // COMPONENT_TASK_CREATE_FAILED has three wordings: two CreateException splits about the
        // baseline already having both component tasks or being in the wrong state, and a
        // StoppedException cancellation.
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.COMPONENT_TASK_CREATE_FAILED, new String[][] { {
                "Baseline ", " already has both component tasks. Component tasks creation failed." } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.COMPONENT_TASK_CREATE_FAILED, new String[][] { {
                "Cannot create component tasks for baseline", "Baseline must be in", "state." } }));
        entries.add(new AccentErrorTableEntry(StoppedException.class,
                ProductAPIErrors.COMPONENT_TASK_CREATE_FAILED, new String[][] { {"Component task operation canceled." } }));
        entries.add(new AccentErrorTableEntry(DeleteException.class,
                ProductAPIErrors.DELETE_FAILED, new String[][] { {"You must be in ", " role to delete a SOAD scope." } }));
        entries.add(new AccentErrorTableEntry(IllegalPrivilegeException.class,
                ProductAPIErrors.MISSING_PRIVILEGE, new String[][] { {"You do not have the ", "privilege." } }));
        entries.add(new AccentErrorTableEntry(BadNameException.class,
                ProductAPIErrors.ILLEGAL_PURPOSE_NAME, new String[][] { {"Could not create a purpose with purpose name" } }));
        // Import and type entries: ImportException for generic import failure and for input with
        // no type definitions, StoppedException for cancellation, and Create, Modify and
        // BusinessLogic exceptions for type creation, modification, export and import.
        entries.add(new AccentErrorTableEntry(ImportException.class,
                ProductAPIErrors.IMPORT_FAILED, new String[][] { {"Import failed" } }));
        entries.add(new AccentErrorTableEntry(StoppedException.class,
                ProductAPIErrors.OPERATION_CANCELLED, new String[][] { {"Import cancelled." } }));
        entries.add(new AccentErrorTableEntry(StoppedException.class,
                ProductAPIErrors.OPERATION_CANCELLED, new String[][] { {"Database check cancelled" } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.TYPE_CREATE_FAILED, new String[][] { {"Type creation failed." } }));
        entries.add(new AccentErrorTableEntry(ModifyException.class,
                ProductAPIErrors.TYPE_MODIFY_FAILED, new String[][] { {"Type modification failed." } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.TYPE_EXPORT_FAILED, new String[][] { {"Type export failed." } }));
        entries.add(new AccentErrorTableEntry(ImportException.class,
                ProductAPIErrors.INVALID_TYPEDEF_IMPORT_FILE, new String[][] { {"There were no type definition objects in the import data." } }));
        entries.add(new AccentErrorTableEntry(BusinessLogicException.class,
                ProductAPIErrors.TYPE_IMPORT_FAILED, new String[][] { {"Type import failed." } }));
        entries.add(new AccentErrorTableEntry(CreateException.class,
                ProductAPIErrors.PURPOSE_CREATE_FAILED, new String[][] { {"member_status of a purpose must be unique." } }));
        // Maintenance operations each pair a cancellation wording under StoppedException with
        // OPERATION_CANCELLED and a failure wording with its own exception class and code.
        entries.add(new AccentErrorTableEntry(StoppedException.class,
                ProductAPIErrors.OPERATION_CANCELLED, new String[][] { {"Archive fix cancelled." } }));
        entries.add(new AccentErrorTableEntry(StoppedException.class,
                ProductAPIErrors.OPERATION_CANCELLED, new String[][] { {"Cache cleanup operation cancelled" } }));
        entries.add(new AccentErrorTableEntry(CleanCacheException.class,
                ProductAPIErrors.CLEAN_CACHE_FAILED, new String[][] { {"Clean cache failed." } }));
        entries.add(new AccentErrorTableEntry(ArchiveFixException.class,
                ProductAPIErrors.ARCHIVE_FIX_FAILED, new String[][] { {"Archive fix failed." } }));
        entries.add(new AccentErrorTableEntry(FileSystemCheckException.class,
                ProductAPIErrors.FS_CHECK_FAILED, new String[][] { {"File system check failed." } }));
        // Each of these three entries splits its sentence around the two objects involved ('of'
        // ... 'with' ... 'failed.', 'from' ... 'to', 'between' ... 'and'), so the object names are
        // outside the fragments.
        entries.add(new AccentErrorTableEntry(CannotCompareException.class,
                ProductAPIErrors.SOURCE_COMPARE_FAILED, new String[][] { {"Source compare of", "with", "failed." } }));
        entries.add(new AccentErrorTableEntry(AssociationException.class,
                ProductAPIErrors.ADD_HISTORY_LINK_FAILED, new String[][] { {"Failed to add history link from", "to" } }));
        entries.add(new AccentErrorTableEntry(AssociationException.class,
                ProductAPIErrors.REMOVE_HISTORY_LINK_FAILED, new String[][] { {"Failed to remove history link between", "and" } }));
        entries.add(new AccentErrorTableEntry(ExportException.class,
                ProductAPIErrors.EXPORT_FAILED, new String[][] { {"Export failed." } }));
        entries.add(new AccentErrorTableEntry(StoppedException.class,
                ProductAPIErrors.OPERATION_CANCELLED, new String[][] { {"Export cancelled." } }));
        entries.add(new AccentErrorTableEntry(MalformedQueryException.class,
                ProductAPIErrors.INVALID_QUERY, new String[][] { {"The query is invalid." } }));
        entries.add(new AccentErrorTableEntry(InvalidAttributeException.class,
                ProductAPIErrors.CHANGE_TYPE_FAILED, new String[][] { {"Failed to change type." } }));
        entries.add(new AccentErrorTableEntry(StoppedException.class,
                ProductAPIErrors.OPERATION_CANCELLED, new String[][] { {"Meta-data integrity check cancelled." } }));
        entries.add(new AccentErrorTableEntry(InvalidAttributeException.class,
                ProductAPIErrors.INVALID_PURPOSE_SPECIFIED, new String[][] { {"The specified purpose", "is not valid for"} }));
        entries.add(new AccentErrorTableEntry(MergeException.class,
                ProductAPIErrors.NO_TASK_ON_CREATE,
                new String[][] { { "Merge failed; you must specify a task in order to create a new merged version." } }));

        // 'Object with cvid ' keeps its trailing space, so the identifier that follows is outside
        // the fragment; it maps to OBJECT_NOT_FOUND like the 'object does not exist' entry above.
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.OBJECT_NOT_FOUND, new String[][] { { "Object with cvid " } }));
        // The pieces 'Maximum allowed limit is ' and 'but the query returned ' leave out both
        // counts; this ObjectNotFoundException entry maps to QUERY_RESULTS_EXCEED_LIMIT.
        entries.add(new AccentErrorTableEntry(ObjectNotFoundException.class,
                ProductAPIErrors.QUERY_RESULTS_EXCEED_LIMIT, new String[][] { { "Maximum allowed limit is ", "but the query returned "} }));


        // Shrinks the backing array to the entry count, releasing unused capacity from the initial
        // 300; the contents and order stay the same.
        entries.trimToSize();
        // Returned as the ArrayList itself, typed as List; this method keeps no reference to it
        // after returning.
        return entries;
    }
}
