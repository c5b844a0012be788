package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.DialogTitleMenuItem;
import com.torlavex.cm.ccm_client.panes.CreateBaselinePane;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.MenuDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

@Version("%full_filespec: CreateBaselineAction.java,BJ#24:java:J#1 %")
public class CreateBaselineAction extends CcmAction {
    private static final long serialVersionUID = 1L;

    private CreateBaselineAction.CcmDialogFrame createFrame = null;

    /**
     * 
     * @see com.torlavex.cm.ccm_client.actions.CcmAction#shouldBeEnabled()
     */
    @Override
    public boolean shouldBeEnabled() {
        // An empty selection disables the action. A grouping enables it only as the sole selection
        // that is modifiable and not private, and a project only if it is static or modifiable and
        // not private. Any other object disables it.
        CcmSelectionSet selections = CcmClient.getCcmSelectionSet();
        // if some thing(s) are selected then we might be able to figure out
        // if the user's selections can be in a baseline.
        boolean ret = !selections.isEmpty();
        for (CcmSelection selection : selections) {
            Object selObject = selection.getObject();
            // A selection made in the create-baseline pane never enables the action. MIN_VALUE
            // is the fallback, so a selection without that context never matches.
            if (selection.getContextInt("selectionPane", Integer.MIN_VALUE) == PaneManager.CREATE_BASELINE_PANE) {
                ret = false;
            } else if (selObject instanceof ClientProjectGrouping) {
                ClientProjectGrouping grouping = (ClientProjectGrouping) selObject;
                try {
                    ret = selections.size() == 1 && grouping.isModifiable() && !grouping.isPrivate();
                } catch (CcmException e) {
                    // A failed check is reported and treated as disabled.
                    errorSupport.reportError(e);
                    ret = false;
                }
            } else if (selObject instanceof ClientProject) {
                ClientProject project = (ClientProject) selObject;
                try {
                    ret = (project.isStatic() || (project.isModifiable() && !project.isPrivate()));
                } catch (CcmException e) {
                    errorSupport.reportError(e);
                    ret = false;
                }
            } else {
                ret = false;
            }
            if (!ret) {
                break;
            }
        }

        return ret;
    }

    @Override
    public boolean isEnableSelectionSensitive() {
        return true;
    }

    /**
     * @precondition: must not be called on the EDT
     * @param selections
     * @return Returns a CreateBaselineProperties to be used to populate the
     *         dialog with default values
     * @throws CcmException
     */
    protected CreateBaselineProperties getDefaultProperties(Collection<CcmSelection> selections) throws CcmException {
        // The assert only fires with assertions enabled. The constructor fetches the next baseline
        // name and walks project data, so callers must keep to the precondition themselves.
        assert (!SwingUtilities.isEventDispatchThread()) : "CreateBaselineAction.getDefaultProperties called on EDT";
        return new CreateBaselineProperties(selections);
    }

    /**
     * 
     * @see com.torlavex.cm.ccm_client.actions.CcmAction#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        final PaneManager finalParentFrame = CcmClient.getPaneManager();

        // must do this call here in the EDT
        final Collection<CcmSelection> selections = CcmClient.getCcmSelectionSet().getCopyOfSelections();

        // The worker reads the snapshot taken above, so selection changes while it runs do not
        // alter the defaults.
        new TempCcmSwingWorker<CreateBaselineProperties>() {
            /*
             * not in EDT
             */
            @Override
            public CreateBaselineProperties doInBackground() {
                try {
                    // Runs on the worker thread because getDefaultProperties asserts it is off the
                    // EDT.
                    return getDefaultProperties(selections);
                } catch (CcmException e) {
                    CreateBaselineAction.this.errorSupport.reportError(e);
                }
                return null;
            }

