package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Describes one property of a resource shape. Name, definition, value types and occurrence are
 * fixed at construction, and the chained setters add optional attributes. Most setters return this
 * so calls can be chained.
 */
@Version("%full_filespec: PropertyResource.java,3:java:J#1 %")
public class PropertyResource extends LocalResource {

    private static final String               EXACTLY_ONE_STR = "exactly-one";
    private static final String               AT_MOST_ONE_STR = "at-most-one";
    private static final String               ZERO_OR_MANY_STR = "zero-or-many";
    private static final String               ONE_OR_MANY_STR = "one-or-many";

    public enum ValueType {
        Boolean,
        DateTime,
        Decimal,
        Double,
        Float,
        Integer,
        String,
        URI,
        XMLLiteral,
        Resource,
        LocalResource
    };
    
    /**
     * Each constant carries its OSLC URI, and toString returns that URI rather than the constant
     * name. setRepresentation depends on this.
     */
    public enum Representation {
        Reference("http://open-services.net/ns/core#Reference"),
        Inline("http://open-services.net/ns/core#Inline"),
        EIther("http://open-services.net/ns/core#Either");

        private final String uri;
        
        private Representation(String uri)
        {
            this.uri = uri;
        }
        
        @Override
        public String toString() {
            return this.uri;
        }
    }

    /**
     * getOccurrenceValue maps these to the literal oslc:occurs values; for example, OneOrMany is
     * written as "one-or-many".
     */
    public enum Occurrence {
        ExactlyOne,
        AtMostOne,
        ZeroOrMany,
        OneOrMany
    };

    /**
     * Accepts several value types and adds one oslc:valueType reference per element, in iteration
     * order. A two-element list yields two oslc:valueType entries, and an empty collection adds
     * none.
     */
    private PropertyResource(String name, String definitionUri, Collection<ValueType> valueTypes, Occurrence occurrence) {
        super("oslc:Property", "http://open-services.net/ns/core#Property");
        super.setProperty("oslc:name", name);
        super.setProperty("oslc:propertyDefinition", GenericRestResource.createReferenceResource(definitionUri));
        
        for (ValueType valueType: valueTypes) {
            super.addProperty("oslc:valueType", GenericRestResource.createReferenceResource(getTypeUri(valueType)));            
        }
        
        super.setProperty("oslc:occurs", getOccurrenceValue(occurrence));
    }

    /**
     * Create a PropertyResource with the specified name, definition uri, valueType and occurrence.
     * @param name the name of the property
     * @param definitionUri the definition uri of the property
     * @param valueType the valueType of the property
     * @param occurrence the occurrence of the property
     */
    public PropertyResource(String name, String definitionUri, ValueType valueType, Occurrence occurrence) {
        // Arrays.asList wraps the single type in a one-element list. A null valueType becomes a
        // list holding null and fails with NullPointerException in the switch of getTypeUri.
        this(name, definitionUri, Arrays.asList(valueType), occurrence);
    }

    /* (non-Javadoc)
     * @see com.ibm.rational.oslc2.resources.LocalResource#getNamespaces()
     */
    @Override
    public List<NameSpace> getNamespaces() {
        return PrefixDefinition.CORE_NAMESPACES;
    }

    /**
     *  Set the title of the Property Resource and return itself.
     * @param title the title to be set
     * @return itself after title is added.
     */
    public PropertyResource setTitle(String title) {
        super.setProperty("dcterms:title", title);
        return this;
    }

    /**
     *  Set a description of the Property Resource and return itself.
     * @param description the description to be set
     * @return itself after description is added.
     */
    public PropertyResource setDescription(String description) {
        super.setProperty("dcterms:description", description);
        return this;
    }

    /**
     *  Set if this Property Resource is an extended Resource and return itself.
     * @param extended is extended if this is true; otherwise, is not extended
     * @return itself after extended is set.
     */
    public PropertyResource setExtended(boolean extended) {
        super.setProperty("oslc:extended", extended);
        return this;
    }

