package ru.aldera.hivetaxidriverapp;

/**
 * Static settings of this build. The dispatch server is one host (host:port) named by the system
 * property "driverapp.server"; without it the server is looked for on this machine.
 */
public class AppConfig {

    public static final String SERVER = System.getProperty("driverapp.server", "127.0.0.1:8443");

    // Bare hosts asked for the server list (getConnections). staticServers stays null, so the list
    // is always asked of the central hosts and saved.
    public static String[] centralHosts = {SERVER};
    public static String[] staticServers = null;
    public static String staticHttpUrl = "https://" + SERVER;
    public static String DEFAULT_SERVER = SERVER;

    public static String[] locales = {"ru"};
    public static Long departmentId = BuildConfig.depId;

    public static String ownerName = "Диспетчерская служба";
    public static String url = "https://" + SERVER + "/";
    public static String userAgreementUrl = "https://" + SERVER + "/agreement";
    public static String offerUrl = "https://" + SERVER + "/offer";
    public static String downloadUrl = "https://" + SERVER + "/download/driver.apk";

    public static String cardPaymentSettings = "tinkoff";
    public static String commissionText = null;
    public static String tinkoffTerminalKey = "DriverTerminal";
    public static String tinkoffPassword = "DriverTerminalPassword";
    public static String tinkoffPublicKey = "DriverTerminalPublicKey";
}
