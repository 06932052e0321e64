package util;

/**
 * Server settings. The addresses come from system properties so that runs and tests can point
 * the app at a server of their choice; BASEIP changes at run time (server switch, force update).
 */
public class MyVariables {

    public static String BASEIP = System.getProperty("baseip", "http://127.0.0.1:8080");
    public static String BaseIpDev = System.getProperty("baseip.dev", "http://127.0.0.1:8081");
    public static String BaseIpPrePro = System.getProperty("baseip.prepro", "http://127.0.0.1:8082");

    // replaced by the support phone the force-update reply carries
    public static String SUPPORT_PHONE = Constants.A4SupportNumber;

    // API token header value (APIToken)
    public static final String TOKEN = "api-token";
}
