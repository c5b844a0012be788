package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;

/**
 * Rules class loader for migrate.
 */
@Version("%full_filespec: MigrateRulesClassLoader.java,6:java:BJ#1 %")
public interface MigrateRulesClassLoader {

  /**
   * Loads the given rules class with the given name in to memory for the given session context.
   *
   * @param ctx the client session context for the mapping rules loading
   * @param rulesFileName the name of the rules file whose translation class is to be loaded
   *
   * @return the rules class with the given name in to memory for the given session context
   * @throws CcmException in case migrate classes could not be loaded
   */
  Class<?> loadRulesClass(final ClientSessionContext ctx, final String rulesFileName)
  throws CcmException;

  /**
   * Loads the given rules class, into memory for the given session context.
   *
   * @param ctx the client session context for the mapping rules loading
   *
   * @return the rules class for the given session context
   * @throws CcmException in case migrate classes could not be loaded
   */
  Class<?> loadRulesClass(final ClientSessionContext ctx) throws CcmException;

}
