/*
 * Narrows the generic identification command to process rules from the update package. Each
 * configuration setter returns this interface, so a chain of specification, selection-set, reader
 * and attribute calls ends at the typed execute. That method returns nested lists of ProcessRule
 * objects, each paired with the specification that identified it.
 */
package com.torlavex.cm.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;
import com.torlavex.cm.objectapi.update.ProcessRule;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ProcessRuleIdentificationCmd.java,8:java:BJ#1 %")
public interface ProcessRuleIdentificationCmd
extends ControlledObjectIdentificationCmd {

    public ProcessRuleIdentificationCmd setObjectSpecifications( List<String> objectSpecificationList);

    public ProcessRuleIdentificationCmd setSelectionSet( List<ControlledObject> selectionSet);

    public ProcessRuleIdentificationCmd setFileObjectSpecificationsReader( FileObjectSpecificationsReader reader);

    public ProcessRuleIdentificationCmd setAttributeNames( Collection<String> attributeNames);

    /**
     * The concrete ProcessRule argument narrows the parent's wildcard, so this compiles only while
     * ProcessRule remains a ControlledObject subtype.
     */
    public List< ? extends List< ? extends IdentifiedControlledObjectWithSpecification<ProcessRule>>> execute()
    throws BusinessLogicException, ServerCommunicationException;
}
