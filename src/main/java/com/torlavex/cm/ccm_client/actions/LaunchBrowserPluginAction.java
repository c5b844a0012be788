/*
 * Runs a plugin menu item's configured exec value when the item is chosen, and decides whether the
 * item is enabled for the current selection. On a click, the work moves to a background thread.
 * There, replaceKeyWords fills %...% keywords with client, database, project, directory, task and
 * selection data. If the result parses as a URL it opens in the browser. Otherwise it runs as an
 * operating-system process with the item's arg entries or, when a function is named, as a JSR-223
 * script whose engine is chosen by file extension. The launchInBrowser field, set along this path,
 * changes how replaceMultiValuedAdhocKeywords quotes values that contain spaces.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientDirectoryEntry;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.CcmPluginManager;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;
import com.torlavex.cm.ccm_client.util.tools.BrowserTool;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptException;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

/**
 * Opens a URL in the browser, or runs a command or a JSR-223 script, for a plugin menu item.
 */
@Version(value = "%full_filespec: LaunchBrowserPluginAction.java,J#16:java:BJ#1 %")
public class LaunchBrowserPluginAction extends CcmPluginAction {

    private static final long serialVersionUID = 1L;
    /**
     * Map key under which a menu item's configuration holds its exec value: a URL, a command or a
     * script file path, any of which may contain keywords.
     */
    private static final Object EXEC_TAG_KEY = "exec";

    /**
     * Fixed keywords, each replaced whole by a single value in replaceKeyWords. The display name,
     * work-area path and full path keywords begin with the same text as the attribute prefixes
     * below, so they are replaced before the prefix passes run and are not read as attribute
     * names.
     */
    private static final String CCM_HOME_KEY = "%ccm_home%";
    private static final String CONTEXTPROJECT_DISPLAYNAME_KEY = "%context_project:displayname%";
    private static final String CONTEXTPROJECT_WAPATH_KEY = "%context_project:wa_path%";
    private static final String SELECTEDOBJECT_FULLPATH_KEY = "%selected_object:fullpath%";
    private static final String CONTEXTDIRECTORY_FULLPATH_KEY = "%context_directory:fullpath%";
    /**
     * Open prefixes of attribute keywords: the text after the colon, up to the next percent sign,
     * names an attribute, so %current_task:owner% reads attribute owner of the current task.
     */
    private static final String CURRENT_TASK_ATTRS = "%current_task:";
    private static final String CONTEXTPROJECT_ATTRS = "%context_project:";
    private static final String CONTEXTDIRECTORY_ATTRS = "%context_directory:";
    private static final String SELECTEDOBJECT_ATTRS = "%selected_object:";
    private static final String DATABASE_NAME = "%database_name%";
    private static final String DATABASE_PATH = "%database_path%";

    /**
     * Substituted for a keyword whose value is missing or blank or whose lookup fails, so the
     * command still gets a token in that position.
     */
    private static final String VALUE_UNDEFINED = "<undefined>";
    /**
     * replaceAdhocKeywords and replaceMultiValuedAdhocKeywords take the attribute name from after
     * the first occurrence of this delimiter in a keyword.
     */
    private static final String OBJECT_ATTR_DELIM = ":";

    private static final String KEYWORD_BOUNDARY = "%";
    /**
     * MessageFormat pattern that wraps its single argument in double quotes; it is used for paths
     * and attribute values that contain a space.
     */
    private static final String QUOTED_STRING_TEMPLATE = "\"{0}\"";

    private static Logger logger = Logger.getLogger(LaunchBrowserPluginAction.class.getName());

    /**
     * Set true at the start of each click and set false once the resolved exec value fails to
     * parse as a URL; replaceMultiValuedAdhocKeywords reads it to leave a single spaced value
     * unquoted for the browser.
     */
    private boolean launchInBrowser;
    
    public LaunchBrowserPluginAction(Boolean enabled)
    {
       super(enabled);
    }
    
    public LaunchBrowserPluginAction(String command)
    {
        super(command);
    }
    
