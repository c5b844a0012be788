package com.torlavex.cm.internal.objectapi.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;

/**
 * Identified ControlledObject implementation with specification to be stored.
 * Use this implementation to pass specification and error details together with an object.
 * 
 * Implementation stores error details to the exception that was occurred during the object identification
 * 
 */
@Version ("%full_filespec: IdentifiedControlledObjectWithSpecificationImpl.java,10:java:BJ#1 %")
public class IdentifiedControlledObjectWithSpecificationImpl<T extends ControlledObject> extends IdentifiedControlledObjectImpl<T> implements IdentifiedControlledObjectWithSpecification<T> {
	
	private static final long serialVersionUID = 1L;
	
	// Kept apart from the inherited specification string, and both are printed.
	private String specification;

	// The inherited specification string is not set here and prints as NULL until its setter is
	// called.
	public IdentifiedControlledObjectWithSpecificationImpl(T object, String specification, ObjectIdentificationException errorDetails) {
		super(object, errorDetails);
		this.specification = specification;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	// Lists Specification before the inherited Specification string. The base-class Name and Class
	// name entries are not included.
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		appendResult(builder, getObject(), "Object", true);
		appendResult(builder, specification, "Specification", true);
		appendResult(builder, getSpecificationString(), "Specification string", true);
		appendResult(builder, getErrorDetails(), "Error Details", false);
						
		return builder.toString();
	}
	
}
