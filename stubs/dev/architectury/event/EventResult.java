// Plain stand-in for Architectury's EventResult.
package dev.architectury.event;

public final class EventResult {
    private static final EventResult PASS = new EventResult(false, null);
    private final boolean interrupt;
    private final Boolean value;

    private EventResult(boolean interrupt, Boolean value) {
        this.interrupt = interrupt;
        this.value = value;
    }

    public static EventResult pass() {
        return PASS;
    }

    /**
     * Architectury also has interruptFalse and interruptDefault; this stub offers only
     * interruptTrue.
     */
    public static EventResult interruptTrue() {
        return new EventResult(true, true);
    }

    public boolean interruptsFurtherEvaluation() {
        return interrupt;
    }

    public boolean isFalse() {
        return Boolean.FALSE.equals(value);
    }
}
