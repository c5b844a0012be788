package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.ToolExec;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.exception.ObjectContextException;
import com.torlavex.cm.objectapi.exception.WorkAreaException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * ViewCommandExecutor is responsible for opening source objects in the user's
 * preferred viewer program, or printing the information of symlinks.
 */
@Version("%full_filespec: ViewCommandExecutor.java,J#17:java:BJ#1 %")
class ViewCommandExecutor implements CommandExecutor
{

    /**
     * Each file spec is handled on its own. A CcmException or format failure for one object is
     * reported and the loop continues with the next.
     */
    @Override
    public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException 
    {
        // Numbering and sorting are turned off because each symlink is formatted as its own
        // one-item list.
        FormatOptions formatOptions = new FormatOptionsFactory().getDefaultFormatOptions(parsedCommand,
                PreferencesManager.getProperty("ccm.cli.view.symlink.format"))
                .setNumbered(false).setSort(false);
        DataFormatter dataFormatter = new DataFormatter(formatOptions);

        // attributes to fetch: the identifying ones plus those used by the symlink format
        Set<String> attributesSet = new HashSet<String>();
        attributesSet.add("displayname");
        attributesSet.add("cvtype");
        // The names stored under the null key are the properties the symlink format uses, so the
        // fetch covers every column it prints.
        attributesSet.addAll((Collection<String>) formatOptions.getPropertyNamesMap().get(null));

        ClientSessionContext clientSessionContext = parsedCommand.getClientSessionContext();

        for (IdentifiedControlledObject identifiedControlledObject : ParsedValue.getIdentifiedControlledObjectList(
                parsedCommand.getValues("file_spec"), SourceObject.class))
        {
            parsedCommand.checkInterrupted();
            SourceObject sourceObject =
                    CliUtils.getControlledObjectAsType(identifiedControlledObject, SourceObject.class);

            Project project = identifiedControlledObject.getProject();

            try
            {
                // the source attribute is only fetched for symlinks
                Set<String> objectAttributesSet = new HashSet<String>(attributesSet);
                // The type is read once before fetching so "source" is requested only for
                // symlinks. The cached cvtype then decides between printing and viewing.
                if (!sourceObject.getAttributeAsString(clientSessionContext,
                        "cvtype").equals("symlink"))
                    objectAttributesSet.remove("source");

                // retrieve the needed attributes from the database
                SourceObject sourceObjectWithAttributes =
                        (SourceObject) CliUtils.getControlledObjectsWithCachedAttributes(parsedCommand,
                                Collections.singletonList(sourceObject), objectAttributesSet).iterator().next();

                String displayName =
                        CliUtils.getAttributeValueAsString((Attribute) sourceObjectWithAttributes.getCachedAttributes().get(
                                "displayname"));


                if (CliUtils.getAttributeValueAsString((Attribute) sourceObjectWithAttributes.getCachedAttributes().get(
                        "cvtype")).equals("symlink"))
                {
                    ViewSymlinkInfo viewSymlinkInfo =
                            new ViewSymlinkInfo(sourceObjectWithAttributes);
                    parsedCommand.getClientOut().print(
                            dataFormatter.getFormattedData(Collections.singletonList(viewSymlinkInfo)));
                    // Symlinks are printed, not opened in a viewer.
                    continue;
                }
                 
                String path = null;
                boolean usingTemp = false;
                // If the work area cannot supply a synced path, a temporary copy is used instead.
                try
                {
                    path = getSourceObjectPath(clientSessionContext, sourceObjectWithAttributes, project);
                }
                catch (WorkAreaException e)
                {
                    path = getTempSourcePath(clientSessionContext, sourceObjectWithAttributes, project);
                    usingTemp = true;
                }
                ToolExec.viewFile(parsedCommand,
                        CliUtils.getToolPreferenceKeyForType(identifiedControlledObject.getObject().getSuperTypes(
                                parsedCommand.getClientSessionContext()),
                                "ccm.cli.tools.view", parsedCommand), 
                                path, displayName);
                
                // Only the temporary copy is deleted. A synced work-area file is left in place.
                if (usingTemp)
                    CliUtils.deleteFileQuietly(new File(path));
            }
            catch (PropertyFetchException e)
            {
                parsedCommand.reportError(e);
            }
            catch (CcmException e)
            {
                parsedCommand.reportError(e);
            }
        }
    }

    /**
     * 
     * @param clientSessionContext the session context
     * @param source the source object
     * @param project the project context in which the source object will be operated
     * @return the path specific to the project context, or the default path if the specified
     * source object is not in an object context controlled by the specified project.
     * @throws CcmException
     */
    private String getSourceObjectPath(ClientSessionContext clientSessionContext, SourceObject source,
            Project project) throws CcmException
    {
        String path = null;
        try
        {
            path = source.getSyncedPath(clientSessionContext, project);
        }
        catch (ObjectContextException e) 
        {
            // the specified source object is not in an object context controlled by the specified project
            path = source.getSyncedPath(clientSessionContext);
        }

       return path;
    }
    
    /**
     * 
     * @param clientSessionContext the session context
     * @param source the source object
     * @param project the project context in which the source object will be operated
     * @return the temporary path specific to the project context, the default temporary path if the
     * specified source object is not in an object context controlled by the specified project, or
     * the temporary path from the database on a work area failure.
     * @throws CcmException
     */
    private String getTempSourcePath(ClientSessionContext clientSessionContext, SourceObject source,
            Project project) throws CcmException
    {
        String path = null;
        try
        {
            path = source.getTempSourcePath(clientSessionContext, project);
        }
        catch (ObjectContextException e) 
        {
            // the specified source object is not in an object context controlled by the specified project
            path = source.getTempSourcePath(clientSessionContext);
        }
        catch (WorkAreaException e)
        {
            // get the temp file path from the database.
            path = source.getTempSourcePathFromDatabase(clientSessionContext, project);
        }

       return path;
    }
    
    /**
     * Exposes every cached attribute as a property, including source for symlinks, so the symlink
     * format can read them.
     */
    private static class ViewSymlinkInfo extends ObjectWithProperties
    {
        ViewSymlinkInfo(SourceObject sourceObject)
        {
            // add all cached attributes
            addAttributes(null, sourceObject.getCachedAttributes());
        }
    }
}
