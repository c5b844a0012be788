/*
 * Collects string and char constants for OSLC names: query parameter names, media types, namespace
 * URIs, and qualified names made by joining a prefix, a colon and a local name. The *_URI
 * constants append the same local names to OSLC_NAMESPACE, so one local name often yields a pair
 * such as oslc:Service and a full Service URI. Every field is a compile-time constant, so callers
 * get the value inlined and must be recompiled after an edit here.
 */
package com.ibm.rational.oslc2.handlers;

public interface OslcConstants {

  /**
   * Changing this renames every name built from it, such as oslc:ServiceProvider. Names written
   * with a literal oslc: stay as they are, for example DOMAIN_ATTR, OSLC_LABEL, NEXT_PAGE,
   * OSLC_SCORE, ICON and the dialog attributes.
   */
  public final static String OSLC_PREFIX = "oslc"; // default prefix
  /**
   * Joined with a colon to form qualified names such as oslc_cm:collref, and with a dot to form
   * parameter names such as OSLC_PROPERTIES_PARAMETER.
   */
  public final static String OSLC_CM_PREFIX = "oslc_cm"; // default prefix
  /**
   * Includes its trailing dot, so prepending it to pageSize gives the same string as
   * OSLC_CM_PAGE_SIZE_PARAMETER, which spells its value out instead of using this constant.
   */
  public final static String OSLC_CM_PARAMETER_PREFIX = "oslc_cm.";
  /**
   * Holds the same string as OSLC_CM_2_NAMESPACE, but the two are independent literals, so editing
   * one leaves the other unchanged.
   */
  public final static String OSLC_CM_DOMAIN_URI = "http://open-services.net/ns/cm#";
  public final static String DOMAIN_ATTR = "oslc:domain";
  public final static String LABEL_ELEMENT = "label";
  public final static String OSLC_LABEL = "oslc:label";
  public final static String COLLECTION_REFERENCE_NAME = "collref";
  /**
   * Evaluates to oslc_cm:collref, the prefixed form of COLLECTION_REFERENCE_NAME.
   */
  public final static String COLLECTION_REFERENCE = OSLC_CM_PREFIX + ":" + COLLECTION_REFERENCE_NAME;
  public final static String OSLC_CM_LABEL = OSLC_CM_PREFIX + ":" + LABEL_ELEMENT;
  /**
   * Evaluates to oslc_cm.properties, using a dot rather than a colon, the same form as the other
   * oslc_cm. parameter names.
   */
  public final static String OSLC_PROPERTIES_PARAMETER = OSLC_CM_PREFIX + ".properties";
  public final static String TOTAL_COUNT_NAME = "totalCount";
  /**
   * Evaluates to oslc_cm:totalCount.
   */
  public final static String TOTAL_COUNT = OSLC_CM_PREFIX + ":" + TOTAL_COUNT_NAME;
  public final static String NEXT_PAGE = "oslc:nextPage";
  public final static String SCORE_NAME = "score";
  /**
   * The score local name exists under both prefixes: this gives oslc:score and OSLC_CM_SCORE gives
   * oslc_cm:score. Since Java string equality is exact, one never equals the other.
   */
  public final static String OSLC_SCORE = "oslc:" + SCORE_NAME;
  public final static String OSLC_CM_SCORE = OSLC_CM_PREFIX + ":" + SCORE_NAME;
  /**
   * The char and String forms hold the same comma and must be changed together; the same holds for
   * the inlined wildcard pair below.
   */
  public final static char OSLC_PROPERTY_DELIMETER = ',';
  public final static String OSLC_PROPERTY_DELIMETER_STRING = ",";
  /**
   * A brace pair kept as chars, like the delimiter above, with a separate char for the closing
   * brace.
   */
  public final static char OSLC_PROPERTY_START_INLINED_FIELDS = '{';
  public final static char OSLC_PROPERTY_END_INLINED_FIELDS = '}';
  public final static char OSLC_PROPERTY_INLINED_WILDCARD = '*';
  public final static String OSLC_PROPERTY_INLINED_WILDCARD_STRING = "*";
  /**
   * Parameter names come both in an oslc. form and in an oslc_cm form. These are distinct strings,
   * so a request that uses one spelling does not equal the other.
   */
  public final static String OSLC_SEARCH_TERMS_PARAMETER = "oslc.searchTerms";
  public final static String OSLC_CM_SEARCH_TERMS_PARAMETER = "oslc_cm:searchTerms";
  public final static String OSLC_WHERE_PARAMETER = "oslc.where";
  public final static String OSLC_SELECT_PARAMETER = "oslc.select";
  public final static String OSLC_PAGE_SIZE_PARAMETER = "oslc.pageSize";
  public final static String OSLC_CM_PAGE_SIZE_PARAMETER = "oslc_cm.pageSize";
  public final static String OSLC_CM_QUERY_PARAMETER = "oslc_cm.query";

