/*
 * Holds a fixed catalogue of public static final CcmErrorDef constants that other code passes
 * along when it raises exceptions; each is built once when this class is initialized and is then
 * shared by every caller. Most entries use a constructor that takes an int code, two further ints,
 * the component string "ObjectAPI" and three texts: a short summary, a detail and a piece of
 * advice. The entries after the nested Constants class use a second constructor that takes a
 * string code and a one-letter string in place of the first two ints, and take their component
 * from Constants. The texts are written in java.text.MessageFormat pattern syntax, with numbered
 * placeholders, doubled apostrophes and, near the end, choice clauses that the raising code fills
 * with arguments in order. One entry calls ObjectSpecificationUtils while the class initializes,
 * so that call has to succeed before any constant here can be read.
 */
package com.torlavex.cm.internal.objectapi.error;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.internal.objectapi.helper.ObjectSpecificationUtils;

/**
 * This is a repository of {@link CcmErrorDef} objects to be used in raising Exceptions.
 * 
 */
@Version("%full_filespec: ProductAPIErrors.java,320:java:J#1 %")
public final class ProductAPIErrors
{
    /**
     * None of its three texts has a placeholder, so it reads the same wherever it is raised, and
     * any formatting arguments passed with it have nowhere to appear in these patterns.
     */
    public static final CcmErrorDef ERROR_REMOVING_CONTENTS =
                                       new CcmErrorDef(7360, 2, 1, "ObjectAPI", "Could not remove file from work area.",
                                                       "The file may be locked by another program.",
                                                       "Ensure that files and directories to be deleted are not being viewed or edited by another program.");

    /**
     * The detail is only the placeholder {0}, so the whole explanation comes from the caller:
     * passing "no update in progress" makes that string the detail word for word. Under
     * MessageFormat rules a missing argument leaves the literal text {0} in the output and a null
     * argument prints as "null".
     */
    public static final CcmErrorDef UndoUpdateNotAvailable =
                                       new CcmErrorDef(7345, 2, 1, "ObjectAPI", "Undo update is not available at this time.",
                                                       "{0}", "");

    /**
     * The detail is exactly the caller's {0} text. The advice text has no placeholder, so it stays
     * the same whatever argument is passed.
     */
    public static final CcmErrorDef InvalidWorkAreaSnapshotPath =
                                       new CcmErrorDef(7330, 2, 1, "ObjectAPI", "The path for a new work area snapshot must be empty.",
                                                       "{0}",
                                                       "Choose a new destination for the snapshot to be written out to.");

    /**
     * Unlike the entries whose detail is a bare {0}, this detail wraps the argument in quotation
     * marks: the argument htp:/x yields the detail "htp:/x" is not a properly formed URL. The
     * escaped quote in the Java literal is an ordinary character under MessageFormat, so, unlike
     * an apostrophe, it needs no doubling.
     */
    public static final CcmErrorDef MalformedUrl =
                                       new CcmErrorDef(7323, 2, 4, "ObjectAPI", "Attempted to create a URL of an improper form.",
                                                       "\"{0}\" is not a properly formed URL.", "");

    /**
     * A catch-all whose detail is whatever text the caller passes as {0}. UNEXPECTED_EXCEPTION
     * further down is a separate definition with its own code, so a check for one of them will not
     * match the other.
     */
    public static final CcmErrorDef UNKNOWN_ERROR =
                                       new CcmErrorDef(7168, 2, 4, "ObjectAPI", "Operation failed; see Message View.",
                                                       "{0}", "");

    /**
     * Shares the bare {0} detail pattern with NoLicenseAvailable, but the two have different codes
     * and advice. A handler that reacts to every licence failure must test for both of them, and
     * for LICENSE_NOT_AVAILABLE and LICENSE_DENIED further down.
     */
    public static final CcmErrorDef LicenseManagerNotRunning =
                                       new CcmErrorDef(7320, 2, 1, "ObjectAPI", "License manager not running.", "{0}",
                                                       "Check to see if the license may have expired.");

    /**
     * The caller's text fills the detail. The advice is fixed and the same whatever explanation
     * the caller supplies.
     */
    public static final CcmErrorDef NoLicenseAvailable =
                                       new CcmErrorDef(7398, 2, 1, "ObjectAPI", "No licenses are available.", "{0}",
                                                       "Add more user licenses or wait for a floating license to become available.");

    /**
     * The detail is the caller's {0} text and no advice is given, so whatever explanation exists
     * has to come in through the argument.
     */
    public static final CcmErrorDef AccentAborted =
                                       new CcmErrorDef(7296, 2, 4, "ObjectAPI", "An ACcent abort has occurred.", "{0}",
                                                       "");

    /**
     * The placeholder {0} appears in both the summary and the detail. If both texts are formatted
     * with the same argument array, one value fills both: with getAttribute, the summary names
     * method getAttribute and the detail repeats just that name.
     */
    public static final CcmErrorDef APIErrorHandling =
                                       new CcmErrorDef(
                                                       7169,
                                                       2,
                                                       4,
                                                       "ObjectAPI",
                                                       "A Java exception has occurred in method {0}, while the API was handling messages from ACcent.",
                                                       "{0}",
                                                       "Check the error description for the original Java exception, then notify an API programmer.");

    /**
     * No text here has a placeholder, so arguments cannot carry specifics into the message. The
     * underlying cause has to travel with the exception itself, which is where the advice text
     * sends the reader.
     */
    public static final CcmErrorDef ServerCommunication =
                                       new CcmErrorDef(7171, 2, 1, "ObjectAPI", "Unable to communicate with the CM server.",
                                                       "Both network problems and server project problems can result in communication problems with the server.",
                                                       "Check for more specific information in the Exception stack.");

    /**
     * The caller's text becomes the whole detail. The advice is fixed, and the definition does not
     * change whatever the task lookup returned.
     */
    public static final CcmErrorDef TaskNotFound =
                                       new CcmErrorDef(7177, 2, 1, "ObjectAPI", "Task not found.", "{0}",
                                                       "The task may have been deleted. Refresh any views that may be out-of-date.");

    /**
     * A bare {0} detail with no advice. Any reason the task cannot be used must be supplied by the
     * caller as the argument.
     */
    public static final CcmErrorDef TaskAlreadyCompleted =
                                       new CcmErrorDef(7271, 2, 1, "ObjectAPI", "Task is already completed.", "{0}", "");

    /**
     * Takes one argument for the detail. The fixed advice points at the query text, and
     * InvalidInnerQueryType below uses the same shape with a different code.
     */
    public static final CcmErrorDef InvalidTaskScope =
                                       new CcmErrorDef(7269, 2, 1, "ObjectAPI", "The task scope specified in the query is not valid.", "{0}", "Check your query syntax.");

    /**
     * Same pattern as InvalidTaskScope, with a bare {0} detail, but a separate code. Code that
     * must treat both query problems alike has to check for each definition.
     */
    public static final CcmErrorDef InvalidInnerQueryType =
                                       new CcmErrorDef(7548, 2, 1, "ObjectAPI", "The inner type specified in the query is not valid.", "{0}",
                                    		   "Check your query.");

    /**
     * ILLEGAL_QUERY_SYNTAX near the end of the class is a different definition built with the
     * string-code constructor, so the two are not interchangeable when code compares definitions.
     */
    public static final CcmErrorDef IllegalQuerySyntax =
                                       new CcmErrorDef(7178, 2, 1, "ObjectAPI", "Malformed query syntax.", "{0}", "");

    /**
     * All placeholders sit in the summary, in the order method name then class name: ("rename",
     * "Task") yields "...passed to method rename of class Task. A non-null value...". The detail
     * pattern has none, so the arguments appear only in the summary.
     */
    public static final CcmErrorDef InvalidObjectName =
                                       new CcmErrorDef(
                                                       7180,
                                                       2,
                                                       4,
                                                       "ObjectAPI",
                                                       "A null object name was passed to method {0} of class {1}. A non-null value is required for this method.",
                                                       "", "");

    /**
     * Uses the same two-argument order as InvalidObjectName, method then class. Passing them
     * reversed swaps the names in the printed summary rather than causing an error.
     */
    public static final CcmErrorDef InvalidObjectType =
                                       new CcmErrorDef(
                                                       7181,
                                                       2,
                                                       4,
                                                       "ObjectAPI",
                                                       "A null object type was passed to method {0} of class {1}. A non-null value is required for this method.",
                                                       "", "");

    /**
     * Method name goes in {0} and class name in {1}. With no arguments, MessageFormat would print
     * both placeholders literally, for example "method {0} of class {1}".
     */
    public static final CcmErrorDef InvalidObjectVersion =
                                       new CcmErrorDef(
                                                       7182,
                                                       2,
                                                       4,
                                                       "ObjectAPI",
                                                       "A null version was passed to method {0} of class {1}. A non-null value is required for this method.",
                                                       "", "");

    /**
     * Same two-argument summary shape as the other null-argument entries. Only the noun in the
     * summary and the code distinguish it from them.
     */
    public static final CcmErrorDef InvalidObjectInstance =
                                       new CcmErrorDef(
                                                       7183,
                                                       2,
                                                       4,
                                                       "ObjectAPI",
                                                       "A null instance was passed to method {0} of class {1}. A non-null value is required for this method.",
                                                       "", "");

    /**
     * The caller's text fills {0}. The fixed advice names the remedy, so callers need not repeat
     * it in the argument.
     */
    public static final CcmErrorDef ObjectNotWritableByUser =
                                       new CcmErrorDef(7184, 2, 1, "ObjectAPI", "Object not writable.", "{0}",
                                                       "Check out the object before attempting to modify it.");
    /**
     * A bare {0} detail with no advice. The caller decides how much about the missing attribute,
     * such as its name, goes into the argument.
     */
    public static final CcmErrorDef AttributeNotFound =
                                       new CcmErrorDef(7185, 2, 4, "ObjectAPI", "Attribute not found.", "{0}", "");
    /**
     * The detail is the caller's {0} text and the advice is fixed. ProjectNotFound and
     * PROJECT_INVALID_OR_NOT_FOUND further down are distinct definitions with different codes and
     * texts.
     */
    public static final CcmErrorDef ProjectNotFound =
                                       new CcmErrorDef(
                                                       7186,
                                                       2,
                                                       1,
                                                       "ObjectAPI",
                                                       "Project not found.",
                                                       "{0}",
                                                       "The project may have moved or been deleted. Refresh any views that may be out-of-date.");

    /**
     * Its three texts are identical to those of VersionedObjectNotFound, ControlledObjectNotFound,
     * VersionedObjectNotInDirectory and VersionedObjectNotInProject. Only the code and the
     * constant itself tell them apart, so a handler must compare definitions, not message strings.
     */
    public static final CcmErrorDef ObjectNotFound =
                                       new CcmErrorDef(
                                                       7266,
                                                       2,
                                                       1,
                                                       "ObjectAPI",
                                                       "Object not found.",
                                                       "{0}",
                                                       "The object may have moved or been deleted. Refresh any views that may be out-of-date.");

    /**
     * DirectoryProjectMismatch below has exactly these three texts. It differs only in its code
     * and its third numeric argument, so the printed messages alone cannot show which of the two
     * was raised.
     */
    public static final CcmErrorDef DirectoryNotFound =
                                       new CcmErrorDef(
                                                       7187,
                                                       2,
                                                       1,
                                                       "ObjectAPI",
                                                       "Directory not found.",
                                                       "{0}",
                                                       "The directory may have moved or been deleted. Refresh any views that may be out-of-date.");

    /**
     * The detail is the caller's {0} text. The advice is fixed, whatever reason the caller gives
     * for the project being unmodifiable.
     */
    public static final CcmErrorDef ProjectNotWritableByUser =
                                       new CcmErrorDef(7188, 2, 1, "ObjectAPI", "Project not modifiable.", "{0}",
                                                       "Check out the project to get a modifiable version.");

    /**
     * Texts match DirectoryNotFound word for word. The code, and the third numeric argument, which
     * is 4 here rather than 1, are the only differences.
     */
    public static final CcmErrorDef DirectoryProjectMismatch =
                                       new CcmErrorDef(
                                                       7190,
                                                       2,
                                                       4,
                                                       "ObjectAPI",
                                                       "Directory not found.",
                                                       "{0}",
                                                       "The directory may have moved or been deleted. Refresh any views that may be out-of-date.");

    /**
     * The caller's explanation fills the detail. The advice is the same as that used by
     * ObjectNotWritableByUser, though the code differs.
     */
    public static final CcmErrorDef ObjectCannotBeRenamed =
                                       new CcmErrorDef(7267, 2, 1, "ObjectAPI", "Rename failed.", "{0}",
                                                       "Check out the object before modifying it.");
    /**
     * One of the entries with identical "Object not found." texts; see ObjectNotFound. Its code is
     * what a handler must match on.
     */
    public static final CcmErrorDef VersionedObjectNotFound =
                                       new CcmErrorDef(
                                                       7191,
                                                       2,
                                                       1,
                                                       "ObjectAPI",
                                                       "Object not found.",
                                                       "{0}",
                                                       "The object may have moved or been deleted. Refresh any views that may be out-of-date.");
    /**
     * Method name then class name fill the summary, as in the other null-argument entries. Unlike
     * several of them, it also carries fixed advice text.
     */
    public static final CcmErrorDef InvalidDatabase =
                                       new CcmErrorDef(
                                                       7193,
                                                       2,
                                                       1,
                                                       "ObjectAPI",
                                                       "A null database was passed to method {0} of class {1}. A non-null value is required for this method.",
                                                       "",
                                                       "Make sure you are not passing a null value as a database to the method.");

    /**
     * Two placeholders, {0} for the method and {1} for the class, both in the summary. The advice
     * text has none and stays fixed.
     */
    public static final CcmErrorDef InvalidPassword =
                                       new CcmErrorDef(
                                                       7194,
                                                       2,
                                                       1,
                                                       "ObjectAPI",
                                                       "A null password was passed to method {0} of class {1}. A non-null value is required for this method.",
                                                       "", "Make sure you are not passing a null password to the method.");

    /**
     * The caller's text fills the detail, for example a list of the objects lacking comments. The
     * advice offers two places where a comment satisfies the check.
     */
    public static final CcmErrorDef MissingComment =
                                       new CcmErrorDef(
                                                       7195,
                                                       2,
                                                       1,
                                                       "ObjectAPI",
                                                       "Missing required comment.",
                                                       "{0}",
                                                       "Add a comment to each object being checked in, or to the task the objects are associated with.");

    /**
     * The detail takes four arguments in order: parameter, method, class and type. For example
     * ("dir", "checkIn", "FileServices", "project") yields The parameter "dir" of method "checkIn"
     * of class "FileServices" cannot be of type "project". The advice text has its own {0}, filled
     * from the first argument of whatever array formats it.
     */
    public static final CcmErrorDef IncorrectObjectType =
                                       new CcmErrorDef(
                                                       7285,
                                                       2,
                                                       4,
                                                       "ObjectAPI",
                                                       "Incorrect object type.",
                                                       "The parameter \"{0}\" of method \"{1}\" of class \"{2}\" cannot be of type \"{3}\".",
                                                       "Check for a similar method on the services class corresponding to the type \"{0}\".");

    /**
     * The summary has no placeholder. The caller's {0} text is the only variable part and appears
     * in the detail.
     */
    public static final CcmErrorDef SessionBusy =
                                       new CcmErrorDef(7301, 2, 4, "ObjectAPI",
                                                       "Your session is busy. Please try again in a few moments.",
                                                       "{0}", "");

    /**
     * The caller's {0} text fills the detail. ObjectInUseInMoreThanOneProject, ObjectInUse and
     * OBJECT_IN_MULTIPLE_CONFIGURATIONS describe similar situations under other codes, so callers
     * choose among them by context.
     */
    public static final CcmErrorDef CannotDeleteObjectInUse =
                                       new CcmErrorDef(
                                                       7299,
                                                       2,
                                                       1,
                                                       "ObjectAPI",
                                                       "Delete failed; object used in multiple projects.",
                                                       "{0}",
                                                       "Remove the object from each project before attempting to delete it.");

    /**
     * The most general delete failure: a bare summary and the caller's {0} detail, with no advice.
     * The more specific delete definitions nearby carry their own codes.
     */
    public static final CcmErrorDef DELETE_FAILED = new CcmErrorDef(7434, 2, 1, "ObjectAPI", "Delete failed.", "{0}","");

    /**
     * The detail is the caller's {0} text. The advice is fixed and names the order of steps
     * required before the delete can succeed.
     */
    public static final CcmErrorDef CANNOT_DELETE_SUBPROJECT =
                                       new CcmErrorDef(
                                                       7401,
                                                       2,
                                                       1,
                                                       "ObjectAPI",
                                                       "Delete failed; project in use as subproject.",
                                                       "{0}",
                                                       "Active subprojects cannot be deleted. Remove the project from each of its parent projects before deleting it.");

    /**
     * Compare ObjectInUseInAtLeastOneProject just below, which has a different code and summary.
     * Callers pick by whether more than one project is involved.
     */
    public static final CcmErrorDef ObjectInUseInMoreThanOneProject =
                                       new CcmErrorDef(7326, 2, 1, "ObjectAPI", "Operation failed: Object is being used in multiple projects.",
                                                       "{0}", "Remove the object from the other projects and try again.");

    /**
     * A separate code from ObjectInUseInMoreThanOneProject. Both take a single {0} argument for
     * the detail.
     */
    public static final CcmErrorDef ObjectInUseInAtLeastOneProject =
                                       new CcmErrorDef(7337, 2, 1, "ObjectAPI", "Operation failed: Object is being used in at least one or more projects.",
                                                       "{0}", "Remove the object from each project and try again.");

    /**
     * Null-argument summary with {0} for the method and {1} for the class, followed by fixed
     * advice.
     */
    public static final CcmErrorDef InvalidTime = new CcmErrorDef(7196, 2, 4, "ObjectAPI",
                                                                  "A null estimated length of time was passed to method {0} of class {1}. A non-null value is required for this method.",
                                                                  "",
                                                                  "Make sure you are not passing a null string as the estimated time to the method.");

    /**
     * Same two-argument summary shape as InvalidTime. Only the code and the wording about the date
     * differ.
     */
    public static final CcmErrorDef InvalidDate = new CcmErrorDef(7197, 2, 4, "ObjectAPI",
                                                                  "A null estimated date of completion was passed to method {0} of class {1}. A non-null value is required for this method.",
                                                                  "",
                                                                  "Make sure you are not passing a null string as the estimated date to the method.");

    /**
     * Method name in {0} and class name in {1}. The fixed advice names the argument that was null.
     */
    public static final CcmErrorDef InvalidTaskSynopsis = new CcmErrorDef(7198, 2, 4, "ObjectAPI",
                                                                          "A null synopsis was passed to method {0} of class {1}. A non-null value is required for this method.",
                                                                          "", "Make sure you are not passing a null synopsis to the method.");

    /**
     * Two-argument null-argument summary. The code is the only thing separating it from its
     * neighbours besides the noun.
     */
    public static final CcmErrorDef InvalidTaskNumber = new CcmErrorDef(7199, 2, 4, "ObjectAPI",
                                                                        "A null task number was passed to method {0} of class {1}. A non-null value is required for this method.",
                                                                        "",
                                                                        "Make sure you are not passing a null task number to the method.");

    /**
     * Method then class fill the summary placeholders. The advice text has no placeholder.
     */
    public static final CcmErrorDef InvalidTaskPriority = new CcmErrorDef(7200, 2, 4, "ObjectAPI",
                                                                          "A null priority was passed to method {0} of class {1}. A non-null value is required for this method.",
                                                                          "", "Make sure you are not passing a null priority to the method.");

    /**
     * Same shape as the other task-field null checks: {0} is the method and {1} is the class.
     */
    public static final CcmErrorDef InvalidTaskSubsystem = new CcmErrorDef(7202, 2, 4, "ObjectAPI",
                                                                           "A null subsystem was passed to method {0} of class {1}. A non-null value is required for this method.",
                                                                           "", "Make sure you are not passing a null subsystem to the method.");

