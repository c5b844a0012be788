package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.models.ApiDerivedValueModel;
import com.torlavex.cm.ccm_client.models.ObjectAttributeValueModel;
import com.torlavex.cm.ccm_client.models.ReleaseObjectAttributeValueModel;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.ObjectValueDataListener;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmInvalidParameterException;
import com.torlavex.cm.eventservices.CcmObjectChangeEvent;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.internal.objectapi.dcm.DcmControlModeImpl;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.command.CmObjectCmd;
import com.torlavex.cm.objectapi.dcm.DcmControlMode;
import com.torlavex.cm.objectapi.dcm.DcmSpecialControl;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.security.ReadSecureObject;
import com.torlavex.cm.objectapi.security.SecureObject;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

/**
 * An object-independent abstract framework for allowing flexible appearance of Torlavex Synergy
 * objects in Java Swing GUIs. ClientObject provides attribute caching and the
 * capability for objects to provide lists of attributes that are expected to be
 * cached. ClientObject provides a black-box interface for client software to
 * obtain the values of dynamically retrieved attributes.
 * 
 */
@Version("%full_filespec: ClientObject.java,BJ#101.1.1:java:J#2 %")
public abstract class ClientObject {

    /**
     * The name for the property that is fired when {@link #isModified()}
     * changes.
     * 
     */
    public static final String MODIFIED_PROPERTY_NAME = "ClientObject.modified";

    /**
     * Contains the minimum attribute names that should be stored by default.
     * 
     */
    private static Collection<String> minimumAttributeNames;

    /**
     * The cache mapping bindings names to attribute values.
     */
    private final Map<String, Attribute> attrMap = Factories.hashMap();

    /**
     * Holds attribute types. Attribute types can be known when an object is
     * incompletely populated. The type information becomes unnecessary (and
     * redundant) when the Attribute itself is stored, so the mapping from name
     * to type should be removed.
     * 
     * @see #setAttributeType(String, String)
     */
    private final Map<String, String> typeMap = Factories.hashMap();

    /**
     * Contains the map of display models for each attribute.
     */
    private final Map<String, ValueModel> attributeDisplayModels = Factories.hashMap();

    /**
     * Contains the date when the object was last cached.
     * This date is updated whenever a client removes any of its user
     * references to the object.
     */
    private final Date cacheTouchDate = new Date();

    private final transient ControlledObject controlledObject;
    /**
     * Null means not yet computed; isModifiable fills it lazily through setModifiable.
     */
    private Boolean   modifiable;

    /**
     * Contains the names of the pseudo-attributes declared for this object.
     */
    private final Set<String> pseudoAttrNames = Factories.hashSet();

    /**
     * Contains the database attributes that should be retrieved from the
     * database only when needed. SEE: {@link #getMinimumAttributeNames()}
     */
    private final Collection<String> unretrievedAttrs = Factories.hashSet();

    /**
     * Contains a user object (typically a container, panel...) for each user of
     * the object. Then, when the GUI changes an active view that contains an
     * instance of this object, the view needs to be refreshed.
     */
    private final Collection<Object> users = Factories.arrayList();

    /**
     * Contains potentially stale data from the "groups" attribute, updated with {@link #update}.
     */
    private Collection<String> groupsData;

    /**
     * Whether or not any changes exist (i.e., whether {@link #isModified()}
     * returns {@code true}). This field exists so we can fire only a single
     * property-change when {@link #isModified()} changes.
     */
    private boolean hasPendingChanges;

    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Contains all the Components that are registered on this ClientObject, for a given attribute.
     * When we update the ClientObject, we also go through and update the enabled attribute of each component.
     */
    private final Map<String, Collection<WeakReference<Component>>> registeredControls = Factories.hashMap();

    /**
     * This reference queue will tell us which components have been garbage collected.  We use this
     * to clean out some junk from the "registeredControls" list above.
     */
    private final ReferenceQueue<Component> componentReferenceQueue = new ReferenceQueue<Component>();

    // Information on the set of attributes that need to be lazy fetched...
    private static boolean useFullRetrieve = false;

    static
    {
        Collection<String> names = Factories.hashSet();

        names.add("cvtype");
        names.add("name");
        names.add("subsystem");
        names.add("version");
        names.add("release");
        names.add("modify_time");
        names.add("create_time");
        names.add("owner");
        names.add("status");

        // Read-only for the life of the class; getMinimumAttributeNames hands this same collection
        // out.
        minimumAttributeNames = Collections.unmodifiableCollection(names);
    }

    /**
     * Main constructor.
     * 
     * @param controlledObject the Torlavex Synergy API object that this
     *            ClientObject represents
     */
    public ClientObject(final ControlledObject controlledObject) {
        this.controlledObject = controlledObject;
    }

    /**
     * Returns a reasonable version of an Object ID for debugging. This can
     * reduce trips to the database for lazy fetching.
     * 
     * @return a name that identifies this object
     */
    @Override
    public String toString() {
        return getClass().getName() + "[cv=" + controlledObject.getObjectId() + "]";
    }

    /**
     * Adds a property change listener.
     * 
     * @param listener the listener to receive events when a bound property
     *            changes
     * @see #removePropertyChangeListener(PropertyChangeListener)
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Adds a property change listener for a specific property.
     * 
     * @param propertyName the name of the property to listen for
     * @param listener the listener to receive events when a bound property
     *            changes
     * @see #removePropertyChangeListener(String, PropertyChangeListener)
     */
    public void addPropertyChangeListener(String propertyName,
                                          PropertyChangeListener listener)
    {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * Removes a property change listener.
     * 
     * @param listener the listener to receive events when a bound property
     *            changes
     * @see #addPropertyChangeListener(PropertyChangeListener)
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Removes a property change listener for a specific property.
     * 
     * @param propertyName the name of the property to no longer listen for
     * @param listener the listener to receive events when a bound property
     *            changes
     * @see #addPropertyChangeListener(String, PropertyChangeListener)
     */
    public void removePropertyChangeListener(String propertyName,
                                             PropertyChangeListener listener)
    {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Fires a property change event.
     * 
     * @param propertyName the name of the property that changed
     * @param oldValue the previous value of the property
     * @param newValue the new value of the property
     */
    protected void firePropertyChange(String propertyName,
                                      Object oldValue,
                                      Object newValue)
    {
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Deletes an attribute from the database cache and the controlled object.
     * 
     * @param attributeName the attribute to delete
     * @throws CcmException when Synergy reports an error, including when this
     *             object is checked out to a different user, the attribute is
     *             not deletable, or the object has been deleted out from under
     *             us
     * @throws CcmInvalidParameterException
     */
    public void deleteAttribute(String attributeName) throws CcmException {
        // Calls the API and flushes events, so it must not run on the event thread.
        GuiTools.assertNotEventDispatchThread();

        // Remove the attribute from Synergy.
        getControlledObject().deleteAttribute(CcmClient.getContext(), attributeName);

        // Flush the events immediately so we can receive the resulting event.
        CcmClient.getEventHandler().flushEvents();

        // Finally, take care of the client side of things.
        synchronized (attrMap) {
            // Recall what this attribute's type was, even though it no longer
            // has a value. This lets us construct an empty UpdateAttribute
            // later on if someone wants this value.
            setAttributeType(attrMap.get(attributeName));

            // Hey, we don't even need to store the attribute if it's gone.
            attrMap.remove(attributeName);

            // Also clears any unretrieved mark, so a later getAttribute does not treat the deleted
            // name as pending.
            unretrievedAttrs.remove(attributeName);
        }
    }

    /**
     * Sets the value of an empty attribute.
     * 
     * @param baseName the name of the attribute to set
     * @param valueType the type of the value
     * @param attributeValue the value of the attribute
     * @param updateAttribute an attribute of the proper type that can be
     *            updated, or {@code null} to create a new attribute
     * @return an Attribute containing the name, type and value
     * @throws CcmException the type is unknown or the particular object does
     *             not support this attribute
     */
    public abstract Attribute setAttribute(String baseName,
                                           String valueType,
                                           Object attributeValue,
                                           Attribute updateAttribute)
        throws CcmException;

    /**
     * Sets the modifiable field. This is abstract so that directories could
     * handle computing read security.
     * 
     * @throws CcmException in case of an API error
     */
    public abstract void setModifiable() throws CcmException;

    /**
     * Returns {@code true} if the specified attribute is modifiable.
     * 
     * @param attributeName name of the attribute to check.
     * @return {@code true} if the attribute is writable
     * @throws CcmException if there was an API error
     */
    public abstract boolean isAttributeModifiable(String attributeName) throws CcmException;

    /**
     * Returns an object-specific name for the object.
     * 
     * @return the name that should be displayed for this object
     * @throws CcmException
     */
    public abstract String getDisplayName()
        throws CcmException;

    /**
     * Returns an object-specific template name for the object.
     * 
     * @return the format string that defines the display name for this object
     */
    protected abstract String getDisplayNameTemplate();

    public abstract String getFullName()
        throws CcmException;

    /**
     * Adds an attribute to this object. This basically calls attrMap.put() and
     * updates the attributeDisplayModel. The type is stored for later use.
     * 
     * @param attributeName name of the attribute to set
     * @param attribute the new attribute value to set on this attribute
     */
    protected void addAttribute(String attributeName, Attribute attribute) {
        synchronized(attrMap) {
            // Once a real value is stored the name is no longer pending, so getAttribute stops
            // triggering cache refreshes for it.
            unretrievedAttrs.remove(attributeName);
            // The old type is saved before the put, so the type is still known if the new
            // attribute is null.
            setAttributeType(attrMap.get(attributeName));
            // Every stored attribute goes through the database cache's normalizeAttribute first.
            attrMap.put(attributeName, CcmClient.getDBCache().normalizeAttribute(attribute));

            updateDisplayModel(attributeName);
        }
    }

    /**
     * Updates a model after a new attribute has been added. This uses {@link
     * SwingUtilities#invokeLater} to wait until the current event queue is
     * empty.
     * 
     * @param attributeName the name of the attribute this display represents
     * @see #isPseudoAttr
     */
    private void updateDisplayModel(final String attributeName) {
        // Callers must hold the attrMap lock. addAttribute is the only caller.
        assert Thread.holdsLock(attrMap);
        
        final ValueModel model = attributeDisplayModels.get(attributeName);
        if (model == null)
            return;

        // Pseudo-attribute models take their value from the API rather than from attrMap.
        if (isPseudoAttr(attributeName)) {
            ApiDerivedValueModel.updateFromApi(model);
        }
        else {
            // The value is read from attrMap when the runnable runs on the event thread, not when
            // it is scheduled. The model therefore gets whatever is stored at that time.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    Attribute attribute = attrMap.get(attributeName);
                    model.setValue(attribute == null ? null
                                                     : attribute.getValue());
                    // Let updateModifiedStatus handle the state.
                }
            });
        }
    }

