package com.torlavex.cm.commons;

import com.torlavex.cm.annotations.Version;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Utility methods for collections.
 */
@Version("%full_filespec: CollectionUtils.java,1:java:J#1 %")
public final class CollectionUtils {
   private CollectionUtils() {
      // disallow instantiation
   }

   /**
    * @param collection a collection or null
    * @return true if the collection is null or holds no element
    */
   public static boolean isNullOrEmpty(final Collection<?> collection) {
      return collection == null || collection.isEmpty();
   }

   /**
    * @param collection a collection or null
    * @return true if the collection holds exactly one element
    */
   public static boolean isSingleTon(final Collection<?> collection) {
      return collection != null && collection.size() == 1;
   }

   /**
    * @param collection a collection or null
    * @return the only element of the collection, or null if it does not hold exactly one
    */
   public static <T> T getSingleTon(final Collection<? extends T> collection) {
      return isSingleTon(collection) ? collection.iterator().next() : null;
   }

   /**
    * Makes an enumeration usable in a for-each loop. The enumeration can be walked once.
    *
    * @param enumeration the enumeration
    * @return an iterable over the elements of the enumeration
    */
   public static <T> Iterable<T> iterable(final Enumeration<T> enumeration) {
      return new Iterable<T>() {
         @Override
         public Iterator<T> iterator() {
            return Collections.list(enumeration).iterator();
         }
      };
   }
}
