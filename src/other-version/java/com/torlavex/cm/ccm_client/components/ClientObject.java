package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.actions.ShowPropertiesAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.models.ApiDerivedValueModel;
import com.torlavex.cm.ccm_client.models.ObjectAttributeValueModel;
import com.torlavex.cm.ccm_client.models.ReleaseObjectAttributeValueModel;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.panes.PropertyPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.ObjectValueDataListener;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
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
import com.torlavex.cm.resource.bundles.CcmAttributeResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * This abstract class is the parent for all the other 'client' classes.  It contains all of the methods that
 * are common to the 'client' classes.
 */
@Version("%full_filespec: ClientObject.java,108:java:J#2 %")

public abstract class ClientObject {

    public enum FetchTime {
        /**
         * Fetch the value right away if it isn't cached.
         */
        NOW,

        /**
         * Return the cached value; values that aren't cached are fetched lazily.
         */
        LATER
    };

    /**
     * attrMap is also the monitor that guards typeMap, attributeDisplayModels and
     * unretrievedAttrs. Every access to those maps in this class holds it.
     */
    private final Map<String,Attribute> attrMap = Factories.hashMap();

    private final Map<String,String> typeMap = Factories.hashMap();

    private final Map<String,ValueModel> attributeDisplayModels = Factories.hashMap();

    /**
     * Names whose stored value is missing or stale. The name may still have an entry in attrMap,
     * either an UnretrievedAttribute placeholder or an old value kept by uncacheAttributes.
     */
    private final Collection<String> unretrievedAttrs = Factories.hashSet();

    /**
     * This Date is updated in place by setCacheTouchDate, and the getter hands out a clone, so
     * callers cannot change it.
     */
    private final Date cacheTouchDate = new Date();

    /**
     * A reference to the API object.
     */
    private final transient ControlledObject controlledObject;

    /**
     * Indicates if the object can be modified.  This is cached instead of checked each time its needed.
     */
    private volatile Boolean modifiable;
    public static final String MODIFIED_PROPERTY_NAME = "ClientObject.modified";
    /**
     * Prefix of the names of client side pseudo attributes, which are not real attributes on a CM object.
     */
    private static final String PSEUDO_ATTR_NAME_PREFIX = "%";
    /**
     * Synchronized because names are added from createValueModel under the attrMap lock but read
     * by isPseudoAttr without it.
     */
    private final Set<String> pseudoAttrNames = Collections.synchronizedSet(Factories.<String>hashSet());

    private final Collection<Object> users = Factories.arrayList();

    /**
     * Fetched once by getGroups and reused until a change event for "groups" clears it.
     */
    private Collection<String> groupsData;

    /**
     * The last modified state reported under MODIFIED_PROPERTY_NAME. It is used to fire only on
     * transitions.
     */
    private boolean hasPendingChanges;

    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    // map weak references to UI components with the attribute name they depend on.
    private final Map<String, Collection<WeakReference<Component>>> registeredControls = Factories.hashMap();

    // queue that receives the weak references to the UI components when the component has been garbage
    // collected so the reference can be cleaned up.
    private final ReferenceQueue<Component> componentReferenceQueue = new ReferenceQueue<Component>();

    // the minimum attribute names that are retrieved for every object.
    private static Collection<String> minimumAttributeNames;

    // indicates that we should do a full attribute retrieve.
    private static volatile boolean useFullRetrieve = false;

    /**
     * The attribute names that were changed elsewhere while the user had pending changes to them.
     */
    private final Collection<String> conflictingAttributeNames = Collections.synchronizedCollection(Factories.<String>hashSet());

    /**
     * A flag to avoid nested dialogs when multiple threads have changes to report.
     */
    private boolean showingConflictingChanges;

    static {
        Collection<String> minimumNames = Factories.hashSet();
        minimumNames.add("cvtype");
        minimumNames.add("name");
        minimumNames.add("subsystem");
        minimumNames.add("version");
        minimumNames.add("release");
        minimumNames.add("modify_time");
        minimumNames.add("create_time");
        minimumNames.add("owner");
        minimumNames.add("status");
        minimumAttributeNames = Collections.unmodifiableCollection(minimumNames);

    }

    /**
     * Version of toString() that indicates the ccmObj
     * @return String value in the format <class>[cv=<ccmObj.getObjectId()>]
     */
    @Override
    public String toString()
    {
        return this.getClass().getName()+"[cv="+controlledObject.getObjectId()+"]";
    }

    /**
     * Creates a new instance of ClientObject.
     * @param controlledObject
     */
    public ClientObject(ControlledObject controlledObject) {
        this.controlledObject = controlledObject;
    }

    /**
     * Override to stub out derived values.
     * @param attrName Attribute name
     * @return The AttributeValueModel.
     */
    protected ValueModel createValueModel(String attrName) {
        // The two security group names are registered as pseudo attributes, so they are refreshed
        // from the API and saved by saveApiChanges instead of the generic attribute path. Creating
        // either model throws IllegalArgumentException if the controlled object lacks the needed
        // interface.
        ValueModel valueModel;
        if("groups".equals(attrName)) {
            addPseudoAttrName(attrName);
            valueModel = createSecurityGroupsModel(this, attrName);
        } else if("%security_groups".equals(attrName)) {
            addPseudoAttrName(attrName);
            valueModel = createReadSecurityGroupsModel(this, attrName);
        } else if("release".equals(attrName)) {
            valueModel = new ReleaseObjectAttributeValueModel(this, attrName);
        } else {
            valueModel = new ObjectAttributeValueModel(this, attrName);
        }
        return valueModel;
    }

    /**
     * The event fires only when the state flips, so the old value is always the negation of the
     * new one.
     */
    private void updateModifiedStatus() {
        boolean newStatus = isModified();
        if(hasPendingChanges != newStatus) {
            hasPendingChanges = newStatus;
            changeSupport.firePropertyChange(MODIFIED_PROPERTY_NAME, !newStatus, newStatus);
        }
    }

    protected void addConflictingAttribute(String attrName) {
        conflictingAttributeNames.add(attrName);
    }

    private List<String> makeDisplayableAttributeNames(List<String> attrNames) {
        final ResourceBundle attrNameBundle = CcmClient.getBundleManager().getBundle(CcmAttributeResourceBundle.class);
        List<String> displayNames = Factories.arrayList(attrNames.size());
        for (String attrName : attrNames) {
            String displayName;
            try {
                // A missing bundle key, or any other lookup error, falls back to the raw attribute
                // name.
                displayName = attrNameBundle.getString(attrName);
            } catch (Exception e) {
                displayName = attrName;
            }
            displayNames.add(displayName);
        }
        return displayNames;
    }

    private void reportConflictingChanges() {
        // A call made while the dialog is up returns at once. The outer call's loop then picks up
        // any names added meanwhile and shows another dialog, until a snapshot comes back empty.
        if(showingConflictingChanges) return;
        while(true) {
            List<String> unsorted;
            synchronized(conflictingAttributeNames) {
                // Iterating a synchronized collection needs its own lock, so the names are copied
                // under it and the dialog runs without it.
                unsorted = Factories.arrayList(conflictingAttributeNames);
            }
            if(unsorted.isEmpty()) return;
            List<String> orderedNames = makeDisplayableAttributeNames(unsorted);
            Collections.sort(orderedNames, Collator.getInstance());
            StringBuilder changes = new StringBuilder();
            for (String attrName : orderedNames) {
                changes.append("    ");
                changes.append(attrName);
                changes.append("\n");
            }
            String objectName = getDisplayNameEDT();
            // getDisplayNameEDT returns an empty string on failure, which selects the message
            // variant without an object name.
            String key = objectName.isEmpty() ? "ConflictingChangesWarning" : "ConflictingChangesWarningWithName";
            String msg = GuiTools.getNotification(key, orderedNames.size(), changes, objectName);
            String title = GuiTools.getNotification("ConflictingChangesTitle");
            showingConflictingChanges = true; // prevent nested dialogs, which causes problems
            try {
                if(JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(findBestParent(), msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)) {
                    // The unsorted list is used here because orderedNames holds localized display
                    // names, which are not keys of attributeDisplayModels.
                    for (String attrName : unsorted) {
                        attributeDisplayModels.get(attrName).revert();
                    }
                }
                // Only the names that were shown are removed, whether the user chose yes or no.
                // Names added while the dialog was open stay for the next pass.
                conflictingAttributeNames.removeAll(unsorted);
            }
            finally {
                showingConflictingChanges = false;
            }
        }
    }

