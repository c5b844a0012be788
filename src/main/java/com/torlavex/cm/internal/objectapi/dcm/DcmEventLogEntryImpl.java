/*
 * Holds one DCM event log record as a serializable value object. The constructor copies nine
 * values out of a JDcmEventLogEntry, and the getters hand them back, with the two Dates returned
 * as clones. toString, equals and hashCode all work over the same nine fields, so entries that
 * compare equal also hash alike.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.utils.JDcmEventLogEntry;
import com.torlavex.cm.objectapi.dcm.DcmEventLogEntry;
import com.torlavex.cm.util.JavaUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * This class is used to get the Event Log Entry for any transaction occurring with the database stored in the DCM
 * database.
 */
@Version("%full_filespec: DcmEventLogEntryImpl.java,1:java:BJ#1 %")
public class DcmEventLogEntryImpl implements DcmEventLogEntry, Serializable {
    /**
     * Fixed at 1 so serialized entries stay readable while the field layout is unchanged; changing
     * the fields without revisiting this value can break reading streams written earlier.
     */
    private static final long serialVersionUID = 1L;

    /** DCM database id */
    private String dcmDatabaseId;

    /** Event number */
    private int eventNumber;

    /** Event time */
    private Date eventTime;

    /** Event type */
    private String eventType;

    /** Generate time */
    private Date generateTime;

    /** Number of objects */
    private int numberOfObjects;

    /** Status */
    private String status;

    /** Transfer set name */
    private String transferName;

    /** User name */
    private String userName;

    /**
     * This constructor is used to set the details of the Event Log Entry for a particular transaction.
     */
    public DcmEventLogEntryImpl(JDcmEventLogEntry eventLogDetails) {
        // Each value is copied once here, and nothing later reassigns the fields; the two Dates
        // are stored exactly as the source returns them, with no clone at this point.
        this.dcmDatabaseId = eventLogDetails.getDcmDatabaseId();
        this.eventNumber = eventLogDetails.getEventNumber();
        this.eventTime = eventLogDetails.getEventTime();
        this.eventType = eventLogDetails.getEventType();
        this.generateTime = eventLogDetails.getGenerateTime();
        this.numberOfObjects = eventLogDetails.getNumberOfObjects();
        this.status = eventLogDetails.getStatus();
        this.transferName = eventLogDetails.getTransferName();
        this.userName = eventLogDetails.getUserName();
    }

    @Override
    public String getDcmDatabaseId() {
        return dcmDatabaseId;
    }

    @Override
    public int getEventNumber() {
        return eventNumber;
    }

    /**
     * Returns a clone, so a caller that changes the returned Date leaves this entry's stored time
     * untouched; the stored Date must be non-null for clone to succeed.
     */
    @Override
    public Date getEventTime() {
        return (Date) eventTime.clone();
    }

    @Override
    public String getEventType() {
        return eventType;
    }

    /**
     * Cloned for the same reason as the event time; the value is the generate time, which toString
     * prints as Never when it is the epoch.
     */
    @Override
    public Date getGenerateTime() {
        return (Date) generateTime.clone();
    }

    @Override
    public int getNumberOfObjects() {
        return numberOfObjects;
    }

    @Override
    public String getStatus() {
        return status;
    }

    /**
     * The interface calls this the transfer set name; it is backed by the transferName field.
     */
    @Override
    public String getTransferSetName() {
        return transferName;
    }

    @Override
    public String getUsername() {
        return userName;
    }

    /**
     * Builds a single line of "label = value" pairs separated by " , ", in declaration order.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Database id = " + dcmDatabaseId + " , ");
        sb.append("Event number = " + eventNumber + " , ");
        sb.append("Event time = " + eventTime + " , ");
        sb.append("Event type = " + eventType + " , ");
        // A generate time equal to new Date(0), zero milliseconds after the epoch, prints as "
        // Never" with a leading space instead of as a date; any other value prints through
        // Date.toString.
        sb.append("Generate time = " + (generateTime.equals(new Date(0)) ? " Never" : generateTime) + " , ");
        sb.append("Number of objects = " + numberOfObjects + " , ");
        sb.append("Status = " + status + " , ");
        sb.append("Transfer Set name = " + transferName + " , ");
        sb.append("User name = " + userName);

        return sb.toString();
    }

    /**
     * Uses the same nine fields as equals, so equal entries always get the same hash.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 31 and adds the next field's hash, with null
        // counting as 0. With a null database id and event number 5, the result goes 1 → 31 →
        // 31*31+5 = 966. Overflow wraps silently in int arithmetic.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((dcmDatabaseId == null) ? 0 : dcmDatabaseId.hashCode());
        result = prime * result + eventNumber;
        result = prime * result + ((eventTime == null) ? 0 : eventTime.hashCode());
        result = prime * result + ((eventType == null) ? 0 : eventType.hashCode());
        result = prime * result + ((generateTime == null) ? 0 : generateTime.hashCode());
        result = prime * result + numberOfObjects;
        result = prime * result + ((status == null) ? 0 : status.hashCode());
        result = prime * result + ((transferName == null) ? 0 : transferName.hashCode());
        result = prime * result + ((userName == null) ? 0 : userName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut skips the field comparisons when both references are the same object.
        if (this == obj) {
            return true;
        }
        // Because the check uses instanceof, an instance of a subclass can compare equal to this
        // one.
        if (obj == null || !(obj instanceof DcmEventLogEntryImpl)) {
            return false;
        }

        DcmEventLogEntryImpl other = (DcmEventLogEntryImpl) obj;
        // The two int fields are compared first because they are cheapest; the seven reference
        // fields then go through JavaUtils.nullSafeEquals.
        return (eventNumber == other.eventNumber)
                && (numberOfObjects == other.numberOfObjects)
                && (JavaUtils.nullSafeEquals(dcmDatabaseId, other.dcmDatabaseId))
                && (JavaUtils.nullSafeEquals(eventTime, other.eventTime))
                && (JavaUtils.nullSafeEquals(eventType, other.eventType))
                && (JavaUtils.nullSafeEquals(generateTime, other.generateTime))
                && (JavaUtils.nullSafeEquals(status, other.status))
                && (JavaUtils.nullSafeEquals(transferName, other.transferName))
                && (JavaUtils.nullSafeEquals(userName, other.userName));

    }

}
