/*
 * Query editor for transfer sets: it offers name, owner, creation and modification times plus
 * custom and all-matching entries, picks a value editor for each attribute and builds the result
 * table. Unlike the task editor it needs no database lookups, so the editors for the owner and
 * date attributes are created directly.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.util.Factories;

import java.util.List;

@Version("%full_filespec: InteractiveTransferSetQueryEditor.java,3:java:J#1 %")
public class InteractiveTransferSetQueryEditor extends InteractiveQueryEditor<ClientTransferSet> {
    /**
     * Built once from the four searchable columns and passed to the result table in the position
     * where the task editor passes its default column string.
     */
    private static final String FALLBACK_ATTRIBUTES = ClientUtils.createAttributeNameList("tset_name", "owner", "create_time", "modify_time");

    public InteractiveTransferSetQueryEditor(ErrorSupport supp) {
        super(QueryType.TRANSFER_SET_QUERY, supp);
    }

    /**
     * Labels are looked up through GuiTools; %custom and %all are added last, matching the order
     * in the task editor.
     */
    protected List<AttributeEntry> createAttributeEntries() {
        final List<AttributeEntry> attributes = Factories.arrayList();

        attributes.add(new AttributeEntry("tset_name", GuiTools.getLabel("QueryName")));
        attributes.add(new AttributeEntry("owner", GuiTools.getLabel("QueryOwner")));
        attributes.add(new AttributeEntry("create_time", GuiTools.getLabel("QueryCreated")));
        attributes.add(new AttributeEntry("modify_time", GuiTools.getLabel("QueryModified")));
        attributes.add(new AttributeEntry("%custom", GuiTools.getLabel("QueryCustom")));
        attributes.add(new AttributeEntry("%all", GuiTools.getLabel("QueryAll")));
        return attributes;
    }

    protected ClientObjectView<ClientTransferSet> createResultTable() {
        // The string arguments are configuration and preference keys specific to transfer sets.
        return new ClientObjectView<ClientTransferSet>(
                "ccm.querypane.transferset.attributes.all", //$NON-NLS-1$
                ClientTransferSet.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.querypane.transferset.attributes.dcm", //$NON-NLS-1$
                "ccm.querypane.transferset.attributes.default", //$NON-NLS-1$
                FALLBACK_ATTRIBUTES,
                "db.user.querypane.transferset.attributes",
                "db.user.querypane.transferset.additionalproperties",
                "user.querypane.release.transferset.sizes",
                false, getErrorSupport(), 0);
    }

    /**
     * Matches the exact attribute name. The owner editor uses the username editor's own choices
     * and default templates, and the tset_name attribute falls through to a plain text editor.
     */
    protected AttributeValueEditor getAttributeValueEditor(final String attrName) {
        final AttributeValueEditor editor;
        if (attrName.equals("owner")) {
            editor = new UsernameAttributeValueEditor(attrName, true);
        } else if (attrName.equals("create_time") || attrName.equals("modify_time")) {
            editor = new DateComboAttributeEditor(attrName, true);
        } else if (attrName.equals("%custom")) {
            editor = new CustomAttributeValueEditor("%custom");
        } else if (attrName.equals("%all")) {
            editor = new EmptyAttributeValueEditor(attrName);
        } else {
            editor = new TextAttributeEditor(attrName);
        }

        return editor;
    }
}
