/*
 * Contract for an observable single value: listeners are told of changes, and a modified flag and
 * revert operation accompany the value.
 */
package com.torlavex.cm.ccm_client.models;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.ValueDataListener;

@Version("%full_filespec: ValueModel.java,4:java:J#1 %")
public interface ValueModel {
	public void addValueDataListener(ValueDataListener l);
	public void removeValueDataListener(ValueDataListener l);
	public Object getValue();
	public void setValue(Object value);
	public boolean isModified();
	public void revert();
}
