package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A class to encapsulate the CM subsystem work area properties that are
 * available in the UI.
 */
@Version("%full_filespec: WorkAreaProperties.java,30:java:J#1 %")
public class WorkAreaProperties implements Serializable, Cloneable
{
    /** The version UID for this class. */
    private static final long serialVersionUID = 1L;

    /** Translation flag. */
    public static final String FILE_TRANSLATION         = "FILE_TRANSLATION";
    /** Copy based flag. */
    public static final String COPY_BASED               = "COPY_BASED";
    /** Relative work area path flag. */
    public static final String RELATIVE_WA_PATH         = "RELATIVE_WA_PATH";
    /** Maintain work area flag. */
    public static final String MAINTAIN_WA              = "MAINTAIN_WA";
    /** Make files modifiable flag. */
    public static final String MAKE_FILES_MODIFIABLE    = "MAKE_FILES_MODIFIABLE";
    /** Subdirectory template string. */
    public static final String SUBDIRECTORY_TEMPLATE    = "SUBDIRECTORY_TEMPLATE";
    /** Work Area path. */
    public static final String WA_PATH                  = "WA_PATH";
    /** The Work Area path fully qualified, but without any subproject necessary subdirectory */
    public static final String WA_PATH_WITHOUT_SUBDIRECTORY = "wa_path_without_subdirectory";
    /** Use symbolic links on UNIX flag. */
    public static final String USE_SYMBOLIC_LINKS       = "USE_SYMBOLIC_LINKS";
    /** Monitor work area flag. */
    public static final String MONITOR_WA               = "MONITOR_WA";

    /**
     * A mod key flag to represent the ablilty to modify work area maintenance
     * mode.
     */
    public static final int MAINTAIN_MOD_KEY = 0x01;

    /**
     * A mod key flag to represent the ablilty to configure the work area
     * path.
     */
    public static final int PATH_MOD_KEY = 0x02;

    /**
     * A mod key flag to represent the ablilty to configure the work area
     * project subdirectory inclusion.
     */
    public static final int INCLUDE_PROJECT_SUBDIR_MOD_KEY = 0x04;

    /**
     * A mod key flag to represent the ablilty to configure the
     * work area relative/absolute path option.
     */
    public static final int RELATIVE_MOD_KEY = 0x08;

    /**
     * A mod key flag to represent the ablilty to configure the work files
     * modifiable property.
     */
    public static final int FILES_MODIFIABLE_MOD_KEY = 0x10;

    /**
     * A mod key flag to represent the ablilty to configure the file time
     * source.
     */
    public static final int USE_COPY_TIME_MOD_KEY = 0x20;

    /**
     * A mod key flag to represent the ablilty to configure the
     * translation flag.
     */
    public static final int TRANSLATE_MOD_KEY = 0x40;
    
    
    /**
     * A mod key flag to represent the ablilty to configure the
     * use symbolic links flag.
     */
    public static final int USE_LINKS_MOD_KEY = 0x80;

    /**
     * The mod key to represent the ability to modify all work area
     * properties.
     */
    public static final int ALL_MOD_KEY = -1;

    /** The mode indicating whether the project maintains a work area. */
    private boolean maintain = true;
    
    /** The path to the work area. */
    private String workAreaPath = "";

    /** The flag indicating whether a project will exist as a subdirectory in 
     *   the work area. */
    private boolean includeProjectSubdir = true;

    /** The flag indicating whether a work area link path will be relative or 
     *   absolute (for shared work areas). */
    private boolean relative = false;

    /** The flag indiciating that work area files will be modifiable. */
    private boolean filesModifiable = false;

    /** The flag indicating source of file timestamps.. */
    private boolean useCopyTime = false;
    
    /** Flag to indicate whether to translate newlines, alter line terminations, etc. */
    private boolean translate = true;
    
    /** Use symbolic links on UNIX */
    private boolean useLinks = false;
    
    /**
     * This is the path as passed to setWorkAreaPath, before the subdirectory template value is
     * appended. It stays "" when only the nine-argument constructor is used.
     */
    private String workAreaPathWithoutSubdirectory ="";

    /** The work area properties mod attributes key. */
    private final int modKey;

