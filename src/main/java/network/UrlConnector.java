/*
 * Opens an HttpURLConnection for a Uri, so that connection creation can be swapped.
 */
package network;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;

import androidx.annotation.NonNull;

public interface UrlConnector {
    @NonNull
    HttpURLConnection openConnection(@NonNull Uri url) throws IOException;
}
