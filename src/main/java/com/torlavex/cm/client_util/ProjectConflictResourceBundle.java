/*
 * Maps each ConflictType and ConflictCategory constant to a short English description. The table
 * is keyed by the constants' name() strings and served through the standard ResourceBundle lookup.
 * A locale-specific bundle that follows the usual naming can therefore replace these texts for the
 * default locale. Both getDescription overloads look up the bundle on every call and fall back to
 * the constant's toString when its key has no entry.
 */
package com.torlavex.cm.client_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.update.ConflictType;
import com.torlavex.cm.objectapi.update.ConflictType.ConflictCategory;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The resource bundle to get descriptions of project conflicts.
 */
@Version("%full_filespec: ProjectConflictResourceBundle.java,J#4:java:UJ#1 %")
public class ProjectConflictResourceBundle extends ListResourceBundle
{
  /**
   * Keys are enum constant names, so renaming a constant without updating its row here sends it to
   * the toString fallback. Object and task conflicts can share a text, as with "Implicitly
   * included". Type and category names share one key space, so a type and a category with the same
   * constant name would need the same text.
   */
  private static final Object[][] CONTENTS = new Object[][]
  {
    { ConflictType.OBJECT_CONFLICT_NO_TASK.name(), "No task" },
    { ConflictType.OBJECT_CONFLICT_MULTIPLE_TASKS.name(), "Multiple tasks" },
    { ConflictType.OBJECT_CONFLICT_IMPLICITLY_INCLUDED.name(), "Implicitly included" },
    { ConflictType.OBJECT_CONFLICT_INCLUDED_BY_USE.name(), "Included by 'use' operation?" },
    { ConflictType.OBJECT_CONFLICT_IMPLICITLY_REQUIRED_BEFORE_BASELINE.name(), "Implicitly required but before baseline" },
    { ConflictType.OBJECT_CONFLICT_IMPLICITLY_REQUIRED_NOT_INCLUDED_NEWER.name(), "Implicitly required but not included - newer" },
    { ConflictType.OBJECT_CONFLICT_IMPLICITLY_REQUIRED_NOT_INCLUDED_PARALLEL.name(), "Implicitly required but not included - parallel" },
    { ConflictType.OBJECT_CONFLICT_EXPLICITLY_SPECIFIED_BEFORE_BASELINE.name(), "Explicitly specified but before baseline" },
    { ConflictType.OBJECT_CONFLICT_EXPLICITLY_SPECIFIED_NOT_INCLUDED_NEWER.name(), "Explicitly specified but not included - newer" },
    { ConflictType.OBJECT_CONFLICT_EXPLICITLY_SPECIFIED_NOT_INCLUDED_PARALLEL.name(), "Explicitly specified but not included - parallel" },
    { ConflictType.OBJECT_CONFLICT_EXPLICITLY_REQUIRED_OBJECT_NOT_IN_PROJECT.name(), "Explicitly specified but object not in project" },
    { ConflictType.OBJECT_CONFLICT_IMPLICITLY_REQUIRED_OBJECT_NOT_IN_PROJECT.name(), "Implicitly required but object not in project" },

    { ConflictType.TASK_CONFLICT_IMPLICITLY_INCLUDED.name(), "Implicitly included" },
    { ConflictType.TASK_CONFLICT_IMPLICITLY_REQUIRED_NOT_INCLUDED.name(), "Implicitly required but not included" },
    { ConflictType.TASK_CONFLICT_EXPLICITLY_SPECIFIED_NOT_INCLUDED.name(), "Explicitly specified but not included" },
    { ConflictType.TASK_CONFLICT_EXPLICITLY_SPECIFIED_NO_OBJECTS_IN_PROJECT.name(), "Explicitly specified but no objects in project" },
    { ConflictType.TASK_CONFLICT_EXCLUDED_EXPLICITLY_INCLUDED_IN_PROJECT.name(), "Excluded task explicitly included in project" },
    { ConflictType.TASK_CONFLICT_EXCLUDED_IMPLICITLY_INCLUDED_IN_PROJECT.name(), "Excluded task implicitly included in project" },
    { ConflictType.TASK_CONFLICT_COMPLETED_FIX_NOT_INCLUDED.name(), "Completed fix task not included" },
    { ConflictType.TASK_CONFLICT_ASSIGNED_FIX_NOT_INCLUDED.name(), "Assigned fix task not included" },
    { ConflictType.TASK_CONFLICT_TASK_FIXED_NOT_INCLUDED.name(), "Task fixed by this task not included" },
    { ConflictType.TASK_CONFLICT_IMPLICIT_FROM_EXPLICIT_OBJECT.name(), "Implicit task from explicit object" },

    { ConflictType.OBJECT_CONFLICT_IMPLICITY_REQUIRED_BY_MULTIPLE_NEWER_TASKS.name(), "Implicitly required by multiple tasks - newer" },
    { ConflictType.OBJECT_CONFLICT_IMPLICITY_REQUIRED_BY_MULTIPLE_PARALLEL_TASKS.name(), "Implicitly required by multiple tasks - parallel" },

    { ConflictCategory.EXTRA_CHANGES.name(), "Extra changes" },
    { ConflictCategory.MISSING_CHANGES.name(), "Missing changes" },
    { ConflictCategory.PARALLEL_CHANGES.name(), "Parallel changes" },
    { ConflictCategory.BAD_TASK.name(), "Bad Task" },
    { ConflictCategory.OTHER.name(), "Other" },
  };

  /**
   * ListResourceBundle reads this array to build its key lookup; the array returned is the shared
   * static one.
   */
  protected Object[][] getContents() { return CONTENTS; }

  public static String getDescription( ConflictType ct )
  {
    try
    {
      // getBundle uses the default locale and the platform's bundle cache, so repeated calls don't
      // rebuild the table.
      final ResourceBundle bundle =
        ResourceBundle.getBundle( ProjectConflictResourceBundle.class.getName() );

      // Throws MissingResourceException when the constant has no row in CONTENTS; a null argument
      // throws NullPointerException here, which is not caught.
      return bundle.getString( ct.name() );
    }
    catch ( MissingResourceException mre )
    {
      // The fallback is the constant's toString, which for an enum is its name unless overridden.
      return ct.toString();
    }
  }

  /**
   * Same lookup and fallback as the ConflictType overload, keyed by the category's name.
   */
  public static String getDescription( ConflictCategory cc )
  {
    try
    {
      final ResourceBundle bundle =
        ResourceBundle.getBundle( ProjectConflictResourceBundle.class.getName() );

      return bundle.getString( cc.name() );
    }
    catch ( MissingResourceException mre )
    {
      return cc.toString();
    }
  }
}
