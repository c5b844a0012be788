/*
 * Turns a new-project specification into a NewProjectSpecification object by overriding the
 * getSpecificationObject hook of AbstractControlledObjectValueParser.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.command.ControlledObjectIdentificationCmd;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;
import com.torlavex.cm.objectapi.ois.specification.NewProjectSpecification;

import java.util.Set;

/**
 * Parser for new project specifications.
 */
@Version("%full_filespec: NewProjectSpecValueParser.java,1:java:BJ#1 %")
class NewProjectSpecValueParser extends AbstractControlledObjectValueParser<ControlledObject, ControlledObjectIdentificationCmd> {

  /**
   * The context-control set is accepted to match the base signature but is not used.
   */
  @Override
  public AbstractSpecification getSpecificationObject(String objectSpecificationText, Set<String> inputAttributes, Set<ContextControls> contextControlCalls) {
    // Builds a new object on every call from the text and the attribute set; nothing is parsed in
    // this method.
    return new NewProjectSpecification(objectSpecificationText, inputAttributes);
  }

}
