/*
 * Wraps one server-side controlled object, identified by the integer id carried in its
 * ObjectApiEntityId, and turns each read or write into a remote call. Attribute reads, writes and
 * deletes go through command objects that are built with InternalCmRoot's server-side executor and
 * session locator. Relationship, type and attribute-listing queries go through AccentCaller
 * against the "apiobj" module, always with this object converted by JrfcConverter.asCv as the
 * first argument. A local map of cached attributes is filled from the entity id at construction
 * and can later be replaced or cleared, but is only exposed read-only.
 */
package com.torlavex.cm.internal.objectapi;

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
import com.torlavex.cm.objectapi.helper.RelationshipInfo;
import com.torlavex.cm.service.AbstractEnitityService;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: ControlledObjectImpl.java,J#46:java:UJ#1 %")
public class ControlledObjectImpl extends AbstractEnitityService implements ControlledObject {

    /**
     * Never null: the constructor, setCachedAttributes and clearCachedAttributes all substitute an
     * empty map, so getCachedAttributes can always wrap it.
     */
    private Map<String, Attribute> cachedAttributes;

    /**
     * cvId must be an ObjectApiEntityId, because it is cast without a check and a different type
     * throws ClassCastException here.
     */
    public ControlledObjectImpl(Object cvId) {
        super(cvId);
        this.cachedAttributes = ((ObjectApiEntityId) cvId).getCachedAttributes();
        // Normalising null to an empty map here keeps the non-null rule for cachedAttributes from
        // the first moment the object exists.
        if (null == this.cachedAttributes)
            this.cachedAttributes = Collections.emptyMap();

        // The stack walk in isCallerServiceContainer only runs when assertions are enabled, so
        // without -ea any caller can construct this class.
        assert isCallerServiceContainer() : "Must be constructed by ServiceContainer";
    }

    public int getObjectId() {
        // The object id is read from the entity id on each call rather than stored, so it always
        // matches what the base service holds.
        return ((ObjectApiEntityId) this.getEntityId()).getCvid();
    }

    @Override
    public String toString() {
        // The dot is escaped because split takes a regex; for a class named
        // a.b.ControlledObjectImpl with id 42 the result is "ControlledObjectImpl:42".
        String[] split = this.getClass().getName().split("\\.");
        final String shortname = split[split.length - 1];
        return shortname + ":" + this.getObjectId() + "";
    }

    @Override
    public int hashCode() {
        // Derived only from the object id, so any two objects that equals treats as equal get the
        // same hash; for example, id 5 gives 5195.
        return this.getObjectId() * 1039;
    }

    @Override
    public boolean equals(Object obj) {
        // Any ControlledObject implementation with the same object id counts as equal, not just
        // instances of this class; cached attributes play no part.
        if (obj instanceof ControlledObject) {
            ControlledObject co = (ControlledObject) obj;
            return this.getObjectId() == co.getObjectId();
        }
        return false;
    }

    public Attribute getAttribute(ClientSessionContext ctx, String attribute) throws BusinessLogicException, ServerCommunicationException {
        // Delegates to the bulk fetch with a one-element list; the result is null when the
        // returned map has no entry under exactly this name.
        final Map<String, Attribute> map = this.getAttributes(ctx, Collections.singletonList(attribute));
        return map.get(attribute);
    }

    public String getAttributeAsString(ClientSessionContext ctx, String attribute) throws BusinessLogicException, ServerCommunicationException {
        Attribute atr = this.getAttribute(ctx, attribute);
        // Returns null when the attribute is absent, otherwise the string form of its value.
        return atr == null ? null : atr.getValue().toString();
    }

    public Map<String, Attribute> getAttributes(ClientSessionContext ctx, Collection<String> attributes) throws BusinessLogicException,
            ServerCommunicationException {

        // Each call builds a fresh command, so nothing here is reused between fetches.
        ControlledObjectGetCachedAttributesCmdImpl cmd = new ControlledObjectGetCachedAttributesCmdImpl(ctx, this, attributes,
                InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
        // The command result is a raw List; element 0 is expected to be a ControlledObject whose
        // cache now holds the requested attributes.
        List res = cmd.execute();

        /* Pull out the object */
        ControlledObject co = (ControlledObject) res.get(0);
        // The returned map is the unmodifiable view from getCachedAttributes, so callers cannot
        // change it.
        return co.getCachedAttributes();
    }

    public DcmPropertiesInformation getDcmProperties(ClientSessionContext ctx, Collection<String> attributes) throws BusinessLogicException,
            ServerCommunicationException {
        // The normalised names are used twice: as the string-array argument of the remote call and
        // again as the list handed to the result builder.
        List<String> names = AccentCaller.getNormalizedAttributesWithType(attributes);
        return AccentCaller.returnDcmPropertiesInformation(ctx,
                "apiobj",
                "api_get_dcm_properties",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccStringArray(names)
                },
                names);
    }

