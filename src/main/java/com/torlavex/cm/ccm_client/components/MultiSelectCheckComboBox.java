package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.EventListener;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Combo box whose entries are check boxes. The map holds each name with its checked state. With
 * showDefaultValues, "Select all" and "None" are appended at checkBoxs positions length-2 and
 * length-1.
 */
@Version("%full_filespec: MultiSelectCheckComboBox.java,2:java:J#1 %")
public class MultiSelectCheckComboBox extends JComboBox {

    private static final String LIST_SEPARATOR = ", ";

    private final List<SelectionChangedListener> eventListeners = Factories.arrayList();
    /**
     * Copies each box's state into the map under its text, so item texts must be unique. Two boxes
     * with the same text share one entry.
     */
    private final CheckStateChangeListerer changeListerer = new CheckStateChangeListerer();
    /**
     * Entry order is item order. The map passed to the first constructor is kept and changed in
     * place.
     */
    private final Map<String, Boolean>objects;
    private List<JCheckBox> checkBoxs;
    private final boolean showDefaultValues;
    /**
     * focusedItem is the index highlighted from the keyboard. isFocusing marks that the next
     * action came from arrow navigation and must not toggle.
     */
    private int focusedItem = 0;
    private boolean isFocusing;

    private class CheckStateChangeListerer implements ItemListener{

        @Override
        public void itemStateChanged(ItemEvent event)
        {
            objects.put(((JCheckBox)event.getSource()).getText(), ((JCheckBox)event.getSource()).isSelected());
        }
    }

    /**
     * Constructs a MultiSelectCheckComboBox object with a collection of items specified by <code>objects</code>.
     * @param objects A map of String and Boolean items that will be used by this MultiSelectCheckComboBox.
     */
    public MultiSelectCheckComboBox(Map<String, Boolean> objects, boolean showDefaultValues)
    {
        this.objects = objects;
        this.showDefaultValues = showDefaultValues;
        this.checkBoxs = Factories.arrayList();
        init();
    }

    /**
     * Constructs a MultiSelectCheckComboBox object with a collection of items specified by <code>objectSet</code>.
     * @param objectSet A collection of String items that will be used by this MultiSelectCheckComboBox.
     */

    public MultiSelectCheckComboBox(Collection<String> objectSet, boolean showDefaultValues)
    {
        // A LinkedHashMap keeps collection order and merges duplicate strings.
        this.objects = new LinkedHashMap<String, Boolean>();
        this.showDefaultValues = showDefaultValues;

        for(String str:objectSet)
        {
            this.objects.put(str, false);
        }
        this.checkBoxs = Factories.arrayList();
        init();
    }

    public MultiSelectCheckComboBox(boolean showDefaultValues)
    {
        this(Collections.<String>emptyList(), showDefaultValues);
    }

    public MultiSelectCheckComboBox(List<JCheckBox> checkBoxs, boolean showDefaultValues)
    {
        // The given boxes are used as they are. Their current states seed the map, and init reuses
        // them by text.
        this.checkBoxs = checkBoxs;

        objects = new LinkedHashMap<String, Boolean>();
        this.showDefaultValues = showDefaultValues;
        for(JCheckBox cb:checkBoxs)
        {
            objects.put(cb.getText(), cb.isSelected());
        }

        init();
    }

    /**
     * Adds a SelectionChangedListener to this MultiSelectCheckComboBox
     * @param listener The SelectionChangedListener to be added to this MultiSelectCheckComboBox
     */

    public void addSelectionChangedListener(SelectionChangedListener listener)
    {
        if(listener != null)
        {
            // A listener added twice is notified twice.
            this.eventListeners.add(listener);
        }
    }

    /**
     * Removes the SelectionChangedListener from this MultiSelectCheckComboBox
     * @param listener The SelectionChangedListener to be removed from this MultiSelectCheckComboBox
     */
    public void removeSelectionChangedListener(SelectionChangedListener listener)
    {
        if(listener != null)
        {
            this.eventListeners.remove(listener);
        }
    }

    /**
     * Gets the checked items from this MultiSelectCheckComboBox
     * @return a List of String which contains the checked items from this MultiSelectCheckComboBox. If all items in
     * this combo box are unchecked, then an empty List will be returned. Note, you should not modify directly the List
     * returned by this method, since this may leads to unpredictable results.
     */
    public List<String> getSelectedItems()
    {
        // Returns a new list in map order on every call.
        List<String> checked = Factories.arrayList();
        Set<Entry<String, Boolean>> entrySet = this.objects.entrySet();
        Iterator<Entry<String, Boolean>> entryWalker = entrySet.iterator();
        while(entryWalker.hasNext())
        {
            Entry<String, Boolean> itemAndCheckBool = entryWalker.next();
            if(itemAndCheckBool.getValue().booleanValue())
            {
                checked.add(itemAndCheckBool.getKey());
            }
        }
        return checked;
    }

