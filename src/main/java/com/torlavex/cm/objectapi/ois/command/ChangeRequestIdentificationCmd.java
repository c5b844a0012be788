/*
 * Narrows the generic identification command to change requests, which come from the crapi package
 * rather than objectapi. Covariant setter overrides return this interface, so calls like
 * setSelectionSet(...).setAttributeNames(...).execute() keep the change-request type. The command
 * is fed specification strings, controlled objects, a file specification reader or attribute
 * names. It yields nested lists of ChangeRequest objects, each paired with its specification.
 */
package com.torlavex.cm.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ChangeRequestIdentificationCmd.java,8:java:BJ#1 %")
public interface ChangeRequestIdentificationCmd
extends ControlledObjectIdentificationCmd {

    public ChangeRequestIdentificationCmd setObjectSpecifications( List<String> objectSpecificationList);

    public ChangeRequestIdentificationCmd setSelectionSet( List<ControlledObject> selectionSet);

    public ChangeRequestIdentificationCmd setFileObjectSpecificationsReader( FileObjectSpecificationsReader reader);

    public ChangeRequestIdentificationCmd setAttributeNames( Collection<String> attributeNames);

    /**
     * The inner lists are read-only views under the wildcard, so callers can read ChangeRequest
     * entries but cannot add to them through this type.
     */
    public List< ? extends List< ? extends IdentifiedControlledObjectWithSpecification<ChangeRequest>>> execute()
    throws BusinessLogicException, ServerCommunicationException;
}
