package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.File;

/**
 * Implementations give a file's type and ignore setting from its path relative to the project
 * root. The File overload also receives the file itself to check its ignore status.
 */
@Version("%full_filespec: TypeAndIgnoreEvaluator.java,J#2:java:UJ#1 %")
public interface TypeAndIgnoreEvaluator {
    
    /**
     * Returns the TypeAndIgnore of the file.
     * 
     * @param objectName
     *      The relative path from the project root of the given file.
     * @return
     *      The type and ignore setting for the file.
     */
    public TypeAndIgnore getTypeAndIgnore(String objectName);
    
    /**
     * Returns the TypeAndIgnore of the file.
     * 
     * @param objectName
     *      The relative path from the project root of the given file.
     * @param file
     *      The file to check the ignore status of.
     * @return
     *      The type and ignore setting for the file.
     */
    public TypeAndIgnore getTypeAndIgnore(String objectName, File file);
}
