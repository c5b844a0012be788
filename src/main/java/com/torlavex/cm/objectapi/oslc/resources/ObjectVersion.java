/*
 * Represents a versioned controlled object as an OSLC SCM resource and builds its property list
 * and query translations. A static table shared by all subclasses maps OSLC names such as
 * dcterms:contributor, dcterms:identifier and oslc_scm:status to MappedProperty entries, and
 * subclasses expose their own tables through the two abstract getters. properties() first copies
 * cached attributes listed in the attribute-to-OSLC table. It then adds the non-attribute
 * properties chosen by the request's PropertyFilter, built by each entry's RestPropertyFactory or
 * taken as a fixed value. The nested query visitor factories turn OSLC comparisons into query text
 * over owner, cvid and release.
 */
package com.torlavex.cm.objectapi.oslc.resources;

import com.ibm.rational.oslc2.exceptions.RestException;
import com.ibm.rational.oslc2.queryparser.QueryBuilder;
import com.ibm.rational.oslc2.queryparser.QueryVisitor;
import com.ibm.rational.oslc2.resources.Foaf;
import com.ibm.rational.oslc2.resources.PropertyResource;
import com.ibm.rational.oslc2.utils.AttributeProperty;
import com.ibm.rational.oslc2.utils.DefaultQueryBuilder;
import com.ibm.rational.oslc2.utils.LinkProperty;
import com.ibm.rational.oslc2.utils.PropertyBuilder;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.ResourceShapeBuilder;
import com.ibm.rational.oslc2.utils.RestProperty;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.exception.CcmIncompatibleException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.oslc.helper.MappedProperty;
import com.torlavex.cm.objectapi.oslc.helper.MappedPropertyUtils;
import com.torlavex.cm.objectapi.oslc.helper.RestPropertyFactory;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: ObjectVersion.java,8:java:J#3 %")
public abstract class ObjectVersion extends SynergyResource
{

	/**
	 * Keyed by prefixed OSLC name; filled once in the static block below and handed out unchanged
	 * by getObjectVersionOslcToApiProperties, so every subclass sees the same instance.
	 */
	private static final Map<String, MappedProperty> oslcToApiProperties = new HashMap<String, MappedProperty>();

	static
	{
		// The contributor is both produced and queried through the object's owner attribute, using
		// the two factories defined below.
		oslcToApiProperties.put(
				"dcterms:contributor",
				MappedProperty.constructOslcPseudoAttribute(
						new FoafPersonFactory("dcterms:contributor"),
						new FoafPersonQueryVisitorFactory("dcterms:contributor"),
						new String[]
						{ "owner" })
				);
		// The identifier has no backing attribute: its value comes from
		// MappedPropertyUtils.getIdentifier, and queries on it are parsed as database#cvid.
		oslcToApiProperties.put(
				"dcterms:identifier",
				MappedProperty.constructOslcPseudoAttribute(
						new IdentifierPropertyFactory(),
						new IdentifierQueryVisitorFactory()
				)
		);
		// Synergy pseudo-attributes are skipped when '*' is requested but kept when named
		// explicitly, which follows from the two branches of
		// extractImmediateOSLCtoApiNonAttributes.
		oslcToApiProperties.put("dcterms:name",
				MappedProperty.constructSynergyPseudoAttribute("displayname"));
		oslcToApiProperties.put("oslc_scm:fullName",
				MappedProperty.constructSynergyPseudoAttribute("objectname"));

		// Plain ATTRIBUTE entries are never picked by extractImmediateOSLCtoApiNonAttributes; they
		// reach the output only through the subclass's attribute-to-OSLC table.
		oslcToApiProperties.put("dcterms:created",
				MappedProperty.constructAttribute("create_time"));
		oslcToApiProperties.put("dcterms:description",
				MappedProperty.constructAttribute("description"));
		oslcToApiProperties.put("dcterms:modified",
				MappedProperty.constructAttribute("modify_time"));
		oslcToApiProperties
				.put("oslc_scm:status", MappedProperty.constructAttribute("status"));
	}

	protected static Map<String, MappedProperty> getObjectVersionOslcToApiProperties()
	{
		return oslcToApiProperties;
	}

