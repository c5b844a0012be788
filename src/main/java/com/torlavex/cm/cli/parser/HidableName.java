/*
 * Pairs a name with a hidden flag so that lists of command verbs or option names can be filtered
 * before they are shown.
 */
package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: HidableName.java,1:java:UJ#1 %")
public class HidableName
{
	private String name;
	private boolean hidden;
	
	public HidableName(String name, boolean hidden)
	{
		this.name = name;
		this.hidden = hidden;
	}
	
	/**
	 * Names made with this constructor are visible.
	 */
	public HidableName(String name)
	{
		this(name, false);
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public boolean isHidden()
	{
		return this.hidden;
	}
	
	@Override
	public String toString()
	{
		return this.name;
	}
	
	/**
	 * Keeps the input order; for names a, b (hidden) and c it returns a, c, or all three when
	 * includeHidden is true.
	 */
	public static List<String> getNames(Collection<HidableName> names, boolean includeHidden)
	{
		List<String> result = new ArrayList<String>(names.size());
		for (HidableName name : names)
		{
			if (includeHidden || !name.isHidden())
			{
				result.add(name.getName());
			}
		}
		return result;
	}
}