    /**
     * Bit flags indicating which properties have been set.
     */
    private int valueSet;

    /** Subdirectory template string. */
    private String subdirTemplate;

    /**
     * The value for the subdirectory template. 
     * For example, if the subdirectory template is "$PROJECT", the value might be "Stable".
     * If no subdirectory template is specified, the value will be empty("").
     */
    private String subdirTemplateValue;

    /**
     * Creates a work area properties instance. A default modification key of
     * <code>ALL_MOD_KEY</code> is assumed.
     */
    public WorkAreaProperties() {
        // This delegates through the four-argument constructor. The result has a null work area
        // path, an empty template and value, and includeProjectSubdir false rather than the field
        // default true. With ALL_MOD_KEY every property reports as modifiable.
        this(new HashMap<String, Boolean>(), null, null, ALL_MOD_KEY);
    }

    /**
     * Creates a work area properties instance out of a map of work
     * area properties and the work area path.
     *
     * @param workAreaPropertyMap The work area properties and their
     * current values.  The default value for work area properties not
     * found in this map will be used.  If <code>workAreaPropertyMap</code> is null, all default values
     * will be used.
     * @param workAreaPath The work area path.  May be null or blank to use
     * the default work area path, which should be determined by the user and
     * the work area context.
     * @param workAreaPathWithoutSubdirectory The work area path without any
     * required subproject subdirectory.
     * @param subdirTemplate The subdirectory template.
     * @param subdirTemplateValue The value for the subdirectory template.
     * @param modKey The work area properties mod attributes key.
     */
    public WorkAreaProperties(Map<String, Boolean> workAreaPropertyMap,
                              String workAreaPath,
                              String workAreaPathWithoutSubdirectory,
                              String subdirTemplate,
                              String subdirTemplateValue,
                              int modKey) 
    {
        // The keys come from WorkAreaAttributes, not the string constants above. A missing key
        // keeps the field default: translate and maintain true, the rest false. Values are
        // unboxed, so a key mapped to null throws NullPointerException.
        if (workAreaPropertyMap != null && !workAreaPropertyMap.isEmpty()) 
        {
            if (workAreaPropertyMap.containsKey(WorkAreaAttributes.FILE_TRANSLATION)) 
            {
                translate = workAreaPropertyMap.get(WorkAreaAttributes.FILE_TRANSLATION);
            }
            if (workAreaPropertyMap.containsKey(WorkAreaAttributes.COPY_BASED)) 
            {
                // COPY_BASED is stored inverted: a copy-based work area does not use links.
                useLinks = !workAreaPropertyMap.get(WorkAreaAttributes.COPY_BASED);
            }
            if (workAreaPropertyMap.containsKey(WorkAreaAttributes.RELATIVE)) 
            {
                relative = workAreaPropertyMap.get(WorkAreaAttributes.RELATIVE);
            }
            if (workAreaPropertyMap.containsKey(WorkAreaAttributes.MAINTAIN_WA)) 
            {
                maintain = workAreaPropertyMap.get(WorkAreaAttributes.MAINTAIN_WA);
            }
            if (workAreaPropertyMap.containsKey(WorkAreaAttributes.MAKE_MODIFIABLE)) 
            {
                filesModifiable = workAreaPropertyMap.get(WorkAreaAttributes.MAKE_MODIFIABLE);
            }
            if (workAreaPropertyMap.containsKey(WorkAreaAttributes.USE_WA_TIME)) 
            {
                useCopyTime = workAreaPropertyMap.get(WorkAreaAttributes.USE_WA_TIME);
            }
        }
        
        // A null template is stored as "", so this constructor never leaves subdirTemplate null.
        this.subdirTemplate = subdirTemplate != null ? subdirTemplate : "";
        
        // setWorkAreaPath appends the template value to the path, so with no template the value is
        // forced to "". A template of "$PROJECT" with value "Stable" keeps "Stable", while a blank
        // template discards whatever value was passed.
        if (StringUtils.isNullOrBlank(this.subdirTemplate))
        {
            this.subdirTemplateValue = "";
        }
        else
        {
            this.subdirTemplateValue = subdirTemplateValue;
        }
        
        // includeProjectSubdir comes from the template here, never from the map. Any non-blank
        // template turns it on, and a blank one turns it off.
        this.includeProjectSubdir = !StringUtils.isNullOrBlank(this.subdirTemplate);
        this.workAreaPath = workAreaPath;
        this.workAreaPathWithoutSubdirectory = workAreaPathWithoutSubdirectory;
        // valueSet stays 0. Values given to a constructor never count as set; only a later setter
        // that changes a value does.
        this.modKey = modKey;
    }

