/*
 * Specializes the context-aware identification command for versioned objects in general. It
 * redeclares all six setters, including context controls and the working directory, to return this
 * interface. execute keeps a wildcard over VersionedObject, so one call can return mixed versioned
 * subtypes. ProjectIdentificationCmd instead fixes its element to Project.
 */
package com.torlavex.cm.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;

import java.util.Collection;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: VersionedObjectIdentificationCmd.java,9:java:BJ#1 %")
public interface VersionedObjectIdentificationCmd
extends ControlledObjectWithContextIdentificationCmd {

    public VersionedObjectIdentificationCmd setObjectSpecifications( List<String> objectSpecificationList);

    public VersionedObjectIdentificationCmd setSelectionSet( List<ControlledObject> selectionSet);

    public VersionedObjectIdentificationCmd setFileObjectSpecificationsReader( FileObjectSpecificationsReader reader);

    public VersionedObjectIdentificationCmd setAttributeNames( Collection<String> attributeNames);

    /**
     * Returns this interface, so context controls and the working directory can be set in either
     * order within a typed chain.
     */
    public VersionedObjectIdentificationCmd setContextControls( Set<ContextControls> contextControls);

    public VersionedObjectIdentificationCmd setCurrentWorkingDirectory( String currentWorkingDirectory);

    /**
     * Unlike the project command, this keeps a wildcard over VersionedObject, so inner lists may
     * hold different VersionedObject subtypes.
     */
    public List< ? extends List< ? extends IdentifiedVersionedObject< ? extends VersionedObject>>> execute()
    throws BusinessLogicException, ServerCommunicationException;
}
