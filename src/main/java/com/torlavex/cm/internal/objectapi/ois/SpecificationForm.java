/*
 * Lists the forms an OIS object specification can take, along with constants for rejected
 * specifications. Constants with a body supply a validator, and most of them also override
 * getACcentEquivalentSpecificationForm. The base methods return null, so callers must null-check
 * both results. PROJECT_NAME_AND_VERSION_FORM and SELECTION_SET_FORM have a validator but no
 * equivalent form, and the constants from WA_REFERENCE_FORM onward have neither.
 */
package com.torlavex.cm.internal.objectapi.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ois.validator.CvIdReferenceFormValidator;
import com.torlavex.cm.internal.objectapi.ois.validator.DisplaynameBasedReferenceFormValidator;
import com.torlavex.cm.internal.objectapi.ois.validator.FourPartObjectnameFormValidator;
import com.torlavex.cm.internal.objectapi.ois.validator.IdentifierBasedReferenceFormValidator;
import com.torlavex.cm.internal.objectapi.ois.validator.ProjectNameAndVersionFormValidator;
import com.torlavex.cm.internal.objectapi.ois.validator.ProjectReferenceFormValidator;
import com.torlavex.cm.internal.objectapi.ois.validator.QuerySelectionSetReferenceFormValidator;
import com.torlavex.cm.internal.objectapi.ois.validator.SpecificationValidator;

/**
 * {@link SpecificationForm} is an enum which contains the name of various
 * Object specification forms.
 */
@Version("%full_filespec: SpecificationForm.java,6:java:BJ#1 %")
public enum SpecificationForm {
    
    /**
     * A new validator is created on each call, so none is shared between callers.
     */
    FOUR_PART_OBJECTNAME_FORM {
        @Override
        public SpecificationValidator getSpecificationValidator() {
            return new FourPartObjectnameFormValidator();
        }
        
        @Override
        public String getACcentEquivalentSpecificationForm() {
        	// Each equivalent form string equals the constant's own name, so it matches name() for
        	// these constants.
        	return "FOUR_PART_OBJECTNAME_FORM";
        }
    },

    CV_ID_REFERENCE_FORM {
        @Override
        public SpecificationValidator getSpecificationValidator() {
            return new CvIdReferenceFormValidator();
        }
        
        @Override
        public String getACcentEquivalentSpecificationForm() {
        	return "CV_ID_REFERENCE_FORM";
        }
    },

    PROJECT_REFERENCE_FORM {
        @Override
        public SpecificationValidator getSpecificationValidator() {
            return new ProjectReferenceFormValidator();
        }
        
        @Override
        public String getACcentEquivalentSpecificationForm() {
        	return "PROJECT_REFERENCE_FORM";
        }
    },

    /**
     * This constant has no getACcentEquivalentSpecificationForm override, so it inherits the null
     * default.
     */
    PROJECT_NAME_AND_VERSION_FORM {
        @Override
        public SpecificationValidator getSpecificationValidator() {
            return new ProjectNameAndVersionFormValidator();
        }
        
    },

    IDENTIFIER_BASED_REFERENCE_FORM {
        @Override
        public SpecificationValidator getSpecificationValidator() {
            return new IdentifierBasedReferenceFormValidator();
        }
        
        @Override
        public String getACcentEquivalentSpecificationForm() {
        	return "IDENTIFIER_BASED_REFERENCE_FORM";
        }
    },

    DISPLAYNAME_BASED_REFERENCE_FORM {
        @Override
        public SpecificationValidator getSpecificationValidator() {
            return new DisplaynameBasedReferenceFormValidator();
        }
        
        @Override
        public String getACcentEquivalentSpecificationForm() {
        	return "DISPLAYNAME_BASED_REFERENCE_FORM";
        }
    },
    
    /**
     * Likewise has a validator but a null equivalent form.
     */
    SELECTION_SET_FORM {
        @Override
        public SpecificationValidator getSpecificationValidator() {
            return new QuerySelectionSetReferenceFormValidator();
        }       
    },

    /**
     * This constant and every one below it have no body, so getSpecificationValidator and
     * getACcentEquivalentSpecificationForm both return null for them.
     */
    WA_REFERENCE_FORM,

    FILE_CONTENTS_FORM,

    INVALID_REFERENCE_FORM,

    INVALID_WA_REFERENCE_FORM_UNCONTROLLED,

    INVALID_WA_REFERENCE_FORM_DIFFERENT_DB,

    INVALID_WA_REFERENCE_FORM,

    INVALID_FILE_CONTENTS_FORM_NAME_EMPTY,

    INVALID_FILE_CONTENTS_FORM_CONTENT_EMPTY,

    INVALID_FILE_CONTENTS_FORM_IO_EXCEPTION,

    INVALID_FILE_CONTENTS_FORM_RECURSIVE,

    INVALID_REFERENCE_FORM_FOR_NEW_PROJECT_SPECIFICATION;

    private static final long serialVersionUID = 1L;
    
    /**
     * Default for constants that do not override it; null means the form has no validator.
     */
    public SpecificationValidator getSpecificationValidator() {
    	return null;
    }
    
    /**
     * Default for constants that have no equivalent form name; it returns null.
     */
    public String getACcentEquivalentSpecificationForm() {
		return null;
    }
}
