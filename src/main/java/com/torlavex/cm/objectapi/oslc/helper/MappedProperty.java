/*
 * Describes how one OSLC property maps onto the object API. It can be a plain attribute name, a
 * pseudo attribute named directly, a fixed string, or a relationship or OSLC pseudo attribute
 * whose values a RestPropertyFactory builds. The static factory methods are the only way to create
 * an instance, and each one fixes which fields are set for its MappedType; all fields are final.
 * An optional QueryVisitorFactory hands out a per-session QueryVisitor, and
 * MappedPropertyQueryVisitor supplies the shared translation of "and" and "in" query terms.
 */
package com.torlavex.cm.objectapi.oslc.helper;

import com.ibm.rational.oslc2.queryparser.QueryBuilder;
import com.ibm.rational.oslc2.queryparser.QueryNode;
import com.ibm.rational.oslc2.queryparser.QueryVisitor;
import com.ibm.rational.oslc2.utils.DefaultQueryBuilder;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;

import java.util.List;

/**
 * Instances are meant to be values in maps keyed by OSLC property name, which MappedPropertyUtils
 * reads to work out the attributes to fetch.
 */
@Version("%full_filespec: MappedProperty.java,3:java:J#3 %")
public class MappedProperty {

  /**
   * Set only for ATTRIBUTE, SYNERGY_PSEUDO_ATTRIBUTE and RELATIONSHIP; the other kinds leave it
   * null.
   */
  private final String apiName;
  private final MappedType mappedType;
  /**
   * Null for ATTRIBUTE, SYNERGY_PSEUDO_ATTRIBUTE and FIXED_VALUE.
   */
  private final RestPropertyFactory propertyFactory;
  private final String fixedValue;
  private final QueryVisitorFactory queryVisitorFactory;
  /**
   * Never null: a missing array is replaced by an empty one in the constructor.
   */
  private final String[] extraAttributes;

  public enum MappedType {
    ATTRIBUTE, RELATIONSHIP, FIXED_VALUE, SYNERGY_PSEUDO_ATTRIBUTE, OSLC_PSEUDO_ATTRIBUTE
  }

  public static MappedProperty constructAttribute(String apiName) {
    return new MappedProperty(apiName, MappedType.ATTRIBUTE, null, null, null, null);
  }

  public static MappedProperty constructSynergyPseudoAttribute(String apiName) {
    return new MappedProperty(apiName, MappedType.SYNERGY_PSEUDO_ATTRIBUTE, null, null, null, null);
  }

  /**
   * No API name is kept, so this kind contributes nothing to attribute requests or to the reverse
   * mapping.
   */
  public static MappedProperty constructFixedValue(String fixedValue) {
    return new MappedProperty(null, MappedType.FIXED_VALUE, fixedValue, null, null, null);
  }

  public static MappedProperty constructRelationship(String apiName,
      RestPropertyFactory restPropertyFactory) {
    return new MappedProperty(apiName, MappedType.RELATIONSHIP, null, restPropertyFactory, null,
        null);
  }

  public static MappedProperty constructRelationship(String apiName,
      RestPropertyFactory restPropertyFactory, QueryVisitorFactory queryVisitorFactory) {
    return new MappedProperty(apiName, MappedType.RELATIONSHIP, null, restPropertyFactory,
        queryVisitorFactory, null);
  }

  /**
   * These have no API name; any attributes they need to read are passed as extraAttributes.
   */
  public static MappedProperty constructOslcPseudoAttribute(
      RestPropertyFactory restPropertyFactory) {
    return new MappedProperty(null, MappedType.OSLC_PSEUDO_ATTRIBUTE, null, restPropertyFactory,
        null, null);
  }

  public static MappedProperty constructOslcPseudoAttribute(
      RestPropertyFactory restPropertyFactory, QueryVisitorFactory queryVisitorFactory) {
    return new MappedProperty(null, MappedType.OSLC_PSEUDO_ATTRIBUTE, null, restPropertyFactory,
        queryVisitorFactory, null);
  }

  public static MappedProperty constructOslcPseudoAttribute(
      RestPropertyFactory restPropertyFactory, QueryVisitorFactory queryVisitorFactory,
      String... extraAttributes) {
    return new MappedProperty(null, MappedType.OSLC_PSEUDO_ATTRIBUTE, null, restPropertyFactory,
        queryVisitorFactory, extraAttributes);
  }

  private MappedProperty(String apiName, MappedType mappedType, String fixedValue,
      RestPropertyFactory restPropertyFactory, QueryVisitorFactory queryVisitorFactory,
      String[] extraAttributes) {
    this.apiName = apiName;
    this.mappedType = mappedType;
    this.propertyFactory = restPropertyFactory;
    this.fixedValue = fixedValue;
    this.queryVisitorFactory = queryVisitorFactory;
    // The empty-array substitution lets callers loop over getExtraAttributes without a null check.
    if (extraAttributes == null) {
      this.extraAttributes = new String[0];
    } else {
      this.extraAttributes = extraAttributes;
    }
  }

  public String getApiName() {
    return apiName;
  }

  public MappedType getMappedType() {
    return mappedType;
  }

  public RestPropertyFactory getRestPropertyFactory() {
    return propertyFactory;
  }

  public String getFixedValue() {
    return fixedValue;
  }

  /**
   * Callers should test this first, since getQueryVisitorFactory returns null for properties built
   * without one.
   */
  public boolean hasQueryVisitorFactory() {
    return queryVisitorFactory != null;
  }

  public QueryVisitorFactory getQueryVisitorFactory() {
    return queryVisitorFactory;
  }

  public String[] getExtraAttributes() {
    return extraAttributes;
  }

  /**
   * Supplies the visitor per session, so a translation can depend on the ClientSessionContext.
   */
  public static interface QueryVisitorFactory {
    QueryVisitor getQueryVisitor(ClientSessionContext clientSessionContext);
  }

  /**
   * Subclasses must override visitComparison, because visitIn builds each term through it and the
   * base version throws.
   */
  public static abstract class MappedPropertyQueryVisitor implements QueryVisitor {

    @Override
    public QueryBuilder visitAnd(QueryNode left, QueryNode right) {
      DefaultQueryBuilder builder = new DefaultQueryBuilder();
      builder.append(left.accept(this));
      builder.append(" and ");
      builder.append(right.accept(this));
      return builder;
    }

    @Override
    public QueryBuilder visitComparison(String property, String operator, Object value) {
      throw new UnsupportedOperationException("QueryVisitor.visitComparison for class '+"
          + getClass().getCanonicalName() + "' not yet implemented");
    }

    @Override
    public QueryBuilder visitIn(String property, List<Object> values) {
      DefaultQueryBuilder builder = new DefaultQueryBuilder();
      // An empty value list yields an empty builder, not "()".
      if (values.isEmpty()) {
        return builder;
      }
      // Values [x, y] give "(" + visitComparison(p, "=", x) + " or " + visitComparison(p, "=", y)
      // + ")".
      builder.append("(");
      boolean first = true;
      for (Object value : values) {
        if (first) {
          first = false;
        } else {
          builder.append(" or ");
        }
        builder.append(visitComparison(property, "=", value));
      }
      builder.append(")");
      return builder;
    }

    @Override
    public QueryBuilder visitScopedTerm(String property, QueryNode node) {
      throw new UnsupportedOperationException("QueryVisitor.visitScopedTerm for class '+"
          + getClass().getCanonicalName() + "' not yet implemented");
    }
  }

}
