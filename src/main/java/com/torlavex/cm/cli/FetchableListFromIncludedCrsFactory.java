/*
 * Lists change requests with an extra Included column telling whether each one is fully or
 * partially included; rows use the session's default related-object format options.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.format.PropertyKey;

@Version( "%full_filespec: FetchableListFromIncludedCrsFactory.java,6:java:UJ#1 %" )
public class FetchableListFromIncludedCrsFactory extends FetchableListFromObjectWithAttributesFactory<IncludedChangeRequest>
{
	public static final String INCLUSION_LEVEL = "Included";
	/**
	 * Both labels are looked up once when the class loads, not once per row.
	 */
	private static final String FULLY_INCLUDED = CliUtils.getResource("FULLY_INCLUDED");
	private static final String PARTIALLY_INCLUDED = CliUtils.getResource("PARTIALLY_INCLUDED");

	public FetchableListFromIncludedCrsFactory(CliSessionContext context)
	throws FailedCommandException
	{
		super(context);
	}

	@Override
	protected void getAdditionalProperties( IncludedChangeRequest obj,
			ControlledObjectWithProperties cwp )
	{
        boolean isFullyIncluded = obj.isFullyIncluded();
		// A fully included request shows the FULLY_INCLUDED text; every other request shows the
		// PARTIALLY_INCLUDED text.
		cwp.addProperty(new PropertyKey(INCLUSION_LEVEL), isFullyIncluded ? FULLY_INCLUDED : PARTIALLY_INCLUDED);
	}

}
