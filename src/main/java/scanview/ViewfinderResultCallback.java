/*
 * Forwards every candidate point that ZXing reports during decoding to the given ViewfinderView
 * through addPossibleResultPoint. The only state it holds is that view reference, which is fixed
 * at construction.
 */
package scanview;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.uuzuche.lib_zxing.view.ViewfinderView;

public final class ViewfinderResultCallback implements ResultPointCallback {

    public final ViewfinderView viewfinderView;

    public ViewfinderResultCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override // com.google.zxing.ResultPointCallback
    public void foundPossibleResultPoint(ResultPoint resultPoint) {
        this.viewfinderView.addPossibleResultPoint(resultPoint);
    }
}
