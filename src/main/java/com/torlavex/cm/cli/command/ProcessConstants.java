/*
 * Holds string identifiers shared by the process commands: two keyword ids, and two value ids for
 * adding and removing process rule specs. The fields are package-private, and the private
 * constructor prevents instances.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * Constants used within the process commands.
 *
 */
@Version(value = "%full_filespec: ProcessConstants.java,3:java:BJ#1 %")
public final class ProcessConstants {
    
    /**
     * Private constructor preventing instantiation
     */
    private ProcessConstants() {}
    
    static final String DIAGRAMURL_KEYWORD_ID = "process_keyword_diagramurl";
    static final String PROCESS_RULES_KEYWORD_ID = "process_keyword_process_rules";
    static final String ADD_PROCESS_RULE_SPEC_VALUE_ID = "add_process_rule_spec";
    static final String REMOVE_PROCESS_RULE_SPEC_VALUE_ID = "remove_process_rule_spec";
}
