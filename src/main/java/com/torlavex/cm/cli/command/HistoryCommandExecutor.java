/*
 * Prints the version history of each object named on the command line in a configurable tabular
 * format. executeCommand collects the property names the format asks for, fetches each object's
 * history nodes with those properties, and indexes every fetched object's cached attributes by
 * object id. getHistoryInfo then wraps each node in a HistoryInfo row. The row's own attributes
 * sit under the null prefix, and its predecessor and successor attributes are looked up in the
 * shared index and stored as lists under their prefixes. A CcmException for one object is
 * reported, and the loop moves on to the next object.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.CmObjectWithHistory;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.HistoryNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: HistoryCommandExecutor.java,24:java:BJ#1 %")
class HistoryCommandExecutor implements CommandExecutor {

	/**
	 * Both keys act as prefixes in the format's property names. They select which properties are
	 * fetched for neighbouring nodes and label the list-valued properties built in HistoryInfo.
	 */
	private static final String SUCCESSORS_KEY = "successors";

	private static final String PREDECESSORS_KEY = "predecessors";

	@Override
	public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
		final CliSessionContext cliSessionContext = parsedCommand.getCliContext();
		final String formatString = PreferencesManager.getProperty("ccm.cli.history.format");
		final FormatOptionsFactory formatOptionsFactory = new FormatOptionsFactory();
		// The defaults turn off sorting, column headers and numbering, so rows follow the order of
		// the fetched history lists.
		formatOptionsFactory.setDefaultSort(false);
		formatOptionsFactory.setDefaultColumnHeader(false);
		formatOptionsFactory.setDefaultNumbered(false);

		final FormatOptions formatOptions = formatOptionsFactory.getFormatOptions(parsedCommand, formatString);
		final DataFormatter formatter = new DataFormatter(formatOptions);

		// This index is shared across all fetched histories, so a node's neighbour can be resolved
		// even when it was fetched under another object's history. A later put for the same id
		// replaces the earlier map.
		final Map<Integer, Map<String, Attribute>> allAttributesById = new HashMap<Integer, Map<String, Attribute>>();

		final Set<String> fetchablesSet = new HashSet<String>();
		final List<List<HistoryNode<CmObject>>> allHistoryNodeLists = new ArrayList<List<HistoryNode<CmObject>>>();

		final Map<String, Set<String>> propertyNamesMap = formatOptions.getPropertyNamesMap();
		// The null key holds properties of the node itself. One union covering node, predecessor
		// and successor properties is fetched per object, because neighbour attributes are read
		// from the same index.
		if(propertyNamesMap.get(null) != null) {
			fetchablesSet.addAll(propertyNamesMap.get(null));
		}
		if(propertyNamesMap.get(PREDECESSORS_KEY) != null) {
			fetchablesSet.addAll(propertyNamesMap.get(PREDECESSORS_KEY));
		}
		if(propertyNamesMap.get(SUCCESSORS_KEY) != null) {
			fetchablesSet.addAll(propertyNamesMap.get(SUCCESSORS_KEY));
		}

		final List<CmObjectWithHistory> historyObjects =
			ParsedValue.getIdentifiedControlledObjects(parsedCommand.getArguments(), CmObjectWithHistory.class);

		for (final CmObjectWithHistory historyObject : historyObjects) {
			try {
				parsedCommand.checkInterrupted();
				final List<HistoryNode<CmObject>> historyNodeList = historyObject.getHistory(cliSessionContext.getClientSessionContext(), fetchablesSet);
				allHistoryNodeLists.add(historyNodeList);
				for (final HistoryNode<CmObject> historyNode : historyNodeList) {
					final CmObject obj = historyNode.getHistoryObject();
					allAttributesById.put(obj.getObjectId(), obj.getCachedAttributes());
				}
			} catch (CcmException ccme) {
				parsedCommand.reportError(ccme);
			}
		}

		// Rows are built only after every history has been fetched, so the index is complete when
		// neighbours are looked up.
		final List<HistoryInfo> historyInfoList = getHistoryInfo(allHistoryNodeLists, allAttributesById);
		try {
			parsedCommand.getClientOut().print(formatter.getFormattedData(historyInfoList));
		} catch (PropertyFetchException e) {
			parsedCommand.reportError(e);
		}
	}

	private List<HistoryInfo> getHistoryInfo (final List<List<HistoryNode<CmObject>>> allHistoryNodeLists, final Map<Integer, Map<String, Attribute>> allAttributesById) {
		final List<HistoryInfo> historyInfos = new ArrayList<HistoryInfo>();

		for(final List<HistoryNode<CmObject>> historyNodeList : allHistoryNodeLists) {
			for(final HistoryNode<CmObject> historyNode : historyNodeList) {
				historyInfos.add(new HistoryInfo(historyNode, allAttributesById));
			}
		}

		return historyInfos;
	}


	/**
	 * One output row for a history node. It holds the node object's cached attributes under the
	 * null prefix and, for each neighbour direction, one list-valued property per attribute name.
	 */
	private static class HistoryInfo extends ObjectWithProperties {

		HistoryInfo (final HistoryNode<CmObject> historyNode, final Map<Integer, Map<String, Attribute>> allAttributesById) {
			addAttributes(null, historyNode.getHistoryObject().getCachedAttributes());
			addObjectAttributes(historyNode.getPredecessors(), allAttributesById, PREDECESSORS_KEY);
			addObjectAttributes(historyNode.getSuccessors(), allAttributesById, SUCCESSORS_KEY);
		}

		private void addObjectAttributes (final List<CmObject> objects, final Map<Integer, Map<String, Attribute>> allAttributesById, final String keyPrefix) {
			final List<Map<String, Attribute>> objectsAttributes = new ArrayList<Map<String, Attribute>>();
			for(CmObject obj : objects) {
				// Attribute maps are taken from the shared index by object id, in the order of the
				// neighbour list.
				objectsAttributes.add(allAttributesById.get(obj.getObjectId()));
			}

			// When a direction has no neighbours, no properties are added under its prefix.
			if (!objectsAttributes.isEmpty()) {
				// Attribute names come from the first neighbour only, so names present only on
				// later neighbours are not added. For each name the list holds one value per
				// neighbour in order, with null where that neighbour lacks the attribute. For
				// example, two predecessors whose status values are integrate and released give
				// [integrate, released] under the key (predecessors, status).
				for (final String attrName : objectsAttributes.get(0).keySet()) {
					final List<Object> attrValues = new ArrayList<Object>(objectsAttributes.size());
					for (Map<String, Attribute> objAttributes : objectsAttributes) {
						final Attribute attr = objAttributes.get(attrName);
						attrValues.add(attr == null ? null : attr.getValue());
					}

					addProperty(new PropertyKey(keyPrefix, attrName), attrValues);
				}
			}
		}
	}
}
