/*
 * Builds an OSLC resource that describes how two directory versions differ in their entries.
 * doGetResource resolves two numeric ids into Directory objects. properties() links both versions
 * and then appends one string property for each entry that is found in only one of them. Entries
 * are compared only by their cached descriptor, using a nested linear search, so every call reads
 * both entry lists and its cost grows with the product of their sizes. The static shape declares
 * the same four property names that properties() emits.
 */
package com.torlavex.cm.objectapi.oslc.resources.delta;

import com.ibm.rational.oslc2.resources.PropertyResource;
import com.ibm.rational.oslc2.utils.AttributeProperty;
import com.ibm.rational.oslc2.utils.LinkProperty;
import com.ibm.rational.oslc2.utils.PropertyBuilder;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.ResourceShapeBuilder;
import com.ibm.rational.oslc2.utils.RestProperty;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.oslc.helper.MappedPropertyUtils;
import com.torlavex.cm.objectapi.oslc.resources.DirectoryVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: DirectoryVersionComparison.java,3:java:J#3 %")
public class DirectoryVersionComparison extends ComparisonResource {

    private static final String TYPE_URI = "http://open-services.net/ns/scm#DirectoryVersionComparison";

    /**
     * directory1 is the reference side: its entries that are missing from directory2 are reported
     * as removed, and directory2 entries missing from directory1 are reported as added.
     */
    final private Directory directory1;
    final private Directory directory2;

    /**
     * Package-private; the container URI is the base URI plus "/directory".
     */
    DirectoryVersionComparison(String baseUri, ClientSessionContext context, Directory dir1, Directory dir2) {

        super(baseUri, context, "oslc_scm:DirectoryVersionComparison", baseUri + "/" + "directory", TYPE_URI);
        this.directory1 = dir1;
        this.directory2 = dir2;
    }

    @Override
    public List<RestProperty> properties() {
        List<RestProperty> properties = new ArrayList<RestProperty>();
        // The wrap is needed because properties() declares no checked exceptions, while getChanges
        // can throw CcmException.
        try {
            DirectoryVersion resource1 = new DirectoryVersion(this.getBaseURI(), getContext(), directory1, PropertyFilter.NONE);
            properties.add(new LinkProperty("oslc_scm:directoryVersion1", resource1));

            DirectoryVersion resource2 = new DirectoryVersion(this.getBaseURI(), getContext(), directory2, PropertyFilter.NONE);
            properties.add(new LinkProperty("oslc_scm:directoryVersion2", resource2));

            properties.addAll(getChanges());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return properties;
    }

    // Entries are matched by their cached descriptor
    private Collection<? extends RestProperty> getChanges() throws CcmException {
        List<RestProperty> changes = new ArrayList<RestProperty>();
        List<DirectoryEntry> entries1 = directory1.getEntries(getContext());
        List<DirectoryEntry> entries2 = directory2.getEntries(getContext());

        List<DirectoryEntry> membersRemoved = new ArrayList<DirectoryEntry>();
        List<DirectoryEntry> membersAdd = new ArrayList<DirectoryEntry>();

        // Example: descriptors a, b in directory1 and b, c in directory2 give removed a and added
        // c, while b matches and is not reported. Duplicates are not collapsed, so a descriptor
        // listed twice in directory1 and absent from directory2 is reported as removed twice.
        for (DirectoryEntry entry1 : entries1) {
            if (!listContainsDirectoryEntry(entries2, entry1)) {
                membersRemoved.add(entry1);
            }
        }

        for (DirectoryEntry entry2 : entries2) {
            if (!listContainsDirectoryEntry(entries1, entry2)) {
                membersAdd.add(entry2);
            }
        }

        // Added members are emitted before removed ones, which is the reverse of the order
        // BaselineComparison uses for its changes.
        for (DirectoryEntry entry : membersAdd) {
            changes.add(new AttributeProperty("oslc_scm:member_added", entry.getCachedDescriptor()));
        }

        for (DirectoryEntry entry : membersRemoved) {
            changes.add(new AttributeProperty("oslc_scm:member_removed", entry.getCachedDescriptor()));
        }

        return changes;
    }

    /**
     * Returns on the first entry whose cached descriptor equals the given one; an empty list
     * yields false, so every entry compared against an empty directory is reported.
     */
    private boolean listContainsDirectoryEntry(List<DirectoryEntry> entries, DirectoryEntry entry) {
        for (DirectoryEntry listEntry : entries) {
            if (listEntry.getCachedDescriptor().equals(entry.getCachedDescriptor())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both ids are looked up and cast as directories, so any failure surfaces before a resource is
     * built.
     */
    public static DirectoryVersionComparison doGetResource(String baseUri, ClientSessionContext context, int id1, int id2)
            throws CcmException {

        Directory dir1 = (Directory) MappedPropertyUtils.cast(context, CmRootFactory.getCmRoot().controlledObjectUtils().identify(context, id1, null), "dir");
        Directory dir2 = (Directory) MappedPropertyUtils.cast(context, CmRootFactory.getCmRoot().controlledObjectUtils().identify(context, id2, null), "dir");
        return new DirectoryVersionComparison(baseUri, context, dir1, dir2);
    }

    /**
     * Created once at class initialization and returned as the same instance by getResouceShape.
     */
    private static final ResourceShapeBuilder RESOURCE_SHAPE;

    static {
        RESOURCE_SHAPE = new ResourceShapeBuilder("oslc_scm:DirectoryVersionComparison");
        RESOURCE_SHAPE.setTitle("DirectoryVersion Comparison Resource");

        RESOURCE_SHAPE.addProperty(new PropertyBuilder("oslc_scm:directoryVersion1", "http://open-services.net/ns/scm#directoryVersion1", PropertyResource.ValueType.Resource, PropertyResource.Occurrence.ExactlyOne)
                .setValueShape("oslc_scm:DirectoryVersion"));
        RESOURCE_SHAPE.addProperty(new PropertyBuilder("oslc_scm:directoryVersion2", "http://open-services.net/ns/scm#directoryVersion2", PropertyResource.ValueType.Resource, PropertyResource.Occurrence.ExactlyOne)
                .setValueShape("oslc_scm:DirectoryVersion"));
        // Member changes are plain strings because properties() emits descriptors rather than
        // links, and ZeroOrMany covers identical directories that produce no changes.
        RESOURCE_SHAPE.addProperty(new PropertyBuilder("oslc_scm:member_added", "http://open-services.net/ns/scm#member_added", PropertyResource.ValueType.String, PropertyResource.Occurrence.ZeroOrMany));
        RESOURCE_SHAPE.addProperty(new PropertyBuilder("oslc_scm:member_removed", "http://open-services.net/ns/scm#member_removed", PropertyResource.ValueType.String, PropertyResource.Occurrence.ZeroOrMany));
    }

    public static ResourceShapeBuilder getResouceShape() {
        return RESOURCE_SHAPE;
    }

}
