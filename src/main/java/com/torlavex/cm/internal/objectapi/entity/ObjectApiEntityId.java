package com.torlavex.cm.internal.objectapi.entity;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Internal class for the identification objects of API entities. As an
 * internal class, this class, and its parameters and return values should not
 * be considered part of the API. No support is made for serialization of this
 * object.
 *
 * 
 *         %full_filespec: ObjectApiEntityId.java,BJ#2:java:J#1 %
 */

@Version("%full_filespec: ObjectApiEntityId.java,BJ#2:java:J#1 %")
public class ObjectApiEntityId implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Identity rests on cvid alone. equals and hashCode ignore the cached attributes, so two ids
	 * with the same cvid but different maps are equal.
	 */
	private final int cvid;
	/**
	 * This field is transient, so a deserialized instance has it null and getCachedAttributes then
	 * returns null.
	 */
	private final transient Map<String, Attribute> attributes;

	public ObjectApiEntityId(int cvid) {
		this(cvid, new HashMap<String, Attribute>());
	}

	/**
	 * Internal constructor
	 * 
	 * @param cvid
	 * @param validAttributes
	 */
	public ObjectApiEntityId(int cvid, Map<String, Attribute> validAttributes) {
		this.cvid = cvid;
		// The map is stored as given, not copied, so the caller and this id share it.
		this.attributes = validAttributes;
	}

	/**
	 * Internal accessor method for cvid.
	 * 
	 * @return cvid
	 */
	public int getCvid() {
		return cvid;
	}

	/**
	 * Internal accessor method for attributes already fetched from object of
	 * creation
	 * 
	 * @return attributes
	 */
	public Map<String, Attribute> getCachedAttributes() {
		return attributes;
	}

	@Override
	public int hashCode() {
		return cvid;
	}

	@Override
	public boolean equals(Object object) {
		if (object instanceof ObjectApiEntityId) {
			return (((ObjectApiEntityId) object).cvid == cvid);
		} else {
			return false;
		}

	}
}
