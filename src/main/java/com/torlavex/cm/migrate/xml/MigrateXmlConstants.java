/*
 * Holds the element names, attribute names and fixed attribute values used to write migrate import
 * XML; the class holds only constants and cannot be instantiated.
 */
package com.torlavex.cm.migrate.xml;

import com.torlavex.cm.annotations.Version;

/**
 * This class contains the commonly used constants for the migrate
 * output XML.
 */
@Version("%full_filespec: MigrateXmlConstants.java,BJ#14:java:J#1 %")
public final class MigrateXmlConstants {
    //root
    public static final String TAG_IMPORT = "import";
    public static final String ATTRNAME_VERSION = "version";
    public static final String ATTRNAME_ID = "id";
    /**
     * Computed once from the clock when the class is initialised, so every import root element
     * written in the same run gets the same id value.
     */
    public static final String ATTRVALUE_ID = String.valueOf(System.currentTimeMillis());
    /**
     * Paired with ATTRNAME_VERSION on each import root element written by the builder.
     */
    public static final String ATTRVALUE_VERSION = "7.0";
    //object node
    public static final String TAG_OBJECT = "object";
    public static final String ATTRNAME_TYPE = "type";
    /**
     * Value of the type attribute on object elements for plain files, used by the file handler.
     */
    public static final String ATTRVALUE_TYPE_PLAIN = "plain";
    public static final String ATTRVALUE_TYPE_PROJECT = "project";
    /**
     * Value of the type attribute on object elements for directories, used by the directory
     * handler.
     */
    public static final String ATTRVALUE_TYPE_DIRECTORY = "directory";
    //action
    public static final String ATTRNAME_DEFINE = "define";
    public static final String ATTRNAME_EXECUTE = "execute";
    public static final String ATTRVALUE_CREATE_NEW_INSTANCE = "create_new_instance";
    public static final String ATTRVALUE_CREATE_NEW_VERSION = "create_new_version";
    //properties
    public static final String TAG_FULLNAME = "fullname";
    public static final String TAG_ACTION = "action";
    public static final String TAG_NAME = "name";
    public static final String TAG_FROM = "from";
    public static final String TAG_TYPE = "type";
    public static final String TAG_TASK = "task";
    public static final String TAG_VERSION = "version";
    public static final String TAG_PURPOSE = "purpose";
    public static final String TAG_RELEASE = "release";
    /**
     * Fixed content of the type element inside every directory entry.
     */
    public static final String ENTRY_TYPE_VALUE = "by_directory";
    public static final String TAG_FILE = "file";
    public static final String TAG_PATH = "path";
    public static final String TAG_ENCODING = "encoding";
    public static final String TAG_MODIFY_TIME = "modify_time";
    public static final String TAG_CREATE_TIME = "create_time";
    //attribute
    public static final String TAG_ATTRIBUTE = "attribute";
    //relations
    public static final String TAG_RELATION_FROM = "relation_from";
    public static final String TAG_RELATION_TO = "relation_to";
    public static final String TAG_CHILD = "child";
    //direcory structure
    public static final String TAG_MEMBER = "member";
    public static final String TAG_BIND_PROPERTY = "bind_property";
    public static final String TAG_VALUE = "value";
    public static final String TAG_PARENT = "parent";
    /**
     * Element that holds a directory entry's descriptor text.
     */
    public static final String TAG_DESCRIPTOR = "desc";
    public static final String TAG_ENTRY = "entry";
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private MigrateXmlConstants() {
    }
}
