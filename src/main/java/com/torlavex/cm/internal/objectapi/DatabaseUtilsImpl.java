package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.ChangeCLMServerRenameCmd;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmPropertyException;
import com.torlavex.cm.internal.crapi.CrToolConfigurationImpl;
import com.torlavex.cm.internal.objectapi.accutil.ObjectApiSessionImpl;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.helper.CrToolConfiguration;
import com.torlavex.cm.objectapi.typedef.TypeDefinition;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.io.FileUtils;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.CRC32;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.accutil.ObjectApiSession;
import com.torlavex.cm.internal.objectapi.accutil.SimpleAccentCaller;
import com.torlavex.cm.internal.objectapi.error.DefaultMessageHandler;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.utils.JApiStrArrMsg;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.database.DatabaseUtils;
import com.torlavex.cm.objectapi.exception.MalformedAccentDataException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.CustomAttribute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * <p>Implementation of the DatabaseUtils plugin interface.
 * Provides methods to return information about the Synergy database.
 *
 */
@Version("%full_filespec: DatabaseUtilsImpl.java,BJ#66:java:J#1 %")
public class DatabaseUtilsImpl implements DatabaseUtils {
    /**
	 * DatabaseUtilsImpl default constructor.
	 */
    public DatabaseUtilsImpl() {}


    /**
     * Gets the Synergy administrative username (the username to use to administer the Synergy database)
     * 
     * @return adminAccount if a value is set for an administrative account, null if the adminAccount attribute is unset.
     * @throws ServerCommunicationException If an error occurs communicating with the server.
     */
    public String getAdminUsername(ClientSessionContext csc)
            throws ServerCommunicationException, BusinessLogicException {
        // The server reports an unset admin account as an empty string rather than as a missing
        // value.
        String ret = AccentCaller.returnString(csc, "apigen",
                                               "api_get_admin_user_name",
                                               RFC_Argument.NO_ARGUMENTS);

        // The empty string becomes null, so callers can test for an unset account with a null
        // check. Any other value, including whitespace, is returned unchanged.
        return "".equals(ret) ? null : ret;
    }

    /**
     * Utility method used by the getCustomAttributes methods.
     * The RFC returns a list of strings, which we then convert here into a List of CustomAttribute objects.
     * A custom attribute is a continuous block of four strings.
     * Empty strings in a block are turned into null.
     */
    private static List<CustomAttribute>
        convertStringListToCustomAttributeList(List<String> rawData)
            throws MalformedAccentDataException {
        // Each custom attribute takes four consecutive strings, in the order name, type, data type
        // and enum values. A list of 12 strings therefore yields 3 attributes.
        int stride = 4;
        // A length that is not a multiple of four is rejected before any attribute is built, so a
        // partial result is never returned. An empty list passes this check and yields an empty
        // result.
        if(rawData.size()%stride != 0) throw
            new MalformedAccentDataException(new CcmError(ProductAPIErrors.
                                                          MalformedCustomAttribute));
        // Presized to the attribute count, size / 4.
        List<CustomAttribute> result = new ArrayList<CustomAttribute>(rawData.size()/stride);
        for(int i = 0; i < rawData.size(); i += stride){
            String name = rawData.get(i);
            // Every element must be non-null, because equals is called on it directly. A null
            // entry ends the conversion with a NullPointerException.
            if(name.equals("")) name = null;
            String type = rawData.get(i+1);
            if(type.equals("")) type = null;
            String dataType = rawData.get(i+2);
            if(dataType.equals("")) dataType = null;
            String enumValues = rawData.get(i+3);
            List<String> ev;
            // An empty enum field gives null rather than an empty list, the same as the other
            // empty fields in the block.
            if(enumValues.equals("")) { ev = null; }
            else {
                // Enum values arrive as one newline-separated string. StringTokenizer skips empty
                // tokens, so "a\n\nb" gives [a, b], and a string of only newlines gives an empty
                // list rather than null.
                StringTokenizer st = new StringTokenizer(enumValues, "\n");
                ev = new ArrayList<String>(st.countTokens());
                while(st.hasMoreTokens()) {
                    ev.add(st.nextToken());
                }
            }
            // The constructor takes type before name, which is the reverse of their order in the
            // block.
            result.add(new CustomAttribute(type, name, dataType, ev));
        }
        return result;
    }

