// Stand-in for cn.bingoogolapple.bgabanner.BGALocalImageSize (not served): the size limits the
// banner decodes its local images to.
package cn.bingoogolapple.bgabanner;

public class BGALocalImageSize {

    final int maxWidth;
    final int maxHeight;

    /**
     * minWidth and minHeight are dropped in this stub.
     */
    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }
}
