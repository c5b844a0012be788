/*
 * Builds an OSLC comment resource from its parts through the inherited add methods. Creator,
 * title, creation date and parent comment are skipped when null. Identifier and description are
 * required, since a null there raises IllegalArgumentException.
 */
package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.util.Date;
import java.util.List;

/**
 * OSLC Comment
 */
@Version("%full_filespec: Comment.java,2:java:J#1 %")
public class Comment extends NonLocalResource {

	public Comment(String uri, String identifier, Person creator,
			String title, Date created, String description, Discussion discussion, Comment parentComment) {
		super("oslc:Comment", uri, "http://open-services.net/ns/core#Comment");
		addProperty("dcterms:identifier", identifier);
		if(creator != null) 
			addProperty("dcterms:creator", creator);
		if(title != null)
			addProperty("dcterms:title", title);
		
		if(created != null)
			addProperty("dcterms:created", created);
		
		addProperty("dcterms:description", description);
		// The discussion is attached as a bare reference built from its URI, so only that URI, not
		// the discussion's own properties, is linked.
		addProperty("oslc:partOfDiscussion", GenericRestResource.createReferenceResource(discussion.getUri()));
		if(parentComment != null)
			addProperty("oslc:inReplyTo", parentComment);
	}

	@Override
	public List<NameSpace> getNamespaces() {
		return PrefixDefinition.CORE_NAMESPACES;
	}
}
