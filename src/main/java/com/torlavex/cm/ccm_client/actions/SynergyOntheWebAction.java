/*
 * Builds a popup of three menu items (product support, documents, home page) whose labels and
 * optional mnemonics come from action values that readBundleData fills from the resource bundle,
 * and opens the matching web address in a browser. A click on any item reaches actionPerformed,
 * which picks a system-info key by comparing the item's label, then looks up the address and opens
 * it on a pool thread. Lookup and browser errors are reported through errorSupport to the
 * workbench status line. Opening the menu fires a property change carrying the popup's current
 * items.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.DeveloperWorkbench;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.ccm_client.util.tools.BrowserTool;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.utils.SystemInfo;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Top level menu item: Synergy on the Web.
 */
@Version( "%full_filespec: SynergyOntheWebAction.java,8:java:J#1 %")
public class SynergyOntheWebAction extends CcmAction implements MenuListener {

	public static final long serialVersionUID = 1L;

	/**
	 * Holds the three items in the order they are added; getMenuItems reads them back from here,
	 * so this popup is the single list of what the menu offers.
	 */
	private JPopupMenu synergyontheWeb = new JPopupMenu();

	private JMenuItem productSupport;

	private JMenuItem synergycmDocuments;

	private JMenuItem synergycmHomePage;

	public SynergyOntheWebAction( ) {
		super();
		setEnabled(true);
		// Errors reported by this action appear in the workbench status line; the cast requires
		// the pane manager to be a DeveloperWorkbench.
		errorSupport.addErrorListener(((DeveloperWorkbench)CcmClient.getPaneManager()).getStatusLine());
		// The label is the value readBundleData stores under the same key, and the mnemonic is
		// applied only when the bundle supplied one.
		productSupport = new JMenuItem((String) getValue("PRODUCT_SUPPORT"));
		Character mnemonic = (Character) getValue("PRODUCT_SUPPORT_MNEMONIC");
		if (mnemonic != null) {
			productSupport.setMnemonic(mnemonic.charValue());
		}
		// The action itself handles clicks from all three items; actionPerformed tells them apart
		// by label text, not by object identity.
		productSupport.addActionListener(this);
		synergyontheWeb.add(productSupport);

		synergycmDocuments = new JMenuItem((String) getValue("SYNERGY_CM_DOCUMENTS"));
		mnemonic = (Character) getValue("SYNERGY_CM_DOCUMENTS_MNEMONIC");
		if (mnemonic != null) {
			synergycmDocuments.setMnemonic(mnemonic.charValue());
		}
		synergycmDocuments.addActionListener(this);
		synergyontheWeb.add(synergycmDocuments);

		synergycmHomePage = new JMenuItem((String) getValue("SYNERGY_CM_HOMEPAGE"));
		mnemonic = (Character) getValue("SYNERGY_CM_HOMEPAGE_MNEMONIC");
		if (mnemonic != null) {
			synergycmHomePage.setMnemonic(mnemonic.charValue());
		}
		synergycmHomePage.addActionListener(this);
		synergyontheWeb.add(synergycmHomePage);
	}

	@Override
	public JComponent toMenuComponent( ) {
		// Mnemonic, accelerator and text are applied only when present, so missing bundle entries
		// leave the menu's defaults; registering as menu listener makes menuSelected run each time
		// the menu opens.
		ActionMenu menu = new BasicActionMenu(this);
		Character mnemonic = (Character) getValue("MNEMONIC");
		if (mnemonic != null) {
			menu.setMnemonic(mnemonic.charValue());
		}
		KeyStroke accelerator = (KeyStroke) getValue("ACCELERATOR");
		if (accelerator != null) {
			menu.setAccelerator(accelerator);
		}
		if (getValue("MENU_TEXT") != null) {
			menu.setText((String) getValue("MENU_TEXT"));
		}
		menu.addMenuListener(this);
		return menu;
	}

