/*
 * Holds a client object together with its predecessor and successor nodes, forming a history graph
 * for display. Links are kept in maps keyed by object ID, so each neighbour ID appears at most
 * once per direction. The two static converters take server history nodes in two passes: first
 * they create every client node and index it by object ID, then they link the nodes using that
 * index. Neighbours that are not in the input list are left out.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.HistoryNode;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.util.Factories;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: ClientHistoryNode.java,21:java:J#1 %")
public class ClientHistoryNode implements Serializable
{
  private static final long serialVersionUID = 1L;

  private final ClientCmObject associatedObject;

  /**
   * Keyed by the neighbour's object ID; adding a second node with the same ID replaces the first.
   */
  private final Map<Integer, ClientHistoryNode> predecessors = Factories.hashMap();

  private final Map<Integer, ClientHistoryNode> successors = Factories.hashMap();

  public ClientHistoryNode( final ClientCmObject associatedObject )
  {
    this.associatedObject = associatedObject;
  }

  public ClientCmObject getAssociatedObject()
  {
    return associatedObject;
  }

  public void addPredecessor( final ClientHistoryNode predecessor )
  {
    // Links only one way; the caller must add the matching successor link on the other node if
    // both directions are wanted.
    predecessors.put( predecessor.getAssociatedObject().getObjectID(), predecessor );
  }

  public void addSuccessor( final ClientHistoryNode successor )
  {
    successors.put( successor.getAssociatedObject().getObjectID(), successor );
  }

  public void removePredecessor( final ClientHistoryNode predecessor )
  {
    predecessors.remove( predecessor.getAssociatedObject().getObjectID() );
  }

  public void removeSuccessor( final ClientHistoryNode successor )
  {
    successors.remove( successor.getAssociatedObject().getObjectID() );
  }

  public Object[] getPredecessors()
  {
    // Returns a snapshot array, so later adds or removes do not change an array already handed
    // out.
    return predecessors.values().toArray();
  }

  public Object[] getSuccessors()
  {
    return successors.values().toArray();
  }

  /**
   * Drops links to the given ID from both maps and returns this node, or returns null without
   * changing anything when this node itself has that ID.
   */
  public ClientHistoryNode deleteFromHistoryNode( final int rootObjectID )
  {
    // Avoid removing the root node.
    if ( associatedObject.getObjectID() == rootObjectID ) return null;

    predecessors.remove( rootObjectID );
    successors.remove( rootObjectID );

    return this;
  }

  public static List<ClientHistoryNode> asClientHistoryNodes( final List<? extends HistoryNode<? extends VersionedObject>> historyNodes )
    throws CcmException
  {
    // Invoke calls to populate the new attributes.
    final Collection<VersionedObject> objsInHistoryNode = Factories.<VersionedObject> arrayList();

    for ( final HistoryNode<? extends VersionedObject> curHistoryNode : historyNodes )
    {
      objsInHistoryNode.add( curHistoryNode.getHistoryObject() );
    }

    // The returned collection is discarded; the call only makes sure every history object has a
    // cached client wrapper, so lookupClientObject below finds one for each.
    ClientObjectCache.getClientObjects( ClientObject.class, objsInHistoryNode );

    final List<ClientHistoryNode> clientHistoryNodes = Factories.<ClientHistoryNode> arrayList();
    final Map<Integer, ClientHistoryNode> clientHistoryNodeByObjectID = Factories.hashMap();

    for ( final HistoryNode<? extends VersionedObject> historyNode : historyNodes )
    {
      // The cast assumes each cached wrapper is a ClientVersionedObject; a different wrapper type
      // would throw ClassCastException.
      final ClientVersionedObject cVersionedObject =
          (ClientVersionedObject)ClientObjectCache.lookupClientObject( historyNode.getHistoryObject()
                                                                                  .getObjectId() );
      final ClientHistoryNode clientHistoryNode = new ClientHistoryNode( cVersionedObject );
      clientHistoryNodes.add( clientHistoryNode );
      // If the same object occurs twice in the input, the list gets two nodes, but the index keeps
      // only the last one, and only that one receives links.
      clientHistoryNodeByObjectID.put( cVersionedObject.getControlledObject().getObjectId(),
                                       clientHistoryNode );
    }

    // now set predecessors and successors
    for ( final HistoryNode<? extends VersionedObject> historyNode : historyNodes )
    {
      // The first pass is needed so that every node exists before any link is made, whatever order
      // the input list is in.
      final ClientHistoryNode clientHistoryNode =
          clientHistoryNodeByObjectID.get( historyNode.getHistoryObject().getObjectId() );

      for ( final VersionedObject predecessor : historyNode.getPredecessors() )
      {
        final ClientHistoryNode relatedClientHistoryNode =
            clientHistoryNodeByObjectID.get( predecessor.getObjectId() );
        // A neighbour outside the input list has no entry in the index and is skipped rather than
        // linked.
        if ( relatedClientHistoryNode != null )
        {
          clientHistoryNode.addPredecessor( relatedClientHistoryNode );
        }
      }

      for ( final VersionedObject successor : historyNode.getSuccessors() )
      {
        final ClientHistoryNode relatedClientHistoryNode =
            clientHistoryNodeByObjectID.get( successor.getObjectId() );
        if ( relatedClientHistoryNode != null )
        {
          clientHistoryNode.addSuccessor( relatedClientHistoryNode );
        }
      }
    }

    return clientHistoryNodes;
  }

  /**
   * Same two-pass conversion as asClientHistoryNodes, but specialised for releases, whose cached
   * wrappers are cast to ClientRelease.
   */
  public static List<ClientHistoryNode> asClientReleaseHistoryNodes( final List<HistoryNode<Release>> historyNodes )
    throws CcmException
  {
    // Invoke calls to populate the new attributes.
    final Collection<Release> objsInHistoryNode = Factories.<Release> arrayList();

    for ( final HistoryNode<Release> curHistoryNode : historyNodes )
    {
      objsInHistoryNode.add( curHistoryNode.getHistoryObject() );
    }

    ClientObjectCache.getClientObjects( ClientObject.class, objsInHistoryNode );

    final List<ClientHistoryNode> clientHistoryNodes = Factories.<ClientHistoryNode> arrayList();
    final Map<Integer, ClientHistoryNode> clientHistoryNodeByObjectID = Factories.hashMap();

    for ( final HistoryNode<Release> historyNode : historyNodes )
    {
      final ClientRelease cRelease =
          (ClientRelease)ClientObjectCache.lookupClientObject( historyNode.getHistoryObject()
                                                                          .getObjectId() );
      final ClientHistoryNode clientHistoryNode = new ClientHistoryNode( cRelease );
      clientHistoryNodes.add( clientHistoryNode );
      clientHistoryNodeByObjectID.put( cRelease.getControlledObject().getObjectId(), clientHistoryNode );
    }

    // now set predecessors and successors
    for ( final HistoryNode<Release> historyNode : historyNodes )
    {
      final ClientHistoryNode clientHistoryNode =
          clientHistoryNodeByObjectID.get( historyNode.getHistoryObject().getObjectId() );

      for ( final Release predecessor : historyNode.getPredecessors() )
      {
        final ClientHistoryNode relatedClientHistoryNode =
            clientHistoryNodeByObjectID.get( predecessor.getObjectId() );
        if ( relatedClientHistoryNode != null )
        {
          clientHistoryNode.addPredecessor( relatedClientHistoryNode );
        }
      }

      for ( final Release successor : historyNode.getSuccessors() )
      {
        final ClientHistoryNode relatedClientHistoryNode =
            clientHistoryNodeByObjectID.get( successor.getObjectId() );
        if ( relatedClientHistoryNode != null )
        {
          clientHistoryNode.addSuccessor( relatedClientHistoryNode );
        }
      }
    }

    return clientHistoryNodes;
  }

}
