/*
 * Serves a make process with configuration-management lookups, keyed by a session name: it finds
 * makefiles, reads and writes project and object attributes, reports bind-time and
 * bill-of-materials data, and tracks the products being built. Each entry point first resolves a
 * MakeSession by name and works through that session's client context. preBuildProduct and
 * postBuildProduct must be called in pairs for each target path. They share a TargetInfo stored in
 * the session, whose count tracks open builds of that path. Both are static synchronized, so the
 * count and modifiable flag change under one class lock. Bind-time data comes from a service
 * looked up by name, which svrInit registers.
 */
package com.torlavex.cm.internal.objectapi.make;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalAddressException;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.make.Makefile;
import com.torlavex.cm.objectapi.query.ControlledObjectQuery;
import com.torlavex.cm.objectapi.workarea.FileApi;
import com.torlavex.cm.server.ServerFactory;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.sessionmgr.CcmSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * @exclude
 * 
 * This class provides APIs to support object makefiles.
 * 
 * The APIs in this class return either a String, a boolean or an int status code; other failures are reported by exceptions.
 * 
 */
@Version("%full_filespec: ObjectMakeAPI.java,9:java:J#1 %")
public final class ObjectMakeAPI
{
	final static String PLATFORM_ATTR = "platform";
	private final static String RELEASE_ATTR = "release";
	private final static String MEMBER_STATUS_ATTR = "member_status";
	private final static String IS_PRODUCT_ATTR = "is_product";
	private final static String STATUS_ATTR = "status";

	/**
	 * Project status values that updateProduct copies onto a product; a project in any other
	 * status leaves the product's own status unchanged.
	 */
	private final static String PREP_STATE = "prep";
	private final static String SHARED_STATE = "shared";
	private final static String VISIBLE_STATE = "visible";

	/**
	 * Status codes returned by preBuildProduct, postBuildProduct and updateProduct.
	 */
	private final static int SUCC = 0; // Implicitly means it is controlled

	private final static int NOT_CONTROLLED = 1;

	private final static int GEN_FAILURE = 2;

	private final static int NOT_PRODUCT = 3;

	private final static int UNKNOWN_TARG = 4;

	private final static int CV_CREATE_FAILED = 5;

	private final static int CANNOT_UPDATE = 6;

	private final static int RECOVER_FAILED = 7;

	/**
	 * Per-target record held in the MakeSession between a pre-build and its post-build. count
	 * starts at 1 and rises with each further preBuildProduct on the same path. Each
	 * postBuildProduct lowers it. modifiable tells updateProduct whether it can write the target
	 * without checking it out first.
	 */
	final static class TargetInfo
	{
		private int count = 1;
		private boolean modifiable;

		TargetInfo(boolean modifiable)
		{
			this.modifiable = modifiable;
		}
	}

	private static final Logger objectMakeLogger = Logger.getLogger(ObjectMakeAPI.class.getPackage().getName());

	/**
	 * Filled lazily by getServerAPI on its first use and reused after that.
	 */
	private static ObjectMakeServerAPI objectMakeServerAPI = null;

	/**
	 * Locates the service only while the cached handle is still null.
	 */
	private static ObjectMakeServerAPI getServerAPI() throws ServiceNotFoundException
	{
		if (objectMakeServerAPI == null) {
			objectMakeServerAPI = locateObjectMakeAPIService();
		}
		return objectMakeServerAPI;
	}

	static RFC_Address getAccentAPIAddress() throws CcmJRFCException, CcmIOException
	{
		return ObjectMakeAccentAPI.getRfcAddress();
	}

