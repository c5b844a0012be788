package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;

/**
 * Class that handles the process show property functionality
 */
@Version("%full_filespec: ProcessShowPropertyCommandExecutor.java,2:java:BJ#1 %")
public class ProcessShowPropertyCommandExecutor extends AbstractShowPropertyCommandExecutor {
	private static final String IDENT_FORMAT = CliUtils.getResource("PROCESS_IDENTIFICATION_FORMAT");

	/**
	 * Constructor for ProcessShowPropertyCommandExecutor
	 */
	public ProcessShowPropertyCommandExecutor() {
	}
	
	/**
	 * Method that returns the format used to show a process
	 * @param propertyNames the property names to show
	 * @return the format to be used
	 */
	@Override
	protected String getPropertyFormat(String propertyNames) {
		// propertyNames is ignored, and the output is always the identification line followed by
		// the diagram URL line, each ending in a newline.
		return IDENT_FORMAT + "\n" + CliUtils.getResource("PROCESS_SHOW_DIAGRAMURL_FORMAT") + "\n";
	}	
}
