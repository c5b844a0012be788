/*
 * Narrows the generic identification command to tasks, imported from the objectapi package root.
 * Each of the four setters is redeclared to return this interface, so chaining keeps the task
 * type. execute returns nested lists of Task objects, each paired with the specification that
 * identified it, and declares the same two exceptions as the parent.
 */
package com.torlavex.cm.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: TaskIdentificationCmd.java,8:java:BJ#1 %")
public interface TaskIdentificationCmd
extends ControlledObjectIdentificationCmd {

    public TaskIdentificationCmd setObjectSpecifications( List<String> objectSpecificationList);

    public TaskIdentificationCmd setSelectionSet( List<ControlledObject> selectionSet);

    public TaskIdentificationCmd setFileObjectSpecificationsReader( FileObjectSpecificationsReader reader);

    public TaskIdentificationCmd setAttributeNames( Collection<String> attributeNames);

    /**
     * Declaring only the parent's exceptions is what Java requires of an override; a new checked
     * exception could not be added here.
     */
    public List< ? extends List< ? extends IdentifiedControlledObjectWithSpecification<Task>>> execute()
    throws BusinessLogicException, ServerCommunicationException;
}
