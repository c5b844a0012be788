/*
 * Marks the tabs of a tabbed pane with an icon and tooltip when their panel lacks required data or
 * holds unsaved changes. Each added component gets two property listeners: its own
 * UpdateTabOnUnsavedChangeListener for "ChangeablePanel.AttributeChanged" and the shared Handler
 * for "AttributePanel.hasMissingRequiredAttrPropertyName". Both write the same icon and tooltip
 * slot of the tab, so the most recent event decides what the tab shows.
 * selectFirstTabWithMissingAttribute reads those icons back to jump to the first marked tab.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.panes.PropertyPane;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Cleanable;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;

@Version( "%full_filespec: RequiredAttributeTabbedPane.java,10:java:J#1 %" )
public class RequiredAttributeTabbedPane extends DnDTabbedPane implements Cleanable
{
	private static final long serialVersionUID = 1L;
	private static final String UNSAVED_CHANGES_ICON_PATH = 
		"/com/torlavex/cm/resource/images/unsavedChangesIndicator.gif"; 
	private static final String REQUIRED_ATTRIBUTE_ICON_PATH =
		"/com/torlavex/cm/resource/images/requiredAttributeIcon.gif";
	/**
	 * Loaded once and shared by every marked tab. The path is resolved against the PropertyPane
	 * class's resources.
	 */
	private static final Icon REQUIRED_ATTRIBUTE_ICON = 
		new ImageIcon( PropertyPane.class.getResource( REQUIRED_ATTRIBUTE_ICON_PATH ) );
	/**
	 * One handler serves all tabs because it finds the tab from the event source.
	 */
	private final Handler eventHandler = new Handler();

	@Override
	public void addTab( String title, Component component )
	{
		GuiTools.assertEventDispatchThread();
		// The tab must exist before the flag is computed, because updateMissingRequiredAttrFlag
		// looks its index up with indexOfComponent.
		super.addTab( title, component );
		component.addPropertyChangeListener( new UpdateTabOnUnsavedChangeListener( component ) );
		updateMissingRequiredAttrFlag( component );
		component.addPropertyChangeListener( eventHandler );
	}

	/**
	 * Leaves the icon and tooltip null, which clears any marker, unless a mandatory table panel
	 * lacks related objects or an attribute panel lacks required attributes. Other component types
	 * always end up cleared.
	 */
	private void updateMissingRequiredAttrFlag( Component component )
	{
		Icon theIcon = null;
		String tooltip = null;
		if( component instanceof DeferredShowTablePanel)
		{
			DeferredShowTablePanel theTablePanel = (DeferredShowTablePanel) component;
			if( theTablePanel.isMandatory() )
			{
				if( theTablePanel.hasMissingMandatoryRelatedObjects() )
				{
					theIcon = REQUIRED_ATTRIBUTE_ICON;
					tooltip = GuiTools.getLabel( theTablePanel.getMissingMandatoryRelatedObjectTooltipKey() );
				}
			}
		}
		else if(component instanceof AttributePanel)
		{
			AttributePanel theAttrPanel = (AttributePanel) component;
			if( theAttrPanel.hasMissingRequiredAttributes() )
			{
				theIcon = REQUIRED_ATTRIBUTE_ICON;
				tooltip = theAttrPanel.getMissingRequriedAttributesTooltip();
			}
		}
		
		// The component must already be a tab here. Otherwise the index is -1, which JTabbedPane
		// rejects.
		int tabIndex = indexOfComponent( component );
		setToolTipTextAt( tabIndex, tooltip );
		setIconAt( tabIndex, theIcon );
	}

	/**
	 * Any non-null tab icon counts as a marker, so the icon slot is the only record of the flag.
	 */
	private int getIndexOfFirstTabWithMissingAttribute()
	{
		GuiTools.assertEventDispatchThread();
		for ( int i = 0; i < getComponentCount(); i++ )
		{
			if( getIconAt( i ) != null )
			{
				return i;
			}
		}
		return -1;
	}

	public void selectFirstTabWithMissingAttribute()
	{
		int tabIndex = getIndexOfFirstTabWithMissingAttribute();
		// Returns -1 when no tab has an icon, and then the selection is left unchanged.
		if( tabIndex >= 0 )
		{
			setSelectedIndex( tabIndex );
		}	
	}

	private final class UpdateTabOnUnsavedChangeListener implements PropertyChangeListener
	{
		private final Component component;
		private boolean isChanged;

		public UpdateTabOnUnsavedChangeListener( Component component )
		{
			this.component = component;
		}

		public void propertyChange( PropertyChangeEvent e )
		{
			if( e.getPropertyName().equals( "ChangeablePanel.AttributeChanged" ) )
			{
				// Holds the latest changed state from the event. A false value removes the icon.
				isChanged = (Boolean) e.getNewValue();
				int tabIndex = indexOfComponent( component );
				setToolTipTextAt( tabIndex, GuiTools.getNotification( "ObjectHasUnsavedChanges" ) );
				setIconAt( tabIndex, isChanged ? new ImageIcon( PropertyPane.class.getResource( UNSAVED_CHANGES_ICON_PATH ) ) : null );
			}
		}
	}
	
	private final class Handler implements PropertyChangeListener
	{
		public void propertyChange( PropertyChangeEvent evt )
		{
			GuiTools.assertEventDispatchThread();
			// Checking the source type makes the cast below safe. Other property changes are
			// ignored.
			if( "AttributePanel.hasMissingRequiredAttrPropertyName".equals( evt.getPropertyName() ) &&
				evt.getSource() instanceof Component ) 
			{
				updateMissingRequiredAttrFlag( (Component) evt.getSource() );
			}	
		}	
	}

	public void cleanup()
	{
		// Passes each child component to ClientUtils for cleanup.
		for( Component c : getComponents() )
		{
			ClientUtils.cleanupComponents( c );
		}
	}
}
