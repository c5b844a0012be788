/*
 * Narrows the generic identification command to folders from the update package. Its setters
 * return this interface, so chained configuration keeps the folder type through to execute. It
 * accepts specification strings, a selection set of controlled objects, a file specification
 * reader and attribute names, and returns nested lists of Folder objects, each paired with its
 * specification.
 */
package com.torlavex.cm.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: FolderIdentificationCmd.java,8:java:BJ#1 %")
public interface FolderIdentificationCmd
extends ControlledObjectIdentificationCmd {

    public FolderIdentificationCmd setObjectSpecifications( List<String> objectSpecificationList);

    public FolderIdentificationCmd setSelectionSet( List<ControlledObject> selectionSet);

    public FolderIdentificationCmd setFileObjectSpecificationsReader( FileObjectSpecificationsReader reader);

    public FolderIdentificationCmd setAttributeNames( Collection<String> attributeNames);

    /**
     * Overriding with a concrete Folder argument satisfies the parent's bound, because Folder must
     * be a ControlledObject subtype for this to compile.
     */
    public List< ? extends List< ? extends IdentifiedControlledObjectWithSpecification<Folder>>> execute()
    throws BusinessLogicException, ServerCommunicationException;
}
