package com.torlavex.cm.objectapi.soad;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * A parameter of a SOAD scope, named by its label. Parameters are numbered by their position in
 * the scope's list, from 1 (%1, %2...).
 */
@Version("%full_filespec: SoadScopeParameter.java,1:java:UJ#1 %")
public class SoadScopeParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String labelName;

	public SoadScopeParameter(String labelName) {
		this.labelName = labelName;
	}

	/**
	 * @return The label of the parameter.
	 */
	public String getLabelName() {
		return labelName;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof SoadScopeParameter
				&& String.valueOf(labelName).equals(String.valueOf(((SoadScopeParameter) obj).labelName));
	}

	@Override
	public int hashCode() {
		return labelName == null ? 0 : labelName.hashCode();
	}

	@Override
	public String toString() {
		return labelName;
	}
}