    /**
     * Adds an Object that uses this ClientObject.
     * 
     * @param objectClient Object that will use this ClientObject
     */
    public void addObjectUser(Object objectClient) {
        users.add(objectClient);
    }

    /**
     * Adds attribute that are not supported by this class. Subclasses that
     * implement their own "pseudo-attributes" must declare them with this
     * method.
     * 
     * @param name the name of the pseudo-attribute
     */
    protected void addPseudoAttrName(String name) {
        pseudoAttrNames.add(name);
    }

    /**
     * Adds an Attribute to the attribute mapping for this object.
     * 
     * @param attributeCollection collection of attributes to be put into the
     *            attribute map.
     */
    private void addToAttrMap(Collection<String> attributeCollection) {
        // Does nothing in full-retrieve mode; attributes are then fetched on demand instead of
        // being marked as placeholders.
        if (!getUseFullRetrieve())
            storeLazyFetchAttributes(attributeCollection);
    }

    /**
     * Implements equals method with logic based on obj type.
     * 
     * @param obj the object to compare with for equality
     * @return {@code true} if the remote object ID matches, {@code false}
     *         otherwise
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof ClientObject))
            return false;

        // Identity is the Object ID alone. Every instance without a controlled object has ID 0, so
        // all such instances are equal to each other.
        ClientObject other = (ClientObject) obj;

        // It's not possible to have two different ClientObjects with the same
        // ObjectID
        return getObjectID() == other.getObjectID();
    }

    /** {@inheritDoc} */
    @Override
    public final int hashCode() {
        // Consistent with equals, since both use only the Object ID.
        return getObjectID();
    }

    /**
     * Gets the display model for an attribute.
     * 
     * @param attributeName the attribute name
     * @return A ValueModel for the attribute.
     */
    public ValueModel getAttributeDisplayModel(String attributeName) {
        synchronized(attrMap) {
            // One model per attribute name, created on first request and reused after that.
            if (attributeDisplayModels.containsKey(attributeName))
                return attributeDisplayModels.get(attributeName);

            ValueModel model = createValueModel(attributeName);
            // Every edit of the model's value re-evaluates isModified and may fire
            // MODIFIED_PROPERTY_NAME.
            model.addValueDataListener(new ObjectValueDataListener() {
                private static final long serialVersionUID = 1L;

                public void valueChanged(ValueDataEvent e) {
                    updateModifiedStatus();
                }
            });
            attributeDisplayModels.put(attributeName, model);
            return model;
        }
    }

    /**
     * Creates a new ValueModel for an attribute. Subclasses can override this
     * to customize the types of ValueModels.
     * 
     * @param attributeName the name of the attribute to create a ValueModel for
     * @return a ValueModel representing the attribute with the given name
     */
    protected ValueModel createValueModel(String attributeName) {
        // Handle pseudo-attributes.
        if ("groups".equals(attributeName)) {
            // Registers the name as a pseudo-attribute only when its model is first created.
            // isPseudoAttr returns false for these names until then.
            addPseudoAttrName(attributeName);
            return createSecurityGroupsModel(this, attributeName);
        }
        else if ("%security_groups".equals(attributeName)) {
            addPseudoAttrName(attributeName);
            return createReadSecurityGroupsModel(this, attributeName);
        }

        // "release" gets its own model type; every other real attribute gets
        // ObjectAttributeValueModel.
        if ("release".equals(attributeName))
            return new ReleaseObjectAttributeValueModel(this, attributeName);

        return new ObjectAttributeValueModel(this, attributeName);
    }

    /**
     * Updates the modification status and fires a property-change event if necessary.
     * When there are no pending changes, this method fires an event with oldValue=true
     * and newValue=false; in the opposite case it gives oldValue=false, newValue=true.
     * If {@link #isModified()} does not differ from the last time this state was checked,
     * no event is fired.
     * 
     * @see #isModified()
     * @see #MODIFIED_PROPERTY_NAME
     */
    private void updateModifiedStatus() {
        boolean modified = isModified();
        // Events fire only on a transition. hasPendingChanges starts false, so the first event is
        // always false to true.
        if (hasPendingChanges != modified) {
            hasPendingChanges = modified;
            changeSupport.firePropertyChange(MODIFIED_PROPERTY_NAME, !modified, modified);
        }
    }

    /**
     * Returns {@code true} if there are any local changes for this object.
     *
     * @return {@code true} if this object has pending changes, {@code false}
     *         otherwise
     * @see #getPendingChanges()
     * @see #revert()
     */
    public boolean isModified() {
        return !getPendingChanges().isEmpty();
    }

    /**
     * Returns a map of attribute names to new values for any local changes to
     * this object, taken from the modified display models.
     *
     * @return a map of attribute names to values for new and changed attributes
     */
    public Map<String, Object> getPendingChanges() {
        Map<String, Object> map = Factories.hashMap();

        synchronized(attrMap) {
            for (Entry<String, ValueModel> entry : attributeDisplayModels.entrySet())
            {
                // A modified model whose value is null is included with a null value; saveChanges
                // treats that as a deletion.
                if (entry.getValue().isModified())
                    map.put(entry.getKey(), entry.getValue().getValue());
            }
        }

        return map;
    }

