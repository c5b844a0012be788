/*
 * Prints the attribute definitions of each object named on the command line. executeCommand reads
 * two filter flags and resolves the arguments to controlled objects. It fetches the attribute
 * lists for all of them in one call, then walks the objects in argument order. For each,
 * getAttributeInformation filters the list, and the result is printed through a DataFormatter set
 * up from a preference format. AttributeInformation wraps each AttributeInfo in a small property
 * map so the formatter can look up name, type and isInherited by key. Fetch and formatting
 * failures are reported on the command instead of being thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.helper.AttributeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists attribute definitions of the specified objects.
 */
@Version("%full_filespec: AttributeListCommandExecutor.java,BJ#26:java:UJ#1 %")
class AttributeListCommandExecutor implements CommandExecutor {

    /**
     * {@inheritDoc}
     */
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        // "attr_list_all" wins over "attr_list_inherited" in the filter, so giving both lists
        // everything.
        boolean showAll = command.isOptionSpecified("attr_list_all");
        boolean showInherited = command.isOptionSpecified("attr_list_inherited");
        List<ControlledObject> controlledObjects =
                ParsedValue.getIdentifiedControlledObjects(command.getArguments(), ControlledObject.class);
        // The row layout comes from a user preference; the options here turn off numbering and ask
        // for sorted output.
        FormatOptions options =
                new FormatOptions(PreferencesManager.getProperty("ccm.cli.attribute.list.format"))
                        .setNumbered(false).setSort(true);
        DataFormatter formatter = new DataFormatter(options);
        try {
            // Where the modify command passes a list of attribute names, this call passes null.
            Map<ControlledObject, List<AttributeInfo>> results =
                    CliUtils.getCmRoot().controlledObjectUtils().getControlledObjectGetAttributeListCmd(
                            command.getClientSessionContext(), controlledObjects, null).execute();
            // Iterating the argument list rather than the result map keeps output in argument
            // order; an object missing from the map prints nothing.
            for (ControlledObject controlledObject : controlledObjects) {
                List<AttributeInfo> attributeInfos = results.get(controlledObject);
                if (attributeInfos != null) {
                    List<AttributeInformation> displayInfos =
                            getAttributeInformation(attributeInfos, showAll, showInherited);
                    command.getClientOut().print(formatter.getFormattedData(displayInfos));
                }
            }
        } catch (PropertyFetchException propertyFetchException) {
            command.reportError(propertyFetchException);
        } catch (CcmException ccmException) {
            command.reportError(ccmException);
        }
    }

    /**
     * Picks entries by flag: with all, every entry; otherwise with inherited, only inherited ones;
     * otherwise only non-inherited ones. For example, with an inherited "status" and a local
     * "comment", no flags gives comment, inherited gives status, and all gives both. An empty
     * input gives an empty list.
     */
    private List<AttributeInformation> getAttributeInformation(List<AttributeInfo> attributeInfos, boolean all,
            boolean inherited) {
        List<AttributeInformation> attrInfos = new ArrayList<AttributeInformation>();
        for (AttributeInfo attributeInfo : attributeInfos) {
            if (all) {
                // display all attributes of the attributeInfo list
                attrInfos.add(new AttributeInformation(attributeInfo));
            } else {
                if (inherited) {
                    // wants the inherited ones
                    if (attributeInfo.isInherited()) {
                        attrInfos.add(new AttributeInformation(attributeInfo));
                    }
                } else if (!attributeInfo.isInherited()) {
                    // wants non-inherited ones
                    attrInfos.add(new AttributeInformation(attributeInfo));
                }
            }
        }
        return attrInfos;
    }

    private static class AttributeInformation implements FetchableByPropertyKey {

        /**
         * HashMap lookups only hit when the requested PropertyKey is equal to one of the three
         * keys built below, by equals and hashCode.
         */
        private Map<PropertyKey, Object> propertiesMap = new HashMap<PropertyKey, Object>();

        public AttributeInformation(AttributeInfo attrInfo) {
            propertiesMap.put(new PropertyKey("name"), attrInfo.getName());
            propertiesMap.put(new PropertyKey("type"), attrInfo.getType());
            // Stored boxed as a Boolean, so the formatter receives an object rather than a
            // primitive.
            propertiesMap.put(new PropertyKey("isInherited"), attrInfo.isInherited());
        }

        public Object getProperty(PropertyKey propertyKey) throws PropertyFetchException {
            // A key other than name, type or isInherited returns null rather than throwing.
            return propertiesMap.get(propertyKey);
        }

    }
}
