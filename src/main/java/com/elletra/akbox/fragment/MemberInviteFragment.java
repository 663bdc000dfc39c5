/*
 * Lists the device's phone contacts and texts an invite link to the one the user picks. Once the
 * contacts permission is granted, startLoadingContacts shows a loader and reads contacts on a
 * pooled thread, and refreshView hands the list to the contact view through MainThreadAspectJ. An
 * invite tap stores the contact in selectedContact and asks SignalManager for an invite code. The
 * reply comes back as an EventBus event, received only between onStart and onStop, which builds
 * the link and sends the SMS to the stored contact. Denying the permission pops the page.
 */
package com.elletra.akbox.fragment;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mivavio.libcontacts.ContactBean;
import com.mivavio.libcontacts.ContactListener;
import com.elletra.akbox.AppConstant;
import com.elletra.akbox.bean.Box;
import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FragmentMemberInviteBinding;
import com.elletra.akbox.manager.BoxManager;
import com.elletra.libsignal.SignalManager;
import com.elletra.libsignal.proto.ResponseOuterClass;
import com.xuexiang.xaop.annotation.MainThread;
import com.xuexiang.xaop.aspectj.MainThreadAspectJ;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xutil.security.Base64Utils;
import com.xuexiang.xutil.system.AppExecutors;
import com.xuexiang.xutil.system.PermissionUtils;
import com.xuexiang.xutil.system.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "通讯录")
public class MemberInviteFragment extends BaseFragment<FragmentMemberInviteBinding> {

    /**
     * Static join-point description of refreshView's execution, giving its name, declaring class,
     * List parameter and void return; refreshView passes it to Factory.makeJP on every call.
     */
    private static final JoinPoint.StaticPart refreshViewPart = new Factory("MemberInviteFragment.java", MemberInviteFragment.class)
            .makeSJP("method-execution", "0", "refreshView", "com.elletra.akbox.fragment.MemberInviteFragment",
                    "java.util.List", "contactBeanList", "", "void", 112);
    /**
     * Contact whose invite is waiting for a code. sendInviteRequest sets it and
     * onInviteCodeResponseEvent reads it, so a second invite tap before the reply arrives changes
     * who receives the SMS.
     */
    private ContactBean selectedContact;

    /**
     * Runs a blocking query on phone data rows sorted by the primary sort key, so a contact with
     * two numbers yields two beans. Spaces are stripped from numbers, for example "138 0000 0000"
     * becomes "13800000000"; other separators are kept.
     */
    public static ArrayList<ContactBean> loadContacts(Context context) {
        ArrayList<ContactBean> contacts = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
                }, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);

        // An empty result makes moveToFirst return false, so the method returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                // Indices 0 and 1 follow the projection order of display name and then number; the
                // sort-key column is fetched but not read.
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                ContactBean contactBean = new ContactBean();
                contactBean.setName(name);
                contactBean.setPhone(number.replace(" ", ""));
                contacts.add(contactBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contacts;
    }

    @NonNull
    @Override
    protected FragmentMemberInviteBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMemberInviteBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initData() {
        // Only onInviteClick does anything; clicks, long clicks and avatar loading are ignored.
        binding.contactView.setContactListener(new ContactListener<ContactBean>() {
            @Override
            public void onItemClick(ContactBean contactBean) {

            }

            @Override
            public void onItemLongClick(ContactBean contactBean) {

            }

            @Override
            public void onInviteClick(ContactBean contactBean) {
                sendInviteRequest(contactBean);
            }

            @Override
            public void loadAvatar(ImageView imageView, String url) {
            }
        });
    }

    /**
     * The contact is stored before the request goes out so that the response handler knows whom to
     * text.
     */
    private void sendInviteRequest(ContactBean contactBean) {
        this.selectedContact = contactBean;
        Log.d("InviteMemberFragment", "inviteRequest: " + contactBean.getPhone());
        SignalManager.getInstance().requestInviteCode(contactBean.getPhone());
    }

    /**
     * Woven by hand like MainActivity's join points: MainThreadAspectJ runs the body on the main
     * thread, as the contacts are loaded on an executor.
     */
    @MainThread
    void refreshView(List<ContactBean> contactBeanList) {
        // The body runs inside a closure that the aspect dispatches to the main thread. It
        // dismisses the loader shown by startLoadingContacts and fills the contact view.
        JoinPoint joinPoint = Factory.makeJP(refreshViewPart, this, this, contactBeanList);
        try {
            MainThreadAspectJ.aspectOf().aroundJoinPoint(new AroundClosure(new Object[]{joinPoint}) {
                @Override
                public Object run(Object[] args) {
                    getMessageLoader().dismiss();
                    binding.contactView.setData(contactBeanList, 2);
                    return null;
                }
            }.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // aroundJoinPoint throws Throwable, which a void method without a throws clause cannot
            // pass on, so it is rethrown unchecked.
            throw new IllegalStateException(throwable);
        }
    }

    @Override
    protected void initPermissions() {
        // Asks for the whole contacts permission group. A grant starts loading and any denial,
        // permanent or not, leaves the page.
        PermissionUtils permissionsTask = PermissionUtils.permission(Manifest.permission_group.CONTACTS);
        permissionsTask.callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                startLoadingContacts();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                popToBack();
            }
        });
        permissionsTask.request();
    }

    private void startLoadingContacts() {
        getMessageLoader("加载中...").show();
        // The content query stays off the main thread; its result returns to the UI only through
        // refreshView.
        AppExecutors.get().cachedPool().submit(() -> {
            loadContactsAndRefresh();
        });
    }

    private void loadContactsAndRefresh() {
        List<ContactBean> contactBeanList = loadContacts(getContext());
        refreshView(contactBeanList);
    }

    @Override
    public void onStart() {
        // Registering here and unregistering in onStop keeps invite-code replies limited to the
        // time the page is started.
        super.onStart();
        // 注册EventBus事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 反注册EventBus事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. For box address A, box id 7 and code X, it Base64-encodes
     * "A&7&X", prefixes the custom scheme and puts the result into the message sent to
     * selectedContact's phone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteCodeResponseEvent(ResponseOuterClass.InviteCodeResponse inviteCodeResponse) {
        String inviteCode = inviteCodeResponse.getInviteCode();
        Box currentBox = BoxManager.getInstance().getCurrentBox();

        String tplMsg = "您的好友邀请您加入：安可盒子，" +
                "下载安装完app后，请及时点击邀请码进入App完成注册," +
                "邀请码：%s；" +
                "邀请码有效期为30分钟，邀请码使用一次后失效。";

        // The inner format joins the three values with '&' and the outer one wraps the encoded
        // text in the scheme prefix.
        String msg = String.format("pqAnkeBox://%s", Base64Utils.encode(String.format("%s&%s&%s", AppConstant.boxAddress, currentBox.getBoxId(),inviteCode)));
        // The template's single %s takes the link. The other text is fixed, including the
        // 30-minute, single-use validity notice.
        tplMsg = String.format(tplMsg, msg);

        PhoneUtils.sendSms(selectedContact.getPhone(), tplMsg);
    }
}
