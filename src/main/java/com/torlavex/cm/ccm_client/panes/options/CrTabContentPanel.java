/*
 * Shows one options-dialog category where the user picks a personal default tool for the current
 * database, sees the database's own default tool, and edits the username and password of a
 * selected tool connection. gatherData() loads configuration and preferences into fields,
 * getPanel() builds the widgets, and populate() copies the loaded state into those widgets, so
 * populate() needs both to have run first. hasChanges(), saveChanges() and discardChanges() then
 * compare, persist or reload against that loaded state. Three kinds of edit are tracked: the
 * pending user default tool name, the prompt checkbox, and the selected entry's credentials. Every
 * widget edit reports back to the owning dialog through fireValueChange().
 */
package com.torlavex.cm.ccm_client.panes.options;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.client_util.CrToolClientContext;
import com.torlavex.cm.client_util.CrToolUtils;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.CrToolContext;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.CrToolConfiguration;
import com.torlavex.cm.objectapi.helper.CrToolData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@Version("%full_filespec: CrTabContentPanel.java,8:java:J#1 %")
public class CrTabContentPanel extends JPanel implements OptionsItem  {
	/**
	 * Preference key prefix; the current database name is appended, so a database named "prod"
	 * gives the key "crtool.user.tool.prompt.prod".
	 */
	public static final String USER_DEFAULT_CHANGE_TOOL_PROMPT = "crtool.user.tool.prompt.";

	/**
	 * Owning dialog; fireValueChange() notifies it, and its parent is the owner of the
	 * unsaved-changes confirmation dialog.
	 */
	private final OptionsDialog				dialog;
	
	private JTextField txtProjectArea;
	private JTextField txtServer;
	private JTextField txtUsername;
	private JPasswordField txtPassword;
	private JTextField txtUserTool;
	private JTextField txtDatabaseTool;
	/**
	 * Holds one CrToolClientContext per entry of listData; build() attaches the model and
	 * renderer, and populate() attaches the selection listener.
	 */
	private JList listConnections 							= new JList();
	/**
	 * Draws entries whose isEnabled() is false in the disabled style, though they can still be
	 * selected. Every list value is cast to CrToolClientContext, so the model must hold only that
	 * type.
	 */
	private ListCellRenderer listCellRenderer 				= new DefaultListCellRenderer() { 
			@Override
			public Component getListCellRendererComponent(
					JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) 
			{
				Component listCellRendererComponent = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				
				// DefaultListCellRenderer returns itself from this call and resets its enabled
				// state from the list on each call, so a cell drawn as disabled does not leave
				// later cells disabled.
				if (listCellRendererComponent instanceof DefaultListCellRenderer) {
					DefaultListCellRenderer label = (DefaultListCellRenderer) listCellRendererComponent;
					
					if (!((CrToolClientContext)value).isEnabled())
						label.setEnabled(false);
				}
				
				return listCellRendererComponent;
			}
		};
		
	private DefaultListModel listModel 						= new DefaultListModel();
	
	
	/**
	 * Set to false at the start of gatherData() and to true only at its end, so it stays false
	 * when loading throws.
	 */
	private boolean hasDataBeenGathered;
	private CrToolData defaultCrToolData;
	private List<CrToolClientContext> listData = new ArrayList<CrToolClientContext>();
	private boolean promptUserOnStartup;
	/**
	 * The loaded or last saved user default tool name; null or blank means no user default is set.
	 */
	private String oldUserDafaultToolName;
	/**
	 * Pending user default: a tool name after Set as default, "" after Clear. populate() makes it
	 * equal to the old value, which hasChanges() reads as "no default change".
	 */
	private String newUserDafaultToolName;
	/**
	 * Suffix for both preference keys, so the user default and the prompt flag are kept per
	 * database.
	 */
	private String currentDatabaseName;
	/**
	 * A single instance that populate() and the decline path in valueChanged detach and reattach,
	 * so list updates made by code do not trigger its prompt.
	 */
	private ConnectionSelectionListener listSelectionListener = new ConnectionSelectionListener();
	private JCheckBox chckbxPromptUser;
	private JButton btnSetAsDefault;
	private JButton btnReset;
	private JButton btnClear;
	

