/*
 * Implements the view command for the source objects given as arguments. Each object's
 * displayname, cvtype and the attributes named by the configured symlink format are fetched in one
 * cached lookup. Binary objects are reported and skipped, symlinks are printed through the
 * formatter, and other objects are opened with ToolExec.viewFile. The file shown is the object's
 * synced path, with or without its project; when the work area cannot be reached, a temporary copy
 * is fetched and then deleted after viewing.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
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
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.exception.WorkAreaNotAccessibleException;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@Version("%full_filespec: ViewCommandExecutor.java,7:java:BJ#1 %")
class ViewCommandExecutor implements CommandExecutor {

    ViewCommandExecutor() {
    }

    public void executeCommand(ParsedCommand parsedcmd)
            throws FailedCommandException {
        FormatOptionsFactory foFactory = new FormatOptionsFactory();
        // The format comes from the preference property; numbering and sorting are turned off
        // because each symlink is printed as a one-row list.
        FormatOptions formatOptions = foFactory.getFormatOptions(parsedcmd, PreferencesManager.getProperty("ccm.cli.view.symlink.format"))
            .setNumbered(false).setSort(false);
        DataFormatter symlinkFormatter = new DataFormatter(formatOptions);

        Set<String> requiredAttrs = new HashSet<String>();
        requiredAttrs.add("displayname");
        requiredAttrs.add("cvtype");
        // Adds the properties the format asks for under the null key, the same key ViewSymlinkInfo
        // stores its attributes under, so printing needs no further fetch.
        requiredAttrs.addAll(formatOptions.getPropertyNamesMap().get(null));
        ClientSessionContext context = parsedcmd.getClientSessionContext();
        for (IdentifiedControlledObjectWithContext<SourceObject> soc :
             ParsedValue.getIdentifiedControlledObjectsWithContext(parsedcmd.getArguments(),
                 SourceObject.class)) {
            // Checked once per argument, so an interrupt stops the command between objects.
            parsedcmd.checkInterrupted();
            SourceObject sourceObj = soc.getObject();
            Project p = soc.getProject();
            try {
                // Only one object is passed in, so the first element of the result is the cached
                // copy of sourceObj.
                SourceObject cachedObjs = CliUtils.getControlledObjectsWithCachedAttributes(parsedcmd,
                    Collections.singletonList(sourceObj), requiredAttrs).iterator().next();
                String itemName = CliUtils.getAttributeValueAsString(cachedObjs.getCachedAttributes().get("displayname"));
                if (cachedObjs.isBinary(context)) {
                    parsedcmd.reportError(CliError.ERROR_GENERAL,
                        CliUtils.getResource("INVALID_TYPE_BINARY_TO_VIEW", 
                            itemName));
                    continue;
                }
                String cvtype = CliUtils.getAttributeValueAsString(cachedObjs.getCachedAttributes().get("cvtype"));
                // Symlinks show their formatted attributes instead of opening a viewer.
                if (cvtype.equals("symlink")) {
                    // Print the symlink info in the configured format
                    parsedcmd.getClientOut().print(
                        symlinkFormatter.getFormattedData(Collections.singletonList(new ViewSymlinkInfo(cachedObjs)))
                    );
                    continue;
                }

                String fileName = null;
                boolean bTempFileUsed = false;
                try {
                    fileName = getSourceObjectPath(
                        context,
                        cachedObjs, p
                    );
                } catch(WorkAreaNotAccessibleException war) {
                    // The temporary copy is fetched from the original object, and the flag ensures
                    // that only this copy, and never a work area file, gets deleted.
                    fileName = sourceObj.getTempSourcePath(context);
                    bTempFileUsed = true;
                }
                ToolExec.viewFile(parsedcmd, fileName, itemName);
                if (bTempFileUsed) {
                    (new File(fileName)).delete();
                }
            } catch(PropertyFetchException ccme) {
                // Either kind of failure is reported for this argument only, and the loop
                // continues with the next one.
                parsedcmd.reportError(ccme);
            } catch(CcmException ccme) {
                parsedcmd.reportError(ccme);
            }
        }
    }

    private String getSourceObjectPath(ClientSessionContext context,
        SourceObject cachedObjs, Project p) throws CcmException {
        try {
            return cachedObjs.getSyncedPath(context, p);
        } catch(BusinessLogicException ble) {
            // Fall back to the synced path without a context project
            return cachedObjs.getSyncedPath(context);
        }
    }

    /**
     * Wraps the cached attributes of one object so DataFormatter can read them as properties under
     * the null key.
     */
    private static class ViewSymlinkInfo extends ObjectWithProperties {

        ViewSymlinkInfo(SourceObject sourceObject) {
            addAttributes(null, sourceObject.getCachedAttributes());
        }
    }
}
