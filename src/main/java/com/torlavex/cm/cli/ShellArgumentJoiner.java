/*
 * Builds one space-separated string from a list of arguments, first passing each argument through
 * an ordered list of regular-expression replacements. The nested item type holds one match and
 * replacement pair. The joiner copies the list it is given and applies the pairs in list order, so
 * each pattern sees the output of the one before.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.List;

/**
 * ShellArgumentJoiner joins shell arguments with spaces, applying regular
 * expression replacements to each argument.
 *
 * @version %full_filespec: ShellArgumentJoiner.java,1:java:UJ#1 %
 */
@Version("%full_filespec: ShellArgumentJoiner.java,1:java:UJ#1 %")
class ShellArgumentJoiner
{
    private List<ReplacementItem> replacementItems;

    ShellArgumentJoiner(List<ReplacementItem> replacementItems)
    {
        // Copying means later changes to the caller's list do not alter the replacements used
        // here.
        this.replacementItems = new ArrayList<ReplacementItem>(replacementItems);
    }

    public String getJoinedArguments(List<String> args)
    {
        StringBuilder strBuilder = new StringBuilder();
        for (String arg : args)
        {
            for (ReplacementItem nextItem : replacementItems)
            {
                // replaceAll treats the match as a regex and gives "$" and backslash special
                // meaning in the replacement.
                arg = arg.replaceAll(nextItem.getMatchExpression(), nextItem.getReplaceExpression());
            }

            // A space goes only after something has been written, so an argument that ends up
            // empty in first place adds no separator before the next one.
            if (strBuilder.length() > 0)
            {
                strBuilder.append(" ");
            }

            strBuilder.append(arg);
        }

        return strBuilder.toString();
    }

    static class ReplacementItem
    {
        private String matchExpression;
        private String replaceExpression;
        
        ReplacementItem(String matchExpression, String replaceExpression)
        {
            this.matchExpression = matchExpression;
            this.replaceExpression = replaceExpression;
        }

        String getMatchExpression()
        {
            return matchExpression;
        }

        String getReplaceExpression()
        {
            return replaceExpression;
        }
    }
}
