package com.torlavex.cm.ccm_client.models;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.Documents;
import com.torlavex.cm.ccm_client.util.FilterDocument;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.NullEntryListCellRenderer;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.ccm_client.util.cache.DcmDatabaseDefinitionCache;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.JavaUtils;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JToggleButton;
import javax.swing.MutableComboBoxModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * A collection of factory methods
 *
 */
@Version("%full_filespec: ModelFactory.java,26:java:J#1 %")
public final class ModelFactory
{
	private ModelFactory()
	{
		throw new IllegalStateException("Do not create instances of " + getClass().getName());
	}

	/**
	 * Creates a RemappingModel wrapping another ValueModel. Used to translate to/from the wrapped model's value(s)
	 * and those visible outside of the factory-created ValueModel.
	 */
	public static ValueModel createRemappingModel(ValueModel wrappedModel, Map<?, ?> map)
	{
		return new RemappingModel(wrappedModel, map);
	}

	/**
	 * Creates a RemappingModel wrapping another ValueModel. Used to translate to/from the wrapped model's value(s)
	 * and those visible outside of the factory-created ValueModel.
	 */
	public static ValueModel createRemappingModel(ValueModel wrappedModel, RemappingModel.Remapper remapper)
	{
		return new RemappingModel(wrappedModel, remapper);
	}

	/**
	 * Creates a {@link Document} for a {@link ValueModel} whose value will always be an {@link Object}.
	 * 
	 * The document is autowired to the {@link ValueModel} and autocleans.
	 */
	public static Document documentForValue(ValueModel valueModel)
	{
		return documentForValue(valueModel, true);
	}

	/**
	 * Same as {@link #documentForValue(ValueModel)} but allows filtering to be turned off.
	 * 
	 * @see FilterDocument
	 */
	public static Document documentForValue(ValueModel valueModel, boolean doFiltering)
	{
		return new CleanableDocument(valueModel, doFiltering);
	}

	/**
	 * Creates a {@link Document} that displays a {@link Date} value of the {@link ValueModel} in the property field
	 * date format.
	 */
	public static Document documentForDate(ValueModel valueModel)
	{
		return new DateDocument(valueModel);
	}

	/**
	 * Same as {@link #documentForValue(ValueModel)} but "magically" displays DCM database id numbers replaced by user
	 * friendly strings.
	 * 
	 */
	public static Document dbIdDisplayDocumentForValue(ValueModel valueModel)
	{
		return new DbIdDocument(valueModel);
	}

	/**
	 * Creates a {@link ButtonModel} wired to a {@link ValueModel} used to configure a check box.
	 * 
	 * Presumes the {@link ValueModel#getValue()} will be {@link Boolean} or {@link Boolean}-ish.
	 */
	public static ButtonModel toggleButtonModelForValue(ValueModel valueModel)
	{
		ButtonModel buttonModel = new CleanableButtonModel(valueModel);
		buttonModel.setSelected(JavaUtils.asBoolean(valueModel.getValue()));
		return buttonModel;
	}

	/**
	 * Creates a {@link ComboBoxModel} on top of a list of objects wired to a {@link ValueModel}.
	 * 
	 * @param valueModel required to be non-null
	 * 
	 * @param deleteable if {@link DeleteAbility#Deleteable} then the user can select a <code>null</code> value.
	 * 
	 * @param choices what the user can select; if they can't select any items then the list should contain just
	 *            <code>valueModel.getValue()</code> and <code>deleteable</code> should be set to
	 *            {@link DeleteAbility#Undeleteable}.
	 * 
	 * @return non-null
	 */
	public static ComboBoxModel comboBoxModelForValue(ValueModel valueModel, DeleteAbility deleteable, Collection<?> choices)
	{
		ComboBoxModel result = new AttributeComboBoxModel(valueModel, deleteable, choices);
		result.setSelectedItem(valueModel.getValue());
		return result;
	}

	private static class CleanableDocument extends FilterDocument implements Cleanable, ValueDataListener, DocumentListener
	{
		public CleanableDocument()
		{
			// DateDocument reaches this through its implicit super call: no model, no initial text
			// and no listeners are set up here.
			super("\t\n", "  ");
		}

		public CleanableDocument(ValueModel valueModel)
		{
			this(valueModel, true);
		}

		public CleanableDocument(ValueModel valueModel, boolean doFiltering)
		{
			// With filtering on, tab and newline are passed as invalid characters with two spaces
			// as the replacement; with it off, both are empty.
			this(valueModel, doFiltering ? "\t\n" : "", doFiltering ? "  " : "");
		}

