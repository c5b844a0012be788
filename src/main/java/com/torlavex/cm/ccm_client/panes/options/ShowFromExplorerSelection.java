package com.torlavex.cm.ccm_client.panes.options;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.util.GuiTools;

/**
 * An enumeration used to describe which kind of tree nodes should cause a work area to be
 * displayed when they are selected.
 */
@Version("%full_filespec: ShowFromExplorerSelection.java,3:java:J#1 %")
public enum ShowFromExplorerSelection {

    /**
     * Each constant holds a label key, not text. The label is looked up on every call.
     */
    None("WorkPaneOptionsOptionsShowWhenSelectedNoneChoice") {

        @Override
        public boolean okToShow(Object node) {
            return false;
        }
    },

    Projects("WorkPaneOptionsOptionsShowWhenSelectedProjectsChoice") {

        @Override
        public boolean okToShow(Object node) {
            return node instanceof ClientProject;
        }
    },

    ProjectsAndTasks("WorkPaneOptionsOptionsShowWhenSelectedProjectsAndTasksChoice") {

        @Override
        public boolean okToShow(Object node) {
            // Subclasses of either node type also match, since instanceof is used.
            return (node instanceof ClientProject || node instanceof ClientTask);
        }
    },

    All("WorkPaneOptionsOptionsShowWhenSelectedAllChoice") {

        @Override
        public boolean okToShow(Object node) {
            return true;
        }
    };

    private final String labelKey;

    ShowFromExplorerSelection(String labelKey) {
        this.labelKey = labelKey;
    }

    /**
     * Predicate, subclasses implement how called.
     *
     * @param node Given node.
     * @return True if node okay to show, false if not.
     */
    public abstract boolean okToShow(Object node);

    /**
     * Returns a string representation of this enumeration member.
     *
     * @return The string representation of the enumeration member.
     */
    @Override
    public String toString() {
        // Returns the localized label, so components that display an enum through toString show
        // the label text.
        return getLabel();
    }

    /**
     * Returns label for this selection.
     *
     * @return Label for this selection.
     */
    public String getLabel() {
        return GuiTools.getLabel(labelKey);
    }
}
