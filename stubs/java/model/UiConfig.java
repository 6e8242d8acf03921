// Stand-in for UpdateAppUtils' UiConfig (teprinciple, not served by any registry): which update
// dialog to show: the app's own layout id (the type named beside it is not kept).
package model;

public class UiConfig {

    private final int customLayoutId;

    public UiConfig(String uiType, int customLayoutId) {
        this.customLayoutId = customLayoutId;
    }

    /** The layout of the update dialog; 0 for a plain dialog. */
    public int getCustomLayoutId() {
        return customLayoutId;
    }
}
