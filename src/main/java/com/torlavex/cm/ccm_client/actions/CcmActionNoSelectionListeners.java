/*
 * Base for actions whose enabled state is fixed when they are built: selection changes are
 * ignored, and the state always comes from the constructor flag.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

import java.beans.PropertyChangeEvent;

@Version(value="%full_filespec: CcmActionNoSelectionListeners.java,J#7:java:UJ#1 %")
public abstract class CcmActionNoSelectionListeners extends CcmAction {

	private final boolean enable;

	protected CcmActionNoSelectionListeners(boolean enable) {
		
		super(enable);
		
		this.enable = enable;
	}
	
	protected CcmActionNoSelectionListeners() {
		
		this(true);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent event) {}

	/**
	 * Returning false stops the CcmAction constructor from registering with the selection set, and
	 * toolbar buttons start from isEnabled() instead of disabled.
	 */
	@Override
	public final boolean isEnableSelectionSensitive(){
		
		return false;
		
	}
	
	@Override
	public boolean shouldBeEnabled() {
		
		return this.enable;
	}
	
}
