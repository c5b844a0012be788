/*
 * Narrows the generic identification command to process objects. The four setters are redeclared
 * to return this interface for type-preserving chaining, and execute returns nested lists of
 * processes paired with their specifications. The process type is written out in full because the
 * simple name Process would otherwise resolve to java.lang.Process.
 */
package com.torlavex.cm.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ProcessIdentificationCmd.java,8:java:BJ#1 %")
public interface ProcessIdentificationCmd
extends ControlledObjectIdentificationCmd {

    public ProcessIdentificationCmd setObjectSpecifications( List<String> objectSpecificationList);

    public ProcessIdentificationCmd setSelectionSet( List<ControlledObject> selectionSet);

    public ProcessIdentificationCmd setFileObjectSpecificationsReader( FileObjectSpecificationsReader reader);

    public ProcessIdentificationCmd setAttributeNames( Collection<String> attributeNames);

    /**
     * The full package name is required here; removing it would silently bind to
     * java.lang.Process, which is implicitly imported and is not a ControlledObject.
     */
    public List< ? extends List< ? extends IdentifiedControlledObjectWithSpecification<com.torlavex.cm.objectapi.update.Process>>> execute()
    throws BusinessLogicException, ServerCommunicationException;
}
