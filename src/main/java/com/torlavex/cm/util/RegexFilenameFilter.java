package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * A File filter that accepts a file if its whole name matches a regular
 * expression.
 */

@Version("%full_filespec: RegexFilenameFilter.java,1:java:J#1 %")
public final class RegexFilenameFilter implements FilenameFilter {
    /** Compiled version of the object's regular expression. */
    private final Pattern regex;

    /**
     * Constructs a file filter that uses the specified regular expression.
     * @param regularExpression The regular expression used as a file filter.
     */
    public RegexFilenameFilter(/* @Nonnull */final String regularExpression) {
        this(Pattern.compile(regularExpression));
    }

    /**
     * Constructs a file filter with a regular expression that matches
     * that of the provided <code>Pattern</code>.
     * @param pattern The pattern used as a file filter.
     */
    public RegexFilenameFilter(/* @Nonnull */final Pattern pattern) {
        this.regex = pattern;
    }

    /**
     * @return A human-readable format of this filter.
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return RegexFilenameFilter.class.getSimpleName() + '['
                + this.regex.pattern() + ']';
    }

    /**
     * Tests if a specified file should be included in a file list.
     * @param dir The directory in which the file was found.
     * @param name The name of the file.
     * @return <code>true</code> if and only if the name should be
     *         included in the file list; <code>false</code> otherwise.
     * @see java.io.FilenameFilter#accept(File, String)
     */
    @Override
    public boolean accept(final File dir, /* @Nonnull */final String name) {
        return this.regex.matcher(name).matches();
    }
}
