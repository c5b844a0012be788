/*
 * Gives the Project interface a concrete base in which every method does nothing but throw
 * UnsupportedOperationException, whether it is a query, a mutation or a command getter. A subclass
 * of ProjectAdapter therefore compiles against Project while overriding only the calls it serves.
 * No method reads its arguments, touches a field or calls another method of the class. So there is
 * no shared state and no required call order, and overloads never forward to one another.
 * UnsupportedOperationException is unchecked, so it escapes even the methods that declare
 * BusinessLogicException and ServerCommunicationException, and a caller that catches only those
 * two will not catch it.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.commons.TreeNode;
import com.torlavex.cm.objectapi.ProjectAndMember;
import com.torlavex.cm.objectapi.command.ProjectRefreshBaselineAndTasksCmd;
import com.torlavex.cm.objectapi.command.WorkAreaSnapshotCmd;
import com.torlavex.cm.objectapi.query.ProjectQuery;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;
import java.util.Set;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ProjectCheckInCmd;
import com.torlavex.cm.objectapi.command.ProjectCopyAttributesCmd;
import com.torlavex.cm.objectapi.command.ProjectCreateCmd;
import com.torlavex.cm.objectapi.command.ProjectDeleteCmd;
import com.torlavex.cm.objectapi.command.ProjectDeleteDirectoryEntriesCmd;
import com.torlavex.cm.objectapi.command.ProjectGetObjectAndTaskConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGetObjectConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGetTaskConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectModifyCmd;
import com.torlavex.cm.objectapi.command.ProjectMultipleCopyCmd;
import com.torlavex.cm.objectapi.command.ProjectSetWorkAreaPropertiesCmd;
import com.torlavex.cm.objectapi.command.ProjectSingleCopyCmd;
import com.torlavex.cm.objectapi.command.ProjectSyncCmd;
import com.torlavex.cm.objectapi.command.ProjectUndoUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.ProjectUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.SubprojectDeleteCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Binding;
import com.torlavex.cm.objectapi.helper.ProjectObjectPair;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.util.WorkAreaProperties;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The class is concrete, not abstract, so it can be instantiated directly. Such an instance then
 * fails on every method declared here at call time, not at compile time.
 */
@Version("%full_filespec: ProjectAdapter.java,J#30:java:UJ#1 %")
public class ProjectAdapter extends VersionedObjectAdapter implements Project {

