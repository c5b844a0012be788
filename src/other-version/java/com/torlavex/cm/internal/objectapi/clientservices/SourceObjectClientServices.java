/*
 * Client-side source object that forwards most operations to the wrapped InternalSourceObject,
 * adds a local read-permission check, and post-processes temporary source paths. The two-argument
 * canReadSource gives a NewSecurityTemplate two checks: a fast one evaluated against a
 * caller-supplied attribute map through the default security operation table, and a slow one
 * through the one-argument overload, which asks the wrapped object. Each temp-path getter passes
 * the wrapped object's result through the inherited normalizePathIfVisible before returning it.
 * Every other call is a straight pass-through.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalSourceObject;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.SecurityArguments;
import com.torlavex.cm.internal.security.SecurityOperationTable;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: SourceObjectClientServices.java,11:java:J#1 %")
public class SourceObjectClientServices extends VersionedObjectClientServices implements InternalSourceObject {
   
   private static final long serialVersionUID = 1L;
   /**
    * This is the same object passed to the superclass constructor; unlike the change-request
    * wrapper, no proxy is built around it.
    */
   private InternalSourceObject serviceProxy;
   
   public SourceObjectClientServices(InternalSourceObject original) {
      super(original);
      serviceProxy = original;
   }
   
   /**
    * Asks the attribute-value operation whether the "source" attribute may be read on this object,
    * using the already-fetched values in attrs.
    */
   private boolean canReadSourceFast(ClientSessionContext context, Map<String,Attribute> attrs)
   throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
      SecurityArguments args = SecurityArguments.forAttrGetValue(attrs, "source");
      SecurityOperationTable tab = SecurityOperationTable.getDefaultTable(context);
      return tab.getAttrValue().isAllowed(context, this, args, attrs);
   }
   
   @Override
   public boolean canReadSource(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
      return serviceProxy.canReadSource(context);
   }

   @Override
   public boolean canReadSource(ClientSessionContext context, Map<String,Attribute> attrs) throws BusinessLogicException,
         ServerCommunicationException {
      // The fast check uses the map and the slow check uses the one-argument overload, which
      // forwards to the wrapped object; the template chooses between them.
      return new NewSecurityTemplate() {
         protected boolean doFastCheck(ClientSessionContext context, Map<String,Attribute> attrs)
         throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
            return canReadSourceFast(context, attrs);
         }
 
         protected boolean doSlowCheck(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
            return canReadSource(context);
         }
      }.doCheck(context, attrs);
   }
   
   @Override
   public String getTempSourcePath(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
      // The raw path from the wrapped object is always handed to normalizePathIfVisible. Whether
      // it changes, and how, is up to that inherited method.
      return normalizePathIfVisible(serviceProxy.getTempSourcePath(context));
   }
   
   @Override
   public String getTempSourcePathFromDatabase(ClientSessionContext context, Project basedOnProj) throws BusinessLogicException,
         ServerCommunicationException {
      return normalizePathIfVisible(serviceProxy.getTempSourcePathFromDatabase(context, basedOnProj));
   }
   
   @Override
   public String getTempSourcePath(ClientSessionContext context, Project basedOnProj) throws BusinessLogicException,
         ServerCommunicationException {
      return normalizePathIfVisible(serviceProxy.getTempSourcePath(context, basedOnProj));
   }
   
   /**
    * Group reads and group security changes are forwarded without any local permission check.
    */
   @Override
   public Set<String> getReadGroups(ClientSessionContext context) throws BusinessLogicException,
         ServerCommunicationException {
      return serviceProxy.getReadGroups(context);
   }
   @Override
   public void setReadAndModifyGroupSecurity(ClientSessionContext context, Collection<String> readGroupNames,
         Collection<String> modifyGroupNames) throws BusinessLogicException, ServerCommunicationException {
      serviceProxy.setReadAndModifyGroupSecurity(context, readGroupNames, modifyGroupNames);
   }
   
    /**
     * The file name goes to the wrapped object unchanged; unlike the temp-path getters, no
     * normalization is applied here.
     */
    @Override
    public void setSourceFromFile(ClientSessionContext context, String fileName) throws BusinessLogicException,
            ServerCommunicationException {
        serviceProxy.setSourceFromFile(context, fileName);
    }
    
    @Override
    public boolean isBinary(ClientSessionContext context) throws BusinessLogicException,
            ServerCommunicationException {
        return serviceProxy.isBinary(context);
    }
    
    @Override
    public Project getProjectForLatestModifiableVisiblePath(ClientSessionContext context, Collection<String> projDBIDs)
            throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getProjectForLatestModifiableVisiblePath(context, projDBIDs);
    }

    @Override
    public String getTempSourcePathForceNoNewLineTranslation(ClientSessionContext context) throws BusinessLogicException,
            ServerCommunicationException {
        // Like the other temp-path getters, this result is passed through normalizePathIfVisible.
        return normalizePathIfVisible(serviceProxy.getTempSourcePathForceNoNewLineTranslation(context));
    }

    @Override
    public String getMimeType(ClientSessionContext context) throws BusinessLogicException,
            ServerCommunicationException {
        return serviceProxy.getMimeType(context);
    }

    @Override
    public String getClientFileEncoding(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getClientFileEncoding(context);
    }
    
    @Override
    public String compare(ClientSessionContext context, SourceObject comparisonObject) throws BusinessLogicException,
            ServerCommunicationException {

        // The comparison result is returned as received, with no normalization.
        String compare = serviceProxy.compare(context, comparisonObject);
        return compare;     
    }
}
