/*
 * Static helpers that turn a CollectionOperationException covering many objects into the specific
 * BusinessLogicException recorded for one object, where such an entry exists.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.CollectionUtils;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;

import java.util.Collection;
import java.util.Map;

@Version("%full_filespec: CollectionOperationCommandUtils.java,2:java:BJ#1 %")
public final class CollectionOperationCommandUtils
{

    private CollectionOperationCommandUtils()
    {
    }

    public static void throwObjectMatchingException(CollectionOperationException e,
            ControlledObject object) throws BusinessLogicException
    {
        Map exceptionMap = e.getExceptionMap();
        // The raw map is looked up by the object itself. A stored value that is not a
        // BusinessLogicException would make the cast throw ClassCastException.
        if (exceptionMap != null && exceptionMap.get(object) != null)
            throw (BusinessLogicException) exceptionMap.get(object);
    }

    public static <T extends ControlledObject> void throwSpecificExceptionIfSingleTon(
            CollectionOperationException e, Collection<T> objects) throws BusinessLogicException
    {
        // When a single object comes back and the map holds an exception for it, that object's own
        // exception is thrown instead of the collective one.
        ControlledObject object = CollectionUtils.getSingleTon(objects);
        if (object != null)
            throwObjectMatchingException(e, object);
        // Reached whenever no object-specific exception was thrown, so this method always ends by
        // throwing.
        throw e;
    }
}
