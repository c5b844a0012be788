/*
 * Property pointing at another RestResource, optionally with its own display label. acceptVisitor
 * reports it as a link and acceptVisitorLabel as a label, which XmlResourceWriter sends in two
 * separate passes.
 */
package com.ibm.rational.oslc2.utils;

import com.ibm.rational.oslc2.resources.RestResource;
import com.torlavex.cm.annotations.Version;

import java.net.URI;

@Version("%full_filespec: LinkProperty.java,4:java:J#2 %")
public class LinkProperty extends RestProperty {
	
	private final RestResource restResource;
	
	private final String label;

    public LinkProperty(String localName, RestResource restResource)
	{
		super(localName);
		this.restResource = restResource;
		this.label = null;
	}

    public LinkProperty(String prefix, String localName, RestResource restResource) {
        this(prefix, localName, restResource, null);
    }

    public LinkProperty(String prefix, String localName, RestResource restResource, String label) 
    {
        super(prefix, localName);
        this.restResource = restResource;
        this.label = label;
    }

    public URI url() {
		// The URI is parsed from the target resource's URI string on each call; URI.create throws
		// IllegalArgumentException for a malformed string.
		return URI.create(this.restResource.getUri());
	}

	public String label()
	{
	    // An explicit label wins, then the target resource's own label, and null when neither
	    // exists.
	    if (label != null)
	    {
	        return label;
	    }
		if (this.restResource != null)
		{
			return this.restResource.label();
		}
		return(null);
	}

	@Override
	public void acceptVisitor(RestPropertyVisitor visitor) {
		visitor.visitLink(this);
	}
	
	
	@Override
	public void acceptVisitorLabel(RestPropertyVisitor visitor) {
		visitor.visitLabel(this);
	}

	public RestResource getRestResource() {
        return restResource;
    }
}
