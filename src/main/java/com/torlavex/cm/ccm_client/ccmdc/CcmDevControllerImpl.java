/*
 * Answers text commands against a CM client session. execute checks the command name and that
 * there is at least one argument, then hands off to a handler that returns either result text or a
 * string starting with ERROR_TAG. The directory handler identifies the object named by its first
 * argument and lists its members in the identified project. It writes one line per member with
 * delimiter-separated attribute values. Failures inside the handler are returned as error text
 * rather than thrown.
 */
package com.torlavex.cm.ccm_client.ccmdc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.remote.RemoteClient;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.util.Factories;

import java.io.File;
import java.rmi.RemoteException;
import java.util.List;

@Version("%full_filespec: CcmDevControllerImpl.java,2:java:J#1 %")
public class CcmDevControllerImpl implements CcmDevController
    {
    final RemoteClient remoteClient;
    /**
     * Obtained once in the constructor and shared by every command run through this instance.
     */
    final ClientSessionContext context;

    public CcmDevControllerImpl(RemoteClient client) throws RemoteException
        {
        remoteClient = client;
        context = remoteClient.getClientSessionContext();
        }

    private String getAllProjectMembers(String[] args)
        {
        // TODO - Implement get all project members;
        return ERROR_TAG + "\n " + CCM_GET_PROJECT_MEMBERS + ": Not implemented";
        }

    /**
     * args[0] is the directory pathname and args[1..] are attribute names. For args {"src",
     * "status", "name", "owner"} each member line is "src" + File.separator + memberName + "@" +
     * statusValue + "@" + ownerValue + "@"; "name" is skipped because the path already carries it.
     */
    private String getDirectoryMembers(String[] args)
        {
        String dirString = args[0];
        try
            {
            // Identification is asked for no attributes; the requested attribute names are only
            // passed to getMembers.
            IdentifiedControlledObject ico = CcmdcUtil.getIdentifiedControlledObject(context, dirString, Factories.<String> arrayList());
            ControlledObject co = ico.getObject();
            Project project = ico.getProject();
            if (!(co instanceof Directory))
                {
                // Both exceptions thrown here are caught below and returned as ERROR_TAG text
                // carrying their message.
                throw new Exception(dirString + " is not a directory");
                }
            if (project == null)
                {
                throw new Exception("Unable to identify context project for " + dirString);
                }
            List<String> attNames = getAsList(args, 1);
            List<VersionedObject> members = project.getMembers(context, (Directory) co, attNames);
            StringBuilder result = new StringBuilder();
            for (VersionedObject member : members)
                {
                // A newline goes before every member except the first, so the result has no
                // trailing newline, while every line ends with a delimiter.
                if (result.length() > 0)
                    {
                    result.append('\n');
                    }
                result.append(dirString + File.separator + member.getName(context));
                result.append(CcmDevController.delimiter);
                for (String attName : attNames)
                    {
                    if (!attName.equals("name"))
                        {
                        Attribute att = member.getCachedAttributes().get(attName);
                        // A missing attribute is written as the literal NULL, so every line keeps
                        // the same number of fields.
                        result.append(att != null ? att.getValue() : "NULL");
                        result.append(CcmDevController.delimiter);
                        }
                    }
                }
            return result.toString();
            }
        catch (Exception ex)
            {
            return ERROR_TAG + "\n " + ex.getMessage();
            }
        }

    @Override
    public String execute(String commandString, String[] args)
        {
        // Names are matched exactly; both known commands reject an empty argument array before
        // dispatching.
        if (commandString.equals(CCM_GET_PROJECT_MEMBERS))
            {
            if (args.length == 0)
                {
                return ERROR_TAG + "\n Incorrect number of arguments.";
                }
            return getAllProjectMembers(args);
            }
        else if (commandString.equals(CCM_GET_DIRECTORY_MEMBERS))
            {
            if (args.length == 0)
                {
                return ERROR_TAG + "\n Incorrect number of arguments.";
                }
            return getDirectoryMembers(args);
            }
        else
            {
            // An unknown command gets the bare error tag with no message.
            return ERROR_TAG;
            }
        }

    /**
     * Copies args from index start to the end; if start is at or past the end the list is empty,
     * so a single-argument directory request lists paths with no attribute fields.
     */
    private List<String> getAsList(String[] args, int start)
        {
        List<String> result = Factories.<String> arrayList();
        for (int i = start; i < args.length; i++)
            {
            result.add(args[i]);
            }
        return result;
        }
    }
