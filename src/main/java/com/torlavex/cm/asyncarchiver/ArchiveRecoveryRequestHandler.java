/*
 * Recovers a file from an archive by reading four string arguments from the request array,
 * building an archive location from them and passing it to the recovery utility along with the
 * database directory and target file. An IOException is logged and turned into an error result
 * rather than propagated.
 */
package com.torlavex.cm.asyncarchiver;

import com.torlavex.cm.archiver.ArchiveLocation;
import com.torlavex.cm.archiver.Utility;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

public class ArchiveRecoveryRequestHandler extends ArchiverRequestHandler {

  public ArchiveRecoveryRequestHandler() {
  }

  @Override
  public String getRequestName() {
    return "ArchiveRecovery";
  }

  @Override
  protected Acc_Generic performRequest(JGen_Array requestArg) throws CcmIOException {
    getLog().finest("Received ArchiveRecovery request");

    try {
      // Arguments are read by fixed position, from index 2 through 5, so callers must keep this
      // slot order.
      File dbDir = new File(requestArg.getValue(2, Acc_String.SEED).getValue());
      String storageName = requestArg.getValue(3, Acc_String.SEED).getValue();
      File target = new File(requestArg.getValue(4, Acc_String.SEED).getValue());
      String extractedName = requestArg.getValue(5, Acc_String.SEED).getValue();

      ArchiveLocation addLocation = createLocation(dbDir, storageName, extractedName);
      Utility.performRecovery(dbDir, addLocation, target);
      return createSuccessResult();
    } catch (IOException e) {
      // The exception details go only to the log; the caller receives just the generic message.
      getLog().log(Level.SEVERE, "Failed to recover file.", e);
      return createErrorResult("Failed to recover file.");
    }
  }
}
