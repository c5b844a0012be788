package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.Container;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

@Version("%full_filespec: CMSTransferable.java,BJ#18:java:J#1 %")
public class CMSTransferable implements Transferable {

    public static final DataFlavor TASK_FLAVOR =
        new DataFlavor(ClientTask.class, "ClientTask");
    public static final DataFlavor PROJECT_FLAVOR =
        new DataFlavor(ClientProject.class, "ClientProject");
    public static final DataFlavor VERSIONEDOBJECT_FLAVOR =
        new DataFlavor(ClientVersionedObject.class, "ClientVersionedObject");
    public static final DataFlavor BASELINE_FLAVOR =
        new DataFlavor(ClientBaseline.class, "ClientBaseline");
    public static final DataFlavor PROJECTGROUPING_FLAVOR =
        new DataFlavor(ClientProjectGrouping.class, "ClientProjectGrouping");
    public static final DataFlavor TRANSFERSET_FLAVOR =
        new DataFlavor(ClientTransferSet.class, "ClientTransferSet");
    public static final DataFlavor CHANGEREQUEST_FLAVOR =
        new DataFlavor(ClientChangeRequest.class, "ClientChangeRequest");
    public static final DataFlavor OBJECT_FLAVOR =
        new DataFlavor(ClientObject.class, "ClientObject");
    public static final DataFlavor HISTORYNODE_FLAVOR =
        new DataFlavor(DefaultHistoryViewNode.class, "DefaultHistoryViewNode");
    public static final DataFlavor SELECTION_FLAVOR =
        new DataFlavor(CcmSelection.class, "CcmSelection");

    /**
     * Keys are exact runtime classes, so a class that is not listed, even a subclass, has no
     * entry. Makefiles and directories share the versioned-object flavor.
     */
    private static final Map<Class<?>, DataFlavor> FLAVOR_MAP;
    private static final Collection<DataFlavor> OBJECT_TYPE_FLAVORS;

    static {
        Map<Class<?>, DataFlavor> flavorMap = Factories.<Class<?>, DataFlavor>hashMap();
        flavorMap.put(ClientTask.class, TASK_FLAVOR);
        flavorMap.put(ClientProject.class, PROJECT_FLAVOR);
        flavorMap.put(ClientVersionedObject.class, VERSIONEDOBJECT_FLAVOR);
        flavorMap.put(ClientVersionedMakefile.class, VERSIONEDOBJECT_FLAVOR);
        flavorMap.put(ClientDirectory.class, VERSIONEDOBJECT_FLAVOR);
        flavorMap.put(ClientBaseline.class, BASELINE_FLAVOR);
        flavorMap.put(ClientProjectGrouping.class, PROJECTGROUPING_FLAVOR);
        flavorMap.put(ClientChangeRequest.class, CHANGEREQUEST_FLAVOR);
        flavorMap.put(ClientTransferSet.class, TRANSFERSET_FLAVOR);
        FLAVOR_MAP = Collections.unmodifiableMap(flavorMap);
        OBJECT_TYPE_FLAVORS = Arrays.asList(TASK_FLAVOR, PROJECT_FLAVOR,
            VERSIONEDOBJECT_FLAVOR, BASELINE_FLAVOR, PROJECTGROUPING_FLAVOR,
            TRANSFERSET_FLAVOR, CHANGEREQUEST_FLAVOR, OBJECT_FLAVOR);
    }

    private final List<DataFlavor> flavors = Factories.arrayList();
    private final Collection<CcmSelection> selections;
    private String strRepresentation = "";
    private List<File> fileList;

    public CMSTransferable (Collection<CcmSelection> selections) {
        this.selections = selections;

        // A file-list flavor is offered only for a single selection whose object is exactly
        // ClientVersionedObject. The project context is used only when the selection-pane context
        // is the Integer 4; any other type there fails the cast.
        if (selections.size() == 1) {
            CcmSelection sel = (CcmSelection) selections.toArray()[0];
            Object obj = sel.getObject();

            if (obj.getClass().equals(ClientVersionedObject.class)) {
                Object panelObj = sel.getContext("selectionPane");
                ClientProject contextProject = null;

                if (panelObj != null
                && ((Integer)panelObj).intValue() == PaneManager.PROJECT_PANE) {
                    Object contextObj = sel.getContext("selectionProject");

                    //this code is a safety precaution
                    if (contextObj != null && contextObj instanceof ClientProject) {
                        contextProject = (ClientProject)contextObj;
                    }
                }

                addFileFlavor((ClientVersionedObject)obj, contextProject);
            }
        }

        addDataFlavors();
    }

    /**
     * When the work area path cannot be obtained, the file flavor is not offered and fileList
     * stays null.
     */
    private void addFileFlavor(ClientVersionedObject vo, ClientProject contextProject) {
        try {
            String path = vo.getWorkAreaPath(contextProject);
            fileList = Collections.singletonList(new File(path));
            flavors.add(DataFlavor.javaFileListFlavor);
        }
        catch (CcmException e) {
            //we don't add the flavor in this case
        }
    }

