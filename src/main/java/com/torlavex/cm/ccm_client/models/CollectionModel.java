/*
 * A source of member objects that reports changes to registered CollectionDataListener instances;
 * getMembers returns the current members.
 */
package com.torlavex.cm.ccm_client.models;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CollectionDataListener;

import java.util.Collection;

@Version("%full_filespec: CollectionModel.java,2:java:J#1 %")
public interface CollectionModel {
	public void addCollectionDataListener(CollectionDataListener listener);
	
	public void removeCollectionDataListener(CollectionDataListener listener);
	
	public Collection<Object> getMembers();
}
