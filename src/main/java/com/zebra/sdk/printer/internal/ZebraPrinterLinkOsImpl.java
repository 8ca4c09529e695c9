/*
 * Implements the Link-OS printer interface by wrapping a generic ZebraPrinter. Each call goes one
 * of three ways: straight to that printer, to a helper built once in init, or to an operation
 * object created per call from the current connection and printer language. Before sending, many
 * methods run guard checks. One rejects line print mode outright, one rejects raw-only connections
 * in line print mode but allows status connections, one rejects status-only connections, and one
 * rejects status-only connections when a profile carries supplemental data. The connection is read
 * from the wrapped printer, so setConnection must also refresh the settings list and tools helper,
 * which hold their own copy.
 */
package com.zebra.sdk.printer.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.MultichannelConnection;
import com.zebra.sdk.comm.StatusConnection;
import com.zebra.sdk.device.FileUtilLinkOs;
import com.zebra.sdk.device.ProgressMonitor;
import com.zebra.sdk.device.ZebraIllegalArgumentException;
import com.zebra.sdk.graphics.ZebraImageI;
import com.zebra.sdk.printer.FieldDescriptionData;
import com.zebra.sdk.printer.FileDeletionOption;
import com.zebra.sdk.printer.FirmwareUpdateHandler;
import com.zebra.sdk.printer.FirmwareUpdaterLinkOs;
import com.zebra.sdk.printer.FormatUtilLinkOs;
import com.zebra.sdk.printer.LinkOsInformation;
import com.zebra.sdk.printer.PrinterAlert;
import com.zebra.sdk.printer.PrinterLanguage;
import com.zebra.sdk.printer.PrinterStatus;
import com.zebra.sdk.printer.ProfileUtil;
import com.zebra.sdk.printer.ZebraPrinter;
import com.zebra.sdk.printer.ZebraPrinterLinkOs;
import com.zebra.sdk.printer.operations.internal.ConfigurationLabelPrinter;
import com.zebra.sdk.printer.operations.internal.FileStorer;
import com.zebra.sdk.printer.operations.internal.HostStatusOperation;
import com.zebra.sdk.printer.operations.internal.ImageStorer;
import com.zebra.sdk.printer.operations.internal.NetworkConfigurationLabelPrinter;
import com.zebra.sdk.printer.operations.internal.NetworkDefaulter;
import com.zebra.sdk.printer.operations.internal.NetworkResetter;
import com.zebra.sdk.printer.operations.internal.ObjectGrabberOperation;
import com.zebra.sdk.printer.operations.internal.ObjectsListingOperation;
import com.zebra.sdk.printer.operations.internal.PrinterCalibrator;
import com.zebra.sdk.printer.operations.internal.PrinterDefaulter;
import com.zebra.sdk.printer.operations.internal.PrinterResetter;
import com.zebra.sdk.printer.operations.internal.SettingsUpdaterOperation;
import com.zebra.sdk.settings.SettingsException;
import com.zebra.sdk.settings.internal.AlertsUtilLinkOs;
import com.zebra.sdk.settings.internal.ZebraSettingsListFromConnection;
import com.zebra.sdk.util.fileConversion.internal.DZ_UnwrapperStream;
import com.zebra.sdk.util.fileConversion.internal.HzoToDzConverterStream;
import com.zebra.sdk.util.fileConversion.internal.MPF_UnwrapperStream;
import com.zebra.sdk.util.internal.FileUtilities;
import com.zebra.sdk.util.internal.PrinterFileDescriptor;
import com.zebra.sdk.util.internal.PrinterFileMetadata;
import com.zebra.sdk.util.internal.ReflectionUtil;
import com.zebra.sdk.util.internal.ZPLUtilities;
import com.zebra.sdk.util.internal.ZipUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;

/**
 * ZebraPrinterLinkOs is a link-os-based extension to {@link ZebraPrinter}
 */
public class ZebraPrinterLinkOsImpl implements ZebraPrinterLinkOs {

    /**
     * Settings list bound to the connection given at construction; the settings accessors read and
     * write through it, and setConnection rebinds it. It is public, so outside code can reach it
     * directly.
     */
    public ZebraSettingsListFromConnection settings = null;

    /**
     * The wrapped printer: getConnection reads the connection from it, and plain sends, file-name
     * listing, stored-format printing and image printing are forwarded to it.
     */
    private ZebraPrinter genericPrinter;

    /**
     * Helpers created once in init. Profile, alerts, file and format helpers and the firmware
     * updater are handed this wrapper; toolsUtilHelper gets the connection and language directly.
     */
    protected ProfileUtil profile = null;
    protected AlertsUtilLinkOs alerts = null;
    protected FileUtilLinkOs fileUtil = null;
    protected FormatUtilLinkOs formatUtil = null;
    /**
     * Holds the connection it was built with, so setConnection replaces this helper instead of
     * updating it.
     */
    protected ToolsUtilLinkOsHelper toolsUtilHelper = null;
    /**
     * Comes from the overridable getFirmwareDownloader, so a subclass can supply a different
     * updater.
     */
    protected FirmwareUpdaterLinkOs fwDownloader = null;