	/**
	 * String.valueOf turns null into the text null. The value is wrapped in quotes without
	 * escaping, so an embedded quote is rejected instead of ending the literal early; for example
	 * abc becomes "abc" with the quotes included.
	 */
	private static String quoteQueryValue(Object value)
	{
		String text = String.valueOf(value);
		if (text.indexOf('"') >= 0)
		{
			throw new IllegalArgumentException("The query value '" + text
					+ "' must not contain a quotation mark.");
		}
		return "\"" + text + "\"";
	}

	/**
	 * Emits the owner of the object as a FOAF person link under the configured OSLC property name.
	 */
	private static class FoafPersonFactory implements RestPropertyFactory
	{
		private final String oslcProperty;

		private FoafPersonFactory(String oslcProperty)
		{
			this.oslcProperty = oslcProperty;
		}

		@SuppressWarnings("unused")
		@Override
		public List<? extends RestProperty> constructRestProperties(String baseURI,
				ClientSessionContext context, ControlledObject controlledObj,
				PropertyFilter propertyFilter, ObjectVersion resource) throws CcmException
		{
			// The owner attribute is read whatever oslcProperty is. baseURI, the filter and the
			// resource are not used, which is why unused warnings are suppressed. Exactly one
			// LinkProperty is returned.
			String name = controlledObj.getAttributeAsString(context,
					"owner");
			return Collections.singletonList(new LinkProperty(oslcProperty, new Foaf(name)));
		}

	}

	private static class FoafPersonQueryVisitorFactory implements MappedProperty.QueryVisitorFactory
	{
		private final String oslcProperty;

		private FoafPersonQueryVisitorFactory(String oslcProperty)
		{
			this.oslcProperty = oslcProperty;
		}

		@Override
		public QueryVisitor getQueryVisitor(final ClientSessionContext context)
		{
			return new MappedProperty.MappedPropertyQueryVisitor()
			{
				@Override
				public QueryBuilder visitComparison(String left, String operator, Object right)
				{
					DefaultQueryBuilder queryBuilder = new DefaultQueryBuilder();
					// Both the nested foaf:name and the property itself map onto owner. For
					// example, foaf:name = "u1" becomes owner="u1". A right operand that is not a
					// String fails the cast with ClassCastException.
					if(left.equals("foaf:name") || left.equals(oslcProperty))
					{
						queryBuilder.append("owner");
						queryBuilder.append(operator);
						queryBuilder.append(quoteQueryValue((String) right));
					}
					else
					{
						throw new IllegalArgumentException("The property '" + left
								+ "' is unknown to the "
								+ this.getClass().getSimpleName() + " query visitor.");
					}

					return queryBuilder;
				}
			};
		}

	}

	/**
	 * Wraps the identifier computed by MappedPropertyUtils as a single dcterms:identifier literal.
	 */
	private static class IdentifierPropertyFactory implements RestPropertyFactory
	{

		@Override
		public List<? extends RestProperty> constructRestProperties(String baseURI,
				ClientSessionContext context, ControlledObject controlledObj,
				PropertyFilter propertyFilter, ObjectVersion resource)
		{

			String oslcValue = MappedPropertyUtils.getIdentifier(context, controlledObj);
			AttributeProperty property = new AttributeProperty("dcterms:identifier", oslcValue);
			return Collections.singletonList(property);
		}

	}

	private static class IdentifierQueryVisitorFactory implements MappedProperty.QueryVisitorFactory
	{

		@Override
		public QueryVisitor getQueryVisitor(final ClientSessionContext context)
		{
			return new MappedProperty.MappedPropertyQueryVisitor()
			{

				@Override
				public QueryBuilder visitComparison(String left, String operator, Object right)
				{
					// The identifier splits on '#'. For example, "db#42" with operator = passes
					// only if db equals the session database and then yields cvid=42. The database
					// check runs before the length check, so a value with no '#' that equals the
					// database name fails as missing a cvid. Parts after a second '#' are ignored,
					// and a non-numeric cvid throws NumberFormatException.
					String[] cvid = ((String) right).split("#");
					String database = cvid[0];
					if (!database.equals(context.getDatabase()))
					{
						throw new IllegalArgumentException("The given identifier is not valid '"
								+ left + "'" + " the database portion is not valid.");
					}

					DefaultQueryBuilder queryBuilder = new DefaultQueryBuilder();
					if (cvid.length < 2)
					{
						throw new IllegalArgumentException("The given identifier is not valid '"
								+ left + "'" + " the cvid portion is missing.");
					}
					queryBuilder.append("cvid" + operator + Long.parseLong(cvid[1]));
					return queryBuilder;
				}

			};

		}

	}