	/**
	 * Returns false when the target has no controlled object. A target whose is_product attribute
	 * is not true is judged by isModifiable alone. For a product, release and member_status must
	 * equal the project's, and platform must match or be empty on either side; only then does
	 * isModifiable decide. Example: target platform "", project platform "x", both releases "r1",
	 * equal member status means isModifiable decides. If the releases are "r1" and "r2", the
	 * result is false.
	 */
	private static boolean isTargetOverWritable(MakeSession makeSession, ObjectWithContext<VersionedObject> targetObj) throws BusinessLogicException,
			ServerCommunicationException
	{
		ClientSessionContext context = makeSession.getContext();
		boolean modifiable = false;
		if (targetObj.getControlledObject() != null) {
			ArrayList<String> namesList = new ArrayList<String>();
			namesList.add(PLATFORM_ATTR);
			namesList.add(RELEASE_ATTR);
			namesList.add(MEMBER_STATUS_ATTR);
			namesList.add(IS_PRODUCT_ATTR);
			Map<String, Attribute> targAttrs = targetObj.getControlledObject().getAttributes(context, namesList);
			// equals(true) compares against a boxed Boolean, so a missing or non-Boolean
			// is_product value takes the plain isModifiable path.
			if (targAttrs.get(IS_PRODUCT_ATTR) == null || !targAttrs.get(IS_PRODUCT_ATTR).getValue().equals(true)) {
				modifiable = targetObj.getControlledObject().isModifiable(context);
			}
			else {
				Map<String, Attribute> projAttrs = targetObj.getProject().getAttributes(context, namesList);
				// Each attribute counts only when present and typed "string", otherwise as "". An
				// empty platform acts as a wildcard, but an empty release or member status must
				// match an empty value on the other side.
				String targPlatform = targAttrs.get(PLATFORM_ATTR) != null && targAttrs.get(PLATFORM_ATTR).getType().equals("string") ? (String) targAttrs
						.get(PLATFORM_ATTR).getValue() : "";
				String projPlatform = projAttrs.get(PLATFORM_ATTR) != null && projAttrs.get(PLATFORM_ATTR).getType().equals("string") ? (String) projAttrs.get(
						PLATFORM_ATTR).getValue() : "";
				String targRelease = targAttrs.get(RELEASE_ATTR) != null && targAttrs.get(RELEASE_ATTR).getType().equals("string") ? (String) targAttrs.get(
						RELEASE_ATTR).getValue() : "";
				String projRelease = projAttrs.get(RELEASE_ATTR) != null && projAttrs.get(RELEASE_ATTR).getType().equals("string") ? (String) projAttrs.get(
						RELEASE_ATTR).getValue() : "";
				String targMemberStatus = targAttrs.get(MEMBER_STATUS_ATTR) != null && targAttrs.get(MEMBER_STATUS_ATTR).getType().equals("string") ? (String) targAttrs
						.get(MEMBER_STATUS_ATTR).getValue() : "";
				String projMemberStatus = projAttrs.get(MEMBER_STATUS_ATTR) != null && projAttrs.get(MEMBER_STATUS_ATTR).getType().equals("string") ? (String) projAttrs
						.get(MEMBER_STATUS_ATTR).getValue() : "";
				if ((targPlatform.equals(projPlatform) || targPlatform.equals("") || projPlatform.equals("")) && (targRelease.equals(projRelease)))
				{
					if (targMemberStatus.equals(projMemberStatus)) {
						modifiable = targetObj.getControlledObject().isModifiable(context);
					}
				}
			}
		}
		return modifiable;
	}

	/**
	 * Creates missing parent directories, copies the bytes in 20000-byte chunks, then gives the
	 * copy the source's modification time.
	 */
	private static void copyFile(File fromFile, File toFile) throws IOException
	{
		toFile.getParentFile().mkdirs();

		FileInputStream inStream = new FileInputStream(fromFile);
		FileOutputStream outStream = new FileOutputStream(toFile);
		byte[] buf = new byte[20000];
		int readBytes;
		while ((readBytes = inStream.read(buf)) != -1) {
			outStream.write(buf, 0, readBytes);
		}
		inStream.close();
		outStream.close();

		toFile.setLastModified(fromFile.lastModified());
	}

	/**
	 * Swaps the file at name for a fresh copy of itself. It moves the original to a unique
	 * temporary name in the same directory, copies it back, marks both writable, then deletes the
	 * temporary one. It returns false only when creating the temporary name or copying throws
	 * IOException.
	 */
	private static boolean makeWriteableCopy(String name)
	{
		File file = new File(name);
		File parent = file.getParentFile();
		try {
			File tmpFile = File.createTempFile("objmk", null, parent);
			// createTempFile also creates an empty file, so it is deleted to free the name for the
			// rename.
			tmpFile.delete();
			file.renameTo(tmpFile);
			copyFile(tmpFile, file);
			file.setWritable(true);
			tmpFile.setWritable(true);
			tmpFile.delete();
			return true;
		}
		catch (IOException ioe) {
			return false;
		}
	}

