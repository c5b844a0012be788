package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.IconListCellRenderer;
import com.torlavex.cm.ccm_client.components.IconListEntry;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renderer for query choices. It takes the query definition and
 * breaks it into an icon and a label. A <code>null</code> value is
 * passed on to the icon renderer as is.
 */
@Version("%full_filespec: QueryListCellRenderer.java,BJ#5:java:J#1 %")
final class QueryListCellRenderer implements ListCellRenderer
{
    // Interface for ListCellRenderer

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus)
    {
        if (value == null)
        {
            // null is passed to the icon renderer unchanged, as a combo box does when nothing is
            // selected.
            return iconRenerer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
        
        // Any other value must be a QueryHelper, or the cast throws.
        QueryHelper query = (QueryHelper)value;
        Object entry;
        
        // Translate query helper into an appropriate combo box entry
        //
        if (query.getQueryName().isEmpty())
        {
            // Unnamed query: use the entry of its query type
            //
            entry = QueryType.remapFindUseQueryType(query.getQueryType()).getListEntry();
        }
        else
        {
            // A saved query shows its own icon and name instead of the entry for its type.
            entry = new IconListEntry(query.getIcon(), query.getQueryName());
        }
        
        // Now display the combo box entry
        //
        return iconRenerer.getListCellRendererComponent(list, entry, index, isSelected, cellHasFocus);
    }

    // Implementation
    
    private final IconListCellRenderer iconRenerer = new IconListCellRenderer();
}
