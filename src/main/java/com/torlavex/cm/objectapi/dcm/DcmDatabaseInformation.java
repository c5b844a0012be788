package com.torlavex.cm.objectapi.dcm;

import com.torlavex.cm.annotations.Version;

/** Information about some DCM Database (local or a remote database).
 */
@Version("%full_filespec: DcmDatabaseInformation.java,J#5:java:UJ#1 %")
public interface DcmDatabaseInformation
{
    /** Represents the operating system of the server a DCM database is located on. */
    public enum DcmOperatingSystem
    {
        /**
         * The attribute strings are what the stored attribute holds and what valueOfAttribute
         * matches against. They are not the constant names: Enum.valueOf("Windows NT") and name()
         * do not round-trip with these values. Changing a string changes which stored values still
         * parse.
         */
        UNIX( "UNIX" ), /* corresponds to operative system 'UNIX' */
        WINDOWS( "Windows NT" ); /* corresponds to operative system 'Windows NT' */

        /**
         * Set only by the constructor and never reassigned, so each constant keeps one fixed
         * attribute string.
         */
        private String attributeValue;

        private DcmOperatingSystem( String attributeValue )
        {
            this.attributeValue = attributeValue;
        }

        /** Returns the attribute value representing this enum object. */
        public String getAttributeValue()
        {
            return attributeValue;
        }

        /** Returns the enum object corresponding to the given attribute value.
         *
         * @param attributeValue an attribute value
         * @return the DcmOperatingSystem corresponding to the given value
         * @throws IllegalArgumentException if no DcmOperatingSystem exists corresponding to the given value
         */
        public static DcmOperatingSystem valueOfAttribute( String attributeValue )
        {
            // This is a linear scan over every constant. values() returns a fresh copy of the
            // array on each call, so the lookup allocates, though only two entries are checked.
            for (DcmOperatingSystem os : DcmOperatingSystem.values()) {
                // equals is called on the constant's string, not on the argument. A null argument
                // therefore matches nothing and ends in the exception below instead of a
                // NullPointerException. Matching is exact and case-sensitive, so "windows nt" or
                // "Windows" is rejected.
                if (os.getAttributeValue().equals(attributeValue)) {
                    return os;
                }
            }

            // Unknown, null and differently cased values all end here, with no message naming the
            // offending value.
            throw new IllegalArgumentException();
        }
    } // end enum DcmOperatingSystem


    /** Represents what method to use when transferring data. */
    public enum TransferMode
    {
        /**
         * The display strings differ from the constant names (MANUAL is "Manual Copy", FTP is
         * "File Transfer Protocol"). Parse stored values with valueOfAttribute, not valueOf.
         */
        MANUAL("Manual Copy"),  /* corresponds to 'Manual Copy' */
        DIRECT("Direct"),   /* corresponds to 'Direct' */
        LOCAL_COPY("Local Copy"),   /* corresponds to 'Local Copy' */
        REMOTE_COPY("Remote Copy"), /* corresponds to 'Remote Copy' */
        FTP("File Transfer Protocol"),  /* corresponds to 'File Transfer Protocol' */
        USER_DEFINED("User Defined");   /* corresponds to 'User Defined' */

        private String attributeValue;

        private TransferMode( String attributeValue )
        {
            this.attributeValue = attributeValue;
        }

        /** Returns the attribute value representing this enum object. */
        public String getAttributeValue()
        {
            return attributeValue;
        }

        /** Returns the enum object corresponding to the given attribute value.
         *
         * @param attributeValue an attribute value
         * @return the TransferMode corresponding to the given value
         * @throws IllegalArgumentException if no TransferMode exists corresponding to the given value
         */
        public static TransferMode valueOfAttribute( String attributeValue )
        {
            // Same exact, case-sensitive lookup as DcmOperatingSystem.valueOfAttribute. A null
            // argument matches nothing and throws below.
            for (TransferMode tm : TransferMode.values()) {
                if (tm.getAttributeValue().equals(attributeValue)) {
                    return tm;
                }
            }
            // Any string outside the six values above, including null, is rejected without a
            // message.
            throw new IllegalArgumentException();
        }
    } // end enum TransferMode


    /** Gets the database identifier which identifies the database.
     *
     * @return the database identifier which identifies the database.
     */
    public String getDatabaseId();

    /** Gets a text describing this database.
     *
     * @return a text describing this database
     */
    public String getDescription();

    /** Gets information about who to contact regarding administration of this database.
     *
     * @return information about who to contact regarding administration of this database.
     */
    public String getAdminInfo();

    /** Gets information about where the database is located.
     *
     * @return information about where the database is located.
     */
    public String getLocation();

    /** Gets the host IP address or name.
     *
     * @return the host IP address or name.
     */
    public String getHost();

    /** Gets the operating system used.
     *
     * @return the operating system used i.e. UNIX or Windows NT (cm_operating_system).
     */
    public DcmOperatingSystem getOperatingSystem();

    /** Gets the pathname to the database on the file system.
     *
     * @return the pathname to the database on the file system.
     */
    public String getPath();

    /** Gets the pathname to the directory where transfer packages that will be received into the database are expected to be
     *  located.
     *
     * @return the pathname to the directory where packages that will be received into the database are expected to be located.
     */
    public String getTransferPath();

    /** Gets the path to the CCM Home directory of the database.
     *
     * @return the path to the CCM Home directory of the database.
     */
    public String getCcmHome();

    /** Gets the mode that defines which method to use when transferring data.
     *
     * @return the mode that defines which method to use when transferring data
     */
    public TransferMode getTransferMode();

    /** Determines if the transfer package is compressed.
     *
     * @return <code>true</code> if the transfer package is compressed
     */
    public boolean isCompressed();

    /** Determines if the database is 'hidden' in the GUI.
     *
     * @return <code>true</code> if the database is 'hidden' in the GUI
     */
    public boolean isHidden();

    /** Gets the status of control handover on this database.
     *
     * @return the status of control handover on this database.
     */
    public boolean isHandoverAllowed();

    /** Gets the status of generation to this database.
     *
     * @return the status of generation to this database.
     */
    public boolean isGenerateAllowed();

    /** Gets the status of automatic receive on this database.
     *
     * @return the status of automatic receive on this database.
     */
    public boolean isAutomaticReceive();

    /** Gets the status of receive on this database.
     *
     * @return the status of receive on this database.
     */
    public boolean isAsynchronousReceive();
} // end interface DcmDatabaseInformation
