package com.torlavex.cm.objectapi.ois;

import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;

/**
 * This interface is returned from a list of identified controlled objects.
 *
 * It allows the caller to handle error cases using the error details function.
 *
 * If the identification was successful, the <code>getErrorDetails()</code> method
 * will return <code>null</code> and the <code>getObject()</code> method will
 * return the controlled object.
 *
 * If there was an error, the <code>getErrorDetails()</code> method will return
 * the error details and the <code>getObject()</code> method will return <code>null</code>.
 */
@Version("%full_filespec: IdentifiedControlledObject.java,5:java:BJ#1 %")
public interface IdentifiedControlledObject<T extends ControlledObject>
{
	/**
	 * Gets the controlled object for the object specification.
	 *
	 * @return the controlled object.
	 */
	T getObject();

	/**
	 * If there was an error, gets the exception stating why the object identification
	 * failed.
	 *
	 * @return the error details, or <code>null</code> if the identification succeeded.
	 */
	ObjectIdentificationException getErrorDetails();

	/**
	 * @return the name of the identified object, where the specification gave one
	 */
	String getName();

	/**
	 * @return the version of the identified object, where the specification gave one
	 */
	String getVersion();

	/**
	 * @return the specification the object was identified from
	 */
	String getSpecificationString();

	/**
	 * @return the context project of the object, or null
	 */
	Project getProject();

	/**
	 * @return true when the object was identified as a member of its context project
	 */
	boolean isContextProjectMember();
}