  /**
   * Service description, catalog and change request media types. The xml and json change request
   * types differ only in their +xml and +json suffixes.
   */
  public final static String OSLC_DESCRIPTION_CONTENT_TYPE = "application/x-oslc-cm-service-description+xml";
  public final static String OSLC_CATALOG_CONTENT_TYPE = "application/x-oslc-disc-service-provider-catalog+xml";
  public final static String OSLC_CHANGE_REQUEST_XML_CONTENT_TYPE = "application/x-oslc-cm-change-request+xml";
  public final static String OSLC_CHANGE_REQUEST_JSON_CONTENT_TYPE = "application/x-oslc-cm-change-request+json";

  // Misspelled variant of the change request JSON content type
  public final static String WRONG_OSLC_CHANGE_REQUEST_JSON_CONTENT_TYPE = "application/x-oslc-cm-changerequest+json";
  public final static String OSLC_JSON_CONTENT_TYPE = "application/x-oslc-service-description+json";

  // Predefined OSLC vocabulary namespaces
  public final static String OSLC_NAMESPACE = "http://open-services.net/ns/core#";
  /**
   * Separate namespace strings for the CM vocabularies numbered 1 and 2 in their names; none of
   * the *_URI constants here are built on them, since those all use OSLC_NAMESPACE.
   */
  public final static String OSLC_CM_1_NAMESPACE = "http://open-services.net/xmlns/cm/1.0/";
  public final static String OSLC_CM_2_NAMESPACE = "http://open-services.net/ns/cm#";
  public final static String OSLC_DISCOVERY_NAMESPACE = "http://open-services.net/xmlns/discovery/1.0/";

  // Resource elements
  public final static String SERVICE_DESCRIPTOR_ELEMENT = "ServiceDescriptor";
  /**
   * changeRequests and ChangeRequest differ in plural and case, and Java string equality is
   * case-sensitive, so they never match each other.
   */
  public final static String CHANGE_REQUESTS_ELEMENT = "changeRequests";
  public final static String CHANGE_REQUEST_ELEMENT = "ChangeRequest";

  // Service descriptor attributes
  public final static String HOME_ELEMENT = "home";
  public final static String VERSION_ATTR = "version";
  public final static String CHANGE_REQUESTS_VERSION = "1.0";
  public static final String CHANGE_MANAGEMENT_DOMAIN = "CM";

  // Change Request attributes
  public final static String FACTORY_ELEMENT = "factory";

  public final static String URL_ELEMENT = "url";
  /**
   * Evaluates to oslc_cm:url, built from the URL_ELEMENT local name.
   */
  public static final String ERROR_ALT_URL = OSLC_CM_PREFIX + ":" + URL_ELEMENT;

  // Simple Query elements
  public final static String DEFAULT_ATTR = "default";
  public final static String SIMPLE_QUERY_ELEMENT = "simpleQuery";
  public final static String CREATION_DIALOG_ELEMENT = "creationDialog";
  /**
   * Built from a literal oslc: rather than OSLC_PREFIX, so it stays oslc:creationDialog whatever
   * that constant holds; SELECTION_DIALOG_ATTR follows the same pattern.
   */
  public final static String CREATION_DIALOG_ATTR = "oslc:" + CREATION_DIALOG_ELEMENT;
  public final static String SELECTION_DIALOG_ELEMENT = "selectionDialog";
  public final static String SELECTION_DIALOG_ATTR = "oslc:" + SELECTION_DIALOG_ELEMENT;
  /**
   * A bare token, search-terms, with no prefix or delimiters around it.
   */
  public static final String SEARCH_TERMS_SUBSTITUTION = "search-terms";

  public final static String ICON_ELEMENT = "icon";
  public final static String ICON = "oslc:" + ICON_ELEMENT;

  /**
   * Same text as RcmConstants.TRUE_PARAMETER_VALUE, but defined separately.
   */
  public final static String TRUE = "true";

  // New oslc element names

