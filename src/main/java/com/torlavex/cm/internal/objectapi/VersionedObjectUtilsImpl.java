package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.VersionedObjectUtils;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckInCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckOutCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd;
import com.torlavex.cm.objectapi.exception.BadNameException;
import com.torlavex.cm.objectapi.helper.HistoryNode;
import com.torlavex.cm.objectapi.helper.ObjectInfo;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

@Version("%full_filespec: VersionedObjectUtilsImpl.java,BJ#64:java:J#1 %")
public class VersionedObjectUtilsImpl implements VersionedObjectUtils
{

	public final static String DEFAULT_TYPE_KEYWORD = "default";

	/*
     *
     * @see com.torlavex.cm.objectapi.ControlledObjectUtils#queryObjects(com.torlavex.cm.objectapi.ClientSessionContext, java.lang.String, java.util.Collection)
     */
    @Override
    public List<VersionedObject> queryObjects(ClientSessionContext ctx, String query, Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
        // The same normalized list is sent to the server and handed to the result builder, so the
        // attribute values read back line up with the names requested.
        List<String> normalizedAttrs = AccentCaller.getNormalizedAttributesWithType(attrNames);
        // Execute the query and return the returned objects.
        return AccentCaller.returnStringBasedObjectsList(ctx, "apiobj", "Api_queryVersionedObjects",
                new RFC_Argument[] { JrfcConverter.asAccString(query), JrfcConverter.asAccStringArray(normalizedAttrs) }, null,
                normalizedAttrs);
    }


    /*
     *
     * @see com.torlavex.cm.objectapi.ControlledObjectUtils#queryObjectsFormatted(com.torlavex.cm.objectapi.ClientSessionContext, java.lang.String, java.lang.String)
     */
    /**
     * @deprecated see Javadoc of ControlledObjectUtils.queryObjectsFormatted
     */
    @Override
    @Deprecated
    public String[] queryObjectsFormatted(ClientSessionContext ctx, String query, String format) throws BusinessLogicException, ServerCommunicationException {
        // Delegates to the controlled-object utilities and only turns the returned list into an
        // array; query and format are passed through unchanged.
        List<String> l = CmRootImpl.getInstance().controlledObjectUtils().queryFormatted(ctx, query, format);
        return l.toArray(new String[l.size()]);
    }


    // Some methods for non-public API

    /**
     * Looks up an object by its name or id.
     *
     * @param ctx The session context to use for this call.
     * @param name The ID of the object.
     * @param attrNames The attribute names on the object to cache.
     * @return Returns the identified object.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    protected static VersionedObject identifyObject(ClientSessionContext ctx, String name, Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
        // Same attribute handling as queryObjects: one normalized list serves both the request and
        // the caching of the returned values.
        List<String> normalizedAttrs = AccentCaller.getNormalizedAttributesWithType(attrNames);
        // Execute the query and return the returned objects.
        return (VersionedObject) AccentCaller.returnControlledObject(ctx, "apiobj", "Api_identifyObject", new RFC_Argument[] { JrfcConverter.asAccString(name),
                JrfcConverter.asAccStringArray(normalizedAttrs) }, null, normalizedAttrs);
    }


    /**
     * Static, so it is fetched from the server once, on the first getMatchingObjects call, and
     * then reused for every session in this JVM.
     */
    private static String versionDelimiter = "";

    /**
     * Gets a list of matching objects using a name and type.
     *
     * @param ctx The ClientSessionContext (= session) to use for the operation.
     * @param name The name of the object.
     * @param type The default type to use (a type specified in name must agree with it unless it is empty or a wildcard)
     * @param attrNames The names of the attributes to cache.
     * @return Returns a List of matching objects. The List is empty, if no objects match criteria.
     * @throws BusinessLogicException If any error occurs during the operation
     * @throws ServerCommunicationException If there is a communication problem with the server.
     */
    protected static List<VersionedObject> getMatchingObjects(ClientSessionContext ctx, String name, String type, Collection<String> attrNames) throws BusinessLogicException,
            ServerCommunicationException {
        String objName = "";
        String objVer = "";
        String objType = type;
        String objId = "";

        // Shared empty argument array for the CcmError instances raised below.
        String[] nullStringArray = new String[0];

        // String.split drops trailing empty parts, so "a:b::" yields two parts and "a" or ""
        // yields one, which leaves type and id at their defaults.
        String[] splName = name.split(":");
        // Get the delimeter character.
        if (versionDelimiter.equals("")) {
            versionDelimiter = CmRootImpl.getInstance().databaseUtils().getVersionDelimiter(ctx);
        }

        // Parts are read by count. Four parts take type and id from the last two, and the second
        // part gives the version. Three parts give name, type and id. Two give name and version. One
        // part is a bare name with an optional version after the delimiter.
        if (splName.length == 4) {
            objVer = splName[1];
            objType = splName[2];
            objId = splName[3];
        } else if (splName.length == 3) {
            objType = splName[1];
            objId = splName[2];
        } else if (splName.length == 2) {
            objVer = splName[1];
        } else if (splName.length > 4) {
            // illegal objectname - throw BadNameException
            throw new BadNameException(new CcmError(ProductAPIErrors.IllegalObjectName, nullStringArray, new String[] { "Object specification " + name + " is not valid." },
                    nullStringArray));
        }

        // A version embedded in the first part overrides one taken from a two-part spec.
        if (splName[0].indexOf(versionDelimiter) != -1) {
            // Cut version.
            String[] vSpl = splName[0].split(Pattern.quote(versionDelimiter));
            // Exactly one delimiter is allowed. If the delimiter were '~', "a.c~2:csrc:1" gives
            // name a.c, version 2, type csrc and id 1. Both "a.c~2~3" and "a.c~" are rejected, the
            // latter because split drops its trailing empty part.
            if (vSpl.length != 2) {
                // illegal objectname - throw BadNameException
                throw new BadNameException(new CcmError(ProductAPIErrors.IllegalObjectName, nullStringArray, new String[] { "Object specification " + name + " is not valid." },
                        nullStringArray));
            }
            objName = vSpl[0];
            objVer = vSpl[1];
        } else {
            objName = splName[0];
        }


        // An empty explicit type accepts whatever type the spec gives. Otherwise a spec type of
        // "*" or empty takes the explicit type, and any other differing type is an error: type
        // "csrc" with "a.c:doc:2" throws.
        if (!type.equals("") && !type.equals(objType)) {
            if (objType.equals("*") || objType.equals("")) {
                // object spec has a wildcard as type - explicit type is used instead
                objType = type;
            } else {
                // conflict between type in spec and explicit type
                throw new BadNameException(new CcmError(ProductAPIErrors.IllegalObjectName, nullStringArray, new String[] { "Object specification " + name + " has wrong type '" + objType + "'" },
                        nullStringArray));

            }
        }


        // Name, version, type and id go to the server as separate strings, and parts not given
        // stay empty.
        List<String> normalizedAttrs = AccentCaller.getNormalizedAttributesWithType(attrNames);
        return AccentCaller
                .returnControlledObjectsList(ctx, "apiobj", "Api_matchObject", new RFC_Argument[] { JrfcConverter.asAccString(objName), JrfcConverter.asAccString(objVer),
                        JrfcConverter.asAccString(objType), JrfcConverter.asAccString(objId), JrfcConverter.asAccStringArray(normalizedAttrs) }, null, normalizedAttrs);
    }


