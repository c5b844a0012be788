package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.util.Cleanable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.Callable;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Subclasses must call build() before any method that touches the value field, which is null until
 * then. Most methods assert they run on the event dispatch thread; hasValueChanged() also works
 * from other threads.
 */
@Version("%full_filespec: ChangeableComponent.java,32:java:J#1 %")
public abstract class ChangeableComponent extends JPanel implements DocumentListener, TextListener, ActionListener, PropertyChangeListener, Cleanable
{
	public static final String DOCUMENT_PROPERTY_NAME = "document";

	/**
	 * The name of the input map and action map binding that will stop editing
	 * the current value.
	 */
	private static final String ESCAPE_ACTION_NAME = "escape";

	/**
	 * The name of a property that will be {@linkplain #firePropertyChange(
	 * String propertyName, Object oldValue, Object newValue) fired} whenever
	 * the value of this <i>changeable</i> component has changed and that
	 * change was done by the system.
	 * <p>
	 * To retrieve the new value, register a <i><code>PropertyChangeListener</code></i>
	 * with this component. This will pass a
	 * {@link java.beans.PropertyChangeEvent PropertyChangeEvent} containing this
	 * <i>changeable</i> component as the new value to the registered listener.
	 * You are responsible for obtaining that component's value.
	 * 
	 * @see java.beans.PropertyChangeEvent
	 * @see #addPropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	public static final String COMPONENT_VALUE_CHANGED_BY_SYSTEM = "ComponentValueChangedBySystem";
	
	/**
	 * The name of a property that will be {@linkplain #firePropertyChange(
	 * String propertyName, Object oldValue, Object newValue) fired} whenever
	 * the value of this <i>changeable</i> component has changed and that
	 * change was done by the user.
	 * <p>
	 * To retrieve the new value, register a <i><code>PropertyChangeListener</code></i>
	 * with this component. This will pass a
	 * {@link java.beans.PropertyChangeEvent PropertyChangeEvent} containing this
	 * <i>changeable</i> component as the new value to the registered listener.
	 * You are responsible for obtaining that component's value.
	 * 
	 * @see java.beans.PropertyChangeEvent
	 * @see #addPropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	public static final String COMPONENT_VALUE_CHANGED_BY_USER = "ComponentValueChangedByUser";

	/**
	 * The value component that is responsible for displaying the value of this
	 * component.
	 */
	private JComponent valueField;
	
	protected JPanel valuePanel;
    
	/**
	 * The <i>known object</i> value of this component.
	 */
	private Object currentValue;
	
	/**
	 * Whether this component is editable or not.
	 */
	private volatile boolean modifiable = true;
	
	/**
	 * Whether the current value in {@link #valueField} is being changed by
	 * the system rather than by the user.
	 */
	protected volatile boolean changingValueBySystem = false;

	/**
	 * This ID <b>should</b> uniquely identify this component instance within
	 * the app.
	 * 
	 * @see #getComponentID()
	 */
	private final String componentID;

	public ChangeableComponent()
	{
		this(null);

		GuiTools.assertEventDispatchThread();
	}

	/**
	 * This component assumes that the given <i>component ID</i> uniquely
	 * identifies this instance within the app. 
	 * 
	 * @param componentID the component ID or <code>null</code> if not needed
	 */
	public ChangeableComponent(String componentID)
	{
		// BorderLayout because build() adds the value panel at CENTER.
		super(new BorderLayout(0, 0));

		this.componentID = componentID;

		GuiTools.assertEventDispatchThread();
	}

	/**
	 * Returns whether the value of this component has changed since it was
	 * last {@link #saveProperties() saved} or {@link #displayCurrentValue()
	 * displayed}.
	 */
	public final boolean hasValueChanged()
	{
		// Off the EDT the check is handed to TempCcmSwingWorker and its Boolean result is
		// returned. This way both branches call hasValueChangedImpl on the EDT.
		if (!SwingUtilities.isEventDispatchThread()) {
			return TempCcmSwingWorker.submit(new Callable<Boolean>()
			{
				public Boolean call()
				{
					return hasValueChangedImpl();
				}
			}).booleanValue();
		}
		else {
			GuiTools.assertEventDispatchThread();

			return hasValueChangedImpl();
		}
	}

