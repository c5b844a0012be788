/*
 * Contract for building identification results, with one method per category of specification.
 * Only populateResults and populateAccentResults take a ServerCall; only those two and
 * populateSelectionSetReferencesResults declare checked exceptions.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;

import java.util.List;

@Version("%full_filespec: ResultsPopulator.java,4:java:BJ#1 %")
public interface ResultsPopulator {

   /**
    * Returns a plain Object, so callers must know the concrete result type to use it.
    */
   public Object populateResults(ServerCall serverCall) throws BusinessLogicException, ServerCommunicationException;

   /**
    * Each inner list holds the identified objects for one entry; the element type is wildcarded so
    * any ControlledObject subtype fits.
    */
   public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> populateAccentResults(ServerCall serverCall)
         throws BusinessLogicException, ServerCommunicationException;

   /**
    * Takes no ServerCall but may still throw ServerCommunicationException.
    */
   public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> populateSelectionSetReferencesResults()
         throws BusinessLogicException, ServerCommunicationException;

   /**
    * This method and the remaining ones declare no checked exceptions and take no arguments, so
    * they build results without a server call.
    */
   public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> populateNullSpecificationsResults();

   public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> populateEmptySpecificationsResults();

   public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> populateObjectNameSpecificationsResults();

   public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> populateInvalidSpecificationsResults();

   public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> populateInvalidWASpecificationsResults();

}
