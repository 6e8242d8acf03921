// Stand-in for UpdateAppUtils' OnInitUiListener (teprinciple, not served by any registry): lets the
// app adjust the update dialog's view before it is shown.
package listener;

import android.view.View;

import model.UiConfig;
import model.UpdateConfig;

public interface OnInitUiListener {
    void onInitUpdateUi(View view, UpdateConfig updateConfig, UiConfig uiConfig);
}
