/*
 * Binds a sent-voice chat row by parsing the message content as JSON into a VoiceBean and showing
 * its duration in seconds. It also sets a click listener on the bubble that first calls the
 * onPlayClicked hook and then asks VoiceManager to play the file. The player callbacks switch the
 * row's icon to the animated drawable when playback is prepared and back to the static icon when
 * it completes. If the content cannot be parsed, the bubble's click listener is cleared instead.
 */
package com.elletra.libchat.ui.item;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.elletra.libchat.R;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.bean.VoiceBean;
import com.elletra.libchat.manager.VoiceManager;
import com.elletra.libchat.media.LocalAudioPlayer;

/**
 * 发送的语音类型
 */
public class VoiceSendProvider extends BaseProvider {

    @Override
    public int viewType() {
        return MessageType.VOICE_SEND.getId();
    }

    @Override
    public int layout() {
        return R.layout.row_send_voice;
    }

    @Override
    public void convert(final BaseViewHolder holder, final MessageBean bean, final int position) {
        super.convert(holder, bean, position);
        final VoiceBean voiceBean;
        try {
            // A JsonParseException from this parse skips all of the row setup below and goes to
            // the catch block.
            voiceBean = new Gson().fromJson(bean.getContent(), VoiceBean.class);
            int duration = voiceBean.getDuration(); // 秒
            //语音长度
            holder.setText(R.id.tv_length, duration + "\"");
            //播放时动画
            final ImageView voiceIcon = holder.itemView.findViewById(R.id.iv_voice);

            // The listener captures this bind's voiceBean, position and icon view, so binding the
            // row again replaces it with one for the new message.
            holder.setOnClickListener(R.id.bubble, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The subclass hook runs before playback is requested, on every click.
                    onPlayClicked(holder, bean);
                    // The file path and the adapter position of this row are both handed to
                    // VoiceManager, together with the listener that drives the icon.
                    VoiceManager.getInstance().play(voiceBean.getFilePath(), position,
                            new LocalAudioPlayer.VoicePlayerListener() {

                                @Override
                                public void onPrepared() {
                                    startPlayingAnimation(voiceIcon);
                                }

                                @Override
                                public void onComplete() {
                                    showStaticVoiceIcon(voiceIcon);
                                }
                            });
                }
            });
        } catch (JsonParseException e) {
            e.printStackTrace();
            // A recycled row must not play the voice of the message bound to it before.
            holder.setOnClickListener(R.id.bubble, null);
        }
    }

    /**
     * Subclass should override this to deal with play clicking
     */
    protected void onPlayClicked(BaseViewHolder holder, MessageBean bean) {
    }

    /**
     * Play voice animation
     */
    public void startPlayingAnimation(ImageView voiceImageView) {
        // The cast on the next line needs ic_voice_to to be an animation-list drawable. Setting it
        // first gives the view a drawable whose animation can be started.
        voiceImageView.setImageResource(R.drawable.ic_voice_to);
        //语音动画
        AnimationDrawable voiceAnimation = (AnimationDrawable) voiceImageView.getDrawable();
        voiceAnimation.start();

    }

    /**
     * Show the static voice icon
     */
    public void showStaticVoiceIcon(ImageView voiceImageView) {
        // Replacing the drawable with a plain image takes the running animation off the view.
        voiceImageView.setImageResource(R.mipmap.ic_chatto_voice_playing);
    }
}
