package com.torlavex.cm.ccm_client.panes.cfm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.MessageManager;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.utils.SystemInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * This class assembles the problem-report email from label templates using MessageFormat. It
 * produces the subject, the body, the zip attachment and the mail-editor launch command.
 */
@Version("%full_filespec: FormattedMailContentGenerator.java,J#14:java:BJ#1 %")
public class FormattedMailContentGenerator {

    public static final int MAX_CONTENT_LENGTH = 1500;
    /**
     * The body file and the zip have fixed names under the application location, so each
     * generation overwrites the previous one.
     */
    public static final String MAIL_BODY_FILE_NAME = CFMClient.DEFAULT_APP_LOCATION + "mail_body.txt";
    private static final String ZIP_FILE_NAME = CFMClient.DEFAULT_APP_LOCATION + "supportZip.zip";
    private String impactIndex;
    private String impact;
    private String summary;
    private String problem;
    private String synergyVersion;
    private String synergyBuild;
    private String jreVendor;
    private String jreVersion;
    private String systemName;
    private String systemOS;
    private String osVersion;
    private String osPatchLevel;
    private String userName;
    private String dbPath;
    private String engineHost;
    /**
     * Keys are full paths, so adding the same path twice replaces its description. HashMap order
     * decides the numbering in the attachment details.
     */
    private final Map<String, String> files;
    private final String recipientEmailAddress;

    private final String synergyInformationTemplate;
    private final String systemInformationTemplate;
    private final String fileInformationTemplate;
    private final String fileDetailsTemplate;
    private final String problemDetailsTemplate;

    private String mailSubjectTemplate;
    private final String mailBodyTemplate;

    private final String launchCommandTemplate;

    /**
     * Default constructor for FormattedMailContentGenerator
     */
    public FormattedMailContentGenerator() {

        files = new HashMap<String, String>();
        recipientEmailAddress = CFMTools.getCFMProblemSubmitMailId();

        synergyInformationTemplate = CFMTools.getLabel("MailSynergyInformationTelpate");
        systemInformationTemplate = CFMTools.getLabel("MailSystemInformationTemplate");
        fileInformationTemplate = CFMTools.getLabel("MailFileInformationTemplate");
        fileDetailsTemplate = CFMTools.getLabel("MailFileDetailsTemplate");
        problemDetailsTemplate = CFMTools.getLabel("MailProblemDetailsTemplate");

        // A preference may override the subject format. Its arguments are {0} the ICN, {1} the
        // summary and {2} the product name.
        mailSubjectTemplate = CcmClient.getPreferenceDefault("cfm.mail.subject.format",//$NON-NLS-1$
                        CFMTools.getLabel("MailSubjectTemplate"));//$NON-NLS-1$

        mailBodyTemplate = CFMTools.getLabel("MailBodyTemplate");

        launchCommandTemplate = CFMTools.getLabel("MailLaunchCommandTemplate");

    }

    /**
     * Sets impact index
     * 
     * @param impactIndex
     *            index to set
     */
    public void setImpactIndex(final String impactIndex) {
        this.impactIndex = impactIndex;
    }

    /**
     * Sets impact
     * 
     * @param impact
     *            impact to set
     */
    public void setImpact(final String impact) {
        this.impact = impact;
    }

    /**
     * Sets impact summary
     * 
     * @param summary
     *            impact summary to set
     */
    public void setSummary(final String summary) {
        this.summary = summary;
    }

    /**
     * Sets problem description
     * 
     * @param problem
     *            problem description to set
     */
    public void setProblem(final String problem) {
        this.problem = problem;
    }

    /**
     * Sets Synergy version
     * 
     * @param synergyVersion
     *            Synergy version
     */
    public void setSynergyVersion(final String synergyVersion) {
        this.synergyVersion = synergyVersion;
    }

    /**
     * Sets Synergy build
     * 
     * @param synergyBuild
     *            Synergy build
     */
    public void setSynergyBuild(final String synergyBuild) {
        this.synergyBuild = synergyBuild;
    }

    /**
     * Sets JRE vendor
     * 
     * @param jreVendor
     *            JRE vendor
     */
    public void setJreVendor(final String jreVendor) {
        this.jreVendor = jreVendor;
    }

    /**
     * Sets JRE version
     * 
     * @param jreVersion
     *            JRE version
     */
    public void setJreVersion(final String jreVersion) {
        this.jreVersion = jreVersion;
    }

