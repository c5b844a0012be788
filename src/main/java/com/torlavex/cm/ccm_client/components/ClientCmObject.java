package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.util.GenericsUtils;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

/**
 * Special implementation of {@link ClientObject} for managing {@link CmObject}s. 
 */
@Version("%full_filespec: ClientCmObject.java,207:java:UJ#1 %")
public class ClientCmObject extends ClientObject {
	/**
	 * Names starting with this prefix are pseudo-attributes such as %included below, not database
	 * attributes.
	 */
	protected static final String KEYWORD_PREFIX = "%";
	protected static final String DELIMITER_KEYWORD = KEYWORD_PREFIX + "delimiter";
	protected static final String DCM_DELIMITER_KEYWORD = KEYWORD_PREFIX + "dcm_delim";

	private static final long serialVersionUID = 1L;
	private static final String FULL_NAME_DELIMITER = ":";

	/**
	 * Creates a <code>ClientCmObject</code> from the supplied CmObject.
	 * @param obj The CmObject to support in this client object.
	 */
	public ClientCmObject(CmObject obj) {
		super(obj);
	}

	/** {@inheritDoc} */
	@Override
	public CmObject getControlledObject() {
		return (CmObject) super.getControlledObject();
	}

	/** {@inheritDoc} */
	@Override
	public void cleanup() {
	}

	/**
	 * Deletes the corresponding object from the database.
	 * 
	 * @throws CcmException				If deletion fails on server for internal or access reasons or if the object can't be deleted from the client for any reason.
	 */
	public void deleteObject() throws CcmException {
		getControlledObject().delete(CcmClient.getContext());
	}

	/**
	 * Checks if CCM-object is deletable, i.e. if operation deleteObject() is allowed (permission and logic).
	 */
	public boolean isDeletable() throws CcmException {
		return getControlledObject().isDeletable(CcmClient.getContext(), getStoredAttributeValues());
	}

	/**
	 * Stores whether the CCM-object is modifiable, i.e. if operation setAttribute() is allowed (permission and logic).
	 * @throws CcmException on communication error
	 */
	@Override
	public void setModifiable() throws CcmException {
		setModifiableField(getControlledObject().isModifiable(CcmClient.getContext(), getStoredAttributeValues()));
	}

	/**
	 * @return true if this CCM-object is static, i.e. it cannot be modified or deleted by any user.
	 * @throws CcmException on communication error
	 */
	public boolean isStatic() throws CcmException {
		return getControlledObject().isStatic(CcmClient.getContext(), getStoredAttributeValues());
	}

	/**
	 * @return true if this CCM-object has private access for the current user.
	 * @throws CcmException on communication error
	 */
	public boolean isPrivate() throws CcmException {
		return getControlledObject().isPrivate(CcmClient.getContext(), getStoredAttributeValues());
	}

	/** {@inheritDoc} */
	@Override
	public boolean isAttributeModifiable(String attrName) throws CcmException {
		return getControlledObject().isAttributeModifiable(CcmClient.getContext(), attrName, getStoredAttributeValues());
	}
	
	/**
	 * Determines whether another client object is the same Ccm-object.
	 * The test is done by comparing name, instance and type.
	 * 
	 * @param obj			Other client object
	 * @return				<code>true</code> if the other client object is the same ccm-object.
	 * @throws CcmException	If CCM operation failed.
	 */
	public boolean isSameObject(ClientCmObject obj) throws CcmException {
		// Version is not compared, so two versions with the same name, instance and type count as
		// the same object. The argument must not be null.
		return getName().equals(obj.getName()) && getInstance().equals(obj.getInstance()) && getType().equals(obj.getType());
	}

	/**
	 * Returns the purpose name of the ClientObject.
	 * @return The purpose name.
	 */
	public String getPurposeName() throws CcmException {
		String result = (String) getAttribute("purpose").getValue();
		// An empty or "..." value means the purpose was not fetched yet. This is only logged at
		// FINEST, and the value is still returned as is.
		if (result.equals("") || result.equals("...")) {
			getLog().finest("Purpose value is unretrieved for object "+getObjectSpec());
		}
	    return result;
	}
	
	/**
	 * Return the purpose of the CcmObject.
	 * @return Purpose 
	 * @throws	CcmException	If purpose of the object cannot be fetched from the database.
	 */
	public Purpose getPurpose() throws CcmException {
	    return CcmClient.getDBCache().getPurposeByName(getPurposeName());
	}
	
	/**
	 * Returns the Modification Date of this ClientObject.
	 * @return The Modification Date.
	 */
	public Date getModificationTime() throws CcmException {
		return (Date)getAttributeValue("modify_time");
	}

	public Date getCreationTime() throws CcmException {
		return (Date)getAttributeValue("create_time");
	}
	
	/**
	 * Returns the owner of this ClientObject.
	 */
	public String getOwner() throws CcmException {
		return (String)getAttributeValue("owner");
	}

	@Override
	public String getDisplayName() throws CcmException {
		return getName();
	}
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * Will return a name that is unique in a namespace.
	 */
	@Override
	public String getFullName() throws CcmException {
		// Name, version delimiter, version, then ":" type ":" instance. For example, "foo.c", "-",
		// "2", "csrc", "1" gives "foo.c-2:csrc:1".
		return getName() + CcmClient.getDBCache().getVersionDelimiter() + getVersion() + FULL_NAME_DELIMITER + getType() + FULL_NAME_DELIMITER + getInstance();
	}
	
