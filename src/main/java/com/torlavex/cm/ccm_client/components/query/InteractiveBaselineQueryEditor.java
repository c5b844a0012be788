/*
 * Builds the baseline query screen on top of InteractiveQueryEditor. createAttributeEntries lists
 * the attributes a user may filter on, getAttributeValueEditor supplies the value editor for each
 * key, and createResultTable sets up the table of ClientBaseline results. getQuery lets the base
 * class build the query, then retypes it as a baseline find-use query, with task or change-request
 * detail, when the find-use entry was used. Database cache failures are reported through the error
 * support given at construction, and creation of the editor continues.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

/**
 * User interface for forming baseline queries based on attribute values
 */
@Version("%full_filespec: InteractiveBaselineQueryEditor.java,J#35:java:UJ#1 %")
public class InteractiveBaselineQueryEditor extends InteractiveQueryEditor <ClientBaseline> {
	private static final long serialVersionUID = 1L;

	public InteractiveBaselineQueryEditor(ErrorSupport errorSupport) {
		super(QueryType.BASELINE_QUERY, errorSupport);
	}

    protected List<AttributeEntry> createAttributeEntries(){
        ResourceBundle bundle= CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);

        List<AttributeEntry> entries= Factories.arrayList();

    	// The order of this list is the order in which the attributes are offered.
    	entries.add(new AttributeEntry("release", bundle.getString("QueryReleaseLabel")));
        entries.add(new AttributeEntry("%component", bundle.getString("QueryReleaseComponent")));
        entries.add(new AttributeEntry("purpose", bundle.getString("QueryPurpose")));
        entries.add(new AttributeEntry("status", bundle.getString("QueryStatus")));
        entries.add(new AttributeEntry("owner", bundle.getString("QueryOwner")));
        entries.add(new AttributeEntry("name", bundle.getString("QueryName")));
        entries.add(new AttributeEntry("create_time", bundle.getString("QueryCreated")));
        entries.add(new AttributeEntry("build", bundle.getString("QueryBuild")));

