/*
 * Exposes a source object as an OSLC FileVersion resource on top of ObjectVersion. Its static
 * table extends the common ObjectVersion mapping with a plain attribute for the description and
 * two pseudo-properties, a content link and a MIME type, whose values the nested factories compute
 * from the source object. doGetResource loads one object by id, and doGetCollection translates an
 * OSLC where clause into a query restricted to non-assembly, non-directory objects. The reverse
 * table is built in a later static block so that it sees every entry put here.
 */
package com.torlavex.cm.objectapi.oslc.resources;

import com.ibm.rational.oslc2.exceptions.RestException;
import com.ibm.rational.oslc2.queryparser.QueryVisitor;
import com.ibm.rational.oslc2.resources.PropertyResource;
import com.ibm.rational.oslc2.resources.RestResource;
import com.ibm.rational.oslc2.utils.AttributeProperty;
import com.ibm.rational.oslc2.utils.LinkProperty;
import com.ibm.rational.oslc2.utils.OslcQuery;
import com.ibm.rational.oslc2.utils.OslcToSynergyQueryGenerator;
import com.ibm.rational.oslc2.utils.PropertyBuilder;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.ResourceShapeBuilder;
import com.ibm.rational.oslc2.utils.RestProperty;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.exception.CcmIncompatibleException;
import com.torlavex.cm.objectapi.oslc.helper.MappedProperty;
import com.torlavex.cm.objectapi.oslc.helper.MappedPropertyUtils;
import com.torlavex.cm.objectapi.oslc.helper.RestPropertyFactory;
import com.torlavex.cm.objectapi.oslc.resources.query.SynergyScmQueryVisitor;
import com.torlavex.cm.objectapi.query.VersionedObjectQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents an OSLC FileVersion object and is the OSLC representation of the SourceObject class.
 *
 */
@Version("%full_filespec: FileVersion.java,6:java:J#3 %")
public class FileVersion extends ObjectVersion {
    /**
     * A copy of the shared ObjectVersion table, so the entries added below affect only file
     * versions.
     */
    private static final Map<String,MappedProperty> oslcToApiProperties = new HashMap<String,MappedProperty>(ObjectVersion.getObjectVersionOslcToApiProperties());

    static {
        // dcterms:description is backed directly by the API attribute "comment", unlike the two
        // pseudo-properties that follow.
        oslcToApiProperties.put("dcterms:description",MappedProperty.constructAttribute("comment"));
        oslcToApiProperties.put("oslc_scm:content", MappedProperty.constructOslcPseudoAttribute(new ContentLinkFactory()));
        oslcToApiProperties.put("oslc_scm:mimeType", MappedProperty.constructOslcPseudoAttribute(new MimePropertyFactory()));
    }

    public static Map<String, MappedProperty> getOslcToApiProperties() {
        return oslcToApiProperties;
    }

    private static class ContentLinkFactory implements RestPropertyFactory{
        /**
         * Always returns exactly one link, pointing at a Content resource for the source object,
         * which matches the ExactlyOne occurrence declared for oslc_scm:content in the shape.
         */
        @Override
        public List<? extends RestProperty> constructRestProperties(String baseUri,
                ClientSessionContext clientContext, ControlledObject co,
                PropertyFilter perspective, ObjectVersion curObject) throws CcmException {
            List<LinkProperty> properties = new ArrayList<LinkProperty>(1);

            SourceObject source = (SourceObject)MappedPropertyUtils.cast(clientContext, co, "SourceObject");

            Content content = new Content(baseUri, clientContext, source);
            LinkProperty contentLinkProperty = new LinkProperty("oslc_scm:content", content );
            properties.add(contentLinkProperty);
            return properties;
        }
    }
    private static class MimePropertyFactory implements RestPropertyFactory {
        /**
         * The object is cast straight to SourceObject rather than through
         * MappedPropertyUtils.cast, and its MIME type as returned becomes a single string
         * attribute, so the list always holds one property.
         */
        @Override
        public List<? extends RestProperty> constructRestProperties(String baseUri,
                ClientSessionContext clientContext, ControlledObject co,
                PropertyFilter perspective, ObjectVersion curObject) throws CcmIncompatibleException, CcmException {
            List<AttributeProperty> properties = new ArrayList<AttributeProperty>(1);

            SourceObject source = (SourceObject)co;

            String mimeType = source.getMimeType(clientContext);

            AttributeProperty mimeProperty = new AttributeProperty("oslc_scm:mimeType", mimeType );
            properties.add(mimeProperty);
            return properties;
        }
    }

    private static final Map<String,String> apiToOslcProperties;
    private static final MappedProperty.QueryVisitorFactory QUERY_VISITOR_FACTORY = new FileVersionQueryVisitorFactory();