	/**
	 * Marks a just-built file as a product of its project. If the target is not modifiable, the
	 * build output is first set aside and the controlled object is checked out into its owning
	 * directory. The output then goes back in place, or an empty file is created if nothing was
	 * built. Next, release, member_status and an allowed status are copied from the project,
	 * platform is set from the argument and is_product to true. Returns SUCC, or CV_CREATE_FAILED,
	 * CANNOT_UPDATE or GEN_FAILURE depending on the step that failed.
	 */
	private static int updateProduct(MakeSession makeSession, File file, TargetInfo targetInfo, String platform)
	{
		ClientSessionContext context = makeSession.getContext();
		if (!targetInfo.modifiable) {
			File backupFile = null;
			// Moving the output to a temporary name keeps it out of the checkout's way; each
			// failure path below calls restoreBackup to put it back.
			if (file.exists()) {
				try {
					backupFile = File.createTempFile("objmk", null, file.getParentFile());
				}
				catch (IOException ioe) {
					return GEN_FAILURE;
				}
				backupFile.delete();
				file.renameTo(backupFile);
			}

			try {
				ObjectWithContext<VersionedObject> targetObj = new CMFile(file.getAbsolutePath()).identify(context);
				// A missing directory entry means the path belongs to no project and fails. An
				// entry without a controlled object skips the checkout and only puts the file
				// back.
				if (targetObj.getDirectoryEntry() != null) {
					if (targetObj.getControlledObject() != null) {
						ArrayList<VersionedObject> checkoutLst = new ArrayList<VersionedObject>(1);
						checkoutLst.add(targetObj.getControlledObject());
						try {
							CmRootImpl.getInstance().versionedObjectUtils().checkOut(context, checkoutLst,
									(Directory) targetObj.getDirectoryEntry().getOwner(context, new ArrayList<String>()), targetObj.getProject(), null, null,
									null, null, new ArrayList<String>());
						}
						catch (CcmException ccme) {
							ccme.printErrorStack();
							restoreBackup(file, backupFile);
							return CV_CREATE_FAILED;
						}
					}
				}
				else {
					restoreBackup(file, backupFile);
					return GEN_FAILURE;
				}
			}
			catch (CcmException ccme) {
				restoreBackup(file, backupFile);
				return GEN_FAILURE;
			}

			// On success the file left by the checkout is replaced by the build output. With no
			// prior output, an empty file is created so the path exists for the lookup below.
			if (backupFile != null) {
				file.delete();
				backupFile.renameTo(file);
			}
			else {
				try {
					file.createNewFile();
				}
				catch (IOException ioe) {
					return GEN_FAILURE;
				}
			}
		}

		ObjectWithContext<VersionedObject> fileObj = null;
		try {
			// Looks up the object now at the path, which after the checkout above may differ from
			// the one identified earlier.
			fileObj = FileApi.getObjectFromWorkAreaPath(context, file.getAbsolutePath(), true);
		}
		catch (CcmException ccme) {
			ccme.printStackTrace();
			return CANNOT_UPDATE;
		}
		ArrayList<String> namesList = new ArrayList<String>();
		namesList.add(RELEASE_ATTR);
		namesList.add(MEMBER_STATUS_ATTR);
		namesList.add(STATUS_ATTR);
		try {
			Map<String, Attribute> projAttrMap = fileObj.getProject().getAttributes(context, namesList);
			List<Attribute> attrList = new LinkedList<Attribute>();
			// A release or member_status missing on the project is written as an empty string
			// attribute, so the product always receives both.
			if (projAttrMap.get(RELEASE_ATTR) != null) {
				attrList.add(projAttrMap.get(RELEASE_ATTR));
			}
			else {
				attrList.add(Attribute.buildAttribute(RELEASE_ATTR, "string", ""));
			}
			if (projAttrMap.get(MEMBER_STATUS_ATTR) != null) {
				attrList.add(projAttrMap.get(MEMBER_STATUS_ATTR));
			}
			else {
				attrList.add(Attribute.buildAttribute(MEMBER_STATUS_ATTR, "string", ""));
			}
			attrList.add(Attribute.buildAttribute(PLATFORM_ATTR, "string", platform));
			// Only prep, shared and visible are copied; a project in any other status adds no
			// status attribute to the list.
			String status = (String) projAttrMap.get(STATUS_ATTR).getValue();
			if (status.equals(PREP_STATE) || status.equals(SHARED_STATE) || status.equals(VISIBLE_STATE)) {
				attrList.add(projAttrMap.get(STATUS_ATTR));
			}
			attrList.add(Attribute.buildAttribute(IS_PRODUCT_ATTR, "boolean", true));
			fileObj.getControlledObject().setAttributes(context, attrList);
		}
		catch (CcmException ccme) {
			ccme.printStackTrace();
			return GEN_FAILURE;
		}

		// A nonzero count means another pre-build of this path is still open, since the caller has
		// already decremented it. The target is then marked modifiable so the next post-build
		// skips the checkout, and it gets a writable copy. Example: two pre calls give count 2.
		// The first post leaves 1, so the file is copied. The second leaves 0, so it is not.
		if (targetInfo.count != 0) {
			targetInfo.modifiable = true;
			if (!makeWriteableCopy(file.getAbsolutePath())) {
				return GEN_FAILURE;
			}
		}
		return SUCC;
	}

