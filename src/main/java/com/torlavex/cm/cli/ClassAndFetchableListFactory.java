/*
 * Pairs a ControlledObject subclass with the FetchableListFactory to use for it; both values are
 * set once in the constructor and then only read back through the two getters.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;

/**
 * Objects of this class are used to associate specific <code>ControlledObject</code>
 * classes with fetchable list factories
 */
@Version("%full_filespec: ClassAndFetchableListFactory.java,J#2:java:UJ#1 %")
public class ClassAndFetchableListFactory
{
    private Class<? extends ControlledObject> controlledObjectClass;
    private FetchableListFactory<ControlledObject> fetchableListFactory;

    public ClassAndFetchableListFactory(Class<? extends ControlledObject> controlledObjectClass,FetchableListFactory<ControlledObject> fetchableListFactory)
    {
        // A null class or a null factory is rejected with an IllegalArgumentException, so neither
        // getter can return null.
        if (controlledObjectClass==null || fetchableListFactory==null)
        {
            throw new IllegalArgumentException();
        }
        this.controlledObjectClass = controlledObjectClass;
        this.fetchableListFactory = fetchableListFactory;
    }

    public Class<? extends ControlledObject> getControlledObjectClass()
    {
        return controlledObjectClass;
    }

    public FetchableListFactory<ControlledObject> getFetchableListFactory()
    {
        return fetchableListFactory;
    }
}
