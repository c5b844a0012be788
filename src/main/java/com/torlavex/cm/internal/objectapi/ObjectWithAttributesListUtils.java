package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.objectapi.ControlledObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Utils for converting lists of controlled objects.
 * 
 */
@com.torlavex.cm.annotations.Version("%full_filespec: ObjectWithAttributesListUtils.java,BJ#8:java:UJ#1 %")
public final class ObjectWithAttributesListUtils 
{
    private ObjectWithAttributesListUtils() 
    {
        // Util class
    }
    
    /**
     * Converts an ObjectWithAttributesList to another ObjectWithAttributesList with different contents.
     * @param      <T> The new type.
     * @param      <F> The old type.
     * @param from The old (original) list to be converted into a new one.
     * @return     The new List. Guaranteed to have all values.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ControlledObject, F extends ControlledObject> List<T> convertList(List<F> from) 
    {
        // Presized to the source size. A null list throws here, and an empty list gives an empty
        // result.
        List<T> to = new ArrayList<T>(from.size());
        for (F o : from) 
        {
            // The cast is unchecked because of erasure, so nothing is verified here. The caller
            // must ensure every element really is a T, otherwise a ClassCastException surfaces
            // later where an element is used as T.
            @SuppressWarnings("unchecked")
            T t = (T)o;
            to.add(t);
        }
        return to;
    }
}
