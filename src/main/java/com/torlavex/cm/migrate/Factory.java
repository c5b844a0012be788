package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.internal.DirectoryEntryImpl;
import com.torlavex.cm.migrate.internal.MemberImpl;
import com.torlavex.cm.migrate.internal.MigrateObjectImpl;
import com.torlavex.cm.migrate.internal.MigrateObjectRegistry;
import com.torlavex.cm.migrate.internal.RelationshipImpl;
import com.torlavex.cm.migrate.plugin.SourceObject;
import com.torlavex.cm.objectapi.ClientSessionContext;

import java.util.Collection;

/**
 * Factory for creating and constructing CM source objects, migrate objects and the directory entries.
 */
@Version("%full_filespec: Factory.java,BJ#9:java:J#1 %")
public final class Factory<T extends RelatedObject> {

  /** Source object factory instance. */
  private static final Factory<SourceObject> SOURCE_FACTORY = new Factory<SourceObject>();

  /** Migrate object factory instance. */
  private static final Factory<MigrateObject> MIGRATE_FACTORY = new Factory<MigrateObject>();

  /**
   * Private constructor.
   */
  private Factory() {
    // do nothing
  }

  /**
   * Returns the factory for source objects.
   *
   * @return the source factory.
   */
  public static Factory<SourceObject> getSourceFactory() {
    // The class has only these two instances, because the constructor is private; every caller
    // shares them.
    return SOURCE_FACTORY;
  }

  /**
   * Returns the factory for migrate objects.
   *
   * @return the migrate factory.
   */
  public static Factory<MigrateObject> getMigrateFactory() {
    return MIGRATE_FACTORY;
  }

  /**
   * Creates a new member.
   *
   * @param parent  the parent object
   * @param child  the member object
   * @param directoryEntry the directory entry
   *
   * @return the member instance
   */
  public Member<T> createMember(final T parent, final T child,
      final DirectoryEntry directoryEntry) {
    // This is checked only when assertions are enabled. Otherwise a member under a non-directory
    // parent is created without complaint.
    assert parent.isDirectory();
    return new MemberImpl<T>(parent, child, directoryEntry);
  }

  /**
   * Creates a new directory entry for the given path.
   *
   * @param descriptor the descriptor
   *
   * @return the directory entry instance
   */
  public DirectoryEntry createDirectoryEntry(final String descriptor) {
    return new DirectoryEntryImpl(descriptor);
  }

  /**
   * Creates a new relationship.
   *
   * @param nameAndType the name and type
   * @param role the parent or the child
   * @param counterpart member of this relation
   *
   * @return the relationship instance
   */
  public Relationship<T> createRelationship(final String nameAndType, final T role,
      final T counterpart) {
    return new RelationshipImpl<T>(nameAndType, role, counterpart);
  }

  /**
   * Returns the migrate object already registered for this source object, or creates a new one.
   *
   * @return the migrate object
   */
  public MigrateObject wrapObject(final SourceObject sourceObject, final MigrateObjectRegistry registry,
      final String version, final ClientSessionContext ctx) {
    // Each source object gets at most one wrapper through this path. If one is already registered,
    // version and ctx are ignored and that wrapper is returned.
    MigrateObject wrapper = registry.getMigrateObject(sourceObject);
    if (null != wrapper) {
      return wrapper;
    }
    // The new object is handed the registry; this method does not register it itself.
    return new MigrateObjectImpl(sourceObject, version, registry, ctx);
  }

  /**
   * Constructs the migrate object for the given source object id.
   *
   * @param sourceObjectId the source object id
   * @param registry the migrate object registry
   *
   * @return target migrate object
   */
  public static MigrateObject getMigrateObject(final String sourceObjectId,
      final MigrateObjectRegistry registry) {
    // This static lookup does not depend on the factory's type parameter. It returns whatever the
    // registry holds for the id.
    return registry.getMigrateObjectBySourceId(sourceObjectId);
  }

  /**
   * Constructs the migrate objects for the given source object ids.
   *
   * @param sourceObjectIds the source object id
   * @param registry the migrate object registry
   *
   * @return target migrate object
   */
  public static Collection<MigrateObject> getMigrateObjects(
      final Collection<String> sourceObjectIds, final MigrateObjectRegistry registry) {
    return registry.getMigrateObjectsBySourceIDs(sourceObjectIds);
  }

}
