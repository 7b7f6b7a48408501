/*
 * Tells whether a trigger mode is on, and whether it is automatic, manual or both.
 */
package animation;

public enum TriggerMode {
    AutomaticAndManual,
    Automatic,
    Manual,
    None;

    /**
     * True for every constant except None.
     */
    public boolean isEnabled() {
        switch (this) {
            case Automatic:
            case Manual:
            case AutomaticAndManual:
                return true;
        }
        return false;
    }

    /**
     * AutomaticAndManual counts as both automatic and manual, so isAutomatic and isManual can both
     * be true for one value.
     */
    public boolean isAutomatic() {
        switch (this) {
            case Automatic:
            case AutomaticAndManual:
                return true;
        }
        return false;
    }

    public boolean isManual() {
        switch (this) {
            case AutomaticAndManual:
            case Manual:
                return true;
        }
        return false;
    }
}
