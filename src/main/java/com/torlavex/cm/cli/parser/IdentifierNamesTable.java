package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A table storing the names for identifiers.
 * An 'identifier' is a unique name used through-out the command-set configuration to 
 * refer to an item. 
 * For example, an option may have a name to use for accessing the JavaDocs and several other names to be 
 * used by humans that look through the CLI manual.
 */
@Version("%full_filespec: IdentifierNamesTable.java,10:java:UJ#1 %")
public class IdentifierNamesTable 
{
    private Map<String, List<HidableName>> nameTable = new HashMap<String, List<HidableName>>();
    
    public IdentifierNamesTable() 
	{
	
	}

	/**
	 * Replaces any names stored earlier for the identifier; the list is stored as given.
	 */
	public void put(String identifier, List<HidableName> names)
    {
        nameTable.put(identifier, names);
    }

    public List<String> getNames(String identifier, boolean includeHidden) 
    {
        // An unknown identifier yields null, not an empty list. An empty list means the identifier
        // exists but all its names are hidden.
        if (!nameTable.containsKey(identifier))
        {
            return null;
        }
        else
        {
        	return HidableName.getNames(nameTable.get(identifier), includeHidden);
        }
    }
    
    public boolean containsIdentifier(String identifier) 
    {
        return nameTable.containsKey(identifier);
    }
    
    public Set<String> getIdentifiers()
    {
    	// Returns the map's live key view, so removing a key here removes the entry from the
    	// table.
    	return nameTable.keySet();
    }
    
    public void clear() 
    {
		nameTable.clear();
	}

    @Override
    public String toString()
    {
        return nameTable.toString();
    }
}
