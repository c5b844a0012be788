package com.torlavex.cm.migrate.plugin;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.objectapi.Project;

import java.net.URI;

/**
 * Plug-in API for Migrate.
 * <p>
 * MigratePlugin provides the mechanism to plug-in different sources to migrate.
 * Implementors of MigratePlugin can be added to the Migrate library using the service provider 
 * mechanism commonly available in JAVA. 
 * <p>
 * <strong> Command Line </strong> <br/>
 * Any Java service, i.e. one with a service descriptor file under META-INF/services, will appear
 * as new intents for the migrate command line, i.e. 
 * <li> ccm migrate2 help syntax will look for MigratePlugin service descriptor files.</li>
 * <li> ccm migrate2 &lt;migrate serviceid source&gt; will help syntax relevant to the migration type.</li> 
 * <p>
 * <strong> Eclipse </strong> <br/>
 * For plug-ins to be loaded by eclipse plug-ins, there should be an entry in the plugin.xml as follows:
 * <pre>
 * &lt;service-provider interface="com.torlavex.cm.migrate.plugin.MigratePlugin"&gt;
 * &lt;class&gt;[Implementation class for MigratePlugin]&lt;/class&gt;
 * &lt;/service-provider&gt;
 * </pre>
 * <p> A plug-in must also provide an Eclipse wizard whose name must match the {@link #sourceType()} property. The wizard 
 * must also obtain a java.io.File referencing the source object and project name.
 */
@Version("%full_filespec: MigratePlugin.java,BJ#6:java:J#1 %")
public interface MigratePlugin {

    /**
     * Parameterized Migrate user intent.
     * <p>
     * This is substituted as the migrate intent SOURCE parameter as follows:
     * <pre>
     * ccm migrate help syntax x [options] source
     * </pre>
     *
     * @return name of this source type.
     */
    String sourceType();
    
    /**
     * URI scheme for this plug-in.
     * <p>
     * Defines the URI scheme for this plug-in which can be used to complete the URI
     * creation for source in the Wizard. The Eclipse wizard will either use this scheme or {@link #canHandle(URI)}
     * method to check if the user input can be treated as a valid input to this source type.
     * 
     * @return URI scheme for this type.
     */
    String sourceScheme();
    
    /**
     * Can this plug-in handle the given URI?
     * <br/>
     * Check whether the URI can be handled by this plug-in.
     * Return true if this plug-in can handle it, else false.
     * 
     * @param source URI for the source.
     * @return true if the correct type.
     */
    boolean canHandle(URI source);
    
    /**
     * Start the plug-in.
     * <br/>
     * Create connections to the source system and return the {@link MigrateSource}.
     * 
     * @param source URI for the source as passed by ccm migrate or java.io.File location as passed from the Eclipse wizard.
     * @param serviceId name of the source type.
     * @param project Project to which the migration happens.
     * @return MigrateSource for this plug-in.
     * @throws MigrateException
     */
    MigrateSource startPlugin(URI source, String serviceId, Project project) throws MigrateException;

}
