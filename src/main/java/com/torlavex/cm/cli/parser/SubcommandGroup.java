/*
 * Collects the subcommands of one command under an optional usage header and builds a usage node
 * from those that are not hidden. The stored header is a resource key that is resolved to display
 * text each time it is read. The nested comparator sorts groups by that resolved text, so their
 * order follows the bundle's wording rather than the keys.
 */
package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.UsageResourceBundle;
import com.torlavex.cm.commons.Platform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

@Version("%full_filespec: SubcommandGroup.java,2:java:UJ#1 %")
class SubcommandGroup
{
	private CommandDefinition parentCommand;
	/**
	 * Holds the raw key, or null for a group without a header; getUsageHeader resolves it on every
	 * read.
	 */
	private String usageHeader;
	/**
	 * Kept in insertion order with duplicates allowed; usage output and both getters follow this
	 * order.
	 */
	private List<SubcommandDefinition> subcommands = new ArrayList<SubcommandDefinition>();
	
	SubcommandGroup(CommandDefinition parentCommand)
	{
		this.parentCommand = parentCommand;
	}
	
	CommandDefinition getParentCommand()
	{
		return parentCommand;
	}
	
	void setUsageHeader(String usageHeader)
	{
		this.usageHeader = usageHeader;
	}

	/**
	 * The header in the definition is a key of the usage resource bundle; a header that is not
	 * a key of it is shown as it is.
	 */
	String getUsageHeader()
	{
		if (usageHeader == null)
			return null;
		try
		{
			// The bundle is looked up on every call, and the base name comes from the
			// UsageResourceBundle class name.
			return ResourceBundle.getBundle(UsageResourceBundle.class.getName()).getString(usageHeader);
		}
		catch (MissingResourceException e)
		{
			return usageHeader;
		}
	}
	
	void addSubcommand(SubcommandDefinition subcommand)
	{
		this.subcommands.add(subcommand);
	}
	
	void addSubcommands(Collection<SubcommandDefinition> subcommands)
	{
		this.subcommands.addAll(subcommands);
	}
	
	List<SubcommandDefinition> getSubcommands()
	{
		// A read-only view, so later additions to the group show up through a list returned
		// earlier.
		return Collections.unmodifiableList(subcommands);
	}
	
	// Gets the subcommands list excluding subcommands with the hidden attribute set.
	List<SubcommandDefinition> getNonHiddenSubcommands()
	{
		List<SubcommandDefinition> nonHiddenList = new ArrayList<SubcommandDefinition>(subcommands.size());
		for (SubcommandDefinition subcommand : subcommands)
		{
			if (!subcommand.isHidden())
				nonHiddenList.add(subcommand);
		}
		return nonHiddenList;
	}
	
	UsageNode getUsageSummary(Platform platform)
	{
		List<SubcommandDefinition> nonHiddenSubcommands = getNonHiddenSubcommands();
		// A group with no visible subcommands yields a bare Group node with no header and no
		// children.
		if (nonHiddenSubcommands.isEmpty())
			return new UsageNode(UsageNode.UsageNodeType.Group);
		// A missing header becomes an empty string; otherwise the resolved text is shown.
		UsageNode groupNode = new UsageNode(UsageNode.UsageNodeType.Group, (usageHeader == null ? "" : getUsageHeader()));
		for (SubcommandDefinition subcommand : nonHiddenSubcommands)
			groupNode.addChild(subcommand.getUsageSummary(platform));
		return groupNode;
	}
	
	@Override
	public String toString()
	{
		return "SubcommandGroup(" + usageHeader + ")";
	}
	
	// Orders groups by usage header, with groups lacking a header first.
	static class GroupHeaderComparator implements Comparator<SubcommandGroup>
	{
		public int compare(SubcommandGroup o1, SubcommandGroup o2)
		{
			String usageHeader1 = o1.getUsageHeader();
			String usageHeader2 = o2.getUsageHeader();
			// Example: null against "Build" gives -1, so the group without a header sorts first;
			// two null headers compare equal.
			if (usageHeader1 == null)
			{
				if (usageHeader2 == null)
					return 0;
				else
					return -1;
			}
			else if (usageHeader2 == null)
			{
				return 1;
			}
			else
			{
				// String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
				return usageHeader1.compareTo(usageHeader2);
			}
		}
	}
}
