/*
 * Stand-in for com.ibm.rational.oslc2.http.util.MediaRange of the maker's OSLC framework (not
 * available). Written from its callers (RestCall, ContentHandlerRegistry): one media range of an
 * HTTP Accept or Content-Type header.
 */
package com.ibm.rational.oslc2.http.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaRange {

    private final String type;
    private final float quality;

    private MediaRange(String type, float quality) {
        this.type = type;
        this.quality = quality;
    }

    /**
     * Parses a header value such as "application/rdf+xml;q=0.9, * / *" into its media ranges,
     * most preferred (highest q) first, header order among equal q. Parameters other than q are
     * dropped.
     */
    public static MediaRange[] parse(String header) {
        List<MediaRange> ranges = new ArrayList<MediaRange>();
        for (String part : header.split(",")) {
            String[] fields = part.split(";");
            String type = fields[0].trim().toLowerCase();
            if (type.length() == 0) {
                continue;
            }
            if (type.equals("*")) {
                type = "*/*";
            }
            float q = 1.0f;
            for (int i = 1; i < fields.length; i++) {
                String param = fields[i].trim();
                if (param.startsWith("q=") || param.startsWith("Q=")) {
                    try {
                        q = Float.parseFloat(param.substring(2).trim());
                    } catch (NumberFormatException e) {
                        q = 0.0f;
                    }
                }
            }
            ranges.add(new MediaRange(type, q));
        }
        List<MediaRange> sorted = new ArrayList<MediaRange>(ranges);
        Collections.sort(sorted, (a, b) -> Float.compare(b.quality, a.quality));
        return sorted.toArray(new MediaRange[sorted.size()]);
    }

    /** @return "type/subtype", e.g. "application/json" or "* / *" (without spaces). */
    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return quality == 1.0f ? type : type + ";q=" + quality;
    }
}