    @Override
    public void actionPerformed(final ActionEvent event)
    {
        Runnable run = new Runnable() 
        {
            public void run()
            {
                // The event source is the clicked menu item; its configuration map, held in the
                // inherited menuComponents, supplies exec, urlencode, function, arg and the plugin
                // path.
                JComponent cmp = (JComponent) event.getSource();
                Map<String, Object> menuComponent = menuComponents.get(cmp);
                launchInBrowser=true;
                String execValue = (String) menuComponent.get(EXEC_TAG_KEY);            
                // Only the presence of a urlencode entry matters, not its value; when present,
                // every value substituted in this first pass is URL-encoded.
                boolean encode = menuComponent.get("urlencode") != null;
                // This first pass runs with launchInBrowser true, so a single attribute value
                // containing spaces stays unquoted in a URL.
                String command = replaceKeyWords(execValue, menuComponent, encode);            
                URL url = null;
                try
                {
                    // Only text with a protocol the URL class recognises parses here; a resolved
                    // value such as /opt/tools/diff.sh has no protocol, so it goes to the command
                    // or script branch.
                    url = new URL(command);
                } catch (MalformedURLException e) {
                    // not a URL - run as a command or script
                    launchInBrowser=false;            
                }
                
                
                // CcmToolException comes from BrowserTool, and IOException from starting the
                // process, reading its output or opening the script file; each is reported through
                // errorSupport instead of escaping the background thread.
                try {
                    if(launchInBrowser)
                    {
                    BrowserTool browserTool = new BrowserTool();
                    browserTool.openURL(url);
                    }
                    else
                    {
                        // Keywords are resolved again from the raw exec value, without URL
                        // encoding and now with launchInBrowser false, so every attribute value
                        // containing a space is quoted for the command line.
                        String cmdComp = replaceKeyWords(execValue, menuComponent, false);
                        // A function entry selects the JSR-223 branch; without one, the value is
                        // started as an operating-system process.
                        String functionName = (String) menuComponent.get("function");
                        if (functionName == null)
                        {
                            // This is a non-JSR223 script - use java Runtime to execute the same                            

                            List<String> commands = (List<String>) menuComponent.get("arg");
                            // The resolved command is the first element, followed by the item's
                            // arg entries in their configured order.
                            List<String> cmds = Factories.arrayList();                            
                            cmds.add(cmdComp);
                            cmds.addAll(commands);     
                            String commandStr = "";                            
                            // Resolve keywords in the arguments
                            for (int i = 0; i < cmds.size(); i++)
                            {
                                // Every element, the already resolved command included, passes
                                // through substitution with encoding off, and commandStr gets each
                                // element plus one trailing space; for example tool.sh and -v give
                                // "tool.sh -v ".
                                cmds.set(i, replaceKeyWords(cmds.get(i), menuComponent, false));
                                commandStr += cmds.get(i) + " ";
                            }
                            // Pass CCM_ADDR and CCM_HOME along with current user's environment variables
                            Map<String,String> environMap = new HashMap<String,String>(System.getenv()); 
                            // The child process gets the client's own environment plus CCM_HOME
                            // and CCM_ADDR, which replace any values already under those names.
                            environMap.put("CCM_HOME", CcmClient.getCcmHome());
                            environMap.put("CCM_ADDR", CcmClient.getCliSessionManager().getRFCAddr());
                            // Use Path environment variable for windows.
                            String pathKey = "PATH";
                            // The test is for the exact key PATH; only when that key is absent
                            // from the copied map is the bin directory put under Path.
                            if (environMap.get(pathKey) == null)
                                pathKey = "Path";
                            // Put the ccm bin directory on the path so ccm executables can be used
                            environMap.put(pathKey, CcmClient.getCcmHome() + File.separator + "bin" 
                                                    + File.pathSeparator + environMap.get(pathKey));    
                            // Runtime.exec takes the environment as NAME=value strings, so the map
                            // is flattened into an array of the same size.
                            String[] envs = new String[environMap.size()];
                            int index = 0;
                            for (Map.Entry<String, String> entry : environMap.entrySet())
                            {
                                envs[index++] = entry.getKey() + "=" + entry.getValue();
                            }
                            // Split as a command line, so a quoted value with spaces stays one argument
                            Process cmdProc = 
                                Runtime.getRuntime().exec(CliUtils.splitCommand(commandStr).toArray(new String[0]), envs);                               
                            // Execute command and wire up stderr, stdout streams
                            BufferedReader stdoutReader = new BufferedReader(
                                new InputStreamReader(cmdProc.getInputStream()));
                            // Both pipes of the child are read on this background thread, and each
                            // line read is shown through errorSupport.
                            BufferedReader stderrReader = new BufferedReader(
                                new InputStreamReader(cmdProc.getErrorStream()));
                            
                            String line = null;
                            String error = null;
                            // The || short-circuits, so stderr is read only after stdout returns
                            // null: all stdout lines are shown first, then stderr lines until that
                            // stream also ends.
                            while ((line = stdoutReader.readLine()) != null || (error = stderrReader.readLine()) != null)
                            {
                                if (line != null)
                                    errorSupport.showMessage(line);
                                if (error != null)
                                    errorSupport.showMessage(error);
                            }
                            return;
                        }
                        else                                                    
                        {
                            // This is a JSR-223 script, execute the same
                            int loc = cmdComp.lastIndexOf(".");                                
                            if (loc > 0)
                            {
                                // Get extension of the script file  
                                String extension = cmdComp.substring(
                                        loc + 1);                                                                    
                                // Get ScriptEngine for the extension
                                ScriptEngine engine = CcmPluginManager.getScriptEngineByExtension(extension);
                                // A null engine is reported with the CANT_FIND_SCRIPT_ENGINE
                                // message, filled in with the extension and the path.
                                if (engine != null)
                                {
                                    // ScriptEngine created, execute the same
                                    try {
                                        // The whole file is evaluated first so its top-level
                                        // definitions exist; then the configured function is
                                        // called with no arguments, which requires the engine to
                                        // implement Invocable.
                                        engine.eval(new FileReader(cmdComp));
                                        Invocable invocable = (Invocable) engine;
                                        invocable.invokeFunction(functionName);
                                    } catch (ScriptException e) {
                                        // Script errors and a missing function are shown as plain
                                        // messages rather than reported as errors.
                                        errorSupport.showMessage(e.getMessage());
                                    } catch (NoSuchMethodException e)
                                    {
                                        errorSupport.showMessage(e.getMessage());
                                    }
                                }
                                else
                                {
                                    // Could not find ScriptEngine for the extension
                                    errorSupport.showMessage(MessageFormat.format(
                                            resourceBundle.getString(
                                              "CANT_FIND_SCRIPT_ENGINE"), extension, cmdComp));
                                }
                            }
                            else
                            {
                                // Cannot determine extension of the script file
                                errorSupport.showMessage(MessageFormat.format(
                                        resourceBundle.getString("NO_EXTENSION_ON_SCRIPT"), cmdComp));
                                logger.fine("The JSR script file" + cmdComp + "does not have an extension without which a script engine" +
                                        "to execute the same cannot be found.");
                            }                                                                    
                        }
                    }
                } catch (CcmToolException e) {                    
                    errorSupport.reportError(e);                    
                } catch (MalformedURLException e) {                    
                    errorSupport.showMessage(e.getMessage());                    
                } catch (IOException e) {                    
                    errorSupport.showMessage(e.getMessage());                    
                }            
            }//end run
        };
        
        // Submitting to a new single-thread executor keeps process output reading, script
        // evaluation and attribute lookups off the thread that delivered the action event.
        Executors.newSingleThreadExecutor().submit(run);                 
    }



