package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ListDataEvent;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Combo box whose AttributeEntry items can be disabled. A disabled entry cannot be selected, and
 * keyboard moves skip it through QueryComboBoxUI.
 */
@Version("%full_filespec: QueryComboBox.java,3:java:BJ#1 %")
@SuppressWarnings("serial")
public class QueryComboBox extends JComboBox {
	private static final long serialVersionUID = 1L;

	public QueryComboBox() {
		super();
	}

	public QueryComboBox(ComboBoxModel aModel) {
		super(aModel);
	}

	public QueryComboBox(Object[] items) {
		super(items);
	}

	public QueryComboBox(Vector<?> items) {
		super(items);
	}
    
    /**
     * {@inheritDoc}
     */
    public void setUI(final ComboBoxUI ui) {
        // Any Basic-derived UI, including one set again after a look and feel change, is swapped
        // for the delegate QueryComboBoxUI picks. Other UIs are kept as given.
        if (ui instanceof BasicComboBoxUI) {
            super.setUI((ComboBoxUI) QueryComboBoxUI.createUI(this));
        } else {
            super.setUI(ui);        
        }
    }

	
    /**
     * Sets the selected item in the combo box display area to the object in the argument.
     * If <code>anObject</code> is in the list, the display area shows
     * <code>anObject</code> selected.
     * <p>
     * If <code>anObject</code> is <i>not</i> in the list and the combo box is uneditable, it will not change
     * the current selection.
     * For editable combo boxes, the selection will change
     * to <code>anObject</code>.
     * <p>If the selected item is disabled no action is performed.</p>
     * <p>If this constitutes a change in the selected item,
     * <code>ItemListeners</code> added to the combo box
     * will be notified with one or two <code>ItemEvent</code> changes.
     * The first <code>ItemEvent</code> represents the deselection of the previously selected item
     * & the second represents the selection of the new item.
     * If there is no previous selected item ItemEvent is also not created.
     * Calling this method also causes an <code>ActionEvent</code> to be fired.
     * <p>
     * If <code>anObject</code> is not in the list and the combo box is uneditable,
     * <code>ItemListeners</code> added to the combo box
     * will not be notified and no <code>ActionEvent</code> will be fired.
     * <p>
     * To deselect the current selected item, use
     * <code>setSelectedItem(null)</code>.
     * <p>
     * 
     * @param anObject the list object to select;
     *          use <code>null</code> to clear the selection
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setSelectedItem(final Object anObject) {
        // A disabled AttributeEntry is ignored entirely and no action event fires. Selecting the
        // current item again skips the model but still fires an action event.
        Object oldSelection = selectedItemReminder;
        Object objectToSelect = anObject;
        if (anObject instanceof AttributeEntry && !((AttributeEntry)anObject).isEnabled()) return;
        
        if (oldSelection == null || !oldSelection.equals(anObject)) {

            if (anObject != null && !isEditable()) {
                // For non editable combo boxes, an invalid selection
                // will be rejected.
                boolean found = false;
                for (int i = 0; i < dataModel.getSize(); i++) {
                    Object element = dataModel.getElementAt(i);
                    if (anObject.equals(element)) {
                        found = true;
                        // The list's own element is selected, not the equal argument.
                        objectToSelect = element;
                        break;
                    }
                }
                if (!found) {
                    return;
                }
            }

            // Must toggle the state of this flag since this method
            // call may result in ListDataEvents being fired.
            selectingItem = true;
            dataModel.setSelectedItem(objectToSelect);            
            selectingItem = false;

            if (selectedItemReminder != dataModel.getSelectedItem()) {
                // in case a users implementation of ComboBoxModel
                // doesn't fire a ListDataEvent when the selection
                // changes.
                selectedItemChanged();
            }
        }
        
        fireActionEvent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void contentsChanged(ListDataEvent e) {
        // While setSelectedItem is updating the model, it fires the action event itself at the
        // end, so firing here too would send two events.
        Object oldSelection = selectedItemReminder;
        Object newSelection = dataModel.getSelectedItem();
        if (oldSelection == null || !oldSelection.equals(newSelection)) {
            selectedItemChanged();
            if (!selectingItem) {
                fireActionEvent();
            }
        }
    }    

    // private member begins here.
    private boolean selectingItem;
}
