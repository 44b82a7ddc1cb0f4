/*
 * Holds integer codes for share type, share status and the shared item's kind (folder or file),
 * and turns an expiry time in seconds into a localized remaining-time phrase. formatExpireDate
 * treats zero as permanent; otherwise it converts the expiry to milliseconds and subtracts the
 * current time from UnixTimeUtil. It picks an hour phrase when the gap is within 23 hours and a
 * day phrase beyond that.
 */
package com.quatelin.libhttp.bean;

import androidx.annotation.NonNull;

import com.quatelin.libhttp.util.UnixTimeUtil;
import com.quatelin.libresource.R;

import app.common.ext.CommonExtKt;

import kotlin.ranges.RangesKt;

public final class ShareInfoKt {
    /**
     * 分享类型
     */
    public static final int TYPE_PUBLIC = 1;
    public static final int TYPE_PRIVACY = 2;

    /**
     * 分享状态
     */
    public static final int STATUS_VALID = 1;
    public static final int STATUS_CANCEL = 2;
    public static final int STATUS_EXPIRED = 3;
    public static final int STATUS_INVALID = 4;

    /**
     * 分享文件类型： 1=文件夹  2=文件
     */
    public static final int FOLDER = 1;
    public static final int FILE = 2;


    /**
     * 根据过期时间（秒）返回剩余时间描述，0 表示永久有效
     */
    @NonNull
    public static final String formatExpireDate(long seconds) {
        if (seconds == 0L) {
            return CommonExtKt.getStringSafe(R.string.permanent);
        } else {
            long time = seconds * 1000;
            // One second is added to the current time, so the computed gap is one second shorter
            // than the raw difference.
            long now = UnixTimeUtil.Companion.getUnixTime() + 1000;
            float delta = (float) (time - now);
            float hour = 23 * 3600000.0F;
            // A gap of zero or less, meaning the share has already expired, also takes this branch
            // and is clamped up to one hour; for example, 90 minutes gives 1.5, which rounds up to
            // 2 and selects the several-hours string.
            if (delta <= hour) {
                int hours = (int) (float) Math.ceil(RangesKt.coerceAtMost(delta / 3600000.0F, 2147483647F));
                hours = RangesKt.coerceAtLeast(hours, 1);
                if (hours == 1) {
                    return CommonExtKt.getStringSafe(R.string.expires_in_one_hour, hours);
                } else {
                    return CommonExtKt.getStringSafe(R.string.expires_in_several_hours, hours);
                }
            } else {
                // A gap just over 23 hours, such as 23.5 hours, gives 0.98 days, which rounds up
                // to one day; 30 hours gives 1.25 days, which rounds up to 2 days.
                int days = (int) (float) Math.ceil(RangesKt.coerceAtMost(delta / 86400000.0F, 2147483647F));
                days = RangesKt.coerceAtLeast(days, 1);
                if (days == 1) {
                    return CommonExtKt.getStringSafe(R.string.expires_in_one_day, days);
                } else {
                    return CommonExtKt.getStringSafe(R.string.expires_in_several_days, days);
                }
            }
        }
    }
}
