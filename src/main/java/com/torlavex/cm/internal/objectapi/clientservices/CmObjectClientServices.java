/*
 * Answers security questions about a CmObject on the client, either by asking a wrapped CmObject
 * proxy or, when the caller passes a map of the object's attributes, by deciding locally from that
 * map. The two-argument isAttributeModifiable, isModifiable, isPrivate and isStatic each give
 * NewSecurityTemplate.doCheck two checks. The fast check uses the map and the StateTable,
 * PrivilegeTable, CmUserRegistry and default SecurityOperationTable for the context. The slow
 * check calls the one-argument overload, which goes to the proxy. isDeletable writes its own
 * choice out inline using NewSecurityStatus. getSecurityAttribute and getStatusOrThrow turn a
 * missing attribute into SecurityMissingAttributeException.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AttributeBoolean;
import com.torlavex.cm.internal.objectapi.AttributeString;
import com.torlavex.cm.internal.objectapi.NewSecurityStatus;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.internal.security.InternalSecurityUtilsImpl;
import com.torlavex.cm.internal.security.PrivilegeTable;
import com.torlavex.cm.internal.security.SecurityArguments;
import com.torlavex.cm.internal.security.SecurityErrorDefs;
import com.torlavex.cm.internal.security.SecurityMissingAttributeException;
import com.torlavex.cm.internal.security.SecurityOperationTable;
import com.torlavex.cm.internal.security.StateTable;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Does client-side services for the CmObject and Security aspect.
 */
