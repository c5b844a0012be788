/*
 * Pairs a versioned object with the directory entry it is bound to, in a serializable holder. Both
 * fields are set only by the constructor. Equality and hashing are keyed mainly on the entry.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.Binding;

import java.io.Serializable;

@Version("%full_filespec: BindingImpl.java,BJ#25:java:J#1 %")
public class BindingImpl<T extends VersionedObject> implements Binding<T>, Serializable {
	private static final long serialVersionUID = 1L;

	private T object;
	private DirectoryEntry entry;
	public BindingImpl(T object, DirectoryEntry entry){
		super();
		this.object=object;
		this.entry = entry;
	}
	public T getBoundObject() {
		return object;
	}

	public DirectoryEntry getDirectoryEntry() {
		return entry;
	}
	@Override
	public String toString(){

		String os = System.getProperty("line.separator");
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName()).append(os).append("{").append(os)
			.append(entry.toString()).append(os);
		if (null!=object)
			sb.append(object.toString());
		sb.append(os).append("}");
		return sb.toString();
	}

	/**
	 * Accepts any Binding implementation. The entries must be equal, and the bound objects match
	 * when both are null, are the same reference, or are equal.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof Binding))
			return false;
		Binding b = (Binding) o;
		if (!entry.equals(b.getDirectoryEntry()))
			return false;

		Object otherObject = b.getBoundObject();
		Object ourObject = getBoundObject();

		if (ourObject==otherObject) return true;
		if (ourObject==null || otherObject==null)
			return false;

		return ourObject.equals(otherObject);
	}

	/**
	 * Uses only the entry's object id, so bindings that differ only in their bound object share a
	 * hash code.
	 */
	public int hashCode() {
		return this.entry.getObjectId();
	}
}
