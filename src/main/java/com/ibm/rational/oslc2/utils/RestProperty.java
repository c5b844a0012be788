package com.ibm.rational.oslc2.utils;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: RestProperty.java,4:java:J#2 %")
public abstract class RestProperty {
	private final String prefixedName;

	/**
	 * Prepends the given name prefix string and namespace colon separator if the given name is not already prefixed
	 * and returns the result. If the given name is already prefixed, or no prefix is given, the input is simply returned.
	 * 
	 * @param namePrefix the prefix to affix to the given name if no prefix already exists
	 * @param name       the name which should be assured to have a prefix
	 * 
	 * @return the input name, with a prefix if there was no prefix already
	 */
	public static String addPrefix(String namePrefix, String name) {		
		// Any colon counts as a prefix. ("dcterms", "title") gives "dcterms:title"; a null prefix
		// returns the name unchanged. The name must not be null.
		if (!name.contains(":") && namePrefix != null)
			return namePrefix + ":" + name;
		
		return name;
	}
	
	protected RestProperty(String prefixedName) {
		// Checked only when assertions are enabled; otherwise an unprefixed name is kept as given.
		assert prefixedName.contains(":") : "Missing namespace prefix for property name '" + prefixedName + "'.";
		this.prefixedName = prefixedName;
	}

	protected RestProperty(String namePrefix, String name) {
		prefixedName = addPrefix(namePrefix, name);
	}
	
	public String name() {
		return prefixedName;
	}

	public abstract void acceptVisitor(RestPropertyVisitor visitor);

	public abstract void acceptVisitorLabel(RestPropertyVisitor visitor);

	@Override
	public String toString() {
		return prefixedName;
	}
}