    /**
     * Builds the command text by substituting each supported keyword in turn; encode URL-encodes
     * each substituted value, not the surrounding text. The first four checks test the original
     * command, and the later ones test cmdcomp as already substituted. Most unavailable values
     * become <undefined>. The selected object path and the project, directory and selected object
     * attribute keywords are left in place when there is no context project or the selection count
     * does not fit.
     */
    private final String replaceKeyWords(String command,
            Map<String, Object> menuComponent, boolean encode)
    {
        String cmdcomp = command;                
        if (command.contains(CCM_HOME_KEY))
        {
            cmdcomp = cmdcomp.replace(CCM_HOME_KEY, getEncodedValue(CcmClient.getCcmHome(), encode));
        }

        // Replace %database_name%
        if (command.contains(DATABASE_NAME))
        {
            cmdcomp = cmdcomp.replace(DATABASE_NAME, getEncodedValue(CcmClient.getDatabaseName(), encode));
        }

        // Replace %database_path%
        if (command.contains(DATABASE_PATH))
        {
            try
            {
                // If the canonical path lookup throws CcmException, the error is reported and
                // %database_path% stays in the text.
                cmdcomp = cmdcomp.replace(DATABASE_PATH, getEncodedValue(CcmClient.getCmRoot().databaseUtils().
                     getCanonicalDatabasePath(CcmClient.getContext()), encode));
            }
            catch (CcmException ce)
            {
                getErrorSupport().reportError(ce);
            }
        }

        // Replace %plugin_path%
        if (command.contains("%plugin_path%")) {
            // The plugin path value is stored in the menu configuration map under the keyword
            // itself.
            cmdcomp = cmdcomp.replace("%plugin_path%", getEncodedValue((String)menuComponent.get("%plugin_path%"), encode));
        }    
        
        // Only the first context project returned is used; with none, or if reading its display
        // name fails, the keyword becomes <undefined>.
        if (cmdcomp.contains(CONTEXTPROJECT_DISPLAYNAME_KEY))
        {
            String displayName = VALUE_UNDEFINED;
            Collection<ClientProject> contextProjects = CcmClient.getCcmSelectionSet().getContextProjects(true);
            if (!contextProjects.isEmpty()) {
                try {
                    ClientProject project = contextProjects.iterator().next();
                    displayName = project.getDisplayName();
                } catch (CcmException e) {
                    getErrorSupport().reportError(e);
                }                
            }
            cmdcomp = cmdcomp.replace(CONTEXTPROJECT_DISPLAYNAME_KEY, getEncodedValue(displayName, encode));
        }    
        
        // Same first-project rule as the display name, applied to the project's work-area path.
        if (cmdcomp.contains(CONTEXTPROJECT_WAPATH_KEY))
        {
            String wapath = VALUE_UNDEFINED;
            Collection<ClientProject> contextProjects = CcmClient.getCcmSelectionSet().getContextProjects(true);
            if (!contextProjects.isEmpty()) {
                try {
                    ClientProject project = contextProjects.iterator().next();
                    wapath = project.getWorkAreaPath();
                } catch (CcmException e) {
                    getErrorSupport().reportError(e);
                }                
            }
            cmdcomp = cmdcomp.replace(CONTEXTPROJECT_WAPATH_KEY, getEncodedValue(wapath, encode));
        }    
        
        // Paths of all selected versioned objects other than projects are joined with single
        // spaces, each resolved against its selection's selectionProject context; selections a.c
        // and my file.c give a.c "my file.c". Other selections add nothing, and with no selections
        // the keyword is not replaced at all.
        if (cmdcomp.contains(SELECTEDOBJECT_FULLPATH_KEY))
        {
            String fullpath = VALUE_UNDEFINED;
            
            Collection<CcmSelection> ccmSelections = CcmClient.getCcmSelectionSet().getCopyOfSelections();        
            StringBuffer fullpathContent = new StringBuffer();
            if (ccmSelections.size() >= 1)
            {
                for (CcmSelection ccmSelection : ccmSelections)
                {
                    ClientProject selectionProject = (ClientProject) ccmSelection.getContext("selectionProject");
                    if (ccmSelection.getObject() instanceof ClientVersionedObject &&
                            !(ccmSelection.getObject() instanceof ClientProject))
                    {
                        try {
                            // Separate the paths of multiple selections with a space
                            if (fullpathContent.length() > 0)
                            {
                                fullpathContent.append(" ");
                            }                  
                            // The separator is appended before the path is fetched, so a failed
                            // lookup after an earlier path still appears as its own <undefined>
                            // token.
                            fullpath = ((ClientVersionedObject)ccmSelection.getObject()).
                                                    getSourcePath(selectionProject);
                            
                            if (!StringUtils.isNullOrBlank(fullpath))
                            {                                
                                if (fullpath.indexOf(" ") > -1)
                                {
                                    // Always quote file names when running them from command line
                                    fullpathContent.append(
                                            MessageFormat.format(QUOTED_STRING_TEMPLATE, fullpath));
                                }
                                else
                                {
                                    fullpathContent.append(fullpath);
                                }
                            }
                            else
                            {
                                // A null or blank path becomes <undefined>, so each qualifying
                                // selection contributes exactly one token.
                                fullpathContent.append(VALUE_UNDEFINED);
                            }
                        } catch (CcmException e) {
                            getErrorSupport().reportError(e);
                            fullpathContent.append(VALUE_UNDEFINED);
                        }                
                    }
                }
                // Encoding applies to the joined string, so with urlencode the separating spaces
                // and the quotes are encoded too.
                cmdcomp = cmdcomp.replace(SELECTEDOBJECT_FULLPATH_KEY, getEncodedValue(fullpathContent.toString(), encode));
            }                        
        }    

        // The directory path is filled only for exactly one selection that is a versioned object
        // or a directory and has a selectionContainer context. The container's path is computed
        // against the first context project, or against null when there is none; every other case
        // yields <undefined>.
        if (cmdcomp.contains(CONTEXTDIRECTORY_FULLPATH_KEY))
        {
            String fullpath = VALUE_UNDEFINED;
                    
            Collection<CcmSelection> ccmSelections = CcmClient.getCcmSelectionSet().getCopyOfSelections();        
            if (ccmSelections.size() == 1) {
                Collection<ClientProject> contextProjects = CcmClient.getCcmSelectionSet().getContextProjects(true);
                CcmSelection ccmSelection = ccmSelections.iterator().next();
                if ((ccmSelection.getObject() instanceof ClientVersionedObject ||
                        ccmSelection.getObject() instanceof ClientDirectory) && ccmSelection.getContext("selectionContainer") != null) {
                    try {
                        ClientProject project = contextProjects.isEmpty() ? null : contextProjects.iterator().next();
                        fullpath = ((ClientDirectory)ccmSelection.getContext("selectionContainer")).getSourcePath(project);
                    } catch (CcmException e) {
                        getErrorSupport().reportError(e);
                    }                
                }
            }
            cmdcomp = cmdcomp.replace(CONTEXTDIRECTORY_FULLPATH_KEY, getEncodedValue(fullpath, encode));                        
        }    

        // If the current task is null, replaceAdhocKeywords turns each of its keywords into
        // <undefined>.
        if (cmdcomp.contains(CURRENT_TASK_ATTRS)) {
            cmdcomp = replaceAdhocKeywords(CcmClient.getCurrentTask(), CURRENT_TASK_ATTRS, cmdcomp, encode);
        }

        // Without a context project, these keywords are left unreplaced.
        if (cmdcomp.contains(CONTEXTPROJECT_ATTRS)) {
            Collection<ClientProject> contextProjects = CcmClient.getCcmSelectionSet().getContextProjects(true);
            ClientProject project = null;
            if (!contextProjects.isEmpty()) {
                project = contextProjects.iterator().next();
                cmdcomp = replaceAdhocKeywords(project, CONTEXTPROJECT_ATTRS, cmdcomp, encode);
            }
        }

        if (cmdcomp.contains(CONTEXTDIRECTORY_ATTRS)) {
            Collection<CcmSelection> ccmSelections = CcmClient.getCcmSelectionSet().getCopyOfSelections();        
            // Only a single selection supplies a directory; its selectionContainer context is
            // passed on, and a null container turns each keyword into <undefined>.
            if (ccmSelections.size() == 1) {
                CcmSelection ccmSelection = ccmSelections.iterator().next();
                ClientDirectory contextDirectory = (ClientDirectory)ccmSelection.getContext("selectionContainer");
                cmdcomp = replaceAdhocKeywords(contextDirectory, CONTEXTDIRECTORY_ATTRS, cmdcomp, encode);
            }
        }

        if (cmdcomp.contains(SELECTEDOBJECT_ATTRS)) {
            // Retrieve collection of selections for the given menu item
            Collection<CcmSelection> ccmSelections = CcmClient.getCcmSelectionSet().getCopyOfSelections();        
            
            /* Retrieve objects for each selection */            
            if (ccmSelections.size() >= 1)
            {
                // Every selection's object is cast to ClientObject and gathered, so one keyword
                // yields the values of all selected objects.
                Collection<ClientObject> ccmObjects = Factories.arrayList();
                for (CcmSelection ccmSelection : ccmSelections) {                    
                    ClientObject ccmObject = (ClientObject)ccmSelection.getObject();                        
                    ccmObjects.add(ccmObject);                    
                }
                cmdcomp = replaceMultiValuedAdhocKeywords(ccmObjects, SELECTEDOBJECT_ATTRS, cmdcomp, encode);    
            }
        }
        return cmdcomp;
    }


