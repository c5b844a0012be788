package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

@Version(value="%full_filespec: CcmAction.java,BJ#51:java:J#1 %")
public abstract class CcmAction extends AbstractAction implements PropertyChangeListener {

	public static final String ENABLED = "enabled";
	
	public static final String SELECTED = "selected";
	
	public static final String VISIBLE = "visible"; 
	
	public static final String REPLACE_MENU_ENTRY = "REPLACE_MENU_ENTRY";
	
	private static final String ACTION_BUNDLE_PATH = "actions.";

	protected ResourceBundle resourceBundle;
	
	protected ErrorSupport errorSupport;
	
	protected boolean useCheckbox;
	
	private boolean selected;
	
	private boolean toggleAction;
	
	private final Set<JMenuItem> currentMenuItems = Factories.hashSet();
	
	private JMenuItem menuItem;

    

	public boolean isToggleAction() {
		
		return this.toggleAction;
	}

	

	public void setToggleAction(boolean toggleAction) {
		
		this.toggleAction = toggleAction;
	}

	//Passing in a null bundlePath loads the bundle named after the action class
	//through the bundle manager; otherwise the given bundle is loaded.
	public CcmAction(Boolean enable, String bundlePath){
		
		super();
		errorSupport = new ErrorSupport();
		errorSupport.addErrorListener(CcmClient.getMessageManager());
		if (bundlePath == null){
			String className = getClass().getSimpleName();
			String bndlName = ACTION_BUNDLE_PATH + className + "Bundle";
			resourceBundle = CcmClient.getBundleManager().getBundle(bndlName);
		}else{
			resourceBundle = ResourceBundle.getBundle(bundlePath);
		}
		
		// Bundle values are loaded before the selection listener is registered and the enabled
		// state is set. A MissingResourceException escaping readBundleData is reported to the
		// message manager and rethrown, so the action is never constructed.
		try{
			readBundleData();
		}catch(MissingResourceException e){
			CcmError error = new CcmError(CcmClientErrorDef.RESOURCE_NOT_FOUND, null, new String[] {e.getKey()}, null);
			errorSupport.reportError(new CcmException(error));
			throw e;
		}
		
		// This calls an overridable method before subclass fields are initialised, so overrides
		// must not depend on them.
		if (isEnableSelectionSensitive()){
			CcmClient.getCcmSelectionSet().addPropertyChangeListener(this);		
		}
		// enable is unboxed here, so a null Boolean throws NullPointerException.
		this.setEnabled(enable);
		
	}
	
	public CcmAction(boolean enable) {
		       
		this(enable,null);
		
	}
	
	public CcmAction() {
				
		this(false);
	}
	
	/**
	 * Every key is optional, and an absent key leaves its action value unset. A missing
	 * SMALL_ICON_PATH also skips the toggle icon, because both sit in one try block.
	 */
	protected void readBundleData()
	{
		putBundleData("Name");
		putBundleData("ShortDescription");
		putBundleData("TOGGLE_SHORT_DESCRIPTION");
		putBundleData("MNEMONIC");
		putBundleData("ACCELERATOR");
		putBundleData("MENU_TEXT");
		putBundleData("MESSAGE");
				
		try{
			putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource(
					resourceBundle.getString("SMALL_ICON_PATH"))));

