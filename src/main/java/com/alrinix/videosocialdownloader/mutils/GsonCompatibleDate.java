/*
 * Holds a "$date" value of epoch milliseconds mapped by Gson and turns it into a Date, using the
 * current time when the value is absent.
 */
package com.alrinix.videosocialdownloader.mutils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class GsonCompatibleDate {
    @SerializedName("$date")
    public Long date;

    public Date getDate() {
        if (date == null) {
            return new Date();
        }
        return new Date(date);
    }
}