    /**
     * Encodes given string 
     * @param value 
     * @param encode
     * @return Encoded string if requested
     */
    private String getEncodedValue(String value, boolean encode ) {                
        // With encode false, the value is returned as is, null included; otherwise it is
        // URL-encoded as UTF-8, so my file.c becomes my+file.c. On UnsupportedEncodingException
        // the message is shown and the unencoded value is returned.
        try
        {
            if(!encode)
            {
             return value;
            } else {
                                
                value = URLEncoder.encode(value, "UTF-8"); 
            }
            
        } catch (UnsupportedEncodingException e)
        {
            errorSupport.showMessage(e.getMessage());
        }  
        
        return value;
    }
        

    /**
     * Replaces keywords for given object and type
     * @param ccmObject
     * @param keywordPrefix
     * @param commandComp
     * @param encode
     * @return the command with the keywords replaced
     */
    private String replaceAdhocKeywords(ClientObject ccmObject, String keywordPrefix, String commandComp, boolean encode) {
        // Each keyword found for the prefix is replaced by one attribute value fetched with
        // FetchTime.NOW; unlike the multi-valued variant, values with spaces are not quoted.
        String cmdcomp = commandComp;        
        List<String> keywords = getAdhocKeywordsInString(keywordPrefix, commandComp);
        for (String keyword : keywords)
        {
            // The attribute name lies between the first colon and the closing percent sign:
            // %current_task:task_synopsis% gives task_synopsis.
            String attrName = keyword.substring(keyword.indexOf(OBJECT_ATTR_DELIM) + 1, keyword.length() - 1);
            String attrVal = null;
            try {
                if (ccmObject != null) {
                    attrVal = getStringValue(ccmObject.getAttributeValue(attrName, ClientObject.FetchTime.NOW));
                }
            } catch (CcmException e) {
                // A failed lookup is printed and reported, and the keyword still becomes
                // <undefined>.
                e.printStackTrace();
                getErrorSupport().reportError(e);
            }
            if (attrVal == null)
                attrVal = VALUE_UNDEFINED;
            // String.replace changes every occurrence, so a keyword listed twice by
            // getAdhocKeywordsInString is fully handled on its first pass, and the second pass
            // finds nothing.
            cmdcomp = cmdcomp.replace(keyword, getEncodedValue(attrVal, encode));
        }    

        return cmdcomp;
    }
      

