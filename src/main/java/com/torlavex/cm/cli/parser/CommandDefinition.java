package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.wrapper.CcmCommand;
import com.torlavex.cm.commons.Platform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The CommandDefinition represents a Ccm command (such as 'ci', 'create project'), along with all
 * its valid options and arguments. Each path through the command is called a subcommand (see SubcommandDefinition). 
 * 
 * For commands such as 'ci' with a single subcommand, the command and subcommand concepts collapse into a single concept. For commands such as 
 * 'create member' with multiple subcommands, the command and subcommand concepts diverge:
 * 
 * <p>
 * <ul>
 * <li> A particular 'create member' invocation is considered a subcommand. Each subcommand has its set of options and arguments, such as here, where all the options and arguments are not used:<br> 
 *      create member -project p3.pj /proj/occmlib/CM_tests/test_setup/VJ#25
 * <li> The command, on the other hand, corresponds to all of that, but also to what's needed to create a file subcommand, for example. The file subcommand has its own set of options and arguments.</li>
 * </ul>
 * 
 */
@Version("%full_filespec: CommandDefinition.java,25:java:UJ#1 %")
class CommandDefinition
{
    /**
     * The constructor replaces this list with the caller's list, which is kept, not copied.
     */
    private List<HidableName> commandVerbs = new ArrayList<HidableName>();
    private List<SubcommandGroup> subcommandGroups = new ArrayList<SubcommandGroup>();
    
    private Set<String> helpOptions;

    public CommandDefinition(List<HidableName> commandVerbs, Set<String> helpOptions)
    {
        this.commandVerbs = commandVerbs;
        this.helpOptions = helpOptions;
    }
    
    protected void addSubcommandGroup(SubcommandGroup subcommandGroup)
    {
        subcommandGroups.add(subcommandGroup);
    }

    public List<String> getCommandVerbs(boolean includeHidden)
    {
        return HidableName.getNames(commandVerbs, includeHidden);
    }
    
    public Set<String> getHelpOptions()
    {
    	return this.helpOptions;
    }
    
    /**
     * Tries subcommands in group order, then subcommand order. The first full match without help
     * is parsed and returned. Reaching the end throws CommandParseException listing each visible
     * subcommand's options.
     */
    ParsedCommand parseCommand(CcmCommand ccmCommand, CliSessionContext sessionContext, List<String> arguments) throws CommandParseException, ValueParseException, ShowUsageException
    {
        Platform platform = ccmCommand.getPlatform();

        // Auto-usage applies only when no words were given and every subcommand needs arguments or
        // has subcommand options.
        if (isAutoUsageCase(arguments))
        {
        	CliUtils.showUsage(getAutoUsage(platform));
        }
        
        List<SubcommandDefinition> partialMatches = new ArrayList<SubcommandDefinition>();      
        boolean helpFound = false;
        for (SubcommandDefinition subcommand : getSubcommands())
        {
            SubcommandDefinition.CommandMatch commandMatch = subcommand.matchesCommand(platform, arguments);
            SubcommandDefinition.CommandMatchLevel matchLevel = commandMatch.getMatchLevel();
            
            // Help is noted even for subcommands that do not match at all.
            if (commandMatch.isHelpSpecified())
            {
                helpFound = true;
            }

            if (matchLevel.equals(SubcommandDefinition.CommandMatchLevel.FULL))
            {
                // A full match that asked for help is not executed; it is shown with the partial
                // matches instead.
                if (!commandMatch.isHelpSpecified())
                {
                    return subcommand.parseCommand(ccmCommand, sessionContext, arguments);
                }
                else
                {
                    partialMatches.add(subcommand);
                }
            } 
            else if (matchLevel.equals(SubcommandDefinition.CommandMatchLevel.PARTIAL))
            {
                partialMatches.add(subcommand);
            }
        }
        
        if (helpFound)
        {
            // Help with no partial match shows every group's usage.
            if (partialMatches.isEmpty())
            {
                CliUtils.showUsage(getUsageSummary(platform));
            }
            else
            {
                CliUtils.showUsage(getUsageForPartialMatches(platform, partialMatches));
            }
        }
        
        throw new CommandParseException(CliUtils.getResource("NO_SUBCOMMAND_OPTION", 
                getSubcommandOptionSummary(platform)));
    }
  
