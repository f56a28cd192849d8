package org.obnevex.nursery.stack;

/**
 * The call stack at the place this object is made, as text.
 */
public class StackTrace {

    private final StackTraceElement[] stack;

    public StackTrace() {
        StackTraceElement[] all = new Throwable().getStackTrace();
        // Drops the first frame, this constructor, so the trace starts at the caller.
        stack = new StackTraceElement[Math.max(0, all.length - 1)];
        System.arraycopy(all, 1, stack, 0, stack.length);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < stack.length; i++) {
            // Innermost first, e.g. "A.f <- B.g".
            sb.append(i == 0 ? "" : " <- ").append(stack[i]);
        }
        return sb.toString();
    }
}