    /**
     * Creates a work area properties instance out of a map of work
     * area properties and the work area path.
     *
     * @param workAreaPropertyMap The work area properties and their
     * current values.  The default value for work area properties not
     * found in this map will be used.  If <code>workAreaPropertyMap</code> is null, all default values
     * will be used.
     * @param workAreaPath The work area path.  May be null or blank to use
     * the default work area path, which should be determined by the user and
     * the work area context.
     * @param subdirTemplate The subdirectory template.
     * @param modKey The work area properties mod attributes key.
     */
    public WorkAreaProperties(Map<String, Boolean> workAreaPropertyMap,
                              String workAreaPath,
                              String subdirTemplate,
                              int modKey) 
    {
        // This passes "" for both the path without subdirectory and the template value.
        // setWorkAreaPath therefore appends nothing, even when a non-blank template is given.
        this(workAreaPropertyMap, workAreaPath, "", subdirTemplate, "", modKey);
    }    

    /**
     * Creates a work area properties instance out of the work area property
     * values.
     *
     * @param maintain The work area maintenance mode.
     * @param workAreaPath The work area path.  May be null or blank to use
     * the default work area path, which should be determined by the user and
     * the work area context.
     * @param includeProjectSubdir <code>true</code> if the project should
     * exist as a subdirectory in the work area, otherwise <code>false</code>.
     * @param relative <code>true</code> if a work area link path is relative.
     * @param filesModifiable <code>true</code> if work area files should be
     * modifiable.
     * @param useCopyTime The work area copy time source.
     * @param translate If true, translate files according to keyword
     * substitution settings and apply the tool-dependent conversions for CRLF
     * and black slash escapes.
     * @param useLinks If true on UNIX, always create links instead of doing
     * copies for shared work areas.
     * @param modKey The work area properties mod attributes key.
     */
    public WorkAreaProperties(boolean maintain,
                              String workAreaPath,
                              boolean includeProjectSubdir,
                              boolean relative,
                              boolean filesModifiable,
                              boolean useCopyTime,
                              boolean translate,
                              boolean useLinks,
                              int modKey) 
    {
        // Unlike the map-based constructors, this one takes includeProjectSubdir as given and
        // leaves subdirTemplate and subdirTemplateValue null. workAreaPathWithoutSubdirectory
        // keeps its "" default and valueSet stays 0.
        this.maintain = maintain;
        this.workAreaPath = workAreaPath;
        this.includeProjectSubdir = includeProjectSubdir;
        this.relative = relative;
        this.filesModifiable = filesModifiable;
        this.useCopyTime = useCopyTime;
        this.translate = translate;
        this.useLinks = useLinks;
        this.modKey = modKey;
    }
    
    /*
     * The maintain work area attribute accessors.
     */
    
    /**
     * Gets the work area maintenance mode.
     *
     * @return <code>true</code> if the work area should be maintained,
     * otherwise <code>false</code>.
     */
    public boolean getMaintainWorkArea() 
    {
        return this.maintain;
    }

    /**
     * Sets the work area maintenance mode.
     *
     * @param maintain <code>true</code> if the work area should be maintained,
     * otherwise <code>false</code>.
     */
    public void setMaintainWorkArea(boolean maintain) 
    {
        // Only a real change marks the flag as set. The bit is never cleared, so setting the
        // original value back still reports it as set. Like every setter here, this one never
        // consults modKey, so honoring isMaintainWorkAreaModifiable is up to the caller.
        if (maintain != this.maintain) 
        {
            this.maintain = maintain;
            if (!isMaintainWorkAreaSet()) 
            {
                this.valueSet |= MAINTAIN_MOD_KEY;
            }
        }
    }

