/*
 * Base for plugin actions that keep their settings in a properties file in the user's home
 * directory and can build several menu items from label, mnemonic and accelerator keys supplied by
 * the caller. Each constructor loads the settings file once. setPluginProperty changes them in
 * memory, and they are written back only when savePluginProperties is called. setArbitraryData
 * must be called before toMenuComponents. It stores the entry maps, counts them, and copies each
 * referenced bundle value into the action, so that toMenuComponent in CcmAction can find them with
 * getValue.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;

import javax.swing.JComponent;

@Version(value="%full_filespec: CcmPluginAction.java,2:java:BJ#1 %")

public abstract class CcmPluginAction extends CcmAction {
	
	public static final String LABEL_TAG_KEY = "labelkey";
	
	public static final String MNEMONIC_TAG_KEY = "mnemonickey";
	
	public static final String ACCELERATOR_TAG_KEY = "acceleratorkey";
	
	protected Collection<Map<String, Object>> menuData;
	
	protected Map<JComponent,Map<String, Object>> menuComponents;
	
	private Properties pluginProperties = new Properties();
	
	/**
	 * The file name is the fully qualified class name, so each plugin subclass gets its own file
	 * under user.home.
	 */
	private String propertiesFileName = System.getProperty("user.home") +
										File.separator +
										this.getClass().getName() + ".properties";
	
	private boolean compatible;
	
	private int menuComponentCount;
		
	public CcmPluginAction(String resourcePathPrefix) {
		
		super(true, resourcePathPrefix);
		loadPluginProperties();
	}

	/**
	 * A plugin action whose bundle is named after its class.
	 * @param enabled whether the action starts enabled
	 */
	public CcmPluginAction(Boolean enabled) {

		super(enabled, null);
		loadPluginProperties();
	}

	private void loadPluginProperties() {
		// A missing file leaves the properties empty, and other read errors are ignored too, so
		// construction never fails here.
		try {
			
			pluginProperties.load(new FileInputStream(propertiesFileName));
		} catch(FileNotFoundException e) {
		
		} catch(IOException e) {
			
			//TODO Show errors
		}
	}
	
	public Collection<CcmSelection> getSelectedObjects() {
		
		return CcmClient.getCcmSelectionSet().getCopyOfSelections();
	}
	
	public Component getParent() {
		
		// Uses the first context pane in the selection set, so at least one pane must be present
		// when this is called.
		CcmPane pane = CcmClient.getCcmSelectionSet().getContextPanes().iterator().next();
		
		return pane.getTopLevelAncestor(); 
	}
	
	public void savePluginProperties() {
		
		try {
			
			pluginProperties.store(new FileOutputStream(propertiesFileName),"");
		} catch (FileNotFoundException e) {
			
			//TODO Show error messages
		} catch(IOException e) {
			
			//TODO Show error messages
		}
	}
	
	protected void setPluginProperty(String key, Object data) {
		
		pluginProperties.put(key, data);
	}
	
	protected Object getPluginProperty(String key) {
		
		return pluginProperties.get(key);
	}

	public void setCompatible(boolean b) {
		
		compatible = b;
	}

	public boolean isCompatible() {
		
		return compatible;
	}
	
	public Map<JComponent,Map<String, Object>> toMenuComponents() {
		
		Map<JComponent, Map<String, Object>> components = Factories.hashMap();
		
		// menuData must already be set by setArbitraryData. Each entry gives one menu item, stored
		// with its own map as the value, so a component can be traced back to its entry.
		for (Map<String, Object> map : menuData) {
			
			components.put(toMenuComponent((String)map.get(CcmPluginAction.LABEL_TAG_KEY), (String)map.get(CcmPluginAction.MNEMONIC_TAG_KEY), (String)map.get(CcmPluginAction.ACCELERATOR_TAG_KEY)), map);
		}
		
		// Replaces the previous map, so components from an earlier call are no longer tracked
		// here.
		menuComponents = components; 
		
		return components;
	}
	
	public int getMenuComponentCount() {
		
		return menuComponentCount;
	}
	
	public void setArbitraryData(Collection<Map<String, Object>> c) {

		menuData = c;
		menuComponentCount = menuData.size();
		
		for(Map<String, Object> map : menuData){
			// Each key present in the entry is looked up in this action's bundle and stored as an
			// action value under the same key. putBundleData silently skips keys the bundle lacks.
			if((String)map.get(CcmPluginAction.LABEL_TAG_KEY) != null){
				putBundleData((String)map.get(CcmPluginAction.LABEL_TAG_KEY));
			}
			if((String)map.get(CcmPluginAction.MNEMONIC_TAG_KEY) != null){
				putBundleData((String)map.get(CcmPluginAction.MNEMONIC_TAG_KEY));
			}
			if((String)map.get(CcmPluginAction.ACCELERATOR_TAG_KEY) != null){
				putBundleData((String)map.get(CcmPluginAction.ACCELERATOR_TAG_KEY));
			}			
		}
			
	}

	public Collection<Map<String, Object>> getArbitraryData() {
		
		return menuData;
	}
	
}