    /**
     * Fixed at construction and passed to the image, file, object-listing and label operations.
     */
    private LinkOsInformation linkOsInformation;

    /**
     * Fixed at construction with no setter; every line print guard compares against it, so a
     * printer whose mode changes needs a new wrapper.
     */
    private PrinterLanguage language;

    /**
     * SNMP community name used only by getPortStatus; init sets it to "public".
     */
    private String getCommunityName;

    /**
     * This constructor will accept information regarding connection, language, link-os version, etc.
     * @param genericPrinter
     * @param linkOsInformation
     * @param printerLanguage
     */
    public ZebraPrinterLinkOsImpl(ZebraPrinter genericPrinter, LinkOsInformation linkOsInformation, PrinterLanguage printerLanguage) {
        this.linkOsInformation = linkOsInformation;
        // Language must be assigned before init runs, because init passes it to
        // ToolsUtilLinkOsHelper; assigning it later would hand the helper a null language.
        this.language = printerLanguage;
        init(genericPrinter);
    }

    /**
     * Creates a printer that wraps a ZPL printer on the given connection.
     *
     * @param connection to the printer
     * @param linkOsInformation information about the printer's link os
     * @param printerLanguage to send data as
     */
    public ZebraPrinterLinkOsImpl(Connection connection, LinkOsInformation linkOsInformation, PrinterLanguage printerLanguage) {
        this.linkOsInformation = linkOsInformation;
        this.language = printerLanguage;
        // Same ordering as the other constructor; the connection is always wrapped in a ZPL
        // printer, and printerLanguage only affects the guards and operations of this wrapper.
        init(new ZebraPrinterZpl(connection));
    }

    private void init(ZebraPrinter genericPrinter) {
        // genericPrinter is stored first because the helpers below are given this wrapper or its
        // connection and need the connection to be available.
        this.genericPrinter = genericPrinter;
        alerts = new AlertsUtilLinkOs(this);
        profile = new ProfileUtilLinkOsImpl(this);
        fileUtil = new FileUtilLinkOsImpl(this);
        formatUtil = new FormatUtilLinkOsImpl(this);
        toolsUtilHelper = new ToolsUtilLinkOsHelper(genericPrinter.getConnection(), language);
        // getFirmwareDownloader is overridable and runs here during construction, so a subclass
        // override executes before that subclass's own field initializers have run.
        fwDownloader = getFirmwareDownloader(this);
        settings = new ZebraSettingsListFromConnection(genericPrinter.getConnection());
        getCommunityName = "public";
    }

    ////////////////////
    // Create the object needed to download firmware
    protected FirmwareUpdaterLinkOs getFirmwareDownloader(ZebraPrinterLinkOs printer) {
        // The default updater is bound to the printer passed in, which init supplies as this
        // wrapper.
        return new FirmwareUpdaterLinkOsBase(printer);
    }

    public Set getAvailableSettings() throws SettingsException {

        try {
            // The guard runs before any query, so a raw-only connection in line print mode fails
            // without touching the printer.
            throwExceptionInLinePrintModeRawOnly();
        } catch (ConnectionException e) {
            // The method does not declare ConnectionException, so the guard failure is rewrapped
            // as SettingsException carrying only the message; the original cause is dropped.
            throw new SettingsException(e.getMessage());
        }

        return settings.getAllSettingIds();
    }

    public String getSettingValue(String setting) throws ConnectionException, ZebraIllegalArgumentException, SettingsException {

        // Unlike most settings accessors here, this one lets the guard's ConnectionException
        // escape unchanged, since its signature declares it.
        throwExceptionInLinePrintModeRawOnly();

        return settings.getValue(setting);

    }

    public Map getSettingsValues(List settings) throws ConnectionException, ZebraIllegalArgumentException, SettingsException {

        throwExceptionInLinePrintModeRawOnly();
        // The parameter shadows the settings field, so this.settings is needed to reach the list
        // instead of the argument.
        return this.settings.getValues(settings);
    }

    public Map getAllSettingValues() throws SettingsException {

        try {
            throwExceptionInLinePrintModeRawOnly();
        } catch (ConnectionException e) {
            throw new SettingsException(e.getMessage());
        }

        return settings.getAllSettingValues();
    }

    public boolean isSettingReadOnly(String setting) throws SettingsException {

        try {
            throwExceptionInLinePrintModeRawOnly();
        } catch (ConnectionException e) {
            throw new SettingsException(e.getMessage());
        }

        return settings.isSettingReadOnly(setting);
    }

    public boolean isSettingWriteOnly(String setting) throws SettingsException {

        try {
            throwExceptionInLinePrintModeRawOnly();
        } catch (ConnectionException e) {
            throw new SettingsException(e.getMessage());
        }

        return this.settings.isSettingWriteOnly(setting);
    }

