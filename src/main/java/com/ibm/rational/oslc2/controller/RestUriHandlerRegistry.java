/*
 * Keeps one URI-to-handler table per servlet name, created the first time that name is asked for;
 * RestServletController registers handlers into it and looks up accumulated path tokens in it.
 */
package com.ibm.rational.oslc2.controller;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RestUriHandlerRegistry {
	
	/**
	 * This is a plain HashMap, so every access goes through the synchronized getRegistry.
	 */
	private static Map<String, RestUriHandlerRegistry> restUriHandlerRegistries = new HashMap<String, RestUriHandlerRegistry>();

	public static synchronized RestUriHandlerRegistry getRegistry(String forName) {
		RestUriHandlerRegistry registry = restUriHandlerRegistries.get(forName);
		if (registry == null) {
			registry = new RestUriHandlerRegistry();
			restUriHandlerRegistries.put(forName, registry);			
		}
		return registry;
	}

	private final ConcurrentHashMap<String, RestUriHandler> registry;
	
	private RestUriHandlerRegistry() {
		this.registry = new ConcurrentHashMap<String, RestUriHandler>();
	}
	
	/**
	 * The key is getUri(), so a later handler with the same URI replaces the earlier one.
	 */
	public void registerUriHandler(RestUriHandler restUriHandler) {
		registry.put(restUriHandler.getUri(), restUriHandler);
	}

	@Deprecated
	public void registerUriHandler(String uri, RestUriHandler restUriHandler) {
		registry.put(uri, restUriHandler);
	}
	
	/**
	 * Returns null when nothing is registered; computeHandlers then appends the next path token
	 * and tries again.
	 */
	public RestUriHandler getUriHandler(String uri) {
		return registry.get(uri);
	}
}
