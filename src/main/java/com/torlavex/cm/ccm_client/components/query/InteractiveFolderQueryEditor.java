/*
 * Builds the interactive query form for folders through hooks overridden from
 * InteractiveQueryEditor. createAttributeEntries supplies the queryable attribute names with
 * localized labels, and getAttributeValueEditor maps each name to the value editor shown for it.
 * Editors for modifiable-by, owner and query-based status are customized inline as anonymous
 * subclasses. getQuery lets the base class fill the shared query member first, then sets the
 * member's query type: plain folder query or folder finduse query. createResultTable configures
 * the results view from property keys plus a fallback column list.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.util.Factories;

import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

@Version("%full_filespec: InteractiveFolderQueryEditor.java,BJ#37:java:J#1 %")
public class InteractiveFolderQueryEditor extends InteractiveQueryEditor<ClientFolder>
{
    private static final long serialVersionUID = 1L;

    /**
     * Column names handed to the results view in createResultTable, just after the
     * default-attributes property key, built from three attribute names by
     * ClientUtils.createAttributeNameList.
     */
    private static final String FALLBACK_ATTRIBUTES = ClientUtils.createAttributeNameList(
        "%folder_id",
        "owner",
        "usable_by");

//------------------------------------------------------------------------------
    public InteractiveFolderQueryEditor(ErrorSupport parent)
    {
        // Starts as a folder query; getQuery may later switch the shared query member to
        // FOLDER_FINDUSE_QUERY and back.
        super(QueryType.FOLDER_QUERY, parent);
    }

//------------------------------------------------------------------------------
    protected List<AttributeEntry> createAttributeEntries()
    {
        // Every label below is looked up by key, so a key missing from the bundle makes
        // ResourceBundle.getString throw MissingResourceException and no list is returned.
        final ResourceBundle labelBundle =
            CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);

        // The list keeps the order of the add calls below, with the percent-prefixed
        // pseudo-attributes %finduse, %custom and %all placed last.
        final List<AttributeEntry> attributeEntries = Factories.arrayList();

        attributeEntries.add(
            new AttributeEntry(
                "%folder_id",
                labelBundle.getString("QueryFolderIdLabel")));

        attributeEntries.add(
            new AttributeEntry(
                "description",
                labelBundle.getString("QueryDescription")));
        attributeEntries.add(
            new AttributeEntry(
                "release",
                labelBundle.getString("QueryReleaseLabel")));
        attributeEntries.add(
            new AttributeEntry(
                "owner",
                labelBundle.getString("QueryOwner")));

        attributeEntries.add(
            new AttributeEntry(
                "%modifiable_by",
                labelBundle.getString("QueryFolderModifiableBy")));
        attributeEntries.add(
            new AttributeEntry(
                "%is_query_based",
                labelBundle.getString("QueryFolderUsingQueryLabel")));

        attributeEntries.add(
            new AttributeEntry(
                "create_time",
                labelBundle.getString("QueryCreated")));
        attributeEntries.add(
            new AttributeEntry(
                "modify_time",
                labelBundle.getString("QueryModified")));

        // The database-origin attributes are only listed when DCM is initialized, but
        // getAttributeValueEditor still builds editors for them either way.
        if (CcmClient.isDCMInitialized())
        {
            attributeEntries.add(
                new AttributeEntry(
                    "created_in",
                    labelBundle.getString("QueryCreatedInDatabase")));
            attributeEntries.add(
                new AttributeEntry(
                    "local_to",
                    labelBundle.getString("QueryLocalToDatabase")));
        }

        attributeEntries.add(
            new AttributeEntry(
                "%finduse",
                labelBundle.getString("QueryFinduse")));
        attributeEntries.add(
            new AttributeEntry(
                "%custom",
                labelBundle.getString("QueryCustom")));
        attributeEntries.add(
            new AttributeEntry(
                "%all",
                labelBundle.getString("QueryAll")));

        return attributeEntries;
    }

