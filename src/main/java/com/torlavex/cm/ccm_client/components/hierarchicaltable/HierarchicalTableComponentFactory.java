/*
 * Supplies the component shown beneath an expanded row, built from the model's child value, and
 * releases it when the row collapses or when refresh clears the table, which passes row 0.
 */
package com.torlavex.cm.ccm_client.components.hierarchicaltable;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;

@Version("%full_filespec: HierarchicalTableComponentFactory.java,3:java:J#1 %")
public interface HierarchicalTableComponentFactory {

    public Component createChildComponent(HierarchicalTable table, Object value, int r);
    
    public void destroyChildComponent(HierarchicalTable table,Component comp, int r);
    
}
