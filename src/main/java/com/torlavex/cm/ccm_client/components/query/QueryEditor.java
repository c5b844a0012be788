package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.indicators.DisabledBusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.util.Cleanable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.List;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.Scrollable;

/**
 * Editor for queries.
 */
@Version(value = "%full_filespec: QueryEditor.java,BJ#6:java:J#2 %")
public class QueryEditor<T extends ControlledObject>
	extends JPanel
	implements Scrollable, Cleanable
{
	/**
	 * Fired when the user makes a change that affects the sized of the query editor.  The old value is
	 * false, the new value is always true.
	 */
	public static final String EDITOR_CHANGED_PROPERTY = "QueryEditor.editorChanged";
	/**
	 * Fired when the query goes into, or out of, an invalid state.
	 */
	public static final String QUERY_INVALID_PROPERTY = "QueryEditor.queryInvalid";
	
	/**
	 * Information for the editor that must be implemented for each query type.
	 */
	public interface EditorInformation
		extends Serializable
	{
		/**
		 * Get a model for the query that this editor will edit.
		 */
		ValueModel getQueryValueModel();
		
		/**
		 * Get the error handler for for this editor.
		 */
		ErrorSupport getErrorSupport();
		
		/**
		 * Create a new instance of the JavaBean method attribute entries for the object type that is edited.
		 * You should create all of the attribute entries that you want to be included in the editor.
		 */
		List<AttributeEntry> createAttributeEntries();

		/**
		 * Create a new attribute value editor for the specified name.
		 */
		AttributeValueEditor createAttributeValueEditor(String attributeName);

		/**
		 * Get a copy of the specified query value.
		 */
		Query<?, ?> copyQueryValue(Query<?, ?> query)
			throws CcmException;
	}
	
	/**
	 * One listener object serves both the panel's property events and the model's value events.
	 * Each update step removes and re-adds this same instance, so it must stay a single shared
	 * field.
	 */
	private class ChangeHandler
		implements PropertyChangeListener, ValueDataListener
	{
		public void propertyChange(PropertyChangeEvent pce)
		{
			// The panel's event names are matched as literal strings, so they must stay in step
			// with the names QueryEditorPanel fires.
			if("QueryEditorPanel.editorChanged".equals(pce.getPropertyName())) {
				// The size is set before revalidate so the new preferred size is applied at once,
				// not only on the next layout pass.
				setSize(getPreferredSize());
				revalidate();
				// Old false and new true always differ, so this event is never dropped as a
				// no-change and fires on every resize.
				firePropertyChange(EDITOR_CHANGED_PROPERTY, false, true);
			}
			else if("QueryEditorPanel.queryChanged".equals(pce.getPropertyName())) {
				handleQueryChanged();
			}
		}

		public void valueChanged(ValueDataEvent vde)
		{
			// The model was changed from outside this editor, so the panel is reloaded from it.
			getQueryFromModel();
		}
	}
	
	private final EditorInformation editorInfo;
	private final ChangeHandler changeHandler = new ChangeHandler();
	private final QueryEditorPanel editorPanel;
	private boolean queryIsInvalid;
	
	/**
	 * Constructs a query editor capable of modifying queries of the appropriate type.
	 * @param info Information about the bean resources.
	 */
	public QueryEditor(EditorInformation info)
	{
		this(info, true);
	}
	
	/**
	 * Constructs a query editor capable of modifying queries of the appropriate type.
	 * @param info Information about the bean resources.
	 * @param enabled whether the editor is initially enabled.
	 */
	public QueryEditor(EditorInformation info, boolean enabled)
	{
		super(new BorderLayout());

		editorInfo = info;
		editorPanel = new QueryEditorPanel(info);

		// setEnabled is overridden and uses editorPanel, so this call must stay after editorPanel
		// is assigned.
		setEnabled(enabled);
		
		add(editorPanel, BorderLayout.CENTER);

		add(Box.createGlue(), BorderLayout.SOUTH);

		// We want to load the query information now.
		getQueryFromModel();

		// We also want to know when things are changing.
		editorInfo.getQueryValueModel().addValueDataListener(changeHandler);
		// cleanup removes both of these listeners, so any new registration here needs a matching
		// removal there.
		editorPanel.addPropertyChangeListener(changeHandler);
	}

	/**
	 * Implement the Cleanable interface.
	 */
	public void cleanup()
	{
		// Remove listeners.
		editorInfo.getQueryValueModel().removeValueDataListener(changeHandler);
		editorPanel.removePropertyChangeListener(changeHandler);
		
		// Listeners are removed before the children are cleaned up, so no change events reach a
		// half torn-down editor.
		Component[] components = editorPanel.getComponents();
		
		for(Component component : components) {
			ClientUtils.cleanupComponents(component);
		}
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		editorPanel.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	/**
	 * Scrollable interface implementation.
	 */
	public Dimension getPreferredScrollableViewportSize()
	{
		// The editor panel's size plus this panel's insets.
		Dimension preferredSize = editorPanel.getPreferredScrollableViewportSize();
		Insets insets = getInsets();
		
		// For example, a 300x200 panel inside a 5 pixel border on every side gives 310x210.
		preferredSize.width += insets.left + insets.right;
		preferredSize.height += insets.top + insets.bottom;
		
		return preferredSize;
	}

	/**
	 * Override ScrollableBlock increment to use the one from the editorPanel.
	 */
	@Override
	public int getScrollableBlockIncrement(Rectangle rectangle, int orientation, int direction)
	{
		return (editorPanel.getScrollableBlockIncrement(rectangle, orientation, direction));
	}

	/**
	 * Delegates to the editorPanel.
	 */
	public boolean getScrollableTracksViewportHeight()
	{
		return (editorPanel.getScrollableTracksViewportHeight());
	}

	/**
	 * Delegates to the editorPanel.
	 */
	public boolean getScrollableTracksViewportWidth()
	{
		return (editorPanel.getScrollableTracksViewportWidth());
	}

	/**
	 * Override ScrollableUnitIncrement to use the one from the editorPanel instead.
	 */
	public int getScrollableUnitIncrement(Rectangle rectangle, int orientation, int direction)
	{
		return (editorPanel.getScrollableUnitIncrement(rectangle, orientation, direction));
	}

	/**
	 * Fetch the query from the model, and update the UI.
	 */
	private void getQueryFromModel()
	{
		Object value = editorInfo.getQueryValueModel().getValue();
		
		// Only a Query value is loaded; null or any other value leaves the panel as it is.
		if(value instanceof Query) {
			// The copy is made on a background thread. Errors go to the editor's ErrorSupport and
			// the UI update runs in updateInterface.
			new CcmSwingWorker<Query<?, ?>>(new DisabledBusyIndicator(this), editorInfo.getErrorSupport()) {
				@Override
				protected Query<?, ?> doInBackground()
					throws CcmException
				{
					// The panel is given a copy, so edits do not change the model's own instance
					// until handleQueryChanged writes one back.
					return editorInfo.copyQueryValue((Query<?, ?>) value);
				}

				@Override
				protected void updateInterface(Query<?, ?> value)
				{
					// Load the model into the UI.
					editorPanel.removePropertyChangeListener(changeHandler);
					
					// The panel listener is off while setQuery runs, so the panel's own
					// queryChanged events do not write the just-loaded query back to the model.
					// The finally block re-adds it even if setQuery throws.
					try {
						editorPanel.setQuery(value);
						revalidate();
					}
					finally {
						editorPanel.addPropertyChangeListener(changeHandler);
					}
				}
			}.execute();
		}
	}

	/**
	 * Get a valid query value from the UI and assign it to the model.
	 */
	private void handleQueryChanged()
	{
		Object value = editorInfo.getQueryValueModel().getValue();
		
		// The current model value serves as the template: it is copied, filled from the UI, then
		// stored. A non-Query value means no update and no validity event.
		if(value instanceof Query) {
			new CcmSwingWorker<Query<?, ?>>(new DisabledBusyIndicator(this), editorInfo.getErrorSupport()) {
				@Override
				protected Query<?, ?> doInBackground()
					throws CcmException
				{
					return editorInfo.copyQueryValue((Query<?, ?>) value);
				}

				@Override
				protected void updateInterface(Query<?, ?> value)
				{
					ValueModel valueModel = editorInfo.getQueryValueModel();
					
					// Update the query.
					boolean queryValid;
					
					// The model listener is off during setValue, so writing the value does not
					// trigger getQueryFromModel and reload the panel from what it just produced.
					valueModel.removeValueDataListener(changeHandler);
					
					try {
						editorPanel.getQuery(value);
						valueModel.setValue(value);
						queryValid = true;
					}
					catch(MissingValueException e) {
						queryValid = false;
					}
					finally {
						valueModel.addValueDataListener(changeHandler);
					}
	
					boolean oldValue = queryIsInvalid;
					queryIsInvalid = !queryValid;
					// firePropertyChange drops events where old and new are equal, so listeners
					// hear only actual switches between valid and invalid.
					firePropertyChange(QUERY_INVALID_PROPERTY, oldValue, queryIsInvalid);
				}
			}.execute();
		}
	}
}