    @Override
    public List<VersionedObject> getMatchingVersionedObjects(ClientSessionContext ctx, String name, Collection<String> attrNames) throws BusinessLogicException,
            ServerCommunicationException {
        // Exact identification is tried first. A null result or an object id of 0 counts as not
        // found, and only then is the spec matched as a pattern.
        VersionedObject vo = VersionedObjectUtilsImpl.identifyObject(ctx, name, attrNames);
        if (vo != null && vo.getObjectId() != 0) {
            if (vo instanceof VersionedObject)
                return Collections.singletonList(vo);
            else
                return Factories.arrayList();
        }
        // An empty explicit type lets the spec's own type, if any, decide.
        return getMatchingObjects(ctx, name, "", attrNames);
    }

    @Override
    public List<HistoryNode<VersionedObject>> getHistory(ClientSessionContext ctx, String versionedObjectId, Collection<String> attrNames) throws BusinessLogicException,
            ServerCommunicationException {
        List<String> normalizedAttrs = AccentCaller.getNormalizedAttributesWithType(attrNames);
        return AccentCaller.returnHistoryNodeList(ctx, "apiobj", "Api_getHistoryByDescriptor", new RFC_Argument[] { JrfcConverter.asAccString(versionedObjectId),
                JrfcConverter.asAccStringArray(normalizedAttrs) }, normalizedAttrs);
    }


    @Override
    public List<ObjectInfo> getWorkingObjectsInfo(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnObjectInfoList(ctx, "apiobj", "Api_get_changed_files", new RFC_Argument[] {});
    }


    @Override
    public List<String> getAllVersionedObjectStates(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnStringList(ctx, "apiobj", "Api_getValidStates", new RFC_Argument[] {});
    }


    @Override
    public List<VersionedObject> checkOut(ClientSessionContext ctx, List<? extends VersionedObject> cvs, Directory relSpecDir, Project triggerProject, String lockID,
            String lockComment, String newState, Task task, Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
        // This class offers no write operations; check-out and the command getters below all throw
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }


    @Override
    public String toString()
    {
        return getClass().toString();
    }


    @Override
    public VersionedObjectCreateCmd getVersionedObjectCreateCmd(ClientSessionContext ctx)
    {
        throw new UnsupportedOperationException();
    }


    @Override
    public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext ctx, Collection<? extends VersionedObject> cvs, Project asm, Task updateTask)
    {
        throw new UnsupportedOperationException();
    }


    @Override
    public VersionedObjectCheckInCmd getVersionedObjectCheckInCmd(ClientSessionContext context, List<? extends VersionedObject> cvs)
    {
        throw new UnsupportedOperationException();
    }


    @Override
    public void checkIn(ClientSessionContext ctx, List<? extends VersionedObject> cvs, String assocDir, String fileExt, Task updTask) throws BusinessLogicException, ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }


    @Override
    public void deleteAsMember(ClientSessionContext ctx, List<? extends VersionedObject> cvs, Project triggerProject, boolean restoreTask, boolean forceModuleLevel, Task completeTask)
            throws BusinessLogicException, ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }


    @Override
    public void deleteAsMemberForce(ClientSessionContext ctx, List<? extends VersionedObject> cvs, boolean forceProject, boolean force, Task updateTask) throws BusinessLogicException,
            ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }


    @Override
    public VersionedObjectCheckOutCmd getVersionedObjectCheckOutCmd(ClientSessionContext ctx, List<? extends VersionedObject> cvs, Project triggerProject, Directory relSpecDir)
    {
        throw new UnsupportedOperationException();
    }

}
