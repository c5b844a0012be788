/*
 * Checks both stages of object specification handling: SpecificationFormIdentificationCmd picks a
 * SpecificationForm for a specification, and the validator that form supplies splits and checks
 * it. Both stages read their delimiters from one proxy-backed OisServerHelperData that answers
 * from a fixed map, so identification and validation always agree on ':', '@', '~' and 'cvid#'.
 * formOf drives the first stage. validate drives the second on a single specification wrapped in
 * an IndexedObject built with zeros. assertParts and assertRejected then compare the resulting
 * name parts or the top error id.
 */
package com.torlavex.cm.internal.objectapi.ois;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.AccSpecificationData;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.ois.validator.ObjectNameInfo;
import com.torlavex.cm.internal.objectapi.ois.validator.SpecificationValidator;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;
import com.torlavex.cm.objectapi.ois.specification.ControlledObjectSpecification;
import com.torlavex.cm.objectapi.ois.specification.NewProjectSpecification;
import com.torlavex.cm.objectapi.ois.specification.NewVersionedObjectSpecification;
import com.torlavex.cm.objectapi.ois.specification.ProjectSpecification;
import com.torlavex.cm.objectapi.ois.specification.ReleaseSpecification;
import com.torlavex.cm.objectapi.ois.specification.TaskSpecification;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Object specifications as the CLI passes them: which form a string is in (client side), and how
 * the form validators split and check it (server side), with the delimiters the engine hands out
 * as OIS helper data (here ':' field, '@' special, '~' database version, "cvid#" cv id prefix,
 * '%' file-contents prefix, restricted characters "*?", default instance "1").
 */
public class ObjectSpecificationFormsTest {

    /**
     * Keys are OisServerHelperData method names and values are what each call returns. The proxy
     * matches on the name alone and ignores arguments, so a key must match the method name
     * exactly.
     */
    private static final Map<String, Object> HELPER = new HashMap<String, Object>();
    static {
        HELPER.put("getFieldDelimiter", ":");
        HELPER.put("getSpecialDelimiter", "@");
        HELPER.put("getDatabaseVersionDelimiter", "~");
        HELPER.put("getCvIdFormPrefix", "cvid#");
        HELPER.put("getFileContentsFormPrefix", "%");
        HELPER.put("getDirectorySeparatorForUnix", "/");
        HELPER.put("getDirectorySeparatorForWindows", "\\");
        HELPER.put("getDefaultInstance", "1");
        // Restricted characters are given as a List of Character, not as a String, since that is
        // the value type the proxy hands back.
        HELPER.put("getRestrictedCharacters", Arrays.asList('*', '?'));
        // With FALSE here, '~' counts as restricted inside a name, which is why "a~b.c:2:csrc:1"
        // is rejected further down.
        HELPER.put("allowDelimiterInName", Boolean.FALSE);
        HELPER.put("allowDelimiterInVersion", Boolean.FALSE);
        HELPER.put("getMultipleItemSeparator", ",");
        HELPER.put("getRangeSeparator", "..");
        HELPER.put("getDcmDelimiter", "#");
        HELPER.put("getDcmIdentifier", "");
    }

    /** Helper data as the engine would send it; every other member is unused by these paths. */
    private static final OisServerHelperData HELPER_DATA = (OisServerHelperData) Proxy.newProxyInstance(
            OisServerHelperData.class.getClassLoader(), new Class<?>[] {OisServerHelperData.class},
            (proxy, method, args) -> {
                // Any helper member not in the map throws, naming the method. A form path that
                // starts using a new helper value fails loudly here instead of reading null.
                if (!HELPER.containsKey(method.getName())) {
                    throw new UnsupportedOperationException(method.getName());
                }
                return HELPER.get(method.getName());
            });

    /**
     * A fresh identification command is built for each call, but all of them share the same helper
     * data.
     */
    private static SpecificationForm formOf(AbstractSpecification spec) {
        return new SpecificationFormIdentificationCmd(HELPER_DATA).identifySpecificationForm(spec);
    }

    /**
     * The second constructor argument is left null for every specification these tests build.
     */
    private static ControlledObjectSpecification object(String s) {
        return new ControlledObjectSpecification(s, null);
    }

