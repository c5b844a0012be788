package com.torlavex.cm.logging;

import com.torlavex.cm.annotations.Version;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Find the logging configuration file path, looking first at the environment variable
 * derived from '{@value #JAVA_UTIL_LOGGING_CONFIG_FILE}', then at the system property of
 * that name, and finally at the Java default, and then tell the Java standard logging
 * API to load the file at that path. If the configuration file couldn't be read, write
 * an error message to standard error.
 */
@Version("%full_filespec: ConfigureLogging.java,6:java:J#1 %")
public class ConfigureLogging {
    private static final String JAVA_UTIL_LOGGING_CONFIG_FILE = "java.util.logging.config.file";

    /**
     * Last instance created.
     */
    private static ConfigureLogging lastCreated = null;

    private String configFile;
    private String origin;

    /**
     * The public no-argument constructor lets this class be named as the logging configuration
     * class. When that happens, lastCreated is already set by the time main runs.
     */
    public ConfigureLogging() {
        this(true);
    }

    @com.torlavex.cm.annotations.SuppressWarnings(value = "ST",
        justification = "Static variable just records last instance")
    private ConfigureLogging(boolean configureIt) {
        // This must run before configureLogging, because configureLogging opens the path stored in
        // configFile.
        findConfigFile();
        if (configureIt) {
            configureLogging();
        }
        // This is recorded even when configureIt is false. main uses it to tell whether the
        // configuring constructor ran earlier in this JVM.
        lastCreated = this;
    }

    private void configureLogging() {
        System.setProperty("java.util.logging.manager", "com.torlavex.cm.logging.TLogManager");
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(configFile));
            LogManager.getLogManager().readConfiguration(in);
        } catch (IOException ex) {
            // A read failure is only reported. The constructor still completes and lastCreated is
            // still set.
            System.err.printf(
                "Cannot set up logging configuration from file %s, as set in the %s\n",
                configFile, origin);
            ex.printStackTrace();
       } finally {
            if (in != null) {
                try {
                    // A failure to close is ignored, so it cannot hide the outcome of
                    // readConfiguration.
                    in.close();
                } catch (Exception ignore) {}
            }
        }
    }

    /*
     * Look for the configuration file path in the environment variable first, then in
     * the standard system property, and finally pick up the default logging
     * configuration file specified by Java.
     */
    private void findConfigFile() {
        // The variable name translates to JAVA_UTIL_LOGGING_CONFIG_FILE
        configFile = System.getenv(JAVA_UTIL_LOGGING_CONFIG_FILE.replace('.', '_').toUpperCase(Locale.ENGLISH));
        origin = "environment variable";
        // The environment variable wins over the system property, and the system property wins
        // over the Java default.
        if (configFile == null) {
            configFile = System.getProperty(JAVA_UTIL_LOGGING_CONFIG_FILE);
            origin = "system property";
        }
        if (configFile == null) {
            // Falls back to <java.home>/lib/logging.properties, so configFile is never null after
            // this method.
            configFile = System.getProperty("java.home") + File.separator + "lib" +
                File.separator + "logging.properties";
            origin = "Java default";
        }
    }

    /*
     * Show the logging config file in use, or save it to or clear it from the
     * java.util.logging.config.file property stored in the user's Java preferences.
     */
    public static void main(String[] args) {
        Logger log = Logger.getLogger("com.torlavex.cm.logging");
        log.log(Level.CONFIG, "Entering log configuration control program");
        ConfigureLogging configure;
        if (lastCreated != null) {
            System.out.println("Logging configured using -Djava.util.logging.class");
            configure = lastCreated;
        } else {
            System.out.println("Logging NOT configured using -Djava.util.logging.class");
            // Passing false only locates the file and does not reload the logging configuration.
            configure = new ConfigureLogging(false);
        }
        Preferences prefs = Preferences.userRoot();
        // Options match case-insensitively with an optional leading dash, so "show", "-show" and
        // "-SHOW" all select this branch. No arguments also shows.
        if (args.length == 0 || (args.length == 1 && args[0].matches("(?i)-?show"))) {
            System.out.printf("Current logging config file = %s, set from %s\n",
                configure.configFile, configure.origin);
        } else if (args.length == 1 && args[0].matches("(?i)-?save")) {
            // Preferences.put rejects null values; configFile is non-null here because
            // findConfigFile always falls back to the Java default.
            prefs.put(JAVA_UTIL_LOGGING_CONFIG_FILE, configure.configFile);
            try {
                // Flushing writes to the backing store now, so a storage failure is reported here
                // rather than lost.
                prefs.flush();
                System.out.printf("Logging config file %s, set from %s, saved in user preferences\n",
                    configure.configFile, configure.origin);
            } catch (BackingStoreException ex) {
                System.err.println("Could not save logging config file in user preferences");
                ex.printStackTrace();
            }
        } else if (args.length == 1 && args[0].matches("(?i)-?clear")) {
            prefs.remove(JAVA_UTIL_LOGGING_CONFIG_FILE);
            try {
                prefs.flush();
                System.out.println("Logging config file cleared from user preferences");
            } catch (BackingStoreException ex) {
                System.err.println("Could not clear logging config file from user preferences");
                ex.printStackTrace();
            }
        } else {
            System.err.println("Usage: ConfigureLogging [-show | -save | -clear]");
            // Any other argument list, including more than one argument, exits with status 1.
            System.exit(1);
        }
    }
}