	/**
	 * Links the object's release attribute to a ReleaseResource under oslc_scm:stream.
	 */
	protected static class ReleaseLinkFactory implements RestPropertyFactory
	{

		@SuppressWarnings("unused")
		@Override
		public List<? extends RestProperty> constructRestProperties(String baseURI,
				ClientSessionContext context, ControlledObject controlledObj,
				PropertyFilter propertyFilter, ObjectVersion resource) throws CcmException
		{
			String release = controlledObj.getAttributeAsString(context,
					"release");

			return Collections.singletonList(new LinkProperty("oslc_scm:stream",
					new ReleaseResource(baseURI, context, release)));
		}
	}

	protected static class ReleaseQueryVisitorFactory implements MappedProperty.QueryVisitorFactory
	{

		@Override
		public QueryVisitor getQueryVisitor(final ClientSessionContext context)
		{
			return new MappedProperty.MappedPropertyQueryVisitor()
			{
				@Override
				public QueryBuilder visitComparison(String left, String operator, Object right)
				{
					// A URI operand is reduced to the text after its last /release/ segment, so a
					// path ending /release/abc queries release="abc". Other operands are quoted as
					// they are.
					Object query = right;
					if (right instanceof URI)
					{
						query = SynergyResource.getResourceFromURI((URI) right, "release");
					}

					DefaultQueryBuilder queryBuilder = new DefaultQueryBuilder();
					queryBuilder.append("release");
					queryBuilder.append(operator);
					queryBuilder.append(quoteQueryValue(query));
					return queryBuilder;
				}
			};
		}
	}

	/**
	 * Only assigned in the constructor. It is the source for every attribute and factory call in
	 * properties().
	 */
	private ControlledObject controlledObject;

	protected ObjectVersion(String baseURI, ClientSessionContext context,
			ControlledObject controlledObject, String instanceShape,
			String about, String type, PropertyFilter propertyFilter)
	{
		super(baseURI, context, instanceShape, about, type, propertyFilter);
		this.controlledObject = controlledObject;
	}

	/**
	 * Turns a failed lookup, signalled by a null object, into an HTTP 404 RestException; id is
	 * used only in the message.
	 */
	protected static void assertResourceExists(int id, ControlledObject controlledObject)
			throws RestException
	{
		if (controlledObject == null)
			throw new RestException(404, "Resource with id '" + id
					+ "' does not exist.");
	}

	/**
	 * Keyed by OSLC name; drives the choice of non-attribute properties and their factories.
	 */
	protected abstract Map<String, MappedProperty> getOslcToApiPropertyTable();

	/**
	 * Maps an API attribute name to the OSLC name under which its cached value is emitted.
	 */
	protected abstract Map<String, String> getApiAttributeToOslcPropertyTable();

	public ControlledObject getControlledObject()
	{
		return controlledObject;
	}

	@Override
	public List<RestProperty> properties()
	{
		// Attribute properties come first, and the non-attribute ones are appended to the same
		// list. Checked exceptions are wrapped in RuntimeException because this override declares
		// none.
		List<RestProperty> attributeProperties = extractAttributeProperties();
		try
		{
			attributeProperties.addAll(extractNonAttributeProperties());
		} catch (Exception e)
		{
			throw new RuntimeException(e);
		}

		return attributeProperties;
	}

