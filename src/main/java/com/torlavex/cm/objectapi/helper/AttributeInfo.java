package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;

/**
 * Interface for an object that implements Attribute information that is 
 * necessary to choose an <code>Attribute</code> for an operation.
 * 
 * @see Attribute
 *
 */
@Version("%full_filespec: AttributeInfo.java,3:java:BJ#1 %")
public interface AttributeInfo {
	
	/**
	 * Retrieve the name of the attribute.
	 * 
	 * @return the name of the attribute.
	 * 
	 * @see Attribute#getName()
	 */
	public String getName();
	/**
	 * Retrieve the attribute type.
	 * 
	 * @return the name of the attribute type.
	 * 
	 * @see Attribute#getType()
	 */
	public String getType();
	/**
	 * Retrieve the base type of the attribute.
	 * 
	 * @return the base type of the attribute.
	 * 
	 * @see Attribute#getBaseType()
	 */
	public String getBaseType();
	/**
	 * Retrieve state of inheritance on this attribute.
	 * 
	 * @return true if the attribute is inherited. Otherwise returns false.
	 */
	public boolean isInherited();

}
