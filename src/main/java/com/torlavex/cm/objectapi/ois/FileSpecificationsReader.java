/*
 * Supplies specification strings for a named source and reports read failures as IOException;
 * implementations must be Serializable.
 */
package com.torlavex.cm.objectapi.ois;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

@Version("%full_filespec: FileSpecificationsReader.java,2:java:BJ#1 %")
public interface FileSpecificationsReader extends Serializable {

    List<String> getSpecificationStrings(String sourceBrowser) throws IOException;

}
