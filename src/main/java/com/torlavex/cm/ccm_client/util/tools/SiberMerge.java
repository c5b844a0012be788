package com.torlavex.cm.ccm_client.util.tools;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.util.Factories;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import merge.Merge;

/**
 * Helper class used to call Sibers merge tool, either inside this VM
 * or through an external ccm_merge process.
 */
@Version("%full_filespec: SiberMerge.java,17:java:J#1 %")
public class SiberMerge
{
    // Options

    /** two-way compare  */
    private static final String COMPARE_FLAG = "-2";
    /** three-way merge  */
    private static final String MERGE_FLAG = "-3";
    /** specify ancestor file  */
    private static final String ANCESTOR_FLAG = "-a";
    /** specify url of help documentation  */
    private static final String HELP_FLAG = "-h";
    /** save the results to the specified file  */
    private static final String RESULTS_FLAG = "-z";
    /** specify right hand file  */
    private static final String RIGHT_FILE = "-r";
    /** specify left hand file  */
    private static final String LEFT_FILE = "-l";
    /** specify file name (title) for right hand */
    private static final String RIGHT_TITLE = "-R";
    /** specify file name (title) for left hand */
    private static final String LEFT_TITLE = "-L";
    /** specify file name (title) for middle hand */
    private static final String MIDDLE_TITLE = "-M";
    /**
     * show blanks and tabs differences <br>
     * (defaults to not showing them)
     */
    private static final String SHOW_WHITESPACE = "-s";
    /** automatically resolve non-conflicting merge differences  */
    private static final String RESOLVE_NONCONFLICTING = "-u";

    /** Whether or not to use an external VM; reset after each call */
    private static boolean useExternalVM = false;

    /**
     * Initiates the merge of two files. This call is
     * synchronous.
     * @param left the left file to be merged
     * @param right the right file to be merged
     * @param lDescription description string representing the left file
     * @param rDescription description string representing the right file
     * @param ancestor the ancestor file, if it exists
     * @param result the resulting merged file
     * @param help the help file
     * @exception CcmToolException if the external merge process cannot be run or exits with an error
     */
    public static void merge(String left, String right, String lDescription, String rDescription, String ancestor,
                             String result, String help) throws CcmToolException
    {
        int i=0;
        // 19 is the largest possible list: 5 fixed entries, 4 optional pairs, the -M pair, the -z
        // pair and 2 trailing flags.
        List args = Factories.arrayList(19);

        // The mode flag must be first. executeSync writes index 0 unquoted and then treats the
        // rest as flag/value pairs.
        args.add(i++,MERGE_FLAG);
        args.add(i++,LEFT_FILE);
        args.add(i++,left);
        args.add(i++,RIGHT_FILE);
        args.add(i++,right);
        if (lDescription != null)
        {
            args.add(i++,LEFT_TITLE);
            args.add(i++,lDescription);
        }
        if (rDescription != null)
        {
            args.add(i++,RIGHT_TITLE);
            args.add(i++,rDescription);
        }
        // The middle pane is always titled with the localized MergeNewFile label.
        args.add(i++,MIDDLE_TITLE);
        args.add(i++,GuiTools.getLabel("MergeNewFile"));
        if (ancestor != null)
        {
            args.add(i++,ANCESTOR_FLAG);
            args.add(i++,ancestor);
        }
        args.add(i++,RESULTS_FLAG);
        args.add(i++,result);
        if(help != null)
        {
            args.add(i++,HELP_FLAG);
            args.add(i++,help);
        }
        // Every option before these is a flag/value pair, so values sit at even indexes and
        // executeSync quotes them. -s lands at an odd index and -u at an even one.
        args.add(i++,SHOW_WHITESPACE);
        args.add(i++,RESOLVE_NONCONFLICTING);
        // In-process path: startAndWait blocks until the merge window closes, which keeps this
        // call synchronous.
        if (useExternalVM == false) {
            String[] argArray = new String[args.size()];
            args.toArray(argArray);
            Merge merge = new Merge();
            merge.startAndWait(argArray);
        }
        else {
            try {
                executeSync(args);
            }
            finally {
                // Resetting in finally means one setUseExternalVM(true) affects only this call,
                // even when the external process fails.
                useExternalVM = false;
            }
        }
    }

    /**
     * Initiates the comparison of two files. This call is
     * asynchronous.
     * @param left the left file to be compared
     * @param right the right file to be compared
     * @param lDescription the description of the left
     * @param rDescription the description of the right
     * @param ancestor the ancestor file, if it exists
     * @param help the help file
     * @exception CcmToolException if the external compare process cannot be started
     */
    public static void compare(String left, String right, String lDescription, String rDescription, String ancestor,
                               String help) throws CcmToolException
    {
        int i=0;
        // This is only the initial capacity; a compare with every option has 14 entries and the
        // list grows to hold them.
        List args = Factories.arrayList(12);

        args.add(i++,COMPARE_FLAG);
        args.add(i++,LEFT_FILE);
        args.add(i++,left);
        args.add(i++,RIGHT_FILE);
        args.add(i++,right);
        if (lDescription != null)
        {
            args.add(i++,LEFT_TITLE);
            args.add(i++,lDescription);
        }
        if (rDescription != null)
        {
            args.add(i++,RIGHT_TITLE);
            args.add(i++,rDescription);
        }
        if (ancestor != null)
        {
            args.add(i++,ANCESTOR_FLAG);
            args.add(i++,ancestor);
        }
        if(help != null)
        {
            args.add(i++,HELP_FLAG);
            args.add(i++,help);
        }
        args.add(i++,SHOW_WHITESPACE);
        if (useExternalVM == false) {
            String[] argArray = new String[args.size()];
            args.toArray(argArray);
            Merge merge = new Merge();
            // start() returns without waiting, so compare stays asynchronous and reports no
            // outcome.
            merge.start(argArray);
        }
        else {
            try {
                executeAsync(args);
            }
            finally {
                // Same one-shot reset as in merge.
                useExternalVM = false;
            }
        }
    }

