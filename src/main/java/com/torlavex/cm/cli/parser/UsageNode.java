/*
 * A tree of usage-text nodes that renders itself through toString. A Group node prints its text
 * between newlines and then its children. A Subcommand node hands its children to
 * getSubcommandString, which wraps them at TERMINAL_WIDTH and indents each continuation line by
 * SUBSEQUENT_INDENT. Every other node prints its own text and then its children, recursively. The
 * static factories build the fixed delimiter and literal leaves that callers add as children.
 */
package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.commons.Platform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: UsageNode.java,3:java:UJ#1 %")
public class UsageNode {
    public enum UsageNodeType {
        Group,
        Subcommand,
        CommandVerb,
        Option,
        OptionNames,
        Value,
        Argument,
        OptionDelimiter,
        AlternativeDelimiter,
        OptionalStartDelimiter,
        OptionalEndDelimiter,
        GroupingStartDelimiter,
        GroupingEndDelimiter,
        Repeating,
        Literal,
        MetaName;
    }

    private static final int TERMINAL_WIDTH = 78;
    private static final String FIRST_INDENT = "    ";
    private static final String SUBSEQUENT_INDENT = "        ";
    /**
     * The room left on a continuation line after the indent: 78 - 8 = 70 columns.
     */
    private static final int SUBSEQUENT_WIDTH = TERMINAL_WIDTH - SUBSEQUENT_INDENT.length();

    private UsageNodeType type;
    private String text;
    /**
     * Children render in list order, so addChildFirst is how a caller puts a node ahead of those
     * already added.
     */
    private List<UsageNode> children = new ArrayList<UsageNode>();

    public UsageNode(UsageNodeType type, String text) {
        this.type = type;
        this.text = text;
    }

    public UsageNode(UsageNodeType type) {
        this(type, "");
    }

    public UsageNodeType getType() {
        return type;
    }

    public String getText() {
        return this.text;
    }

    public List<UsageNode> getChildren() {
        // Read-only view, so the child list changes only through the add methods.
        return Collections.unmodifiableList(children);
    }

    public void addChild(UsageNode child) {
        this.children.add(child);
    }

    public void addChildFirst(UsageNode child) {
        this.children.add(0, child);
    }

    public void addChildren(Collection<? extends UsageNode> children) {
        this.children.addAll(children);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (type.equals(UsageNodeType.Group)) {
            sb.append("\n").append(text).append("\n");
        } else if (type.equals(UsageNodeType.Subcommand)) {
            // Returning here keeps the loop below from appending this node's children a second
            // time after they have been wrapped.
            return getSubcommandString();
        } else {
            sb.append(this.text);
        }
        for (UsageNode node : children) {
            sb.append(node.toString());
        }
        return sb.toString();
    }

    private String getSubcommandString() {
        WrappingStringBuilder sb = new WrappingStringBuilder(TERMINAL_WIDTH, SUBSEQUENT_INDENT);
        sb.append(FIRST_INDENT);
        for (UsageNode node : children) {
            UsageNodeType type = node.getType();
            if (type.equals(UsageNodeType.CommandVerb)) {
                // Alternatives within a verb may wrap only after a '|'.
                sb.append(node.toString(), "|");
            } else if (type.equals(UsageNodeType.Option) || type.equals(UsageNodeType.Argument)) {
                final String s = node.toString();
                // With 20 columns left, a 30-character option moves whole to a new line because 30
                // <= 70; a 90-character option breaks first only if fewer than 78 / 4 = 19 columns
                // remain, and is then split at delimiters.
                if (sb.availableWidth() < s.length()) {
                    // Move to a new line if the string fits entirely at the subsequent indent.
                    if (s.length() <= SUBSEQUENT_WIDTH) {
                        sb.breakToNewline();
                    } else {
                        // Otherwise break only if less than a quarter of the line is left.
                        sb.breakToNewline(TERMINAL_WIDTH / 4);
                    }
                }
                // Delimiters are tried in this order of preference: space, then '|', ')' and ']'.
                sb.append(s, " |)]");
            } else if (type.equals(UsageNodeType.GroupingStartDelimiter)) {
                // Starts a new line before a parenthesized group whenever fewer than 78 / 2 = 39
                // columns remain.
                sb.breakToNewline(TERMINAL_WIDTH / 2);  // This is pretty aggressive...
                sb.append(node.toString(), "(|)");
            } else {
                sb.append(node.toString(), " |)");
            }
        }
        // Each rendered subcommand ends with its own newline.
        sb.append("\n");
        return sb.toString();
    }

    public static UsageNode getOptionDelimiter(Platform platform) {
        // The option delimiter text differs by platform, so it comes from CliUtils.
        return new UsageNode(UsageNodeType.OptionDelimiter, CliUtils.getOutputOptionDelimiter(platform));
    }

    public static UsageNode getAlternativeDelimiter() {
        return new UsageNode(UsageNodeType.AlternativeDelimiter, "|");
    }

    public static UsageNode getSpace() {
        return new UsageNode(UsageNodeType.Literal, " ");
    }

    public static UsageNode getOptionalStartDelimiter() {
        return new UsageNode(UsageNodeType.OptionalStartDelimiter, "[");
    }

    public static UsageNode getOptionalEndDelimiter() {
        return new UsageNode(UsageNodeType.OptionalEndDelimiter, "]");
    }

    public static UsageNode getGroupingStartDelimiter() {
        return new UsageNode(UsageNodeType.GroupingStartDelimiter, "(");
    }

    public static UsageNode getGroupingEndDelimiter() {
        return new UsageNode(UsageNodeType.GroupingEndDelimiter, ")");
    }

    public static UsageNode getRepeating() {
        return new UsageNode(UsageNodeType.Repeating, "...");
    }
}
