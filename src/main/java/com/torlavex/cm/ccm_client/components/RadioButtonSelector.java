/*
 * Shows each element of a combo box model as a radio button in one row and keeps the buttons and
 * the model's selected item in step. Buttons are built once, at construction, from the model's
 * elements at that time. Selecting a button writes its element into the model, and each
 * contentsChanged event from the model reselects the matching button. cleanup detaches the model
 * listener.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

@Version("%full_filespec: RadioButtonSelector.java,2:java:J#1 %")
public class RadioButtonSelector extends JPanel implements Cleanable {
	private static final long serialVersionUID = 1L;

	private final ComboBoxModel model;
	private final ButtonGroup group = new ButtonGroup();
	/**
	 * Keyed by button model because the models are the sources of the item events, so the listener
	 * can find the element for the event.
	 */
	private final Map<ButtonModel, Object> choiceMap = Factories.hashMap();
	private final ListDataListener selectionListener = new ButtonSelectingListener();

	public RadioButtonSelector(ComboBoxModel model) {
		this.model = model;
		setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
		createButtons();
		model.addListDataListener(selectionListener);
	}

	public void cleanup() {
		model.removeListDataListener(selectionListener);
	}

	public ComboBoxModel getModel() {
		return model;
	}

	public Object getSelectedItem() {
		return model.getSelectedItem();
	}

	public void setSelectedItem(Object object) {
		model.setSelectedItem(object);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (AbstractButton button : GenericsUtils.iterable(group.getElements())) {
			button.setEnabled(enabled);
		}
	}

	public void setLabels(List<String> labels) {
		// Labels are applied in the group's button order, which follows the model's element order;
		// a list of the wrong size is rejected before any label changes.
		if (labels.size() != group.getButtonCount()) {
			throw new IllegalArgumentException("The number of labels must match the number of buttons");
		}
		Enumeration<AbstractButton> buttons = group.getElements();
		for (String label : labels) {
			AbstractButton button = buttons.nextElement();
			button.setText(label);
		}
	}

	private void createButtons() {
		ItemListener itemListener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					Object selection = choiceMap.get(e.getSource());
					model.setSelectedItem(selection);
				}
			}
		};
		for (int i = 0; i < model.getSize(); i++) {
			Object choice = model.getElementAt(i);
			JRadioButton button = new JRadioButton(choice.toString());
			choiceMap.put(button.getModel(), choice);
			button.getModel().addItemListener(itemListener);
			group.add(button);
			GuiTools.setPropertyCheckBoxBorder(button);
			// Puts a 5-pixel gap between neighbouring buttons, but none before the first.
			if (i > 0) {
				add(Box.createHorizontalStrut(5));
			}
			add(button);
		}
		updateSelectionState();
	}

	/**
	 * Selects the button whose element equals the model's selection and stops there. If no element
	 * matches, for example when the selection is null, no button is changed.
	 */
	private void updateSelectionState() {
		for (Map.Entry<ButtonModel, Object> entry : choiceMap.entrySet()) {
			ButtonModel button = entry.getKey();
			Object value = entry.getValue();
			if (value.equals(model.getSelectedItem())) {
				button.setSelected(true);
				break;
			}
		}
	}

	private final class ButtonSelectingListener implements ListDataListener {
		public void intervalAdded(ListDataEvent e) {
		}

		public void intervalRemoved(ListDataEvent e) {
		}

		/**
		 * Only contents changes, such as a new selection, are handled; added or removed intervals
		 * get no buttons.
		 */
		public void contentsChanged(ListDataEvent e) {
			updateSelectionState();
		}
	}
}
