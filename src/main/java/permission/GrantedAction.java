package permission;

/** Hears that a special permission (such as showing notifications) is on. */
public interface GrantedAction<T> {
    void onGranted(T param);
}