    /**
     * Gets whether the maintain work area flag is modifiable.
     * @return <code>true</code>) if the maintain work area flag is
     *         modifiable; otherwise, <code>false</code>.
     * 
     */
    public boolean isMaintainWorkAreaModifiable() 
    {
        // modKey is a bit mask of the *_MOD_KEY flags. ALL_MOD_KEY is -1 with every bit set, so
        // each test passes. A key of 0x03 allows only the maintenance mode and the path.
        return (modKey & MAINTAIN_MOD_KEY) == MAINTAIN_MOD_KEY;
    }

    /**
     * Gets whether the maintain work area flag has been set.
     * @return <code>true</code>) if the work area maintenance flag has been
     *         set; otherwise, <code>false</code>.
     */
    public boolean isMaintainWorkAreaSet() 
    {
        // valueSet reuses the same bit values as modKey, one bit per property.
        return (this.valueSet & MAINTAIN_MOD_KEY) == MAINTAIN_MOD_KEY;
    }
    
    /*
     * The monitor work area attribute accessors.
     */
    
    /**
     * Gets the work area monitor mode.
     *
     * @return always <code>true</code>.
     */
    public boolean getMonitorWorkArea() 
    {
        // Monitoring is fixed: always on, never modifiable and never set, and setMonitorWorkArea
        // changes nothing. MONITOR_WA has no matching mod key bit.
        return true;
    }

    /**
     * Sets the work area monitor mode.  Does nothing.
     *
     */
    public void setMonitorWorkArea() 
    {

    }

    /**
     * Gets whether the monitor work area flag is modifiable.
     * @return always <code>false</code>.
     * 
     */
    public boolean isMonitorWorkAreaModifiable() 
    {
        return false;
    }

    /**
     * Gets whether the monitor work area flag has been set.
     * @return always <code>false</code>.
     */
    public boolean isMonitorWorkAreaSet() 
    {
        return false;
    }

    /*
     * The work area path attribute accessors.
     */
    
    /**
     * Gets the work area path without the subdirectory.
     * @return The work area path without the subdirectory.
     */
    public String getWorkAreaPathWithoutSubdirectory() 
    {
        return this.workAreaPathWithoutSubdirectory;
    }
    
    /**
     * Gets the work area path.
     * @return The work area path.
     */
    public String getWorkAreaPath() 
    {
        return this.workAreaPath;
    }

    /**
     * Sets the work area path; the subdirectory template value is appended.
     * @param workAreaPath The work area path without the subdirectory.
     */
    public void setWorkAreaPath(String workAreaPath) 
    {
        // The stored path is the argument plus the template value with no separator. For example,
        // "/wa/" and "Stable" give "/wa/Stable". With an empty value the stored path equals the
        // argument.
        String tempWorkAreaPath = workAreaPath + (subdirTemplateValue != null ? subdirTemplateValue : "");
        // The comparison is on the combined path, so the path bit is marked only when the result
        // differs from the current value.
        if (!tempWorkAreaPath.equals(this.workAreaPath)) 
        {
            this.workAreaPath = tempWorkAreaPath;
            if (!isWorkAreaPathSet()) 
            {
                this.valueSet |= PATH_MOD_KEY;
            }
        }
        
        // The path without subdirectory is updated even when the combined path did not change, and
        // it never affects valueSet.
        this.workAreaPathWithoutSubdirectory = workAreaPath;
    }

    /**
     * Gets whether the work area path is modifiable.
     * @return <code>true</code>) if the work area path is
     *         modifiable; otherwise, <code>false</code>.
     * 
     */
    public boolean isWorkAreaPathModifiable() 
    {
        return (this.modKey & PATH_MOD_KEY) == PATH_MOD_KEY;
    }

    /**
     * Gets whether the work area path has been set.
     * @return <code>true</code>) if the work area path has been set; 
     * otherwise, <code>false</code>.
     */
    public boolean isWorkAreaPathSet() 
    {
        return (this.valueSet & PATH_MOD_KEY) == PATH_MOD_KEY;
    }

