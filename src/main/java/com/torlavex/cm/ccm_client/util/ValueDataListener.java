package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * Listeners are Serializable, so any state they hold must be serializable too.
 */
@Version("%full_filespec: ValueDataListener.java,2:java:J#1 %")
/**
 * This interface is used to listen for data changed events from objects.
 */
public interface ValueDataListener extends Serializable {
	/**
	 * Called whenever the value of a data object changes.
	 *
	 * @param evt  The event object that represents the change.
	 */
	void valueChanged(ValueDataEvent evt);
}
