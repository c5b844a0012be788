/*
 * Narrows the generic identification command to baselines. Each configuration setter is redeclared
 * to return this interface, so chained calls keep the narrowed type all the way to execute. The
 * inputs are specification strings, a selection set of controlled objects, a reader for
 * specifications held in a file, and attribute names. The result is a list of lists of Baseline
 * objects, each paired with its specification.
 */
package com.torlavex.cm.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: BaselineIdentificationCmd.java,8:java:BJ#1 %")
public interface BaselineIdentificationCmd
extends ControlledObjectIdentificationCmd {

    public BaselineIdentificationCmd setObjectSpecifications( List<String> objectSpecificationList);

    public BaselineIdentificationCmd setSelectionSet( List<ControlledObject> selectionSet);

    public BaselineIdentificationCmd setFileObjectSpecificationsReader( FileObjectSpecificationsReader reader);

    public BaselineIdentificationCmd setAttributeNames( Collection<String> attributeNames);

    /**
     * Overrides the parent's wildcard result with a concrete Baseline element type, so callers can
     * read baselines without casting; Java accepts this because the narrowed type fits inside the
     * parent's bounds.
     */
    public List< ? extends List< ? extends IdentifiedControlledObjectWithSpecification<Baseline>>> execute()
    throws BusinessLogicException, ServerCommunicationException;
}
