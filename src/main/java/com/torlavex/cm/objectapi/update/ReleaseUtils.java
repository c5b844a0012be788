package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.command.ReleaseCreateCmd;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ReleaseUtils.java,BJ#32:java:J#1 %")
public interface ReleaseUtils 
{
    /**
     * Gets the release by release - an active or inactive release. 
     * @param context a non-null, valid context
     * @param releaseName a non-null release name
     * @param returnAttributes a non-null, possibly empty collection of attributes to fetch (see {@link Attribute}). Note that you must use 'ReleaseDerivedFolderId' instead of 'ReleaseId' in order to resolve the returned Folders.
     * @return the matching Release 
     * @throws ServerCommunicationException if the server could not fulfill the request 
     */
    public Release getReleaseForReleaseName (ClientSessionContext context, String releaseName, Collection<String> returnAttributes)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Gets the active releases of the specified component. 
     * @param context a non-null, valid context
     * @param componentName a non-null component name
     * @param returnAttributes a non-null, possibly empty collection of attributes to fetch (see {@link Attribute}). Note that you must use 'ReleaseDerivedFolderId' instead of 'ReleaseId' in order to resolve the returned Folders.
     * @return a non-null list of Releases. returns empty if no matching releases were found. 
     * @throws ServerCommunicationException if the server could not fulfill the request 
     */
    public List<Release> getActiveReleasesForComponent (ClientSessionContext context, String componentName, Collection<String> returnAttributes)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Gets the inactive releases of the specified component. 
     * @param context a non-null, valid context
     * @param componentName a non-null component name
     * @param returnAttributes a non-null, possibly empty collection of attributes to fetch (see {@link Attribute}). Note that you must use 'ReleaseDerivedFolderId' instead of 'ReleaseId' in order to resolve the returned Folders.
     * @return a non-null list of Releases. returns empty if no matching releases were found. 
     * @throws ServerCommunicationException if the server could not fulfill the request 
     */
    public List<Release> getInactiveReleasesForComponent (ClientSessionContext context, String componentName, Collection<String> returnAttributes)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Gets all of the releases of the specified component. 
     * @param context a non-null, valid context
     * @param componentName a non-null component name
     * @param returnAttributes a non-null, possibly empty collection of attributes to fetch (see {@link Attribute}). Note that you must use 'ReleaseDerivedFolderId' instead of 'ReleaseId' in order to resolve the returned Folders.
     * @return a non-null list of Releases. returns empty if no matching releases were found. 
     * @throws ServerCommunicationException if the server could not fulfill the request 
     */
    public List<Release> getAllReleasesForComponent (ClientSessionContext context, String componentName, Collection<String> returnAttributes)
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Gets the active releases. 
     * @param context a non-null, valid context
     * @param returnAttributes a non-null, possibly empty collection of attributes to fetch (see {@link Attribute}). Note that you must use 'ReleaseDerivedFolderId' instead of 'ReleaseId' in order to resolve the returned Folders.
     * @return a non-null list of Releases. returns empty if no matching releases were found. 
     * @throws ServerCommunicationException if the server could not fulfill the request 
     */
    public List<Release> getActiveReleases (ClientSessionContext context, Collection<String> returnAttributes)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Gets the inactive releases. 
     * @param context a non-null, valid context
     * @param returnAttributes a non-null, possibly empty collection of attributes to fetch (see {@link Attribute}). Note that you must use 'ReleaseDerivedFolderId' instead of 'ReleaseId' in order to resolve the returned Folders.
     * @return a non-null list of Releases. returns empty if no matching releases were found. 
     * @throws ServerCommunicationException if the server could not fulfill the request 
     */
    public List<Release> getInactiveReleases (ClientSessionContext context, Collection<String> returnAttributes)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Gets all releases. 
     * @param context a non-null, valid context
     * @param returnAttributes a non-null, possibly empty collection of attributes to fetch (see {@link Attribute}). Note that you must use 'ReleaseDerivedFolderId' instead of 'ReleaseId' in order to resolve the returned Folders.
     * @return a non-null list of Releases. returns empty if no matching releases were found. 
     * @throws ServerCommunicationException if the server could not fulfill the request 
     */
    public List<Release> getAllReleases (ClientSessionContext context, Collection<String> returnAttributes)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * @return a non-null list of names of components with active releases 
     */
    public List<String> getActiveComponents (ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * @return a non-null list of names of components with inactive releases 
     */
    public List<String> getInactiveComponents (ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * @return a non-null list of names of components with active or inactive releases  
     */
    public List<String> getAllComponents (ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;

    /** 
     * @return the name of the MKS internal component used to mark Folders that don't belong to any component
     */
    public String getNullComponent (ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;
    
    
    /** 
     * @return the delimiter between component and release name
     */
    public String getReleaseDelimiter (ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;
    
    
    /** 
     * @return the characters character that may not appear in a release's name
     */
    public String getRestrictedCharacters (ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;
    
    /** 
     * @return the characters character that may not appear in a release's 
     * name at the beginning of the name
     */
    public String getInitialRestrictedCharacters (ClientSessionContext context)
    throws BusinessLogicException, ServerCommunicationException;
        
    /** 
     * Returns a list of Release objects that match the specified query fragment
     * @param context a non-null, valid context
     * @param queryString an MKS CM query string
     * @param returnAttributes returnAttributes a non-null, possibly empty collection of attributes to fetch (see {@link Attribute}). Note that you must use 'ReleaseDerivedFolderId' instead of 'ReleaseId' in order to resolve the returned Folders.
     * @return a List of the resulting Release objects - or empty if none were found
     * @throws ServerCommunicationException if the server could not fulfill the request 
     */
    public List<Release> query (ClientSessionContext context, String queryString, Collection<String> returnAttributes)
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * @return whether Release creation is allowed for the session user.
     */
    public boolean canCreate (ClientSessionContext context)
        throws ServerCommunicationException, BusinessLogicException;

    /**
     * Get a create command for a Release.
     * @param context a non-null, valid context
     * @param componentName the component of the new Release.
     * @return the requested just in time command object
     */
    public ReleaseCreateCmd getReleaseCreateCmd (ClientSessionContext context, String componentName);
    
    /**
     * Get a create command for a Release.
     * @param context a non-null, valid context
     * @param componentName the component of the new Release.
     * @param componentRelease the release name without the component name.
     * @return the requested just in time command object
     */
    public ReleaseCreateCmd getReleaseCreateCmd (ClientSessionContext context, String componentName, String componentRelease) 
        throws ServerCommunicationException, BusinessLogicException;

    /**
     * @return the component name given a release name (typically combined in the call as "component name - release name")
     */
    public String getComponentName (ClientSessionContext context, String componentNameDashReleaseName)
        throws ServerCommunicationException, BusinessLogicException;

    /**
     * @return the release name with component name removed, given a release name (typically combined in the call as "component name - release name")
     */
    public String getComponentRelease (ClientSessionContext context, String componentNameDashReleaseName)
        throws ServerCommunicationException, BusinessLogicException;

    /**
     * @return release name format as "component name - release name", given component name and release name from user entry
     */
    public String constructReleaseName (ClientSessionContext context, String componentName, String releaseName)
        throws ServerCommunicationException, BusinessLogicException;
    
    /** 
     * return a list of Release objects that match the specified filter which may contain wildcard characters.
     * @param userEntry a String search filter that may contain wildcard characters
     * @param returnAttributes returnAttributes a non-null, possibly empty collection of attributes to fetch (see {@link Attribute}). Note that you must use 'ReleaseDerivedFolderId' instead of 'ReleaseId' in order to resolve the returned Folders.
     * @return a List of the resulting Release objects - or empty if none were found
     * @throws ServerCommunicationException if the server could not fulfill the request 
     */
    public List<Release> getMatchingReleases (ClientSessionContext context, String userEntry, Collection<String> returnAttributes)
    throws BusinessLogicException, ServerCommunicationException;
}