    public boolean hasAttribute(ClientSessionContext ctx, String attribute) throws BusinessLogicException, ServerCommunicationException {
        // Unlike the other remote calls in this class, this one passes
        // StrictErrorHandler.instance() as an explicit error handler.
        return AccentCaller.returnBoolean(ctx, "apiobj", "Api_hasAttribute", new RFC_Argument[] { JrfcConverter.asCv(this),
                new Acc_String(attribute) }, StrictErrorHandler.instance());
    }

    public List<AttributeInfo> getAttributeList(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnAsListOfAttributeInfoObjects(ctx, "apiobj", "Api_getAllAttributeInfo",
                new RFC_Argument[] { JrfcConverter.asCv(this) });
    }

    public Set<String> listAllAttributes(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
        return this.listAttributes(ctx, true);
    }

    public Set<String> listAttributes(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
        return this.listAttributes(ctx, false);
    }

    /**
     * includeAll is sent as the remote boolean argument; true is used by listAllAttributes and
     * false by listAttributes.
     */
    private Set<String> listAttributes(ClientSessionContext ctx, boolean includeAll) throws BusinessLogicException, ServerCommunicationException {
        Map<String, ?> map = AccentCaller.returnAttributeMap(ctx, "apiobj", "Api_getAllAttributes",
                new RFC_Argument[] { JrfcConverter.asCv(this), Acc_Boolean.getBoolean(includeAll) });
        // Only the keys of the returned attribute map are kept, and the values are dropped.
        return Factories.hashSet(map.keySet());
    }

    /**
     * Walks the current call stack and reports true as soon as any frame's class is
     * ServiceContainer or a subtype of it.
     */
    private static boolean isCallerServiceContainer() {
        boolean isServiceContainer = false;

        for (StackTraceElement el : new Throwable().getStackTrace()) {
            try {
                // Frames whose class cannot be loaded by name are skipped instead of failing the
                // check, so only frames that load can make it return true.
                Class<?> clazz = Class.forName(el.getClassName());
                if (ServiceContainer.class.isAssignableFrom(clazz)) {
                    isServiceContainer = true;
                    break;
                }
            } catch (ClassNotFoundException e) {
                // Do nothing with this exception
            }
        }

        return isServiceContainer;
    }

    /* Don't expose this */
    protected void setCachedAttributes(Map<String, Attribute> cachedAttributes) {
        // Replaces the cache reference itself rather than copying entries, so later changes to the
        // caller's map show through getCachedAttributes.
        this.cachedAttributes = cachedAttributes;

        if (null == this.cachedAttributes)
            this.cachedAttributes = Collections.emptyMap();
    }

    public Map<String, Attribute> getCachedAttributes() {
        // Wraps the current map each time; Collections.unmodifiableMap throws on null, which the
        // non-null rule on cachedAttributes prevents.
        return Collections.unmodifiableMap(this.cachedAttributes);
    }

    public void setAttribute(ClientSessionContext ctx, Attribute attr) throws BusinessLogicException, ServerCommunicationException {
        // A single attribute is sent as a one-element collection through the same command path as
        // a bulk set.
        this.setAttributes(ctx, Collections.singleton(attr));
    }

    public void setAttributes(ClientSessionContext context, Collection<? extends Attribute> attrs) throws BusinessLogicException,
            ServerCommunicationException {
        // As with reads, a new set-attributes command is built per call and executed at once;
        // nothing in this method touches cachedAttributes.
        ControlledObjectSetAttributesCmdImpl cmd = new ControlledObjectSetAttributesCmdImpl(context, this, attrs, InternalCmRoot.serverSideExecutor(), InternalCmRoot
                .sessionLocator());
        cmd.execute();
    }

    public void deleteAttribute(ClientSessionContext ctx, String attribute) throws BusinessLogicException, ServerCommunicationException {
        // Deletes one named attribute by running the delete-attributes command with a singleton
        // list.
        ControlledObjectDeleteAttributesCmdImpl cmd = new ControlledObjectDeleteAttributesCmdImpl(ctx, this, Collections.singletonList(attribute), InternalCmRoot
                .serverSideExecutor(), InternalCmRoot.sessionLocator());
        cmd.execute();
    }

    public void relateAll(ClientSessionContext ctx, String name, Collection<? extends ControlledObject> objects) throws BusinessLogicException,
            ServerCommunicationException {
        // The remote arguments are ordered as this object, the target objects as an array, then
        // the relation name; unrelateAll uses the same order.
        AccentCaller.returnVoid(ctx, "apiobj", "Api_CreateRelationFrom", new RFC_Argument[] {
                JrfcConverter.asCv(this),
                JrfcConverter.asCvArray(objects),
                new Acc_String(name) });
    }

    public void relate(ClientSessionContext ctx, String name, ControlledObject object) throws BusinessLogicException, ServerCommunicationException {
        // A single target goes through relateAll as a one-element list, so one and many targets
        // share a single remote call.
        this.relateAll(ctx, name, Collections.singletonList(object));
    }

