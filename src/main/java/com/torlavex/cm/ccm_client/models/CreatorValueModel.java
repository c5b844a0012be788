/*
 * A value model that always reports itself as modified and reverts to the value given at
 * construction, which is null for the no-argument constructor.
 */
package com.torlavex.cm.ccm_client.models;

import com.torlavex.cm.annotations.Version;

/**
 * Specific {@link ValueModel} for the creator property on components.
 * 
 */
@Version("%full_filespec: CreatorValueModel.java,1:java:J#1 %")
public class CreatorValueModel extends DefaultValueModel {

	private final Object defaultValue;

	public CreatorValueModel(Object value) {
		super(value);
		defaultValue = value;
	}

	public CreatorValueModel() {
		this(null);
	}

	@Override
	public boolean isModified() {
		return true;
	}

	@Override
	public void revert() {
		// The value is written directly instead of through setValue.
		setInternalValue(defaultValue);
	}
}