    /**
     * Method name and class name fill the summary. The advice is fixed.
     */
    public static final CcmErrorDef InvalidTaskDescription = new CcmErrorDef(7203, 2, 4, "ObjectAPI",
                                                                             "A null task description was passed to method {0} of class {1}. A non-null value is required for this method.",
                                                                             "",
                                                                             "Make sure you are not passing a null description to the method.");

    /**
     * The caller's text is the whole detail and no advice is given. Any lookup key, such as the
     * resolver name, must come through the argument.
     */
    public static final CcmErrorDef TaskResolverNotFound = new CcmErrorDef(7204, 2, 1, "ObjectAPI",
                                                                           "Task resolver not found.", "{0}", "");

    /**
     * The caller's text fills the detail. The role list is fixed in the advice text, so changing
     * which roles may check in requires editing this literal.
     */
    public static final CcmErrorDef WrongRoleToCompleteTaskWithProject =
                                       new CcmErrorDef(
                                                       7327,
                                                       2,
                                                       1,
                                                       "ObjectAPI",
                                                       "Task completion failed; could not check in project.",
                                                       "{0}",
                                                       "You must be a Component Developer, a Build Manager or a CM Administrator to check in a project.");

    /**
     * Mirrors WrongRoleToCompleteTaskWithProject for products, with its own code. The role list in
     * the advice is fixed in the same way.
     */
    public static final CcmErrorDef WrongRoleToCompleteTaskWithProduct =
                                       new CcmErrorDef(
                                                       7328,
                                                       2,
                                                       1,
                                                       "ObjectAPI",
                                                       "Task completion failed; could not check in product.",
                                                       "{0}",
                                                       "You must be a Component Developer, a Build Manager or a CM Administrator to check in a product.");

    /**
     * A bare {0} detail. TaskPriorityNotFound, TaskReleaseNotFound, TaskPlatformNotFound and
     * TaskSubsystemNotFound follow the same pattern with consecutive codes.
     */
    public static final CcmErrorDef TaskPriorityNotFound = new CcmErrorDef(7205, 2, 1, "ObjectAPI",
                                                                           "Task priority not found.", "{0}", "");

    /**
     * One argument fills the detail. ReleaseNotFound further down is a separate, non-task
     * definition with a different code.
     */
    public static final CcmErrorDef TaskReleaseNotFound = new CcmErrorDef(7206, 2, 1, "ObjectAPI", "Task release not found.",
                                                                          "{0}", "");

    /**
     * Same bare {0} pattern as the neighbouring task lookups. PlatformNotFound further down is the
     * definition that is not specific to tasks.
     */
    public static final CcmErrorDef TaskPlatformNotFound = new CcmErrorDef(7207, 2, 1, "ObjectAPI",
                                                                           "Task platform not found.", "{0}", "");

    /**
     * Detail is the caller's {0} text. There is no advice for a missing subsystem.
     */
    public static final CcmErrorDef TaskSubsystemNotFound = new CcmErrorDef(7208, 2, 1, "ObjectAPI",
                                                                            "Task subsystem not found.", "{0}", "");

    /**
     * The summary has no placeholder and there is no advice, so any reason the assignment failed
     * must be passed as {0}.
     */
    public static final CcmErrorDef AssignTaskFails = new CcmErrorDef(7284, 2, 1, "ObjectAPI", "Task not assigned.", "{0}", "");

    /**
     * The summary is shared with CannotAssociateObjectToTask below. This entry has no advice and a
     * different code, so the message alone does not show which cause was raised.
     */
    public static final CcmErrorDef ObjectHasDifferentReleaseFromTask = new CcmErrorDef(
                                                                                        7331,
                                                                                        2,
                                                                                        1,
                                                                                        "ObjectAPI",
                                                                                        "Task associate failed.",
                                                                                        "{0}",
                                                                                        "");
    /**
     * Same summary as ObjectHasDifferentReleaseFromTask, but it adds fixed advice. The code
     * distinguishes the two.
     */
    public static final CcmErrorDef CannotAssociateObjectToTask = new CcmErrorDef(
                                                                                  7279,
                                                                                  2,
                                                                                  1,
                                                                                  "ObjectAPI",
                                                                                  "Task associate failed.",
                                                                                  "{0}",
                                                                                  "Ensure the task is modifiable.");

    /**
     * The counterpart of CannotAssociateObjectToTask for removal, with the same advice text and
     * its own code.
     */
    public static final CcmErrorDef CannotDisassociateObjectFromTask = new CcmErrorDef(7280, 2, 1, "ObjectAPI",
                                                                                       "Task disassociate failed.", "{0}",
                                                                                       "Ensure the task is modifiable.");

    /**
     * The caller's {0} text fills the detail. No advice is attached.
     */
    public static final CcmErrorDef VersionedObjectNotAssociated = new CcmErrorDef(7211, 2, 1, "ObjectAPI",
                                                                                   "Object not associated with task.", "{0}", "");

    /**
     * Here {0} is in the summary and stands for the class name: "java.lang.String" yields
     * "...while remotely instantiating the class java.lang.String." The detail pattern has no
     * placeholder.
     */
    public static final CcmErrorDef RMIInstantiate = new CcmErrorDef(7212, 1, 1, "ObjectAPI",
                                                                     "An error has occurred while remotely instantiating the class {0}.",
                                                                     "",
                                                                     "Make sure the appropriate class file, or jar file containing it, is in your classpath. Make sure your system is not running out of memory.");

    /**
     * The caller's {0} text names what is missing. ASSOCIATED_OBJECT_MISSING_REQUIRED_ATTRIBUTE
     * and MissingMultipleRequiredTaskAttributes cover related cases under other codes.
     */
    public static final CcmErrorDef MISSING_REQUIRED_ATTRIBUTE = new CcmErrorDef(7347, 3, 1, "ObjectAPI",
                                                                                 "Missing required attribute.", "{0}", "");

    /**
     * Same shape as MISSING_REQUIRED_ATTRIBUTE, a bare {0} detail with no advice, but a different
     * code.
     */
    public static final CcmErrorDef ASSOCIATED_OBJECT_MISSING_REQUIRED_ATTRIBUTE = new CcmErrorDef(7428, 3, 1, "ObjectAPI",
                                                                                                   "Missing required attribute on associated object.",
                                                                                                   "{0}", "");

    /**
     * The caller's {0} text fills the detail. The advice gives the sequence: fill in the values,
     * then complete the task again.
     */
    public static final CcmErrorDef MissingMultipleRequiredTaskAttributes = new CcmErrorDef(7348, 3, 1, "ObjectAPI",
                                                                                            "Required attributes not set.",
                                                                                            "{0}",
                                                                                            "Fill in the missing required attributes with legal values and complete the task again.");

    /**
     * The detail is two literals joined by "+" at compile time, and {0} comes after the fixed
     * sentence, so the caller's text is appended. The doubled apostrophe in "task''s" prints as
     * one under MessageFormat. A single apostrophe would instead open a quoted run that hides the
     * {0} that follows it.
     */
    public static final CcmErrorDef ProhibitedFromCompletingTask = new CcmErrorDef(7356, 2, 1, "ObjectAPI",
                                                                                   "Task completion failed; prevented by role or group security.",
                                                                                   "Security prevents you from completing this task. You may be in the wrong role, or "
                                                                                           + "you may not be in the task''s group. {0}",
                                                                                   "Check your role and groups, and check the groups of the task.");

    /**
     * A bare {0} detail. The advice names deleting the project as the alternative.
     */
    public static final CcmErrorDef CAN_NOT_DELETE_ROOT_DIR = new CcmErrorDef(7364, 2, 1, "ObjectAPI",
                                                                              "Delete failed; cannot delete last version of root directory.",
                                                                              "{0}",
                                                                              "If desired, delete the project instead. This has the same effect as deleting the final root directory.");

    /**
     * Caller text fills {0}. Compare INTRARELEASE_PARALLELS_DURING_CHECK_OUT_NOT_ALLOWED, which
     * has a different code and advice for the check-out direction.
     */
    public static final CcmErrorDef INTRARELEASE_PARALLELS_DURING_CHECK_IN_NOT_ALLOWED =
                                       new CcmErrorDef(
                                                       7352,
                                                       2,
                                                       1,
                                                       "ObjectAPI",
                                                       "Check in not allowed; creates parallel branches within the current release.",
                                                       "{0}",
                                                       "Merge this object with its parallel. The object will be checked in as part of the merge.");

    /**
     * The check-out counterpart of the entry above, with its own code and advice.
     */
    public static final CcmErrorDef INTRARELEASE_PARALLELS_DURING_CHECK_OUT_NOT_ALLOWED =
                                       new CcmErrorDef(
                                                       7354,
                                                       2,
                                                       1,
                                                       "ObjectAPI",
                                                       "Check out not allowed; creates parallel branches within the current release.",
                                                       "{0}",
                                                       "You may only check out from last object for the current release.");

    /**
     * Its code, 7305, is also used by NoVisibleWorkAreaFoundForObject, so only the constant itself
     * separates the two. The detail is the caller's {0} text.
     */
    public static final CcmErrorDef NoSourceAttribute = new CcmErrorDef(7305, 2, 4, "ObjectAPI", "Source not found.",
                                                                        "{0}",
                                                                        "Check that the source attribute is available for the object.");

    /**
     * The general check-in failure: a bare summary and the caller's {0} detail, with no advice.
     * More specific check-in definitions nearby carry their own codes.
     */
    public static final CcmErrorDef CheckInFailed = new CcmErrorDef(7338, 2, 1, "ObjectAPI", "Check in failed.", "{0}", "");

    /**
     * The caller's text fills the detail. The advice describes the sequence: set the current task,
     * then retry the removal.
     */
    public static final CcmErrorDef NO_TASK_ON_DELETE = new CcmErrorDef(7329, 2, 1, "ObjectAPI",
                                                                        "A current task is required to remove the object.", "{0}",
                                                                        "Set the current task then try removing the object again.");

    /**
     * Same shape as NO_TASK_ON_DELETE, for creation, with a different code.
     */
    public static final CcmErrorDef NO_TASK_ON_CREATE = new CcmErrorDef(7340, 2, 1, "ObjectAPI",
                                                                        "Create failed; task required.", "{0}",
                                                                        "Set the current task then try creating the object again.");

    /**
     * The add-or-move counterpart of NO_TASK_ON_CREATE. The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef NO_TASK_ON_ADD_MOVE = new CcmErrorDef(7404, 2, 1, "ObjectAPI",
                                                                        "Add failed; task required.", "{0}",
                                                                        "Set the current task then try creating adding the object again.");

    /**
     * A bare {0} detail with no advice. ParallelNotAllowed and the INTRARELEASE_PARALLELS entries
     * cover related branching cases under different codes.
     */
    public static final CcmErrorDef ParallelNotAllowed =
                                       new CcmErrorDef(7322, 2, 1, "ObjectAPI",
                                                       "The object already has a successor and parallel branching is not allowed.",
                                                       "{0}", "");

    /**
     * The caller's {0} text fills the detail. The summary gives the cause, so no advice is
     * attached.
     */
    public static final CcmErrorDef NotAssociatedToATask = new CcmErrorDef(7316, 2, 1, "ObjectAPI",
                                                                           "Check in failed; no associated task.", "{0}", "");

    /**
     * Shares code 7305 with NoSourceAttribute, so comparing codes alone does not separate the two.
     * The detail is the caller's {0} text.
     */
    public static final CcmErrorDef NoVisibleWorkAreaFoundForObject = new CcmErrorDef(7305, 2, 1, "ObjectAPI",
                                                                                      "Visible work area not found.", "{0}", "");

    /**
     * The caller's {0} text fills the detail. ERROR_REMOVING_CONTENTS at the top of the class is a
     * separate definition for a similar failure.
     */
    public static final CcmErrorDef CannotDeleteLocalFile =
                                       new CcmErrorDef(7314, 2, 1, "ObjectAPI", "Deletion of work area file failed.", "{0}",
                                                       "Ensure the work area file is not in use by another program.");

    /**
     * The detail is the caller's {0} text, for example the path. FILE_IS_MISSING near the end is
     * the string-code definition for a missing file.
     */
    public static final CcmErrorDef CannotFindLocalFile = new CcmErrorDef(7303, 2, 1, "ObjectAPI", "File not found.",
                                                                          "{0}", "Ensure that the given file path is valid.");

    /**
     * One argument fills the detail. The advice text is fixed.
     */
    public static final CcmErrorDef FileNameExistsInWorkArea =
                                       new CcmErrorDef(7308, 2, 1, "ObjectAPI", "Work area file name conflict.", "{0}",
                                                       "Remove or rename the conflicting file the work area file.");

    /**
     * The caller's text fills {0}. The advice says the object must be writable, which is the
     * precondition for updating its source.
     */
    public static final CcmErrorDef CannotSetSourceFromFile =
                                       new CcmErrorDef(7302, 2, 1, "ObjectAPI", "Cannot update object source.", "{0}",
                                                       "Make sure the object you are trying to update is in a writable state.");

    /**
     * A bare {0} detail. IllegalProjectName below is the project counterpart, with its own code.
     */
    public static final CcmErrorDef IllegalObjectName = new CcmErrorDef(7293, 2, 1, "ObjectAPI", "Object name invalid.",
                                                                        "{0}", "");

    /**
     * The caller's {0} text fills the detail. It is separate from IllegalObjectName so that
     * callers can report project names distinctly.
     */
    public static final CcmErrorDef IllegalProjectName = new CcmErrorDef(7321, 2, 1, "ObjectAPI", "Project name invalid.",
                                                                         "{0}", "");

    /**
     * A bare {0} detail with no advice.
     */
    public static final CcmErrorDef CannotBindNonCandidate =
                                       new CcmErrorDef(7306, 2, 4, "ObjectAPI", "Use version failed; object not candidate.",
                                                       "{0}", "");

    /**
     * The caller's text fills {0}, typically naming the type. UnknownObjectType further down
     * quotes the type in its summary instead.
     */
    public static final CcmErrorDef ObjectTypeNotFound =
                                       new CcmErrorDef(7213, 2, 1, "ObjectAPI",
                                                       "The specified type is not a valid object type in this database.",
                                                       "{0}", "");

    /**
     * The caller's {0} text fills the detail. NoPredecessor below is the related undo-check-out
     * failure, with a different code.
     */
    public static final CcmErrorDef PredecessorNotACandidate =
                                       new CcmErrorDef(7304, 2, 1, "ObjectAPI", "Undo check out unavailable.", "{0}", "");

    /**
     * One argument fills the detail. WrongRoleForCreateTask below covers task assignment with a
     * different code and advice.
     */
    public static final CcmErrorDef WrongRoleForCreate =
                                       new CcmErrorDef(7298, 2, 1, "ObjectAPI", "Create failed; disallowed by role.", "{0}", "");

    /**
     * The detail is the caller's {0} text. The advice points to the task assignment policy as the
     * thing to review.
     */
    public static final CcmErrorDef WrongRoleForCreateTask = new CcmErrorDef(7449, 3, 1, "ObjectAPI", "The current task assignment policy and the privileges available to you do not allow you to assign a task to this resolver.", "{0}", "Check with your CM administrator about the task assignment policy.");

    /**
     * The caller's {0} text fills the detail. NotInGroupForCheckOut covers the group-security case
     * under another code.
     */
    public static final CcmErrorDef WrongRoleForCheckOut =
                                       new CcmErrorDef(7297, 2, 1, "ObjectAPI", "Check out failed; disallowed by role.", "{0}", "");

    /**
     * A bare {0} detail with no advice.
     */
    public static final CcmErrorDef TaskNotModifiableByUser = new CcmErrorDef(7288, 2, 1, "ObjectAPI",
                                                                              "Task modify failed.", "{0}", "");

    /**
     * The caller's {0} text fills the detail. The fixed advice points at roles and privileges.
     */
    public static final CcmErrorDef TaskCannotBeDeletedByUser = new CcmErrorDef(7346, 2, 1, "ObjectAPI",
                                                                              "Task delete failed; user lacks permission.", "{0}", "Check if you have proper roles or privileges to delete this task.");

    /**
     * Same shape as TaskCannotBeDeletedByUser, for projects, with a different code and advice.
     */
    public static final CcmErrorDef ProjectCannotBeDeletedByUser = new CcmErrorDef(7451, 2, 1, "ObjectAPI",
                                                                              "Project delete failed; user lacks permission.", "{0}", "Double check the purpose of the project");

    /**
     * The caller's {0} text explains why adding a successor failed. No advice is attached.
     */
    public static final CcmErrorDef SuccessorInBadState =
                                       new CcmErrorDef(7214, 2, 1, "ObjectAPI", "Add successor failed.", "{0}", "");

    /**
     * The summary is two literals joined at compile time. The first ends in "empty " so the joined
     * sentence keeps its space. The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef BlankObjectName =
                                       new CcmErrorDef(
                                                       7273,
                                                       2,
                                                       4,
                                                       "ObjectAPI",
                                                       "An object name is required. It cannot be a null string, an empty "
                                                               + "string, or a string of all spaces.",
                                                       "{0}", "");

    /**
     * The caller's {0} text fills the detail. Compare PredecessorNotACandidate, which covers a
     * different undo-check-out failure.
     */
    public static final CcmErrorDef NoPredecessor =
                                       new CcmErrorDef(7274, 2, 1, "ObjectAPI", "Undo check out failed; object has no predecessor.", "{0}", "");

    /**
     * One argument fills the detail. The advice names check-in as the step that must come before
     * the merge.
     */
    public static final CcmErrorDef MergeWritableObject =
                                       new CcmErrorDef(7270, 2, 1, "ObjectAPI", "Merge failed; object to merge is writable.", "{0}",
                                                       "Make sure the object is checked in before merging.");

    /**
     * The advice is two joined literals; the first ends with "has " so the words stay apart. The
     * caller's {0} text fills the detail.
     */
    public static final CcmErrorDef MergeEmptyFile =
                                       new CcmErrorDef(
                                                       7272,
                                                       2,
                                                       1,
                                                       "ObjectAPI",
                                                       "Merged file empty; merge failed or was canceled.",
                                                       "{0}",
                                                       "Make sure you are set up to use a merge tool. Then make sure the merge tool has "
                                                               + "not exited without saving or that it has saved to the correct output file.");

    /**
     * The caller's {0} text fills the detail. IllegalDirectoryInstance and IllegalProjectInstance
     * below are the directory and project counterparts.
     */
    public static final CcmErrorDef IllegalObjectInstance = new CcmErrorDef(7215, 2, 1, "ObjectAPI",
                                                                            "Illegal object instance.", "{0}",
                                                                            "See online help for the correct rules to specify an instance for an object.");

    /**
     * A bare {0} detail with no advice.
     */
    public static final CcmErrorDef ObjectStateNotFound = new CcmErrorDef(7216, 2, 1, "ObjectAPI", "State not found.", "{0}",
                                                                          "");

    /**
     * Its advice text is identical to that of TRANSITION_NOT_ALLOWED further down, though the
     * codes and summaries differ.
     */
    public static final CcmErrorDef IllegalObjectState = new CcmErrorDef(7217, 2, 1, "ObjectAPI", "Illegal state transition.", "{0}",
                                                                         "Ensure that this state transition is valid, and that you have the privilege to transition an object to this state.");

    /**
     * A bare {0} detail. DuplicateObjectInProject and DuplicateProject cover narrower cases under
     * their own codes.
     */
    public static final CcmErrorDef DuplicateObject = new CcmErrorDef(7218, 2, 1, "ObjectAPI", "Name already in use.", "{0}", "");

    /**
     * One argument fills the detail. Compare DuplicateProjectVersion and VersionAlreadyExists,
     * which report similar conflicts under other codes.
     */
    public static final CcmErrorDef VersionAlreadyInUse =
                                       new CcmErrorDef(7450, 3, 1, "ObjectAPI", "This version is already used in the project.", "{0}", "");

    /**
     * The caller's {0} text fills the detail. The advice states the ownership condition the
     * operation requires.
     */
    public static final CcmErrorDef WorkAreaPermission =
                                       new CcmErrorDef(7253, 2, 1, "ObjectAPI", "Work area modification disallowed.", "{0}",
                                                       "Ensure the work area belongs to a project you own.");

    /**
     * A bare {0} detail and no advice, for operations refused because of the object's state.
     */
    public static final CcmErrorDef IncompatibleObjectState =
                                       new CcmErrorDef(7544, 2, 1, "ObjectAPI", "Operation failed; object not an appropriate state.", "{0}", "");

