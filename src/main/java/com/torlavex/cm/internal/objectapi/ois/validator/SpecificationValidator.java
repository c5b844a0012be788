package com.torlavex.cm.internal.objectapi.ois.validator;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.AccSpecificationData;
import com.torlavex.cm.internal.objectapi.ois.IndexedObject;
import com.torlavex.cm.internal.objectapi.ois.OisServerHelperData;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;

import java.util.List;

/** This interface validates different OIS specification forms.
 * <p>
 * All validator classes should implement this interface.
 */
@Version("%full_filespec: SpecificationValidator.java,3:java:BJ#2 %")
public interface SpecificationValidator {
	
	/** Validate the input specification.
	 * 
	 * @param theOisServerHelperData current OisServerHelperData.
	 * @param specificationData must not be null.
	 * @return a list of validated and processed data.
	 * @throws ObjectIdentificationException
	 */
	List<AccSpecificationData> validate(
			OisServerHelperData theOisServerHelperData,
			IndexedObject<AbstractSpecification> specificationData)
	        throws ObjectIdentificationException;

    /** Validate the input specification against the given list of objects.
     * 
     * @param theOisServerHelperData current OisServerHelperData.
     * @param specificationData must not be null.
     * @param objectsList must not be null.
     * @return a list of validated and processed data.
     * @throws ObjectIdentificationException
     */
    List<AccSpecificationData> validate(
            OisServerHelperData theOisServerHelperData,
            IndexedObject<AbstractSpecification> specificationData,
            List<ControlledObject> objectsList) throws ObjectIdentificationException;
}
