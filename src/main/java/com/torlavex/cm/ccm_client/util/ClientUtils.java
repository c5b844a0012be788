package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.awt.Component;
import java.awt.Container;
import java.text.Collator;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

@Version("%full_filespec: ClientUtils.java,3:java:J#1 %")
public final class ClientUtils {
   private ClientUtils() {
      throw new IllegalStateException("Do not create instances of " + getClass().getName());
   }

   /**
    * Names are joined with "|", so ("status", "owner") gives "status|owner".
    */
   public static String createAttributeNameList(String... attrNames) {
      return createAttributeNameList(Arrays.asList(attrNames));
   }

   public static String createAttributeNameList(Collection<String> attrNames) {
      return JavaUtils.join(attrNames, "|");
   }

   /**
    * Result keeps input order; an object not of the given type throws ClassCastException, while
    * null controlled objects pass through.
    */
   public static <T extends ControlledObject> Collection<T> controlledObjects(Class<T> type,
                                                                              Collection<? extends ClientObject> objects) {
      Collection<T> result = Factories.arrayList(objects.size());

      for (ClientObject client : objects) {
         result.add(type.cast(client.getControlledObject()));
      }

      return result;
   }

   /**
    * Checks a collection of {@link ClientObject} objects for a matching {@link ClientObject} based
    * on their object ID.
    *
    * @param clientObjects Collection of {@link ClientObject} (s) to be checked.
    * @param objectId      ID of the {@link ClientObject} this routine is looking for.
    * @return Returns TRUE or FALSE.
    */
   public static boolean containsObject(Collection<? extends ClientObject> clientObjects, int objectId) {
      // Linear scan that stops at the first match; an empty collection gives false.
      for (ClientObject clientObject : clientObjects) {
         if (clientObject.getObjectID() == objectId) {
            return true;
         }
      }
      return false;
   }

   /**
    * Compares two {@link ClientObject} instances using locale-specific comparison via the {@link java.text.Collator}
    * class.
    */
   private static class CompareByDisplayName implements Comparator<ClientObject> {

      /**
       * Compare two ClientObject instances
       *
       * @param o1 The first of the two {@link ClientObject} objects to be compared for sorting.
       * @param o2 The second of the two {@link ClientObject} objects to be compared for sorting.
       */
      public int compare(ClientObject o1, ClientObject o2) {
         // A display name that cannot be read makes the pair compare equal, so sorting continues
         // instead of failing. The collator follows the default locale at each call.
         try {
            String v1 = o1.getDisplayName();
            String v2 = o2.getDisplayName();
            return Collator.getInstance().compare(v1, v2);
         } catch (CcmException e) {
            return 0;
         }
      }
   }

   private volatile static Comparator<ClientObject> displayNameComparator;

   /**
    * @return Returns a locale-specific implementation of {@link Comparator} that compares based
    *         on the display name of the supplied objects.
    */
   public static Comparator<ClientObject> displayNameComparator() {
      // The comparator holds no state, so any instance returned behaves the same.
      if (displayNameComparator == null) {
         displayNameComparator = new CompareByDisplayName();
      }
      return displayNameComparator;
   }

   /**
    * Compares two {@link ClientObject} instances based on their object-id.
    */
   private static class CompareByObjectId implements Comparator<ClientObject> {

      /**
       * Compare two {@link ClientObject} instances.
       *
       * @param o1 The first of the two {@link ClientObject} objects to be compared for sorting.
       * @param o2 The second of the two {@link ClientObject} objects to be compared for sorting.
       */
      public int compare(ClientObject o1, ClientObject o2) {
         int i1 = o1.getObjectID();
         int i2 = o2.getObjectID();
         // Explicit comparison rather than i1 - i2, which overflows: i1 = Integer.MIN_VALUE, i2 =
         // 1 would wrap to a positive result.
         return (i1 < i2 ? -1 : (i1 == i2 ? 0 : 1));
      }
   }

   private volatile static Comparator<ClientObject> objectIdComparator;

   public static Comparator<ClientObject> objectIdComparator() {
      if (objectIdComparator == null) {
         objectIdComparator = new CompareByObjectId();
      }
      return objectIdComparator;
   }

   /**
    * This method will query the top-level component as well as all contained
    * components implementing the Cleanable interface and clean them.
    */
   public static void cleanupComponents(Component comp) {
      // A component is cleaned before its children, and one that is both Cleanable and a Container
      // gets both treatments.
      if (comp instanceof Cleanable) {
         ((Cleanable) comp).cleanup();
      }

      if (comp instanceof Container) {
         for (Component component : ((Container) comp).getComponents()) {
            cleanupComponents(component);
         }
      }
   }
}