    private Component findBestParent() {
        try {
            // The properties pane showing this object is the preferred dialog parent. If there is
            // none, the fixed pane is used, and if that fails too, null lets JOptionPane fall back
            // to its default frame.
            PropertyPane pane = CcmActionSet.getAction(ShowPropertiesAction.class).getPropertyPane(this);
            if(pane != null) return pane;
        }
        catch (UnknownActionException e) {
            // no properties action available, fall back to the pane below
        }
        try {
            return CcmClient.getPaneManager().getPane(4);
        }
        catch (PaneDoesNotExistException e) {
            return null;
        }
    }

    public boolean isModified() {
        return !getPendingChanges().isEmpty();
    }

    /**
     * Returns the values of all display models that have been modified.
     * @return a map of attribute names to the modified values.
     */
    public Map<String, Object> getPendingChanges() {
        Map<String, Object> pendingChanges = Factories.hashMap();
        synchronized(attrMap) {
            for (Map.Entry<String, ValueModel> entry : attributeDisplayModels.entrySet()) {
                if(entry.getValue().isModified()) {
                    pendingChanges.put(entry.getKey(), entry.getValue().getValue());
                }
            }
        }
        return pendingChanges;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String attrName, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(attrName, l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public void removePropertyChangeListener(String attrName, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(attrName, l);
    }

    protected void firePropertyChange(String attrName, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(attrName, oldValue, newValue);
    }

    /**
     * Delete an attribute from the given object.
     *
     * @param attrName Name of the attribute to delete.
     * @throws CcmException Thrown if the attribute couldn't be deleted.
     */
    public void deleteAttribute(String attrName) throws CcmException {
        // Must not run on the event dispatch thread. Pending events are flushed before the local
        // entry is dropped, and the removed entry's type is remembered.
        GuiTools.assertNotEventDispatchThread();
        getControlledObject().deleteAttribute(CcmClient.getContext(), attrName);
        CcmClient.getEventHandler().flushEvents();
        synchronized(attrMap) {
            setAttributeType(attrMap.remove(attrName));
            unretrievedAttrs.remove(attrName);
        }
    }

    /**
     * Sets an attribute on the (controlled) object.
     *
     * @param attrName Name of the attribute to set.
     * @param attrType Type of the attribute.
     * @param attrValue Value of the attribute.
     * @param originalAttribute Original attribute.  If null, now original value is known.  If an instance of UnretrievedAttribute,
     * the attribute is unfetched.
     * @return The new attribute.
     * @throws CcmException Thrown if the attribute wasn't set.
     */
    public abstract Attribute setAttribute(String attrName, String attrType, Object attrValue, Attribute originalAttribute) throws CcmException;

    /**
     * Set whether the object is modifiable.
     */
    public abstract void setModifiable() throws CcmException;

    /**
     * Checks if a particular attribute can be modified.
     * @param attrName The name of the attribute to check
     * @return true if the attribute is modifiable, otherwise, false
     * @throws CcmException Thrown on error
     */
    public abstract boolean isAttributeModifiable(String attrName) throws CcmException;

    /**
     * Returns the name of this object.
     * @return the name of the object.
     * @throws CcmException If an error occurred fetching the object's attributes.
     */
    public abstract String getDisplayName() throws CcmException;

    /**
     * Returns the name of this object, ignoring all exceptions.
     * @return the name of the object, or an empty String if an exception occurred getting it.
     */
    public String getDisplayNameEDT() {
        try {
            return getDisplayName();
        }
        catch (CcmException e) {
            return "";
        }
    }

    protected abstract String getDisplayNameTemplate();

    /**
     * Returns the full object spec for this object.
     * @return the full object spec.
     * @throws CcmException If an error occurred fetching the object's attributes.
     */
    public abstract String getFullName() throws CcmException;

    protected void addAttribute(String attrName, Attribute attr) {
        addAttribute(attrName, attr, false);
    }

    protected void addAttribute(String attrName, Attribute attr, boolean ignoreModified) {
        synchronized(attrMap) {
            // The user-edit check runs only when ignoreModified is true and must happen before the
            // old entry is replaced. Every call with false goes straight to refreshing the display
            // model, so a pending edit is overwritten rather than reported as a conflict.
            boolean userModified = ignoreModified && isAttributeUserModified(attrName);
            // The type of the entry being replaced is remembered first, so getAttributeType still
            // answers after the entry becomes null or a placeholder.
            setAttributeType(attrMap.get(attrName));
            attrMap.put(attrName, CcmClient.getDBCache().normalizeAttribute(attr));
            unretrievedAttrs.remove(attrName);
            // When the user has an unsaved edit, the new server value is stored but the display
            // model is left alone. The name is queued for reportConflictingChanges, so the user
            // decides whether to keep the edit or take the new value.
            if(userModified) {
                addConflictingAttribute(attrName);
            }
            else {
                updateDisplayModel(attrName);
            }
        }
    }

    private boolean isAttributeUserModified(String attrName) {
        assert(Thread.holdsLock(attrMap));
        final ValueModel model = attributeDisplayModels.get(attrName);
        if(model == null || isPseudoAttr(attrName)) return false;
        try {
            if (!SwingUtilities.isEventDispatchThread()) {
                // The model is queried on the event dispatch thread. From any other thread the
                // call is routed there and blocks for the answer while this thread still holds
                // attrMap.
                return SwingHelper.getFromEventThread(attrMap, new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return model.isModified();
                    }
                });
            } else {
                return model.isModified();
            }
        }
        catch (ExecutionException e) {
            // A failure inside the model is rethrown unchecked with its own cause, because
            // isModified is not expected to fail.
            throw new RuntimeException("Unexpected exception", e.getCause());
        }
    }

