package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.MutableComboBoxModel;

@Version("%full_filespec: ComboBoxes.java,1:java:J#1 %")
public final class ComboBoxes {
   private ComboBoxes() {
      throw new IllegalStateException("Do not create instances of " + getClass().getName());
   }

   /**
    * Values are copied into an array now, so later changes to the collection do not reach the
    * model; a non-empty model starts with its first item selected.
    */
   public static ComboBoxModel createModel(Collection<?> values) {
      return new DefaultComboBoxModel(values.toArray());
   }

   /**
    * Each element is cast to type, so a mismatching element throws ClassCastException; null
    * elements pass.
    */
   public static <T> List<T> getAllElements(ComboBoxModel model, Class<T> type) {
      List<T> result = Factories.arrayList();

      for (int i = 0; i < model.getSize(); ++i) {
         result.add(type.cast(model.getElementAt(i)));
      }

      return result;
   }

   /**
    * Add all the items from aCollection to a combo box model.
    *
    * @param model A {@link MutableComboBoxModel} to add items to.
    * @param aCollection  This collection contains the items to add.
    */
   public static void addAllToComboBox(MutableComboBoxModel model, Collection<?> aCollection) {
      // Items are added one at a time, each firing its own event; on an empty DefaultComboBoxModel
      // the first one added becomes selected.
      for (Object item : aCollection) {
         model.addElement(item);
      }
   }

   /**
    * Removes all items from the combo box model.
    *
    * @param model The model to clear
    */
   public static void clearComboBox(MutableComboBoxModel model) {
      if (model instanceof DefaultComboBoxModel) {
         ((DefaultComboBoxModel) model).removeAllElements();
      } else {
         // Removing from the end keeps the remaining indices valid.
         for (int i = model.getSize() - 1; i >=0; --i) {
            model.removeElementAt(i);
         }
      }
      // Checked only when assertions are enabled.
      assert model.getSize() == 0 : "Failed to remove all items from combo box";
   }

   /**
    * Sets the combo box maximum row count variable by reading the value from user preferences
    * The maximum row count would be read from the preference with preference key
    * "ccm.combo.maxrowcount." + key, or else from "ccm.combo.maxrowcount".
    *
    * @param comboBox  The combo box for which row count should be set
    * @param key  The preference key final name. eg. State , State_Type , Area
    */
   public static void setComboMaxRowCount(JComboBox comboBox, String key) {
      String maxRowCount =  null;

      // The per-key preference wins; a null or empty key goes straight to the general one. Key
      // "State" reads "ccm.combo.maxrowcount.State" first.
      if (key != null && key.length() > 0)
         maxRowCount = CcmClient.getPreference("ccm.combo.maxrowcount." + key);
      if (maxRowCount == null)
         maxRowCount = CcmClient.getPreference("ccm.combo.maxrowcount");
      if (maxRowCount != null) {
         try {
            // A non-numeric value is written as a message and the row count stays unchanged.
            comboBox.setMaximumRowCount(Integer.parseInt(maxRowCount));
         } catch (NumberFormatException nf) {
            CcmClient.getMessageManager().writeMessage(nf.getLocalizedMessage());
         }
      }
   }

   /**
    * Sets the combo box Item to the specified string
    *
    * @param model The {@link DefaultComboBoxModel} of the combo box
    * @param item The item to select in the combo box
    */
   public static void setComboBoxChoice(DefaultComboBoxModel model, String item) {
      // A null item changes nothing. An item not in the model (by equals) is appended first, so
      // the selection is always one of its elements.
      if (item != null) {
         if (model.getIndexOf(item) < 0) {
            model.addElement(item);
         }
         model.setSelectedItem(item);
      }
   }
}