    private boolean isAutoUsageCase(List<String> commandWords)
    {
    	/*
    	 * If no arguments have been provided then auto-help may apply. Auto-help occurs if it can be determined that 
    	 * arguments are required for a particular subcommand. If any of the subcommands allow for 0 arguments and 0 options 
    	 * then auto-help is not triggered.
    	 */
    	if (commandWords.isEmpty())
    	{
    		/*
    		 * No arguments provided, check if auto-help applies
    		 */
    		for (SubcommandDefinition subcommand : getSubcommands())
    		{
    	    	// A subcommand needing no arguments and having no subcommand options is valid with
    	    	// no words. Its presence alone disables auto-usage.
    	    	if (subcommand.getMinimumNumberOfArguments() == 0 && subcommand.getSubcommandOptions().isEmpty())
    	    	{
    	    		/*
    	    		 * There is a subcommand which has zero mandatory arguments and zero options so auto-help does not apply
    	    		 */
    	    		return false;
    	    	}
    		}
    	}
    	else
    	{
    		/*
    		 * Arguments have been provided so auto-help does not apply
    		 */
    		return false;
    	}
		
    	/*
    	 * No arguments provided AND no subcommand without mandatory arguments and options exists so perform auto-help
    	 */
		return true;
    }
    
    private List<UsageNode> getAutoUsage(Platform platform)
    {
    	List<UsageNode> contents = getUsageSummary(platform);
    	
    	// The help hint is added only when there are several subcommands and at least one help
    	// option exists.
    	if (getSubcommands().size() > 1 && !this.helpOptions.isEmpty())
    	{
    		contents.add(new UsageNode(UsageNode.UsageNodeType.Literal, CliUtils.getResource("HELP_SUFFIX",
                    getHelpOptionsDisplayName(platform))));
    	}
    	
    	return contents;
    }
    
    private String getHelpOptionsDisplayName(Platform p)
    {
    	StringBuilder result = new StringBuilder();
    	String optionDelimiter = CliUtils.getOutputOptionDelimiter(p);
    	// Help options "h" and "help" with delimiter "-" give "-h|-help". The order follows the
    	// set's iteration order.
    	for (String helpOption : this.helpOptions)
    	{
    		if (result.length() > 0)
    		{
    			result.append("|");
    		}
    		result.append(optionDelimiter).append(helpOption);
    	}
    	return result.toString();
    }
    
    List<SubcommandGroup> getSubcommandGroups()
    {
        return Collections.unmodifiableList(subcommandGroups);
    }
    
    private List<SubcommandDefinition> getSubcommands()
    {
        List<SubcommandDefinition> result = new ArrayList<SubcommandDefinition>();
        for (SubcommandGroup subcommandGroup : subcommandGroups)
        {
            result.addAll(subcommandGroup.getSubcommands());
        }
        return result;
    }
    
    private boolean hasSubcommandKeywords(SubcommandOptionDefinition option)
    {
        ValueDefinition value = option.getValue();
        // True only for an option whose value must be valid to pick the subcommand and that lists
        // keywords.
        if ((value != null)
                && value.mustBeValidToMatchSubcommand()
                && (!value.getKeywordIdentifiers().isEmpty()))
        {
            return true;
        }
        return false;
    }
    
    /**
     * Builds one line per visible subcommand, indented four spaces, with its options separated by
     * spaces. Keyword options show their value summary; others show only their names.
     */
    private String getSubcommandOptionSummary(Platform platform)
    {
        StringBuilder builder = new StringBuilder();
        for (SubcommandDefinition subcommand : getSubcommands())
        {
            if (!subcommand.isHidden())
            {
                StringBuffer subcommandOptions = new StringBuffer();
                List<SubcommandOptionDefinition> options = subcommand.getSubcommandOptions();
                for (int j = 0; j < options.size(); j++)
                {
                    SubcommandOptionDefinition option = options.get(j);
                    if (j > 0)
                    {
                        subcommandOptions.append(' ');
                    }
                    if (hasSubcommandKeywords(option))
                    {
                        subcommandOptions.append(option.getUsageSummary(platform));
                    }
                    else
                    {
                        UsageNode displayname = option.getDisplayname(platform);
                        // Appends the node's toString text.
                        subcommandOptions.append(displayname);
                    }
                }
                builder.append("    ").append(subcommandOptions.toString()).append('\n');
            }
        }
        return builder.toString();
    }
    
