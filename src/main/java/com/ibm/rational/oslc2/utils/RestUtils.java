/*
 * Static helpers that read OSLC query parameters from a REST call's servlet request and turn them
 * into property filters, parsed query parts and prefixed names.
 */
package com.ibm.rational.oslc2.utils;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.queryparser.OslcCoreQueryParser;
import com.ibm.rational.oslc2.queryparser.QueryNode;
import com.ibm.rational.oslc2.queryparser.SortProperty;
import com.torlavex.cm.annotations.Version;

import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;

@Version("%full_filespec: RestUtils.java,4:java:J#1 %")
public final class RestUtils {
	/**
	 * Not instantiable; only static members are used.
	 */
	private RestUtils() { }
	
	public static final String OSLC_PROPERTIES_KEYWORD = "oslc.properties";
	public static final String OSLC_SELECT_KEYWORD = "oslc.select";
	public static final String OSLC_WHERE_KEYWORD = "oslc.where";
	public static final String OSLC_SEARCH_TERMS_KEYWORD = "oslc.searchTerm";
	public static final String OSLC_ORDER_BY_KEYWORD = "oslc.orderBy";
	
	/**
	 * An absent oslc.properties parameter gives the default filter, which selects *.
	 */
	public static PropertyFilter getOslcProperties(final RestCall restCall) {
		return new PropertyFilter(restCall.getServletRequest().getParameter(OSLC_PROPERTIES_KEYWORD));
	}

	/**
	 * The returned query reads each parameter only when its getter is called, and it parses again
	 * with a new parser on every call, so nothing is cached. An absent where clause gives null,
	 * absent search terms or ordering give empty lists, and an absent select gives the default
	 * wildcard filter.
	 */
	public static OslcQuery getOslcQuery(final RestCall restCall) {
		return new OslcQuery() {
			@Override
			public PropertyFilter getSelectClause() {
				final String selectStr = restCall.getServletRequest().getParameter(OSLC_SELECT_KEYWORD);
				return new PropertyFilter(selectStr);
			}

			@Override
			public List<String> getSearchTerm() {
				final String searchTerms = restCall.getServletRequest().getParameter(OSLC_SEARCH_TERMS_KEYWORD);
				if (searchTerms == null)
					return Collections.emptyList();
					
				OslcCoreQueryParser p = new OslcCoreQueryParser();
				return p.parseSearchTerms(searchTerms);
			}

			@Override
			public List<SortProperty> getOrderByInfo() {
				final String orderBy = restCall.getServletRequest().getParameter(OSLC_ORDER_BY_KEYWORD);
				if (orderBy == null)
					return Collections.emptyList();
					
				OslcCoreQueryParser p = new OslcCoreQueryParser();
				return p.parseOrderBy(orderBy);
			}

			@Override
			public QueryNode getWhereClause() {
				final String whereStr = restCall.getServletRequest().getParameter(OSLC_WHERE_KEYWORD);
				if (whereStr == null)
					return null;
				
				OslcCoreQueryParser p = new OslcCoreQueryParser();
				return p.parseWhere(whereStr);
			}
		};
	}

	/**
	 * Return the OSLC prefixed name of this QName.
	 * @param qname the input qualified name.
	 * @return a prefixed name composed of the namespace prefix followed by a colon followed by the local part name
	 * or just the local part name if no namespace prefix is available.
	 */
	public static String asPrefixedName(QName qname) {
		// For prefix dcterms and local part title the result is dcterms:title; a null or empty
		// prefix gives just title.
		String prefix = qname.getPrefix();
		return prefix == null || prefix.isEmpty()
				? qname.getLocalPart()
				: prefix + ":" + qname.getLocalPart();
	}
}
