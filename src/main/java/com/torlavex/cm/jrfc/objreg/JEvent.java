package com.torlavex.cm.jrfc.objreg;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.BSite;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Internal class describing a Java supported event. Objects of this class is passed
 * between the Java client and the server. 
 */
@Version("%full_filespec: JEvent.java,8.1.4:java:J#1 %")
public class JEvent extends Acc_Composite implements RfcConstructor<JEvent>
{


	/**
	 * Event meaning nothing.
	 */
	public static final int UNINTERESTING_EVENT = -1;


	/**
	 * Event related to addment of a fields.
	 */
	public static final int ATTRIBUTE_CREATE_EVENT = 0;

	
	/**
	 * Event related to removal of a field.
	 */
	public static final int ATTRIBUTE_DELETE_EVENT = 1;


	/**
	 * Event where a field has been modified.
	 */
	public static final int CHANGE_EVENT = 3;
	
	
	/**
	 * New predecessor added.
	 */
	public static final int PREDECESSOR_ADD_EVENT = 4;


	/**
	 * CV object was deleted from a database.
	 */
	public static final int DELETE_EVENT = 6;


	/**
	 * Predecessor deleted.
	 */
	public static final int PREDECESSOR_DELETE_EVENT = 7;


	/**
	 * Event where a derive operation has been performed.
	 */
	public static final int DERIVE_EVENT = 8;


	public static final int CV_SET_STATUS_EVENT = 9;


	/**
	 * Event where a bindsite is bound.
	 */
	public static final int BIND_EVENT = 11;


	/**
	 * Event where a new bindsite was created.
	 */
	public static final int BINDSITE_CREATE_EVENT = 12;


	/**
	 * Event where a bindsite is deleted.
	 */
	public static final int BINDSITE_DELETE_EVENT = 13;


	/**
	 * Event where CV objects has been related to the CV document.
	 */
	public static final int RELATE_EVENT = 32;


	/**
	 * Event where CV objects has been unrelated from the CV document.
	 */
	public static final int UNRELATE_EVENT = 33;


	/**
	 * Related event, called for every entity related to an event.
	 */
	public static final int RELATED_EVENT = 34;


	/**
	 * Called for every entity unrelated to an event.
	 */
	public static final int UNRELATED_EVENT = 35;


	/**
	 * Event where a new successor was added to the CV document.
	 */
	public static final int SUCCESSOR_ADD_EVENT = 36;


	/**
	 * Event where a successor has been removed from the CV object.
	 */
	public static final int SUCCESSOR_DELETE_EVENT = 37;


	/**
	 * History event of a CV document.
	 */
	public static final int HISTORY_EVENT           = 101;


	/**
	 * Attribute change event of a CV document.
	 */
	public static final int CV_WA_ATTR_CHANGE_EVENT = 116;


	/**
	 * Must come before RFC_TYPE, which is built from it. The seed's fields keep their defaults:
	 * eventid 0, the same value as ATTRIBUTE_CREATE_EVENT, and a null entity.
	 */
	public static final JEvent SEED = new JEvent();

    /**
     * The wire layout is integer id, generic entity, generic argument. The constructor,
     * writetoRFC, readfromRFC and the published Vior_report_event signature must all keep this
     * order.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[]
    {
    	Acc_Integer.getRfcType(),
    	Acc_Generic.getRfcType(),
    	Acc_Generic.getRfcType()
    };



    private static final RFCType<JEvent> RFC_TYPE = RFCType.createCompType(JEvent.COMPOSITE_TYPES,
                                                                          JEvent.SEED);


    private int     eventid;

    /**
     * Stored as a plain CV id: unwrapped from the generic when read and wrapped again in a CV when
     * written.
     */
    private Integer entity;

    private Acc_Generic  arguments; // can be a String, a CV id or a BSid.


    /**
     * Used as a seed value.
     *
     */
    private JEvent()
    {
    }



