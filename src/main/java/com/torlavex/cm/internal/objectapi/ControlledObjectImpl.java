/*
 * Client-side handle for one server-held object, identified by an integer id, that turns
 * attribute, relationship and type queries into remote calls. Most methods build an RFC_Argument
 * array whose first slot is this object converted by JrfcConverter.asCv. They pass that array,
 * with a module name and a function name, to an AccentCaller helper that makes the call and
 * converts the reply. Attribute reads, writes and deletes instead go through command objects, run
 * with InternalCmRoot's server-side executor and session locator. A map of cached attributes is
 * held per instance, taken from the entity id at construction and replaced by setCachedAttributes
 * or clearCachedAttributes. Identity, equality and hashing rest only on the object id.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.objectapi.helper.RelationshipInfo;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.entity.ObjectApiEntityId;
import com.torlavex.cm.internal.objectapi.error.StrictErrorHandler;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ControlledObjectCopyAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectGetCachedAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectSetAttributesCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeInfo;
import com.torlavex.cm.service.AbstractEnitityService;
import com.torlavex.cm.service.ServiceContainer;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: ControlledObjectImpl.java,BJ#42:java:UJ#1 %")
public class ControlledObjectImpl extends AbstractEnitityService implements ControlledObject {

    /**
     * The entity id must be an ObjectApiEntityId, or the cast at the cache lookup fails with
     * ClassCastException. When assertions are enabled, the assertion walks the current call stack
     * and fails unless some frame belongs to ServiceContainer or a subtype, so instances are
     * expected to come from that container rather than from a bare new.
     */
    public ControlledObjectImpl(final Object entityId) {
        super(entityId);

        // The cache starts out as whatever map the entity id returns, so getCachedAttributes shows
        // it at once, before any server call.
        cachedAttributes = ((ObjectApiEntityId) entityId).getCachedAttributes();

        assert (isCallerServiceContainer()) : "Must be constructed by ServiceContainer";
    }

    @Override
    public int getObjectId() {
        // The id is the cvid of the backing ObjectApiEntityId; toString, hashCode and equals all
        // derive from it.
        return ((ObjectApiEntityId) getEntityId()).getCvid();
    }

    /**
     * Keeps only the last dot-separated segment of the runtime class name, so a subclass prints
     * its own name; an instance of this class with id 42 prints ControlledObjectImpl:42.
     */
    @Override
    public String toString() {
        // Class "One" has simple name "One" etc.
        final String simpleClassName = getClass().getName().split("\\.")[getClass()
                .getName().split("\\.").length - 1];
        return simpleClassName + ":" + getObjectId() + "";
    }

    /**
     * The hash is the object id scaled by a fixed constant, so instances that are equal by id
     * always hash alike and behave consistently in hash sets and maps.
     */
    @Override
    public int hashCode() {
        return getObjectId() * 0x40F;
    }

    /**
     * Any ControlledObject implementation with the same object id counts as equal, whatever its
     * concrete class or cached attributes; null and non-ControlledObject values fail the
     * instanceof test and give false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o instanceof ControlledObject) {
            final ControlledObject otherCo = (ControlledObject) o;
            return getObjectId() == otherCo.getObjectId();
        } else {
            return false;
        }
    }

    // region Attributes
    // getAttribute

    @Override
    public Attribute getAttribute(final ClientSessionContext context, final String attributeName)
            throws BusinessLogicException, ServerCommunicationException {

        // Goes through getAttributes with a one-name list and reads that name back out of the
        // returned map, so a name missing from the reply yields null.
        return getAttributes(context, Collections.singletonList(attributeName)).get(attributeName);
    }

    @Override
    public String getAttributeAsString(final ClientSessionContext context, final String attributeName)
            throws BusinessLogicException, ServerCommunicationException {

        final Attribute attribute = getAttribute(context, attributeName);

        // An absent attribute gives null; otherwise the result is the toString form of the
        // attribute's value.
        return (attribute == null) ? null : attribute.getValue().toString();
    }

    @Override
    public Map<String, Attribute> getAttributes(final ClientSessionContext context, final Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {

        // wrap and execute
        final ControlledObjectGetCachedAttributesCmdImpl
                cmdImpl =
                new ControlledObjectGetCachedAttributesCmdImpl(
                        context,
                        this,
                        attributeNames,
                        InternalCmRoot.serverSideExecutor(),
                        InternalCmRoot.sessionLocator());

        // The first element of the command's result list is read as a ControlledObject, and its
        // cached attribute map is returned. That map need not be this instance's own cache, which
        // this method leaves untouched.
        return ((ControlledObject) cmdImpl.execute().get(0)).getCachedAttributes();
    }

    @Override
    public ControlledObject.DcmPropertiesInformation getDcmProperties(final ClientSessionContext context, final Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {

        // The normalized name list is sent as the second argument and handed again to the reply
        // converter, so the reply is read against the same names that were sent.
        final List accStringsWithoutType =
                AccentCaller.getNormalizedAttributesWithType(attributeNames);

        final RFC_Argument[] rfcArguments = new RFC_Argument[2];

        rfcArguments[0] = JrfcConverter.asCv(this);
        rfcArguments[1] = JrfcConverter.asAccStringArray(accStringsWithoutType);

        return AccentCaller.returnDcmPropertiesInformation(
                context, "apiobj", "api_get_dcm_properties", rfcArguments, accStringsWithoutType);
    }

    /**
     * The reply is read with StrictErrorHandler; isRelated calls returnBoolean without a handler
     * argument.
     */
    @Override
    public boolean hasAttribute(final ClientSessionContext context, final String attributeName)
            throws BusinessLogicException, ServerCommunicationException {

        //build arguments
        final RFC_Argument[] rfcArguments = new RFC_Argument[2];
        rfcArguments[0] = JrfcConverter.asCv(this);
        rfcArguments[1] = new Acc_String(attributeName);

        // call and return
        return AccentCaller.returnBoolean(context, "apiobj", "Api_hasAttribute", rfcArguments,
                                          StrictErrorHandler.instance());
    }

    /**
     * The only argument is this object's reference; the reply is converted into one AttributeInfo
     * per attribute.
     */
    @Override
    public List<AttributeInfo> getAttributeList(final ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {

        //build arguments
        final RFC_Argument[] rfcArguments = new RFC_Argument[1];
        rfcArguments[0] = JrfcConverter.asCv(this);
        // call and return
        return AccentCaller.returnAsListOfAttributeInfoObjects(
                context, "apiobj", "Api_getAllAttributeInfo", rfcArguments);
    }

    @Override
    public Set<String> listAllAttributes(final ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {

        return listAttributes(context, true);
    }

    @Override
    public Set<String> listAttributes(final ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {

        return listAttributes(context, false);
    }

    /**
     * Shared by listAllAttributes, which passes true, and listAttributes, which passes false; the
     * flag is sent as an Acc_Boolean in slot 1. Only the key set of the returned attribute map is
     * kept, copied into a new HashSet so the caller can change it without affecting the map.
     */
    @SuppressWarnings(value = "unchecked")
    private Set<String> listAttributes(final ClientSessionContext context, final boolean allAttributes)
            throws BusinessLogicException, ServerCommunicationException {

        // build arguments
        final RFC_Argument[] rfcArguments = new RFC_Argument[2];

        rfcArguments[0] = JrfcConverter.asCv(this);
        rfcArguments[1] = Acc_Boolean.getBoolean(allAttributes);

        // call and return
        return new HashSet<String>(
                AccentCaller.returnAttributeMap(context, "apiobj", "Api_getAllAttributes", rfcArguments).keySet());
    }

    /**
     * Creates a Throwable only to capture the current stack, then loads each frame's class by name
     * and returns true at the first one that is ServiceContainer or a subtype. Frames whose class
     * Class.forName cannot load are skipped, and if no frame matches the result is false.
     */
    private static boolean isCallerServiceContainer() {
        for (StackTraceElement e : (new Throwable()).getStackTrace()) {
            try {
                Class<?> clazz = Class.forName(e.getClassName());
                if (ServiceContainer.class.isAssignableFrom(clazz)) {
                    return true;
                }
            }
            catch (ClassNotFoundException ignore) {
                // Intentionally empty
            }
        }

        return false;
    }

    /**
     * Replaced as a whole and never modified in place here; it is set by the constructor,
     * setCachedAttributes and clearCachedAttributes.
     */
    private Map<String, Attribute> cachedAttributes;

    /**
     * Stores the given reference as is, so later changes the caller makes to that map show through
     * getCachedAttributes.
     */
    protected void setCachedAttributes(final Map<String, Attribute> cachedAttr) {
        cachedAttributes = cachedAttr;
    }

    @Override
    public Map<String, Attribute> getCachedAttributes() {
        // Callers get a read-only view of the current map. A later setCachedAttributes or
        // clearCachedAttributes swaps the map, and views handed out earlier keep showing the old
        // one.
        return Collections.unmodifiableMap(cachedAttributes);
    }
    // endregion

    // region Controlled Object
    // setAttribute

    @Override
    public void setAttribute(ClientSessionContext context, Attribute attribute)
            throws BusinessLogicException, ServerCommunicationException {

        // build arguments
        final Collection<Attribute> attributes = Collections.singleton(attribute);

        //Execute setting the attributes
        setAttributes(context, attributes);
    }
    
    /**
     * Runs a set-attributes command for this one object; the command's execute decides which
     * exception surfaces on failure. Nothing is written to this instance's cache here.
     */
    @Override
    public void setAttributes(ClientSessionContext context,
            Collection<? extends Attribute> attributes)
                    throws BusinessLogicException, ServerCommunicationException {

        // wrap and execute
        final ControlledObjectSetAttributesCmdImpl
                cmdImpl =
                new ControlledObjectSetAttributesCmdImpl(
                        context,
                        this,
                        attributes,
                        InternalCmRoot.serverSideExecutor(),
                        InternalCmRoot.sessionLocator());

        cmdImpl.execute();
    }

    // deleteAttribute

    @Override
    public void deleteAttribute(final ClientSessionContext context, final String attributeName)
            throws BusinessLogicException, ServerCommunicationException {

        // wrap and execute
        final ControlledObjectDeleteAttributesCmdImpl cmdImpl =
                new ControlledObjectDeleteAttributesCmdImpl(
                        context,
                        this,
                        Collections.singletonList(attributeName),
                        /* InternalServerSideExecutor */ InternalCmRoot.serverSideExecutor(),
                        /* InternalSessionLocator     */ InternalCmRoot.sessionLocator());

        // The delete runs as a command over a one-element name list, and the local cache is left
        // as it was.
        cmdImpl.execute();
    }
    // endregion

    // region Relations
    // relate

    @Override
    public void relateAll(final ClientSessionContext context, final String relationshipName,
            final Collection<? extends ControlledObject> related)
                    throws BusinessLogicException, ServerCommunicationException {

        //Build arguments
        final RFC_Argument[] rfcArguments = new RFC_Argument[3];

        // Slot order is this object, then the related objects as one array, then the relationship
        // name; unrelateAll uses the same layout with a different server function.
        rfcArguments[0] = JrfcConverter.asCv(this);
        rfcArguments[1] = JrfcConverter.asCvArray(related);
        rfcArguments[2] = new Acc_String(relationshipName);

        // call
        AccentCaller.returnVoid(context, "apiobj", "Api_CreateRelationFrom", rfcArguments);
    }

    @Override
    public void relate(final ClientSessionContext context, final String relationshipName,
            final ControlledObject related)
                    throws BusinessLogicException, ServerCommunicationException {

        // Wraps the single object in a one-element list and delegates to relateAll.
        relateAll(context, relationshipName, Collections.singletonList(related));
    }

    // unrelate

    @Override
    public void unrelateAll(final ClientSessionContext context, final String relationshipName,
            final Collection<? extends ControlledObject> related)
                    throws BusinessLogicException, ServerCommunicationException {

        //Build arguments
        final RFC_Argument[] rfcArguments = new RFC_Argument[3];

        rfcArguments[0] = JrfcConverter.asCv(this);
        rfcArguments[1] = JrfcConverter.asCvArray(related);
        rfcArguments[2] = new Acc_String(relationshipName);

        // call
        AccentCaller.returnVoid(context, "apiobj", "Api_DeleteRelationFrom", rfcArguments);
    }

    @Override
    public void unrelate(final ClientSessionContext context, final String relationshipName,
            final ControlledObject related)
                    throws BusinessLogicException, ServerCommunicationException {

        // Wraps the single object in a one-element list and delegates to unrelateAll.
        unrelateAll(context, relationshipName, Collections.singletonList(related));
    }

    /**
     * Differs from getRelated only in the server function called, Api_getObjectsRelatedTo instead
     * of Api_getObjectsRelatedFrom. The normalized names are passed both as an argument and to the
     * reply converter.
     */
    @Override
    public List<ControlledObject> getIncomingRelated(final ClientSessionContext context, final String relationshipName,
            final Collection<String> attributeNames)
                    throws BusinessLogicException, ServerCommunicationException {

        // get default attributes
        final List newAttributeNames =
                AccentCaller.getNormalizedAttributesWithType(attributeNames);

        // build arguments
        final RFC_Argument[] rfcArguments = new RFC_Argument[3];

        rfcArguments[0] = JrfcConverter.asCv(this);
        rfcArguments[1] = JrfcConverter.asAccString(relationshipName);
        rfcArguments[2] = JrfcConverter.asAccStringArray(newAttributeNames);

        // call and return
        return AccentCaller.returnStringBasedObjectsList(
                context, "apiobj", "Api_getObjectsRelatedTo",
                rfcArguments, null, newAttributeNames);
    }

    @Override
    public List<ControlledObject> getRelated(final ClientSessionContext context, final String relationshipName,
            final Collection<String> attributeNames)
                    throws BusinessLogicException, ServerCommunicationException {

        // get default attributes
        final List newAttributeNames =
                AccentCaller.getNormalizedAttributesWithType(attributeNames);

        // build arguments
        final RFC_Argument[] rfcArguments = new RFC_Argument[3];

        rfcArguments[0] = JrfcConverter.asCv(this);
        rfcArguments[1] = JrfcConverter.asAccString(relationshipName);
        rfcArguments[2] = JrfcConverter.asAccStringArray(newAttributeNames);

        // call and return
        return AccentCaller.returnStringBasedObjectsList(
                context, "apiobj", "Api_getObjectsRelatedFrom",
                rfcArguments, null, newAttributeNames);
    }

    /**
     * Both objects are sent as object references, with the relationship name in the last slot.
     */
    @Override
    public boolean isRelated(final ClientSessionContext context, final String relationshipName,
            final ControlledObject related)
                    throws BusinessLogicException, ServerCommunicationException {

        // build arguments
        final RFC_Argument[] rfcArguments = new RFC_Argument[3];

        rfcArguments[0] = JrfcConverter.asCv(this);
        rfcArguments[1] = JrfcConverter.asCv(related);
        rfcArguments[2] = new Acc_String(relationshipName);

        // call and return
        return AccentCaller.returnBoolean(context, "apiobj", "Api_hasRelationship", rfcArguments);
    }
    // endregion


    // region Commands

    @Override
    public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext context) {
        // TODO : Need to implement this method.
        throw new UnsupportedOperationException("ControlledObjectImpl.getControlledObjectDeleteCmd not yet implemented");
    }

    @Override
    public ControlledObjectDeleteAttributesCmd getControlledObjectDeleteAttributesCmd(
        ClientSessionContext context, Collection<String> attributeNames
        ) {
        // TODO : Need to implement this method.
        throw new UnsupportedOperationException("ControlledObjectImpl.getControlledObjectDeleteAttributesCmd not yet implemented");
    }

    @Override
    public ControlledObjectSetAttributesCmd getControlledObjectSetAttributesCmd(
        ClientSessionContext context, Collection<? extends Attribute> attributes
        ) {
        // TODO : Need to implement this method.
        throw new UnsupportedOperationException("ControlledObjectImpl.getControlledObjectSetAttributesCmd not yet implemented");
    }

    @Override
    public ControlledObjectGetCachedAttributesCmd getControlledObjectGetCachedAttributesCmd(
        ClientSessionContext context, Collection<String> attributeNames
        ) {
        // TODO : Need to implement this method.
        throw new UnsupportedOperationException("ControlledObjectImpl.getControlledObjectGetCachedAttributesCmd not yet implemented");
    }

    @Override
    public ControlledObjectCopyAttributesCmd getControlledObjectCopyAttributesCmd(
        ClientSessionContext context, Collection<String> attributeNames,
        Collection<? extends ControlledObject> controlledObjects
        ) {
        // TODO : Need to implement this method.
        throw new UnsupportedOperationException("ControlledObjectImpl.getControlledObjectCopyAttributesCmd not yet implemented");
    }

    // endregion

    @Override
    public void clearCachedAttributes() {
        // Swaps in the shared immutable empty map instead of clearing the old one, so views handed
        // out earlier are unaffected while later getCachedAttributes calls see an empty map.
        this.cachedAttributes = Collections.emptyMap();
    }

    /**
     * One server call serves both directions: the last slot is true for
     * getIncomingRelationshipInfo and false for getRelationshipInfo.
     */
    private List<RelationshipInfo> getRelationshipInfo(ClientSessionContext ctx, String relation, Collection<String> attributes, boolean incoming)
            throws BusinessLogicException, ServerCommunicationException {
        List<String> names = AccentCaller.getNormalizedAttributesWithType(attributes);
        return AccentCaller.returnRelationshipInfoList(ctx,
                "apiobj",
                "api_get_relationship_info",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccString(relation),
                        JrfcConverter.asAccStringArray(names),
                        Acc_Boolean.getBoolean(incoming)
                });

    }

    public List<RelationshipInfo> getRelationshipInfo(ClientSessionContext context, String relationshipName, Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        return getRelationshipInfo(context, relationshipName, attributeNames, false);
    }

    public List<RelationshipInfo> getIncomingRelationshipInfo(ClientSessionContext context, String relationshipName,
            Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
        return getRelationshipInfo(context, relationshipName, attributeNames, true);
    }

    /**
     * The only argument is this object's reference, and the reply is converted to a list of
     * strings.
     */
    public List<String> getSuperTypes(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnStringList(ctx, "apiobj", "api_get_super_types", new RFC_Argument[] { JrfcConverter
                .asCv(this) });
    }
}
