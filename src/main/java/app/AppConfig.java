package app;

/**
 * Application-wide values set at start-up.
 */
public class AppConfig {
    /**
     * Static and unset until something assigns it, so readers see null before then.
     */
    public static String key;
}
