// Stands in for a settable future (CallbackToFutureAdapter style) with its completer.
package futures;

public class SettableTask {
    public volatile Object value;
    public volatile Throwable exception;

    /**
     * Always true; a real completer returns false once done.
     */
    public boolean set(Object result) {
        value = result;
        return true;
    }

    public boolean setException(Throwable throwable) {
        exception = throwable;
        return true;
    }

    public interface Completer {
    }

    public static class CompleterImpl implements Completer {
        public SettableTask outer;
    }
}
