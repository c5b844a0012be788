/*
 * Checks how engine message lists become object-API exceptions. Each test builds a message table
 * from plain strings, passes it to an error handler's handleError and inspects what comes back:
 * the exception class and top error ID for the object-API handler, whether anything is raised at
 * all for calls that succeeded, and the recorded code for the OIS handler. One test walks the
 * whole table, building matching messages from each entry's own key phrases to show that every
 * mapped exception class can actually be constructed.
 */
package com.torlavex.cm.internal.objectapi.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.exception.AssociationException;
import com.torlavex.cm.objectapi.exception.ErrorHandlingException;
import com.torlavex.cm.objectapi.exception.GroupSecurityException;
import com.torlavex.cm.objectapi.exception.LicenseNotAvailableException;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.exception.ObjectNotModifiableException;
import com.torlavex.cm.internal.objectapi.ois.command.OisErrorHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Engine (ACcent) messages to object-API exceptions: the first table entry whose fragments occur,
 * in order, in consecutive messages decides the exception class and error code; anything else is
 * an unknown error.
 */
public class ObjectApiAccentErrorTableTest {

    /**
     * Builds the message table handleError reads, one entry per text, each paired with an
     * Acc_Integer of 1. The texts keep their argument order, which matters because table entries
     * match fragments across consecutive messages in order.
     */
    private static List<Acc_TableEntry<Acc_String, Acc_Integer>> messages(String... texts) {
        List<Acc_TableEntry<Acc_String, Acc_Integer>> list = new ArrayList<Acc_TableEntry<Acc_String, Acc_Integer>>();
        for (String text : texts) {
            list.add(new Acc_TableEntry<Acc_String, Acc_Integer>(new Acc_String(text), new Acc_Integer(1)));
        }
        return list;
    }

