/*
 * Shows the activity_test layout and opens BoxListActivity from toTest, whose single View
 * parameter fits the signature of a layout onClick handler.
 */
package com.elletra.akbox.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elletra.akbox.R;
import com.xuexiang.xutil.app.ActivityUtils;

public class TestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

    public void toTest(View view){
        ActivityUtils.startActivity(BoxListActivity.class);
    }
}
