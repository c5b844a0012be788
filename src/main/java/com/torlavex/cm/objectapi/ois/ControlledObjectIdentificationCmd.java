/*
 * Configures and runs identification of controlled objects from a list of specifications. Each
 * setter returns the command itself, so configuration calls can be chained before execute is
 * called. Through the interfaces it extends, the command can be stopped and can report progress
 * and messages.
 */
package com.torlavex.cm.objectapi.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.List;

@Version("%full_filespec: ControlledObjectIdentificationCmd.java,2:java:BJ#2 %")
public interface ControlledObjectIdentificationCmd extends Stoppable, ProgressBroadcaster, MessageBroadcaster {

    /**
     * Takes a list of any AbstractSpecification subclasses, so one call can mix baseline, folder,
     * project and other specification types.
     */
    ControlledObjectIdentificationCmd setSpecifications(List<? extends AbstractSpecification> specifications);

    ControlledObjectIdentificationCmd setSelectionSetObjects(List<ControlledObject> cos);

    ControlledObjectIdentificationCmd setClientCurrentWorkingDirectory(String directory);

    ControlledObjectIdentificationCmd setFileSpecificationsReader(FileSpecificationsReader reader);

    /**
     * The result is a list of lists of identified objects, and failures surface as the three
     * declared exceptions.
     */
    List<List<IdentifiedControlledObject>> execute() throws IllegalArgumentException, BusinessLogicException,
            ServerCommunicationException;

}// end ControlledObjectIdentificationCmd.java
