package callbacks;

// What the downloaded-file grid hands a tapped file to.
public interface ClickCallback {
}
