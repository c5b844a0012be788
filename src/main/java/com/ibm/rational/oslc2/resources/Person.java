/*
 * Describes a person with a URI and display label. The foaf name parts and nick are set as
 * single-valued attributes, and arbitrary extra string properties may be added.
 */
package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * Friend of a friend - Represents a person
 *
 */
@Version("%full_filespec: Person.java,1:java:J#1 %")
public class Person extends NonLocalResource {

	/**
	 * Separate from the label kept by NonLocalResource; label() below returns this one.
	 */
	private String label;

	public Person(String uri, String label) {
		super("foaf:Person", uri, "http://xmlns.com/foaf/0.1/Person");
		this.label = label;
	}

	@Override
	public String label() {
		return label;
	}
	
	public GenericRestResource setGivenName(String givenName) {
		setProperty("foaf:givenName", givenName);
		return this;
	}
	
	public GenericRestResource setName(String name) {
		setProperty("foaf:name", name);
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

	public void setNick(String nick) {
		setProperty("foaf:nick", nick);		
	}

	/**
	 * Public entry to the inherited Object overload: the value becomes an attribute, repeated
	 * names are kept, and a null name or value throws IllegalArgumentException.
	 */
	public Person addProperty(String property, String value){
		super.addProperty(property, value);
		return this;
	}

	
}
