package com.torlavex.cm.migrate.plugin;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.ChoiceKind;
import com.torlavex.cm.migrate.MigrateValue;

/**
 * Search/filter keys for migration.
 * <br/>
 * Used in defining migrate intent or presented to the user for
 * choosing the object to be migrated.
 * 
 */
@Version("%full_filespec: SourceKey.java,5:java:J#1 %")
public interface SourceKey extends MigrateValue {
    
    /**
     * Kind of choice for values of this key.
     * 
     * @return the kind of choice for this key.
     */
    @Override
    ChoiceKind choiceKind();
    
    /**
     * Is this key being used to filter start of migration.
     * @return true if this filters search of the top level objects.
     */
    boolean isFilter();
    
}
