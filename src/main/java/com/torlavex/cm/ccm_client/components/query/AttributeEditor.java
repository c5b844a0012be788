/*
 * Lets the user pick an attribute entry in a combo box and edit its value in a value editor shown
 * in the panel's center. Selecting an enabled entry swaps in that entry's editor, creating it
 * through the factory on first use and caching it on the entry. Selecting a disabled entry snaps
 * the combo back to the last accepted index. Editor value changes, editor swaps and combo item
 * events are all re-fired as an AttributeValueEditor.valueChange property change, so listeners on
 * this panel need not track individual editors.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.ComboBoxes;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.util.Cleanable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * <code>AttributeEditor</code> lets the user choose an attribute from a combo
 * box and edit its value with the value editor belonging to the chosen
 * <code>AttributeEntry</code>.
 */
@Version("%full_filespec: AttributeEditor.java,BJ#8:java:J#1 %")
final class AttributeEditor extends JPanel implements Cleanable {
	/**
	 * Fired with the old and new editor whenever a non-null editor is installed.
	 */
	public static final String CURRENT_ENTRY_ATTR = "AttributeEditor.currentEntry";
	private static final long serialVersionUID = 1L;

	/**
	 * One handler both listens to the combo and is registered on the current editor, so the same
	 * object can be removed from the old editor during a swap.
	 */
	private final ChangeHandler changeHandler = new ChangeHandler();

	private final AttributeValueEditorFactory editorFactory;
	private final JComboBox attributeChooser;
	private AttributeValueEditor currentValueEditor;
	/**
	 * Index of the last selected entry that was enabled; used to undo a selection of a disabled
	 * entry.
	 */
	private int savedSelectedIndex;

	/**
	 * selectedIndex must be a valid index into allEntries, because it is used both to select in
	 * the combo and to fetch the first editor.
	 */
	public AttributeEditor(final AttributeValueEditorFactory factory,
			final List<AttributeEntry> allEntries, final int selectedIndex) {
		super(new BorderLayout());
		editorFactory = factory;
		savedSelectedIndex = selectedIndex;
		attributeChooser = new QueryComboBox(ComboBoxes.createModel(allEntries));
		ComboBoxes.setComboMaxRowCount(attributeChooser, "%query");
		final ListCellRenderer renderer = new AttributeEntryRenderer();
		attributeChooser.setRenderer(renderer);
		// Selecting before any listener is attached means this selection triggers no handler; the
		// first editor is installed directly below instead.
		attributeChooser.setSelectedIndex(selectedIndex);

		final JComponent rhs = Box.createVerticalBox();
		rhs.add(attributeChooser);

		updateCurrentValueEditor(getValueEditor(allEntries
				.get(selectedIndex)));

		add(rhs, BorderLayout.BEFORE_LINE_BEGINS);
		add(currentValueEditor, BorderLayout.CENTER);

		// add listeners
		attributeChooser.addActionListener(changeHandler);
		// Item events fire on both deselection and selection, so one combo change can fire more
		// than one value change.
		attributeChooser.addItemListener(new FireChangeOnEventListener());
	}

	/**
	 * Passing null detaches the handler and removes the editor without firing any event, leaving
	 * the panel with no value editor.
	 */
	public void cleanup() {
		updateCurrentValueEditor(null);
	}

	/**
	 * Enables or disables all attribute entries with the given keyName <br>
	 *
	 * @param keyName
	 * @param enabled
	 */
	public void enableEntry(final String keyName, final boolean enabled) {
		// Matches by key name, which equals the database name, so every entry sharing that name is
		// changed.
		final Iterator entries = getAttributeEntries().iterator();
		AttributeEntry entry;
		while (entries.hasNext()) {
			entry = (AttributeEntry) entries.next();
			if (entry.getKeyName().equals(keyName)) {
				entry.enable(enabled);
			}
		}
	}

	/**
	 * Return all of the attribute entries. <br>
	 *
	 * @return the attribute entries as a collection
	 */
	public List<AttributeEntry> getAttributeEntries() {
		// Reads the entries back from the combo model rather than keeping its own list.
		return ComboBoxes.getAllElements(attributeChooser.getModel(),
				AttributeEntry.class);
	}

	public String getAttrName() {
		final AttributeEntry entry = (AttributeEntry) attributeChooser
				.getSelectedItem();
		return entry.getDatabaseName();
	}

	public QueryType getFinduseQueryType() {
		final AttributeEntry entry = (AttributeEntry) attributeChooser
				.getSelectedItem();
		return entry.getFinduseQueryType();
	}

	public String getKeyName() {
		return ((AttributeEntry) attributeChooser.getSelectedItem()).getKeyName();
	}

	public QueryClause getQueryClause() {
		return ((AttributeEntry) attributeChooser.getSelectedItem())
				.getQueryClause();
	}

	/**
	 * Must return the query string from the value editor.
	 * <p>
	 *
	 * @return <code>getQueryString()</code> from value editor.
	 */
	public String getQueryString() throws MissingValueException {
		// A missing value is rethrown with the selected entry's display name in front: name
		// "Owner" and message "is required" give "Owner is required"; with no message, only the
		// name is used.
		try {
			return currentValueEditor.getQueryString();
		} catch (MissingValueException e) {
			final StringBuilder buf = new StringBuilder();
			buf.append(((AttributeEntry) attributeChooser.getSelectedItem())
					.getDisplayName());

			if (e.getMessage() != null) {
				buf.append(" ");
				buf.append(e.getMessage());
			}

			throw new MissingValueException(buf.toString(), e);
		}
	}

	public boolean isExclusive() {
		return ((AttributeEntry) attributeChooser.getSelectedItem()).isExclusive();
	}

