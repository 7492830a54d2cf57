package callbacks;

// The answer to a media fetch: a DownloadResult, or why there is none.
public interface DownloadCallback {
    void onSuccess(Object result);

    void onError(String error);
}
