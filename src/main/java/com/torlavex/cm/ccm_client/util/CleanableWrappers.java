/*
 * Builds Cleanable objects that do nothing until cleanup() is called. One runs a group of other
 * Cleanables in order, one passes fixed values to JavaUtils.performCleanup, and three pass the
 * current model of a button, list or combo box to it.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.JavaUtils;

import java.util.Arrays;
import java.util.Collection;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;

@Version("%full_filespec: CleanableWrappers.java,4:java:J#1 %")
public final class CleanableWrappers {
   /**
    * Throws so that no instance is created, even through reflection.
    */
   private CleanableWrappers() {
      throw new IllegalStateException("Do not create instances of " + getClass().getName());
   }

   public static Cleanable combine(Cleanable... cleanables) {
      return combine(Arrays.asList(cleanables));
   }

   /**
    * The collection is read at cleanup time and is not copied, so later changes to it are seen; an
    * exception from one member stops the rest from running.
    */
   public static Cleanable combine(final Collection<? extends Cleanable> cleanables) {
      return new Cleanable() {
         public void cleanup() {
            for (Cleanable cleanable : cleanables) {
               cleanable.cleanup();
            }
         }
      };
   }

   public static Cleanable makeValueCleaner(final Object... values) {
      return new Cleanable() {
         public void cleanup() {
            for (Object o : values) {
               JavaUtils.performCleanup(o);
            }
         }
      };
   }

   /**
    * The model is fetched when cleanup runs, so a model set on the button after this call is the
    * one cleaned.
    */
   public static Cleanable makeModelCleaner(final AbstractButton button) {
      return new Cleanable() {
         public void cleanup() {
            JavaUtils.performCleanup(button.getModel());
         }
      };
   }

   public static Cleanable makeModelCleaner(final JList list) {
      return new Cleanable() {
         public void cleanup() {
            JavaUtils.performCleanup(list.getModel());
         }
      };
   }

   public static Cleanable makeModelCleaner(final JComboBox comboBox) {
      return new Cleanable() {
         public void cleanup() {
            JavaUtils.performCleanup(comboBox.getModel());
         }
      };
   }
}
