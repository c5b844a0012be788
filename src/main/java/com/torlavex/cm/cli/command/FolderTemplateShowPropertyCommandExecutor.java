/*
 * Shows single properties of folder templates (mode, description, task query or writable flag)
 * chosen by keyword id. Each keyword maps to a format string built once, when the class loads, by
 * joining the shared identification format resource, a space and that property's own format
 * resource. getPropertyFormat looks the string up by keyword, and getFetchableListFactory supplies
 * the folder-template factory that turns objects into the values those formats print.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.FetchableListFromControlledObjectFactory;
import com.torlavex.cm.cli.FetchableListFromFolderTemplateFactory;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Show properties of a folder template.
 */
@Version("%full_filespec: FolderTemplateShowPropertyCommandExecutor.java,10:java:BJ#1 %")
class FolderTemplateShowPropertyCommandExecutor extends AbstractShowPropertyCommandExecutor {
    // Format for folder template identification.
    private static final String IDENT_FORMAT = CliUtils.getResource("FOLDER_TEMPLATE_IDENTIFICATION_FORMAT");

    /**
     * Keys are keyword ids; the description key is the literal "description_keyword", not an entry
     * of FolderTemplateConstants.
     */
    private static final Map<String,String> PROPERTY_FORMAT = new HashMap<String,String>(); // map keyword to property formatter string
    static {
        PROPERTY_FORMAT.put(FolderTemplateConstants.MODE_KEYWORD_ID, IDENT_FORMAT+" "+ CliUtils.getResource("FOLDER_TEMPLATE_SHOW_MODE_FORMAT"));
        PROPERTY_FORMAT.put("description_keyword", IDENT_FORMAT+" "+ CliUtils.getResource("FOLDER_TEMPLATE_SHOW_DESCRIPTION_FORMAT"));
        PROPERTY_FORMAT.put(FolderTemplateConstants.QUERY_KEYWORD_ID, IDENT_FORMAT+" "+ CliUtils.getResource("FOLDER_TEMPLATE_SHOW_QUERY_FORMAT"));
        PROPERTY_FORMAT.put(FolderTemplateConstants.WRITABLE_KEYWORD_ID, IDENT_FORMAT+" "+ CliUtils.getResource("FOLDER_TEMPLATE_SHOW_WRITABLE_FORMAT"));
    }

    @Override
    protected String getPropertyFormat(String keywordId) {
        if (PROPERTY_FORMAT.containsKey(keywordId)) {
            return PROPERTY_FORMAT.get(keywordId);
        } else {
            // An unknown keyword id throws IllegalArgumentException, an unchecked error.
            throw new IllegalArgumentException("Unrecognized show keyword id");
        }
    }

    @Override
    protected FetchableListFromControlledObjectFactory<ControlledObject> getFetchableListFactory() {
        return new FetchableListFromFolderTemplateFactory();
    }
}