	/**
	 * No widgets exist until getPanel() calls build().
	 */
	CrTabContentPanel(OptionsDialog dialog) {
		this.dialog = dialog;
	}

	public String getName()
	{
		return GuiTools.getLabel("OptionsDialogCategoryCr");
	}

	public void cleanup()
	{
	}

	/**
	 * build() runs on every call and creates the widgets that populate() writes to.
	 */
	public Component getPanel()
	{
		
			build();
		
		return this;
	}

	/**
	 * Reads the tool configuration of the current database. When it is null there is no database
	 * default and the tool list is left empty. Also reads the user's saved default and prompt
	 * preferences for this database.
	 */
	public void gatherData() throws CcmException
	{
		this.hasDataBeenGathered = false;
		
		CrToolConfiguration rtcConfData = 
				CcmClient.getCmRoot().databaseUtils().getCrToolConfiguration(CcmClient.getContext());
		
		
		this.defaultCrToolData = rtcConfData != null ? rtcConfData.getDatabaseDefaultTool() : null;
		
		this.currentDatabaseName = CcmClient.getCmRoot().databaseUtils().getName(CcmClient.getContext());
		// The key is "crtool.user.tool." plus the database name, for example
		// "crtool.user.tool.prod"; saveChanges() writes to the same key.
		this.oldUserDafaultToolName = CcmClient.getPreference("crtool.user.tool." + this.currentDatabaseName);
		// Treated as false when the preference has never been stored.
		this.promptUserOnStartup = CcmClient.getBooleanPreference(USER_DEFAULT_CHANGE_TOOL_PROMPT + this.currentDatabaseName, false);
		
		// Cleared first so a repeated gather replaces the entries rather than appending
		// duplicates.
		this.listData.clear();
		
		if (rtcConfData != null)
		{
			Map<String, CrToolContext> mapUserCredentials = CrToolUtils.getCrToolContexts();
			
			for (CrToolData crToolData : rtcConfData.getAllCrTools())
			{
				// Saved credentials are looked up by tool name; a tool with no saved entry gets
				// whatever the map returns for a missing key.
				this.listData.add(new CrToolClientContext(crToolData, mapUserCredentials.get(crToolData.getToolName())));
			}
		}
		
		this.hasDataBeenGathered = true;
	}

	/**
	 * The listener is detached while the model is rebuilt, so the rebuild cannot reach
	 * valueChanged and its unsaved-changes prompt; it is reattached once the fields are reset.
	 */
	public void populate()
	{
		listConnections.removeListSelectionListener(listSelectionListener);
		
		this.listModel.clear();
		
		for (CrToolClientContext crToolClientContext : this.listData)
			this.listModel.addElement(crToolClientContext);
					
		
		if (this.defaultCrToolData != null)
			this.txtDatabaseTool.setText(this.defaultCrToolData.getToolDisplayName());
		else
			this.txtDatabaseTool.setText(GuiTools.getLabel("OPTIONS_CR_NONE_VALUE_LABEL"));
			
		this.chckbxPromptUser.setSelected(this.promptUserOnStartup);
		
		// The stored name is matched case-insensitively against the loaded tools. If nothing
		// matches, the raw stored name is shown; for example, a stored "ToolA" with no such tool
		// displays "ToolA". In both cases Clear is enabled.
		if (!StringUtils.isNullOrBlank(oldUserDafaultToolName))
		{
			CrToolClientContext listDataForToolName = this.getListDataForToolName(oldUserDafaultToolName);
			
			if (null != listDataForToolName)
				this.txtUserTool.setText(listDataForToolName.getToolDisplayName());
			else
				this.txtUserTool.setText(oldUserDafaultToolName);
			
			this.btnClear.setEnabled(true);
		}
		else
		{
			this.txtUserTool.setText(GuiTools.getLabel("OPTIONS_CR_NONE_VALUE_LABEL"));
			this.btnClear.setEnabled(false);
		}
		
		this.newUserDafaultToolName = this.oldUserDafaultToolName;
		
		this.listConnections.addListSelectionListener(listSelectionListener);
		
		// The property fields are emptied and disabled as though no entry were selected, and the
		// buttons that need a selection are disabled.
		this.txtProjectArea.setText("");
		this.txtServer.setText("");
		// Written with the document listener detached, so resetting the fields does not call
		// fireValueChange() and enable Apply.
		updateTextWithoutListerer(this.txtUsername, "");
		updateTextWithoutListerer(this.txtPassword, "");
		
		this.txtUsername.setEnabled(false);
		this.txtPassword.setEnabled(false);
		this.btnReset.setEnabled(false);
		this.btnSetAsDefault.setEnabled(false);
	}
	
