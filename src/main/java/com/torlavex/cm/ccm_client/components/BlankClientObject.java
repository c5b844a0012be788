/*
 * Placeholder client object with no content: every text getter returns an empty string, it is
 * never modifiable, and every setter and user-tracking method does nothing.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Date;
import java.util.Set;

@Version("%full_filespec: BlankClientObject.java,10:java:J#1 %")
public final class BlankClientObject extends ClientObject {

	public BlankClientObject() {
		// There is no backing object.
		super(null);
	}

	@Override
	protected String getDisplayNameTemplate() {
		return "";
	}

	@Override
    public Object getAttributeValue(String attributeName) {
		return "";
	}

	@Override
	public String getDisplayName() {
		return "";
	}

	@Override
	public String getFullName() {
		return "";
	}

	@Override
	public void setModifiable() {
	}
	
	@Override
	public boolean isModifiable() {
		return false;
	}
	
	@Override
	public boolean isAttributeModifiable(String name) {
		return false;
	}

	@Override
    public Attribute setAttribute(String name, String type, Object value, Attribute ref) {
		return null;
	}
	
	@Override
	public void deleteAttribute(String name) {
	}

	@Override
    public Attribute getAttribute(String name) {
		// Returns a NullAttribute for the name instead of null, so callers can use the result
		// directly.
		return new NullAttribute(name);
	}
	
	@Override
	protected void addAttribute(String name, Attribute attr) {
	}

	@Override
    public Date getCacheTouchDate() {
		// A new current time on each call, since there is no stored cache date.
		return new Date();
	}

	@Override
    public void setCacheTouchDate(Date date) {
	}
	
	@Override
    public Set<String> getUnretrievedAttrs() {
		// Returns null, not an empty set.
		return null;
	}

	@Override
	public void cleanup() {
	}

	@Override
	public void addObjectUser(Object user) {
	}

	@Override
	public void removeObjectUser(Object user) {
	}
	
	@Override
	public int getObjectUserCount() {
		return 0;
	}
}
