package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

@Version("%full_filespec: DialogTitleMenuItem.java,17:java:J#1 %")
public class DialogTitleMenuItem extends JMenuItem implements PropertyChangeListener, ActionListener {
	private final static long serialVersionUID = 1L;

    /**
     * For readability columns in the window menu are not more than 60 chars
     */
    private final static int MAX_TEXT_LENGTH = 60;

	/**
	 * Reference to dialog that is represented by this menu.
	 */
	private JFrame dialog;

	/**
	 * Reference to dialog menu that this item is part of.
	 */
	private DialogMenu containingMenu;

    /**
     * Type of dialog represented by a JFrame.
     */
	private int dialogType;

    /**
     * Remember the original title of the dialog if we 
     * intend to change the title.
     */
    private String originalTitle;

	public DialogTitleMenuItem(final JFrame dialog, DialogMenu containingMenu, int dialogType) {
		super();
        // The suffix is removed before truncation, so originalTitle is suffix-free but not
        // shortened. The dialog title must not be null.
        originalTitle = removeSuffix(dialog.getTitle());
        setText(truncateIfNeeded(originalTitle));
		this.dialog = dialog;
		
		// add this as a PropertyChangeListener
		dialog.addPropertyChangeListener(this);
		addActionListener(this);
		this.containingMenu = containingMenu;
		// closing the dialog also removes it from the menu
		dialog.addWindowListener(new WindowAdapter() {
			@Override
            public void windowClosing(WindowEvent e) {
                // With DISPOSE_ON_CLOSE the item may be removed here and again in windowClosed.
                // DialogMenu.remove only acts on an item it still holds.
                if (dialog.getDefaultCloseOperation() == JFrame.DISPOSE_ON_CLOSE) {
                    removeFromMenu();
				}
			}
			@Override
            public void windowClosed(WindowEvent e) {
				removeFromMenu();
			}
		});
		this.dialogType = dialogType;
	}

	/**
	 * Utility function which shortens the string to the maximum menu text
	 * length if needed.
	 * 
	 * @param newText
	 *            the new string to add.
	 * @return the truncated string
	 */
	private String truncateIfNeeded(String newText) {
		return GuiTools.stringHead(newText, MAX_TEXT_LENGTH);
	}
    
    /**
     * Remove the application suffix from a dialog title
     * if appropriate.
     * 
     * @param title The title to check for the suffix
     * @return The title with the suffix removed. 
     */
    public String removeSuffix(String title) {
        if (title.endsWith(CcmFrame.getTitleSuffix())) {
            // lastIndexOf cuts only the trailing occurrence of the suffix, so an earlier
            // occurrence stays in the title.
            return title.substring(0, title.lastIndexOf(CcmFrame.getTitleSuffix()));
        }
        return title;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    /**
     * Sets the type of dialog this menu item represents.
     * 
     * @param dialogType 
     */
	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
    }

    /**
     * @return The type of a dialog that this item represents. 
     */
	public int getDialogType() {
		return dialogType;
	}

    @Override
    public void propertyChange(PropertyChangeEvent event) {
		// Title changes replace the text as is, without suffix removal, truncation or the number
		// prefix, until the menu next renumbers.
		if (event.getPropertyName().equals("WindowTitleProperty")) {
			// dialog title changed, update
			setText((String)event.getNewValue());
		}
	}

    @Override
    public void actionPerformed(ActionEvent event) {
		if (event.getSource() == this) {
			// Bring dialog to front if menu item clicked
			dialog.setState(Frame.NORMAL);
			dialog.setVisible(true);
			dialog.toFront();
		}
	}
	
	protected void removeFromMenu() {
		// The containing menu also refills its freed slot and renumbers its items.
		containingMenu.remove(this);
	}

	public JFrame getDialog() {
		return dialog;
	}

}