			if(resourceBundle.getString("TOGGLE_ICON_PATH") != null)
			{
				putValue("TOGGLE_ICON_PATH", new ImageIcon(getClass().getResource(
					resourceBundle.getString("TOGGLE_ICON_PATH"))));
			}
		}catch(MissingResourceException e){}

				
	}
	
	/**
	 * The value is stored under the bundle key itself, e.g. "MNEMONIC", not under the Swing Action
	 * key constants. The menu builders read it back by that same name.
	 */
	protected void putBundleData(String bundleKey)
	{
		//If the key is not found we need to know this because we may be defining
		//buttons that should not appear on the toolbar in which case tooltip or
		//accelerator key or mnemonic or short name etc. will not be found.
		//TODO : The problem here is we will also miss any typo's in the property file
		//as well. Find another way.
		
		//This handles the case where the keys are not present in the property file.
		try
		{
			putValue(bundleKey, resourceBundle.getObject(bundleKey));
		}
		catch(MissingResourceException me)
		{
			//Ignore
		}
	}
	
	public JComponent toWindowComponent(){ 

		BasicActionButton button = new BasicActionButton(this,null);
		
		return button;

	}

	public JComponent toWindowComponent(final Object data){ 

		BasicActionButton button = new BasicActionButton(this,data);
		
		return button;

	}

	public JComponent toMenuComponent() {
		
		// The arguments are action value keys, not display text.
		return toMenuComponent("MENU_TEXT", "MNEMONIC","ACCELERATOR");
	}

	@SuppressWarnings("serial")
	public JComponent toMenuComponent(String menuText, String mnemonic, String acceleratorKey) {
		
		JMenuItem menuItem = null;
		
		if (useCheckbox) {
			menuItem = new BasicActionCheckBoxMenuItem(this) {
				
				@Override
				public void propertyChange(PropertyChangeEvent ev) {
					
					String propName = ev.getPropertyName();
					
					// MNEMONIC and VISIBLE are handled here because they are stored under keys the
					// default Swing listener does not follow. VISIBLE events must carry a non-null
					// Boolean.
					if (propName.equals("MNEMONIC")) {
						
						Character mnem = (Character) ev.getNewValue();
						
						if (mnem != null) {
							
							setMnemonic(mnem.charValue());
						}
					} else if (propName.equals(CcmAction.VISIBLE)) {
						
						this.setVisible((Boolean) ev.getNewValue());
					} else {
						
						super.propertyChange(ev);
					}
				}
			};
		} else {
			
			menuItem = new BasicActionMenuItem(this) {
				
				@Override
				public void propertyChange(PropertyChangeEvent ev) {
					
					String propName = ev.getPropertyName();
					
					if (propName.equals("MNEMONIC")) {
						
						Character mnem = (Character) ev.getNewValue();
						
						if (mnem != null) {
							
							setMnemonic(mnem.charValue());
						}
					} else if (propName.equals(CcmAction.VISIBLE)) {
						
						this.setVisible((Boolean) ev.getNewValue());
					} else {
						
						super.propertyChange(ev);
					}
				}
			};
		}
		
		// A value stored under the mnemonic key must be a Character and one under the accelerator
		// key a KeyStroke, or these casts throw ClassCastException.
		Character mnemonicCharacter = (Character)getValue(mnemonic);

		if(mnemonicCharacter != null){
			menuItem.setMnemonic(mnemonicCharacter.charValue());
		}

		String menuTextString = (String)getValue(menuText);

		if (menuTextString != null){
			menuItem.setText(menuTextString);
		}

		KeyStroke accelerator = (KeyStroke) getValue(acceleratorKey);
		
		if (accelerator != null) {
			menuItem.setAccelerator(accelerator);
		}			

		// Only check box items are kept, so that setSelected can tick every copy of this action at
		// once.
		if (useCheckbox) {
			
			currentMenuItems.add(menuItem);
		}
		
		return menuItem;
	}

	/**
	 * Each call replaces the item held in menuItem. Unlike toMenuComponent, later MNEMONIC or
	 * VISIBLE changes are not applied to this item.
	 */
	public JComponent toContextComponent() {
		
		if (useCheckbox) {
			
			menuItem = new BasicActionCheckBoxMenuItem(this);
		} else {
			
			menuItem = new BasicActionMenuItem(this);
		}
		
		Character mnemonicCharacter = (Character)getValue("MNEMONIC");

		if(mnemonicCharacter != null){
			menuItem.setMnemonic(mnemonicCharacter.charValue());
		}

		String menuTextString = (String)getValue("MENU_TEXT");

		if (menuTextString != null){
			menuItem.setText(menuTextString);
		}

		KeyStroke accelerator = (KeyStroke) getValue("ACCELERATOR");
		
		if (accelerator != null) {
			menuItem.setAccelerator(accelerator);
		}			

		if (useCheckbox) {
			
			currentMenuItems.add(menuItem);
		}
		
		return menuItem;
	}
	
	
	public void setSelected(boolean selected) {

		// The assertion runs only when assertions are enabled; otherwise the flag is also set on a
		// non-check-box action.
		assert(useCheckbox) : "This method can only be called on actions being used as check box menu items.\n" +
							"Hint : Set the useCheckBox field in the constructor of the action.";
		
		this.selected = selected;
		
		for (JMenuItem menuItem : currentMenuItems) {
			
			menuItem.setSelected(selected);
		}
	}
	
	public boolean isSelected() {
		
		assert(useCheckbox) : "This method can only be called on actions being used as check box menu items.\n" +
				"Hint : Set the useCheckBox field in the constructor of the action.";
		
		return selected;
	}
	
	@SuppressWarnings("serial")
	public JComponent toToolBarComponent(CcmPane ccmPane) {

		AbstractButton button = null;

		if(isToggleAction()){
			button = new BasicActionToggleButton(this, ccmPane){

			@Override
			public void updateUI() {

				// updateUI runs again on a look-and-feel change, which may reset the margin.
				// Setting it after super keeps the 1-pixel margins.
				super.updateUI();

				setMargin(new Insets(1,1,1,1));

			}

			@Override
			protected PropertyChangeListener createActionPropertyChangeListener(Action a) {

				return new ButtonActionPropertyChangeListener(
						this, a){

					@Override
					public void propertyChange(PropertyChangeEvent e) {

						// For a selection-sensitive action on a button with data, an enable event
						// takes effect only if two things hold. Every selection in the shared set
						// must have this button's data as its selectionPaneInstance, and none may
						// be held by a button menu. An empty set leaves the button enabled.
						// Disable events and other properties get the default handling.
						String propertyName = e.getPropertyName();
						Object data = this.getData();
						if (((CcmAction)this.getAction()).isEnableSelectionSensitive() &&
								data != null &&
								propertyName.equals(CcmAction.ENABLED)){//TODO : Ccm Action used as BasicAction also. Hence Cast!
							boolean enable = ((Boolean)e.getNewValue()).booleanValue();
							if (enable) {
								for (CcmSelection ccmSel : CcmClient.getCcmSelectionSet()){
									if (((CcmPane)ccmSel.getContext(
											"selectionPaneInstance")) !=
												data || ccmSel.getContextBoolean(
														"SelectionObjectButtonMenu", false)) {
										//Things get tricky here. If an action is being
										//executed from a different pane, we have atleast
										//two users for the same selSet. We need to ensure
										//that we don't disable all buttons associated with
										// a pane if even one of the selections belong to this pane.
										// Hence the setEnabled call outside this loop.
										// Also there is the button menu held selection that has
										// to be taken care of.
										enable = false;
										break;
									}
									
								}
								this.setEnabled(enable);
							}else{
								//Disabled from else where. Do what is to be done. 
								super.propertyChange(e);
								
							}
							return;
						}else{
							super.propertyChange(e);
						}			
					}				
				};
			}
		};

		}else{
			button = new BasicActionButton(this, ccmPane){

			@Override
			public void updateUI() {

				super.updateUI();

				setMargin(new Insets(1,1,1,1));

			}

			@Override
			protected PropertyChangeListener createActionPropertyChangeListener(Action a) {

				return new ButtonActionPropertyChangeListener(
						this, a){

					@Override
					public void propertyChange(PropertyChangeEvent e) {

						// Same enable rule as the toggle button listener above.
						String propertyName = e.getPropertyName();
						Object data = this.getData();
						if (((CcmAction)this.getAction()).isEnableSelectionSensitive() &&
								data != null &&
								propertyName.equals(CcmAction.ENABLED)){//TODO : Ccm Action used as BasicAction also. Hence Cast!
							boolean enable = ((Boolean)e.getNewValue()).booleanValue();
							if (enable) {
								for (CcmSelection ccmSel : CcmClient.getCcmSelectionSet()){
									if (((CcmPane)ccmSel.getContext(
											"selectionPaneInstance")) !=
												data || ccmSel.getContextBoolean(
														"SelectionObjectButtonMenu", false)) {
										//Things get tricky here. If an action is being
										//executed from a different pane, we have atleast
										//two users for the same selSet. We need to ensure
										//that we don't disable all buttons associated with
										// a pane if even one of the selections belong to this pane.
										// Hence the setEnabled call outside this loop.
										// Also there is the button menu held selection that has
										// to be taken care of.
										enable = false;
										break;
									}
									
								}
								this.setEnabled(enable);
							}else{
								//Disabled from else where. Do what is to be done. 
								super.propertyChange(e);
								
							}
							return;
						}else{
							super.propertyChange(e);
						}			
					}				
				};
			}
		 };
		}
		// Toolbar buttons show only the icon.
		button.setText(null);

		// Selection-sensitive buttons start disabled and wait for a selection event to enable
		// them.
		button.setEnabled(isEnableSelectionSensitive() ? false : isEnabled());

		return button;
	}

	public JComponent toHighTooltipToolBarComponent() {

		JButton button = new HighToolTipButton(this);
		
		button.setText(null);
				
		return button;
	}

	public boolean shouldBeVisible() {
		return true;
	}
	
	public boolean isOperationalInOS() {
		return true;
	}
	
	/**
	 * AbstractAction drops events whose old and new values are equal. Passing !enabled as the old
	 * value makes the two always differ, so listeners are notified even when the state is
	 * unchanged.
	 */
	@Override
	public void setEnabled(boolean e) {
		
		enabled = e;
		firePropertyChange(ENABLED, !enabled, enabled);
	}
	
	public boolean isEnableSelectionSensitive(){
		
		return true;
		
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent event){
		
		// On a selection change the state is recomputed from shouldBeEnabled, whatever the event
		// carries.
		if (event.getPropertyName().equals("selection")) {
			
			setEnabled(shouldBeEnabled());
		} else	if (event.getPropertyName().equals(
				"DevloperMenuChanged")) {

			// The null old value keeps the event from being dropped as unchanged. Menu items from
			// toMenuComponent then call setVisible(true).
			firePropertyChange(CcmAction.VISIBLE, null, true);
		}
	}

	public boolean canComponentChange(){
		
		return false;
		
	}
	
	public boolean canBeShown(){
		
		return true;
		
	}
	
	/**
	 * Called on every selection change for selection-sensitive actions.
	 */
	public abstract boolean shouldBeEnabled();
	
	public boolean isAllowedByPrivileges(){
		
		return true;
		
	}
	
	/**
	 * Name is read directly from the bundle, so this throws MissingResourceException if the key is
	 * absent. Every "..." is removed, e.g. "Check Out..." becomes "Check Out".
	 */
	public String getOptionName() {
		
		return resourceBundle.getString("Name").
		replaceAll("\\.\\.\\.", "");
	}
	
	public ErrorSupport getErrorSupport() {
		return errorSupport;
	}
	
	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}
		
}
