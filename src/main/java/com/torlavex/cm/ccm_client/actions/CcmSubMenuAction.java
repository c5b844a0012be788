/*
 * Builds submenu entries as plain Swing menu items rather than Actions, either from bundle keys
 * under a prefix or from a given name, mnemonic, accelerator and icon. Every item the constructors
 * create starts disabled, and subclasses decide enablement through shouldBeEnabled and supply
 * actionPerformed and propertyChange. When isOperationalInOs returns false, no item is created.
 * getMenuItem then returns null, and setEnabled and setSelected do nothing.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

@Version(value="%full_filespec: CcmSubMenuAction.java,J#15:java:UJ#1 %")
public abstract class CcmSubMenuAction implements ActionListener, PropertyChangeListener {
	
	private JMenuItem menuItem = null;

	public CcmSubMenuAction(ResourceBundle bundle){
		
		this(bundle,null);
		
	}
	
	public CcmSubMenuAction(ResourceBundle bundle, String actionBundlePrefix){
	    
	    this(bundle, actionBundlePrefix, false);
	}

	public CcmSubMenuAction(ResourceBundle bundle, String actionBundlePrefix, boolean useCheckbox) {
			
		if(isOperationalInOs()) {
		
			if(actionBundlePrefix == null){
				String className = getClass().getName();
				// Without a prefix, the last dot-separated part of the class name is used. For
				// example, a.b.OpenAction reads OpenAction.MENU_TEXT, OpenAction.MNEMONIC and
				// OpenAction.ACCELERATOR.
				String[] components = className.split("\\.");
				
				actionBundlePrefix = components[components.length -1];
			}

			// A missing MENU_TEXT only prints the message to standard error and leaves menuItem
			// null. A missing mnemonic or accelerator is skipped on its own.
			try{
			    if (useCheckbox) {
			        menuItem = new JCheckBoxMenuItem(bundle.getString(actionBundlePrefix +
	                        "." + "MENU_TEXT"));
			    } else {
			        menuItem = new JMenuItem(bundle.getString(actionBundlePrefix +
	                        "." + "MENU_TEXT"));
			    }
	
				// Disabling all Sub Menu actions by default.
				menuItem.setEnabled(false);

				try{
					// The bundle value must be a Character object, not a String, because this cast
					// is not guarded.
					menuItem.setMnemonic(((Character)bundle.getObject(actionBundlePrefix +
							"." + "MNEMONIC")).charValue());
				}catch(MissingResourceException e){
					//Do Nothing if no mnemonic
				}
	
				try{
					menuItem.setAccelerator((KeyStroke)bundle.getObject(actionBundlePrefix +
							"." + "ACCELERATOR"));
				}catch(MissingResourceException e){
						//Do Nothing if no accelerator key
				}
			}catch(MissingResourceException e){
				System.err.println(e.getMessage());
			}
			
		}
	}
	
	public CcmSubMenuAction(String name, Character mnemonic) {
		
		this(name, mnemonic, null, false);
	}
	
	public CcmSubMenuAction(String name, Character mnemonic, Icon icon, boolean useCheckbox) {
		
	    this(name, mnemonic, null, icon, useCheckbox);
	}
	
	public CcmSubMenuAction(String name, Character mnemonic, KeyStroke accelerator, Icon icon, boolean useCheckbox) {
		
		if(isOperationalInOs()) {
	        if (useCheckbox) {
	        menuItem = new JCheckBoxMenuItem(name,
					icon);
	        } else {
		        menuItem = new JMenuItem(name,
						icon);
	        }
	        
			// Here the accelerator and mnemonic are each applied only when non-null, since no
			// bundle lookup can fail.
			if(accelerator != null){
				menuItem.setAccelerator(accelerator);
	        }
	        // Disabling all Sub Menu actions by default.
	        menuItem.setEnabled(false);

			if(mnemonic != null){
				menuItem.setMnemonic(mnemonic.charValue());
	        }
		} 
	}

	public abstract boolean shouldBeEnabled();

	public void cleanup() {
				
	}
	
	public JComponent getMenuItem() {
		
		return menuItem;
		
	}
	
	public void setEnabled(boolean enable) {
		
		// menuItem is null when the OS check failed or the bundle lacked MENU_TEXT, and then the
		// call has no effect.
		if(menuItem != null){
			menuItem.setEnabled(enable);
		}
	}

	public void setSelected(boolean selected) {
	    
	   if (menuItem != null) {
	       menuItem.setSelected(selected);
	   }
	}
	
	public boolean isOperationalInOs() {
		
		return true;
	}
	
	public static class SeparatorSubMenuAction extends CcmSubMenuAction {
		
		/**
		 * getMenuItem returns this separator, so the empty JMenuItem made by the super constructor
		 * is never handed out, though setEnabled still acts on it.
		 */
		private final JSeparator separator = new JPopupMenu.Separator();
		
		@Override
		public JComponent getMenuItem(){
			
			return separator;
			
		}

		public SeparatorSubMenuAction(){
			
			super("",null,null,false);
			
			setEnabled(false);
			
		}
		
		@Override
		public void actionPerformed(ActionEvent ae) {
					
		}
	
		@Override
		public boolean shouldBeEnabled() {
			
			return false;
		}

		@Override
		public void propertyChange(PropertyChangeEvent event){
			
			
		}

	}
	
	public boolean shouldBeVisible() {
		return true;
	}
	
	protected boolean isAllowedByPriveleges() {
		
		boolean showForAll = false;	
		
		// The preference is read as a string. When it is absent the value is false, and otherwise
		// Boolean.valueOf gives true only for "true", ignoring case.
		boolean showReleasesPref = PreferencesManager.getInstance().getPreference("db.user.options.showreleasesexplorer") == null ?
				false : Boolean.valueOf(PreferencesManager.getInstance().getPreference("db.user.options.showreleasesexplorer")).booleanValue();
				
		// The build-manager privilege is checked only when the preference is off. A CcmException
		// leaves showForAll false, so the method returns false.
		if (!showReleasesPref) {
			
			try {
						
				showForAll = CcmClient.hasBuildManagerPrivilege();				
			} catch(CcmException e) {
				// TODO Display The exception
			}
		}
		
		return showReleasesPref || showForAll;
	}
}