	/**
	 * Linear scan that returns the first entry whose tool name equals the argument ignoring case,
	 * or null when none does.
	 */
	private CrToolClientContext getListDataForToolName(String toolName)
	{
		for (CrToolClientContext crToolClientContext : listData)
		{
			if (crToolClientContext.getToolName().equalsIgnoreCase(toolName))
			{
				return crToolClientContext;
			}
		}
		
		return null;
	}
	

	/**
	 * Three independent saves run in order: the user default tool, the prompt flag, then the
	 * credentials of the selected entry. Each save runs only when its value differs from the
	 * loaded one, and afterwards its loaded value is set to the saved one, so hasChanges() becomes
	 * false again.
	 */
	public void saveChanges() throws CcmException
	{
		// "" from Clear counts as a change. Old "ToolA" followed by Clear writes "" and then sets
		// old to "".
		if (null != newUserDafaultToolName && !newUserDafaultToolName.equals(oldUserDafaultToolName))
		{
			CcmClient.setPreference("crtool.user.tool." + this.currentDatabaseName, newUserDafaultToolName);
			oldUserDafaultToolName = newUserDafaultToolName;
		}
		
		if (this.promptUserOnStartup != this.chckbxPromptUser.isSelected())
		{
			// Stored as the text "1" or "0".
			CcmClient.setPreference(USER_DEFAULT_CHANGE_TOOL_PROMPT + this.currentDatabaseName, this.chckbxPromptUser.isSelected()? "1": "0");
			this.promptUserOnStartup = this.chckbxPromptUser.isSelected();
		}
		
		Object selectedValue = this.listConnections.getSelectedValue();
		
		
		
		// Credentials are saved only for a selected entry whose isRationalChange() is false; the
		// listener keeps the fields disabled and empty for the other entries.
		if (null != selectedValue && !((CrToolClientContext) selectedValue).isRationalChange())
		{
			CrToolClientContext selectedConnection = (CrToolClientContext) selectedValue;
			
			if (!this.txtUsername.getText().equals(selectedConnection.getUsername())
				||
				!Arrays.equals(this.txtPassword.getPassword(), selectedConnection.getEncodedPassword().toCharArray()))
			{
				try
				{
					String encodedPassword = selectedConnection.getEncodedPassword();
					
					// After a selection the password field holds the stored encoded value. If it
					// is unchanged, that value is reused; if it was edited, the typed characters
					// are encrypted together with the username, or an empty field gives "". For
					// example, changing only the username keeps the old encoded password and
					// stores it with the new username.
					if (!Arrays.equals(this.txtPassword.getPassword(), encodedPassword.toCharArray()))
					{
						if (this.txtPassword.getPassword().length > 0)
							encodedPassword = CrToolUtils.getEncryptedPassword(this.txtUsername.getText(), this.txtPassword.getPassword());
						else
							encodedPassword = "";
					}
						
					CrToolUtils.updateConfigurationData(this.txtUsername.getText(), encodedPassword, selectedConnection.getToolName());

					selectedConnection.setUsername(this.txtUsername.getText());
					// Writing the encoded value back into the field and the entry makes both
					// equal, so hasChanges() and the next selection change see no difference.
					this.txtPassword.setText(encodedPassword);
					selectedConnection.setPassword(encodedPassword);
				}
				catch (Exception e)
				{
					// Any failure is rethrown as a CcmException with the PREF_FILE_CREATE error,
					// and the cause's message fills all three message slots.
					throw new CcmException(new CcmError(CcmClientErrorDef.PREF_FILE_CREATE, e.getMessage(), e.getMessage(), e.getMessage()), e);
				}
			}			
			
		}
	}

