package com.elletra.akbox.activity;

import android.os.Bundle;

import com.elletra.akbox.core.BaseActivity;
import com.elletra.akbox.fragment.FileExplorerFragment;

public class FileExplorerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragmentWithArgs(FileExplorerFragment.class, getIntent().getExtras());
    }
}
