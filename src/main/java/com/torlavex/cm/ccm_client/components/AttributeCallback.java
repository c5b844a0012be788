/*
 * Declares three package-private callbacks: one reads an Attribute from a ClientObject and may
 * throw CcmException, one displays that Attribute, and one sets a value from an Integer.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;

@Version("%full_filespec: AttributeCallback.java,10:java:J#1 %")
interface AttributeCallback {
	public abstract Attribute getValueCallback(ClientObject clientObject) throws CcmException;
	public abstract void showValueCallback(Attribute attribute);
	public abstract void setValueCallback(Integer i) throws CcmException;
}