    private List<UsageNode> getUsageForPartialMatches(Platform platform, List<SubcommandDefinition> partialMatches)
    {
        // Given that there is no match, simply return the full list of subcommands
        if (partialMatches.isEmpty())
        {
            return getUsageSummary(platform);
        }
        
        // Otherwise associate each subcommand with its group
        Map<SubcommandGroup, List<SubcommandDefinition>> groupToSubcommandMap = new HashMap<SubcommandGroup, List<SubcommandDefinition>>();
        for (SubcommandDefinition subcommand : partialMatches)
        {
            // Hidden subcommands are left out, so a group whose partial matches are all hidden
            // gets no header.
            if (!subcommand.isHidden())
            {
                SubcommandGroup group = subcommand.getSubcommandGroup();
                List<SubcommandDefinition> groupSubcommands = groupToSubcommandMap.get(group);
                if (groupSubcommands == null)
                {
                    groupSubcommands = new ArrayList<SubcommandDefinition>();
                    groupToSubcommandMap.put(group, groupSubcommands);
                }
                groupSubcommands.add(subcommand);
            }
        }
        
        // For each Group, we add all its partially
        // matching options
        List<SubcommandGroup> groups = new ArrayList<SubcommandGroup>(groupToSubcommandMap.keySet());
        // HashMap key order is arbitrary; sorting by header makes the output order stable.
        Collections.sort(groups, new SubcommandGroup.GroupHeaderComparator());
        List<UsageNode> result = new ArrayList<UsageNode>();
        for (SubcommandGroup group : groups)
        {
            String header = group.getUsageHeader();
            // A group without a header gets an empty header.
            final String groupHeader = (header == null) ? "" : header;
            UsageNode groupNode = new UsageNode(UsageNode.UsageNodeType.Group, groupHeader);
            result.add(groupNode);
            
            List<SubcommandDefinition> subcommandList = groupToSubcommandMap.get(group);
            for (SubcommandDefinition subcommand : subcommandList)
            {
                groupNode.addChild(subcommand.getUsageSummary(platform));
            }
        }
        
        return result;
    }
    
    String validateExecutorsAndValueParsers()
    {
        StringBuffer sb = new StringBuffer();
        for (SubcommandDefinition subcommand : getSubcommands())
        {
            sb.append(subcommand.validateExecutorAndValueParsers());
        }
        
        // Empty when no subcommand reports a problem; otherwise the report is prefixed with this
        // command's verbs.
        return sb.length() == 0 ? "" : "Command: " + this.commandVerbs.toString() + "\n" + sb.toString();
    }
    
    public List<UsageNode> getUsageSummary(Platform platform)
    {
        List<UsageNode> result = new ArrayList<UsageNode>();
        
        // Sort the groups
        List<SubcommandGroup> groupsToAdd = new ArrayList<SubcommandGroup>(subcommandGroups);
        // Sorts a copy, so the registration order used for matching in parseCommand is unchanged.
        Collections.sort(groupsToAdd, new SubcommandGroup.GroupHeaderComparator());
        
        for (SubcommandGroup group : groupsToAdd)
        {
            UsageNode groupUsage = group.getUsageSummary(platform);
            // Groups with an empty summary are dropped from the usage.
            if (!groupUsage.getChildren().isEmpty())
            {
                result.add(groupUsage);
            }
        }
        
        return result;
    }
    
    @Override
    public String toString()
    {
        return "command(verbs=" + this.commandVerbs.toString() + ", groups=" + this.subcommandGroups.toString() + ")";
    }
}