    /**
     * Saves the local changes to this object. For each modified attribute, this sets the new
     * value in Synergy. If an attribute has a null value in the changes collection,
     * {@link ControlledObject#deleteAttribute(ClientSessionContext, String)} is called instead.
     *
     * @param changes a map of attribute names to values representing the changes to be saved
     * @throws CcmException
     */
    public void saveChanges(Map<String, ?extends Object> changes) throws CcmException {
        GuiTools.assertNotEventDispatchThread();

        // Make a copy of the map to protect against mutations (saveApiChanges removes entries).
        Map<String, Object> mapCopy = Factories.hashMap(changes);

        // This removes the entries it handles from mapCopy, so the loop below sees only ordinary
        // attributes. The caller's map is not changed because only the copy is passed.
        saveApiChanges(mapCopy);

        Collection<Attribute> updates = Factories.arrayList();
        Collection<String> deletions = Factories.arrayList();

        for (Entry<String, ?> change : mapCopy.entrySet()) {
            assert !isPseudoAttr(change.getKey());
            
            String type = getAttributeType(change.getKey());

            // A null attribute or a null value turns the change into a deletion rather than an
            // update. buildAttribute returns null for the "binary" type.
            Attribute attribute = makeUpdateAttribute(change.getKey(), type, change.getValue());
            if (attribute == null || attribute.getValue() == null)
                deletions.add(change.getKey());
            else
                updates.add(attribute);
        }

        // Update attributes.
        if (!updates.isEmpty()) {
            // All updates go to the API in one call. They are then written to the local cache one
            // by one, which also refreshes their display models.
            getControlledObject().setAttributes(CcmClient.getContext(), updates);
            for (Attribute attribute : updates)
                addAttribute(attribute.getName(), attribute);
        }
        
        // Delete attributes.
        for (String attribute : deletions)
            getControlledObject().deleteAttribute(CcmClient.getContext(), attribute);

        // The modified status is recomputed on the event thread after the model updates queued by
        // addAttribute.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                updateModifiedStatus();
            }
        });
    }

    /**
     * Saves special attributes for which there are no API-based value models, like "modifiable_in."
     * This method is normally called from {@link #saveChanges(Map)} and should only be called directly
     * by subclasses that intend to include the changes to those attributes in larger updates.
     * Handled attributes are also removed from the map.
     * 
     * @param mapCopy a map of attribute names to new values
     * @throws CcmException
     */
    protected void saveApiChanges(Map<String, Object> mapCopy) throws CcmException {
        GuiTools.assertNotEventDispatchThread();

        if (mapCopy.containsKey("modifiable_in")) {
            saveDcmControlMode(mapCopy.remove("modifiable_in"));

            // Bring the model back in line with the value stored through the API.
            ApiDerivedValueModel.fixCurrentValue(getAttributeDisplayModel("modifiable_in"));
        }

        // Must run before the "groups" block below: when both group attributes changed, this sends
        // them in one setReadAndModifyGroupSecurity call and removes "groups" from the map, so
        // saveSecurityGroups then runs only when "groups" changed alone. A key mapped to null
        // yields null from remove, and the current model value is sent for it.
        if (mapCopy.containsKey("%security_groups")) {
            saveReadSecurityGroups(mapCopy.remove("%security_groups"), mapCopy.remove("groups"));

            ApiDerivedValueModel.fixCurrentValue(getAttributeDisplayModel("%security_groups"));
            ApiDerivedValueModel.fixCurrentValue(getAttributeDisplayModel("groups"));
        }

        if (mapCopy.containsKey("groups")) {
            saveSecurityGroups(mapCopy.remove("groups"));

            ApiDerivedValueModel.fixCurrentValue(getAttributeDisplayModel("groups"));
        }
    }

    /**
     * Saves the read and modify security groups attributes.
     * 
     * @param readValue the read groups vector or {@code null}
     * @param groupsValue the groups vector or {@code null}
     * @throws CcmException if an API error occurs
     */
    private void saveReadSecurityGroups(Object readValue, Object groupsValue)
        throws CcmException
    {
        // Each value must be null or a Collection, and the object must be a ReadSecureObject.
        // Otherwise only a warning is logged and nothing is saved, and saveApiChanges still resets
        // the models afterwards.
        if ((readValue == null || readValue instanceof Collection<?>)
            && (groupsValue == null || groupsValue instanceof Collection<?>)
            && getControlledObject() instanceof ReadSecureObject)
        {
            ReadSecureObject secureObject = (ReadSecureObject) getControlledObject();
            secureObject.setReadAndModifyGroupSecurity(CcmClient.getContext(),
                                                       convertSecurityGroupValue("%security_groups", readValue),
                                                       convertSecurityGroupValue("groups", groupsValue));
        }
        else {
            getLog().warning("Invalid values for security groups: <" + readValue + ">, <" + groupsValue + ">, <" + getControlledObject() + ">");
        }
    }

    /**
     * Converts an update value for a user-group-list attribute. If the value
     * is not {@code null}, it is converted to an appropriate collection.
     * If the value is {@code null}, it is assumed that this is for an
     * existing object, and so the current value is read from the attribute
     * value model.
     * 
     * @param attributeName an attribute that holds a user-group-list value
     * @param value the value passed to {@link #saveApiChanges(Map)}, casted
     *              to a collection, or {@code null}
     * @return the new collection of user-group names
     */
    private Collection<String> convertSecurityGroupValue(String attributeName, Object value) {
        if (value != null)
            return GenericsUtils.uncheckedCast(value);

        final ValueModel currentValueModel = getAttributeDisplayModel(attributeName);
        // This runs off the event thread, since saveApiChanges asserts that, so the model value is
        // read through SwingHelper.submit.
        Object currentValue = SwingHelper.submit(new Callable<Object>() {
            public Object call() {
                return currentValueModel.getValue();
            }
        });

        // A null model value becomes an empty set, so the API always receives a collection for
        // this list.
        if (currentValue == null)
            return Collections.<String>emptySet();

        return GenericsUtils.uncheckedCast(currentValue);
    }

    /**
     * Saves the particular security groups value.
     * 
     * @param value the new user-group-list value
     * @throws CcmException if an API error occurs
     */
    private void saveSecurityGroups(Object value) throws CcmException {
        // A null value or a non-SecureObject only logs a warning; no exception reaches the caller.
        if (value instanceof Collection<?>
            && getControlledObject() instanceof SecureObject)
        {
            SecureObject secureObject = (SecureObject) getControlledObject();
            Collection<String> groups = GenericsUtils.uncheckedCast(value);
            secureObject.setGroups(CcmClient.getContext(), groups);
        }
        else {
            getLog().warning("Invalid values for security groups: <" + value + ">, <" + getControlledObject() + ">");
        }
    }

    /**
     * Saves the DCM Control Mode to the object.
     * 
     * @param value a {@link DcmControlMode} enumeration value
     * @throws CcmException if an API error occurs
     */
    private void saveDcmControlMode(Object value) throws CcmException {
        // A wrong value type only logs a warning, and the DCM mode is left unchanged.
        if (value instanceof DcmControlMode
            && getControlledObject() instanceof DcmSpecialControl)
        {
            DcmSpecialControl controlled = ((DcmSpecialControl) getControlledObject());
            controlled.setDcmControlMode(CcmClient.getContext(), (DcmControlMode) value);
        }
        else {
            getLog().warning("Invalid values for DCM control mode: <" + value + ">, <" + getControlledObject() + ">");
        }
    }

    /**
     * Cleans up the registered controls for which the controls have been invalidated.
     * This method is also called by {@link #removeObjectUser}.
     */
    private void cleanRegisteredAttributeControls() {
        for (Entry<String, Collection<WeakReference<Component>>> entry : registeredControls.entrySet()) {
            Collection<WeakReference<Component>> referencesToRemove = Factories.arrayList();

            for (WeakReference<Component> componentRef : entry.getValue()) {
                // Only references the garbage collector has already enqueued are removed here.
                // Cleared references that are not yet enqueued are removed in
                // updateRegisteredControls.
                if (componentRef.isEnqueued())
                    referencesToRemove.add(componentRef);
            }

            entry.getValue().removeAll(referencesToRemove);
        }
    }

    /**
     * Registers a component to have it's enabled/disabled state be controlled based on whether the given attribute can be modified.
     * This is only intended to be called by {@link #setEnabledIfModifiable(Component, ClientObject, String)}.
     * 
     * @param attributeName attribute name to register
     * @param control control to register
     */
    private void registerAttributeControl(String attributeName, Component control) {
        if (!registeredControls.containsKey(attributeName)) {
            Collection<WeakReference<Component>> set = Factories.hashSet();

            registeredControls.put(attributeName, set);
        }

        // WeakReference does not override equals, so registering the same component twice for one
        // attribute adds a second entry to the set.
        WeakReference<Component> componentRef = new WeakReference<Component>(control, componentReferenceQueue);

        registeredControls.get(attributeName).add(componentRef);
    }

    /**
     * calls updateEnabledStates() with all of the currently registered components for this ClientObject.
     */
    private void updateRegisteredControls() {
        Map<String, Collection<Component>> controls = Factories.hashMap();

        for (Entry<String, Collection<WeakReference<Component>>> entry : registeredControls.entrySet()) {
            Collection<Component> components = Factories.arrayList();
            Collection<WeakReference<Component>> referencesToRemove = Factories.arrayList();

            for (WeakReference<Component> ref : entry.getValue()) {
                Component component = ref.get();

                // get() returns null as soon as the component is collected, which can happen
                // before the reference is enqueued.
                if (component == null)
                    referencesToRemove.add(ref);
                else
                    components.add(component);
            }

            // Remove any reference that were determined to be dead (not enqueued yet).
            entry.getValue().removeAll(referencesToRemove);

            // Strong references are taken here, so these components stay reachable until the
            // background update below finishes.
            controls.put(entry.getKey(), components);
        }

        updateEnabledStates(this, controls);
    }

    /**
     * Returns the type of the attribute with the given name by looking it up in the cache.
     * If a value for the attribute is not found, a debugging message is logged and
     * the type "{@code string}" is returned. In most cases, {@link #makeUpdateAttribute}
     * should be used instead of this method.
     * 
     * @param attributeName the name of the attribute whose type is requested
     * @return the type of the attribute with the given name
     * @see #makeUpdateAttribute(String, String, Object)
     * @see #setAttributeType(String, String)
     */
    private String getAttributeType(String attributeName) {
        synchronized(attrMap) {
            if (attrMap.get(attributeName) != null)
                return attrMap.get(attributeName).getBaseType();
            else if (typeMap.containsKey(attributeName))
                return typeMap.get(attributeName);
        }

        // A name with neither a stored attribute nor a recorded type falls back to "string".
        getLog().fine("Attribute type for \"" + attributeName + "\" was not specified");
        return "string";
    }

    /**
     * Updates the value type cache for the given attribute. This allows us to
     * know an attribute type even if we didn't get an attribute with a full
     * value.
     * 
     * @param name the name of the attribute whose value type we're interested in
     * @param baseType the API type, as a string
     */
    public void setAttributeType(String name, String baseType) {
        synchronized (attrMap) {
            typeMap.put(name, baseType);
        }
    }

    /**
     * Updates the value type cache for the given attribute. This overload takes
     * an Attribute instead of a name and type, but it does not update the cache
     * if the attribute is {@code null} or an instance of {@link UnretrievedAttribute}.
     * 
     * @param attribute the attribute to update the type cache with, possibly {@code null}
     * @see #setAttributeType(String, String)
     */
    private void setAttributeType(Attribute attribute) {
        // A null or UnretrievedAttribute placeholder is ignored, so a placeholder never overwrites
        // a type that is already known.
        if (attribute != null && !(attribute instanceof UnretrievedAttribute))
            setAttributeType(attribute.getName(), attribute.getBaseType());
    }

    /**
     * Reverts any attributes that have been changed, restoring the old value.
     *
     * @see #revert(Collection)
     * @see #isModified()
     * @see #saveChanges(Map)
     */
    public void revert() {
        synchronized(attrMap) {
            // The lock is reentrant, so getPendingChanges can take it again. The key set is read
            // and the models reverted under one hold of the lock.
            revert(getPendingChanges().keySet());
        }
    }

    /**
     * Current state of changes for the attribute is lost and replaced with the
     * previous value. This will fire events for any active views and update any
     * highlighting
     * 
     * @param attributes the modified and new attributes to revert
     */
    public void revert(Collection<String> attributes) {
        synchronized(attrMap) {
            for (String attr : attributes)
            {
                // Names without a display model have no local edits and are ignored.
                if (attributeDisplayModels.containsKey(attr))
                    attributeDisplayModels.get(attr).revert();
            }
        }
    }

    /**
     * Creates an attribute with proper type and with the changed value, which
     * can be written back into the database.  This base implementation simply
     * calls {@link #buildAttribute(String, String, Object)
     * buildAttribute(attributeName, valueType, updatedValue)}; subclasses may
     * override it for special handling of specific attributes.
     * 
     * @param attributeName name of Attribute to check for updated value
     * @param valueType String denoting type of attribute
     * @param updatedValue new value for attribute
     * @throws CcmException if a problem occurs
     * @see #buildAttribute(String, String, Object)
     */
    protected Attribute makeUpdateAttribute(String attributeName, String valueType, Object updatedValue)
        throws CcmException
    {
        return buildAttribute(attributeName, valueType, updatedValue);
    }

    /**
     * Creates an attribute with proper type and with the changed value, which
     * can be written back into the database.
     * @param attributeName name of Attribute to check for updated value
     * @param valueType String denoting type of attribute
     * @param value new value for attribute
     * @return {@code null} for binary attributes
     */
    protected final Attribute buildAttribute(String attributeName, String valueType, Object value)
        throws CcmInvalidParameterException
    {
        Attribute attr;

        // The four string types accept only a String or null. A string-typed attribute with any
        // other value class falls through every branch to the final else and is reported as an
        // unknown attribute type.
        if ((valueType.equals("string")
                || valueType.equals("text")
                || valueType.equals("upstring")
                || valueType.equals("uptext"))
            && (value instanceof String || value == null))
        {
            attr = Attribute.buildAttribute(attributeName, valueType, (String) value);
        }
        else if ((valueType.equals("boolean")
                || valueType.equals("upboolean")))
        {
            // A null value gives no attribute. A non-Boolean value is parsed from its toString(). Any text
            // other than "true", ignoring case, gives false; for example "yes" gives false.
            if (value == null)
                return null;
            else if (value instanceof Boolean)
                attr = Attribute.buildAttribute(attributeName, valueType, ((Boolean) value).booleanValue());
            else
                attr = Attribute.buildAttribute(attributeName, valueType, Boolean.valueOf(value.toString()).booleanValue());
        }
        else if (valueType.equals("time")) {
            if (value == null)
                return null;
            else if (value instanceof Date)
                attr = Attribute.buildAttribute(attributeName, valueType, (Date) value);
            else
                attr = Attribute.buildAttribute(attributeName, valueType, parseDate(value.toString()));
        }
        else if (valueType.equals("binary")) {
            // Binary attributes are not built here.
            return null;
        }
        else if (valueType.equals("integer")) {
            if (value == null) {
                return null;
            }
            else if (value instanceof Integer) {
                attr = Attribute.buildAttribute(attributeName, valueType, ((Integer) value).intValue());
            }
            else {
                // Integer.valueOf throws an unchecked NumberFormatException for text like "1.5".
                // That is not converted to CcmInvalidParameterException.
                attr = Attribute.buildAttribute(attributeName, valueType, Integer.valueOf(value.toString()).intValue());
            }
        }
        else {
            getLog().fine("Unknown attribute type \"" + valueType + "\" for attribute "
                + attributeName + " with value [" + value + "] of type " +
                (value == null ? "<null>" : value.getClass().getSimpleName()));

            // The attribute type is not one that this method knows how to build.
            CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
                "Unknown Attribute Type [" + valueType + "] -- Internal error",
                "Error: Unknown Attribute Type [" + valueType + "] for attribute "
                + attributeName,
                null);
            throw new CcmInvalidParameterException(error);
        }

        return attr;
    }

    /**
     * Creates an attribute with proper type and with the changed value, which
     * can be written back into the database. The type is "guessed" by looking
     * at a previously set value.
     * @see #buildAttribute(String, String, Object)
     * @see #setAttributeType(String, String)
     * @param attributeName name of Attribute to update
     * @param value new value for attribute
     * @return {@code null} for binary attributes
     * @throws CcmInvalidParameterException if there's a problem setting
     *         this attribute
     */
    protected final Attribute buildAttribute(String attributeName, Object value)
        throws CcmInvalidParameterException
    {
        return buildAttribute(attributeName, getAttributeType(attributeName), value);
    }

    /**
     * Returns the value of the particular attribute, or {@code null} if no
     * value can be retrieved.
     * 
     * @param attributeName which attribute
     * @return requested attribute or {@code null}
     * @throws CcmException
     */
    public Attribute getAttribute(String attributeName) throws CcmException {
        synchronized(attrMap) {
            // In lazy mode an uncached name is first stored as a placeholder, so the branch below
            // handles it. Names starting with "%" are never stored as placeholders, so they still
            // reach getAttributeFromAPI, which returns null for them.
            if (!getUseFullRetrieve() && !attrMap.containsKey(attributeName))
                addToAttrMap(Collections.singleton(attributeName));

            if (attrMap.containsKey(attributeName)) {
                Attribute attr = attrMap.get(attributeName);

                // A placeholder entry triggers a cache refresh. attr was read before that call, so
                // the caller gets the entry as it stood before the refresh.
                if (unretrievedAttrs.contains(attributeName)) {
                    ClientObjectCache.updateCachedObject(this);
                }
                else {
                    assert !(attr instanceof UnretrievedAttribute);
                }

                return attr;
            }

            // Reached only in full-retrieve mode or for "%" names; the result is added to the
            // cache.
            return getAttributeFromAPI(attributeName);
        }
    }

    /**
     * Retrieves a specified attribute from the API and adds it to the cache of
     * stored attributes. This method is intended for a very few specialized
     * circumstances under which more laziness hurts than helps.
     *
     * @param attributeName the name of the requested attribute
     * 
     * @return the value of the attribute, or {@code null}
     */
    protected Attribute getAttributeFromAPI(String attributeName) {
        // Names starting with "%" are client-side only and are never sent to the API or cached
        // here.
        if (attributeName.startsWith("%")) {
            // Pseudo-attributes are not known to the API.
            getLog().finest("Asking API for value of client pseudo-attribute: '" + attributeName + "'!  Returning null.");
            return null;
        }

        // otherwise, go ahead and fetch it from the database
        Attribute attrDB = null;
        try {
            // A CcmException here is swallowed. The name is then cached as having no value and
            // null is returned.
            attrDB = getControlledObject().getAttribute(CcmClient.getContext(), attributeName);

            // The result is cached even when it is null, so later getAttribute calls find the name
            // and do not ask the API again.
            addAttribute(attributeName, attrDB);
        }
        catch (CcmException e) {
            // Note that this is recorded without the type.
            addAttribute(attributeName, null);
        }

        return attrDB;
    }

    /**
     * Returns the value of the particular attribute, or {@code null} if no
     * value can be retrieved.
     * 
     * @param attributeName the name of the attribute to retrieve
     * @return the requested attribute or {@code null}
     * @throws CcmException
     */
    public Object getAttributeValue(String attributeName) throws CcmException {
        // These names never go through the attribute cache.
        if (attributeName.equals("displayname")) {
            return getDisplayName();
        }
        else if (attributeName.equals("%object_ID")) {
            return Integer.valueOf(getObjectID());
        }
        else if (attributeName.equals("%user_count")) {
            return Integer.valueOf(getObjectUserCount());
        }

        Object value = null;
        Attribute attribute = getAttribute(attributeName);
        // An attribute with no base type yields null instead of its value.
        if (attribute != null && attribute.getBaseType() != null)
            value = attribute.getValue();

        return value;
    }

    /**
     * Returns the value of the particular attribute, or {@code null} if no
     * value can be retrieved.
     * 
     * @param attributeName the name of the attribute to retrieve
     * @param when if FetchTime.NOW and the attribute is not yet cached, a value
     *             from the API is cached before returning the value
     * @return the requested attribute or {@code null}
     * @throws CcmException if there is a problem accessing the API
     */
    public Object getAttributeValue(String attributeName, FetchTime when)
        throws CcmException
    {
        // With LATER this is the same as getAttributeValue(attributeName), which can still trigger
        // a lazy cache refresh.
        if (when == FetchTime.NOW) {
            if (attributeName.equals("displayname")) {
                return getDisplayName();
            }
            else if (attributeName.equals("%object_ID")) {
                return Integer.valueOf(getObjectID());
            }
            else if (attributeName.equals("%user_count")) {
                return Integer.valueOf(getObjectUserCount());
            }

            synchronized(attrMap) {
                // A name that is missing or marked unretrieved is fetched from the API before the
                // value is read.
                if (unretrievedAttrs.contains(attributeName)
                    || !attrMap.containsKey(attributeName))
                    getAttributeFromAPI(attributeName);
            }
        }

        return getAttributeValue(attributeName);
    }

    /**
     * Returns the cacheTouchDate of this ClientObject.
     * 
     * @return a copy of the last touch date of this ClientObject
     */
    public Date getCacheTouchDate() {
        // A clone is returned, so callers cannot move the touch date by changing the returned
        // Date.
        Date newDate = (Date) cacheTouchDate.clone();
        
        return newDate;
    }

    /** @return the controlled object */
    public ControlledObject getControlledObject() {
        return controlledObject;
    }

    /**
     * Returns the proper icon to represent this object. Client code should only
     * call this method if there is no better way to determine an object's icon.
     * For example, a container browser that displays the contents of a container
     * contains containers within other containers. Each of these containers
     * should have the "open folder" icon, and this icon is implemented using
     * the foreground of the container icon. Asking an object for the open-folder
     * foreground would make no sense in this case.
     * 
     * @return the icon for this object or {@code null}
     * @see IconManager
     */
    public Icon getIcon() {
        return IconManager.getInstance().getIcon(this);
    }

    /**
     * Returns the list of attributes that are required for this object's class
     * and that have not yet been fetched.
     * 
     * @return list of non-cached members of getMinimumAttributeNames()
     */
    public Collection<String> getMissingMinimumAttributeNames() {
        // make a list of all the required attributes that we don't have yet
        Collection<String> missingList = Factories.hashSet();

        synchronized(attrMap) {
            for (String attributeName : getThisMinimumAttributeNames()) {
                // Placeholders and names marked unretrieved both count as missing.
                if (unretrievedAttrs.contains(attributeName)
                    || !attrMap.containsKey(attributeName))
                {
                    missingList.add(attributeName);
                }
            }
        }

        return missingList;
    }

    /**
     * Returns the Object ID assigned by Synergy, or 0 if there is no
     * controlled object.
     * 
     * @return this object's Object ID
     */
    public int getObjectID() {
        return (controlledObject == null) ? 0 : controlledObject.getObjectId();
    }

    /**
     * Returns this object's spec, which looks like:
     * {@code foo-1.0:ascii:1}.
     * 
     * @return this object's Object Spec
     * @throws CcmException
     */
    public final String getObjectSpec() throws CcmException {
        String name = (String) getAttributeValue("name");
        String version = (String) getAttributeValue("version");
        String type = (String) getAttributeValue("cvtype");
        String desttask = (String) getAttributeValue("subsystem");

        // Missing parts appear as "null" in the text. With "-" as the version delimiter, name
        // "foo", version "1.0", type "ascii" and subsystem "1" give "foo-1.0:ascii:1".
        String objSpec = name + CcmClient.getDBCache().getVersionDelimiter() + version + ":" + type + ":" + desttask;

        return objSpec;
    }

    /**
     * Returns this object's CVTYPE attribute.
     * @return this objects type
     * @throws CcmException
     */
    public String getType() throws CcmException {
        return (String) getAttributeValue("cvtype");
    }

    /**
     * Returns this object's NAME attribute.
     * @return this objects name
     * @throws CcmException
     */
    public String getName() throws CcmException {
        return (String) getAttributeValue("name");
    }

    /**
     * Returns this object's INSTANCE attribute.
     * @return this objects instance string
     * @throws CcmException
     */
    public String getInstance() throws CcmException {
        return (String) getAttributeValue("subsystem");
    }

    /**
     * Returns this object's VERSION attribute.
     * @return this objects version string
     * @throws CcmException
     */
    public String getVersion() throws CcmException {
        return (String) getAttributeValue("version");
    }

    /**
     * Returns this object's RELEASE attribute.
     * @return this objects release string
     * @throws CcmException
     */
    public String getRelease() throws CcmException {
        return (String) getAttributeValue("release");
    }

    /**
     * Returns object's user count.
     * 
     * @return the number of users of this object
     */
    public int getObjectUserCount() {
        return users.size();
    }

    /**
     * Returns the names of the pseudo-attributes declared for this object.
     * 
     * @return a collection of the Pseudo-Attributes only.
     */
    public Collection<String> getPseudoAttrNames() {
        return Collections.unmodifiableCollection(pseudoAttrNames);
    }

    /**
     * Returns this attribute's required attributes list.
     * 
     * @throws CcmException if the type cannot be read
     * @return the stored required attribute list.
     */
    public Collection<String> getRequiredObjectAttributes() throws CcmException {
        // Objects without a cvtype use the "_nonasm" required-attribute list.
        String sCvType = JavaUtils.nullSafeToString(getAttributeValue("cvtype"), "_nonasm");
        return CcmClient.getDBCache().getRequiredAttributes(sCvType);
    }

    /**
     * Gets a map of attribute names to Attribute values that are already stored.
     * This function does not fetch any attributes from Synergy. Attributes
     * whose values have not yet been fetched are left out.
     * 
     * @return a copy of the stored attributes
     */
    protected Map<String, Attribute> getStoredAttributeValues() {
        Map<String, Attribute> result = Factories.hashMap();

        synchronized(attrMap) {
            for (Entry<String, Attribute> e : attrMap.entrySet()) {
                // Placeholders are left out, unlike getStoredAttrList, which returns every key.
                if (!(e.getValue() instanceof UnretrievedAttribute))
                    result.put(e.getKey(), e.getValue());
            }
        }

        return result;
    }

    /**
     * Returns a collection of the attribute names stored for this object.
     * Used for testing purposes and communicating with container classes.
     * 
     * @return a collection of attribute name strings
     */
    public Collection<String> getStoredAttrList() {
        synchronized(attrMap) {
            return Factories.arrayList(attrMap.keySet());
        }
    }

    /**
     * Debugging only: accessor function for attributes.
     * 
     * @return unmodifiable Map of stored attributes
     */
    public Map<String, Attribute> debugGetAttributes() {
        synchronized(attrMap) {
            // The returned view reflects later changes to attrMap. The lock covers only the
            // creation of the view.
            return Collections.unmodifiableMap(attrMap);
        }
    }

    /**
     * This method is used to ensure that an object that extends this one
     * retrieves attributes that are necessary to show to the user.
     * 
     * @return a collection of Strings naming attributes that should be initially shown to the user
     * @see #getRequiredObjectAttributes()
     */
    protected Collection<String> getThisMinimumAttributeNames() {
        // The default set shared by every instance; subclasses override this to require more
        // names.
        return minimumAttributeNames;
    }

    /** @return a copy of the unretrievedAttrs collection */
    public Collection<String> getUnretrievedAttrs() {
        synchronized(attrMap) {
            return Factories.hashSet(unretrievedAttrs);
        }
    }

    /**
     * @return the users
     */
    public Collection<Object> getUsers() {
        // Returns the live list, not a copy.
        return users;
    }

    /**
     * Returns {@code true} iff the specified attribute has already been cached.
     * 
     * @param attributeName the name of the attribute to check
     * @return {@code true} iff the client is caching this attribute's value
     */
    protected boolean isAttrCached(String attributeName) {
        synchronized(attrMap) {
            return attrMap.containsKey(attributeName);
        }
    }

    /**
     * Returns whether any of the given attributes appears in the display name
     * template.
     * 
     * @param objectAttrNames the names of the attributes to check
     * @return {@code true} if display name changes
     */
    public boolean isDisplayNameChanged(Collection<String> objectAttrNames) {
        boolean result = false;

        String nameTemplate = getDisplayNameTemplate();
        if (nameTemplate != null && !nameTemplate.equals("")) {
            // The appended "%" lets a placeholder at the very end of the template match the
            // "%name%" search pattern. For example, a template ending in "%version" becomes
            // "...%version%", so a change to "version" is found.
            nameTemplate = nameTemplate + "%";
            for (String x : objectAttrNames) {
                if (nameTemplate.indexOf("%" + x + "%") != -1) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Returns {@code true} if this object is modifiable.
     * @return if <code>true</code>, this object's current state is modifiable.
     */
    public boolean isModifiable() {
        if (modifiable == null) {
            try {
                setModifiable();
            }
            catch (CcmException e) {
                // The failure is not cached, so the field stays null and the next call tries
                // setModifiable again.
                return false;
            }
        }

        // The unboxing throws NullPointerException if setModifiable returned without assigning the
        // field. Subclass implementations must therefore end by calling setModifiableField.
        return modifiable;
    }

    /**
     * Returns whether an attribute is a pseudo-attribute.
     * 
     * @param attributeName the attribute in question
     * @return {@code true} if the attribute is a pseudo-attribute, not a real attribute
     */
    private boolean isPseudoAttr(String attributeName) {
        return pseudoAttrNames.contains(attributeName);
    }

    /**
     * Removes an Object that uses this ClientObject.
     * 
     * @param objectClient Object to remove as user of ClientObject
     */
    public void removeObjectUser(Object objectClient) {
        // A remove for an object that is not a user only trips the assertion. The touch date is
        // still updated and the controls still cleaned.
        if (!users.remove(objectClient)) {
            assert false : "ClientObject.removeObjectUser: user " + 
                objectClient.getClass().getName() + "@" + 
                Integer.toHexString(objectClient.hashCode()) + 
                " was not a user of client object ID " + getObjectID();
        }
        setCacheTouchDate();
        cleanRegisteredAttributeControls();
    }

    /**
     * Call this method every time a user of a client object finished using it.
     * This will allow the client object to discard information at the
     * appropriate time.
     */
    private void setCacheTouchDate() {
        setCacheTouchDate(new Date());
    }

    /**
     * Sets the last touch date on this cache line.
     * 
     * @param newDate value for the last touch date.
     */
    public void setCacheTouchDate(Date newDate) {
        // The date's time is copied into the final field, so later changes to newDate do not
        // affect the cache. newDate must be non-null.
        cacheTouchDate.setTime(newDate.getTime());
    }

    /**
     * Cleanup resources referenced by this Object, if any (e.g., Folder Contents,
     * Related Objects, etc..)
     */
    public abstract void cleanup();

    /**
     * Stores additional attributes for this ClientObject.
     * 
     * @param attrs the additional attributes to fetch and store
     * @throws CcmException thrown if there's an error communicating with
     *             Synergy
     */
    public void storeAdditionalAttributes(Collection<String> attrs)
        throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();

        // build a list of attributes not currently stored
        Collection<String> fetchAttrs = Factories.arrayList();

        synchronized(attrMap) {
            for (String a : attrs) {
                // Placeholders count as present, so names marked unretrieved are not fetched here.
                if (!attrMap.containsKey(a))
                    fetchAttrs.add(a);
            }
        }

        // fetch the rest
        if (!fetchAttrs.isEmpty()) {
            storeAttributes(getControlledObject().getAttributes(CcmClient.getContext(), fetchAttrs));
        }
    }

    /**
     * Stores a list of attributes for this ClientObject and reports a local
     * change event for attributes that had not been retrieved before.
     * 
     * @param attrsDB the attributes to store in the cache
     */
    public void storeAttributes(Map<String, ? extends Attribute> attrsDB) {
        CcmObjectChangeEvent changed = CcmObjectEvent.createChangeEvent(getObjectID());
        Iterator<? extends Entry<String, ?>> iterator = attrsDB.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry<String, ?> entry = iterator.next();
            String attributeName = entry.getKey();

            synchronized(attrMap) {
                // Only names that were placeholders are reported as changed. A value that replaces
                // an existing real value is stored silently.
                if (unretrievedAttrs.contains(attributeName))
                    changed.addChangedAttribute(attributeName);

                this.addAttribute(attributeName, (Attribute) entry.getValue());
            }
        }

        // At most one local event is reported per call, and none if no placeholder was filled.
        if (!changed.getChangedAttributeNames().isEmpty())
            CcmClient.getEventHandler().reportLocalEvent(changed);
    }

    /**
     * Stores a list of non-volatile attributes for this ClientObject. Filters
     * out the user supplied attributes from the "lazy fetch" collection.
     * 
     * @param attributes list of attributes that will be put in the lazy fetch collection
     * @return whether anything was added.
     */
    public boolean storeLazyFetchAttributes(Collection<String> attributes) {
        boolean result = false;

        synchronized(attrMap) {
            for (String attrName : attributes) {
                // "%" names and names already in attrMap are skipped, so existing values and
                // placeholders are never replaced.
                if (!attrName.startsWith("%") && !attrMap.containsKey(attrName)) {
                    unretrievedAttrs.add(attrName);
                    attrMap.put(attrName, new UnretrievedAttribute(attrName));
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Marks cached attributes as unretrieved so that they are fetched again.
     * This method has no effect on pseudo-attributes.
     * 
     * @param attributes the collection of attributes to mark as unretrieved
     */
    public void uncacheAttributes(Collection<String> attributes) {
        synchronized (attrMap) {
            for (String a : attributes) {
                // The old value stays in attrMap. Only the unretrieved mark is added, so
                // getAttribute still returns it but also triggers a cache refresh.
                if (!a.startsWith("%") && attrMap.containsKey(a))
                    unretrievedAttrs.add(a);
            }
        }
    }

    /**
     * Keep the cache in sync with the database. Change this object's cached
     * data to match the current data in Synergy.
     * 
     * @param event the update event for this object
     * @throws CcmException if an error occurs while fetching any changed attributes
     */
    public void update(CcmObjectChangeEvent event) throws CcmException {
        cleanRegisteredAttributeControls();

        // A refresh event fires this property before the full refetch below, so listeners are told
        // even though this method returns early for refresh events.
        if (TransferSetsInfoPanel.isRefreshEvent(event)
            || EventUtilities.isRefreshObjectEvent(event))
        {
            firePropertyChange("REFRESH_TRANSFER_SETS_INFO", false, true);
        }

        if (EventUtilities.isRefreshObjectEvent(event)) {
            // A refresh refetches every stored name, including placeholders, and then recomputes
            // modifiability.
            update(getStoredAttrList());
            return;
        }

        Collection<String> changedNames = event.getChangedAttributeNames();
        Collection<String> stored = getStoredAttrList();
        Collection<String> toFetch = Factories.hashSet();

        synchronized (attrMap) {
            for (String name : changedNames) {
                // Only names that are both stored and already marked unretrieved are refetched
                // here. Other changed names are left to the display-model refresh below.
                if (stored.contains(name) && unretrievedAttrs.contains(name)) {
                    toFetch.add(name);
                }
            }
        }

        // Unconditionally update security_groups if groups is changed.
        if (toFetch.contains("groups")
            && stored.contains("%security_groups"))
        {
            // "%security_groups" is refetched whenever "groups" is, but only if the read groups
            // have been stored.
            toFetch.add("%security_groups");
        }


        if (!toFetch.isEmpty())
            storeAttributes(getControlledObject().getAttributes(CcmClient.getContext(), toFetch));

        for (String attr : changedNames) {
            // The model loop skips "%is_modifiable"; it is handled by the setModifiable call
            // further down.
            if (attr.equals("%is_modifiable"))
                continue;

            // Update display models that are derived from the API.
            ValueModel model = getAttributeDisplayModel(attr);
            if (model instanceof ApiDerivedValueModel)
                ApiDerivedValueModel.updateFromApi(model);
        }
        
        // By updating isModifiable through a call to update(CcmObjectChangeEvent),
        // update datagrids in order to 'grey out' related data.
        if (changedNames.contains("%is_modifiable"))
            setModifiable();

        // The cached groups list is dropped and read again, so getGroups reflects the new value.
        if (EventUtilities.hasAttributeChanged(event, "groups")) {
            groupsData = null;
            getGroups();
        }
        
        // The modified status is recomputed on the event thread once the model updates have run.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                updateModifiedStatus();
            }
        });
    }

    /**
     * Fetches a collection of attributes directly from Synergy.
     * 
     * @param attributeNames the attributes to fetch
     * @throws CcmException
     */
    private synchronized void update(Collection<String> attributeNames)
        throws CcmException
    {
        // Also fetches names that are only placeholders, replacing them with real values.
        storeAttributes(getControlledObject().getAttributes(CcmClient.getContext(), attributeNames));
        setModifiable();
    }

    /**
     * Cuts objects from this container or object to the clipboard. This may
     * mark objects for deletion, depending on the cut-paste mode.
     * 
     * @param objects the objects to be cut from this container
     * @throws CcmException if the object cannot be deleted or the clipboard
     *             cannot be accessed
     */
    public void cut(Collection<? extends ClientObject> objects) throws CcmException {
        throw new UnsupportedOperationException("Method cut has not been implemented for this object type");
    }

    /**
     * Pastes objects into this ClientObject.
     * @param objects the objects to be pasted
     * @throws CcmException if the paste is not allowed or if the source no
     *             longer exists
     */
    public void paste(Collection<? extends ClientObject> objects) throws CcmException {
        throw new UnsupportedOperationException("Method paste has not been implemented for this object type");
    }

    /**
     * Determines if objects from the clipboard can be pasted into this
     * container.
     * @param cutOrCopy the data type from the clipboard: CUT or COPY
     * @param objects the objects to be pasted
     * @return {@code true} if the paste may proceed, {@code false} if it should not
     */
    public boolean isPasteAllowed(String cutOrCopy, Collection<?> objects) {
        return false;
    }

    /**
     * Pastes objects into this ClientObject.
     * @param cutOrCopy the clipboard data type: CUT or COPY
     * @param objects the objects to be pasted
     * @throws CcmException if the paste is not allowed or if the source no
     *             longer exists
     */
    public void doPaste(String cutOrCopy, Collection<?> objects) throws CcmException {
        // do nothing by default
    }

    /**
     * @return tooltip to be attached to required attribute tab.
     */
    public String getRequiredAttributeTabTooltip() {
        return GuiTools.getLabel("RequiredObjectATtributeTabTooltip");
    }

    /**
     * @return tooltip to be attached to disabled check-in menu item
     */
    public String getRequiredAttributeTooltip() {
        return GuiTools.getNotification("SpecifyRequiredFieldsBeforeCheckingInObject");
    }
    
    /**
     * Sets the modifiable field without checking the database and updates
     * the registered controls.
     * 
     * @param b value to be assigned to this object's modifiable field
     */
    protected void setModifiableField(Boolean b) {
        // Assigns without asking the API; setModifiable implementations use this to record their
        // result.
        modifiable = b;
        
        // Every change re-checks all registered controls in the background, even if the value did
        // not change.
        updateRegisteredControls();
    }
    
    /**
     * Clears an attribute value from the ClientObject's attribute map, keeping
     * its type, and adds the attribute to the list of lazy fetch attributes.
     * 
     * @param attributeName name of the attribute to be cleared.
     */
    protected void invalidateAttributeValue(String attributeName) {
        synchronized(attrMap) {
            setAttributeType(attrMap.get(attributeName));
            attrMap.remove(attributeName);
            // The placeholder is stored after the removal, so the next read sees the name as
            // unretrieved. The type saved just above survives for later saves.
            storeLazyFetchAttributes(Collections.singleton(attributeName));
        }
    }

    /**
     * Returns the list of groups encoded in the "groups" attribute.
     *
     * @return the list of groups
     * @throws CcmException if there's an error
     * @see {@link SecureObject}
     */
    public Collection<String> getGroups() throws CcmException {
        // The groups are read once and kept until update sees a change to "groups".
        if (groupsData == null && (getControlledObject() instanceof SecureObject)) {
            groupsData = ((SecureObject) getControlledObject()).getGroups(CcmClient.getContext());
        }

        // A new list is returned each time, so callers may change it.
        return Factories.arrayList(groupsData);
    }

    /**
     * Converts a collection of ClientObjects to a collection of
     * ControlledObjects.  This is mainly used to pass data down to
     * Synergy's command-style API.
     * 
     * @param <T> a particular ControlledObject type
     * @param type a class that represents the conversion type
     * @param objects a collection of ClientObjects being converted
     * @return the collection of converted ControlledObjects
     */
    public static <T extends ControlledObject>
        Collection<T> toApiObjects(Class<T> type, Collection<? extends ClientObject> objects)
    {
        Collection<T> result = Factories.arrayList();

        for (ClientObject object : objects) {
            // Throws ClassCastException if a controlled object is not of the requested type.
            result.add(type.cast(object.getControlledObject()));
        }

        return result;
    }

    /** @return the minimum set of attribute names required by every ClientObject */
    public static Collection<String> getMinimumAttributeNames() {
        return minimumAttributeNames;
    }

    /**
     * Used to find a ClientObject given a particular Object-ID. Uses fetched
     * attributes provided by the programmer to help speed up the initial
     * lookup. The cache uses these attributes for the table cache.
     * 
     * @param id the Object ID for the object being sought
     * @param fetchedAttributes a collection of attribute strings that will be
     *            included in the initial fetch
     * @param lazyFetchAttributes a collection of attribute strings that will
     *            not be included in the initial fetch
     * @return a ClientObject from the cache, which could be a track or project,
     *         null if not a matching client object could be created
     * @throws CcmException no object with the given id exists
     */
    public static ClientObject getObject(int id, Collection<String> fetchedAttributes, Collection<String> lazyFetchAttributes)
        throws CcmException
    {
        ClientSessionContext context = CcmClient.getContext();
        if (context == null)
            context = CcmClient.getContext();

        // Without explicit fetch attributes, the minimum attribute set is fetched. A null result
        // means no ClientObject is returned.
        ControlledObject controlledObj = CcmClient.getCmRoot().controlledObjectUtils().identify(context, id, fetchedAttributes != null ? fetchedAttributes : ClientObject.getMinimumAttributeNames());
        if (controlledObj == null)
            return null;

        ClientObject object = ClientObjectCache.getClientObject(ClientObject.class, controlledObj);
        // The lazy names become placeholders. Names already stored on a cached instance are left
        // as they are.
        object.storeLazyFetchAttributes(lazyFetchAttributes != null ? lazyFetchAttributes : ClientObjectCache.NO_ATTRIBUTES);
        return object;
    }

    /**
     * @return the useFullRetrive flag (for controlling laziness)
     */
    public static boolean getUseFullRetrieve() {
        return useFullRetrieve;
    }

    /**
     * @param fullRetrieve the useFullRetrive flag (for controlling laziness)
     */
    public static void setUseFullRetrieve(boolean fullRetrieve) {
        // This is a static flag, so it switches lazy fetching for every ClientObject at once.
        useFullRetrieve = fullRetrieve;
    }

    /**
     * Updates information for multiple ClientObjects. In some cases,
     * attributes need to be refreshed for multiple objects of the same (known)
     * type. This method is a batch job that refreshes multiple objects in a
     * single server round trip.
     *
     * @param objects the objects to be updated
     * @param attributeNames the attributes to refresh from the server
     * @throws CcmException if an API error occurs
     */
    public static void updateMultipleObjects(Collection<? extends ClientObject> objects,
                                             Collection<String> attributeNames)
        throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();

        // Names are built only at FINEST, because getDisplayName may need attribute values.
        if (getLog().isLoggable(Level.FINEST)) {
            StringBuilder names = new StringBuilder();
            names.append("Getting " + attributeNames + " for: ");
            String separator = "";
            for (ClientObject object : objects) {
                names.append(separator);
                names.append(object.getDisplayName());
                separator = ", ";
            }
            getLog().finest(names.toString());
        }

        List<Integer> objectIds = Factories.arrayList();
        for (ClientObject object : objects)
            objectIds.add(Integer.valueOf(object.getObjectID()));

        // A single server round trip covers all objects.
        Collection<ControlledObject> controlledObjects =
            CcmClient.getCmRoot().controlledObjectUtils().identifyAll(CcmClient.getContext(), objectIds, attributeNames);

        for (Iterator<ControlledObject> iterator = controlledObjects.iterator(); iterator.hasNext();) {
            ControlledObject controlledObject = iterator.next();

            // Objects no longer in the client cache are skipped, so their fetched attributes are
            // dropped.
            ClientObject cachedObject = ClientObjectCache.lookupClientObject(controlledObject.getObjectId());
            if (cachedObject != null)
                cachedObject.storeAttributes(controlledObject.getCachedAttributes());
        }
    }

    /**
     * Updates the enabled states of multiple controls based on the
     * attribute-modifiability of an object.
     * 
     * @param modifiableObject an object that can be modified (done in the background)
     * @param controlMap a mapping of attribute names to controls whose enabled state depends on the modifiablity of the attribute
     */
    private static void updateEnabledStates(final ClientObject modifiableObject,
                                            final Map<String, Collection<Component>> controlMap)
    {
        // Use a SwingWorker to make error-handling a little easier.
        new CcmSwingWorker<Map<String, Boolean>>(BusyIndicatorFactory.get()) {
            // Runs off the event thread, because isAttributeModifiable may call the API.
            // updateInterface then applies the results to the components.
            protected Map<String, Boolean> doInBackground() throws CcmException {
                Map<String, Boolean> result = Factories.hashMap();

                for (String attribute : controlMap.keySet())
                    result.put(attribute, Boolean.valueOf(modifiableObject.isAttributeModifiable(attribute)));
                
                return result;
            }
            protected void updateInterface(Map<String, Boolean> modifiableStates) {
                for (Entry<String, Collection<Component>> entry : controlMap.entrySet())
                {
                    // Every key of controlMap has an entry, because doInBackground built the
                    // result from the same key set. The unboxing therefore cannot meet a missing
                    // key.
                    boolean modifiable = modifiableStates.get(entry.getKey()).booleanValue();
                    for (Component control : entry.getValue())
                        control.setEnabled(modifiable);
                }
            }
        }.execute();
    }
    
    /**
     * Used when users want to set a Component as enabled only if the relevant
     * field is modifiable. The component is also registered so that its
     * enabled state follows later changes of the ClientObject.
     * 
     * @param attr Component to be enabled/disabled.
     * @param obj ClientObject that is affected.
     * @param attributeName attribute to be checked for modifibility.
     * @see #updateEnabledStates(ClientObject, Map)
     */
    public static void setEnabledIfModifiable(Component attr,
                                              ClientObject obj,
                                              String attributeName)
    {
        // Disable immediately; we will adjust when {@link updateEnabledStates}
        // finishes.
        attr.setEnabled(false);

        // The component is disabled first, so it cannot be edited before the background check
        // finishes. Registering it lets later setModifiableField calls update it again.
        Map<String, Collection<Component>> map = Factories.hashMap();
        map.put(attributeName, Collections.singleton(attr));
        updateEnabledStates(obj, map);

        obj.registerAttributeControl(attributeName, attr);
    }
    

    /**
     * Fetches the given attributes if any of them are not cached.
     * @param attributes list of String attribute names
     * @throws CcmException
     */
    public void fetchAttributes(Collection<String> attributes)
        throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();

        Collection<String> uncached = Factories.arrayList();

        for (String attribute : attributes) {
            if (!isAttrCached(attribute))
                uncached.add(attribute);
        }

        // If any name is uncached, the whole list is fetched, not only the uncached names.
        // Placeholders count as cached.
        if (!uncached.isEmpty())
            storeAttributes(getControlledObject().getAttributes(CcmClient.getContext(), attributes));
    }

    /**
     * A utility method that creates a value model for the DCM control mode
     * attribute.  This method could be put on an abstract sub-class if there
     * was ever a need for more flexibility.
     * 
     * @param object the object to create a value model for; must implement
     *        {@link DcmSpecialControl}
     * @return an ApiDerivedValueModel for the DCM control mode attribute
     */
    protected static ValueModel createDcmControlModeValueModel(final ClientObject object) {
        // Checked at creation and again on every API call, since callApi reads the controlled
        // object anew each time.
        if (!(object.getControlledObject() instanceof DcmSpecialControl))
            throw new IllegalArgumentException("The controlled object must implement DcmSpecialControl.");

        return new ApiDerivedValueModel() {
            protected Object callApi() throws CcmException {
                ControlledObject controlled = object.getControlledObject();

                if (controlled instanceof DcmSpecialControl)
                    return ((DcmSpecialControl) controlled).getDcmControlMode(CcmClient.getContext());
                else
                    throw new IllegalStateException("The controlled object must implement DcmSpecialControl.");
            }
            // DcmControlMode results are passed through DcmControlModeImpl.copy; other values are
            // returned unchanged.
            protected Object gettingValue(Object rawApiValue) {
                Object result = super.gettingValue(rawApiValue);
                if (result instanceof DcmControlMode)
                    return DcmControlModeImpl.copy((DcmControlMode) result);
                else
                    return result;
            }
        };
    }

    /**
     * Creates a value model for the "groups" pseudo-attribute.
     *
     * @param object the object whose groups attribute will be shown
     */
    private static ValueModel createSecurityGroupsModel(final ClientObject object,
                                                        final String attributeName)
    {
        // Only "groups" on a SecureObject can have a model. For any other object, asking for this
        // model throws IllegalArgumentException.
        if (object.getControlledObject() instanceof SecureObject) {
            final SecureObject sourceObject = (SecureObject) object.getControlledObject();

            return new ApiDerivedValueModel() {
                protected Object callApi() throws CcmException {
                    // Copy the list returned by the API.
                    return Factories.arrayList(sourceObject.getGroups(CcmClient.getContext()));
                }
            };
        }

        throw new IllegalArgumentException("Object must implement SecureObject: " + object.getControlledObject());
    }

    /**
     * Creates a value model for the "%security_groups" pseudo-attribute.
     *
     * @param object the object whose read groups attribute will be shown
     */
    private static ValueModel createReadSecurityGroupsModel(final ClientObject object,
                                                            final String attributeName)
    {
        // Asking for a "%security_groups" model on an object that is not a ReadSecureObject throws
        // IllegalArgumentException.
        if (object.getControlledObject() instanceof ReadSecureObject) {
            final ReadSecureObject sourceObject = (ReadSecureObject) object.getControlledObject();

            return new ApiDerivedValueModel() {
                protected Object callApi() throws CcmException {
                    // Copy the list returned by the API.
                    return Factories.arrayList(sourceObject.getReadGroups(CcmClient.getContext()));
                }
            };
        }

        throw new IllegalArgumentException("Object must implement ReadSecureObject: " + object.getControlledObject());
    }

    /**
     * Parses a date or time string, trying a series of date and date-time
     * formats until one of them succeeds.
     * 
     * @param dateString the date string to parse
     * @return a Date object filled in with the proper values
     * @throws CcmInvalidParameterException if the input is not a valid date
     *             string
     */
    private static Date parseDate(String dateString)
        throws CcmInvalidParameterException
    {
        // The formatters are built on every call because DateFormat instances are not thread-safe.
        // Apart from the fixed pattern, they follow the default locale, and SimpleDateFormat is
        // lenient by default.
        DateFormat[] formatters = {
            new SimpleDateFormat(),
            new SimpleDateFormat("E M d k:m:s z y"),
            DateFormat.getDateInstance(DateFormat.SHORT),
            DateFormat.getDateInstance(DateFormat.MEDIUM),
            DateFormat.getDateInstance(DateFormat.LONG),
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT),
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM),
            DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG)
        };
        
        ParseException pe = null;  // Keep track of last parse exception.
        
        // Go through different versions of date formatting, trying to parse
        // the user entered date each step of the way.
        for (DateFormat formatter : formatters) {
            try {
                // DateFormat.parse(String) may stop before the end of the text, so the first
                // format that accepts a prefix of the input wins. The format order therefore
                // decides the result.
                return formatter.parse(dateString);
            }
            catch (ParseException e) {
                // Save this exception, and try the next format:
                pe = e; 
            }
        }
        
        // Only the last ParseException is kept as the cause; the earlier failures are discarded.
        throw new CcmInvalidParameterException(null, pe);
    }

    /**
     * Returns the class-name-based logger.
     *
     * @return a logger based on the name of the ClientObject class
     */
    private static Logger getLog() {
        return Logger.getLogger(ClientObject.class.getName());
    }

    /**
     * Applies each updater whose attribute is in commandValues to one command and runs that
     * command once. Values no updater consumed stay in the map for the caller.
     */
    protected static <T extends CmObjectCmd>
        void updateObjectUsingCommand(Collection<? extends CommandUpdater<T>> remainingUpdaters,
                                      ClientObject object,
                                      T command,
                                      Map<String, Object> commandValues)
        throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();

        boolean commandModified = false;
        Collection<ValueModel> models = Factories.arrayList();

        // Uses |= rather than || so every updater runs even after one has applied, and each one
        // removes its own key from commandValues.
        for (CommandUpdater<T> updater : remainingUpdaters)
            commandModified |= updater.applyCommand(object, command, commandValues, models);

        if (commandModified) {
            // The command runs only if at least one updater applied a value. The affected
            // API-derived models are reset only after it succeeds.
            command.execute();
            // Make sure that any modifications result in properly updated models.
            for (ValueModel model : models) {
                if (model instanceof ApiDerivedValueModel)
                    ApiDerivedValueModel.fixCurrentValue(model);
            }
        }
    }

    /**
     * A flag used to indicate when to fetch data from Synergy.
     * 
     * @see {@link ClientObject#getAttributeValue(String, com.torlavex.cm.ccm_client.components.ClientObject.FetchTime)}.
     */
    public enum FetchTime {
        /** Perform the fetch immediately. */
        NOW,
        /** Only return a value if the attribute has already been stored. */
        LATER
    }

    /**
     * Updates a ClientObject using a command object, passing values from a map
     * to the object.  Removes the values used from the map.
     */
    protected abstract static class CommandUpdater<T extends CmObjectCmd>
    {
        private final String attributeName;

        public CommandUpdater(String attributeName) {
            this.attributeName = attributeName;
        }
        public boolean applyCommand(ClientObject object, T command,
                                    Map<String, Object> commandValues,
                                    Collection<ValueModel> modelOutput)
        {
            // Removing the value marks it as consumed, so later steps do not save it again.
            if (commandValues.containsKey(attributeName)) {
                updateCommand(command, commandValues.remove(attributeName));
                // Collects the model so the caller can reset it after the command executes.
                modelOutput.add(object.getAttributeDisplayModel(attributeName));
                return true;
            }

            return false;
        }
        protected abstract void updateCommand(T command, Object value);
    }
}
