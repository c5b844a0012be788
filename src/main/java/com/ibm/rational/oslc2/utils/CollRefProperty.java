package com.ibm.rational.oslc2.utils;

import com.torlavex.cm.annotations.Version;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * This is an immutable class.  If any attributes are included
 * make sure the are final and objects are immutable and subtypes
 * may override toString();
 */
@Version("%full_filespec: CollRefProperty.java,3:java:J#1 %")
public class CollRefProperty extends RestProperty {

	/**
	 * Holds the collection link value.
	 */
	private final URI url;

	/**
	 * Holds the cqRef property collection.
	 * <p>
	 * Note that should not be null but may be empty.
	 */
	private final List<LinkProperty> links;

	/**
	 * Constructor
	 * @param name  the absolute attribute name if available.
	 * @param url  the absolute url of the link target.
	 * @param links  a list of all available cqRef sub-resources within this attribute.
	 * 
	 */
	CollRefProperty(String name, URI url, List<LinkProperty> links){
		// Package-private; outside code uses the prefix form.
		super(name);
		// The URL is stored unchecked and may be null.
		this.url = url;
		// Wrap a copy of the list to add immutability
		this.links = Collections.unmodifiableList(new ArrayList<LinkProperty>(links));  
	}
	
	/**
     * Constructor
     * @param prefix if available.
     * @param localName  local name of the attribute.
     * @param url  the absolute url of the link target.
     * @param links  a list of all available cqRef sub-resources within this attribute.
     * 
     */
    public CollRefProperty(String prefix, String localName, URI url, List<LinkProperty> links){
        // Same rules as the other constructor: the list is copied into an unmodifiable wrapper,
        // the URL kept as given.
        super(prefix, localName);
        this.url = url;
        // Wrap a copy of the list to add immutability
        this.links = Collections.unmodifiableList(new ArrayList<LinkProperty>(links));  
    }

	/**
	 * @return  a URL of a  cqRef collection.
	 */
		public URI url() {
		return url;
	}

	/**
	 * @return an immutable list of {@link LinkProperty}s.  The list may well be empty.
	 */
	public List<LinkProperty> links() {
		// The returned list rejects changes with UnsupportedOperationException.
		return(links);
	}

	@Override
	public void acceptVisitor(RestPropertyVisitor visitor) {
		// Link collections are written only in the first pass.
		visitor.visitLinkCollection(this);		
	}
	
	@Override
	public void acceptVisitorLabel(RestPropertyVisitor visitor) {
		// link collections have no labels
		
	}
}
