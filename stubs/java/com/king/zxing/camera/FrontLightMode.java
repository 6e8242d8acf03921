// Stand-in for ZXingLite's FrontLightMode (not served by any registry): the torch modes the capture
// helper can be configured with; there is no camera here, so the mode is only kept.
package com.king.zxing.camera;

public enum FrontLightMode {
    ON,
    AUTO,
    OFF
}
