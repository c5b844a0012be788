/*
 * Narrows the generic identification command to DcmDatabaseDefinition objects from the dcm
 * package. The four inherited setters are redeclared with this interface as their return type, so
 * a chain of configuration calls ends in the typed execute. The command takes specification
 * strings, controlled objects, a file specification reader or attribute names, and returns nested
 * lists of database definitions, each paired with its specification.
 */
package com.torlavex.cm.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: DcmDatabaseDefinitionIdentificationCmd.java,8:java:BJ#1 %")
public interface DcmDatabaseDefinitionIdentificationCmd
extends ControlledObjectIdentificationCmd {

    public DcmDatabaseDefinitionIdentificationCmd setObjectSpecifications( List<String> objectSpecificationList);

    public DcmDatabaseDefinitionIdentificationCmd setSelectionSet( List<ControlledObject> selectionSet);

    public DcmDatabaseDefinitionIdentificationCmd setFileObjectSpecificationsReader( FileObjectSpecificationsReader reader);

    public DcmDatabaseDefinitionIdentificationCmd setAttributeNames( Collection<String> attributeNames);

    /**
     * Fixes the element type to the concrete DcmDatabaseDefinition; the parent's wildcard upper
     * bound is what allows this override.
     */
    public List< ? extends List< ? extends IdentifiedControlledObjectWithSpecification<DcmDatabaseDefinition>>> execute()
    throws BusinessLogicException, ServerCommunicationException;
}
