/*
 * Lets a combo box jump to an item by typing its first letters. Keys typed within the timeout
 * build one lowercase prefix, and a longer pause starts a new one; the timeout is 500 ms unless
 * the preference ccm.combo.multikeystroketime holds a valid integer. selectionForKey returns the
 * first model index whose text starts with the prefix, or -1.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

@Version(value = "%full_filespec: MultiKeyComboBoxSelectionManager.java,BJ#7:java:UJ#1 %")
public class MultiKeyComboBoxSelectionManager implements JComboBox.KeySelectionManager {
	private long lastKeyTime = 0;
	private String pattern = "";
	private int timeout = 500;

	public MultiKeyComboBoxSelectionManager() {
		String timeoutString = CcmClient.getPreference("ccm.combo.multikeystroketime");
		if(timeoutString != null){
			// A value that is not an integer leaves the 500 ms default in place.
			try{
				timeout = Integer.parseInt(timeoutString);
			} catch (NumberFormatException e){
				//Ignore bad input.
			}
		}
	}
	
	@Override
	public int selectionForKey(char aKey, ComboBoxModel aModel) {
		long currentTime = System.currentTimeMillis();
		
		if (currentTime - lastKeyTime < timeout) {
			pattern += ("" + aKey).toLowerCase();
		} else {
			pattern = ("" + aKey).toLowerCase();
		}
		lastKeyTime = currentTime;

		//Only search when there is a selected item and it does not already start with the pattern
		if (aModel.getSelectedItem() != null && !aModel.getSelectedItem().toString().toLowerCase().startsWith(pattern)) {
			// Example: typing "b" then "r" within the timeout gives "br"; if the selected item is
			// "Brown", -1 is returned and the selection stays, otherwise the first item starting
			// with "br" wins. With no selected item the result is always -1.
			for (int i = 0, n = aModel.getSize(); i < n; i++) {
				if (aModel.getElementAt(i) != null) {
					String prefix = aModel.getElementAt(i).toString().toLowerCase();
					if (prefix.startsWith(pattern)) {
						return i;
					}
				}
			}
		}
		return -1;

	}
}