    public JEvent(Acc_Integer type, Acc_Generic entity, Acc_Generic arguments) throws CcmIOException
    {
        this.eventid = type.getValue();
        // Throws CcmIOException when the entity does not hold a CV, so no event exists for a
        // non-CV entity.
        this.entity = getObjectID(entity);
        this.arguments = arguments;
    }
    
    
    /**
     * Retrieves the object ID from the generic object.
     * @param object The generic object.
     * @return The CV id held by the generic object.
     * @throws CcmIOException An internal error.
     */
    private static Integer getObjectID(final Acc_Generic object) throws CcmIOException
    {
    	// Fails with CcmIOException when the generic does not hold a CV.
    	return object.getValue(CV.SEED).getCvid();
    }


    /**
     * Return the type of the event, which uniquely implements this interface.
     */
	@Override
    public  RFCType<JEvent> getType()
    {
        return RFC_TYPE;
    }


	/**
	 * Writes the event data to the Accent interpreter.
	 */
	@Override
    public void writetoRFC(OutputStream outputStream) throws CcmIOException
	{
		// The entity goes out as a CV, so a value read in and written back keeps its CV type.
		write(outputStream, new Acc_Object[] {  new Acc_Integer(this.eventid),
				                                new Acc_Generic(new CV(entity)),
				                                this.arguments } );
	}


	@SuppressWarnings({"unchecked", "rawtypes"})
    public void readfromRFC(PushbackInputStream in) throws CcmIOException, CcmIllegalFormatException
	{
		// Raw types, because read takes constructors of different element types.
		RfcConstructor[] cons = new RfcConstructor[] { Acc_Integer.SEED,
                                                      Acc_Generic.SEED,
                                                      Acc_Generic.SEED };

		Acc_Object[] objects = read(in, cons);
		// The array indexes follow the order of cons: 0 is the id, 1 the entity, 2 the argument.
		this.eventid = ((Acc_Integer)objects[0]).getValue();
		this.entity  = getObjectID((Acc_Generic)objects[1]);
		this.arguments = (Acc_Generic)objects[2];
	}


	public JEvent createfromRFC(PushbackInputStream in) throws CcmIOException
	{
		// A fresh instance for each read, so the shared seed is never changed.
		JEvent event = new JEvent();
		event.readfromRFC(in);
		return event;
	}
	
	
	/**
	 * Returns the event ID.
	 * @return one of the above constants during normal operation.
	 */
	public int getEventID()
	{
		return this.eventid;
	}


	/**
	 * Returns the entity related to the event.
	 * @return a CVid
	 */
	public Integer getEntity()
	{
		return this.entity;
	}


	/**
	 * Returns the event specific argument as a string.
	 */
    public String getArgumentsAsString() throws CcmIllegalFormatException
    {
    	try {
    		// A CcmIOException, for example when the argument is not a string, becomes a
    		// CcmIllegalFormatException.
    		return this.arguments.getValue(Acc_String.SEED).getValue();
    	} catch (CcmIOException e) {
    		throw new CcmIllegalFormatException(null, e);
    	}
    }


    
    /**
     * Returns the event specific argument as a CV id, or else as a bindsite id.
     */
    public Integer getArgumentsAsInteger() throws CcmIllegalFormatException 
    {
        try {
            // The CV is tried first and the bindsite second. Both come back as plain integers, so
            // callers must know from the event id which kind of id they received.
            return arguments.getValue(CV.SEED).getCvid();
        } catch (CcmIOException e) {
            try {
                return arguments.getValue(BSite.SEED).getBSid();
            } catch (CcmIOException e2) {
                throw new CcmIllegalFormatException(null, e2);
            }
        }
    }
    
    
    /**
     * Used in the log line for single incoming events. The argument is printed through its own
     * toString.
     */
    public String toString()
    {
    	StringBuilder builder = new StringBuilder();
    	builder.append("Event ");
    	builder.append(this.eventid);
    	builder.append(" on ");
    	builder.append(this.entity);
    	builder.append(" with ");
    	builder.append(this.arguments);
    	return builder.toString();
    }

    
    /**
     * 
     * @return The JEvent class.
     */
    public Class<JEvent> getTargetClass()
    {
    	return JEvent.class;
    }
    
    
    /**
     * 
     * @return A new uninitialized event.
     */
    public JEvent getUninitializedValue()
    {
    	// eventid is 0, and entity and arguments are null until readfromRFC runs.
    	return new JEvent();
    }

}
