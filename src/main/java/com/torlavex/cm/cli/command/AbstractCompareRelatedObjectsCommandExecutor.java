/*
 * Compares the sets of objects related to two command arguments and prints the combined result.
 * Each argument is identified as the type its subclass names, and the subclass hooks fetch that
 * object's related objects. The two collections are then joined by intersection, difference or
 * union, depending on which compare option is set. The result is printed through a formatter built
 * from the command's format options and the subclass's default format string.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.ObjectWithAttributesDataFormatter;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Abstract related class to compare CCM object's related set
 */
@Version("%full_filespec: AbstractCompareRelatedObjectsCommandExecutor.java,UJ#3:java:BJ#1 %")
abstract class AbstractCompareRelatedObjectsCommandExecutor<
                        C1 extends ControlledObject, 
                        C2 extends ControlledObject, 
                        R extends ControlledObject
                                > 
                                            implements CommandExecutor {
    public void executeCommand(final ParsedCommand command) throws FailedCommandException {
        final List<ParsedValue> arguments = command.getArguments();
        assert arguments.size() == 2 : "Command requires exactly two arguments";

        // Each argument is identified separately, wrapped in a singleton list, so the two can be
        // of different types; get(0) takes the first match.
        final ControlledObject firstArgumentControlledObject = ParsedValue
        .<C1>getIdentifiedControlledObjects(Collections
                        .singletonList(arguments.get(0)),
                        getClassForFirstArgument()).get(0);
        
        final ControlledObject secondArgumentControlledObject = ParsedValue
        .<C2>getIdentifiedControlledObjects(Collections
                        .singletonList(arguments.get(1)),
                        getClassForSecondArgument()).get(0);

        final String defaultFormattingString = getDefaultFormatingString();
        
        final FormatOptions formatOptions = new FormatOptionsFactory().getFormatOptions(command, defaultFormattingString);

        final ObjectWithAttributesDataFormatter<ControlledObject> objectWithAttributesFormatter = new ObjectWithAttributesDataFormatter<ControlledObject>(formatOptions, command.getCliContext());
        
        // The attribute names the format options request are passed to both related-object
        // queries.
        final Set<String> attributes = formatOptions.getPropertyNames(null);
        try {
            // These unchecked casts hold because each object was identified with the class that
            // the matching getClassFor... hook returns.
            final Collection<R> firstSet = getFirstArgumentRelatedObjects(command, (C1)firstArgumentControlledObject, attributes);
            final Collection<R> secondSet = getSecondArgumentRelatedObjects(command, (C2)secondArgumentControlledObject, attributes);

            final Set<ControlledObject> resultSet = compare( command, firstSet, secondSet);
            
            command.getClientOut().print(objectWithAttributesFormatter.getFormattedDataFromObjectsWithAttributes(resultSet, command.getCliContext().getSelectionSet()));
        } catch (CcmException ex) {
         // A CcmException from either query or the comparison is reported and nothing is printed
         // for this command.
         command.reportError(ex);
        }
    }

	/**
	 * The result is a HashSet, so duplicates collapse and the input order is not kept; membership
	 * depends on how the second collection's contains compares objects. Example: first {a,b,c} and
	 * second {b,d} give {b} for intersection, {a,c} for not_in and {a,b,c,d} for union.
	 */
	private Set<ControlledObject> compare(final ParsedCommand command,
			final Collection<R> firstSet, final Collection<R> secondSet) {
		Set<ControlledObject> result = new HashSet<ControlledObject>();
        if (command.isOptionSpecified("compare_intersection")) {
        	for( ControlledObject obj1 : firstSet) {
        		if( secondSet.contains(obj1)) {
        			result.add(obj1);
        		}
        	}
        } else if (command.isOptionSpecified("compare_not_in")) {
        	for( ControlledObject obj1 : firstSet) {
        		if( ! secondSet .contains(obj1)) {
        			result.add(obj1);
        		}
        	}
          	
        } else if (command.isOptionSpecified("compare_union")) {
        	result.addAll(firstSet);
        	result.addAll(secondSet);
        } else {
            // With assertions disabled, no compare option leaves the result empty, so an empty set
            // is formatted and printed.
            assert false : "invalid Option";
        } 
		return result;
	}

    abstract Class<C1> getClassForFirstArgument();
    
    abstract Class<C2> getClassForSecondArgument();
    
    /**
     * Each of the two query hooks is called exactly once, with its identified object and the
     * requested attribute names.
     */
    abstract Collection<R> getFirstArgumentRelatedObjects(final ParsedCommand command, C1 object, final Set<String> attributes) throws CcmException; 

    abstract Collection<R> getSecondArgumentRelatedObjects(final ParsedCommand command, C2 object, final Set<String> attributes) throws CcmException; 

    abstract String getDefaultFormatingString() throws FailedCommandException;
}
