package com.torlavex.cm.objectapi.ois;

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
}