	public void setEnabled(final boolean enabled) {
		attributeChooser.setEnabled(enabled);
		// The editor is null after cleanup.
		if (currentValueEditor != null)
			currentValueEditor.setEnabled(enabled);
	}

	/**
	 * Moves the focus to the current value editor.
	 * 
	 * @deprecated
	 */
	@Deprecated
	public void setFocus() {
		currentValueEditor.setFocus();
	}

	/**
	 * Also updates the UI of all child components.
	 */
	public void updateUI() {
		// Only components currently in the panel are refreshed; cached editors of unselected
		// entries keep their old UI until they are shown.
		super.updateUI();
		final Component [] children = getComponents();
		for (int i = 0; i < children.length; i++) {
			SwingUtilities.updateComponentTreeUI(children[i]);
		}
	}

	AttributeValueEditor getCurrentValueEditor() {
		return currentValueEditor;
	}

	int getSelectedIndex() {
		return attributeChooser.getSelectedIndex();
	}

	/**
	 * Reuses the editor cached on the entry, so switching back to an entry keeps the value entered
	 * earlier; the factory is asked only on first use.
	 */
	private AttributeValueEditor getValueEditor(final AttributeEntry entry) {
		AttributeValueEditor currValue = entry.getValueEditor();
		if (currValue == null) {
			currValue = editorFactory.createAttributeValueEditor(entry
					.getDatabaseName());
			entry.setValueEditor(currValue);
		}
		// Every fetch syncs the editor's enabled state with this panel and calls setSelectedState,
		// including for cached editors.
		currValue.setEnabled(isEnabled());
		currValue.setSelectedState();
		return currValue;
	}

	/**
	 * The old editor is detached before the new one is added, so it can no longer forward changes;
	 * events fire only when the new editor is non-null.
	 */
	private void updateCurrentValueEditor(final AttributeValueEditor newEditor) {
		final AttributeValueEditor oldEditor = currentValueEditor;
		if (currentValueEditor != null) {
			currentValueEditor.removePropertyChangeListener(changeHandler);
			remove(currentValueEditor);
		}
		currentValueEditor = newEditor;
		if (currentValueEditor != null) {
			currentValueEditor.addPropertyChangeListener(changeHandler);
			add(currentValueEditor, BorderLayout.CENTER);
			firePropertyChange(CURRENT_ENTRY_ATTR, oldEditor, currentValueEditor);
			// An editor swap changes the query, so it is also reported as a value change.
			firePropertyChange("AttributeValueEditor.valueChange", false, true);
		}
	}

	/**
	 * Serializable to match the panel that holds it.
	 */
	private class ChangeHandler implements ActionListener, PropertyChangeListener,
			java.io.Serializable {

		/* forwards value changes of the value editor */
		public void propertyChange(final PropertyChangeEvent evt) {
			// Only valueChange events are forwarded; fixed false-to-true values ensure the event
			// is never suppressed as unchanged.
			if ("AttributeValueEditor.valueChange".equals(evt.getPropertyName())) {
				firePropertyChange("AttributeValueEditor.valueChange", false,
						true);
			}
		}

		/**
		 * Runs on every combo action, including any action caused by the reset below.
		 */
		public void actionPerformed(final ActionEvent ae) {
			// only update if the selected entry is enabled
			final AttributeEntry entry = (AttributeEntry) attributeChooser
					.getSelectedItem();
			// For a disabled entry the previous value editor stays in place, and the combo is reset
			// to the previously selected entry.
			if (entry.isEnabled()) {
				savedSelectedIndex = AttributeEditor.this.getSelectedIndex();
				updateCurrentValueEditor(AttributeEditor.this.getValueEditor(entry));
				revalidate();
				repaint();
			} else if (savedSelectedIndex != AttributeEditor.this.getSelectedIndex()) {
				attributeChooser.setSelectedIndex(savedSelectedIndex);
			}
		}
	}

	/**
	 * Renders display names; disabled entries keep the normal background and use the disabled
	 * foreground even when highlighted.
	 */
	private static class AttributeEntryRenderer extends JLabel implements
			ListCellRenderer {
		private static final long serialVersionUID = 1L;

		public AttributeEntryRenderer() {
			setOpaque(true);
			setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		}

		public Component getListCellRendererComponent(final JList list,
				final Object value, final int index, final boolean isSelected,
				final boolean cellHasFocus) {
			if (value != null) {
				final AttributeEntry entry = (AttributeEntry) value;
				if (entry.isEnabled()) {
					if (isSelected) {
						setBackground(list.getSelectionBackground());
						setForeground(list.getSelectionForeground());
					} else {
						setBackground(list.getBackground());
						setForeground(list.getForeground());
					}
				} else {
					setBackground(list.getBackground());
					setForeground(UIManager.getColor("Label.disabledForeground"));
				}
				setFont(list.getFont());
				setText(entry.getDisplayName());
			} else {
				// With no value, only the text is cleared; colors and font stay as set by the
				// previous call.
				setText(null);
			}
			return this;
		}
	}

	private class FireChangeOnEventListener implements ItemListener {
		public void itemStateChanged(final ItemEvent e) {
			// Deferred until the current event handling finishes, so listeners see the final
			// selection and any editor swap.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// we have no idea what state the
					// isChanged is, so play nice and fire...
					firePropertyChange("AttributeValueEditor.valueChange", false,
							true);
				}
			});

		}
	}

	/**
	 * Called with the entry's database name, which equals its key name.
	 */
	public static interface AttributeValueEditorFactory extends Serializable {
		public AttributeValueEditor createAttributeValueEditor(String keyName);
	}
}
