package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * Constants for checkin command.
 */
@Version("%full_filespec: CheckInConstants.java,8:java:BJ#1 %")
final class CheckInConstants {
    
    /**
     * Holds constants only and is never instantiated. Each option value equals its option id
     * without the "checkin_" prefix, so changing one side alone breaks that match.
     */
    private CheckInConstants() {
    }
    
    /**
     * Option id when referring to state.
     */
    static final String STATE_OPTION_ID = "checkin_state";
    /**
     * Option id when referring to source objects.
     */
    static final String SOURCES_OPTION_ID = "checkin_sources";
    /**
     * Option id when referring to product objects.
     */
    static final String PRODUCTS_OPTION_ID = "checkin_products";
    
    /**
     * Option id when referring to projects.
     */
    static final String PROJECTS_OPTION_ID = "checkin_projects";
    /**
     * Option id when asking for hierarchy traversal.
     */
    static final String HIERARCHY_OPTION_ID = "checkin_hierarchy";
    /**
     * Option id when referring to source state.
     */
    static final String SOURCE_STATE_OPTION_ID = "checkin_source_state";
    /**
     * Option id when referring to product state.
     */
    static final String PRODUCT_STATE_OPTION_ID = "checkin_product_state";

    /**
     *  Option value when referring to product
     */    
    static final String PRODUCTS_OPTION_VALUE = "products";
    /**
     * Option value when referring to product state.
     */
    static final String PRODUCT_STATE_OPTION_VALUE = "product_state";
    /**
     * Option value when referring to source objects.
     */
    static final String SOURCES_OPTION_VALUE = "sources";
    /**
     * Option value when referring to source state.
     */
    static final String SOURCE_STATE_OPTION_VALUE = "source_state";
}