    /**
     * Gets whether the work area path is visible.
     * @return <code>true</code>) if the work area path is visible; 
     * otherwise, <code>false</code>.
     */
    public boolean isWorkAreaVisible() 
    {
        // Always return true
        return true;
    }

    /*
     * The include project subdirectory in work area attribute
     * accessors.
     */
    
    /**
     * Gets whether a project should exist as a subdirectory in the work area.
     * @return <code>true</code> if a project should exist as a subdirectory in
     * the work area, otherwise <code>false</code>.
     */
    public boolean getIncludeProjectSubdirectory() 
    {
        return this.includeProjectSubdir;
    }

    /**
     * Sets whether a project should exist as a subdirectory in the work area.
     * @param includeProjectSubdir <code>true</code> if a project should exist as a subdirectory
     * in the work area, otherwise <code>false</code>.
     */
    public void setIncludeProjectSubdirectory(boolean includeProjectSubdir) 
    {
        if (includeProjectSubdir != this.includeProjectSubdir) 
        {
            this.includeProjectSubdir = includeProjectSubdir;
            if (!isIncludeProjectSubdirectorySet()) 
            {
                this.valueSet |= INCLUDE_PROJECT_SUBDIR_MOD_KEY;
            }
        }
    }

    /**
     * Gets whether the include project subdirectory in
     * work area flag is modifiable.
     * @return <code>true</code> if the include project subdirectory in
     * work area flag is modifiable; otherwise, <code>false</code>.
     */
    public boolean isIncludeProjectSubdirectoryModifiable() 
    {
        return (this.modKey & INCLUDE_PROJECT_SUBDIR_MOD_KEY)
                    == INCLUDE_PROJECT_SUBDIR_MOD_KEY;
    }

    /**
     * Gets whether the include project subdirectory
     * in work area flag has been set.
     * @return <code>true</code>If the include project
     * subdirectory in work area flag has been set;
     * otherwise, <code>false</code>.
     */
    public boolean isIncludeProjectSubdirectorySet() 
    {
        return (this.valueSet & INCLUDE_PROJECT_SUBDIR_MOD_KEY)
                    == INCLUDE_PROJECT_SUBDIR_MOD_KEY;
    }

    /*
     * The relative work area attribute accessors.
     */

    /**
     * Gets whether the work area should be relative.
     * @return <code>true</code> if a work area is relative, otherwise <code>false</code>.
     */
    public boolean getRelative() 
    {
        return this.relative;
    }

    /**
     * Sets whether the work area should be relative.
     * @param relative <code>true</code> if a work area is relative,
     * otherwise <code>false</code>.
     */
    public void setRelative(boolean relative) 
    {
        if (relative != this.relative) 
        {
            this.relative = relative;
            if (!isRelativeSet()) 
            {
                this.valueSet |= RELATIVE_MOD_KEY;
            }
        }
    }

    /**
     * Gets whether whether the relative work areas
     * flag is modifiable.
     * @return <code>true</code> if the relative work
     * areas flag is modifiable; otherwise, <code>false</code>.
     */
    public boolean isRelativeModifiable() 
    {
        return (this.modKey & RELATIVE_MOD_KEY) == RELATIVE_MOD_KEY;
    }

    /**
     * Gets whether the relative work areas flag has been set.
     * @return <code>true</code> if the relative work areas flag has
     * been set; otherwise, <code>false</code>.
     */
    public boolean isRelativeSet() 
    {
        return (this.valueSet & RELATIVE_MOD_KEY) == RELATIVE_MOD_KEY;
    }

    /*
     * The files modifiable in work ara attribute accessors.
     */
    
    /**
     * Gets whether work area files should be modifiable.
     * @return <code>true</code> if work area files should be
     * modifiable, otherwise <code>false</code>.
     */
    public boolean getFilesModifiable() 
    {
        return this.filesModifiable;
    }

    /**
     * Sets whether work area files should be modifiable.
     * @param filesModifiable <code>true</code> if work area files
     * should be modifiable, otherwise <code>false</code>.
     */
    public void setFilesModifiable(boolean filesModifiable) 
    {
        if (filesModifiable != this.filesModifiable) 
        {
            this.filesModifiable = filesModifiable;
            if (!isFilesModifiableSet()) 
            {
                this.valueSet |= FILES_MODIFIABLE_MOD_KEY;
            }
        }
    }

