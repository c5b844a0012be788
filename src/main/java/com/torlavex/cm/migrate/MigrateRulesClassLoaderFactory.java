package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.internal.MigrateRulesClassLoaderImpl;

/**
 * Factory for class loading for migrate.
 */
@Version("%full_filespec: MigrateRulesClassLoaderFactory.java,1:java:BJ#1 %")
public final class MigrateRulesClassLoaderFactory {

  /** The migrate rules class loader instance. */
  private static MigrateRulesClassLoader migrateRulesClassLoader;

  /**
   * Private constructor.
   */
  private MigrateRulesClassLoaderFactory() {
    // does nothing
  }

  /**
   * Returns a migrate rules class loader instance.
   *
   * @return the rules class loader instance
   */
  public static synchronized MigrateRulesClassLoader getMigrateRulesClassLoader() {
    // Created lazily under the class lock, so concurrent callers share a single loader.
    if (null == migrateRulesClassLoader) {
      migrateRulesClassLoader = new MigrateRulesClassLoaderImpl();
    }
    return migrateRulesClassLoader;
  }

  /**
   * Clears the rules class loader instance.
   */
  public static synchronized void clearMigrateRulesClassLoader() {
     // The next getMigrateRulesClassLoader call builds a fresh default loader.
     migrateRulesClassLoader = null;
  }

  /**
   * Sets the rules class loader instance.
   *
   * @param loader the rules class loader instance
   */
  public static synchronized void setMigrateRulesClassLoader(final MigrateRulesClassLoader loader) {
    // This replaces the shared loader for all callers. Passing null has the same effect as
    // clearMigrateRulesClassLoader.
    migrateRulesClassLoader = loader;
  }

}
