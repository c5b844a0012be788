/*
 * Three kinds of element reference: single, range-based and all. Each constant overrides toString
 * to give a readable label instead of the constant name.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CvidReferenceSpecificationType.java,3:java:BJ#1 %")
public enum CvidReferenceSpecificationType
{
    SINGLE_ELEMENT
    {
        public String toString()
        {
            return "Single element";
        }
    },
    RANGE_BASED_ELEMENTS
    {
        public String toString()
        {
            return "Range-based elements";
        }
    },
    ALL_ELEMENTS
    {
        public String toString()
        {
            return "All elements";
        }
    };
}
