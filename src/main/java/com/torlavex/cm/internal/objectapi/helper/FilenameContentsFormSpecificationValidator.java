/*
 * Accepts a specification that starts with the file prefix from OisHelperData and stores
 * everything after the prefix as fileName. OisHelperData must be set before validate(), because
 * the prefix is read from it. The static update methods return the input values unchanged.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: FilenameContentsFormSpecificationValidator.java,12:java:BJ#1 %")
public class FilenameContentsFormSpecificationValidator extends AbstractSpecificationValidator
{

    private static final long serialVersionUID = 1L;

    private String fileName;

    public FilenameContentsFormSpecificationValidator(String objectSpecification)
    {
        super(objectSpecification);
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    /**
     * fileName stays null until a validation succeeds, so before then this prints "Filename =
     * null".
     */
    public String toString()
    {
        return "Filename = " + fileName;
    }

    @Override
    protected boolean validateInternal()
    {
        return isFilenameContentsForm();
    }

    private boolean isFilenameContentsForm()
    {
        String fileObjectSpecPrefix = getOisHelperData().getFileObjectSpecPrefix();
        // Example: if the prefix were "@", then "@notes.txt" yields fileName "notes.txt". "@"
        // alone yields an empty fileName that still counts as valid, because the rest of the text
        // is accepted without further checks.
        if (getObjectSpecification().startsWith(fileObjectSpecPrefix)) {
            String filename = getObjectSpecification().substring(fileObjectSpecPrefix.length());
            populateFilenameContentsForm(this, filename);
            return true;
        }
        return false;
    }

    private void populateFilenameContentsForm(FilenameContentsFormSpecificationValidator validator,
            String fileName)
    {
        validator.setFileName(fileName);
        validator.setValid(true);
    }

    @Override
    public boolean isFeatureAware()
    {
        return false;
    }

    public static String updateObjectSpecification(String objectSpecification)
    {
        return objectSpecification;
    }

    /**
     * Copies each specification unchanged into a new list, keeping their order.
     */
    public static List<String> updateObjectSpecifications(List<String> objectSpecifications)
    {
        List<String> updatedSpecs = new ArrayList<String>();
        for (String objectSpecification : objectSpecifications) {
            updatedSpecs.add(updateObjectSpecification(objectSpecification));
        }
        return updatedSpecs;
    }
}
