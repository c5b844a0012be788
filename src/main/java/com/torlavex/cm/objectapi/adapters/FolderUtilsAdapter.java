/*
 * Stubs every FolderUtils operation (folder queries, attribute and task comparisons, deletion, the
 * create command, the create check and lookup by name) with a body that throws
 * UnsupportedOperationException, so a subclass can supply only the operations it needs. Unlike the
 * object adapters beside it, it extends no adapter base and declares no fields, so it holds no
 * state and its methods can be called in any order.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.query.FolderQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderUtils;
import com.torlavex.cm.objectapi.update.command.FolderCreateCmd;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: FolderUtilsAdapter.java,BJ#8:java:UJ#1 %")
public class FolderUtilsAdapter implements FolderUtils {

	/**
	 * The two queryFolders overloads differ only in the second parameter's type, String or
	 * FolderQuery, and the compiler picks one by static type; a bare null literal in that position
	 * matches both and will not compile unless it is cast.
	 */
	@Override
	public List<Folder> queryFolders(ClientSessionContext context,
			String queryString, Collection<String> queryAttributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Folder> queryFolders(ClientSessionContext context,
			FolderQuery queryString, Collection<String> queryAttributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Comparison<Attribute, Attribute> compareAttributes(
			ClientSessionContext context, Folder lhs, Folder rhs, List<String> names)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Comparison<Task, Task> compareTasks(ClientSessionContext context, Folder lhs,
			Folder rhs, Collection<String> sortOrder)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void deleteFolders(ClientSessionContext context, Collection<Folder> folders)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * getFolderCreateCmd declares no checked exceptions, unlike its neighbours, so it fails only
	 * with the unchecked UnsupportedOperationException and callers need no try block for it.
	 */
	@Override
	public FolderCreateCmd getFolderCreateCmd(ClientSessionContext context, String name) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean canCreate(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Folder getFolder(ClientSessionContext context, String name) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("FolderUtilsAdapter.getFolder not yet implemented");
	}

}