    /**
     * Changes the source collection to a list of items specified by <code>newItems</code>.
     * @param newItems
     */
    public void setItems(Collection<String> newItems)
    {
        // Also clears a map that came from the caller. All new items start unchecked.
        objects.clear();
        for(String item:newItems)
        {
            addItemToObjectsList(item, false);
        }

        init();
    }

    private void addItemToObjectsList(String item, boolean selected)
    {
        this.objects.put(item, selected);
    }

    private void init()
    {
        // With no items, no entries, renderer or action listener are installed.
        if(objects.isEmpty())
            return;

        boolean isAllSelected = true;
        // Cleared by the first checked item, so "None" starts checked only when nothing is
        // checked.
        boolean hasUncheckedItem = true;
        Set<Entry<String, Boolean>> entrySet = objects.entrySet();
        Iterator<Entry<String, Boolean>> entryWalker = entrySet.iterator();
        while(entryWalker.hasNext())
        {
            Entry<String, Boolean> temp = entryWalker.next();
            boolean chkStatus = temp.getValue();
            if(chkStatus)
            {
                hasUncheckedItem = false;
            }
            else
            {
                isAllSelected = false;
            }

            JCheckBox tempChk = null;
            for(JCheckBox cb : checkBoxs)
            {
                if (cb.getText().equals(temp.getKey()))
                {
                    tempChk = cb;
                    break;
                }
            }

            if(tempChk == null)
            {
                tempChk = new JCheckBox(temp.getKey());
                checkBoxs.add(tempChk);
            }
            // The listener keeps the map in step with the setSelected calls in
            // checkBoxSelectionChanged. The two special boxes get no listener, so the map holds
            // only real items.
            tempChk.addItemListener(changeListerer);
            tempChk.setSelected(chkStatus);
            // The check box itself is the combo item. The renderer looks it up by index.
            addItem(tempChk);
        }

        if (showDefaultValues)
        {
            // "Select all" value
            JCheckBox selectAll = new JCheckBox(GuiTools.getLabel("SelectAllValuesIndicator"));
            selectAll.setSelected(isAllSelected);
            checkBoxs.add(selectAll);
            addItem(selectAll);

            // "None" value
            JCheckBox none = new JCheckBox(GuiTools.getLabel("UnsetAttributeIndicator"));
            none.setSelected(hasUncheckedItem);
            checkBoxs.add(none);
            addItem(none);
        }

        setRenderer(new CheckComboBoxRenderer());
        addActionListener(this);   
    }

    /**
     * Only the check boxes change. actionPerformed ignores disabled boxes, so they can no longer
     * be toggled from the list.
     */
    public void setEnabled(boolean enabled)
    {
        for(JCheckBox cb : checkBoxs)
        {
            cb.setEnabled(enabled);
        }
    }

