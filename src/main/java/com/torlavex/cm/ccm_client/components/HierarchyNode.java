package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.exception.MissingAttributeException;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.awt.Rectangle;
import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * HierachyNode extends DefaultMutableTreeNode. It holds an HierarchyObject on which invokes the
 * hierarchy (subprojects/objects) building methods when need.
 */
@Version("%full_filespec: HierarchyNode.java,BJ#113:java:J#1 %")
public class HierarchyNode extends DefaultMutableTreeNode
{
	/** For serialization. */
	private static final long serialVersionUID = 1L;
	private VisibilityFilter filterMode = VisibilityFilter.FILTER_SHOW_ALL;
	private volatile boolean explored;
	/**
	 * Starts true. opened() clears it and closed() recomputes it.
	 */
	private boolean branchesClosed = true;

	private ProjectViewModel model;

	/**
	 * Constructor to hold a HierarchyObject, showing all children.
	 * 
	 * @param object  HierarchyObject contained in this node.
	 * @param model   TreeModel in which this node belongs.
	 */
	public HierarchyNode( HierarchyObject object, ProjectViewModel model )
	{
	    this(object, model, VisibilityFilter.FILTER_SHOW_ALL);
	}

    /**
     * Constructor to hold a HierarchyObject.
     * 
     * When a tree node is expanded, child HierarchyNodes are added only if
     * the child is "shown" by the filter.
     * 
     * @param object  HierarchyObject contained in this node
     * @param model   TreeModel in which this node belongs
     * @param filterMode VisibilityFilter type applied by this node
     */
    public HierarchyNode( HierarchyObject object, ProjectViewModel model, VisibilityFilter filterMode )
    {
        super(object);
        this.model = model;
        this.filterMode = filterMode;
        GuiTools.assertEventDispatchThread();
    }

	/**
	 * Constructor to hold a ClientProject
	 * param project ClientProject
	 */
	public HierarchyNode( ClientProject project ) 
	{
		// The model stays null here until setModel is called.
		super(new ProjectHierarchyObject(project));
		GuiTools.assertEventDispatchThread();
	}

    /**
     * Get the hierarchy object for this node
     */
	@Override
    public HierarchyObject getUserObject()
    {
		GuiTools.assertEventDispatchThread();
        return (HierarchyObject) super.getUserObject();
    }
	
	@Override
	public DefaultMutableTreeNode getParent() 
	{
	    GuiTools.assertEventDispatchThread();
	    return (DefaultMutableTreeNode) super.getParent();
	}
	
	@Override
	public HierarchyNode getChildAt( int index ) 
	{
	    GuiTools.assertEventDispatchThread();
	    return (HierarchyNode) super.getChildAt(index);
	}
	
	public void setModel( ProjectViewModel model )
	{
	    GuiTools.assertEventDispatchThread();
	    this.model = model;
	}

	public ProjectViewModel getModel()
	{
	    GuiTools.assertEventDispatchThread();
	    return this.model;
	}
	
	/*
	 *  (non-Javadoc)
	 * @see javax.swing.tree.TreeNode#getAllowsChildren()
	 */
	@Override
	public boolean getAllowsChildren()
	{
		// isLeaf and getAllowsChildren both depend on isDirectory, not on the child count, so an
		// unexplored directory still shows as expandable.
		return isDirectory();
	}
	
	/**
	 * Returns true if this HierarchyNode is a leaf.
	 * @see javax.swing.tree.TreeNode#isLeaf() 
	 */
	@Override
	public boolean isLeaf()
	{
		return (!isDirectory());
	}
	
