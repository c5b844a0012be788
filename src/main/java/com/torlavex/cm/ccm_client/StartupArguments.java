/*
 * Mutable holder for startup options: credentials, database, host, display and logging flags, a
 * remote request window, a shared client passer, and a queue of tasks to run after startup.
 * Callers fill it through setters and read it through getters. hasRequiredArguments decides
 * whether the given values are enough to connect. Runnables passed to addPostStartup run in
 * insertion order when doPostStartup is called.
 */
package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.remote.RequestWindow;
import com.torlavex.cm.shared_client.util.SharedClientPasser;
import com.torlavex.cm.util.Factories;

import java.util.Collection;

@Version(value = "%full_filespec: StartupArguments.java,11:java:J#1 %")
public class StartupArguments {

    private String userID;
    private String password;
    private String database;
    private String host;
    /**
     * showDWB, showGUI and useLogFiles default to true, while debug and useSavedPassword default
     * to false.
     */
    private boolean showDWB = true;
    private boolean showGUI = true;
    private boolean useSavedPassword;
    private boolean useLogFiles = true;
    private boolean debug;
    private SharedClientPasser sharedClientPasser;
    private RequestWindow requestCommand;
    /**
     * Final list, so tasks only accumulate; doPostStartup does not clear it, and a second call
     * reruns every task.
     */
    private final Collection<Runnable> postStartup = Factories.arrayList();

    public void setSharedClientPasser(SharedClientPasser clientPasser) {
        sharedClientPasser = clientPasser;
    }

    public SharedClientPasser getSharedClientPasser() {
        return sharedClientPasser;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    public String getDatabase() {
        return database;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setShowDWB(boolean showDWB) {
        this.showDWB = showDWB;
    }

    public boolean showDWB() {
        return showDWB;
    }

    public void setShowGUI(boolean showGUI) {
        this.showGUI = showGUI;
    }

    public boolean showGUI() {
        return showGUI;
    }

    public void setUseLogFiles(boolean useLogFiles) {
        this.useLogFiles = useLogFiles;
    }

    public boolean getUseLogFiles() {
        return useLogFiles;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean getDebug() {
        return debug;
    }

    /**
     * Despite the method name, this stores the useSavedPassword flag.
     */
    public void setShowSavePassword(boolean useSavedPassword) {
        this.useSavedPassword = useSavedPassword;
    }

    public boolean getShowSavePassword() {
        return useSavedPassword;
    }

    public void setRequestCommand(RequestWindow requestCommand) {
        this.requestCommand = requestCommand;
    }

    public RequestWindow getRequestCommand() {
        return requestCommand;
    }

    public void addPostStartup(Runnable postStartup) {
        this.postStartup.add(postStartup);
    }

    /**
     * Runs each task in order on the calling thread; an exception thrown by one task stops the
     * rest from running.
     */
    public void doPostStartup() {
        for (Runnable r : postStartup) {
            r.run();
        }
    }

    /**
     * Returns false when no request window is set, so a null requestCommand never counts as single
     * sign-on.
     */
    public boolean isSingleSignOn() {
        return requestCommand != null && requestCommand.isAuthenticated();
    }

    /**
     * With an authenticated request window, a null password still passes, provided the user id,
     * host and database are all non-null.
     */
    public boolean hasRequiredArguments() {

        return (isSingleSignOn() || this.getPassword() != null)
                && this.getUserID() != null
                && this.getHost() != null
                && this.getDatabase() != null;
    }
}