    /**
     * Strings pass through, null stays null so callers can substitute <undefined>, and any other
     * value uses its toString.
     */
    private String getStringValue(Object obj) {
        String attrVal = null;
        if (obj instanceof String) {
            attrVal = (String)obj;
        } else if (obj == null) {
            attrVal = null;
        } else {
            attrVal = obj.toString();
        }
        return attrVal;
    }

    /**
     * Replaces keywords for given objects and type
     * @param ccmObjects
     * @param keywordPrefix
     * @param commandComp
     * @param encode
     * @return the command with the keywords replaced
     */
    private String replaceMultiValuedAdhocKeywords(Collection<ClientObject> ccmObjects, String keywordPrefix, String commandComp, boolean encode)
    {
        // For each keyword, the attribute is fetched from every object and the values are joined
        // with single spaces. A value containing a space is quoted unless a browser is being
        // launched with only one object. With two objects whose values are ann and mary jo, the
        // keyword becomes ann "mary jo".
        String cmdcomp = commandComp;        
        List<String> keywords = getAdhocKeywordsInString(keywordPrefix, commandComp);
        
        for (String keyword : keywords)
        {
            /* Each keyword represents an attribute of the object */            
            String attrName = keyword.substring(keyword.indexOf(OBJECT_ATTR_DELIM) + 1, keyword.length() - 1);

            // Create substitution text for the keyword in the command
            StringBuffer keywordValue = new StringBuffer();                            

            if (!ccmObjects.isEmpty())
            {
                /* Join the attribute values of all objects, separated by a space */        
                for (ClientObject ccmObject : ccmObjects)
                {
                    try {
                        // The separator goes before every value after the first, <undefined>
                        // placeholders included, so token positions follow the object order.
                        if(keywordValue.length() > 0)
                        {
                            keywordValue.append(" ");
                        }
                        String v = getStringValue(ccmObject.getAttributeValue(attrName, ClientObject.FetchTime.NOW));
                        if(!StringUtils.isNullOrBlank(v))
                        {
                            // A single value passed to the browser is not quoted
                            if(v.indexOf(" ") > -1 && (!launchInBrowser || ccmObjects.size() > 1))
                            {                                
                             keywordValue.append(MessageFormat.format(QUOTED_STRING_TEMPLATE, v));
                            } else {
                             keywordValue.append(v);
                            }                        
                        } else {
                            // A null or blank value becomes <undefined>.
                            keywordValue.append(VALUE_UNDEFINED);
                        }
                    } catch (CcmException e) {
                        // A failed lookup still contributes <undefined> in this object's position
                        // before the error is printed and reported.
                        keywordValue.append(VALUE_UNDEFINED);
                        e.printStackTrace();
                        getErrorSupport().reportError(e);
                    }
                }                
            }
            // An empty collection would replace the keyword with an empty string; the only call,
            // in replaceKeyWords, passes at least one object.
            cmdcomp = cmdcomp.replace(keyword, getEncodedValue(keywordValue.toString(), encode));
        }    
        
        return cmdcomp;
    }


