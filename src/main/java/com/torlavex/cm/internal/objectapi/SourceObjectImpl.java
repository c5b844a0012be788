/*
 * Reads and changes a source object's file content and group security by calling remote "apiobj"
 * functions through AccentCaller, with this object converted to an RFC argument by JrfcConverter.
 * Group security lives in one "groups" attribute: modify groups are stored as plain names and read
 * groups as names with a ":readsource" suffix, so the getters split that single string and the
 * setters rebuild it whole. getMimeType maps the object's cvtype to a MIME type by walking up a
 * supertype chain, using two static caches filled on first use from a properties file and from the
 * type definitions.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.security.ReadSecureObjectImpl;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.exception.DataNotFoundException;
import com.torlavex.cm.objectapi.typedef.TypeDefinition;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: SourceObjectImpl.java,BJ#9:java:J#1 %")
public class SourceObjectImpl extends VersionedObjectImpl implements InternalSourceObject {

    /**
     * Constructor for SourceObjectImpl.
     */
    public SourceObjectImpl(Object object) {
        super(object);
    }

    @Override
    public boolean canReadSource(ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {
        // The answer comes entirely from the server's Api_canReadSource for this object; the
        // groups attribute is not consulted locally.
        return AccentCaller.returnBoolean(context, "apiobj", "Api_canReadSource", //$NON-NLS-1$ //$NON-NLS-2$
                new RFC_Argument[] {JrfcConverter.asCv(this)});
    }

    /**
     * Returns the groups of the "groups" attribute that carry the ":readsource" suffix,
     * with the suffix removed.
     *
     * @param context
     * @return the read groups
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    @Override
    public Set<String> getReadGroups(ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {
        // Stays empty when the attribute is null or empty.
        Set<String> readGroups = new HashSet<String>();

        String groupsAtt = getAttributeAsString(context, "groups"); //$NON-NLS-1$
        if (groupsAtt != null && !groupsAtt.equals("")) { //$NON-NLS-1$
            // Entries may be separated by any run of spaces, newlines, tabs or commas, e.g.
            // "dev:readsource, qa\nops" yields the tokens "dev:readsource", "qa" and "ops".
            String[] cvGroups = groupsAtt.split("[ \n\t,]+"); //$NON-NLS-1$

            for (int i = 0; i < cvGroups.length; i++) {
                String namePart = cvGroups[i];
                if (namePart.endsWith(":readsource")) { //$NON-NLS-1$
                    // Because the token ends with the suffix, lastIndexOf finds exactly that
                    // suffix, e.g. "dev:readsource" becomes "dev".
                    String group = namePart.substring(0, namePart.lastIndexOf(":readsource")); //$NON-NLS-1$
                    readGroups.add(group);
                }
            }
        }

        return readGroups;
    }


    @Override
    public void setReadAndModifyGroupSecurity(ClientSessionContext context,
            Collection<String> readGroups, Collection<String> modifyGroups)
            throws BusinessLogicException, ServerCommunicationException {
        // The flag is shared by both loops, so a newline goes before every entry except the very
        // first, whichever loop supplies it.
        boolean first = true;

        StringBuilder groupsValue = new StringBuilder();

        // Modify groups are written first, unchanged; e.g. modify [dev] and read [qa] give
        // "dev\nqa:readsource".
        for (String group : modifyGroups) {
            if (first) {
                first = false;
            } else {
                groupsValue.append("\n");  //$NON-NLS-1$
            }
            groupsValue.append(group);
        }

        //add the read groups
        for (String group : readGroups) {
            if (first) {
                first = false;
            } else {
                groupsValue.append("\n");  //$NON-NLS-1$
            }
            groupsValue.append(group + ":readsource"); //$NON-NLS-1$
        }

        // The complete rebuilt value is written in one setAttribute call with attribute type
        // "uptext".
        setAttribute(context, new AttributeText("groups", "uptext", groupsValue.toString())); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public Set<String> getGroups(ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {

        Set<String> groups = new HashSet<String>();

        String groupsAtt = getAttributeAsString(context, "groups"); //$NON-NLS-1$
        if (groupsAtt != null && !groupsAtt.equals("")) { //$NON-NLS-1$
            String[] cvGroups = groupsAtt.split("[ \n\t,]+"); //$NON-NLS-1$

            for (int i = 0; i < cvGroups.length; i++) {
                String namePart = cvGroups[i];
                // Skips every suffixed token, so only the modify groups are returned, the
                // complement of getReadGroups.
                if (!namePart.endsWith(":readsource")) { //$NON-NLS-1$
                    groups.add(namePart);
                }
            }
        }

        return groups;

    }

    @Override
    public void setGroups(ClientSessionContext context, Collection<String> groups)
            throws BusinessLogicException, ServerCommunicationException {
        // Only the modify groups are replaced here; the read groups are read back from the current
        // attribute and appended, so they survive.
        boolean first = true;

        StringBuilder groupsValue = new StringBuilder();

        //add the modify groups
        for (String group : groups) {
            if (first) {
                first = false;
            } else {
                groupsValue.append("\n");  //$NON-NLS-1$
            }
            groupsValue.append(group);
        }

        //add the read groups back in
        for (String group : getReadGroups(context)) {
            if (first) {
                first = false;
            } else {
                groupsValue.append("\n");  //$NON-NLS-1$
            }
            groupsValue.append(group + ":readsource"); //$NON-NLS-1$
        }

        setAttribute(context, new AttributeText("groups", "uptext", groupsValue.toString())); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public boolean canReadSource(ClientSessionContext context,
            Map<String, Attribute> attributes) throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException(
                "SourceObjectImpl.canReadSource not yet implemented");
    }

    @Override
    public String getTempSourcePath(ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {

        // Without a project, the path comes from the server's Api_getFileAttribute with no
        // translation flag.
        return AccentCaller.returnString(context, "apiobj", "Api_getFileAttribute", //$NON-NLS-1$ //$NON-NLS-2$
                new RFC_Argument[] {JrfcConverter.asCv(this)});
    }

    @Override
    public String getTempSourcePath(ClientSessionContext context, Project project) throws BusinessLogicException,
            ServerCommunicationException {
        // A null project falls back to the one-argument form; otherwise Api_getTempWaFile is
        // called with both this object and the project.
        if (project == null) {
            return getTempSourcePath(context);
        }

        return AccentCaller.returnString(context, "apiobj", "Api_getTempWaFile", //$NON-NLS-1$ //$NON-NLS-2$
                new RFC_Argument[] {JrfcConverter.asCv(this), JrfcConverter.asCv(project)});
    }

    @Override
    public void setSourceFromFile(ClientSessionContext context, String path)
            throws BusinessLogicException, ServerCommunicationException {

        // The path is sent as a plain string argument; nothing here checks the file locally.
        AccentCaller.returnVoid(context, "apiobj", "Api_setFileAttribute", //$NON-NLS-1$ //$NON-NLS-2$
                new RFC_Argument[] {JrfcConverter.asCv(this), JrfcConverter.asAccString(path)});
    }

    @Override
    public boolean isBinary(ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(context, "apiobj", "Api_sourceIsBinary", //$NON-NLS-1$ //$NON-NLS-2$
                new RFC_Argument[] {JrfcConverter.asCv(this)});
    }

	// Instance data
	private final ReadSecureObjectImpl readSecureObject = new ReadSecureObjectImpl(
			this);

	public String getTempSourcePathFromDatabase(ClientSessionContext context,
			Project project) throws BusinessLogicException,
			ServerCommunicationException {
		// Without a project, falls back to getTempSourcePath(context), which sends no translation
		// flag.
		if (project == null) {
			return getTempSourcePath(context);
		}
		// Translation stays on when the project has no "file_translation" attribute; otherwise
		// Boolean.parseBoolean turns it on only for "true" in any case, e.g. "TRUE" gives true
		// while "yes" or "1" give false.
		boolean translationEnabled = true;
		Attribute fileTranslationEnabled = project.getAttribute(context,
				"file_translation");

		if (fileTranslationEnabled != null) {
			translationEnabled = Boolean.parseBoolean(fileTranslationEnabled
					.getValue().toString());
		}

		return getTempSourcePathWithNewLineTranslation(context,
				translationEnabled);
	}

	public Project getProjectForLatestModifiableVisiblePath(
			ClientSessionContext context, Collection<String> searchLocation)
			throws BusinessLogicException, ServerCommunicationException {

		// The search locations are normalized first, and the same list is passed both as the RFC
		// string array and as the last argument of returnControlledObject.
		List<String> searchedFor = AccentCaller
				.getNormalizedAttributesWithType(searchLocation);

		return (Project) AccentCaller.returnControlledObject(context, "apiobj",
				"Api_getProjectForLatestModifiableVisiblePath",
				new RFC_Argument[] { JrfcConverter.asCv(this),
						JrfcConverter.asAccStringArray(searchedFor) }, null,
				searchedFor);
	}

	public String getTempSourcePathForceNoNewLineTranslation(
			ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		// Same Api_getFileAttribute call as the project-aware path, with translation forced off
		// whatever the project says.
		return getTempSourcePathWithNewLineTranslation(context, false);
	}

	private String getTempSourcePathWithNewLineTranslation(
			ClientSessionContext context, boolean translation)
			throws BusinessLogicException, ServerCommunicationException {
		// Differs from getTempSourcePath(context) only by the explicit translation boolean sent as
		// a second argument.
		return AccentCaller.returnString(context, "apiobj",
				"Api_getFileAttribute", new RFC_Argument[] {
						JrfcConverter.asCv(this),
						JrfcConverter.asAccBoolean(translation) });
	}

	// Definitions used in getMimeType
	// The cvtype to MIME type mapping file
	private static final String MIME_PREF_FILE_NAME = "mime_cvtype_mappings.properties";

	// Key:cvtype, Value:MIME type string
	private static volatile Properties mimePreferences = null;

	// Key:cvtype, Value:its supertype
	private static volatile Map<String, String> cvtypeSuperTypeMap = null;

	/**
	 * Both caches are filled on the first call and then reused; nothing in this class resets them,
	 * so later edits to the properties file or type definitions are not picked up.
	 */
	public String getMimeType(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {

		if (mimePreferences == null) {
			cacheMimePreferences(context);
		}

		if (cvtypeSuperTypeMap == null) {
			cacheCvtypeSuperTypeMap(context);
		}

		String actualCvType = getAttributeAsString(context, "cvtype");
		String superType = actualCvType;
		boolean found = false;

		// Starts at the object's own cvtype and climbs: e.g. if "java" has supertype "ascii" and
		// only "ascii" is a key in the properties, the first pass misses, superType becomes
		// "ascii", and the second pass finds it; the loop ends when the map gives no supertype.
		do {
			// Look for either the actual cvtype or the supertype in the mime
			// properties
			if (mimePreferences.containsKey(superType)) {
				found = true;
				break;
			} else {
				// Get the next supertype
				superType = cvtypeSuperTypeMap.get(superType);
			}
		} while (superType != null);

		// found is set only just before the break, so superType is then a key present in
		// mimePreferences.
		if (found) {
			return mimePreferences.getProperty(superType);
		} else {
			// The display name goes into the error so the user can tell which object had no
			// mapping.
			String displayName = getAttributeAsString(context, "displayname");
			CcmError error = new CcmError(
					ProductAPIErrors.MIME_TYPE_NOT_FOUND,
					AccentErrorHelper.getAccentMarkedString(displayName), null,
					null);
			throw new DataNotFoundException(error);
		}
	}

	/**
	 * Synchronized on the class so only one thread loads the file at a time; the field is assigned
	 * only after a full load, so a failure leaves it null and the next getMimeType call tries
	 * again.
	 */
	private static synchronized void cacheMimePreferences(
			ClientSessionContext context) throws BusinessLogicException {
		Properties prefs = new Properties();
		InputStream istream;
		try {
			// e.g. canonical databases of /cm/dbs/proj/db and of /cm/dbs/proj both resolve to
			// /cm/dbs/proj/etc/mime_cvtype_mappings.properties.
			File db = new File(context.getCanonicalDatabase());
			// A path ending in "db" is resolved to its parent directory
			if (db.getName().equals("db")) {
				db = db.getParentFile();
			}
			// Create the mime properties file object
			File mime_pref_file = new File(new File(db.getAbsolutePath(), "etc"),
					MIME_PREF_FILE_NAME);
			istream = new FileInputStream(mime_pref_file);
		} catch (FileNotFoundException e) {
			// A missing file becomes a BusinessLogicException that names the file.
			CcmError error = new CcmError(
					ProductAPIErrors.MIME_PROPERTY_FILE_MISSING, null,
					AccentErrorHelper
							.getAccentMarkedString(new String[] { MIME_PREF_FILE_NAME }),
					AccentErrorHelper
							.getAccentMarkedString(new String[] { MIME_PREF_FILE_NAME }));
			throw new BusinessLogicException(error);
		}

		try {
			// The inner finally closes the stream whether or not load succeeds; an IOException
			// from either load or close is reported with the same error code plus the exception
			// message.
			try {
				prefs.load(istream);
			} finally {
				istream.close();
			}
		} catch (IOException e) {
			CcmError error = new CcmError(
					ProductAPIErrors.MIME_PROPERTY_FILE_MISSING, null,
					AccentErrorHelper.getAccentMarkedString(new String[] {
							e.getMessage(), MIME_PREF_FILE_NAME }),
					AccentErrorHelper.getAccentMarkedString(
							new String[] { MIME_PREF_FILE_NAME }));
			throw new BusinessLogicException(error, e);
		}
		// Published only after a complete load, so readers never see a partly filled Properties.
		mimePreferences = prefs;
	}

	private static synchronized void cacheCvtypeSuperTypeMap(
			ClientSessionContext context) throws ServerCommunicationException,
			BusinessLogicException {

		// Built in a local map and published at the end, so a failing server call leaves the cache
		// null for a later retry.
		Map<String, String> superTypes = new HashMap<String, String>();

		for (TypeDefinition typeDef : CmRootFactory.getCmRoot().typeDefinitionUtils().getTypeDefinitions(
				context)) {
			// Keyed by type name; the stored supertype is what the getMimeType loop follows next.
			superTypes.put(typeDef.getName(), typeDef.getSuperType());
		}
		cvtypeSuperTypeMap = superTypes;
	}

	public String getClientFileEncoding(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {

		return AccentCaller.returnString(context, "apiobj",
				"Api_getClientFileEncoding",
				new RFC_Argument[] { JrfcConverter.asCv(this) });
	}

	public String compare(ClientSessionContext context, SourceObject cv1)
			throws BusinessLogicException, ServerCommunicationException {
		// This object is the first argument and cv1 the second; the server's result string is
		// returned as is.
		return AccentCaller.returnString(context, "apiobj",
				"api_compare_source",
				new RFC_Argument[] { JrfcConverter.asCv(this),
						JrfcConverter.asCv(cv1) });
	}
}
