/*
 * Supplies the check-out action's name, description, icon path, mnemonic and Ctrl+O accelerator.
 * It also supplies titles and headings for reporting parallel versions, with one pair for a single
 * object and one for several.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: CheckOutActionBundle.java,16:java:J#1 %")
public class CheckOutActionBundle extends ListResourceBundle
{
	/**
	 * PARALLEL_TITLE takes the object's name as {0}. The plural PARALLELS_ pair needs no argument.
	 */
	public static final String PARALLEL_TITLE = "PARALLEL_TITLE";
	public static final String PARALLEL_MESSAGE = "PARALLEL_MESSAGE";
	public static final String PARALLELS_TITLE = "PARALLELS_TITLE";
	public static final String PARALLELS_MESSAGE = "PARALLELS_MESSAGE";

	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The accelerator is a KeyStroke built at class initialization, and Ctrl+O uses the same
	 * letter as the mnemonic 'O'.
	 */
	final static Object[][] contents = {
			{ "Name", "Check Out" },
			{ "ShortDescription", "Check Out" },
			{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/checkOutObject.gif" },
			{ "MNEMONIC", 'O' },
			{ "ACCELERATOR", KeyStroke.getKeyStroke( KeyEvent.VK_O, InputEvent.CTRL_MASK )},
			{ PARALLEL_TITLE, "Parallel Versions Found for {0}" },
			{ PARALLEL_MESSAGE, "Objects in Parallel" },
			{ PARALLELS_TITLE, "Parallel Versions Found" },
			{ PARALLELS_MESSAGE, "Objects with Parallel Versions" }
	};
}
