package com.torlavex.cm.internal.objectapi.entity;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

/**
 * Default identity implementation with basic caching capabilities.<br>
 * It uses the cvid for identity.
 */
@Version("%full_filespec: ObjectApiEntityId.java,3:java:J#1 %")
public class ObjectApiEntityId implements Serializable {
	
	private static final long serialVersionUID = 2L;
	
	private final int cvid;
	
	/**
	 * The cache is transient and is written by hand in writeObject, so only part of it survives
	 * serialization.
	 */
	private transient Map<String, Attribute> attributes;
	
	/**
	 * Constructs a new {@link ObjectApiEntityId} for the given cvid
	 * with an empty attribute cache.
	 * @param cvid the cvid
	 */
	public ObjectApiEntityId(int cvid) {
		this(cvid, Factories.<String, Attribute>hashMap());
	}
	
	/**
	 * Constructs a new {@link ObjectApiEntityId} for the given cvid.
	 *
	 * @param cvid the cvid
	 * @param initialCache Initial attribute cache
	 */
	public ObjectApiEntityId(int cvid, Map<String, Attribute> initialCache) {
		this.cvid = cvid;
		// The given map is stored as the cache, not copied, so later changes through either
		// reference are seen by both.
		this.attributes = initialCache;
	}
	
	public int getCvid() {
		return cvid;
	}
	
	/**
	 * @return Map of cached attributes
	 */
	public Map<String, Attribute> getCachedAttributes() {
		return attributes;
	}
	
	private void writeObject(ObjectOutputStream s) throws IOException {
		s.defaultWriteObject();
		// Only the tool attribute of the cache is written
		Map<String, Attribute> att2transfer = Factories.hashMap();
		// Only the "tool" entry crosses serialization and all other cached attributes are dropped.
		// If "tool" is not cached, a null value is written under that key.
		att2transfer.put("tool", attributes.get("tool"));
		s.writeObject(att2transfer);
	}
	
	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream s) throws IOException,
	ClassNotFoundException {
		s.defaultReadObject();
		// Reads in the same order writeObject wrote: default fields first, then the map. After
		// deserialization the cache holds only the "tool" key.
		attributes = (Map<String, Attribute>) GenericsUtils.uncheckedCast(s.readObject());
	}

	@Override
	public int hashCode() {
		// Identity rests on cvid alone, so the attribute cache never affects hashing or equality.
		return cvid;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (o == this)
			return true;
		// Exact class comparison means a subclass instance with the same cvid is not equal.
		if (o.getClass() != this.getClass())
			return false;
		if (((ObjectApiEntityId)o).cvid == this.cvid)
			return true;
		return false;
	}

	@Override
	public String toString() {
		return "ObjectApiEntityId [cvid=" + cvid + (attributes != null ? ", attributes=" + attributes : "") + "]";
	}
}