  // CatalogRoot
  public final static String SERVICE_PROVIDER_CATALOG = "ServiceProviderCatalog";
  /**
   * Each local name appears in up to three forms: the prefixed resource name
   * oslc:ServiceProviderCatalog, the full URI made by appending the name to OSLC_NAMESPACE, and a
   * lower-camel attribute name. Later sections repeat this pattern.
   */
  public final static String SERVICE_PROVIDER_CATALOG_RESOURCE_NAME = OSLC_PREFIX + ":" + SERVICE_PROVIDER_CATALOG;
  public final static String SERVICE_PROVIDER_CATALOG_URI = OSLC_NAMESPACE + SERVICE_PROVIDER_CATALOG;
  /**
   * Lower-camel property names, distinct strings from the upper-camel type names above.
   */
  public static final String SERVICE_PROVIDER_CATALOG_ATTR = OSLC_PREFIX + ":" + "serviceProviderCatalog";
  public static final String SERVICE_PROVIDER_ATTR = OSLC_PREFIX + ":" + "serviceProvider";

  // ServiceProviderCatalog attributes
  public final static String SERVICE_ATTR = OSLC_PREFIX + ":" + "service";
  public final static String PREFIX_DEFINITION_ATTR = OSLC_PREFIX + ":" + "prefixDefinition";
  public final static String ENTRY_ELEMENT = "entry";
  /**
   * The plural services, while SERVICE below is the singular Service; the two are unrelated
   * strings.
   */
  public final static String SERVICE_ELEMENT = "services";

  public final static String DETAILS_ELEMENT = "details";
  public final static String DETAILS_ATTR = OSLC_PREFIX + ":" + DETAILS_ELEMENT;

  // ServiceProvider
  public final static String SERVICE_PROVIDER = "ServiceProvider";
  public final static String SERVICE_PROVIDER_RESOURCE_NAME = OSLC_PREFIX + ":" + SERVICE_PROVIDER;
  public final static String SERVICE_PROVIDER_URI = OSLC_NAMESPACE + SERVICE_PROVIDER;

  // Service
  public final static String SERVICE = "Service";
  public final static String SERVICE_RESOURCE_NAME = OSLC_PREFIX + ":" + SERVICE;
  public final static String SERVICE_URI = OSLC_NAMESPACE + SERVICE;

  // Publisher
  public final static String PUBLISHER = "Publisher";
  public final static String PUBLISHER_RESOURCE_NAME = OSLC_PREFIX + ":" + PUBLISHER;
  public final static String PUBLISHER_URI = OSLC_NAMESPACE + PUBLISHER;

  // PrefixDefinition
  public final static String PREFIX_DEFINITION = "PrefixDefinition";
  public final static String PREFIX_DEFINITION_RESOURCE_NAME = OSLC_PREFIX + ":" + PREFIX_DEFINITION;
  public final static String PREFIX_DEFINITION_URI = OSLC_NAMESPACE + PREFIX_DEFINITION;

  // OAuthConfiguration
  public final static String OAUTH_AUTHORIZATION = "OAuthConfiguration";
  /**
   * The group's type name is OAuthConfiguration, so OAUTH_AUTHORIZATION_URI and
   * OAUTH_AUTHORIZATION_RESOURCE_NAME both end in OAuthConfiguration, not in an authorization
   * word.
   */
  public final static String OAUTH_AUTHORIZATION_RESOURCE_NAME = OSLC_PREFIX + ":" + OAUTH_AUTHORIZATION;
  public final static String OAUTH_AUTHORIZATION_URI = OSLC_NAMESPACE + OAUTH_AUTHORIZATION;
  /**
   * Attribute names for the authorization, request token and access token URIs, all under the oslc
   * prefix.
   */
  public static final String OAUTH_AUTHORIZATION_ATTR = OSLC_PREFIX + ":" + "oauthAuthorization";
  public static final String OAUTH_REQUEST_TOKEN_ATTR = OSLC_PREFIX + ":" + "oauthRequestTokenURI";
  public static final String OAUTH_ACCESS_TOKEN_ATTR = OSLC_PREFIX + ":" + "oauthAccessTokenURI";

  // PrefixDefinition attributes
  public static final String PREFIX_ATTR = OSLC_PREFIX + ":" + "prefix";
  public static final String PREFIX_BASE_ATTR = OSLC_PREFIX + ":" + "prefixBase";

  // CreationFactory
  public final static String CREATION_FACTORY = "CreationFactory";
  public final static String CREATION_FACTORY_RESOURCE_NAME = OSLC_PREFIX + ":" + CREATION_FACTORY;
  /**
   * The lower-camel creationFactory is the element name and CREATION_FACTORY_ATTR is its
   * oslc-prefixed form; CREATION is a separate name, oslc:creation.
   */
  public final static String CREATION_FACTORY_ELEMENT = "creationFactory";
  public final static String CREATION_FACTORY_ATTR = OSLC_PREFIX + ":" + CREATION_FACTORY_ELEMENT;
  public final static String CREATION_FACTORY_URI = OSLC_NAMESPACE + CREATION_FACTORY;
  public final static String CREATION = OSLC_PREFIX + ":" + "creation";

