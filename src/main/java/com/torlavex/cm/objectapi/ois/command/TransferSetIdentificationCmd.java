/*
 * Narrows the generic identification command to transfer sets from the dcm package. Its
 * specification, selection-set, reader and attribute setters return this interface for typed
 * chaining. execute returns nested lists of TransferSet objects, each paired with its
 * specification.
 */
package com.torlavex.cm.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: TransferSetIdentificationCmd.java,8:java:BJ#1 %")
public interface TransferSetIdentificationCmd
extends ControlledObjectIdentificationCmd {

    public TransferSetIdentificationCmd setObjectSpecifications( List<String> objectSpecificationList);

    public TransferSetIdentificationCmd setSelectionSet( List<ControlledObject> selectionSet);

    public TransferSetIdentificationCmd setFileObjectSpecificationsReader( FileObjectSpecificationsReader reader);

    public TransferSetIdentificationCmd setAttributeNames( Collection<String> attributeNames);

    /**
     * Callers receive TransferSet-typed entries; the nested wildcards keep the lists read-only
     * through this type.
     */
    public List< ? extends List< ? extends IdentifiedControlledObjectWithSpecification<TransferSet>>> execute()
    throws BusinessLogicException, ServerCommunicationException;
}
