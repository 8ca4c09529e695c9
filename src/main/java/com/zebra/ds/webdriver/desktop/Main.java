package com.zebra.ds.webdriver.desktop;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.core.FileAppender;

import com.zebra.a.c;
import com.zebra.ds.webdriver.core.driver.i;
import com.zebra.ds.webdriver.core.driver.k;
import com.zebra.ds.webdriver.desktop.b.a;
import com.zebra.ds.webdriver.desktop.b.b;
import com.zebra.ds.webdriver.desktop.c.f;
import com.zebra.ds.webdriver.desktop.c.r;
import com.zebra.ds.webdriver.desktop.provider.ClientDependencyProvider;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The Main Class for the application
 *
 */
public class Main {


    /**
     * App name
     */
    public static final String APP_NAME = a.a;
    /**
     * App version
     */
    public static final String APP_VERSION = a.b;


    /**
     * Defaulted icon size to 32
     */
    static int ICON_SIZE = 32;

    /**
     * Defaulted icon Margins to 4
     */
    static int ICON_MARGIN = 4;

    /**
     * The root logger for the application
     */
    private static Logger ROOT_LOGGER = (Logger) org.slf4j.LoggerFactory.getLogger("ROOT");
    /**
     * Logger for the Main class
     */
    private static Logger LOG = (Logger) org.slf4j.LoggerFactory.getLogger(Main.class);

    private static Level logLevel = Level.WARN;

    private static String logFile;

