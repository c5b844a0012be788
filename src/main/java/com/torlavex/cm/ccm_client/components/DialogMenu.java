package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

@Version("%full_filespec: DialogMenu.java,9:java:J#1 %")
public class DialogMenu extends JMenu {
    /**
     * Property fired when the contents of this menu change.
     */
    public static final String MENU_CONTENTS_CHANGED = "menuContentChanged";

    /**
     * Items beyond this count stay in openWindowMenuItems but are not shown in the menu. Numbering
     * runs from 1 up to this value, and item 10 gets the mnemonic '0'.
     */
    public static final int MAX_WINDOWS_IN_MENU = 10;

	/**
	 * Message format to use while regenerating the menu item titles.
	 */
	private static final String NUMBERING_TEMPLATE = "{0} {1}";	

    /**
     * Number of windows currently open (and added to this menu).
     */
    private int openWindowCount;

    /**
     * Number of menu items currently displayed in this menu dialog list
     */
    private int displayedMenuCount;

    /**
     * List of DialogTitleMenuItems that refer to open windows. The positions in
     * this list corresponds to the order in which the dialogs were added.
     */
    private List<DialogTitleMenuItem> openWindowMenuItems = new ArrayList<DialogTitleMenuItem>();

    public DialogMenu() {
        super();
        // Gives the client property the same key as the contents-changed event a value of false.
        putClientProperty(MENU_CONTENTS_CHANGED, false);
    }

    /**
     * Configures passed DialogTitlemenuItem and adds to this menu.
     * 
     * @param dialogItem
     *            New JMenuItem to add
     * @return Returns a JMenuItem that was added to this menu
     */
    public JMenuItem add(DialogTitleMenuItem dialogItem) {
        // store it
        openWindowMenuItems.add(dialogItem);
        // Counts every stored item, whether or not it is shown. displayedMenuCount tracks only the
        // items actually in the menu.
        openWindowCount++;
        // If over the limit, don't display
        if (openWindowCount > MAX_WINDOWS_IN_MENU) {
            // Over the limit the item is stored but not inserted, and listeners are still told the
            // contents changed. The returned item is then not part of the menu.
            firePropertyChange(MENU_CONTENTS_CHANGED, false, true);
        } else {
            return addImpl(dialogItem);
        }
        return dialogItem;
    }

    /**
     * Performs actual addition of passed JMenuItem to this menu.
     * 
     * @param item
     *            New JMenuItem to add
     * @return Returns a JMenuItem that was added to this menu
     */
    private JMenuItem addImpl(DialogTitleMenuItem item) {
        // Counted before insertion. updateMenuItems rechecks this count after each call to stop
        // filling at the limit.
        displayedMenuCount++;

        // Insert at the position of the last dialog item, if any
    	int insertIndex = Math.max(0, getMenuComponentCount() - 1);
        // insert places the item at insertIndex and pushes the existing component down. If the
        // menu has no components the index is 0.
        Component components[] = getMenuComponents();
        for (int i = components.length - 1; i >= 0; i--) {
            if (components[i] instanceof DialogTitleMenuItem) {
                insertIndex = i;
                break;
            }
		}
	
		insert(item, insertIndex);
        // Fix titles
        redoNumberingAndMnemonics();
        return item;
    }

