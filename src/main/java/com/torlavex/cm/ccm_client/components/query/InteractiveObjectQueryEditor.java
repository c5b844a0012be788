/*
 * Builds the interactive query form for versioned objects. createAttributeEntries lists the
 * queryable attributes, and the instance getAttributeValueEditor delegates to a static overload
 * that needs only an ErrorSupport for reporting cache lookup failures, not an editor instance.
 * constructFindVersionsQuery builds a query for the other versions of a reference object, matching
 * name, type and instance, and optionally status. A protected constructor lets subclasses and
 * same-package code reuse all of this under another QueryType, which constructFindVersionsQuery
 * then carries into its query.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.WorkAreaAttributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Logger;

@Version("%full_filespec: InteractiveObjectQueryEditor.java,51:java:J#1 %")
public class InteractiveObjectQueryEditor extends InteractiveQueryEditor<ClientObject>
{
    /**
     * Column names handed to the results view in createResultTable, just after the
     * default-attributes property key.
     */
    private static final String FALLBACK_DEFAULT_ATTRIBUTES = ClientUtils.createAttributeNameList(
        "name",
        "version",
        "status",
        "owner",
        "release");

    public InteractiveObjectQueryEditor(final ErrorSupport parent)
    {
        // The public constructor always uses OBJECT_QUERY.
        this(QueryType.OBJECT_QUERY, parent);
    }

    /**
     * Lets subclasses pick a different query type while keeping the attribute list, editors and
     * find-versions query.
     */
    protected InteractiveObjectQueryEditor(final QueryType queryType, final ErrorSupport parent)
    {
        super(queryType, parent);
    }

    protected List<AttributeEntry> createAttributeEntries()
    {
        // A label key missing from the bundle makes getString throw MissingResourceException.
        final ResourceBundle labelBundle = CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);

        final List<AttributeEntry> entries = Factories.arrayList();
        entries.add(new AttributeEntry("name", labelBundle.getString("QueryName")));
        entries.add(new AttributeEntry("version", labelBundle.getString("QueryVersion")));
        entries.add(new AttributeEntry("cvtype", labelBundle.getString("QueryType")));
        entries.add(new AttributeEntry("subsystem", labelBundle.getString("QueryInstance")));
        entries.add(new AttributeEntry("release", labelBundle.getString("QueryReleaseLabel")));
        entries.add(new AttributeEntry("%component", labelBundle.getString("QueryReleaseComponent")));
        entries.add(new AttributeEntry("platform", labelBundle.getString("QueryPlatform")));
        entries.add(new AttributeEntry("status", labelBundle.getString("QueryStatus")));
        entries.add(new AttributeEntry("owner", labelBundle.getString("QueryOwner")));
        entries.add(new AttributeEntry("create_time", labelBundle.getString("QueryCreated")));
        entries.add(new AttributeEntry("modify_time", labelBundle.getString("QueryModified")));
        entries.add(new AttributeEntry("is_product", labelBundle.getString("QueryIsProduct")));

        // created_in and local_to are only listed when DCM is initialized; the static editor
        // mapping handles them either way.
        if (CcmClient.isDCMInitialized())
        {
            entries.add(new AttributeEntry("created_in", labelBundle.getString("QueryCreatedInDatabase")));
            entries.add(new AttributeEntry("local_to", labelBundle.getString("QueryLocalToDatabase")));
        }

        entries.add(new AttributeEntry("%custom", labelBundle.getString("QueryCustom")));

        return entries;
    }

    public AttributeValueEditor getAttributeValueEditor(final String attr)
    {
        // Passes this editor's error support, so cache lookup failures inside the returned editor
        // are reported here.
        return getAttributeValueEditor(attr, getErrorSupport());
    }

    /**
     * Exact, case-sensitive matching. It covers some names that createAttributeEntries never lists
     * (purpose and the two work-area attributes); any unmatched name gets a TextAttributeEditor.
     * The errorSupport is captured by the anonymous editors and used when a database cache lookup
     * fails.
     */
    public static AttributeValueEditor getAttributeValueEditor(final String attr, final ErrorSupport errorSupport)
    {
        final AttributeValueEditor attrEditor;

        if (attr.equals("name"))
        {
            attrEditor = new TextAttributeEditor(attr);
        }
        else if (attr.equals("version"))
        {
            attrEditor = new TextAttributeEditor(attr);
        }
        else if (attr.equals("cvtype"))
        {
            attrEditor = new SelectorAttributeEditor(attr, SelectorAttributeEditor.EditChoice.EDITABLE_ON_EMPTY_CHOICES)
            {
                protected List<String> getChoices()
                {
                    try
                    {
                        // The cached types are sorted in natural String order; on a CcmException
                        // the error is reported and the list is empty.
                        final List<String> choices = Factories.arrayList(CcmClient.getDBCache().getTypes());
                        Collections.sort(choices);
                        return choices;
                    }
                    catch (final CcmException e)
                    {
                        errorSupport.reportError(e);
                        return Collections.emptyList();
                    }
                }

                protected String getDbAttrCacheProperty()
                {
                    return "validTypes";
                }
            };
        }
        else if (attr.equals("subsystem"))
        {
            attrEditor = new TextAttributeEditor(attr);
        }
        else if (attr.equals("release"))
        {
            attrEditor = new ReleaseComboAttributeValueEditor(attr);
        }
        else if (attr.equals("%component"))
        {
            attrEditor = new ComponentAttributeValueEditor(attr, true);
        }
        else if (attr.equals("platform"))
        {
            attrEditor = new SelectorAttributeEditor(attr, true)
            {
                protected List<String> getChoices()
                {
                    try
                    {
                        // Platforms follow the same pattern as types: sorted, or empty with the
                        // error reported.
                        final List<String> choices = Factories.arrayList(CcmClient.getDBCache().getPlatforms());
                        Collections.sort(choices);
                        return choices;
                    }
                    catch (final CcmException e)
                    {
                        errorSupport.reportError(e);
                        return Collections.emptyList();
                    }
                }

                protected String getDbAttrCacheProperty()
                {
                    return "platforms";
                }
            };
        }
        else if (attr.equals("status"))
        {
            attrEditor = new SelectorAttributeEditor(attr, SelectorAttributeEditor.EditChoice.EDITABLE_ON_EMPTY_CHOICES)
            {
                protected List<String> getChoices()
                {
                    try
                    {
                        // Object states follow the same pattern, but this editor does not override
                        // getDbAttrCacheProperty.
                        final List<String> choices = Factories.arrayList(CcmClient.getDBCache().getObjectStates());
                        Collections.sort(choices);
                        return choices;
                    }
                    catch (final CcmException e)
                    {
                        errorSupport.reportError(e);
                        return Collections.emptyList();
                    }
                }
            };
        }
        else if (attr.equals("owner"))
        {
            // Unlike the folder editors, there is no "%owner" pseudo-choice here.
            attrEditor = new UsernameAttributeValueEditor(attr, true);
        }
        else if (attr.equals("create_time"))
        {
            attrEditor = new DateComboAttributeEditor(attr, true);
        }
        else if (attr.equals("modify_time"))
        {
            attrEditor = new DateComboAttributeEditor(attr, true);
        }
        else if (attr.equals("purpose"))
        {
            Collection<?> projectPurposes;
            try
            {
                // Project purposes are read once, when the editor is created, not when choices are
                // shown.
                projectPurposes = CcmClient.getDBCache().getAllProjectPurposes();
            }
            catch (final CcmException e)
            {
                errorSupport.reportError(e);
                projectPurposes = Collections.emptySet();
            }
            // If there are no purposes, or the lookup failed, a text editor with the query
            // template "has_purpose({1})" is used instead of a purpose selector.
            if (projectPurposes.isEmpty())
            {
                attrEditor = new TextAttributeEditor(attr, new String[]{"has_purpose({1})"});
            }
            else
            {
                attrEditor = new PurposeAttributeValueEditor(attr, false);
            }
        }
        else if (attr.equals("created_in"))
        {
            attrEditor = new DbidAttributeValueEditor(attr, true);
        }
        else if (attr.equals("local_to"))
        {
            attrEditor = new DbidAttributeValueEditor(attr, true);
        }
        else if (attr.equals("is_product"))
        {
            attrEditor = new BooleanAttributeEditor(attr);
        }
        else if (attr.equals(WorkAreaAttributes.MAINTAIN_WA))
        {
            attrEditor = new BooleanAttributeEditor(attr);
        }
        else if (attr.equals(WorkAreaAttributes.RELATIVE))
        {
            attrEditor = new BooleanAttributeEditor(attr);
        }
        else if (attr.equals("%custom"))
        {
            attrEditor = new CustomAttributeValueEditor("%custom");
        }
        else
        {
            attrEditor = new TextAttributeEditor(attr);
        }

        return attrEditor;
    }

    public QueryHelper constructFindVersionsQuery(final ClientObject refObj, final String objectState)
            throws CcmException
    {
        final QueryHelper query;

        // Only versioned objects can be matched; for any other object, or null, the method returns
        // null after an info log, and callers must handle that.
        if (refObj instanceof ClientVersionedObject)
        {
            final List<QueryClause> clauses = new ArrayList<QueryClause>();
            // All clauses use "=", so a reference named foo.c, of type csrc, in instance 1, with
            // objectState "working", yields four equality clauses. With a null objectState there
            // are only three, and any status matches.
            clauses.add(new QueryClause("name", "=", ((ClientVersionedObject)refObj).getName()));
            clauses.add(new QueryClause("cvtype", "=", ((ClientVersionedObject)refObj).getType()));
            clauses.add(new QueryClause("subsystem", "=", ((ClientVersionedObject)refObj).getInstance()));
            if (objectState != null)
                clauses.add(new QueryClause("status", "=", objectState));
            // The type comes from the query member, so a subclass constructed with another
            // QueryType builds its find-versions query under that type.
            query = new QueryHelper("", getQueryMember().getQueryType(), "", clauses);
        }
        else
        {
            query = null;
            Logger.getLogger(getClass().getName()).info(
                "Unknown type of object passed to InteractiveObjectQueryEditor.constructFindVersionsQuery");
        }

        return query;
    }

    protected ClientObjectView<ClientObject> createResultTable()
    {
        // Creates a new view on every call, with the object query property keys,
        // ClientVersionedObject's default display attributes and FALLBACK_DEFAULT_ATTRIBUTES.
        return new ClientObjectView<ClientObject>(
            "ccm.querypane.object.attributes.all",
            ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
            "ccm.querypane.object.attributes.dcm",
            "ccm.querypane.object.attributes.default",
            FALLBACK_DEFAULT_ATTRIBUTES,
            "db.user.querypane.object.attributes",
            "db.user.querypane.object.additionalproperties",
            "user.querypane.object.column.sizes",
            false,
            getErrorSupport(),
            1);
    }
}