    public void unrelateAll(ClientSessionContext ctx, String name, Collection<? extends ControlledObject> objects) throws BusinessLogicException,
            ServerCommunicationException {
        AccentCaller.returnVoid(ctx, "apiobj", "Api_DeleteRelationFrom", new RFC_Argument[] {
                JrfcConverter.asCv(this),
                JrfcConverter.asCvArray(objects),
                new Acc_String(name) });
    }

    public void unrelate(ClientSessionContext ctx, String name, ControlledObject object) throws BusinessLogicException, ServerCommunicationException {
        this.unrelateAll(ctx, name, Collections.singletonList(object));
    }

    /**
     * Runs the relationship-info query and keeps only the related object from each entry, in the
     * order the server returned them.
     */
    private List<ControlledObject> getRelatedObjects(ClientSessionContext ctx, String relation, Collection<String> attributes, boolean incoming)
            throws ServerCommunicationException, BusinessLogicException {
        final List<RelationshipInfo> info = this.getRelationshipInfo(ctx, relation, attributes, incoming);
        List<ControlledObject> cos = Factories.arrayList();

        // An empty info list yields an empty, non-null result list.
        for (RelationshipInfo in : info)
            cos.add(in.getRelatedObject());

        return cos;
    }

    public List<ControlledObject> getIncomingRelated(ClientSessionContext ctx, String relation, Collection<String> attributes)
            throws BusinessLogicException, ServerCommunicationException {
        // incoming = true selects relations that point at this object; getRelated below passes
        // false.
        return this.getRelatedObjects(ctx, relation, attributes, true);
    }

    public List<ControlledObject> getRelated(ClientSessionContext ctx, String relation, Collection<String> attributes)
            throws BusinessLogicException, ServerCommunicationException {
        return this.getRelatedObjects(ctx, relation, attributes, false);
    }

    public boolean isRelated(ClientSessionContext ctx, String name, ControlledObject object) throws BusinessLogicException, ServerCommunicationException {
        // The other object is converted with asCv just like this one, and the relation name goes
        // last.
        return AccentCaller.returnBoolean(ctx, "apiobj", "Api_hasRelationship", new RFC_Argument[] {
                JrfcConverter.asCv(this),
                JrfcConverter.asCv(object),
                new Acc_String(name) });
    }

    public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext ctx) {
        throw new UnsupportedOperationException("ControlledObjectImpl.getControlledObjectDeleteCmd not yet implemented");
    }

    public ControlledObjectDeleteAttributesCmd getControlledObjectDeleteAttributesCmd(ClientSessionContext ctx, Collection<String> attributeNames) {
        throw new UnsupportedOperationException("ControlledObjectImpl.getControlledObjectDeleteAttributesCmd not yet implemented");
    }

    public ControlledObjectSetAttributesCmd getControlledObjectSetAttributesCmd(ClientSessionContext ctx, Collection<? extends Attribute> attributes) {
        throw new UnsupportedOperationException("ControlledObjectImpl.getControlledObjectSetAttributesCmd not yet implemented");
    }

    public ControlledObjectGetCachedAttributesCmd getControlledObjectGetCachedAttributesCmd(ClientSessionContext ctx, Collection<String> attributeNames)
    {
        throw new UnsupportedOperationException("ControlledObjectImpl.getControlledObjectGetCachedAttributesCmd not yet implemented");
    }

    public ControlledObjectCopyAttributesCmd getControlledObjectCopyAttributesCmd(ClientSessionContext ctx, Collection<String> attributeNames,
            Collection<? extends ControlledObject> targets) {
        throw new UnsupportedOperationException("ControlledObjectImpl.getControlledObjectCopyAttributesCmd not yet implemented");
    }

    public void clearCachedAttributes() {
        // Replaces the reference with a shared empty map instead of clearing the old map, so a map
        // passed to setCachedAttributes is left as it was.
        this.cachedAttributes = Collections.emptyMap();
    }

    private List<RelationshipInfo> getRelationshipInfo(ClientSessionContext ctx, String relation, Collection<String> attributes, boolean incoming)
            throws BusinessLogicException, ServerCommunicationException {
        // Attribute names are normalised before sending, as in getDcmProperties.
        List<String> names = AccentCaller.getNormalizedAttributesWithType(attributes);
        // The argument order is fixed: this object, relation name, attribute names, then the
        // incoming flag.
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
        // The public form always asks for outgoing relations; getIncomingRelationshipInfo below
        // passes true.
        return getRelationshipInfo(context, relationshipName, attributeNames, false);
    }

    public List<RelationshipInfo> getIncomingRelationshipInfo(ClientSessionContext context, String relationshipName,
            Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
        return getRelationshipInfo(context, relationshipName, attributeNames, true);
    }

    public List<String> getSuperTypes(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
        // Sends only this object and returns the super types as a list of strings.
        return AccentCaller.returnStringList(ctx, "apiobj", "api_get_super_types", new RFC_Argument[] { JrfcConverter
                .asCv(this) });
    }
}
