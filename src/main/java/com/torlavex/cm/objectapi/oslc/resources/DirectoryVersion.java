/*
 * Exposes a directory object as an OSLC DirectoryVersion resource, building on ObjectVersion. A
 * static table maps OSLC property names to API attributes and adds two pseudo-properties whose
 * values come from nested factories. rdfs:member lists the directory's members as seen from an
 * optional context project, and oslc_scm:memberIdentifier lists its directory entries.
 * doGetResource fetches one directory by id, while doGetCollection turns an OSLC where clause into
 * a query string limited to directories. The static fields depend on each other and must keep
 * their order, because the reverse table and the query visitor both read the finished forward
 * table.
 */
package com.torlavex.cm.objectapi.oslc.resources;

import com.ibm.rational.oslc2.exceptions.RestException;
import com.ibm.rational.oslc2.queryparser.QueryVisitor;
import com.ibm.rational.oslc2.resources.PropertyResource;
import com.ibm.rational.oslc2.resources.RestResource;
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
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Project;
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

@Version("%full_filespec: DirectoryVersion.java,7:java:J#3 %")
public class DirectoryVersion extends ObjectVersion {
    /**
     * A copy of the ObjectVersion table rather than the shared map, so the entries added below
     * apply only to directory versions.
     */
    private static final Map<String,MappedProperty> oslcToApiProperties = new HashMap<String,MappedProperty>(ObjectVersion.getObjectVersionOslcToApiProperties());

    static {
        // Pseudo-attributes have no API attribute behind them; their values are produced by the
        // given factory.
        oslcToApiProperties.put("rdfs:member", MappedProperty.constructOslcPseudoAttribute(new MemberLinkFactory()));
        oslcToApiProperties.put("oslc_scm:memberIdentifier", MappedProperty.constructOslcPseudoAttribute(new MemberIdentifierLinkFactory()));
    }

    public static Map<String, MappedProperty> getOslcToApiProperties() {
        return oslcToApiProperties;
    }

    private static class MemberLinkFactory implements RestPropertyFactory{
        /**
         * Lists members only when the resource has a context project; without one, as for every
         * resource built by doGetCollection, the list is empty. Members are fetched from the
         * project for this directory, asking for the API attributes the perspective needs on them,
         * and each becomes an rdfs:member link to a resource built from it.
         */
        public List<? extends RestProperty> constructRestProperties(String baseUri,
                ClientSessionContext clientContext, ControlledObject co,
                PropertyFilter perspective, ObjectVersion curObject) throws CcmIncompatibleException, CcmException {
            DirectoryVersion directoryVersion = (DirectoryVersion)curObject;
            Project projectContext = directoryVersion.getProjectContext();
            Directory currentDirectory = directoryVersion.getDirectory();
            PropertyFilter.RecurseType recurseType = perspective.getRecurseType();
            List<LinkProperty> properties = new ArrayList<LinkProperty>();
            if( projectContext != null ) {
                List<VersionedObject> projects = projectContext.getMembers(clientContext, currentDirectory, MappedPropertyUtils.getRequestedApiAttributesForMembers(perspective));
                for( VersionedObject curProject : projects ) {
                    // Under intermediate recursion a subproject member is skipped unless
                    // getProjectComponent gives an equal result for it and for the context
                    // project.
                    if( recurseType == PropertyFilter.RecurseType.INTERMEDIATE && curProject instanceof Project ) {
                        if( !MappedPropertyUtils.getProjectComponent(clientContext, projectContext).equals(MappedPropertyUtils.getProjectComponent(clientContext, (Project)curProject)) )
                            continue;
                    }
                    RestResource resource = MappedPropertyUtils.constructResourceFromControlledObject(baseUri, clientContext, curProject, perspective, projectContext);
                    LinkProperty property = new LinkProperty("rdfs:member", resource);
                    properties.add(property);
                }
            }
            return properties;
        }
    }
    private static class MemberIdentifierLinkFactory implements RestPropertyFactory{
        /**
         * Unlike the member links, entries need no project context: each entry of the directory
         * yields one oslc_scm:memberIdentifier link to a DirectoryEntryResource, and an empty
         * directory yields an empty list.
         */
        public List<? extends RestProperty> constructRestProperties(String baseUri,
                ClientSessionContext clientContext, ControlledObject co,
                PropertyFilter perspective, ObjectVersion curObject) throws CcmException {
            Directory dir = (Directory)MappedPropertyUtils.cast(clientContext, co, "dir");
            List<DirectoryEntry> entries = dir.getEntries(clientContext);
            List<LinkProperty> properties = new ArrayList<LinkProperty>();
            for( DirectoryEntry entry : entries ) {
                DirectoryEntryResource entryResource = new DirectoryEntryResource(baseUri, clientContext, entry);
                LinkProperty property = new LinkProperty("oslc_scm:memberIdentifier", entryResource);
                properties.add(property);
            }
            return properties;
        }
    }
    private static class DirectoryVersionQueryVisitorFactory implements MappedProperty.QueryVisitorFactory {
        /**
         * The visitor receives the full directory table, including the pseudo-properties added
         * above, to resolve where-clause property names.
         */
        public QueryVisitor getQueryVisitor(ClientSessionContext sessionContext) {
           return new SynergyScmQueryVisitor(sessionContext,oslcToApiProperties);
        }
    }

