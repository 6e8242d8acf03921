// Stand-in for UpdateAppUtils' UpdateConfig (teprinciple, not served by any registry): the update
// being offered, as handed to OnInitUiListener; the app reads none of it.
package model;

public class UpdateConfig {
}
