package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyKey;

/**
 * DataFormatter for displaying a list of IncludedChangeRequests. This will add the Included attribute to the
 * ChangeRequest data.
 *
 */
@Version("%full_filespec: IncludedChangeRequestDataFormatter.java,7:java:UJ#1 %")
public class IncludedChangeRequestDataFormatter extends ObjectWithAttributesDataFormatter<ChangeRequest>
{
    /**
     * This is the property key name added to each change request, and it is public so other code
     * can refer to the same column.
     */
    public static final String INCLUDED_ATTR_NAME = "Included";
    // Translated values of the Included attribute.
    private static final String PARTIALLY_INCLUDED = CliUtils.getResource("PARTIALLY_INCLUDED");
    private static final String FULLY_INCLUDED = CliUtils.getResource("FULLY_INCLUDED");

    public IncludedChangeRequestDataFormatter(FormatOptions formatOptions, CliSessionContext cliContext)
            throws FailedCommandException
    {
        super(formatOptions, cliContext);
    }

    /**
     * Creates the Included attribute for the ChangeRequest data
     * @param co the ChangeRequest being formatted
     * @param properties the properties to add the Included attribute to
     */
    @Override
    protected void getAdditionalProperties(ChangeRequest co, ControlledObjectWithProperties properties)
    {
        // Plain ChangeRequest instances get no Included property at all; only
        // IncludedChangeRequest gets one.
        if (co instanceof IncludedChangeRequest)
        {
            boolean included = ((IncludedChangeRequest) co).isFullyIncluded();
            // There are only two outcomes. Anything not fully included is shown as partially
            // included.
            properties.addProperty(new PropertyKey(INCLUDED_ATTR_NAME), included ? FULLY_INCLUDED : PARTIALLY_INCLUDED);
        }
    }
}