    public void setSetting(String setting, String setSettingValue) throws SettingsException {

        try {
            // The guard runs before anything is written, so a rejected connection leaves every
            // setting on the printer untouched.
            throwExceptionInLinePrintModeRawOnly();
        } catch (ConnectionException e) {
            throw new SettingsException(e.getMessage());
        }

        this.settings.setSetting(setting, setSettingValue);
    }

    public void setSettings(Map map) throws SettingsException {

        try {
            // Same guard-then-write order as setSetting; the whole map is passed on only after the
            // guard passes.
            throwExceptionInLinePrintModeRawOnly();
        } catch (ConnectionException e) {
            throw new SettingsException(e.getMessage());
        }

        this.settings.setSettings(map);

    }

    public String getSettingRange(String setting) throws SettingsException {

        try {
            throwExceptionInLinePrintModeRawOnly();
        } catch (ConnectionException e) {
            throw new SettingsException(e.getMessage());
        }

        return this.settings.getSettingRange(setting);

    }

    public boolean isSettingValid(String setting, String value) throws SettingsException {

        try {
            throwExceptionInLinePrintModeRawOnly();
        } catch (ConnectionException e) {
            throw new SettingsException(e.getMessage());
        }

        return this.settings.isSettingValid(setting, value);

    }

    public String getSettingType(String setting) throws SettingsException {

        try {
            throwExceptionInLinePrintModeRawOnly();
        } catch (ConnectionException e) {
            throw new SettingsException(e.getMessage());
        }

        return this.settings.getSettingType(setting);
    }

    public void createBackup(String filePath) throws ConnectionException, ZebraIllegalArgumentException, IOException {
        // Creating a backup or profile runs only the raw-only line print guard; the
        // supplemental-data check applies to the load methods.
        throwExceptionInLinePrintModeRawOnly();
        profile.createBackup(filePath);
    }

    public void createProfile(String filePath) throws ConnectionException, ZebraIllegalArgumentException, IOException {
        throwExceptionInLinePrintModeRawOnly();
        profile.createProfile(filePath);
    }

    public void createProfile(OutputStream outputStream) throws ConnectionException, ZebraIllegalArgumentException, IOException {
        throwExceptionInLinePrintModeRawOnly();
        profile.createProfile(outputStream);
    }

    /**
     * This method checks to make sure the only channel that is open is the status channel.
     * @param connection the connection to examine
     * @return true iff we only have the status channel open.
     */
    private boolean isOnlySettingsChannelOpen(MultichannelConnection connection) {
        // Both channel states are checked: status open and printing closed gives true, both open
        // gives false, and both closed also gives false.
        return connection.getStatusChannel().isConnected() && !connection.getPrintingChannel().isConnected();
    }

    public void loadProfile(String profile) throws ConnectionException, IOException {
        // Two guards in order: the raw-only line print check, then the supplemental-data check,
        // which opens the local profile as a zip, so an unreadable path can end in IOException
        // before loadProfile is reached.
        throwExceptionInLinePrintModeRawOnly();
        throwExceptionSupplementalDataStatusOnly(profile);
        this.profile.loadProfile(profile);
    }

    public void loadProfile(String profile, FileDeletionOption option, boolean overwriteValues) throws ConnectionException, IOException {
        throwExceptionInLinePrintModeRawOnly();
        throwExceptionSupplementalDataStatusOnly(profile);
        this.profile.loadProfile(profile, option, overwriteValues);
    }

    public void loadBackup(String filePath) throws ConnectionException, IOException {
        throwExceptionInLinePrintModeRawOnly();
        // Backups pass through the same supplemental-data check, so the backup path is also opened
        // as a zip before loading.
        throwExceptionSupplementalDataStatusOnly(filePath);
        this.profile.loadBackup(filePath);
    }

    public void loadBackup(String filePath, boolean restoreIp) throws ConnectionException, IOException {
        throwExceptionInLinePrintModeRawOnly();
        throwExceptionSupplementalDataStatusOnly(filePath);
        this.profile.loadBackup(filePath, restoreIp);
    }

    public List getConfiguredAlerts() throws ConnectionException, ZebraIllegalArgumentException {
        throwExceptionInLinePrintModeRawOnly();
        return alerts.getAlerts();
    }

    public void configureAlert(PrinterAlert printerAlert) throws ConnectionException {
        throwExceptionInLinePrintModeRawOnly();
        // configureAlerts repeats the guard, so it runs twice on this path; the one-element list
        // lets a single alert reuse the list-based setter.
        configureAlerts(Arrays.asList(printerAlert));
    }

    public void configureAlerts(List printerAlerts) throws ConnectionException {
        throwExceptionInLinePrintModeRawOnly();
        alerts.setAlerts(printerAlerts);
    }

