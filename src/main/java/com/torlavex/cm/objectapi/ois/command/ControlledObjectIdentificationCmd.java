/*
 * Declares the common contract that every typed identification command in this package extends. It
 * is configured through four chainable setters taking specification strings, a selection set, a
 * file specification reader and attribute names, and is then run with execute. It also inherits
 * the Stoppable and ProgressBroadcaster contracts. Subinterfaces narrow each setter's return type
 * and execute's element type.
 */
package com.torlavex.cm.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ControlledObjectIdentificationCmd.java,9:java:BJ#1 %")
public interface ControlledObjectIdentificationCmd
extends Stoppable, ProgressBroadcaster {

    /**
     * The setters return the command itself, which lets subinterfaces override them covariantly
     * for type-preserving chaining.
     */
    ControlledObjectIdentificationCmd setObjectSpecifications( List<String> objectSpecificationList);

    ControlledObjectIdentificationCmd setSelectionSet( List<ControlledObject> selectionSet);

    ControlledObjectIdentificationCmd setFileObjectSpecificationsReader( FileObjectSpecificationsReader reader);

    ControlledObjectIdentificationCmd setAttributeNames( Collection<String> attributeNames);

    /**
     * The double wildcard lets subinterfaces return nested lists of any IdentifiedControlledObject
     * subtype over any ControlledObject subtype.
     */
    List< ? extends List< ? extends IdentifiedControlledObject< ? extends ControlledObject>>> execute()
    throws BusinessLogicException, ServerCommunicationException;
}
