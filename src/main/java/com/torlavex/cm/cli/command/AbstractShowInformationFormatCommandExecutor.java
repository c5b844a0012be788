package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.ClassAndFetchableListFactory;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.FetchableListFactory;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A common base class Executor for show information commands that use a format.
 */
@Version(value="%full_filespec: AbstractShowInformationFormatCommandExecutor.java,UJ#12:java:BJ#2 %")
abstract class AbstractShowInformationFormatCommandExecutor implements CommandExecutor
{
    @Override
    public void executeCommand(ParsedCommand pcmd) throws FailedCommandException
    {
        // No default format is passed, so the format comes from the command's options as processed
        // by the factory.
        FormatOptions formatOptions = new FormatOptionsFactory().getFormatOptions(pcmd, null);
        // Sorting and numbering are off so that rows come out in argument order, which
        // getFetchables preserves.
        formatOptions.setSort(false).setNumbered(false);
        DataFormatter formatter = new DataFormatter(formatOptions);
        List<ControlledObject> args = getArguments(pcmd);
        try
        {
            List<FetchableByPropertyKey> fetchables = getFetchables(pcmd, args, formatOptions.getPropertyNamesMap());
            // Check for interruption before printing the result
            pcmd.checkInterrupted();
            pcmd.getClientOut().print(formatter.getFormattedData(fetchables));
        }
        catch (CcmException e)
        {
            pcmd.reportError(e);
        }
        catch (PropertyFetchException e)
        {
            pcmd.reportError(e);
        }
    }

    /**
     * Subclasses can implement this method to return the list of arguments.
     * 
     * @param pcmd
     *            the parsed command object
     * @return the list of arguments
     */
    abstract List<ControlledObject> getArguments(ParsedCommand pcmd);

    /**
     * Returns the fetchables for the specified ControlledObjects.
     * 
     * @param pcmd
     *            the parsed command instance
     * @param objects
     *            the list of controlled objects for which the fetchables are to be obtained
     * @param propertyNamesMap
     *            the map of the property names to be fetched
     * @return the list of the fetchables for the specified ControlledObjects
     * @throws CcmException
     *             upon error
     * @throws FailedCommandException
     *             upon error
     */
    List<FetchableByPropertyKey> getFetchables(ParsedCommand pcmd, List<ControlledObject> objects, Map<String, Set<String>> propertyNamesMap)
            throws CcmException, FailedCommandException
    {
        // create a map of fetchable list factories to ControlledObjects
        Map<FetchableListFactory, List<ControlledObject>> factoryToObjectListMap = new HashMap<FetchableListFactory, List<ControlledObject>>();
        // Objects are grouped by factory so that each factory fetches all of its objects in one
        // call. The grouping relies on equals and hashCode of the returned factories.
        List<ClassAndFetchableListFactory> factories = CliUtils.getDefaultFetchableListFactories();
        for (ControlledObject co : objects)
        {
            FetchableListFactory factory = CliUtils.getFetchableListFactoryFor(co, factories);
            List<ControlledObject> listForFactory;
            if (factoryToObjectListMap.containsKey(factory))
            {
                listForFactory = factoryToObjectListMap.get(factory);
            }
            else
            {
                listForFactory = new ArrayList<ControlledObject>();
                factoryToObjectListMap.put(factory, listForFactory);
            }
            listForFactory.add(co);
        }
        // obtain the fetchables for each factory, and associate them with the controlled objects
        Map<ControlledObject, FetchableByPropertyKey> objectToFetchableMap = new HashMap<ControlledObject, FetchableByPropertyKey>();
        CliSessionContext cliContext = pcmd.getCliContext();
        for (Map.Entry<FetchableListFactory, List<ControlledObject>> entry : factoryToObjectListMap.entrySet())
        {
            FetchableListFactory factory = entry.getKey();
            List<ControlledObject> objectsForFactory = entry.getValue();
            // Each factory must return exactly one fetchable per object, in the same order,
            // because results are matched to objects by index below.
            List<FetchableByPropertyKey> fetchables = factory.getFetchableByPropertyKeyList(objectsForFactory, propertyNamesMap, pcmd,
                    CliUtils.getDefaultRelatedObjectsFormatOptionsMap(cliContext));
            for (int i = 0; i < fetchables.size(); i++)
            {
                // The map is keyed by object. An argument given twice is fetched twice and keeps
                // the later fetchable, which then appears at both positions.
                objectToFetchableMap.put(objectsForFactory.get(i), fetchables.get(i));
            }
        }
        // finally, create the list of fetchables that matches the original list of objects
        List<FetchableByPropertyKey> fetchables = new ArrayList<FetchableByPropertyKey>(objects.size());
        for (ControlledObject o : objects)
        {
            // The list is rebuilt in the original argument order, because the iteration order of
            // the HashMap is unspecified.
            fetchables.add(objectToFetchableMap.get(o));
        }
        return fetchables;
    }
}