    /**
     * Collects every keyword starting with preFix, scanning left to right; each match runs from
     * the prefix to the next percent sign after it. In "x %current_task:owner% y" the prefix is at
     * index 2 and the closing sign at 21, giving %current_task:owner%, and scanning resumes at 22.
     * A prefix with no closing sign ends the scan, and duplicates are kept.
     */
    private List<String> getAdhocKeywordsInString(String preFix, String commandComp) {
        List<String> keywords = Factories.arrayList();
        int beginIndex = 0;
        int commandCompLen = commandComp.length();
        do {                    
            int loc = commandComp.indexOf(preFix, beginIndex);
            if (loc >= 0)
            {
                // Starting at loc + 1 skips the prefix's own leading percent sign.
                int endloc = commandComp.indexOf(KEYWORD_BOUNDARY, loc + 1);
                if (endloc > 0)
                {
                    keywords.add(commandComp.substring(
                            loc, endloc + 1));                            
                    beginIndex = endloc + 1;
                }
                else
                {
                    // keyword without closing boundary
                    break;
                }
            }
            // The loop ends once indexOf finds no further prefix, or when the scan position passes
            // the end of the string.
            if(beginIndex <= 0 || loc < 0)
            {
                break;
            }
        } while(beginIndex < commandCompLen);
        return keywords;
    }

