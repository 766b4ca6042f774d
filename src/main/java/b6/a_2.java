package b6;

/**
 * A stack-trace trimming strategy: a() answers the trace, shortened in its own way.
 */
public interface a_2 {
    StackTraceElement[] a(StackTraceElement[] elements);
}
