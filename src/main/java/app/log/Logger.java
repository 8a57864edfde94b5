package app.log;

import timber.log.Timber;

/**
 * Logs what the JSON adapters meet but cannot read, through Timber.
 */
public final class Logger {

    private Logger() {
    }

    /**
     * Something the server sent that the app does not know; logged as an error.
     */
    public static void report(String format, Object... args) {
        Timber.e(format, args);
    }

    /**
     * Something worth noting only; logged as a warning.
     */
    public static void note(String format, Object... args) {
        Timber.w(format, args);
    }
}
