package observers;

// Receives the answer of a call: the value, then completion; or the error.
public interface TwitterResponseObserver<T> {
    void onNext(T value);

    void onError(Throwable error);

    void onComplete();
}
