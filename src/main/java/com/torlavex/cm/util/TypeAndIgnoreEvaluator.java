package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

/**
 * Interface for evaluating name pattern against {@link TypeAndIgnore} objects.
 * Implementors of this class will provide custom logic for evaluating name
 * pattern into a {@link TypeAndIgnore} value.
 */
@Version("%full_filespec: TypeAndIgnoreEvaluator.java,1:java:UJ#1 %")
public interface TypeAndIgnoreEvaluator
{
    /**
     * Retrieves or computes the {@link TypeAndIgnore} that applies to the given
     * file name pattern.
     * 
     * @param string the file name pattern
     * 
     * @return the {@link TypeAndIgnore} for the pattern
     */
    public TypeAndIgnore getTypeAndIgnore(String string);
}
