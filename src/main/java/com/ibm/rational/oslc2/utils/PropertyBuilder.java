/*
 * Collects the description of one resource-shape property through chained setters, each returning
 * this, so a caller can fill it in one expression. Name, definition, value type and occurrence are
 * fixed at construction. Title, description and value shape name stay null until set, and the
 * extended, hidden and read-only flags default to false. ResourceShapeHandler reads the
 * package-private getters, copies the values into a PropertyResource, and resolves the value shape
 * name to a registered shape.
 */
package com.ibm.rational.oslc2.utils;

import com.ibm.rational.oslc2.resources.PropertyResource.Occurrence;
import com.ibm.rational.oslc2.resources.PropertyResource.ValueType;
import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: PropertyBuilder.java,2:java:J#1 %")
public class PropertyBuilder {
	private final String name;
	private final String propertyDefinition;
	private final ValueType valueType;
	private final Occurrence occurrence;
	private String title;
	private String description;
	private boolean isExtended = false;
	private boolean isHidden = false;
	private boolean isReadOnly = false;
	private String resourceShapeName;

	public PropertyBuilder(String name, String propertyDefinition, ValueType valueType, Occurrence occurrence) {
		this.name = name;
		this.propertyDefinition = propertyDefinition;
		this.valueType = valueType;
		this.occurrence = occurrence;
	}

	public PropertyBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public PropertyBuilder setDescription(String description) {
		this.description = description;
		return this;
	}

	public PropertyBuilder setExtended(boolean isExtended) {
		this.isExtended = isExtended;
		return this;
	}

	public PropertyBuilder setHidden(boolean isHidden) {
		this.isHidden = isHidden;
		return this;
	}
	public PropertyBuilder setReadOnly(boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
		return this;
	}

	/**
	 * Takes the name a shape is registered under in ResourceShapeHandler, not a URI. The shape is
	 * looked up only when the property's own properties are listed.
	 */
	public PropertyBuilder setValueShape(String resourceShapeName) {
		this.resourceShapeName = resourceShapeName;
		return this;
	}

	String getName() {
		return name;
	}

	String getPropertyDefinition() {
		return propertyDefinition;
	}

	ValueType getValueType() {
		return valueType;
	}

	Occurrence getOccurrence() {
		return occurrence;
	}

	String getTitle() {
		return title;
	}

	String getDescription() {
		return description;
	}

	boolean isExtended() {
		return isExtended;
	}

	boolean isHidden() {
		return isHidden;
	}

	String getValueShapeName() {
		return resourceShapeName;
	}

	boolean isReadOnly() {
		return isReadOnly;
	}

}
