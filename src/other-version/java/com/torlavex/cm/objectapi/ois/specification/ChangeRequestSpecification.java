/*
 * A specification for change request lookups. On top of the specification string and return
 * attribute names held by AbstractSpecification, it carries an expected object type that starts as
 * "problem" and can be reset through its setter. copy() rebuilds a new instance from those values.
 */
package com.torlavex.cm.objectapi.ois.specification;

import com.torlavex.cm.annotations.Version;

import java.util.Set;

@Version("%full_filespec: ChangeRequestSpecification.java,J#4:java:BJ#1 %")
public class ChangeRequestSpecification extends AbstractSpecification {
	
	private static final long serialVersionUID = 1L;
	
	private String expectedObjectType = "problem";

	public ChangeRequestSpecification(String specificationString, Set<String> returnAttributeNames) {
		super(specificationString, returnAttributeNames);
	}

	@Override
	protected AbstractSpecification copy() {
		final ChangeRequestSpecification copy = new ChangeRequestSpecification(getSpecificationString(), getReturnAttributeNames());
		// Without this step the copy would fall back to "problem" even after setExpectedObjectType
		// changed the original.
		copy.setExpectedObjectType(expectedObjectType);
		return copy;
	}

	@Override
	public String getExpectedObjectType() {
		return expectedObjectType;
	}

	@Override
	public String getDisplayname() {
		return "change request";
	}

	public void setExpectedObjectType(String expectedObjectType) {
		this.expectedObjectType = expectedObjectType;
	}
}
