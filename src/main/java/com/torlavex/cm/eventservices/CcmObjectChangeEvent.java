package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;

/**
 * Event that occurs when attributes of an item change.
 * 
 */
@Version("%full_filespec: CcmObjectChangeEvent.java,29:java:J#1 %")
public class CcmObjectChangeEvent extends CcmObjectEvent {
    
    /**
     * Order of arrival is kept. addChangedAttribute accepts duplicates, and only mergeEvent skips
     * names already present.
     */
    private final Collection<String> attributeNames;
    private boolean isWorkAreaChangeEvent;
    
    /**
     * Empty change event constructor.
     * 
     * @param objectID The objectID of the object upon which this event
     *                        occurred.
     */
    CcmObjectChangeEvent(Integer objectID) {
        super(CcmEventType.CHANGE_EVENT, objectID);
        // This path does not add "modify_time" and leaves the work area flag false. Events from
        // createChangeEvent are built this way.
        attributeNames = Factories.arrayList();
    }
    
    /**
     * Change event constructor. An object must have at least one attribute that 
     * has changed in order for this event to be constructed.
     * 
     * @param objectID The objectID of the object upon which this event
     *                        occurred.
     * @param isWorkAreaChange Indicates if the owning work area has been changed.
     * @param firstChangedAttribute The name of the first attribute to change.
     */
    CcmObjectChangeEvent(Integer objectID, boolean isWorkAreaChange, String firstChangedAttribute) {
        this(objectID);
        isWorkAreaChangeEvent = isWorkAreaChange;
        attributeNames.add(firstChangedAttribute);
        // "modify_time" is always present after this constructor without being listed twice. For
        // example, a first attribute of "status" gives ["status", "modify_time"]. A null first
        // attribute throws NullPointerException here.
        if (!firstChangedAttribute.equals("modify_time")) { // Always add modify_time!
            attributeNames.add("modify_time");
        }
    }
    
    /**
     * Adds an attribute names to this event that represents an attribute
     * that has changed. This method should be used to add any attribute that
     * has changed, so that a listener can perform a more elaborate 
     * search of attribute changes if desired.
     * 
     * @param attributeName The name of the attribute that has changed
     * @return This object
     */
    public CcmObjectChangeEvent addChangedAttribute(String attributeName) {
        attributeNames.add(attributeName);
        return this;
    }
    
    /**
     * Returns the attribute names of the attributes that changed in
     * this event.
     * 
     * @return An unmodifiable <CODE>Collection</CODE> containing the attributes
     *                 that have changed in this event.
     */
    public Collection<String> getChangedAttributeNames() {
        return Collections.unmodifiableCollection(attributeNames);
    }
    
    /**
     * Check if the named attribute has changed in this event.
     * NOTE: This method only determines if the attribute name has appeared
     * in this event, NOT that the attribute value has actually changed.
     * 
     * @param attrName The name of the attribute.
     * @return true if <CODE>attrName</CODE> has appeared in this event, 
     *                 false if not.
     */
    public boolean hasAttributeChanged(String attrName) {
        return attributeNames.contains(attrName);
    }
    
    /**
     * Returns true.
     * 
     * @return true.
     */
    @Override
    public boolean isChangeEvent() {
        return true;
    }

    /**
     * True only if the three-argument constructor set it, or if a merged event carried it.
     */
    @Override
    public boolean isWorkAreaEvent() {
        return isWorkAreaChangeEvent;
    }

    /**
     * Merges the attributes from the event passed in to this event. This will
     * ensure that all attributes that have changed will be present in an event.
     * It will check that the event passed in is of the same objectID.
     * 
     * @param event The event that will be merged with this event.
     */
    @Override
    void mergeEvent(CcmObjectEvent event) {
        // The check comes before the cast, so events for a different object fail with
        // IllegalArgumentException and nothing is changed. Events of another class fail on the
        // cast.
        if (!getObjectID().equals(event.getObjectID())) { // can only merge if the objects are the same
            throw new IllegalArgumentException("Attempting to merge events on different objects");
        }
        for (String changedAttrName : ((CcmObjectChangeEvent)event).attributeNames) {
            if (!attributeNames.contains(changedAttrName)) {
                addChangedAttribute(changedAttrName);
            }
        }
        
        // A merged event keeps the work_area_change property
        isWorkAreaChangeEvent = isWorkAreaChangeEvent || ((CcmObjectChangeEvent)event).isWorkAreaChangeEvent;
    }

    /**
     * Returns this event as a String
     * 
     * @return This event as a String
     */
    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder("Change Event: objectID = ");
        ret.append(getObjectID());
        char separator = '[';
        ret.append(", attributes ");
        for (String changeAttr : attributeNames) {
            ret.append(separator).append(changeAttr);
            separator = ',';
        }
        ret.append(']');

        return ret.toString();
    }
}