	/**
	 * With no name given, picks the member named exactly "makefile" or "Makefile" from
	 * getControlledMembers, else the first member listed. A given name is identified under root
	 * directly. Returns null when nothing was found or the controlled object is not a Makefile.
	 */
	static ObjectWithContext<VersionedObject> getMakefile(String sessionName, String root, String name) throws ServerCommunicationException,
			BusinessLogicException, MakeSession.SessionNotFoundException
	{
		MakeSession makeSession = MakeSession.findSession(sessionName);
		ClientSessionContext context = makeSession.getContext();
		ObjectWithContext<VersionedObject> makefileObj = null;
		if (name == null || name.equals("")) {
			List<String> members = new CMFile(root).getControlledMembers(context, "makefile");
			for (String member : members) {
				if (member.equals("makefile") || member.equals("Makefile")) {
					makefileObj = new CMFile(root, member).identify(context);
					break;
				}
			}
			if (members.size() > 0 && makefileObj == null) {
				makefileObj = new CMFile(root, members.get(0)).identify(context);
			}
		}
		else {
			makefileObj = new CMFile(root, name).identify(context);
		}

		if (makefileObj != null && makefileObj.getControlledObject() != null) {
			if (makefileObj.getControlledObject() instanceof Makefile) {
				return makefileObj;
			}
		}
		return null;
	}

	/**
	 * Runs before each build of a target. Returns NOT_CONTROLLED when the path has no directory
	 * entry or identification throws. Returns NOT_PRODUCT when the type's can_be_product is not
	 * boolean true. Other failures return GEN_FAILURE. A nested call on a path already being built
	 * only raises its count. Otherwise it decides modifiability, prepares the file on disk, and
	 * stores a new TargetInfo with count 1.
	 */
	static synchronized int preBuildProduct(String sessionName, String targetPath, Boolean unused)
	{
		MakeSession makeSession = null;
		try {
			makeSession = MakeSession.findSession(sessionName);
		}
		catch (MakeSession.SessionNotFoundException snfe) {
			return GEN_FAILURE;
		}
		ClientSessionContext context = makeSession.getContext();
		CMFile target = new CMFile(targetPath);
		ObjectWithContext<VersionedObject> objWContext = null;
		try {
			objWContext = target.identify(context);
			DirectoryEntry directoryEntry = objWContext.getDirectoryEntry();
			if (directoryEntry == null) {
				return NOT_CONTROLLED;
			}
			Attribute attr;
			if (objWContext.getControlledObject() == null) {
				// With no controlled object yet, the type is the second "/"-separated field of the
				// descriptor. Example: "a/b/c" gives "b". That type is then read as a cvtype
				// object.
				String desc = directoryEntry.getDescriptor(context);
				String type = desc.split("/")[1];
				// The type is placed inside single quotes in the query string, so a name
				// containing a quote is rejected as NOT_PRODUCT before the query is built.
				if (containsQuote(type)) {
					return NOT_PRODUCT;
				}
				ArrayList<String> names = new ArrayList<String>();
				names.add("can_be_product");
				ControlledObjectQuery query = CmRootImpl.getInstance().queryUtils().getControlledObjectQuery();
				query.setQueryString("type='cvtype' and name='" + type + "'");
				List<ControlledObject> objList = query.execute(context, names);
				// Exactly one matching type must be found; none or several gives NOT_PRODUCT.
				if (objList != null && objList.size() == 1) {
					attr = objList.get(0).getCachedAttributes().get("can_be_product");
				}
				else {
					return NOT_PRODUCT;
				}
			}
			else {
				attr = objWContext.getControlledObject().getAttribute(context, "can_be_product");
			}
			if (attr == null || !attr.getBaseType().equals("boolean") || !(Boolean) attr.getValue()) {
				return NOT_PRODUCT;
			}
		}
		catch (CcmException ccme) {
			return NOT_CONTROLLED;
		}

		// An existing TargetInfo means an earlier pre-build of this path has no post-build yet.
		// Only the count rises, and the file is left alone.
		TargetInfo targetInfo = makeSession.getBuildingTargetInfo(targetPath);
		if (targetInfo != null) {
			++targetInfo.count;
			makeSession.setBuildingTargetInfo(targetPath, targetInfo);
			return SUCC;
		}

		try {
			// The result is discarded and any CcmException is ignored, so this call never stops
			// the pre-build.
			CmRootImpl.getInstance().versionedFileUtils().getObjectsFromWorkAreaPath(context, targetPath, new ArrayList<String>());
		}
		catch (CcmException ccme) {
		}

		boolean modifiable;
		try {
			modifiable = isTargetOverWritable(makeSession, objWContext);
		}
		catch (CcmException ccme) {
			return GEN_FAILURE;
		}

		File targetFile = new File(targetPath);
		// An empty existing target is deleted rather than copied. If copying a non-empty one
		// fails, GEN_FAILURE is returned before any TargetInfo is stored.
		if (targetFile.exists()) {
			if (targetFile.length() == 0) {
				targetFile.delete();
			}
			else if (!makeWriteableCopy(targetPath)) {
				return GEN_FAILURE;
			}
		}
		makeSession.setBuildingTargetInfo(targetPath, new TargetInfo(modifiable));
		return SUCC;
	}