	private List<RestProperty> extractAttributeProperties()
	{
		Map<String, String> apiAttributeProperties = getApiAttributeToOslcPropertyTable();

		List<RestProperty> filteredProperties = new ArrayList<RestProperty>();

		// Only attributes already cached on the object are considered, and the request's
		// PropertyFilter is not applied here. Every mapped cached attribute with a non-null entry
		// is emitted.
		Map<String, Attribute> systemAttributes = getControlledObject().getCachedAttributes();

		for (String apiProperty : systemAttributes.keySet())
		{
			if (apiAttributeProperties.containsKey(apiProperty)
					&& systemAttributes.get(apiProperty) != null)
			{
				String oslcProperty = apiAttributeProperties.get(apiProperty);
				RestProperty restProperty = new AttributeProperty(oslcProperty, systemAttributes.get(
						apiProperty).getValue());
				filteredProperties.add(restProperty);
			}
		}

		return filteredProperties;
	}

	private List<RestProperty> extractNonAttributeProperties() throws CcmIncompatibleException,
			URISyntaxException, CcmException
	{
		PropertyFilter requestedProperties = getPropertyFilter();
		List<RestProperty> filteredProperties = new ArrayList<RestProperty>();
		Map<String, MappedProperty> filteredApiProperties = extractImmediateOSLCtoApiNonAttributes();
		// The selection is a HashMap, so the order of the resulting properties is not fixed.
		for (String oslcProperty : filteredApiProperties.keySet())
		{
			PropertyFilter childProperties = getChildPropertyFilter(oslcProperty, requestedProperties);

			MappedProperty mappedProperty = filteredApiProperties.get(oslcProperty);
			// Entries of other types, including explicitly requested SYNERGY_PSEUDO_ATTRIBUTE
			// ones, match neither branch and add nothing.
			if (mappedProperty.getMappedType() == MappedProperty.MappedType.RELATIONSHIP
					|| mappedProperty.getMappedType() == MappedProperty.MappedType.OSLC_PSEUDO_ATTRIBUTE)
			{
				filteredProperties.addAll(mappedProperty.getRestPropertyFactory()
						.constructRestProperties(getBaseURI(), getContext(),
								getControlledObject(), childProperties, this));
			}
			else if (mappedProperty.getMappedType() == MappedProperty.MappedType.FIXED_VALUE)
			{
				RestProperty restProperty = new AttributeProperty(oslcProperty,
						mappedProperty.getFixedValue());
				filteredProperties.add(restProperty);
			}
		}

		return filteredProperties;
	}

	private PropertyFilter getChildPropertyFilter(String oslcProperty,
			PropertyFilter requestedProperties)
	{
		// Narrows the filter to what was requested beneath this property, so factories only build
		// the nested properties the client asked for.
		PropertyFilter childProperties = requestedProperties.getRequestedPropertiesFor(
				oslcProperty);

		// if we are looking at a child of 'rdfs:member'
		// and the child didn't specify any properties and the parent is recursive
		// then use the parent's properties
		if (oslcProperty.equals("rdfs:member") && childProperties.getRequestedProperties().isEmpty()
				&& MappedPropertyUtils.isRecursive(requestedProperties.getRecurseType()))
		{
			childProperties = requestedProperties;
		}

		return childProperties;
	}

	/**
	 * Selects which non-attribute mappings to build from the subclass table and the request
	 * filter; an empty request yields at most rdfs:member.
	 */
	private Map<String, MappedProperty> extractImmediateOSLCtoApiNonAttributes()
	{
		PropertyFilter requestedProperties = getPropertyFilter();
		Map<String, MappedProperty> apiProperties = getOslcToApiPropertyTable();
		Set<String> requested = requestedProperties.getRequestedProperties();
		Map<String, MappedProperty> filteredProperties = new HashMap<String, MappedProperty>();

		// a recursive request always includes rdfs:member when the resource maps it
		if (MappedPropertyUtils.isRecursive(requestedProperties.getRecurseType())
				&& apiProperties.get("rdfs:member") != null)
			filteredProperties.put("rdfs:member", apiProperties.get("rdfs:member"));

		// no explicit properties means use the defaults
		if (requested.isEmpty())
			return filteredProperties;

		// properties '*' means get all properties that are not attributes
		if (requested.contains("*"))
		{
			// The '*' wildcard takes every entry except plain and Synergy pseudo-attributes.
			for (String key : apiProperties.keySet())
			{
				MappedProperty property = apiProperties.get(key);
				if (property.getMappedType() != MappedProperty.MappedType.ATTRIBUTE
						&& property.getMappedType() != MappedProperty.MappedType.SYNERGY_PSEUDO_ATTRIBUTE)
					filteredProperties.put(key, property);
			}
		}
		else
		{
			for (String key : requested)
			{
				MappedProperty property = apiProperties.get(key);
				// Unknown names are ignored silently. Unlike the '*' branch, this one keeps
				// SYNERGY_PSEUDO_ATTRIBUTE entries.
				if (property != null && property.getMappedType() != MappedProperty.MappedType.ATTRIBUTE)
					filteredProperties.put(key, property);
			}
		}

		return filteredProperties;
	}

