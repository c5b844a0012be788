/*
 * Implements the database-level utility API. Most methods make one remote Accent request through
 * AccentCaller, naming a module ("apigen", "apiproj" or "api_release") and a function, and return
 * the reply converted to a string, list, boolean or object. Some results are reshaped afterwards:
 * custom attributes arrive as a flat string list in groups of four, and the restricted-character
 * set is built from three model attributes. Single-user-mode calls go straight to the server
 * object from ObjectApiSessionImpl, while cache-server settings and the database identifier come
 * from server properties, the environment and system properties. CR tool configurations are built
 * once per canonical database and kept in an instance map until cleared.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.ChangeCLMServerRenameCmd;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmPropertyException;
import com.torlavex.cm.internal.crapi.CrToolConfigurationImpl;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiStrArrMsg;
import com.torlavex.cm.internal.objectapi.accutil.ObjectApiSession;
import com.torlavex.cm.internal.objectapi.accutil.ObjectApiSessionImpl;
import com.torlavex.cm.internal.objectapi.accutil.SimpleAccentCaller;
import com.torlavex.cm.internal.objectapi.error.DefaultMessageHandler;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.database.DatabaseUtils;
import com.torlavex.cm.objectapi.exception.MalformedAccentDataException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.CrToolConfiguration;
import com.torlavex.cm.objectapi.helper.CustomAttribute;
import com.torlavex.cm.objectapi.typedef.TypeDefinition;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.io.FileUtils;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.CRC32;

@Version("%full_filespec: DatabaseUtilsImpl.java,101:java:J#1 %")
public class DatabaseUtilsImpl implements DatabaseUtils
{
    private static final Logger LOGGER = Logger.getLogger(DatabaseUtilsImpl.class.getName());

    // CR tool configurations cached per canonical database
    private Map<String, CrToolConfiguration> dbConfiguredCrTools = new HashMap<String, CrToolConfiguration>();

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getAdminUsername(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public String getAdminUsername(ClientSessionContext clientSessionContext)
            throws ServerCommunicationException, BusinessLogicException
    {
        // The server reports "no admin user name" as an empty string rather than a missing value.
        String ret = AccentCaller.returnString(clientSessionContext, "apigen",
                "api_get_admin_user_name", RFC_Argument.NO_ARGUMENTS);
        // The empty string is turned into null so callers can test for an absent admin name with a
        // null check; any other value, including blanks such as " ", is returned as sent.
        if ("".equals(ret))
            return null;
        return ret;
    }

    /**
     * Rebuilds CustomAttribute objects from the server's flat reply, in which each attribute takes
     * four consecutive entries: object kind, name, description, then its enumeration values joined
     * by newlines. For example ["task", "severity", "", "low\nhigh"] yields one attribute of kind
     * task named severity with a null description and enum values [low, high]. An empty list gives
     * an empty result.
     */
    private static List<CustomAttribute> convertStringListToCustomAttributeList(List<String> flatList) throws MalformedAccentDataException
    {
        // The reply must divide evenly into groups of four; a list of 6 entries, say, would leave
        // half an attribute, so it is rejected as malformed before any object is built.
        if (flatList.size() % 4 != 0)
            throw new MalformedAccentDataException(new CcmError(
                    ProductAPIErrors.MALFORMED_CUSTOM_ATTR));

        List<CustomAttribute> result = new ArrayList<CustomAttribute>(flatList.size() / 4);
        // The index steps by 4, so attrNum always points at the object-kind entry of the current
        // group and attrNum + 3 stays in range thanks to the size check above.
        for (int attrNum = 0; attrNum < flatList.size(); attrNum += 4)
        {
            String objectKind = flatList.get(attrNum);
            // Empty strings mean "not set" on the wire, so each of the first three fields becomes
            // null rather than "".
            if (objectKind.equals(""))
                objectKind = null;
            String name = flatList.get(attrNum + 1);
            if (name.equals(""))
                name = null;
            String description = flatList.get(attrNum + 2);
            if (description.equals(""))
                description = null;
            String enumValuesString = flatList.get(attrNum + 3);

            List<String> enumValues;
            // No enum values at all is reported as a null list, not an empty one, so callers can
            // tell "no enumeration" apart from a parsed list.
            if (enumValuesString.equals(""))
            {
                enumValues = null;
            }
            else
            {
                // StringTokenizer skips empty tokens, so "a\n\nb" gives [a, b] and a trailing
                // newline adds no empty value.
                StringTokenizer enumValuesTokenizer = new StringTokenizer(enumValuesString, "\n"); //$NON-NLS-1$
                enumValues = new ArrayList<String>(enumValuesTokenizer.countTokens());
                while (enumValuesTokenizer.hasMoreTokens())
                {
                    enumValues.add(enumValuesTokenizer.nextToken());
                }
            }

            // The constructor takes name before object kind, which is the reverse of their order
            // in the flat reply.
            CustomAttribute customAttr = new CustomAttribute(name, objectKind, description, enumValues);
            result.add(customAttr);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getCustomAttributesForType(com.torlavex.cm.objectapi.ClientSessionContext, java.lang.String)
     */
    @Override
    public List<CustomAttribute> getCustomAttributesForType(
            ClientSessionContext clientSessionContext, String typeName)
                    throws BusinessLogicException, ServerCommunicationException
    {
        // The server function returns the flat four-per-attribute string list, which the helper
        // above turns into objects; the type name is sent as the only argument.
        return convertStringListToCustomAttributeList(AccentCaller.returnStringList(
                clientSessionContext, "apigen", "Api_getCustomAttributes",
                new RFC_Argument[] { JrfcConverter.asAccString(typeName) }));
    }

    // --------------------------------------------------------------------------------------------
    // DatabaseUtils API
    // --------------------------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getName(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public String getName(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException
    {
        // Delegates to the static helper so that static code, such as the database identifier
        // builder, can ask for the same name.
        return getDatabaseName(clientSessionContext);
    }

    /**
     * Static so the static cache-server and identifier helpers can call it; it needs only the
     * session context.
     */
    private static String getDatabaseName(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException
    {
        return AccentCaller.returnString(clientSessionContext, "apigen", "Api_get_db_name", new RFC_Argument[0]);
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getValidTypes(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public List<String> getValidTypes(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException
    {
        return AccentCaller.returnStringList(clientSessionContext, "apigen", "Api_get_valid_type", new RFC_Argument[0]);
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getPath(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public String getPath(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException
    {
        return AccentCaller.returnString(clientSessionContext, "apigen", "Api_get_db_path", new RFC_Argument[0]);
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getEnginePath(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public String getEnginePath(ClientSessionContext clientSessionContext)
            throws ServerCommunicationException, BusinessLogicException
    {
        return AccentCaller.returnString(clientSessionContext, "apigen", "Api_get_db_engine_path", new RFC_Argument[0]);
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getModel(com.torlavex.cm.objectapi.ClientSessionContext, java.util.Collection)
     */
    @Override
    public CmObject getModel(ClientSessionContext clientSessionContext, Collection<String> attributeNames) throws ServerCommunicationException, BusinessLogicException
    {
        // The attribute names are normalized once and the same list is both sent to the server and
        // used to decode the reply, so the returned object's attributes line up with the names
        // asked for.
        List<String> normalizedAttr = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        // The reply is decoded as a controlled object and cast to CmObject; the null argument is
        // passed through to AccentCaller unchanged.
        return (CmObject) AccentCaller.returnControlledObject(clientSessionContext,
                "apigen", "Api_get_model_cv", new RFC_Argument[] { JrfcConverter.asAccStringArray(normalizedAttr) },
                null, normalizedAttr);
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getVersionDelimiter(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public String getVersionDelimiter(ClientSessionContext clientSessionContext)
            throws ServerCommunicationException, BusinessLogicException
    {
        return AccentCaller.returnString(clientSessionContext, "apigen", "Api_get_version_delimiter", new RFC_Argument[0]);
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getActiveReleases(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public List<String> getActiveReleases(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException
    {
        return AccentCaller.returnStringList(clientSessionContext, "apigen", "Api_get_release_names", new RFC_Argument[0]);
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getInactiveReleases(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public List<String> getInactiveReleases(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException
    {
        return AccentCaller.returnStringList(clientSessionContext, "apigen", "Api_get_inactive_release_names", new RFC_Argument[0]);
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getAllReleases(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public List<String> getAllReleases(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException
    {
        return AccentCaller.returnStringList(clientSessionContext, "apigen", "Api_all_get_release_names", new RFC_Argument[0]);
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getValidPlatformsForTasks(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public List<String> getValidPlatformsForTasks(ClientSessionContext clientSessionContext)
            throws BusinessLogicException, ServerCommunicationException
    {
        return AccentCaller.returnStringList(clientSessionContext, "apigen", "Api_get_task_platforms", new RFC_Argument[0]);
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getReleasesForPurpose(com.torlavex.cm.objectapi.ClientSessionContext, java.lang.String)
     */
    @Override
    public List<String> getReleasesForPurpose(ClientSessionContext clientSessionContext, String purposeName)
            throws BusinessLogicException, ServerCommunicationException
    {
        // Sends the purpose name as the only argument; getReleasesForPurposeState calls a separate
        // server function with the same argument.
        return AccentCaller.returnStringList(clientSessionContext, "apigen", "Api_getReleasesForPurpose", new RFC_Argument[] { JrfcConverter
                .asAccString(purposeName) });
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getValidPrioritiesForTasks(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public List<String> getValidPrioritiesForTasks(ClientSessionContext clientSessionContext)
            throws BusinessLogicException, ServerCommunicationException
    {
        return AccentCaller.returnStringList(clientSessionContext, "apigen", "Api_get_task_priorities", new RFC_Argument[0]);
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getValidSubsystemsForTasks(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public List<String> getValidSubsystemsForTasks(ClientSessionContext clientSessionContext)
            throws BusinessLogicException, ServerCommunicationException
    {
        return AccentCaller.returnStringList(clientSessionContext, "apigen", "Api_get_task_subsystems", RFC_Argument.NO_ARGUMENTS);
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getValidResolversForTasks(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public List<String> getValidResolversForTasks(ClientSessionContext clientSessionContext)
            throws BusinessLogicException, ServerCommunicationException
    {
        return AccentCaller.returnStringList(clientSessionContext, "apigen", "Api_get_task_resolvers", new RFC_Argument[0]);
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getObjectRegistrarAddress(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public String getObjectRegistrarAddress(ClientSessionContext clientSessionContext)
            throws ServerCommunicationException, BusinessLogicException
    {
        return AccentCaller.returnString(clientSessionContext, "apigen", "Api_getObjectRegistrarAddress", new RFC_Argument[0]);
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getRestrictedCharacters(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public String getRestrictedCharacters(ClientSessionContext clientSessionContext)
            throws ServerCommunicationException, BusinessLogicException
    {
        // Combines three model attributes so callers get one string of every character not allowed
        // in names.
        String result;
        List<String> modelArgs = new ArrayList<String>(3);
        modelArgs.add("restricted_chars");
        modelArgs.add("delimiter");
        modelArgs.add("allow_delimiter_in_name");

        // Asks for just the three attributes needed, which are then read from the model's cached
        // attribute map without further server calls.
        CmObject model = getModel(clientSessionContext, modelArgs);
        Map<String, Attribute> modelMap = model.getCachedAttributes();

        Attribute restrictedCharsAttr = modelMap.get("restricted_chars");
        // These asserts only run when the JVM has assertions enabled; otherwise a missing
        // attribute shows up when its value is read.
        assert restrictedCharsAttr != null : "Model does not have a restricted_chars attribute"; //$NON-NLS-1$
        result = (String) restrictedCharsAttr.getValue();
        Attribute delimiterAttr = modelMap.get("delimiter");
        assert delimiterAttr != null : "Model does not have a delimiter attribute"; //$NON-NLS-1$
        // The delimiter is appended unless allow_delimiter_in_name exists and is true. For
        // restricted_chars "/\" and delimiter "~" with the flag false or absent, the result is
        // "/\~"; with the flag true it stays "/\".
        Attribute allowDelimiterInNameAttr = modelMap.get("allow_delimiter_in_name");
        // NOTE: the boolean check defaults to being a restricted char if the val does not exist
        if (allowDelimiterInNameAttr == null || !((AttributeBoolean) allowDelimiterInNameAttr).getBooleanValue())
            result = result + (String) delimiterAttr.getValue();

        return result;
    }

    @Override
    public List<String> getRequiredAttributesForType(ClientSessionContext clientSessionContext, String typeName)
            throws BusinessLogicException, ServerCommunicationException
    {
        // Sends the type name as the only argument and returns the server's list of required
        // attribute names unchanged.
        return AccentCaller.returnStringList(clientSessionContext, "apigen", "api_get_required_attributes_for_type",
                new RFC_Argument[] { JrfcConverter.asAccString(typeName) });
    }

    @Override
    public List<CustomAttribute> getCustomAttributesForTasks(ClientSessionContext clientSessionContext)
            throws BusinessLogicException, ServerCommunicationException
    {
        // Same server function as getCustomAttributesForType, with the type name fixed to "task".
        return convertStringListToCustomAttributeList(AccentCaller.returnStringList(clientSessionContext, "apigen",
                "Api_getCustomAttributes", new RFC_Argument[] { JrfcConverter.asAccString("task") }));
    }

    @Override
    public List<CustomAttribute> getCustomAttributesForVersionedObjects(ClientSessionContext clientSession)
            throws BusinessLogicException, ServerCommunicationException
    {
        // Uses a separate server function that takes no arguments, but its reply has the same
        // four-strings-per-attribute layout and goes through the same converter.
        return convertStringListToCustomAttributeList(AccentCaller.returnStringList(
                clientSession, "apigen", "Api_getVersionObjectCustomAttributes", //$NON-NLS-1$
                RFC_Argument.NO_ARGUMENTS));
        
    }

    @Override
    public void setWorkAreaPathTemplate(ClientSessionContext clientSessionContext, String template)
            throws BusinessLogicException, ServerCommunicationException
    {
        // Work area settings live in the "apiproj" module, unlike most calls here, which use
        // "apigen"; getWorkAreaPathTemplate reads the value back from the same module.
        AccentCaller.returnVoid(
                clientSessionContext, "apiproj",
                "Api_setWorkAreaPathTemplate", //$NON-NLS-1$
                new RFC_Argument[] { JrfcConverter.asAccString(template) });
    }

    @Override
    public String getWorkAreaPathTemplate(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException
    {
        return AccentCaller.returnString(clientSessionContext, "apiproj", "Api_getWorkAreaPathTemplate", new RFC_Argument[0]); //$NON-NLS-1$
    }

    @Override
    public void setWasteBasketPath(ClientSessionContext clientSessionContext, String path)
            throws BusinessLogicException, ServerCommunicationException
    {
        // Sends the path as the only argument; getWasteBasketPath reads it back from the same
        // module.
        AccentCaller.returnVoid(
                clientSessionContext, "apiproj",
                "api_set_waste_basket_path", //$NON-NLS-1$
                new RFC_Argument[] { JrfcConverter.asAccString(path) });
    }

    @Override
    public String getWasteBasketPath(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException
    {
        return AccentCaller.returnString(
                clientSessionContext, "apiproj",
                "api_get_waste_basket_path", RFC_Argument.NO_ARGUMENTS); //$NON-NLS-1$
    }

    @Override
    public void setWorkAreaProductsWritable(ClientSessionContext clientSessionContext, Boolean writable)
            throws BusinessLogicException, ServerCommunicationException
    {
        // The Boolean object is wrapped with JrfcConverter.asAccBoolean, whereas the primitive
        // setters below use Acc_Boolean.getBoolean.
        AccentCaller.returnVoid(
                clientSessionContext, "apigen",
                "Api_setWorkAreaProductsWritable", //$NON-NLS-1$
                new RFC_Argument[] { JrfcConverter.asAccBoolean(writable) });
    }

    @Override
    public Boolean getWorkAreaProductsWritable(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException
    {
        return AccentCaller.returnBoolean(clientSessionContext, "apigen", "Api_getWorkAreaProductsWritable", new RFC_Argument[0]); //$NON-NLS-1$
    }

    @Override
    public String getSystemWorkAreaPathTemplate(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException
    {
        // Separate from getWorkAreaPathTemplate: a different server function with no arguments.
        return AccentCaller.returnString(clientSessionContext, "apiproj", "Api_getSystemWorkAreaPathTemplate", //$NON-NLS-1$
                new RFC_Argument[0]);
    }

    @Override
    public void setDefaultSubDirTemplate(ClientSessionContext clientSessionContext, String template)
            throws BusinessLogicException, ServerCommunicationException
    {
        // The first argument is a null controlled object, and getDefaultSubDirTemplate passes the
        // same null, so setter and getter address the same template.
        AccentCaller.returnVoid(
                clientSessionContext, "apiproj",
                "Api_setSubDirTemplate", //$NON-NLS-1$
                new RFC_Argument[] { JrfcConverter.asCv((ControlledObject) null), JrfcConverter.asAccString(template) });
    }

    @Override
    public String getDefaultSubDirTemplate(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException
    {
        // Mirrors the setter's null controlled-object argument so it reads the template that
        // setDefaultSubDirTemplate writes.
        return AccentCaller.returnString(
                clientSessionContext, "apiproj",
                "Api_getSubDirTemplate", //$NON-NLS-1$
                new RFC_Argument[] { JrfcConverter.asCv((ControlledObject) null) });
    }

    @Override
    public String getSystemDefaultSubDirTemplate(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException
    {
        // Unlike getDefaultSubDirTemplate, this function takes no controlled-object argument.
        return AccentCaller.returnString(clientSessionContext, "apiproj", "Api_getSystemSubDirTemplate", //$NON-NLS-1$
                new RFC_Argument[0]);
    }

    @Override
    public String getHelpUrl(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException
    {
        return AccentCaller.returnString(clientSessionContext, "apigen", "api_get_help_url", RFC_Argument.NO_ARGUMENTS); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getReleasesForPurposeState(com.torlavex.cm.objectapi.ClientSessionContext,
     *      java.lang.String)
     */
    @Override
    public List<String> getReleasesForPurposeState(ClientSessionContext clientSessionContext,
            String purposeName) throws BusinessLogicException, ServerCommunicationException
    {
        return AccentCaller.returnStringList(clientSessionContext, "apigen", "Api_get_releases_for_purpose_state", new RFC_Argument[] //$NON-NLS-1$
        { JrfcConverter.asAccString(purposeName) });
    }

    @Override
    public String executeCommand(ClientSessionContext clientSessionContext, String cmdPath, String cmdArgs)
    {
        throw new UnsupportedOperationException("executeCommand not yet implemented in 7.0"); //$NON-NLS-1$
    }

    @Override
    public String getProductVersion(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException
    {
        // Fetches the whole expanded version map and picks the SERVER_RELEASE entry; Map.get gives
        // null if the reply has no such entry.
        return getProductVersionExpanded(clientSessionContext).get(ProductSubsystem.SERVER_RELEASE);
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#setDeepConflictDetection(com.torlavex.cm.objectapi.ClientSessionContext,
     *      boolean)
     */
    @Override
    public void setDeepConflictDetection(ClientSessionContext clientSessionContext, boolean value)
            throws BusinessLogicException, ServerCommunicationException
    {
        // The primitive is wrapped with Acc_Boolean.getBoolean; isDeepConflictDetection reads the
        // flag back with no arguments.
        AccentCaller.returnVoid(clientSessionContext, "apigen", "api_set_deep_conflict_detection", //$NON-NLS-1$
                new RFC_Argument[] { Acc_Boolean.getBoolean(value) });

    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#isDeepConflictDetection(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public boolean isDeepConflictDetection(ClientSessionContext clientSessionContext)
            throws BusinessLogicException, ServerCommunicationException
    {
        return AccentCaller.returnBoolean(clientSessionContext, "apigen", "api_is_deep_conflict_detection", //$NON-NLS-1$
                RFC_Argument.NO_ARGUMENTS);
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#isDeepConflictDetectionDefault(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public boolean isDeepConflictDetectionDefault(ClientSessionContext clientSessionContext)
            throws BusinessLogicException, ServerCommunicationException
    {
        // A separate server function from isDeepConflictDetection, with no arguments.
        return AccentCaller.returnBoolean(clientSessionContext, "apigen", "api_is_deep_conflict_detection_default", //$NON-NLS-1$
                RFC_Argument.NO_ARGUMENTS);
    }

    // --------------------------------------------------------------------------------------------
    // JavaOnly methods
    // --------------------------------------------------------------------------------------------

    @Override
    public CmUser getUser(ClientSessionContext clientSessionContext, String userName)
    {
        throw new UnsupportedOperationException("DatabaseUtilsImpl.getUser not yet implemented"); //$NON-NLS-1$
    }

    @Override
    public String getMigrateRules(ClientSessionContext clientSessionContext)
    {
        throw new UnsupportedOperationException("DatabaseUtilsImpl.getMigrateRules not yet implemented"); //$NON-NLS-1$
    }

    @Override
    public String getInitials(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException
    {
        // Reads from the "apigen" module with no arguments; setInitials writes the value back
        // through a matching function.
        return AccentCaller.returnString(clientSessionContext, "apigen", "api_get_initials", new RFC_Argument[0]); //$NON-NLS-1$
    }

    @Override
    public void setInitials(ClientSessionContext clientSessionContext, String value)
            throws BusinessLogicException, ServerCommunicationException
    {
        AccentCaller.returnVoid(clientSessionContext, "apigen", "api_set_initials", new RFC_Argument[] { JrfcConverter.asAccString(value) }); //$NON-NLS-1$
    }

    @Override
    public UpdateParallelCheck getUpdateParallelCheck(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException
    {
        // The setting travels as a string in both directions.
        String str = AccentCaller.returnString(clientSessionContext, "apigen", "api_get_update_parallel_check", RFC_Argument.NO_ARGUMENTS); //$NON-NLS-1$
        // The string is turned into the enum by UpdateParallelCheck's own converter; the setter
        // below sends value.toString(), so the two string forms have to match.
        return UpdateParallelCheck.convertToUpdateParallelCheck(str);
    }

    @Override
    public void setUpdateParallelCheck(ClientSessionContext clientSessionContext, UpdateParallelCheck value)
            throws BusinessLogicException, ServerCommunicationException
    {
        // value.toString() is called directly, so a null value throws NullPointerException before
        // any request is made.
        AccentCaller.returnVoid(clientSessionContext, "apigen", "api_set_update_parallel_check", //$NON-NLS-1$
                new RFC_Argument[] { JrfcConverter.asAccString(value.toString()) });
    }

    /**
     * {@inheritDoc}
     * @throws ServerCommunicationException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getActiveReleasesAndAllComponents(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public ReleasesAndComponents getActiveReleasesAndAllComponents(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException
    {
        List<String> returnedReleases;
        List<String> returnedComponents;
        // One session serves both requests below, and the finally block frees it even if a request
        // or the message handling throws.
        ObjectApiSession objApiSession = SimpleAccentCaller.getObjectApiSession(clientSessionContext);
        try
        {
            JApiStrArrMsg returned;

            try
            {
                // Same server function as getActiveReleases, called directly so both lists come
                // from one session.
                returned = objApiSession.callAccent(clientSessionContext,
                        "apigen", "Api_get_release_names",//$NON-NLS-1$
                        RFC_Argument.NO_ARGUMENTS, true, JApiStrArrMsg.RFC_TYPE);
            }
            catch (CcmException e)
            {
                // Transport-level CcmExceptions are wrapped as ServerCommunicationException with a
                // null message, keeping the original as the cause.
                throw new ServerCommunicationException(null, e);
            }
            // The success flag and error stack go to the default handler before the return value
            // is read, so server-side errors are handled before any list is built.
            DefaultMessageHandler.defaultHandleMessages(clientSessionContext,
                    returned.getOperationSuccess(), returned.getErrorStack().getContents());
            // Arrays.asList returns a fixed-size list backed by the returned array, so callers
            // cannot add to or remove from it.
            returnedReleases = Arrays.asList(returned.getReturnValue());

            try
            {
                // Reuses the same reply variable and session for the second call, this time in the
                // "api_release" module.
                returned = objApiSession.callAccent(clientSessionContext,
                        "api_release", "api_get_all_components",//$NON-NLS-1$
                        RFC_Argument.NO_ARGUMENTS, true, JApiStrArrMsg.RFC_TYPE);
            }
            catch (CcmException e)
            {
                throw new ServerCommunicationException(null, e);
            }
            DefaultMessageHandler.defaultHandleMessages(clientSessionContext,
                    returned.getOperationSuccess(), returned.getErrorStack().getContents());

            returnedComponents = Arrays.asList(returned.getReturnValue());
        }
        finally
        {
            objApiSession.free();
        }
        // The two lists are paired only here, after both calls have succeeded and the session has
        // been freed.
        return new ReleasesAndComponents(returnedReleases, returnedComponents);
    }

    @Override
    public String getCanonicalDatabasePath(ClientSessionContext clientSessionContext)
            throws ServerCommunicationException, BusinessLogicException
    {
        // Returns the server's canonical path string.
        return AccentCaller.returnString(clientSessionContext, "apigen", "api_get_canonical_db_path", new RFC_Argument[0]);
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getValidPlatformsForObjects(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public List<String> getValidPlatformsForObjects(ClientSessionContext clientSessionContext)
            throws ServerCommunicationException, BusinessLogicException
    {
        return AccentCaller.returnStringList(clientSessionContext, "apigen", "Api_get_platforms", new RFC_Argument[0]);
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getProductVersionExpanded(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public Map<ProductSubsystem, String> getProductVersionExpanded(ClientSessionContext clientSessionContext)
            throws ServerCommunicationException, BusinessLogicException
    {
        // AccentCaller decodes the reply into a map keyed by ProductSubsystem; getProductVersion
        // takes a single entry from it.
        return AccentCaller.returnProductVersionExpanded(clientSessionContext, "apigen", "api_get_product_version_expanded", //$NON-NLS-1$
                RFC_Argument.NO_ARGUMENTS);
    }

    /**
     * {@inheritDoc}
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#setVersionDelimiter(com.torlavex.cm.objectapi.ClientSessionContext,
     *      java.lang.String)
     */
    @Override
    public void setVersionDelimiter(ClientSessionContext clientSessionContext, String delimiter) throws ServerCommunicationException, BusinessLogicException
    {
        // Sends the new delimiter as the only argument; getVersionDelimiter reads it back.
        AccentCaller.returnVoid(clientSessionContext, "apigen", "Api_set_version_delimiter", //$NON-NLS-1$
                new RFC_Argument[] { JrfcConverter.asAccString(delimiter) });
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#enterSingleSessionMode(com.torlavex.cm.objectapi.ClientSessionContext,
     *      java.lang.String)
     */
    @Override
    public void enterSingleSessionMode(ClientSessionContext clientSessionContext, String user) throws BusinessLogicException
    {
        try
        {
            // Goes straight to the server object rather than through an Accent function, passing
            // the session context, the engine host and the user the mode is entered for.
            ObjectApiSessionImpl.getServer(clientSessionContext).enterSingleUserMode(
                    clientSessionContext.getSessionContext(), clientSessionContext.getEngineHost(), user);
        }
        catch (CcmException e)
        {
            // Failures here are wrapped as BusinessLogicException, unlike the Accent calls, which
            // can also throw ServerCommunicationException.
            throw new BusinessLogicException(null, e);
        }
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#exitSingleSessionMode(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public void exitSingleSessionMode(ClientSessionContext clientSessionContext) throws BusinessLogicException
    {
        try
        {
            // Same server object and arguments as enterSingleSessionMode, minus the user.
            ObjectApiSessionImpl.getServer(clientSessionContext).leaveSingleUserMode(
                    clientSessionContext.getSessionContext(), clientSessionContext.getEngineHost());
        }
        catch (CcmException e)
        {
            throw new BusinessLogicException(null, e);
        }
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#resetSingleSessionMode(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public void resetSingleSessionMode(ClientSessionContext clientSessionContext) throws BusinessLogicException
    {
        try
        {
            // Like the exit call, it needs only the session context and engine host.
            ObjectApiSessionImpl.getServer(clientSessionContext).resetSingleUserMode(
                    clientSessionContext.getSessionContext(), clientSessionContext.getEngineHost());
        }
        catch (CcmException e)
        {
            throw new BusinessLogicException(null, e);
        }
    }

    /**
     * {@inheritDoc}
     * @throws BusinessLogicException 
     * @see com.torlavex.cm.objectapi.database.DatabaseUtils#getValidActiveTypes(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public List<String> getValidActiveTypes(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException
    {
        // Built locally from type definitions rather than by an Accent call, one name per active
        // definition in the order the iterable gives them.
        List<String> result = new ArrayList<String>();
        Iterable<TypeDefinition> typeDefinitions = CmRootFactory.getCmRoot().typeDefinitionUtils().getActiveTypeDefinitions(clientSessionContext);
        for (TypeDefinition typeDef : typeDefinitions)
        {
            result.add(typeDef.getName());
        }
        return result;
    }

    // --------------------------------------------------------------------------------------------
    // OSLC methods
    // --------------------------------------------------------------------------------------------

    private static OSLCHandler oslcHandler = null;

    /**
     * Static and synchronized on the class, so every instance sees one shared handler and reads
     * and writes are ordered with each other.
     */
    public synchronized static OSLCHandler getOslcHandler()
    {
        return oslcHandler;
    }

    public synchronized static void setOslcHandler(OSLCHandler oslcService)
    {
        oslcHandler = oslcService;
    }

    /**
     * Gathers the cache-server URL for the location, the disable flag and the database identifier
     * into one settings object; being static synchronized, it shares the class lock with the OSLC
     * handler accessors.
     */
    private static synchronized CacheServerSettings getCacheServerSettingsFromProperties(
            ClientSessionContext clientContext, String locationId)
    {
        return new CacheServerSettings(getCacheServerURL(locationId), getDisableClientSideCacheProperty(),
                getDbIdentifier(clientContext));
    }

    /**
     * Looks up the URL under a property named after the location, e.g. locationId "east" reads
     * "ccm.cache.server.east". The result is null when the location is null or blank, the property
     * is absent, or the properties cannot be read.
     */
    private static String getCacheServerURL(String locationId)
    {
        String cacheServerUrl = null;

        if (!StringUtils.isNullOrBlank(locationId))
        {
            String propertyName = "ccm.cache.server." + locationId;
            try
            {
                ServerProperties serverProperties = ServerProperties.getInstance();
                if (serverProperties.propertyExists(propertyName))
                {
                    cacheServerUrl = serverProperties.getProperty(propertyName);
                }
            }
            catch (CcmFileException e)
            {
                // A file-level failure is logged as severe but not rethrown, so the caller just
                // gets a null URL.
                LOGGER.log(Level.SEVERE, "Failure reading server properties", e);
            }
            catch (CcmPropertyException e)
            {
                // A property error is treated as "no entry for this location" and logged only at
                // the finest level.
                LOGGER.finest("No cache server entry found for the location '" + locationId + "'.");
            }
        }

        LOGGER.finest("Cache server URL for client location '" + locationId + "' is " + cacheServerUrl);
        return cacheServerUrl;
    }

    private static boolean getDisableClientSideCacheProperty()
    {
        // Defaults to false, so the flag stays false both when the property is missing and when
        // the properties file cannot be read.
        boolean disableCacheServer = false;
        try
        {
            disableCacheServer = ServerProperties.getInstance().getBooleanProperty(
                    "ccm.cache.server.disable", disableCacheServer);
        }
        catch (CcmFileException e)
        {
            LOGGER.log(Level.SEVERE, "Failure reading server properties", e);
        }
        return disableCacheServer;
    }

    /**
     * Builds an identifier of the form name@host_port. Host and port come from the CMSERVER_URL
     * environment variable when it is set, otherwise from the jetty.port system property and the
     * configured host name. The database name still needs a server call.
     */
    private static String getDbIdentifier(ClientSessionContext clientSessionContext)
    {
        // Starts as the empty string, which is what the method returns if a failure is caught and
        // JavaUtils.throwUncheckedExceptions returns normally.
        String serverUri = ""; //$NON-NLS-1$
        try
        {
            int serverPort;
            String serverHost;
            String cmsUrlEnv = System.getenv("CMSERVER_URL"); //$NON-NLS-1$
            if (cmsUrlEnv != null)
            {
                URI cmsURL = new URI(cmsUrlEnv);
                // URI.getPort returns -1 when the URL has no explicit port, and that -1 goes into
                // the identifier as is.
                serverPort = cmsURL.getPort();
                serverHost = cmsURL.getHost();
            }
            else
            // fall back to the Jetty port and the configured host name
            {
                String portStr = System.getProperty("jetty.port", null); //$NON-NLS-1$
                if (portStr == null)
                {
                    // Missing port information is turned into an exception so it takes the same
                    // logging path below as any other failure.
                    throw new Exception("Unknown server port number"); //$NON-NLS-1$
                }
                // A non-numeric jetty.port makes Integer.parseInt throw NumberFormatException,
                // which is also caught below.
                serverPort = Integer.parseInt(portStr);
                serverHost = ServerProperties.getCcmHostName();
            }

            // The identifier has the form <database name>@<host>_<port>
            String serverDbAlias = getDatabaseName(clientSessionContext);
            // For database "prod" on host "cm1" with port 8400, the identifier is "prod@cm1_8400".
            serverUri = serverDbAlias + "@" + serverHost + "_" + serverPort;  //$NON-NLS-1$  //$NON-NLS-2$
        }
        catch (Throwable t)
        {
            // Every Throwable is logged as a warning and then handed to
            // JavaUtils.throwUncheckedExceptions.
            LOGGER.log(Level.WARNING, "Unable to get server URL address", t);
            JavaUtils.throwUncheckedExceptions(t);
        }

        LOGGER.log(Level.FINEST, "Database identifier is:", serverUri); //$NON-NLS-1$
        return serverUri;
    }

    @Override
    public String getDatabaseIdentifier(ClientSessionContext clientSessionContext)
    {
        // Public entry to the static identifier builder, so it costs one server call for the
        // database name.
        return getDbIdentifier(clientSessionContext);
    }

    @Override
    public CacheServerSettings getCacheServerSettings(ClientSessionContext clientContext, String locationId)
    {
        // Delegates to the static builder; each call reads the properties and environment again,
        // as nothing is cached.
        return getCacheServerSettingsFromProperties(clientContext, locationId);
    }

    /**
     * Maps each cvid to the CRC32 checksum of its cached file, or to null when the path cannot be
     * found, is blank, or the file cannot be read. Every cvid in the input gets a key, and
     * duplicate cvids collapse into one entry.
     */
    @Override
    public Map<String, Long> getChecksum(ClientSessionContext clientSessionContext,
            Collection<String> cvids) throws ServerCommunicationException, BusinessLogicException
    {
        Map<String, Long> map = new HashMap<String, Long>();
        for (String cvid : cvids)
        {
            String path = null;
            try
            {
                // The cvid string is parsed as a decimal int; a non-numeric cvid throws
                // NumberFormatException, which the BusinessLogicException handler here does not
                // catch.
                path = InternalCmRoot.internalModelUtils().getCacheFilePath(clientSessionContext, Integer.parseInt(cvid));
            }
            catch (BusinessLogicException e)
            {
                // A failed lookup leaves path null, so the checksum step is skipped and the cvid
                // maps to null.
                LOGGER.log(Level.WARNING, "Failed to get the file path for cvid " + cvid + "."); 
            }
            Long checksum = null;
            if (!StringUtils.isNullOrBlank(path))
            {
                LOGGER.log(Level.FINE, "Cached path of cvid " + cvid + " is " + path + ".");
                try
                {
                    // Reads the file through a CRC32 in 4096-byte chunks; the resulting value is
                    // stored as a Long.
                    checksum = FileUtils.checksum(path, new CRC32(), 4096);
                    LOGGER.log(Level.FINE, "Checksum of cvid " + cvid + " is " + checksum + ".");
                }
                catch (IOException e)
                {
                    LOGGER.log(Level.WARNING, "Failed to calculate checksum of cv-id " + cvid + "."); //$NON-NLS-1$ //$NON-NLS-2$
                    e.printStackTrace();
                }
            }

            // Put runs even when checksum is still null, so callers must expect null values, not
            // missing keys.
            map.put(cvid, checksum);
        }
        return map;
    }

    @Override
    public ChangeCLMServerRenameCmd getChangeCLMServerRenameCmd(
            ClientSessionContext clientContext, String oldName, String newName, Collection<String> objIds)
    {
        throw new UnsupportedOperationException(
                "DatabaseUtils.getChangeCLMServerRenameCmd not yet implemented"); //$NON-NLS-1$
    }

    @Override
    public CrToolConfiguration getCrToolConfiguration(ClientSessionContext clientContext) throws ServerCommunicationException, BusinessLogicException
    {
        // The canonical database string is the cache key, so contexts that share a canonical
        // database share one configuration object.
        String canonicalDb = clientContext.getCanonicalDatabase();
        // Built only on first use per database; later calls return the same object until
        // clearCachedCrToolConfiguration removes it.
        if (!dbConfiguredCrTools.containsKey(canonicalDb))
        {
            // The configuration is built from the context passed on the first call for that
            // database.
            dbConfiguredCrTools.put(canonicalDb, new CrToolConfigurationImpl(clientContext));
        }
        return dbConfiguredCrTools.get(canonicalDb);
    }
    
    @Override
    public void clearCachedCrToolConfiguration(ClientSessionContext clientContext)
    {
        String canonicalDb = clientContext.getCanonicalDatabase();
        // Removing the entry makes the next getCrToolConfiguration for that database build a fresh
        // configuration; clearing an absent key does nothing.
        if (dbConfiguredCrTools.containsKey(canonicalDb))
        {
            dbConfiguredCrTools.remove(canonicalDb);
        }
    }
    
    @Override
    public boolean isChangeToolIntegrationEnabled(ClientSessionContext clientSessionContext,
        String toolName) throws ServerCommunicationException, BusinessLogicException
    {
        // Uses the cached configuration, so a change on the server is seen only after the cache
        // entry is cleared; the tool is looked up by the given name.
        return getCrToolConfiguration(clientSessionContext).getCrToolByName(toolName).isEnabled();
    }

    @Override
    public String getDatabaseDefaultChangeTool(ClientSessionContext clientContext) throws ServerCommunicationException, BusinessLogicException
    {
        // Reads the configured default tool for the database and returns its tool name.
        return getCrToolConfiguration(clientContext).getDatabaseDefaultTool().getToolName();
    }

    @Override
    public String getChangeToolDisplayName(ClientSessionContext clientSessionContext, String toolName) throws ServerCommunicationException, BusinessLogicException
    {
        return getCrToolConfiguration(clientSessionContext).getCrToolByName(toolName).getToolDisplayName();
    }
    
    @Override
    public List<String> getRtcAllowedWITypesToLink(ClientSessionContext clientContext) throws BusinessLogicException, ServerCommunicationException
    {
       // The tool is the context's default CR tool name rather than a caller-supplied one, so the
       // list reflects whichever tool that context defaults to.
       return getCrToolConfiguration(clientContext).getCrToolByName(clientContext.getDefaultCrToolName()).getAllowedTypes();
    }

    @Override
    public List<String> getRtcAllowedWIStatesToLink(ClientSessionContext clientContext) throws BusinessLogicException, ServerCommunicationException
    {
        // Same tool lookup as getRtcAllowedWITypesToLink, returning the allowed states instead of
        // the allowed types.
        return getCrToolConfiguration(clientContext).getCrToolByName(clientContext.getDefaultCrToolName()).getAllowedStates();
    }

    @Override
    public boolean isUseCheckSumDuringSync(ClientSessionContext clientContext) throws BusinessLogicException, ServerCommunicationException
    {
        // Reads the flag that setUseCheckSumDuringSync writes, with no arguments.
        return AccentCaller.returnBoolean (clientContext,"apigen","api_is_use_checksum_during_sync",RFC_Argument.NO_ARGUMENTS);
    }

    private static final java.lang.String PROPERTY_SERVER_HOST_ALIAS_NAME = "cm.webserver.host.alias.name";
    
    @Override
    public String getServerHostAliasName() throws ServerCommunicationException, BusinessLogicException
    {
        try
        {
            // Read from local server properties with "" as the default, so a missing property
            // gives an empty string rather than null.
            return ServerProperties.getInstance().getProperty(PROPERTY_SERVER_HOST_ALIAS_NAME, "");
        }
        catch (CcmFileException e)
        {
            // A properties-file failure is reported as ServerCommunicationException with a null
            // message, keeping the original as the cause.
            throw new ServerCommunicationException(null, e);
        }
    }
    
    @Override
    public void setUseCheckSumDuringSync(ClientSessionContext clientContext, boolean useCheckSumDuringSync) 
            throws BusinessLogicException, ServerCommunicationException
    {
        
        // The primitive flag is wrapped with Acc_Boolean.getBoolean and sent as the only argument.
        AccentCaller.returnVoid (clientContext, "apigen","api_set_use_checksum_during_sync", new RFC_Argument[] {Acc_Boolean.getBoolean (useCheckSumDuringSync)});
    }
}
