/*
 * Maps a "$date" value of epoch milliseconds and formats it as month/day/year; a missing value
 * leaves time at 0.
 */
package com.alrinix.videosocialdownloader.mutils;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GsonDate {
    @SerializedName("$date")
    public long time;

    public String getDateString() {
        Date date = new Date(time);
        String pattern = "MM/dd/yyyy";

        // Formatting uses the device's default time zone, so the same time value can fall on
        // different days on different devices.
        return new SimpleDateFormat(pattern).format(date);
    }
}
