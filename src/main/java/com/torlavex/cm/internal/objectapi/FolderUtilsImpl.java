/*
 * Implements the folder operations of the object API by handing work to shared services. Queries
 * go through the controlled-object utilities of the CmRootImpl singleton, and their results are
 * converted into Folder lists. Task comparison and lookup by id are remote calls to the api_folder
 * module through AccentCaller, with arguments converted by JrfcConverter. The create-permission
 * check reads the caller's active privilege set from the user registry for the session. The class
 * declares no fields, so nothing is shared between calls here.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.entity.TypedObjectFactory;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.query.FolderQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderUtils;
import com.torlavex.cm.objectapi.update.command.FolderCreateCmd;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: FolderUtilsImpl.java,24:java:J#1 %")
public class FolderUtilsImpl implements FolderUtils {

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Folder> queryFolders(final ClientSessionContext context, final String queryString,
            final Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
        // The plain query string is wrapped into a FolderQuery so that it follows the same path as
        // the overload that takes a prepared query.
        FolderQuery query;
        {
            query = CmRootImpl.getInstance().queryUtils().getFolderQuery();
            query.setQueryString(queryString);
        }

        // The generic controlled-object query does the work, and convertList turns its results
        // into a Folder list; attributeNames passes through unchanged to pick the attributes
        // returned with each object.
        return ObjectWithAttributesListUtils.convertList(CmRootImpl.getInstance().controlledObjectUtils().query(
                context, query, attributeNames));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Folder> queryFolders(final ClientSessionContext context, final FolderQuery query,
            final Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
        // Same path as the string overload, except the caller supplies the query object.
        return ObjectWithAttributesListUtils.convertList(CmRootImpl.getInstance().controlledObjectUtils().query(
                context, query, attributeNames));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Comparison<Attribute, Attribute> compareAttributes(final ClientSessionContext context,
            final Folder folder1, final Folder folder2, final List<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        // Attribute comparison is generic to controlled objects, so the folders are passed through
        // as they are.
        return CmRootImpl.getInstance().controlledObjectUtils().compareAttributes(context, folder1, folder2,
                attributeNames);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Comparison<Task, Task> compareTasks(final ClientSessionContext context, final Folder folder1,
            final Folder folder2, final Collection<String> attributeNames) throws BusinessLogicException,
            ServerCommunicationException {

        // Names are normalized with their type once, and that same list is both sent in the call
        // and handed to returnCmObjectComparison.
        final List<String> attributes = AccentCaller.getNormalizedAttributesWithType(attributeNames);

        // The arguments are positional: the first folder, then the second, then the attribute
        // array.
        return AccentCaller.returnCmObjectComparison(context, "api_folder", "api_compare_folder_tasks",
                new RFC_Argument[] { JrfcConverter.asCv(folder1), JrfcConverter.asCv(folder2),
                        JrfcConverter.asAccStringArray(attributes) }, attributes);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FolderCreateCmd getFolderCreateCmd(final ClientSessionContext context, final String displayName) {
        throw new UnsupportedOperationException("FolderUtilsImpl.getFolderCreateCmd not yet implemented");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteFolders(final ClientSessionContext context, final Collection<Folder> targets)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("FolderUtilsImpl.deleteFolders not yet implemented");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canCreate(final ClientSessionContext context) throws BusinessLogicException,
            ServerCommunicationException {
        final CmUser user;
        // A CcmSecurityException during user lookup is turned into a false result rather than
        // being thrown to the caller.
        try {
            user = CmUserRegistry.forContext(context).getUser(context.getUsername());
        } catch (final CcmSecurityException e) {
            e.printStackTrace();
            return false; // no authenticated user
        }

        // Returns true only when the active privilege set holds PRIVILEGE_CREATE_OBJECTS.
        if (user.getActivePrivilegeSet().hasPrivilege(UserPrivilege.PRIVILEGE_CREATE_OBJECTS)) {
            return true;
        }
        return false;
    }

    /**
     * A null CV from api_get_folder_from_id gives a null result; otherwise the CV's cvid is
     * wrapped in a typed Folder entity.
     */
    @Override
    public Folder getFolder(final ClientSessionContext context, final String id) throws BusinessLogicException,
            ServerCommunicationException {

        final CV folder = AccentCaller.returnCv(context, "api_folder", "api_get_folder_from_id",
                new RFC_Argument[] { JrfcConverter.asAccString(id) });

        if (folder.isNull()) {
            return null;
        }
        return TypedObjectFactory.createApiEntity(Folder.class, folder.getCvid());

    }

}