    private static void executeSync(List<String> args) throws CcmToolException
    {
        // Setup call here
        StringBuilder command = new StringBuilder().
                append(CcmClient.getCcmHome()).
                append(System.getProperty("file.separator")).
                append("bin").
                append(System.getProperty("file.separator")).
                append("ccm_merge").
                append(" ").
                append(args.get(0)).
                append(" ");
        for (int i=1; i<args.size(); i++)
        {
            // Starting from index 1, even indexes hold the values of flag/value pairs and are
            // wrapped in double quotes. Odd indexes hold flags.
            if (i % 2 == 0)
            {
                command.append("\"").append(args.get(i)).append("\"").append(" ");
            }
            else
            {
                command.append(args.get(i)).append(" ");
            }
        }

        int statusCode = -1;
        try
        {
            Logger.getLogger(SiberMerge.class.getName()).log(Level.FINE,"Executing command '{0}'",command.toString());
            Process p = Runtime.getRuntime().exec(toCommandArray(args));
            // Blocks the calling thread until ccm_merge exits.
            statusCode = p.waitFor();
            // Any nonzero exit becomes MERGE_TOOL_FILE_ERROR, with a default description asking
            // whether the result was saved.
            if (statusCode != 0)
            {
                CcmError ccmError = new CcmError(CcmClientErrorDef.MERGE_TOOL_FILE_ERROR,
                        GuiTools.getNotification("MERGE_TOOL_FILE_ERROR_SYN"),
                        GuiTools.getNotification("MERGE_TOOL_FILE_ERROR_DESC","Merge/compare exited with an error.  Did you save?"),
                        GuiTools.getNotification("MERGE_TOOL_FILE_ERROR_REC"));
                throw new CcmToolException(ccmError);
            }
        }
        catch (IOException ioe)
        {
            // I/O and interrupt failures map to the same error code, with the exception message as
            // the description.
            ioe.printStackTrace();
            CcmError ccmError = new CcmError(CcmClientErrorDef.MERGE_TOOL_FILE_ERROR,
                    GuiTools.getNotification("MERGE_TOOL_FILE_ERROR_SYN"),
                    GuiTools.getNotification("MERGE_TOOL_FILE_ERROR_DESC",ioe.getMessage()),
                    GuiTools.getNotification("MERGE_TOOL_FILE_ERROR_REC"));
            throw new CcmToolException(ccmError);
        }
        catch (InterruptedException inte)
        {
            inte.printStackTrace();
            CcmError ccmError = new CcmError(CcmClientErrorDef.MERGE_TOOL_FILE_ERROR,
                    GuiTools.getNotification("MERGE_TOOL_FILE_ERROR_SYN"),
                    GuiTools.getNotification("MERGE_TOOL_FILE_ERROR_DESC",inte.getMessage()),
                    GuiTools.getNotification("MERGE_TOOL_FILE_ERROR_REC"));
            throw new CcmToolException(ccmError);
        }
    }

    private static void executeAsync(List<String> args) throws CcmToolException
    {
        // Setup call here
        StringBuilder command = new StringBuilder().
                append(CcmClient.getCcmHome()).
                append(System.getProperty("file.separator")).
                append("bin").
                append(System.getProperty("file.separator")).
                append("ccm_merge").
                append(" ").
                append(args.get(0)).
                append(" ");
        for (int i=1; i<args.size(); i++)
        {
            if (i % 2 == 0)                
            {
                command.append("\"").append(args.get(i)).append("\"").append(" ");
            }
            else
            {
                command.append(args.get(i)).append(" ");
            }
        }

        try
        {
            Logger.getLogger(SiberMerge.class.getName()).log(Level.FINE,"Executing command '{0}'",command.toString());
            // The process is not awaited, so its exit status is never checked; only a failed
            // launch raises an error.
            Runtime.getRuntime().exec(toCommandArray(args));
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            CcmError ccmError = new CcmError(CcmClientErrorDef.MERGE_TOOL_FILE_ERROR,
                    GuiTools.getNotification("MERGE_TOOL_FILE_ERROR_SYN"),
                    GuiTools.getNotification("MERGE_TOOL_FILE_ERROR_DESC",ioe.getMessage()),
                    GuiTools.getNotification("MERGE_TOOL_FILE_ERROR_REC"));
            throw new CcmToolException(ccmError);
        }
    }

    private static String[] toCommandArray(List<String> args)
    {
        String[] cmd = new String[args.size() + 1];
        cmd[0] = CcmClient.getCcmHome() + System.getProperty("file.separator") + "bin"
                + System.getProperty("file.separator") + "ccm_merge";
        for (int i=0; i<args.size(); i++)
        {
            cmd[i + 1] = args.get(i);
        }
        return cmd;
    }

    /**
     * Whether to use an external VM to run the merge tool for the next call
     * @param enable true to run the next merge or compare in an external process
     */
    public static void setUseExternalVM(boolean enable)
    {
        // Static and shared by all callers; it applies to the next merge or compare only.
        useExternalVM = enable;
    }
}
