/*
 * Registers, through TheRouter's ServiceProvider annotation, a RouterCallback that forwards label
 * events and page-open requests to CommonRouter.
 */
package app.media2;

import androidx.annotation.NonNull;

import android.content.Context;

import com.therouter.inject.ServiceProvider;

import router.CommonRouter;

import routing.RouterCallback;

public final class ListenerProvider {
    @ServiceProvider(returnType = RouterCallback.class)
    @NonNull
    public static final RouterCallback provide() {
        // Each provide() call builds a fresh anonymous instance.
        return new RouterCallback() {
            @Override
            public void onLabel(String type) {
                CommonRouter.INSTANCE.postLabelEvent(type);
            }

            @Override
            public void openPage(Context context, String type) {
                // A null type is replaced by the empty string, so openUrlAndGoMain never receives
                // null as its second argument.
                if (type == null) {
                    type = "";
                }
                // searchType, isPlayVideo and keyWords take openUrlAndGoMain's defaults.
                CommonRouter.INSTANCE.openUrlAndGoMain(context, type, "", "", true, "");
            }
        };
    }
}
