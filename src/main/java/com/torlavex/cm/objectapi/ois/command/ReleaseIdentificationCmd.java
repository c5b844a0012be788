/*
 * Narrows the generic identification command to releases from the update package. The setters are
 * covariant overrides returning this interface, so a configuration chain keeps the release type
 * through to execute. Inputs are specification strings, a selection set, a file specification
 * reader and attribute names. The result is nested lists of Release objects, each paired with its
 * specification.
 */
package com.torlavex.cm.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;
import com.torlavex.cm.objectapi.update.Release;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ReleaseIdentificationCmd.java,8:java:BJ#1 %")
public interface ReleaseIdentificationCmd
extends ControlledObjectIdentificationCmd {

    public ReleaseIdentificationCmd setObjectSpecifications( List<String> objectSpecificationList);

    public ReleaseIdentificationCmd setSelectionSet( List<ControlledObject> selectionSet);

    public ReleaseIdentificationCmd setFileObjectSpecificationsReader( FileObjectSpecificationsReader reader);

    public ReleaseIdentificationCmd setAttributeNames( Collection<String> attributeNames);

    /**
     * The parent's nested wildcard bounds are what allow this concrete Release element type.
     */
    public List< ? extends List< ? extends IdentifiedControlledObjectWithSpecification<Release>>> execute()
    throws BusinessLogicException, ServerCommunicationException;
}