	/**
	 * The context variant skips mnemonic, accelerator and text and only hooks the menu listener.
	 */
	public JComponent toContextComponent( ) {
		ActionMenu menu = new BasicActionMenu(this);
		menu.addMenuListener(this);
		return menu;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {

		/*
		 * Note the magic strings used in this following code - they match the keys for the
		 * values from the system_info.txt entry:
		 */
		String key = "PRODUCT_SUPPORT_URL";
		// The key defaults to the support address, so any source that is not a menu item, or whose
		// label matches neither the documents nor the home-page label, opens support. The
		// documents check runs first, so if both labels were equal the home page could never be
		// chosen.
		if (e.getSource() instanceof JMenuItem) {
			final JMenuItem item = (JMenuItem) e.getSource();
			if (item.getText().equals(synergycmDocuments.getText())) {
				key = "PRODUCT_DOCUMENTATION_URL";
			} else if (item.getText().equals(synergycmHomePage.getText())) {
				key = "PRODUCT_HOME_URL";
			}
		}
		// A final copy is needed because the anonymous Runnable reads the key.
		final String urlKey = key;
		// The lookup and browser launch run on the pool so the event thread is not held while the
		// browser starts.
		ThreadPool.instance().execute(new Runnable() {

			public void run( ) {
				URL url;
				String urlString;
				try {
					// A failed read of the system info is reported and ends the run without trying
					// a browser.
					urlString = SystemInfo.getValue(urlKey);
				} catch (CcmIOException ioe) {
					errorSupport.reportError(ioe);
					return;
				} catch (CcmJRFCException jrfce) {
					errorSupport.reportError(jrfce);
					return;
				}

				try {
					// A missing entry is turned into an IOException so it gets the same
					// invalid-entry report as a malformed address, which throws
					// MalformedURLException, a subclass of IOException.
					if (urlString == null) {
						throw new IOException();
					}
					url = new URL(urlString);
					BrowserTool browser = new BrowserTool();
					browser.openURL(url);
				} catch (CcmException cce) {
					errorSupport.reportError(cce);
				} catch (IOException ioe) {
					// Incomplete URL entry in the URL file:
					Logger.getLogger(SynergyOntheWebAction.class.getName()).warning(ioe.getMessage());
					// The key and the file name fill the placeholders of the description and
					// recommendation texts.
					Object[] args = new Object[] {
						urlKey, "system_info.txt"
					};
					CcmError ccme = new CcmError(CcmClientErrorDef.PREF_FILE_ENTRY_INVALID, new String[] {
						GuiTools.getNotification("PREF_FILE_ENTRY_INVALID_SYN")
					}, new String[] {
							GuiTools.getNotification("PREF_FILE_ENTRY_INVALID_DESC", args)
					}, new String[] {
							GuiTools.getNotification("PREF_FILE_ENTRY_INVALID_REC", args)
					});
					errorSupport.reportError(new CcmException(ccme));
				}
			}
		});
	}

	@Override
	public boolean shouldBeEnabled( ) {
		return true;
	}

	@Override
	public void readBundleData( ) {
		putValue("PRODUCT_SUPPORT", resourceBundle.getString("PRODUCT_SUPPORT"));
		putValue("PRODUCT_SUPPORT_MNEMONIC", resourceBundle.getObject("PRODUCT_SUPPORT_MNEMONIC"));

		putValue("SYNERGY_CM_DOCUMENTS", resourceBundle.getString("SYNERGY_CM_DOCUMENTS"));
		putValue("SYNERGY_CM_DOCUMENTS_MNEMONIC", resourceBundle.getObject("SYNERGY_CM_DOCUMENTS_MNEMONIC"));

		putValue("SYNERGY_CM_HOMEPAGE", resourceBundle.getString("SYNERGY_CM_HOMEPAGE"));
		putValue("SYNERGY_CM_HOMEPAGE_MNEMONIC", resourceBundle.getObject("SYNERGY_CM_HOMEPAGE_MNEMONIC"));

		// This class's own keys are stored before the superclass reads its keys.
		super.readBundleData();
	}

	private JMenuItem[] getMenuItems( ) {
		// Each popup component is cast to JMenuItem, which holds because the constructor adds only
		// menu items.
		JMenuItem[] menuItems = new JMenuItem[synergyontheWeb.getComponentCount()];
		for (int i = 0; i < menuItems.length; i++) {
			menuItems[i] = (JMenuItem) synergyontheWeb.getComponent(i);
		}
		return menuItems;
	}

	public void menuSelected(MenuEvent e) {
		// The old value is null and the new value is a fresh array, so listeners receive the
		// current items every time the menu opens.
		firePropertyChange("UpdateMenuItems", null, getMenuItems());
	}

	public void menuDeselected(MenuEvent e) {
		// do nothing
	}

	public void menuCanceled(MenuEvent e) {
		// do nothing
	}

}
