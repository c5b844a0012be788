/*
 * Holds one key/operator/value triple for a query's clause list, and defines value equality so
 * clauses can be compared or kept in hash-based collections. Equality and hashing both treat a
 * null field and a blank field as the same, so the two methods must change together.
 */
package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;

import java.io.Serializable;

/**
 * Specifies a simple clause in a query.
 * 
 */
@Version("%full_filespec: QueryClause.java,J#21:java:UJ#1 %")
public class QueryClause implements Cloneable, Serializable {
	public static final long serialVersionUID = 1L;

	private String keyName;
	private String operator;
	private String value;

	/**
	 * Leaves the operator null, so equals matches this clause against one whose operator is null
	 * or blank.
	 */
	public QueryClause(String keyName, String value) {
		this.keyName = keyName;
		this.operator = null;
		this.value = value;
	}

	public QueryClause(String keyName, String operator, String value) {
		this.keyName = keyName;
		this.operator = operator;
		this.value = value;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return new QueryClause(this.keyName, this.value);
		}
	}

	public String getKeyName() {
		return this.keyName;
	}

	public String getOperator() {
		return this.operator;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public boolean equals(Object object) {
		// Compares exact runtime classes, so a subclass instance never equals a plain QueryClause.
		if (object == null || object.getClass() != getClass()) {
			return false;
		} else {
			QueryClause queryClause = (QueryClause)object;
			return isEqual(this.keyName, queryClause.keyName) &&
				isEqual(this.operator, queryClause.operator) &&
				isEqual(this.value, queryClause.value);
		}
	}

	/**
	 * True when both strings are non-null and equal, or both are null or blank; for example, value
	 * null and value "" match.
	 */
	private boolean isEqual(String string1, String string2) {
		return (string1 != null && string2 != null && string1
				.equals(string2)) // both non-null
				|| (StringUtils.isNullOrBlank(string1) && StringUtils
						.isNullOrBlank(string2)); // both null or blank
	}

	@Override
	public int hashCode() {
		return hashOf(this.keyName) + hashOf(this.operator)
				+ hashOf(this.value);
	}

	// null and blank strings count as equal in equals, so they share one hash
	private int hashOf(String string) {
		return StringUtils.isNullOrBlank(string) ? 0 : string.hashCode();
	}
}
