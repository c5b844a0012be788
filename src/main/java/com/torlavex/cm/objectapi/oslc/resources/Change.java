/*
 * Models an OSLC SCM Change, which links to one changed object and may carry a change type.
 * properties() builds the changed-object link when called, passing on only the part of the select
 * clause nested under oslc_scm:changedObject. A nested query visitor factory translates
 * where-clause comparisons on oslc_scm:changedObject into a has_associated_cv query on object ids.
 * A static resource shape declares the two properties.
 */
package com.torlavex.cm.objectapi.oslc.resources;

import com.ibm.rational.oslc2.queryparser.QueryBuilder;
import com.ibm.rational.oslc2.queryparser.QueryVisitor;
import com.ibm.rational.oslc2.resources.LocalResource;
import com.ibm.rational.oslc2.resources.PropertyResource;
import com.ibm.rational.oslc2.resources.RestResource;
import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.ibm.rational.oslc2.utils.AttributeProperty;
import com.ibm.rational.oslc2.utils.DefaultQueryBuilder;
import com.ibm.rational.oslc2.utils.LinkProperty;
import com.ibm.rational.oslc2.utils.PropertyBuilder;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.ResourceShapeBuilder;
import com.ibm.rational.oslc2.utils.RestProperty;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.oslc.helper.MappedProperty;
import com.torlavex.cm.objectapi.oslc.helper.MappedPropertyUtils;
import com.torlavex.cm.objectapi.oslc.resources.query.SynergyScmQueryVisitor;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: Change.java,5:java:J#3 %")
@SuppressWarnings("restriction")
public class Change extends LocalResource
{
    /**
     * Declares the OSLC namespace and the oslc_scm prefix; the list is unmodifiable and shared by
     * all instances.
     */
    private final static List<NameSpace> NAMESPACES = Collections.unmodifiableList(Arrays.asList( NameSpace.OSLC_NAMESPACE,
            new NameSpace("oslc_scm","http://open-services.net/ns/scm#")));

    private final String baseUri;
    private final VersionedObject versionedObject;
    private final ClientSessionContext context;
    private final PropertyFilter properties;
    /**
     * May be null; in that case no oslc_scm:changeType property is emitted.
     */
    private final String changeType;

    public Change(String baseUri, ClientSessionContext context, VersionedObject versionedObject, PropertyFilter properties)
    {
        // Creates a change with no change type.
        this(baseUri, context, versionedObject, properties, null);
    }
    public Change(String baseUri, ClientSessionContext context, VersionedObject versionedObject, PropertyFilter properties, String changeType)
    {
        super("oslc_scm:Change", "http://open-services.net/ns/scm#Change");
        this.baseUri = baseUri;
        this.context = context;
        this.versionedObject = versionedObject;
        this.properties = properties;
        this.changeType = changeType;

    }

    /**
     * The changed-object link is always added, so the list starts with capacity 1 and grows only
     * when a change type is present. A failure while building the linked resource is rethrown as
     * an unchecked RuntimeException that keeps the original exception as its cause.
     */
    public List<RestProperty> properties()
    {
        List<RestProperty> restProperties = new ArrayList<RestProperty>(1);

        RestResource changedObject;
        try
        {
            // Narrows the select clause to the properties requested under oslc_scm:changedObject,
            // so the linked resource renders only those.
            PropertyFilter pfForChangedObject = properties.getRequestedPropertiesFor("oslc_scm:changedObject");

            changedObject = MappedPropertyUtils.constructResourceFromControlledObject(baseUri, context, versionedObject, pfForChangedObject, null);
        }
        catch(Exception e )
        {
            throw new RuntimeException(e);
        }
        restProperties.add(new LinkProperty("oslc_scm:changedObject",changedObject));

        if (changeType != null )
        {
            restProperties.add(new AttributeProperty("oslc_scm:changeType",changeType));

        }

        return restProperties;
    }

    public List<NameSpace> getNamespaces() {
        return NAMESPACES;
    }

    public static class ChangeQueryVisitorFactory implements MappedProperty.QueryVisitorFactory
    {
        public QueryVisitor getQueryVisitor(ClientSessionContext context)
        {
            return new MappedProperty.MappedPropertyQueryVisitor()
            {
                public QueryBuilder visitComparison(String lhs, String operator, Object rhs)
                {
                    DefaultQueryBuilder queryBuilder = new DefaultQueryBuilder();

                    // Only oslc_scm:changedObject can be queried; any other property is rejected
                    // with IllegalArgumentException naming it.
                    if (lhs.equals("oslc_scm:changedObject")){
                        Object rhsObjectId = rhs;

                        if ( rhsObjectId instanceof URI ){
                                // A URI operand is reduced to the object id it identifies.
                                rhsObjectId = SynergyScmQueryVisitor.getResourceAsObjectId((URI) rhs);
                        }

                        // Numbers pass as they are. Any other value must parse as a long once
                        // trimmed, otherwise it is refused; this is only a check, and the value
                        // itself is appended unchanged.
                        if (!(rhsObjectId instanceof Number)){
                            try
                            {
                                Long.parseLong(String.valueOf(rhsObjectId).trim());
                            }
                            catch (NumberFormatException e)
                            {
                                throw new IllegalArgumentException("The value '"+rhsObjectId+"' is not a valid object id.");
                            }
                        }

                        // With operator = and id 42, the pieces appended are has_associated_cv, (,
                        // cvid=42 and ) in that order.
                        queryBuilder.append("has_associated_cv");
                        queryBuilder.append("(");
                        queryBuilder.append("cvid"+operator+rhsObjectId);
                        queryBuilder.append(")");
                        return queryBuilder;
                    }
                    else
                    {
                        throw new IllegalArgumentException("The property '"+lhs+"' is unknown to the "+getClass().getSimpleName()+" query visitor.");
                    }
                }

            };
        }
    }


    /**
     * Built once at class load in the static block that follows, and returned by getResouceShape.
     */
    private static final ResourceShapeBuilder RESOURCE_SHAPE;
    static
    {
        RESOURCE_SHAPE = new ResourceShapeBuilder("oslc_scm:Change");
        RESOURCE_SHAPE.setTitle("Change Resource");
        RESOURCE_SHAPE.addProperty(new PropertyBuilder("oslc_scm:changeType", "http://open-services.net/ns/scm#changeType", PropertyResource.ValueType.String, PropertyResource.Occurrence.AtMostOne));
        // oslc_scm:changedObject is declared as OneOrMany resources, while oslc_scm:changeType is
        // a string that appears at most once.
        RESOURCE_SHAPE.addProperty(new PropertyBuilder("oslc_scm:changedObject", "http://open-services.net/ns/scm#changedObject", PropertyResource.ValueType.Resource, PropertyResource.Occurrence.OneOrMany));
    }

    public static ResourceShapeBuilder getResouceShape() {
        return RESOURCE_SHAPE;
    }
}
