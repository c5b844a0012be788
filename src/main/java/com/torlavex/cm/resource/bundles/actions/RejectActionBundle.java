/*
 * Base bundle with no locale suffix for the reject action, holding English name and tooltip;
 * standard lookup makes it the parent that the _ja and _zh variants fall back to.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

import javax.swing.Action;

@Version("%full_filespec: RejectActionBundle.java,2:java:J#1 %")
public class RejectActionBundle extends ListResourceBundle
{
	protected Object[][] getContents() 
	{
		return contents;
	}

	static final Object[][] contents = 
	{
		{Action.NAME, "Reject"},
        {Action.SHORT_DESCRIPTION, "Transition the selected objects to the rejected state"},
	};
}
