/*
 * For each file spec given in the command, prints one line holding the object's path inside its
 * project. The path is built from each path element's name attribute, joined with slashes. A spec
 * with no project, or a business-logic failure during the lookup, yields an empty line. Server
 * communication failures go to the command's error reporting.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

@Version("%full_filespec: ShowRelativePathCommandExecutor.java,1:java:UJ#1 %")
class ShowRelativePathCommandExecutor implements CommandExecutor
{

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException
    {
        List<IdentifiedControlledObject<VersionedObject>> fileSpecs = ParsedValue.getIdentifiedControlledObjectList(command.getValues("file_spec"), VersionedObject.class);

        for (IdentifiedControlledObject<VersionedObject> fileSpec : fileSpecs)
        {
            Project project = fileSpec.getProject();

            // The default stays empty when the spec has no project, or when the server lookup
            // fails and reportError returns.
            String relativePath = "";
            if (project != null)
            {
                VersionedObject vo = fileSpec.getObject();

                try
                {
                    relativePath = getRelativePath(command.getClientSessionContext(), project, vo);
                }
                catch (ServerCommunicationException e)
                {
                    command.reportError(e);
                }
            }

            // Printed even when empty, so output keeps one line per spec while nothing throws.
            command.getClientOut().println(relativePath);
        }

    }
 
    private String getRelativePath(ClientSessionContext sessionContext, Project project, VersionedObject versionedObject) throws ServerCommunicationException
    {
        try
        {
            // Only the name attribute is requested, and the loop reads it back from each element's
            // cached attributes.
            List relativePathToObject = project.getRelativePathToObject(sessionContext, versionedObject, Arrays.asList("name"));

            StringBuilder sb = new StringBuilder();
            for (Iterator i = relativePathToObject.iterator(); i.hasNext();)
            {
                VersionedObject vo = (VersionedObject)i.next();

                // The separator goes before every element except the first, so elements a, b, c
                // give "a/b/c".
                if (sb.length() > 0)
                {
                    sb.append('/');
                }
                sb.append(vo.getCachedAttributes().get("name").getValue().toString());
            }

            return sb.toString();
        }
        catch (BusinessLogicException e)
        {
            // Unlike server errors, this failure is not reported; the spec just gets an empty
            // path.
            return "";
        }
    }
}
