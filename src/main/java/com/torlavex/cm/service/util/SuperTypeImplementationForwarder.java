/*
 * Routes interface method calls through a chain of implementation objects, one for each class
 * given. Each forwarder lazily builds an instance of only its first class, giving it the entity id
 * and a new forwarder that holds the remaining classes. When the list runs out, or an instance
 * cannot take the call, the call goes to the next-tier forwarder, which the whole chain shares.
 */
package com.torlavex.cm.service.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.Forwarder;
import com.torlavex.cm.util.Factories;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Forwarder to support the layering of extendable types. Each forwarder forwards a method to the
 * first super type implementation. If there is no implementation, the forwarding
 * request is passed to a next-tier forwarder.
 */
@Version("%full_filespec: SuperTypeImplementationForwarder.java,3:java:J#1 %")
public final class SuperTypeImplementationForwarder implements Forwarder
{

    private final Object entityId;
    private final Forwarder nextTier;
    /**
     * Constructors with the public (Object, Forwarder) signature, in the order given. This
     * forwarder builds only the one at index 0 and passes the rest down the chain.
     */
    private final List<Constructor<?>> superTypeImplementationConstructors;
    /**
     * Built on first use and then reused for every call; guarded by the synchronized getter.
     */
    private Object superTypeImplementation;

    /**
     * Create a SuperTypeImplementationForwarder
     * @param entityId id of the entity
     * @param nextTier next tier forwarder
     * @param superTypeImplementationClasses classes of super type implementations
     */
    public SuperTypeImplementationForwarder(Object entityId, Forwarder nextTier, Class<?>... superTypeImplementationClasses)
    {
        this.entityId = entityId;
        this.nextTier = nextTier;
        this.superTypeImplementationConstructors = Factories.arrayList();

        for (Class<?> superTypeImplementationClass: superTypeImplementationClasses)
        {
            try
            {
                // A class without this constructor is rejected here, not on the first forwarded
                // call.
                superTypeImplementationConstructors.add(superTypeImplementationClass.getConstructor(Object.class, Forwarder.class));
            }
            catch (NoSuchMethodException exception)
            {
                throw new IllegalArgumentException("Class " + superTypeImplementationClass.getName() + " is not a forwardable entity service implementation.", exception);
            }
        }
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "[superTypeImplementation=" + superTypeImplementation + "]";
    }

    @Override
    public Object forward(Method interfaceMethod, Object... parameters) throws IllegalArgumentException, InvocationTargetException
    {
        // An empty list ends the chain, for example in the forwarder built for the last class, so
        // no instance is created.
        if (this.superTypeImplementationConstructors.isEmpty())
        {
            return forwardToNextTier(interfaceMethod, parameters);
        }

        try
        {
            // Method.invoke throws IllegalArgumentException when the instance is not of the
            // method's declaring type or the arguments do not match, and that starts the fallback
            // below. An exception thrown by the implementation itself arrives as
            // InvocationTargetException and passes to the caller unchanged.
            return interfaceMethod.invoke(getSupertypeImplementation(), parameters);
        }
        catch (IllegalArgumentException exception)
        {
            // try the implementation's own forwarder through reflection
            try
            {
                // Fallback: read the implementation's private "forwarder" field by reflection. If
                // the class or field is missing or inaccessible, or the implementation is not of
                // that class, the call goes to nextTier.
                Class<?> typeImpleClass = Class.forName("com.torlavex.cm.internal.objectapi.impl.base.AbstractControlledObject");
                if (typeImpleClass.isInstance(getSupertypeImplementation()))
                {
                    Field typeField = typeImpleClass.getDeclaredField("forwarder");
                    typeField.setAccessible(true);
                    Forwarder implForwarder = (Forwarder) typeField.get(getSupertypeImplementation());
                    return implForwarder.forward(interfaceMethod, parameters);
                }
            }
            catch (ClassNotFoundException e1)
            {
            }
            catch (NoSuchFieldException e1)
            {
            }
            catch (IllegalAccessException e1)
            {
            }
            // Reached when the reflection lookup fails or the instance is not of that class.
            return forwardToNextTier(interfaceMethod, parameters);
        }
        catch (IllegalAccessException exception)
        {
            // An inaccessible interface method is treated as a programming error rather than being
            // forwarded.
            throw new IllegalStateException("Interface method must be public.", exception);
        }
    }

    private Object forwardToNextTier(Method interfaceMethod, Object[] parameters) throws IllegalArgumentException, InvocationTargetException
    {
        return nextTier.forward(interfaceMethod, parameters);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. If the constructor
     * throws, the field stays null and the next call tries again.
     */
    private synchronized Object getSupertypeImplementation() throws IllegalArgumentException, InvocationTargetException
    {
        if (superTypeImplementation == null)
        {
            try
            {
                superTypeImplementation = createSuperImplementation();
            }
            catch (InstantiationException exception)
            {
                throw new IllegalStateException("Failed to create an instance of " + superTypeImplementationConstructors.get(0).getDeclaringClass().getName(), exception);
            }
            catch (IllegalAccessException exception)
            {
                throw new IllegalStateException("Could not access constructor for " + superTypeImplementationConstructors.get(0).getDeclaringClass().getName(), exception);
            }
        }
        return superTypeImplementation;
    }

    private Object createSuperImplementation() throws InstantiationException, IllegalAccessException, InvocationTargetException
    {
        // With classes A and B, A is built with a forwarder that holds [B]. When that forwarder
        // first needs B, B is built with a forwarder that holds [], which sends everything to
        // nextTier.
        return superTypeImplementationConstructors.get(0).newInstance(entityId, new SuperTypeImplementationForwarder(this));
    }

    // Forwarder for the remaining super type implementations after the first one
    private SuperTypeImplementationForwarder(SuperTypeImplementationForwarder anotherForwarder)
    {
        this.entityId = anotherForwarder.entityId;
        this.nextTier = anotherForwarder.nextTier;
        // Drops the first constructor. A one-element list becomes empty, which ends the chain.
        this.superTypeImplementationConstructors = anotherForwarder.superTypeImplementationConstructors.subList(1, anotherForwarder.superTypeImplementationConstructors.size());
    }

}
