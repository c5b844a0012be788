package com.torlavex.cm.objectapi.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;

/**
 * This interface can be returned from identification commands for controlled objects
 * that take additional parameters related to the <code>objectSpecification</code>.
 * This adds the object specification.
 */
@Version("%full_filespec: IdentifiedControlledObjectWithSpecification.java,3:java:BJ#1 %")
public interface IdentifiedControlledObjectWithSpecification<T extends ControlledObject> extends IdentifiedControlledObject<T>
{
	/**
	 * Get the object specification that was supplied as a parameter to
	 * the identification command.
	 *
	 * @return object specification supplied as input to identifier
	 */
	String getSpecification();
}
