/*
 * Builds the interactive query form for folder templates, through the same InteractiveQueryEditor
 * hooks as the folder editor, but with a name attribute, no finduse attribute and no getQuery
 * override, so the query type stays FOLDER_TEMPLATE_QUERY. createAttributeEntries lists the
 * queryable attributes with localized labels, and getAttributeValueEditor returns the editor for
 * each name. The modifiable-by editor translates between localized mode labels and writable_by
 * attribute values. When its value is read, it renames its own attribute from the pseudo name to
 * writable_by. createResultTable configures the results view.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.util.Factories;

import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

@Version("%full_filespec: InteractiveFolderTemplateQueryEditor.java,BJ#20:java:J#1 %")
public class InteractiveFolderTemplateQueryEditor extends InteractiveQueryEditor<ClientFolderTemplate>
{
    private static final long serialVersionUID = 1L;

//------------------------------------------------------------------------------
    public InteractiveFolderTemplateQueryEditor(ErrorSupport parent)
    {
        // Nothing in this class changes the query type afterwards.
        super(QueryType.FOLDER_TEMPLATE_QUERY, parent);
    }

//------------------------------------------------------------------------------
    protected List<AttributeEntry> createAttributeEntries()
    {
        // A key missing from the label bundle makes getString throw MissingResourceException.
        final ResourceBundle labelBundle =
            CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);

        final List<AttributeEntry> attributeEntries = Factories.arrayList();

        attributeEntries.add(
            new AttributeEntry(
                "name",
                labelBundle.getString("QueryName")));
        attributeEntries.add(
            new AttributeEntry(
                "description",
                labelBundle.getString("QueryDescription")));
        attributeEntries.add(
            new AttributeEntry(
                "owner",
                labelBundle.getString("QueryOwner")));
        
        // This pseudo-attribute name is replaced with writable_by by its editor's getValue.
        attributeEntries.add(
            new AttributeEntry(
                "%folder_template_modifiable_by",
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

        // The database-origin attributes are only listed when DCM is initialized; their editors
        // are still built on request.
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
        // Exact, case-sensitive matching; a null name throws NullPointerException. Unmatched
        // names, including "name", "description" and "release", fall through to a
        // TextAttributeEditor.
        AttributeValueEditor attrEditor;

        if (attr.equals("%folder_template_modifiable_by"))
        {
            attrEditor = new ModifiersAttributeValueEditor(attr, false)
            {
                // Builds a new list on every call, from the bundle keys "FolderModifiableByMode"
                // plus the string form of each mode: All, BuildManager, Owner. setValue and
                // getValue work with indices into this list, so they depend on the order staying
                // the same between calls.
                protected List<String> getChoices()
                {
                    final List<String> choices = Factories.arrayList();
                    final ResourceBundle labelBundle =
                        CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);
                    choices.add(labelBundle.getString("FolderModifiableByMode"+Folder.ModifiableByMode.All));
                    choices.add(labelBundle.getString("FolderModifiableByMode"+Folder.ModifiableByMode.BuildManager));    
                    choices.add(labelBundle.getString("FolderModifiableByMode"+Folder.ModifiableByMode.Owner));    
                    return choices;                    
                }
                // Selects the choice matching the localized form of the given attribute value.
                public void setValue(final String value)
                {
                    // The attribute value is mapped to its localized label and then matched
                    // against the choices. The list is rebuilt by each getChoices call inside the
                    // loop, and the selection is left unchanged when nothing matches.
                    final String localized =
                        ClientFolderTemplate.getLocalizedModifiableByModeForAttribute(value);
                    for (int i = 0; i < getChoices().size(); ++i)
                    {
                        if (getChoices().get(i).equals(localized))
                        {
                            getValueSelector().setSelectedIndex(i);
                            break;
                        }
                    }
                }                    
                // With a choice selected, its localized label is mapped back to a writable_by
                // value. At index -1 the selector's selected item is cast to String and returned
                // as it is, which is null when nothing is selected.
                public String getValue()
                {
                    final int modifiableByModeIndex =
                        getValueSelector().getSelectedIndex();
                    String writeableBy;
                    if (modifiableByModeIndex >= 0)
                        writeableBy =
                            ClientFolderTemplate.getWritableByAttributeForLocalizedModifiableByMode(
                                getChoices().get(modifiableByModeIndex));
                    else
                        writeableBy = (String)getValueSelector().getSelectedItem();
                    // The first read renames the attribute, so getAttrName returns writable_by
                    // from then on; the check stops later reads from renaming it again.
                    if (getAttrName().equals("%folder_template_modifiable_by"))
                        setAttrName("writable_by");
                    return writeableBy;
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
            // The same owner choices as the folder editor: "%owner" first, then the cached owners,
            // or an empty list on a CcmException, which is not reported.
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
                        return Collections.emptyList();
                    }
                }
            };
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
                    // Inverted mapping: a template counts as query based when add_tasks_manually
                    // is FALSE or absent. "= false" and "!= true" give add_tasks_manually=TRUE;
                    // the other combinations give FALSE-or-missing.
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
    protected ClientObjectView<ClientFolderTemplate> createResultTable()
    {
        // Creates a new view on every call. The fallback columns are written inline as three names
        // separated by '|', unlike the folder editor's createAttributeNameList constant.
        return new ClientObjectView<ClientFolderTemplate>(
            "ccm.querypane.foldertemplate.attributes.all",
            ClientFolderTemplate.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
            "ccm.querypane.foldertemplate.attributes.dcm",
            "ccm.querypane.foldertemplate.attributes.default",
            "name|description|%folder_template_modifiable_by",
            "db.user.querypane.foldertemplate.attributes",
            "db.user.querypane.foldertemplate.additionalproperties",
            "user.querypane.foldertemplate.column.sizes",
            false,
            getErrorSupport(),
            1);
    }
}