	/**
	 * The two canBeAddedToBaseline overloads throw independently and neither calls the other.
	 * Overriding only one leaves the pendingChanges form, or the plain form, still throwing.
	 */
	@Override
	public boolean canBeAddedToBaseline(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException {
		// Throws before looking at clientSessionContext, so even a null context gives
		// UnsupportedOperationException rather than a NullPointerException. The same holds for
		// every method below, since none reads an argument.
		throw new UnsupportedOperationException();
	}
	
	/**
	 * The pendingChanges map is never read, so an empty map, a null map and a populated one all
	 * give the same exception.
	 */
	@Override
	public boolean canBeAddedToBaseline(ClientSessionContext clientSessionContext, Map<String, Attribute> pendingChanges) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * As with canBeAddedToBaseline, both canBeSynced overloads must be overridden for either form
	 * to answer.
	 */
	@Override
	public boolean canBeSynced(ClientSessionContext clientSession) throws BusinessLogicException, ServerCommunicationException {
		// The no-argument constructor is used, so getMessage() on the thrown exception returns
		// null here. bind and useVersion further down pass a message string instead.
		throw new UnsupportedOperationException();
	}

	/**
	 * The Map<String, Attribute> parameter matches the canBeAddedToBaseline overload, and here too
	 * it is ignored and the call throws unconditionally.
	 */
	@Override
	public boolean canBeSynced(ClientSessionContext clientSession, Map<String, Attribute> pendingChanges) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * attributeNames is not consulted. Whether the collection is empty or lists many names, no
	 * ProjectGrouping is built and the call throws.
	 */
	@Override
	public ProjectGrouping getProjectGrouping(ClientSessionContext clientSession, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * getMakeMacros and setMakeMacros throw separately. Overriding just one gives a pair where
	 * reading works and writing does not, or the reverse.
	 */
	@Override
	public String getMakeMacros(ClientSessionContext clientSession) throws BusinessLogicException, ServerCommunicationException {
		// Declares BusinessLogicException and ServerCommunicationException but raises neither, so
		// a caller's catch of those two types will not intercept the exception thrown here.
		throw new UnsupportedOperationException();
	}

	/**
	 * makeMacros is discarded. A call with null, an empty string or any other value stores
	 * nothing, because the method throws before doing anything.
	 */
	@Override
	public void setMakeMacros(ClientSessionContext clientSession, String makeMacros) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Both snapshotName and the dynamic flag are ignored, so true and false take the same path to
	 * the throw.
	 */
	@Override
	public void createWorkAreaSnapshot(ClientSessionContext clientSession, String snapshotName, boolean dynamic) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * sourceProject may be any Project, including this same instance or null, and none of these
	 * cases is checked before the throw.
	 */
	@Override
	public void updateStaticWorkArea(ClientSessionContext clientSession, Project sourceProject) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * The plural and singular hierarchy methods do not delegate to each other. Each of the four
	 * delete and set forms needs its own override.
	 */
	@Override
	public void deleteAttributesHierarchy(ClientSessionContext clientSession, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		// An empty attributeNames collection is not treated as a no-op. It throws just as a
		// non-empty one does.
		throw new UnsupportedOperationException();
	}

	@Override
	public void deleteAttributeHierarchy(ClientSessionContext clientSession, String attributeName) throws BusinessLogicException, ServerCommunicationException {
		// attributeName is not examined, so any value, null included, reaches the same throw.
		throw new UnsupportedOperationException();
	}

	@Override
	public void setAttributesHierarchy(ClientSessionContext clientSession, Collection<? extends Attribute> attributes) throws BusinessLogicException, ServerCommunicationException {
		// An empty attributes collection still throws rather than returning quietly.
		throw new UnsupportedOperationException();
	}

	@Override
	public void setAttributeHierarchy(ClientSessionContext clientSession, Attribute attribute) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns no List at all, not even an empty one. A caller that expects an empty list for an
	 * unknown objectName gets an exception instead.
	 */
	@Override
	public List<String> getHierarchyVersions(ClientSessionContext clientSession, String objectName) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * getAllMembers and getHierarchyMembers below have the same parameter list and both throw, so
	 * overriding one does not supply the other.
	 */
	@Override
	public List<VersionedObject> getAllMembers(ClientSessionContext clientSession, Collection<String> versionAttributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<VersionedObject> getHierarchyMembers(ClientSessionContext clientSession, Collection<String> versionAttributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	
	/**
	 * The Directory argument is not checked against this project, so any directory, or null, leads
	 * to the throw.
	 */
	@Override
	public List<VersionedObject> getMembers(ClientSessionContext clientSession, Directory directory, Collection<String> versionAttributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * No root Directory is produced. Code that walks from getRootDirectory into getMembers cannot
	 * start from this class unless both are overridden.
	 */
	@Override
	public Directory getRootDirectory(ClientSessionContext clientSession, Collection<String> directoryAttributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * removeMember does not forward to removeMembers with a one-element collection. Both must be
	 * overridden.
	 */
	@Override
	public void removeMember(ClientSessionContext clientSession, VersionedObject member, Task task) throws BusinessLogicException, ServerCommunicationException {
		// member and task are never read, so a null task is treated no differently from a real
		// one.
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void removeMembers(ClientSessionContext clientSession, Collection<? extends VersionedObject> members, Task task) throws BusinessLogicException, ServerCommunicationException {
		// An empty members collection is not short-circuited; it throws the same as a collection
		// with many entries.
		throw new UnsupportedOperationException();
	}

	@Override
	public void deleteDirectoryEntry(ClientSessionContext clientSession, DirectoryEntry dirEntry, Task task) throws BusinessLogicException, ServerCommunicationException {
		// deleteDirectoryEntry and getProjectDeleteDirectoryEntriesCmd each throw on their own, so
		// overriding the command getter does not make this single-entry call work.
		throw new UnsupportedOperationException();
	}

	@Override
	public void delete(ClientSessionContext clientSession) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * addMember and addMembers are separate overrides, and neither routes through the other.
	 */
	@Override
	public void addMember(ClientSessionContext clientSession, VersionedObject object, Directory parentDir, Task task) throws BusinessLogicException, ServerCommunicationException {
		// parentDir and task are ignored. For example, addMember(session, obj, null, null) and
		// addMember(session, obj, dir, task) end in the same exception.
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void addMembers(ClientSessionContext clientSession, Collection<? extends VersionedObject> objects, Directory parentDir, Task task) throws BusinessLogicException, ServerCommunicationException {
		// An empty objects collection is not a no-op here; it throws like any other.
		throw new UnsupportedOperationException();
	}

	/**
	 * The three copy forms are independent: single object, collection of objects, and collection
	 * of ProjectObjectPair. The pair form takes no destination project, so it cannot be served by
	 * the other two without extra work in a subclass.
	 */
	@Override
	public void copyMember(ClientSessionContext clientSession, VersionedObject object, Directory destinationDirectory,
			Project destinationProject, Task task) throws BusinessLogicException, ServerCommunicationException {
		// destinationProject may be this project or another one, and the code does not compare
		// them before throwing.
		throw new UnsupportedOperationException();
	}

	@Override
	public void copyMembers(ClientSessionContext clientSession, Collection<? extends VersionedObject> objects,
			Directory destinationDirectory, Project destinationProject, Task task) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void copyMembers(ClientSessionContext clientSession, Collection<? extends ProjectObjectPair> pairs, Directory destinationDirectory, Task task) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();		
	}

	/**
	 * The move forms mirror the copy forms and throw independently, including the
	 * ProjectObjectPair variant.
	 */
	@Override
	public void moveMember(ClientSessionContext clientSession, VersionedObject object, Directory destinationDirectory,
			Project destinationProject, Task task) throws BusinessLogicException, ServerCommunicationException {
		// As with copyMember, the object and destination are not validated, so a move into the
		// current directory throws just as any other move does.
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void moveMembers(ClientSessionContext clientSession, Collection<? extends VersionedObject> objects,
			Directory destinationDirectory, Project destinationProject, Task task) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void moveMembers(ClientSessionContext clientSession, Collection<? extends ProjectObjectPair> pairs, Directory destinationDirectory, Task task) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * This useVersion has no Task argument. The four-argument overload further down throws
	 * separately, so overriding one does not enable the other.
	 */
	@Override
	public void useVersion(ClientSessionContext clientSession, VersionedObject objectName, String versionSpecifier) throws BusinessLogicException, ServerCommunicationException {
		// versionSpecifier is not parsed, so an empty or malformed specifier gives the same
		// exception as a well-formed one.
		throw new UnsupportedOperationException();
	}

	@Override
	public List<VersionedObject> getCandidateVersions(ClientSessionContext clientSession, VersionedObject subject, Collection<String> versionAttributeNames) throws BusinessLogicException,ServerCommunicationException {
		// Returns no candidate list, and subject is not consulted.
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Binding<VersionedObject>> getBindings(ClientSessionContext clientSession, Directory dir, Collection<String> versionAttributeNames) throws BusinessLogicException,ServerCommunicationException {
		// Returns Binding<VersionedObject> where getMembers returns VersionedObject, and it throws
		// independently of getMembers.
		throw new UnsupportedOperationException();
	}

	@Override
	public Binding<Directory> getRootBinding(ClientSessionContext clientSession, Collection<String> directoryAttributeNames) throws BusinessLogicException,ServerCommunicationException {
		// No Binding<Directory> is ever built, and overriding getRootDirectory leaves this one
		// throwing.
		throw new UnsupportedOperationException();
	}

	/**
	 * recommend is overloaded on VersionedObject and on DirectoryEntry, and each overload throws
	 * on its own.
	 */
	@Override
	public VersionedObject recommend(ClientSessionContext clientSession, VersionedObject subjectObject, Collection<String> versionAttributeNames) throws BusinessLogicException,ServerCommunicationException {
		// subjectObject and versionAttributeNames are ignored, and no VersionedObject is returned,
		// not even null.
		throw new UnsupportedOperationException();
	}

	/**
	 * The object-based and string-based getRelativePathToObject overloads do not share an
	 * implementation here.
	 */
	@Override
	public List<VersionedObject> getRelativePathToObject(ClientSessionContext clientSession, VersionedObject object, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<VersionedObject> getRelativePathToObject(ClientSessionContext clientSession, String relativePath, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		// relativePath is not split or checked, so an empty string throws the same as any other
		// path.
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Unlike getRelativePathToObject, this returns an ObjectWithContext<ControlledObject>. A
	 * subclass that overrides the path methods still has to override this one.
	 */
	@Override
	public ObjectWithContext<ControlledObject> getObjectFromRelativePath(ClientSessionContext clientSession, String relativePath, Collection<String> pathElementAttributeNames) throws BusinessLogicException, ServerCommunicationException {
		// pathElementAttributeNames is ignored, so no per-element attributes are fetched before
		// the throw.
		throw new UnsupportedOperationException();
	}

	@Override
	public VersionedObject getBoundObject(ClientSessionContext clientSession, DirectoryEntry dirEntry, Collection<String> objectAttributeNames) throws BusinessLogicException, ServerCommunicationException {
		// getBoundObject and getBindings both throw, so neither can be used to resolve a
		// DirectoryEntry to an object.
		throw new UnsupportedOperationException();
	}

	/**
	 * setPurpose and getPurpose throw separately, so a round trip needs both overridden.
	 */
	@Override
	public void setPurpose(ClientSessionContext clientSession, String purposeName, boolean undo) throws BusinessLogicException, ServerCommunicationException {
		// The undo flag is ignored, so setPurpose(session, name, true) and setPurpose(session,
		// name, false) throw alike.
		throw new UnsupportedOperationException();
	}

	@Override
	public Purpose getPurpose(ClientSessionContext clientSession)throws BusinessLogicException, ServerCommunicationException  {
		// No Purpose is returned, not even null.
		throw new UnsupportedOperationException();
	}

	/**
	 * hasSubprojects is not derived from getSubprojects. Overriding getSubprojects alone still
	 * leaves hasSubprojects throwing.
	 */
	@Override
	public List<Project> getSubprojects(ClientSessionContext clientSession, boolean view, Collection<String> subprojectAttributeNames) throws BusinessLogicException, ServerCommunicationException {
		// The view flag does not change the outcome, since true and false both throw.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasSubprojects(ClientSessionContext clientSession) throws BusinessLogicException, ServerCommunicationException {
		// Returns neither true nor false. A caller that checks hasSubprojects before
		// getSubprojects fails at the first call.
		throw new UnsupportedOperationException();
	}
	
	/**
	 * The work-area path setter and the getters that follow throw independently. A value set
	 * through an override is not visible through any getter that is still left as is.
	 */
	@Override
	public void setWorkAreaPath(ClientSessionContext clientSession, String workAreaPath, boolean includeSubprojects) throws BusinessLogicException, ServerCommunicationException {
		// includeSubprojects is ignored, so the call throws whether it is true or false.
		throw new UnsupportedOperationException();
	}	
	
	@Override
	public WorkAreaProperties getWorkAreaProperties(ClientSessionContext clientSession) throws BusinessLogicException, ServerCommunicationException {
		// WorkAreaProperties is not assembled from the path getters below, and each of those
		// throws on its own as well.
		throw new UnsupportedOperationException();
	}

	@Override
	public String getWorkAreaPath(ClientSessionContext clientSession) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public String getWorkAreaPathWithoutSubdirectory(ClientSessionContext clientSession) throws BusinessLogicException, ServerCommunicationException {
		// This value is not derived from getWorkAreaPath and getSubDirTemplate, so overriding
		// those two leaves this one throwing.
		throw new UnsupportedOperationException();
	}
	
	@Override
	public String getNextVersionWorkAreaPath(ClientSessionContext clientSession, String nextVersion) throws BusinessLogicException, ServerCommunicationException {
		// nextVersion is not examined, so any string, null included, reaches the throw.
		throw new UnsupportedOperationException();
	}


	/**
	 * The getSyncedPath overloads, with and without a Project filter, each need their own
	 * override.
	 */
	@Override
	public String getSyncedPath(ClientSessionContext clientSession) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getSyncedPath(ClientSessionContext clientSession, Project filter) throws BusinessLogicException, ServerCommunicationException {
		// The filter Project is ignored, so passing null or this same instance changes nothing.
		throw new UnsupportedOperationException();
	}

	@Override
	public String expandWorkAreaPathTemplate(ClientSessionContext clientSession) throws BusinessLogicException, ServerCommunicationException {
		// Does not read getSubDirTemplate or getWorkAreaPath; it throws on its own.
		throw new UnsupportedOperationException();
	}

	/**
	 * setSubDirTemplate and getSubDirTemplate form a pair that throws separately.
	 */
	@Override
	public void setSubDirTemplate(ClientSessionContext clientSession, String subDirTemplate) throws BusinessLogicException, ServerCommunicationException {
		// subDirTemplate is not stored. If a subclass overrides only the getter, the getter has no
		// stored value from this setter to return.
		throw new UnsupportedOperationException();		
	}

	@Override
	public String getSubDirTemplate(ClientSessionContext clientSession) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public VersionedObject recommend(ClientSessionContext clientSession, DirectoryEntry dirEntry, Collection<String> versionAttributeNames) throws BusinessLogicException, ServerCommunicationException {
		// dirEntry is not resolved through getBoundObject before the throw, so this overload
		// shares nothing with the VersionedObject form.
		throw new UnsupportedOperationException();
	}

	/**
	 * Both bind overloads, with and without a Task, throw. Neither forwards to the other.
	 */
	@Override
	public void bind(ClientSessionContext clientSession, DirectoryEntry dirEntry, VersionedObject object) throws BusinessLogicException, ServerCommunicationException {
		// This no-Task bind uses the no-argument exception constructor, while the Task form below
		// passes a message. getMessage() is therefore null here and non-null there.
		throw new UnsupportedOperationException();
	}

	@Override
	public void bind(ClientSessionContext clientSession, DirectoryEntry dirEntry, VersionedObject object, Task task) throws BusinessLogicException, ServerCommunicationException {
		// The message string names the class and the method, and it is what getMessage() returns
		// to a caller that catches this exception.
		throw new UnsupportedOperationException("ProjectAdapter.bind not yet implemented");
	}

	/**
	 * isTaskRequiredForBind and isTaskRequiredForUseVersion throw too. A caller cannot use them to
	 * decide between the Task and no-Task overloads unless a subclass overrides them as well.
	 */
	@Override
	public boolean isTaskRequiredForBind(ClientSessionContext clientSession, DirectoryEntry dirEntry, VersionedObject object) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("ProjectAdapter.isTaskRequiredForBind not yet implemented");
	}

	@Override
	public boolean isTaskRequiredForUseVersion(ClientSessionContext clientSession, VersionedObject object, String versionSpecifier) throws BusinessLogicException, ServerCommunicationException {
		// Like isTaskRequiredForBind, this boolean query passes a message string to the exception,
		// unlike most of the other boolean queries in the class.
		throw new UnsupportedOperationException("ProjectAdapter.isTaskRequiredForUseVersion not yet implemented");
	}

	@Override
	public void useVersion(ClientSessionContext clientSession, VersionedObject object, String versionSpecifier, Task task) throws BusinessLogicException, ServerCommunicationException {
		// This four-argument useVersion takes a Task. The three-argument form earlier throws
		// without a message.
		throw new UnsupportedOperationException("ProjectAdapter.useVersion not yet implemented");
	}
	
	/**
	 * Both canUpdateMembers overloads, and canUndoUpdate below, throw independently of
	 * getProjectUpdateMembersCmd and getProjectUndoUpdateMembersCmd.
	 */
	@Override
	public boolean canUpdateMembers(ClientSessionContext clientSession) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean canUpdateMembers(ClientSessionContext clientSession, Map<String, Attribute> pendingChanges) throws BusinessLogicException, ServerCommunicationException {
		// pendingChanges is ignored, as in the other pendingChanges overloads.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean canUndoUpdate(ClientSessionContext clientSession) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getLatestRelease(ClientSessionContext clientSession) throws BusinessLogicException, ServerCommunicationException {
		// No release string comes back, not even null.
		throw new UnsupportedOperationException();
	}

	public List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext clientSession, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * The command getters from here on declare no checked exceptions.
	 * UnsupportedOperationException is the only failure they raise in this class.
	 */
	@Override
	public ProjectMultipleCopyCmd getSubprojectMultipleCopyCmd(ClientSessionContext clientSessionContext, Project destinationProject, List<Project> subprojects)
	{
		// destinationProject and subprojects are never read, so an empty subprojects list throws
		// the same as a full one.
		throw new UnsupportedOperationException("ProjectAdapter.getSubprojectCopyCmd not yet implemented");
	}

	@Override
	public ProjectSingleCopyCmd getSubprojectCopyCmd(ClientSessionContext clientSession, Project destinationProject)
	{
		throw new UnsupportedOperationException("ProjectAdapter.getSingleProjectCopyCmd not yet implemented");
	}

	@Override
	public ProjectSingleCopyCmd getProjectCopyCmd(ClientSessionContext clientSession)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public ProjectCreateCmd getSubprojectCreateCmd(ClientSessionContext clientSession, Directory directory)
	{
		// No ProjectCreateCmd is built for the given directory, whatever directory is passed.
		throw new UnsupportedOperationException();
	}

	/**
	 * getProjectDeleteCmd and delete throw separately, so overriding the command getter does not
	 * make delete work, or the reverse.
	 */
	@Override
	public ProjectDeleteCmd getProjectDeleteCmd(ClientSessionContext clientSession)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public SubprojectDeleteCmd getSubprojectDeleteCmd(ClientSessionContext clientSession, Project directory)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public ProjectUpdateMembersCmd getProjectUpdateMembersCmd(ClientSessionContext clientSession)
	{
		// Does not consult canUpdateMembers. The getter throws whatever that check would report
		// once overridden.
		throw new UnsupportedOperationException();
	}

	@Override
	public ProjectGetWorkAreaConflictsCmd getProjectGetWorkAreaConflictsCmd(ClientSessionContext clientSession)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * The database and work-area sync command getters each return a ProjectSyncCmd but throw
	 * independently. Both directions need overriding.
	 */
	@Override
	public ProjectSyncCmd getProjectSyncToDatabaseCmd(ClientSessionContext clientSession)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public ProjectSyncCmd getProjectSyncToWorkAreaCmd(ClientSessionContext clientSession)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public VersionedObjectCreateCmd getVersionedObjectCreateCmd(ClientSessionContext clientSession, Directory projectDirectory)
	{
		// projectDirectory is not checked, and no VersionedObjectCreateCmd is returned, not even
		// null.
		throw new UnsupportedOperationException();
	}

	@Override
	public void rename(ClientSessionContext clientSession, String projectName, Task task) throws BusinessLogicException, ServerCommunicationException
	{
		// rename declares checked exceptions, unlike the command getters around it, yet like them
		// it only raises UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

	@Override
	public Project getBaselineProject(ClientSessionContext clientSession, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException
	{
		// No baseline Project is returned, and attributeNames is not read.
		throw new UnsupportedOperationException();
	}

	@Override
	public ProjectCheckInCmd getProjectCheckInCmd(ClientSessionContext clientSession)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public ProjectSetWorkAreaPropertiesCmd getProjectSetWorkAreaPropertiesCmd(ClientSessionContext clientSession, WorkAreaProperties workAreaProperties)
	{
		// The WorkAreaProperties argument is ignored, so no command is built from it.
		// getWorkAreaProperties above throws separately too.
		throw new UnsupportedOperationException();
	}

	@Override
	public ProjectGetObjectAndTaskConflictsCmd getProjectGetObjectAndTaskConflictsCmd(ClientSessionContext clientSession)
	{
		// The combined object-and-task conflicts getter is not assembled from the object-only and
		// task-only getters that follow, and all three throw on their own.
		throw new UnsupportedOperationException();
	}

	@Override
	public ProjectGetObjectConflictsCmd getProjectGetObjectConflictsCmd(ClientSessionContext clientSession)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public ProjectGetTaskConflictsCmd getProjectGetTaskConflictsCmd(ClientSessionContext clientSession)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public ProjectModifyCmd getProjectModifyCmd(ClientSessionContext clientSession)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public ProjectDeleteDirectoryEntriesCmd getProjectDeleteDirectoryEntriesCmd(ClientSessionContext clientSession, List<DirectoryEntry>directoryEntries)
	{
		// An empty directoryEntries list is not treated as nothing to delete; it throws too.
		throw new UnsupportedOperationException();
	}

	/**
	 * getControlledObjectCopyAttributesCmd_2 takes the attribute names and the destination
	 * projects, and like the others throws until overridden.
	 */
	@Override
	public ProjectCopyAttributesCmd getControlledObjectCopyAttributesCmd_2(ClientSessionContext clientSessionContext, Collection<String>attributeNames, Collection<? extends Project> destinationProjects)
	{
		// An empty destinationProjects collection does not change the outcome, and neither does an
		// empty attributeNames.
		throw new UnsupportedOperationException();
	}

	@Override
	public ProjectUndoUpdateMembersCmd getProjectUndoUpdateMembersCmd(ClientSessionContext clientSession)
	{
		// Does not consult canUndoUpdate, and both of them throw.
		throw new UnsupportedOperationException();
	}	
	

    // The tree form and the recursive tree form further down are separate methods, so each must be
    // overridden on its own.
    public TreeNode<ProjectAndMember> getMembersAsTree(ClientSessionContext context, Directory directory, Collection<String> fields)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        // Has no @Override, unlike most methods above, so the compiler does not tie this signature
        // to a supertype.
        throw new  UnsupportedOperationException("ProjectAdapter.getMemberAsTree not yet implemented");
    }

    /**
     * fields is not read, and no TreeNode is returned, not even an empty root.
     */
    public TreeNode<ProjectAndMember> getRecursiveMembersAsTree(ClientSessionContext context, Directory directory, Collection<String> fields)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new  UnsupportedOperationException("ProjectAdapter.getRecursiveMemberAsTree not yet implemented");
    }

    /**
     * This getter and the setter below throw independently, so a ProjectQuery passed to the setter
     * cannot be read back through this one.
     */
    public ProjectQuery getGUIWorkAreaSubprojectQuery(ClientSessionContext csc)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new  UnsupportedOperationException("ProjectAdapter.getSubprojectQuery not yet implemented");
    }

    public void setGUIWorkAreaSubprojectQuery(ClientSessionContext csc, ProjectQuery projectQuery)
        throws BusinessLogicException,
               ServerCommunicationException
    {
        // projectQuery is not stored, and the class has no fields that could hold it.
        throw new  UnsupportedOperationException("ProjectAdapter.setGUIWorkAreaSubprojectQuery not yet implemented");
    }
}