	/**
	 * Runs after each build of a target; without a matching pre-build it returns NOT_CONTROLLED.
	 * The count drops, and at zero the record leaves the session. A successful build goes through
	 * updateProduct. After a failed build, only the last open post-build deletes the file and
	 * syncs the path back. Example: count 1 and failure gives 0, so the file is deleted and
	 * resynced. Count 2 and failure gives 1, so the file stays.
	 */
	static synchronized int postBuildProduct(String sessionName, String targetPath, String platform, boolean isSuccess)
	{
		MakeSession makeSession = null;
		try {
			makeSession = MakeSession.findSession(sessionName);
		}
		catch (MakeSession.SessionNotFoundException snfe) {
			return GEN_FAILURE;
		}
		ClientSessionContext context = makeSession.getContext();

		TargetInfo targetInfo = makeSession.getBuildingTargetInfo(targetPath);
		if (targetInfo == null) {
			return NOT_CONTROLLED;
		}

		// The session entry is cleared before updateProduct runs, but the local targetInfo is
		// still passed on and updated.
		--targetInfo.count;
		if (targetInfo.count == 0) {
			makeSession.setBuildingTargetInfo(targetPath, null);
		}

		if (isSuccess) {
			int ret = updateProduct(makeSession, new File(targetPath), targetInfo, platform);
			if (ret != SUCC) {
				return ret;
			}
		}

		if (targetInfo.count == 0 && !isSuccess) {
			new File(targetPath).delete();
			try {
				new CMFile(targetPath).syncToWa(context);
			}
			catch (CcmException ccme) {
				ccme.printStackTrace();
				return GEN_FAILURE;
			}
		}
		return SUCC;
	}

	/**
	 * Reads the host file from the etc directory under the session's CCM home. The name comes from
	 * the CCM_MAKE_OM_HOST environment variable, or "om_hosts.cfg" when it is unset. Returns every
	 * line followed by "\n", which is "" for an empty file. A missing file throws from the
	 * FileReader constructor.
	 */
	static String readHostFile(String sessionName) throws IOException, MakeSession.SessionNotFoundException
	{
		MakeSession makeSession = MakeSession.findSession(sessionName);
		String hostFileEnv = System.getenv("CCM_MAKE_OM_HOST");
		if (hostFileEnv == null) {
			hostFileEnv = "om_hosts.cfg";
		}
		File hostFile = new File(new File(makeSession.getCcmHome(), "etc"), hostFileEnv);
		LineNumberReader reader = new LineNumberReader(new FileReader(hostFile));
		try {
			StringBuffer retMsg = new StringBuffer();
			for (String input; (input = reader.readLine()) != null;) {
				retMsg.append(input + "\n");
			}
			return retMsg.toString();
		}
		finally {
			reader.close();
		}
	}

	/**
	 * This and the next few methods only resolve the session by name, which throws
	 * SessionNotFoundException for an unknown name, and pass their arguments on.
	 */
	static void registerMakeProcess(String sessionName, int pid, String host, String cmd) throws CcmIllegalAddressException,
			MakeSession.SessionNotFoundException
	{
		MakeSession makeSession = MakeSession.findSession(sessionName);
		makeSession.registerMakeProcess(pid, host, cmd);
	}

	static int getUniqueId(String sessionName) throws MakeSession.SessionNotFoundException
	{
		MakeSession makeSession = MakeSession.findSession(sessionName);
		return makeSession.getUniqueId();
	}

	static void storeResultCode(String sessionName, int pid, int phase, int code) throws MakeSession.SessionNotFoundException
	{
		MakeSession makeSession = MakeSession.findSession(sessionName);
		makeSession.storeResultCode(pid, phase, code);
	}

	static boolean checkResultCode(String sessionName, int pid) throws MakeSession.SessionNotFoundException
	{
		MakeSession makeSession = MakeSession.findSession(sessionName);
		return makeSession.checkResultCode(pid);
	}