            /*
             * runs in EDT
             */
            @Override
            public void done() {
                CreateBaselineProperties properties = get();
                // Null means computing the defaults failed and was already reported, so no dialog
                // opens.
                if (properties == null) {
                    return;
                }

                CreateBaselinePane createPane;
                // Only one create dialog exists per action. The windowClosed listener clears
                // createFrame, so a new frame is built only after the previous one is disposed.
                boolean frameExists = (createFrame != null);
                if (frameExists) {
                    createPane = (CreateBaselinePane) createFrame.getContentPane();
                    createFrame.setState(java.awt.Frame.NORMAL);
                    createFrame.show();
                    int choice = JOptionPane.showConfirmDialog(createPane, (String) resourceBundle
                            .getObject("IN_PROGRESS_MESSAGE"), (String) resourceBundle
                            .getObject("IN_PROGRESS_TITLE"), JOptionPane.YES_NO_OPTION);

                    // Only an explicit No keeps the open dialog as it is. Yes, or dismissing the
                    // question, refills it with fresh defaults.
                    if (choice == JOptionPane.NO_OPTION) {
                        return;
                    }
                } else {
                    // create the new frame
                    createFrame = new CreateBaselineAction.CcmDialogFrame((Frame) finalParentFrame,
                            GuiTools.getLabel("CreateBaselineDialogTitle"), "ccm.create.baseline.dialog.width",
                            "ccm.create.baseline.dialog.height", "ccm.create.baseline.dialog.location.x",
                            "ccm.create.baseline.dialog.location.y", new ErrorSupport());

                    // windowClosed fires only after dispose, and with DO_NOTHING_ON_CLOSE the
                    // close button alone does not dispose the frame.
                    createFrame.addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowClosed(WindowEvent e) {
                            createFrame = null;
                        }
                    });

                    try {
                        // If the dialog menu is missing, this is reported, but the dialog still
                        // opens.
                        DialogTitleMenuItem item = new DialogTitleMenuItem(createFrame, CcmClient.getPaneManager()
                                .getDialogMenu(), PaneManager.CREATE_BASELINE_PANE);
                        CcmClient.getPaneManager().getDialogMenu().add(item);
                    } catch (MenuDoesNotExistException e) {
                        CreateBaselineAction.this.errorSupport.reportError(e);
                    }

