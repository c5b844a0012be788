package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.SourceObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An abstract class for classes which implement attribute command executions.
 */
@Version("%full_filespec: AbstractAttribute.java,1:java:BJ#1 %")
abstract class AbstractAttribute
{
    /**
     * Gets the controlled objects specified as object_spec values of the attribute command. For the source 
     * attribute without the raw option, source objects, projects and directories that are not symlinks are 
     * reported as errors and left out.
     * 
     * @param  command  the parsed command input
     * 
     * @return  a list of the processed controlled objects.
     */
    protected List<ControlledObject> getProcessedControlledObjectsForSourceAttribute(ParsedCommand command) 
        throws CcmException, FailedCommandException
    {
        ClientSessionContext context = command.getClientSessionContext();
        String attributeName = command.getValidatedValueAsString("name");
        List<ControlledObject> objects = ParsedValue.getIdentifiedControlledObjects(command.getValues("object_spec"), 
                                                                                    ControlledObject.class);
        
        // Ensure that the user is not attempting to modify/view the source of a non-symlink source object. 
        // If the attribute name is source and the user did not specify the -raw switch and the objects given 
        // are not symlinks, then do not let the attribute command continue for them.
        List<ControlledObject> objectList = objects;
        // Filtering applies only to the "source" attribute without the raw option. Otherwise the
        // identified list itself is returned unchanged.
        if (attributeName.equals("source") && !command.isOptionSpecified("attr_raw"))
        {
            // A new list is built, so the identified list is not modified while it is being
            // iterated.
            objectList = new ArrayList<ControlledObject>(objects.size());
            Iterator<ControlledObject> objectIter = objects.iterator();
            while (objectIter.hasNext())
            {
                ControlledObject object = objectIter.next();
                // Other object types pass through without a cvtype check.
                if ((object instanceof SourceObject) || (object instanceof Project) || (object instanceof Directory))
                {
                    String cvtype =  object.getAttributeAsString(context, "cvtype");
                    if (!cvtype.equals("symlink"))
                    {
                        String objName = object.getAttributeAsString(context, "objectname");
                        CcmError error = new CcmError(CliErrorDef.ATTRIBUTE_SOURCE_VIEW_OR_MODIFY, 
                                                      new String[]{objName}, null, null);
                        // Each rejected object gets its own error and is skipped; the remaining
                        // objects are still processed. If every object is rejected, the returned
                        // list is empty.
                        command.reportError(CliError.ERROR_GENERAL, error);
                        continue;
                    }
                }
                objectList.add(object);
            }
        }
        return objectList;
    }
}
