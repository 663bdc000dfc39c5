/*
 * Shows a chat's messages in one RecyclerView, with a separate row provider for each kind and
 * direction of message. Each MessageBean's type id is its view type. registerItemProvider sets up
 * sent and received providers for text, image, video, voice, file, location, SPhoto and call
 * messages, plus one for system messages. The constructor also stores the list in the static
 * messages field, so the list of the latest adapter can be reached without an instance.
 */
package com.elletra.libchat.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.ui.item.CallReceivedProvider;
import com.elletra.libchat.ui.item.CallSendProvider;
import com.elletra.libchat.ui.item.FileReceivedProvider;
import com.elletra.libchat.ui.item.FileSendProvider;
import com.elletra.libchat.ui.item.ImageReceivedProvider;
import com.elletra.libchat.ui.item.ImageSendProvider;
import com.elletra.libchat.ui.item.LocationReceivedProvider;
import com.elletra.libchat.ui.item.LocationSendProvider;
import com.elletra.libchat.ui.item.SPhotoReceivedProvider;
import com.elletra.libchat.ui.item.SPhotoSendProvider;
import com.elletra.libchat.ui.item.SystemMsgProvider;
import com.elletra.libchat.ui.item.TextReceivedProvider;
import com.elletra.libchat.ui.item.TextSendProvider;
import com.elletra.libchat.ui.item.VideoReceivedProvider;
import com.elletra.libchat.ui.item.VideoSendProvider;
import com.elletra.libchat.ui.item.VoiceReceivedProvider;
import com.elletra.libchat.ui.item.VoiceSendProvider;

import java.util.List;

public class MessageAdapter extends MultipleItemRvAdapter<MessageBean, BaseViewHolder> {

    /**
     * Holds the list passed to the most recently built adapter; each new adapter replaces it.
     */
    public static List<MessageBean> messages;

    public MessageAdapter(List<MessageBean> data) {
        super(data);
        MessageAdapter.messages = data;
        // Must run after super and before the adapter is used; in this library it builds
        // mProviderDelegate and then calls registerItemProvider.
        finishInitialize();
    }

    @Override
    protected int getViewType(MessageBean item) {
        // The id must match the view type that one registered provider reports for that kind of
        // message.
        return item.getType().getId();
    }

    @Override
    public void registerItemProvider() {
        // Each kind has a send and a received provider, so the direction of a message picks its
        // row layout.
        mProviderDelegate.registerProvider(new TextSendProvider());
        mProviderDelegate.registerProvider(new TextReceivedProvider());

        mProviderDelegate.registerProvider(new ImageSendProvider());
        mProviderDelegate.registerProvider(new ImageReceivedProvider());

        mProviderDelegate.registerProvider(new VideoSendProvider());
        mProviderDelegate.registerProvider(new VideoReceivedProvider());

        mProviderDelegate.registerProvider(new VoiceReceivedProvider());
        mProviderDelegate.registerProvider(new VoiceSendProvider());

        mProviderDelegate.registerProvider(new FileReceivedProvider());
        mProviderDelegate.registerProvider(new FileSendProvider());

        mProviderDelegate.registerProvider(new LocationReceivedProvider());
        mProviderDelegate.registerProvider(new LocationSendProvider());

        mProviderDelegate.registerProvider(new SPhotoReceivedProvider());
        mProviderDelegate.registerProvider(new SPhotoSendProvider());

        mProviderDelegate.registerProvider(new CallReceivedProvider());
        mProviderDelegate.registerProvider(new CallSendProvider());
        // System messages use a single provider, with no send or received split.
        mProviderDelegate.registerProvider(new SystemMsgProvider());
    }

}