    /**
     * Flavors are listed in the order they are added, and that order is what
     * getTransferDataFlavors reports. The selection flavor always comes first.
     */
    private void addDataFlavors () {
        // Add flavor representing the objects and types we can transfer.
        flavors.add(SELECTION_FLAVOR);
        if (selections != null) {
            // See if all DataFlavors are the same down to the TreePath and ClientObject type.
            boolean hasPath = !selections.isEmpty() ? true : false;
            boolean uniform = true;
            Collection<DataFlavor> existingFlavors = Factories.<DataFlavor>hashSet();
            for (CcmSelection sel : selections) {
                hasPath &= sel.getContext("selectionPath") != null;
                Class<? extends Object> clazz = sel.getObject().getClass();
                if (FLAVOR_MAP.containsKey(clazz)) {
                    existingFlavors.add(FLAVOR_MAP.get(clazz));
                } else {
                    uniform = false;
                }
            }

            if (uniform) {
                // All objects are of known client object types.
                flavors.add(OBJECT_FLAVOR);
            }
            // A type flavor is offered only when every mapped object shares one flavor. Projects
            // also offer the versioned-object flavor.
            if (existingFlavors.size() == 1) {
                flavors.addAll(existingFlavors);
                if (existingFlavors.contains(PROJECT_FLAVOR)) {
                    flavors.add(VERSIONEDOBJECT_FLAVOR);
                }
            }
            if (hasPath) {
                flavors.add(AbstractTreeTransferHandler.TREEPATH_FLAVOR);
            }
            addStringFlavor();
        }

    }

    /**
     * Builds one line per selection, for example "a\nb" for two tasks. A name that cannot be read
     * becomes a placeholder, and a null object leaves an empty line. The string flavor is offered
     * only when some text was produced.
     */
    private void addStringFlavor () {
        StringBuilder buffer = new StringBuilder();
        String newLine = "";
        DataFlavor strFlavor = DataFlavor.stringFlavor;
        for (CcmSelection sel : selections) {
            buffer.append(newLine);
            newLine = "\n";
            Object object = sel.getObject();
            if (object instanceof ClientObject) {
                try {
                    buffer.append(((ClientObject) object).getDisplayName());
                } catch (CcmException ex) {
                    buffer.append("[Unable to get ClientObject displayname]");
                }
            } else if (object != null) {
                buffer.append(object);
            }
        }
        if (buffer.length() > 0) {
            flavors.add(strFlavor);
        }
        strRepresentation = buffer.toString();
    }

    public Object getTransferData (DataFlavor flavorRequested)
    throws UnsupportedFlavorException {
        if (isDataFlavorSupported(flavorRequested)) {
            // Branches compare with ==, so a request must use these constant instances; an equal
            // but distinct flavor ends in the exception. The selection flavor returns a new list
            // on each call.
            if (flavorRequested == SELECTION_FLAVOR) {
                return Factories.arrayList(selections);
            } else if (flavorRequested == AbstractTreeTransferHandler.TREEPATH_FLAVOR) {
                List<Object> paths = Factories.arrayList();
                for (CcmSelection selection : selections) {
                    paths.add(selection.getContext("selectionPath"));
                }
                return paths;
            } else if (OBJECT_TYPE_FLAVORS.contains(flavorRequested)) {
                Collection<Object> ret = Factories.arrayList();
                for (CcmSelection selection : selections) {
                    ret.add(selection.getObject());
                }
                return ret;
            }
            else if(flavorRequested == DataFlavor.javaFileListFlavor) {
               return fileList;
            }
            else if (flavorRequested == DataFlavor.stringFlavor) {
                return strRepresentation;
            }
        }
        throw new UnsupportedFlavorException(flavorRequested);
    }

    public DataFlavor[] getTransferDataFlavors () {
        return flavors.toArray(new DataFlavor[flavors.size()]);
    }

    public boolean isDataFlavorSupported(DataFlavor flavorRequested) {
        return flavors.contains(flavorRequested);
    }

    /** Unlimited types of objects can paste data on certain conditions. */
    public interface Pastable {

        /**
         * Method must accept all types. Here you restrict what is pasted and how.
         *
         * @param pasteTarget where to paste.
         * @param pasteType defines which kind of paste is performed.
         * @param pastedData what objects to pass into the target.
         * @return true if pasting should take place.
         */
        boolean pasteEnabled (Object pasteTarget, String pasteType,
                              Collection<?> pastedData);

        /**
         * Pastes the data into the target using the given kind of paste.
         *
         * @param pasteTarget where to paste.
         * @param pasteType defines which kind of paste is performed.
         * @param pastedData what objects to pass into the target.
         */
        void paste (Object pasteTarget, String pasteType,
                    Collection<?> pastedData) throws CcmException;
    }

    /** A drop operation in a GUI context from one GUI component to another. */
    public static interface Droppable {

        boolean canPerformAction(int dropAction, Point pt);
        boolean executeDrop(int dropAction, Point pt, Transferable trans);
    }

    /**
     * Depending on a "window hierarchy", try to go "up" to find a drop parent
     * which is an implementation of {@link Droppable}.<br>
     * When dropping directly at a list, only the list will receive events
     * so you need to find the parent to realize which one it is.
     *
     * @param list an event receiver (usually a list or JTree style widget) which itself
     *        probably does <b>not</b> implement {@link Droppable}.
     * @return null if not found
     */
    public static Droppable getDroppableParentContainer (JComponent list) {
        // The search starts at the parent, not at the component itself. It stops with null at the
        // first parent that is not a JComponent.
        Container comp = list.getParent();
        if (comp instanceof Droppable) {
            return (Droppable)comp;
        } else if (comp instanceof JComponent) {
            return getDroppableParentContainer((JComponent)comp);
        }
        return null;
    }
}
