/*
 * Narrows the generic identification command to project groupings, imported from the objectapi
 * package root rather than update. Redeclared setters return this interface so chained
 * configuration stays typed. Callers supply specification strings, controlled objects, a file
 * specification reader or attribute names, and execute yields nested lists of ProjectGrouping
 * objects, each paired with its specification.
 */
package com.torlavex.cm.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ProjectGroupingIdentificationCmd.java,8:java:BJ#1 %")
public interface ProjectGroupingIdentificationCmd
extends ControlledObjectIdentificationCmd {

    public ProjectGroupingIdentificationCmd setObjectSpecifications( List<String> objectSpecificationList);

    public ProjectGroupingIdentificationCmd setSelectionSet( List<ControlledObject> selectionSet);

    public ProjectGroupingIdentificationCmd setFileObjectSpecificationsReader( FileObjectSpecificationsReader reader);

    public ProjectGroupingIdentificationCmd setAttributeNames( Collection<String> attributeNames);

    /**
     * Any implementation must return inner lists whose entries are
     * IdentifiedControlledObjectWithSpecification over ProjectGrouping exactly, not a subtype of
     * ProjectGrouping.
     */
    public List< ? extends List< ? extends IdentifiedControlledObjectWithSpecification<ProjectGrouping>>> execute()
    throws BusinessLogicException, ServerCommunicationException;
}
