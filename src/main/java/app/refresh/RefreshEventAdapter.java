/*
 * Gives each RefreshEventListener callback below an empty body, so a subclass can override just
 * the header, footer, state or refresh events it cares about and leave the rest as no-ops.
 */
package app.refresh;

import refreshapi.DebugMetadata;
import refreshapi.RefreshLayout;
import refreshapi.UserManager;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import refreshlistener.RefreshEventListener;

import androidx.annotation.NonNull;

public class RefreshEventAdapter implements RefreshEventListener {
    /**
     * Header callbacks receive a DebugMetadata and footer callbacks a UserManager. Both are
     * ignored here unless a subclass overrides them.
     */
    @Override
    public void onHeaderMoving(DebugMetadata header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onLayoutCreated(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Left empty, so transitions from oldState to newState are dropped unless a subclass overrides
     * this.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onHeaderStartAnimation(DebugMetadata header, int offset, int headerHeight) {

    }

    @Override
    public void onFooterStartAnimation(UserManager footer, int offset, int footerHeight) {

    }

    @Override
    public void onFooterReleased(UserManager footer, int offset, int footerHeight) {

    }

    @Override
    public void onHeaderFinish(DebugMetadata header, boolean success) {

    }

    /**
     * Does nothing by default; a subclass that starts loading data when a refresh begins overrides
     * this.
     */
    @Override
    public void onRefreshStart(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onFooterMoving(UserManager footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterFinish(UserManager footer, boolean success) {

    }

    @Override
    public void onHeaderReleased(DebugMetadata header, int offset, int headerHeight) {

    }
}