	/**
	 * Returns three strings in order: the parent of the project root directory, the project's
	 * displayname, and the root directory. The first is null when the root directory has no
	 * parent.
	 */
	static String[] getProjectInfo(String sessionName, String rootPath) throws ServerCommunicationException, BusinessLogicException,
			MakeSession.SessionNotFoundException
	{
		MakeSession makeSession = MakeSession.findSession(sessionName);
		ClientSessionContext context = makeSession.getContext();
		CMFile cmFile = new CMFile(rootPath);
		String rootDir = cmFile.getProjetRootDirPath(context);
		String parentDir = new File(rootDir).getParent();

		String shortName = cmFile.getProjectAttribute(context, "displayname");
		return new String[] { parentDir, shortName, rootDir };
	}

	/**
	 * Returns the found makefile's name attribute, or "" when getMakefile finds none.
	 */
	static String getMakefileName(String sessionName, String rootPath, String name) throws ServerCommunicationException, BusinessLogicException,
			MakeSession.SessionNotFoundException
	{
		MakeSession makeSession = MakeSession.findSession(sessionName);
		ClientSessionContext context = makeSession.getContext();

		ObjectWithContext<VersionedObject> makefileObj = getMakefile(sessionName, rootPath, name);
		if (makefileObj == null) {
			return "";
		}

		return (makefileObj.getControlledObject()).getAttributeAsString(context, "name");
	}

	/**
	 * memberName is resolved against rootPath by the CMFile constructor here and in the three
	 * attribute methods below.
	 */
	static String getProjectAttribute(String sessionName, String memberName, String attributeName, String rootPath) throws ServerCommunicationException,
			BusinessLogicException, MakeSession.SessionNotFoundException
	{
		MakeSession makeSession = MakeSession.findSession(sessionName);
		ClientSessionContext context = makeSession.getContext();
		return new CMFile(rootPath, memberName).getProjectAttribute(context, attributeName);
	}

	static void setProjectAttribute(String sessionName, String memberName, String attributeName, String attributeType, String attributeValue,
			String rootPath) throws ServerCommunicationException, BusinessLogicException, MakeSession.SessionNotFoundException
	{
		MakeSession makeSession = MakeSession.findSession(sessionName);
		ClientSessionContext context = makeSession.getContext();
		new CMFile(rootPath, memberName).setProjectAttribute(context, attributeName, attributeType, attributeValue);
	}

	static String getAttribute(String sessionName, String memberName, String attributeName, String rootPath) throws ServerCommunicationException,
			BusinessLogicException, MakeSession.SessionNotFoundException
	{
		MakeSession makeSession = MakeSession.findSession(sessionName);
		ClientSessionContext context = makeSession.getContext();
		return new CMFile(rootPath, memberName).getAttribute(context, attributeName);
	}

	static void setAttribute(String sessionName, String memberName, String attributeName, String attributeType, String attributeValue,
			String rootPath) throws ServerCommunicationException, BusinessLogicException, MakeSession.SessionNotFoundException
	{
		MakeSession makeSession = MakeSession.findSession(sessionName);
		ClientSessionContext context = makeSession.getContext();
		new CMFile(rootPath, memberName).setAttribute(context, attributeName, attributeType, attributeValue);
	}

	/**
	 * True only when the member resolved under rootPath is controlled.
	 */
	static boolean identifyObject(String sessionName, String memberName, String rootPath) throws ServerCommunicationException,
			MakeSession.SessionNotFoundException
	{
		MakeSession makeSession = MakeSession.findSession(sessionName);
		ClientSessionContext context = makeSession.getContext();
		if (new CMFile(rootPath, memberName).isControlled(context)) {
			return true;
		}
		return false;
	}

	/**
	 * Reads the displayname attribute through getAttribute.
	 */
	static String getDisplayName(String sessionName, String memberName, String rootPath) throws ServerCommunicationException, BusinessLogicException,
			MakeSession.SessionNotFoundException
	{
		return getAttribute(sessionName, memberName, "displayname", rootPath);
	}

	/**
	 * Returns a one-element array holding "" when the member has no project or no controlled
	 * object. Otherwise it asks the server service, passing the project as both project and root
	 * project. A missing service is rethrown as BusinessLogicException.
	 */
	static String[] getBindTimeInfo(String sessionName, String path, String memberName, String rootPath) throws ServerCommunicationException,
			BusinessLogicException, MakeSession.SessionNotFoundException
	{
		MakeSession makeSession = MakeSession.findSession(sessionName);
		ClientSessionContext context = makeSession.getContext();
		CMFile cmFile = new CMFile(rootPath, memberName);
		try {
			ObjectWithContext<VersionedObject> objWContext = cmFile.identify(context);
			Project project = objWContext.getProject();
			VersionedObject vo = objWContext.getControlledObject();
			if (project == null || vo == null) {
				return new String[] { "" };
			}
			else {
				return getServerAPI().getChildrenBindtimeArray(context, project, project, vo);
			}
		}
		catch (ServiceNotFoundException snfe) {
			throw new BusinessLogicException(null, snfe);
		}
	}