    /**
     * The caller's {0} text fills the detail, with no advice.
     */
    public static final CcmErrorDef ObjectAlreadyCheckedOut =
                                       new CcmErrorDef(7219, 2, 1, "ObjectAPI", "The specified object is already checked out.",
                                                       "{0}", "");

    /**
     * Its summary is the same as OBJECT_IN_MULTIPLE_CONFIGURATIONS further down. The codes, and
     * the fact that only that entry carries advice, separate them.
     */
    public static final CcmErrorDef ObjectInUse = new CcmErrorDef(7225, 2, 1, "ObjectAPI", "Object used in multiple projects.",
                                                                  "{0}", "");

    /**
     * Both the summary and the detail are fixed, so no argument appears anywhere. The detail's two
     * literals join at compile time; the first ends with "from " to keep the space. Its code,
     * 7312, is also used by RootDirRequired below.
     */
    public static final CcmErrorDef NoCommonAncestor =
                                       new CcmErrorDef(
                                                       7312,
                                                       2,
                                                       4,
                                                       "ObjectAPI",
                                                       "No commmon ancestor.",
                                                       "For objects to have a common ancestor they must have both been derived from " + "the same object at some point in their history.",
                                                       "");

    /**
     * Shares code 7312 with NoCommonAncestor above, so code comparison alone cannot tell them
     * apart. No text has a placeholder.
     */
    public static final CcmErrorDef RootDirRequired = new CcmErrorDef(7312, 2, 4, "ObjectAPI", "Root directory required for every project.",
                                                                      "When deleting a root dir, it must have a predecessor to replace it, otherwise it cannot be deleted.",
                                                                      "");

    /**
     * The caller's {0} text fills the detail. NotInGroupForCheckIn below has the same advice under
     * a different code.
     */
    public static final CcmErrorDef NotInGroupForCheckOut = new CcmErrorDef(7350, 2, 1, "ObjectAPI",
                                                                            "Check out failed; disallowed by group security.",
                                                                            "{0}",
                                                                            "Check your groups and check the groups of the object.");

    /**
     * The check-in counterpart of NotInGroupForCheckOut. The advice is the same, while the code
     * and summary differ.
     */
    public static final CcmErrorDef NotInGroupForCheckIn = new CcmErrorDef(7355, 2, 1, "ObjectAPI",
        "Check in failed; disallowed by group security.", "{0}", "Check your groups and check the groups of the object.");

    /**
     * The summary matches ProjectNotWritableByUser. The detail appends the caller's {0} after the
     * fixed sentence, and the doubled apostrophes in the advice each print as one under
     * MessageFormat.
     */
    public static final CcmErrorDef UnuseFailed = new CcmErrorDef(7357, 2, 1, "ObjectAPI", "Project not modifiable.",
                                                                  "You cannot remove an object from this project, because it it not "
                                                                          + "writable by you. {0}",
                                                                  "Check the project''s state, and check your groups and the project''s groups.");

    /**
     * {0} is the method and {1} the class, both in the summary.
     */
    public static final CcmErrorDef InvalidControlledObject =
                                       new CcmErrorDef(7221, 2, 4, "ObjectAPI",
                                                       "A null controlled object was passed to method {0} of class {1}. A non-null value is required for this method.",
                                                       "", "");

    /**
     * Same two-argument summary shape, method then class.
     */
    public static final CcmErrorDef InvalidAttributeType =
                                       new CcmErrorDef(
                                                       7222,
                                                       2,
                                                       4,
                                                       "ObjectAPI",
                                                       "A null attribute type was passed to method {0} of class {1}. A non-null value is required for this method.",
                                                       "", "");

    /**
     * Method name then class name fill the summary. No advice is attached.
     */
    public static final CcmErrorDef InvalidRelationshipName =
                                       new CcmErrorDef(
                                                       7223, 2, 4, "ObjectAPI",
                                                       "A null relationship name was passed to method {0} of class {1}. A non-null value is required for this method.",
                                                       "", "");

    /**
     * One of the entries with identical "Object not found." texts; see ObjectNotFound. Only the
     * code marks it.
     */
    public static final CcmErrorDef ControlledObjectNotFound =
                                       new CcmErrorDef(7268, 2, 1, "ObjectAPI", "Object not found.", "{0}",
                                                       "The object may have moved or been deleted. Refresh any views that may be out-of-date.");
    /**
     * The summary says the type is invalid, whatever caller text fills the detail.
     */
    public static final CcmErrorDef AttributeTypeNotFound = new CcmErrorDef(7226, 2, 1, "ObjectAPI", "Invalid attribute type.",
                                                                            "{0}", "");

    /**
     * The summary is joined from two literals, and the first ends in "contains " so the words stay
     * apart. The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef IllegalAttributeName = new CcmErrorDef(7261, 2, 1, "ObjectAPI",
                                                                           "Invalid attribute name; it is too long or contains "
                                                                                   + "illegal characters.", "{0}", "");

    /**
     * The caller's {0} text fills the detail. The advice lists two ways out of the name clash.
     */
    public static final CcmErrorDef DuplicateAttribute = new CcmErrorDef(7262, 2, 1, "ObjectAPI", "Attribute already exists.",
                                                                         "{0}", "Rename the old attribute, or use a non-conflicting name.");

    /**
     * A bare {0} detail with no advice.
     */
    public static final CcmErrorDef BadAttributeValue = new CcmErrorDef(7224, 2, 1, "ObjectAPI", "Invalid attribute value.",
                                                                        "{0}", "");

    /**
     * The caller's {0} text fills the detail. CANNOT_SET_ATTRIBUTE further down is a separate
     * definition for a related failure.
     */
    public static final CcmErrorDef SetAttributeFails = new CcmErrorDef(7263, 2, 1, "ObjectAPI", "Attribute modify failed.",
                                                                        "{0}", "");

    /**
     * The caller's {0} text fills the detail. FILE_ALREADY_EXISTS near the end is a string-code
     * definition for a related conflict.
     */
    public static final CcmErrorDef COPY_TO_FILESYSTEM_NAME_CONFLICT = new CcmErrorDef(7361, 3, 1, "ObjectAPI",
                                                                                       "A file or directory with that name already exists.",
                                                                                       "{0}",
                                                                                       "Remove the conflicting file, or choose another destination directory.");

    /**
     * A bare {0} detail. WorkAreaNotVisible and PATH_NOT_WRITABLE cover related path problems
     * under other codes.
     */
    public static final CcmErrorDef InvalidWorkAreaPath = new CcmErrorDef(7311, 2, 1, "ObjectAPI",
                                                                          "Work area path not accessible.", "{0}", "");

    /**
     * The caller's {0} text fills the detail. UNABLE_TO_UPDATE_PATH is a separate definition for
     * changing the path.
     */
    public static final CcmErrorDef DuplicateWorkAreaPath = new CcmErrorDef(7342, 2, 1, "ObjectAPI",
                                                                            "Work area already in use.", "{0}", "");

    /**
     * WA_CONFLICT near the end and MODIFICATIONS_TO_WORK_AREA_FILE are separate definitions with
     * similar summaries, so handlers matching on work area conflicts must test each of them.
     */
    public static final CcmErrorDef WorkAreaConflict = new CcmErrorDef(7325, 3, 1, "ObjectAPI", "Detected work area conflicts.",
                                                                       "{0}", "");

    /**
     * A bare {0} detail with no advice.
     */
    public static final CcmErrorDef CannotDeleteProjectPredecessor = new CcmErrorDef(7324, 2, 1, "ObjectAPI",
                                                                                     "Delete failed; object has successor.", "{0}", "");

    /**
     * The caller's {0} text fills the detail. The advice names a version clash as the cause to
     * rule out.
     */
    public static final CcmErrorDef CannotChangeProjectVersion = new CcmErrorDef(7318, 2, 1, "ObjectAPI", "Version change failed.",
                                                                                 "{0}",
                                                                                 "Ensure the version is not already used by another project.");

    /**
     * One argument fills the detail. The advice is fixed.
     */
    public static final CcmErrorDef DuplicateProjectVersion =
                                       new CcmErrorDef(7319, 2, 1, "ObjectAPI", "Version already used.", "{0}",
                                                       "Use a different, non-conflicting version.");

    /**
     * A bare {0} detail with no advice.
     */
    public static final CcmErrorDef CannotBindObject =
                                       new CcmErrorDef(7317, 2, 1, "ObjectAPI", "Object cannot be used in this project.", "{0}", "");

    /**
     * Method name and class name fill the summary, and fixed advice follows.
     */
    public static final CcmErrorDef InvalidProject =
                                       new CcmErrorDef(7227, 2, 4, "ObjectAPI",
                                                       "A null project was passed to method {0} of class {1}. A non-null value is required for this method.",
                                                       "", "Make sure you are not passing in a null project to this method.");

    /**
     * The caller's {0} text fills the detail. OIS_OBJECT_NAME_CONTAINING_RESTRICTED_CHARACTERS and
     * OIS_RESTRICTED_CHARS_FOUND report restricted characters under other codes.
     */
    public static final CcmErrorDef RESTRICTED_CHARACTERS_IN_NAME = new CcmErrorDef(7292, 2, 1, "ObjectAPI",
                                                                                    "Restricted characters in name.", "{0}",
                                                                                    "");

    /**
     * Under MessageFormat the doubled apostrophes print as single quotes, so the summary shows
     * 'member_status'. The detail is the caller's {0} text.
     */
    public static final CcmErrorDef MissingMemberStatusAttribute =
                                       new CcmErrorDef(7310, 2, 1, "ObjectAPI", "Project missing ''member_status'' attribute.",
                                                       "{0}", "");

    /**
     * A bare {0} detail with no advice.
     */
    public static final CcmErrorDef ObjectNotAProject = new CcmErrorDef(7309, 2, 1, "ObjectAPI",
                                                                        "Object was not a project.", "{0}", "");

    /**
     * The caller's {0} text fills the detail. The summary has no placeholder.
     */
    public static final CcmErrorDef ProjectCheckedOutBySomeoneElse = new CcmErrorDef(7300, 2, 1, "ObjectAPI",
                                                                                     "Copy Project failed.", "{0}", "");

    /**
     * One argument fills the detail. RECONFIGURE_FAILED is the broader update failure, with a
     * different code.
     */
    public static final CcmErrorDef ReconfigureNonWritableProject = new CcmErrorDef(7283, 2, 1, "ObjectAPI",
                                                                                    "Update failed; project not writable.", "{0}",
                                                                                    "");

    /**
     * The caller's {0} text fills the detail. The advice gives the required order: check in the
     * members first, then the project.
     */
    public static final CcmErrorDef HasModifiableMembers = new CcmErrorDef(7250, 2, 1, "ObjectAPI",
                                                                           "Project check in failed; has modifiable members.", "{0}",
                                                                           "Check in all the directories, files, and subprojects before checking in the project itself.");

    /**
     * A bare {0} detail. CANNOT_DELETE_SUBPROJECT covers the delete case under another code.
     */
    public static final CcmErrorDef SubprojectInUse = new CcmErrorDef(7251, 2, 1, "ObjectAPI",
                                                                      "Project in use as subproject.", "{0}", "");

    /**
     * The caller's {0} text fills the detail. VersionAlreadyInUse is a separate code for a version
     * clash within a project.
     */
    public static final CcmErrorDef DuplicateObjectInProject = new CcmErrorDef(7278, 2, 1, "ObjectAPI",
                                                                               "Object already in project.", "{0}", "");

    /**
     * The caller's {0} text fills the detail. The advice points to the help for the version rules.
     */
    public static final CcmErrorDef IllegalProjectVersion = new CcmErrorDef(7228, 2, 1, "ObjectAPI", "Invalid project version",
                                                                            "{0}",
                                                                            "See online help for the correct rules to specify a version for a project.");

    /**
     * Same shape as IllegalProjectVersion, for instances, with a consecutive code.
     */
    public static final CcmErrorDef IllegalProjectInstance = new CcmErrorDef(7229, 2, 1, "ObjectAPI", "Invalid project instance.",
                                                                             "{0}",
                                                                             "See online help for the correct rules to specify an instance for a project.");

    /**
     * The summary literal ends with a trailing space, which is printed as part of the text. The
     * caller's {0} text fills the detail.
     */
    public static final CcmErrorDef NoProjectName = new CcmErrorDef(7249, 2, 4, "ObjectAPI",
                                                                    "A project name is required for this function and the name is not specified. ",
                                                                    "{0}",
                                                                    "Make sure you are not specifying a null string or an empty string for the project name.");

    /**
     * A bare {0} detail with no advice.
     */
    public static final CcmErrorDef PurposeNotFound = new CcmErrorDef(7230, 2, 1, "ObjectAPI", "Purpose not found.", "{0}", "");

    /**
     * The caller's {0} text fills the detail. OIS_OBJECT_NOT_FOUND_FOR_RELEASE_SPECIFICATION
     * covers release lookups from object specifications.
     */
    public static final CcmErrorDef ReleaseNotFound = new CcmErrorDef(7231, 2, 1, "ObjectAPI", "Release not found.", "{0}", "");

    /**
     * A bare {0} detail with no advice.
     */
    public static final CcmErrorDef ReleaseAlreadyExists = new CcmErrorDef(7458, 2, 1, "ObjectAPI", "Release already exists in database.", "{0}", "");

    /**
     * One argument fills the detail. TaskPlatformNotFound is the task-specific counterpart.
     */
    public static final CcmErrorDef PlatformNotFound = new CcmErrorDef(7232, 2, 1, "ObjectAPI", "Platform not found.", "{0}", "");

    /**
     * The caller's {0} text fills the detail. No advice is attached.
     */
    public static final CcmErrorDef DuplicateProject = new CcmErrorDef(7233, 2, 1, "ObjectAPI",
                                                                       "Project of same name and version already exists.", "{0}",
                                                                       "");

    /**
     * Its advice is word for word the same as NO_CANDIDATE's, though the summaries and codes
     * differ.
     */
    public static final CcmErrorDef NoRecommendedCandidate = new CcmErrorDef(7295, 2, 1, "ObjectAPI", "No recommended version.", "{0}",
                                                                             "Ensure that the projects to be updated are configured to update using templates.");

    /**
     * A bare {0} detail with no advice.
     */
    public static final CcmErrorDef VersionAlreadyExists = new CcmErrorDef(7336, 2, 1, "ObjectAPI", "Object version already exists.", "{0}", "");

    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef ReconfigureNotInProgress = new CcmErrorDef(7234, 2, 1, "ObjectAPI",
                                                                               "There is no update in progress for this project.",
                                                                               "{0}", "");

    /**
     * One of the entries with identical "Object not found." texts; see ObjectNotFound.
     */
    public static final CcmErrorDef VersionedObjectNotInDirectory =
                                       new CcmErrorDef(
                                                       7247,
                                                       2,
                                                       1,
                                                       "ObjectAPI",
                                                       "Object not found.",
                                                       "{0}",
                                                       "The object may have moved or been deleted. Refresh any views that may be out-of-date.");
    /**
     * Same texts as VersionedObjectNotInDirectory; only its code separates them.
     */
    public static final CcmErrorDef VersionedObjectNotInProject =
                                       new CcmErrorDef(
                                                       7254,
                                                       2,
                                                       1,
                                                       "ObjectAPI",
                                                       "Object not found.",
                                                       "{0}",
                                                       "The object may have moved or been deleted. Refresh any views that may be out-of-date.");

    /**
     * No text has a placeholder. The detail and advice state the precondition: a project must
     * accompany the directory.
     */
    public static final CcmErrorDef DirectoryWithoutProject = new CcmErrorDef(7252, 2, 4, "ObjectAPI",
                                                                              "No versioned object directory specified.",
                                                                              "For this operation a versioned object directory cannot be specified without an accompanying project.",
                                                                              "Specify the project that your given versioned object directory is in to create a subproject within it.");

    /**
     * A bare {0} detail. The summary reports success with warnings, unlike RECONFIGURE_FAILED
     * below.
     */
    public static final CcmErrorDef ReconfigureWithWarning = new CcmErrorDef(7265, 2, 1, "ObjectAPI",
                                                                             "Update succeeded with warnings.", "{0}", "");

    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef RECONFIGURE_FAILED = new CcmErrorDef(7351, 2, 1, "ObjectAPI", "Update failed.", "{0}", "");

    /**
     * The caller's {0} text fills the detail. The fixed advice asks for a view refresh.
     */
    public static final CcmErrorDef NoBoundObject =
                                       new CcmErrorDef(7277, 2, 4, "ObjectAPI", "Object not found; empty object entry.", "{0}",
                                                       "Refresh any views that may be out-of-date.");

    /**
     * The advice is two joined literals. The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef WorkAreaNotVisible = new CcmErrorDef(7290, 2, 1, "ObjectAPI", "Work area not accessible.",
                                                                         "{0}",
                                                                         "This error can occur when you try to access a work area path "
                                                                                 + "that is already used for another database.");

    /**
     * The advice is joined from two literals, the first ending with "and " to keep the words
     * apart. The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef BadWorkAreaForCheckOutProject = new CcmErrorDef(7294, 2, 1, "ObjectAPI",
                                                                                    "Copy Project failed; work area was already in use.",
                                                                                    "{0}",
                                                                                    "Specify another work area path, or delete the conflicting work area and "
                                                                                            + "try to check out the project again.");

    /**
     * Joined advice literals; the first ends with "try" and the second begins with a space. The
     * caller's {0} text fills the detail.
     */
    public static final CcmErrorDef BadWorkAreaForCreateProject = new CcmErrorDef(7332, 2, 1, "ObjectAPI",
                                                                                  "Project create failed; bad work area path.",
                                                                                  "{0}",
                                                                                  "Specify another work area, or delete any conflicting work areas and try"
                                                                                          + " to create the project again.");

    /**
     * The advice is three joined literals with the spaces placed at the ends or starts of the
     * pieces. The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef BadWorkAreaForRenameProject = new CcmErrorDef(7333, 2, 1, "ObjectAPI",
                                                                                  "Project rename failed; conflicting work area.",
                                                                                  "{0}",
                                                                                  "The work area path resulting from the rename "
                                                                                          + "conflicts with an existing work area. Choose another name, or remove"
                                                                                          + " the conflicting work area.");

    /**
     * The doubled apostrophes in the advice each print as one under MessageFormat. The caller's
     * {0} text fills the detail.
     */
    public static final CcmErrorDef CannotModifyProject = new CcmErrorDef(7358, 2, 1, "ObjectAPI", "Project modify failed.", "{0}",
                                                                          "Check your groups and the project''s groups.  Check the project''s state, and your role.");

    /**
     * The summary placeholders span two joined literals: {0} is the method and {1} the class.
     */
    public static final CcmErrorDef InvalidPropertyName = new CcmErrorDef(7235, 2, 4, "ObjectAPI",
                                                                          "A null property name was passed to method {0} of class "
                                                                                  + "{1}. A non-null value is required.", "",
                                                                          "Make sure you are not passing a null string as property name to this method.");

    /**
     * Same shape as InvalidPropertyName, method then class, with its own code.
     */
    public static final CcmErrorDef InvalidPropertyValue = new CcmErrorDef(7236, 2, 4, "ObjectAPI",
                                                                           "A null property value was passed to method {0} of "
                                                                                   + "class {1}. A non-null value is required.", "",
                                                                           "Make sure you are not passing a null string as property value to this method.");

    /**
     * No text has a placeholder. The detail is joined from two literals.
     */
    public static final CcmErrorDef CannotUseLinkBasedWorkAreaException = new CcmErrorDef(7313, 2, 1, "ObjectAPI",
                                                                                          "Cannot start a session using link based work areas.",
                                                                                          "Only clients capable of running as local clients (i.e., UNIX clients) "
                                                                                                  + "can use link based work areas. Windows clients must use copy based work areas.",
                                                                                          "Modify your environment settings to not allow link based work areas.");

    /**
     * The caller's {0} text fills the detail. The advice suggests a retry, possibly after a
     * restart.
     */
    public static final CcmErrorDef REMOTE_CONNECT = new CcmErrorDef(7343, 2, 4, "ObjectAPI",
                                                                     "Error communicating with another application.", "{0}",
                                                                     "Try your operation again. You may need to restart this application first.");

