package app.dispatch;

/**
 * Trims a stack trace from the middle out: of a trace longer than the size it keeps the first
 * size / divisor elements and fills the rest of the size from the end of the trace.
 */
public class MiddleOutTrimmer implements stacktrace.TrimmingStrategy {
    private final int size;
    private final int divisor;

    public MiddleOutTrimmer(int size, int divisor) {
        this.size = size;
        this.divisor = divisor;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] elements) {
        if (elements.length <= size) {
            return elements;
        }
        int head = size / divisor;
        int tail = size - head;
        StackTraceElement[] trimmed = new StackTraceElement[size];
        System.arraycopy(elements, 0, trimmed, 0, head);
        System.arraycopy(elements, elements.length - tail, trimmed, head, tail);
        return trimmed;
    }
}
