/*
 * Builds an OSLC extended error resource with the given type name and URI, adds each optional
 * argument as a property only when it is non-null, and reports the core namespace list.
 */
package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * OSLC extended error
 */
@Version("%full_filespec: ExtendedError.java,2:java:J#1 %")
public class ExtendedError extends LocalResource {

	/**
	 * Arguments that are null are simply left out.
	 */
	public ExtendedError(RestResource moreInfo, String rel, String hintHeight, String hintWidth) {
		super("oslc:ExtendedError", "http://open-services.net/ns/core#ExtendedError");
		if (moreInfo != null) {
			// Passed with static type RestResource, so the RestResource overload of addProperty is
			// chosen; the three strings below take the Object overload.
			super.addProperty("oslc_cm:moreInfo", moreInfo);
		}
		if (rel != null) {
			super.addProperty("oslc_cm:rel", rel);
		}
		if (hintHeight != null) {
			super.addProperty("oslc:hintHeight", hintHeight);
		}
		if (hintWidth != null) {
			super.addProperty("oslc:hintWidth", hintWidth);
		}
	}

	@Override
	public List<NameSpace> getNamespaces() {
		return PrefixDefinition.CORE_NAMESPACES;
	}
}