@Version("%full_filespec: CmObjectClientServices.java,BJ#10:java:J#1 %")
public class CmObjectClientServices extends ControlledObjectClientServices implements
		CmObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Names that isAttributeModifiableFast treats as UP attributes, but only when the named
	 * attribute is absent from the caller's map; the set is wrapped unmodifiable, so its eleven
	 * names stay fixed after class initialisation.
	 */
	private static final Set<String> KNOWN_UP_ATTRIBUTES;
	
	static {
		Set<String> newSet = new HashSet<String>();
		newSet.add("comment");
		newSet.add("file_translation");
		newSet.add("wa_path");
		newSet.add("handle_source_as");
		newSet.add("is_copy_based_wa");
		newSet.add("maintain_wa");
		newSet.add("modifiable_wa");
		newSet.add("project_subdir_template");
		newSet.add("status_log");
		newSet.add("build");
		newSet.add("waid_time");
		KNOWN_UP_ATTRIBUTES = Collections.unmodifiableSet(newSet);
	}

	/**
	 * The same object handed to the superclass, kept here typed as CmObject so the CmObject-only
	 * queries can be forwarded; the superclass keeps its own reference for ControlledObject calls
	 * and for building commands.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private CmObject serviceProxy;

	public CmObjectClientServices(CmObject obj) {
		super(obj);
		this.serviceProxy = obj;
	}
	
	@Override
	public void delete(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		// Deletion runs as a delete command built by the superclass on its proxy rather than
		// through this class's serviceProxy; execute performs it at once.
		getControlledObjectDeleteCmd(ctx).execute();
	}

	@Override
	public String getDisplayName(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getDisplayName(ctx);
	}

	@Override
	public String getName(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getName(ctx);
	}

	@Override
	public List<String> getRequiredAttributes(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getRequiredAttributes(ctx);
	}

	@Override
	public String getState(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getState(ctx);
	}

	@Override
	public boolean hasMissingRequiredAttributes(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.hasMissingRequiredAttributes(ctx);
	}

	@Override
	public boolean isAttributeModifiable(ClientSessionContext ctx,
			final String attributeName) throws BusinessLogicException,
			ServerCommunicationException {
		return serviceProxy.isAttributeModifiable(ctx, attributeName);
	}

	@Override
	public boolean isAttributeModifiable(ClientSessionContext ctx,
			final String attributeName, Map<String, Attribute> attrs)
			throws BusinessLogicException, ServerCommunicationException {
		// doFastCheck and doSlowCheck both capture attributeName from the enclosing parameter,
		// which is why that parameter is final.
		boolean result = new NewSecurityTemplate() { 
			@Override
			protected boolean doFastCheck(ClientSessionContext ctx, Map<String, Attribute> attrs) 
				throws BusinessLogicException, ServerCommunicationException, CcmSecurityException 
			{
				return isAttributeModifiableFast(ctx, attributeName, attrs);
			}

			@Override
			protected boolean doSlowCheck(ClientSessionContext ctx)throws BusinessLogicException, ServerCommunicationException
			{
				return isAttributeModifiable(ctx, attributeName);
			}
		}.doCheck(ctx, attrs);
			
		return result;
	}

	@Override
	public boolean isDeletable(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.isDeletable(ctx);
	}

	@Override
	public boolean isDeletable(ClientSessionContext ctx, final Map<String, Attribute> attrs)
			throws BusinessLogicException, ServerCommunicationException {
		// With new security off, the proxy answers directly. With it on, a CcmSecurityException
		// from the local check is recorded on the status object before falling back to the proxy,
		// so the failure is noted rather than silently swallowed.
		NewSecurityStatus status = NewSecurityStatus.forContext(ctx);
		if(status.isNewSecurityOn()) {
			try {
				return isDeletableFast(ctx, attrs);
			} catch (CcmSecurityException e) {
				status.recordSecurityException(e);
				return isDeletable(ctx);
			}
		}
		return isDeletable(ctx);
	}

	@Override
	public boolean isModifiable(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.isModifiable(ctx);
	}

	@Override
	public boolean isModifiable(ClientSessionContext ctx, final Map<String, Attribute> attrs)
			throws BusinessLogicException, ServerCommunicationException {
		boolean result = new NewSecurityTemplate() { 
			@Override
			protected boolean doFastCheck(ClientSessionContext ctx, Map<String, Attribute> attrs) 
				throws BusinessLogicException, ServerCommunicationException, CcmSecurityException 
			{
				return isModifiableFast(ctx, attrs);
			}

			@Override
			protected boolean doSlowCheck(ClientSessionContext ctx)throws BusinessLogicException, ServerCommunicationException
			{
				return isModifiable(ctx);
			}
		}.doCheck(ctx, attrs);
			
		return result;
	}

	@Override
	public boolean isPrivate(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.isPrivate(ctx);
	}

	@Override
	public boolean isPrivate(ClientSessionContext ctx, final Map<String, Attribute> attrs)
			throws BusinessLogicException, ServerCommunicationException {
		boolean result = new NewSecurityTemplate() { 
			@Override
			protected boolean doFastCheck(ClientSessionContext ctx, Map<String, Attribute> attrs) 
				throws BusinessLogicException, ServerCommunicationException, CcmSecurityException 
			{
				return isPrivateFast(ctx, attrs);
			}

			@Override
			protected boolean doSlowCheck(ClientSessionContext ctx)throws BusinessLogicException, ServerCommunicationException
			{
				return isPrivate(ctx);
			}
		}.doCheck(ctx, attrs);
			
		return result;
	}

	@Override
	public boolean isStatic(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.isStatic(ctx);
	}

	
	/**
	 * Unlike the other fast checks, this never lets a CcmSecurityException out. A missing status
	 * attribute, a status name the StateTable doesn't know (getState returns null) and a security
	 * failure during the lookup all fall back to the proxy's isStatic. Only a known state decides
	 * locally, judged against this object.
	 */
	private boolean isStaticFast(ClientSessionContext ctx, Map<String, Attribute> attrs)
			throws BusinessLogicException, ServerCommunicationException 
	{
		AttributeString statusAttr = (AttributeString) attrs.get("status");
		
		if(null == statusAttr) {
			return isStatic(ctx);
		}
		
		String status = statusAttr.getStringValue();
		
		try {
			StateTable.State state = StateTable.forContext(ctx).getState(status);
			if(null == state) {
				return isStatic(ctx);
			} else {
				return state.isStatic(this);
			}
		} catch (CcmSecurityException e) {
			return isStatic(ctx);
		}
	}

	@Override
	public boolean isStatic(ClientSessionContext ctx, final Map<String, Attribute> attrs)
			throws BusinessLogicException, ServerCommunicationException {
		boolean result = new NewSecurityTemplate() { 
			@Override
			protected boolean doFastCheck(ClientSessionContext ctx, Map<String, Attribute> attrs) 
				throws BusinessLogicException, ServerCommunicationException, CcmSecurityException 
			{
				return isStaticFast(ctx, attrs);
			}

			@Override
			protected boolean doSlowCheck(ClientSessionContext ctx)throws BusinessLogicException, ServerCommunicationException
			{
				return isStatic(ctx);
			}
		}.doCheck(ctx, attrs);
			
		return result;
	}

	@Override
	public List<CmObject> query(ClientSessionContext ctx, String queryText,
			Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.query(ctx, queryText, attrNames);
	}

	/**
	 * Decides locally whether the current user may move the object to toState, passing three gates
	 * in order. The current status must carry the write privilege. The status's transitions for
	 * the user's role must include toState, with an absent is_product counting as false. Finally
	 * the getCvSetStatus operation must allow the move for arguments built from the map and the
	 * target state's name. A missing status attribute throws SecurityMissingAttributeException
	 * before any table is read.
	 */
	protected boolean canUserTransitionToState(ClientSessionContext ctx, Map<String, Attribute> attrs, StateTable.State toState) 
		throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
	{
		/*current status & priv*/
		Attribute statusAttr = getSecurityAttribute(attrs, "status");
		
		String statusName = (String)statusAttr.getValue();
		
		StateTable table = StateTable.forContext(ctx); 
		
		StateTable.State status = table.getState(statusName);
		
		PrivilegeTable privTable = PrivilegeTable.forContext(ctx);
		
		if(!status.hasPrivilege(privTable.WRITE_PRIV)) {
			return false;
		}
		
		Attribute productAttr = attrs.get("is_product");
		boolean isProduct;
		if(null == productAttr) {
			isProduct = false;
		} else {
			isProduct = ((AttributeBoolean)productAttr).getBooleanValue();
		}
		
		/*current role*/
		CmUserRegistry u = CmUserRegistry.forContext(ctx);
		
		/*transition allowed?*/
		if(!status.getTransitionsForRole(u.getUser(ctx.getUsername()), this, isProduct).contains(toState)) {
			return false;
		}
		
		/*allowed to transition?*/
		
		SecurityOperationTable defTable = SecurityOperationTable.getDefaultTable(ctx);
		
		// The arguments carry the target state's name, so the operation rules judge the move
		// itself and not only the current state.
		SecurityArguments args = SecurityArguments.forCvSetStatus(attrs, toState.getName());
		
		return defTable.getCvSetStatus().isAllowed(ctx, this, args, attrs);
	}
	
	/**
	 * Returns the named attribute, or throws SecurityMissingAttributeException with the name as
	 * the error argument and as attributeName, so callers can tell which attribute was absent. A
	 * key mapped to null counts as missing, since Map.get returns null either way.
	 */
	static protected Attribute getSecurityAttribute(Map<String, Attribute> attrs, String name) throws SecurityMissingAttributeException {
		Attribute attr = attrs.get(name);
		if(null == attr) {
			SecurityMissingAttributeException sex = new SecurityMissingAttributeException(
					new CcmError(SecurityErrorDefs.MISSING_ATTRIBUTE, new String[]{name}, null, null)
					);
			sex.setAttributeName(name);
			throw sex;
		}
		return attr;
	}
	
	@SuppressWarnings("unchecked")
	protected boolean isDeletableFast(ClientSessionContext ctx,
			Map<String, Attribute> attrs) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException 
	{
		// Both must be present and hold AttributeString values. The owner is needed because
		// writability depends on who owns the object as well as on its status.
		AttributeString status = (AttributeString)getSecurityAttribute(attrs, "status");
		AttributeString owner = (AttributeString)getSecurityAttribute(attrs, "owner");		
		
		StateTable.State state = StateTable.forContext(ctx).getState(status.getStringValue());
		
		// A state-level denial returns at once; the getCvDelete operation is consulted only when
		// the state lets this user write.
		if(!state.isWritableByUser(ctx.getUsername(), owner.getStringValue())) {
			return false;
		}
		
		return SecurityOperationTable.getDefaultTable(ctx).getCvDelete().isAllowed(ctx, this, SecurityArguments.forCvDelete(attrs), attrs);
	}
	
	@SuppressWarnings("unchecked")
	protected boolean isModifiableFast(ClientSessionContext ctx,
			Map<String, Attribute> attrs) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException 
	{
		// Same gates as isDeletableFast, but reading the strings through
		// InternalSecurityUtilsImpl.getRequiredString and asking the getCvModify operation;
		// isAttributeModifiableFast reuses this as its second granting rule.
		String status = InternalSecurityUtilsImpl.getRequiredString("status", attrs);
		String owner = InternalSecurityUtilsImpl.getRequiredString("owner", attrs);
		
		StateTable.State state = StateTable.forContext(ctx).getState(status);
		
		if(!state.isWritableByUser(ctx.getUsername(), owner)) {
			return false;
		}
		
		SecurityArguments secArgs = SecurityArguments.forCvModify(attrs);
		
		return SecurityOperationTable.getDefaultTable(ctx).getCvModify().isAllowed(ctx, this, secArgs, attrs);
	}
	
	protected boolean isAttributeModifiableFast(ClientSessionContext ctx,
			String attrName, Map<String, Attribute> attrs) throws CcmSecurityException, BusinessLogicException, ServerCommunicationException 
	{
		
		// The attribute-level operation acts as a veto: if it denies, nothing else is tried. If it
		// allows, any one of three rules grants: the special build-manager rule, the whole object
		// being modifiable, or the attribute being an UP attribute. For example, "comment" absent
		// from the map on an object whose state isn't writable by the user still returns true,
		// because the name is in KNOWN_UP_ATTRIBUTES.
		SecurityArguments args = SecurityArguments.forAttrSetValue(attrs, attrName);
		
		boolean result = SecurityOperationTable.getDefaultTable(ctx).getAttrSetValue().isAllowed(ctx, this, args, attrs);
		
		if(result)
		{
			if (isSpecialAttributeRule(ctx, attrName, attrs))
				return true;

			if (isModifiableFast(ctx, attrs))
				return true;

			// Now it is UP attribute specific test.
			Attribute attr = attrs.get(attrName);
			// An attribute present in the map is judged only by its type prefix. The fixed name
			// set is the fallback for attributes the caller didn't fetch, so a fetched attribute
			// whose name is in the set but whose type doesn't start with "up" is not treated as
			// UP.
			if (null != attr)
				return isUpAttribute(attr);
			else
				return KNOWN_UP_ATTRIBUTES.contains(attrName);
		} else {
			return result;		
		}
	}

	/**
	 * Only "modifiable_in" has a special rule: it is granted to a user whose active privilege set
	 * has the build manager privilege, and the caller checks this ahead of the object-wide
	 * modifiable check.
	 */
	protected boolean isSpecialAttributeRule(ClientSessionContext ctx, String attrName, Map<String, Attribute> attrs)  
		throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
	{
		CmUserRegistry u = CmUserRegistry.forContext(ctx);
		UserPrivilegeSet activePrivs = u.getUser(ctx.getUsername()).getActivePrivilegeSet();

		if(attrName.equals("modifiable_in") && activePrivs.hasBuildMgrPrivilege()) {
			return true;
		}
		
		return false;
	}

	/**
	 * The comparison is by prefix only and case-sensitive.
	 */
	private static boolean isUpAttribute(Attribute attr)
	{
		String type = attr.getType();
		return type.startsWith("up");
	}
	

	/**
	 * Gets the isPrivate property for the object given it's status is found on the attrs map.
	 * If the status is not initialized for the attrs map, then the object's internal status
	 * will be requested, and in turn, the isPrivate property for the object.
	 */
	private boolean isPrivateFast(ClientSessionContext ctx,
			Map<String, Attribute> attrs) throws CcmSecurityException, BusinessLogicException, ServerCommunicationException 
	{
		// Unlike isStaticFast, a CcmSecurityException from the state lookup leaves this method
		// instead of triggering a fallback here.
		AttributeString statusAttr = (AttributeString) attrs.get("status");
		
		if(null == statusAttr) {
			return isPrivate(ctx);
		}
		
		String status = statusAttr.getStringValue();
		
		return StateTable.forContext(ctx).getState(status).isPrivate();
	}


	/**
	 * Works like getSecurityAttribute for "status", but the exception it throws has no attribute
	 * name set. The value is cast to String from getValue rather than read as an AttributeString,
	 * and the result is whatever StateTable returns for that name.
	 */
	static protected StateTable.State getStatusOrThrow(ClientSessionContext ctx, Map<String, Attribute> attrs) 
		throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
	{
		Attribute attr = attrs.get("status");
		
		if(attr == null) {
			throw new SecurityMissingAttributeException(
				new CcmError(SecurityErrorDefs.MISSING_ATTRIBUTE, new String[]{"status"}, null, null)
			);
		}
		
		String status = (String)attr.getValue();
		
		return StateTable.forContext(ctx).getState(status);
	}
}
