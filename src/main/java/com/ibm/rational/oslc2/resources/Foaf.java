/*
 * Builds a foaf:Person resource held inside the enclosing document, with no URI of its own. Its
 * name is both stored as foaf:name and returned as the label, and an optional local id is exposed
 * through getLocalId.
 */
package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * Friend of a friend resource
 */
@Version("%full_filespec: Foaf.java,2:java:J#1 %")
public class Foaf extends LocalResource {

	private final String localId;
	private final String name;

	public Foaf(String name) {
		this(name, null);
	}

	public Foaf(String name, String localId) {
		super("foaf:Person", "http://xmlns.com/foaf/0.1/Person");
		// A null name raises IllegalArgumentException here, before either field is set.
		super.addProperty("foaf:name", name);
		this.name = name;
		this.localId = localId;
	}

	@Override
	public String getLocalId() {
		return localId;
	}

	@Override
	public String label() {
		return name;
	}

	/**
	 * Replaces any earlier given name; setFamilyName behaves the same for the family name.
	 */
	public GenericRestResource setGivenName(String givenName) {
		setProperty("foaf:givenName", givenName);
		return this;
	}

	public GenericRestResource setFamilyName(String familyName) {
		setProperty("foaf:familyName", familyName);
		return this;
	}

	@Override
	public List<NameSpace> getNamespaces() {
		return PrefixDefinition.CORE_NAMESPACES;
	}

}
