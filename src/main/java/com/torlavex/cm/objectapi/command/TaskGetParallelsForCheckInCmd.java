package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * This interface is not a TaskCmd and it broadcasts progress only, not messages, though it can be
 * stopped. The result maps each versioned object in the task to its parallel versions in other
 * tasks. Return attributes decide which information those returned objects have loaded.
 */
@Version("%full_filespec: TaskGetParallelsForCheckInCmd.java,BJ#5:java:J#1 %")
public interface TaskGetParallelsForCheckInCmd extends ProgressBroadcaster, Stoppable {

  /**
   * @return The return attributes, containing a list of Attribute ID's, which
   *         determines which information a returned versioned object has loaded
   */
  Collection<String> getReturnAttributes();

  /**
   * @param returnAttributes
   *          Determine which information a versioned object has loaded
   * @return The command, to support a "fluent" style of usage
   */
  TaskGetParallelsForCheckInCmd setReturnAttributes(Collection<String> returnAttributes);

  /**
   * @return a Map with a key set consisting of the versioned objects in the
   * task. For each key, the value contains the parallel versioned objects in other tasks.
   * @throws BusinessLogicException
   *           If a problem occurred caused by the arguments of the API call
   * @throws ServerCommunicationException
   *           If an error occurred during communication with the server
   */
  Map<VersionedObject, List<VersionedObject>> execute() throws BusinessLogicException,
    ServerCommunicationException;

}
