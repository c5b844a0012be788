/*
 * Turns a pathname into one identified controlled object. It submits a single specification, with
 * the given attribute names and the PROJECT_REQUIRED control, to the object identification command
 * from the CM root factory. It returns the first object identified for that specification, or
 * throws when none is returned.
 */
package com.torlavex.cm.ccm_client.ccmdc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.ControlledObjectIdentificationCmd;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.ois.specification.ControlledObjectSpecification;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: CcmdcUtil.java,2:java:J#1 %")
public class CcmdcUtil
    {

    /**
     * attributeNames is copied into a hash set, so duplicate names collapse; callers still check
     * the returned object's project for null themselves.
     */
    public static IdentifiedControlledObject getIdentifiedControlledObject(ClientSessionContext context, String pathname,
            Collection<String> attributeNames) throws Exception
        {
        Set<ContextControls> contextControls = Factories.hashSet();
        contextControls.add(ContextControls.PROJECT_REQUIRED);
        List<ControlledObjectSpecification> specs = Factories.arrayList();
            {
            specs.add(new ControlledObjectSpecification(pathname, Factories.hashSet(attributeNames), contextControls));
            }
        ControlledObjectIdentificationCmd coCmd = CmRootFactory.getCmRoot().objectIdentificationUtils()
                .getControlledObjectIdentificationCmd(context);
        coCmd.setSpecifications(specs);
        List<List<IdentifiedControlledObject>> icos = coCmd.execute();
        // Only one specification was submitted, so the first inner list holds its results; a null
        // list or null first entry is reported as an unidentifiable pathname.
        List<IdentifiedControlledObject> ico = icos.get(0);
        if (ico == null || ico.get(0) == null)
            {
            throw new Exception("Unable to identify object " + pathname);
            }
        else
            {
            return ico.get(0);
            }
        }

    }
