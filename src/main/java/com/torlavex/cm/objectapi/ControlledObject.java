package com.torlavex.cm.objectapi;

import com.torlavex.cm.objectapi.helper.RelationshipInfo;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.command.ControlledObjectCopyAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectGetCachedAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectSetAttributesCmd;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.TransferSetMemberBasicInfo;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeInfo;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: ControlledObject.java,BJ#82:java:J#4 %")
public interface ControlledObject {
	/**
	 * Orders objects by ascending object id, e.g. ids 3 and 7 give -1 and 7 and 3 give 1. Two
	 * distinct objects with the same id compare as 0, so a TreeSet using this comparator keeps
	 * only one of them.
	 */
	public static final Comparator<ControlledObject> ID_COMPARATOR = new Comparator<ControlledObject>() {
		// A null argument throws NullPointerException at the first getObjectId call; there is no
		// null ordering.
		public int compare(ControlledObject a, ControlledObject b) {
			// Uses < and > instead of returning the difference of the ids, because subtraction can
			// overflow. For example, Integer.MIN_VALUE minus 1 wraps to Integer.MAX_VALUE and
			// would reverse the order.
			if (a.getObjectId() < b.getObjectId())
				return -1;
			else if (a.getObjectId() > b.getObjectId())
				return 1;
			else
				return 0;
		}
	};
	/**
	 * Takes no session context. ID_COMPARATOR orders objects by this value alone.
	 */
	int getObjectId();

