package com.torlavex.cm.ccm_client.components;

/**
 * The purpose of this class is to allow alpha-numeric IDs (such as CR10) to be
 * sorting logically when stored in a TreeSet or compareTo() is otherwise used
 * to compare. A lexicographical sort does not suffice since CR9 would logically
 * be sorting after CR10 in a lexicographical sort. In this class, non-equal IDs
 * will be sorting lexicographically. For equal IDs, the alpha prefix will be
 * sorted lexicographically and the numeric portion will be sorted numerically.
 * <p>
 * Example strings that can be sorted with this class: <code>
 * CR10, CR9, TR10, TR9, 1, 10, 9, CR
 * </code>
 */
/* package */class IDString implements Comparable<IDString> {

	private String prefix;
	private Integer intValue;

	/**
	 * Constructor extracts prefix and integer.
	 * 
	 * @param stringId
	 *            - string ID
	 */
	public IDString(Object stringId) {
		if (stringId == null) {
			prefix = "";
			intValue = 0;
		} else {
			String id;
			if (stringId instanceof String) {
				id = (String) stringId;
			} else {
				id = stringId.toString();
			}
			if (id.length() == 0) {
				prefix = "";
				intValue = 0;
			} else {
				// Splits off the trailing digits. "CR10" gives i=2, so prefix "CR" and 10. "CR"
				// gives i=2=length, so 0. "10" gives i=0, so prefix "".
				int i = firstIndexOfIntValue(id);
				if (i <= 0) {
					prefix = "";
				} else {
					prefix = id.substring(0, i);
				}
				if (i >= id.length()) {
					intValue = 0;
				} else {
					// Integer.valueOf throws NumberFormatException when the trailing digits exceed
					// the int range.
					intValue = Integer.valueOf(id.substring(i, id.length()));
				}
			}
		}
	}

	/**
	 * Find the index where the trailing digits start
	 * 
	 * @param text
	 *            - Text
	 * @return int - index
	 */
	private int firstIndexOfIntValue(String text) {
		// Scans from the end and returns the index just after the last non-digit. Returns 0 when
		// the text is all digits, and the length when the last character is not a digit.
		for (int i = text.length() - 1; i >= 0; --i) {
			char x = text.charAt(i);
			if (x < '0' || x > '9') {
				return i + 1;
			}
		}
		return 0;
	}

	/*
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(IDString that) {
		// Prefix first, then numeric value, so CR9 sorts before CR10. "CR", "CR0" and "CR007" all
		// compare equal.
		int r = this.prefix.compareTo(that.prefix);
		if (r != 0) {
			return r;
		} else {
			return this.intValue.compareTo(that.intValue);
		}
	}

	/*
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else if (this == obj) {
			return true;
		} else if (obj instanceof IDString) {
			return this.compareTo((IDString) obj) == 0;
		}
		return false;
	}

	/*
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the same two fields as compareTo, so equal IDs get equal hash codes.
		return prefix.hashCode() + 31 * intValue.hashCode();
	}

	protected void setIntValue(Integer value) {
		this.intValue = value;
	}

	protected Integer getIntValue() {
		return this.intValue;
	}
}
