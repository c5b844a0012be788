/*
 * Prints the relationships of a given name for a from object, a to object, or both. A preference
 * string, long or short depending on an option, is turned into FormatOptions and a DataFormatter.
 * That formatter first tells getRelationshipInfo which attributes to fetch for the "from" and "to"
 * sides, and afterwards renders the resulting rows. Each RelationshipInfo row groups the
 * attributes of both ends and adds the relationship name and create time. The command fails with
 * NOT_IMPLEMENTED unless a name and at least one endpoint are given.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation of the RelateExecutor interface to implement
 * the behavior of a specific instance of the relate show command.
 */
@Version("%full_filespec: RelateShowCommandExecutor.java,BJ#23:java:UJ#1 %")
class RelateShowCommandExecutor implements CommandExecutor {

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {

        CliSessionContext cliSessionContext = command.getCliContext();

        String formatDescription;
        // The long-format option selects the verbose format preference instead of the default one.
        if (command.isOptionSpecified(RelateConstants.LONGFORMAT_OPTION_ID)) {
            formatDescription = PreferencesManager.getProperty("ccm.cli.relate.show.verboseformat");
        }
        else {
            formatDescription = PreferencesManager.getProperty("ccm.cli.relate.show.format");
        }

        // Format options are built from the parsed command together with the chosen preference
        // string, keyed by the relate format option ID.
        FormatOptions fmtOpts = new FormatOptionsFactory().setFormatOptionID(RelateConstants.FORMAT_OPTION_ID).getFormatOptions(command, formatDescription);
        // Don't number the output...
        fmtOpts.setNumbered(false);
        // The formatter is created before any query because its property names decide which
        // attributes get fetched.
        DataFormatter formatter = new DataFormatter(fmtOpts);

        ControlledObject fromObject = null;
        // Each endpoint is optional; a null endpoint leaves that side unconstrained. Only the
        // first resolved value is used.
        if (command.isOptionSpecified(RelateConstants.FROM_OPTION_ID)) {
            fromObject = ParsedValue.getIdentifiedControlledObjects(
                    command.getOptionValues(RelateConstants.FROM_OPTION_ID), ControlledObject.class).get(0);
        }
        ControlledObject toObject = null;
        if (command.isOptionSpecified(RelateConstants.TO_OPTION_ID)) {
            toObject = ParsedValue.getIdentifiedControlledObjects(
                    command.getOptionValues(RelateConstants.TO_OPTION_ID), ControlledObject.class).get(0);
        }
        String relName = command.getOptionValidatedValueAsString("name");
        
        // For example, a name given with only the to option passes this check, while a missing
        // name fails even when both ends are given.
        if (relName == null || (fromObject == null && toObject == null)) {
            // Without a name and one from/to, this command doesn't really make
            // sense.
            throw new FailedCommandException(CliError.ErrorCode.NOT_IMPLEMENTED, CliUtils.getResource("OBJECT_API_GAP"));
        }

        try {
            // List of RelationshipInfo to report the relationships.
            List relInfoList = getRelationshipInfo(cliSessionContext, fromObject, toObject, relName, formatter);
            // TODO: Make this more efficient using a FormatterLineIterator?
            command.getClientOut().print(formatter.getFormattedData(relInfoList));
        }
        catch (CcmException ce) {
            command.reportError(ce);
        }
        catch (PropertyFetchException pfe) {
            command.reportError(pfe);
        }
    }

    private static class RelationshipInfo extends ObjectWithProperties {
        RelationshipInfo(Map<String, Attribute> fromProps, Map<String, Attribute> toProps, String relName, Date createTime) {
            addAttributes("from", fromProps);
            addAttributes("to", toProps);
            // The null-scoped keys put name and create_time at the top level, beside the "from"
            // and "to" attribute groups.
            addProperty(new PropertyKey(null, "name"), relName);
            addProperty(new PropertyKey(null, "create_time"), createTime);
        }
    }

    private List<RelationshipInfo> getRelationshipInfo(CliSessionContext cliSessionContext, ControlledObject fromObject,
            ControlledObject toObject, String relName, DataFormatter formatter) throws CcmException {
        // This map groups the attribute names the format refers to under each prefix, so only
        // those attributes are requested for each side.
        Map propertyNamesMap = formatter.getPropertyNamesMap();
        Set fromAttributeNameSet = (Set) propertyNamesMap.get("from");
        Set toAttributeNameSet = (Set) propertyNamesMap.get("to");

        List<RelationshipInfo> list = new ArrayList<RelationshipInfo>();
        // When both ends are given, there is at most one row, and it exists only if isRelated
        // confirms the relationship.
        if (fromObject != null && toObject != null) {
            if (fromObject.isRelated(cliSessionContext.getClientSessionContext(), relName, toObject)) {
                Map fromAttributeMap = fromObject.getAttributes(cliSessionContext.getClientSessionContext(), fromAttributeNameSet);
                Map toAttributeMap = toObject.getAttributes(cliSessionContext.getClientSessionContext(), toAttributeNameSet);
                // TODO: What about the create time of the relationship?
                list.add(new RelationshipInfo(fromAttributeMap, toAttributeMap, relName, null));
            }
        }
        else if (fromObject != null) {
            // The related objects are fetched with the "to" attributes, which are then read from their cache.
            List toObjectList = fromObject.getRelated(cliSessionContext.getClientSessionContext(), relName,
                    toAttributeNameSet);
            // The from object's attributes are fetched once and shared by every row in this
            // branch.
            Map fromAttributeMap = fromObject.getAttributes(cliSessionContext.getClientSessionContext(), fromAttributeNameSet);
            for (Iterator it = toObjectList.iterator(); it.hasNext();) {
                ControlledObject toObj = (ControlledObject) it.next();
                // getCachedAttributes reads the "to" attributes that getRelated already fetched,
                // so there is no extra request per related object.
                list.add(new RelationshipInfo(fromAttributeMap, toObj.getCachedAttributes(), relName, null));
            }
        }
        else {
            // Relationships that come "in" to toObject must be specified as "fromObject"...
            List fromObjectList = toObject.getIncomingRelated(cliSessionContext.getClientSessionContext(), relName, fromAttributeNameSet);
            // The fixed to object's attributes are fetched once; each incoming object fills the
            // "from" side of its own row.
            Map toAttributeMap = toObject.getAttributes(cliSessionContext.getClientSessionContext(), toAttributeNameSet);
            for (Iterator it = fromObjectList.iterator(); it.hasNext();) {
                ControlledObject fromObj = (ControlledObject) it.next();
                list.add(new RelationshipInfo(fromObj.getCachedAttributes(), toAttributeMap, relName, null));
            }
        }
        // The list can be empty when nothing matches; it is returned in the order the lookups
        // produced it.
        return list;
    }
}