	/*
	 *  (non-Javadoc)
	 * @see javax.swing.tree.DefaultMutableTreeNode#insert(javax.swing.tree.MutableTreeNode, int)
	 */
	@Override
	public void insert(final MutableTreeNode newChild, int childIndex)
	{
	    GuiTools.assertEventDispatchThread();
		// An index equal to the child count appends.
		assert( childIndex <= getChildCount() ) : "Child index out of bounds: " + childIndex + '(' + getChildCount() + ')';
	
		super.insert(newChild, childIndex);
		
		// Only HierarchyNode children get model-user and listener registration. remove(int) undoes
		// this for the child it removes.
		if ( newChild instanceof HierarchyNode )
		{
			HierarchyNode nChild = (HierarchyNode) newChild;
			ClientVersionedObject cvo = nChild.getClientVersionedObject();
			
			if ( cvo != null )
			{
				cvo.addObjectUser(model);
				CcmClient.getEventHandler().addObjectToListener(model, cvo);
			}

			// With propToChildren true this calls refreshChildren(true). For a child that has not
			// been explored yet, that only stores the filter.
			nChild.setVisibilityFilter(filterMode, true);
		}
	}
		
	/*
	 *  (non-Javadoc)
	 * @see javax.swing.tree.DefaultMutableTreeNode#remove(int)
	 */
	@Override
	public void remove( int index )
	{
	    GuiTools.assertEventDispatchThread();
		final HierarchyNode child = getChildAt(index);
		
		if ( index < getChildCount() )
		{
			super.remove(index);
		}
		else
		{
            assert ( false ) : "Child index out of bounds: " + index + '(' + getChildCount() + ')';
		}

		// Unregisters the removed child and cleans its object, then drops the grandchildren so
		// their registrations are released too.
		HierarchyObject object = child.getUserObject();
		final ClientObject cvo = object.getClientVersionedObject();
		
		if ( cvo != null )
		{
			cvo.removeObjectUser(model);
			CcmClient.getEventHandler().removeObjectFromListener(model, cvo);
		}
		
		object.clean();

		if ( child.getChildCount() > 0 )
		{
			// removeAllChildren collapses the child and removes its children through the model,
			// one at a time.
			child.removeAllChildren();
		}
	}
	
	/*
	 * (non-Javadoc) 
	 * see javax.swing.tree.DefaultMutableTreeNode#setUserObject(java.lang.Object)
	 */
	@Override
	public void setUserObject( final Object userObject )
	{
		GuiTools.assertEventDispatchThread();
		// Must be read before super.setUserObject, because getClientVersionedObject reads the
		// current user object.
		final ClientVersionedObject oldObject = getClientVersionedObject();
		
		super.setUserObject(userObject);

		if ( oldObject != null )
		{
			oldObject.removeObjectUser(model);
			CcmClient.getEventHandler().removeObjectFromListener(model,oldObject);
		}

        if (userObject != null && userObject instanceof HierarchyObject)
        {
        	final ClientVersionedObject cvo = ((HierarchyObject) userObject).getClientVersionedObject();
        	if ( cvo != null )
        	{
        		cvo.addObjectUser(model);
        		CcmClient.getEventHandler().addObjectToListener(model,cvo);
        	}
        }
	}

	/**
     * Set the ClientVersionedObject on the contained HierarchyObject.
     * 
     * @param newVersionedObject
     *            ClientVersionedObject to bind to this node.
	 * @throws CcmException 
	 */
	public void setClientVersionedObject( final ClientVersionedObject newVersionedObject ) throws CcmException
	{
		GuiTools.assertEventDispatchThread();
	    ClientVersionedObject oldObject = getClientVersionedObject();
	    
		if ( oldObject != null )
		{
			// Order matters: unregister the old object, swap it, then register the new one, so the
			// model never listens to both.
			oldObject.removeObjectUser(model);
			CcmClient.getEventHandler().removeObjectFromListener(model,oldObject);
		}

		((HierarchyObject)userObject).setClientVersionedObject(newVersionedObject);
		
		if ( newVersionedObject != null )
		{
			newVersionedObject.addObjectUser(model);
			CcmClient.getEventHandler().addObjectToListener(model,newVersionedObject);
		}

		// Only a null or ClientDirectory value reaches the cast below, so the cast cannot fail.
		// When this node sits directly under a project node, the project's root directory follows
		// the new object, and may become null.
		if ( parent != null &&
				( ( newVersionedObject == null ) || newVersionedObject instanceof ClientDirectory ) )
		{	
			ClientDirectory directory = (ClientDirectory) newVersionedObject;
	
			HierarchyObject parentObject = ( (HierarchyNode) parent ).getUserObject();
	
			if ( parentObject instanceof ProjectHierarchyObject )
			{
				((ClientProject)((ProjectHierarchyObject) parentObject).getClientVersionedObject()).setRootDir(directory);
			}
		}
	}
	
