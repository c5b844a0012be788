package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: WrappingStringBuilder.java,10:java:UJ#1 %")
class WrappingStringBuilder {

    /**
     * Maximum number of columns per line.
     */
    private int width;
    /**
     * Written after each forced newline, so continuation lines start indented.
     */
    private String indent;
    private StringBuilder sb;

    public WrappingStringBuilder(int width, String indent) {
        this.sb = new StringBuilder();
        this.width = width;
        this.indent = indent;
    }

    /**
     * Simple append to the string with no wrapping.
     */
    public WrappingStringBuilder append(String s) {
        sb.append(s);
        return this;
    }

    /**
     * Append that wraps at a delimiter character if necessary.
     */
    public WrappingStringBuilder append(String s, String delimiters) {
        int charCount = charCountOnLastLine();
        if (charCount + s.length() <= width) {
            sb.append(s);
        }
        else {
            // Columns left on the current line; a delimiter is searched for only up to this
            // position.
            int maxCount = this.width - charCount;
            // Find the last delimiter within the bounds, check each in order of desired preference.
            for (int i = 0; i < delimiters.length(); i++) {
                // The delimiters are tried in the order given, so an earlier delimiter is
                // preferred even if a later one falls further along the string. Adding 1 keeps the
                // delimiter on the current line; a result of 0 means it was not found.
                int ix = s.lastIndexOf(delimiters.charAt(i), maxCount) + 1;
                if (ix >= 1) {
                    sb.append(s.substring(0, ix));
                    breakToNewline();
                    // Recursive call here - guaranteed to terminate because we def make progress
                    // on each call - there is more string to process...
                    append(s.substring(ix), delimiters);
                    return this;
                }
            }
            // If no delimiter, just append to a new line and be done with it...
            breakToNewline();
            sb.append(s);
        }
        return this;
    }

    /**
     * Adds a newline to the string if less than minCharCount characters are available on the last line.
     *
     * @param minCharCount minimum number of characters that need to be available for the operation.
     * @return true if a newline was appended; false otherwise.
     */
    public boolean breakToNewline(int minCharCount) {
        // For example, with breakToNewline(19) a newline is added only when fewer than 19 columns
        // remain.
        if (minCharCount > availableWidth()) {
            breakToNewline();
            return true;
        }
        return false;
    }

    /**
     * Always add a newline to the output.
     */
    public void breakToNewline() {
        sb.append("\n").append(indent);
    }


    /**
     *
     * @return number of characters available at the current position.
     */
    public int availableWidth() {
        return this.width - charCountOnLastLine();
    }


    private int charCountOnLastLine() {
        // Counting starts at the last newline, so wrapping looks only at the line being built.
        int ix = sb.lastIndexOf("\n");
        if (ix < 0) {
            return sb.length();
        }
        else {
            return sb.length() - ix;
        }
    }

    public String toString() {
        return sb.toString();
    }
}
