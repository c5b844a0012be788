package com.torlavex.cm.internal.objectapi.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;

import java.util.List;
import java.util.Map;

/**
 * The server side of object identification: identifies the specifications that the client could
 * not resolve by itself. Run through the server-side executor; the result is one list of
 * identified objects per specification.
 */
@Version("%full_filespec: InternalControlledObjectIdentificationCmd.java,1:java:BJ#1 %")
public interface InternalControlledObjectIdentificationCmd extends ServerOnlyCallable {

    /**
     * @param selectionSetObjects the objects of the selection set that selection-set references
     *            index into
     */
    InternalControlledObjectIdentificationCmd setSelectionSetObjects(List<ControlledObject> selectionSetObjects);

    /**
     * @param specificationsMap the specifications to identify, grouped by their form
     */
    InternalControlledObjectIdentificationCmd setSpecificationsMap(
            Map<SpecificationForm, List<IndexedObject<AbstractSpecification>>> specificationsMap);

    /**
     * @param cwdSpecification the specification of the current working directory, or null
     */
    InternalControlledObjectIdentificationCmd setCwdSpecification(AbstractSpecification cwdSpecification);
}