    /**
     * The caller's {0} text fills the detail. Its second numeric argument is 1, unlike most
     * entries around it.
     */
    public static final CcmErrorDef REMOTE_CONFIGURATION = new CcmErrorDef(7392, 1, 4, "ObjectAPI",
                                                                           "This application is not properly configured for remote calls.",
                                                                           "{0}",
                                                                           "Ensure that the client and server are from compatible releases and that all remote stubs are present.");

    /**
     * No placeholders. The advice is joined from two literals, the first ending with "ACcent ".
     */
    public static final CcmErrorDef MalformedAttribute = new CcmErrorDef(7545, 2, 4, "ObjectAPI", "Attribute read failed.",
                                                                         "The attribute returned from the server is not in a known format.",
                                                                         "The Java Attribute class may be a different version than the ACcent "
                                                                                 + "attribute. Check that they are of the same format.");

    /**
     * {0} in the summary is the expected type: "int" yields "...an attribute that is not of type
     * int." The advice lists the typed getters.
     */
    public static final CcmErrorDef IncompatibleAttributeType = new CcmErrorDef(7237, 2, 4, "ObjectAPI",
                                                                                "You are trying to access an attribute that is not "
                                                                                        + "of type {0}.", "",
                                                                                "Check the type of the attribute and use the appropriate method: "
                                                                                        + "getStringValue, getIntValue, getBooleanValue, getTimeValue, or getBinaryValue.");

    /**
     * {0} appears in both the summary and the detail, quoted each time. If both use the same
     * argument, "blob" yields Attribute "blob" could not be constructed, and the detail names
     * "blob" as an unknown type.
     */
    public static final CcmErrorDef UnknownAttributeType = new CcmErrorDef(7546, 2, 4, "ObjectAPI", "Attribute \"{0}\" could not be constructed.",
                                                                            "Attributes can only be constructed for known types; \"{0}\" is an unknown type.", "");

    /**
     * The caller's {0} text fills the detail. The advice gives the step needed before the delete.
     */
    public static final CcmErrorDef CannotDeleteDirectoryInUse = new CcmErrorDef(7315, 2, 1, "ObjectAPI",
                                                                                 "Directory delete failed; directory used in multiple projects.",
                                                                                 "{0}",
                                                                                 "Use another version of the directory in other projects it is a member of before deleting.");

    /**
     * One argument fills the detail. The advice names the kinds of objects that cannot be merged.
     */
    public static final CcmErrorDef MergeNotDefinedForObject = new CcmErrorDef(7307, 2, 1, "ObjectAPI", "Merge disallowed.", "{0}",
                                                                               "Ensure you are not attempting to merge a project or a binary object.");

    /**
     * The caller's {0} text fills the detail. IllegalDirectoryInstance below is the instance
     * counterpart.
     */
    public static final CcmErrorDef IllegalDirectoryVersion = new CcmErrorDef(7239, 2, 1, "ObjectAPI", "Illegal directory version.",
                                                                              "{0}",
                                                                              "See online help for the correct rules to specify a version for a directory.");

    /**
     * Same shape as IllegalDirectoryVersion. Its code, 7238, sits just below that entry's 7239.
     */
    public static final CcmErrorDef IllegalDirectoryInstance = new CcmErrorDef(7238, 2, 1, "ObjectAPI",
                                                                               "Illegal directory instance.", "{0}",
                                                                               "See online help for the correct rules to specify an instance for a directory.");

    /**
     * The null-argument summary: {0} is the method and {1} the class.
     */
    public static final CcmErrorDef InvalidDirectoryEntry =
                                       new CcmErrorDef(
                                                       7258, 2, 4, "ObjectAPI",
                                                       "A null versioned object entry was passed to method {0} of class {1}. A non-null value is required for this method.",
                                                       "", "");

    /**
     * Same summary as DirectoryEntryDeleted below. This one takes the caller's {0} detail, while
     * that one has a fixed detail.
     */
    public static final CcmErrorDef DirectoryEntryNotFound = new CcmErrorDef(7259, 2, 4, "ObjectAPI", "Object entry not found.",
                                                                             "{0}", "Refresh any views that may be out-of-date.");

    /**
     * No placeholders. It shares its summary with DirectoryEntryNotFound, and the codes separate
     * them.
     */
    public static final CcmErrorDef DirectoryEntryDeleted = new CcmErrorDef(7334, 2, 4, "ObjectAPI", "Object entry not found.",
                                                                            "The entry may have already been deleted already.",
                                                                            "Refresh any views that may be out-of-date.");

    /**
     * The caller's {0} text fills the detail. The advice gives the step needed before merging.
     */
    public static final CcmErrorDef MergeWritableDirectory = new CcmErrorDef(7256, 2, 1, "ObjectAPI",
                                                                             "Merge failed; directory modifiable.", "{0}",
                                                                             "Make sure the directory is checked in before merging.");

    /**
     * The summary is also used by MergeSameDirectory. This one takes a {0} detail.
     */
    public static final CcmErrorDef MergeInvalidDirectory = new CcmErrorDef(7257, 2, 1, "ObjectAPI", "Merge failed.", "{0}",
                                                                            "");

    /**
     * Shares its summary with MergeInvalidDirectory. Here the detail is fixed and has no
     * placeholder.
     */
    public static final CcmErrorDef MergeSameDirectory = new CcmErrorDef(7281, 2, 4, "ObjectAPI", "Merge failed.",
                                                                         "A directory cannot be merged with itself.", "");

    /**
     * The placeholders are quoted: ("get", "Prefs") yields method "get" of class "Prefs".
     */
    public static final CcmErrorDef InvalidKey = new CcmErrorDef(
                                                                 7240,
                                                                 2,
                                                                 4,
                                                                 "ObjectAPI",
                                                                 "A null key was passed to method \"{0}\" of class \"{1}\". A non-null value is required for this method.",
                                                                 "", "");

    /**
     * Quoted method and class in {0} and {1}, as in InvalidKey.
     */
    public static final CcmErrorDef InvalidGroup = new CcmErrorDef(
                                                                   7241,
                                                                   2,
                                                                   4,
                                                                   "ObjectAPI",
                                                                   "A null group name was passed to method \"{0}\" of class \"{1}\". A non-null value is required for this method.",
                                                                   "", "");

    /**
     * Same quoted two-argument summary as InvalidKey.
     */
    public static final CcmErrorDef InvalidPreferenceValue = new CcmErrorDef(
                                                                             7242,
                                                                             2,
                                                                             4,
                                                                             "ObjectAPI",
                                                                             "A null preference value was passed to method \"{0}\" of class \"{1}\". A non-null value is required for this method.",
                                                                             "", "");

    /**
     * {0} is the type name, printed inside quotes. The advice lists the supported types.
     */
    public static final CcmErrorDef IncompatiblePreferenceType = new CcmErrorDef(7243, 2, 4, "ObjectAPI",
                                                                                 "The specified preference is not of type \"{0}\".",
                                                                                 "",
                                                                                 "Check the preference type (int, float, string, or boolean) and use the appropriate method for it.");

    /**
     * The summary takes {0} as the kind of item and {1} as its name; the detail adds {2} for the
     * group. ("key", "font", "ui") gives The requested key, "font", does not exist.
     */
    public static final CcmErrorDef PreferenceDataNotFound = new CcmErrorDef(7179, 2, 4, "ObjectAPI", "The requested {0}, \"{1}\", does not exist.",
                                                                             "The requested \"{0}\", \"{1}\", could not be found. Either it does not exist in the requested " +
                                                                                "group, \"{2}\", or that group itself does not exist.", "Check that the requested item is of the same type as that requested, and that it exists in the specified group.");

    /**
     * The summary uses {0} for the kind and {1} for the parent key. The detail adds {2} for the
     * group, unquoted, and the advice reuses {0}.
     */
    public static final CcmErrorDef DomTreeItemNotFound = new CcmErrorDef(7189, 2, 4, "ObjectAPI", "The {0} requested does not exist as a child of the element with key \"{1}\".",
                                                                          "The requested \"{0}\", could not be found. Either it is not a child of the specified element, \"{1}\", or "+
                                                                          "that element or its group, {2}, does not exist.", "Check that the specified group and key exist, and that the element corresponding to that key has " +
                                                                          "the specified {0} as a child.");

    /**
     * The detail's {0} is the parser exception, while the advice's {0}, {1} and {2} are user,
     * attribute and object. The doubled apostrophes print as single quotes.
     */
    public static final CcmErrorDef XmlParsingFailed = new CcmErrorDef(7244, 2, 4, "ObjectAPI", "XML parsing failed.",
                                                                       "The XML parser cannot continue. It returned the following exception: {0}",
                                                                       "The database preferences for user ''{0}'' may be corrupt. They need to be updated by hand or deleted (see the attribute ''{1}'' on the object ''{2}''.");

    /**
     * Same argument layout as XmlParsingFailed: one argument for the detail, three for the advice.
     * The advice is joined from two literals.
     */
    public static final CcmErrorDef DomToXmlConversionFailed = new CcmErrorDef(7245, 2, 4, "ObjectAPI", "Preferences not saved.",
                                                                               "While saving the preferences the following error occurred: {0}",
                                                                               "The database preferences for user ''{0}'' may be corrupt. They need to "+
                                                                               "be updated by hand or deleted (see the attribute ''{1}'' on the object ''{2}''.");

    /**
     * The detail takes {0} key, {1} group and {2} type, each quoted. The advice states the rule
     * that keeps the type stable.
     */
    public static final CcmErrorDef PreferenceTypeMismatch = new CcmErrorDef(7246, 2, 4, "ObjectAPI", "Preferences value is not set.",
                                                                             "The key \"{0}\" already exists in group \"{1}\", but is not of type \"{2}\".",
                                                                             "To replace a key of the same name, the new key must be associated with " +
                                                                             "the same type as the old. Otherwise, the key must first be deleted, then created anew.");

    /**
     * {0} is the group, quoted. The advice explains why a group may not exist yet.
     */
    public static final CcmErrorDef MissingPreferenceGroup = new CcmErrorDef(7286, 2, 4, "ObjectAPI", "Preference group not found.",
                                                                             "The preference group \"{0}\" does not exist for the current user.",
                                                                             "A preference group does not exist until a key has been added to it. "+
                                                                             "Make sure that a key has already been added to the requested group before retrieving keys from it.");

    /**
     * The detail takes {0} key then {1} group, both quoted.
     */
    public static final CcmErrorDef MissingPreferenceKey = new CcmErrorDef(7287, 2, 4, "ObjectAPI", "Preference key not found.",
                                                                           "The preference key \"{0}\" could not be found under the group \"{1}\".",
                                                                           "Add this key to this group before trying to retreive it.");

    /**
     * {0} in the summary is the type name, quoted. The detail is two joined literals.
     */
    public static final CcmErrorDef UnknownObjectType = new CcmErrorDef(7248, 2, 4, "ObjectAPI", "The object type \"{0}\" is unknown for this database.",
                                                                        "The type stored for this object is not one of the types defined for this database. "+
                                                                        "It is most likely a corrupt object.", "This object must be removed, or the type can be added to the database.");

    /**
     * {0} in the detail is the string that could not be parsed, quoted.
     */
    public static final CcmErrorDef MalformedStringBasedObject = new CcmErrorDef(7335, 2, 4, "ObjectAPI", "Accent returned a malformed string.",
                                                                                 "Unable to parse string: \"{0}\".", "");

    /**
     * No placeholders. The advice lists name, type and label as required.
     */
    public static final CcmErrorDef MalformedCustomAttribute = new CcmErrorDef(7260, 2, 4, "ObjectAPI", "CustomAttribute object cannot be created.",
                                                                               "There is not sufficient information to create a custom attribute.",
                                                                               "A proper custom attribute needs a name, type and label. Check "+
                                                                               "that the ACcent methods being called are returning this information.");

    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef NoAssociatedPurposes = new CcmErrorDef(7276, 2, 4, "ObjectAPI", "There are no purposes associated with the specified state.",
                                                                           "{0}", "");

    /**
     * The caller's {0} text fills the detail. Its advice matches
     * MODIFICATIONS_TO_DATABASE_AND_WORK_AREA_FILE and MODIFICATIONS_TO_WORK_AREA_FILE.
     */
    public static final CcmErrorDef WorkAreaFileMissing = new CcmErrorDef(7289, 2, 1, "ObjectAPI", "Work area file missing.", "{0}",
                                                                          "Perform a Sync Work Area to resolve conflicts.");

    /**
     * The caller's {0} text fills the detail. The advice is two joined literals.
     */
    public static final CcmErrorDef WorkAreaNotAvailable = new CcmErrorDef(7543, 2, 1, "ObjectAPI", "Work area not available.", "{0}",
                                                                           "You may need to turn on the work area for this project, " +
                                                                           "or, if a work area should be available, sync this project.");

    /**
     * No placeholders. The detail is joined from two literals.
     */
    public static final CcmErrorDef UncontrolledObject = new CcmErrorDef(7291, 2, 4, "ObjectAPI",
                                                                         "Attempted to retrieve a null object.",
                                                                         "There is no object associated with this conflict. This is most likely "+
                                                                         "the result of an uncontrolled object in the work area.", "");

    /**
     * The caller's {0} text fills the detail. The advice shows the expected three-part form, with
     * escaped Java quotes around it.
     */
    public static final CcmErrorDef BadDescriptor = new CcmErrorDef(7339, 2, 4, "ObjectAPI", "Encountered a bad three part name.",
                                                                    "{0}", "A three part name should be in the following format: "+
                                                                            "\"instance/type/name\".");

    /**
     * Same advice as WorkAreaFileMissing, but a different code and summary.
     */
    public static final CcmErrorDef MODIFICATIONS_TO_DATABASE_AND_WORK_AREA_FILE =
                                       new CcmErrorDef(
                                                       7362,
                                                       2,
                                                       1,
                                                       "ObjectAPI",
                                                       "Work area conflicts exist.",
                                                       "{0}",
                                                       "Perform a Sync Work Area to resolve conflicts.");

    /**
     * The detail takes two arguments: {0} the operation and {1} its message, both quoted.
     * ("checkin", "done") gives Operation "checkin" returned message: "done".
     */
    public static final CcmErrorDef OperationMessage = new CcmErrorDef(7341, 2, 4, "ObjectAPI",
                                                                       "Could not retrieve messages for operation.",
                                                                       "Operation \"{0}\" returned message: \"{1}\".", "");

    /**
     * No placeholders in any text.
     */
    public static final CcmErrorDef InvalidMonitor = new CcmErrorDef(7344, 2, 4, "ObjectAPI",
                                                                     "Invalid operation monitor.",
                                                                     "Cannot locate the operation associated with the given monitor.",
                                                                     "");

    /**
     * Its summary matches MAKE_FAILED further down. This entry has no placeholder, while
     * MAKE_FAILED takes {0}.
     */
    public static final CcmErrorDef ObjectMake = new CcmErrorDef(7349, 3, 4, "ObjectAPI", "ObjectMake failed.",
                                                                 "ObjectMake was unable to build the specified targets.", "");
    
    /**
     * The caller's {0} text fills the detail. The advice matches NotInGroupForCheckOut.
     */
    public static final CcmErrorDef GroupSecurity = new CcmErrorDef(7359, 3, 4, "ObjectAPI", "Opearation failed; disallowed by group security",
                                                                    "{0}", "Check your groups and check the groups of the object.");

    /**
     * The caller's {0} text fills the detail, typically the path. The advice states the work area
     * requirement.
     */
    public static final CcmErrorDef PATH_RESOLUTION = new CcmErrorDef(7363, 3, 4, "ObjectAPI", "Could not map file system path to database object.",
                                                                      "{0}", "Files must be in a valid work area in order to map them to a database counterpart.");

    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef CAN_NOT_ADD_PROJECT_GROUPING_TASKS =
                                       new CcmErrorDef(7365, 3, 1, "ObjectAPI", "Could not add tasks.", "{0}","The build manager can allow this feature if necessary.");

    /**
     * The caller's {0} text fills the detail. DELETE_PROJECT_GROUPING_SUBPROJECTS covers the
     * subproject case under another code.
     */
    public static final CcmErrorDef DELETE_NON_EMPTY_PROJECT_GROUPING =
                                       new CcmErrorDef(7429, 3, 1, "ObjectAPI", "Delete failed; project grouping contains projects.",
                                                       "{0}", "Delete the projects before deleting the project grouping.");

    /**
     * The caller's {0} text fills the detail. The advice names a custom purpose as the way out.
     */
    public static final CcmErrorDef CAN_NOT_SET_BASELINE =
                                       new CcmErrorDef(7366, 3, 1, "ObjectAPI", "Could not set baseline.", "{0}",
                                                       "Use a custom purpose for this project grouping if you wish to specify a baseline.");

    /**
     * Same advice as WorkAreaFileMissing; this entry has its own code.
     */
    public static final CcmErrorDef MODIFICATIONS_TO_WORK_AREA_FILE = new CcmErrorDef(7367, 3, 1, "ObjectAPI", "Work area conflict.",
                                                                                      "{0}",
                                                                                      "Perform a Sync Work Area to resolve conflicts.");

    /**
     * The caller's {0} text fills the detail. The advice names a file by its literal name, inside
     * escaped Java quotes.
     */
    public static final CcmErrorDef NO_HELP_URL = new CcmErrorDef(7368, 3, 1, "ObjectAPI", "Help not found.", "{0}",
                                                                   "A CM administrator should ensure that the \"ccm_websrv.adr\" file is properly configured.");

    /**
     * A bare {0} detail with no advice.
     */
    public static final CcmErrorDef CONFIGURATION_CHANGE_TYPE = new CcmErrorDef(7369, 3, 1, "ObjectAPI",
                                                                                 "Project type change not allowed.", "{0}", "");

    /**
     * The caller's {0} text fills the detail. CONFIGURATION_CHANGE_TYPE and
     * NO_TYPE_SPEC_TO_CHANGE_TYPE cover narrower change-type failures.
     */
    public static final CcmErrorDef CHANGE_TYPE_FAILED = new CcmErrorDef(7403, 3, 1, "ObjectAPI", "Change type failed.", "{0}", "");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef NO_TYPE_SPEC_TO_CHANGE_TYPE =
                                       new CcmErrorDef(7370, 3, 1, "ObjectAPI", "Type not specified.", "{0}", "");

    /**
     * Its summary matches ObjectInUse above. This one carries advice and a different code.
     */
    public static final CcmErrorDef OBJECT_IN_MULTIPLE_CONFIGURATIONS = new CcmErrorDef(7371, 3, 1, "ObjectAPI",
                                                                                        "Object used in multiple projects.", "{0}",
    "Ensure that the object is only member of one project for this operation.");

    /**
     * Texts close to ObjectNotFound's, but the advice reads "have been moved", and it has its own
     * code.
     */
    public static final CcmErrorDef OBJECT_NOT_BOUND_TO_CONFIGURATION =
                                       new CcmErrorDef(7372, 3, 1, "ObjectAPI", "Object not found.", "{0}",
                                                       "The object may have been moved or deleted. Refresh any views that may be out-of-date.");

    /**
     * A bare {0} detail with no advice.
     */
    public static final CcmErrorDef CONFIGURATION_NOT_WRITABLE = new CcmErrorDef(7373, 3, 1, "ObjectAPI", "Project not writable.",
                                                                                 "{0}", "");

    /**
     * The caller's {0} text fills the detail. The advice names reconciling as the step before
     * changing type.
     */
    public static final CcmErrorDef WORK_AREA_UPDATE_FAILED = new CcmErrorDef(7374, 3, 1, "ObjectAPI",
                                                                              "Update of the source in the database failed.",
                                                                              "{0}", "Reconcile object before trying to change type.");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef CREATE_OF_NEW_TYPE_FAILED = new CcmErrorDef(7375, 3, 1, "ObjectAPI", "Create of new object type failed.", "{0}", "");

