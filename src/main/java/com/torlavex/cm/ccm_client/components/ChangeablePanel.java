package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ServerResourceException;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The class {@code ChangeablePanel} knows about the methods to compare it's
 * children to their current value and to save them.
 * 
 * @see #getAllAttributes()
 */
@Version("%full_filespec: ChangeablePanel.java,13:java:J#1 %")
public class ChangeablePanel extends JPanel implements ClientObjectEventListener
{
	/**
	 * Reason: Java serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A bound property of this panel indicating whether a value of a child
	 * component was changed/discarded.
	 * 
	 */
	public final static String ATTRIBUTE_CHANGED_PROPERTY_NAME = "ChangeablePanel.AttributeChanged";
	
	/**
	 * The logger for this panel.
	 */
	private static final Logger log = Logger.getLogger(ChangeablePanel.class.getName());
	
	/**
	 * The panel holding the children of this changeable.
	 */
	private final JPanel contentPanel = new JPanel();

	/**
	 * An instance of this class will be added as listener to all instances of
	 * {@link #getAllAttributes()}.
	 */
	private final PropertyChangeListener attributeChangeListener = new AttributeChangeListener();

	/**
	 * The error support used by this changeable.
	 */
	private final ErrorSupport errorSupport;

	/**
	 * This flag is set to {@code true} if a changed value was detected.
	 * <p>
	 * If one of the attributes in {@link #getAllAttributes()} changes its
	 * value this flag will be set to {@code true}.
	 * 
	 * @see #getAllAttributes()
	 */
	private boolean changedValueDetected = false;

	/**
	 * This changeable uses the given {@code errorSupport} method to report
	 * any errors.
	 * 
	 * @param errorSupport the error support instance used by this changeable
	 */
	public ChangeablePanel(ErrorSupport errorSupport)
	{
		this.errorSupport = errorSupport;
	}

	/**
	 * Returns a collection of all the properties displayed (or edited) in this
	 * panel.
	 * 
	 * @return the displayed or edited properties
	 */
	public Collection<ChangeableComponent> getAllAttributes()
	{
		// With this default, every loop below does nothing and hasChanges() is false. Subclasses
		// should return the same components on each call so that adding and removing the listener
		// pair up.
		return Collections.emptySet();
	}

	/**
	 * Gets the panel holding the components of this changeable.
	 * 
	 * @return the panel contained by this changeable
	 */
	protected final JPanel getContentPanel()
	{
		return this.contentPanel;
	}

	/**
	 * Gets the {@link ErrorSupport} object used by this changeable.
	 * 
	 * @return the error support object
	 */
	public final ErrorSupport getErrorSupport()
	{
		return this.errorSupport;
	}

	/**
	 * Determine whether this changeable was changed.
	 * <p>
	 * The default implementation iterates over all {@linkplain
	 * #getAllAttributes() attributes} and returns {@code true} if at least one
	 * of the <i>properties</i> was changed.
	 * 
	 * @return {@code true} if this changeable has changes; {@code false}
	 *         otherwise.
	 */
	public boolean hasChanges()
	{
		GuiTools.assertEventDispatchThread();
		
		for (final ChangeableComponent attribute : getAllAttributes()) {
			// Stops at the first changed attribute; later ones are not checked.
			if (attribute.hasValueChanged()) {
				log.finest("attribute: " + attribute + " has changes!");

				return true;
			}
		}

		return false;
	}