	/**
	 * Gets the value of the specified attribute.
	 * @param context The client session context.
	 * @param attributeName The name of the attribute.
	 * If the attribute is a reference attribute, no attributes will be loaded from the related object.
	 * @return The attribute, or null if the attribute doesn't exist.
	 * @throws BusinessLogicException If a business logic error occurs on the server.
	 * @throws ServerCommunicationException If a communication error occurs with the server.
	 */
	Attribute getAttribute(ClientSessionContext context, String attributeName) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Loads or reloads the specified attributes.
	 * Use this method for example to load or reload a base attribute or related object attribute.
	 * @param context The client session context.
	 * @param attributeNames The names of the attributes.
	 * @return A map with the attributes, or null if any of the attribute doesn't exist.
	 * @throws BusinessLogicException If a business logic error occurs on the server.
	 * @throws ServerCommunicationException If a communication error occurs with the server.
	 */
	Map<String, Attribute> getAttributes(ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;

	boolean hasAttribute(ClientSessionContext context, String attributeName) throws BusinessLogicException, ServerCommunicationException;

	List<AttributeInfo> getAttributeList(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * TODO: Old method
	 */
	@Deprecated
	Set<String> listAttributes(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * TODO: Old method
	 */
	@Deprecated
	Set<String> listAllAttributes(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Gets the value of the specified attribute as a string, in a fully formatted form.
	 * @param context The client session context.
	 * @param attributeName The name of the attribute.
	 * @return The attribute, or null if the attribute doesn't exist.
	 * @throws BusinessLogicException If a business logic error occurs on the server.
	 * @throws ServerCommunicationException If a communication error occurs with the server.
	 */
	String getAttributeAsString(ClientSessionContext context, String attributeName) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Gets the DCM properties information, that may contain
	 <ol>
	 	<li> A list of the transfer sets that the object is targeted in</li>
	 	<li> A map whether certain collaborators have ModifiedSinceLastSent set to TRUE</li>
	 </ol>

	 * @param context The client session context.
	 * @param collaboratorNames The names of the collaborators to check.
	 * @return The DCM properties information to an object
	 * @throws BusinessLogicException If a business logic error occurs on the server.
	 * @throws ServerCommunicationException If a communication error occurs with the server.
	 *
	 */
	DcmPropertiesInformation getDcmProperties(ClientSessionContext context, Collection<String> collaboratorNames) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Gets all attributes on the client side in a map. The attributes are cached with their values
	 * until the cache is cleared in some way.
	 * @return A map with the cached attributes.
	 */
	Map<String, Attribute> getCachedAttributes();

	/**
	 * Single-attribute form of setAttributes below.
	 */
	void setAttribute(ClientSessionContext context, Attribute attr) throws BusinessLogicException, ServerCommunicationException;

	void setAttributes(ClientSessionContext context, Collection<? extends Attribute> attrs) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Takes only the name. Compare getControlledObjectDeleteAttributesCmd, which takes a
	 * collection of names.
	 */
	void deleteAttribute(ClientSessionContext context, String attrName) throws BusinessLogicException, ServerCommunicationException;

	/** Gets a ControlledObjectDeleteCmd object that represents the object.
	 * This method only contains "wiring" to enable automatic generation of code.		 
	 */
	ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext context);

	/**
	 * attrNames has the same role as in getRelated below, but the relation is looked up from the
	 * incoming side.
	 */
	List<ControlledObject> getIncomingRelated(ClientSessionContext context, String relationName, Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException;

	List<ControlledObject> getRelated(ClientSessionContext context, String relationName, Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * The relationships named relationName from this object, each with its related object
	 * (carrying attrNames) and the time the relationship was made.
	 */
	List<RelationshipInfo> getRelationshipInfo(ClientSessionContext context, String relationName, Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * As getRelationshipInfo, for the relationships named relationName to this object.
	 */
	List<RelationshipInfo> getIncomingRelationshipInfo(ClientSessionContext context, String relationName, Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * The names of the types this object's type inherits from, nearest first.
	 */
	List<String> getSuperTypes(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Each relate call has a matching unrelate with the same relationName. isRelated queries that
	 * same pair.
	 */
	void relate(ClientSessionContext context, String relationName, ControlledObject other) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Collection form of relate. The wildcard accepts collections of any ControlledObject subtype.
	 */
	void relateAll(ClientSessionContext context, String relationName, Collection<? extends ControlledObject> others) throws BusinessLogicException, ServerCommunicationException;

	void unrelate(ClientSessionContext context, String relationName, ControlledObject other) throws BusinessLogicException, ServerCommunicationException;

	void unrelateAll(ClientSessionContext context, String relationName, Collection<? extends ControlledObject> others) throws BusinessLogicException, ServerCommunicationException;

	boolean isRelated(ClientSessionContext context, String relationName, ControlledObject other) throws BusinessLogicException, ServerCommunicationException;

	/** Gets a ControlledObjectDeleteAttributesCmd object that represents the object.
	 * This method only contains "wiring" to enable automatic generation of code.		 
	 */
	ControlledObjectDeleteAttributesCmd getControlledObjectDeleteAttributesCmd(ClientSessionContext context, Collection<String> attributeNames);

	/** Gets a ControlledObjectGetCachedAttributesCmd object that represents the object.
	 * This method only contains "wiring" to enable automatic generation of code.		 
	 */
	ControlledObjectGetCachedAttributesCmd getControlledObjectGetCachedAttributesCmd(ClientSessionContext context, Collection<String> attributeNames);

	/** Gets a ControlledObjectSetAttributesCmd object that represents the object.
	 * This method only contains "wiring" to enable automatic generation of code.		 
	 */
	ControlledObjectSetAttributesCmd getControlledObjectSetAttributesCmd(ClientSessionContext context, Collection<? extends Attribute> attrs);

	/** Gets a ControlledObjectCopyAttributesCmd object that represents the object.
	 * This method only contains "wiring" to enable automatic generation of code.		 
	 */
	ControlledObjectCopyAttributesCmd getControlledObjectCopyAttributesCmd(ClientSessionContext context, Collection<String> attributeNames, Collection<? extends ControlledObject> dst);

	/**
	 * Takes no context and declares no checked exceptions. It acts on the client-side cache that
	 * getCachedAttributes returns.
	 */
	void clearCachedAttributes();

	/**
	 * DCM information interface
	 *
	 */
	public interface DcmPropertiesInformation {
		/**
		 * The type parameter fixes each entry's transfer set to TransferSet.
		 */
		List<TransferSetMemberBasicInfo<TransferSet>> getTransferSetMemberBasicInfo();
		/**
		 * Values are boxed Booleans. Map.get returns null for a collaborator that is not a key,
		 * and unboxing that null throws NullPointerException.
		 */
		Map<String,Boolean> getModifiedSinceLastSent();
	}
}
