/*
 * Forwards java.util.logging records to Android's Log through one shared instance, with nothing to
 * flush or close. publish maps the record's level to an Android priority and picks a tag from
 * AndroidLogConfig.tagsByLogger or from the shortened logger name. It appends any throwable's
 * stack trace to the message, then prints the message line by line in chunks of at most 4000
 * characters.
 */
package unnamed;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import kotlin.text.StringsKt;

public final class AndroidLogHandler extends Handler {
    public static final AndroidLogHandler INSTANCE = new AndroidLogHandler();

    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void publish(LogRecord logRecord) {
        int i;
        String loggerName = logRecord.getLoggerName();
        // Levels above INFO, such as WARNING and SEVERE, map to 5 (Log.WARN). INFO maps to 4
        // (Log.INFO). Anything lower, such as FINE, maps to 3 (Log.DEBUG).
        if (logRecord.getLevel().intValue() > Level.INFO.intValue()) {
            i = 5;
        } else if (logRecord.getLevel().intValue() == Level.INFO.intValue()) {
            i = 4;
        } else {
            i = 3;
        }
        String message = logRecord.getMessage();
        Throwable thrown = logRecord.getThrown();
        String tag = (String) AndroidLogConfig.tagsByLogger.get(loggerName);
        if (tag == null) {
            // A logger without a configured tag uses its name cut to 23 characters.
            tag = TextUtil.truncate(23, loggerName);
        }
        if (Log.isLoggable(tag, i)) {
            if (thrown != null) {
                message = message + '\n' + Log.getStackTraceString(thrown);
            }
            // Print line by line, splitting lines longer than 4000 characters.
            int length = message.length();
            int start = 0;
            // When lineEnd is -1, the rest of the message counts as one line. For a 9000-character
            // message with no line break, this prints chunks 0–4000, 4000–8000 and 8000–9000, then
            // start becomes 9001 and the loop ends. An empty message prints nothing.
            while (start < length) {
                int lineEnd = StringsKt.H(message, '\n', start, 4);
                if (lineEnd == -1) {
                    lineEnd = length;
                }
                while (true) {
                    int min = Math.min(lineEnd, start + 4000);
                    String chunk = message.substring(start, min);
                    Log.println(i, tag, chunk);
                    if (min >= lineEnd) {
                        // Setting start to one past lineEnd skips the character at lineEnd, so the
                        // line break itself is never printed.
                        start = min + 1;
                        break;
                    }
                    start = min;
                }
            }
        }
    }
}
