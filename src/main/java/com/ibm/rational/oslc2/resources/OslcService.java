/*
 * Describes an OSLC service for one domain, fixed at construction. Creation factories, dialogs and
 * query capabilities are then appended as properties, and every add method returns the service for
 * chaining.
 */
package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * OSLC Service definition
 */
@Version("%full_filespec: OslcService.java,2:java:J#1 %")
public class OslcService extends LocalResource {

	public OslcService(RestResource domain){
		super("oslc:Service", "http://open-services.net/ns/core#Service");
		// The inherited check would also reject null, but with a message naming the property
		// instead.
		if (domain == null) {
			throw new IllegalArgumentException("domain can not be null");
		}
		super.addProperty("oslc:domain", domain);
	}

	@Override
	public List<NameSpace> getNamespaces() {
		return PrefixDefinition.CORE_NAMESPACES;
	}

	public OslcService addCreationFactory(RestResource factory){
		// Appends, so repeated calls keep every factory in call order; the other add methods
		// behave the same.
		super.addProperty("oslc:creationFactory", factory);
		return this;
	}

	public OslcService addCreationDialog(RestResource factory){
		super.addProperty("oslc:creationDialog", factory);
		return this;
	}

	public OslcService addQueryCapability(QueryCapability qc){
		super.addProperty("oslc:queryCapability", qc);
		return this;
	}
	
	public OslcService addSelectionDialog(RestResource dialog){
		super.addProperty("oslc:selectionDialog", dialog);
		return this;
	}

}