    @Test
    public void formOfASpecificationString() {
        // The version may follow '~' or sit in its own ':' field. Both spellings, with or without
        // an '@' context project, are taken as four-part names.
        assertEquals(SpecificationForm.FOUR_PART_OBJECTNAME_FORM, formOf(object("foo.c~1:csrc:1")));
        assertEquals(SpecificationForm.FOUR_PART_OBJECTNAME_FORM, formOf(object("foo.c:1:csrc:1")));
        assertEquals(SpecificationForm.FOUR_PART_OBJECTNAME_FORM, formOf(object("foo.c~1:csrc:1@proj~2")));
        // A string that starts with the special delimiter and has nothing before it is taken as a
        // selection set.
        assertEquals(SpecificationForm.SELECTION_SET_FORM, formOf(object("@2")));
        assertEquals(SpecificationForm.CV_ID_REFERENCE_FORM, formOf(object("cvid#123")));
        assertEquals(SpecificationForm.FILE_CONTENTS_FORM, formOf(object("%specs.txt")));
        assertEquals(SpecificationForm.PROJECT_REFERENCE_FORM, formOf(object("src/foo.c@proj~2")));
        assertEquals(SpecificationForm.WA_REFERENCE_FORM, formOf(object("src/foo.c")));
        // A file path with a directory in a "four-part" string is not a four-part name.
        assertEquals(SpecificationForm.WA_REFERENCE_FORM, formOf(object("src/foo.c:1:csrc")));

        // The form depends on the specification class as well as on the text: a task string
        // becomes an identifier, and a release string becomes a display name.
        assertEquals(SpecificationForm.IDENTIFIER_BASED_REFERENCE_FORM, formOf(new TaskSpecification("123", null)));
        assertEquals(SpecificationForm.DISPLAYNAME_BASED_REFERENCE_FORM, formOf(new ReleaseSpecification("2.0", null)));
        assertEquals(SpecificationForm.PROJECT_NAME_AND_VERSION_FORM, formOf(new ProjectSpecification("proj~2", null)));
        // A project string with two '@' fits no form and comes back as INVALID_REFERENCE_FORM.
        assertEquals(SpecificationForm.INVALID_REFERENCE_FORM, formOf(new ProjectSpecification("a@b@c", null)));
        // The cv id form is refused for both new-object classes. A new project gets its own
        // invalid form, while a new versioned object gets the general one.
        assertEquals(SpecificationForm.INVALID_REFERENCE_FORM_FOR_NEW_PROJECT_SPECIFICATION,
                formOf(new NewProjectSpecification("cvid#5", null)));
        assertEquals(SpecificationForm.INVALID_REFERENCE_FORM, formOf(new NewVersionedObjectSpecification("cvid#5", null)));
        assertEquals(SpecificationForm.WA_REFERENCE_FORM, formOf(new NewVersionedObjectSpecification("src/new.c", null)));
    }

    private static List<AccSpecificationData> validate(SpecificationForm form, AbstractSpecification spec)
            throws ObjectIdentificationException {
        // Each SpecificationForm carries its own validator, so which form is passed decides which
        // splitting rules run.
        SpecificationValidator validator = form.getSpecificationValidator();
        return validator.validate(HELPER_DATA, new IndexedObject<AbstractSpecification>(0, 0, spec));
    }

    /**
     * Relies on ObjectNameInfo.toString joining the four parts with ':'. A null part prints as
     * "null", which the new-project case depends on.
     */
    private static void assertParts(ObjectNameInfo info, String name, String version, String type, String instance) {
        assertEquals(name + ":" + version + ":" + type + ":" + instance, info.toString());
    }

    private static void assertRejected(CcmErrorDef expected, SpecificationForm form, AbstractSpecification spec) {
        try {
            // If validate returns, fail throws an AssertionError. The catch below does not take
            // that error, so an accepted specification fails the test.
            fail("accepted: " + validate(form, spec));
        } catch (ObjectIdentificationException e) {
            assertEquals(expected.getErrorID(), e.getTopError().getErrorID());
        }
    }