    static {
        // Runs after the static block above has added its entries, so the reverse table is built
        // from the complete file version table.
        apiToOslcProperties = MappedPropertyUtils.constructApiToOSLCMapping(oslcToApiProperties);
    }
    /**
     * Starts from the common ObjectVersion shape; content is declared as exactly one resource link
     * and mimeType as at most one string.
     */
    private static final ResourceShapeBuilder RESOURCE_SHAPE = new ObjectVersion.ObjectVersionResourceShapeBuilder( "oslc_scm:FileVersion" );
    static {
        RESOURCE_SHAPE.setTitle("FileVersion Resource");
        RESOURCE_SHAPE.addProperty( new PropertyBuilder("oslc_scm:content", "http://open-services.net/ns/scm#content",
                PropertyResource.ValueType.Resource, PropertyResource.Occurrence.ExactlyOne));
        RESOURCE_SHAPE.addProperty( new PropertyBuilder("oslc_scm:mimeType", "http://open-services.net/ns/scm#mimeType",
                PropertyResource.ValueType.String, PropertyResource.Occurrence.AtMostOne));
    }

    public FileVersion(String baseUri, ClientSessionContext sessionContext, SourceObject controlledObject, PropertyFilter perspective) {
        // The URI is baseUri + "/fileversion/" + object id, so id 42 gives baseUri +
        // "/fileversion/42"; no context project is involved here.
        super(baseUri, sessionContext, controlledObject, "oslc_scm:FileVersion",
                baseUri + "/" + "fileversion" + "/" + controlledObject.getObjectId(),
                "http://open-services.net/ns/scm#FileVersion", perspective);
    }

    /**
     * Static constructor to retrieve the FileVersion for a particular object id
     */
    public static FileVersion doGetResource(String baseUri, ClientSessionContext clientContext, int id, PropertyFilter perspective) throws CcmException, RestException {
        // The requested OSLC properties become API attribute names passed to identify, the
        // existence check comes before the cast, and the cast names SourceObject.
        Collection<String> requestedAttributes = MappedPropertyUtils.extractImmediateOSLCtoApiAttributes(perspective.getRequestedProperties(), oslcToApiProperties);
        ControlledObject controlledObject = CmRootFactory.getCmRoot().controlledObjectUtils().identify(clientContext, id, requestedAttributes);
        assertResourceExists(id, controlledObject);
        SourceObject source = (SourceObject)MappedPropertyUtils.cast(clientContext, controlledObject, "SourceObject");
        return new FileVersion(baseUri, clientContext, source, perspective);
    }

    public static ResourceShapeBuilder getResouceShape() {
        return RESOURCE_SHAPE;
    }

    @SuppressWarnings("unchecked")
    public static List<RestResource> doGetCollection(String baseUri,
            ClientSessionContext sessionContext, OslcQuery query)
            throws CcmException {
        String oslcQuery = OslcToSynergyQueryGenerator.generate(query.getWhereClause(), QUERY_VISITOR_FACTORY.getQueryVisitor(sessionContext));
        // Excludes assemblies and directories from the translated where clause; for example a
        // generated clause "name = 'a.c'" becomes "name = 'a.c' and (is_asm != TRUE and cvtype !=
        // 'dir')".
        String qs = oslcQuery + " and (is_asm != TRUE and cvtype != 'dir')";
        VersionedObjectQuery scmQuery = CmRootFactory.getCmRoot().queryUtils().getVersionedObjectQuery();
        scmQuery.setQueryString(qs);

        PropertyFilter perspective = query.getSelectClause();
        Collection<String> requestedAttributes = MappedPropertyUtils.extractImmediateOSLCtoApiAttributes(perspective.getRequestedProperties(), oslcToApiProperties);

        List<RestResource> resources = new ArrayList<RestResource>();
        List<VersionedObject> objects = scmQuery.execute(sessionContext, requestedAttributes);
        int i=0;
        // i only numbers the printed lines, starting at 1; objects that are not SourceObject
        // instances are printed as a warning and skipped, so the returned list can be shorter than
        // the query result.
        for( VersionedObject curObject : objects) {
            i++;
            System.out.println(i + ") " + curObject.getDisplayName(sessionContext));
            if( curObject instanceof SourceObject ) {
                FileVersion materialVersion = new FileVersion(baseUri,
                        sessionContext, (SourceObject) curObject, perspective);
                resources.add(materialVersion);
            } else {
                System.out.println("Warning***** object " + curObject.getDisplayName(sessionContext) + " is not a SourceObject");
            }
        }

        return resources;
    }

    private static class FileVersionQueryVisitorFactory implements MappedProperty.QueryVisitorFactory {
        @Override
        public QueryVisitor getQueryVisitor(ClientSessionContext sessionContext) {
           // Gives the visitor the full file version table, so where clauses can use the
           // properties added here.
           return new SynergyScmQueryVisitor(sessionContext,oslcToApiProperties);
        }
    }

    @Override
    protected Map<String, String> getApiAttributeToOslcPropertyTable() {
        return apiToOslcProperties;
    }

    @Override
    protected Map<String, MappedProperty> getOslcToApiPropertyTable() {
        return oslcToApiProperties;
    }
}