//------------------------------------------------------------------------------
    public AttributeValueEditor getAttributeValueEditor(final String attr)
    {
        // Names are matched exactly and case-sensitively, one branch per name; a null name throws
        // NullPointerException on the first equals. Names without a branch, such as "description",
        // get a plain TextAttributeEditor.
        AttributeValueEditor attrEditor;

        if (attr.equals("%folder_id"))
        {
            attrEditor = TextAttributeEditor.createFolderIdEditor(attr);
        }
        else if (attr.equals("%modifiable_by"))
        {
            attrEditor = new ModifiersAttributeValueEditor(attr, false)
            {
                // Selects the choice matching the localized form of the given value.
                public void setValue(final String value)
                {
                    // Must run on the event dispatch thread because it reads the choice list and
                    // changes the selector's selection.
                    GuiTools.assertEventDispatchThread();
                    if (isFetchingChoices())
                    {
                        // Retry once the choices have been fetched.
                        SwingUtilities.invokeLater(new Runnable() { public void run() { setValue(value); } });
                        return;
                    }
                    // The stored status value is turned into its localized label, because the
                    // choices hold localized strings; if no choice equals it, the current
                    // selection is left unchanged.
                    final String localized =
                        ClientFolder.getLocalizedModifiableByModeForStatus(value);
                    List choices = getChoices();
                    for (int i = 0; i < choices.size(); ++i)
                    {
                        if (((String)choices.get(i)).equals(localized))
                        {
                            // Selects by item, not by index, so it does not depend on where the
                            // match sits in the list.
                            getValueSelector().setSelectedItem(choices.get(i));
                            break;
                        }
                    }
                }
            };
        }
        else if (attr.equals("create_time"))
        {
            attrEditor = new DateComboAttributeEditor(attr, true);
        }
        else if (attr.equals("modify_time"))
        {
            attrEditor = new DateComboAttributeEditor(attr, true);
        }
        else if (attr.equals("%all"))
        {
            attrEditor = new EmptyAttributeValueEditor(attr);
        }
        else if (attr.equals("%component"))
        {
            // %component is handled here although createAttributeEntries never lists it.
            attrEditor = new ComponentAttributeValueEditor(attr, true);
        }
        else if (attr.equals("release"))
        {
            attrEditor = new ReleaseComboAttributeValueEditor(attr);
        }
        else if (attr.equals("created_in"))
        {
            attrEditor = new DbidAttributeValueEditor(attr, true);
        }
        else if (attr.equals("local_to"))
        {
            attrEditor = new DbidAttributeValueEditor(attr, true);
        }
        else if (attr.equals("owner"))
        {
            // Owner choices begin with the "%owner" pseudo-value, followed by the owners from the
            // database cache.
            attrEditor = new UsernameAttributeValueEditor(attr, true)
            {
                protected List<String> getChoices()
                {
                    try
                    {
                        final List<String> choices = Factories.arrayList();
                        choices.add("%owner");
                        choices.addAll(CcmClient.getDBCache().getOwners());
                        return choices;
                    }
                    catch (final CcmException e)
                    {
                        // On a CcmException the list is empty, so even "%owner" is not offered,
                        // and the exception is not reported.
                        return Collections.emptyList();
                    }
                }
            };
        }
        else if (attr.equals("%finduse"))
        {
            // Receives the finduse type currently held by the query member, which getQuery sets
            // from the last built query string.
            attrEditor = new FindUseAttributeValueEditor(
                QueryType.FOLDER_FINDUSE_QUERY,
                getQueryMember().getFinduseQueryType());
        }
        else if (attr.equals("%custom"))
        {
            attrEditor = new CustomAttributeValueEditor("%custom");
        }
        else if (attr.equals("%is_query_based"))
        {
            attrEditor = new BooleanAttributeEditor(attr)
            {
                public String getQueryString()
                {
                    // A folder counts as query based when add_tasks_manually is FALSE or absent,
                    // so the condition is inverted. "= false" and "!= true" both ask for
                    // add_tasks_manually=TRUE; "= true" and "!= false" ask for FALSE or a missing
                    // attribute.
                    if ( ( getQueryTemplate()[0].equals("=") && isFalse() ) ||
                         ( getQueryTemplate()[0].equals("!=") && isTrue()) )
                    {
                        return "add_tasks_manually=TRUE";
                    }
                    else
                    {
                        return
                            "(add_tasks_manually=FALSE or "+
                            "not has_attr('add_tasks_manually'))";
                    }
                }
            };
        }
        else
        {
            attrEditor = new TextAttributeEditor(attr);
        }

        return attrEditor;
    }

//------------------------------------------------------------------------------
    public QueryHelper getQuery()
            throws MissingValueException
    {
        // Called first so the base class fills the shared query member, and throws
        // MissingValueException for missing input before any type is changed; its return value is
        // discarded and the member itself is returned below.
        super.getQuery();

        if (isFindUseQuery())
        {
            final String queryString = getQueryMember().getQueryString();
            getQueryMember().setQueryType(QueryType.FOLDER_FINDUSE_QUERY);
            // The finduse target type is inferred from the text: a query string containing
            // "task(", e.g. "task('12')", yields TASK_QUERY, and any other yields OBJECT_QUERY.
            // The match is a plain case-sensitive substring search.
            if (queryString.indexOf("task(") < 0)
                getQueryMember().setFinduseQueryType(QueryType.OBJECT_QUERY);
            else
                getQueryMember().setFinduseQueryType(QueryType.TASK_QUERY);
        }
        else
        {
            // Resetting is needed because an earlier finduse query may have left
            // FOLDER_FINDUSE_QUERY on the same query member.
            getQueryMember().setQueryType(QueryType.FOLDER_QUERY);
        }

        return getQueryMember();
    }

//------------------------------------------------------------------------------
    protected ClientObjectView<ClientFolder> createResultTable()
    {
        // Creates a new view on every call, configured with the folder query property keys,
        // ClientFolder's default display attributes and FALLBACK_ATTRIBUTES.
        return new ClientObjectView<ClientFolder>(
            "ccm.querypane.folder.attributes.all",
            ClientFolder.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
            "ccm.querypane.folder.attributes.dcm",
            "ccm.querypane.folder.attributes.default",
            FALLBACK_ATTRIBUTES,
            "db.user.querypane.task.attributes",
            "db.user.querypane.task.additionalproperties",
            "user.querypane.task.column.sizes",
            false,
            getErrorSupport(),
            1);
    }
}
