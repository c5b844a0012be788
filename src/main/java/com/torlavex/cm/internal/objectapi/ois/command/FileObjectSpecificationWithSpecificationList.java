/*
 * Pairs one file-based object specification with the list of specifications related to it. It is a
 * package-private serializable holder with getters, setters and a toString for display.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import java.io.Serializable;
import java.util.List;

class FileObjectSpecificationWithSpecificationList implements Serializable {

  private static final long serialVersionUID = 1L;

  private String objectSpecification;
  private List<String> specifications;

  public FileObjectSpecificationWithSpecificationList(String fileObjectSpec, List<String> specifications) {
    super();
    this.objectSpecification = fileObjectSpec;
    this.specifications = specifications;
  }

  /**
   * Returns the object specification given to the constructor or to setObjectSpecification; the
   * accessor name differs from the field name.
   */
  public String getFilenameContentsForm() {
    return objectSpecification;
  }

  public void setObjectSpecification(String objectSpecification) {
    this.objectSpecification = objectSpecification;
  }

  public List<String> getSpecifications() {
    return specifications;
  }

  public void setSpecifications(List<String> specifications) {
    this.specifications = specifications;
  }

  @Override
  public String toString() {
    return "Specification = " + objectSpecification + ", Specifications = " + specifications.toString();
  }

}
