/*
 * Builds the graph of DefaultHistoryViewNode objects that the history view lays out and paints
 * from an array of ClientHistoryNode. It builds either the whole graph or one object with only its
 * direct predecessors and successors. It keeps a flat node list and a root list, the remaining
 * HistoryViewModel methods delegate to the nodes, and getNodeClosestToPoint gives hit testing.
 * prepareToDie cleans up and drops the nodes.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: DefaultHistoryViewModel.java,BJ#31:java:J#1 %")
public class DefaultHistoryViewModel implements HistoryViewModel {
    /**
     * In drawAllNodes, index i here matches index i of the input array, and the linking loop
     * relies on that.
     */
    private final List<DefaultHistoryViewNode> nodes = Factories.arrayList();
    /**
     * Nodes with no predecessors; in the filtered view, the direct predecessors also count as
     * roots.
     */
    private final List<DefaultHistoryViewNode> rootNodes = Factories.arrayList();

    // local context
    private ErrorSupport errorSupport;


    /**
     * Creates a new DefaultHistoryViewModel
     */
    public DefaultHistoryViewModel(ClientHistoryNode[] nodes, ErrorSupport errorSupport, boolean createTree, ClientCmObject originNode) throws CcmException {
        this.errorSupport = errorSupport;
        // True builds only the neighbourhood of originNode instead of the full graph.
        if (createTree) {
            drawOnlySuccessorsAndPredecessorsFor(nodes, originNode);  
        }
		else {
			drawAllNodes(nodes);
		} 
    }
    
    private void drawAllNodes(ClientHistoryNode[] nodes) throws CcmException {
        // rebuild node list
        this.nodes.clear();
        this.rootNodes.clear();

		// Maps each input history node to its view node, so predecessor and successor references
		// can be resolved to view nodes.
		Map map = Factories.hashMap();

		for(ClientHistoryNode node:nodes) {
			ClientCmObject nodeObject = node.getAssociatedObject();
			DefaultHistoryViewNode model = new DefaultHistoryViewNode(nodeObject, errorSupport);
			this.nodes.add(model);
			map.put(node,model);
			
			// if a node has no predecessors, it is a root
			if (node.getPredecessors().length == 0) {
				rootNodes.add(model);
			}
		}


		// Linking runs as a second pass, after every view node exists, so links can point to nodes
		// that come later in the array.
		for (int i = 0; i < nodes.length; i++) {
			DefaultHistoryViewNode model = this.nodes.get(i);

			Object[] predecessors = nodes[i].getPredecessors();
			for(Object pred:predecessors) {
				model.addParent((DefaultHistoryViewNode)map.get(pred));
				}

			Object[] successors = nodes[i].getSuccessors();
			for(Object succ:successors){
				model.addChild((DefaultHistoryViewNode)map.get(succ));
				}
		}
    }

    /**
     * Picks the first input node whose associated object equals node, builds view nodes for it and
     * its direct predecessors and successors, and links each predecessor to it and it to each
     * successor. For A to B to C with B chosen, it gives nodes A, B and C, root A, and edges A to
     * B and B to C.
     */
    public void drawOnlySuccessorsAndPredecessorsFor(ClientHistoryNode[] nodes, ClientCmObject node) throws CcmException {
        this.rootNodes.clear();
        this.nodes.clear();
        
        ClientHistoryNode element = null;
        for(ClientHistoryNode n: nodes) {
            if(node.equals(n.getAssociatedObject())) {
                element = n;
                break;
            }
        }
        // originNode must match some input node's object, because element is dereferenced here.
        List anchestors = (List) GenericsUtils.uncheckedCast(Arrays.asList(element.getPredecessors()));
        List successors = (List) GenericsUtils.uncheckedCast(Arrays.asList(element.getSuccessors()));

         Map map = Factories.hashMap();

        
        for(ClientHistoryNode n : nodes) {
            boolean isSpecialObject = anchestors.contains(n) || successors.contains(n);

            if(isSpecialObject || n.equals(element)) {
                ClientCmObject nodeObject = n.getAssociatedObject();
                DefaultHistoryViewNode model = new DefaultHistoryViewNode(nodeObject, errorSupport);
                this.nodes.add(model);
                map.put(n,model);
                
                // Predecessors count as roots even when they have predecessors of their own, since
                // those are not part of this view.
                if(n.getPredecessors().length == 0 || anchestors.contains(n)) {
                    rootNodes.add(model);
                }
            }
        }
        
        for(Iterator iterator = anchestors.iterator(); iterator.hasNext(); ){
            ClientHistoryNode p = (ClientHistoryNode) iterator.next();
            // Each predecessor that appears in the input array has a view node here, because the
            // first loop created one for every such node.
            DefaultHistoryViewNode model = (DefaultHistoryViewNode)map.get(p);
            model.addChild((DefaultHistoryViewNode) map.get(element));
            ((DefaultHistoryViewNode) map.get(element)).addParent(model);
        }
        
        for(Iterator iterator = successors.iterator(); iterator.hasNext(); ){
            ClientHistoryNode p = (ClientHistoryNode) iterator.next();
            DefaultHistoryViewNode model = (DefaultHistoryViewNode)map.get(p);
            model.addParent((DefaultHistoryViewNode) map.get(element));
            ((DefaultHistoryViewNode) map.get(element)).addChild(model);
        }
    }

    public HistoryViewNode getNodeForObject(ClientCmObject object) {
        Object[] nodes = this.nodes.toArray();
        for (int i = 0, n = nodes.length; i < n; i++) {
            DefaultHistoryViewNode node = (DefaultHistoryViewNode) nodes[i];
            ClientCmObject nodeObject = node.getClientObject();
            if (nodeObject != null && nodeObject.equals(object)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Compares squared distances to node centres, which keeps the ordering without a square root.
     * For the point (0,0), centres (3,4) and (6,0) give 25 and 36, so the first wins; ties keep
     * the earlier node, and an empty model gives null.
     */
    public HistoryViewNode getNodeClosestToPoint(int x, int y) {
        double shortestDistance = 0;
        DefaultHistoryViewNode closest = null;
        for (int i = 0; i < nodes.size(); i++) {
            DefaultHistoryViewNode cur = nodes.get(i);
            int x2 = cur.getX() + (cur.getWidth() / 2);
            int y2 = cur.getY() + (cur.getHeight() / 2);

            double a = x - x2;
            double b = y - y2;
            double c = (a * a) + (b * b);

            if((closest == null) || (c < shortestDistance)){
                // new closest node
                closest = cur;
                shortestDistance = c;
            }
        }
        return closest;
    }

    public Object[] getRootNodes() {
        return rootNodes.toArray();
    }

    public Object[] getNodes() {
        return nodes.toArray();
    }

    public HistoryViewNode getChild(HistoryViewNode node, int index) {
        return node.getChildAt(index);
    }

    public HistoryViewNode getParent(HistoryViewNode node, int index) {
        return node.getParentAt(index);
    }

    public int getChildCount(HistoryViewNode node) {
        return node.getChildCount();
    }

    public int getParentCount(HistoryViewNode node) {
        return node.getParentCount();
    }

    public boolean isLeaf(HistoryViewNode node) {
        return node.isLeaf();
    }

    public boolean isRoot(HistoryViewNode node) {
        return node.isRoot();
    }

    public void prepareToDie() {
        // Each node's cleanup runs before the list is cleared.
        for(int i = 0;i < nodes.size();i++) {
            nodes.get(i).cleanup();
        }
        nodes.clear();
    }
}
