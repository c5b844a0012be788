/*
 * Checks that OslcCoreQueryParser reads OSLC query parameters and that OslcToSynergyQueryGenerator
 * turns a parsed where clause into Synergy query text. Each where test parses a string and hands
 * the result, with a converter or visitor, to generate. Sort terms and search terms are checked as
 * parsed values only. Malformed input of each kind must raise OslcSyntaxException.
 */
package com.ibm.rational.oslc2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.rational.oslc2.queryparser.OslcCoreQueryParser;
import com.ibm.rational.oslc2.queryparser.OslcSyntaxException;
import com.ibm.rational.oslc2.queryparser.SortProperty;
import com.torlavex.cm.objectapi.oslc.helper.MappedProperty;
import com.torlavex.cm.objectapi.oslc.resources.query.SynergyScmQueryVisitor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * OSLC query parameters (oslc.where, oslc.orderBy, oslc.searchTerms) parsed and, for oslc.where,
 * turned into a Synergy query by the project's OslcToSynergyQueryGenerator.
 */
public class OslcQueryToSynergyTest {

    /** Drops the namespace prefix, as the SCM resources name Synergy attributes. */
    private static final OslcToSynergyQueryGenerator.OslcToSynergyQueryConverter CONVERTER =
            new OslcToSynergyQueryGenerator.OslcToSynergyQueryConverter() {
                @Override
                protected String renamePropertyForSynergy(String property) {
                    // Keeps the text after the first colon, so "dcterms:title" becomes "title"; a
                    // name without a colon stays whole, because indexOf gives -1 and the substring
                    // starts at 0.
                    return property.substring(property.indexOf(':') + 1);
                }

                @Override
                protected boolean isDateAttribute(String property) {
                    return property.equals("modified");
                }
            };

    private static String synergy(String where) {
        // A fresh parser for each call, so no parser state carries from one assertion to the next.
        return OslcToSynergyQueryGenerator.generate(new OslcCoreQueryParser().parseWhere(where), CONVERTER);
    }

    @Test
    public void whereClausesBecomeSynergyQueries() {
        // Escaped quotes and backslashes in a string literal stay escaped in the output, and "in
        // [1, 22]" becomes a bracketed chain of "or" equalities.
        assertEquals("title=\"a\\\"b\\\\c\" and (shortId=1 or shortId=22)",
                synergy("dcterms:title=\"a\\\"b\\\\c\" and oslc:shortId in [1, 22]"));
        // A nested property {…} becomes has_<name>(…) around its inner test, and false is written
        // as FALSE.
        assertEquals("has_creator(name!=\"bob\") and closed=FALSE",
                synergy("dcterms:creator{foaf:name!=\"bob\"} and x:closed=false"));
        // Typed date literals, and plain strings on date attributes, become Synergy time values.
        assertEquals("created>=time(\"i1262304001\")",
                synergy("dcterms:created>=\"2010-01-01T00:00:01Z\"^^xsd:dateTime"));
        assertEquals("modified<time(\"i1262304001\")", synergy("dcterms:modified<\"2010-01-01T00:00:01Z\""));
        // A decimal literal passes through unchanged, and a string typed as xsd:integer loses its
        // quotes.
        assertEquals("size<=-2.5 and rev>7", synergy("x:size<=-2.5 and x:rev > \"7\"^^xsd:integer"));
    }

    /** A relationship compared with != asks for the objects not related to the given one. */
    @Test
    public void relationshipInequalityIsNegated() {
        // Maps oslc_scm:object to the relationship associated_cv, so the value 42 is matched as a
        // cvid inside has_associated_cv.
        SynergyScmQueryVisitor visitor = new SynergyScmQueryVisitor(null, Collections.singletonMap(
                "oslc_scm:object", MappedProperty.constructRelationship("associated_cv", null)));
        OslcCoreQueryParser p = new OslcCoreQueryParser();
        assertEquals("has_associated_cv(cvid=42)",
                OslcToSynergyQueryGenerator.generate(p.parseWhere("oslc_scm:object=42"), visitor));
        // The negation wraps the whole relationship test rather than becoming != on cvid.
        assertEquals("not has_associated_cv(cvid=42)",
                OslcToSynergyQueryGenerator.generate(p.parseWhere("oslc_scm:object!=42"), visitor));
    }

    @Test
    public void orderByAndSearchTerms() {
        // The two inner terms of the nested creator term are flattened, each with the outer
        // property first in its path, which gives three entries.
        List<SortProperty> order = new OslcCoreQueryParser().parseOrderBy("+dcterms:title, dcterms:creator{+foaf:name,-foaf:mbox}");
        assertEquals(3, order.size());
        assertEquals(Arrays.asList("dcterms:title"), order.get(0).getProperty());
        assertEquals(SortProperty.Order.ASCENDING, order.get(0).getOrder());
        assertEquals(Arrays.asList("dcterms:creator", "foaf:name"), order.get(1).getProperty());
        assertEquals(SortProperty.Order.ASCENDING, order.get(1).getOrder());
        assertEquals(Arrays.asList("dcterms:creator", "foaf:mbox"), order.get(2).getProperty());
        assertEquals(SortProperty.Order.DESCENDING, order.get(2).getOrder());

        // The quotes around each term are removed and the escaped inner quotes are unescaped.
        assertEquals(Arrays.asList("foo", "bar \"baz\""),
                new OslcCoreQueryParser().parseSearchTerms("\"foo\", \"bar \\\"baz\\\"\""));
    }

    @Test
    public void syntaxErrors() {
        OslcCoreQueryParser p = new OslcCoreQueryParser();
        // In order: a missing value, an unprefixed name, a trailing "and", a doubled operator, an
        // unclosed list, an unclosed string and an unclosed brace.
        for (String where : new String[] {"dcterms:title=", "title=\"x\"", "dcterms:title=\"x\" and",
                "dcterms:title==\"x\"", "oslc:shortId in [1,2", "dcterms:title=\"x", "dcterms:creator{foaf:name=\"b\""}) {
            try {
                p.parseWhere(where);
                fail("parsed oslc.where " + where);
            } catch (OslcSyntaxException expected) {
                // as OSLC Core 2.0 requires
            }
        }
        for (String orderBy : new String[] {"dcterms:title", "+dcterms:title,", "+title"}) {
            try {
                p.parseOrderBy(orderBy);
                fail("parsed oslc.orderBy " + orderBy);
            } catch (OslcSyntaxException expected) {
                // a sort term needs its sign and a prefixed name
            }
        }
        try {
            p.parseSearchTerms("foo");
            fail("parsed unquoted oslc.searchTerms");
        } catch (OslcSyntaxException expected) {
            // search terms are quoted strings
        }
    }
}
