package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.models.RemappingModel;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A list cell renderer that styles the display of a null entry in a combo box.
 */
@Version( "%full_filespec: NullEntryListCellRenderer.java,2:java:J#1 %" )
public class NullEntryListCellRenderer implements ListCellRenderer
{
	/**
	 * Read once at class load. All checks use identity, so only this exact object counts as the
	 * null entry, not an equal string.
	 */
	private static final Object NULL_ENTRY = 
		GuiTools.getLabel( "UnsetAttributeIndicator" );

	private final ListCellRenderer wrappedRenderer;

	public NullEntryListCellRenderer( final ListCellRenderer wrappedRenderer )
	{
		this.wrappedRenderer = wrappedRenderer;
	}

	public Component getListCellRendererComponent( final JList list, 
												   final Object value, 
												   final int index,
												   final boolean isSelected, 
												   final boolean cellHasFocus )
	{
		// Use the preexisting list cell renderer regardless.
		final Component c = 
			wrappedRenderer.getListCellRendererComponent( list, 
														  value, 
														  index, 
														  isSelected, 
														  cellHasFocus );
		
		// Do additional stylizing on top of it, if necessary.
		if( value == getNullEntry() || value == null )
		{
			// Selected rows keep the wrapped renderer's selection colours; only italics is added.
			if( !isSelected )
			{
				c.setForeground( CcmColors.getUneditableTextColor() );
			}
			final Font font = c.getFont().deriveFont( Font.ITALIC );
			c.setFont( font );
		}
		
		return c;
	}

	/**
	 * A static method for modifying an existing combo box instance to do this
	 * behavior given its current list cell renderer.
	 * 
	 * @param comboBox The combo box to modify the renderer of.
	 */
	public static void setRenderer( final JComboBox comboBox )
	{
		// This wraps whatever renderer is current, so call it after any other setRenderer. Calling
		// it twice wraps twice.
		comboBox.setRenderer( new NullEntryListCellRenderer( comboBox
				.getRenderer() ) );
	}

	/**
	 * Gets the "value" of the null entry, the localized label for an unset
	 * attribute.
	 * 
	 * @return The row value of the null entry.
	 */
	public static Object getNullEntry()
	{
		return NULL_ENTRY;
	}

	/**
	 * Provides a BijectiveRemapper with this special-case remapping for the
	 * null entry.
	 * 
	 * @return A new BijectiveRemapper instance.
	 */
	public static RemappingModel.BijectiveRemapper getRemapper()
	{
		return new NullEntryRemapper();
	}

	/**
	 * Maps null to the sentinel for display and back again. A source row that is itself the
	 * sentinel also unmaps to null.
	 */
	private static class NullEntryRemapper
		implements RemappingModel.BijectiveRemapper
	{
		public Object remap( Object sourceRowObj )
		{
			if( sourceRowObj == null )
			{
				return NullEntryListCellRenderer.getNullEntry();
			}
			else
			{
				return sourceRowObj;
			}
		}

		public Object unmap( Object targetRowObj )
		{
			if( targetRowObj == NullEntryListCellRenderer.getNullEntry() )
			{
				return null;
			}
			else
			{
				return targetRowObj;
			}
		}
	}
}