    @Test
    public void fourPartNamesAreSplitAndChecked() throws Exception {
        // "foo.c~3:csrc:1" has three ':' fields: the version 3 is split off the name at '~', and
        // the type and instance come from the last two fields.
        AccSpecificationData three = validate(SpecificationForm.FOUR_PART_OBJECTNAME_FORM, object("foo.c~3:csrc:1")).get(0);
        assertParts(three.getObject(), "foo.c", "3", "csrc", "1");
        assertEquals("FOUR_PART_OBJECTNAME_FORM", three.getSpecificationType());
        // Without an '@' part there is no context project, and the field stays null.
        assertNull(three.getContextProject());

        // The database version delimiter is restricted in a name unless the engine allows it there.
        assertRejected(ProductAPIErrors.OIS_RESTRICTED_CHARS_FOUND, SpecificationForm.FOUR_PART_OBJECTNAME_FORM,
                object("a~b.c:2:csrc:1"));

        AccSpecificationData withProject = validate(SpecificationForm.FOUR_PART_OBJECTNAME_FORM,
                object("foo.c~3:csrc:1@proj~2")).get(0);
        assertParts(withProject.getObject(), "foo.c", "3", "csrc", "1");
        // The part after '@' is read as a project. Its instance comes out as "1", the value
        // getDefaultInstance supplies, because "proj~2" gives none.
        assertParts(withProject.getContextProject(), "proj", "2", "project", "1");
        // The updated specification string comes back exactly as it was given.
        assertEquals("foo.c~3:csrc:1@proj~2", withProject.getUpdatedSpecificationString());

        assertRejected(ProductAPIErrors.OIS_RESTRICTED_CHARS_FOUND, SpecificationForm.FOUR_PART_OBJECTNAME_FORM,
                object("fo*o.c~3:csrc:1"));
        // The restricted check covers the type field too, not only the name.
        assertRejected(ProductAPIErrors.OIS_RESTRICTED_CHARS_FOUND, SpecificationForm.FOUR_PART_OBJECTNAME_FORM,
                object("foo.c:3:cs~rc:1"));
        // "foo.c:csrc:1" has neither a '~' version nor a fourth field. The validator reports it as
        // OIS_OBJECT_NOT_FOUND rather than as a syntax error.
        assertRejected(ProductAPIErrors.OIS_OBJECT_NOT_FOUND, SpecificationForm.FOUR_PART_OBJECTNAME_FORM,
                object("foo.c:csrc:1"));
        // The context after '@' must be of type project. A csrc object there yields
        // OIS_OBJECT_TYPE_NOT_AS_EXPECTED.
        assertRejected(ProductAPIErrors.OIS_OBJECT_TYPE_NOT_AS_EXPECTED, SpecificationForm.FOUR_PART_OBJECTNAME_FORM,
                object("foo.c~3:csrc:1@bar.c~1:csrc:1"));
    }

    @Test
    public void cvIdAndProjectForms() throws Exception {
        // The digits after "cvid#" are read as an int: "cvid#42" gives 42.
        assertEquals(42, validate(SpecificationForm.CV_ID_REFERENCE_FORM, object("cvid#42")).get(0).getCvIdNumber());
        assertRejected(ProductAPIErrors.OIS_CVID_NOT_NUMERIC, SpecificationForm.CV_ID_REFERENCE_FORM, object("cvid#4x"));
        // An empty number after the prefix is rejected the same way as non-digits.
        assertRejected(ProductAPIErrors.OIS_CVID_NOT_NUMERIC, SpecificationForm.CV_ID_REFERENCE_FORM, object("cvid#"));

        assertParts(validate(SpecificationForm.PROJECT_NAME_AND_VERSION_FORM, new ProjectSpecification("proj~2", null))
                .get(0).getObject(), "proj", "2", "project", "1");
        // An existing project needs its version; a new one need not have one.
        assertRejected(ProductAPIErrors.OIS_OBJECT_NOT_FOUND, SpecificationForm.PROJECT_NAME_AND_VERSION_FORM,
                new ProjectSpecification("proj", null));
        // A new project without '~' keeps a null version, which assertParts sees as the text
        // "null".
        assertParts(validate(SpecificationForm.PROJECT_NAME_AND_VERSION_FORM, new NewProjectSpecification("proj", null))
                .get(0).getObject(), "proj", "null", "project", "1");
    }

    @Test
    public void identifierListItemsAfterARangeGetTheirOwnSubIndexes() throws Exception {
        // ".." is the range separator and ',' the item separator. "1..3,7" expands to the items 1,
        // 2 and 3 plus 7, four entries in all.
        List<AccSpecificationData> ids = validate(SpecificationForm.IDENTIFIER_BASED_REFERENCE_FORM,
                new TaskSpecification("1..3,7", null));
        assertEquals(4, ids.size());
        for (int i = 0; i < ids.size(); i++) {
            // Sub-indexes run on from the range into the next list item, 0 through 3, instead of
            // restarting for "7".
            assertEquals(i, ids.get(i).getSubIndex());
        }
        assertEquals("7", ids.get(3).getUpdatedSpecificationString());
    }
}
