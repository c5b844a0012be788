package com.torlavex.cm.objectapi.ois;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.util.List;

/**
 * Extends Serializable, so an implementation's fields must also be serializable for the reader to
 * serialize.
 */
@Version("%full_filespec: FileObjectSpecificationsReader.java,5:java:BJ#1 %")
public interface FileObjectSpecificationsReader extends Serializable
{
	/**
	 * This method is expected to return the list of object specifications that
	 * are contained in the specified fileName.
	 *
	 * @param fileName the name of the file that has a list of object specifications
	 * @return list of object specifications in the containing file
	 */
	List<String> getObjectSpecifications(String fileName);
}
