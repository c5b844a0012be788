package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.UsageNode;
import com.torlavex.cm.cli.parser.ValueDefinition;

/**
 * Provides a UsageNode to indicate the usage format of the parameter. This
 * allows finer grained output than the general format of
 * <i>parameter</i> <option>.
 */
@Version("%full_filespec: ValueUsage.java,7:java:UJ#1 %")
public interface ValueUsage {

    /**
     * Return a UsageNode for a complex Option value, of type
     * {@link UsageNode.UsageNodeType#Value}.
     * 
     * @param valueDef
     *            as ValueDefinition
     * 
     * @return usageNode a UsageNode
     */
    UsageNode getValueUsageSummary(ValueDefinition valueDef);
}
