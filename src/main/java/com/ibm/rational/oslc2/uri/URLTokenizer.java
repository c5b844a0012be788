/*
 * Splits a slash-separated path into tokens and walks them with a cursor: nextToken advances it,
 * while peekNextToken and getStringRemainder read without moving it. One leading slash is dropped
 * first, so "/a/b" yields a and b.
 */
package com.ibm.rational.oslc2.uri;

import static com.ibm.rational.oslc2.uri.URIConstants.EMPTY;
import static com.ibm.rational.oslc2.uri.URIConstants.PATH_SEPARATOR;
import static com.ibm.rational.oslc2.uri.URIConstants.PATH_SEPARATOR_CHAR;

public class URLTokenizer {
    
    protected int fIdx = 0;
    protected int fSize = 0;
    
    protected String fBaseStr = null;
    protected String[] fParts;

    public URLTokenizer(String urlString) {
        if(null == urlString) {
            fBaseStr = EMPTY;
        } else {
            if(urlString.length() > 0 && urlString.charAt(0) == PATH_SEPARATOR_CHAR) {
                fBaseStr = urlString.substring(1);
            } else {
                fBaseStr = urlString;
            }
        }
        
        // split drops trailing empty strings, so "a/b/" gives two tokens, while null or empty
        // input gives one empty token and "a//b" keeps an empty middle token.
        fParts = fBaseStr.split(PATH_SEPARATOR);
        fSize = fParts.length;
    }
    
    /**
     * Returns a URL style string formed of the remaining tokens.
     */
    public String getStringRemainder() {
        
        StringBuffer buf = new StringBuffer(32);
        
        // The cursor is restored afterwards, so after one nextToken on "a/b/c" this returns "b/c"
        // every time it is called.
        int savedIdx = fIdx;
        
        while(hasMoreTokens()) {
            buf.append(nextToken());
            if(hasMoreTokens()) {
                buf.append(PATH_SEPARATOR);
            }
        }
        
        fIdx = savedIdx;
        
        return buf.toString();
    }
    
    public String nextToken() {
        if(hasMoreTokens()) {
            return fParts[fIdx++];
        } else {
            return null;
        }
    }
    
    public boolean hasMoreTokens() {
        return fIdx < fSize;
    }
    
    public String peekNextToken() {
        if(hasMoreTokens()) {
            return fParts[fIdx];
        } else {
            return null;
        }
    }

}
