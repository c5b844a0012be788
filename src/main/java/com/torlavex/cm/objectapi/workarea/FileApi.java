package com.torlavex.cm.objectapi.workarea;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.workarea.CvmInternalApi;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;

import java.util.List;

/**
 * Operations on work area files that are not direct part of the WA abstraction
 * of versioned objects. These operations have an abstract file or a path to a
 * local directory as input, instead of an abstract object like a
 * {@link VersionedFile} or a {@link VersionedDirectory}.
 * 
 * 
 */
@Version("%full_filespec: FileApi.java,5:java:J#1 %")
public final class FileApi
{
	/**
	 * Only static methods; the private constructor keeps the class from being instantiated.
	 */
	private FileApi()
	{
	}

	/**
	 * Gets the corresponding objects for an absolute or a relative path from a
	 * local directory on the file system. It is also possible to give a list of
	 * paths to multiple files in a specific folder (relativePathList) and get
	 * them in one call. Throws
	 * {@link BusinessLogicException.ErrorCode#FILE_IS_NOT_CONTROLLED} if the
	 * path for some reason fails to refer to a controlled file.
	 * 
	 * @param ctx
	 * @param fsDir
	 * @param relativePathList
	 * @param getFromServer
	 *            If local information cannot be found it is possible to asks
	 *            the server as well
	 * @return Information regarding the files on the server
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public static ObjectWithContext<VersionedObject> getObjectFromWorkAreaPath(
			final ClientSessionContext ctx, final String fsDir,
			final List<String> relativePathList, final boolean getFromServer)
			throws BusinessLogicException, ServerCommunicationException
	{
		// Adds no checks of its own. All four arguments go unchanged to CvmInternalApi, which
		// decides what null or empty input and an uncontrolled path produce.
		return CvmInternalApi.getObjectFromWorkAreaPath(ctx, fsDir,
				relativePathList, getFromServer);
	}

	/**
	 * Gets the corresponding object for an absolute path to a file filsys.
	 * Throws {@link BusinessLogicException.ErrorCode#FILE_IS_NOT_CONTROLLED}
	 * if the path for some reason fails to refer to a controlled object. The
	 * Object returned will be the specific revision that the workset / person
	 * in question has checked out / reserved for the particular work area path.
	 * 
	 * @param ctx
	 * @param filSys
	 * @param getFromServer
	 *            If local information cannot be found it is possible to asks
	 *            the server as well
	 * @return Information regarding the file on the server
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public static ObjectWithContext<VersionedObject> getObjectFromWorkAreaPath(
			final ClientSessionContext ctx, final String filSys,
			final boolean getFromServer) throws BusinessLogicException,
			ServerCommunicationException
	{
		// Same delegation as the list overload, but for one absolute path instead of a directory
		// plus relative names.
		return CvmInternalApi.getObjectFromWorkAreaPath(ctx, filSys,
				getFromServer);
	}

	/**
	 * Checks if the input file/directory is controlled.
	 * 
	 * @param ctx
	 * @param path
	 *            The file path to check
	 * @param check_only_name
	 *            If true, only the name of the file will be checked, however,
	 *            the directory must still be cached in the user work area.
	 *            Reservation in other projects is not considered.
	 * @return Returns true if the path is controlled
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public static boolean isFileControlled(final ClientSessionContext ctx,
			final String path, final boolean check_only_name)
			throws BusinessLogicException, ServerCommunicationException
	{
		// Straight delegation; exceptions propagate to the caller, since nothing here catches
		// them.
		return CvmInternalApi.isFileControlled(ctx, path, check_only_name);
	}
}
