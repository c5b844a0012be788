/*
 * Client-side folder object whose methods mostly ask the "api_folder" server module through
 * AccentCaller, always passing this folder, converted by JrfcConverter.asCv, as the first
 * argument. Methods that return objects first normalize the requested attribute names once, then
 * use that list both as a call argument and when building the returned objects. Group and security
 * questions go to a SecureObjectImpl made from this folder in the constructor. canCopyToNewFolder
 * makes no module call and instead checks the current user's active privileges.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.internal.security.SecureObjectImpl;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.command.FolderCopyCmd;
import com.torlavex.cm.objectapi.update.command.FolderModifyCmd;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: FolderImpl.java,BJ#40:java:J#1 %")
public class FolderImpl extends CmObjectImpl implements Folder {

	/**
	 * Server module named by the remote calls in this class; getTaskAddTimes spells the same value
	 * as a literal.
	 */
	private static final String ACCENT_MODULE = "api_folder";

	/**
	 * Security delegate bound to this folder at construction, used by getGroups, setGroups and
	 * canModifySecurity.
	 */
	private final SecureObjectImpl secureObject;

	public FolderImpl(Object rfcArgumentObject) {
		super(rfcArgumentObject);
		secureObject = new SecureObjectImpl(this);
	}
	
	@Override
	public TaskQuery getTaskQuery(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException {
		// The folder plus the literal "task_query" select which query the server returns; the
		// result is cast to TaskQuery.
		RFC_Argument inArgs[] = new RFC_Argument[]{ JrfcConverter.asCv(this), JrfcConverter.asAccString("task_query")};
		
		return (TaskQuery) AccentCaller.returnQuery(ctx, ACCENT_MODULE, "api_get_query", inArgs);
	}
	
	@Override
	public Set<Task> getTasks(ClientSessionContext ctx, Collection<String> retattrs) throws ServerCommunicationException, BusinessLogicException {
		// The normalized list is built once so the attributes the server is asked for match those
		// used to fill in the returned Task objects.
		List<String> attrsNorm = AccentCaller.getNormalizedAttributesWithType(retattrs);
		RFC_Argument inArgs[] = new RFC_Argument[]{ JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attrsNorm)};
		return AccentCaller.returnControlledObjectsSet(ctx, ACCENT_MODULE, "api_get_tasks", inArgs, null, attrsNorm);
	}

	@Override
	public boolean canCopyToNewFolder(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException {
		// The user is looked up by the session's user name in the registry for this context.
		CmUser user = null;
		try {
			user = CmUserRegistry.forContext(ctx).getUser(ctx.getUsername());
		} catch (CcmSecurityException e) {
			// A registry failure is printed and reported as "cannot copy" rather than thrown to
			// the caller.
			e.printStackTrace();
			return false;
		}

		// Copying is allowed only when the active privilege set holds the create-objects
		// privilege.
		if (user.getActivePrivilegeSet().hasPrivilege(UserPrivilege.PRIVILEGE_CREATE_OBJECTS)) {
			return true;
		}
		return false;
	}

	@Override
	public List<ProcessRule> findUseInProcessRules(ClientSessionContext ctx, Collection<String> retattrs) throws BusinessLogicException,
			ServerCommunicationException {
		List<String> attrsNorm = AccentCaller.getNormalizedAttributesWithType(retattrs);
		RFC_Argument inArgs[] = new RFC_Argument[]{ JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attrsNorm)};
		return AccentCaller.returnStringBasedObjectsList(ctx, ACCENT_MODULE, "api_finduse_in_processrules", inArgs, null, attrsNorm);
	}

	@Override
	public boolean isQueryBased(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException {
		
		// Query-based is the negation of the same manual check that isManual makes, so a folder is
		// reported as exactly one of the two; each call is a separate server round trip.
		boolean isManual = AccentCaller.returnBoolean(ctx, ACCENT_MODULE, "api_is_folder_manual", new RFC_Argument[]{ JrfcConverter.asCv(this)});
		return !isManual;
	}

	@Override
	public boolean isManual(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException {
		return AccentCaller.returnBoolean(ctx, ACCENT_MODULE, "api_is_folder_manual", new RFC_Argument[]{ JrfcConverter.asCv(this)});
	}

	@Override
	public ModifiableByMode getModifiableByMode(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException {
		
		// The server answers with a mode string, which convertToFolderEnum maps onto
		// ModifiableByMode.
		String modifyMode = AccentCaller.returnString(ctx, ACCENT_MODULE, "api_get_modifiable_mode", new RFC_Argument[]{ JrfcConverter.asCv(this)});
		return Folder.ModifiableByMode.convertToFolderEnum(modifyMode);
	}
	
	@Override
	public FolderTemplate getFolderTemplate(ClientSessionContext ctx,
			Collection<String> retAttrs) throws ServerCommunicationException, BusinessLogicException {
		
		List<String> attrsNorm = AccentCaller.getNormalizedAttributesWithType(retAttrs);
		RFC_Argument[] argArray = new RFC_Argument[] { JrfcConverter.asCv(this)
				, JrfcConverter.asAccStringArray(attrsNorm) };
		// A single controlled object comes back and is cast to FolderTemplate, with the normalized
		// attributes filled in.
		return (FolderTemplate) AccentCaller.returnControlledObject(ctx, ACCENT_MODULE, "api_get_folder_template", argArray, null,
				attrsNorm);
	}
	
	@Override
	public Map<Task, Date> getTaskAddTimes(ClientSessionContext ctx,
			Collection<Task> tasks) throws ServerCommunicationException, BusinessLogicException {
		// The tasks go to the server as one array next to the folder, and the answer is a map from
		// each task to the time it was added.
		return AccentCaller.returnTaskDateMap(ctx, "api_folder", "api_get_task_add_times", new RFC_Argument[]{ 
				JrfcConverter.asCv(this)
				, JrfcConverter.asCvArray(tasks)
		});
	}

	@Override
	public boolean isDeletable(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException {
		// Deletability is decided by the server for this folder.
		return AccentCaller.returnBoolean(ctx, ACCENT_MODULE, "api_is_folder_deletable", new RFC_Argument[]{ JrfcConverter.asCv(this)});
	}

	@Override
	public boolean isModifiable(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException {
		// Modifiability is likewise answered by the server, not derived locally from
		// getModifiableByMode.
		return AccentCaller.returnBoolean(ctx, ACCENT_MODULE, "api_is_folder_modifiable", new RFC_Argument[]{ JrfcConverter.asCv(this)});
	}

	@Override
	public String getFolderId(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException {
		// The folder id is fetched from the server on each call.
		return AccentCaller.returnString(ctx, ACCENT_MODULE, "api_get_folderid", new RFC_Argument[]{ JrfcConverter.asCv(this)});
	}
	
	@Override
	public Set<String> getGroups(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException {
		// Group membership is read through the security delegate.
		return secureObject.getGroups(ctx);
	}

	@Override
	public void setGroups(ClientSessionContext ctx, Collection<String> groupvsns)
			throws BusinessLogicException, ServerCommunicationException {
		// Group membership is replaced through the same delegate.
		secureObject.setGroups(ctx, groupvsns);
	}

	@Override
	public boolean canModifySecurity(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return secureObject.canModifySecurity(ctx);
	}

	@Override
	public boolean canUpdate(ClientSessionContext context, Map<String, Attribute> attrs)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException("FolderImpl.canUpdate not yet implemented");
	}

	@Override
	public boolean isManual(ClientSessionContext context, Map<String, Attribute> attrs)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException("FolderImpl.isManual not yet implemented");
	}

	@Override
	public boolean isQueryBased(ClientSessionContext context,
			Map<String, Attribute> attrs) throws ServerCommunicationException,
			BusinessLogicException {
		throw new UnsupportedOperationException("FolderImpl.isQueryBased not yet implemented");
	}

	@Override
	public FolderCopyCmd getFolderCopyCmd(ClientSessionContext context, Collection<String> copyAttributes, String name)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException("FolderImpl.getFolderCopyCmd not yet implemented");
	}

	@Override
	public FolderModifyCmd getFolderModifyCmd(ClientSessionContext context) {
		throw new UnsupportedOperationException("FolderImpl.getFolderModifyCmd not yet implemented");
	}

	@Override
	public List<ProjectGrouping> findUseInProjectGroupings(
			ClientSessionContext ctx, Collection<String> retattrs)
			throws BusinessLogicException, ServerCommunicationException {
		// The usage search works like findUseInProcessRules but calls the project-groupings lookup
		// on the server.
		List<String> attrsNorm = AccentCaller.getNormalizedAttributesWithType(retattrs);
		RFC_Argument inArgs[] = new RFC_Argument[]{ JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attrsNorm)};
		return AccentCaller.returnStringBasedObjectsList(ctx, ACCENT_MODULE, "api_finduse_in_project_groupings", inArgs, null, attrsNorm);
	}

	@Override
	public List<Project> findUseInProjects(ClientSessionContext ctx,
			Collection<String> retattrs) throws BusinessLogicException,
			ServerCommunicationException {
		// The same pattern is used for projects: normalized attributes, then a list built from the
		// server's string-based results.
		List<String> attrsNorm = AccentCaller.getNormalizedAttributesWithType(retattrs);
		RFC_Argument inArgs[] = new RFC_Argument[]{ JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attrsNorm)};
		return AccentCaller.returnStringBasedObjectsList(ctx, ACCENT_MODULE, "api_finduse_in_projects", inArgs, null, attrsNorm);
	}

}