    private void checkBoxSelectionChanged(int index)
    {
        int length = checkBoxs.size();
        if(index < 0 || index >= length)
        {
            return;
        }

      //without the default values there are no "Select All" and "None" entries, so move their indices past the end of the list
        if(!this.showDefaultValues)
        {
            // Example: 3 items without defaults makes length 5, so the special branches would need
            // index 4 or 3, which no real index 0..2 reaches.
            length += 2;
        }

        // "None" unchecks every other box, "Select all" included.
        if (index == length - 1)
        {
            //Check 'None', uncheck all others.
            for (int i = 0; i < length - 1; i++)
            {
                checkBoxs.get(i).setSelected(false);
            }
            // check 'None'
            checkBoxs.get(length - 1).setSelected(true);
        }
        else if (index == length - 2)
        {
        // Check 'Select All', uncheck 'None'
            for (int i = 0; i < length - 1; i++)
            {
                checkBoxs.get(i).setSelected(true);
            }
            // uncheck 'None'
            checkBoxs.get(length - 1).setSelected(false);
        }
        else
        {
            // toggle the selection state for this item
            JCheckBox jcb = checkBoxs.get(index);

            if (jcb.isSelected())
            {
                //Uncheck this item
                jcb.setSelected(false);

                if(this.showDefaultValues)
                {
                    // uncheck the "Select all" check box
                    checkBoxs.get(length - 2).setSelected(false);

                    // check the "Unset" check box if no
                    // more items are check
                    List<String> checked = getSelectedItems();
                    checkBoxs.get(length - 1).setSelected(checked.isEmpty());
                }
            }
            else
            {
                //Check this item
                jcb.setSelected(true);

                if(this.showDefaultValues)
                {
                    // update the "Select all" check box and uncheck the "None" check box
                    List<String> checked = getSelectedItems();
                    //We have selected all items when checked size == length - 2
                    checkBoxs.get(length - 2).setSelected((checked.size()) == length - 2);
                    checkBoxs.get(length - 1).setSelected(false);
                }
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        int index = getSelectedIndex();

        // Index -1 also marks the combo's own reset at the end of this method.
        if(index < 0)
        {
            //no item is selected, so hide the pop up list
            getUI().setPopupVisible(this, false);
        }
        else if(index >= 0)
        {
            //state changed, notify the listeners of this combobox
           if(!isFocusing)
            {
                //if the item is unavailble, ignore it.
                if(!checkBoxs.get(index).isEnabled())
                    return;

                // Listeners get the index only and should call getSelectedItems for the names.
                checkBoxSelectionChanged(index);
                focusedItem = index;
                for(SelectionChangedListener listener : eventListeners)
                {
                    listener.selectionChanged(index);
                }
            }

            isFocusing = false;
        }
        //restore the selected index to indicate no item is selected
        this.setSelectedIndex(-1);
    }

    @Override
    public void processKeyEvent(KeyEvent e)
    {
        // Only key releases act. Enter and space re-select the highlighted index, which goes
        // through actionPerformed.
        if (e.getID() == KeyEvent.KEY_RELEASED)
        {
            switch(e.getKeyCode())
            {
                case KeyEvent.VK_ENTER: //enter
                case KeyEvent.VK_SPACE: //space
                    this.setSelectedIndex(focusedItem);
                    break;
                case KeyEvent.VK_ESCAPE: //esc
                    getUI().setPopupVisible(this, false);
                    break;
                case KeyEvent.VK_UP: //up
                    if(isPopupVisible())
                    {
                        //only move the focus while the pop up list is visible
                        focusedItem--;
                        if(focusedItem < 0)
                        {
                            // Up wraps to the last entry, or to -1 when the list is empty.
                            focusedItem = checkBoxs.size() - 1;
                        }
                        isFocusing = true;
                        this.setSelectedIndex(focusedItem);
                    }

                    break;
                case KeyEvent.VK_DOWN: //down
                    if(isPopupVisible())
                    {
                        focusedItem++;
                        if(focusedItem >= checkBoxs.size())
                        {
                            // Down wraps to the first entry, or to -1 when the list is empty.
                            focusedItem = checkBoxs.isEmpty()?-1:0;
                        }
                        isFocusing = true;
                        this.setSelectedIndex(focusedItem);
                    }
                    else
                    {
                        //if the pop up list of this combo box is hide, we show it
                        this.getUI().setPopupVisible(this, true);
                    }
                    break;
            }
        }
    }

	/**
	 * Opening and closing go through getUI().setPopupVisible, which bypasses this override.
	 */
	@Override
	public void setPopupVisible(boolean v)
	{
		// ignore requests, so the pop up list stays visible while the combo box is expanded
	}

    interface SelectionChangedListener extends EventListener
    {
        /**
         * This method will be called when user click the pop up list of this MultiSelectCheckComboBox. To get currently selected items, you may need to invoke the getSelectedItems method
         * in the MultiSelectCheckComboBox.
         * @param index The index of the item in the pop up list.
         */
        void selectionChanged(int index);
    }

    /**
     * In-range rows draw the check box with the combo's colors. Index -1, the closed box, draws
     * the checked names.
     */
    class CheckComboBoxRenderer implements ListCellRenderer
    {
        private final DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

        public CheckComboBoxRenderer()
        {

        }

        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus)
        {
            if(index >=0 && index < checkBoxs.size())
            {
                JCheckBox cb = checkBoxs.get(index);
                cb.setBackground(isSelected ? UIManager.getColor("ComboBox.selectionBackground")
                : UIManager.getColor("ComboBox.background"));
                cb.setForeground(isSelected ? UIManager.getColor("ComboBox.selectionForeground")
                : UIManager.getColor("ComboBox.foreground"));

                return cb;
            }

            return defaultRenderer.getListCellRendererComponent(list, getDisplayLabel(), index, isSelected, cellHasFocus);
        }
    }

    /**
     * Example: with "a" and "c" checked the text is "a, c". With nothing checked it is the unset
     * label.
     */
    protected String getDisplayLabel()
    {
        List<String> checkedItems = getSelectedItems();
        StringBuilder buf = new StringBuilder();
        if(checkedItems.isEmpty())
            //nothing is checked
            return GuiTools.getLabel("UnsetAttributeIndicator");
        Iterator<String> itemWalker = checkedItems.iterator();
        while(itemWalker.hasNext())
        {
            if(buf.length() > 0)
            {
                buf.append(LIST_SEPARATOR);
            }
            buf.append(itemWalker.next());
        }

        return buf.toString();
    }

    /**
     * Special boxes are unchecked unless their own label is in the collection. Item boxes update
     * the map through their listener.
     */
    public void setSelectedItems(Collection<String> selectedItems)
    {
        for(JCheckBox jcb : checkBoxs)
        {
            if(selectedItems.contains(jcb.getText()))
            {
                jcb.setSelected(true);
            }
            else
            {
                jcb.setSelected(false);
            }
        }
    }
}
