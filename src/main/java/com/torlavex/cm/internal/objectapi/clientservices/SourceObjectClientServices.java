/*
 * Gives clients a SourceObject view that forwards almost every call to the wrapped proxy, with two
 * kinds of local work added. The temp-source-path getters turn the path the proxy returns into an
 * absolute path on the client side. The read-permission check that takes a map of changed
 * attribute values goes through a NewSecurityTemplate. That template is given a local fast check
 * against the default security operation table and a slow check that asks the proxy, and its
 * doCheck picks between them. The same proxy object is also handed to the superclass constructor.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.internal.objectapi.InternalSourceObject;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.SecurityArguments;
import com.torlavex.cm.internal.security.SecurityOperationTable;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: SourceObjectClientServices.java,BJ#4:java:J#1 %")
public class SourceObjectClientServices
    extends VersionedObjectClientServices
    implements InternalSourceObject
{
    
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a SourceObject so the source-specific calls need no cast; the superclass receives
	 * the same reference through super(proxy).
	 */
	private SourceObject serviceProxy;

    public SourceObjectClientServices(SourceObject proxy) {
        super(proxy);
        this.serviceProxy = proxy;
    }
    
    /**
     * Fast path: wraps changedValues into get-value security arguments for the attribute "source".
     * It then asks the attribute-value operation of this context's default table whether the read
     * is allowed for this object, without calling the proxy.
     */
    private boolean canReadSourceFast(ClientSessionContext context, Map<String, Attribute> changedValues) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
    		SecurityArguments args = SecurityArguments.forAttrGetValue(changedValues, "source");
    		return SecurityOperationTable.getDefaultTable(context).getAttrValue().isAllowed(context, this, args, changedValues);
    }


    /**
     * Slow path where the proxy alone decides; the overload below uses it as its fallback check.
     */
    public boolean canReadSource(
            ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.canReadSource(context);
    }
    
    public boolean canReadSource(
            ClientSessionContext context, Map<String, Attribute> changedValues)
        throws BusinessLogicException, ServerCommunicationException
    {
    		// A new anonymous template is built on each call. It binds the fast check to the local
    		// table lookup and the slow check to the proxy overload above.
    		return new NewSecurityTemplate() {					
			@Override
			protected boolean doFastCheck(ClientSessionContext context, Map<String, Attribute> changedValues)
					throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
				return canReadSourceFast(context, changedValues);
			}
			
			@Override
			protected boolean doSlowCheck(ClientSessionContext context)	throws BusinessLogicException,
					ServerCommunicationException {
				return canReadSource(context);
			}
		}.doCheck(context, changedValues);
    }
    
    /**
     * The proxy's path goes through File.getAbsolutePath, so a relative result is resolved against
     * the JVM working directory. With a working directory of /home/u, "tmp/a.c" becomes
     * "/home/u/tmp/a.c", and an already absolute path comes back as it is. A null from the proxy
     * makes the File constructor throw NullPointerException.
     */
    public String getTempSourcePath(
            ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException
    {
        String retval = serviceProxy.getTempSourcePath(context);
        return new File(retval).getAbsolutePath(); // resolve to an absolute local path
    }
    
    public String getTempSourcePath(
            ClientSessionContext context, Project readProject)
        throws BusinessLogicException, ServerCommunicationException
    {
        String retval = serviceProxy.getTempSourcePath(context, readProject);
        return new File(retval).getAbsolutePath(); // resolve to an absolute local path
    }
    

    public Set<String> getReadGroups(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getReadGroups(context);
    }

    public void setReadAndModifyGroupSecurity(ClientSessionContext context,
            Collection<String> readGroups, Collection<String> modifyGroups)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.setReadAndModifyGroupSecurity(context, readGroups, modifyGroups);
    }

    public void setSourceFromFile(
            ClientSessionContext context, String filename)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.setSourceFromFile(context, filename);     
    }    
    
    /**
     * Returns true if the source object is binary.
     */
    public boolean isBinary(
    		ClientSessionContext context)
    throws BusinessLogicException, ServerCommunicationException 
    {
    	return serviceProxy.isBinary(context);
    }

   @Override
   public String getTempSourcePathFromDatabase(ClientSessionContext context, Project basedOnProj) throws BusinessLogicException,
         ServerCommunicationException {
      return new File(serviceProxy.getTempSourcePathFromDatabase(context, basedOnProj)).getAbsolutePath(); // resolve to an absolute local path
   }

    
    @Override
    public Project getProjectForLatestModifiableVisiblePath(ClientSessionContext context, Collection<String> projDBIDs)
            throws BusinessLogicException, ServerCommunicationException {
        // The cast requires the proxy to also implement InternalSourceObject, or a
        // ClassCastException is thrown. Unlike the temp-path getters, nothing is resolved locally
        // here.
        return ((InternalSourceObject) serviceProxy).getProjectForLatestModifiableVisiblePath(context, projDBIDs);
    }

    @Override
    public String getTempSourcePathForceNoNewLineTranslation(ClientSessionContext context) throws BusinessLogicException,
            ServerCommunicationException {
        // Like the other temp-path getters, this result is resolved to an absolute local path.
        return new File(((InternalSourceObject) serviceProxy).getTempSourcePathForceNoNewLineTranslation(context)).getAbsolutePath();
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

        return serviceProxy.compare(context, comparisonObject);
    }
}
