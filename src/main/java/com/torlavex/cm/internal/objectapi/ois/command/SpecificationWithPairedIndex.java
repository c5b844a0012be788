/*
 * Pairs one specification string with an outer index and an inner index, as toString labels them,
 * so a string can carry the position it came from. All three fields can be changed through
 * setters.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import java.io.Serializable;

class SpecificationWithPairedIndex implements Serializable {

	private static final long serialVersionUID = 1L;

	private String specification;
	private int rootIndex;
	private int specificationIndex;
	
	public SpecificationWithPairedIndex(String specification, int rootIndex, int specificationIndex) {
		this.specification = specification;
		this.rootIndex = rootIndex;
		this.specificationIndex = specificationIndex;
	}
	public String getSpecification() {
		return specification;
	}
	public void setSpecification(String specification) {
		this.specification = specification;
	}
	public int getRootIndex() {
		return rootIndex;
	}
	public void setRootIndex(int rootIndex) {
		this.rootIndex = rootIndex;
	}
	public int getSpecificationIndex() {
		return specificationIndex;
	}
	public void setSpecificationIndex(int specificationIndex) {
		this.specificationIndex = specificationIndex;
	}

	@Override
	public String toString() {
		return "Specification = " + specification
				+ ", Outer index = " + rootIndex
				+ ", Inner index = " + specificationIndex;
	}
	
	
}