    /**
     * The main method for all of the application, starts webserver, sets up tray
     * icon, checks for requirements (eula and config files exist) and various
     * other items
     *
     * @param args String[] containing the input command line arguments
     * @throws IOException if opening the browser or reading standard input fails
     * @throws URISyntaxException if the support page URI is invalid
     * @throws java.security.NoSuchAlgorithmException while checking the EULA acceptance
     */
    public static void main(String[] args) throws IOException, URISyntaxException, NoSuchAlgorithmException {
        ROOT_LOGGER.setLevel(Level.WARN);
        if (hasAnyArg(args, "-version", "--version")) {
            System.out.println(APP_NAME + " " + APP_VERSION + " Example Devices Inc. Copyright 2017");
            System.exit(0);
        }


        if (hasAnyArg(args, "-help", "--help")) {
            System.out.println("-version, --version\t\t Get Application version");
            System.out.println("-help, --help\t\t Get all cmd arguments");
            System.exit(0);
        }

        // If starting for testing, change web root for url's
        if (hasArg(args, "-testing")) {
            b.b = "./";
        }

        // Check for logger arguement, if it is there, set MW to include log
        // level
        String[] loggerOptions = {"-l", "-logger", "--logger"};
        if (hasAnyArg(args, loggerOptions)) {
            String level = getArgValue(args, loggerOptions);

            // a: Show all log messages
            if ("a".equals(level)) {
                logLevel = Level.ALL;
                // d: Show Debug + Above
            } else if ("d".equals(level)) {
                logLevel = Level.DEBUG;
                // e: Show Error
            } else if ("e".equals(level)) {
                logLevel = Level.ERROR;
                // i: Show Info + Above
            } else if ("i".equals(level)) {
                logLevel = Level.INFO;
                // q: Show Nothing
            } else if ("q".equals(level)) {
                logLevel = Level.OFF;
                // w: Show Warn + Above
            } else if ("w".equals(level)) {
                logLevel = Level.WARN;
            }
        }

        String[] logFileOptions = {"-lf", "-logfile", "-loggerfile"};
        if (hasAnyArg(args, logFileOptions)) {
            String logFileArg = getArgValue(args, logFileOptions);
            if (logFileArg != null && !logFileArg.isEmpty()) {
                logFile = logFileArg;
            }
        } else {
            logFile = b.a("log.txt").getAbsolutePath();
        }

        LOG.info("Logfile being generated at " + logFile);
        ROOT_LOGGER.setLevel(logLevel);

        if (logFile != null && !"".equals(logFile)) {
            LoggerContext context = (LoggerContext) org.slf4j.LoggerFactory.getILoggerFactory();
            FileAppender fileAppender = new FileAppender();

            fileAppender.setContext(context);
            fileAppender.setFile(logFile);
            PatternLayoutEncoder encoder = new PatternLayoutEncoder();
            encoder.setContext(context);
            encoder.setPattern("%r %thread %level %logger{5} - %msg%n");
            encoder.start();
            fileAppender.setEncoder(encoder);
            fileAppender.start();
            ROOT_LOGGER.addAppender(fileAppender);
        }

        LOG.info("loggerfile: " + logFile);

        LOG.info("Starting " + APP_NAME + " " + APP_VERSION);
        try {
            String lf = UIManager.getSystemLookAndFeelClassName();

            LOG.debug("Setting UI Look and Feel to \"" + lf + "\"");

            if (c.f() && lf.equals("javax.swing.plaf.metal.MetalLookAndFeel")) {
                LOG.debug("getSystemLookAndFeel returned wrong LnF, attempting to set UILookAndFeel to GTK");
                lf = "com.sun.java.swing.plaf.gtk.GTKLookAndFeel";
                UIManager.setLookAndFeel(lf);
            } else {
                UIManager.setLookAndFeel(lf);
            }
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }

        // Get a local settings instance
        File configFile = b.a("settings.json");
        i.a(configFile);

        checkEula();

        // Setup MW To use Certificates
        File certFile = b.a("keystore.jks");
        boolean generatedCert = b.a(certFile);

        k.a(new ClientDependencyProvider());

        try {
            LOG.debug("Starting Server.");
            k.a();
        } catch (BindException e) {
            LOG.error("Bind Exception: " + e.getMessage());
            MessageFormat formatTitle = new MessageFormat(b.a.getString("alert_port_bind_error_title"));
            MessageFormat formatMessage = new MessageFormat(b.a.getString("alert_port_bind_error_message"));
            JOptionPane.showMessageDialog(null, formatMessage.format(new Object[]{APP_NAME}), formatTitle.format(new Object[]{APP_NAME}), JOptionPane.ERROR_MESSAGE);
            System.exit(-1);
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            MessageFormat formatTitle = new MessageFormat(b.a.getString("alert_startup_error_title"));
            MessageFormat formatMessage = new MessageFormat(b.a.getString("alert_startup_error_message"));
            JOptionPane.showMessageDialog(null, formatMessage.format(new Object[]{APP_NAME, e.getLocalizedMessage()}), formatTitle.format(new Object[]{APP_NAME}), JOptionPane.ERROR_MESSAGE);
            System.exit(-1);
        }

        SwingUtilities.invokeLater(new TrayIconSetup());

        boolean autoStart = i.a().l();

        if (autoStart) {
            // Auto start enabled
            b.a();

            r.e();
        }

        if (generatedCert) {
            LOG.info("Cert generated, requesting user accept cert.");

            JFrame frame = new JFrame();
            frame.setVisible(false);
            frame.setLocation(400, 400);
            frame.setAlwaysOnTop(true);
            MessageFormat formatTitle = new MessageFormat(b.a.getString("alert_cert_title"));
            JOptionPane.showMessageDialog(frame, b.a.getString("alert_cert_message"),
                    formatTitle.format(new Object[]{a.a}), JOptionPane.WARNING_MESSAGE);
            frame.dispose();

            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(
                        new URI("https://localhost:9101/ssl_support"));
                i.a().b();
            } else if (c.f()) {
                Runtime runtime = Runtime.getRuntime();
                try {
                    runtime.exec("xdg-open " + "https://localhost:9101/ssl_support");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        System.in.read();
    }

    /**
     * Checks to see if the given string appears as an option
     *
     * @param args String[] containing the input command line parameters
     * @param option String to check if it is present
     * @return Returns whether or not the string is present
     */

    private static boolean hasArg(String[] args, String option) {
        for (String s : args) {
            if (s.equals(option)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks to see if any of the given strings appears as an option
     *
     * @param args String[] containing the input command line parameters
     * @param options String to check if it is present
     * @return Returns whether or not the string is present
     */

    private static boolean hasAnyArg(String[] args, String... options) {
        for (String s : options) {
            for (String s1 : args) {
                if (s1.equals(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gets the argument following the first of the given options found
     *
     * @param args String[] containing the input command line parameters
     * @param options String list to check if it is present
     * @return Returns the value following the option, or null if there is none
     */

    private static String getArgValue(String[] args, String... options) {
        String val = null;
        for (int c = 0; c < options.length; c++) {

            for (int i = 0; i < args.length; i++) {
                String o = args[i];
                if (o.equals(options[c])) {
                    if (args.length > i + 1) {
                        val = args[i + 1];
                    }
                    return val;
                }
            }
        }
        return val;
    }

    /**
     * Checks to see if user has accepted EULA
     *
     * @throws java.net.UnknownHostException while checking eula text/file
     * @throws java.security.NoSuchAlgorithmException while checking eula text/file
     */
    private static void checkEula() throws UnknownHostException, NoSuchAlgorithmException {
        LOG.debug("Checking EULA Acceptance");
        String eula = a.d();
        i settings = i.a();
        if (!settings.f().equals(eula)) {
            // EULA is not accepted

            LOG.debug("EULA has not been accepted on this computer, showing form");

            // Show the EULA form
            String eulaFile = b.b("EULA.rtf");
            f eulaForm = f.a(eulaFile);
            // Wait until the form is closed before continuing
            while (eulaForm.a() == false) {
                try {
                    Thread.sleep(50);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (eulaForm.b()) { // Eula accepted
                LOG.debug("EULA Accepted");
                settings.a(eula);
            } else {
                // exit program if EULA was not accepted.
                LOG.debug("EULA not accepted, exiting");
                System.exit(1);
            }
        }
    }
}
