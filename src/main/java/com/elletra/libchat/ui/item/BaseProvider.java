/*
 * Base row binder for chat messages in a multi-type list. Each convert call first caches the row's
 * views in fields through bindViews. It then fills the parts every chat row shares: the timestamp,
 * the sender's avatar and name, the child click targets and the send-progress indicators.
 * Subclasses call super.convert before binding their own content, and they reuse the protected
 * view fields, which hold only the views of the row bound last. layout and viewType return -1
 * here, so a usable row type must override both.
 */
package com.elletra.libchat.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.elletra.libchat.R;
import com.elletra.libchat.bean.CUserBean;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.SendStatus;
import com.elletra.libchat.manager.ChatUserManager;
import com.elletra.libchat.manager.ConfigureManager;
import com.elletra.libchat.utils.DateUtils;

public class BaseProvider extends BaseItemProvider<MessageBean, BaseViewHolder> {


    /**
     * These are the cached views of the row currently being bound. They are overwritten on every
     * convert, so they are valid only during that call.
     */
    private TextView timestamp;
    private ImageView avatar;
    private TextView userName;
    protected ProgressBar progressBar;
    protected TextView percentage;
    protected ImageView msgStatus;

    @Override
    public int layout() {
        return -1;
    }

    @Override
    public int viewType() {
        return -1;
    }


    @Override
    public void convert(BaseViewHolder helper, MessageBean data, int position) {
        // This must run first, because every check below reads the fields it sets.
        bindViews(helper);

        if (timestamp != null) {
            if(data.getDate() == null || data.getDate().equals("")){
                //nothing
            }else {
                timestamp.setText(DateUtils.formatTimeWithPeriod(data.getDate()));
                // Shown for the first row or when more than thirty seconds apart from the previous
                // message. For example, 10:00:00 followed by 10:00:20 hides the second timestamp.
                // A previous message without a date counts as far apart.
                if (position < 1 || mData.get(position - 1).getDate() == null
                        || !DateUtils.isWithinThirtySeconds(data.getDate().getTime(),
                        mData.get(position - 1).getDate().getTime())) {
                    timestamp.setVisibility(View.VISIBLE);
                } else {
                    timestamp.setVisibility(View.GONE);
                }
            }
        }

        // The sender is looked up by the message's from field in the ChatUserManager user cache.
        CUserBean userBean = ChatUserManager.getInstance().getCachedUser(data.getMsgFrom());
        if (userBean != null) {
            //加载图片
            ConfigureManager.getInstance().getPictureConfigure().loadAvatar(avatar, userBean.getAvatar());
            if (userName != null) {
                userName.setVisibility(View.VISIBLE);
                userName.setText(userBean.nickName);
            }
        } else {
            // Not cached yet: the default avatar and no name, not those of the row bound before.
            ConfigureManager.getInstance().getPictureConfigure().loadAvatar(avatar, null);
            if (userName != null) {
                userName.setVisibility(View.GONE);
            }
        }

        // The avatar, bubble and status icon are registered as child click targets, so taps on
        // them reach the adapter's item-child click listener rather than the whole row.
        helper.addOnClickListener(R.id.iv_userhead)
                .addOnClickListener(R.id.bubble)
                .addOnClickListener(R.id.msg_status);

        if (progressBar != null) {
            if (data.getSendStatus() != null) {
                // Only the first SendStatus constant (ordinal 0) shows the spinner, and every
                // later status hides it. With no status, the bar keeps whatever visibility it had
                // before.
                progressBar.setVisibility(data.getSendStatus().ordinal() > 0 ? View.GONE : View.VISIBLE);
            }
        }
        if (percentage != null) {
            percentage.setVisibility(data.getSendStatus() == SendStatus.SENDING ? View.VISIBLE : View.GONE);
            // The text is set even while hidden; progress 42 gives "42%".
            percentage.setText(String.format("%d%%", data.getProgress()));
        }
        if (msgStatus != null) {
            msgStatus.setVisibility(data.getSendStatus() == SendStatus.FAILURE ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * getView looks each view up by id in the row, so a view missing from a layout leaves its
     * field null, which is why convert checks for null. Subclasses override this to add their own
     * views and call super first.
     */
    protected void bindViews(BaseViewHolder helper) {
        timestamp = helper.getView(R.id.timestamp);
        avatar = helper.getView(R.id.iv_userhead);
        progressBar = helper.getView(R.id.progress_bar);
        percentage = helper.getView(R.id.percentage);
        msgStatus = helper.getView(R.id.msg_status);
        userName = helper.getView(R.id.tv_userid);
    }
}
