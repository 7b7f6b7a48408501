package permission;

/** Groups of runtime permissions asked for together. */
public class PermissionGroup {
    public static final String[] STORAGE = PermissionResult.STORAGE;
}
