package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * HTTP cookies kept for the change request server between requests: read from a Set-Cookie
 * header and written back in a Cookie header.
 */
@Version("%full_filespec: Cookies.java,1:java:J#1 %")
public final class Cookies
{
    /** Set-Cookie attributes, which are not cookies of their own. */
    private static final Set<String> ATTRIBUTES = new HashSet<String>(Arrays.asList(
            "path", "domain", "expires", "max-age", "secure", "httponly", "samesite", "version", "comment"));

    private Cookies()
    {
    }

    /**
     * @param cookies the cookies by name
     * @return the Cookie header value, e.g. "a=1; b=2"; empty for no cookies
     */
    public static String joinHttpHeader(Map<String, String> cookies)
    {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> cookie : cookies.entrySet())
        {
            if (sb.length() > 0)
            {
                sb.append("; ");
            }
            sb.append(cookie.getKey()).append('=').append(cookie.getValue());
        }
        return sb.toString();
    }

    /**
     * @param header a Set-Cookie header value, e.g. "JSESSIONID=ab12; Path=/; HttpOnly"
     * @return the cookies it sets by name, without the attributes
     */
    public static Map<String, String> splitHttpHeader(String header)
    {
        Map<String, String> cookies = new LinkedHashMap<String, String>();
        for (String part : header.split(";"))
        {
            int eq = part.indexOf('=');
            String name = (eq < 0 ? part : part.substring(0, eq)).trim();
            if (eq < 0 || name.isEmpty() || ATTRIBUTES.contains(name.toLowerCase()))
            {
                continue;
            }
            cookies.put(name, part.substring(eq + 1).trim());
        }
        return cookies;
    }
}
