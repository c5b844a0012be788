/*
 * Models an OSLC discussion linked to its subject resource, to which comments are appended, one
 * link per call.
 */
package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * OSLC discussion regarding some resource
 *
 */
@Version("%full_filespec: Discussion.java,1:java:J#1 %")
public class Discussion extends NonLocalResource {

	public Discussion(String uri, RestResource subject){
		super("oslc:Discussion", uri, "http://open-services.net/ns/core#Discussion");
		// A null subject raises IllegalArgumentException from the inherited null check.
		addProperty("oslc:discussionAbout", subject);
	}

	public void addComment(Comment comment) {
		addProperty("oslc:comment", comment);
	}
	
	@Override
	public List<NameSpace> getNamespaces() {
		return PrefixDefinition.CORE_NAMESPACES;
	}

}
