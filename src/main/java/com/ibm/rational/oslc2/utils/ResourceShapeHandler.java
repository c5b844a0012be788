/*
 * Serves registered resource shapes over REST under the shapes URI. The constructor registers an
 * inner URI handler with the servlet controller, and callers then add shape builders by name. Each
 * GET rebuilds ResourceShape objects from the stored builders with URI shapes/<name>. It then
 * writes either one shape filtered by oslc.properties, or a query result of every shape filtered
 * by oslc.select. Property value shapes are resolved by name only when a property's properties are
 * listed, so shapes may refer to one another.
 */
package com.ibm.rational.oslc2.utils;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.controller.RestCallAuthenticator;
import com.ibm.rational.oslc2.controller.RestServletController;
import com.ibm.rational.oslc2.controller.RestUriHandler;
import com.ibm.rational.oslc2.resources.PrefixDefinition;
import com.ibm.rational.oslc2.resources.PropertyResource;
import com.ibm.rational.oslc2.resources.QueryResults;
import com.ibm.rational.oslc2.resources.ResourceShape;
import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: ResourceShapeHandler.java,4:java:J#1 %")
public class ResourceShapeHandler {
	private static final String RESOURCE_SHAPE_URI_COMPONENT = "shapes";

	private final String completeUri;
	/**
	 * Keyed by shape name. The URI handler reads this map directly to list all shapes.
	 */
	private Map<String, ResourceShapeBuilder> resourceShapes = new HashMap<String, ResourceShapeBuilder>();

	public ResourceShapeHandler(RestServletController rc, RestCallAuthenticator authenticator) {
		completeUri = RESOURCE_SHAPE_URI_COMPONENT;
		rc.registerHandler(new ResourceShapeURIHandler(this, authenticator));
	}

	/**
	 * A builder whose name is already present replaces the earlier one.
	 */
	public void addResourceShape(ResourceShapeBuilder resourceShape) {
		resourceShapes.put(resourceShape.getName(), resourceShape);
	}

	/**
	 * The name must be registered, because the builder taken from the map is used without a null
	 * check. A new ResourceShape is built on every call, so later changes to a builder appear in
	 * the next response.
	 */
	public ResourceShape getResourceShape(String shapeName) {
		ResourceShapeBuilder resourceShapeBuilder = resourceShapes.get(shapeName);
		return toResourceShape(resourceShapeBuilder, completeUri + "/" + shapeName);
	}

	private ResourceShape toResourceShape(ResourceShapeBuilder resourceShapeBuilder, String uri) {
		ResourceShape resourceShape = new ResourceShape(resourceShapeBuilder.getName(), uri);
		if (resourceShapeBuilder.getTitle() != null)
			resourceShape.setTitle(resourceShapeBuilder.getTitle());
		if (resourceShapeBuilder.getDescribes() != null)
			resourceShape.setDescribes(resourceShapeBuilder.getDescribes());

		List<PropertyBuilder> propertyBuilders = resourceShapeBuilder.getProperties();
		for (PropertyBuilder pb : propertyBuilders)
			resourceShape.addProperty(toPropertyResource(pb));

		return resourceShape;
	}

	private PropertyResource toPropertyResource(final PropertyBuilder propertyBuilder) {
		PropertyResource pr = new PropertyResource(propertyBuilder.getName(), propertyBuilder.getPropertyDefinition(),
				propertyBuilder.getValueType(), propertyBuilder.getOccurrence()) {
			// The value shape is resolved lazily, when the properties are requested.
			@Override
			public List<RestProperty> properties() {
				// Each call builds the referenced shape anew through the outer handler. Deferring
				// this means the referenced shape only has to be registered by the time properties
				// are listed, and a shape that refers to itself is not expanded while it is being
				// built.
				if (propertyBuilder.getValueShapeName() != null)
					setValueShape(ResourceShapeHandler.this.getResourceShape(propertyBuilder.getValueShapeName()));
				return super.properties();
			}
		};

		if (propertyBuilder.getTitle() != null)
			pr.setTitle(propertyBuilder.getTitle());
		if (propertyBuilder.getDescription() != null)
			pr.setDescription(propertyBuilder.getDescription());
		// The flags are always copied, unlike title and description, which are set only when
		// present.
		pr.setExtended(propertyBuilder.isExtended());
		pr.setHidden(propertyBuilder.isHidden());
		pr.setReadOnly(propertyBuilder.isReadOnly());
		
		return pr;
	}

	private class ResourceShapeURIHandler extends RestUriHandler {
		private final ResourceShapeHandler resourceShapeManager;
		private final RestCallAuthenticator authenticator;

		private ResourceShapeURIHandler(ResourceShapeHandler resourceShapeManager, RestCallAuthenticator authenticator) {
			this.resourceShapeManager = resourceShapeManager;
			this.authenticator = authenticator;
		}

		@Override
		public String getUri() {
			return RESOURCE_SHAPE_URI_COMPONENT;
		}

		@Override
		public boolean requiresAuthentication() {
			// Without an authenticator, shapes are served with no authentication, and
			// validCredentials accepts any call.
			if (authenticator != null)
				return authenticator.requiresAuthentication();
			else
				return false;
		}

		@Override
		public boolean validCredentials(RestCall restCall) throws IOException {
			if (authenticator != null)
				return authenticator.validCredentials(restCall);
			else
				return true;
		}

		@Override
		public void doGetResource(RestCall restCall, String shapeName) throws Exception {
			ResourceShape resourceShape = resourceShapeManager.getResourceShape(shapeName);
			PropertyFilter requestedProperties = RestUtils.getOslcProperties(restCall);
			getResourceWriter(restCall).sendResponse(restCall, resourceShape, requestedProperties);
		}

		@Override
		public void doGetCollection(RestCall restCall) throws Exception {
			// Only the select clause of the query is used. The shapes come in the HashMap's key
			// order, which is unspecified.
			OslcQuery oslcQuery = RestUtils.getOslcQuery(restCall);

			List<ResourceShape> resourceShapes = new LinkedList<ResourceShape>();
			for (String name : resourceShapeManager.resourceShapes.keySet())
				resourceShapes.add(resourceShapeManager.getResourceShape(name));		

			ResourceShapeQueryResult resourceShapeQueryResults = new ResourceShapeQueryResult(resourceShapes, oslcQuery.getSelectClause());			
			getResourceWriter(restCall).sendResponse(restCall, resourceShapeQueryResults);
		}
	}
	
	private class ResourceShapeQueryResult extends QueryResults {
			private static final String SHAPE_QUERY_RESULT_URI = "http://open-services.net/ns/core#ResourceShapeQueryResult";
		private ResourceShapeQueryResult(List<ResourceShape> resourceShapes, PropertyFilter selectClause) {
			// The result's own URI is the shapes base URI, and each shape becomes an oslc:shape
			// property value.
			super("oslc:ResourceShapeQueryResult", completeUri, SHAPE_QUERY_RESULT_URI, selectClause);
			for (ResourceShape r : resourceShapes)
				addProperty("oslc:shape", r);		
		}
		
		@Override
		public List<NameSpace> getNamespaces() {
			return PrefixDefinition.CORE_NAMESPACES;
		}
	}
}