    private void updateDisplayModel(String attrName) {
        assert(Thread.holdsLock(attrMap));
        final ValueModel model = attributeDisplayModels.get(attrName);
        if(model == null) return;
        if(isPseudoAttr(attrName)) {
            ApiDerivedValueModel.updateFromApi(model);
        }
        else {
            // Non-pseudo models are reverted later on the event dispatch thread so they pick up
            // the value just stored. Pseudo models are refreshed from the API right away, on the
            // calling thread and under the attrMap lock.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    model.revert();
                }
            });
        }
    }

    /**
     * Add the given object as a 'user' of this client object.
     * @param user The user to add.
     */
    public void addObjectUser(Object user) {
        synchronized(users) {
            users.add(user);
        }
    }

    protected void addPseudoAttrName(String attrName) {
        pseudoAttrNames.add(attrName);
    }

    private void addToAttrMap(Collection<String> attrNames) {
        // Optimization -- if the user asked to do a full retrieve, the
        // rest of the code handles that without need to do anything here.
        if(getUseFullRetrieve()) return;

        storeLazyFetchAttributes(attrNames);
    }

    /**
     * Identity is the object ID alone, and both methods are final so subclasses cannot change it.
     * Two instances with the same ID are equal even if their classes differ, and objects without a
     * controlled object all share ID 0.
     */
    @Override
    public final boolean equals(Object rhs) {
        if(this == rhs) return true;
        if(!(rhs instanceof ClientObject)) return false;
        ClientObject cObj = (ClientObject)rhs;
        return getObjectID() == cObj.getObjectID();
    }

    @Override
    public final int hashCode() {
        return getObjectID();
    }

    /**
     * Returns an AttributeValueModel for the attributeModelName passed in.
     *
     * @param attributeModelName The attribute name we find the AttributeValueModel for.
     * @return The AttributeValueModel for the specified attribute name.
     */
    public ValueModel getAttributeDisplayModel(String attributeModelName) {
        // Each name gets one model, created lazily under the attrMap lock. Its listener recomputes
        // the modified state on every value change.
        synchronized(attrMap) {
            if(attributeDisplayModels.containsKey(attributeModelName)) {
                return attributeDisplayModels.get(attributeModelName);
            }
            final ValueModel vm = createValueModel(attributeModelName);
            vm.addValueDataListener(new ObjectValueDataListener() {
                @Override
                public void valueChanged(ValueDataEvent vde) {
                    updateModifiedStatus();
                }
            });
            attributeDisplayModels.put(attributeModelName, vm);
            return vm;
        }
    }

    /**
     * Used to save all the changes made to an object.
     * @throws com.torlavex.cm.errorapi.CcmException if something went wrong.
     */
    public void saveChanges(Map<String, ? extends Object> changesMap) throws CcmException {
        GuiTools.assertNotEventDispatchThread();

        // The caller's map is copied because saveApiChanges removes the entries it handles.
        // Whatever remains afterwards goes through the generic attribute path.
        Map<String, Object> changesMapCopy = Factories.hashMap(changesMap);

        /* Save the changes that need dedicated API calls */
        saveApiChanges(changesMapCopy);

        Collection<Attribute> changedAttributes = Factories.arrayList();

        Collection<String> namesForDelete = Factories.arrayList();

        for (Map.Entry<String, Object> entry : changesMapCopy.entrySet()) {
            // Pseudo attributes must have been consumed by saveApiChanges by this point.
            assert !isPseudoAttr(entry.getKey());
            Attribute newAttr = null;
            String type = getAttributeType(entry.getKey());
            newAttr = makeUpdateAttribute(entry.getKey(), type, entry.getValue());

            // Attributes without a value are deleted.
            if(newAttr != null && newAttr.getValue() != null) {
                changedAttributes.add(newAttr);
            }
            else {
                namesForDelete.add(entry.getKey());
            }
        }

        // Save any attribute changes.
        if(!changedAttributes.isEmpty()) {
            getControlledObject().setAttributes(CcmClient.getContext(), changedAttributes);
            for (Attribute attr : changedAttributes) {
                // The values just set are stored locally with ignoreModified false, which queues
                // reverts of their display models on the event dispatch thread.
                addAttribute(attr.getName(), attr, false);
            }
        }

        for (String name : namesForDelete) {
            // The local entry becomes null before the server deletion, so the name stays cached as
            // having no value.
            addAttribute(name, null, false);
            getControlledObject().deleteAttribute(CcmClient.getContext(), name);
        }

        // invokeLater runs tasks in order, so this recomputation runs after the display model
        // reverts queued by the addAttribute calls above.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateModifiedStatus();
            }
        });
    }

    /**
     * Saver for API attribute changes.
     * @param changesMapCopy all modified attributes of the object, to be modified by this saver.
     */
    protected void saveApiChanges(Map<String, Object> changesMapCopy) throws CcmException {
        GuiTools.assertNotEventDispatchThread();
        // The %security_groups branch must run before the groups branch. It removes "groups" as
        // well and sets read and modify groups in one call, so the third branch only runs when
        // read groups were not changed. For objects that are not DcmSpecialControl,
        // "modifiable_in" is left in the map for the generic path.
        if(changesMapCopy.containsKey("modifiable_in") && getControlledObject() instanceof DcmSpecialControl) {
            saveDcmControlMode(changesMapCopy.remove("modifiable_in"));
            ApiDerivedValueModel.fixCurrentValue(getAttributeDisplayModel("modifiable_in"));
        }
        if(changesMapCopy.containsKey("%security_groups")) {
            saveReadSecurityGroups(changesMapCopy.remove("%security_groups"),changesMapCopy.remove("groups"));
            ApiDerivedValueModel.fixCurrentValue(getAttributeDisplayModel("%security_groups"));
            ApiDerivedValueModel.fixCurrentValue(getAttributeDisplayModel("groups"));
        }
        if(changesMapCopy.containsKey("groups")) {
            saveSecurityGroups(changesMapCopy.remove("groups"));
            ApiDerivedValueModel.fixCurrentValue(getAttributeDisplayModel("groups"));
        }
    }

    private void saveReadSecurityGroups(Object readGroups, Object modifyGroups) throws CcmException {
        // Values of the wrong shape only log a warning. Their entries have already been removed
        // from the map, so nothing is saved and no exception reaches the caller.
        if(!((readGroups == null || readGroups instanceof Collection) && (modifyGroups == null || modifyGroups instanceof Collection)) || !(getControlledObject() instanceof ReadSecureObject)) {
            getLog().warning("Invalid values for security groups: <"+readGroups+">, <"+modifyGroups+">, <"+getControlledObject()+">");
        }
        else {
            ReadSecureObject rso = (ReadSecureObject)getControlledObject();
            Collection<String> readGroupValues = convertSecurityGroupValue("%security_groups", readGroups);
            Collection<String> modifyGroupValues = convertSecurityGroupValue("groups", modifyGroups);
            rso.setReadAndModifyGroupSecurity(CcmClient.getContext(), readGroupValues, modifyGroupValues);
        }
    }

    /**
     * A null value means this half was not changed, so the model's current value is read on the
     * event thread. If that is null too, an empty set is sent.
     */
    private Collection<String> convertSecurityGroupValue(String attrName, Object newValue) {
        if(newValue == null) {
            final ValueModel currentValueModel = getAttributeDisplayModel(attrName);
            newValue = SwingHelper.submit(new Callable<Object>() {
                @Override
                public Object call() {
                    return currentValueModel.getValue();
                }
            });
            if(newValue == null) return Collections.emptySet();
        }
        return GenericsUtils.uncheckedCast(newValue);
    }

    private void saveSecurityGroups(Object newValue) throws CcmException {
        if(!(newValue instanceof Collection) || !(getControlledObject() instanceof SecureObject)) {
            getLog().warning("Invalid values for security groups: <"+newValue+">, <"+getControlledObject()+">");
        }
        else {
            SecureObject so = (SecureObject)getControlledObject();
            so.setGroups(CcmClient.getContext(), GenericsUtils.<Collection<String>>uncheckedCast(newValue));
        }
    }

    private void saveDcmControlMode(Object newValue) throws CcmException {
        if(!(newValue instanceof DcmControlMode)) {
            getLog().warning("Invalid values for DCM control mode: <"+newValue+">, <"+getControlledObject()+">");
        }
        else {
            DcmSpecialControl so = (DcmSpecialControl)getControlledObject();
            DcmControlMode newControlModel = (DcmControlMode)newValue;
            so.setDcmControlMode(CcmClient.getContext(), newControlModel);
        }
    }

    private void cleanRegisteredAttributeControls() {
        synchronized (registeredControls) {
            for (Map.Entry<String, Collection<WeakReference<Component>>> entry : registeredControls
                    .entrySet()) {
                Collection<WeakReference<Component>> enqueued = Factories.arrayList();
                for (WeakReference<Component> componentRef : entry.getValue()) {
                    if (componentRef.isEnqueued()) {
                        enqueued.add(componentRef);
                    }
                }
                entry.getValue().removeAll(enqueued);
            }
        }
    }

    private void registerAttributeControl(String attributeName, Component control) {
        synchronized (registeredControls) {
            if(!registeredControls.containsKey(attributeName)) {
                Set<WeakReference<Component>> components = Factories.hashSet();
                registeredControls.put(attributeName, components);
            }
            // WeakReference compares by identity, so registering the same component twice for one
            // name adds two entries to the set.
            WeakReference<Component> controlWeakRef = new WeakReference<Component>(control, componentReferenceQueue);
            registeredControls.get(attributeName).add(controlWeakRef);
        }
    }

    /**
     * Strong references are collected under the lock and dropped references are pruned. Enable
     * states are then computed by a background worker without holding the lock.
     */
    private void updateRegisteredControls() {
        final Map<String,Collection<Component>> activeComponents = Factories.hashMap();
        synchronized (registeredControls) {
            for (Map.Entry<String, Collection<WeakReference<Component>>> entry : registeredControls
                    .entrySet()) {
                Collection<Component> activeComponentsForAttribute = Factories.arrayList();
                Collection<WeakReference<Component>> inactiveComponents = Factories.arrayList();
                for (WeakReference<Component> controlWeakRef : entry.getValue()) {
                    Component component = controlWeakRef.get();
                    if (component == null) {
                        inactiveComponents.add(controlWeakRef);
                    } else {
                        activeComponentsForAttribute.add(component);
                    }
                }
                entry.getValue().removeAll(inactiveComponents);
                activeComponents.put(entry.getKey(), activeComponentsForAttribute);
            }
        }
        updateEnabledStates(this, activeComponents);
    }

    /**
     * The lookup order is the stored attribute's base type, then the remembered type, then
     * "string" as the default.
     */
    private String getAttributeType(String attributeName) {
        synchronized(attrMap) {
            Attribute attr = attrMap.get(attributeName);
            if(attr != null) {
                return attr.getBaseType();
            }
            if(typeMap.containsKey(attributeName)) {
                return typeMap.get(attributeName);
            }
        }
        getLog().fine("Attribute type for \""+attributeName+"\" was not specified");
        return "string";
    }

    public void setAttributeType(String attributeName, String type) {
        synchronized(attrMap) {
            typeMap.put(attributeName, type);
        }
    }

    private void setAttributeType(Attribute attr) {
        if(attr != null && !(attr instanceof UnretrievedAttribute)) {
            setAttributeType(attr.getName(), attr.getBaseType());
        }
    }

    public void revert() {
        synchronized(attrMap) {
            revert(getPendingChanges().keySet());
        }
    }

    public void revert(Collection<String> attrNames) {
        synchronized(attrMap) {
            for (String attrName : attrNames) {
                if(attributeDisplayModels.containsKey(attrName)) {
                    attributeDisplayModels.get(attrName).revert();
                }
            }
        }
    }

    /**
     * Build the attribute used to update the specified attribute.
     *
     * @param attributeName The name of the attribute.
     * @param attributeType The data type of the attribute.
     * @param attributeValue The value for the attribute.
     * @return The Attribute built using the input parameters.
     * @throws CcmException Thrown on error
     */
    protected Attribute makeUpdateAttribute(String attributeName, String attributeType, Object attributeValue) throws CcmException {
        return buildAttribute(attributeName, attributeType, attributeValue);
    }

    /**
     * Helper routine to construct an Attribute out of the specified value using the specified type.
     *
     * @param attributeName  The name of the attribute
     * @param attributeType  The type of the attribute value
     * @param attributeValue The attribute value.
     * @return An 'Attribute' built with the value in the format which the API expects.
     * @throws com.torlavex.cm.errorapi.CcmInvalidParameterException Thrown on error
     */
    protected final Attribute buildAttribute(String attributeName, String attributeType, Object attributeValue) throws CcmInvalidParameterException {
        // String types accept only a String or null. For example, an Integer value for a "string"
        // attribute falls through to the last branch and raises CcmInvalidParameterException.
        Attribute attr;
        if((attributeType.equals("string") || attributeType.equals("text")
                || attributeType.equals("upstring") || attributeType.equals("uptext"))
        && (attributeValue instanceof String || attributeValue == null)) {
             attr = Attribute.buildAttribute(attributeName, attributeType, (String)attributeValue);
        }
        else if(attributeType.equals("boolean") || attributeType.equals("upboolean")) {
            if(attributeValue instanceof Boolean) {
                attr = Attribute.buildAttribute(attributeName, attributeType, ((Boolean)attributeValue).booleanValue());
            }
            else {
                // A non-Boolean value is converted through toString. "TRUE" in any case gives
                // true, and any other text gives false.
                attr = attributeValue == null ? null : Attribute.buildAttribute(attributeName, attributeType, Boolean.valueOf(attributeValue.toString()).booleanValue());
            }
        }
        else if(attributeType.equals("time")) {
            if(attributeValue == null) {
                attr = null;
            }
            else if((attributeValue instanceof Date)) {
                attr = Attribute.buildAttribute(attributeName, attributeType, (Date)attributeValue);
            }
            else {
                attr = Attribute.buildAttribute(attributeName, attributeType, parseDate(attributeValue.toString()));
            }
        }
        else if(attributeType.equals("binary")) {
            attr = null;
        }
        else if(attributeType.equals("integer")) {
            if(attributeValue instanceof Integer) {
                attr = Attribute.buildAttribute(attributeName, attributeType, ((Integer)attributeValue).intValue());
            }
            else {
                // Text that is not an integer, such as "12a", throws NumberFormatException rather
                // than CcmInvalidParameterException.
                attr = attributeValue == null ? null : Attribute.buildAttribute(attributeName, attributeType, Integer.valueOf(attributeValue.toString()).intValue());
            }
        } else {
            getLog().fine("Unknown attribute type \""+attributeType+"\" for attribute "+attributeName+" with value ["+attributeValue+"] of type "+(attributeValue==null?"<null>":attributeValue.getClass().getSimpleName()));
            CcmError ccmError = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
                "Unknown Attribute Type ["+attributeType+"] -- Internal error",
                "Error: Unknown Attribute Type ["+attributeType+"] for attribute "+attributeName,
                null);

            throw new CcmInvalidParameterException(ccmError);
        }

        return attr;
    }

    protected final Attribute buildAttribute(String attributeName, Object attributeValue) throws CcmInvalidParameterException {
        return buildAttribute(attributeName, getAttributeType(attributeName), attributeValue);
    }

    /**
     * Checks whether the attribute information has been placed in the attribute map.  If not, get the
     * attribute information from the api and place it into the attribute map.
     * @param attrName The attribute name to get
     * @return An 'Attribute' representing the attribute value.
     * @throws CcmException Thrown on error
     */
    public Attribute getAttribute(String attrName) throws CcmException {
        Attribute attr;

        // In lazy mode a name that is not yet in attrMap first gets a placeholder. A name marked
        // unretrieved then triggers ClientObjectCache.updateCachedObject and returns the current
        // entry. In full-retrieve mode, a missing name or a placeholder is fetched from the API
        // directly.
        synchronized(attrMap) {
            // Make this attribute available if the caller is going to ask for
            // it.
            if(!getUseFullRetrieve() && !attrMap.containsKey(attrName)) {
                addToAttrMap(Collections.singleton(attrName));
            }

            if(attrMap.containsKey(attrName)) {
                attr = attrMap.get(attrName);
                if((attr instanceof UnretrievedAttribute) && getUseFullRetrieve()) {
                    attr = getAttributeFromAPI(attrName);
                }
                else if(unretrievedAttrs.contains(attrName)) {
                    ClientObjectCache.updateCachedObject(this);
                }
                else {
                    assert !(attr instanceof UnretrievedAttribute);
                }
            }
            else {
                attr = getAttributeFromAPI(attrName);
            }
        }
        return attr;
    }

    protected Attribute getAttributeFromAPI(String attrName) {
        // Names with the pseudo prefix are never sent to the API. They never get placeholders
        // either, so every lookup for them ends here with null.
        if(attrName.startsWith(PSEUDO_ATTR_NAME_PREFIX)) {
            getLog().finest("Asking API for value of client pseudo-attribute: '"+attrName+"'!  Returning null.");
            return null;
        }
        Attribute attr = null;
        try {
            attr = getControlledObject().getAttribute(CcmClient.getContext(), attrName);
            // A failed fetch stores null, so the name counts as cached and is not fetched again on
            // each access.
            addAttribute(attrName, attr);
        } catch(CcmException ce) {
            // add as a failure
            addAttribute(attrName, null);
        }
        return attr;
    }

    /**
     * Returns the Java value representation of a specified attribute of the object.
     *
     * @param attrName the specified attribute name. This is NOT the attribute description.  For example:
     *                 use "version" instead of "Version" - which is the description of the version attribute.
     * @return The Java representation of the specified attribute on demand.
     */
    public Object getAttributeValue(String attrName) throws CcmException {
        if(attrName.equals("displayname")) {
            return getDisplayName();
        }
        if(attrName.equals("%object_ID")) {
            return getObjectID();
        }
        if(attrName.equals("%user_count")) {
            return getObjectUserCount();
        }
        Object attrValue;
        Attribute attr = getAttribute(attrName);
        // A missing attribute, a failed fetch, or an entry without a base type all read as null.
        if(attr == null || attr.getBaseType() == null) {
            attrValue = null;
        }
        else {
            attrValue = attr.getValue();
        }
        return attrValue;
    }

    public Object getAttributeValue(String attrName, FetchTime expiryPolicy) throws CcmException {
        // With NOW, a missing or unretrieved value is fetched synchronously before it is read.
        // LATER only reads what getAttributeValue(String) gives back.
        if(expiryPolicy == FetchTime.NOW) {
            if(attrName.equals("displayname")) {
                return getDisplayName();
            }
            if(attrName.equals("%object_ID")) {
                return getObjectID();
            }
            if(attrName.equals("%user_count")) {
                return getObjectUserCount();
            }
            synchronized(attrMap) {
                if(unretrievedAttrs.contains(attrName) || !attrMap.containsKey(attrName)) {
                    getAttributeFromAPI(attrName);
                }
            }
        }
        return getAttributeValue(attrName);
    }

    public Date getCacheTouchDate() {
        return (Date)cacheTouchDate.clone();
    }

    public ControlledObject getControlledObject() {
        return controlledObject;
    }

    /**
     * Return the icon for this object
     * @return a <code>javax.swing.Icon</code> containing the image.
     */
    public Icon getIcon() {
        return IconManager.getInstance().getIcon(this);
    }

    /**
     * A minimum name counts as missing if it is absent or marked unretrieved.
     */
    public Collection<String> getMissingMinimumAttributeNames() {
        Collection<String> missingAttrNames = Factories.hashSet();
        synchronized(attrMap) {
            for (String minimumAttrName : getThisMinimumAttributeNames()) {
                if(unretrievedAttrs.contains(minimumAttrName) || !attrMap.containsKey(minimumAttrName)) {
                    missingAttrNames.add(minimumAttrName);
                }
            }
        }
        return missingAttrNames;
    }

    /**
     * Returns the object ID for this object
     * @return The ID of the item
     */
    public int getObjectID() {
        // Returns 0 when there is no controlled object.
        return controlledObject == null ? 0 : controlledObject.getObjectId();
    }

    /**
     * Returns the object's full object spec
     * @return The full object spec of this object
     */
    public final String getObjectSpec() throws CcmException {
        // If the delimiter were "~", name "main.c", version "3", type "csrc" and instance "1"
        // would give "main.c~3:csrc:1".
        String name = (String)getAttributeValue("name");
        String version = (String)getAttributeValue("version");
        String type = (String)getAttributeValue("cvtype");
        String dbName = (String)getAttributeValue("subsystem");
        return name + CcmClient.getDBCache().getVersionDelimiter() + version + ":" + type + ":" + dbName;
    }

    /**
     * Returns the type, as a String
     * @return  Type, as a String
     */
    public String getType() throws CcmException {
        return (String)getAttributeValue("cvtype");
    }

    /**
     * Returns the name, as a String
     * @return  Name, as a String
     */
    public String getName() throws CcmException {
        return (String)getAttributeValue("name");
    }

    /**
     * Returns the instance, as a String
     * @return Instance as a String
     */
    public String getInstance() throws CcmException {
        return (String)getAttributeValue("subsystem");
    }

    /**
     * Returns the version, as a String
     * @return  Version, as a String
     */
    public String getVersion() throws CcmException {
        return (String)getAttributeValue("version");
    }

    /**
     * Returns the 'release' as a String;
     * @return Release, as a String
     */
    public String getRelease() throws CcmException {
        return (String)getAttributeValue("release");
    }

    /**
     * Returns the number of objects currently using this client object.
     * @return The number of object users.
     */
    public int getObjectUserCount() {
        synchronized(users) {
            return users.size();
        }
    }

    /**
     * Returns the names of all of the pseudo attributes used by this client object.
     * @return the names of all of the pseudo attributes.
     */
    public Collection<String> getPseudoAttrNames() {
        return Collections.unmodifiableCollection(pseudoAttrNames);
    }

    /**
     * Returns the required object attributes for this object.
     *
     * @return attribute names of all required attributes for this object.
     */
    public Collection<String> getRequiredObjectAttributes() throws CcmException {
        // A null cvtype is replaced by "_nonasm" before the lookup.
        final String cvtype = JavaUtils.nullSafeToString(getAttributeValue("cvtype"), "_nonasm");
        return CcmClient.getDBCache().getRequiredAttributes(cvtype);
    }

    /**
     * Placeholders are left out, but stale values and null entries are included.
     */
    protected Map<String, Attribute> getStoredAttributeValues() {
        Map<String, Attribute> storedValues = Factories.hashMap();

        // Gather all of the values already stored for this object
        synchronized(attrMap) {
            for (Map.Entry<String, Attribute> entry : attrMap.entrySet()) {
                // Skip attributes that have not been fetched yet and so have no value.
                if(!(entry.getValue() instanceof UnretrievedAttribute)) {
                    storedValues.put(entry.getKey(), entry.getValue());
                }
            }
        }

        return storedValues;
    }

    public Collection<String> getStoredAttrList() {
        synchronized(attrMap) {
            return Factories.arrayList(attrMap.keySet());
        }
    }

    /**
     * Get the internal attribute structure for debugging purposes.
     * @return The attribute structure for this object.
     */
    public Map<String,Attribute> debugGetAttributes() {
        synchronized(attrMap) {
            // The returned view reflects later changes to the map. The lock covers only creating
            // it.
            return Collections.unmodifiableMap(attrMap);
        }
    }

    /**
     * Returns the minimum set of attribute names that are used by this type of
     * object
     *
     * @return The collection of attribute names
     */
    protected Collection<String> getThisMinimumAttributeNames() {
        return getMinimumAttributeNames();
    }

    /**
     * Returns a copy of unretrieved attributes.
     *
     * This method is useful to determine what attributes are lazy-filled.
     *
     * @return Collection of strings representing unretrieved attribute names.
     */
    public Collection<String> getUnretrievedAttrs() {
        synchronized(attrMap) {
            return Factories.hashSet(unretrievedAttrs);
        }
    }

    public Collection<Object> getUsers() {
        synchronized(users) {
            return Factories.arrayList(users);
        }
    }

    /**
     * Placeholders and null entries count as cached.
     */
    protected boolean isAttrCached(String attrName) {
        synchronized(attrMap) {
            return attrMap.containsKey(attrName);
        }
    }

    /**
     * Determines whether changing an attribute in the given Collection would
     * change the display name of the object.
     *
     * @param attrNames is a Collection of attributes to test.
     * @return true if the display name would change.
     */
    public boolean isDisplayNameChanged(Collection<String> attrNames) {
        // A "%" is appended so a name at the end of the template also matches. For example,
        // "%name%version" becomes "%name%version%", in which both "%name%" and "%version%" are
        // found.
        boolean changed = false;

        String dnTemplate = getDisplayNameTemplate();
        if (!JavaUtils.isEmpty(dnTemplate)) {
            dnTemplate += "%";
            for (String attrName : attrNames) {
                if(dnTemplate.indexOf("%"+attrName+"%") != -1) {
                    changed = true;
                    break;
                }
            }
        }

        return changed;
    }

    /**
     * Test whether an object can be modified.
     *
     * @return true if it can be modified; false otherwise.
     */
    public boolean isModifiable() {
        // The state is cached after the first successful setModifiable. A CcmException returns
        // false without caching anything, so the next call tries again.
        if(modifiable == null) {
            try {
                setModifiable();
            } catch(CcmException ccmEx) {
                return false;
            }
        }
        return modifiable;
    }

    private boolean isPseudoAttr(String attrName) {
        return pseudoAttrNames.contains(attrName);
    }

    /**
     * Remove the given object as a 'user' of this client object.
     * @param user The user to remove.
     */
    public void removeObjectUser(Object user) {
        synchronized(users) {
            if(!users.remove(user)) {
                // Removing an object that was never a user fails only when assertions are enabled.
                assert false : "ClientObject.removeObjectUser: user "+user.getClass().getName()+"@"+Integer.toHexString(user.hashCode())+" was not a user of client object ID "+getObjectID();
            }
        }
        // Removing a user also refreshes the cache touch date and prunes collected control
        // references.
        setCacheTouchDate();
        cleanRegisteredAttributeControls();
    }

    /**
     * Set the 'touch' date for this object to 'now'.
     */
    private void setCacheTouchDate() {
        setCacheTouchDate(new Date());
    }

    public void setCacheTouchDate(Date d) {
        cacheTouchDate.setTime(d.getTime());
    }

    /**
     * Cleans up the ClientObject, removing any external references (cache, etc.) to this ClientObject.
     */
    public abstract void cleanup();

    /**
     * Names already in attrMap are skipped, even when they are only placeholders or marked stale.
     */
    public void storeAdditionalAttributes(Collection<String> attrNames) throws CcmException {
        GuiTools.assertNotEventDispatchThread();

        Collection<String> missingAttrs = Factories.arrayList();
        synchronized(attrMap) {
            for (String attrName : attrNames) {
                if(!attrMap.containsKey(attrName)) {
                    missingAttrs.add(attrName);
                }
            }
        }
        if(!missingAttrs.isEmpty()) {
            Map<String, Attribute> fetchedAttributes = getControlledObject().getAttributes(CcmClient.getContext(), missingAttrs);
            storeAttributes(fetchedAttributes);
        }
    }

    public void storeAttributes(Map<String, ? extends Attribute> newAttrs) {
        // The event lists only names that were marked unretrieved before storing. The check must
        // come before addAttribute, which clears the mark.
        CcmObjectChangeEvent event = CcmObjectEvent.createChangeEvent(getObjectID());
        for (Map.Entry<String, ? extends Attribute> newAttrEntry : newAttrs.entrySet()) {
            String attrName = newAttrEntry.getKey();
            synchronized(attrMap) {
                if(unretrievedAttrs.contains(attrName)) {
                    event.addChangedAttribute(attrName);
                }
                addAttribute(attrName, newAttrEntry.getValue());
            }
        }
        if(!event.getChangedAttributeNames().isEmpty()) {
            CcmClient.getEventHandler().reportLocalEvent(event);
        }
    }

    /**
     * Only names that are absent and have no pseudo prefix get a placeholder. In full-retrieve
     * mode a placeholder is added but not marked unretrieved, and getAttribute fetches it on
     * access. Returns true if any placeholder was added.
     */
    public boolean storeLazyFetchAttributes(Collection<String> lazyfetchAttrNames) {
        boolean updated = false;
        synchronized(attrMap) {
            for (String attrName : lazyfetchAttrNames) {
                if(!attrName.startsWith(PSEUDO_ATTR_NAME_PREFIX) && !attrMap.containsKey(attrName)) {
                    if(!getUseFullRetrieve()) {
                        unretrievedAttrs.add(attrName);
                    }
                    attrMap.put(attrName, new UnretrievedAttribute(attrName));
                    updated = true;
                }
            }
        }
        return updated;
    }


    /**
     * Flush attributes from cache.
     *
     * @param deferAttrs attributes to be deferred.
     */
    public void uncacheAttributes(Collection<String> deferAttrs) {
        // The old value is kept but marked stale. Names that are absent or carry the pseudo prefix
        // are ignored.
        synchronized(attrMap) {
            for (String attrName : deferAttrs) {
                if(!attrName.startsWith(PSEUDO_ATTR_NAME_PREFIX) && attrMap.containsKey(attrName)) {
                    unretrievedAttrs.add(attrName);
                }
            }
        }
    }

    /**
     * Updates the object using the information contained in the specified event.
     *
     * @param event an instance of CcmObjectChangeEvent
     * @throws CcmException on error
     */
    public void update(CcmObjectChangeEvent event) throws CcmException {
        GuiTools.assertNotEventDispatchThread();

        cleanRegisteredAttributeControls();
        // A refresh event refetches every stored name and returns early, without queuing a
        // modified-status update.
        if(EventUtilities.isRefreshObjectEvent(event)) {
            update(getStoredAttrList());
            return;
        }
        else {
            Collection<String> attrs = event.getChangedAttributeNames();

            Collection<String> updatedAttrNames = Factories.hashSet();
            synchronized(attrMap) {
                for (String attrName : attrs) {
                    // Of the changed names, only those currently marked unretrieved are refetched.
                    if(unretrievedAttrs.contains(attrName)) {
                        updatedAttrNames.add(attrName);
                    }
                }
            }

            // For ReadSecureObject a change to "groups" also refreshes "%security_groups".
            if(updatedAttrNames.contains("groups") && getControlledObject() instanceof ReadSecureObject) {
                updatedAttrNames.add("%security_groups");
            }

            // A change to version or name also refetches "objectname", but only when that name is
            // already cached.
            if((updatedAttrNames.contains("version") || updatedAttrNames.contains("name")) && attrMap.keySet().contains("objectname")) {
                updatedAttrNames.add("objectname");
            }

            if(!updatedAttrNames.isEmpty()) {
                Map<String, Attribute> fetchedAttributes = getControlledObject().getAttributes(CcmClient.getContext(), updatedAttrNames);
                storeAttributes(fetchedAttributes);
            }

            for (String attrName : updatedAttrNames) {
                // "%is_modifiable" gets no display model. It is handled by setModifiable below.
                if(attrName.equals("%is_modifiable")) continue;
                ValueModel vm = getAttributeDisplayModel(attrName);
                if(vm instanceof ApiDerivedValueModel) {
                    ApiDerivedValueModel.updateFromApi(vm);
                }
            }

            if(attrs.contains("%is_modifiable")) {
                setModifiable();
            }
            if(EventUtilities.hasAttributeChanged(event, "groups")) {
                // Drop the cached groups and fetch them again.
                groupsData = null;
                getGroups();
            }
        }
        // This runs after any reverts queued while storing the fetched values.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateModifiedStatus();
            }
        });
    }

    /**
     * Refetches the given attributes and the modifiable state of the object.
     *
     * @throws CcmException on error
     */
    private void update(Collection<String> attrNames) throws CcmException {
        ControlledObject ccmObj = getControlledObject();

        Map<String, Attribute> attrList = ccmObj.getAttributes(CcmClient.getContext(), attrNames);
        storeAttributes(attrList);

        if(attrNames.contains("groups") && ccmObj instanceof ReadSecureObject) {
            ValueModel vm = getAttributeDisplayModel("%security_groups");
            if(vm instanceof ApiDerivedValueModel) {
                ApiDerivedValueModel.updateFromApi(vm);
            }
        }

        setModifiable();
    }

    /**
     * Called when a cut operation is requested on any selection which contains this object.
     *
     * To enable cut, the action implementation must be overridden.
     *
     * @param selection Selection to perform cut on.
     * @throws CcmException on api error.
     */
    public void cut(Collection<? extends ClientObject> selection) throws CcmException {
        throw new UnsupportedOperationException("Method cut has not been implemented for this object type");
    }

    /**
     * Called when a paste operation is successfully requested on any selection which contains this object.
     *
     * To enable paste, the action implementation must be overridden.
     *
     * @param selection Selection to perform paste upon.
     * @throws CcmException on api error.
     */
    public void paste(Collection<? extends ClientObject> selection) throws CcmException {
        throw new UnsupportedOperationException("Method paste has not been implemented for this object type");
    }

    public boolean isPasteAllowed(String systemPasteFlavor, Collection<?> selection) {
        return false;
    }

    public void doPaste(String systemPasteFlavor, Collection<?> selection) throws CcmException {
        throw new UnsupportedOperationException("Method paste has not been implemented for this object type");
    }

    public String getRequiredAttributeTabTooltip() {
        return GuiTools.getLabel("RequiredObjectATtributeTabTooltip");
    }
    public String getRequiredAttributeTooltip() {
        return GuiTools.getNotification("SpecifyRequiredFieldsBeforeCheckingInObject");
    }

    /**
     * Every change re-evaluates the enabled state of all registered controls.
     */
    protected void setModifiableField(Boolean modifiable) {
        this.modifiable = modifiable;
        updateRegisteredControls();
    }

    /**
     * The type is remembered before the entry is dropped. A placeholder is then added so the next
     * read fetches the value again.
     */
    protected void invalidateAttributeValue(String attrName) {
        synchronized(attrMap) {
            setAttributeType(attrMap.get(attrName));
            attrMap.remove(attrName);
            storeLazyFetchAttributes(Collections.singleton(attrName));
        }
    }

    public Collection<String> getGroups() throws CcmException {
        if(groupsData == null && getControlledObject() instanceof SecureObject) {
            groupsData = ((SecureObject)getControlledObject()).getGroups(CcmClient.getContext());
        }
        // The caller gets a copy, so changing it does not affect the cached groups.
        return Factories.arrayList(groupsData);
    }

    /**
     * An object that is not of the target type throws ClassCastException.
     */
    public static <T extends ControlledObject> Collection<T> toApiObjects(Class<T> target, Collection<? extends ClientObject> rowData) {
        Collection<T> ccmObjects = Factories.arrayList();
        for (ClientObject clientObject : rowData) {
            ccmObjects.add(target.cast(clientObject.getControlledObject()));
        }
        return ccmObjects;
    }

    /**
     * Returns the names of the attributes that are required for every ClientObject.
     *
     * @return java.util.Collection
     */
    public static Collection<String> getMinimumAttributeNames() {
        return minimumAttributeNames;
    }

    public static ClientObject getObject(int objID, Collection<String> retrievedAttrs, Collection<String> lazyAttrs) throws CcmException {
        GuiTools.assertNotEventDispatchThread();

        ClientSessionContext context = CcmClient.getContext();
        ControlledObject ccmObj;

        // A null list means only the minimum attribute names are retrieved. The method returns
        // null when the object cannot be identified, and the lazy names become placeholders.
        Collection<String> attrsToRetrieve = (retrievedAttrs != null) ? retrievedAttrs : getMinimumAttributeNames();
        ccmObj = CcmClient.getCmRoot().controlledObjectUtils().identify(context, objID, attrsToRetrieve);

        ClientObject ccmClientObj = null;
        if (ccmObj != null) {
            ccmClientObj = ClientObjectCache.getClientObject(ClientObject.class, ccmObj);
            ccmClientObj.storeLazyFetchAttributes((lazyAttrs == null) ? ClientObjectCache.NO_ATTRIBUTES : lazyAttrs);
        }
        return ccmClientObj;
    }

    /**
     * The mode is static, so it applies to every ClientObject at once.
     */
    public static boolean getUseFullRetrieve() {
        return useFullRetrieve;
    }

    public static void setUseFullRetrieve(boolean b) {
        useFullRetrieve = b;
    }

    public static void updateMultipleObjects(Collection<? extends ClientObject> itemInfos, Collection<String> attrNamesToSet) throws CcmException {
        GuiTools.assertNotEventDispatchThread();

        // The names are gathered only when FINEST is enabled, because getDisplayName may fetch
        // attributes.
        if (getLog().isLoggable(Level.FINEST)) {
            StringBuilder info = new StringBuilder();
            info.append("Getting "+attrNamesToSet+" for: ");
            String separator = "";
            for(ClientObject ii : itemInfos) {
                info.append(separator);
                info.append(ii.getDisplayName());
                separator = ", ";
            }
            getLog().finest(info.toString());
        }

        List<Integer> objIds = Factories.arrayList();
        for (ClientObject item : itemInfos) {
            objIds.add(item.getObjectID());
        }

        Collection<? extends ControlledObject> objs = CcmClient.getCmRoot().controlledObjectUtils().identifyAll(CcmClient.getContext(), objIds, attrNamesToSet);
        for (ControlledObject obj : objs) {
            // Objects that are not in ClientObjectCache are skipped.
            ClientObject ccmClientObj = ClientObjectCache.lookupClientObject(obj.getObjectId());
            if (ccmClientObj != null) {
                ccmClientObj.storeAttributes(obj.getCachedAttributes());
            }
        }
    }

    private static void updateEnabledStates(final ClientObject obj, final Map<String,Collection<Component>> controlMap) {
        new CcmSwingWorker<Map<String, Boolean>>(BusyIndicatorFactory.get()) {
            @Override
            protected Map<String, Boolean> doInBackground() throws CcmException {
                Map<String, Boolean> controlEnableStates = Factories.hashMap();
                for (String attrName : controlMap.keySet()) {
                    controlEnableStates.put(attrName, obj.isAttributeModifiable(attrName));
                }
                return controlEnableStates;
            }

            @Override
            protected void updateInterface(Map<String, Boolean> controlEnableStates) {
                for (Map.Entry<String, Collection<Component>> controlEntry : controlMap.entrySet()) {
                    // Every key in controlMap gets an entry from doInBackground, so each lookup
                    // here finds a value.
                    boolean enabled = controlEnableStates.get(controlEntry.getKey());
                    for (Component control : controlEntry.getValue()) {
                        control.setEnabled(enabled);
                    }
                }
            }
        }.execute();
    }

    /**
     * Enable the given component only if the given attribute on this object can be modified.
     *
     * @param control is the component to change.
     * @param obj is the object with the component.
     * @param attrName is the name of the attribute controlled by the component.
     */
    public static void setEnabledIfModifiable(Component control, ClientObject obj, String attrName) {
        // The control starts disabled until the background check answers. It is then registered so
        // that later setModifiableField calls check it again.
        GuiTools.assertEventDispatchThread();

        control.setEnabled(false);

        Map<String, Collection<Component>> activeComponents = Factories.hashMap();
        activeComponents.put(attrName, Collections.singleton(control));
        updateEnabledStates(obj, activeComponents);
        obj.registerAttributeControl(attrName, control);
    }

    /**
     * As with storeAdditionalAttributes, placeholders count as cached and are not refetched.
     */
    public void fetchAttributes(Collection<String> attrNames) throws CcmException {
        GuiTools.assertNotEventDispatchThread();

        Collection<String> fetchAttrNames = Factories.arrayList();
        for (String attrName : attrNames) {
            if(!isAttrCached(attrName)) {
               fetchAttrNames.add(attrName);
            }
        }

        if(!fetchAttrNames.isEmpty()) {
            Map<String, Attribute> fetchedAttributes = getControlledObject().getAttributes(CcmClient.getContext(), fetchAttrNames);
            storeAttributes(fetchedAttributes);
        }
    }

    protected static ValueModel createDcmControlModeValueModel(final ClientObject obj) {
        if (!(obj.getControlledObject() instanceof DcmSpecialControl)) {
            throw new IllegalArgumentException("The controlled object must implement DcmSpecialControl.");
        }
        // Handed-out values are copied with DcmControlModeImpl.copy, so a caller changing the
        // returned mode does not change the instance the model holds.
        final ValueModel valueModel = new ApiDerivedValueModel() {
            @Override
            protected Object callApi() throws CcmException {
                final ControlledObject controlled = obj.getControlledObject();
                if (controlled instanceof DcmSpecialControl) {
                    return ((DcmSpecialControl)controlled).getDcmControlMode(CcmClient.getContext());
                }
                throw new IllegalStateException("The controlled object must implement DcmSpecialControl.");
            }
            @Override
            protected Object gettingValue(Object value) {
                Object copy = super.gettingValue(value);
                if(copy instanceof DcmControlMode) {
                    copy = DcmControlModeImpl.copy((DcmControlMode)copy);
                }
                return copy;
            }
        };
        return valueModel;
    }

    private static ValueModel createSecurityGroupsModel(ClientObject obj, String attrName) {
        if(obj.getControlledObject() instanceof SecureObject) {
            final SecureObject so = (SecureObject)obj.getControlledObject();
            return new ApiDerivedValueModel() {
                @Override
                protected Object callApi() throws CcmException {
                    List<String> groupValues = Factories.arrayList(so.getGroups(CcmClient.getContext()));
                    // A group missing from the cached list of all groups makes the cache drop that
                    // list and load it again.
                    if(!CcmClient.getDBCache().getAllSecurityGroups().containsAll(groupValues)) {
                        CcmClient.getDBCache().invalidateSecurityGroups();
                        CcmClient.getDBCache().getAllSecurityGroups();
                    }
                    return groupValues;
                }
            };
        }
        else {
            throw new IllegalArgumentException("Object must implement SecureObject: "+obj.getControlledObject());
        }
    }

    private static ValueModel createReadSecurityGroupsModel(ClientObject obj, String attrName) {
        if(obj.getControlledObject() instanceof ReadSecureObject) {
            final ReadSecureObject rso = (ReadSecureObject)obj.getControlledObject();
            return new ApiDerivedValueModel() {
                @Override
                protected Object callApi() throws CcmException {
                    List<String> readGroupValues = Factories.arrayList(rso.getReadGroups(CcmClient.getContext()));
                    if(!CcmClient.getDBCache().getAllSecurityGroups().containsAll(readGroupValues)) {
                        CcmClient.getDBCache().invalidateSecurityGroups();
                        CcmClient.getDBCache().getAllSecurityGroups();
                    }
                    return readGroupValues;
                }
            };
        }
        else {
            throw new IllegalArgumentException("Object must implement ReadSecureObject: "+obj.getControlledObject());
        }
    }

    /**
     * The formats are tried in order and the first that parses wins. The default locale pattern
     * comes first, and the last ParseException becomes the cause of the thrown exception.
     */
    private static Date parseDate(String dateStr) throws CcmInvalidParameterException {
        //  Create a default date format based on the current locale.
        DateFormat sdf = new SimpleDateFormat();

        DateFormat[] dfArr = {
                sdf,
                new SimpleDateFormat("E M d k:m:s z y"),
                DateFormat.getDateInstance(DateFormat.SHORT),
                DateFormat.getDateInstance(DateFormat.MEDIUM),
                DateFormat.getDateInstance(DateFormat.LONG),
                DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT),
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM),
                DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG)
        };

        ParseException dfParseExcp = null;

        // DateFormat.parse reads from the start of the string and may ignore trailing text, so an
        // earlier, shorter format can match before a later, more complete one.
        for (DateFormat df : dfArr) {
            try {
                return df.parse(dateStr);
            } catch(ParseException parseExcp) {
                // Continue to the next DateFormat.
                dfParseExcp = parseExcp;
            }
        }

        // If the date could not be parsed with any of the
        // DateFormat instances, add the cause to the
        // CcmInvalidParameterException instance and throw.
        throw new CcmInvalidParameterException(null, dfParseExcp);
    }
    static private Logger getLog(){ return Logger.getLogger(ClientObject.class.getName());}

    /**
     * Applies the given updaters to a command and executes it if any updater changed it.
     *
     * @param updaters are the updaters to apply.
     * @param obj is the object corresponding to the command.
     * @param command is the command to update and execute.
     * @param freeValues is a map of attribute names to values; applied entries are removed.
     * @throws CcmException if the command fails.
     */
    protected static <T extends CmObjectCmd> void updateObjectUsingCommand(Collection<? extends CommandUpdater<T>> updaters,
            ClientObject obj, T command, Map<String, Object> freeValues) throws CcmException {
        // Each updater removes the entry it applies from freeValues. |= runs every updater instead
        // of stopping at the first match. The command runs at most once, and the models are fixed
        // only if execute returns without throwing.
        GuiTools.assertNotEventDispatchThread();
        boolean updated = false;
        Collection<ValueModel> modelsToFix = Factories.arrayList();
        for (CommandUpdater<T> updater : updaters) {
            updated |= updater.applyCommand(obj, command, freeValues, modelsToFix);
        }
        if(updated) {
            command.execute();
            for (ValueModel model : modelsToFix) {
                if(model instanceof ApiDerivedValueModel) {
                    ApiDerivedValueModel.fixCurrentValue(model);
                }
            }
        }
    }

    /**
     * Helper class respresenting the logic associated with updating a command based on
     * information in a map of attribute names to values.
     *
     * @param <T> is the command class to update.
     */
    protected abstract static class CommandUpdater<T extends CmObjectCmd> {
        private final String attributeName;

        /**
         * Create an updater associated with the given attribute name.  If the attribute
         * name is specified in a map, the corresponding value will be used to update the
         * command.
         *
         * @param attributeName is the name of the attribute.
         */
        public CommandUpdater(String attributeName) {
            this.attributeName = attributeName;
        }

        /**
         * Apply this updater to a command if the given freeValues map contains the name.
         *
         * @param obj is the object corresponding to the command to update.
         * @param command is the command to update.
         * @param freeValues is a map of attribute names to values.
         * @param modelsToFix is a collection of AttributeValueModels to fix if the command succeeded.
         *
         * @return true if the updater updated the command.
         */
        public boolean applyCommand(ClientObject obj, T command, Map<String, Object> freeValues, Collection<ValueModel> modelsToFix) {
            // An absent name leaves the command, the map and modelsToFix untouched.
            if(freeValues.containsKey(attributeName)) {
                updateCommand(command, freeValues.remove(attributeName));
                modelsToFix.add(obj.getAttributeDisplayModel(attributeName));
                return true;
            }
            return false;
        }

        /**
         * Apply an update to the command.
         *
         * @param command is the command to update.
         * @param attributeValue is the attribute value to apply to the command.
         */
        protected abstract void updateCommand(T command, Object attributeValue);
    }

    public static List<ClientObject> getObjects(List<Integer> objectIds, Collection<String> attributeNames) throws CcmException {
        ClientSessionContext context = CcmClient.getContext();

        Collection<String> attrNames = (attributeNames != null) ? attributeNames : getMinimumAttributeNames();
        List<ControlledObject> objs = CcmClient.getCmRoot().controlledObjectUtils().identifyAll(context, objectIds, attrNames);

        // Returns null if identifyAll returns null.
        List<ClientObject> clientObjs = null;
        if (objs != null) {
            clientObjs = ClientObjectCache.getClientObjects(ClientObject.class, objs);
        }
        return clientObjs;
    }
}