	/**
     * Unbinds a ClientDirectoryEntry (pathname) from the contained HierarchyObject.
     * Uses the unbind procedure of the object.
     * @param e
     *            ClientDirectoryEntry
     * @param programRsp
     *            Response passed on to the object
	 */
	public void unBind( ClientDirectoryEntry e, String programRsp )
	{
		GuiTools.assertEventDispatchThread();
	    ClientVersionedObject oldObj = getClientVersionedObject();
	    
		if ( oldObj != null )
	    {
			oldObj.removeObjectUser(model);
	        CcmClient.getEventHandler().removeObjectFromListener(model,oldObj);
	    }

		((HierarchyObject)userObject).unBind(e, programRsp);
	}
	
	/**
	 * Override removeAllChildren in DefaultMutableTreeNode: collapses this node and removes
	 * its children through the model.
	 */
	@Override
	public void removeAllChildren()
	{
	    GuiTools.assertEventDispatchThread();
	    
		JTree tree = model.getProjectTreeTable().getTree();
	    TreePath pathToThisNode = new TreePath(getPath());
	    
	    if ( !tree.isCollapsed(pathToThisNode) )
	    {
	        tree.collapsePath(pathToThisNode);
	    }
	    
		// Always removes index 0. The loop ends only if each removeNodeFromParent call takes a
		// child off this node.
		while ( getChildCount() > 0 )
		{
		    model.removeNodeFromParent(getChildAt(0));
		}
	}

    public boolean isExplored()
    {
        GuiTools.assertEventDispatchThread();
        return explored;
    }

    /**
     * Expands the contained HierarchyObject to show all children
     * of that project.
     */
    private class ProjectExpander extends CcmSwingWorker<List<HierarchyObject>>
    {
        private final HierarchyObject workerObject;

        public ProjectExpander()
        {
            super(BusyIndicatorFactory.get(CcmClient.getPaneManager(), 4), model.getErrorSupport());
            // Captured here on the EDT, because getUserObject asserts the EDT and the fetch must
            // not call it.
            this.workerObject = getUserObject();
        }

        /**
         * This is the code that executes on the EDT if the user wants to wait for the children
         * to be retrieved.
         */
        public void runNow()
        {
            GuiTools.assertEventDispatchThread();
            
            // Runs the fetch synchronously. A MissingAttributeException leaves the node with no
            // children, other CcmExceptions are reported, and done() always runs.
            getLog().fine("Expanding node in foreground");
            
            try
            {
                doInBackground();
            }
            catch (MissingAttributeException mae)
            {
                //  Minor problem, proceed without any expansion
            }
            catch (CcmException ce)
            {
                getErrorSupport().reportError(ce);
            }
            
            done();
        }


        @Override
        public List<HierarchyObject> doInBackground() throws CcmException
        {
            // Removed again in the no-argument updateInterface.
            model.addAbortExpansionListener(this);
            return nonThreadedGetChildren(workerObject);
        }

        @Override
        protected void updateInterfaceOnCancel()
        {
            // A cancelled or failed expansion collapses the node again, so it does not show as
            // open and empty.
            model.getProjectTreeTable().getTree().collapsePath(new TreePath(getPath()));
        }

        @Override
        protected void updateInterfaceOnError(Throwable t)
        {
            updateInterfaceOnCancel();
            super.updateInterfaceOnError(t);
        }

        @Override
        protected void updateInterface()
        {
            model.removeAbortExpansionListener(this);
        }