	/**
	 * Uses the same conditions as saveChanges(): && binds tighter than ||, so a non-null pending
	 * default that differs from the old one, or a changed checkbox, is enough. Otherwise the
	 * credential fields are compared against the selected entry, under the same isRationalChange()
	 * condition.
	 */
	public boolean hasChanges()
	{
		boolean hasChange =  null != newUserDafaultToolName && !newUserDafaultToolName.equals(oldUserDafaultToolName)
								|| this.promptUserOnStartup != this.chckbxPromptUser.isSelected();
		
		Object selectedValue = this.listConnections.getSelectedValue();
		
		if (!hasChange)
		{
			
			
			
			if (null != selectedValue && !((CrToolClientContext) selectedValue).isRationalChange())
			{
				CrToolClientContext selectedConnection = (CrToolClientContext) selectedValue;
				
				hasChange = !this.txtUsername.getText().equals(selectedConnection.getUsername()) 
					 		|| !Arrays.equals(this.txtPassword.getPassword(), selectedConnection.getEncodedPassword().toCharArray());
			}
		}
		
		return hasChange;
	}

	public boolean hasDataBeenGathered()
	{
		return this.hasDataBeenGathered;
	}

	/**
	 * Restores the widgets from the last gathered or saved state, then forgets the listener's
	 * previous entry so the next selection is not compared against stale fields.
	 */
	public void discardChanges()
	{
		populate();
		listSelectionListener.Reset();
	}
	
	
	/**
	 * Lays out the default-tool box at the top and, below it, the tool list on the left and the
	 * selected tool's properties in the center. Fields are created here, so populate() and the
	 * listeners depend on this having run.
	 */
	private void build() {
		setLayout(new BorderLayout(0, 0));
		
		JPanel panelDefaultTool = new JPanel();
		panelDefaultTool.setBorder(new TitledBorder(null, GuiTools.getLabel("OPTIONS_CR_DEFAULT_TOOL_LABEL"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		add(panelDefaultTool, BorderLayout.NORTH);
		
		GridBagLayout gbl_panelDefaultTool = new GridBagLayout();
		gbl_panelDefaultTool.columnWidths = new int[]{0, 0, 0};
		gbl_panelDefaultTool.rowHeights = new int[]{0, 0, 0};
		gbl_panelDefaultTool.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		gbl_panelDefaultTool.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panelDefaultTool.setLayout(gbl_panelDefaultTool);
		
		JLabel lblUserDefTool = new JLabel(GuiTools.getFormattedLabel("OPTIONS_CR_DEFAULT_USER_TOOL_LABEL"));
		
		GridBagConstraints gbc_lblUserDefTool = new GridBagConstraints();
		gbc_lblUserDefTool.anchor = GridBagConstraints.WEST;
		gbc_lblUserDefTool.insets = new Insets(5, 5, 5, 5);
		gbc_lblUserDefTool.gridx = 0;
		gbc_lblUserDefTool.gridy = 0;
		panelDefaultTool.add(lblUserDefTool, gbc_lblUserDefTool);
		
		JPanel panel = new JPanel(new BorderLayout(5, 0));
		
		btnClear = new JButton(GuiTools.getLabel("OPTIONS_CR_CLEAR_BUTTON_LABEL"));
		
		btnClear.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent arg0) {

				// When the selected entry is the one shown as the user default (matched by display
				// name), Set as default is enabled again, since clearing makes that entry
				// selectable as the default once more.
				CrToolClientContext selectedValue = (CrToolClientContext) listConnections.getSelectedValue();
				
				if (selectedValue != null)
				{
					if (txtUserTool.getText().equals(selectedValue.getToolDisplayName()))
					{
						btnSetAsDefault.setEnabled(true);
					}
				}
					
				
				
				txtUserTool.setText(GuiTools.getLabel("OPTIONS_CR_NONE_VALUE_LABEL"));
				btnClear.setEnabled(false);

				// "" rather than null, so hasChanges() and saveChanges() treat the clear as a
				// change against a stored name.
				newUserDafaultToolName = "";
				fireValueChange();
			}
		});
		
		txtUserTool = new JTextField();
		txtUserTool.setEditable(false);
		txtUserTool.setText(GuiTools.getLabel("OPTIONS_CR_NONE_VALUE_LABEL"));
		
		GridBagConstraints gbc_txtQueryTool = new GridBagConstraints();
		gbc_txtQueryTool.insets = new Insets(5, 0, 5, 5);
		gbc_txtQueryTool.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtQueryTool.gridx = 1;
		gbc_txtQueryTool.gridy = 0;
		
		panel.add(txtUserTool, BorderLayout.CENTER);
		panel.add(btnClear, BorderLayout.EAST);
		panelDefaultTool.add(panel, gbc_txtQueryTool);
		txtUserTool.setColumns(10);
		
		JLabel lblDatabaseQueryTool = new JLabel(GuiTools.getFormattedLabel("OPTIONS_CR_DEFAULT_DATABASE_TOOL_LABEL"));
		GridBagConstraints gbc_lblDatabaseQueryTool = new GridBagConstraints();
		gbc_lblDatabaseQueryTool.insets = new Insets(0, 5, 5, 5);
		gbc_lblDatabaseQueryTool.anchor = GridBagConstraints.WEST;
		gbc_lblDatabaseQueryTool.gridx = 0;
		gbc_lblDatabaseQueryTool.gridy = 1;
		panelDefaultTool.add(lblDatabaseQueryTool, gbc_lblDatabaseQueryTool);
		
		txtDatabaseTool = new JTextField();
		txtDatabaseTool.setEditable(false);
		txtDatabaseTool.setText(GuiTools.getLabel("OPTIONS_CR_NONE_VALUE_LABEL"));
		GridBagConstraints gbc_txtDatabaseTool = new GridBagConstraints();
		gbc_txtDatabaseTool.insets = new Insets(0, 0, 5, 5);
		gbc_txtDatabaseTool.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtDatabaseTool.gridx = 1;
		gbc_txtDatabaseTool.gridy = 1;
		panelDefaultTool.add(txtDatabaseTool, gbc_txtDatabaseTool);
		txtDatabaseTool.setColumns(10);
		
		chckbxPromptUser = new JCheckBox(GuiTools.getLabel("OPTIONS_CR_PROMPT_LABEL"));
		
		// The checkbox is compared with promptUserOnStartup in hasChanges(), so toggling it twice
		// leaves no change.
		chckbxPromptUser.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent arg0) {
				fireValueChange();
			}
		});
		
		GridBagConstraints gbc_chckbxPromptUser = new GridBagConstraints();
		gbc_chckbxPromptUser.anchor = GridBagConstraints.WEST;
		gbc_chckbxPromptUser.insets = new Insets(0, -5, 10, 5);
		gbc_chckbxPromptUser.gridx = 1;
		gbc_chckbxPromptUser.gridy = 2;
		panelDefaultTool.add(chckbxPromptUser, gbc_chckbxPromptUser);
		
		JPanel panelSettings = new JPanel();
		add(panelSettings, BorderLayout.CENTER);
		panelSettings.setLayout(new BorderLayout(0, 0));
		
		
		
			JPanel panelListTools = new JPanel();
			panelListTools.setBorder(new TitledBorder(null, GuiTools.getLabel("OPTIONS_CR_LIST_TOOL_LABEL"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			panelSettings.add(panelListTools, BorderLayout.WEST);
			panelListTools.setLayout(new BorderLayout(0, 5));
			
			
			listConnections.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
			// The renderer and model are attached here; the selection listener is added only in
			// populate(), so selections before the first populate() are ignored.
			listConnections.setCellRenderer(listCellRenderer);
			listConnections.setModel(listModel);
			
			panelListTools.add(listConnections, BorderLayout.CENTER);
			// The 150-pixel strut gives the list column a minimum width even when the list is
			// empty.
			panelListTools.add(Box.createHorizontalStrut(150), BorderLayout.SOUTH);
			
		
		JPanel panelToolProperties = new JPanel();
		panelToolProperties.setBorder(new TitledBorder(null, GuiTools.getLabel("OPTIONS_CR_TOOL_PROPERTIES_LABEL"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panelSettings.add(panelToolProperties, BorderLayout.CENTER);
		panelToolProperties.setLayout(new BorderLayout(0, 0));
		
		JPanel panelInnerWrapper = new JPanel();
		
		panelToolProperties.add(panelInnerWrapper);
		panelInnerWrapper.setBorder(new EmptyBorder(5, 5, 5, 5));
		GridBagLayout gbl_panelInnerWrapper = new GridBagLayout();
		gbl_panelInnerWrapper.columnWidths = new int[]{0, 0};
		gbl_panelInnerWrapper.rowHeights = new int[]{0, 0, 0, 0, 0};
		gbl_panelInnerWrapper.columnWeights = new double[]{0.0, 1.0};
		gbl_panelInnerWrapper.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 1.0};
		panelInnerWrapper.setLayout(gbl_panelInnerWrapper);
		
		JLabel lblProjectArea = new JLabel(GuiTools.getFormattedLabel("OPTIONS_CR_TOOL_PA_LABEL"));
		GridBagConstraints gbc_lblProjectArea = new GridBagConstraints();
		gbc_lblProjectArea.anchor = GridBagConstraints.WEST;
		gbc_lblProjectArea.insets = new Insets(0, 0, 5, 5);
		gbc_lblProjectArea.gridx = 0;
		gbc_lblProjectArea.gridy = 0;
		panelInnerWrapper.add(lblProjectArea, gbc_lblProjectArea);
		
		txtProjectArea = new JTextField();
		txtProjectArea.setEditable(false);
		GridBagConstraints gbc_txtProjectArea = new GridBagConstraints();
		gbc_txtProjectArea.insets = new Insets(0, 0, 5, 5);
		gbc_txtProjectArea.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtProjectArea.gridx = 1;
		gbc_txtProjectArea.gridy = 0;
		panelInnerWrapper.add(txtProjectArea, gbc_txtProjectArea);
		txtProjectArea.setColumns(10);
		
		JLabel lblServer = new JLabel(GuiTools.getFormattedLabel("OPTIONS_CR_TOOL_SERVER_LABEL"));
		GridBagConstraints gbc_lblServer = new GridBagConstraints();
		gbc_lblServer.anchor = GridBagConstraints.WEST;
		gbc_lblServer.insets = new Insets(0, 0, 5, 5);
		gbc_lblServer.gridx = 0;
		gbc_lblServer.gridy = 1;
		panelInnerWrapper.add(lblServer, gbc_lblServer);
		
		txtServer = new JTextField();
		txtServer.setEditable(false);
		GridBagConstraints gbc_txtServer = new GridBagConstraints();
		gbc_txtServer.anchor = GridBagConstraints.NORTH;
		gbc_txtServer.insets = new Insets(0, 0, 5, 5);
		gbc_txtServer.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtServer.gridx = 1;
		gbc_txtServer.gridy = 1;
		panelInnerWrapper.add(txtServer, gbc_txtServer);
		txtServer.setColumns(10);
		
		JLabel lblUserName = new JLabel(GuiTools.getFormattedLabel("OPTIONS_CR_TOOL_USERNAME_LABEL"));
		GridBagConstraints gbc_lblUserName = new GridBagConstraints();
		gbc_lblUserName.anchor = GridBagConstraints.WEST;
		gbc_lblUserName.insets = new Insets(0, 0, 5, 5);
		gbc_lblUserName.gridx = 0;
		gbc_lblUserName.gridy = 2;
		panelInnerWrapper.add(lblUserName, gbc_lblUserName);
		
		txtUsername = new JTextField();
		// Every user edit of the username or password calls fireValueChange() through this
		// listener; updates made by code go through updateTextWithoutListerer instead.
		txtUsername.getDocument().addDocumentListener(documentListener);
		GridBagConstraints gbc_txtUsername = new GridBagConstraints();
		gbc_txtUsername.insets = new Insets(0, 0, 5, 5);
		gbc_txtUsername.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtUsername.gridx = 1;
		gbc_txtUsername.gridy = 2;
		panelInnerWrapper.add(txtUsername, gbc_txtUsername);
		txtUsername.setColumns(10);
		
		JLabel lblPassword = new JLabel(GuiTools.getFormattedLabel("OPTIONS_CR_TOOL_PASSWORD_LABEL"));
		GridBagConstraints gbc_lblPassword = new GridBagConstraints();
		gbc_lblPassword.insets = new Insets(0, 0, 5, 5);
		gbc_lblPassword.anchor = GridBagConstraints.WEST;
		gbc_lblPassword.gridx = 0;
		gbc_lblPassword.gridy = 3;
		panelInnerWrapper.add(lblPassword, gbc_lblPassword);
		
		txtPassword = new JPasswordField();
		txtPassword.getDocument().addDocumentListener(documentListener);
		GridBagConstraints gbc_txtPassword = new GridBagConstraints();
		gbc_txtPassword.insets = new Insets(0, 0, 5, 5);
		gbc_txtPassword.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtPassword.gridx = 1;
		gbc_txtPassword.gridy = 3;
		panelInnerWrapper.add(txtPassword, gbc_txtPassword);
		txtPassword.setColumns(10);
		
		JPanel panelButtons = new JPanel();
		GridBagConstraints gbc_panelButtons = new GridBagConstraints();
		gbc_panelButtons.fill = GridBagConstraints.HORIZONTAL;
		gbc_panelButtons.anchor = GridBagConstraints.NORTH;
		gbc_panelButtons.insets = new Insets(0, 0, 0, 5);
		gbc_panelButtons.gridx = 1;
		gbc_panelButtons.gridy = 4;
		panelInnerWrapper.add(panelButtons, gbc_panelButtons);
		panelButtons.setLayout(new BorderLayout(0, 0));
		
		
		JPanel panelRightPanel = new JPanel();
		panelButtons.add(panelRightPanel, BorderLayout.EAST);
		
		JButton btnSave = new JButton("Save");
		btnSave.setEnabled(false);
		
		btnReset = new JButton(GuiTools.getLabel("OPTIONS_CR_RESET_BUTTON_LABEL"));
		btnReset.setEnabled(false);
		
		// Restores the stored username and encoded password of the selected entry. The button is
		// enabled only while a selected entry's isRationalChange() is false, so a selection
		// exists. The listener stays attached, so the restore also calls fireValueChange().
		btnReset.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent arg0) {

				CrToolClientContext selectedValue = (CrToolClientContext) listConnections.getSelectedValue();
				
				txtUsername.setText(selectedValue.getUsername());
				txtPassword.setText(selectedValue.getEncodedPassword());
			}
		});
		panelRightPanel.add(btnReset);
		
		JPanel panelLeftPanel = new JPanel();
		panelButtons.add(panelLeftPanel, BorderLayout.WEST);
		
		btnSetAsDefault = new JButton(GuiTools.getLabel("OPTIONS_CR_SET_DEFAULT_BUTTON_LABEL"));
		btnSetAsDefault.setEnabled(false);
		panelLeftPanel.add(btnSetAsDefault);
		
		// Records the tool name as the pending default and shows its display name, then disables
		// itself so the same entry cannot be set twice, and enables Clear.
		btnSetAsDefault.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent arg0) {

				CrToolClientContext selectedValue = (CrToolClientContext) listConnections.getSelectedValue();
				
				txtUserTool.setText(selectedValue.getToolDisplayName());
				newUserDafaultToolName = selectedValue.getToolName();
				btnSetAsDefault.setEnabled(false);
				fireValueChange();
				btnClear.setEnabled(true);
			}
		});

	}

	/**
	 * Passes this panel to the dialog so it can update its Apply state.
	 */
	private void fireValueChange()
	{
		dialog.setEnableApply(this);
	}

	/**
	 * Detaches the shared listener around setText, so text written by code does not count as a
	 * user edit. Password fields go through it too, since JPasswordField extends JTextField.
	 */
	private void updateTextWithoutListerer(final JTextField field, final String value) {
		field.getDocument().removeDocumentListener(documentListener);
		field.setText(value);
		field.getDocument().addDocumentListener(documentListener);
	}
	
	/**
	 * Insert, remove and attribute changes are all treated alike as an edit that calls
	 * fireValueChange().
	 */
	private DocumentListener documentListener = new DocumentListener() {
		public void removeUpdate(final DocumentEvent de) {
			changed(de);
		}
		
		public void insertUpdate(final DocumentEvent de) {
			changed(de);
		}
		
		public void changedUpdate(final DocumentEvent de) {
			changed(de);
		}
		
		private void changed(final DocumentEvent de) {
			fireValueChange();
		}
	};
	
	
	/**
	 * Runs on each settled selection change. It first checks whether the previous entry's
	 * credential fields were edited and asks before leaving them, then loads the newly selected
	 * entry into the property fields and updates the buttons.
	 */
	private class ConnectionSelectionListener implements ListSelectionListener
	{

		/**
		 * The entry whose credentials are currently shown in the fields; null when nothing is
		 * shown.
		 */
		private CrToolClientContext oldSelection;
		public void valueChanged(ListSelectionEvent e) {
			// Intermediate events, for example during a mouse drag, are skipped; only the final
			// selection is handled.
			if (!e.getValueIsAdjusting()) {

				if (null != this.oldSelection && !this.oldSelection.isRationalChange()) {
				
					// The password is compared as a String with the encoded value, because the
					// field is loaded with that encoded value on selection.
					boolean isChanged =  !txtUsername.getText().equals(this.oldSelection.getUsername()) 
							 || !String.valueOf(txtPassword.getPassword()).equals(this.oldSelection.getEncodedPassword());

					if (isChanged) {
						// showConfirmDialog returns NO_OPTION when the user declines to leave.
						// The old row is then reselected with this listener detached, so this
						// method is not re-entered, and the early return keeps the edited fields
						// as they are.
						if (JOptionPane.showConfirmDialog(dialog.getParent(), GuiTools.getNotification(
							"OptionsHaveCr_PropertiesChangedWarning", this.oldSelection.getToolDisplayName()), GuiTools.getLabel("OptionsUnsavedChangesTitle"), JOptionPane.YES_NO_OPTION)
							== JOptionPane.NO_OPTION) {
							
							listConnections.removeListSelectionListener(listSelectionListener);
							listConnections.setSelectedValue(oldSelection, true);
							listConnections.addListSelectionListener(listSelectionListener);
							return;
							
						}
						else { //yes
							
							// The edits are dropped, since the fields are overwritten below. The
							// deferred call runs after this handler returns, so the dialog updates
							// its Apply state only once the new entry is loaded.
							SwingUtilities.invokeLater(new Runnable() {
							     public void run() {
							            fireValueChange();
							     }
							});
						}
					}
							
				}

				// A control-click can leave no row selected. populate() detaches the listener while the model
				// is cleared, so clearing the list does not arrive here with no selection.
				CrToolClientContext selectedValue = (CrToolClientContext) listConnections.getSelectedValue();
				
				// Both buttons and all four fields are reset first, so an entry shows only its own
				// values and only the buttons that apply to it.
				btnSetAsDefault.setEnabled(false);
				btnReset.setEnabled(false);
				
				txtProjectArea.setText("");
				txtServer.setText("");
				updateTextWithoutListerer(txtUsername, "");
				updateTextWithoutListerer(txtPassword, "");
				
				if (null == selectedValue)
				{
					txtUsername.setEnabled(false);
					txtPassword.setEnabled(false);
					oldSelection = null;
					return;
				}
				
				txtProjectArea.setText(selectedValue.getProjectAreaName());
				txtServer.setText(selectedValue.getServerUrl());
				
				// For these entries credentials are not editable here: the fields stay empty and
				// disabled and Reset stays disabled.
				if (selectedValue.isRationalChange())
				{
					txtUsername.setEnabled(false);
					txtPassword.setEnabled(false);
					
				}
				else
				{
					btnReset.setEnabled(true);
					txtUsername.setEnabled(true);
					txtPassword.setEnabled(true);
					
					updateTextWithoutListerer(txtUsername, selectedValue.getUsername());
					updateTextWithoutListerer(txtPassword, selectedValue.getEncodedPassword());
				}
					
				
				// Set as default is offered only for enabled entries that are not already the
				// pending default. With "ToolA" pending, selecting ToolA leaves the button
				// disabled.
				if (selectedValue.isEnabled()) {
					if (newUserDafaultToolName == null || !newUserDafaultToolName.equals(selectedValue.getToolName()))
						btnSetAsDefault.setEnabled(true);
				}
				
				// Remembered so the next selection change can compare the fields against this
				// entry.
				oldSelection = selectedValue;
			}
			
		}
		
		/**
		 * Called by discardChanges() so the next selection is loaded without the unsaved-changes
		 * prompt.
		 */
		public void Reset()
		{
			oldSelection = null;
		}
		
	}

}
