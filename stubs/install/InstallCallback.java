package install;

import model.InstallData;

/** Part of the OpenInstall stand-in: hears the install parameters. */
public interface InstallCallback {
    void onInstall(InstallData installData);
}
