/*
 * The add methods are package-private and only append, so a definition is built up inside this
 * package and read elsewhere. Each getter returns a read-only view. Arguments are kept in an
 * ArgumentDefinitionList, and access to them goes through that object. Mutex and at-least-one
 * rules are stored as sets of option identifiers, one set per rule.
 */
package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Contains the option, subcommand option and argument definitions for a given subcommand.
 */
@Version("%full_filespec: SubcommandInfoSetDefinition.java,14:java:UJ#1 %")
class SubcommandInfoSetDefinition
{
	/**
	 * Insertion order and duplicates are kept; there is no check against subcommandOptions.
	 */
	private List<OptionDefinition> options = new ArrayList<OptionDefinition>();
	private List<SubcommandOptionDefinition> subcommandOptions = new ArrayList<SubcommandOptionDefinition>();
	/**
	 * Argument adds and reads are delegated here, so any rules about argument order belong to
	 * ArgumentDefinitionList.
	 */
	private ArgumentDefinitionList argumentDefinitionList = new ArgumentDefinitionList();
	/**
	 * A LinkedHashSet keeps the order in which rules were added and drops a group equal to one
	 * already present; sets compare by content, so adding {a,b} after {b,a} adds nothing.
	 */
	private Set<Set<String>> mutexOptionIdentifiersSet = new LinkedHashSet<Set<String>>();
	/**
	 * Same ordering and duplicate rules as mutexOptionIdentifiersSet, applied to at-least-one
	 * groups.
	 */
	private Set<Set<String>> atLeastOneOptionIdentifiersSet = new LinkedHashSet<Set<String>>();
	
	void addOption(OptionDefinition option)
	{
		options.add(option);
	}
	
	void addOptions(List<OptionDefinition> options)
	{
		this.options.addAll(options);
	}
	
	public List<OptionDefinition> getOptions()
	{
		return Collections.unmodifiableList(options);
	}
	
	void addSubcommandOption(SubcommandOptionDefinition subcommandOption)
	{
		subcommandOptions.add(subcommandOption);
	}
	
	void addSubcommandOptions(List<SubcommandOptionDefinition> subcommandOptions)
	{
		this.subcommandOptions.addAll(subcommandOptions);
	}

	public List<SubcommandOptionDefinition> getSubcommandOptions()
	{
		return Collections.unmodifiableList(subcommandOptions);
	}
	
	void addArgument(ArgumentDefinition argumentDefinition)
	{
		this.argumentDefinitionList.addArgument(argumentDefinition);
	}
	
	void addArguments(List<ArgumentDefinition> argumentDefinitions)
	{
		this.argumentDefinitionList.addArguments(argumentDefinitions);
	}
	
	public List<ArgumentDefinition> getArguments()
	{
		return argumentDefinitionList.getArguments();
	}
	
	/**
	 * The inner set is stored as given, so a change the caller later makes to it changes this
	 * rule.
	 */
	void addMutexOptionIdentifiers(Set<String> mutexOptionIdentifiers)
	{
		this.mutexOptionIdentifiersSet.add(mutexOptionIdentifiers);
	}
	
	void addMutexOptionIdentifiersCollection(Collection<Set<String>> mutexOptionIdentifiersSet)
	{
		this.mutexOptionIdentifiersSet.addAll(mutexOptionIdentifiersSet);
	}
	
	/**
	 * The outer view is read-only, but the inner sets are returned as stored and not wrapped.
	 */
	Set<Set<String>> getMutexOptionIdentifiersSet()
	{
		return Collections.unmodifiableSet(mutexOptionIdentifiersSet);
	}
	
	void addAtLeastOneOptionIdentifiers(Set<String> atLeastOneOptionIdentifiers)
	{
		this.atLeastOneOptionIdentifiersSet.add(atLeastOneOptionIdentifiers);
	}
	
	void addAtLeastOneOptionIdentifiersCollection(Collection<Set<String>> atLeastOneIdentifiersCollection)
	{
		this.atLeastOneOptionIdentifiersSet.addAll(atLeastOneIdentifiersCollection);
	}
	
	/**
	 * Returns a read-only view of the outer set only, like the mutex getter.
	 */
	Set<Set<String>> getAtLeastOneIdentifiersSet()
	{
		return Collections.unmodifiableSet(atLeastOneOptionIdentifiersSet);
	}
	
	@Override
	public String toString()
	{
		// Lists every part in field order.
		StringBuffer result = new StringBuffer("options=");
		result.append(options.toString());
		result.append(",subcommandOptions=");
		result.append(subcommandOptions.toString());
		result.append(",arguments=");
		result.append(argumentDefinitionList.toString());
		result.append(",mutexOptions=");
		result.append(mutexOptionIdentifiersSet.toString());
		result.append(",atLeastOneOptions=");
		result.append(atLeastOneOptionIdentifiersSet.toString());
		return result.toString();
	}
}
