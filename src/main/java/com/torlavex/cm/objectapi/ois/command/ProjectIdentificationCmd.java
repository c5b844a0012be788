/*
 * Specializes the context-aware identification command for projects. In addition to the four base
 * setters, it redeclares the context-control and working-directory setters so they also return
 * this interface. execute returns nested lists of IdentifiedVersionedObject for Project, which
 * ties projects to the versioned-object result type rather than the specification type used by the
 * non-context commands.
 */
package com.torlavex.cm.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;

import java.util.Collection;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: ProjectIdentificationCmd.java,9:java:BJ#1 %")
public interface ProjectIdentificationCmd
extends ControlledObjectWithContextIdentificationCmd {

    public ProjectIdentificationCmd setObjectSpecifications( List<String> objectSpecificationList);

    public ProjectIdentificationCmd setSelectionSet( List<ControlledObject> selectionSet);

    public ProjectIdentificationCmd setFileObjectSpecificationsReader( FileObjectSpecificationsReader reader);

    public ProjectIdentificationCmd setAttributeNames( Collection<String> attributeNames);

    /**
     * Redeclared only to narrow the return type; it accepts the same set of ContextControls as the
     * parent.
     */
    public ProjectIdentificationCmd setContextControls( Set<ContextControls> contextControls);

    public ProjectIdentificationCmd setCurrentWorkingDirectory( String currentWorkingDirectory);

    /**
     * For this override to compile, IdentifiedVersionedObject must be a subtype of
     * IdentifiedControlledObjectWithContext.
     */
    List< ? extends List< ? extends IdentifiedVersionedObject<Project>>> execute()
    throws BusinessLogicException, ServerCommunicationException;
}
