/*
 * Turns a new versioned-object specification into a NewVersionedObjectSpecification by overriding
 * the getSpecificationObject hook of AbstractControlledObjectValueParser.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.command.ControlledObjectIdentificationCmd;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;
import com.torlavex.cm.objectapi.ois.specification.NewVersionedObjectSpecification;

import java.util.Set;

/**
 * Parser for new versioned object specifications, which supports context controls.
 */
@Version("%full_filespec: NewVersionedObjectSpecValueParser.java,UJ#2:java:BJ#1 %")
class NewVersionedObjectSpecValueParser extends AbstractControlledObjectValueParser<ControlledObject, ControlledObjectIdentificationCmd> {

  /**
   * Package-private, so only classes in this package can call it directly.
   */
  @Override
  AbstractSpecification getSpecificationObject(String specificationString, Set<String> specificationAttributes, Set<ContextControls> contextCalls) {
    // All three inputs go to the constructor, so the context controls become part of the result.
    // The new-project and to-version parsers do not pass them on.
    return new NewVersionedObjectSpecification(specificationString, specificationAttributes, contextCalls);
  }

}
