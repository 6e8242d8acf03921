// Stand-in for UpdateAppUtils' UpdateConfig (teprinciple, not served by any registry): the update
// being offered, as handed to OnInitUiListener.
package model;

public class UpdateConfig {

    private final String apkUrl;
    private final CharSequence updateTitle;

    public UpdateConfig(String apkUrl, CharSequence updateTitle) {
        this.apkUrl = apkUrl;
        this.updateTitle = updateTitle;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public CharSequence getUpdateTitle() {
        return updateTitle;
    }
}