    public void removeAlert(PrinterAlert printerAlert) throws ConnectionException {
        // A null argument fails instanceof and is ignored without error. Otherwise a new alert is
        // sent with the same condition and destination, its boolean options false, an empty string
        // and zero; configureAlert supplies the guard.
        if (printerAlert instanceof PrinterAlert)
            configureAlert(new PrinterAlert(printerAlert.getCondition(), printerAlert.getDestination(), false, false, "", 0, false));
    }

    public void removeAllAlerts() throws ConnectionException {
        throwExceptionInLinePrintModeRawOnly();
        alerts.removeAllAlerts();
    }

    public PrinterLanguage getPrinterControlLanguage() {
        return language;
    }

    public PrinterStatus getCurrentStatus() throws ConnectionException {
        // A new HostStatusOperation is built on every call, so it uses whatever connection and
        // language are current.
        return new HostStatusOperation(getConnection(), getPrinterControlLanguage()).execute();
    }

    public List getPortStatus() throws ConnectionException {
        // The query uses the community name from getGetCommunityName, "public" unless changed.
        return PortStatus.getPortStatus(genericPrinter.getConnection(), getGetCommunityName());
    }

    public Connection getConnection() {
        // Single point for the current connection; guards and per-call operations read it here, so
        // they follow setConnection.
        return genericPrinter.getConnection();
    }

    public void sendFileContents(String filePath) throws ConnectionException {
        genericPrinter.sendFileContents(filePath);
    }

    public String[] retrieveFileNames() throws ZebraIllegalArgumentException {
        return genericPrinter.retrieveFileNames();
    }

    public String[] retrieveFileNames(String[] extensions) throws ZebraIllegalArgumentException {
        return genericPrinter.retrieveFileNames(extensions);
    }

    public void printImage(String imagePath, int x, int y) throws ConnectionException, IOException {
        // The line print check runs first, then the status-only check; both must pass before the
        // image is sent.
        throwExceptionInLinePrintMode();
        throwExceptionStatusOnly();
        genericPrinter.printImage(imagePath, x, y);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.zebra.sdk.printer.ZebraPrinterLinkOs#printImage(java.lang.String,
     * int, int, int, int, boolean)
     */
    public void printImage(String imagePath, int x, int y, int width, int height, boolean insideFormat) throws ConnectionException, IOException {

        // Image data cannot be sent in line print mode or over the status channel alone
        throwExceptionInLinePrintMode();
        throwExceptionStatusOnly();
        genericPrinter.printImage(imagePath, x, y, width, height, insideFormat);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.zebra.sdk.printer.ZebraPrinterLinkOs#printImage(com.zebra.sdk.
     * graphics .ZebraImageI, int, int, int, int, boolean)
     */
    public void printImage(ZebraImageI image, int x, int y, int width, int height, boolean insideFormat) throws ConnectionException {

        // Image data cannot be sent in line print mode or over the status channel alone
        throwExceptionInLinePrintMode();
        throwExceptionStatusOnly();
        genericPrinter.printImage(image, x, y, width, height, insideFormat);
    }

    public void storeImage(String imageSrcFile, ZebraImageI image, int maxWidth, int maxHeight) {
        // No mode or channel guards run before storing, unlike printImage.
        new ImageStorer(getConnection(), getPrinterControlLanguage(), getLinkOsInformation()).execute(imageSrcFile, image, maxWidth, maxHeight);
    }

    public void storeImage(String imageDestPathOnPrinter, String imageSrcPath, int maxWidth, int maxHeight) throws IOException {

        // The source file is turned into an image through ReflectionUtil's factory call before
        // ImageStorer runs.
        new ImageStorer(getConnection(), getPrinterControlLanguage(), getLinkOsInformation()).execute(
                imageDestPathOnPrinter, ReflectionUtil.invokeZebraImageFactory_getImage(imageSrcPath), maxWidth, maxHeight);
    }

    public byte[] retrieveFormatFromPrinter(String formatName) {
        // Collects the streamed format in memory and returns the bytes; failures from the
        // streaming overload propagate unchanged.
        ByteArrayOutputStream retrievedFormat = new ByteArrayOutputStream();
        retrieveFormatFromPrinter(retrievedFormat, formatName);
        return retrievedFormat.toByteArray();
    }