  // ResourceShape
  public final static String SHAPE = "ResourceShape";
  public final static String SHAPE_RESOURCE_NAME = OSLC_PREFIX + ":" + SHAPE;
  public final static String SHAPE_URI = OSLC_NAMESPACE + SHAPE;
  /**
   * oslc:shape and RESOURCE_SHAPE's oslc:resourceShape are two different attribute names.
   */
  public static final String SHAPE_ATTR = OSLC_PREFIX + ":" + "shape";
  public final static String DESCRIBES_ATTR = OSLC_PREFIX + ":" + "describes";
  public final static String RESOURCE_SHAPE = OSLC_PREFIX + ":" + "resourceShape";

  // ResourceShape Attribute
  public final static String PROPERTY = "Property";
  public final static String PROPERTY_RESOURCE_NAME = OSLC_PREFIX + ":" + PROPERTY;
  public final static String PROPERTY_URI = OSLC_NAMESPACE + PROPERTY;
  public final static String PROPERTY_ATTR = OSLC_PREFIX + ":" + "property";
  public final static String PROPERTY_DEFINITION_ATTR = OSLC_PREFIX + ":" + "propertyDefinition";
  public final static String NAME_ATTR = OSLC_PREFIX + ":" + "name";
  public final static String EXTENDED_ATTR = OSLC_PREFIX + ":" + "extended";
  public final static String HIDDEN_ATTR = OSLC_PREFIX + ":" + "hidden";
  public final static String READONLY_ATTR = OSLC_PREFIX + ":" + "readOnly";
  public final static String VALUE_TYPE_ATTR = OSLC_PREFIX + ":" + "valueType";
  public final static String VALUE_SHAPE_ATTR = OSLC_PREFIX + ":" + "valueShape";
  public final static String OCCURS_ATTR = OSLC_PREFIX + ":" + "occurs";
  /**
   * Full URIs rather than prefixed names, so they equal only the fully written value, never a
   * prefixed form such as oslc:Resource.
   */
  public final static String PROPERTY_TYPE_RESOURCE = OSLC_NAMESPACE + "Resource";
  public final static String PROPERTY_TYPE_LOCAL_RESOURCE = OSLC_NAMESPACE + "LocalResource";
  public final static String QUERY_CAPABILITY = "QueryCapability";
  public final static String QUERY_CAPABILITY_RESOURCE_NAME = OSLC_PREFIX + ":" + QUERY_CAPABILITY;
  public final static String QUERY_CAPABILITY_URI = OSLC_NAMESPACE + QUERY_CAPABILITY;
  public final static String QUERY_CAPABILITY_ATTR = OSLC_PREFIX + ":" + "queryCapability";
  public final static String QUERY_BASE_ATTR = OSLC_PREFIX + ":" + "queryBase";
  /**
   * Spelled with a capital Q as oslc:QueryBase, unlike QUERY_BASE_ATTR's oslc:queryBase.
   */
  public final static String QUERY_BASE_RESOURCE_NAME = OSLC_PREFIX + ":" + "QueryBase";

  public final static String ERROR_ELEMENT = "Error";
  public final static String ERROR_RESOURCE_NAME = OSLC_PREFIX + ":" + ERROR_ELEMENT;
  public final static String ERROR_URI = OSLC_NAMESPACE + ERROR_ELEMENT;
  /**
   * statusCode and message each get an oslc_cm form and an oslc form below.
   */
  public final static String ERROR_STATUS_CODE = "statusCode";

  public static final String CM_ERROR_STATUS_CODE_ATTR = OSLC_CM_PREFIX + ":" + ERROR_STATUS_CODE;
  public final static String ERROR_STATUS_CODE_ATTR = OSLC_PREFIX + ":" + ERROR_STATUS_CODE;

  public final static String ERROR_MESSAGE = "message";
  public final static String CM_ERROR_MESSAGE_ATTR = OSLC_CM_PREFIX + ":" + ERROR_MESSAGE;
  public final static String ERROR_MESSAGE_ATTR = OSLC_PREFIX + ":" + ERROR_MESSAGE;

