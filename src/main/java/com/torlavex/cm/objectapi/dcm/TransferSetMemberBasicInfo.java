package com.torlavex.cm.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.Date;

/**
 * Basic information about a transfer set member.
 * 
 * @param <C> member type
 */
@Version("%full_filespec: TransferSetMemberBasicInfo.java,7:java:UJ#1 %")
public interface TransferSetMemberBasicInfo<C extends ControlledObject> {

	/**
	 * Returns the member object of the transfer set
	 * 
	 * @return the member object
	 */
	C getControlledObject();
	
	/**
	 * Returns the member since date for the member
	 * 
	 * @return date identifying when the member was added
	 */
	Date getMemberSinceDate();
	
	/**
	 * Returns whether this is a direct member of the transfer set
	 * 
	 * @return true if a direct member
	 */
	boolean isDirectMember();
	
	/**
	 * Returns whether this is a historical member of the transfer set
	 * 
	 * @return true if a historical member
	 */
	boolean isHistoryMember();
	
}
