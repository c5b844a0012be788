package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * A component that displays a list (represented by a TelescopingListModel) by
 * allowing the insertion or removal of elements before and after existing
 * entries. <code>TelescopingList</code> responds to changes to the model
 * and updates its display accordingly
 */
@Version ("%full_filespec: TelescopingList.java,9:java:J#1 %")
public class TelescopingList extends JPanel
{
   // Constants for GUI layout
   private static final long serialVersionUID = 1L; // silence compiler warning about serial UID

   private static final String ADD_ACTION_COMMAND = "add";
   private static final String REMOVE_ACTION_COMMAND = "remove";

   // Ordinal labels have weightx 0, so they take no extra width and sit right-aligned against the
   // element.
   private static final GridBagConstraints ORDINAL_CONSTRANTS = new GridBagConstraints(
         GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0., 0.,
         GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(2, 0, 0, 5), 0, 0);

   // Only the element column has weightx 1, so it takes all the extra horizontal space.
   private static final GridBagConstraints ELEMENT_CONSTRANTS = new GridBagConstraints(
         GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1., 0.,
         GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 0, 0), 0, 0);

   private static final GridBagConstraints REMOVE_BUTTON_CONSTRANTS = new GridBagConstraints(
         GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0., 0.,
         GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(2, 3, 0, 0), 0, 0);

   // REMAINDER ends the grid row at the add button, so the next component added starts a new row.
   private static final GridBagConstraints ADD_BUTTON_CONSTRANTS = new GridBagConstraints(
         GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1,
         0., 0., GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(2, 3, 0, 0), 0, 0);

   /** Mnemonic values to use for the display name for each row in the list (1 to 10) */
   private static final int[] ENTRY_MNEMONICS = new int[]
   { KeyEvent.VK_1, KeyEvent.VK_2, KeyEvent.VK_3, KeyEvent.VK_4, KeyEvent.VK_5, KeyEvent.VK_6,
         KeyEvent.VK_7, KeyEvent.VK_8, KeyEvent.VK_9, KeyEvent.VK_0 };

   // Member data
   /** The model holding the data for the panel */
   private final TelescopingListModel listModel;

   /** True if the list shows line number to the left of the entries */
   private final boolean numbered;

   /** Used to forward add/remove button events to this TelscopingList */
   private final transient ActionListener addRemoveActionListener = new AddRemoveActionListener();

   /**
    * Construct a TelescopingList with the given data model and display type.
    * 
    * @param listModel the model containing the data used to populate the <code>TelescopingList</code>
    * @param numbered if true, number each line of the list on the left side of list display
    */
   public TelescopingList(TelescopingListModel listModel, boolean numbered)
   {   
      this.listModel = listModel;
      this.numbered = numbered;

      // This must run on the event dispatch thread because the rows are built straight away.
      GuiTools.assertEventDispatchThread();

      if (this.numbered)
         setLayout(new GridBagLayout());
      else
         setLayout(new GridLayout(0, 1));

      // The listener goes on before the first build, and every later model change reaches the
      // panel through it.
      this.listModel.addListDataListener(new ListChangeListener());
      rebuildContainer();
      updateEnabledStates();
   }

   /*
    * (non-Javadoc)
    * 
    * @see java.awt.Component#setEnabled(boolean)
    */
   @Override
   public void setEnabled(boolean enabled)
   {
      if (enabled == isEnabled())
         return;

      super.setEnabled(enabled);

      // Every child takes the new state here, including each row's ordinal, element and both
      // buttons.
      Component[] components = getComponents();
      for (Component component : components)
         component.setEnabled(enabled);
      updateEnabledStates();
   }

   /**
    * Update the enabled state of the items that vary in their enabled state depending on how many
    * elements are in the list. The "remove element" button is enabled only if the list is not
    * empty, the model allows removal and the component itself is enabled.
    */
   private void updateEnabledStates()
   {
      int length = listModel.getSize();
      boolean removeEnabled = isEnabled() && length > 0 && listModel.isRemoveAllowed();
      // Example, numbered: the remove button of row 2 is component 2 * 4 + 2 = 10.
      int stride = getComponentsPerRow();
      // The remove button follows the element, which is preceded by the ordinal label if numbered
      int removeOffset = numbered ? 2 : 1;

      // Get all of the remove element buttons and set them to match the current component's state
      for (int i = 0; i < length; i++)
         ((JButton) getComponent(i * stride + removeOffset)).setEnabled(removeEnabled);
   }

   /**
    * Create a new element at the given index in the list. As a side effect, the action commands of
    * the buttons associated with elements at the given index will change.
    * 
    * This method alters the {@link #listModel} and relies on
    * {@link ListChangeListener#intervalAdded(ListDataEvent)} to handle updating the real
    * <code>TelescopingList</code>.
    * 
    * @param index the index at which to create a new element
    */
   private void performAddRow(int index)
   {
      // The model accepts an index equal to getSize() to append, which is what the last row's add
      // button passes.
      listModel.createElementAt(index);
   }

   /**
    * Delete the element at the given index in the list. As a side effect, any action commands
    * associated with components at or after the given index will be updated.
    * 
    * This method alters the {@link #listModel} and relies on
    * {@link ListChangeListener#intervalRemoved(ListDataEvent)} to handle updating the real
    * <code>TelescopingList</code>.
    * 
    * @param elementIndex the index of the element to be deleted
    */
   private void performRemoveRow(int elementIndex)
   {
      listModel.removeElementAt(elementIndex);
   }

   /**
    * Construct the contents of the <code>TelescopingList</code> based on the data in the 
    * {@link #listModel}.
    */
   private void rebuildContainer()
   {
      GuiTools.assertEventDispatchThread();

      // Rows are rebuilt from scratch, so ordinal text and action commands must be assigned again
      // afterwards.
      removeAll();

      int length = listModel.getSize();
      for (int i = 0; i < length; i++)
         insertElement(listModel.getElementAt(i), i);
      // Numbering runs only once all rows exist, because it walks the final component positions.
      fixupNumbers();

      fixupActionCommands();
   }

   /**
    * Compute how many components are needed per row, which depends on whether or not this panel
    * contains line numbers.
    * 
    * @return the number of components per row in this panel
    */
   private int getComponentsPerRow()
   {
      // A numbered row holds ordinal, element, remove and add; an unnumbered row has no ordinal.
      return numbered ? 4 : 3;
   }

   /**
    * Add a new element to this panel, inserting it at the given index (which must be in the closed
    * interval [0, size of the list]).
    * 
    * @param element the element to add to this panel (either a Component or something whose
    *           toString() method produces a useful name) (must not be null)
    * @param index index in the list that will hold the new value
    */
   private void insertElement(Object element, int index)
   {
      GuiTools.assertEventDispatchThread();

      // Create the two buttons that appear next to the row
      JButton removeButton = GuiTools.createSmallButton("/com/torlavex/cm/resource/images/query_remove_editor.gif");
      removeButton.addActionListener(addRemoveActionListener);

      JButton addButton = GuiTools.createSmallButton("/com/torlavex/cm/resource/images/query_add_editor.gif");
      addButton.setEnabled(isEnabled());
      addButton.addActionListener(addRemoveActionListener);

      // Turn the object into something displayable
      Component component;

      // A Component element is added as is; an AWT component has one parent, so adding it moves it
      // out of any other container. Other elements are shown through toString(), so a null element
      // throws here.
      if (element instanceof Component)
         component = (Component) element;
      else
         component = new JLabel(element.toString());

      // Add the components that go with the list item
      int position;

      component.setEnabled(isEnabled());

      if (numbered)
      {
         // Example, index 2: numbered puts the ordinal at 8, element 9, remove 10, add 11;
         // unnumbered puts the element at 6, remove 7, add 8.
         position = index * getComponentsPerRow() + 1;

         // The text and mnemonic are filled in later by fixupNumbers.
         JLabel ordinal = new JLabel();
         ordinal.setEnabled(isEnabled());
         ordinal.setLabelFor(component);

         // The ordinal goes in first so the element and button positions computed from position
         // stay correct.
         add(ordinal, ORDINAL_CONSTRANTS, position - 1);
      }
      else
         position = index * getComponentsPerRow();

      add(component, ELEMENT_CONSTRANTS, position);
      // The remove button's enabled state and both action commands are set later by
      // updateEnabledStates and fixupActionCommands.
      add(removeButton, REMOVE_BUTTON_CONSTRANTS, position + 1);
      add(addButton, ADD_BUTTON_CONSTRANTS, position + 2);
   }

   /**
    * Remove the element at the given <tt>index</tt> from this panel, removing the components
    * tied to the vertical field that has that index.
    * 
    * @param elementIndex index whose row of components should be deleted
    */
   private void removeElement(int elementIndex)
   {
      GuiTools.assertEventDispatchThread();

      // Each remove shifts later components down by one, so the same position is removed
      // repeatedly. Example, numbered row 1: position 4 is removed four times, clearing components
      // 4 to 7.
      int position = elementIndex * getComponentsPerRow();
      if (numbered)
         remove(position);

      remove(position);
      remove(position);
      remove(position);
   }

   /**
    * Recompute the numbers for each vertical position in the panel.
    */
   private void fixupNumbers()
   {
      if (!numbered)
         return;

      final String numberedLabelFormat = GuiTools.getLabel("NumberedLabelFormat");
      int stride = getComponentsPerRow();
      int length = listModel.getSize();

      for (int i = 0; i < length; i++)
      {
         JLabel ordinal = (JLabel) getComponent(i * stride);
         // MessageFormat gets the one-based row number, so the first row is labelled 1.
         ordinal.setText(MessageFormat.format(numberedLabelFormat, i + 1));
         // After a rebuild the label is pointed again at the element that follows it.
         ordinal.setLabelFor(getComponent(i * stride + 1));
         // Only the first ten rows get mnemonics, 1 to 9 and then 0; later rows have none.
         if (i < ENTRY_MNEMONICS.length)
            ordinal.setDisplayedMnemonic(ENTRY_MNEMONICS[i]);
      }
   }

   /**
    * Recompute the <em>action commands</em> for each vertical position in the panel.
    */
   private void fixupActionCommands()
   {
      int stride = getComponentsPerRow();
      int length = listModel.getSize();
      // The remove button follows the element, which is preceded by the ordinal label if numbered
      int removeOffset = numbered ? 2 : 1;

      // Commands take the form "remove|i" and "add|i", where i is the row's current index;
      // AddRemoveActionListener parses exactly this form.
      for (int i = 0; i < length; i++)
      {
         // Note: if these components ever change, AddRemoveActionListener must change, too
         ((JButton) getComponent(i * stride + removeOffset)).setActionCommand(REMOVE_ACTION_COMMAND + '|' + i);
         ((JButton) getComponent(i * stride + removeOffset + 1)).setActionCommand(ADD_ACTION_COMMAND + '|' + i);
      }
   }

   // ================================================================================
   // Inner Classes
   // ================================================================================

   /**
    * Listen for events from add/remove element buttons and invoke the appropriate <code>TelescopingList</code>
    * methods.
    */
   private class AddRemoveActionListener implements ActionListener
   {
      public void actionPerformed(ActionEvent event)
      {
         String commandString = event.getActionCommand();
         // A button with no command is ignored.
         if (commandString == null)
            return;

         // split takes a regular expression, so the bar has to be escaped.
         String[] tokens = commandString.split("\\|");
         try
         {
            int index = Integer.valueOf(tokens[1]);

            // Add inserts after the clicked row: "add|2" creates the element at index 3.
            if (tokens[0].equals(ADD_ACTION_COMMAND))
               performAddRow(index + 1);
            else if (tokens[0].equals(REMOVE_ACTION_COMMAND))
               performRemoveRow(index);
         }
         catch (NumberFormatException e)
         {
            // A non-numeric index only trips the assertion; with assertions off the click does
            // nothing.
            assert false : "Invalid command string \"" + commandString + "\"";
         }
      }
   }

   /**
    * Listen for changes to the list data and thus force this <code>TelescopingList</code> to
    * redisplay the changed entries. 
    */
   private class ListChangeListener implements ListDataListener
   {
      private ListChangeListener()
      {
      }

      /*
       * Rebuild the container contents and update the enabled state 
       */
      private void fixup()
      {
         // The whole panel is rebuilt from the model, replacing any row-by-row edits made just
         // before. Enabled states come last because the rebuilt remove buttons have not had theirs
         // set.
         rebuildContainer();
         updateEnabledStates();
      }

      /*
       * (non-Javadoc)
       * 
       * @see javax.swing.event.ListDataListener#contentsChanged(javax.swing.event.ListDataEvent)
       */
      public void contentsChanged(ListDataEvent event)
      {
         // ListDataEvent gives the two ends of the interval in either order, so they are put in
         // order before looping.
         int first = Math.min(event.getIndex0(), event.getIndex1());
         int last = Math.max(event.getIndex0(), event.getIndex1());
         for (int i = first; i <= last; i++)
         {
            removeElement(i);
            insertElement(listModel.getElementAt(i), i);
         }

         fixup();
      }

      /*
       * (non-Javadoc)
       * 
       * @see javax.swing.event.ListDataListener#intervalAdded(javax.swing.event.ListDataEvent)
       */
      public void intervalAdded(ListDataEvent event)
      {
         int first = Math.min(event.getIndex0(), event.getIndex1());
         int last = Math.max(event.getIndex0(), event.getIndex1());
         // Rows go in ascending order so that index i always has i rows before it.
         for (int i = first; i <= last; i++)
            insertElement(listModel.getElementAt(i), i);

         fixup();
      }

      /*
       * (non-Javadoc)
       * 
       * @see javax.swing.event.ListDataListener#intervalRemoved(javax.swing.event.ListDataEvent)
       */
      public void intervalRemoved(ListDataEvent event)
      {
         int first = Math.min(event.getIndex0(), event.getIndex1());
         int last = Math.max(event.getIndex0(), event.getIndex1());
         // Rows are removed from the highest index down so that the lower indices still point at
         // their original rows.
         for (int i = last; i >= first; i--)
            removeElement(i);

         fixup();
      }

   }
}