	protected abstract boolean hasValueChangedImpl();
	
	/**
	 * This will display this component's information (or value) within it's
	 * {@linkplain #getValueField() value field}.
	 */
	public abstract void displayCurrentValue();

	/**
	 * Update this component's current value with given {@code event}.
	 * @throws CcmException 
	 */
	public abstract void updateCurrentValue(CcmObjectEvent event) throws CcmException;

	/**
	 * Update the {@link #getCurrentValue() this component's object} with the
	 * changes and save it in the repo.
	 * 
	 * @throws CcmException iff this component's {@link #getCurrentValue()}
	 *         could not be updated.
	 */
	public abstract void saveProperties() throws CcmException;

	/**
	 * Discard any changes - typically by displaying the current value.
	 * 
	 * @see #displayCurrentValue()
	 */
	public abstract void discardChanges();

	/**
	 * For editable attributes, this shall create an appropriate text
	 * component; for non-editable attributes a label.
	 * 
	 * @return the value component.
	 */
	protected abstract JComponent createValueComponent();

    /**
     * This implementation returns {@code "this.getClass().getName()"} and
     * {@link #getComponentID() this component's ID}.
     */
    @Override
    public String toString()
    {
		// A component built without an ID prints as "ClassName[null]".
		return getClass().getName() + "[" + this.componentID + "]";
    }

	/**
	 * Returns the component ID that was assigned to this component via
	 * {@link #ChangeableComponent(String) the constructor}.
	 * 
	 * @return the component ID or <code>null</code> if none was assigned
	 *         during this component's creation.
	 */
	public String getComponentID()
	{
		return this.componentID;
	}
	
	/**
	 * Returns the <i>known object</i> representing this component's value.
	 * 
	 * @return the known object
	 */
	public Object getCurrentValue()
	{
		GuiTools.assertEventDispatchThread();

		return this.currentValue;
	}

	/**
	 * This will set {@code currentValue} as this component's <i>known
	 * object</i>.
	 * 
	 * @param currentValue the new value
	 */
	public void setCurrentValue(Object currentValue)
	{
		GuiTools.assertEventDispatchThread();

		this.currentValue = currentValue;
	}

	/**
	 * Returns the layout manager used by this component. This layout manger
	 * will be used to arrange the {@linkplain #getValueField() value field}
	 * as well as other children of this component.
	 * <p>
	 * The default behavior is to return a <i>new</i>
	 * {@code BorderLayout(0, 0)} instance. Overwrite this method to return
	 * whatever layout manager your implementation needs.
	 */
	protected LayoutManager getlayoutManager()
	{
		GuiTools.assertEventDispatchThread();
		
		// A fresh instance on each call, since a layout manager serves a single container.
		return new BorderLayout(0, 0);
	}

	/**
	 * Creates and builds this component.
	 * 
	 * @see #createValueComponent()
	 * @see #getValueField()
	 */
	public void build()
	{
		GuiTools.assertEventDispatchThread();

		// Must be created before setModifiable below, which enables or disables this field.
		valueField = createValueComponent();    
		// Checked only when assertions are enabled.
		assert valueField instanceof DropTargetListener : ""
			+ "ChangeableComponent.build: '" + valueField.getClass().getName()
			+ "' is not a DropTargetListener";
		
		// Make the component stop editing when the user presses ESCAPE.
		valueField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ESCAPE_ACTION_NAME);
		valueField.getActionMap().put(ESCAPE_ACTION_NAME, new EscapeAction());

