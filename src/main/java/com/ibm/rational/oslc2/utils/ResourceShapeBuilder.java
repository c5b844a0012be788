/*
 * Mutable description of a resource shape: a name fixed at construction, an optional title and
 * describes value, and an ordered list of PropertyBuilders added through chained calls.
 * getProperties returns the list itself, and ResourceShapeHandler reads all of it to build a
 * ResourceShape.
 */
package com.ibm.rational.oslc2.utils;

import com.torlavex.cm.annotations.Version;

import java.util.LinkedList;
import java.util.List;

@Version("%full_filespec: ResourceShapeBuilder.java,1:java:J#1 %")
public class ResourceShapeBuilder {
	private final String name;
	private final List<PropertyBuilder> definedProperties = new LinkedList<PropertyBuilder>();
	private String title;
	private String describes;
	
	public ResourceShapeBuilder(String name) {
		this.name = name;
	}
	
	public ResourceShapeBuilder setTitle(String title) {
		this.title = title;
		return this;
	}
	
	public ResourceShapeBuilder setDescribes(String describes) {
		this.describes = describes;
		return this;
	}
	
	public ResourceShapeBuilder addProperty(PropertyBuilder property) {
		definedProperties.add(property);
		return this;
	}
	
	public List<PropertyBuilder> getProperties() {
		return definedProperties;
	}
	
	public String getName() {
		return name;
	}
	
	public String getDescribes() {
		return describes;
	}

	public String getTitle() {
		return title;
	}
}