		public CleanableDocument(ValueModel valueModel, String invalidChars, String replacementString)
		{
			super(invalidChars, replacementString);

			this.valueModel = valueModel;
			try
			{
				valueModel.getValue();
				// The initial text goes in before either listener is attached, so it is not
				// written back into the model.
				insertString(0, JavaUtils.nullSafeToString(valueModel.getValue()), null);
			}
			catch (BadLocationException e)
			{
				throw new IllegalStateException("Failed to set initial attribute value", e);
			}
			valueModel.addValueDataListener(this);
			addDocumentListener(this);
		}

		public void cleanup()
		{
			valueModel.removeValueDataListener(this);
			removeDocumentListener(this);
			// Removes every remaining document listener, not only this one, so text components
			// still bound to this document stop getting events.
			DocumentListener[] listeners = getDocumentListeners();
			for (DocumentListener documentListener : listeners)
			{
				removeDocumentListener(documentListener);
			}
		}

		public void valueChanged(ValueDataEvent e)
		{
			// Skips echoing a change this document just made itself, because Swing rejects
			// replacing the text inside the document's own notification.
			if (!inDocumentModified)
			{
				setTextTo(JavaUtils.nullSafeToString(e.getChangedValue()));
			}
		}

		public void changedUpdate(DocumentEvent e)
		{
			documentModified();
		}

		public void insertUpdate(DocumentEvent e)
		{
			documentModified();
		}

		public void removeUpdate(DocumentEvent e)
		{
			documentModified();
		}

		protected void documentModified()
		{
			inDocumentModified = true;
			try
			{
				// The whole text is written on every insert, remove or attribute change, so typing
				// sets the model once per character.
				valueModel.setValue(getText(0, getLength()));
			}
			catch (BadLocationException e)
			{
				valueModel.setValue(null);
			}
			finally
			{
				inDocumentModified = false;
			}
		}

		protected void setTextTo(String newContent)
		{
			// The remove and insert events this causes reach documentModified. When the model is a
			// DefaultValueModel that is still notifying, its setValue ignores them.
			Documents.setText(this, newContent);
		}

		public ValueModel getValueModel()
		{
			return valueModel;
		}

		//////
		// FIELDS
		//

		protected ValueModel	valueModel;
		private boolean			inDocumentModified;
	}

	/**
	 * A special document that allows a simple dbid to be turned into a much more user friendly string
	 * 
	 */
	private static final class DbIdDocument extends CleanableDocument
	{
		private DbIdDocument(ValueModel valueModel)
		{
			super(valueModel);
			updateDocument(JavaUtils.nullSafeToString(valueModel.getValue()));
		}

		public void valueChanged(ValueDataEvent e)
		{
			String asString = JavaUtils.nullSafeToString(e.getChangedValue());
			// The raw id shows first. The formatted label replaces it only when the background
			// lookup returns a non-empty description.
			setTextTo(asString);
			updateDocument(asString);
		}

		private void updateDocument(final String dbid)
		{
			CcmSwingWorker<String> swingWorker = new CcmSwingWorker<String>(BusyIndicatorFactory.get())
			{
				protected String doInBackground() throws CcmException
				{
					return DcmDatabaseDefinitionCache.getInstance().getDescriptionForDCMid(dbid);
				}

				protected void updateInterface(String description)
				{
					if (!JavaUtils.isEmpty(description))
					{
						DbIdDocument.this.setTextTo(GuiTools.getLabel("DCM_DATABASE_ID_FORMAT", dbid, description));
					}
				}
			};
			swingWorker.execute();
		}

		public void cleanup()
		{
			super.cleanup();
		}

		/**
		 * Must stay empty, otherwise the formatted label set by the lookup would be written to the
		 * model in place of the id.
		 */
		protected void documentModified() // display only, edits are not written back
		{ }
	}

	private static class DateDocument extends CleanableDocument implements ValueDataListener
	{
		private DateDocument(ValueModel valueModel)
		{
			// The implicit no-argument super constructor leaves the model unset and attaches
			// nothing. This class never adds itself as a document listener, so edits are not
			// written back.
			this.valueModel = valueModel;
			Object value = valueModel.getValue();
			if(value != null && value instanceof Date)
			{
				// The date goes to the formatter as epoch milliseconds. A null or non-Date value
				// leaves the text empty.
				setTextTo(JavaUtils.nullSafeToString(GuiTools.getPropertyFieldDateFormat().format(Long.valueOf(((Date)value).getTime()))));
			}

			this.valueModel.addValueDataListener(this);
		}

