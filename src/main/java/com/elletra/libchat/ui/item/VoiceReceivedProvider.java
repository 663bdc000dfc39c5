/*
 * Binds incoming voice rows. On top of the VoiceSendProvider binding, it shows an unread dot until
 * the message is played, and it uses received-side icons for both the playing animation and the
 * still state.
 */
package com.elletra.libchat.ui.item;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elletra.libchat.ChatClient;
import com.elletra.libchat.R;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.bean.ReceiveStatus;

public class VoiceReceivedProvider extends VoiceSendProvider {


    @Override
    public void convert(BaseViewHolder helper, MessageBean data, int position) {
        super.convert(helper, data, position);
        // Any status other than Played, null included, shows the dot.
        helper.setVisible(R.id.iv_unread_voice, data.getReceiveStatus() != ReceiveStatus.Played);
    }

    @Override
    protected void onPlayClicked(BaseViewHolder helper, MessageBean message) {
        // The update runs only once: after the first call the status is Played, so later calls do
        // nothing here. The dot is hidden at once, the status is set on the message, and the
        // change is passed to ChatClient.updateMessage.
        if (message.getReceiveStatus() != ReceiveStatus.Played) {
            helper.setVisible(R.id.iv_unread_voice, false);
            message.setReceiveStatus(ReceiveStatus.Played);
            ChatClient.getInstance().updateMessage(message);
        }
    }

    @Override
    public void startPlayingAnimation(ImageView voiceIconView) {
        voiceIconView.setImageResource(R.drawable.ic_voice_from);
        // The drawable just set is cast to AnimationDrawable and started.
        final AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
        voiceAnimation.start();
    }

    @Override
    public void showStaticVoiceIcon(ImageView voiceIconView) {
        voiceIconView.setImageResource(R.mipmap.ic_chatfrom_voice_playing);
    }


    @Override
    public int layout() {
        return R.layout.row_received_voice;
    }

    @Override
    public int viewType() {
        return MessageType.VOICE.getId();
    }
}