                    // create the new content pane
                    createPane = new CreateBaselinePane(createFrame);
                }

                // Null values leave whatever the pane already holds, which matters when an
                // existing dialog is reused.
                if (properties.getName() != null) {
                    createPane.setBaselineName(properties.getName());
                }

                // Description and build are always blanked so a reused dialog does not keep
                // earlier text.
                createPane.setBaselineDescription("");
                createPane.setBaselineBuild("");

                // set default values into the CreateBaselinePane
                if (properties.getRelease() != null) {
                    createPane.setBaselineRelease(properties.getRelease());
                }
                if (properties.getPurpose() != null) {
                    createPane.setBaselinePurpose(properties.getPurpose());
                }
                if (properties.getProjects() != null) {
                    createPane.addBaselineProjects(properties.getProjects());
                }

                // let the users default preference control what the initial
                // baseline state will be
                createPane.setBaselineInitialState(null);

                // In the reuse path this sets the same pane again.
                createFrame.setContentPane(createPane);

                // show the frame.
                createFrame.show();
            }
        }.execute();
    }

    /**
     * Gets a purpose to be used by default as the Dialog is initially built
     * based on the selections.
     * 
     * Three cases are considered : selection is a modifiable project, selection
     * is an unmodifiable project, or a selection is a project grouping.
     * 
     * Logic is :
     * <OL>
     * <li>If a modifiable project is selected, use that project's purpose</li>
     * <li>Use unmodifiable project's purpose only if no modifiables are
     * selected</li>
     * <li>Use first grouping's purpose</li>
     * </OL>
     * 
     * @param selections
     */
    protected String getDefaultPurpose(Collection<CcmSelection> selections) throws CcmException {
        // The order of selections decides the result. A grouping whose purpose can be read ends
        // the scan, as does a modifiable project, while an unmodifiable project only fills a
        // still-null result. For example, unmodifiable P1 (A) then modifiable P2 (B) gives B, and
        // P1 (A) then grouping G (D) gives D.
        String result = null;
        ClientProjectGrouping grouping;
        ClientProject project;

        // use the purpose of the only MODIFIABLE ClientProjects first
        for (CcmSelection selection : selections) {
            Object obj = selection.getObject();
            if (obj instanceof ClientProjectGrouping) {
                grouping = (ClientProjectGrouping) obj;
                try {
                    result = grouping.getPurposeName();
                } catch (CcmException e) {
                    // A grouping that fails is reported and skipped, but an exception from a
                    // project propagates to the caller.
                    errorSupport.reportError(e);
                    continue;
                }

                break;
            } else if (obj instanceof ClientProject) {
                project = (ClientProject) obj;

                boolean isModifiable = project.isModifiable();
                if (isModifiable || result == null) {
                    result = project.getPurposeName();
                }

                if (isModifiable) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Same selection rules as getDefaultPurpose, applied to release names: a readable grouping or
     * a modifiable project ends the scan, and an unmodifiable project only fills a still-null
     * result.
     */
    protected String getDefaultRelease(Collection<CcmSelection> selections) throws CcmException {
        String result = null;
        ClientProjectGrouping grouping;
        ClientProject project;

        // use the release of the only MODIFIABLE ClientProjects first
        for (CcmSelection selection : selections) {
            Object obj = selection.getObject();
            if (obj instanceof ClientProjectGrouping) {
                grouping = (ClientProjectGrouping) obj;
                try {
                    result = grouping.getRelease();
                } catch (CcmException e) {
                    errorSupport.reportError(e);
                    continue;
                }

                break;
            } else if (obj instanceof ClientProject) {
                project = (ClientProject) obj;

                boolean isModifiable = project.isModifiable();
                if (isModifiable || result == null) {
                    result = project.getRelease();
                }

                if (isModifiable) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * This class encompasses all of those properties required for init of a
     * CreateBaselinePane class. In particular, notice that baseline state is
     * omitted, leaving default state to be determined by the user's default
     * preference setting.
     * 
     * The constructors must be run on a non-EDT thread.
     */
    private class CreateBaselineProperties {
        private final Collection<ClientProject> projects = Factories.arrayList();

        private final String name;

        private final String release;

        private final String purpose;

        /**
         * @precondition: must not be called on the EDT
         * @param selections
         * @throws CcmException
         */
        public CreateBaselineProperties(Collection<CcmSelection> selections) throws CcmException {
            // Release and purpose are both derived from the same selections before the main
            // constructor runs.
            this(selections, CreateBaselineAction.this.getDefaultRelease(selections),
                    CreateBaselineAction.this.getDefaultPurpose(selections));
        }

        /**
         * @precondition: must not be called on the EDT
         * @param selections
         * @param releaseName
         * @param purposeName
         * @throws CcmException
         */
        public CreateBaselineProperties(Collection<CcmSelection> selections, String releaseName, String purposeName)
                throws CcmException {
            this.name = ClientBaseline.getNextBaselineName();

            // An empty release or purpose becomes null, so done() leaves the pane's field
            // untouched instead of writing an empty string.
            this.release = (releaseName != null && releaseName.equals("") ? null : releaseName);
            this.purpose = (purposeName != null && purposeName.equals("") ? null : purposeName);

            // now get list of possible associated projects for the baseline
            // This will include all of the Projects selected, plus all of those
            // that are associated with any selected ProjectGrouping
            for (CcmSelection selection : selections) {
                Object obj = selection.getObject();
                if (obj instanceof ClientProject) {
                    this.projects.add((ClientProject) obj);
                } else if (obj instanceof ClientProjectGrouping) {
                    ClientProjectGrouping grouping = (ClientProjectGrouping) obj;
                    this.projects.addAll(grouping.getAssociatedProjects());
                }
            }
        }

        public String getName() {
            return name;
        }

        public String getRelease() {
            return release;
        }

        public String getPurpose() {
            return purpose;
        }

        public Collection<ClientProject> getProjects() {
            return projects;
        }
    }
    
    @Override
    public boolean isAllowedByPrivileges() {
        try {
            // Only users with build manager privilege may create baselines. A failed lookup is
            // reported and denies the action.
            return CcmClient.getDBCache().hasBuildManagerPrivilege();
        } catch (CcmException e) {
            errorSupport.reportError(e);
        }
        return false;
    }

    /**
     * Size and location are saved under the four preference keys and restored the next time such a
     * frame is built.
     */
    private static class CcmDialogFrame extends CcmFrame implements ComponentListener, Cleanable {
        private final MessageFormat titleFormatter;

        // Keys to preference containing saved width, height,
        // and location of this frame
        private final String windowWidthKey, windowHeightKey, windowLocationXKey, windowLocationYKey;

        protected ErrorSupport errorSupport;

        public CcmDialogFrame(java.awt.Frame parentFrame, String titlePattern,
        String windowWidthKey, String windowHeightKey, String windowLocationXKey, String windowLocationYKey,
                ErrorSupport errorSupport) {

            this.windowWidthKey = windowWidthKey;
            this.windowHeightKey = windowHeightKey;
            this.windowLocationXKey = windowLocationXKey;
            this.windowLocationYKey = windowLocationYKey;
            this.errorSupport = errorSupport;

            // The title is a MessageFormat pattern, so quotes and braces in the label are
            // interpreted rather than shown literally.
            this.titleFormatter = new MessageFormat(titlePattern);

            // add a listener to clean up the window when it closes
            addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent e) {
                    cleanup();
                }
            });

            // set the initial title
            setTitle((Object[]) null);

            // Specify a default size for the frame
            setSize(550, 560);

            // the frame is not closed automatically by the close button
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

            // now read the preferences and use them to specify size
            // or location
            String widthStr = CcmClient.getPreference(windowWidthKey);
            String heightStr = CcmClient.getPreference(windowHeightKey);
            // A saved size is applied only when both width and height are present and non-empty.
            if ((widthStr != null) && (widthStr.length() > 0) && (heightStr != null) && (heightStr.length() > 0)) {
                // An unparsable value is ignored, which leaves the 550 by 560 default.
                try {
                    int width = Integer.parseInt(widthStr);
                    int height = Integer.parseInt(heightStr);
                    setSize(new Dimension(width, height));
                } catch (NumberFormatException nfe) {
                }
            }

            // set location based on preferences
            GuiTools.setValidatedLocation(this, windowLocationXKey, windowLocationYKey);

            // add a listener to the frame so that size and location
            // changes are saved in the preferences
            addComponentListener(this);
        }

        /**
         * Clean up the frame if it is no longer needed.
         */
        @Override
        public void cleanup() {
        }

        /**
         * Sets the title of the frame by formatting the given arguments.
         */
        public void setTitle(Object[] messageArgs) {
            // With null arguments, as in the constructor, MessageFormat writes any {n} placeholder
            // as it stands.
            String formattedTitle = titleFormatter.format(messageArgs);

            // Fire a property change
            String oldTitle = getTitle();
            super.setTitle(formattedTitle);
            // Fired after the real title changes, so listeners find the new title already on the
            // frame.
            firePropertyChange("WindowTitleProperty", oldTitle, formattedTitle);

        }

        /**
         * Restores an iconified frame before showing it, so reopening brings it back at normal
         * size.
         */
        public void show() {
            setState(java.awt.Frame.NORMAL);
            super.show();
        }

        public void componentResized(ComponentEvent evt) {
            // Only this frame's own events are stored, and each resize rewrites both width and
            // height.
            if (evt.getSource() == this) {
                // save the frame size
                CcmClient.setPreference(windowWidthKey, Integer.toString((int) getSize().getWidth()));
                // The double size is truncated to an int before it is stored.
                CcmClient.setPreference(windowHeightKey, Integer.toString((int) getSize().getHeight()));
            }
        }

        public void componentMoved(ComponentEvent evt) {
            if (evt.getSource() == this) {
                // Location is saved the same way, truncated to whole pixels.
                CcmClient.setPreference(windowLocationXKey, Integer.toString((int) getLocation().getX()));
                CcmClient.setPreference(windowLocationYKey, Integer.toString((int) getLocation().getY()));
            }
        }

        /**
         * Show and hide events are not persisted.
         */
        public void componentShown(ComponentEvent evt) {
        }

        public void componentHidden(ComponentEvent evt) {
        }
    }
}
