/*
 * Persists a nullable recent-play record, and a playback position with durations for a path.
 */
package app.media2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fs.room.bean.NewRecentPlayBean;

public interface RecentPlayRecorder {
    void saveRecent(@Nullable NewRecentPlayBean recentBean);

    void saveProgress(@NonNull String path, long positionMs, int durationSeconds, int totalDurationSeconds);
}
