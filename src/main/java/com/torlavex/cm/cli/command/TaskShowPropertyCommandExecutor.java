/*
 * Supplies the output format for each task property that the show command can display. The formats
 * are assembled once at class load from resource strings: each begins with the task identification
 * format, followed by a space and the property's own format, except description and status log,
 * which put a newline before and after the property format so the value sits on its own lines.
 * Lookups for any other keyword fail.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;

import java.util.HashMap;
import java.util.Map;

@Version("%full_filespec: TaskShowPropertyCommandExecutor.java,BJ#4:java:UJ#1 %")
class TaskShowPropertyCommandExecutor extends AbstractShowPropertyCommandExecutor
{
    //--------------------------------------------------------------------------
    private static final String IDENT_FORMAT = CliUtils.getResource("TASK_IDENTIFICATION_FORMAT");
    /**
     * Keys are show keyword ids; values are complete format strings, including the identification
     * prefix read into IDENT_FORMAT.
     */
    private static final Map<String, String> PROPERTY_FORMAT = new HashMap<String, String>();
    /**
     * IDENT_FORMAT is already set when this block runs, because static initializers execute in
     * textual order, so every entry gets the prefix.
     */
    static
    {
        // Priority
        PROPERTY_FORMAT.put("task_keyword_priority", IDENT_FORMAT + " " +
        CliUtils.getResource("TASK_SHOW_PRIORITY_FORMAT") );

        // Platform
        PROPERTY_FORMAT.put("task_keyword_platform", IDENT_FORMAT + " " +
        CliUtils.getResource("TASK_SHOW_PLATFORM_FORMAT") );

        // Resolver
        PROPERTY_FORMAT.put("task_keyword_resolver", IDENT_FORMAT + " " +
        CliUtils.getResource("TASK_SHOW_RESOLVER_FORMAT") );

        // Release
        PROPERTY_FORMAT.put("task_keyword_release", IDENT_FORMAT + " " +
        CliUtils.getResource("TASK_SHOW_RELEASE_FORMAT") );

        // Synopsis
        PROPERTY_FORMAT.put("task_keyword_synopsis", IDENT_FORMAT + " " +
        CliUtils.getResource("TASK_SHOW_SYNOPSIS_FORMAT") );

        // Subsystem
        PROPERTY_FORMAT.put("task_keyword_subsystem", IDENT_FORMAT + " " +
        CliUtils.getResource("TASK_SHOW_SUBSYSTEM_FORMAT") );

        // Estimated time
        PROPERTY_FORMAT.put("task_keyword_time_estimate", IDENT_FORMAT + " " +
        CliUtils.getResource("TASK_SHOW_TIME_ESTIMATE_FORMAT") );

        // Estimated date
        PROPERTY_FORMAT.put("task_keyword_date_estimate", IDENT_FORMAT + " " +
        CliUtils.getResource("TASK_SHOW_DATE_ESTIMATE_FORMAT") );

        // Description, shown on its own lines
        PROPERTY_FORMAT.put("description_keyword", IDENT_FORMAT + "\n" +
        CliUtils.getResource("TASK_SHOW_DESCRIPTION_FORMAT") + "\n");

        // Status log, shown on its own lines
        PROPERTY_FORMAT.put("task_keyword_status_log", IDENT_FORMAT + "\n" +
        CliUtils.getResource("TASK_SHOW_STATUS_LOG_FORMAT") + "\n");
    }
    
    //--------------------------------------------------------------------------
    @Override
    protected String getPropertyFormat(String keyword)
    {
        // Checking containsKey first means an unknown keyword raises IllegalArgumentException
        // instead of returning null.
        if (PROPERTY_FORMAT.containsKey(keyword))
        {
            return PROPERTY_FORMAT.get(keyword);
        }
        else
        {
            throw new IllegalArgumentException("Unrecognized show keyword id");
        }
    }
    
    //--------------------------------------------------------------------------
}