	/**
	 * This implementation saves every {@linkplain #getAllAttributes()
	 * attribute} whose value has changed.
	 * <p>
	 * This changeable will report an error if an attribute could not be
	 * saved.
	 */
	public boolean saveProperties()
	{
		// Saving runs on the calling thread; only the change checks are passed to the EDT.
		GuiTools.assertNotEventDispatchThread();

		for (final ChangeableComponent attribute : getAllAttributes()) {
			if (SwingHelper.submit(new Callable<Boolean>(){
				public Boolean call()
				{
					return attribute.hasValueChanged();
				}
			}).booleanValue()) {
				try {
					// Only attributes that report a change are saved.
					attribute.saveProperties();
				}
				catch (CcmException ex) {
					getErrorSupport().reportError(ex);

					// Earlier attributes stay saved, later ones are skipped, and the changed flag
					// is left set.
					return false;
				}
			}
		}

		// Queued because setChangedValueDetected requires the EDT. The flag may therefore still be
		// set when true is returned.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				setChangedValueDetected(false);
			}
		});

		return true;
	}

	/**
	 * This implementation discards any changes the user made to the
	 * {@linkplain #getAllAttributes() attributes} and displays the current
	 * state.
	 * 
	 * @see ChangeableComponent#discardChanges()
	 */
	public boolean discardChanges()
	{
		GuiTools.assertNotEventDispatchThread();

		// The whole discard loop runs as one task on the EDT, where the components and the flag
		// must be touched.
		return SwingHelper.submit(new Callable<Boolean>()
		{
			public Boolean call()
			{
				for (final ChangeableComponent attribute : getAllAttributes()) {
					if (attribute.hasValueChanged()) {
						attribute.discardChanges();
					}
				}

				// Cleared even if no attribute had changed.
				setChangedValueDetected(false);

				return Boolean.TRUE;
			}
		}).booleanValue();
	}

	public void reportEvents(Collection<CcmObjectEvent> events)
	{
		// Events are accepted and ignored here.
		GuiTools.assertEventDispatchThread();
	}

	/**
	 * This implementation will {@linkplain
	 * ChangeableComponent#updateCurrentValue(com.torlavex.cm.eventservices.CcmObjectEvent)
	 * update all components} according to {@code event}.
	 * 
	 * @param event the {@link com.torlavex.cm.eventservices.CcmObjectEvent
	 *        event} containing the change to be applied to the properties
	 *        displayed in this panel
	 */
	public void updateData(CcmObjectEvent event) throws ServerResourceException
	{
		GuiTools.assertNotEventDispatchThread();

		// Only change events are applied; all others are ignored.
		if (event.isChangeEvent()) {
			for (final ChangeableComponent attribute : getAllAttributes()) {
				try {
					attribute.updateCurrentValue(event);
				}
				catch (ServerResourceException ex) {
					// Rethrown, abandoning the remaining attributes. Any other CcmException is
					// reported and the next attribute is still updated.
					throw ex;
				}
				catch (CcmException ex) {
					getErrorSupport().reportError(ex);
				}
			}
		}
	}

	/**
	 * Set whether a changed value was detected or not. 
	 * 
	 * @param changedValueDetected the new flag
	 * @see #ATTRIBUTE_CHANGED_PROPERTY_NAME
	 */
	public void setChangedValueDetected(boolean changedValueDetected)
	{
		GuiTools.assertEventDispatchThread();

		// Only a real change fires ATTRIBUTE_CHANGED_PROPERTY_NAME.
		if (changedValueDetected != this.changedValueDetected) {
			boolean oldValue = this.changedValueDetected;
			this.changedValueDetected = changedValueDetected;

			this.firePropertyChange(ATTRIBUTE_CHANGED_PROPERTY_NAME,
				oldValue, changedValueDetected);
		}
	}

	/**
	 * Add our {@link AttributeChangeListener} to all
	 * {@linkplain #getAllAttributes() registered properties}.
	 * 
	 * @see #removeAttributeChangeListeners()
	 */
	protected void addAttributeChangeListeners()
	{
		GuiTools.assertEventDispatchThread();
		
		for (final ChangeableComponent attribute : getAllAttributes()) {
			attribute.addPropertyChangeListener(this.attributeChangeListener);
		}
	}

	/**
	 * Remove our {@link AttributeChangeListener} from all
	 * {@linkplain #getAllAttributes() registered properties}.
	 * 
	 * @see #addAttributeChangeListeners()
	 */
	protected void removeAttributeChangeListeners()
	{
		GuiTools.assertEventDispatchThread();
		
		for (final ChangeableComponent attribute : getAllAttributes()) {
			attribute.removePropertyChangeListener(this.attributeChangeListener);
		}
	}

	/**
	 * This listener is single purposed to set {@link ChangeablePanel#changedValueDetected} to
	 * true when an attribute changes it's value.
	 * <p>
	 * This listener is added to all instances of
	 * {@link ChangeablePanel#getAllAttributes()} by
	 * {@link ChangeablePanel#addAttributeChangeListeners()}.
	 */
	private class AttributeChangeListener implements PropertyChangeListener
	{
		/**
		 * This listener's method will be used to set the
		 * {@linkplain ChangeablePanel#changedValueDetected} flag to {@code
		 * true}. This will fire a {@link ChangeablePanel#ATTRIBUTE_CHANGED_PROPERTY_NAME}
		 * property so that clients can adjust their UI accordingly.
		 */
		public void propertyChange(PropertyChangeEvent event)
		{
			// System changes are ignored, and this listener never clears the flag. Events must
			// arrive on the EDT, since setChangedValueDetected asserts it.
			if (event.getPropertyName().equals(ChangeableComponent.COMPONENT_VALUE_CHANGED_BY_USER)) {
				setChangedValueDetected(true);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * This implementation overrides the {@linkplain
	 * java.awt.Component#getPreferredSize() super implementation} and sets
	 * the <i>width</i> of the returned object to {@code 0}. This will
	 * cause this component to ignore the <i>width</i> when calculating
	 * <i>its</i>
	 * {@linkplain java.awt.Component#getPreferredSize() preferred size}.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		Dimension dimension = super.getPreferredSize();
		// Only the height is reported. For example, 300x120 becomes 0x120, leaving the width to
		// the enclosing layout.
		dimension.width = 0;
		
		return dimension;
	}
}