    /**
     * 
     * <p>Returns the CustomAttributes for type (task or folder), defined in the Synergy database.</p>
     * 
     */
    public List<CustomAttribute> getCustomAttributesForType(ClientSessionContext csc,
                                                            String valueType)
                throws BusinessLogicException, ServerCommunicationException {
        // valueType is passed through unchanged. getCustomAttributesForTasks makes this same call
        // with "task".
        List<String> data =
            AccentCaller.returnStringList(csc, "apigen", "Api_getCustomAttributes",
                                          new RFC_Argument[] {JrfcConverter.asAccString(valueType)});
        return convertStringListToCustomAttributeList(data);
    }

    /**
     * Returns the name of the Synergy database in the format produced by ccm database -show -active -format %name.
     * 
     * @return name of the Synergy database in the format produced by ccm database  -show  -active  -format %name
     */
    public String getName(ClientSessionContext csc) throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnString(csc, "apigen", "Api_get_db_name",
                                         new RFC_Argument[] {});
    }

    /**
     * Returns a list of all valid type names for objects of the current Synergy Database.
     * 
     * @return list of valid strings for "type" attributes of objects.
     */
    public List<String> getValidTypes(ClientSessionContext csc) throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnStringList(csc, "apigen", "Api_get_valid_type",
                                             new RFC_Argument[] {});
    }


    /**
     * Returns the path to the Synergy database in the format produced by ccm database -show -active -format %path.
     * 
     * @return the path to the Synergy database in the format produced by ccm database  -show  -active  -format %path
     */
    public String getPath(ClientSessionContext csc) throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnString(csc, "apigen", "Api_get_db_path",
                                         new RFC_Argument[] {});
    }

    /**
     * Returns the path to the Synergy database engine in the format produced by ccm database -show -active -format %enginepath.
     * 
     * @return the path to the Synergy database engine in the format produced by ccm database  -show  -active  -format %enginepath
     */
    public String getEnginePath(ClientSessionContext csc) throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnString(csc, "apigen", "Api_get_db_engine_path",
                                         new RFC_Argument[] {});
    }


    /**
     * Returns the model object describing the database of the current session.
     * 
     * @param attributes The keys for attributes to be cached.
     * 
     * @return The model object describing the database of the current session.
     */
    public CmObject getModel(ClientSessionContext csc, Collection<String> attributes)
            throws ServerCommunicationException, BusinessLogicException {
        // The normalized key list is used twice: once as the RFC argument and once to decode the
        // returned object's cached attributes. This keeps the request and the decoding on the same
        // keys.
        List<String> keys = AccentCaller.getNormalizedAttributesWithType(attributes);
        return (CmObject)AccentCaller.returnControlledObject(csc, "apigen", "Api_get_model_cv",
                                            new RFC_Argument[] { JrfcConverter.asAccStringArray(keys)},
                                            null, keys);
    }

    /**
     * Returns the String that delimits version numbers from object name in fully-qualified names.
     * 
     * @return The the String that delimits version numbers from object name in fully-qualified names.
     */
    public String getVersionDelimiter(ClientSessionContext csc) throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnString(csc, "apigen", "Api_get_version_delimiter",
                                         new RFC_Argument[] {});
    }

    /**
     * Returns a list of the active releases in the database.
     * 
     * @return A list of the active releases in the database.
     * @throws ServerCommunicationException If an error occurs communicating with the server.
     */
    public List<String> getActiveReleases(ClientSessionContext csc) throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnStringList(csc, "apigen", "Api_get_release_names",
                                             new RFC_Argument[] {});
    }


    /**
     * Returns a list of the inactive releases in the database.
     * 
     * @return A list of the inactive releases in the database.
     */
    public List<String> getInactiveReleases(ClientSessionContext csc) throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnStringList(csc, "apigen", "Api_get_inactive_release_names",
                                             new RFC_Argument[] {});
    }

    /**
     * Returns a list of all releases in the database.
     * 
     * @return A list of all releases in the database.
     */
    public List<String> getAllReleases(ClientSessionContext csc)
            throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnStringList(csc, "apigen", "Api_all_get_release_names",
                                             new RFC_Argument[] {});
    }

    /**
     * <p>
     * Returns a list of the valid platforms for tasks.
     * </p>
     * 
     * @return A list of the valid platforms for tasks.
     */
    public List<String> getValidPlatformsForTasks(ClientSessionContext csc)
            throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnStringList(csc, "apigen", "Api_get_task_platforms",
                                             new RFC_Argument[] {});
    }

    /**
     * <p>
     * 	Returns a list of release names exclusively for use with the given purpose.
     *  <br />Key	Purposes Value
     *	* all	All potential releases
     *  <br />verify	Potential verification releases
     *
     *  <br />create	Potential product creation releases
     *
     * </p>
     * 
     * @param purpose The criteria for looking on releases.
     * @return A list of release names exclusively for use with the given purpose.
     */
    public List<String> getReleasesForPurpose(ClientSessionContext csc, String purpose)
            throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnStringList(csc, "apigen", "Api_getReleasesForPurpose",
                                             new RFC_Argument[] { JrfcConverter.asAccString(purpose) });
    }

    /**
     * <p>
     * 	Returns a list of the valid priorities for tasks.
     * </p>
     * 
     * @return A list of the valid priorities for tasks.  
     */
    public List<String> getValidPrioritiesForTasks(ClientSessionContext csc)
            throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnStringList(csc, "apigen", "Api_get_task_priorities",
                                             new RFC_Argument[] {});
    }


    /**
     * <p>
     * 	Returns a list of the valid subsystems for tasks.
     * </p>
     * 
     * @return  a list of the valid subsystems for tasks.
     */
    public List<String> getValidSubsystemsForTasks(ClientSessionContext csc)
            throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnStringList(csc, "apigen", "Api_get_task_subsystems",
                                             new RFC_Argument[] {});
    }

    /**
     * <p>
     * 	Returns a list of the valid resolvers for tasks.
     * </p>
     * 
     * @return A list of the valid resolvers for tasks.
     */
    public List<String> getValidResolversForTasks(ClientSessionContext csc)
            throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnStringList(csc, "apigen", "Api_get_task_resolvers",
                                             new RFC_Argument[] {});
    }


    /**
       * Returns a CCM_ADDR in a String form.
       * The result of this operation can be interesting only if the specified session is connected to the Synergy engine
       * (via ObjectRegistrar). 
       * 
       * @return A String form of the CCM_ADDR
       * 
       */
    public String getObjectRegistrarAddress(ClientSessionContext csc)
            throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnString(csc, "apigen", "Api_getObjectRegistrarAddress",
                                         new RFC_Argument[] {});
    }

    /**
     *  Returns characters that are not allowed in a database object name.
     *  @return String containing those restricted characters.  
     */
    public String getRestrictedCharacters(ClientSessionContext csc)
            throws ServerCommunicationException, BusinessLogicException {
        // All three keys are fetched in one model request. A key must be in this list for its
        // attribute to appear in the cached attribute map read below.
        List<String> keys = new ArrayList<String>(3);
        keys.add("restricted_chars");
        // If delimiters are allowed in names, only the restricted chars are returned, without the delimiter.
        keys.add("delimiter");
        keys.add("allow_delimiter_in_name");
        CmObject model = getModel(csc, keys);
        // The map is raw, so each entry is cast to Attribute, and a key the model did not return
        // yields null.
        Map map = model.getCachedAttributes();
        Attribute a = (Attribute) map.get("restricted_chars");
        // The asserts only run when assertions are enabled. Without them, a missing
        // restricted_chars attribute shows up as a NullPointerException on the next line.
        assert a != null : "Model does not have a restricted_chars attribute";
        String result = (String) a.getValue();
        Attribute d = (Attribute) map.get("delimiter");
        // With assertions disabled, a missing delimiter attribute fails only when the delimiter is
        // about to be appended.
        assert d != null : "Model does not have a delimiter attribute";
        Attribute allowDelimiters = (Attribute) map.get("allow_delimiter_in_name");
        // A missing allow_delimiter_in_name attribute counts as false, so the delimiter is
        // appended unless the model explicitly allows it. A present attribute must be an
        // AttributeBoolean for this cast. Example: restricted chars "/:" with delimiter "-" give
        // "/:-" when delimiters are not allowed, and "/:" when they are.
        if(allowDelimiters == null || !((AttributeBoolean)allowDelimiters).getBooleanValue()) {
            result += (String) d.getValue();
        }
        return result;
    }

    /**
     * Returns a list of system file filters.
     * 
     * @return A list of system file filters
     * 
     */
    public List<String> getSystemFileFilters(ClientSessionContext csc)
            throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnStringList(csc, "apigen", "Api_getSystemFileFilters",
                                             new RFC_Argument[] {});
    }

    /**
     * Returns a list of attribute names that are required attributes for the specified type.
     * The type may be "task", "folder", "release", or any symbolic name that was defined by using API_SetObjectStructure.
     * 
     * @param type One of "task", "folder", "release", or any symbolic name that was defined by using API_SetObjectStructure
     * @return A list of the required custom attributes
     */
    public List<String> getRequiredAttributesForType(ClientSessionContext csc, String type)
            throws BusinessLogicException, ServerCommunicationException {
        return
            AccentCaller.returnStringList(csc, "apigen", "api_get_required_attributes_for_type",
                                          new RFC_Argument[] {
                JrfcConverter.asAccString(type)
            });
    }

    /**
     * <p>
     *	Returns a list of CustomAttributes defined for tasks for the specified database.
     * </p>
     * 
     * @return A list of CustomAttributes defined for tasks for the specified database.
     */
    public List<CustomAttribute> getCustomAttributesForTasks(ClientSessionContext csc)
            throws BusinessLogicException, ServerCommunicationException {
        List<String> data =
            AccentCaller.returnStringList(csc, "apigen", "Api_getCustomAttributes",
                                          new RFC_Argument[] {JrfcConverter.asAccString("task")});
        return convertStringListToCustomAttributeList(data);
    }

    /**
     * <p>
     * 	Returns a list of CustomAttributes defined for versioned objects of a Synergy database. 
     * 
     * </p>
     * 
     * @return A list of CustomAttributes defined for versioned objects of a Synergy database.
     * @throws ServerCommunicationException If an error occurs communicating with the server.
     */
    public List<CustomAttribute> getCustomAttributesForVersionedObjects(ClientSessionContext csc)
            throws BusinessLogicException, ServerCommunicationException {
        List<String> data =
            AccentCaller.returnStringList(csc, "apigen",
                                          "Api_getVersionObjectCustomAttributes",
                                          RFC_Argument.NO_ARGUMENTS);
        return convertStringListToCustomAttributeList(data);

    }

    /**
     * Sets workarea path template for the current project. For example, user can use a template of form
     * <i>C:/tmp/wa/&#37;USER&#37;/&#37;PROJECT&#37;/&#37;PROJECTVERSION&#37;/&#37;INSTANCE&#37;</i>, assuming that
     * the specified path is appropriate for the target platform.
     * 
     * @param workareaPathTemplate Workarea path template string
     * 
     */
    public void setWorkAreaPathTemplate(ClientSessionContext csc, String workareaPathTemplate)
            throws BusinessLogicException, ServerCommunicationException {
        // Work area templates go through the apiproj module, not the apigen module that the
        // database queries above use.
        AccentCaller.returnVoid(csc, "apiproj", "Api_setWorkAreaPathTemplate",
                                new RFC_Argument[] { JrfcConverter.asAccString(workareaPathTemplate)});
    }

    /**
     * Gets the workarea path template currently set on the current project
     * 
     * @return Workarea path template string
     * 
     */
    public String getWorkAreaPathTemplate(ClientSessionContext csc)
            throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnString(csc, "apiproj", "Api_getWorkAreaPathTemplate",
                                         new RFC_Argument[] {});
    }

    /**
         * Gets the system default workarea path template
         * @return system default workarea path string
         * 
         */
    public String getSystemWorkAreaPathTemplate(ClientSessionContext csc)
            throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnString(csc, "apiproj", "Api_getSystemWorkAreaPathTemplate",
                                         new RFC_Argument[] {});
    }

    /**
     * Sets subdirectory template that is used to create a subdir hierarchy under the main workarea directory.
     * For example, user can use a template of form <i>src/&#37;COMPONENT&#37;/&#37;OBJECTDIRNAME&#37;</i>.
     * Note: a null controlled object is passed as the first argument of the CM API method.
     * 
     * @param defaultSubDirTemplate Template string for subdir hierarchy
     */
    public void setDefaultSubDirTemplate(ClientSessionContext csc, String defaultSubDirTemplate)
            throws BusinessLogicException, ServerCommunicationException {
        // The argument order is fixed, with the null controlled object first and the template
        // second.
        AccentCaller.returnVoid(csc, "apiproj", "Api_setSubDirTemplate",
                                new RFC_Argument[] { JrfcConverter.asCv((ControlledObject)null), JrfcConverter.asAccString(defaultSubDirTemplate)});
    }

    /**
     * Gets a subdirectory template that is used to create a subdirectory hierarchy under the main 
     * workarea directory.
     * Note: a null controlled object is passed as the first argument of the CM API method.
     * 
     * @return Template string for subdir hierarchy
     */
    public String getDefaultSubDirTemplate(ClientSessionContext csc)
            throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnString(csc, "apiproj", "Api_getSubDirTemplate",
                                         new RFC_Argument[] { JrfcConverter.asCv((ControlledObject)null) });
    }

    /**
     * Gets the system default subdirectory hierarchy template string
     * @return Template string for subdir hierarchy
     */
    public String getSystemDefaultSubDirTemplate(ClientSessionContext csc)
            throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnString(csc, "apiproj", "Api_getSystemSubDirTemplate",
                                         new RFC_Argument[] {});
    }


    /**
     * Gets the base URL for the online help.
     * 
     * @return The base URL for the online help as stored in the model.
     */
    public String getHelpUrl(ClientSessionContext csc) throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnString(csc, "apigen", "api_get_help_url",
                                         new RFC_Argument[] {});
    }

    /**
    * <p>
    *  Returns a list of release names exclusively for use with the given purpose.
    *  @param purpose create,verify or *
    *  @return A list of release names exclusively for use with the given purpose.
    * </p>
    */
    public List<String> getReleasesForPurposeState(ClientSessionContext csc, String purpose)
        throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnStringList(csc, "apigen", "Api_get_releases_for_purpose_state",
                                             new RFC_Argument[] { JrfcConverter.asAccString(purpose) });
    }

    /**
    * <p>
    * Currently isn't implemented; always throws UnsupportedOperationException.
    * </p>
    */
    public String executeCommand(ClientSessionContext csc, String command, String querystring)
        throws ServerCommunicationException {
        throw new UnsupportedOperationException("executeCommand not yet implemented in 7.0");
    }


    /**
    * <p>
    * The product version that the server is running.
    * </p>
    */
    public String getProductVersion(ClientSessionContext csc)
            throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnString(csc, "apigen", "Api_getProductVersion",
                                         new RFC_Argument[] {});
    }

    /**
    * <p>
    * sets the flag specifying the deep conflict detection ON or OFF.
    * </p>
    */
    public void setDeepConflictDetection(ClientSessionContext csc, boolean detectionOnOff)
            throws BusinessLogicException, ServerCommunicationException {
        AccentCaller.returnVoid(csc, "apigen", "api_set_deep_conflict_detection",
                                new RFC_Argument[] { Acc_Boolean.getBoolean(detectionOnOff)});
    }

    /**
   * <p>
   * returns the flag specifying the deep conflict detection ON or OFF.
   * </p>
   */
    public boolean isDeepConflictDetection(ClientSessionContext csc)
            throws BusinessLogicException, ServerCommunicationException {
        boolean result =
            AccentCaller.returnBoolean(csc, "apigen", "api_is_deep_conflict_detection",
                                       RFC_Argument.NO_ARGUMENTS);

        return result;
    }

    /**
   * <p>
   * returns the cached value of the flag specifying the deep conflict detection default ON or OFF.
   * </p>
   */
    public boolean isDeepConflictDetectionDefault(ClientSessionContext csc)
            throws BusinessLogicException, ServerCommunicationException {
        boolean result =
            AccentCaller.returnBoolean(csc, "apigen", "api_is_deep_conflict_detection_default",
                                       RFC_Argument.NO_ARGUMENTS);

        return result;
    }

    /**
    * <p>
    * Not implemented; always throws UnsupportedOperationException.
    * </p>
    * 
    * @param csc The API session context.
    * @param name the name of the user account.
    */
    public CmUser getUser(ClientSessionContext csc, String name)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DatabaseUtilsImpl.getUser not yet implemented");
    }

    /**
     * Not implemented; always throws UnsupportedOperationException.
     * 
     * @param csc session context.
     */
    public String getMigrateRules(ClientSessionContext csc)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DatabaseUtilsImpl.getMigrateRules not yet implemented");
    }

   /**
     * Returns the preferred username initials for the current user.
     * 
     * @param csc session context.
     * @return The preferred username initials.
     * 
     * @throws BusinessLogicException if one of bad arguments.
     * @throws ServerCommunicationException if a communication error.
     */
    public String getInitials(ClientSessionContext csc) throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnString(csc, "apigen", "api_get_initials",
                                         new RFC_Argument[] {});
    }

    /**
     * Sets the preferred username initials for the current user.
     * 
     * @param csc session context.
     * @param initials The preferred username initials string.
     * 
     * @throws BusinessLogicException if one of bad arguments.
     * @throws ServerCommunicationException if a communication error.
     */
    public void setInitials(ClientSessionContext csc, String initials)
            throws BusinessLogicException, ServerCommunicationException {
        AccentCaller.returnVoid(csc, "apigen", "api_set_initials",
                                new RFC_Argument[] { JrfcConverter.asAccString(initials)});
    }

   /**
    * <p>
    * Returns the flag specifying the update parallel check "ON", "OFF" or "ON_UPDATE".
    * </p>
    * 
    * @throws BusinessLogicException if one of bad arguments.
    * @throws ServerCommunicationException if a communication error.
    * @return the flag specifying the update parallel check.  
    */
    public UpdateParallelCheck getUpdateParallelCheck(ClientSessionContext csc)
            throws BusinessLogicException, ServerCommunicationException {
        return
        UpdateParallelCheck.convertToUpdateParallelCheck(AccentCaller.returnString(csc, "apigen", "api_get_update_parallel_check",
                                         RFC_Argument.NO_ARGUMENTS));
    }

   /**
    * <p>
    *  Sets the flag specifying the update parallel check.
    * </p>
    * @param updateParallelCheck The updateParallelCheck flag (ON_UPDATE, ON, or OFF).
    * @throws BusinessLogicException if one of bad arguments.
    * @throws ServerCommunicationException if a communication error.
    */
    public void setUpdateParallelCheck(ClientSessionContext csc, 
                                            UpdateParallelCheck updateParallelCheck)
            throws BusinessLogicException, ServerCommunicationException {
        // The enum is sent in its toString form, which is the same text form the getter above
        // converts back. A null argument fails with a NullPointerException before any server call
        // is made.
        AccentCaller.returnVoid(csc, "apigen", "api_set_update_parallel_check",
                                new RFC_Argument[] { JrfcConverter.asAccString(updateParallelCheck.toString())});
    }

    /**
   * Returns the active release names together with all components of the current product model.
   * @return the active release names and the components.
   * @throws BusinessLogicException If the server reports an error.
   * @throws ServerCommunicationException If an error occurs communicating with the server.
   */
    public DatabaseUtils.ReleasesAndComponents getActiveReleasesAndAllComponents(ClientSessionContext csc)
      throws BusinessLogicException, ServerCommunicationException {
      // One session serves both RFC calls. It is released in the finally block whether the calls
      // succeed or throw.
      ObjectApiSession session =
        SimpleAccentCaller.getObjectApiSession(csc);
      try {
        JApiStrArrMsg getReleasesMsg;
        try {
          // This uses Api_get_release_names, the same RFC that getActiveReleases calls.
          getReleasesMsg =
          		session.callAccent (csc, "apigen", "Api_get_release_names",
          		RFC_Argument.NO_ARGUMENTS, true, JApiStrArrMsg.RFC_TYPE);
        } catch(CcmException e) {
          // A transport failure surfaces as a ServerCommunicationException with the CcmException
          // as its cause, and the components call is then never attempted.
          throw new ServerCommunicationException (null, e);
        }
        // The success flag and the error stack go to the message handler before the return value
        // is read.
        DefaultMessageHandler.defaultHandleMessages(csc, getReleasesMsg.getOperationSuccess(), getReleasesMsg.getErrorStack().getContents());
        // Arrays.asList gives a fixed-size list backed by the returned array, so callers cannot
        // add or remove elements.
        List<String> releases = Arrays.asList(getReleasesMsg.getReturnValue());

        JApiStrArrMsg getComponentsMsg;
        try {
          // Components come from the api_release module, not apigen.
          getComponentsMsg =
          		session.callAccent (csc, "api_release", "api_get_all_components", 
          		RFC_Argument.NO_ARGUMENTS, true, JApiStrArrMsg.RFC_TYPE);
        } catch(CcmException e) {
          throw new ServerCommunicationException (null, e);
        }
        DefaultMessageHandler.defaultHandleMessages(csc, getComponentsMsg.getOperationSuccess(), getComponentsMsg.getErrorStack().getContents());
        List<String> components = Arrays.asList(getComponentsMsg.getReturnValue());
        return new DatabaseUtils.ReleasesAndComponents(releases, components);
      } finally {
        session.free();
      }
    }
    
   /**
    * Gets the canonical path to the Synergy database; use it to uniquely identify a database in a way that accounts for
    * issues like case and trailing slashes.
    * 
    * @return the canonical path to the database
   */
   public String getCanonicalDatabasePath (ClientSessionContext csc)
         throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnString (csc, "apigen", "api_get_canonical_db_path",
                                          new RFC_Argument[] {});
   }

    private static final Logger LOGGER = Logger.getLogger(DatabaseUtilsImpl.class.getName());

    // CR tool configurations cached per canonical database
    private Map<String, CrToolConfiguration> dbConfiguredCrTools = new HashMap<String, CrToolConfiguration>();

    private static String getDatabaseName(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException
    {
        // Static so that getDbIdentifier, which is also static, can share this server call with
        // getName.
        return AccentCaller.returnString(clientSessionContext, "apigen", "Api_get_db_name", new RFC_Argument[0]);
    }

    @Override
    public void setWasteBasketPath(ClientSessionContext clientSessionContext, String path)
            throws BusinessLogicException, ServerCommunicationException
    {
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
            ObjectApiSessionImpl.getServer(clientSessionContext).enterSingleUserMode(
                    clientSessionContext.getSessionContext(), clientSessionContext.getEngineHost(), user);
        }
        catch (CcmException e)
        {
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
        // Built from the active type definitions rather than from a direct server list of names.
        // The order follows the iteration order of the type definitions.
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
     * Static and synchronized, so every instance shares one handler, and a set is visible to later
     * gets in any thread.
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
     * This is synchronized on the class, the same lock used by the OSLC handler accessors. The
     * lock is held while getDbIdentifier makes a server round trip for the database name.
     */
    private static synchronized CacheServerSettings getCacheServerSettingsFromProperties(
            ClientSessionContext clientContext, String locationId)
    {
        return new CacheServerSettings(getCacheServerURL(locationId), getDisableClientSideCacheProperty(),
                getDbIdentifier(clientContext));
    }

    /**
     * Returns null when locationId is null or blank, when no property exists for the location, or
     * when the properties cannot be read. Only a read failure is logged at SEVERE.
     */
    private static String getCacheServerURL(String locationId)
    {
        String cacheServerUrl = null;

        if (!StringUtils.isNullOrBlank(locationId))
        {
            // For example, location "east" is looked up as "ccm.cache.server.east".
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
                LOGGER.log(Level.SEVERE, "Failure reading server properties", e);
            }
            catch (CcmPropertyException e)
            {
                // A property error is treated as "no cache server for this location", not as a
                // failure.
                LOGGER.finest("No cache server entry found for the location '" + locationId + "'.");
            }
        }

        LOGGER.finest("Cache server URL for client location '" + locationId + "' is " + cacheServerUrl);
        return cacheServerUrl;
    }

    /**
     * Defaults to false: if the property is absent or the properties file cannot be read, the
     * client-side cache stays enabled.
     */
    private static boolean getDisableClientSideCacheProperty()
    {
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
     * Builds "<database name>@<host>_<port>". The host and port come from the CMSERVER_URL
     * environment variable when it is set, otherwise from the jetty.port system property and the
     * configured host name.
     */
    private static String getDbIdentifier(ClientSessionContext clientSessionContext)
    {
        String serverUri = ""; //$NON-NLS-1$
        try
        {
            int serverPort;
            String serverHost;
            String cmsUrlEnv = System.getenv("CMSERVER_URL"); //$NON-NLS-1$
            if (cmsUrlEnv != null)
            {
                // A malformed CMSERVER_URL throws URISyntaxException, which is handled by the
                // catch below.
                URI cmsURL = new URI(cmsUrlEnv);
                // URI.getPort returns -1 when the URL has no explicit port, and getHost can return
                // null. Either value is then written into the identifier as is.
                serverPort = cmsURL.getPort();
                serverHost = cmsURL.getHost();
            }
            else
            // fall back to the Jetty port and the configured host name
            {
                String portStr = System.getProperty("jetty.port", null); //$NON-NLS-1$
                if (portStr == null)
                {
                    // Raising a checked exception sends the missing-port case through the same
                    // logging path as every other failure.
                    throw new Exception("Unknown server port number"); //$NON-NLS-1$
                }
                // A non-numeric jetty.port throws NumberFormatException, which is also handled by
                // the catch below.
                serverPort = Integer.parseInt(portStr);
                serverHost = ServerProperties.getCcmHostName();
            }

            // The identifier has the form <database name>@<host>_<port>
            String serverDbAlias = getDatabaseName(clientSessionContext);
            // For example, database "prod", host "cmhost" and port 8400 give "prod@cmhost_8400".
            serverUri = serverDbAlias + "@" + serverHost + "_" + serverPort;  //$NON-NLS-1$  //$NON-NLS-2$
        }
        catch (Throwable t)
        {
            // Any failure, including the database-name server call, is logged here. If the helper
            // below does not throw, the method returns the initial empty string instead of an
            // identifier.
            LOGGER.log(Level.WARNING, "Unable to get server URL address", t);
            JavaUtils.throwUncheckedExceptions(t);
        }

        LOGGER.log(Level.FINEST, "Database identifier is:", serverUri); //$NON-NLS-1$
        return serverUri;
    }

    @Override
    public String getDatabaseIdentifier(ClientSessionContext clientSessionContext)
    {
        return getDbIdentifier(clientSessionContext);
    }

    @Override
    public CacheServerSettings getCacheServerSettings(ClientSessionContext clientContext, String locationId)
    {
        return getCacheServerSettingsFromProperties(clientContext, locationId);
    }

    /**
     * Returns one entry per distinct cvid. The value is the CRC32 of the cached file, or null when
     * the path cannot be found, is blank, or the file cannot be read. Duplicate cvids collapse
     * into one key.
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
                // Each cvid must parse as an int. A non-numeric id throws NumberFormatException,
                // which is not caught here and aborts the whole call.
                path = InternalCmRoot.internalModelUtils().getCacheFilePath(clientSessionContext, Integer.parseInt(cvid));
            }
            catch (BusinessLogicException e)
            {
                // A failed path lookup only skips this cvid. The loop continues and the entry is
                // stored as null.
                LOGGER.log(Level.WARNING, "Failed to get the file path for cvid " + cvid + "."); 
            }
            Long checksum = null;
            if (!StringUtils.isNullOrBlank(path))
            {
                LOGGER.log(Level.FINE, "Cached path of cvid " + cvid + " is " + path + ".");
                try
                {
                    // CRC32 values lie between 0 and 2^32-1, so they fit in a Long without going
                    // negative.
                    checksum = FileUtils.checksum(path, new CRC32(), 4096);
                    LOGGER.log(Level.FINE, "Checksum of cvid " + cvid + " is " + checksum + ".");
                }
                catch (IOException e)
                {
                    LOGGER.log(Level.WARNING, "Failed to calculate checksum of cv-id " + cvid + "."); //$NON-NLS-1$ //$NON-NLS-2$
                    e.printStackTrace();
                }
            }

            // The key is stored even when the checksum is null, so callers can tell "no checksum"
            // apart from "not asked".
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

    /**
     * Built lazily once per canonical database and then reused by this instance until
     * clearCachedCrToolConfiguration removes it. Changes made on the server are not seen until
     * that happens.
     */
    @Override
    public CrToolConfiguration getCrToolConfiguration(ClientSessionContext clientContext) throws ServerCommunicationException, BusinessLogicException
    {
        String canonicalDb = clientContext.getCanonicalDatabase();
        // The map has no locking around this check-then-put.
        if (!dbConfiguredCrTools.containsKey(canonicalDb))
        {
            dbConfiguredCrTools.put(canonicalDb, new CrToolConfigurationImpl(clientContext));
        }
        return dbConfiguredCrTools.get(canonicalDb);
    }

    
    /**
     * Only the entry for the context's canonical database is dropped. The next
     * getCrToolConfiguration call rebuilds it from the server.
     */
    @Override
    public void clearCachedCrToolConfiguration(ClientSessionContext clientContext)
    {
        String canonicalDb = clientContext.getCanonicalDatabase();
        if (dbConfiguredCrTools.containsKey(canonicalDb))
        {
            dbConfiguredCrTools.remove(canonicalDb);
        }
    }

    
    @Override
    public boolean isChangeToolIntegrationEnabled(ClientSessionContext clientSessionContext,
        String toolName) throws ServerCommunicationException, BusinessLogicException
    {
        return getCrToolConfiguration(clientSessionContext).getCrToolByName(toolName).isEnabled();
    }

    @Override
    public String getDatabaseDefaultChangeTool(ClientSessionContext clientContext) throws ServerCommunicationException, BusinessLogicException
    {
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
       return getCrToolConfiguration(clientContext).getCrToolByName(clientContext.getDefaultCrToolName()).getAllowedTypes();
    }

    @Override
    public List<String> getRtcAllowedWIStatesToLink(ClientSessionContext clientContext) throws BusinessLogicException, ServerCommunicationException
    {
        return getCrToolConfiguration(clientContext).getCrToolByName(clientContext.getDefaultCrToolName()).getAllowedStates();
    }

    @Override
    public boolean isUseCheckSumDuringSync(ClientSessionContext clientContext) throws BusinessLogicException, ServerCommunicationException
    {
        return AccentCaller.returnBoolean (clientContext,"apigen","api_is_use_checksum_during_sync",RFC_Argument.NO_ARGUMENTS);
    }

    private static final java.lang.String PROPERTY_SERVER_HOST_ALIAS_NAME = "cm.webserver.host.alias.name";

    
    @Override
    public String getServerHostAliasName() throws ServerCommunicationException, BusinessLogicException
    {
        try
        {
            // An unset alias comes back as the empty string, never null.
            return ServerProperties.getInstance().getProperty(PROPERTY_SERVER_HOST_ALIAS_NAME, "");
        }
        catch (CcmFileException e)
        {
            // A failure to read the properties file is reported as a communication failure.
            throw new ServerCommunicationException(null, e);
        }
    }

    
    @Override
    public void setUseCheckSumDuringSync(ClientSessionContext clientContext, boolean useCheckSumDuringSync) 
            throws BusinessLogicException, ServerCommunicationException
    {
        
        AccentCaller.returnVoid (clientContext, "apigen","api_set_use_checksum_during_sync", new RFC_Argument[] {Acc_Boolean.getBoolean (useCheckSumDuringSync)});
    }
}