    public void setSystemName(final String systemName) {
        this.systemName = systemName;
    }

    public void setSystemOS(final String systemOS) {
        this.systemOS = systemOS;
    }

    public void setOsVersion(final String osVersion) {
        this.osVersion = osVersion;
    }

    public void setOsPatchLevel(final String osPatchLevel) {
        this.osPatchLevel = osPatchLevel;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public void setDatabasePath(final String dbPath) {
        this.dbPath = dbPath;
    }

    public void setEngineHost(final String engineHost) {
        this.engineHost = engineHost;
    }

    /**
     * Generates formatted subject
     * 
     * @return formatted subject
     */
    public String generateFormattedSubject() {
        return MessageFormat.format(this.mailSubjectTemplate, getICNNumber(), this.summary, CcmBranding.getProductName());
    }

    /**
     * This API will return the support ICN number
     * 
     * @return support ICN number, or an empty string if it could not be read
     */
    private String getICNNumber() {
        // Read failures are reported through the message manager, and an empty ICN is used in the
        // text.
        String supportICN = "";
        MessageManager messageManager = CcmClient.getMessageManager();
        try {
            supportICN = SystemInfo.getProblemSubmitICN();
        } catch (CcmIOException e) {
            messageManager.reportError(e);
        } catch (CcmJRFCException e) {
            messageManager.reportError(e);
        }
        return supportICN;
    }

    /**
     * Returns the recipient email address
     * 
     * @return recipient email address
     */
    public String getRecepient() {
        return this.recipientEmailAddress;
    }

    /**
     * Clears attached files
     */
    public void clearAttachedFiles() {
        this.files.clear();
    }

    /**
     * Adds a file entry to the attachment list
     * 
     * @param fullName
     *            full name to add to attachment list
     * @param fileDesc
     *            description of the file
     */
    public void addFileEntry(final String fullName, final String fileDesc) {
        this.files.put(fullName, fileDesc);
    }

    /**
     * Generates formatted Synergy information
     * 
     * @return Synergy information
     */
    private String getFormattedSynergyInformation() {
        // The template arguments are {0} version, {1} build, {2} JRE vendor, {3} JRE version, {4}
        // user, {5} database path and {6} engine host.
        return MessageFormat.format(this.synergyInformationTemplate, this.synergyVersion, this.synergyBuild, this.jreVendor, this.jreVersion, this.userName, this.dbPath, this.engineHost);
    }

    /**
     * Generates formatted System information
     * 
     * @return System information
     */
    private String getFormattedSystemInformation() {
        return MessageFormat.format(this.systemInformationTemplate, this.systemName, this.systemOS, this.osVersion, this.osPatchLevel);
    }

    /**
     * Generates attachment details
     * 
     * @return attachment details
     */
    private String getAttachmentDetails() {
        String attachmentInformationTemplate = "";
        int fileIndex = 1;
        for (Map.Entry<String, String> fileDetailsEntry : this.files.entrySet()) {

            String key = fileDetailsEntry.getKey();
            // This keeps the text after the last separator. A key with no separator is used whole.
            String filename = key.substring(key.lastIndexOf(File.separator) + 1);
            // A description still equal to the default label is listed as empty rather than
            // repeating the placeholder text.
            String fileDescription = fileDetailsEntry.getValue().equals(CFMTools.getLabel("ItemDescriptionDefaultLabel")) ? "" : fileDetailsEntry.getValue();

            String attachmentInformation = MessageFormat.format(this.fileInformationTemplate, fileIndex++, filename, fileDescription);
            attachmentInformationTemplate += attachmentInformation;
        }
        // All the numbered entries are concatenated into the single {0} of the details template.
        return MessageFormat.format(this.fileDetailsTemplate, attachmentInformationTemplate);
    }

    /**
     * Generates formatted problem details
     * 
     * @return formatted problem details
     */
    private String getFormattedProblemDetails() {
        return MessageFormat.format(this.problemDetailsTemplate, this.impactIndex, this.impact, this.problem);
    }

    /**
     * Exceptions are swallowed here. When writing fails, no file appears and generateAttachment
     * then leaves the body entry out.
     */
    private void generateMailBodyToAttach() {
        try {
            File mailBodyFile = new File(MAIL_BODY_FILE_NAME);
            BufferedWriter writer = new BufferedWriter(new FileWriter(mailBodyFile));
            String mailBody = this.generateFormattedBody();
            writer.write(mailBody);
            writer.close();
            while (!mailBodyFile.exists()) {
                // Do nothing as wait for completion
            }
        } catch (Exception ex) {
            // Do nothing
        }
    }

    /**
     * Generates the email attachment
     * 
     * @return email attachment
     */
    public String generateAttachment() {

        // The body is written before its own entry is put into the map. On a first call the body
        // therefore does not list itself, but later calls do, because the entry stays until
        // clearAttachedFiles.
        this.generateMailBodyToAttach();
        File mailBodyFile = new File(MAIL_BODY_FILE_NAME);
        if (mailBodyFile.exists()) {
            this.files.put(MAIL_BODY_FILE_NAME, CFMTools.getLabel("MailBodyFileDescription"));
        }

        String[] filesToArchive = new String[this.files.size()];
        this.files.keySet().toArray(filesToArchive);

        // Every map key goes into the archive, including the body file when it was written.
        ZipUtility.createArchive(filesToArchive, ZIP_FILE_NAME);

        return ZIP_FILE_NAME;
    }

    /**
     * Generates formatted email body
     * 
     * @return formatted email body
     */
    public String generateFormattedBody() {
        return MessageFormat.format(this.mailBodyTemplate, getICNNumber(), getFormattedSynergyInformation(), getFormattedSystemInformation(), getAttachmentDetails(), getFormattedProblemDetails());
    }

    /**
     * Generates URL encoded subject
     * 
     * @return URL encoded subject
     */
    private String generateURLEncodedSubject() {
        // URLEncoder turns spaces into '+', and those are put back as spaces. A literal '+' in the
        // text is already encoded as %2B, so only spaces change. For example, "Disk full" becomes
        // "Disk+full" and then "Disk full" again.
        return URLEncoder.encode(this.generateFormattedSubject()).replace('+', ' ');
    }

    /**
     * Generates URL encoded body
     * 
     * @return URL encoded body
     */
    private String generateURLEncodedBody() {
        return URLEncoder.encode(this.generateFormattedBody()).replace('+', ' ');
    }

    /**
     * Generates the launch command for email editor
     * 
     * @return launch command for the mail editor
     */
    public String generateLaunchCommand() {
        // The template arguments are {0} recipient, {1} encoded subject and {2} encoded body.
        return MessageFormat.format(this.launchCommandTemplate, this.getRecepient(), this.generateURLEncodedSubject(), this.generateURLEncodedBody());
    }

    /**
     * Generate truncated launch command
     * 
     * @param finalResultLength
     *            number of characters to cut from the end of the problem
     *            description
     * 
     * @return truncated launch command
     */
    public String generateTruncatedLaunchCommand(int finalResultLength) {
        // The full problem text is saved here and put back before returning, so the truncation
        // never lasts.
        StringBuffer buffer = new StringBuffer(this.problem);
        // This requires finalResultLength to be no greater than the length and to leave at least
        // one character. Otherwise substring or charAt(-1) throws. For example, with 100
        // characters and finalResultLength 30, the first 70 are kept.
        this.problem = this.problem.substring(0, this.problem.length() - finalResultLength);
        // If the cut text does not end on a period, it is shortened back to just after its last
        // period. With 70 characters and the last period at index 50, 51 characters remain.
        if ((this.problem.charAt(this.problem.length() - 1) != '.') && (this.problem.lastIndexOf(".") != -1)) {
            this.problem = this.problem.substring(0, this.problem.lastIndexOf(".") + 1);
        }
        // The third argument is the encoded body built from the shortened problem text.
        String temp = MessageFormat.format(this.launchCommandTemplate, this.getRecepient(), this.generateURLEncodedSubject(), this.generateURLEncodedBody());
        this.problem = buffer.toString();
        return temp;
    }

    /**
     * Clean up temporary files generated
     */
    public void cleanupTemporaryFiles() {
        // Delete the zip file if it already exists.
        File zipFile = new File(ZIP_FILE_NAME);
        // The results of the deletes are not checked, so a file that cannot be deleted stays in
        // place.
        if (zipFile.exists()) {
            zipFile.delete();
        }

        // Delete the mail_body.txt file
        File mailBodyFile = new File(MAIL_BODY_FILE_NAME);
        if (mailBodyFile.exists()) {
            mailBodyFile.delete();
        }

    }
}
