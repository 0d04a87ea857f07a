/*
 * Shows the activity_genk layout as a screen, with no further setup, state or behaviour of its
 * own.
 */
package com.alrinix.videosocialdownloader;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class GenkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genk);
    }
}
