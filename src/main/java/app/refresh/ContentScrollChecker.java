/*
 * Tells the refresh layout whether its content view can still scroll up or down. A non-null
 * delegate fully overrides both checks. Otherwise the checks fall through to ScrollHelper, which
 * is given the current touchPoint.
 */
package app.refresh;

import android.graphics.PointF;
import android.view.View;

import refreshlistener.ScrollBoundaryDecider;
import refreshutil.ScrollHelper;

public class ContentScrollChecker implements ScrollBoundaryDecider {
    public ScrollBoundaryDecider delegate;
    public PointF touchPoint;
    /**
     * Passed only to the upward check, and true unless a caller changes it.
     */
    public boolean reversed=true;

    @Override
    public boolean canScrollUp(View contentView) {
        if (delegate!=null){
            return delegate.canScrollUp(contentView);
        }
        return ScrollHelper.canScrollUp(contentView,touchPoint,reversed);
    }

    @Override
    public boolean canScrollDown(View contentView) {
        if (delegate!=null){
            return delegate.canScrollDown(contentView);
        }
        return ScrollHelper.canScrollDown(contentView,touchPoint);
    }
}