    /**
     *  Set if this Property Resource is hidden and return itself.
     * @param hidden is hidden if this is true; otherwise, is not hidden
     * @return itself after hidden is set.
     */
    public PropertyResource setHidden(boolean hidden) {
        super.setProperty("oslc:hidden", hidden);
        return this;
    }

    /**
     *  Set if this Property Resource is readOnly and return itself.
     * @param readOnly is readOnly if this is true; otherwise, is not readOnly
     * @return itself after readOnly is set.
     */
    public PropertyResource setReadOnly(boolean readOnly) {
        super.setProperty("oslc:readOnly", readOnly);
        return this;
    }

    /**
     *  Set ShapeProperty of the Resource and return itself.
     * @param valueShape the ShapeProperty to be added
     * @return itself after ShapeProperty is added.
     */
    public PropertyResource setValueShape(ResourceShape valueShape) {
        // Embeds the shape object itself, whereas the String overload below stores only a
        // reference to the shape URI.
        super.setProperty("oslc:valueShape", valueShape);
        return this;
    }

    /**
     *  Set ShapeProperty of the Resource and return itself.
     * @param shapeUri the ShapeProperty to be added
     * @return itself after ShapeProperty is added.
     */
    public PropertyResource setValueShape(String shapeUri) {
        super.setProperty("oslc:valueShape", GenericRestResource.createReferenceResource(shapeUri));
        return this;
    }

    /**
     * Translates the enum to its XML Schema, RDF or OSLC type URI.
     */
    private String getTypeUri(ValueType valueType) {
        switch (valueType) {
        case Boolean:
            return "http://www.w3.org/2001/XMLSchema#boolean";
        case DateTime:
            return "http://www.w3.org/2001/XMLSchema#dateTime";
        case Decimal:
            return "http://www.w3.org/2001/XMLSchema#decimal";
        case Double:
            return "http://www.w3.org/2001/XMLSchema#double";
        case Float:
            return "http://www.w3.org/2001/XMLSchema#float";
        case Integer:
            return "http://www.w3.org/2001/XMLSchema#integer";
        case String:
            return "http://www.w3.org/2001/XMLSchema#string";
        case URI:
            return "http://www.w3.org/2001/XMLSchema#anyURI";
        case XMLLiteral:
            return "http://www.w3.org/1999/02/22-rdf-syntax-ns#XMLLiteral";
        case Resource:
            return "http://open-services.net/ns/core#Resource";
        case LocalResource:
            return "http://open-services.net/ns/core#LocalResource";
        }
        
        // Reached only if a ValueType constant is added without a case above. A null argument
        // never gets this far, because switching on null throws NullPointerException.
        throw new IllegalArgumentException("Unknown data type: " + valueType);
    }

    private String getOccurrenceValue(Occurrence occurrence) {
        switch (occurrence) {
        case ExactlyOne:
            return EXACTLY_ONE_STR;
        case AtMostOne:
            return AT_MOST_ONE_STR;
        case ZeroOrMany:
            return ZERO_OR_MANY_STR;
        case OneOrMany:
            return ONE_OR_MANY_STR;
        }
        
        // As in getTypeUri, this is reached only for an Occurrence constant with no case above;
        // null throws NullPointerException at the switch.
        throw new IllegalArgumentException("Unknown occurance value: " + occurrence);
    }

    /**
     * Set allowedValues for this property
     * @param allowedValues the AllowedValues to be set.
     */
    public void setAllowedValues(AllowedValues allowedValues) {
        setProperty("oslc:allowedValues", allowedValues);
    }

    /**
     * Set the representation for this property
     * @param representation the representation to be set
     */
    public void setRepresentation(Representation representation) {
        // Relies on Representation.toString returning the URI. A null representation throws
        // NullPointerException here.
        setProperty("oslc:representation", representation.toString());
    }
    
    public void setRange(String rangeUri) {
        setProperty("oslc:range", GenericRestResource.createReferenceResource(rangeUri));
    }

    /**
     * Set this property to be a member property or not
     * @param isMemberProperty is a member property if it is set to true; otherwise, not a member property
     */
    public void setMemberProperty(boolean isMemberProperty){
        setProperty("oslc:isMemberProperty", isMemberProperty);
    }
    
}
