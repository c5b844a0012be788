package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.Map;

/**
 * A class for handling expansion of keywords in various kinds of documents.
 * When a keyword contained in this keyword handler is encountered in the 
 * document being expanded, the keyword is replaced by the predefined string.
 *
 */
@Version("%full_filespec: KeywordHandler.java,1:java:J#1 %")
public class KeywordHandler {
	private static final String[] defaultDelimiters = {"\"", "'", System.getProperty("file.separator"), "/", ".", "="};
	private Map<String, String> keywords;

	/**
	 * @pre true
	 * @post true
	 */
	public KeywordHandler() {
		this(null);
	}
	
	/**
	 * @pre true
	 * @post true
	 */
	private KeywordHandler(Map<String, String> initialKeywords) {
		keywords = Factories.hashMap();
		if (initialKeywords != null) {
			keywords.putAll(initialKeywords);
		}
	}
	
	/**
	 * Adds keyword to handler. If the keyword is already defined, the existing
	 * value is overwritten.
	 * @param keyword the keyword to replace
	 * @param replacement the string that replaces the keyword
	 * @pre true
	 */
	public void addKeyword(final String keyword,
            final String replacement) {
		keywords.put(keyword, replacement);
	}
	
	/**
	 * Removes the keyword indicated by keyword from this handler.
	 * @param   keyword the keyword that no longer is to be handled
	 */
	public void removeKeyword(final String keyword) {
		keywords.remove(keyword);
	}

	/**
	 * Expand this handler's keywords in the document. This method uses the
	 * default delimiters to determine when it can perform a substitution.
	 * The keywords are replaced when found enclosed in delimiters
	 * <code>"</code>, <code>'</code>, the file separator, <code>/</code>, <code>.</code> or 
	 * <code>=</code>,
	 * or at the beginning of the string followed by a delimiter,
	 * or at the end of the string preceded by a delimiter.
	 * <p>
	 * For example:
	 * <pre>
	 * keysub.addKeyword("KEYWORD1", "tip");
	 * keysub.expand("KEYWORD1=KEYWORD1");
	 * //returns
	 * tip=tip
	 * <p>
	 * keysub.expand("KEYWORD1 = KEYWORD1");
	 * //returns (space is not a default delimiter)
	 * KEYWORD1 = KEYWORD1
	 * <p>
	 * keysub.expand("/tmp/KEYWORD1abc/file1.java");
	 * //returns (no leading boundary)
	 * /tmp/KEYWORD1abc/file1.java
	 * <p>
	 * keysub.expand("/tmp/abcKEYWORD1/KEYWORD1/file1.java");
	 * //returns (no trailing boundary)
	 * /tmp/abcKEYWORD1/tip/file1.java
	 * <p>
	 * keysub.expand("/tmp/abc-KEYWORD1-abc/file1.java");
	 * //returns (boundary not in list of defaults; only certain boundaries defined)
	 * /tmp/abc-KEYWORD1-abc/file1.java
	 * </pre>
	 * @param   document the string to expand
	 * @return  the expanded string.
	 * @pre true
	 */
	public String expand(final String document) {
		return expand(document, null, null);
	}

	/**
	 * Expand this handler's keywords in the document. This method uses the
	 * specified delimiters to determine when it can perform a substitution.
	 * The list of valid delimiters is the array of delimiters
	 * combined with default delimiters
	 * <code>"</code>, <code>'</code>, the file separator, <code>/</code>, <code>.</code> or <code>=</code>.
	 * <p>
	 * For example:
	 * <pre>
	 * keysub.addKeyword("KEYWORD1", "tip");
	 * keysub.expand("KEYWORD1 = KEYWORD1", new String[] {" "});  //space delimiter
	 * //returns
	 * tip = tip
	 * <p>
	 * keysub.expand("/tmp/KEYWORD1abc/file1.java", \
     *          new String[] {"abc", "file"});  //"abc" and "file" delimiters
     * //returns
	 * /tmp/tipabc/file1.java
	 * </pre>
	 * @param   document the string to expand
	 * @param   delimiters the list of delimiters to look for
	 * @return  the expanded string.
	 */
	public String expand(String document, String[] delimiters) {
		return expand(document, null, delimiters);
	}

