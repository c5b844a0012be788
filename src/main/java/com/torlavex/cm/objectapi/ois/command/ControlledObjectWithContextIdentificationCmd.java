/*
 * Extends the identification contract with context: besides the inherited specification, selection
 * set, file specification reader and attribute inputs, callers can supply a set of ContextControls
 * and a current working directory string. Every setter returns this interface, so chains stay
 * typed. execute narrows its elements to IdentifiedControlledObjectWithContext, the base that the
 * project and versioned-object commands narrow further.
 */
package com.torlavex.cm.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;

import java.util.Collection;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: ControlledObjectWithContextIdentificationCmd.java,8:java:BJ#1 %")
public interface ControlledObjectWithContextIdentificationCmd
extends ControlledObjectIdentificationCmd {

    public ControlledObjectWithContextIdentificationCmd setObjectSpecifications( List<String> objectSpecificationList);

    public ControlledObjectWithContextIdentificationCmd setSelectionSet( List<ControlledObject> selectionSet);

    public ControlledObjectWithContextIdentificationCmd setFileObjectSpecificationsReader( FileObjectSpecificationsReader reader);

    public ControlledObjectWithContextIdentificationCmd setAttributeNames( Collection<String> attributeNames);

    /**
     * Takes a Set, so a given ContextControls value can be supplied at most once.
     */
    public ControlledObjectWithContextIdentificationCmd setContextControls( Set<ContextControls> contextControls);

    /**
     * Takes the directory as a plain String rather than a file type; the interface itself places
     * no format on it.
     */
    public ControlledObjectWithContextIdentificationCmd setCurrentWorkingDirectory( String currentWorkingDirectory);

    /**
     * Declared without public, but interface members are implicitly public, so this matches its
     * siblings; subinterfaces may narrow the element type only to subtypes of
     * IdentifiedControlledObjectWithContext.
     */
    List< ? extends List< ? extends IdentifiedControlledObjectWithContext< ? extends ControlledObject>>> execute()
    throws BusinessLogicException, ServerCommunicationException;
}
