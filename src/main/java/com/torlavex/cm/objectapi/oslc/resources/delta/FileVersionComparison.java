/*
 * Builds an OSLC resource that holds a textual diff between two file versions. doGetResource
 * resolves two numeric ids into source objects and rejects binary ones with a 415 error, so
 * properties() only diffs non-binary files. properties() links both versions and adds the result
 * of file1.compare(context, file2) as a single unifiedDiff string, computed anew on each call. The
 * static shape lists the same three properties.
 */
package com.torlavex.cm.objectapi.oslc.resources.delta;

import com.ibm.rational.oslc2.exceptions.RestException;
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
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.oslc.helper.MappedPropertyUtils;
import com.torlavex.cm.objectapi.oslc.resources.FileVersion;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: FileVersionComparison.java,5:java:J#1 %")
public class FileVersionComparison extends ComparisonResource {

    private static final String TYPE_URI = "http://open-services.net/ns/scm#FileVersionComparison";

    /**
     * file1 is the object whose compare is called and file2 is its argument, in the order of the
     * ids given to doGetResource.
     */
    final private SourceObject file1;
    final private SourceObject file2;

    /**
     * Package-private; the container URI is the base URI plus "/fileversion".
     */
    FileVersionComparison(String baseUri, ClientSessionContext context, SourceObject file1, SourceObject file2) {

        super(baseUri, context, "oslc_scm:FileVersionComparison", baseUri + "/" + "fileversion", TYPE_URI);
        this.file1 = file1;
        this.file2 = file2;
    }

    @Override
    public List<RestProperty> properties() {
        List<RestProperty> properties = new ArrayList<RestProperty>();
        // Any failure, including one from the diff, is rethrown wrapped in a RuntimeException
        // because properties() cannot throw checked exceptions.
        try {
            FileVersion resource1 = new FileVersion(this.getBaseURI(), getContext(), file1, PropertyFilter.NONE);
            properties.add(new LinkProperty("oslc_scm:fileVersion1", resource1));

            FileVersion resource2 = new FileVersion(this.getBaseURI(), getContext(), file2, PropertyFilter.NONE);
            properties.add(new LinkProperty("oslc_scm:fileVersion2", resource2));

            // do the comparison
            AttributeProperty changes = new AttributeProperty("oslc_scm:unifiedDiff", file1.compare(getContext(), file2));
            properties.add(changes);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return properties;
    }

    public static FileVersionComparison doGetResource(String baseUri, ClientSessionContext context, int id1, int id2)
            throws CcmException, RestException {

        SourceObject file1 = (SourceObject) MappedPropertyUtils.cast(context, CmRootFactory.getCmRoot().controlledObjectUtils().identify(context, id1, null), "SourceObject");
        // Both ids are resolved before either binary check, so a lookup failure on id2 is raised
        // even when file1 is binary; file1 is checked first, so when both are binary the error
        // names id1.
        SourceObject file2 = (SourceObject) MappedPropertyUtils.cast(context, CmRootFactory.getCmRoot().controlledObjectUtils().identify(context, id2, null), "SourceObject");
        // 415: unsupported media type
        if (file1.isBinary(context)) {
            throw new RestException(415, "Resource with id '" + id1 + "' is binary and cannot be compared.");
        }
        if (file2.isBinary(context)) {
            throw new RestException(415, "Resource with id '" + id2 + "' is binary and cannot be compared.");
        }
        return new FileVersionComparison(baseUri, context, file1, file2);
    }

    /**
     * Created once at class initialization and returned as the same instance by getResouceShape.
     */
    private static final ResourceShapeBuilder RESOURCE_SHAPE;

    static {
        RESOURCE_SHAPE = new ResourceShapeBuilder("oslc_scm:FileVersionComparison");
        RESOURCE_SHAPE.setTitle("FileVersion Comparison Resource");

        RESOURCE_SHAPE.addProperty(new PropertyBuilder("oslc_scm:fileVersion1", "http://open-services.net/ns/scm#fileVersion1", PropertyResource.ValueType.Resource, PropertyResource.Occurrence.ExactlyOne)
                .setValueShape("oslc_scm:FileVersion"));
        RESOURCE_SHAPE.addProperty(new PropertyBuilder("oslc_scm:fileVersion2", "http://open-services.net/ns/scm#fileVersion2", PropertyResource.ValueType.Resource, PropertyResource.Occurrence.ExactlyOne)
                .setValueShape("oslc_scm:FileVersion"));
        // ExactlyOne matches properties(), which adds exactly one diff string whenever it returns
        // normally.
        RESOURCE_SHAPE.addProperty(new PropertyBuilder("oslc_scm:unifiedDiff", "http://open-services.net/ns/scm#unifiedDiff", PropertyResource.ValueType.String, PropertyResource.Occurrence.ExactlyOne));
    }

    public static ResourceShapeBuilder getResouceShape() {
        return RESOURCE_SHAPE;
    }

}