    /**
     * Adds or removes the separator
     */
    private void addOrRemoveSeperator() {
        Component components[] = getMenuComponents();
        int firstDialogIndex = -1;
        int lastDialogIndex = -1;
        // The scan records the span from the first to the last dialog item, so other components
        // between them stay inside that span.
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof DialogTitleMenuItem) {
                if (firstDialogIndex < 0) {
                    firstDialogIndex = i;
                }
                lastDialogIndex = i;
            }
        }
        // Separators are only added when the dialog items do not start at index 0.
        if (firstDialogIndex > 0 && lastDialogIndex > 0) {
            if (!(components[firstDialogIndex - 1] instanceof JSeparator)) {
                // Inserting here shifts every later component down by one, which is why the lower
                // separator index adds two.
                super.insertSeparator(firstDialogIndex);
            }
            if (lastDialogIndex + 1 < components.length
                    && !(components[lastDialogIndex + 1] instanceof JSeparator)) {
                super.insertSeparator(lastDialogIndex + 2);
            }
        } else {
            // No items in menu, remove the separator(s)
            components = getMenuComponents();
            for (int i = 0; i < components.length; i++) {
                if (components[i] instanceof JSeparator) {
                    super.remove(components[i]);
                }
            }
        }
        // Fired on every call, so each renumbering notifies listeners even when nothing visible
        // changed.
        firePropertyChange(DialogMenu.MENU_CONTENTS_CHANGED, false, true);
    }

    /**
     * Return appropriate mnemonic for a given menu item.
     * 
     * @param menuNumber
     *            the numeric part of the menu item.
     * @return the appropriate mnemonic
     */
    private int getMnemonicFor(int menuNumber) {
        // 1 to 9 map to '1' to '9'. For example, 3 gives '0' + 3, which is '3'. Every number above
        // 9 shares '0'.
        return (menuNumber > 9) ? '0' : '0' + menuNumber;
    }

    /**
     * Removes the JMenuItem from list. If the item is displayed, it is removed
     * from the menu.
     * 
     * @param item
     *            DialogTitleMenuItem to remove
     */
    public void remove(DialogTitleMenuItem item) {
        // If it's in the menu, remove it
        if (Arrays.asList(getMenuComponents()).contains(item)) {
            // Both counters drop only when the item is actually present, so removing an unknown
            // item changes no counts.
            super.remove(item);
            displayedMenuCount--;
        }

        // If in the list of open windows, remove it
        if (openWindowMenuItems.contains(item)) {
            openWindowMenuItems.remove(item);
            openWindowCount--;
        }
        // Try to replace the removed item in the menu
        updateMenuItems();
        // Remove duplicate separators, if any
        int i = 0;
        // No increment after a removal, so runs of three or more separators collapse to one.
        while (i < getMenuComponentCount() - 1) {
            if (getMenuComponent(i) instanceof JSeparator
                    && getMenuComponent(i + 1) instanceof JSeparator) {
                super.remove(i + 1);
                continue;
            }
            i++;
        }
    }

    /**
     * If there are items in the list but not in the menu, they are added to
     * the menu until the maximum count is reached.
     */
    private void updateMenuItems() {

        // Only fill up the menu if it is below the maximum
        if (displayedMenuCount < MAX_WINDOWS_IN_MENU) {
            // Find out who isn't in the menu
            for (Iterator<DialogTitleMenuItem> iterator = openWindowMenuItems.iterator(); iterator
                    .hasNext();) {
                // Get menu item
                DialogTitleMenuItem item = iterator.next();

                // If it's not in the menu, add it
                if (!Arrays.asList(getMenuComponents()).contains(item)) {
                    // addImpl raises displayedMenuCount, so the limit is checked again for each
                    // item.
                    if (displayedMenuCount < MAX_WINDOWS_IN_MENU) {
                    	addImpl(item);                        
                    } else {
                    	break;
                    }
                }
            }
            // Runs even when nothing was added, so titles and separators are rebuilt after every
            // removal below the limit.
            redoNumberingAndMnemonics();
        }
    }

    /**
     * Reset the menu items' numbers and mnemonics, modifying the existing
     * items in place.
     */
    private void redoNumberingAndMnemonics() {
        Component menuComponents[] = getMenuComponents();

        // Only dialog items take a number, so other components do not leave gaps. The first dialog
        // item is always 1.
        for (int i = 0, menuNumberInfo = 1; i < menuComponents.length; ++i) {
            if (menuComponents[i] instanceof DialogTitleMenuItem) {
                JMenuItem currentItem = ((JMenuItem) menuComponents[i]);
                String oldTitle = currentItem.getText();
                String newTitle;
                // The old prefix is stripped first so renumbering does not stack prefixes. For
                // example, "2 Foo" becomes "1 Foo", not "1 2 Foo".
                if (isNumbered(oldTitle)) {
                    newTitle = removeNumbering(oldTitle);
                } else {
                    newTitle = oldTitle;
                }

                // Regenerate the title prefixed with numbering
                currentItem.setText(MessageFormat.format(NUMBERING_TEMPLATE,
                        new Object[] { menuNumberInfo, newTitle }));

                // Change the mnemonic as well
                currentItem.setMnemonic(getMnemonicFor(menuNumberInfo++));
            }
        }

        // Remove unnecessary separators.
        if (menuComponents[menuComponents.length - 1] instanceof JSeparator) {
            super.remove(menuComponents[menuComponents.length - 1]);
        }

        addOrRemoveSeperator();
    }

    /**
     * Removes the initial numbering of the title. For this, it is first
     * determined if the title really has an initial number.
     * 
     * @param dialogTitle
     *            String containing the dialogTitle to check
     * @return String without initial numbering if any
     */
    public static String removeNumbering(String dialogTitle) {
        if (!isNumbered(dialogTitle)) {
            return dialogTitle;
        }
        // Drops everything up to and including the first space. For example, "3 Report" gives
        // "Report".
        return dialogTitle.substring(dialogTitle.indexOf(" ") + 1);
    }

    /**
     * Determines if the given title is prefixed with numbering.
     */
    public static boolean isNumbered(String dialogTitle) {
        try {
            // Only the first character is checked. A title such as "3D view" also counts as
            // numbered and loses "3D ". A null title throws NullPointerException.
            return dialogTitle.length() > 2
            // Prefix must be a number
                    && Character.isDigit(dialogTitle.charAt(0));
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

	public int getOpenWindowCount() {
		return openWindowCount;
	}

	public List<DialogTitleMenuItem> getOpenWindowMenuItems() {
		// Returns the live list. Changes made through it bypass openWindowCount and the menu.
		return openWindowMenuItems;
	}

}
