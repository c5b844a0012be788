package com.torlavex.cm.internal.objectapi;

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
public class SourceObjectImpl extends VersionedObjectImpl implements SourceObject {

    /**
     * Constructor for SourceObjectImpl.
     */
    public SourceObjectImpl(Object object) {
        super(object);
    }

    @Override
    public boolean canReadSource(ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {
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
        // Returns an empty set, never null, when the attribute is missing or empty.
        Set<String> readGroups = new HashSet<String>();

        String groupsAtt = getAttributeAsString(context, "groups"); //$NON-NLS-1$
        if (groupsAtt != null && !groupsAtt.equals("")) { //$NON-NLS-1$
            // Tokens are split on any run of spaces, tabs, newlines or commas. Example:
            // "dev\nqa:readsource, ops" gives dev, qa:readsource and ops.
            String[] cvGroups = groupsAtt.split("[ \n\t,]+"); //$NON-NLS-1$

            for (int i = 0; i < cvGroups.length; i++) {
                String namePart = cvGroups[i];
                if (namePart.endsWith(":readsource")) { //$NON-NLS-1$
                    // Only the trailing suffix is removed, e.g. "qa:readsource" becomes "qa"; a
                    // bare ":readsource" token gives an empty name.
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
        // Shared by both loops so a newline goes between entries but never before the first one.
        boolean first = true;

        StringBuilder groupsValue = new StringBuilder();

        // The written value replaces the whole attribute: modify groups first, then read groups
        // with the suffix. Example: modify [dev] and read [qa] give "dev\nqa:readsource"; two
        // empty collections give an empty string.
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

        setAttribute(context, new AttributeText("groups", "uptext", groupsValue.toString())); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public Set<String> getGroups(ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {

        Set<String> groups = new HashSet<String>();

        String groupsAtt = getAttributeAsString(context, "groups"); //$NON-NLS-1$
        if (groupsAtt != null && !groupsAtt.equals("")) { //$NON-NLS-1$
            // Same splitting as getReadGroups; every token without the ":readsource" suffix counts
            // as a modify group.
            String[] cvGroups = groupsAtt.split("[ \n\t,]+"); //$NON-NLS-1$

            for (int i = 0; i < cvGroups.length; i++) {
                String namePart = cvGroups[i];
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

        return AccentCaller.returnString(context, "apiobj", "Api_getFileAttribute", //$NON-NLS-1$ //$NON-NLS-2$
                new RFC_Argument[] {JrfcConverter.asCv(this)});
    }

    @Override
    public String getTempSourcePath(ClientSessionContext context, Project project) throws BusinessLogicException,
            ServerCommunicationException {
        // A null project falls back to the project-independent lookup.
        if (project == null) {
            return getTempSourcePath(context);
        }

        return AccentCaller.returnString(context, "apiobj", "Api_getTempWaFile", //$NON-NLS-1$ //$NON-NLS-2$
                new RFC_Argument[] {JrfcConverter.asCv(this), JrfcConverter.asCv(project)});
    }

    @Override
    public void setSourceFromFile(ClientSessionContext context, String path)
            throws BusinessLogicException, ServerCommunicationException {

        AccentCaller.returnVoid(context, "apiobj", "Api_setFileAttribute", //$NON-NLS-1$ //$NON-NLS-2$
                new RFC_Argument[] {JrfcConverter.asCv(this), JrfcConverter.asAccString(path)});
    }

    @Override
    public boolean isBinary(ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(context, "apiobj", "Api_sourceIsBinary", //$NON-NLS-1$ //$NON-NLS-2$
                new RFC_Argument[] {JrfcConverter.asCv(this)});
    }
}