		public void valueChanged(ValueDataEvent e)
		{
			Object value = e.getChangedValue();
			// Values that are not Dates, including null, keep the current text.
			if(value instanceof Date)
			{
				setTextTo(JavaUtils.nullSafeToString(GuiTools.getPropertyFieldDateFormat().format(Long.valueOf(((Date)value).getTime()))));
			}
		}

		public void cleanup()
		{
			valueModel.removeValueDataListener(this);
			super.cleanup();
		}
	}

	private static class CleanableButtonModel extends JToggleButton.ToggleButtonModel implements Cleanable, ValueDataListener,
			ItemListener
	{
		public CleanableButtonModel(ValueModel buttonValueModel)
		{
			valueModel = buttonValueModel;
			valueModel.addValueDataListener(this);
			addItemListener(this);
			// The item listener is already attached. So when the value reads as true, this fires
			// itemStateChanged and writes Boolean.TRUE back to the model.
			setSelected(JavaUtils.asBoolean(valueModel.getValue()));
		}

		public void cleanup()
		{
			valueModel.removeValueDataListener(this);
			removeItemListener(this);
		}

		public void valueChanged(ValueDataEvent e)
		{
			setSelected(JavaUtils.asBoolean(e.getChangedValue()));
		}

		public void itemStateChanged(ItemEvent e)
		{
			// Writes a Boolean. When the change came from valueChanged, the model is still
			// notifying and, if it is a DefaultValueModel, drops this call.
			valueModel.setValue(isSelected());
		}

		//////
		// PRIVATE
		//

		private final ValueModel	valueModel;
	}

	private static class AttributeComboBoxModel implements ComboBoxModel, Cleanable, ValueDataListener, ListDataListener
	{
		public AttributeComboBoxModel(ValueModel valueModel, DeleteAbility deleteable, Collection<?> choices)
		{
			this.valueModel = ModelFactory.createRemappingModel(valueModel, NullEntryListCellRenderer.getRemapper());
			// transfer the known choices
			if (deleteable == DeleteAbility.Deleteable)
			{
				// The null entry goes first and stands for a null value; see setSelectedItem.
				internalModel.addElement(NullEntryListCellRenderer.getNullEntry());
			}

			for (Object object : choices)
			{
				internalModel.addElement(object);
			}

			// wire the value model
			setSelectedItem(valueModel.getValue());
			// Listeners are attached only after the list is filled and the initial item selected,
			// so building the list writes nothing back.
			valueModel.addValueDataListener(this);
			// wire myself
			addListDataListener(this);
		}

		public void cleanup()
		{
			valueModel.removeValueDataListener(this);
			removeListDataListener(this);
			// The cast reaches getListDataListeners. Every listener is removed, including a
			// JComboBox using this model.
			ListDataListener[] listeners = ((DefaultComboBoxModel) internalModel).getListDataListeners();
			for (ListDataListener listener : listeners)
			{
				internalModel.removeListDataListener(listener);
			}
		}

		//////
		// ValueDataListener
		//

		public void valueChanged(ValueDataEvent e)
		{
			setSelectedItem(e.getChangedValue());
		}

		///////
		//ListDataListener
		//

		public void intervalAdded(ListDataEvent e)
		{
			// no-op
		}

		public void contentsChanged(ListDataEvent e)
		{
			// DefaultComboBoxModel reports each selection change as a contents change, so every
			// selection, by the user or by code, is written to the model.
			valueModel.setValue(getSelectedItem());
		}

		public void intervalRemoved(ListDataEvent e)
		{
			// no-op
		}

		///////
		// ListModel
		//

		public void addListDataListener(ListDataListener listener)
		{
			internalModel.addListDataListener(listener);
		}

		public Object getElementAt(int index)
		{
			return internalModel.getElementAt(index);
		}

		public Object getSelectedItem()
		{
			return internalModel.getSelectedItem();
		}

		public int getSize()
		{
			return internalModel.getSize();
		}

		public void removeListDataListener(ListDataListener listener)
		{
			internalModel.removeListDataListener(listener);
		}

		public void setSelectedItem(Object anItem)
		{
			// A null value selects the null entry. In an Undeleteable list that entry is selected
			// even though it is not in the list.
			internalModel.setSelectedItem(anItem == null ? NullEntryListCellRenderer.getNullEntry() : anItem);
		}

		////////
		//PRIVATE
		//
		private final MutableComboBoxModel	internalModel	= new DefaultComboBoxModel();
		private final ValueModel			valueModel;
	}

	public enum Editability
	{
		Editable, Uneditable;

		public boolean isEditable()
		{
			return this == Editable;
		}
	}

	public enum DeleteAbility
	{
		Deleteable, Undeleteable
	}

	public enum ReleaseRestriction
	{
		ActiveReleaseOnly, AllowAnyRelease
	}
}