        @Override
        protected void updateInterface(List<HierarchyObject> objects)
        {
            int[] insertedIndexes;
            
            // Returns no indexes if the node already has children or the model is shutting down.
            // In that case nodesWereInserted gets an empty array.
            insertedIndexes = constructNewChildren(objects);
            
                model.nodesWereInserted(HierarchyNode.this, insertedIndexes);
                opened();
    			JTree projectTree = model.getProjectTreeTable().getTree();
		    	Rectangle nodeRect = projectTree.getPathBounds(new TreePath(HierarchyNode.this.getPath()));
		    	if ( nodeRect != null )
		    	{
			    	int children = HierarchyNode.this.getChildCount();
			    	// Grows the visible area to the node plus its new children. For example, a
			    	// 16-pixel row with 5 children gives a height of 96.
			    	nodeRect.height *= ( 1 + children );
			    	projectTree.scrollRectToVisible(nodeRect);
		    	}
    		
            if (PerformanceMonitor.isEnabled())
            {
            	PerformanceMonitor.stopTimer("TREE_EXPAND");
            }
     
    		// Focus is only requested when a row is selected and the table does not already have
    		// it.
    		if ( model.getProjectTreeTable().getSelectedRow() != -1 )
    		{
    		    if ( model.getProjectTreeTable().hasFocus() )
    		    {
    		        return;
    		    }
    
    	    	model.getProjectTreeTable().requestFocus();
    		}
        }
    }

    public void explore(boolean inBG)
    {
        GuiTools.assertEventDispatchThread();
        
		if ( !isDirectory() )
		{
		    return;
		}

		// Only unexplored directories start a worker, so repeated calls after a successful
		// expansion do nothing.
		if ( !explored )
		{
		    ProjectExpander worker = new ProjectExpander();
		    if (inBG)
		    {
		        worker.execute();
	        }
	        else
	        {
	            worker.runNow();
	        }
	    }
	}

	/**
     * Refreshes the children of this node against the repository.
     * This should be done sparingly as it can take a while to run.  It will maintain
     * the expansion state of this node's children.
	 */
	public void refreshChildren()
	{
	    GuiTools.assertEventDispatchThread();
	    refreshChildren(false);
	}

	/**
     * Refreshes the children of this node against the repository.
     * This should be done sparingly as it can take a while to run.  It will maintain
     * the expansion state of this node's children.
     *
     * @param updateBsiteIDs - Indicates whether bind site IDs of matching children
     * should be updated.
	 */
	public void refreshChildren( final boolean updateBsiteIDs )
	{
	    GuiTools.assertEventDispatchThread();
	    // Nodes that were never expanded have nothing to refresh.
	    if ( !explored )
	    {
	        return;
	    }
	    
	    // Read on the EDT before the worker starts.
	    final HierarchyObject hierarchyObject = getUserObject();

	    new CcmSwingWorker<List<HierarchyObject>>(BusyIndicatorFactory.get(
            CcmClient.getPaneManager(), 4),
            model.getErrorSupport())
        {
            @Override
            public List<HierarchyObject> doInBackground() throws CcmException
            {
                List<HierarchyObject> children;
                try
                {
                    children = nonThreadedGetChildren(hierarchyObject);
                }
                catch (ObjectNotFoundException onfe)
                {
                    //  Must have been deleted since our last check
                    children = Collections.emptyList();
                }
                return children;
            }

            @Override
            protected void updateInterface(List<HierarchyObject> newChildren)
            {
                replaceChildren(newChildren, updateBsiteIDs);
            }
	    }.execute();
	}

    /**
     * Invokes getChildren on the hierarchy object of this node.
     */
    private List<HierarchyObject> nonThreadedGetChildren( HierarchyObject object )
        throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();
        
