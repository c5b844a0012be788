/*
 * Wraps an array of events as an Accent array value so that events can be sent to and received
 * from the server. The static SEED instance acts as the constructor that decodes incoming arrays,
 * while other instances wrap a caller's events for writing.
 */
package com.torlavex.cm.jrfc.objreg;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * 
 * Internal class describing an array of events. It is used when events have to be
 * passed to or from the server.
 *
 */
@Version("%full_filespec: EventArray.java,6.1.3:java:J#1 %")
public class EventArray extends Acc_Array<JEvent> implements RfcConstructor<EventArray>
{

    public static final EventArray SEED = new EventArray();

    /**
     * Must stay declared after SEED, since static fields initialize in order and SEED would still
     * be null here otherwise.
     */
    private static final RFCType<EventArray> RFC_TYPE = RFCType.createArrayType(JEvent.SEED.getType(), EventArray.SEED);

    private final JEvent[] elements;


    /**
     * Used as a marker seed object.
     */
    private EventArray()
    {
        this(null);
    }
 

    public EventArray(JEvent[] elements) 
    {
        super(JEvent.SEED.getType());
        this.elements = elements;
    }


	public RFCType<EventArray> getType() {
		return RFC_TYPE;
	}


	public JEvent[] getValue()
	{
		return this.elements;
	}


	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException 
	{
		write(out, this.elements);
	}


	@Override
	public EventArray createfromRFC(PushbackInputStream pin) throws CcmIOException 
	{
		// Reads the elements using JEvent.SEED to decode each one, then wraps them in a new
		// instance; this object itself is left unchanged.
		return new EventArray(SEED.read(pin, JEvent.SEED));
	}


	public Class<EventArray> getTargetClass() 
	{
		return EventArray.class;
	}


	public EventArray getUninitializedValue() 
	{
		return new EventArray();
	}


}
