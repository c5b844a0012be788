package com.torlavex.cm.migrate.plugin;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.MigrateObject;
import com.torlavex.cm.util.event.ProgressListener;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Migrate Source Definition.
 * <p>
 * Migrate sources must implement this interface in order to provide data to Migrate.
 * Migrate sources can be plugged into CCM by using the service provider interface as documented in {@link MigratePlugin}.
 * 
 */
@Version("%full_filespec: MigrateSource.java,BJ#20:java:J#1 %")
public interface MigrateSource {
    
    /**
     * List of options for the migration task.
     * @return List of options.
     */
    List<SourceOption> getOptions();
    
    /**
     * Options set on this migrate source. 
     * @param options Options on this migrate source.
     */
    void setOptions(Map<SourceOption, Object> options);
    
    /**
     * List of search keys for the migration task. 
     * @return List of keys.
     */
    List<SourceKey> searchKeys() throws MigrateException;
    
    /**
     * List of top level objects to be migrated. 
     * 
     * @param arguments collection of key names and values as obtained from {@link #searchKeys()}. 
     * @return List of Objects to be migrated.
     * @throws MigrateException
     */
    Collection<SourceObject> migrateTops(Map<SourceKey, Object> arguments) throws MigrateException;
    
    /**
     * Loose objects to be migrated in this migration task.
     * 
     * @param arguments collection of key names and values as obtained from {@link #searchKeys()}.
     * @return List of Objects that may not be part of migrated project.
     * @throws MigrateException
     */
    Collection<SourceObject> looseObjects(Map<SourceKey, Object> arguments) throws MigrateException;
    
    /**
     * Has the source system been changed since migrate was started.
     * @return true if changed.
     */
    boolean isChanged();
    
    /**
     * Allow source system to manipulate the data before sending it to CCM.
     * @param data collection of objects to be migrated to target system.
     * @param rules Class defining the migration rules.
     * @param listeners These notifications can be used to report progress to the listeners. 
     * @throws MigrateException
     */
    void applyRules(Collection<MigrateObject> data, Class<?> rules, List<ProgressListener> listeners) throws MigrateException;
}