	/**
	 * Expand keywords specified in this instance of KeywordHandler in the String
	 * document.  The map defines a set of mappings from keyword to its property value
	 * in the context of an object.
	 * @pre true
	 */
	private String expand(final String document,
                final Map<String, String> contextProperties,
                final String[] delimiters) {
		if (document==null) {
			return null;
		}
		String expandedDoc = document;
		String[] delims;

		if (delimiters == null || delimiters.length == 0) {
			delims = defaultDelimiters;
		} else {
			delims = new String[defaultDelimiters.length + delimiters.length];
			System.arraycopy(defaultDelimiters, 0, delims, 0, defaultDelimiters.length);
			System.arraycopy(delimiters, 0, delims, defaultDelimiters.length, delimiters.length);
		}

		//replace keywords specific to this object before general keywords
		if (contextProperties!=null) {
			for (Map.Entry<String, String> entry : contextProperties.entrySet()) {
				expandedDoc = replaceStrWithDelimiter(expandedDoc, entry.getKey(), entry.getValue(), delims);
			}
		}

		for (Map.Entry<String, String> entry : keywords.entrySet()) {
			expandedDoc = replaceStrWithDelimiter(expandedDoc, entry.getKey(), entry.getValue(), delims);
		}

		return expandedDoc;
	}

	/**
	 * Looks for sourceStr enclosed by valid delimiters in s, starting from the tail
     * of s and replaces it with targetStr.
	 * @pre true
	 */
	private static String replaceStrWithDelimiter(String s, String sourceStr, String targetStr,
			String[] delimiters) {
		String resultStr = s;
		if (s.equals(sourceStr))
			return targetStr;
        
		for (int i = 0;  i < delimiters.length; i++) {
			//replace keyword enclosed by delimiters
			for (int j = 0; j < delimiters.length; j++) {
				resultStr = replaceDelimitedStr(resultStr, sourceStr, targetStr, delimiters[i], delimiters[j]);
			}
			//replace keyword at the start of the string followed by a delimiter
			if (resultStr.startsWith(sourceStr + delimiters[i])) {
				StringBuffer sb = new StringBuffer(resultStr);
				sb.replace(0, sourceStr.length(), targetStr);
				resultStr = sb.toString();
			}
			//special case: find delimiter preceding the keyword last found,
			//offset by the length of the delimiter
			int ptr = resultStr.lastIndexOf(delimiters[i] + sourceStr) + delimiters[i].length();
			//replace keyword which is the last element succeeding a delimiter
			if (resultStr.endsWith(delimiters[i] + sourceStr)) {
				StringBuffer sb = new StringBuffer(resultStr);
				sb.replace(ptr, ptr + sourceStr.length(), targetStr);
				resultStr = sb.toString();
			}
		}
		return resultStr;
	}
	
	/**
	 * Looks for sourceStr enclosed by delimiters on both preceding and succeeding
	 * s and replaces it with targetStr. For each successful find, the substring
	 * sourceStr is replaced.
	 * @pre true
	 */
	private static String replaceDelimitedStr(String originalStr,
                final String sourceStr,
                final String targetStr,
                final String precedingDelimiter,
                final String succeedingDelimiter) {
		String delimitedStr = precedingDelimiter + sourceStr + succeedingDelimiter;
		String updatedDelimitedStr = precedingDelimiter + targetStr + succeedingDelimiter;
		String resultStr = originalStr;
		StringBuffer sb = new StringBuffer(originalStr);

		int keyStartPtr = resultStr.lastIndexOf(delimitedStr);

		while (keyStartPtr != -1) {
			//Replace keyword, leaving the preceding and succeeding delimiters
			sb.replace(keyStartPtr, keyStartPtr + delimitedStr.length(), updatedDelimitedStr);
            resultStr = sb.toString();
            keyStartPtr = resultStr.lastIndexOf(delimitedStr, keyStartPtr - 1);
        }

		return resultStr;
	}
	
}