        // "created_in" is offered only when DCM is initialized, because its editor lists valid DCM
        // database ids.
        if (CcmClient.isDCMInitialized()) {
        	entries.add(new AttributeEntry("created_in", bundle.getString("QueryCreatedInDatabase")));
        }
    	// Find-use, custom and all come after every real attribute.
    	entries.add(new AttributeEntry("%finduse", bundle.getString("QueryFinduse")));
        entries.add(new AttributeEntry("%custom", bundle.getString("QueryCustom")));
    	entries.add(new AttributeEntry("%all", bundle.getString("QueryAll")));
        return entries;
    }

    /**
     * Each key gets a new editor, and unknown keys fall back to a plain text editor.
     */
    public AttributeValueEditor getAttributeValueEditor(String name){
        AttributeValueEditor newEditorComponent;
        if (name.equals("name")) {
            newEditorComponent = new TextAttributeEditor(name);
     	} else if (name.equals("%component")){
            newEditorComponent = new ComponentAttributeValueEditor(name, true);
        } else if (name.equals("%all")) {
            newEditorComponent = new EmptyAttributeValueEditor(name);
        } else if (name.equals("release")) {
        	newEditorComponent = new ReleaseComboAttributeValueEditor(name);
        } else if (name.equals("purpose")) {
        	// Starts empty, so a failed lookup, once reported, still leads to the text editor
        	// below.
        	Collection<Purpose> purposes= Collections.emptySet();
			try {
				purposes = CcmClient.getDBCache().getAllBaselinePurposes();
			} catch (CcmException e) {
	        	getErrorSupport().reportError(e);
			}
        	// Null or empty purposes give a text editor whose two operator templates put the value
        	// into has_purpose or not has_purpose. Otherwise the purpose selector is used.
        	if(purposes == null || purposes.isEmpty()){
        		/**
				 * The database has no baseline purposes defined, allow the content of the attribute to be
				 * entered manually.
				 */
        		newEditorComponent = new TextAttributeEditor(name, new String[]{"has_purpose({1})","not has_purpose({1})"});
        		
        	} else {
        		newEditorComponent = new BaselinePurposeAttributeValueEditor(name, false);
        	}
        } else if (name.equals("status")) {
            // This anonymous selector reads the baseline states from the cache each time it asks
            // for choices.
            newEditorComponent = new SelectorAttributeEditor(name, SelectorAttributeEditor.EditChoice.EDITABLE_ON_EMPTY_CHOICES) {

				@Override
                protected List<String> getChoices() {
            		try {
						// States are sorted before display. On a cache error, the error goes to
						// the outer editor's error support and an empty list is returned.
						List<String> choices= Factories.arrayList(CcmClient.getDBCache().getBaselineStates());
						Collections.sort(choices);
						return choices;
					} catch (CcmException e) {
						InteractiveBaselineQueryEditor.this.getErrorSupport().reportError(e);
					}
            		return Collections.emptyList();
                }

				@Override
                protected String getDbAttrCacheProperty() {
	                // Names the cache property that holds the baseline states read above.
	                return "baselineStates";
                }
        	};
        } else if (name.equals("create_time")) {
            newEditorComponent = new DateComboAttributeEditor(name, true);

        } else if (name.equals("modify_time")) {
            newEditorComponent = new DateComboAttributeEditor(name);

        } else if (name.equals("created_in")) {
            newEditorComponent = new DbidAttributeValueEditor(name, true);
		} else if (name.equals("owner")) {
            newEditorComponent = new UsernameAttributeValueEditor(name, true);
		} else if (name.equals("%custom")) {
    		newEditorComponent = new CustomAttributeValueEditor("%custom");

    	} else if (name.equals("%finduse")){
            // Passing the query member's find-use type lets the nested editor open on the entry of
            // the existing find-use query.
            newEditorComponent = new FindUseAttributeValueEditor(QueryType.BASELINE_FINDUSE_QUERY, getQueryMember().getFinduseQueryType());

     	} else {
            newEditorComponent = new TextAttributeEditor(name);
        }
        return newEditorComponent;
    }


	/*
	 * (non-Javadoc)
	 * @see
	 * com.torlavex.cm.ccm_client.components.query.InteractiveQueryEditor#getQuery
	 * ()
	 */
	@Override
    public QueryHelper getQuery() throws MissingValueException {
		// The base class fills the query member first, and the type set below replaces whatever
		// type it assigned.
		super.getQuery();
		
		/**
		 * Allow editors to reset the query type if the editor query represents a more specialized query type
		 */
		if (isFindUseQuery()) {
			String qstring= getQueryMember().getQueryString();
			getQueryMember().setQueryType(QueryType.BASELINE_FINDUSE_QUERY);
			// "task(" is tested before "cr(", so a query string holding both is typed TASK_QUERY.
			// When the string holds neither, the find-use type is left as it was.
			if (qstring.indexOf("task(") >= 0) {
				getQueryMember().setFinduseQueryType(QueryType.TASK_QUERY);
			} else if (qstring.indexOf("cr(") >= 0) {
				getQueryMember().setFinduseQueryType(QueryType.CHANGE_REQUEST_QUERY);
			}
		} else {
			getQueryMember().setQueryType(QueryType.BASELINE_QUERY);
		}
		return getQueryMember();
	}
    
	/* (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.query.InteractiveQueryEditor#createResultTable()
     */
    @Override
    protected ClientObjectView<ClientBaseline> createResultTable() {
        // The baseline view combines the default display attributes of ClientBaseline with the
        // querypane.baseline property keys for column sets, saved user columns, extra properties
        // and column sizes. "name|release|purpose" is given here as a pipe-separated attribute
        // string.
        return new ClientObjectView<ClientBaseline>(	"ccm.querypane.baseline.attributes.all",
        												ClientBaseline.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
        												"ccm.querypane.baseline.attributes.dcm", 
        												"ccm.querypane.baseline.attributes.default",
        												"name|release|purpose", 
        												"db.user.querypane.baseline.attributes",
        												"db.user.querypane.baseline.additionalproperties",
        												"user.querypane.baseline.column.sizes", 
        												false, getErrorSupport(), 1);

    }
     
}
