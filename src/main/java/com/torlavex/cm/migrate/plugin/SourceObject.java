package com.torlavex.cm.migrate.plugin;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.DirectoryEntry;
import com.torlavex.cm.migrate.Member;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.RelatedObject;
import com.torlavex.cm.migrate.Relationship;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.io.InputStream;
import java.io.Reader;
import java.util.Collection;
import java.util.Map;

/**
 * Interface for source objects.
 * <p>
 * Each SourceObject represents a single object in the source system. This contains directory entries, members, 
 * subprojects and attributes along with contents for leaf nodes.
 * <p> 
 * {@link DirectoryEntry}(s) are used to build the hierarchy of the source.
 * <p>
 * {@link Member} objects associate an object with its parent.
 */
@Version("%full_filespec: SourceObject.java,BJ#20:java:J#3 %")
public interface SourceObject extends Comparable<SourceObject>, RelatedObject {
    /**
     * @return the (internal) version for this object.
     */
    String version();

    /**
     * @return the instance of this object.
     */
    int instance();

    /**
     * Children of this object. Used to create directory entries.
     * 
     * @return Map of child entries.
     */
    Map<String, DirectoryEntry> children();

    /**
     * All members of this project.
     * 
     * @return Collection of members of this source object.
     */
    Collection<Member<SourceObject>> allMembers();

    /**
     * Members of this source object.
     * 
     * @param parent source object for which this is requested.
     * @return Collection of members of this source object.
     */
    Collection<Member<SourceObject>> members(SourceObject parent);

    /**
     * Collection of objects representing subproject(s).
     *
     * @return collection of objects that are to be represented as subproject.
     */
    Collection<SourceObject> subprojects();

    /**
     * Collection of source object attributes.
     * 
     * @return collection of source attributes.
     */
    Collection<Attribute> attributes();

    /**
     * In UNIX, object can be a symbolic link.
     * 
     * @return whether the source object is a symbolic link.
     */
    boolean isLink();

    /**
     * Mark this source object as symbolic link.
     * 
     * @param link whether this object is a link or not.
     */
    void setLink(boolean link);

    /**
     * Related objects (if available).
     * 
     * @return Collection of relationships of this object.
     */
    Collection<Relationship<SourceObject>> relations();

    /**
     * Is the content of this object binary.
     * @return true if the data is binary
     */
    boolean isBinary();

    /**
     * Return a reader to the source content.
     * 
     * @return textual data as Java text stream reader.
     * @throws MigrateException in case the stream cannot be opened.
     */
    Reader textSource() throws MigrateException;

    /**
     * Return a stream to the source content.
     * 
     * @return binary data as Java stream.
     * @throws MigrateException in case the stream cannot be opened.
     */
    InputStream binarySource() throws MigrateException;
    
    /**
     * Is this source object executable?
     * <br/> 
     * @return true if this file is or can be made executable.
     */
    boolean isExecutable();
}