    private static final Map<String,String> apiToOslcProperties;
    private static final MappedProperty.QueryVisitorFactory QUERY_VISITOR_FACTORY = new DirectoryVersionQueryVisitorFactory();

    static {
        // Must run after the puts in the first static block, or the reverse table would miss those
        // entries; static initializers run in textual order, so this block's position is what
        // guarantees it.
        apiToOslcProperties = MappedPropertyUtils.constructApiToOSLCMapping(oslcToApiProperties);
    }

    /**
     * Starts from the common ObjectVersion shape and adds oslc_scm:memberIdentifier as zero or
     * more resource links.
     */
    private static final ResourceShapeBuilder RESOURCE_SHAPE = new ObjectVersion.ObjectVersionResourceShapeBuilder( "oslc_scm:DirectoryVersion" );
    static {
        RESOURCE_SHAPE.setTitle("DirectoryVersion Resource");
        RESOURCE_SHAPE.addProperty( new PropertyBuilder("oslc_scm:memberIdentifier", "http://open-services.net/ns/scm#memberIdentifier",
                PropertyResource.ValueType.Resource, PropertyResource.Occurrence.ZeroOrMany));
    }

    /**
     * Null when the four-argument constructor is used; then the URI has no context parameter and
     * rdfs:member yields nothing.
     */
    private final Project projectContext;
    public DirectoryVersion(String baseUri, ClientSessionContext sessionContext, Directory controlledObject, PropertyFilter perspective) {
        this(baseUri,sessionContext, controlledObject,perspective, null);
    }

    public DirectoryVersion( String baseUri, ClientSessionContext sessionContext,
            Directory controlledObject, PropertyFilter perspective, Project project) {
        // The context project is part of the URI, so the same directory seen from two projects
        // gets two URIs; for example object 42 with project 7 gives baseUri +
        // "/directory/42?oslc_scm.context=7", and without a project just baseUri +
        // "/directory/42".
        super(baseUri, sessionContext, controlledObject, "oslc_scm:DirectoryVersion",
                baseUri + "/" + "directory" + "/" + controlledObject.getObjectId()  + getContextProjectPath(project),
                "http://open-services.net/ns/scm#DirectoryVersion", perspective);
        this.projectContext = project;
    }
    private static String getContextProjectPath(Project project) {
        if( project == null )
            return "";
        return "?oslc_scm.context=" + project.getObjectId();
    }

    /**
     * Static constructor to retrieve the DirectoryVersion for a particular object id
     */
    public static DirectoryVersion doGetResource(String baseUri, ClientSessionContext clientContext, int id, PropertyFilter perspective, Project projectContext) throws CcmException, RestException {
        // The requested OSLC properties are turned into API attribute names through the table and
        // passed to identify; the existence check runs before the cast to Directory, and the given
        // project becomes the context for member links.
        Collection<String> requestedAttributes = MappedPropertyUtils.extractImmediateOSLCtoApiAttributes(perspective.getRequestedProperties(), oslcToApiProperties);
        ControlledObject controlledObject = CmRootFactory.getCmRoot().controlledObjectUtils().identify(clientContext, id, requestedAttributes);
        assertResourceExists(id, controlledObject);
        Directory directory = (Directory)MappedPropertyUtils.cast(clientContext, controlledObject, "Directory");
        return new DirectoryVersion(baseUri, clientContext, directory, perspective, projectContext);
    }

    public static ResourceShapeBuilder getResouceShape() {
        return RESOURCE_SHAPE;
    }

    @SuppressWarnings("unchecked")
    public static List<RestResource> doGetCollection(String baseUri,
            ClientSessionContext sessionContext, OslcQuery query)
            throws CcmException {
        String oslcQuery = OslcToSynergyQueryGenerator.generate(query.getWhereClause(), QUERY_VISITOR_FACTORY.getQueryVisitor(sessionContext));
        // Narrows the translated where clause to directories by appending a cvtype test; for
        // example a generated clause "name = 'src'" becomes "name = 'src' and (cvtype = 'dir')".
        String qs = oslcQuery + " and (cvtype = 'dir')";
        System.out.println("queryString="+qs);
        VersionedObjectQuery scmQuery = CmRootFactory.getCmRoot().queryUtils().getVersionedObjectQuery();
        scmQuery.setQueryString(qs);

        PropertyFilter perspective = query.getSelectClause();
        Collection<String> requestedAttributes = MappedPropertyUtils.extractImmediateOSLCtoApiAttributes(perspective.getRequestedProperties(), oslcToApiProperties);

        List<RestResource> resources = new ArrayList<RestResource>();
        List<VersionedObject> objects = scmQuery.execute(sessionContext, requestedAttributes);
        System.out.println("Got the following objects: ");
        int i=0;
        for( VersionedObject curObject : objects) {
            i++;
            System.out.println(i + ") " + curObject.getDisplayName(sessionContext));
            // Results that are not Directory instances are only reported on standard output and
            // left out, so the list can be shorter than the query result; resources made here get
            // no context project.
            if( curObject instanceof Directory ) {
                DirectoryVersion directoryVersion = new DirectoryVersion(baseUri,
                        sessionContext, (Directory) curObject, perspective);
                resources.add(directoryVersion);
            } else {
                System.out.println("Warning***** object " + curObject.getDisplayName(sessionContext) + " is not a Directory");
            }
        }

        return resources;
    }

    public Directory getDirectory() {
        return (Directory)getControlledObject();
    }

    public Project getProjectContext() {
        return projectContext;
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