        // Set before the fetch, so it stays true even if getChildren throws. It is volatile
        // because the worker thread writes it and the EDT reads it.
        explored = true;
        return object.getChildren(null, filterMode);
    }

    /**
     * Only to be used after getChildren invocation (or refreshChildren).
     */
    private int[] constructNewChildren(
            List<? extends HierarchyObject> children)
    {
        GuiTools.assertEventDispatchThread();
        
        if (model.isShuttingDown())
        {
            return new int[0];
        }

        // Existing children are kept as they are. Only an empty node gets built.
        if ( getChildCount() != 0 )
        {
	        return new int[0];
	    }

        assert ( getChildCount() == 0 ) : "Node must be empty to call constructNewChildren";

        for(HierarchyObject curObject: children)
        {
            //  Skip objects whose class the filter does not allow.
            ClientVersionedObject object;
            // Objects whose class the filter does not allow get no node. Objects without a
            // versioned object are always added.
            if ( ( object = curObject.getClientVersionedObject() ) != null &&
                !VisibilityFilter.isClassAllowed(object.getClass(), filterMode) )
            {
                continue;
            }

            add(new HierarchyNode(curObject, model, filterMode));
        }

        // The node was empty, so the new children occupy 0..n-1. Three added children give
        // {0,1,2}.
        int[] insertedChildren = new int[getChildCount()];
        for ( int i = 0; i < insertedChildren.length; i++ )
        {
            insertedChildren[i] = i;
        }
        return insertedChildren;
    }


	/**
	 * To find out whether a HierarchyObject is a directory or not
	 * @return Flag to indicate whether a HierarchyObject is a directory or not
	 */
	private boolean isDirectory()
	{
	    GuiTools.assertEventDispatchThread();
		return getUserObject().isDirectory();
	}
	
	/**
     * Method called when the branch is closed.
	 */
	public void closed()
	{
	    GuiTools.assertEventDispatchThread();
	    
        // Stays true only if every non-leaf child reports its own branches closed. Leaves are
        // ignored.
        branchesClosed = true;
		
		// Check if the closed node has any branches below which are open
		for ( HierarchyNode node : GenericsUtils.checkedIterable(HierarchyNode.class, children()) )
		{
			if ( node.isLeaf() )
			{
			    continue;
			}

			branchesClosed = node.areBranchesClosed();

			if ( !branchesClosed )
			{
				break;
			}
		}

		if ( branchesClosed )
		{
			for ( HierarchyNode node : GenericsUtils.checkedIterable(HierarchyNode.class, children()) )
			{
				// Only when the whole subtree below is closed are the children uncached. They are
				// fetched again on the next expansion.
				node.uncacheChildren();
			}
		}
	}

	/**
     * Method called when the branch is opened.
     */
	public void opened()
	{
	    GuiTools.assertEventDispatchThread();
		branchesClosed = false;
	}

	/**
     * Method that check if the branches below the node are all closed.
     * 
     * @return true if all the branches are closed, else false
	 */
	private boolean areBranchesClosed()
	{
	    GuiTools.assertEventDispatchThread();
		return branchesClosed;
	}

	/**
     * Gets the contained HierarchyObject's ClientVersionedObject.
     * 
     * @return Returns the ClientVersionedObject linked to the contained
     *         HierarchyObject
	 */
	public ClientVersionedObject getClientVersionedObject()
	{
		return getUserObject().getClientVersionedObject();
	}
	
	/**
     * Gets the ClientDirectoryEntry of the contained HierarchyObject.
	 */
	public ClientDirectoryEntry getClientDirectoryEntry() throws CcmException 
	{
		return getUserObject().getClientDirectoryEntry();
	}
	
	/**
     * @return - The ClientProject of the contained HierarchyObject.
	 */
	public ClientProject getClientProject()
	{
		return getUserObject().getClientProject();
	}
	
	/**
     * Returns a String representation of the HierarchyObject in this node.
     * 
     * @return displayname (String representation of the HierarchyObject in this node)
	 */
	@Override
	public String toString()
	{
		return getUserObject().toString();
	}

    public void forceName(String str)
    {
        getUserObject().forceName(str);
    }

	/**
     * Determines if this node is modifiable.  I.e. Can a 
     * program object be added/removed here.
     *
	 * @return whether the node is modifiable
	 */
	public boolean isModifiable()
	{
	    GuiTools.assertEventDispatchThread();
		return getUserObject().isModifiable();
	}
	
	/**
     * Collects the descendants of 'this', descending into directories but
     * not into sub-projects (the project nodes themselves are included).
     *
     * @return A list of the collected nodes
     */
    private Collection<HierarchyNode> singleProjectAncestors()
    {
        Collection<HierarchyNode> result = Factories.arrayList();
        for (HierarchyNode child : GenericsUtils.checkedIterable(HierarchyNode.class, children()))
        {
            result.add(child);
            // Subproject nodes are included but not entered. Only children already built are
            // visited; nothing is explored.
            if (child.isDirectory()
                && !(child.getClientVersionedObject() instanceof ClientProject))
            {
                // Keep looking down this branch
                for (HierarchyNode grandkid : child.singleProjectAncestors())
                {
                    result.add(grandkid);
                }
            }
        }
        return result;
    }

	/**
	 * Searches this node in BF manner or in the Project subtree for the node with the HierarchyObject
	 * that matches vo input param. Both cases time efficiency could be improved.
     *
	 * @param vo        ClientVersionedObject to look for
	 * @param bfTraverse       boolean to specify whether a breadth-first search of
     * the tree should performed
	 * @return List of HierarchyNodes that match the ClientVersionedObject passed
	 * to this method.  Note: the node is not deleted.
	 */
    public List<HierarchyNode> findNodes( ClientVersionedObject vo, boolean bfTraverse )
	{
	    GuiTools.assertEventDispatchThread();
		Enumeration<HierarchyNode> traverser;

		// The breadth-first walk includes this node itself and all subprojects. The other walk
		// excludes this node and stops at subproject boundaries.
		if ( bfTraverse )
		{
			traverser = GenericsUtils.checkedEnumerationCast(HierarchyNode.class, breadthFirstEnumeration());
		}
		else
		{
            traverser = Collections.enumeration(singleProjectAncestors());
		}

		List<HierarchyNode> results = Factories.arrayList();

		HierarchyObject object;
		HierarchyNode node;

		while ( traverser.hasMoreElements() )
		{
		    node = traverser.nextElement();
		    object = node.getUserObject();
		    
			// A null vo matches nothing and gives an empty list.
			if ( vo != null && vo.equals(object.getClientVersionedObject()))
			{
				results.add(node);
			}
		}
		return results;
	}


    /**
     * Finds all nodes of the passed roots that exactly match the bind-site ID
     * specified.
     *
     * @param roots Nodes to search down from
     * @param bindsiteID Requested binding site ID
     *
     * @return (Zero or more) nodes matching the request
     */
	public static List<HierarchyNode> findNodesByBindSiteID(List<? extends HierarchyNode> roots, int bindsiteID)
	{
	    GuiTools.assertEventDispatchThread();
		List<HierarchyNode> result = Factories.arrayList();
		for (HierarchyNode root: roots)
		{
		    // The roots themselves are not tested, only their descendants.
		    for (HierarchyNode node: root.singleProjectAncestors())
		    {
		        HierarchyObject object;
	            if (node != null 
                    && (object = node.getUserObject()) != null
	                && object.isSameBindingSite(bindsiteID))
	            {
	                result.add(node);
	            }
	        }
		}
		return result;
	}

	
	/**
     * Searches this node for a child node whose display name matches the one
     * passed into this function.
     * *WARNING* If this node isDirectory() and has not yet been expanded then the
     * expansion is performed.
     *
	 * @param name        String with name of the child to find
	 * @return The Child node that matches the name passed into the method
	*/
	public HierarchyNode findChild( final String name )
	{
	    GuiTools.assertEventDispatchThread();
		// Expands synchronously first, so a directory that was never opened can still be searched.
		explore(false);

		for (HierarchyNode node: GenericsUtils.checkedIterable(HierarchyNode.class, children()))
		{
			// Returns the first child whose display name matches, or null if none does.
			if ( node.toString().equals(name) )
			{
				return node;
			}
		}
		return null;
	}

	
	HierarchyNode findChildByBindSiteID(int bindsiteID)
	{
	    GuiTools.assertEventDispatchThread();
	    for (HierarchyNode node: GenericsUtils.checkedIterable(HierarchyNode.class, children()))
		{
            if (node != null)
			{
			    HierarchyObject object = node.getUserObject();
			    if (object != null && object.isSameBindingSite(bindsiteID))
			    {
	                return node;
			    }
	        }
		}
		return null;
	}

	/**
     * Removes the children from this node to save memory
	 */
	public void uncacheChildren()
	{
	    GuiTools.assertEventDispatchThread();
		if ( isExplored() )
		{
			removeAllChildren();
			// Reset so the next explore fetches the children again.
			explored = false;
		}
	}

	/**
     * Reorders the child HierarchyNode passed in
     * 
     * @param currentNode Current position of the node to reorder
     * @param sortedNode Position where we want the node to be
	 */
	public void moveNode( int currentNode, int sortedNode )
	{
	    GuiTools.assertEventDispatchThread();
		// Equal positions return before any index validation.
		if ( currentNode == sortedNode )
		{
		    return;
		}

		//Validate the currentNode
		int count = getChildCount();

		// Both positions must lie in 0..count-1.
		if ( currentNode < 0 || currentNode > count - 1 )
		{
			throw new InvalidParameterException("The current position is invalid: 0 < " + currentNode + " < " + ( count - 1 ));
		}

		//Validate the sorted node
		if ( sortedNode < 0 || sortedNode > count - 1 )
		{
			throw new InvalidParameterException("The sorted position is invalid: 0 < " + sortedNode + " < " + ( count - 1 ));
		}
		
		HierarchyNode node = getChildAt(currentNode);
		super.remove(currentNode);

        // REVIEW: why not call "remove" and "insert" defined in this subclass?
        // That way, we would get the correct handling of model update and
        // listener registration and unregistration. .
        model.nodesWereRemoved(this, new int[] { currentNode }, new Object[] { node });
		
		// sortedNode is applied to the list without the moved node. With 4 children, moving 0 to 3
		// appends it at the end.
		super.insert(node, sortedNode);
		model.nodesWereInserted(this, new int[] { sortedNode });
	}

	/**
     * Get the value of an attribute of this object.
     * 
     * @param name
     *            - Name of the attribute whose value we wish to retrieve.
	 * @see com.torlavex.cm.ccm_client.components.HierarchyObject#getAttributeValue(java.lang.String)
	 */
	public Object getAttributeValue(final String name)
	{
		return getUserObject().getAttributeValue(name);
	}

    public VisibilityFilter getVisibilityFilter()
    {
        GuiTools.assertEventDispatchThread();
        return filterMode;
    }

    public void setVisibilityFilter(VisibilityFilter type, boolean propToChildren)
    {
        GuiTools.assertEventDispatchThread();
        this.filterMode = type;
        if (propToChildren)
        {
            refreshChildren(true);
        }
    }
    
    // This method synchronizes the children of this node with the passed list of
    // objects, both assumed to be sorted: matching children are kept, the others
    // are removed, and new objects are inserted.
    private void replaceChildren(List<HierarchyObject> otherChildren, boolean updateBindSites)
    {
        ClientProject parentsProject = getProjectForChildren();

        // Create list of indexes for nodes to remove (increasing order)
        final Collection<Integer> removalIndexes = Factories.arrayList();
        final Collection<Integer> insertionIndexes = Factories.arrayList();
        final Collection<HierarchyNode> killableNodes = Factories.arrayList();
        final Collection<HierarchyObject> insertableKids = Factories.arrayList();
        
        int thisIndex = 0;
        int otherIndex = 0;
        for ( ;
             thisIndex < getChildCount() && otherIndex < otherChildren.size();
              )
        {
            HierarchyNode currentNode = getChildAt(thisIndex);
            HierarchyObject currentChild = currentNode.getUserObject();
            HierarchyObject newChild = otherChildren.get(otherIndex);
            
            int comparison = currentChild.compareTo(newChild);
            if (comparison == 0)
            {
                // Same node
                if (updateBindSites)
                {
                    updateBindSite(currentChild, newChild);
                }
                updateChildsProject(parentsProject, currentNode);
                thisIndex++;
                otherIndex++;
            }
            else if (comparison < 0)
            {
                // 'this' is lesser
                removalIndexes.add(thisIndex);
                killableNodes.add(currentNode);
                thisIndex++;
            }
            else
            {
                // 'this' is greater
                insertionIndexes.add(otherIndex);
                insertableKids.add(newChild);
                otherIndex++;
            }
        }

        // Insert all "other" nodes greater than our last so far into 'this' list
        while ( otherIndex < otherChildren.size() )
        {
            insertionIndexes.add(otherIndex);
            insertableKids.add(otherChildren.get(otherIndex++));
        }
        
        // Append all remaining nodes from 'this' into the removal list
        while (thisIndex < getChildCount())
        {
            removalIndexes.add(thisIndex);
            killableNodes.add(getChildAt(thisIndex++));
        }
        
        // Perform ordered node insertion/removal in a bulk manner so that
        // the model will only cause one update in the tree
        removeOldChildren(removalIndexes, killableNodes);
        addNewChildren(insertionIndexes, insertableKids);
    }

    private void removeOldChildren(Collection<Integer> indexes, Collection<HierarchyNode> nodes)
    {
        if (!nodes.isEmpty())
        {
            for(HierarchyNode node: nodes)
            {
                // DefaultMutableTreeNode.remove(MutableTreeNode) goes through remove(int), so each
                // removed child is unregistered from the model and cleaned. The model is told only
                // once, afterwards.
                remove(node);
            }
            model.nodesWereRemoved(this, JavaUtils.toIntArray(indexes), JavaUtils.toArray(Object.class, nodes));
        }
    }
    
    private void addNewChildren(Collection<Integer> indexes, Collection<HierarchyObject> objects)
    {
        if (!indexes.isEmpty())
        {
            Iterator<Integer> indexIter = indexes.iterator();
            Iterator<HierarchyObject> objectIter = objects.iterator();

            // Insert each object at the proper index. They should be in increasing order.
            for ( ;
                    indexIter.hasNext();
                )
            {
                final int index = indexIter.next();
                final HierarchyObject objToAdd = objectIter.next();
                // Goes through the overridden insert, so each new node is registered with the
                // model and takes this node's filter. The indexes must be ascending and match
                // objects one to one.
                insert( new HierarchyNode(objToAdd, model, filterMode), index);
            }

            // One notification covers all inserted indexes, so the tree updates once.
            model.nodesWereInserted(this, JavaUtils.toIntArray(indexes));
        }
    }

    private void updateBindSite(HierarchyObject origChild, HierarchyObject futureChild)
    {
        try
        {
            origChild.updateBsiteID(futureChild);
        }
        catch (CcmException ce)
        {
            // A failed bind-site update is reported and the merge goes on.
            model.getErrorSupport().reportError(ce);
        }
    }
    
    private ClientProject getProjectForChildren()
    {
        ClientProject result;
        ClientVersionedObject cvo = getClientVersionedObject();
        // A project node is the project for its own children; any other node passes on its own
        // project.
        if (cvo instanceof ClientProject)
        {
    		result = (ClientProject)cvo;
    	}
        else
        {
    		result = getClientProject();
    	}
        return result;
    }

    private void updateChildsProject(ClientProject parentsProject, HierarchyNode currentNode)
    {
        HierarchyObject currentChild = currentNode.getUserObject();
        ClientProject childsProject = currentChild.getClientProject();
        // A null parent project leaves the child unchanged.
        if (parentsProject == null || parentsProject.equals(childsProject))
		{
            return;
        }
        currentChild.setClientProject(parentsProject);
        ClientVersionedObject cvo = currentChild.getClientVersionedObject();
		// Directory children are refreshed so their contents follow the new project. An unexplored
		// directory ignores the refresh.
		if (cvo instanceof ClientDirectory)
		{
		    currentNode.refreshChildren();
		}
	}

    private static Logger getLog()
    {
        return Logger.getLogger(HierarchyNode.class.getName());
    }
    
}
