/*
 * Sets up the change-request query screen with two entries: the change-request id and a custom
 * query. The entry list and the editor factory are static, so they can be called without an editor
 * instance. The instance overrides that InteractiveQueryEditor calls pass straight to them, using
 * this editor's error support. createResultTable configures the view of ClientChangeRequest
 * results.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.util.Factories;

import java.util.List;

@Version("%full_filespec: InteractiveChangeRequestQueryEditor.java,BJ#21:java:UJ#1 %")
public class InteractiveChangeRequestQueryEditor extends InteractiveQueryEditor <ClientChangeRequest>  {

    /**
     * Pseudo-attribute key for the id entry. getAttributeEntries and getAttributeValueEditor must
     * use the same string so that the entry finds its editor.
     */
    private static final String CR_PSEUDO_ATTR = "%cr";


    public InteractiveChangeRequestQueryEditor(ErrorSupport errorSupport) {
		super(QueryType.CHANGE_REQUEST_QUERY, errorSupport);
	}

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.query.InteractiveQueryEditor#createAttributeEntries()
     */
    @Override
    protected List<AttributeEntry> createAttributeEntries() {
    	return getAttributeEntries();
	}


    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.query.InteractiveQueryEditor#getAttributeValueEditor(java.lang.String)
     */
    protected AttributeValueEditor getAttributeValueEditor(String name){
    	return getAttributeValueEditor(name, getErrorSupport());
	}


    /**
     * Matches the keys from getAttributeEntries: "%cr" gets the id editor, "%custom" the custom
     * editor, and any other key a plain text editor.
     */
    public static AttributeValueEditor getAttributeValueEditor(String name, ErrorSupport errorSupport) {
        AttributeValueEditor newEditorComponent = null;
     	if (name.equals(CR_PSEUDO_ATTR)){
            newEditorComponent = TextAttributeEditor.createCrIdEditor(name);

		} else if (name.equals("%custom")) {
			newEditorComponent = new CustomAttributeValueEditor("%custom");

		} else {
            newEditorComponent = new TextAttributeEditor(name);
 		}
        return newEditorComponent;
     }


    /**
     * The list order sets the display order, with the id entry first and the custom query second.
     */
    public static List<AttributeEntry> getAttributeEntries() {
        List<AttributeEntry> entries= Factories.arrayList();
        entries.add(new AttributeEntry(CR_PSEUDO_ATTR, GuiTools.getLabel("ChangeRequestID"))); //$NON-NLS-1$
        entries.add(new AttributeEntry("%custom", GuiTools.getLabel("QueryCustom"))); //$NON-NLS-1$ //$NON-NLS-2$
        return entries;
    }
	/*
	 * (non-Javadoc)
	 * @see
	 * com.torlavex.cm.ccm_client.components.query.InteractiveQueryEditor#createResultTable
	 * ()
	 */
	@Override
    protected ClientObjectView<ClientChangeRequest> createResultTable() {
    	// The default columns are built from "%change_request_id" and "problem_synopsis" through
    	// ClientUtils. The other string arguments are the querypane.changerequest property keys
    	// for the available, DCM and user column settings.
    	return new ClientObjectView<ClientChangeRequest>("ccm.querypane.changerequest.attributes.all", ClientChangeRequest.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES, 
    										"ccm.querypane.changerequest.attributes.dcm", "ccm.querypane.changerequest.attributes.default", 
				                            ClientUtils.createAttributeNameList("%change_request_id", "problem_synopsis"), 
				                            "db.user.querypane.changerequest.attributes", 
				                            "db.user.querypane.changerequest.additionalproperties", 
				                            "user.querypane.changerequest.column.sizes", 
				                            true, getErrorSupport(), 1);
}

}
