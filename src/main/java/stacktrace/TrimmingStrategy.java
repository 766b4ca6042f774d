package stacktrace;

/**
 * A stack-trace trimming strategy: trim() answers the trace, shortened in its own way.
 */
public interface TrimmingStrategy {
    StackTraceElement[] trim(StackTraceElement[] elements);
}
