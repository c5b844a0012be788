/*
 * Narrows the generic identification command to folder templates from the update package. Like its
 * siblings, it redeclares the four configuration setters to return this interface, so chaining
 * never falls back to the parent type. The inputs are specification strings, a selection set, a
 * file specification reader and attribute names. execute returns nested lists of FolderTemplate
 * objects, each paired with its specification.
 */
package com.torlavex.cm.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;
import com.torlavex.cm.objectapi.update.FolderTemplate;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: FolderTemplateIdentificationCmd.java,8:java:BJ#1 %")
public interface FolderTemplateIdentificationCmd
extends ControlledObjectIdentificationCmd {

    public FolderTemplateIdentificationCmd setObjectSpecifications( List<String> objectSpecificationList);

    public FolderTemplateIdentificationCmd setSelectionSet( List<ControlledObject> selectionSet);

    public FolderTemplateIdentificationCmd setFileObjectSpecificationsReader( FileObjectSpecificationsReader reader);

    public FolderTemplateIdentificationCmd setAttributeNames( Collection<String> attributeNames);

    /**
     * Callers get typed FolderTemplate entries directly, with no cast from the parent's wildcard
     * form.
     */
    public List< ? extends List< ? extends IdentifiedControlledObjectWithSpecification<FolderTemplate>>> execute()
    throws BusinessLogicException, ServerCommunicationException;
}
