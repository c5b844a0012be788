/*
 * Pairs a property key with a sort direction. Equality and hashing use only the key, so two
 * elements for the same key with opposite directions count as equal. A set holding both keeps only
 * one of them.
 */
package com.torlavex.cm.format;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: SortElement.java,1:java:UJ#1 %")
public class SortElement
{
    private PropertyKey propertyKey;
    private boolean isAscendingSort;
    
    public SortElement(PropertyKey propertyKey, boolean isAscendingSort)
    {
        this.propertyKey = propertyKey;
        this.isAscendingSort = isAscendingSort;
    }
    
    public PropertyKey getPropertyKey()
    {
        return propertyKey;
    }
    
    public boolean isAscendingSort()
    {
        return isAscendingSort;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof SortElement))
            return false;
        SortElement sortElement = (SortElement) obj;
        // Requires a non-null key on this element; the direction is not compared.
        return propertyKey.equals(sortElement.propertyKey);
    }

    public int hashCode()
    {
        return propertyKey.hashCode();
    }
}