  public final static String EXTENDED_ERROR_ATTR = OSLC_PREFIX + ":" + "extendedError";
  /**
   * The bare word alternate, with no prefix.
   */
  public static final String ALTERNATE_URL = "alternate";
  public static final String EXTENDED_ERROR_RESOURCE_NAME = OSLC_PREFIX + ":" + "ExtendedError";
  public static final String EXTENDED_ERROR_URI = OSLC_NAMESPACE + "ExtendedError";

  /**
   * Evaluates to oslc_cm:moreInfo.
   */
  public static final String MORE_INFO_ATTR = OSLC_CM_PREFIX + ":" + "moreInfo";

  // Common CM attributes
  public static final String REL_ELEMENT = "rel";
  public static final String REL_ATTR = OSLC_CM_PREFIX + ":" + REL_ELEMENT;

  /**
   * Hint width and hint height each have an oslc form and an oslc_cm form.
   */
  public static final String HINT_WIDTH_ELEMENT = "hintWidth";
  public static final String HINT_WIDTH_ATTR = OSLC_PREFIX + ":" + HINT_WIDTH_ELEMENT;
  public static final String OSLC_CM_HINT_WIDTH_ATTR = OSLC_CM_PREFIX + ":" + HINT_WIDTH_ELEMENT;

  public static final String DIALOG = "Dialog";
  public static final String DIALOG_NAME = OSLC_PREFIX + ":" + DIALOG;
  public static final String DIALOG_URI = OSLC_NAMESPACE + DIALOG;
  public static final String DIALOG_ATTR = OSLC_PREFIX + ":dialog";
  public static final String RESOURCE_TYPE_ATTR = OSLC_PREFIX + ":resourceType";
  public static final String USAGE_ATTR = OSLC_PREFIX + ":usage";
  public static final String HINT_HEIGHT_ELEMENT = "hintHeight";
  public static final String HINT_HEIGHT_ATTR = OSLC_PREFIX + ":" + HINT_HEIGHT_ELEMENT;
  public static final String OSLC_CM_HINT_HEIGHT_ATTR = OSLC_CM_PREFIX + ":" + HINT_HEIGHT_ELEMENT;
  /**
   * A full URI ending in default, unlike DEFAULT_ATTR, which is the bare word.
   */
  public static final String DEFAULT_USAGE = OSLC_NAMESPACE + "default";

  public static final String CM_CLOSE_DATE = OSLC_CM_PREFIX + ":closeDate";

  public static final String DISCUSSION_NAME = OSLC_PREFIX + ":" + "Discussion";
  public static final String DISCUSSION_URI = OSLC_NAMESPACE + "Discussion";
  public static final String DISCUSSED_BY = OSLC_PREFIX + ":" + "discussedBy";

  public static final String PART_OF_DISCUSSION = OSLC_PREFIX + ":" + "partOfDiscussion";
  public static final String DISCUSSION_ABOUT = OSLC_PREFIX + ":" + "discussionAbout";

  public static final String COMMENT_NAME = OSLC_PREFIX + ":" + "Comment";
  public static final String COMMENT_URI = OSLC_NAMESPACE + "Comment";
  public static final String COMMENT = OSLC_PREFIX + ":" + "comment";
  public static final String IN_REPLY_TO = OSLC_PREFIX + ":" + "inReplyTo";

  public static final String RESPONSE_INFO_NAME = OSLC_PREFIX + ":" + "ResponseInfo";
  public static final String RESPONSE_INFO = OSLC_PREFIX + ":" + "responseInfo";
  public static final String RESPONSE_INFO_URI = OSLC_NAMESPACE + "ResponseInfo";

  /**
   * instanceShape appears bare, as oslc:instanceShape, and as a full URI that keeps the
   * lower-camel name.
   */
  public static final String INSTANCE_SHAPE_NAME = "instanceShape";
  public static final String INSTANCE_SHAPE = OSLC_PREFIX + ":" + INSTANCE_SHAPE_NAME;
  public static final String INSTANCE_SHAPE_DEF = OSLC_NAMESPACE + INSTANCE_SHAPE_NAME;

  /**
   * ALLOWED_VALUES_NAME and ALLOWED_VALUES differ only in the case of the letter after the prefix;
   * ALLOWED_VALUE is the singular form.
   */
  public static final String ALLOWED_VALUES_NAME = OSLC_PREFIX + ":" + "AllowedValues";
  public static final String ALLOWED_VALUES = OSLC_PREFIX + ":" + "allowedValues";
  public static final String ALLOWED_VALUE = OSLC_PREFIX + ":" + "allowedValue";
  public static final String ALLOWED_VALUES_URI = OSLC_NAMESPACE + "AllowedValues";

}