	/**
	 * The session's print takes the file selector before the message, the reverse of this method's
	 * order.
	 */
	static void print(String sessionName, String message, int file) throws MakeSession.SessionNotFoundException
	{
		MakeSession makeSession = MakeSession.findSession(sessionName);
		makeSession.print(file, message);
	}

	/**
	 * Each input line must be "level name" separated by a single space, with an integer level.
	 * Otherwise parseInt or the index throws. Relative names are resolved against rootPath, all
	 * names are identified in one server call, and one indented report line is built per input
	 * line. A server communication error returns "". The report is both printed to standard output
	 * and returned.
	 */
	static String getBOMIinfo(String sessionName, String content, String rootPath) throws MakeSession.SessionNotFoundException
	{
		MakeSession makeSession = MakeSession.findSession(sessionName);
		ClientSessionContext context = makeSession.getContext();
		String[] contArr = content.split("\n");
		int[] levels = new int[contArr.length];
		String[] origNames = new String[contArr.length];
		ArrayList<String> names = new ArrayList<String>();
		for (int index = 0; index < contArr.length; ++index) {
			String[] infos = contArr[index].split(" ");
			levels[index] = Integer.parseInt(infos[0]);
			origNames[index] = infos[1];
			// The name as given is kept for the report, while the absolute path is used for
			// identification and for reading the local file.
			if (!new File(infos[1]).isAbsolute()) {
				infos[1] = new File(rootPath, infos[1]).getAbsolutePath();
			}
			names.add(infos[1]);
		}
		List<List<ObjectWithContext<ControlledObject>>> retObj;
		try {
			retObj = (CmRootImpl.getInstance()).controlledObjectUtils().identifyObjects(context, names, null, rootPath);
		}
		catch (ServerCommunicationException sce) {
			makeSession.printStackTrace(sce);
			return "";
		}
		StringBuffer retStr = new StringBuffer();
		for (int index = 0; index < retObj.size(); ++index) {
			List<ObjectWithContext<ControlledObject>> entry = retObj.get(index);
			// The loop runs level+1 times, so level 0 gets three spaces and level 2 gets nine.
			for (int level = 0; level <= levels[index]; ++level) {
				retStr.append("   ");
			}
			// Exactly one match reports the object's details or the local file's state. Any other
			// count is reported as an ambiguous name.
			if (entry.size() == 1) {
				File tempFile = new File(names.get(index));
				if (entry.get(0) != null && entry.get(0).getControlledObject() != null) {
					ControlledObject ctrlObj = entry.get(0).getControlledObject();
					try {
						retStr.append(origNames[index] + " " + ctrlObj.getAttributeAsString(context, "version") + " "
								+ ctrlObj.getAttributeAsString(context, "owner") + " " + ctrlObj.getAttributeAsString(context, "cvtype") + " "
								+ new Date(tempFile.lastModified()) + "\n");
					}
					catch (CcmException ccme) {
						makeSession.printStackTrace(ccme);
						retStr.append("Failed to get information for: " + names.get(index) + "\n");
					}
				}
				else {
					if (tempFile.exists()) {
						retStr.append(origNames[index] + " " + new Date(tempFile.lastModified()) + "\n");
					}
					else {
						retStr.append(origNames[index] + " " + "does not exist\n");
					}
				}
			}
			else {
				retStr.append("Ambigous name: " + origNames[index] + "\n");
			}
		}
		System.out.print(retStr.toString());
		return retStr.toString();
	}

	/**
	 * Accepts a member that is a Project, or a Directory whose owner equals the project it was
	 * identified in. Anything else returns "". Returns the absolute synced path of the project's
	 * root directory, or getProjetRootDirPath when that path is null.
	 */
	static String getSubProjPath(String sessionName, String member, String rootPath) throws ServerCommunicationException, BusinessLogicException,
			MakeSession.SessionNotFoundException
	{
		MakeSession makeSession = MakeSession.findSession(sessionName);
		ClientSessionContext context = makeSession.getContext();
		CMFile cmFile = new CMFile(rootPath, member);
		ObjectWithContext<VersionedObject> objc = cmFile.identify(context);
		Project proj;
		if (objc.getControlledObject() != null && objc.getControlledObject() instanceof Project) {
			proj = (Project) objc.getControlledObject();
		}
		else if (objc.getControlledObject() != null && objc.getControlledObject() instanceof Directory) {
			Project obredProject = objc.getProject();
			if (objc.getDirectoryEntry().getOwner(context, null).equals(obredProject)) {
				proj = obredProject;
			}
			else {
				return "";
			}
		}
		else {
			return "";
		}
		ArrayList<String> namesList = new ArrayList<String>(1);
		namesList.add("name");
		Directory rootDirectory = proj.getRootDirectory(context, namesList);
		String projPath = rootDirectory.getSyncedPath(context, proj);
		if (projPath != null) {
			return new java.io.File(projPath).getAbsolutePath();
		}
		return cmFile.getProjetRootDirPath(context);
	}

