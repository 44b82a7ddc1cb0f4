/*
 * Creates OkHttp-backed media3 data source factories that all share one lazily built OkHttpClient.
 * That client is derived from OkHttpUtil's default client with 8-second connect and read timeouts
 * and its application interceptors removed. It also gets its own dispatcher that allows up to 18
 * concurrent requests per host. Each factory is given the caller's headers as default request
 * properties.
 */
package tv.danmaku.ijk.media.exo2;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import com.quatelin.libhttp.util.OkHttpUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import androidx.annotation.Nullable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

class OKDataSourceStore {
    private static volatile OkHttpClient okHttpClient = null;

    public OKDataSourceStore() {
    }

    @Nullable
    public static DataSource.Factory getHttpDataSourceFactory(
        final Context context, final boolean bandwidthMeter, Map<String, String> mapHeadData) {

        OkHttpDataSource.Factory dataSourceFactory =
            new OkHttpDataSource.Factory(getOkHttpClient());

        // A bandwidth meter is attached only when the flag is false; true leaves the factory with
        // no transfer listener.
        TransferListener transferListener = bandwidthMeter ? null :
            new DefaultBandwidthMeter.Builder(context.getApplicationContext()).build();
        dataSourceFactory.setTransferListener(transferListener);
        dataSourceFactory.setDefaultRequestProperties(mapHeadData);
        return dataSourceFactory;
    }

    private static OkHttpClient getOkHttpClient() {
        // Double-checked locking: volatile makes the assigned client visible to other threads, and
        // the second check stops two threads from both building one.
        if (okHttpClient == null) {
            synchronized (OKDataSourceStore.class) {
                if (okHttpClient == null) {
                    OkHttpClient.Builder builder = OkHttpUtil.INSTANCE.getDefaultClient().newBuilder();
                    builder.connectTimeout(8000, TimeUnit.MILLISECONDS);
                    builder.readTimeout(8000, TimeUnit.MILLISECONDS);
                    // Only application interceptors are cleared from the builder; network
                    // interceptors copied from the default client stay.
                    builder.interceptors().clear();
                    // A fresh dispatcher gives this client its own request queue and limits
                    // instead of sharing the default client's.
                    Dispatcher dispatcher = new Dispatcher();
                    dispatcher.setMaxRequestsPerHost(18);
                    builder.dispatcher(dispatcher);
                    okHttpClient = builder.build();
                }
            }
        }
        return okHttpClient;
    }
}