    @Override
    public boolean shouldBeEnabled() {
        // The label and configuration come from the first key of menuComponents, so the decision
        // rests on that one menu component.
        JMenuItem label = (JMenuItem) menuComponents.keySet().iterator().next();
        String defText = label.getText();
        Map<String, Object> cmpnn = menuComponents.get(menuComponents.keySet().iterator().next());
        // enable_when maps each name to a list of clauses; each clause is a map with keys such as
        // number_selections, type, user_privilege, state, attribute, value, delimiter and
        // condition.
        Map<String, List<Map<String, String>>> clauses = (Map<String, List<Map<String, String>>>) cmpnn.get("enable_when");
        boolean enable = false;
        CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
        Collection<CcmSelection> selections = ccmSelectionSet.getCopyOfSelections();
        if(clauses != null && !clauses.isEmpty())
        {
            // When clauses are present, an empty selection always disables the item.
            if(selections.isEmpty())
            {
                enable = false;
                logger.fine("Plugin action (" + defText + ") disabled - has enable_when clauses so require selections and there are none.");
            } else {
                // The item is enabled if, for at least one name, every clause in its list holds
                // for every selection; a name with an empty list therefore enables it. The first
                // failing clause or selection stops that name's list, and the next name is still
                // tried.
                for(String name : clauses.keySet())
                {
                boolean orClause = true;
                List<Map<String, String>> nameClauses = clauses.get(name);
                // every clause of the list must hold
                for(Map<String, String> clause : nameClauses)
                {
                    // AND 
                      boolean select = true;
                      for(CcmSelection selection : selections)
                      {
                        boolean andClause = true;
                        Object object = selection.getObject();
                        // A selection that is not a ClientCmObject fails the clause at once.
                        if(!(object instanceof ClientCmObject))
                        {
                          // not a controlled object
                          select = false;
                          logger.fine("Plugin action (" + defText + ") disabled - selected object isn't a controlled object");
                          break;
                        }
                        ClientCmObject ccmObject = (ClientCmObject)object;
                        // number_selections: single selection unless more are allowed
                        boolean currentSelect = false;
                        // number_selections is N, requiring exactly N selected items, or N+,
                        // requiring at least N; zero or less counts as 1, and absent or empty
                        // means exactly one. The count is the size of the whole selection set, so
                        // every selection gives the same result; for example, 2+ holds with three
                        // selections and 2 does not.
                        String number_selections = clause.get("number_selections");
                        if(number_selections != null && !number_selections.equals("")) {
                            boolean plusReq = number_selections != null && number_selections.endsWith("+");
                            int req_selections = 0;
                            if(plusReq)
                            {
                              req_selections = Integer.parseInt(number_selections.substring(0, number_selections.length() - 1));
                            } else {
                              req_selections = Integer.parseInt(number_selections);
                            }
                            if(req_selections <= 0)
                            {
                             req_selections = 1;
                            }
                            if((plusReq && ccmSelectionSet.size() >= req_selections) || 
                                (ccmSelectionSet.size() == req_selections))
                            {
                             currentSelect = true;
                            }
                        } else {
                        // default with no multiple selections specified
                          if(ccmSelectionSet.size() == 1)
                          {
                            currentSelect = true;
                          }
                        }
                        if(!currentSelect)
                        {
                          select = false;
                          logger.fine("Plugin action (" + defText + ") disabled - number of selections not met");
                          break;
                        }
                        andClause = currentSelect && andClause;
                        // type
                        // cm_object, directory, project types
                        boolean typeFound = false;
                        // * accepts anything; files accepts versioned objects other than projects,
                        // directories and directory entries; objects accepts any versioned object;
                        // any other name must equal the cvtype attribute. A clause with no type
                        // never holds, because typeFound stays false.
                        String typeName = clause.get("type");
                        if(typeName != null)
                        {
                          if(typeName.equals("*"))
                          {
                            typeFound = true; 
                          } else if(typeName.equalsIgnoreCase("files")){
                            // exclude folders, projects, directory entries
                            typeFound = object instanceof ClientVersionedObject &&
                                    !(object instanceof ClientProject) &&
                                    !(object instanceof ClientDirectory) &&
                                    !(object instanceof ClientDirectoryEntry);
                          } else if(typeName.equalsIgnoreCase("objects")){
                            typeFound = object instanceof ClientVersionedObject;
                          } else {
                            String objectType = null;
                            try
                            {
                               objectType = getStringValue(ccmObject.getAttributeValue("cvtype"));
                            }
                            catch (CcmException ce)
                            {
                               getErrorSupport().reportError(ce);                                
                            }
                            // If the cvtype lookup failed, objectType is null and the comparison
                            // fails.
                            typeFound = typeName.equals(objectType);
                          }
                        }                            
                        if(!typeFound)
                        {
                          select = false;
                          logger.fine("Plugin action (" + defText + ") disabled - type of selected object isn't " + typeName);
                          break;
                        }
                        andClause = currentSelect && typeFound && andClause;                    
                        // The delimiter splits the privilege, state and value lists and defaults
                        // to a comma; the condition defaults to equal.
                        String delim = clause.get("delimiter");
                        String condition = clause.get("condition");
                        if(delim == null || delim.equals(""))
                        {
                          // assume , separated
                          delim  = ",";
                        }
                        if(condition == null || condition.equals(""))
                        {
                          // assume equal
                          condition = "equal";
                        }
                        // user_privilege
                        String privilegeStr = clause.get("user_privilege");
                        // user_privilege lists roles split on the delimiter, and the user needs
                        // any one of them. If splitting yields no token, for example when the
                        // string holds only delimiters, the whole string is tried as one role. A
                        // failed user lookup leaves privFound false and fails the clause.
                        if(privilegeStr != null)
                        {
                            List<String> privilegeList = Factories.arrayList();
                            StringTokenizer tokenizer = new StringTokenizer(privilegeStr, delim);
                            while(tokenizer.hasMoreTokens())
                            {
                              String aPriv = tokenizer.nextToken();
                              privilegeList.add(aPriv);
                            }
                            if(privilegeList.isEmpty())
                            {
                              privilegeList.add(privilegeStr);
                            }
                            // need to check user has a privilege, if any.
                            boolean privFound = false;
                            try
                            {
                                  // The user is looked up by the session context's user name, once
                                  // for each selection and clause.
                                  CmUser currentUser = CcmClient.getCmRoot().databaseUtils().getUser(CcmClient.getContext(),
                                          CcmClient.getContext().getUsername());
                                  for(String privilege : privilegeList)
                                  {
                                  if(currentUser.isValidRole(privilege))
                                  {
                                    privFound = true;
                                    break;
                                  }
                                  }
                            }
                            catch (CcmException ce)
                            {
                                getErrorSupport().reportError(ce);
                            }
                            if(!privFound)
                            {
                              select = false;
                              logger.fine("Plugin action (" + defText + ") disabled - user doesn't have any of required privileges");
                              break; 
                            }
                            andClause = currentSelect && andClause && privFound;
                        }
                        
                        // state
                        String stateStr = clause.get("state");
                        String attribute = clause.get("attribute");
                        String value = clause.get("value");
                        if(stateStr != null || attribute == "status")
                        {
                            if(stateStr == null && attribute == "status")
                            {
                            // allow attribute status=value to imply state=value
                            stateStr = value;
                            } else if(stateStr != null && attribute == "status")
                            {
                            // both state=x and status=y given - either x or y matches
                            stateStr = stateStr + delim + value;
                            }
                            // if required to be in a specific state
                            String status = null;
                            try
                            {
                             // A failed status lookup leaves status null, which matches no listed
                             // state.
                             status = getStringValue(ccmObject.getAttributeValue("status")); 
                            }
                            catch (CcmException ce)
                            {
                               getErrorSupport().reportError(ce);                                
                            }
                            boolean statusFound = false;
                            List<String> statusList = Factories.arrayList();
                            StringTokenizer tokenizer = new StringTokenizer(stateStr, delim);
                            while(tokenizer.hasMoreTokens())
                            {
                              String aClause = tokenizer.nextToken();
                              statusList.add(aClause);
                            }
                            if(statusList.isEmpty())
                            {
                              statusList.add(stateStr);
                            }
                            for(String aStatus : statusList)
                            {
                              if(aStatus.equals(status))
                              {
                              statusFound = true;
                              break;
                              }
                            }
                            if(!statusFound)
                            {
                              logger.fine("Plugin action (" + defText + ") disabled - status of selected object doesn't match");
                            }
                            andClause = currentSelect && andClause && statusFound;
                        }
                        // attribute
                        if(attribute != null && attribute != "status")
                        {
                            String attributeValue = null;
                            try
                            {
                             // A failed attribute lookup leaves attributeValue null, which equals
                             // no listed value.
                             attributeValue = getStringValue(ccmObject.getAttributeValue(attribute)); 
                            }
                            catch (CcmException ce)
                            {
                               getErrorSupport().reportError(ce);                                
                            }
                            List<String> valueList = Factories.arrayList();
                            StringTokenizer tokenizer = new StringTokenizer(value, delim);
                            while(tokenizer.hasMoreTokens())
                            {
                              String aClause = tokenizer.nextToken();
                              valueList.add(aClause);
                            }
                            if(valueList.isEmpty())
                            {
                              valueList.add(value);
                            }
                            // With condition equal, the clause holds if the attribute equals any
                            // listed value; any other condition acts as not_equal and holds only
                            // if the attribute equals none of them. For value a,b and attribute
                            // value c, equal fails and not_equal holds; for b, equal holds on the
                            // second token and not_equal fails.
                            boolean valueFound = !condition.equals("equal"); 
                            for(String aValue : valueList)
                            {
                              boolean loopValueFound = aValue.equals(attributeValue);
                              if(condition.equals("equal"))
                              {
                              if(valueFound || loopValueFound)
                              {
                              valueFound = true;
                              } else {
                              valueFound = false;
                              }
                              } else
                              {
                              // not_equal
                              if(valueFound && !loopValueFound)
                              {
                              valueFound = true;
                              } else {
                              valueFound = false;
                              }
                              }
                              // short-circuit on equal and found
                              if(condition.equals("equal") && valueFound)
                              {
                              break; 
                              }
                            }
                            if(!valueFound)
                            {
                              select = false;
                              logger.fine("Plugin action (" + defText + ") disabled - value for " + attribute + " doesn't match");
                              break;
                            }
                            andClause = currentSelect && andClause && valueFound;
                        }                           
                        // all for this select (AND)
                        select = select && andClause;
                        if(!select)
                        {
                          break;
                        }
                      }
                      // got best select allowed for this clause (AND)
                      orClause = orClause || select;
                      // stop at the first clause that doesn't hold
                      if(!select)
                      {
                        // A failed clause fails this name's whole list and skips its remaining
                        // clauses.
                        orClause = false;
                        break;
                      }
                }
                // OR
                enable = enable || orClause;
            }
            }
        } else {
            // Without enable_when clauses, the item is enabled whatever the selection.
            enable = true;
            logger.fine("Plugin action (" + defText + ") enabled - no enable_when clauses so always enable.");
        }
        return enable;
    }
  
}
