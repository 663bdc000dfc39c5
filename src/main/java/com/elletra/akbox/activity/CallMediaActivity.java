/*
 * Chooses the call page from the "isAudio" extra, where a missing extra counts as audio. It shows
 * the audio or the video fragment with the intent's extras. Video calls and the activity's
 * destruction both switch the speaker off.
 */
package com.elletra.akbox.activity;

import android.os.Bundle;

import com.elletra.akbox.core.BaseActivity;
import com.elletra.akbox.fragment.CallAudioFragment;
import com.elletra.akbox.fragment.CallVideoFragment;
import com.elletra.akbox.utils.SpeakerUtils;

public class CallMediaActivity  extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent().getBooleanExtra("isAudio", true)){
            showFragmentWithArgs(CallAudioFragment.class,getIntent().getExtras());
        }else{
            showFragmentWithArgs(CallVideoFragment.class,getIntent().getExtras());
            SpeakerUtils.setSpeakerOn(this, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SpeakerUtils.setSpeakerOn(this, false);
    }
}
