/*
 * Turns a to-version specification into a ToVersionSpecification object by overriding the
 * getSpecificationObject hook of AbstractControlledObjectValueParser.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.command.ControlledObjectIdentificationCmd;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;
import com.torlavex.cm.objectapi.ois.specification.ToVersionSpecification;

import java.util.Set;

/**
 * Parser for versioned object to version specifications.
 */
@Version("%full_filespec: ToVersionSpecValueParser.java,1:java:BJ#1 %")
class ToVersionSpecValueParser extends AbstractControlledObjectValueParser<ControlledObject, ControlledObjectIdentificationCmd> {

  /**
   * The optional-value set is passed through as it is, while the context-control set is not used.
   */
  @Override
  AbstractSpecification getSpecificationObject(String specificationText, Set<String> optionalValues, Set<ContextControls> contextCalls) {
    // Builds a new object on every call from the text and the optional values; any context
    // controls that were supplied play no part in it.
    return new ToVersionSpecification(specificationText, optionalValues);
  }

}