    public void retrieveFormatFromPrinter(OutputStream resourceDataStream, String formatName) {
        // Everything is caught as Throwable and handed to rethrow, so the ConnectionException
        // built from an IOException, or any other exception, reaches the caller unchanged even
        // though no checked exception is declared.
        try {
            InputStream grabberStream = null;
            HzoToDzConverterStream dzConversionStream = null;
            InputStream unwrapperStream = null;
            try {
                // Fetches the stored object; the type of the returned stream decides how it is
                // unwrapped below.
                grabberStream = new ObjectGrabberOperation(formatName, getConnection(), getPrinterControlLanguage(), getLinkOsInformation()).execute();

                // uncompressed zpl comes back as a multipart formatted response
                if (grabberStream instanceof MultipartFormReceiverStream) {
                    // A multipart response only needs its multipart wrapping stripped.
                    unwrapperStream = new MPF_UnwrapperStream(grabberStream);
                } else { // otherwise we assume it is DZFA compressed
                    // Any other response goes through two stages: HZO-to-DZ conversion, then DZ
                    // unwrapping, and the outer unwrapper is the stream read below.
                    dzConversionStream = new HzoToDzConverterStream(grabberStream);
                    unwrapperStream = new DZ_UnwrapperStream(dzConversionStream);
                }
                // The body is framed between ^XA and ^XZ, each passed through
                // replaceAllWithInternalCharacters, so the output is a complete format; getBytes
                // with no argument uses the platform default charset.
                resourceDataStream.write(ZPLUtilities.replaceAllWithInternalCharacters("^XA").getBytes());
                // Copies one byte at a time until read returns -1 at end of stream.
                for (int b = unwrapperStream.read(); b != -1; b = unwrapperStream.read()) {
                    resourceDataStream.write(b);
                }
                resourceDataStream.write(ZPLUtilities.replaceAllWithInternalCharacters("^XZ").getBytes());
            } catch (IOException e) {
                throw new ConnectionException(e.getLocalizedMessage());
            } finally {
                // closeQuietly ignores null and close errors, so streams never created, such as
                // dzConversionStream on the multipart path, are skipped and every stream gets a
                // close attempt.
                IOUtils.closeQuietly(grabberStream);
                IOUtils.closeQuietly(dzConversionStream);
                IOUtils.closeQuietly(unwrapperStream);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void printStoredFormat(String formatName, String[] var) throws ConnectionException {
        // Only the line print guard runs here; unlike printImage there is no status-only check
        // before the format is recalled.
        throwExceptionInLinePrintMode();
        genericPrinter.printStoredFormat(formatName, var);
    }

    public void printStoredFormat(String formatName, String[] var, String codePageCharset) throws ConnectionException, UnsupportedEncodingException {
        throwExceptionInLinePrintMode();
        genericPrinter.printStoredFormat(formatName, var, codePageCharset);
    }

    public void printStoredFormat(String formatName, Map map) throws ConnectionException {
        throwExceptionInLinePrintMode();
        genericPrinter.printStoredFormat(formatName, map);
    }

    public void printStoredFormat(String formatName, Map map, String codePageCharset) throws ConnectionException, UnsupportedEncodingException {
        throwExceptionInLinePrintMode();
        genericPrinter.printStoredFormat(formatName, map, codePageCharset);
    }

    public FieldDescriptionData[] getVariableFields(String formatName) {
        return genericPrinter.getVariableFields(formatName);
    }

    public void printStoredFormatWithVarGraphics(String formatName, Map variables) throws ConnectionException {
        // Both guards run here, line print first, because variable graphics are sent as image data
        // along with the format.
        throwExceptionInLinePrintMode();
        throwExceptionStatusOnly();
        formatUtil.printStoredFormatWithVarGraphics(formatName, variables);
    }

    public void printStoredFormatWithVarGraphics(String formatName, Map variables, String currentEncoding) throws ConnectionException {
        throwExceptionInLinePrintMode();
        throwExceptionStatusOnly();
        formatUtil.printStoredFormatWithVarGraphics(formatName, variables, currentEncoding);
    }

    public void printStoredFormatWithVarGraphics(String formatName, Map variables, Map graphicPaths) throws ConnectionException {
        throwExceptionInLinePrintMode();
        throwExceptionStatusOnly();
        formatUtil.printStoredFormatWithVarGraphics(formatName, variables, graphicPaths);
    }

    public void printStoredFormatWithVarGraphics(String formatName, Map variables, Map imagePaths, String currentEncoding) throws ConnectionException {
        throwExceptionInLinePrintMode();
        throwExceptionStatusOnly();
        formatUtil.printStoredFormatWithVarGraphics(formatName, variables, imagePaths, currentEncoding);
    }

    public void calibrate() throws ConnectionException {
        // Calibration, defaults, reset and label operations are built per call from the current
        // connection and language, with no guards.
        new PrinterCalibrator(getConnection(), getPrinterControlLanguage()).execute();
    }

    public void restoreNetworkDefaults() throws ConnectionException {
        new NetworkDefaulter(getConnection(), getPrinterControlLanguage()).execute();
    }

    public void restoreDefaults() throws ConnectionException {
        new PrinterDefaulter(getConnection(), getPrinterControlLanguage()).execute();
    }

    public LinkOsInformation getLinkOsInformation() {

        return linkOsInformation;

    }

    public void printConfigurationLabel() throws ConnectionException {
        new ConfigurationLabelPrinter(getConnection(), getPrinterControlLanguage(), linkOsInformation).execute();
    }

    public void printNetworkConfigurationLabel() throws ConnectionException {
        new NetworkConfigurationLabelPrinter(getConnection(), getPrinterControlLanguage(), linkOsInformation).execute();
    }

    public void printDirectoryLabel() throws ConnectionException {
        // Rejected in line print mode; the helper then uses the connection it was built with or
        // was given by the last setConnection.
        throwExceptionInLinePrintMode();
        toolsUtilHelper.printDirectoryLabel();
    }

    public void sendCommand(String command) throws ConnectionException {
        genericPrinter.sendCommand(command);
    }

    public void sendCommand(String command, String currentEncoding) throws ConnectionException, UnsupportedEncodingException {
        genericPrinter.sendCommand(command, currentEncoding);
    }

    public void reset() throws ConnectionException {
        new PrinterResetter(getConnection(), getPrinterControlLanguage()).execute();
    }

    public void resetNetwork() throws ConnectionException {
        new NetworkResetter(getConnection(), getPrinterControlLanguage()).execute();
    }

    public void setClock(String zplDate) throws ConnectionException, ZebraIllegalArgumentException {
        // Passed straight to the tools helper with no guards.
        toolsUtilHelper.setClock(zplDate);
    }

    public void downloadTtfFont(String filePath, String remoteName) throws ConnectionException {
        // The remote name goes through changeExtension with ".TTF" before download; the TTE
        // overloads below do the same with ".TTE".
        String newRemoteName = FileUtilities.changeExtension(remoteName, ".TTF");
        downloadFont(filePath, newRemoteName);
    }

    public void downloadTtfFont(InputStream fontInputStream, String remoteName) throws ConnectionException {
        String newRemoteName = FileUtilities.changeExtension(remoteName, ".TTF");
        downloadFont(fontInputStream, newRemoteName);
    }

    public void downloadTteFont(String filePath, String remoteName) throws ConnectionException {
        String newRemoteName = FileUtilities.changeExtension(remoteName, ".TTE");
        downloadFont(filePath, newRemoteName);
    }

    public void downloadTteFont(InputStream fontInputStream, String remoteName) throws ConnectionException {
        String newRemoteName = FileUtilities.changeExtension(remoteName, ".TTE");
        downloadFont(fontInputStream, newRemoteName);
    }

    private void downloadFont(String filePath, String remoteName) throws ConnectionException {

        InputStream fontInputStream = null;
        try {
            // A FileInputStream is opened here, so the stream overload always takes its
            // FileInputStream branch on this path.
            fontInputStream = new FileInputStream(filePath);
            downloadFont(fontInputStream, remoteName);
        } catch (FileNotFoundException e) {
            // A missing local file is reported as ConnectionException with the file error's
            // message.
            throw new ConnectionException(e.getLocalizedMessage());
        } finally {
            // The stream opened here is closed in finally even when the download fails; an error
            // while closing is ignored.
            if (fontInputStream != null) {
                try {
                    fontInputStream.close();
                } catch (IOException e) {
                    // don't care
                }
            }
        }
    }

    /**
     * Picks one of three ways to learn the data's size and metadata before FileStorer sends it,
     * depending on what the stream supports.
     */
    private void downloadFont(InputStream fontInputStream, String remoteName) throws ConnectionException {

        try {
            List list = new ArrayList();

            if (fontInputStream instanceof FileInputStream) {
                FileChannel fileChannel = ((FileInputStream) fontInputStream).getChannel();
                // The size comes from the file channel without reading the data; the two "0000"
                // strings are passed on as given.
                PrinterFileMetadata metadata = new PrinterFileMetadata(fileChannel.size(), "0000", "0000");
                list.add(new PrinterFileDescriptor(fontInputStream, remoteName, metadata));
                new FileStorer(list, getConnection(), getPrinterControlLanguage(), linkOsInformation).execute();
                // The channel is closed only after the store succeeds; a failure in FileStorer
                // skips this line.
                fileChannel.close();
            } else if (fontInputStream.markSupported()) {
                // Mark with Integer.MAX_VALUE so that however many bytes the metadata constructor
                // reads, reset can still rewind to the start.
                fontInputStream.mark(Integer.MAX_VALUE);
                PrinterFileMetadata metadata = new PrinterFileMetadata(fontInputStream);
                // Without this reset FileStorer would start where the metadata read stopped and
                // send a truncated font.
                fontInputStream.reset();
                list.add(new PrinterFileDescriptor(fontInputStream, remoteName, metadata));
                new FileStorer(list, getConnection(), getPrinterControlLanguage(), linkOsInformation).execute();
            } else {
                // The stream can neither report a size nor rewind, so it is read whole into
                // memory; large fonts cost their full size in heap.
                ByteArrayOutputStream dos = new ByteArrayOutputStream();
                // The loop reads to the end of the stream; available() may say 0 before then.
                int b;
                while ((b = fontInputStream.read()) != -1) {
                    dos.write(b);
                }
                PrinterFileMetadata metadata = new PrinterFileMetadata(new ByteArrayInputStream(dos.toByteArray()));
                // Two separate ByteArrayInputStreams are needed because the metadata constructor
                // consumes its own; sharing one would leave FileStorer at end of data.
                list.add(new PrinterFileDescriptor(new ByteArrayInputStream(dos.toByteArray()), remoteName, metadata));
                new FileStorer(list, getConnection(), getPrinterControlLanguage(), linkOsInformation).execute();
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException and other IOExceptions are both reported as
            // ConnectionException carrying the localized message.
            throw new ConnectionException(e.getLocalizedMessage());
        } catch (IOException e) {
            throw new ConnectionException(e.getLocalizedMessage());
        }
    }

    public List getStorageInfo() throws ConnectionException {
        // The file and object methods below forward to fileUtil with no guards in this class.
        return fileUtil.getStorageInfo();
    }

    public void storeFileOnPrinter(String filePath) throws ConnectionException, ZebraIllegalArgumentException {
        fileUtil.storeFileOnPrinter(filePath);
    }

    public void storeFileOnPrinter(String filePath, String fileName) throws ConnectionException, ZebraIllegalArgumentException {
        fileUtil.storeFileOnPrinter(filePath, fileName);
    }

    public void storeFileOnPrinter(byte[] data, String fileName) throws ConnectionException, ZebraIllegalArgumentException {
        fileUtil.storeFileOnPrinter(data, fileName);
    }

    public void deleteFile(String fileName) throws ConnectionException {
        fileUtil.deleteFile(fileName);
    }

    public byte[] getPrinterDownloadableObjectFromPrinter(String objectName) throws ZebraIllegalArgumentException {
        return fileUtil.getPrinterDownloadableObjectFromPrinter(objectName);
    }

    public byte[] getObjectFromPrinter(String objectName) throws ZebraIllegalArgumentException {
        return fileUtil.getObjectFromPrinter(objectName);
    }

    public void getObjectFromPrinter(OutputStream outStream, String objectName) throws ZebraIllegalArgumentException {
        fileUtil.getObjectFromPrinter(outStream, objectName);
    }

    public byte[] getObjectFromPrinterViaFtp(String objectName, String printerType) throws ConnectionException, ZebraIllegalArgumentException {
        return fileUtil.getObjectFromPrinterViaFtp(objectName, printerType);
    }

    public void getObjectFromPrinterViaFtp(OutputStream outStream, String objectName, String printerType) throws ConnectionException, ZebraIllegalArgumentException {
        fileUtil.getObjectFromPrinterViaFtp(outStream, objectName, printerType);
    }

    public void sendFileContents(String filePath, ProgressMonitor monitor) throws ConnectionException {
        genericPrinter.sendFileContents(filePath, monitor);
    }

    public void updateFirmware(String path, FirmwareUpdateHandler callback) {
        // Firmware updates forward to the updater chosen by getFirmwareDownloader; no guards run
        // here.
        fwDownloader.updateFirmware(path, callback);
    }

    public void updateFirmware(String path, long dateOffset, FirmwareUpdateHandler callback) {
        fwDownloader.updateFirmware(path, dateOffset, callback);
    }

    public void updateFirmwareUnconditionally(String path, FirmwareUpdateHandler callback) {
        fwDownloader.updateFirmwareUnconditionally(path, callback);
    }

    public void updateFirmwareUnconditionally(String path, long dateOffset, FirmwareUpdateHandler callback) {
        fwDownloader.updateFirmwareUnconditionally(path, dateOffset, callback);
    }

    /**
     * Gets the name of the printer SNMP community for accessing status settings.
     * <p>
     * Defaults to "public"
     *
     * @return The printer's community name
     */
    public String getGetCommunityName() {
        return getCommunityName;
    }

    /**
     * Sets the name of the printer SNMP community for accessing status settings.
     * <p>
     * Defaults to "public"
     *
     * @param getCommunityName A string representing the printer's community name
     */
    public void setGetCommunityName(String getCommunityName) {
        // No validation; a null or empty name is passed to PortStatus as it is.
        this.getCommunityName = getCommunityName;
    }

    /**
     * Sets the underlying <code>Connection</code> instance used by this <code>ZebraPrinterLinkOs</code> instance to a
     * new one.
     *
     * @param connection An instance of <code>Connection</code>
     */
    @Override
    public void setConnection(Connection connection) {
        // getConnection always delegates to genericPrinter, so operations created per call pick up
        // the new connection. settings and the tools helper keep their own reference and have to be
        // updated alongside.
        genericPrinter.setConnection(connection);
        settings.setConnection(connection);
        // The replacement helper is built with the language fixed at construction.
        toolsUtilHelper = new ToolsUtilLinkOsHelper(connection, language);
    }

    /**
     * Returns the diagnostic data for all objects that are currently in this printers file system.
     * Keep in mind that this text is only intended for human eyes, and may change to conform with future SDK and
     * Firmware releases. We recommend you don't write automated logic that depends on this command, or at the very
     * least, use regular expressions on the multi line text.
     *
     * @return the lines of the objects diagnostic data
     * @throws ConnectionException if there is a communication problem
     */
    public List retrieveObjectsProperties() throws ConnectionException {
        // Built per call, so the listing uses the current connection and language.
        return new ObjectsListingOperation(getConnection(), getPrinterControlLanguage(), linkOsInformation).execute();
    }

    @Override
    public Map getAllSettings() throws SettingsException {

        try {
            // Same guard and rewrapping as the other settings accessors; the cause is reduced to
            // its message.
            throwExceptionInLinePrintModeRawOnly();
        } catch (ConnectionException e) {
            throw new SettingsException(e.getMessage());
        }

        return settings.getAllSettings();
    }

    @Override
    public Map processSettingsViaMap(Map settingsToUpdate)
            throws ConnectionException {
        // Unlike the other settings methods, no line print guard runs before this operation.
        SettingsUpdaterOperation settingsUpdaterOperation = new SettingsUpdaterOperation(getConnection(), settingsToUpdate, getPrinterControlLanguage());
        return settingsUpdaterOperation.process();
    }

    /**
     * Checks if the printer is in line print mode and throws an exception if it is
     * @throws ConnectionException if the printer is in line print mode
     */
    private void throwExceptionInLinePrintMode() throws ConnectionException {
        // Rejects on language alone, whatever the connection type; with ZPL, for example, this
        // check always passes.
        if (getPrinterControlLanguage() == PrinterLanguage.LINE_PRINT) {
            throw new ConnectionException("Operation cannot be performed with a printer set to line print mode");
        }
    }

    /**
     * Only line print mode is restricted. In that mode a multichannel connection fails only when
     * printing is open and status is closed, a status connection passes, and any other connection
     * type fails.
     */
    private void throwExceptionInLinePrintModeRawOnly() throws ConnectionException {
        Connection connection = getConnection();
        if (getPrinterControlLanguage() == PrinterLanguage.LINE_PRINT) {
            if (connection instanceof MultichannelConnection) {
                MultichannelConnection multichannelConnection = (MultichannelConnection)connection;
                // Both channels open passes, printing only fails, and both closed passes because
                // neither condition for failing holds.
                if(multichannelConnection.getPrintingChannel().isConnected() && !multichannelConnection.getStatusChannel().isConnected()) {
                    throw new ConnectionException("Operation cannot be performed on raw channel with a printer set to line print mode");
                }
            }
            else if (connection instanceof StatusConnection) {
                // status connections are allowed in line print mode
            }
            else {
                throw new ConnectionException("Operation cannot be performed on raw channel with a printer set to line print mode");
            }
        }
    }

    /**
     * If the profile has a supplemental data section, this method checks if the status channel is the only one open
     * and throws an exception if it is. Otherwise checks if connection is a {@link StatusConnection} and throws an exception.
     * @param profile the profile to check
     * @throws ConnectionException thrown if only the status channel is open or the connection is a StatusConnection
     * @throws IOException
     */
    private void throwExceptionSupplementalDataStatusOnly(String profile) throws ConnectionException, IOException {
        // The channel check happens only when the profile has supplemental data; without it any
        // connection passes.
        if (hasSupplementalData(profile)) {
            Connection connection = getConnection();
            if (connection instanceof MultichannelConnection) {
                // A multichannel connection is rejected only when status is open and printing is
                // closed.
                if (isOnlySettingsChannelOpen((MultichannelConnection) connection)) {
                    throw new ConnectionException("Supplemental data cannot be sent with only the status channel open");
                }
            } else if (connection instanceof StatusConnection) {
                throw new ConnectionException("Supplemental data cannot be sent over the status channel");
            }
        }

    }

    /**
     * Checks if only the status channel is open and throws an exception if it is. Otherwise throws an exception
     * if connection is a {@link StatusConnection}
     * @throws ConnectionException thrown if there is only an open status connection or a StatusConnection
     */
    private void throwExceptionStatusOnly() throws ConnectionException {
        Connection connection = getConnection();
        // Non-multichannel, non-status connections always pass; a multichannel connection passes
        // unless only its status channel is open.
        if (connection instanceof MultichannelConnection) {
            if (isOnlySettingsChannelOpen((MultichannelConnection) connection)) {
                throw new ConnectionException("Operation cannot be performed with only the status channel open");
            }
        } else if (connection instanceof StatusConnection) {
            throw new ConnectionException("Operation cannot be performed over the status channel");
        }

    }

    /**
     * Checks if the profile has a supplemental data section.
     * @param profile the profile to check
     * @return true if there is a supplemental data section in the profile, false otherwise
     * @throws IOException
     */
    private boolean hasSupplementalData(String profile) throws IOException {
        // Reads the local profile archive, so this check touches the file system before any data
        // goes to the printer.
        ZipUtil zipUtil = new ZipUtil(profile);
        byte[] supplementalData = zipUtil.extractEntry("profileSupplement.txt");
        // An empty supplement entry counts the same as none.
        return supplementalData.length > 0;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
