package util;

public class Constants {

    // pause between two network checks, in milliseconds
    public static final long DELAY_CHECK_NETWORK = 1000;

    // support phone dialled while the server has sent none
    public static final String A4SupportNumber = "02100000000";
}
