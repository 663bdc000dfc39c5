/*
 * Hosts a file-viewer fragment. launchWithFile stores the file URI under "key_file_uri", and
 * onCreate hands every intent extra to TbsWebFileReaderFragment as its arguments, so the fragment
 * must read that same key.
 */
package com.elletra.akbox.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elletra.akbox.core.BaseActivity;
import com.elletra.akbox.fragment.TbsWebFileReaderFragment;

/**
 *
 * desc   : TbsReader 文件浏览
 *
 */
public class TbsWebFileReaderActivity extends BaseActivity {

    public static void launchWithFile(Context context, String fileUri) {
        Intent intent = new Intent(context, TbsWebFileReaderActivity.class);
        intent.putExtra("key_file_uri", fileUri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragmentWithArgs(TbsWebFileReaderFragment.class, getIntent().getExtras());
    }
}