    /**
     * Returns the BusinessLogicException the handler throws, or null when handleError returns
     * normally. Any other exception becomes an AssertionError, so an unexpected failure fails the
     * test instead of looking like "no error". The third handleError argument is always null here.
     */
    private static BusinessLogicException thrown(AccentErrorHandler handler, boolean okay, String... texts) {
        try {
            handler.handleError(okay, messages(texts), null);
        } catch (BusinessLogicException e) {
            return e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return null;
    }

    /**
     * Always uses the object-API handler with the call marked as failed. The expected code is
     * compared by error ID, not by the identity of the error object.
     */
    private static void assertMapped(Class<?> expectedClass, CcmErrorDef expectedCode, String... texts) {
        BusinessLogicException e = thrown(AccentErrorHandler.objectApiInstance(), false, texts);
        assertSame(String.join(" / ", texts) + " -> " + e, expectedClass, e.getClass());
        assertEquals(expectedCode.getErrorID(), e.getTopError().getErrorID());
    }

    @Test
    public void engineMessagesMapToTheirExceptionAndCode() {
        assertMapped(LicenseNotAvailableException.class, ProductAPIErrors.NoLicenseAvailable,
                "Execution denied: License for ccm_cli not available");
        // The exact check-out sentence has its own code, ahead of the general "not authorized" rule.
        assertMapped(GroupSecurityException.class, ProductAPIErrors.NotInGroupForCheckOut,
                "You are not authorized to check out this object.");
        assertMapped(GroupSecurityException.class, ProductAPIErrors.GroupSecurity,
                "You are not authorized to delete this object");
        // Two consecutive messages select the release-mismatch entry; the second alone does not.
        assertMapped(AssociationException.class, ProductAPIErrors.ObjectHasDifferentReleaseFromTask,
                "Checking in foo.c~1", "The release values of task and object do not match",
                "Could not associate task 12 with object foo.c~1");
        // The same association sentence without the release-mismatch line before it falls to the
        // general association entry.
        assertMapped(AssociationException.class, ProductAPIErrors.CannotAssociateObjectToTask,
                "Could not associate task 12 with object foo.c~1");
        assertMapped(ObjectNotModifiableException.class, ProductAPIErrors.UnuseFailed,
                "Remove from project failed, user does not have 'write' privilege for project.");
        // Fragments must occur in order.
        assertMapped(ErrorHandlingException.class, ProductAPIErrors.UNKNOWN_ERROR,
                "with object foo.c~1 Could not associate task 12");
    }

    @Test
    public void unknownMessagesSuccessAndWarnings() {
        // The first message starts with a "Warning_id[...]" prefix. The checks below show that it
        // is left out of the top error text, while the unmatched second message is included.
        BusinessLogicException unknown = thrown(AccentErrorHandler.objectApiInstance(), false,
                "Warning_id[7]: disk almost full", "Something unexpected happened");
        assertSame(ErrorHandlingException.class, unknown.getClass());
        assertEquals(ProductAPIErrors.UNKNOWN_ERROR.getErrorID(), unknown.getTopError().getErrorID());
        String text = unknown.getTopError().toString();
        assertTrue(text, text.contains("Something unexpected happened"));
        assertFalse(text, text.contains("disk almost full"));

        // A call that succeeded is not an error for the default handler, whatever it printed...
        assertEquals(null, thrown(AccentErrorHandler.objectApiInstance(), true,
                "You are not authorized to delete this object"));
        // ...but the strict handler raises a known error text even then, and ignores unknown text.
        assertSame(GroupSecurityException.class, thrown(StrictErrorHandler.instance(), true,
                "You are not authorized to delete this object").getClass());
        // With the call marked as succeeded, text that matches no entry makes the strict handler
        // return normally, so thrown gives null.
        assertEquals(null, thrown(StrictErrorHandler.instance(), true, "Checked out foo.c~2"));
    }

    @Test
    public void everyEntryCanBeRaised() {
        // The count check keeps the loop below from passing vacuously on an empty or near-empty
        // table.
        AccentErrorTableEntry[] entries = ObjectApiAccentErrorTable.instance().getEntries();
        assertTrue(entries.length > 100);
        List<String> faults = new ArrayList<String>();
        for (int i = 0; i < entries.length; i++) {
            AccentErrorTableEntry entry = entries[i];
            // OIS entries are read by OisErrorHandler, which records the code instead of throwing.
            if (entry.getAccentException() == ObjectIdentificationException.class) {
                continue;
            }
            // Builds one message per key-phrase row, joining that row's fragments with " X " so
            // they occur in order but with other text between them. For example, fragments {"Could
            // not associate", "with object"} give "Could not associate X with object", which still
            // has to match.
            String[] texts = new String[entry.getKeyPhrases().length];
            for (int row = 0; row < texts.length; row++) {
                texts[row] = String.join(" X ", entry.getKeyPhrases()[row]);
            }
            // Any entry that the OIS check above does not skip must raise some
            // BusinessLogicException here. Only the APIErrorHandling code is treated as a fault.
            BusinessLogicException e = thrown(AccentErrorHandler.objectApiInstance(), false, texts);
            // Failing to construct the mapped exception is reported as an error-handling fault.
            if (e.getTopError().getErrorID() == ProductAPIErrors.APIErrorHandling.getErrorID()) {
                faults.add(i + ": " + entry.getAccentException().getName() + " cannot be raised");
            }
        }
        // Faults are collected first, so one run reports every failing index and class together
        // instead of stopping at the first.
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    @Test
    public void objectIdentificationMessagesAreRecordedByTheOisHandler() throws Exception {
        // The same handler instance is used for both calls, so each getCcmError reads the code
        // recorded by the call just before it. The second call's result replaces the first.
        OisErrorHandler ois = OisErrorHandler.instance();
        ois.handleError(false, messages("Object could not be identified from cv-id reference"), null);
        assertEquals(ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_CV_ID_REFERENCE.getErrorID(),
                ois.getCcmError().getErrorID());
        ois.handleError(false, messages("Object could not be identified from four-part object form"), null);
        assertEquals(ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_FOUR_PART_FORM.getErrorID(),
                ois.getCcmError().getErrorID());
    }
}
