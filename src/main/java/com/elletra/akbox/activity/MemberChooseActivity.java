/*
 * Shows MemberChooseFragment and passes the launching intent's extras through unchanged as the
 * fragment's arguments.
 */
package com.elletra.akbox.activity;

import android.os.Bundle;

import com.elletra.akbox.core.BaseActivity;
import com.elletra.akbox.fragment.MemberChooseFragment;

public class MemberChooseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragmentWithArgs(MemberChooseFragment.class, getIntent().getExtras());
    }
}
