/*
 * Client-side view of a stored folder template, built from a memento handed to CmObjectImpl. Most
 * queries are single remote calls into the api_foldertemp module, each passing this object as the
 * first argument. The DCM control-mode methods use the api_dcm module instead. The copy permission
 * check runs locally against the session user's active privileges. isMustBeLocal reads an
 * attribute through the inherited getAttribute rather than making a dedicated server function
 * call. isQueryBased and isManual share one server function, so each call costs a separate round
 * trip.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.dcm.DcmControlMode;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.command.FolderTemplateCopyCmd;
import com.torlavex.cm.objectapi.update.command.FolderTemplateModifyCmd;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: FolderTemplateImpl.java,24:java:J#1 %")
public class FolderTemplateImpl extends CmObjectImpl implements FolderTemplate {
	/**
	 * Module name for every remote call here except the DCM methods, which use api_dcm.
	 */
	private static final String ACCENT_MODULE = "api_foldertemp";

    public FolderTemplateImpl(Object memento) {
        super(memento);
    }

  /**
   * Resolves the session's user through the user registry and allows copying only with an active
   * BuildMgr or Admin privilege. If the registry lookup throws a security exception, the trace is
   * printed and false is returned, so callers see the same result as a user without rights.
   */
  @Override
  public boolean canCopyToNewFolderTemplate(ClientSessionContext context)
  		throws ServerCommunicationException, BusinessLogicException {
	    // Only someone with BuildMgr rights, or Administrator, may copy Folder Templates
				CmUserRegistry registry;

	    CmUser who;
	    try {
	    	    registry = CmUserRegistry.forContext(context);
	          who = registry.getUser(context.getUsername());
	    } catch (CcmSecurityException e) {
	        e.printStackTrace();
	        return false;
	    }

	    // Only the currently active privilege set is consulted, not every privilege the user could
	    // hold.
	    UserPrivilegeSet priv = who.getActivePrivilegeSet();

	    return priv.hasBuildMgrPrivilege() || priv.hasAdminPrivilege();
  	}

	@Override
	public FolderTemplateCopyCmd getFolderTemplateCopyCmd(
			ClientSessionContext context, String newName)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("FolderTemplateImpl.getFolderTemplateCopyCmd not yet implemented");
	}

	@Override
	public FolderTemplateModifyCmd getFolderTemplateModifyCmd(
			ClientSessionContext context) {
		throw new UnsupportedOperationException("FolderTemplateImpl.getFolderTemplateModifyCmd not yet implemented");
	}

	@Override
	public boolean isModifiable(ClientSessionContext context)
	  throws ServerCommunicationException, BusinessLogicException {
		// The server decides modifiability; nothing is cached, so every call makes a new request.
		return AccentCaller.returnBoolean(context, ACCENT_MODULE, "api_is_folder_template_modifiable", new RFC_Argument[]{ JrfcConverter.asCv(this) });
	}

	@Override
	public TaskQuery getTaskQuery(ClientSessionContext context)
	  throws ServerCommunicationException, BusinessLogicException {
	    // The attribute name is sent as the second argument, and the server's answer is cast to
	    // TaskQuery.
	    String taskQueryAttrName = "task_query";
			return (TaskQuery) AccentCaller.returnQuery(context, ACCENT_MODULE, "api_get_template_query", new RFC_Argument[]
			      { JrfcConverter.asCv( this ), JrfcConverter.asAccString( taskQueryAttrName ) });

	}

	@Override
	public boolean isDeletable(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return AccentCaller.returnBoolean(context, ACCENT_MODULE, "api_is_folder_template_deletable", new RFC_Argument[]{ JrfcConverter.asCv(this) });
	}

	@Override
	public boolean isQueryBased(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		// Not manual is the same as query based
		return !AccentCaller.returnBoolean(context, ACCENT_MODULE, "api_is_folder_template_manual", new RFC_Argument[]{ JrfcConverter.asCv(this) });
	}

	@Override
	public boolean isManual(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return AccentCaller.returnBoolean(context, ACCENT_MODULE, "api_is_folder_template_manual", new RFC_Argument[]{ JrfcConverter.asCv(this) });
	}

	@Override
	public Folder.ModifiableByMode getModifiableByMode(ClientSessionContext context)
	  throws ServerCommunicationException, BusinessLogicException {
			// The server returns a string, and convertToFolderTemplateEnum maps it to the enum
			// value.
			String value = AccentCaller.returnString(context, ACCENT_MODULE, "api_get_modifiable_mode", new RFC_Argument[]{ JrfcConverter.asCv(this) });
			return Folder.ModifiableByMode.convertToFolderTemplateEnum(value);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProcessRule> findUseInProcessRules(
			ClientSessionContext context, Collection<String> returnAttributes)
			throws BusinessLogicException, ServerCommunicationException {
		// The normalized list is both sent as the requested attributes and used to build the
		// returned objects.
		List<String> cleaned = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
		// The double cast through List<?> reinterprets the untyped result, so element types are
		// not checked at this point.
		return (List<ProcessRule>) (List<?>) AccentCaller.returnStringBasedObjectsList(context, ACCENT_MODULE, "api_finduse_in_processrules",
							            new RFC_Argument[]{ JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(cleaned) },
							            null, cleaned);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Set<Folder> findAllFolders(ClientSessionContext context,
			Collection<String> returnAttributes)
			throws BusinessLogicException, ServerCommunicationException {

		List<String> cleaned = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
		// The result is a set, so folders the server returns more than once appear only once.
		return (Set<Folder>) (Set<?>) AccentCaller.returnControlledObjectsSet(context, ACCENT_MODULE, "api_get_folders",
							            new RFC_Argument[]{ JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(cleaned) },
							            null, cleaned);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Set<Folder> findFoldersForRelease(
			ClientSessionContext context, String releaseString,
			Collection<String> returnAttributes) throws BusinessLogicException,
			ServerCommunicationException {

		List<String> cleaned = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
		// The release string sits between the template and the attribute list in the argument
		// order.
		return (Set<Folder>) (Set<?>) AccentCaller.returnControlledObjectsSet( context, ACCENT_MODULE, "api_find_folders_for_release",
	            new RFC_Argument[]{ JrfcConverter.asCv(this), JrfcConverter.asAccString(releaseString), JrfcConverter.asAccStringArray(cleaned)},
	            null, cleaned);
	}

	@Override
	public DcmControlMode getDcmControlMode(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		String accentGroup = "api_dcm";
		return AccentCaller.returnDcmControlMode( context, accentGroup, "api_get_dcm_control_mode", new RFC_Argument[]{ JrfcConverter.asCv(this) });
	}

	@Override
	public void setDcmControlMode(ClientSessionContext context, DcmControlMode mode)
			throws BusinessLogicException, ServerCommunicationException {
		String accentGroup = "api_dcm";
		// Nothing is returned; failures reach the caller only as the declared exceptions.
		AccentCaller.returnVoid(context, accentGroup, "api_set_dcm_control_mode", new RFC_Argument[] {  JrfcConverter.asCv(this), JrfcConverter.asAccDcmControlMode(mode) });
	}

	@Override
	public boolean canSetControllingDatabaseMode(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		String accentGroup = "api_dcm";
		// This single-argument form asks the server about the current template as stored.
		return AccentCaller.returnBoolean(context, accentGroup, "api_can_set_database_mode", new RFC_Argument[]{ JrfcConverter.asCv(this) });
	}

	@Override
	public boolean canSetControllingDatabaseMode(ClientSessionContext context,
			Map<String, Attribute> attributes)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException("FolderTemplateImpl.canSetControllingDatabaseMode not yet implemented");
	}

	@Override
	public boolean isMustBeLocal(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		// A missing must_be_local attribute is treated as false. A present one must be an
		// AttributeBoolean for the cast below to succeed.
		Attribute thisAttr = getAttribute( context, "must_be_local" );

	    if (thisAttr == null) {
	        return false;
	    }
	    return ((AttributeBoolean) thisAttr).getBooleanValue();
	}

}
