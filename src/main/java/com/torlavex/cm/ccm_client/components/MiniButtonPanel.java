/*
 * Lays out a main component that fills the panel beside a column of small buttons pinned to its
 * top-right corner, and can attach a paste context menu to a container. setMainPanel and
 * setButtons replace their area's contents on each call, and the button column stays hidden until
 * setButtons first runs. addPasteMenuHandler has to run before cleanup, since cleanup uses the
 * container and handler it stores.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Cleanable;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

@Version(value = "%full_filespec: MiniButtonPanel.java,4:java:J#1 %")
public class MiniButtonPanel extends JPanel implements Cleanable {
	private final JComponent mainPanel = new JPanel(new GridLayout());
	private final JComponent buttonPanel = Box.createVerticalBox();
	private Container container;
	private PasteMenuHandler pasteMenu;


	public MiniButtonPanel() {
		super(new GridBagLayout());
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
		buttonPanel.setVisible(false);
		
		// The main area takes all extra space in both directions, so the button column keeps only
		// its preferred size.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH; 
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		
		GridBagConstraints gbc_button = new GridBagConstraints();
		gbc_button.anchor = GridBagConstraints.FIRST_LINE_END;
		// REMAINDER makes the button column the last cell of the row, to the right of the main
		// area.
		gbc_button.gridwidth = GridBagConstraints.REMAINDER;
		
		super.add( mainPanel, gbc);
		super.add(buttonPanel, gbc_button);
	}

	public void setMainPanel(Component theMainComponent) {
		mainPanel.removeAll();
		mainPanel.add(theMainComponent);
		invalidate();
	}
	
	public void setButtons(List<? extends JComponent> theButtons) {
		buttonPanel.removeAll();
		// A 2-pixel strut goes between buttons but not before the first; an empty list leaves an
		// empty column that is still made visible.
		boolean firstComponent = true;
		for (JComponent thisComponent : theButtons) {
			if (!firstComponent) {
				buttonPanel.add(Box.createVerticalStrut(2));
			}
			buttonPanel.add(thisComponent);
			firstComponent = false;
		}
		buttonPanel.setVisible(true);
		invalidate();
	}

	public void addPasteMenuHandler(ClientObject theClientObject, Container theContainer, DeferredShowTablePanel.Context theContext) {
		pasteMenu = new PasteMenuHandler(theClientObject, theContext.selectionPaneId,  theContext.owner, theContext.owner.getSelectionFrame() );
		container = theContainer;
		container.addMouseListener(pasteMenu); 
		// The handler is added to the container and, through GuiTools, to its descendants, so
		// mouse events anywhere inside reach it.
		GuiTools.addRecursiveMouseListener(container, pasteMenu); 
	}
	
	@Override
	public void cleanup() {
		// Listeners come off this panel's own tree as well as the stored container, and the
		// handler's own cleanup runs last.
		mainPanel.removeMouseListener(pasteMenu);
		container.removeMouseListener(pasteMenu);
		removeMouseListener(pasteMenu);
		GuiTools.removeRecursiveMouseListener( this, pasteMenu );
		pasteMenu.cleanup();
	}
	
}
