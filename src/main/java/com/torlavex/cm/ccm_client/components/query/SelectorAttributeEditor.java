package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.ComboBoxes;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.ChoicesUpdatedEvent;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.indicators.DisabledBusyIndicator;
import com.torlavex.cm.ccm_client.util.listeners.ChoicesListener;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Attribute value edit selector for editors handled as a list.
 */
@Version("%full_filespec: SelectorAttributeEditor.java,BJ#31:java:J#1 %")
public abstract class SelectorAttributeEditor extends AttributeValueEditor
		implements ChoicesListener {
	/**
	 * EDITABLE is always editable and NOT_EDITABLE never is. EDITABLE_ON_EMPTY_CHOICES is editable
	 * only while the last loaded choice list is empty, and setChoices re-evaluates this on every
	 * load.
	 */
	public enum EditChoice {
		EDITABLE, NOT_EDITABLE, EDITABLE_ON_EMPTY_CHOICES;
	}

	/**
	 * Sentinel meaning the editor listens to no cache property. refreshChoices ignores events for
	 * any editor that returns it.
	 */
	private final static String DB_ATTR_CACHE_NO_PROPERTY_NAME = "none";

	/**
	 * Constructor
	 * 
	 * @param labelName
	 *            The label that will be shown next to the selector
	 * @param defTemplates
	 *            The query templates for the attribute
	 * @param editable
	 *            True if the value for the attribute can be edited. False if it
	 *            can be selected only.
	 */
	public SelectorAttributeEditor(final String labelName,
			final String [] defTemplates, final boolean editable) {

		// A boolean only maps to EDITABLE or NOT_EDITABLE. EDITABLE_ON_EMPTY_CHOICES can only be
		// requested through the EditChoice constructor.
		this(labelName, defTemplates, editable ? EditChoice.EDITABLE
				: EditChoice.NOT_EDITABLE);

	}

	/**
	 * @param labelName
	 * @param defTemplates
	 * @param editable
	 * @param loadingLabel - a label to be shown when the list is loading
	 */
	public SelectorAttributeEditor(final String labelName, final String [] defTemplates,
				final boolean editable, final String loadingLabel) {
		this(labelName, defTemplates, editable);
		// Assigned after the delegated constructor has already started fetching choices.
		// setChoices compares the previous selection against it when the results are applied.
		this.loadingLabel = loadingLabel;
	}

	/**
	 * Constructor.
	 * <p>
	 * Create selector component for an attribute that is handled as a list of
	 * choices.
	 * 
	 * @param labelName
	 *            The attribute name to be shown.
	 * @param defTemplates
	 *            The query templates for the attribute
	 * @param editChoice
	 *            Allow the user to edit the choices in the list.
	 */
	public SelectorAttributeEditor(final String labelName,
			final String [] defTemplates, final EditChoice editChoice) {
		super(labelName, defTemplates);
		this.editChoice = editChoice;
		// Must be called on the event dispatch thread, because the combo box and its model are
		// built and populated from here.
		GuiTools.assertEventDispatchThread();

		setLayout(new BorderLayout());

		// Selector list
		ComboBoxes.setComboMaxRowCount(valueSelector, labelName);
		// This is only the starting editability. setChoices recomputes it when choices arrive, so
		// EDITABLE_ON_EMPTY_CHOICES starts out non-editable.
		valueSelector.setEditable(editChoice == EditChoice.EDITABLE);
		add(valueSelector, BorderLayout.CENTER);

		// Start using listener
		CcmClient.getDBCache().addChoicesListener(this);

		// Populate the combo box using the listener.
		getCurrentChoices();

		// add the listeners
		valueSelector.addActionListener(getFireChangeOnActionListener());
		valueSelector.addItemListener(getFireChangeOnItemListener());
		// The editor component is cast to a text component, so a ComboBoxEditor whose component is
		// not a JTextComponent fails here.
		if (valueSelector.getEditor() != null) {
			final DocumentListener listener = getFireChangeOnDocumentListener();
			((JTextComponent) valueSelector.getEditor().getEditorComponent())
					.getDocument().addDocumentListener(listener);

		}
	}

	/**
	 * Constructor with default TEMPLATE
	 * 
	 * @param labelName
	 * @param editable
	 */
	public SelectorAttributeEditor(final String labelName,
			final boolean editable) {
		this(labelName, AttributeValueEditor.DEFAULT_QUERY_TEMPLATE, editable);
	}

	public SelectorAttributeEditor(String labelName, EditChoice editableChoice) {
		this(labelName, DEFAULT_QUERY_TEMPLATE, editableChoice);
	}

	/**
	 * Get a display value corresponding to a database value
	 * 
	 * @param dbValue
	 *            the value we want to get a display value for
	 * @return its corresponding display value
	 */
	private String getDisplayValue(final String dbValue) {
		// Values without an entry in the display map are shown exactly as stored.
		String itemValue = displayMap.get(dbValue);
		if (itemValue == null) {
			itemValue = dbValue;
		}
		return itemValue;
	}

	private final DefaultComboBoxModel choicesModel = new DefaultComboBoxModel();
	private final JComboBox valueSelector = new QueryComboBox(choicesModel);
	/**
	 * Written on the worker thread in doInBackground and read on the event dispatch thread in
	 * formatChoices, hence volatile.
	 */
	private volatile Map<String, String> displayMap;
	private DocumentListener textListener;


	private final BusyIndicator busyIndicator = new DisabledBusyIndicator(valueSelector);

	/**
	 * Get data choices for the selector. Normally blocking.
	 * 
	 * @return List of strings
	 */
	protected abstract List<String> getChoices();

	/**
	 * Get display name map. This map is used to look up the displayed value for
	 * a database value. A new map must be created upon each call.
	 * 
	 * @return map from database values to display values
	 */
	protected Map<String, String> getDisplayNameMap() {
		// No mapping by default, so every value is displayed as stored. doInBackground replaces
		// the whole map on each load, which is why a fresh map is expected.
		return Factories.hashMap();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#getValue
	 * ()
	 */
	@Override
	public String getValue() {
		GuiTools.assertEventDispatchThread();
		// In editable mode the typed text becomes the selection, so getValue returns what the user
		// typed even if it was never committed with Enter.
		if (valueSelector.isEditable()) {
			final JTextComponent editor = (JTextComponent) valueSelector.getEditor()
					.getEditorComponent();
			editor.getDocument().addDocumentListener(textListener);
			choicesModel.setSelectedItem(editor.getText());
		}
		Object selObject = choicesModel.getSelectedItem();
		// Null when nothing is selected.
		return (String) selObject;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#setValue
	 * (java.lang.String)
	 */
	@Override
	public void setValue(final String newValue) {
		GuiTools.assertEventDispatchThread();
		// The lookup uses equals. An unknown value is appended unsorted and survives the next
		// setChoices only if the combo is editable or the value is among the loaded choices.
		if (choicesModel.getIndexOf(newValue) == -1) {
			// The value is not among our stored values, but we still want to
			// present it.
			choicesModel.addElement(newValue);
		}
		choicesModel.setSelectedItem(newValue);
	}

	/**
	 * This method returns the database attribute name for a given editor. The
	 * attributes supported and their corresponding properties are taken from
	 * the DBAttributeCache interface class
	 * 
	 * @return the property name which manages choice events for this editor.
	 *         This is the same rule from DBAttributeCache. For any non-handled
	 *         editors, this shall simply return DB_ATTR_CACHE_NO_PROPERTY_NAME
	 */
	protected String getDbAttrCacheProperty() {
		return DB_ATTR_CACHE_NO_PROPERTY_NAME;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#setFocus
	 * ()
	 */
	@Override
	public void setFocus() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean enable) {
		GuiTools.assertEventDispatchThread();
		super.setEnabled(enable);

		valueSelector.setEnabled(enable);
	}

	/**
	 * Get the list of data choices for the selector.  The task to be done on the CCMServer is simply a list of items
	 */
	private void getCurrentChoices() {

		// doInBackground runs off the event dispatch thread. updateInterface calls setChoices,
		// which asserts the event dispatch thread.
		final CcmSwingWorker<Collection<String>> worker = new CcmSwingWorker<Collection<String>>(busyIndicator) {

			@Override
			protected Collection<String> doInBackground() {
				setFetchingChoices(true);
				// Do the blocking call to a separate worker thread.
				displayMap = getDisplayNameMap();
				// getChoices may block; it is only called here, on the worker.
				return getChoices();
			}

			@Override
			protected void updateInterface(Collection<String> result) {
				// The model is updated before the flag is cleared, so isFetchingChoices stays true
				// until the new choices are visible.
				setChoices(result);
				setFetchingChoices(false);
			}
		};
		// Every call starts an independent worker, and nothing here cancels an earlier one.
		worker.execute();
	}

	/**
	 * Listens to events sent from DBAttributeCache. When this is invoked, it
	 * also invokes getCurrentChoices which is the source of this
	 * component's values.
	 */
	@Override
	public void refreshChoices(ChoicesUpdatedEvent event) {
		// Reloads for any editor bound to a cache property, whatever property the event names.
		if (!DB_ATTR_CACHE_NO_PROPERTY_NAME.equals(getDbAttrCacheProperty())) {
			getCurrentChoices();
		}

	}

	@Override
	public void updateChoices(ChoicesUpdatedEvent event) {
		// Reloads only when the event names this editor's own property.
		if (getDbAttrCacheProperty().equals(event.getPropertyName())) {
			getCurrentChoices();
		}
		//This rule is to ensure that the baseline purposes match those of the projects for the current
		//data set. 
		if ("allBaselinePurposes".equals(getDbAttrCacheProperty()) && "allProjectPurposes".equals(event.getPropertyName())) {
			getCurrentChoices();
		}
	} 

	/**
	 * Format choice strings for presentation by the combo box
	 */
	private List<String> formatChoices(Collection<String> choices) {
		List<String> formattedChoices = Factories.arrayList();
		for(String choice:choices) {
			formattedChoices.add(getDisplayValue(choice));
		}
		// Sorting happens after mapping to display values, so the order follows the displayed
		// text, not the stored values.
		Collections.sort(formattedChoices);
		return formattedChoices;
	}

    /**
     * Add choices in alphabetical ascending order. Needs the Event dispatch Thread. After the choices have been added, the
     * previously selected choice will be kept selected if it is still valid and is not the loading label.
     * 
     * @param choicesCollection
     *            the choices to show
     */
    
	protected void setChoices(final Collection<String> choicesCollection){
		// The selection is read before the model is cleared, because clearing drops it.
		GuiTools.assertEventDispatchThread();
		// expected db values 
		final String selectedItem = (String) choicesModel.getSelectedItem();

		ComboBoxes.clearComboBox(choicesModel);

		// Add choices.
		ComboBoxes.addAllToComboBox(choicesModel, formatChoices(choicesCollection));

		// Computed from the raw collection, so EDITABLE_ON_EMPTY_CHOICES turns editable only when
		// getChoices returned nothing.
		boolean editable = shouldBeEditable(editChoice, choicesCollection);

		// The old selection is restored only if it exists, is not the loading label, and the combo
		// is editable or the displayed choices contain it.
		if ((selectedItem != null)
				&& ((loadingLabel == null) || (! selectedItem.equals(loadingLabel)))
				&& (editable || choicesModel.getIndexOf(selectedItem) != -1)) {

			choicesModel.setSelectedItem(selectedItem);
		}

		// Applied after the model is refilled and the selection restored.
		valueSelector.setEditable(editable);
	}

	/**
	 * Get the value selector component.
	 * 
	 * @return The component in which the user selects the value if the value is
	 *         edited in a list.
	 */
	protected final JComboBox getValueSelector() {
		return valueSelector;
	}


	/**
	 * @return Whether the combo box should be editable or not.
	 */
	private static boolean shouldBeEditable(final EditChoice editChoice,
			final Collection<?> choices){
		// An empty collection makes this mode editable; any non-empty one locks it.
		if (editChoice == EditChoice.EDITABLE_ON_EMPTY_CHOICES) {
			return choices.isEmpty();
		}
		return editChoice ==EditChoice.EDITABLE;
	}

	/**
	 * Whether the combo box should be editable or not
	 */
	private final EditChoice editChoice;
	private String loadingLabel;
	/**
	 * Set on the worker thread when a fetch starts and cleared on the event dispatch thread after
	 * the choices are applied.
	 */
	private boolean fetchingChoices;

	/**
	 * @return Whether the editor is currently fetching choices
	 */
	public boolean isFetchingChoices() {
		return fetchingChoices;
	}

	public void setFetchingChoices(boolean listLoading) {
		this.fetchingChoices = listLoading;
	}
}