    /**
     * Gets whether whether the files modifiable in
     * work area flag is modifiable.
     * @return <code>true</code> if the files modifiable
     * in work area flag is modifiable; otherwise, <code>false</code>.
     */
    public boolean isFilesModifiableModifiable() 
    {
        return (this.modKey & FILES_MODIFIABLE_MOD_KEY) == FILES_MODIFIABLE_MOD_KEY;
    }

    /**
     * Gets whether the files modifiable in work area flag has been set.
     * @return <code>true</code> if the files modifiable in work
     * areas flag has been set; otherwise, <code>false</code>.
     */
    public boolean isFilesModifiableSet() 
    {
        return (this.valueSet & FILES_MODIFIABLE_MOD_KEY) == FILES_MODIFIABLE_MOD_KEY;
    }

    /*
     * The use copy time attribute accessors.
     */
    
    /**
     * Gets the file time source.
     * @return The file time source.
     */
    public boolean getUseCopyTime() 
    {
        return this.useCopyTime;
    }

    /**
     * Sets the file time source.
     * @param useCopyTime The file time source.
     */
    public void setUseCopyTime(boolean useCopyTime) 
    {
        if (useCopyTime != this.useCopyTime) 
        {
            this.useCopyTime = useCopyTime;
            if (!isUseCopyTimeSet()) 
            {
                this.valueSet |= USE_COPY_TIME_MOD_KEY;
            }
        }
    }

    /**
     * Gets whether the use copy time flag is modifiable.
     * @return <code>true</code>) if the use copy time flag is
     *         modifiable; otherwise, <code>false</code>.
     * 
     */
    public boolean isUseCopyTimeModifiable() 
    {
        return (this.modKey & USE_COPY_TIME_MOD_KEY) == USE_COPY_TIME_MOD_KEY;
    }

    /**
     * Gets whether the use copy time flag has been set.
     * @return <code>true</code>) if the use copy time flag has been
     *         set; otherwise, <code>false</code>.
     */
    public boolean isUseCopyTimeSet() 
    {
        return (this.valueSet & USE_COPY_TIME_MOD_KEY) == USE_COPY_TIME_MOD_KEY;
    }

    /*
     * The translate files attribute accessors.
     */
    
    /**
     * Gets whether work area files should be translated.
     * @return <code>true</code> if work area files should be
     * translated, otherwise <code>false</code>.
     */
    public boolean getTranslateFiles() 
    {
        return this.translate;
    }

    /**
     * Sets whether work area files should be translated.
     * @param translate <code>true</code> if work area files
     * should be translated, otherwise <code>false</code>.
     */
    public void setTranslateFiles(boolean translate) 
    {
        if (translate != this.translate) 
        {
            this.translate = translate;
            if (!isTranslateFilesSet()) 
            {
                this.valueSet |= TRANSLATE_MOD_KEY;
            }
        }
    }
    
    /**
     * Gets whether whether the translate files flag is modifiable.
     * @return <code>true</code> if the translate files flag is
     *         modifiable; otherwise, <code>false</code>.
     */
    public boolean isTranslateFilesModifiable() 
    {
        return (this.modKey & TRANSLATE_MOD_KEY) == TRANSLATE_MOD_KEY;
    }

    /**
     * Gets whether the translate files flag has been set.
     * @return <code>true</code> if the translate files flag has
     * been set; otherwise, <code>false</code>.
     */
    public boolean isTranslateFilesSet() 
    {
        return (this.valueSet & TRANSLATE_MOD_KEY) == TRANSLATE_MOD_KEY;
    }

    /*
     * The use symbolic links attribute accessors.
     */
    
    /**
     * Gets whether work area files should be symbolic links on Unix.
     * @return <code>true</code> if work area files should be symbolic
     * links, otherwise <code>false</code>.
     */
    public boolean getUsingSymbolicLinks() 
    {
        return this.useLinks;
    }
    
