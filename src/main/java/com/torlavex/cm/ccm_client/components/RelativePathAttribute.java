package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.JavaUtils;

import java.io.File;
import java.util.List;

/**
 * A special Attribute class for relative path attributes.
 * 
 * 
 */
@Version("%full_filespec: RelativePathAttribute.java,BJ#17:java:J#1 %")
public class RelativePathAttribute extends Attribute implements Comparable<Object> {
	private static final long serialVersionUID = 1L;

	private final List<ClientVersionedObject> pathObjects;
	private final ClientVersionedObject toObject;
	/**
	 * Computed once in the constructor; later changes to the path objects or their names are not
	 * reflected.
	 */
	private String pathString;

	/**
	 * Constructor.
	 * 
	 * @param attrName
	 *            The name for the attribute
	 * @param pathObjects
	 *            The list of directories in the relative path
	 * @param toObject
	 *            The destination object
	 */
	public RelativePathAttribute(String attrName, List<ClientVersionedObject> pathObjects, ClientVersionedObject toObject) {
		super(attrName, "string");
		this.pathObjects = pathObjects;
		this.toObject = toObject;
		convertToString();
	}

	/**
	 * Joins the directory names and the target name with the platform separator. For example,
	 * "src", "util" and "Foo.java" give "src/util/Foo.java" where the separator is "/".
	 */
	private void convertToString() {
		StringBuilder builder = new StringBuilder();
		try {
			for (ClientVersionedObject pathObj : pathObjects) {
				builder.append(pathObj.getAttributeValue("name"));
				builder.append(File.separator);
			}
			builder.append((String) toObject.getAttributeValue("name"));
		} catch (CcmException e) {
			e.printStackTrace();
		}
		pathString = builder.toString();
	}

	/**
	 * Getter for the list of directories in the relative path
	 * 
	 * @return the the list of directories in the relative path
	 */
	public List<ClientVersionedObject> getPathObjects() {
		return pathObjects;
	}

	/**
	 * Getter for the destination object
	 * 
	 * @return the destination object
	 */
	public ClientVersionedObject getToObject() {
		return toObject;
	}

	/**
	 * Gets the string representation of the attribute (a relative path)
	 * 
	 * @return the string
	 */
	public String getStringValue() {
		return pathString;
	}

	/**
	 * Overrides the <code>toString</code> to provide the string representation of the attribute
	 * 
	 * @return the string representation of the attribute
	 */
	@Override
	public String toString() {
		return pathString;
	}

	/**
	 * Gets the value of the attribute
	 * 
	 * @return the value of the attribute
	 */
	@Override
	public Object getValue() {
		return pathString;
	}

	/**
	 * @param obj
	 *            the object to compare with
	 * @return true if this is equal to the other object and false otherwise
	 * 
	 *         Returns true if the passed in object is an instance of {@link RelativePathAttribute} and the string values are
	 *         equal.
	 */
	@Override
	public boolean equals(Object obj) {
		// Equality and hash code depend only on the path string, so attributes built from
		// different objects with the same path are equal.
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof RelativePathAttribute)) {
			return false;
		}
		RelativePathAttribute o = (RelativePathAttribute) obj;
		return getValue() == null ? o.getValue() == null : getValue().equals(o.getValue());
	}

	/**
	 * Gets the hash code for a RelativePathAttribute.
	 * 
	 * @return The hash code.
	 */
	@Override
	public int hashCode() {
		return JavaUtils.nullSafeHashCode(getValue());
	}

	/**
	 * Gets the base type for a RelativePathAttribute.
	 * 
	 * @return The base type.
	 */
	@Override
	public String getBaseType() {
		return "string";
	}

	/**
	 * @param obj
	 *            the object to compare with
	 * @return the ordering of the path strings for relative path attributes; otherwise zero if this object equals
	 *         the specified object, -1 otherwise.
	 */
	public int compareTo(Object obj) {
		// Relative path attributes are ordered by their path strings; other objects give 0 only
		// when equals holds and -1 otherwise.
		Object value1 = getValue();
		Object value2 = obj instanceof RelativePathAttribute ? ((RelativePathAttribute) obj).getValue() : null;
		if (value1 instanceof String && value2 instanceof String && value1 != null && value2 != null) {
			return ((String) value1).compareTo((String) value2);
		} else if (this.equals(obj)) {
			return 0;
		} else {
			return -1;
		}
	}

}