    /**
     * The caller's {0} text fills the detail. ATTRIBUTES_COPY_FAILED further down is a separate
     * definition.
     */
    public static final CcmErrorDef ATTRIBUTE_COPY_FAILED = new CcmErrorDef(7376, 3, 1, "ObjectAPI", "Copy attributes to new object type failed.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef FILE_PERMISSION_UPDATE_FAILED = new CcmErrorDef(7377, 3, 1, "ObjectAPI", "Update of file permissions of source file failed.", "{0}", "");

    /**
     * A bare {0} detail with no advice.
     */
    public static final CcmErrorDef FILE_UPDATE_FAILED = new CcmErrorDef(7378, 3, 1, "ObjectAPI", "Update of source file in database failed.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef SOURCE_FILES_DIFFERS = new CcmErrorDef(7379, 3, 1, "ObjectAPI", "Source file differs between old type and new type.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef COULD_NOT_ADD_PREDECESSOR = new CcmErrorDef(7380, 3, 1, "ObjectAPI", "Adding object as predecessor failed.", "{0}", "");

    /**
     * A bare {0} detail. CannotAssociateObjectToTask is a separate code for a related failure.
     */
    public static final CcmErrorDef COULD_NOT_ASSOCIATE_OBJECT = new CcmErrorDef(7381, 3, 1, "ObjectAPI", "Object could not be associated to task.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef BIND_FAILED = new CcmErrorDef(7382, 3, 1, "ObjectAPI", "Add object failed.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef DIRECTORY_SAVE_FAILED = new CcmErrorDef(7383, 3, 1, "ObjectAPI", "Changed data in static work area could not be saved.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef STATIC_WA_UPDATE_FAILED = new CcmErrorDef(7384, 3, 1, "ObjectAPI", "Static work area could not be updated.", "{0}", "");

    /**
     * The caller's {0} text fills the detail, for example which disk is full. The advice is fixed.
     */
    public static final CcmErrorDef DISK_FULL = new CcmErrorDef(7385, 2, 1, "ObjectAPI", "Disk is full.", "{0}", "Free up disk space on the full disk.");

    /**
     * Same advice as NoRecommendedCandidate; the summary and code differ.
     */
    public static final CcmErrorDef NO_CANDIDATE = new CcmErrorDef(7386, 3, 1, "ObjectAPI", "Update succeeded, but left some directory entries empty.", "{0}", "Ensure that the projects to be updated are configured to update using templates.");

    /**
     * The caller's {0} text fills the detail. The advice names the database where the change must
     * be made.
     */
    public static final CcmErrorDef NOT_DCM_MODIFIABLE = new CcmErrorDef(7387, 3, 1, "ObjectAPI", "DCM object cannot be modified in this database.", "{0}", "Modify the object in its matching DCM database.");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef RELATIONSHIP_NON_MODIFIABLE = new CcmErrorDef(7388, 3, 1, "ObjectAPI", "Relationship modify failed.", "{0}", "");

    /**
     * See UNKNOWN_ERROR, a separate catch-all with a different code.
     */
    public static final CcmErrorDef UNEXPECTED_EXCEPTION = new CcmErrorDef(7389, 2, 4, "ObjectAPI", "Encountered an unexpected exception.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef CANNOT_UNUSE_PROJECT = new CcmErrorDef(7390, 3, 1, "ObjectAPI", "Could not remove project.", "{0}", "");

    /**
     * The advice is four joined literals listing steps in order, and ''Sync Work Area'' prints
     * with single quotes under MessageFormat. The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef OBSOLETE_WORK_AREA = new CcmErrorDef(7391, 2, 1, "ObjectAPI",
                                                                          "Work area obsolete.",
                                                                          "{0}",
                                                                          "Back up the obsolete work area to a new file system location. "
                                                                          + "Delete the obsolete work area from the file system. Perform a ''Sync Work Area'' on "
                                                                          + "the corresponding project to create a new work area. Restore any missing changes "
                                                                          + "from the back up, and sync again to ensure all changes are stored to the database.");

    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef CONFLICTING_SAVED_QUERY_NAME = new CcmErrorDef(7393, 3, 1, "ObjectAPI", "Conflicting saved query name.", "{0}", "Choose a name not already in use.");

    /**
     * Under MessageFormat, "doesn''t" in the advice prints with one apostrophe.
     */
    public static final CcmErrorDef FAILED_SAVED_QUERY_CREATE = new CcmErrorDef(7394, 3, 1, "ObjectAPI", "Saved query create failed.", "{0}", "Try again. Ensure that you are using a unique name that doesn''t contain any restricted characters.");

    /**
     * Same advice as FAILED_SAVED_QUERY_CREATE, with its own code.
     */
    public static final CcmErrorDef FAILED_SAVED_QUERY_RENAME = new CcmErrorDef(7395, 3, 1, "ObjectAPI", "Saved query rename failed.", "{0}", "Try again. Ensure that you are using a unique name that doesn''t contain any restricted characters.");

    /**
     * {0} is the release name, printed in single quotes because of the doubled apostrophes: "2.0"
     * gives Release '2.0' has no associated component_release information.
     */
    public static final CcmErrorDef RELEASE_MISSING_COMPONENT_RELEASE = new CcmErrorDef(7396, 2, 1, "ObjectAPI", "Release component_release not found", "Release ''{0}'' has no associated component_release information.", "This release may be damaged. A CM administrator should verify the integrity of the release.");

    /**
     * Same layout as RELEASE_MISSING_COMPONENT_RELEASE: {0} is the release, quoted. The second
     * numeric argument differs.
     */
    public static final CcmErrorDef RELEASE_MISSING_COMPONENT_NAME = new CcmErrorDef(7397, 3, 1, "ObjectAPI", "Release component_name not found", "Release ''{0}'' has no associated component_name information.", "This release may be damaged. A CM administrator should verify the integrity of the release.");

    /**
     * The caller's {0} text fills the detail, and "that''s" in the advice prints as one
     * apostrophe.
     */
    public static final CcmErrorDef PROJECT_RENAME_CONFLICTING_INSTANCE = new CcmErrorDef(7399, 3, 1, "ObjectAPI", "Project rename failed; conflicting name.", "{0}", "Choose a name for your project that''s not already in use.");

    /**
     * The caller's {0} text fills the detail. The advice gives a sequence: remove, rename, then
     * add back.
     */
    public static final CcmErrorDef PROJECT_RENAME_MULTIPLE_BIND_SITES = new CcmErrorDef(7400, 3, 1, "ObjectAPI", "Project rename failed; used in multiple directories.", "{0}", "A project cannot be renamed if it is a member of more than one directory. Remove this project from the other directories before renaming it. The project can be readded to the other directories after the rename.");

    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef ROOT_DIRECTORY_RENAME = new CcmErrorDef(7402, 3, 1, "ObjectAPI", "Rename failed; cannot rename root directory.", "{0}", "Root directories cannot be renamed directly. Renaming the project for the root directory will rename both.");

    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef SAVED_QUERY_SHARE_FAILED = new CcmErrorDef(7405, 3, 1, "ObjectAPI", "Failed to share saved query.", "{0}", "Ensure that there are no other shared queries with the same name.");

    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef UNABLE_TO_UPDATE_PATH = new CcmErrorDef(7406, 3, 1, "ObjectAPI", "Work area path change failed.", "{0}", "If the work area path is already being used by another project, you must choose a different path for the current project.");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef PATH_NOT_WRITABLE = new CcmErrorDef(7407, 3, 1, "ObjectAPI", "Work area path not writable.", "{0}", "");

    /**
     * The caller's {0} text fills the detail. The advice says that completing the tasks is the
     * precondition.
     */
    public static final CcmErrorDef BASELINE_CREATE_NON_STATIC_TASKS = new CcmErrorDef(7408, 3, 1, "ObjectAPI", "Baseline create failed; non-static tasks in projects.", "{0}", "Complete all the tasks in the projects you wish to baseline.");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef INVALID_BASELINE_PROJECTS = new CcmErrorDef(7409, 3, 1, "ObjectAPI", "Invalid baseline projects.", "{0}", "");

    /**
     * The caller's {0} text fills the detail. BASELINE_PREVIEW_NAME_ALREADY_EXISTS is a separate
     * code with no placeholder.
     */
    public static final CcmErrorDef BASELINE_NAME_IN_USE = new CcmErrorDef(7417, 3, 1, "ObjectAPI", "Baseline name in use.", "{0}", "Choose a different baseline name that is not being used by any other baselines.");

    /**
     * A bare {0} detail. BASELINE_PREVIEW_NAME_INVALID is a separate code with no placeholder.
     */
    public static final CcmErrorDef BASELINE_NAME_INVALID = new CcmErrorDef(7418, 3, 1, "ObjectAPI", "Invalid baseline name.", "{0}", "");

    /**
     * The general baseline create failure, with a bare {0} detail. More specific create failures
     * nearby carry their own codes.
     */
    public static final CcmErrorDef BASELINE_CREATE_FAILED = new CcmErrorDef(7419, 3, 1, "ObjectAPI", "Baseline create failed.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef BASELINE_CREATE_FAILED_INELIGIBLE_PROJECTS =
                                       new CcmErrorDef(7433, 3, 1, "ObjectAPI", "Baseline create failed; contained ineligible projects.",
                                                       "{0}", "");

    /**
     * No placeholders in any text.
     */
    public static final CcmErrorDef BASELINE_NO_PROJECTS = new CcmErrorDef(7423, 3, 1, "ObjectAPI", "Baseline would contain no projects.", "Every baseline must contain at least one project.", "Please add atleast one project to baseline before creating.");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef BASELINE_DELETE_FAILED = new CcmErrorDef(7410, 3, 1, "ObjectAPI", "Baseline delete failed.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef BASELINE_IN_USE = new CcmErrorDef(7435, 3, 1, "ObjectAPI", "Baseline still in use.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef BASELINE_MARK_FAILED = new CcmErrorDef(7427, 3, 1, "ObjectAPI", "Mark baseline for delete failed.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef BASELINE_UNDELETE_FAILED = new CcmErrorDef(7425, 3, 1, "ObjectAPI", "Baseline restore failed.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef BASELINE_CREATE_CANCELED = new CcmErrorDef(7411, 3, 1, "ObjectAPI", "Baseline create canceled.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef FIX_TASK_FAILED = new CcmErrorDef(7412, 3, 1, "ObjectAPI", "Fix task failed.", "{0}", "");

    /**
     * Same advice as IllegalObjectState; the code and summary differ.
     */
    public static final CcmErrorDef TRANSITION_NOT_ALLOWED = new CcmErrorDef(7413, 3, 1, "ObjectAPI", "Transition not allowed.", "{0}", "Ensure that this state transition is valid, and that you have the privilege to transition an object to this state.");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef NOT_WRITABLE = new CcmErrorDef(7415, 3, 1, "ObjectAPI", "Modify failed; not writable.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef UNEXCLUDE_FAILED = new CcmErrorDef(7416, 3, 1, "ObjectAPI", "Unexclude failed.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef TRANSITION_REQUIREMENT_NOT_MET = new CcmErrorDef(7420, 3, 1, "ObjectAPI", "Transition requirements not met.", "{0}", "");

    /**
     * A bare {0} detail. MISSING_REQUIRED_TASK below is the task counterpart.
     */
    public static final CcmErrorDef MISSING_REQUIRED_CHANGE_REQUEST = new CcmErrorDef(7421, 3, 1, "ObjectAPI", "Missing required change request.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef MISSING_REQUIRED_TASK = new CcmErrorDef(7422, 3, 1, "ObjectAPI", "Missing required task.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef BAD_INITIAL_BASELINE_STATE = new CcmErrorDef(7424, 3, 1, "ObjectAPI", "Create failed; illegal state for new baselines.", "{0}", "");

    /**
     * The general rename failure, with a bare {0} detail. The more specific rename failures carry
     * their own codes.
     */
    public static final CcmErrorDef RENAME_FAILED = new CcmErrorDef(7426, 3, 1, "ObjectAPI", "Rename failed.", "{0}", "");

    /**
     * A bare {0} detail. PG_REMOVE_TASK_WARNING below covers the case where there is nothing to
     * remove.
     */
    public static final CcmErrorDef PG_REMOVE_TASK_FAILED = new CcmErrorDef(7430, 3, 1, "ObjectAPI", "Task remove failed.", "{0}", "");

    /**
     * The caller's {0} text fills the detail. The advice explains why the removal is unnecessary.
     */
    public static final CcmErrorDef PG_REMOVE_TASK_WARNING = new CcmErrorDef(7431, 3, 1, "ObjectAPI", "No tasks to remove.", "{0}", "There is no need to remove these tasks; they are not part of the project grouping.");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef NAME_TOO_LONG = new CcmErrorDef(7432, 3, 1, "ObjectAPI", "Name too long", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef INVALID_COMPONENT = new CcmErrorDef(7436, 3, 1, "ObjectAPI", "Invalid component name.", "{0}", "");

    /**
     * No placeholders in any text. UPDATE_WARNING_ON_CHECK_OUT is the with-warnings variant.
     */
    public static final CcmErrorDef UPDATE_ON_CHECK_OUT = new CcmErrorDef(7437, 3, 1, "ObjectAPI", "Update of new project failed.", "", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef UPDATE_WARNING_ON_CHECK_OUT = new CcmErrorDef(7439,3,1,"ObjectAPI","Update of new project succeeded with warnings.","","");

    /**
     * No placeholders. The next entry covers this failure combined with update problems.
     */
    public static final CcmErrorDef RESTORE_WORK_AREA_ON_CHECK_OUT = new CcmErrorDef(7438, 3, 1, "ObjectAPI", "Failed to enable work area.", "", "");

    /**
     * No placeholders. It combines the two failures of RESTORE_WORK_AREA_ON_CHECK_OUT and
     * UPDATE_ON_CHECK_OUT into one definition.
     */
    public static final CcmErrorDef RESTORE_WORK_AREA_ON_CHECK_OUT_UPDATE_PROBLEM = new CcmErrorDef(7440,3,1,"ObjectAPI","Failed to enable work area, and encountered problems during update of new project.","","");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef ERRORS_DURING_SYNCHRONIZATION = new CcmErrorDef(7441, 3, 1, "ObjectAPI", "Errors during work area synchronization.", "{0}", "");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef BASELINE_RELEASE_FAILED = new CcmErrorDef(7442, 3, 1, "ObjectAPI", "Baseline release failed.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef DirectoryMutipleTaskAssociation =
                                       new CcmErrorDef(7443, 3, 1, "ObjectAPI", "Directory already associated with different task.",
                                                       "{0}", "");
    
    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef INVALID_VERSION_TEMPLATE = new CcmErrorDef(7444, 3, 1, "ObjectAPI", "Invalid version template.", "{0}", "Ensure that the version template does not use restricted characters as a replacement characters.");
    
    /**
     * A bare {0} detail. TASK_ADD_TO_STATIC_CR_FAILED has the same summary with its own code and
     * advice.
     */
    public static final CcmErrorDef TASK_ADD_TO_CR_FAILED = new CcmErrorDef(7445, 3, 1, "ObjectAPI", "Add task to change request failed.", "{0}", "");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef TASK_REMOVE_FROM_CR_FAILED = new CcmErrorDef(7446, 3, 1, "ObjectAPI", "Remove task failed.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef PROJECT_COPY_CANCELED = new CcmErrorDef(7448, 3, 1, "ObjectAPI", "Copy project canceled.", "{0}", "");

    /**
     * The caller's {0} text fills the detail. The advice states the two conditions the binding
     * must meet.
     */
    public static final CcmErrorDef ILLEGAL_PROJECT_BIND = new CcmErrorDef(7452, 3, 1, "ObjectAPI", "The project binding you attempted is not allowed.", "{0}", "Double check to make sure the project you are trying to bind is not relative and is not modifiable.");

    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef UNKNOWN_QUERY_FUNCTION = new CcmErrorDef(7453, 3, 1, "ObjectAPI", "Unknown query function.", "{0}", "Double check to make sure you spelled the query function correctly.");

    /**
     * The caller's {0} text fills the detail. ProjectNotFound is a separate definition with
     * different texts.
     */
    public static final CcmErrorDef PROJECT_INVALID_OR_NOT_FOUND = new CcmErrorDef (7454, 3, 1, "ObjectAPI", "Project does not exist.", "{0}", "Double check to make sure you spelled the project name correctly and the project does exist.");

    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef SYNCHRONIZE_CANCELED = new CcmErrorDef (7456, 3, 1, "ObjectAPI", "Synchronize canceled.", "{0}", "User has stopped the synchronize operation.");

    /**
     * The caller's {0} text fills the detail. The advice gives the required order: bind first,
     * then set as a product.
     */
    public static final CcmErrorDef CANNOT_SET_IS_PRODUCT_NO_PURPOSE = new CcmErrorDef (7459, 3, 1, "ObjectAPI", "Cannot set to be a product, because no inherited purpose.", "{0}", "First bind the object to a project. This way the object will have a purpose. Then set the object to be a product.");

    /**
     * Same summary as TASK_ADD_TO_CR_FAILED. This entry's advice points at the request's state.
     */
    public static final CcmErrorDef TASK_ADD_TO_STATIC_CR_FAILED = new CcmErrorDef(7460, 3, 1, "ObjectAPI", "Add task to change request failed.", "{0}", "Transition the state of the change request to a non-static state.");

    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef SOURCE_PROJECT_NO_ROOT_DIRECTORY = new CcmErrorDef(7461, 3, 1, "ObjectAPI", "Operation failed due to no root directory.", "{0}", "Ensure the source project has a root directory.");
    
    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef DELETE_PROJECT_GROUPING_SUBPROJECTS = new CcmErrorDef(7462, 3, 1,
    		"ObjectAPI", "Delete failed; project grouping contains projects used as subprojects.",
    		"{0}", "Remove the projects being used as subprojects before deleting the project grouping.");

    /**
     * {0} prints in single quotes because of the doubled apostrophes: "X" gives 'X' is not
     * recognized as a valid membership conflict.
     */
    public static final CcmErrorDef UNKNOWN_MEMBERSHIP_CONFLICT = new CcmErrorDef (7463, 2, 4, "ObjectAPI", "Unknown membership conflict.", "''{0}'' is not recognized as a valid membership conflict.", "Contact Technical Support.");
    
    /**
     * The caller's {0} text fills the detail. The advice suggests a retry.
     */
    public static final CcmErrorDef CANNOT_LOCK_PROJECT_GROUPING = new CcmErrorDef (7464, 3, 1, "ObjectAPI", "Cannot lock project grouping.", "{0}", "Try again later.");
    
    /**
     * The caller's {0} text fills the detail. The advice is two joined literals.
     */
    public static final CcmErrorDef PROJECT_CREATED_WORK_AREA_FAILED = new CcmErrorDef(7465, 2, 1, "ObjectAPI",
                                                                                       "Project created successfully, but failed updating work area.",
                                                                                       "{0}",
                                                                                       "Fix the work area path in the properties of the project. " +
                                                                                       		"You may also want to update the default path in the Tools/Options dialog.");

    /**
     * {0} is the type name, quoted: "java" gives Type definition 'java' is not defined in the
     * database.
     */
    public static final CcmErrorDef TYPE_DEFINITION_NOT_FOUND = new CcmErrorDef(7466, 2, 1, "ObjectAPI",
                                                                               "Type of file is not defined.",
                                                                               "Type definition ''{0}'' is not defined in the database.",
                                                                               "Please notify your CM administrator of this error.");

    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef CANNOT_CREATE_OBJECT_VERSION = new CcmErrorDef(7467, 3, 1, "ObjectAPI",
            "Failed to create new object.", "{0}",
            "Check your logs for errors.");
    
    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef OBJECT_DESCRIPTOR_NOT_FOUND = new CcmErrorDef(7468, 3, 1, "ObjectAPI",
    		"", "{0}",
    		"Objects descriptor not found, check your logs for errors.");

    /**
     * The caller's {0} text fills the detail. See NoLicenseAvailable for a separate definition
     * about licences.
     */
    public static final CcmErrorDef LICENSE_NOT_AVAILABLE = new CcmErrorDef(7469, 2, 1, "ObjectAPI",
            "License is not available.", "{0}", 
    		"Check to see if all the licenses have been used up.");

    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef LICENSE_DENIED = new CcmErrorDef(7470, 2, 1, "ObjectAPI",
            "License is denied.", "{0}", 
    		"Check to make sure a license has been allocated for you, and check to make sure the license file has not been tampered with.");
    
    /**
     * The caller's {0} text fills the detail. The summary reports success, so this marks a partial
     * outcome.
     */
    public static final CcmErrorDef MERGE_CONFLICTS_DETECTED = new CcmErrorDef(7471, 3, 1,
            "ObjectAPI", "Merge was successful but had conflicts.",
            "{0}", "Look at the logs to see which files had conflicts.");
    
    /**
     * No placeholders in any text.
     */
    public static final CcmErrorDef MISSING_TYPE_ATTRIBUTE = new CcmErrorDef(7542, 2, 4, 
           	"ObjectAPI", "Object does not have a type attribute.", "", "");

    /**
     * No placeholders in any text.
     */
    public static final CcmErrorDef CANNOT_DELETE_RELEASE_IN_USE =
        new CcmErrorDef(7547, 2, 1, "ObjectAPI",
                        "Delete failed; Release is in use.", "", "");

    /**
     * No placeholders. FOLDER_TEMP_IS_QUERY_BASED_WITHOUT_QUERY is the template counterpart.
     */
    public static final CcmErrorDef FOLDER_IS_QUERY_BASED_WITHOUT_QUERY =
        new CcmErrorDef(7549, 2, 1, "ObjectAPI",
                        "Cannot set the folder to be query based, without a query string", "", "");
    
    /**
     * No placeholders. The summary states the rule that the two choices exclude each other.
     */
    public static final CcmErrorDef FINDUSE_INVALID_QUERY =
        new CcmErrorDef(7554, 2, 1, "ObjectAPI", 
                "Cannot set both the inner query and a single object to find at the same time.",
                "", "");
    
    /**
     * No placeholders.
     */
    public static final CcmErrorDef DUPLICATE_FOLDER_TEMPLATE =
        new CcmErrorDef(7551, 2, 1, "ObjectAPI", "A folder template with that name already exists.", "", "");
    
    /**
     * No placeholders. This is the template counterpart of FOLDER_IS_QUERY_BASED_WITHOUT_QUERY.
     */
    public static final CcmErrorDef FOLDER_TEMP_IS_QUERY_BASED_WITHOUT_QUERY =
        new CcmErrorDef(7552, 2, 1, "ObjectAPI",
                        "Cannot set the folder template to be query based, without a query string", "", "");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef RELEASE_INVALID_NAME =
        new CcmErrorDef(7556, 2, 1, "ObjectAPI", "Release name is invalid", "{0}", "");

    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef GROUP_CREATE_FAILED = new CcmErrorDef(7553, 2, 1, "ObjectAPI",
            "Cannot create the group.", "{0}",
            "Check your logs for errors.");
    
    /**
     * A bare {0} detail. READ_AND_WRITE_SECURITY_RESTRICTED covers the combined case.
     */
    public static final CcmErrorDef READ_SECURITY_RESTRICTED =
        new CcmErrorDef(7555, 2, 1, "ObjectAPI", "Operation failed because of read security restriction.",
                        "{0}", "");
    
    /**
     * No placeholders.
     */
    public static final CcmErrorDef ADD_REMOVE_SET_TASKS_NOT_ALLOWED_ON_QUERYBASED_FOLDERS = new CcmErrorDef(7557, 2, 1, "ObjectAPI",
    "Cannot add/set/remove tasks on query based folders.","", "");
    
    /**
     * No placeholders.
     */
    public static final CcmErrorDef UPDATE_CONTENTS_FAILED_ON_MANUAL_FOLDER = new CcmErrorDef(7558, 2, 1, "ObjectAPI",
    "Cannot update contents for a manual based folder.","","");
    
    /**
     * No placeholders. The summary states the rule that only one of the three actions may be given
     * at a time.
     */
    public static final CcmErrorDef CANNOT_ADD_SET_REMOVE_TASKS_TOGETHER_ON_FOLDERS= new CcmErrorDef(7559, 2, 1, "ObjectAPI",
    "Cannot add/set/remove tasks simultaneously on a folder.","","");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef DELIMITER_IN_NAME = new CcmErrorDef(7560, 2, 1, "ObjectAPI",
    "Delimiter not allowed in the name.", "{0}","");
    
    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef READ_AND_WRITE_SECURITY_RESTRICTED =
    	new CcmErrorDef(7561, 2, 1, "ObjectAPI", "Operation failed because it requires both read and write privileges.",
                        "{0}", "You are missing one or both privileges.");
    
    /**
     * No placeholders.
     */
    public static final CcmErrorDef DUPLICATE_PROCESS = new CcmErrorDef(7562, 2, 1, "ObjectAPI", 
    		"A process with that name already exists.", "","");
    
    /**
     * No placeholders. The summary directs the reader to the message view.
     */
    public static final CcmErrorDef READ_SECURITY_COPY_TO_WORK_AREA_RESTRICTED = 
        new CcmErrorDef(7563, 3, 1, "ObjectAPI", 
        		"Some file(s) were not copied to workarea because of read restrictions.  Refer to the message view.",
        		"","");
    
    /**
     * No placeholders.
     */
    public static final CcmErrorDef PROCESS_RULE_SEARCH_ORDER_REQUIRED =
        new CcmErrorDef(7564, 2, 1, "ObjectAPI","Search Order required if baseline search mode is Latest Baseline.", "","");
    
    /**
     * The doubled apostrophes print single quotes around the mode name under MessageFormat.
     */
    public static final CcmErrorDef PROCESS_RULE_BASELINE_REQUIRED =
        new CcmErrorDef(7565, 2, 1, "ObjectAPI","Baseline required if baseline search mode is ''Defined on Process Rule''.","","");
    
    /**
     * No placeholders.
     */
    public static final CcmErrorDef RELEASE_DUPLICATE_PURPOSES =
        new CcmErrorDef(7566, 2, 1, "ObjectAPI","A release cannot have two process rules with the same purpose.", "","");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef RELEASE_INVALID_PROCESS_RULE =
        new CcmErrorDef(7567,2,1, "ObjectAPI",
                        "Process rules could not be updated because the specified process rule is specific to a different release.",
                        "{0}", "");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef KEYWORD_EXPANSION_FAILED = new CcmErrorDef(7568, 2, 1, "ObjectAPI", 
    		"Keyword expansion failed","{0}","");
    
    /**
     * No placeholders.
     */
    public static final CcmErrorDef CANNOT_DELETE_FOLDER_IN_USE =
        new CcmErrorDef(7569, 2, 1, "ObjectAPI", "Cannot delete folder: Folder is in use.","","");
   
    /**
     * A bare {0} detail. CANNOT_ADD_PROCESSRULE_TO_RELEASE below is the release counterpart.
     */
    public static final CcmErrorDef CANNOT_RELATE_PROCESSRULE_TO_PROCESS =
        new CcmErrorDef(7570, 2, 1, "ObjectAPI", "Some process rule(s) were not added to the process.","{0}","");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef CANNOT_ADD_PROCESSRULE_TO_RELEASE =
        new CcmErrorDef(7571, 2, 1, "ObjectAPI", "Some process rule(s) were not added to the release.","{0}",
        				"");
    
    /**
     * A bare {0} detail. CANNOT_SET_PURPOSE_ON_RSPR below covers the other kind of rule.
     */
    public static final CcmErrorDef CANNOT_SET_PURPOSE_ON_GPR = 
    	new CcmErrorDef(7572, 2, 1, "ObjectAPI", "Purpose of this process rule cannot be changed since there are some release specific process rules associated with it.", "{0}","");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef CANNOT_SET_PURPOSE_ON_RSPR = 
    	new CcmErrorDef(7573, 2, 1, "ObjectAPI", "Purpose of a release specific process rule cannot be changed.", "{0}","");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef FOLDER_CANNOT_BE_CREATED_BY_THIS_USER = new CcmErrorDef(7576, 2, 1, "ObjectAPI", 
    		"Folder creation failed: User lacks permission to create folder.", "{0}","");
   
    /**
     * The caller's {0} text fills the detail, and "grouping''s" prints with one apostrophe.
     */
    public static final CcmErrorDef CANNOT_DELETE_TASK_USED_IN_PROJECT_GROUPING = new CcmErrorDef(7577, 2, 1, "ObjectAPI", 
    		"Task delete failed: Task is used in project grouping.", "{0}","The task can be removed from the project grouping by the project grouping''s owner or by a user with the administrative privilege.");

    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef BASELINE_RELEASE_CANCELLED = new CcmErrorDef(7578, 3, 1, "ObjectAPI", "Baseline release cancelled.", "{0}", "User has stopped the baseline release operation.");
    
    /**
     * The caller's {0} text fills the detail. DCM_NOT_INITIALIZED is the opposite case.
     */
    public static final CcmErrorDef ALREADY_DCM_INITIALIZED = new CcmErrorDef(7579, 3, 1, "ObjectAPI", "This database is already DCM initialized.", "{0}", "Use the DCM Reinitialize operation.");

    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef WRONG_ROLE_FOR_DCM_OPERATION = new CcmErrorDef(7580, 3, 1, "ObjectAPI", "DCM operation failed.", "{0}", "You must be a DCM manager or a CM Administrator.");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef DATABASE_IN_USE = new CcmErrorDef(7581, 3, 1, "ObjectAPI", "Database not protected or other sessions running.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef DCM_LICENSE_NOT_AVAILABLE = new CcmErrorDef(7582, 3, 1, "ObjectAPI", "A DCM license is not available.", "{0}", "");

    /**
     * No placeholders. ALREADY_DCM_INITIALIZED is the opposite case.
     */
    public static final CcmErrorDef DCM_NOT_INITIALIZED = new CcmErrorDef(7583, 3, 1, "ObjectAPI", "This database is not DCM initialized.", "", "Use the DCM initialize operation.");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef INVALID_DCM_ID_OR_DELIMITER = new CcmErrorDef(7584, 3, 1, "ObjectAPI", "DCM database id or delimiter is invalid.", "{0}", "");

    /**
     * A bare {0} detail. DCM_DB_DEF_MODIFY_FAILED is the modify counterpart.
     */
    public static final CcmErrorDef DCM_DB_DEF_CREATE_FAILED = new CcmErrorDef(7585, 3, 1, "ObjectAPI", "Creation of DCM Database Definition failed.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef DCM_DB_DEF_MODIFY_FAILED = new CcmErrorDef(7586, 3, 1, "ObjectAPI", "Modification of DCM Database Definition failed.", "{0}", "");

    /**
     * A bare {0} detail. TSET_MODIFY_FAILED is the modify counterpart.
     */
    public static final CcmErrorDef TSET_CREATE_FAILED = new CcmErrorDef(7587, 3, 1, "ObjectAPI", "Creation of Transfer Set failed.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef TSET_MODIFY_FAILED = new CcmErrorDef(7588, 3, 1, "ObjectAPI", "Modification of Transfer Set failed.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef TSET_REMOVE_MEMBERS_FAILED = new CcmErrorDef(7589, 3, 1, "ObjectAPI", "Failed to remove members from transfer set.", "{0}", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef TSET_NO_MEMBERS_TO_ADD = new CcmErrorDef(7590, 2, 1, "ObjectAPI", "No members specified to add to the transfer set.", "", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef TSET_ADD_MEMBERS_FAILED = new CcmErrorDef(7591, 3, 1, "ObjectAPI", "Failed to add member(s) to transfer set.", "{0}", "");

    /**
     * A bare {0} detail. The operation-specific cancel entries carry their own codes.
     */
    public static final CcmErrorDef OPERATION_CANCELLED = new CcmErrorDef(7592, 3, 1, "ObjectAPI", "User has stopped the operation.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef DCM_GENERATE_FAILED = new CcmErrorDef(7593, 3, 1, "ObjectAPI", "DCM Generate failed.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef DCM_RECEIVE_FAILED = new CcmErrorDef(7596, 3, 1, "ObjectAPI", "DCM Receive failed.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef DCM_MISSING_PACKAGE = new CcmErrorDef(7597, 3, 1, "ObjectAPI", "There are some missing DCM transfer packages.", "{0}", "");

    /**
     * A bare {0} detail. DCM_RELEASE_DELIMITER_MISMATCH is the release counterpart.
     */
    public static final CcmErrorDef DCM_VERSION_DELIMITER_MISMATCH = new CcmErrorDef(7598, 3, 1, "ObjectAPI", "The version delimiter of destination database does not match with that of the source database.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef DCM_RELEASE_DELIMITER_MISMATCH = new CcmErrorDef(7599, 3, 1, "ObjectAPI", "The release delimiter of the destination database does not match with that of the source database.", "{0}", "");
    
    /**
     * The summary literal ends with a trailing space, which is printed. The caller's {0} text
     * fills the detail.
     */
    public static final CcmErrorDef DCM_TIME_SYNC_MISMATCH = new CcmErrorDef(7600, 3, 1, "ObjectAPI", "The DCM transfer package was generated in the future. ", "{0}", "");

    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef BASELINE_MODIFY_FAILED = new CcmErrorDef(7594, 3, 1, "ObjectAPI", "Baseline modify failed.", "{0}", "You must be a build manager or cm administrator to modify a baseline.");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef BASELINE_MODIFY_COMPLETED_WITH_ERRORS = new CcmErrorDef(7601, 3, 1, "ObjectAPI", "Baseline modify completed with errors.", "{0}", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef CANNOT_USE_VERSION_TEMPLATE_WITHOUT_VERSIONS = new CcmErrorDef(7602, 3, 1, "ObjectAPI", "Cannot set version using version template on baseline without setting modify version option", "{0}", "");

    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef BASELINE_MODIFY_CANCELED = new CcmErrorDef(7603, 3, 1, "ObjectAPI", "Baseline modify canceled.", "{0}", "User has stopped the baseline modify operation.");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef DCM_TRANSFER_FAILED = new CcmErrorDef(7604, 3, 1, "ObjectAPI", "DCM Transfer failed.", "{0}", "");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef GET_TRANSFER_PACKAGE_INFO_FAILED  = new CcmErrorDef (7605, 3, 1, "ObjectAPI", "Failed to get information of transfer packages.", "{0}", "");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef DCM_GENERATE_PREVIEW_FAILED = new CcmErrorDef (7607, 3, 1, "ObjectAPI", "DCM Generate preview failed.", "{0}", "");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef DCM_MODIFY_DBID_FAILED= new CcmErrorDef (7608, 3, 1, "ObjectAPI", "Modification of DCM database identifier failed.", "{0}", "");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef DCM_CONVERSION_FAILED= new CcmErrorDef (7609, 3, 1, "ObjectAPI", "Conversion of objects to new database identifier failed.", "{0}", "");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef DCM_MODIFY_DELIMITER_FAILED= new CcmErrorDef (7610, 3, 1, "ObjectAPI", "Modification of DCM database delimiter failed.", "{0}", "");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef DCM_MARK_DB_UP_TO_DATE_FAILED= new CcmErrorDef (7611, 3, 1, "ObjectAPI", "DCM mark database as up-to-date failed.", "{0}", "");
    
    
    /**
     * The detail takes {0} as the user and {1} as the privileges: ("ann", "admin") gives Current
     * user ann is attempting to execute the operation with the following privileges: admin, ...
     */
    public static final CcmErrorDef ILLEGAL_PRIVILEGE_ERROR = new CcmErrorDef(7606,3,1,"ObjectAPI", 
    		                                    "Illegal privilege.","Current user {0} is attempting to execute the operation with the following privileges: {1}, however user does not have the one or more or the privileges.", ""
    		                                    ) ;
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef DCM_INVALID_TRANSITION = new CcmErrorDef(7612, 3, 1, "ObjectAPI", "Transition is invalid.", "{0}", "");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef DCM_REMOVE_PACKAGES_FAILED = new CcmErrorDef(7613, 3, 1, "ObjectAPI", "Failed to remove DCM packages.", "{0}", "");

    /**
     * A bare {0} detail. DCM_MATCHING_EVENTS_NOT_FOUND below has no placeholder.
     */
    public static final CcmErrorDef DCM_EVENT_NOT_FOUND = new CcmErrorDef(7614, 3, 1, "ObjectAPI", "Event does not exist.", "{0}", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef DCM_MATCHING_EVENTS_NOT_FOUND = new CcmErrorDef(7615, 3, 1, "ObjectAPI", "There are no events matching the specified criteria." , "", "");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef DELETE_ATTRIBUTE_FAILED = new CcmErrorDef(7616, 2, 4, "ObjectAPI", "Attribute deletion failed.", "{0}", "");

    /**
     * Most OIS entries below share this summary. Only the detail and code tell them apart, so a
     * handler must compare the definition, not the summary.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_FOUR_PART_FORM =
    	new CcmErrorDef(7617, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "Object could not be identified from the given four-part object form.", "");

    /**
     * Shares the OIS summary. The detail is fixed and has no placeholder.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_CV_ID_REFERENCE =
    	new CcmErrorDef(7618, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "Object could not be identified from the given cv-id reference.", "");

    /**
     * Shares the OIS summary. OIS_OBJECT_NOT_FOUND_FOR_SELECTION_SET_REFERENCE2 and
     * OIS_OBJECT_NOT_FOUND_FOR_SELECTION_SET_REFERENCE3 cover related cases with different
     * summaries.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_SELECTION_SET_REFERENCE =
    	new CcmErrorDef(7619, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "Reference to non-existent item in selection set.", "");

    /**
     * Shares the OIS summary.
     * OIS_OBJECT_NOT_FOUND_FOR_PROJECT_REFENCE_SPECIFICATION_WITH_PROJECT_BEING_INVALID is the
     * variant in which the project itself is not found.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_PROJECT_REFENCE_SPECIFICATION =
    	new CcmErrorDef(7620, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "Object could not be identified from the given project reference form.", "");

    /**
     * Shares the OIS summary, with a fixed detail.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_WORKAREA_REFENCE_SPECIFICATION =
    	new CcmErrorDef(7621, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "Object could not be identified from the given workarea reference form.", "");

    /**
     * Shares the OIS summary, with a fixed detail.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_PROJECT_NAME_AND_VERSION_SPECIFICATION =
    	new CcmErrorDef(7622, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "Object could not be identified from two-part project name and version form.", "");

    /**
     * Shares the OIS summary. Its code skips from 7622 to 7625.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_PROJECT_GROUPING_SPECIFICATION =
    	new CcmErrorDef(7625, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "No project grouping is found with the given name.", "");

    /**
     * Shares the OIS summary, with a fixed detail.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_TASK_SPECIFICATION =
    	new CcmErrorDef(7626, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "No task is found with the given name.", "");

    /**
     * Shares the OIS summary, with a fixed detail.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_FOLDER_SPECIFICATION =
    	new CcmErrorDef(7628, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "No folder is found with the given name.", "");

    /**
     * Shares the OIS summary, with a fixed detail.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_RELEASE_SPECIFICATION =
    	new CcmErrorDef(7629, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "No release is found with the given name.", "");

    /**
     * Shares the OIS summary, with a fixed detail.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_FOLDER_TEMPLATE_SPECIFICATION =
    	new CcmErrorDef(7630, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "No folder template is found with the given name.", "");

    /**
     * Shares the OIS summary, with a fixed detail.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_PROCESS_SPECIFICATION =
    	new CcmErrorDef(7632, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "No process is found with the given name.", "");

    /**
     * Shares the OIS summary, with a fixed detail.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_PROCESS_RULE_SPECIFICATION =
    	new CcmErrorDef(7634, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "No process rule is found with the given name.", "");

    /**
     * Shares the OIS summary and adds no detail or advice, so it is the least specific of the OIS
     * definitions.
     */
    public static final CcmErrorDef OIS_INVALID_OBJECT_SPECIFICATION =
    	new CcmErrorDef(7635, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "", "");

    /**
     * Shares the OIS summary. OIS_EMPTY_OBJECT_SPECIFICATION below separates the empty case from
     * the null case.
     */
    public static final CcmErrorDef OIS_NULL_OBJECT_SPECIFICATION =
    	new CcmErrorDef(7636, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "The object specification is null.", "");

    /**
     * Shares the OIS summary. Its code, 7663, is out of sequence with the entries beside it.
     */
    public static final CcmErrorDef OIS_EMPTY_OBJECT_SPECIFICATION =
    	new CcmErrorDef(7663, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "The object specification is empty.", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_PROJECT_REFENCE_SPECIFICATION_WITH_PROJECT_BEING_INVALID =
        new CcmErrorDef(7637, 3, 1, "ObjectAPI", "The project reference form seems to be invalid.",
                        "No project is found for the project specification contained in the project reference form.", "");

    /**
     * No placeholders; the summary covers both the empty and null cases.
     */
    public static final CcmErrorDef OIS_FILE_NAME_CONTENTS_FORM_FILE_NAME_NULL_OR_EMPTY =
        new CcmErrorDef(7638, 3, 1, "ObjectAPI", "Filename cannot be empty or null.",
                        "The filename which is specified in the filename contents form is empty or null.", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef OIS_FILE_NAME_CONTENTS_FORM_CLIENT_READER_NULL =
        new CcmErrorDef(7641, 3, 1, "ObjectAPI", "File object reader object is null.",
                        "The file object specifications reader object is not supplied by the client or it is null.", "");

    /**
     * No placeholders. The OIS_EXPECTED_OBJECT_IS entries below follow the same pattern, each with
     * its own code.
     */
    public static final CcmErrorDef OIS_EXPECTED_OBJECT_IS_VERSIONED_OBJECT =
        new CcmErrorDef(7643, 3, 1, "ObjectAPI", "Versioned object is expected.",
                        "Expected object is of type versioned object. But the original object is of different type.", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef OIS_EXPECTED_OBJECT_IS_PROJECT =
        new CcmErrorDef(7644, 3, 1, "ObjectAPI", "Project is expected.",
                        "Expected object is of type project. But the original object is of different type.", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef OIS_EXPECTED_OBJECT_IS_FOLDER =
        new CcmErrorDef(7645, 3, 1, "ObjectAPI", "Folder is expected.",
                        "Expected object is of type folder. But the original object is of different type.", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef OIS_EXPECTED_OBJECT_IS_TASK =
       new CcmErrorDef(7672, 3, 1, "ObjectAPI", "Task is expected.",
                       "Expected object is of type task. But the original object is of different type.", "");

    /**
     * No placeholders. The folder and change request versions follow.
     */
    public static final CcmErrorDef OIS_TASK_INVALID_RANGE_BASED_OBJECT_SPECIFICATION =
        new CcmErrorDef(7647, 3, 1, "ObjectAPI", "Invalid range limits.",
                        "The range limits specified in the task specification are invalid.", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef OIS_FOLDER_INVALID_RANGE_BASED_OBJECT_SPECIFICATION =
        new CcmErrorDef(7648, 3, 1, "ObjectAPI", "Invalid range limits.",
                        "The range limits specified in the folder specification are invalid.", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef OIS_EXPECTED_OBJECT_IS_PROJECT_GROUPING =
        new CcmErrorDef(7673, 3, 1, "ObjectAPI", "Project grouping is expected.",
                        "Expected object is of type project grouping. But the original object is of different type.", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef OIS_EXPECTED_OBJECT_IS_FOLDER_TEMPLATE =
        new CcmErrorDef(7650, 3, 1, "ObjectAPI", "Folder template is expected.",
                        "Expected object is of type folder template. But the original object is of different type.", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef OIS_EXPECTED_OBJECT_IS_RELEASE =
       new CcmErrorDef(7674, 3, 1, "ObjectAPI", "Release is expected.",
                       "Expected object is of type release. But the original object is of different type.", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef OIS_EXPECTED_OBJECT_IS_PROCESS =
        new CcmErrorDef(7651, 3, 1, "ObjectAPI", "Process is expected.",
                        "Expected object is of type process. But the original object is of different type.", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef OIS_EXPECTED_OBJECT_IS_PROCESS_RULE =
        new CcmErrorDef(7652, 3, 1, "ObjectAPI", "Process rule is expected.",
                        "Expected object is of type process rule. But the original object is of different type.", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef OIS_EXPECTED_OBJECT_IS_BASELINE =
        new CcmErrorDef(7653, 3, 1, "ObjectAPI", "Baseline is expected.",
                        "Expected object is of type baseline. But the original object is of different type.", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef OIS_EXPECTED_OBJECT_IS_CHANGE_REQUEST =
        new CcmErrorDef(7654, 3, 1, "ObjectAPI", "Change request is expected.",
                        "Expected object is of type change request. But the original object is of different type.", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef OIS_EXPECTED_OBJECT_IS_TRANSFER_SET =
        new CcmErrorDef(7655, 3, 1, "ObjectAPI", "Transfer set is expected.",
                        "Expected object is of type transfer set. But the original object is of different type.", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef OIS_EXPECTED_OBJECT_IS_DCM_DATABASE_DEFINIION =
        new CcmErrorDef(7656, 3, 1, "ObjectAPI", "Dcm database definition is expected.",
                        "Expected object is of type dcm database definition. But the original object is of different type.", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef OIS_CR_INVALID_RANGE_BASED_OBJECT_SPECIFICATION =
        new CcmErrorDef(7657, 3, 1, "ObjectAPI", "Invalid range limits.",
                        "The range limits specified in the change request specification are invalid.", "");

    /**
     * Shares the OIS summary, with a fixed detail.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_BASELINE_SPECIFICATION =
    	new CcmErrorDef(7662, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "No baseline is found with the given name.", "");

    /**
     * Shares the OIS summary, with a fixed detail.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_CHANGE_REQUEST_SPECIFICATION =
    	new CcmErrorDef(7661, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "No change request is found with the given name.", "");

    /**
     * Shares the OIS summary, with a fixed detail.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_TRANSFER_SET_SPECIFICATION =
    	new CcmErrorDef(7660, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "No transfer set is found with the given name.", "");

    /**
     * Shares the OIS summary, with a fixed detail.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_DCM_DATABASE_DEFINITION_SPECIFICATION =
    	new CcmErrorDef(7659, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                        "No dcm database definition is found with the given name.", "");

    /**
     * No placeholders. OIS_FILE_NAME_CONTENTS_FORM_SPECIFICATIONS_EMPTY below separates the empty
     * case.
     */
    public static final CcmErrorDef OIS_FILE_NAME_CONTENTS_FORM_SPECIFICATIONS_NULL =
    	new CcmErrorDef(7664, 3, 1, "ObjectAPI", "Object specification(s) is null.",
                        "The object specification(s) read from the filename specified in filename contents form is null.", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef OIS_FILE_NAME_CONTENTS_FORM_SPECIFICATIONS_EMPTY =
    	new CcmErrorDef(7666, 3, 1, "ObjectAPI", "Object specification(s) is empty.",
                        "The object specification(s) read from the filename specified in filename contents form is empty.", "");

    /**
     * The detail's "doesn''t" prints with one apostrophe under MessageFormat.
     */
    public static final CcmErrorDef OIS_INVALID_WORKAREA_REFERENCE_SPECIFICATION =
    	new CcmErrorDef(7667, 3, 1, "ObjectAPI", "The object specification seems to be invalid.",
                		"The work-area specification is invalid or it doesn''t exist.", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef OIS_INVALID_WORKAREA_REFERENCE_SPECIFICATION_NO_PROJECT =
            new CcmErrorDef(7675, 3, 1, "ObjectAPI", "The work-area specification is invalid.",
                    		"No project is found for the given work-area specification.", "");

    /**
     * No placeholders. The detail is joined from two literals.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_SELECTION_SET_REFERENCE2 =
        new CcmErrorDef(7677,3,1,"ObjectAPI",
                        "Object cannot be identified from query selection set reference.",
                        "The object referenced by the specification string might have got " +
                        "deleted by some other interface.","");

    /**
     * No placeholders. It differs from the entry above in code and detail wording.
     */
    public static final CcmErrorDef OIS_OBJECT_NOT_FOUND_FOR_SELECTION_SET_REFERENCE3 =
        new CcmErrorDef(7678,3,1,"ObjectAPI",
                        "Object cannot be identified from query selection set reference.",
                        "One of the objects referenced by the specification string might have got " +
                        "deleted by some other interface.","");
    
    /**
     * The detail is built by string concatenation with a call to ObjectSpecificationUtils, once,
     * while this class initializes. Its result is fixed into this final field from then on. If
     * that call threw, class initialization would fail with ExceptionInInitializerError and no
     * constant here could be read.
     */
    public static final CcmErrorDef OIS_OBJECT_NAME_CONTAINING_RESTRICTED_CHARACTERS =
        new CcmErrorDef(7705,3,1,"ObjectAPI","The object name contains one or more restricted characters.",
                        "The restricted characters are: "+
                        ObjectSpecificationUtils.getRestrictedCharactersInObjectNames(),"");
    
    /**
     * No placeholders.
     */
    public static final CcmErrorDef MOVE_FAILED_FOR_SOME_PROJECT_MEMBERS =
    	new CcmErrorDef(7649, 3, 1, "ObjectAPI", "Some members were moved, and some were not.","","");
    
    /**
     * No placeholders.
     */
    public static final CcmErrorDef CHECKIN_FAILED_FOR_SOME_OBJECTS =
    	new CcmErrorDef(7665, 3, 1, "ObjectAPI", "Check in failed for some objects.","","Static objects cannot be checked in. Check the status of the objects.");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef ADD_TASKS_ON_PG_FAILED =
    	new CcmErrorDef(7669, 3, 1, "ObjectAPI", "Add tasks to project grouping stopped.", "{0}", "User has stopped operation of adding tasks to project grouping.");
    
    /**
     * No placeholders.
     */
    public static final CcmErrorDef MISSING_PASSWORD =
    	new CcmErrorDef(7670, 3, 1, "ObjectAPI", "Password is missing.", "", "Please enter the password with the command.");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef INVALID_ROLE =
    	new CcmErrorDef(7671, 3, 1, "ObjectAPI", "Invalid Role.", "{0}", "Please check the role you are trying set.");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef MISSING_QUERY_ATTRIBUTE_ON_OBJECT =
    	new CcmErrorDef(7676, 3, 1, "ObjectAPI", "Query attribute is missing on objects.", "{0}", "Please specify a query on the objects.");

    /**
     * Same summary as BASELINE_CREATE_FAILED. This entry's advice points to the release and
     * purpose values.
     */
    public static final CcmErrorDef INVALID_RELEASE_PURPOSE_VALUES_FOR_BASELINE =
    	new CcmErrorDef(7679, 3, 1, "ObjectAPI", "Baseline create failed.", "{0}", "Please specify proper release/purpose values for the new baseline.");
    
    /**
     * {0} is the timeout and is printed inside quotes. A String "30" prints as is. An Integer 1500
     * would be formatted by MessageFormat with locale grouping, for example 1,500 in an English
     * locale.
     */
    public static final CcmErrorDef OPERATION_MESSAGE_TIMEOUT = new CcmErrorDef(7680, 2, 4, "ObjectAPI", 
	    "Warning: Operation completed however message listener was not closed.", "All messages may not have been processed. Listener timed out after \"{0}\" seconds.", "");
    
    /**
     * The same {0} timeout layout as OPERATION_MESSAGE_TIMEOUT, for progress updates; the same
     * number formatting applies.
     */
    public static final CcmErrorDef OPERATION_PROGRESS_TIMEOUT = new CcmErrorDef(7681, 3, 4, "ObjectAPI", 
	    "Warning: Operation completed however progress listener was not closed.", 
	    "All progress updates may not have been processed. Listener timed out after \"{0}\" seconds.", "");
    
    /**
     * {0} in the detail is the error message, quoted.
     */
    public static final CcmErrorDef DATA_PIPE_ERROR = new CcmErrorDef(7683, 3, 4, "ObjectAPI", 
	    "Warning: Operation failed to read some message data.", "Error in transmitting message data through pipe. Error message: \"{0}\"", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef BASELINE_PREVIEW_NAME_INVALID = new CcmErrorDef(7685, 3, 1, "ObjectAPI", "Baseline name is not valid.", "", "");
    
    /**
     * No placeholders.
     */
    public static final CcmErrorDef BASELINE_PREVIEW_NAME_ALREADY_EXISTS = new CcmErrorDef(7686, 3, 1, "ObjectAPI", "Baseline already exists with the name", "", "");
    
    /**
     * No placeholders.
     */
    public static final CcmErrorDef BASELINE_PREVIEW_BASELINE_DCM_DELIMITER_NOT_ALLOWED = new CcmErrorDef(7687, 3, 1, "ObjectAPI", "A baseline name cannot contain the DCM delimiter,", "", "");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef INVALID_BASELINE_STATE_TO_DELETE = new CcmErrorDef(7684, 3, 4, "ObjectAPI", "", "{0}", "");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef RELEASE_PHASE_INVALID = new CcmErrorDef(7682, 3, 4, "ObjectAPI", "Release phase is invalid.", "{0}", "");
    
    /**
     * No placeholders. Its advice matches CannotSetSourceFromFile apart from one word.
     */
    public static final CcmErrorDef SOURCE_ATTR_POPULATE_FAILED = new CcmErrorDef(7688, 3, 4, "ObjectAPI", "Failed to populate the source attribute of the object.", "", "Make sure the object you are trying to update is in writable state.");
    
    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef RELATED_GENERIC_PROCESS_RULE_MISSING = new CcmErrorDef(7689, 3, 1, "ObjectAPI", "Some generic process rule(s) are missing in the database.", "{0}", "Verify that this process rule exists and has been DCM transferred by original database.");
    
    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef USER_LACKS_PERMISSION_FOR_FOLDER_TEMPLATE_OPERATION = new CcmErrorDef(7690, 3, 1, "ObjectAPI", "Operation failed: user lacks permission.", "{0}", "Check if you have proper roles or privileges.");
    
    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef INVALID_PURPOSE_STATUS =
    	new CcmErrorDef(7691, 3, 1, "ObjectAPI", "Invalid purpose status.", "{0}", "Please specify a valid status value.");
    
    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef CANNOT_SET_ATTRIBUTE =
    	new CcmErrorDef(7693, 2, 1, "ObjectAPI", "Attribute cannot be set.", "{0}", "If the attribute already exists on the object. Please specify the same attribute type.");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef PROJECT_REMOVE_MEMBER_FAILED = new CcmErrorDef(7694, 3, 1, "ObjectAPI", "Failed to remove member from project.", "{0}", "");
    
    /**
     * The summary matches CANNOT_SET_BOTH_PURPOSE_AND_MEMBER_STATUS_FOR_PROJECT below. The advice
     * differs.
     */
    public static final CcmErrorDef INVALID_RELEASE_PURPOSE_VALUES_FOR_PROJECT =
    	new CcmErrorDef(7695, 3, 1, "ObjectAPI", "Project modified failed.", "{0}", "Please specify proper release/purpose values for the project.");
    
    /**
     * Same summary as the entry above. The advice states the rule that only one of the two may be
     * set.
     */
    public static final CcmErrorDef CANNOT_SET_BOTH_PURPOSE_AND_MEMBER_STATUS_FOR_PROJECT =
    	new CcmErrorDef(7696, 3, 1, "ObjectAPI", "Project modified failed.", "{0}", "Please only set purpose or member_status but do not set both.");
    
    /**
     * No placeholders.
     */
    public static final CcmErrorDef PROJECT_CANNOT_DELETE_ROOT_DIRECTORY_ENTRY =
    	new CcmErrorDef(7701, 3, 1, "ObjectAPI", "Cannot unbound the directory entry of the root directory of a project.", "", "");
    
    /**
     * The caller's {0} text fills the detail. The advice gives the rule of one connection per
     * process.
     */
    public static final CcmErrorDef MULTIPLE_CONNECTIONS_NOT_ALLOWED_ON_SAME_PROCESS =
    	new CcmErrorDef(7702, 3, 1, "ObjectAPI", "Multiple connections are not allowed on same java process.", "{0}",
    		    "You are not allowed to connect to separate server and database in this process. Use another process to start your session.");

    /**
     * Its component string is "ErrorAPI", not "ObjectAPI", so grouping by component places it
     * apart from its neighbours. The detail takes four quoted arguments: component, required
     * patches, extra patches and optional patches.
     */
    public static final CcmErrorDef INCOMPATIBLITY_ERROR = 
        new CcmErrorDef(7703, 2, 1, "ErrorAPI", "This component is not compatible with the router.", 
						"For component ''{0}'' you are missing the following required patches: ''{1}''. Contains these extra patches: ''{2}''. Missing these optional patches: ''{3}''",
                        "Verify that your clients, servers, databases, and router have been updated to the latest versions and updated with the latest patches.");

    /**
     * Also uses the "ErrorAPI" component. No text has a placeholder.
     */
    public static final CcmErrorDef CLIENT_SERVER_ROUTER_ERROR = 
        new CcmErrorDef(7704, 2, 1, "ErrorAPI", "Router failure.",
                        "The clients router does not match the servers router.",
                        "Verify that your router set up is correct in your runarea.");
    
    /**
     * No placeholders. CREATE_CVTYPE_UNKNOWN covers the unknown-type case.
     */
    public static final CcmErrorDef CREATE_OBJECT_CANNOT_BE_CREATED =
    	new CcmErrorDef(7706,3,1, "ObjectAPI", "Object cannot be created for the given cvtype.", "", "");
    
    /**
     * No placeholders.
     */
    public static final CcmErrorDef CREATE_CVTYPE_UNKNOWN =
    	new CcmErrorDef(7707, 3, 1, "ObjectAPI", "The specified cvtype cannot be found in the database.", "", "");

    /**
     * Same summary as ObjectMake, but this one takes a {0} detail and carries advice.
     */
    public static final CcmErrorDef MAKE_FAILED = new CcmErrorDef(7708, 3, 1, "ObjectAPI", "ObjectMake failed.", "{0}",
            "Contact CM administrator to check if ObjectMake is setup properly.");

    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef ATTRIBUTES_COPY_FAILED = new CcmErrorDef(7709, 3, 1, "ObjectAPI", "Copy attributes failed.", "{0}", "");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef PURPOSE_MODIFY_FAILED=new CcmErrorDef(7710, 3, 1, "ObjectAPI", "Purpose modification failed.", "{0}", "");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef PURPOSE_DELETE_FAILED=new CcmErrorDef(7711, 3, 1, "ObjectAPI", "Purpose delete failed.", "{0}", "");
    
    /**
     * No placeholders.
     */
    public static final CcmErrorDef NO_TASKS_SELECTED_FROM_QUERY=new CcmErrorDef(7712, 3, 1, "ObjectAPI", "No tasks selected by the query.", "", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef PROJECT_NOT_HAVING_RELEASE=new CcmErrorDef(7713, 3, 1, "ObjectAPI", "Project does not have a valid release.", "", "");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef MERGE_FAILED_BECAUSE_CHECKIN_FAILED=new CcmErrorDef(7714, 3, 1, "ObjectAPI", "Merge Failed.", "{0}", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef REWRITE_WORKAREA_NOT_VALID=new CcmErrorDef(7715, 2, 1, "ObjectAPI", "Cannot re-write the work area when updating the database from the work area.", "", "");

    /**
     * No placeholders. The summary states the dependency: the static work areas can be rewritten
     * only together with the work area.
     */
    public static final CcmErrorDef REWRITE_STATIC_WORKAREAS_NOT_VALID=new CcmErrorDef(7716, 2, 1, "ObjectAPI", "Cannot re-write the static work areas without re-writing the work area.", "", "");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef COMPONENT_TASK_CREATE_FAILED = new CcmErrorDef(7717,
                                                                                     3,
                                                                                     1,
                                                                                     "ObjectAPI",
                                                                                     "Component task creation failed.",
                                                                                     "{0}", "");

    /**
     * No placeholders in the summary or the detail.
     */
    public static final CcmErrorDef SOAD_SCOPE_CREATE_NEEDS_OBJECT_SPEC_OR_QUERY = new CcmErrorDef(7718,
            2,
			1, "ObjectAPI",
			"Cannot create soad scope without object spec or query.", "", "Please specify the object spec or query for this scope.");
    
    /**
     * The caller's {0} text fills the detail.
     */
    public static final CcmErrorDef SOAD_SCOPE_ALREADY_EXITS = new CcmErrorDef(7719,
            2,
			1, "ObjectAPI",
			"Soad scope already exists.", "{0}", "Please specify different name for the scope.");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef SOAD_OPERATION_FAILED = new CcmErrorDef(7720,
            3,
			1, "ObjectAPI", "Soad operation failed.", "{0}", "");

    /**
     * No placeholders. CANNOT_ADD_SET_REMOVE_FOLDER_TOGETHER_ON_PR is the folder counterpart.
     */
    public static final CcmErrorDef CANNOT_ADD_SET_REMOVE_FT_TOGETHER_ON_PR = new CcmErrorDef(7721,
            2,
			1, "ObjectAPI", "Cannot add/set/remove folder templates simultaneously on a process rule.", "", "");

    /**
     * No placeholders.
     */
    public static final CcmErrorDef CANNOT_ADD_SET_REMOVE_FOLDER_TOGETHER_ON_PR = new CcmErrorDef(7722,
            2,
			1, "ObjectAPI", "Cannot add/set/remove folders simultaneously on a process rule.", "", "");
    
    /**
     * No placeholders.
     */
    public static final CcmErrorDef TARGET_PROCESS_RULES_NULL_OR_EMPTY = new CcmErrorDef(7723,
                                                                                     3,
                                                                                     1,
                                                                                     "ObjectAPI",
                                                                                     "No target release specific process rules specified.",
                                                                                     "The list of release specific process rules to which baseline rules have to be copied is null or empty",
                                                                                     "");
    
    /**
     * No placeholders. The detail and advice are each joined from two literals, with the spaces
     * kept at the ends of the first pieces.
     */
    public static final CcmErrorDef PARALLELS_FOUND_DURING_WORKAREA_CONFLICT_RESOLUTION = new CcmErrorDef(7724,
                                                                                     3,
                                                                                     1,
                                                                                     "ObjectAPI",
                                                                                     "Parallel objects found during work area conflict resolution." ,
                                                                                     "Parallel objects were found during work area conflict resolution, " +
                                                                                     "therefore conflict resolution was cancelled.",
                                                                                     "You can still complete conflict resolution with " +
                                                                                     "the parallel objects if you turn off reporting parallels.");
    
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef TRAILING_WHITE_SPACES_IN_OBJECT_NAME = new CcmErrorDef(7725,
            												3,
            												1, "ObjectAPI", "Trailing white space found.", "{0}", 
            												"Remove the trailing white space and then try.");

    /**
     * The caller's {0} text fills the detail. The advice gives the required order: disassociate
     * first, then delete.
     */
    public static final CcmErrorDef TaskWithObjectsCannotBeDeleted = new CcmErrorDef(7726, 2, 1, "ObjectAPI", "Cannot delete task because it has associated objects.", "{0}", "You must disassociate the objects from the task before deleting the task.");

    /**
     * A private nested class, so only this file's entries can refer to it. PROJECT_NAME is a
     * compile-time constant, so javac copies its value into each use, and reading it does not
     * initialize Constants.
     */
    private static final class Constants
    {
        /**
         * Differs in case from the "ObjectAPI" literal used by the numbered entries above, so an
         * exact, case-sensitive match on the component string sees these entries as a separate
         * group.
         */
        static final String PROJECT_NAME = "objectapi";
    }

    /**
     * From here on, entries use the constructor that takes a string code and a one-letter string
     * in place of the numeric code and first int. The component comes from Constants, and the text
     * layout is unchanged.
     */
    public static final CcmErrorDef ARCHIVE_FIX_FAILED
	   = new CcmErrorDef("CRCCM0396","W",1,Constants.PROJECT_NAME,"The archive fix failed.","{0}","");
    /**
     * {0} appears in both the summary and the detail, and is quoted in the summary with doubled
     * apostrophes. With the argument "crt" the summary ends "...for change-request tool 'crt'."
     */
    public static final CcmErrorDef CRTOOL_CREATE_OR_MODIFY_FAILED
	   = new CcmErrorDef("CRCCM0495","W",1,Constants.PROJECT_NAME,"Failed to configure the database for change-request tool ''{0}''.","{0}","");
    /**
     * {0} in the summary is the role name, unquoted.
     */
    public static final CcmErrorDef DUPLICATE_ROLE_DEFINED
	   = new CcmErrorDef("CRCCM0408","E",1,Constants.PROJECT_NAME,"The role {0} was defined more than once.","","");
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef EXPORT_FAILED
	   = new CcmErrorDef("CRCCM0403","E",1,Constants.PROJECT_NAME,"The export failed.","{0}","");
    /**
     * {0} in the detail is the file name.
     */
    public static final CcmErrorDef FILE_ALREADY_EXISTS
    	= new CcmErrorDef("CRCCM0483","E",1,Constants.PROJECT_NAME,"File already exists.","The file {0} already exists and may not be written to.",
    		"Ensure does not exist prior to the operation.");
    /**
     * {0} in the detail is the file name.
     */
    public static final CcmErrorDef FILE_IS_MISSING
    	= new CcmErrorDef("CRCCM0484","E",1,Constants.PROJECT_NAME,"File is missing.","The file {0} is missing.",
    		"Ensure file exists or the path is correct.");
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef FS_CHECK_FAILED
	       = new CcmErrorDef("CRCCM0382","W",1,Constants.PROJECT_NAME,"The file system check failed.","{0}","");
    /**
     * A separate definition from IllegalQuerySyntax above, built with the string-code constructor.
     */
    public static final CcmErrorDef ILLEGAL_QUERY_SYNTAX
          = new CcmErrorDef("CRCCM0012","E",1,Constants.PROJECT_NAME,"The specified query has incorrect syntax.","{0}","Check and correct the query.");
    /**
     * A bare {0} detail.
     */
    public static final CcmErrorDef IMPORT_FAILED
	       = new CcmErrorDef("CRCCM0375","W",1,Constants.PROJECT_NAME,"The import operation failed.","{0}","");
    /**
     * {0} is the path, quoted with single quotes.
     */
    public static final CcmErrorDef INVALID_FILE_PATH
	   = new CcmErrorDef("CRCCM0394","W",1,Constants.PROJECT_NAME,"The path ''{0}'' does not exist or is not a file.","","");
    /**
     * {0} is the privilege name, quoted.
     */
    public static final CcmErrorDef INVALID_PRIVILEGE
	   = new CcmErrorDef("CRCCM0395","W",1,Constants.PROJECT_NAME,"You do not have ''{0}'' privilege required to execute the operation.","","");
    /**
     * No placeholders.
     */
    public static final CcmErrorDef MODIFY_USER_SECURITY_FAILED
	   = new CcmErrorDef("CRCCM0410","E",1,Constants.PROJECT_NAME,"User security modify failed.","You may not have the appropriate privileges set to modify the users security.",
		"Ensure you have the right role set or privileges to modify the users security.");
    /**
     * No placeholders.
     */
    public static final CcmErrorDef NO_CHECKS_ENABLED 
 		   = new CcmErrorDef("CRCCM0485","E",4,Constants.PROJECT_NAME,"No checks have been enabled for meta-data integrity check.","","");
    /**
     * No placeholders.
     */
    public static final CcmErrorDef NO_OBJECTS_TO_CHECK 
		   = new CcmErrorDef("CRCCM0486","E",4,Constants.PROJECT_NAME,"No objects have been supplied to perform meta-data integrity check.","","");
    /**
     * Its texts match ObjectNotFound's except for the summary wording. It is a separate,
     * string-code definition.
     */
    public static final CcmErrorDef OBJECT_NOT_FOUND
          = new CcmErrorDef("CRCCM0015","E",1,Constants.PROJECT_NAME,"The specified object cannot be found.","{0}","The object may have moved or been deleted. Refresh any views that may be out-of-date.");
     /**
      * {0} is the specification, {1} chooses the file clause and {2} is the file: ("cvid:x1", 1,
      * "list.txt") gives The specification 'cvid:x1' in file 'list.txt' is not valid, while 0
      * drops the clause. Each four-apostrophe run is unquoted twice, once by the choice pattern
      * and once when the chosen text is formatted, and ends as one apostrophe.
      */
     public static final CcmErrorDef OIS_CVID_NOT_NUMERIC
          = new CcmErrorDef("CRCCM0311","W",1,Constants.PROJECT_NAME,"The specification ''{0}''{1,choice,0#|1# in file ''''{2}''''} is not valid.","An integer cvid must be specified after {0}.","");
     /**
      * No placeholders.
      */
     public static final CcmErrorDef OIS_FAILED_TO_GET_HELPER_DATA
          = new CcmErrorDef("CRCCM0490","E",4,Constants.PROJECT_NAME,"Failed to fetch the ois helper data.","","");
     /**
      * {0} is the file name, quoted.
      */
     public static final CcmErrorDef OIS_FILE_CONTENTS_FORM_IO_EXCEPTION
          = new CcmErrorDef("CRCCM0307","W",1,Constants.PROJECT_NAME,"Could not read file ''{0}''.","","");
     /**
      * {0} is the file name, quoted. The detail states the rule that file contents forms cannot
      * nest.
      */
     public static final CcmErrorDef OIS_FILE_CONTENTS_FORM_RECURSIVE
          = new CcmErrorDef("CRCCM0306","W",1,Constants.PROJECT_NAME,"The file ''{0}'' contains a file contents form specification.","A file specified by a file contents form cannot contain nested file contents forms.","");
     /**
      * {0} is the file and {1} the referencing specification, both quoted.
      */
     public static final CcmErrorDef OIS_FILE_CONTENT_EMPTY
          = new CcmErrorDef("CRCCM0305","W",1,Constants.PROJECT_NAME,"The file ''{0}'' referenced by ''{1}'' is empty.","","");
     /**
      * {0} is placed unquoted after "after".
      */
     public static final CcmErrorDef OIS_FILE_NAME_EMPTY
          = new CcmErrorDef("CRCCM0304","W",1,Constants.PROJECT_NAME,"The file name must be specified after {0} in a file contents form.","","");
     /**
      * Uses the same {0}/{1}/{2} choice layout as OIS_CVID_NOT_NUMERIC. A {1} value of 1 or more
      * adds the file clause, while a value below 1 drops it.
      */
     public static final CcmErrorDef OIS_IDENTIFIER_NOT_NUMERIC
          = new CcmErrorDef("CRCCM0312","W",1,Constants.PROJECT_NAME,"The specification ''{0}''{1,choice,0#|1# in file ''''{2}''''} is missing a numeric identifier.","An integer, or a DCM database identifier and DCM delimiter and integer, must be specified.","");
     /**
      * Same three-argument choice layout as the other OIS string-code entries, with a fixed
      * detail.
      */
     public static final CcmErrorDef OIS_IDENTIFIER_RANGE_NOT_VALID_DIFFERENT_DB
          = new CcmErrorDef("CRCCM0313","W",1,Constants.PROJECT_NAME,"The specification ''{0}''{1,choice,0#|1# in file ''''{2}''''} is not valid.","The range references objects from different databases.","");
     /**
      * Same choice layout. The advice, with escaped Java quotes around the colon, lists the
      * accepted forms.
      */
     public static final CcmErrorDef OIS_INVALID_REFERENCE_FORM_FOR_NEW_PROJECT_SPEC
          = new CcmErrorDef("CRCCM0487","W",1,Constants.PROJECT_NAME,"The specification ''{0}''{1,choice,0#|1# in file ''''{2}''''} is not a valid new project specification.",
				"","Specify a project name, or a project name and \":\" and project version, or a project name and version delimiter and project version.");
     /**
      * {0} is the specification, quoted. There is no choice clause here.
      */
     public static final CcmErrorDef OIS_INVALID_VALUE_FOR_TO_VERSION_SPEC
          = new CcmErrorDef("CRCCM0318","W",1,Constants.PROJECT_NAME,"The specification ''{0}'' is not valid.","A version, or a name and version, must be specified.","");
     /**
      * {0} is the kind of object, {1} the specification, {2} the file-clause choice and {3} the
      * file. ("task", "t42", 0, null) gives The task specified by 't42' does not exist.
      */
     public static final CcmErrorDef OIS_OBJECT_NOT_FOUND
          = new CcmErrorDef("CRCCM0302","W",1,Constants.PROJECT_NAME,"The {0} specified by ''{1}''{2,choice,0#|1# in file ''''{3}''''} does not exist.","","");
     /**
      * Five arguments: {0} object, {1} specification, {2} the choice, {3} file and {4} the
      * expected type, quoted.
      */
     public static final CcmErrorDef OIS_OBJECT_TYPE_NOT_AS_EXPECTED
          = new CcmErrorDef("CRCCM0303","W",1,Constants.PROJECT_NAME,"The object ''{0}'' specified by ''{1}''{2,choice,0#|1# in file ''''{3}''''} is not of type ''{4}''.","","");
     /**
      * Same three-argument choice layout, with a fixed detail.
      */
     public static final CcmErrorDef OIS_PROJECT_NOT_CONTROLLED_OBJECT
          = new CcmErrorDef("CRCCM0309","W",1,Constants.PROJECT_NAME,"The object specified by ''{0}''{1,choice,0#|1# in file ''''{2}''''} could not be identified.",
        		  												"The object does not exist or is an uncontrolled object.","");
     /**
      * Same summary pattern as OIS_PROJECT_NOT_CONTROLLED_OBJECT. The detail and code separate
      * them.
      */
     public static final CcmErrorDef OIS_PROJECT_OF_DIFFERENT_DB
          = new CcmErrorDef("CRCCM0310","W",1,Constants.PROJECT_NAME,"The object specified by ''{0}''{1,choice,0#|1# in file ''''{2}''''} could not be identified.",
        		  												"The path references a maintained work area owned by a different database from the one used with this session.","");
     /**
      * The summary uses the choice layout, and the detail reuses {0} in quotes.
      */
     public static final CcmErrorDef OIS_RANGE_NOT_VALID
          = new CcmErrorDef("CRCCM0314","W",1,Constants.PROJECT_NAME,"The specification ''{0}''{1,choice,0#|1# in file ''''{2}''''} is not valid.","The range ''{0}'' has a start number greater than the end number.","");
     /**
      * The choice-layout summary is followed by a detail that has its own {0}.
      */
     public static final CcmErrorDef OIS_RESTRICTED_CHARS_FOUND
          = new CcmErrorDef("CRCCM0317","W",1,Constants.PROJECT_NAME,"The specification ''{0}''{1,choice,0#|1# in file ''''{2}''''} contains one or more restricted characters.",
        		  												"The restricted characters are: {0}","");
     /**
      * Same choice layout, and the detail places {0} after "after".
      */
     public static final CcmErrorDef OIS_SELECTION_SET_INDEX_NOT_NUMERIC
          = new CcmErrorDef("CRCCM0315","W",1,Constants.PROJECT_NAME,"The specification ''{0}''{1,choice,0#|1# in file ''''{2}''''} is not valid.","An integer index must be specified after {0}.","");
     /**
      * Same choice layout, with a fixed detail.
      */
     public static final CcmErrorDef OIS_SELECTION_SET_INDEX_OUT_OF_RANGE
          = new CcmErrorDef("CRCCM0316","W",1,Constants.PROJECT_NAME,"The specification ''{0}''{1,choice,0#|1# in file ''''{2}''''} is not valid.","The specification references objects that are not in current selection set.","");
    /**
     * {0} in the detail is the list of undefined roles.
     */
    public static final CcmErrorDef ROLE_DOES_NOT_EXIST
	       = new CcmErrorDef("CRCCM0378","W",1,Constants.PROJECT_NAME,"One or more roles are not defined.","The following roles are not defined: {0}","");
    /**
     * No placeholders.
     */
    public static final CcmErrorDef SINGLE_USER_ADMIN_MODE_NOT_SET
	   = new CcmErrorDef("CRCCM0406","E",1,Constants.PROJECT_NAME,"This operation needs to be run in single user admin mode.","",
			"Start the session in single user admin mode.");
    /**
     * The {0} choice picks the creation wording for values below 1 and the modification wording
     * for 1 or more; {1} is the type, quoted. For example, 2 still selects modification.
     */
    public static final CcmErrorDef TYPE_CANNOT_BE_SUPER_TYPE
		   = new CcmErrorDef("CRCCM0390","W",1,Constants.PROJECT_NAME,"The {0,choice,0# creation|1# modification} of the type definition failed. Type ''{1}'' cannot be a super type.","","");
    /**
     * The same {0} choice as TYPE_CANNOT_BE_SUPER_TYPE; {1} is the unquoted field name.
     */
    public static final CcmErrorDef TYPE_CREATE_MODIFY_NULL_EMPTY_VALUE
		   = new CcmErrorDef("CRCCM0389","W",1,Constants.PROJECT_NAME,"The {0,choice,0# creation|1# modification} of the type definition failed. The {1} cannot be empty.","","");
    /**
     * The same {0} choice; {1} is the type, quoted.
     */
    public static final CcmErrorDef TYPE_DIR_CANNOT_BE_INACTIVE
	   = new CcmErrorDef("CRCCM0391","W",1,Constants.PROJECT_NAME,"The {0,choice,0# creation|1# modification} of the type definition failed. Type ''{1}'' cannot be set as inactive.","","");
    /**
     * The same {0} choice; {1} is the range value, quoted. (1, "-5") selects the modification
     * wording and shows '-5'.
     */
    public static final CcmErrorDef TYPE_KEYWORD_RANGE_INVALID
	   = new CcmErrorDef("CRCCM0392","W",1,Constants.PROJECT_NAME,"The {0,choice,0# creation|1# modification} of the type definition failed. The value ''{1}'' for keyword expansion range is not valid.","The range can be either -1, 0 or any positive number.","");
    /**
     * The same {0} choice. In the detail, each ''.'' prints as '.' under MessageFormat.
     */
    public static final CcmErrorDef TYPE_SUFFIX_INVALID
	   = new CcmErrorDef("CRCCM0393","W",1,Constants.PROJECT_NAME,"The {0,choice,0# creation|1# modification} of the type definition failed. The suffix is not valid.","The suffix should start with a ''.'' followed by one or more characters, and should not contain white space or more than one ''.''.","");
    /**
     * {0} in the detail is the type name, quoted.
     */
    public static final CcmErrorDef TYPE_TO_MODIFY_NOT_FOUND
   	   = new CcmErrorDef("CRCCM0493","W",1,Constants.PROJECT_NAME,"The type definition modification failed.","The type with name ''{0}'' does not exist or is not a valid type.", "");
    /**
     * {0} in the detail is the list of existing users.
     */
    public static final CcmErrorDef USER_ALREADY_EXISTS
	       = new CcmErrorDef("CRCCM0379","W",1,Constants.PROJECT_NAME,"The operation failed because one or more of the specified users are already authorized users of this database.","The following users already exist: {0}","");
    /**
     * {0} is the list of missing users. The detail literal ends with a trailing space.
     */
    public static final CcmErrorDef USER_DOES_NOT_EXIST
	       = new CcmErrorDef("CRCCM0380","W",1,Constants.PROJECT_NAME,"The operation failed because one or more of the specified users are not authorized users of this database.","The following users do not exist: {0} ","Ensure the specified users exist before performing the operation.");
    /**
     * A bare {0} detail. See WorkAreaConflict above, a separate numbered definition.
     */
    public static final CcmErrorDef WA_CONFLICT
          = new CcmErrorDef("CRCCM0091","W",1,Constants.PROJECT_NAME,"Work area conflicts were detected.","{0}","");
    /**
     * The detail is an empty literal joined to the text at compile time, so it equals that text.
     * {0} is the file name, in both the detail and the advice.
     */
    public static final CcmErrorDef MIME_PROPERTY_FILE_MISSING
	   = new CcmErrorDef("CRCCM0399","E",1,Constants.PROJECT_NAME,"The Mime cvtype mappings property file cannot be found.",""+
               "{0} cannot be found. It should be in the etc directory of the database.","Verify that {0} is reachable and readable.");
    /**
     * {0} in the summary is the item whose MIME type was not found.
     */
    public static final CcmErrorDef MIME_TYPE_NOT_FOUND
	   = new CcmErrorDef("CRCCM0407","E",1,Constants.PROJECT_NAME,"The Mime type for {0} could not be found.","","");
}
