package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Map;

/**
 * Value object containing Security Rules related arguments.
 */
@Version("%full_filespec: SecurityArguments.java,BJ#8:java:J#1 %")
public final class SecurityArguments {

    public static final String NEW_STATUS_NAME = "new status";

    /**
     * Static constructor. 
     * @param attributesForDelete The attributes for delete. 
     * @return the requested object. 
     */

    public static SecurityArguments forCvDelete(final Map<String, Attribute> attributesForDelete) { 
        // The subsystem, cvtype, name, version, status and owner values are read from the map;
        // newStatus, attribute, role, toCvtype and relationship stay null.
        return new SecurityArguments(attributesForDelete, null, null, null, null, null);
    }

    /**
     * Static constructor. 
     * @param attributesForModify The attributes for attribute modify. 
     * @return the requested object. 
     */

    public static SecurityArguments forCvModify(final Map<String, Attribute> attributesForModify) { 
        // This builds exactly the same object as forCvDelete, so only the operation being checked
        // tells a modify apart from a delete.
        return new SecurityArguments(attributesForModify, null, null, null, null, null);
    }

    /**
     * Static constructor. 
     * @param attributes The arguments. 
     * @param newStatusName The new status name. 
     * @return the requested object. 
     */

    public static SecurityArguments forCvSetStatus(final Map<String, Attribute> attributes, final String newStatusName) { 
        // The only difference from forCvModify is that newStatus is filled in.
        return new SecurityArguments(attributes, newStatusName, null, null, null, null);
    }

    /**
     * Static constructor. 
     * @param subsystem Subsystem name
     * @param cvtype CV type of the object being manipulated, if any. 
     * @param name Name of the object 
     * @param version Version of the object 
     * @return the created object. 
     */

    public static SecurityArguments forCvCreate(final String subsystem, final String cvtype, final String name, final String version) { 
        // The map is not consulted here. Status, newStatus, owner, attribute, role, toCvtype and
        // relationship are all null.
        return new SecurityArguments(subsystem,cvtype,name,version,null, null, null, null, null, null, null);
    }

    /**
     * Static constructor. 
     * @param attributes The arguments. 
     * @param attributeName name of attribute set. 
     * @return the requested object. 
     */

    public static SecurityArguments forAttrSetValue(final Map<String, Attribute> attributes, final String attributeName) { 
        // This gives the same result as forAttrGetValue for the same inputs. The operation, not
        // these arguments, separates a set from a get.
        return new SecurityArguments(attributes, null, attributeName, null, null, null);
    }

    /**
     * Static constructor. 
     * @param attributes The arguments. 
     * @param attributeName name of attribute get. 
     * @return the requested object. 
     */
    public static SecurityArguments forAttrGetValue(final Map<String, Attribute> attributes, final String attributeName) { 
        return new SecurityArguments(attributes, null, attributeName, null, null, null);
    }

    /**
     * @return the attribute 
     */
    public String getAttribute() {
    	return attribute;
    }

    /**
     * @return the cvtype 
     */
    public String getCvtype() {
    	return cvtype;
    }

    /**
     * @return the name 
     */
    public String getName() {
    	return name;
    }

    /**
     * @return the newStatus 
     */
    public String getNewStatus() {
    	return newStatus;
    }

    /**
     * @return the owner 
     */
    public String getOwner() {
    	return owner;
    }

    /**
     * @return the role 
     */
    public String getRole() {
    	return role;
    }

    /**
     * @return the status 
     */
    public String getStatus() {
    	return status;
    }

    /**
     * @return the subsytem 
     */
    public String getSubsytem() {
    	return subsystem;
    }

    /**
     * @return the version 
     */
    public String getVersion() {
    	return version;
    }

    /**
     * Static constructor. 
     * @param attributes The arguments. 
     * @param ToCvtype CV type of Object being related to, if any. 
     * @param relationship Relationship type being used, if any. 
     * @return the requested object. 
     */

    public static SecurityArguments forCvUnrelate(final Map<String, Attribute> attributes, final String ToCvtype, final String relationship) { 
        // This is identical to forCvRelate. Both fill toCvtype and relationship, plus the values
        // read from the map.
        return new SecurityArguments(attributes, null, null, null, ToCvtype, relationship);
    }

    /**
     * Static constructor. 
     * @param attributes The arguments. 
     * @param ToCvtype CV type of Object being related to, if any. 
     * @param relationship Relationship type being used, if any. 
     * @return the requested object. 
     */

    public static SecurityArguments forCvRelate(final Map<String, Attribute> attributes, final String ToCvtype, final String relationship) { 
        return new SecurityArguments(attributes, null, null, null, ToCvtype, relationship);
    }

    /**
     * @return the relationship 
     */
    public String getRelationship() {
    	return relationship;
    }

    /**
     * @return the ToCvtype 
     */
    public String getToCvtype() {
    	return toCvtype;
    }

    private final String newStatus;
    private final String attribute;
    private final String role;
    private final String subsystem;
    private final String name;
    private final String version;
    private final String cvtype;
    private final String owner;
    private final String status;
    private final String toCvtype;
    private final String relationship;

    
    /**
     * The attributes map must not be null. A key that is absent only leaves its field null and
     * raises no error.
     */
    private SecurityArguments(final Map<String, Attribute> attributes, final String newStatus, final String attrName, final String role, final String ToCvtype, final String relationship) {
        // Positions must match the eleven-argument constructor: status comes before newStatus, and
        // owner comes after it. Every parameter is a String, so a swap still compiles and silently
        // fills the wrong field.
        this(getAttributeValue("subsystem", attributes), getAttributeValue("cvtype", attributes), getAttributeValue("name", attributes), getAttributeValue("version", attributes), getAttributeValue("status", attributes), newStatus, getAttributeValue("owner", attributes), attrName, role, ToCvtype, relationship);
    }

    private SecurityArguments(final String subsystem, 
                              final String cvtype, 
                              final String name, 
                              final String version, 
                              final String status, 
                              final String newStatus, 
                              final String owner, 
                              final String attribute,
                              final String role,
                              final String toCvtype,
                              final String relationship) {
	this.subsystem = subsystem;
	this.cvtype = cvtype;
	this.name = name;
	this.version = version;
	this.status = status;
	this.newStatus = newStatus;
	this.owner = owner;
	this.attribute = attribute;
	this.role = role;
	this.toCvtype = toCvtype;
	this.relationship = relationship;
    }
    
    private static String getAttributeValue(final String attrName, final Map<String, Attribute> attributes) {
        final Attribute a = attributes.get(attrName);
        // The cast throws ClassCastException if an attribute's value is present but is not a
        // String.
        return null == a ? null : (String) a.getValue();
    }

}