		// The constraints from getValueFieldLayoutConstraints() must suit the layout from
		// getlayoutManager(), so override them together.
		valuePanel = new JPanel(getlayoutManager());
        valuePanel.add(getValueField(), getValueFieldLayoutConstraints());        

		add(valuePanel, BorderLayout.CENTER);

		// modifiable starts as true and setModifiable acts only on a change, so this call is what
		// actually disables the new field.
		setModifiable(false);

		// Track text changes of text fields, including document replacement.
		if (valueField instanceof JTextComponent) {
			// JTextComponent fires a "document" property when its document is replaced;
			// propertyChange then re-hooks the document listener.
			valueField.addPropertyChangeListener(this);
			((JTextComponent) valueField).getDocument().addDocumentListener(this);
		}
	}

	protected Object getValueFieldLayoutConstraints()
	{
		// Matches the default BorderLayout returned by getlayoutManager().
		return BorderLayout.CENTER;
	}
	
	/**
	 * Gets the value field of this component.
	 * 
	 * @return the value field
	 * @see #createValueComponent()
	 */
	public JComponent getValueField()
	{
		GuiTools.assertEventDispatchThread();

		return this.valueField;
	}
	
	/**
	 * Determine whether this component allows modifications (i.e. whether it
	 * is editable).
	 * 
	 * @return {@code true} if this component is <i>modifiable</i>;
	 *         {@code false} otherwise.
	 */
	public boolean isModifiable()
	{
		return this.modifiable;
	}
	
	/**
	 * Sets this component as <i>modifiable</i> if {@code isModifiable} is
	 * {@code true}; as non-modifiable (i.e. un-editable) otherwise.
	 * 
	 * @param isModifiable whether the component should accept modifications
	 */
	public void setModifiable(boolean isModifiable)
	{
		GuiTools.assertEventDispatchThread();
		
		// Calls with the current value are ignored, so the field's enabled state is written only
		// on a real change.
		if (isModifiable != this.modifiable) {
			this.modifiable = isModifiable;
			
			valueField.setEnabled(this.modifiable);
		}
	}
	
	/**
	 * Sets the tool tip to be displayed when the mouse is over this
	 * component.
	 * 
	 * @param text the tool tip to be displayed
	 */
	@Override public void setToolTipText(String text)
	{
		GuiTools.assertEventDispatchThread();
		
		// The tip goes to the value field, not to this panel; calling this before build() throws
		// NullPointerException.
		this.valueField.setToolTipText(text);
	}
	
	/**
	 * Defines the preferred <i>width</i> of this component's 
	 * {@linkplain ChangeableComponent#getValueField() value field}.
	 * The semantics of the {@code width} argument depend on the used
	 * {@linkplain ChangeableComponent#getlayoutManager() layout manager}
	 * for this component.
	 * 
	 * @param width the preferred width
	 */
	public void setValuePreferredWidth(int width)
	{
		GuiTools.assertEventDispatchThread();
		
		Dimension size = this.valueField.getPreferredSize();        
		// Only the width changes. For example, a preferred size of 120x20 with width 200 becomes
		// 200x20.
		size.setSize(width, size.getHeight());
		this.valueField.setPreferredSize(size);
	}
	
	/**
	 * This will {@linkplain #firePropertyChange(java.lang.String,
	 * java.lang.Object, java.lang.Object) fire a property event}. Whether the
	 * associated {@linkplain java.beans.PropertyChangeEvent property change
	 * event} will have the {@link #COMPONENT_VALUE_CHANGED_BY_USER} or the
	 * {@link #COMPONENT_VALUE_CHANGED_BY_SYSTEM} name is dependent on
	 * {@link #changingValueBySystem}.
	 */
	public void actionPerformed(ActionEvent event)
	{
		GuiTools.assertEventDispatchThread();

		// A null old value means the event is never suppressed as unchanged. Listeners read the
		// value from the component passed as the new value.
		firePropertyChange(this.changingValueBySystem ? COMPONENT_VALUE_CHANGED_BY_SYSTEM : COMPONENT_VALUE_CHANGED_BY_USER, null, ChangeableComponent.this);
	}

	/**
	 * This will {@linkplain #textValueChanged(java.awt.event.TextEvent) notify}
	 * the <i>change</i> of this component's value.
	 */
	public void changedUpdate(DocumentEvent event)
	{
		GuiTools.assertEventDispatchThread();

		// Document changes carry no TextEvent, and textValueChanged ignores its argument.
		textValueChanged(null);
	}

	/**
	 * This will {@linkplain #textValueChanged(java.awt.event.TextEvent) notify}
	 * the <i>change</i> of this component's value.
	 */
	public void insertUpdate(DocumentEvent event)
	{
		GuiTools.assertEventDispatchThread();

		textValueChanged(null);
	}

	/**
	 * This will {@linkplain #textValueChanged(java.awt.event.TextEvent) notify}
	 * the <i>change</i> of this component's value.
	 */
	public void removeUpdate(DocumentEvent event)
	{
		GuiTools.assertEventDispatchThread();

		textValueChanged(null);
	}

	/**
	 * This implementation is just to support {@linkplain #valueField} changes.
	 */
	public void propertyChange(PropertyChangeEvent event)
	{
		GuiTools.assertEventDispatchThread();

		// After the swap, getDocument() returns the new document. Removing before adding keeps the
		// listener registered on it only once.
		if (event.getPropertyName().equals(DOCUMENT_PROPERTY_NAME)) {
			// The document was replaced; re-hook the document listener.
			((JTextComponent) valueField).getDocument().removeDocumentListener(this);
			((JTextComponent) valueField).getDocument().addDocumentListener(this);
		}
	}

	/**
	 * This implementation fires a {@linkplain #COMPONENT_VALUE_CHANGED_BY_USER
	 * user} or {@linkplain #COMPONENT_VALUE_CHANGED_BY_SYSTEM system} property
	 * event, depending on {@link #changingValueBySystem}, indicating that the
	 * information in this component has changed.
	 * <p>
	 * Observers are hooked up at {@linkplain #getValueField() the field} and are
	 * implemented via the {@link DocumentListener} and the
	 * {@link PropertyChangeListener} interfaces.
	 * 
	 * @see #getValueField()
	 * @see DocumentListener
	 * @see PropertyChangeListener
	 */
	public void textValueChanged(TextEvent event)
	{
		GuiTools.assertEventDispatchThread();

		// The flag is read at the moment of the change. A programmatic update must therefore set
		// it before and clear it after for listeners to see a system change.
		firePropertyChange(this.changingValueBySystem ? COMPONENT_VALUE_CHANGED_BY_SYSTEM : COMPONENT_VALUE_CHANGED_BY_USER, null, ChangeableComponent.this);
	}

	/**
	 * This implementation will remove the action map binding for the
	 * {@linkplain #ESCAPE_ACTION_NAME escape key}. It will also {@linkplain
	 * Cleanable#cleanup() clean up} its value field, if possible.
	 */
	public void cleanup()
	{
		// Assumes build() has run; valueField is null before that.
		this.valueField.getActionMap().remove(ESCAPE_ACTION_NAME);

		if (this.valueField instanceof Cleanable) {
			((Cleanable) this.valueField).cleanup();
		}
	}

	/**
	 * This action will restore the editable value with the displayed value.
	 * 
	 * @see #displayCurrentValue()
	 */
	private class EscapeAction extends AbstractAction
	{
		/**
		 * Reason: Java serialization
		 */
		private static final long serialVersionUID = 1L;
		
		/**
		 * This will {@linkplain #displayCurrentValue() display the current
		 * value} of this component, i.e. discarding any changes.
		 */
		public void actionPerformed(ActionEvent e)
		{
			GuiTools.assertEventDispatchThread();
			
			// Reverts the field to the known value; nothing is saved.
			displayCurrentValue();
		}
	}
}
