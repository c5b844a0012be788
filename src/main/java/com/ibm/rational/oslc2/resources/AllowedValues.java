package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * OSLC Allowed values of a property
 */
@Version("%full_filespec: AllowedValues.java,1:java:J#1 %")
public class AllowedValues extends LocalResource {

	/**
	 * The type URI is the only argument passed up, so the resource's own URI stays null.
	 */
	public AllowedValues(){
		super("oslc:AllowedValues", "http://open-services.net/ns/core#AllowedValues");
	}

	@Override
	public List<NameSpace> getNamespaces() {
		return PrefixDefinition.CORE_NAMESPACES;
	}

	/**
	 * Add an allowed value for a property
	 * @param allowedValue to add
	 */
	public void addAllowedValue(String allowedValue) {
		addProperty("oslc:allowedValue", allowedValue);
		
	}
}
