/*
 * Table view bound to the client's shared selection set, and also usable as a concrete class. The
 * constructors only pass their arguments to BasicObjectView, filling in three empty rows or a
 * false favorite flag as defaults. On a popup trigger over the table it makes sure the row under
 * the mouse is selected and then shows the client's context menu for the event.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Superclass for views that operate on the client's {@link CcmSelectionSet}.
 * It may be used as-is as instantiable class.  
 */
@Version("%full_filespec: BasicObjectViewClientSelectionSet.java,J#9:java:UJ#1 %")
public class BasicObjectViewClientSelectionSet<T> extends BasicObjectView<T> {
	private static final long serialVersionUID = 1L;
	
	// ===========================================================================
	// Constructors
	// ===========================================================================
	public BasicObjectViewClientSelectionSet(String footerTitle, String columnResourceName, String setName, String columnModelKey, String iconKey,
			String modelType, String helpPageKey, String tabName, boolean selectedAttrs, ErrorSupport errorSupport) {
		// Shows three empty rows when there is no data.
		this(footerTitle, columnResourceName, setName, columnModelKey, iconKey, modelType, helpPageKey, tabName, selectedAttrs, errorSupport, 3); 
	}
	
	public BasicObjectViewClientSelectionSet(String footerTitle, String columnResourceName, String setName, String columnModelKey, String iconKey,
			String modelType, String helpPageKey, String tabName, boolean selectedAttrs, ErrorSupport errorSupport, int rowsToShowWhenEmpty) {
		super(footerTitle, columnResourceName, setName, columnModelKey, iconKey, modelType, helpPageKey, tabName, selectedAttrs, errorSupport, rowsToShowWhenEmpty);
	}

	public BasicObjectViewClientSelectionSet(String footerTitle, String columnResourceName, String setName, String columnModelKey, ErrorSupport errorSupport,
			boolean favoriteTable) {
		super(footerTitle, columnResourceName, setName, columnModelKey, errorSupport, favoriteTable);
	}
	
	public BasicObjectViewClientSelectionSet(String footerTitle, String columnResourceName, String setName, String columnModelKey, ErrorSupport errorSupport) {
		this(footerTitle, columnResourceName, setName, columnModelKey, errorSupport, false);
	}
	
	// ===========================================================================
	// Instance methods
	// ===========================================================================
	@Override
	public CcmSelectionSet getCcmSelectionSet() {
		// Every instance returns the same global client selection set.
		return CcmClient.getCcmSelectionSet();
	}

	@Override
	protected void handlePopup(MouseEvent e) {
		super.handlePopup(e);
		if (e.getComponent() == getTable()) {
			// Select the row under the mouse if it is not selected yet
			Point p= e.getPoint();
			int row= getTable().rowAtPoint(p);
			// rowAtPoint gives -1 below the last row, so no menu appears there.
			if (row >= 0) {
				// A right click on a row already selected keeps a multi-row selection as it is.
				if (!getTable().isRowSelected(row)) {
					// Propagation is off during the clear, so the brief empty selection is not
					// passed on; finally turns it back on even if clearing throws.
					setPropagateSelections(false);
					try {
						getTable().clearSelection();
					} finally {
						setPropagateSelections(true);
					}
					// Selects just this row, and this change is propagated.
					getTable().changeSelection(row, 0, false, false);
				} 				
				CcmClient.getContextMenuManager().showContextMenu(e);
			}
		}
	}

}