	/**
	 * Returns the named string attribute of the cvtype object for type. Returns "" when type
	 * contains a quote, the query does not match exactly once, or the attribute is missing or not
	 * typed "string".
	 */
	static String getTypeAttribute(String sessionName, String type, String typeAttribute) throws ServerCommunicationException, BusinessLogicException,
			MakeSession.SessionNotFoundException
	{
		MakeSession makeSession = MakeSession.findSession(sessionName);
		ClientSessionContext context = makeSession.getContext();
		if (containsQuote(type)) {
			return "";
		}
		ArrayList<String> typNameList = new ArrayList<String>();
		typNameList.add(typeAttribute);
		ControlledObjectQuery query = CmRootImpl.getInstance().queryUtils().getControlledObjectQuery();
		query.setQueryString("type='cvtype' and name='" + type + "'");
		List<ControlledObject> resultList = query.execute(context, typNameList);
		if (resultList != null && resultList.size() == 1) {
			Attribute attr = resultList.get(0).getCachedAttributes().get(typeAttribute);
			if (attr != null && "string".equals(attr.getType())) {
				return (String) attr.getValue();
			}
		}
		return "";
	}

	/**
	 * Service implementation registered by svrInit. It wraps the object ids of the two projects
	 * and the object as RFC arguments and makes the accent call through a local session allocated
	 * per call. The session is freed in finally even when the call throws, and CcmException is
	 * rethrown as BusinessLogicException.
	 */
	public static class ObjectMakeServerAPIImpl implements ObjectMakeServerAPI
	{

		@Override
		public String[] getChildrenBindtimeArray(ClientSessionContext context, Project project, Project rootProject, ControlledObject vobj)
			throws BusinessLogicException, ServerCommunicationException
		{
			RFC_Argument[] cv_projs = new RFC_Argument[3];
			cv_projs[0] = new CV(project.getObjectId());
			cv_projs[1] = new CV(rootProject.getObjectId());
			cv_projs[2] = new CV(vobj.getObjectId());
			try {
				CcmSession ccmSession = ServerFactory.getServer().allocLocalSession(context.getSessionContext(), context.getEngineHost());
				try {
					Acc_StringArray res = ccmSession.callAccent("cimake", "c_children_bindtime_ary_70", cv_projs, true,
							Acc_StringArray.RFC_TYPE);
					return res.getValue();
				}
				finally {
					ccmSession.free();
				}
			}
			catch (CcmException ccme) {
				throw new BusinessLogicException(null, ccme);
			}
		}
	}

	public interface ObjectMakeServerAPI
	{
		String[] getChildrenBindtimeArray(ClientSessionContext context, Project project, Project rootProject, ControlledObject vobj)
			throws BusinessLogicException, ServerCommunicationException;
	}

	/**
	 * Registers the implementation under the name "ObjectMakeServerAPI" and version "1", the same
	 * pair that locateObjectMakeAPIService looks up.
	 */
	public static void svrInit() throws ServiceAlreadyExistException, ServiceCreateException
	{
		ServiceContainer.getContainer().addService(ObjectMakeServerAPIImpl.class, ObjectMakeServerAPI.class, "1", "ObjectMakeServerAPI");
		getObjectMakeLogger().fine("ObjectMakeAPI created!!");
	}

	private static ObjectMakeServerAPI locateObjectMakeAPIService() throws ServiceNotFoundException
	{
		return (ObjectMakeServerAPI) ServiceLocator.locateServiceByName("ObjectMakeServerAPI", "1");
	}

	static Logger getObjectMakeLogger()
	{
		return objectMakeLogger;
	}

	/**
	 * True only for a non-null value containing a single quote; the query builders use it to
	 * refuse such names.
	 */
	private static boolean containsQuote(String value)
	{
		return value != null && value.indexOf('\'') >= 0;
	}

	/**
	 * Puts the set-aside build output back over the file. Does nothing when no backup was made
	 * because the file did not exist.
	 */
	private static void restoreBackup(File file, File backupFile)
	{
		if (backupFile != null) {
			file.delete();
			backupFile.renameTo(file);
		}
	}

	/**
	 * Private so the class, which has only static members, is never instantiated.
	 */
	private ObjectMakeAPI()
	{
	}
}
