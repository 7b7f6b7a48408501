package model;

/** Part of the OpenInstall stand-in: the install parameters as JSON text. */
public class InstallData {
    private final String data;

    public InstallData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
