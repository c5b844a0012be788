/*
 * Builds the REST properties that stand for one relationship or OSLC pseudo attribute of a
 * controlled object; MappedProperty keeps an instance of this for those two kinds.
 */
package com.torlavex.cm.objectapi.oslc.helper;

import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.RestProperty;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.exception.CcmIncompatibleException;
import com.torlavex.cm.objectapi.oslc.resources.ObjectVersion;

import java.net.URISyntaxException;
import java.util.List;

@Version("%full_filespec: RestPropertyFactory.java,2:java:J#3 %")
public interface RestPropertyFactory {

  /**
   * Gets the parent resource id, the session, the object, the client's filter and the resource
   * being built, and returns the properties to attach.
   */
  public List<? extends RestProperty> constructRestProperties(String parentResourceId,
      ClientSessionContext clientSessionContext, ControlledObject controlledObject,
      PropertyFilter propertyFilter, ObjectVersion objectVersion) throws URISyntaxException,
      CcmIncompatibleException, CcmException;

}
