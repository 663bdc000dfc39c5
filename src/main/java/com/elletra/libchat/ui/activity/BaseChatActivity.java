/*
 * Hosts a chat screen: it inflates the layout, titles the toolbar from the ConversationBean passed
 * as the "conversation" extra, and puts a BaseChatFragment in the parent container with all of the
 * intent's extras as its arguments.
 */
package com.elletra.libchat.ui.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.elletra.libchat.R;
import com.elletra.libchat.bean.ConversationBean;
import com.elletra.libchat.ui.fragment.BaseChatFragment;

public class BaseChatActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private void initViews() {
        // The intent must carry this Parcelable; without it conversationBean is null and getTitle
        // throws a NullPointerException.
        ConversationBean conversationBean = getIntent().getParcelableExtra("conversation");
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(conversationBean.getTitle());
        Fragment fragment = new BaseChatFragment();
        // The fragment gets the same extras, so it can read the conversation itself.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.parent, fragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_chat);
        // Must follow setContentView, because the toolbar and the parent container only exist once
        // the layout is inflated.
        initViews();
    }

}
