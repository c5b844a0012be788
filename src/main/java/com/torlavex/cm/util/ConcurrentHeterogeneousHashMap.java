/*
 * Wraps a concurrent hash map keyed by Caster objects, so that each value can be read back as the
 * type its key casts to. The typed methods (putValue, getValue, putValueIfAbsent, replaceValue)
 * call the inner map and pass its result through the key's cast. The plain Map methods that add or
 * replace values throw UnsupportedOperationException, so the only ways in are the typed methods
 * and putAll from another heterogeneous container. Reads, removal, the views and equals, hashCode
 * and toString all go straight to the inner map, which supplies the thread safety.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

@Version("%full_filespec: ConcurrentHeterogeneousHashMap.java,3:java:J#1 %")
public class ConcurrentHeterogeneousHashMap<E> implements ConcurrentHeterogeneousContainer<E>
{
      /**
       * Holds every entry. Being a ConcurrentHashMap, it rejects null keys and null values with a
       * NullPointerException.
       */
      private final ConcurrentMap<Caster<? extends E>,E> internalMap;

      /* (non-Javadoc)
 	 * @see java.lang.Object#equals(java.lang.Object)
 	 */
 	@Override
 	public boolean equals(Object obj)
 	{
 		return internalMap.equals(obj);
 	}


 	/* (non-Javadoc)
 	 * @see java.lang.Object#hashCode()
 	 */
 	@Override
 	public int hashCode()
 	{
 		return internalMap.hashCode();
 	}


 	/* (non-Javadoc)
 	 * @see java.lang.Object#toString()
 	 */
 	@Override
 	public String toString()
 	{
 		return internalMap.toString();
 	}


     public ConcurrentHeterogeneousHashMap() {
          internalMap = new ConcurrentHashMap<Caster<? extends E>, E>();
     }

     public ConcurrentHeterogeneousHashMap(int initialCapacity) {
          internalMap = new ConcurrentHashMap<Caster<? extends E>, E>(initialCapacity);
     }
     public <T extends E> T putValueIfAbsent(Caster<T> caster, T value) {
          // The previous value, or null if absent, is cast by the same caster. This is sound
          // because a value can only be stored under a caster through the typed methods.
          return caster.cast(internalMap.putIfAbsent(caster,value));
     }

     public <T extends E> T replaceValue(Caster<T> caster, T value) {
          return caster.cast(internalMap.replace(caster,value));
     }

     public <T extends E> boolean replaceValue(Caster<T> caster, T oldValue, T newValue) {
          // No cast is needed because only a boolean comes back; the swap happens only if the
          // current value equals oldValue.
          return internalMap.replace(caster,oldValue,newValue);
     }
     /**
      * Removing an entry cannot break the key-to-type pairing, so this mutator is allowed.
      */
     public boolean remove(Object key, Object value) {
          return internalMap.remove(key,value);
     }

     /**
      * The untyped signature cannot ensure that the value matches the key's type, so it is
      * refused.
      */
     public E putIfAbsent(Caster<? extends E> key, E value) {
          throw new UnsupportedOperationException(
                    "Cannot add values to this Map in a type safe manner using method putIfAbsent.");
     }

     public boolean replace(Caster<? extends E> key, E oldValue, E newValue) {
          throw new UnsupportedOperationException(
                    "Cannot add values to this Map in a type safe manner using method replace.");
     }

     public E replace(Caster<? extends E> key, E value) {
          throw new UnsupportedOperationException(
                    "Cannot add values to this Map in a type safe manner using method replace.");
     }

     public <T extends E> T putValue(Caster<T> caster, T value) {
          // This explicit check gives a clearer message than the inner map's own null rejection.
          if (caster == null) {
               throw new NullPointerException("Cannot add null keys to this container.");
          }
          return caster.cast(internalMap.put(caster, value));
     }

     public <T extends E> T getValue(Caster<T> caster) {
          // Goes through the untyped get. For a ClassCaster key, a missing entry gives null,
          // because Class.cast passes null through.
          return caster.cast(get(caster));
     }

     public void clear() {
          internalMap.clear();
     }

     public boolean containsKey(Object key) {
          return internalMap.containsKey(key);
     }

     public boolean containsValue(Object value) {
          return internalMap.containsValue(value);
     }

     /**
      * The views are the inner map's own, not copies.
      */
     public Set<java.util.Map.Entry<Caster<? extends E>, E>> entrySet() {
          return internalMap.entrySet();
     }

     public E get(Object key) {
          return internalMap.get(key);
     }

     public boolean isEmpty() {
          return internalMap.isEmpty();
     }

     public Set<Caster<? extends E>> keySet() {
          return internalMap.keySet();
     }

     public E put(Caster<? extends E> key, E value) {
          throw new UnsupportedOperationException(
                    "Cannot add values to this Map in a type safe manner using method put.");
     }

     public void putAll(Map<? extends Caster<? extends E>, ? extends E> m) {
          throw new UnsupportedOperationException(
                    "Cannot add values to this Map in a type safe manner using method putAll.");
     }

     public void putAll(HeterogeneousContainer<? extends E> m) {
          // The entries come from another Caster-keyed container, so they are copied in without
          // casting.
          internalMap.putAll(m);
     }

     public E remove(Object key) {
          return internalMap.remove(key);
     }

     public int size() {
          return internalMap.size();
     }

     public Collection<E> values() {
          return internalMap.values();
     }

}