    /**
     * Sets whether work area files should be symbolic links on Unix.
     * @param useLinks <code>true</code> if work area files
     * should be symbolic links, otherwise <code>false</code>.
     */
    public void setUsingSymbolicLinks(boolean useLinks) 
    {
        if (useLinks != this.useLinks) 
        {
            this.useLinks = useLinks;
            if (!isUsingSymbolicLinksSet()) 
            {
                this.valueSet |= USE_LINKS_MOD_KEY;
            }
        }
    }

    /**
     * Gets whether whether the use symbolic links flag is modifiable.
     * @return <code>true</code> if the use symbolic links flag is
     *         modifiable; otherwise, <code>false</code>.
     */
    public boolean isUsingSymbolicLinksModifiable() 
    {
        return (this.modKey & USE_LINKS_MOD_KEY) == USE_LINKS_MOD_KEY;
    }

    /**
     * Gets whether the use symbolic links flag has been set.
     * @return <code>true</code> if the symbolic links flag has
     * been set; otherwise, <code>false</code>.
     */
    public boolean isUsingSymbolicLinksSet() 
    {
        return (this.valueSet & USE_LINKS_MOD_KEY) == USE_LINKS_MOD_KEY;
    }
       
    /*
     * Functional methods.
     */
   
    /**
     * {@inheritDoc}
     */
    public WorkAreaProperties clone() 
    {
        // A shallow copy is enough here because every field is a primitive or an immutable String.
        // The copy keeps modKey and valueSet, so it reports the same properties as set and
        // modifiable.
        WorkAreaProperties clone;
        try 
        {
            clone = (WorkAreaProperties) super.clone();
        } 
        catch (CloneNotSupportedException error) 
        {
            // This cannot happen, because the class implements Cloneable. Wrapping it means
            // clone() need not declare the checked exception.
            throw new RuntimeException(error);
        }

        return clone;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object object) 
    {
        // instanceof also rejects null and accepts subclasses, which are then compared by these
        // fields alone.
        if (!(object instanceof WorkAreaProperties)) 
        {
            return false;
        }

        WorkAreaProperties wap = (WorkAreaProperties) object;

        // modKey and valueSet are left out, so two instances with the same values are equal
        // whatever may be modified or has been set. hashCode uses exactly these fields, which
        // keeps the two consistent.
        return (JavaUtils.nullSafeEquals(this.workAreaPath, wap.workAreaPath)) &&
               (JavaUtils.nullSafeEquals(this.workAreaPathWithoutSubdirectory, wap.workAreaPathWithoutSubdirectory)) &&
               (JavaUtils.nullSafeEquals(this.subdirTemplate, wap.subdirTemplate)) &&
               (JavaUtils.nullSafeEquals(this.subdirTemplateValue, wap.subdirTemplateValue)) &&
               (this.maintain == wap.maintain) &&
               (this.includeProjectSubdir == wap.includeProjectSubdir) &&
               (this.relative == wap.relative) &&
               (this.filesModifiable == wap.filesModifiable) &&
               (this.useCopyTime == wap.useCopyTime) &&
               (this.translate == wap.translate) &&
               (this.useLinks == wap.useLinks);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() 
    {
        // Each false flag adds its own prime and a true flag adds 0, so all false adds
        // 7+11+13+17+19+23+29 = 119. Sums can coincide: includeProjectSubdir and relative false
        // (11+13 = 24) hash the same as maintain and filesModifiable false (7+17 = 24), a
        // collision the hash contract allows.
        int hash = JavaUtils.nullSafeHashCode(this.workAreaPath) + 
                   JavaUtils.nullSafeHashCode(this.workAreaPathWithoutSubdirectory) +
                   JavaUtils.nullSafeHashCode(this.subdirTemplate) +
                   JavaUtils.nullSafeHashCode(this.subdirTemplateValue) +                   
                   (this.maintain ? 0 : 7) +
                   (this.includeProjectSubdir ? 0 : 11) +
                   (this.relative ? 0 : 13) +
                   (this.filesModifiable ? 0 : 17) +
                   (this.useCopyTime ? 0 : 19) +
                   (this.translate ? 0 : 23) +
                   (this.useLinks ? 0 : 29);
        
        return hash;
    }
}
