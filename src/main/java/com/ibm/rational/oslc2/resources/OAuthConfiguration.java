/*
 * Builds an OSLC OAuth configuration holding three endpoint URIs: request token, authorization and
 * access token. Each is stored as a link through a reference resource.
 */
package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * OAuth configuration
 */
@Version("%full_filespec: OAuthConfiguration.java,1:java:J#1 %")
public class OAuthConfiguration extends LocalResource{

	public OAuthConfiguration(String oauthRequestTokenUri,String oauthAuthorizationUri, String oauthAccessTokenUri) {
		super("oslc:OAuthConfiguration", "http://open-services.net/ns/core#OAuthConfiguration");
		// Each URI is checked just before its own link is added. A null anywhere throws
		// IllegalArgumentException, and the partly filled object never reaches the caller.
		if (oauthRequestTokenUri == null) {
			throw new IllegalArgumentException("oauthRequestTokenUri can not be null");
		}
		super.addProperty("oslc:oauthRequestTokenURI", GenericRestResource.createReferenceResource(oauthRequestTokenUri));
		if (oauthAuthorizationUri == null) {
			throw new IllegalArgumentException("authorizationUri can not be null");
		}
		super.addProperty("oslc:authorizationURI", GenericRestResource.createReferenceResource(oauthAuthorizationUri));
		if (oauthAccessTokenUri == null) {
			throw new IllegalArgumentException("oauthAccessTokenUri can not be null");
		}
		super.addProperty("oslc:oauthAccessTokenURI", GenericRestResource.createReferenceResource(oauthAccessTokenUri));

	}

	@Override
	public List<NameSpace> getNamespaces() {
		return PrefixDefinition.CORE_NAMESPACES;
	}
}
