// Stand-in for UpdateAppUtils' UiConfig (teprinciple, not served by any registry): which update
// dialog to show; "CUSTOM" with the app's own layout id.
package model;

public class UiConfig {

    private final String uiType;
    private final int customLayoutId;

    public UiConfig(String uiType, int customLayoutId) {
        this.uiType = uiType;
        this.customLayoutId = customLayoutId;
    }

    public String getUiType() {
        return uiType;
    }

    /** The layout of the update dialog; 0 for a plain dialog. */
    public int getCustomLayoutId() {
        return customLayoutId;
    }
}
