/*
 * Builds an OSLC resource that describes the difference between two baselines. doGetResource
 * resolves two numeric ids into Baseline objects and wraps them. properties() then links both
 * baselines and adds one change link for each object that the member comparison reports on either
 * side. The comparison runs inside properties() rather than at construction, so it is repeated
 * every time the resource is rendered. The static shape declares the same three property names
 * that properties() emits.
 */
package com.torlavex.cm.objectapi.oslc.resources.delta;

import com.ibm.rational.oslc2.resources.PropertyResource;
import com.ibm.rational.oslc2.utils.LinkProperty;
import com.ibm.rational.oslc2.utils.PropertyBuilder;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.ResourceShapeBuilder;
import com.ibm.rational.oslc2.utils.RestProperty;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.oslc.helper.MappedPropertyUtils;
import com.torlavex.cm.objectapi.oslc.resources.BaselineResource;
import com.torlavex.cm.objectapi.oslc.resources.Change;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: BaselineComparison.java,3:java:J#3 %")
public class BaselineComparison extends ComparisonResource {

    private static final String TYPE_URI = "http://open-services.net/ns/scm#BaselineComparison";

    /**
     * baseline1 is passed as the left side of the member comparison and baseline2 as the right, so
     * their order decides which objects count as removed and which as added.
     */
    final private Baseline baseline1;
    final private Baseline baseline2;

    /**
     * Labels handed to each Change: objects reported only on the right side are marked added, and
     * those reported only on the left are marked removed.
     */
    static final public String ADDED_OBJECT = "added object";
    static final public String REMOVED_OBJECT = "removed object";

    /**
     * Package-private, so code outside this package gets instances through doGetResource; the
     * container URI is the base URI plus "/baseline", e.g. base "root" gives "root/baseline".
     */
    BaselineComparison(String baseUri, ClientSessionContext context, Baseline baseline1,
            Baseline baseline2) {

        super(baseUri, context, "oslc_scm:BaselineComparison", baseUri + "/" + "baseline", TYPE_URI);
        this.baseline1 = baseline1;
        this.baseline2 = baseline2;

    }

    @Override
    public List<RestProperty> properties() {
        List<RestProperty> properties = new ArrayList<RestProperty>();
        // properties() declares no checked exceptions, so any failure while building links or
        // comparing is rethrown wrapped in a RuntimeException and no partial list is returned.
        try {
            BaselineResource resource1 = new BaselineResource(this.getBaseURI(), getContext(), baseline1, PropertyFilter.NONE);
            properties.add(new LinkProperty("oslc_scm:baseline1", resource1));

            BaselineResource resource2 = new BaselineResource(this.getBaseURI(), getContext(), baseline2, PropertyFilter.NONE);
            properties.add(new LinkProperty("oslc_scm:baseline2", resource2));

            Comparison<VersionedObject, VersionedObject> comparison = CmRootFactory.getCmRoot().baselineUtils().compareMembers(getContext(), baseline1, baseline2, null);
            properties.addAll(getChanges(comparison));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return properties;
    }

    /**
     * Emits every removed object first and then every added one, each as its own oslc_scm:change
     * link; when both sides are empty the result is an empty list, which the shape's ZeroOrMany
     * occurrence allows.
     */
    private Collection<? extends RestProperty> getChanges(Comparison<VersionedObject, VersionedObject> comparison) {
        List<VersionedObject> left = comparison.getLeftDifferences();
        List<RestProperty> changes = new ArrayList<RestProperty>();
        for (VersionedObject vo : left) {
            Change change = new Change(getBaseURI(), this.getContext(), vo, PropertyFilter.NONE, REMOVED_OBJECT);
            changes.add(new LinkProperty("oslc_scm:change", change));
        }
        List<VersionedObject> right = comparison.getRightDifferences();
        for (VersionedObject vo : right) {
            Change change = new Change(getBaseURI(), this.getContext(), vo, PropertyFilter.NONE, ADDED_OBJECT);
            changes.add(new LinkProperty("oslc_scm:change", change));
        }
        return changes;
    }

    /**
     * Both ids are looked up and cast as baselines before the resource is built, so lookup errors
     * reach the caller directly.
     */
    public static BaselineComparison doGetResource(String baseUri, ClientSessionContext context, int baseline1Id, int baseline2Id)
            throws ServerCommunicationException, BusinessLogicException {

        Baseline baseline1 = (Baseline) MappedPropertyUtils.cast(context, CmRootFactory.getCmRoot().controlledObjectUtils().identify(context, baseline1Id, null), "baseline");
        Baseline baseline2 = (Baseline) MappedPropertyUtils.cast(context, CmRootFactory.getCmRoot().controlledObjectUtils().identify(context, baseline2Id, null), "baseline");
        return new BaselineComparison(baseUri, context, baseline1, baseline2);
    }

    /**
     * Built once when the class is initialized; getResouceShape hands this same builder to every
     * caller.
     */
    private static final ResourceShapeBuilder RESOURCE_SHAPE;

    static {
        RESOURCE_SHAPE = new ResourceShapeBuilder("oslc_scm:BaselineComparison");
        RESOURCE_SHAPE.setTitle("Baseline Comparison Resource");

        // ExactlyOne fits properties(), which adds exactly one link for each baseline whenever it
        // returns normally.
        RESOURCE_SHAPE.addProperty(new PropertyBuilder("oslc_scm:baseline1", "http://open-services.net/ns/scm#baseline1", PropertyResource.ValueType.Resource, PropertyResource.Occurrence.ExactlyOne)
                .setValueShape("oslc_scm:Baseline"));
        RESOURCE_SHAPE.addProperty(new PropertyBuilder("oslc_scm:baseline2", "http://open-services.net/ns/scm#baseline2", PropertyResource.ValueType.Resource, PropertyResource.Occurrence.ExactlyOne)
                .setValueShape("oslc_scm:Baseline"));
        RESOURCE_SHAPE.addProperty(new PropertyBuilder("oslc_scm:change", "http://open-services.net/ns/scm#change", PropertyResource.ValueType.Resource, PropertyResource.Occurrence.ZeroOrMany)
                .setValueShape("oslc_scm:Change"));
    }

    public static ResourceShapeBuilder getResouceShape() {
        return RESOURCE_SHAPE;
    }

}