	/**
	 * Declares the shape properties common to object versions under the shape id given by a
	 * subclass. The list is independent of the mapping table, so entries such as dcterms:title
	 * appear here without a mapping above.
	 */
	protected static class ObjectVersionResourceShapeBuilder extends ResourceShapeBuilder
	{

		protected ObjectVersionResourceShapeBuilder(String resource_shape_id)
		{
			super(resource_shape_id);

			// dcterms
			addProperty(new PropertyBuilder("dcterms:title",
					"http://purl.org/dc/terms/title", PropertyResource.ValueType.XMLLiteral,
					PropertyResource.Occurrence.AtMostOne));
			addProperty(new PropertyBuilder("dcterms:description",
					"http://purl.org/dc/terms/description", PropertyResource.ValueType.XMLLiteral,
					PropertyResource.Occurrence.AtMostOne));
			addProperty(new PropertyBuilder("dcterms:creator",
					"http://purl.org/dc/terms/creator", PropertyResource.ValueType.Resource,
					PropertyResource.Occurrence.ZeroOrMany));
			addProperty(new PropertyBuilder("dcterms:contributor",
					"http://purl.org/dc/terms/contributor", PropertyResource.ValueType.Resource,
					PropertyResource.Occurrence.ZeroOrMany));
			addProperty(new PropertyBuilder("dcterms:created",
					"http://purl.org/dc/terms/created", PropertyResource.ValueType.DateTime,
					PropertyResource.Occurrence.AtMostOne));
			addProperty(new PropertyBuilder("dcterms:modified",
					"http://purl.org/dc/terms/modified", PropertyResource.ValueType.DateTime,
					PropertyResource.Occurrence.AtMostOne));

			// RDF
			addProperty(new PropertyBuilder("rdf:type",
					"http://www.w3.org/1999/02/22-rdf-syntax-ns#type",
					PropertyResource.ValueType.Resource, PropertyResource.Occurrence.OneOrMany));

			// OSLC
			addProperty(new PropertyBuilder("oslc:instanceShape",
					"http://open-services.net/ns/core#instanceShape",
					PropertyResource.ValueType.Resource, PropertyResource.Occurrence.AtMostOne));
			addProperty(new PropertyBuilder("oslc:serviceProvider",
					"http://open-services.net/ns/core#ServiceProvider",
					PropertyResource.ValueType.Resource, PropertyResource.Occurrence.AtMostOne));

			// SCM
			addProperty(new PropertyBuilder("dcterms:identifier",
					"http://purl.org/dc/terms/identifier", PropertyResource.ValueType.String,
					PropertyResource.Occurrence.AtMostOne));
			addProperty(new PropertyBuilder("dcterms:name", "http://purl.org/dc/terms/name",
					PropertyResource.ValueType.String, PropertyResource.Occurrence.AtMostOne));
			addProperty(new PropertyBuilder("oslc_scm:fullName", "http://open-services.net/ns/scm#fullName",
					PropertyResource.ValueType.String, PropertyResource.Occurrence.AtMostOne));
			addProperty(new PropertyBuilder("oslc_scm:status", "http://open-services.net/ns/scm#status",
					PropertyResource.ValueType.String, PropertyResource.Occurrence.AtMostOne));

			// RDFS
			addProperty(new PropertyBuilder("rdfs:member",
					"http://www.w3.org/TR/rdf-schema/#ch_member",
					PropertyResource.ValueType.Resource, PropertyResource.Occurrence.ZeroOrMany));

		}

	}
}