	@Override
	protected String getDisplayNameTemplate() {
		return "%name";
	}
	
	/**
	 * Returns the status of the object.
	 * @return The status of the object.
	 */
	public String getStatus() throws CcmException {
	    return (String)getAttributeValue("status");
	}

	public String getDescriptor() throws CcmException {
	    // Instance/type/name, for example "1/csrc/foo.c". This is the reverse order of the full
	    // name and has no version.
	    StringBuilder sb = new StringBuilder();
	    sb.append(getInstance()).append('/');
	    sb.append(getType()).append('/');
		sb.append(getName());
	    return sb.toString();
	}
	
	@Override
	public Attribute setAttribute(String attributeName, String tokenizedType, Object newValue, Attribute attribute) throws CcmException {
		// A new attribute is built from the given name, type and value. The server is updated
		// first, so the local copy changes only if that call did not throw. Events are flushed
		// afterwards so listeners see the new value.
		Attribute cloneAttribute = buildAttribute(attributeName, tokenizedType, newValue);
		
		getControlledObject().setAttribute(CcmClient.getContext(), cloneAttribute);
		addAttribute(attributeName, cloneAttribute);
		CcmClient.getEventHandler().flushEvents();
		return cloneAttribute;
	}
	
	/**
	 * Returns true if the CCM-object is a versioned object container.
	 */
	public boolean isVersionedObjectContainer() {
		return getControlledObject() instanceof Directory;
	}
	
	/**
	 * Returns true if this CCM-object is a project.
	 */
	public boolean isProject() {
		return getControlledObject() instanceof Project;
	}

	public boolean hasMissingRequiredAttributes() throws CcmException {
		return getControlledObject().hasMissingRequiredAttributes(CcmClient.getContext());
	}

	/**
	 * Returns a query for ClientObjects.
	 * The results of the query will be supported by ClientObjects.
	 * @param queryHelper
	 * @param attributeNames
	 * @param callback
	 * @return
	 */
	public static ClientQuery<ClientObject> query(QueryHelper queryHelper,
			Collection<String> attributeNames, QueryCallbackInterface callback, ErrorSupport errorSupport) {
		return query(queryHelper, ClientObject.getMinimumAttributeNames(), attributeNames, callback, errorSupport);
	}
	
	/**
	 * Returns a query for ClientObjects.
	 * The results of the query will be supported by ClientObjects.
	 * @param queryHelper
	 * @param minimumAttributeNames
	 * @param attributeNames
	 * @param callback
	 * @param errorSupport 
	 * @return
	 */
	public static ClientQuery<ClientObject> query(QueryHelper queryHelper, Collection<String> minimumAttributeNames, Collection<String> attributeNames, QueryCallbackInterface callback, ErrorSupport errorSupport) {
		return new ControlledObjectQuery(queryHelper, minimumAttributeNames, attributeNames, callback, errorSupport);
	}

	/**
	 * Special case that retrieves fully cached objects.
	 */
	public static void setFullAttributeFetch() {
		// Static, so it affects retrieval for all client objects, not just one instance.
		setUseFullRetrieve(true);
	}
	
	static protected final String getIncludedString(boolean fullyIncluded) {
		return GuiTools.getLabel(fullyIncluded ? "BaselinePropertiesChangeRequestFullyIncluded" : "BaselinePropertiesChangeRequestPartiallyIncluded");
	}

	/**
	 * Each list receives one part of the comparison; existing content is kept.
	 */
	static public void getListsFromComparison(List<Object> leftDiffA, List<Object> rightDiffA, List<Object> sameA, Comparison<?, ?> comparison) throws CcmException {
		getListsWorker(leftDiffA, comparison.getLeftDifferences());
		getListsWorker(rightDiffA, comparison.getRightDifferences());
		getListsWorker(sameA, comparison.getSimilarities());
	}
	
	/**
	 * IncludedChangeRequest is tested first so those entries are wrapped with an %included
	 * property. Objects that are neither kind are dropped. Results are appended, so the target
	 * lists are not cleared first.
	 */
	static private void getListsWorker(List<Object> target, Collection<?> comparePart) throws CcmException {
		for (Object obj : comparePart) {
			if (obj instanceof IncludedChangeRequest) {
				IncludedChangeRequest crObj = (IncludedChangeRequest)obj;
				ClientObject cobj = ClientObjectCache.getClientObject(ClientObject.class, crObj);
				ClientObjectWithProperties cobjp = new ClientObjectWithProperties<ClientObject>(cobj);
				cobjp.addProperty(KEYWORD_PREFIX+"included", getIncludedString(crObj.isFullyIncluded()));
				target.add(cobjp);
			} else if (obj instanceof ControlledObject) {
				final ControlledObject objCo = GenericsUtils.uncheckedCast(obj);
				target.add(ClientObjectCache.getClientObject(ClientObject.class, objCo));
			}
		}
	}
	
	/**
	 * The logger is looked up on each call rather than held in a field.
	 */
	private static Logger getLog() {
		return Logger.getLogger(ClientCmObject.class.getName());
	}
	
}
