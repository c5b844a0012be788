/*
 * Holds an allow-or-deny outcome together with the priority it was resolved at. Both are fixed
 * when built, and toString prints them as, for example, "Result: true(5)".
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: EvaluationResult.java,BJ#9:java:J#1 %")
class EvaluationResult
{
    private final boolean allowed;
    private final int priority;

    EvaluationResult(final boolean allowed, final int priority)
    {
        this.allowed = allowed;
        this.priority = priority;
    }

    public boolean isAllowed()
    {
        return allowed;
    }

    public int getResolvedPriority()
    {
        return priority;
    }

    @Override
    public String toString()
    {
        return "Result: " + allowed + "(" + priority + ")";
    }
}
