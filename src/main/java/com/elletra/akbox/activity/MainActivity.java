/*
 * Runs the main screen after login for one box: a drawer menu with the user's name and number, a
 * title bar, and a conversation list fragment. On creation it reads the Box passed by start,
 * registers itself on the default EventBus and sends the box, member, group-list and message-pull
 * requests through SignalManager. The EventBus handlers take the replies and notifications, save
 * them through UserManager, GroupManager and the DAO, and post chat notices through ChatClient.
 * The permission request and the first-login nickname prompt go through aspect closures. Group
 * creation is split in two: createGroup stores a pending Group and onGroupCreateEvent completes it
 * from the reply.
 */
package com.elletra.akbox.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mivavio.libcontacts.ContactBean;
import com.google.gson.Gson;
import com.google.protobuf.ProtocolStringList;
import com.elletra.akbox.R;
import com.elletra.akbox.bean.Box;
import com.elletra.akbox.bean.Group;
import com.elletra.akbox.bean.User;
import com.elletra.akbox.core.BaseActivity;
import com.elletra.akbox.databinding.ActivityMainBinding;
import com.elletra.akbox.db.DaoManager;
import com.elletra.akbox.fragment.AboutFragment;
import com.elletra.akbox.fragment.BoxMemberFragment;
import com.elletra.akbox.fragment.BoxSettingFragment;
import com.elletra.akbox.fragment.CertInfoFragment;
import com.elletra.akbox.fragment.FileExplorerFragment;
import com.elletra.akbox.fragment.MemberInviteFragment;
import com.elletra.akbox.fragment.SettingFragment;
import com.elletra.akbox.fragment.UserInfoFragment;
import com.elletra.akbox.manager.GroupManager;
import com.elletra.akbox.manager.UserManager;
import com.elletra.akbox.pjsip.IncomingCallEvent;
import com.elletra.akbox.pjsip.SipInit;
import com.elletra.akbox.pjsip.StackStatusEvent;
import com.elletra.akbox.utils.AppUtils;
import com.elletra.akbox.utils.BeanUtils;
import com.elletra.akbox.utils.MMKVUtils;
import com.elletra.akbox.utils.XToastUtils;
import com.elletra.libchat.ChatClient;
import com.elletra.libchat.bean.CallBean;
import com.elletra.libchat.bean.ConversationType;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.manager.ChatManager;
import com.elletra.libchat.manager.ChatUserManager;
import com.elletra.libchat.ui.fragment.ConversationFragment;
import com.elletra.libchat.utils.MsgUtils;
import com.elletra.libsignal.SignalManager;
import com.elletra.libsignal.event.BoxInfoEvent;
import com.elletra.libsignal.event.GetGroupInfoEvent;
import com.elletra.libsignal.event.GetGroupListEvent;
import com.elletra.libsignal.event.GetMemberListEvent;
import com.elletra.libsignal.event.GroupChangeNotificationEvent;
import com.elletra.libsignal.event.GroupCreateEvent;
import com.elletra.libsignal.event.GroupMemberChangeNotificationEvent;
import com.elletra.libsignal.event.LoginEvent;
import com.elletra.libsignal.event.MemberStatusNotificationEvent;
import com.elletra.libsignal.event.MsgIdEvent;
import com.elletra.libsignal.event.UserInfoChangeEvent;
import com.elletra.libsignal.proto.NotificationOuterClass;
import com.elletra.libsignal.proto.ResponseOuterClass;
import com.elletra.pjsip.SipManager;
import com.umeng.message.PushAgent;
import com.xuexiang.rxutil2.rxjava.RxJavaUtils;
import com.xuexiang.xaop.annotation.MainThread;
import com.xuexiang.xaop.annotation.Permission;
import com.xuexiang.xaop.aspectj.MainThreadAspectJ;
import com.xuexiang.xaop.aspectj.PermissionAspectJ;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;
import com.xuexiang.xui.widget.popupwindow.status.Status;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.ClickUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<ActivityMainBinding> {
    /**
     * Join point descriptions built once by initJoinPoints and passed to Factory.makeJP each time
     * the two aspect-routed methods are called.
     */
    private static JoinPoint.StaticPart showSetNameDialogPart;
    private static JoinPoint.StaticPart handleRequestPermissionPart;
    private static Annotation permissionAnnotation;
    private TitleBar titleBar;
    /**
     * Read from the launching intent in onCreate; initViews, the group handlers and the
     * box-setting action all read it, so it must be set before initViews runs.
     */
    private Box box;
    /**
     * Holds the group between createGroup and its GroupCreateEvent reply; only one is kept, so a
     * second createGroup before the reply replaces the first.
     */
    private Group pendingGroup;
    /**
     * Keeps the nickname prompt to at most one per activity instance, even though member lists
     * arrive again after each group or member change notification.
     */
    private boolean nameDialogShown;
    /**
     * Registered in onCreate by registerMemberChooser and launched from the group header text.
     */
    private ActivityResultLauncher<String> memberChooserLauncher;

    static {
        // Runs when the class loads, before any instance can call handleRequestPermission or
        // showSetNameDialog, both of which read the static parts.
        initJoinPoints();
    }

    // Join point metadata for the aspect-woven methods
    private static void initJoinPoints() {
        // Both static parts come from the same Factory, each with the method's name, declaring
        // class, parameter types and names, and return type.
        Factory factory = new Factory("MainActivity.java", MainActivity.class);
        showSetNameDialogPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showSetNameDialog", "com.elletra.akbox.activity.MainActivity", "", "", "", "void"), 362);
        handleRequestPermissionPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handleRequestPermission", "com.elletra.akbox.activity.MainActivity", "android.view.View",
                "v", "", "void"), 398);
    }

    /**
     * Sends the startup requests; each reply arrives later as its own event (BoxInfoEvent,
     * GetMemberListEvent, GetGroupListEvent) handled below.
     */
    private void connectSignal() {
        SignalManager.getInstance().sendBoxInfoRequest();
        SignalManager.getInstance().sendMemberListRequest();
        SignalManager.getInstance().sendGroupListRequest();
        // Pulls messages after the id saved by onMsgIdEvent, so a restart resumes from the last
        // message id received instead of from the start.
        SignalManager.getInstance().requestPullMessage(MMKVUtils.getLastMsgId(), 1000);
    }

    private void setupDrawer() {
        // Swiping cannot open the drawer; DrawerLayout still allows openDrawer, so it opens only
        // from the title bar's left button.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        binding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // The content is shifted by drawer width times slide offset: a 300px drawer at
                // offset 0.5 gives scale 0.5 and slideX 150, so the content slides along with the
                // drawer.
                float scale = 1 - slideOffset;
                float slideX = drawerView.getMeasuredWidth() * (1 - scale);
                binding.drawerLayout.getChildAt(0).setTranslationX(slideX);
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * Needs box to be set, since it looks up the logged-in user by box id and last login account.
     */
    private void initViews() {
        setupDrawer();

        binding.includeMenu.settingItem.setOnClickListener(this::openSettings);
        binding.includeMenu.fileManagerItem.setOnClickListener(this::openFileExplorer);
        binding.includeMenu.certItem.setOnClickListener(this::openCertInfo);
        binding.includeMenu.aboutItem.setOnClickListener(this::openAbout);
        binding.includeMenu.exitItem.setOnClickListener(this::confirmLogout);
        // The local row may be missing on a first start; the drawer text then stays empty until
        // onGetMemberListEvent fills it.
        User user = UserManager.getInstance().getUserByBoxAndTel(box.getBoxId(), box.getLastLoginAccount());
        if (user != null) {
            binding.includeMenu.nameText.setText(user.getAlias());
            binding.includeMenu.telText.setText(user.getTel());
        }
        binding.includeMenu.avatarImage.setOnClickListener(this::openUserInfo);
        binding.includeMain.headerMemberText.setOnClickListener(this::openBoxMembers);
        binding.includeMain.headerInviteText.setOnClickListener(this::openMemberInvite);
        binding.includeMain.headerGroupText.setOnClickListener(this::launchMemberChooser);

        // Added under a fixed tag in the main content layout; the libchat fragment shows the
        // conversation list fed by the ChatManager and ChatClient calls made below.
        ConversationFragment conversationFragment = new ConversationFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(binding.includeMain.parentLayout.getId(), conversationFragment, "conversationFragment");
        transaction.commit();
        // The status view stays hidden until onStackStatusEvent reports the media service status.
        binding.includeMain.statusView.setVisibility(View.GONE);
        // Asks for the four permission groups on each creation of the screen; the view argument is
        // only passed through to the aspect.
        handleRequestPermission(binding.includeMain.statusView);
    }

    private void openSettings(View v) {
        openPage(SettingFragment.class);
    }

    private void openFileExplorer(View v) {
        openPage(FileExplorerFragment.class);
    }

    private void openCertInfo(View v) {
        openPage(CertInfoFragment.class);
    }

    private void openAbout(View v) {
        openPage(AboutFragment.class);
    }

    private void confirmLogout(View v) {
        showLogoutDialog();
    }

    /**
     * The aspect reads this annotation's groups, requests them, and only then proceeds to the
     * closure, whose body (onPermissionRequested) does nothing, so calling this only triggers the
     * request.
     */
    @Permission({Manifest.permission_group.STORAGE, Manifest.permission_group.CAMERA,
            Manifest.permission_group.LOCATION, Manifest.permission_group.MICROPHONE})
    private void handleRequestPermission(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(handleRequestPermissionPart, this, this, view);
            PermissionAspectJ aspect = PermissionAspectJ.aspectOf();
            Object[] closureArgs = {this, view, joinPoint};
            // The closure state holds this, the view and the join point in the order
            // AjcClosure3.run reads them by index.
            ProceedingJoinPoint proceedingJoinPoint = new AjcClosure3(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = MainActivity.permissionAnnotation;
            if (annotation == null) {
                annotation = MainActivity.class.getDeclaredMethod("handleRequestPermission", View.class)
                        .getAnnotation(Permission.class);
                MainActivity.permissionAnnotation = annotation;
            }
            // Any Throwable from the aspect or the reflective lookup, checked or not, is rethrown
            // unchanged through rethrow.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void openUserInfo(View v) {
        openPage(UserInfoFragment.class);
    }

    private void openBoxMembers(View v) {
        openPage(BoxMemberFragment.class);
    }

    private void openMemberInvite(View v) {
        openPage(MemberInviteFragment.class);
    }

    private void launchMemberChooser(View v) {
        // The empty string is only the launcher's input type; createIntent ignores it.
        memberChooserLauncher.launch("");
    }

    /**
     * The only way the drawer opens, since setupDrawer locks it closed against swipes.
     */
    private void openDrawer(View v) {
        binding.drawerLayout.openDrawer(GravityCompat.START, true);
    }

    /**
     * 首次安装启动应用后默认名称弹窗提示
     */
    @MainThread
    private void showSetNameDialog() {
        // Runs showFirstNameDialog through MainThreadAspectJ, which is meant to run the closure on
        // the main thread whatever thread calls this.
        try {
            JoinPoint joinPoint = Factory.makeJP(showSetNameDialogPart, this, this);
            MainThreadAspectJ aspect = MainThreadAspectJ.aspectOf();
            Object[] closureArgs = {this, joinPoint};
            aspect.aroundJoinPoint(new AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body reached from AjcClosure1.run; it edits the last login user stored by UserManager.
     */
    static final void showFirstNameDialog(MainActivity activity, JoinPoint joinPoint) {
        // The prompt is only shown by onGetMemberListEvent after it has replaced the stored users
        // with a list that contains the logged-in user.
        User user = UserManager.getInstance().getLastLoginUser();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.iconRes(R.mipmap.icon_tip);
        builder.title("欢迎加入");
        builder.content("首次登录，给自己起个昵称");
        builder.inputType(InputType.TYPE_CLASS_TEXT);
        // The input starts as the current alias and cannot be empty; confirming saves the new
        // alias locally, then sends it with sendUserInfoChange.
        builder.input("请输入昵称", user.getAlias(), false, ((dialog, input) -> {
            user.setAlias(input.toString());
            UserManager.getInstance().saveUser(user);
            SignalManager.getInstance().sendUserInfoChange(input.toString());
        }));
        builder.positiveText("确认");
        builder.negativeText("取消");
        // The dialog cannot be dismissed by back or outside touch; it closes only through its
        // buttons.
        builder.cancelable(false);
        builder.show();
    }

    // The permission request itself is done by the permission aspect
    static final void onPermissionRequested(MainActivity activity, View view, JoinPoint joinPoint) {}

    /**
     * Shows the progress dialog and then ends the whole app after a short delay; nothing here
     * tells the server about the logout.
     */
    private void onLogoutConfirmed(MaterialDialog dialog, DialogAction which) {
        showLoggingOutDialog();
        RxJavaUtils.delay(2, v -> XUtil.exitApp());
    }

    /**
     * 注册通过Activity获取数据所需做的工作
     */
    private void registerMemberChooser() {
        // Registered in onCreate, before the activity starts, as the activity result API requires.
        memberChooserLauncher = registerForActivityResult(new ActivityResultContract<String, List<ContactBean>>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, String input) {
                // Always opens MemberChooseActivity; the chosen contacts come back as the
                // "contactList" parcelable array extra.
                return new Intent(MainActivity.this, MemberChooseActivity.class);
            }

            @Override
            public List<ContactBean> parseResult(int resultCode, @Nullable Intent intent) {

                // The result code is not checked; only the intent decides, and a missing intent or
                // extra gives null.
                if (intent != null) {
                    return intent.getParcelableArrayListExtra("contactList");
                }
                return null;
            }
        }, new ActivityResultCallback<List<ContactBean>>() {
            @Override
            public void onActivityResult(List<ContactBean> contactBeans) {
                // A null or empty selection (a cancel, for example) opens no dialog.
                if (contactBeans != null && contactBeans.size() != 0) {
                    showCreateGroupDialog(contactBeans);
                }
            }
        });
    }

    /**
     * 选择群成员后，展示创建群组界面
     */
    private void showCreateGroupDialog(List<ContactBean> contacts) {
        // The layout also holds a description field, but only the name field is read when the
        // group is submitted.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_group_add, null);
        EditText name = dialogView.findViewById(R.id.etName);
        MultiLineEditText desc = dialogView.findViewById(R.id.etDesc);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(MainActivity.this);
        builder.customView(dialogView, true);
        builder.title("创建群组");
        builder.positiveText(R.string.lab_submit);
        builder.negativeText(R.string.lab_cancel);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The name is taken as typed; no length or emptiness check is done here.
                String groupName = name.getText().toString();
                List<String> accounts = new ArrayList<String>();
                for (ContactBean contact : contacts) {
                    accounts.add(contact.getPhone());
                }
                // Adds the logged-in account when the chosen contacts lack it, so the creator is
                // always a member; contacts with the same phone are kept twice.
                if (!accounts.contains(box.getLastLoginAccount())) {
                    accounts.add(box.getLastLoginAccount());
                }

                createGroup(groupName, accounts);
            }
        });
        builder.show();
    }

    private void showLogoutDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(MainActivity.this);
        builder.iconRes(R.mipmap.icon_warning);
        builder.title("警告");
        builder.content("是否退出登录？");
        builder.positiveText("确定");
        builder.negativeText("取消");
        // Reached from the drawer exit item and from a second back press in onKeyDown.
        builder.onPositive((dialog, which) -> {
            onLogoutConfirmed(dialog, which);
        });
        builder.show();

    }

    private void showLoggingOutDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(MainActivity.this);
        builder.iconRes(R.mipmap.icon_tip);
        builder.limitIconToDefaultSize();
        builder.title(R.string.tip_infos);
        builder.content("正在退出请稍后...");
        // An indeterminate progress dialog that stays up until the app exits.
        builder.progress(true, 0);
        builder.progressIndeterminateStyle(false);
        builder.show();
    }

    @Override
    @Nullable
    protected ActivityMainBinding createBinding(LayoutInflater inflater) {
        return ActivityMainBinding.inflate(inflater);
    }

    /**
     * Entry point for callers: the Box travels as the "box" extra that onCreate reads back.
     */
    public static void start(Context context, Box box) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("box", box);
        context.startActivity(intent);
    }

    /**
     * 创建群组
     */
    public void createGroup(String name, List<String> nums) {
        // The loading dialog stays up until onGroupCreateEvent hides it, whether creation
        // succeeded or failed.
        showLoadingDialog("请稍后...");
        // The owner and members are filled now; id and creation time are only known from the
        // reply.
        pendingGroup = new Group();
        pendingGroup.setName(name);
        pendingGroup.setMemberList(nums);
        pendingGroup.setOwner(box.getLastLoginAccount());
        SignalManager.getInstance().sendGroupEstablish(name, nums);

    }

    /**
     * Runs on the posting thread; copies the owner id and alias into the shared box and writes it
     * back through the Box DAO.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onBoxInfoEvent(BoxInfoEvent event) {
        box.setOwnerId(event.boxInfo.getBoxOwnerId());
        box.setOwnerAliasName(event.boxInfo.getBoxOwnerAlias());
        DaoManager.getInstance().getDaoSession().getBoxDao().update(box);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallBeanEvent(CallBean callBean) {
        // The remote URI is reduced to a SIP account to find the local user; calls from unknown
        // accounts add no record.
        String sipAccount = AppUtils.parseSipAccount(callBean.getRemoteUri());
        User user = UserManager.getInstance().getUserBySipAccount(sipAccount);
        if (user != null) {
            String json = new Gson().toJson(callBean);
            // Records the call as a person-conversation message to the caller's number, with the
            // whole CallBean serialized to JSON as its content.
            MessageBean messageBean = MsgUtils.createCallMessage(user.getTel(), ConversationType.PERSON);
            messageBean.setContent(json);
            ChatManager.getInstance().updateMessage(messageBean);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before connectSignal sends its requests so that the replies reach the
        // handlers below; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        PushAgent.getInstance(this).onAppStart();
        // The left title button opens the drawer; the empty centre text is later used by
        // onLoginEvent for login errors.
        titleBar = TitleUtils.addTitleBarDynamic(binding.includeMain.contentLayout, "", this::openDrawer);
        titleBar.setLeftImageResource(R.drawable.ic_person_white);
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_setting) {
            @Override
            public void performAction(View view) {
                // The box is read when the action is tapped, so it reflects the updates made by
                // onBoxInfoEvent.
                openPage(BoxSettingFragment.class, "box", box);
            }
        });
        registerMemberChooser();
        box = getIntent().getParcelableExtra("box");
        // Must follow reading the box extra, because initViews looks up the user by box id.
        initViews();
        connectSignal();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the default EventBus would keep a reference to the destroyed activity and
        // keep calling its handlers.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the replies to the per-group requests sent by onGetGroupListEvent and by the change
     * notifications; non-200 results are ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onGetGroupInfoEvent(GetGroupInfoEvent event) {
        if (event.getResult() == 200) {
            ResponseOuterClass.GroupInfo groupInfo = event.groupInfoResp.getGroupInfo();
            ProtocolStringList members = event.groupInfoResp.getMembersList();
            // A known group only gets its member list replaced.
            Group group = GroupManager.getInstance().getGroup(groupInfo.getGroupUuid());
            if (group != null) {
                group.setMemberList(members);
                GroupManager.getInstance().saveGroup(group);
            }
            // A group missing locally, or stored without an owner, is rebuilt from the reply,
            // saved, and gets a "joined group" notice in its conversation.
            if (group == null || TextUtils.isEmpty(group.getOwner())) { // 该群组未加入
                Group item = BeanUtils.toGroup(groupInfo);
                item.setMemberList(members);
                GroupManager.getInstance().saveGroup(item);
                ChatClient.getInstance().sendMessageWithNickname(groupInfo.getGroupUuid(), groupInfo.getGroupName(), "你已加入群组");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onGetGroupListEvent(GetGroupListEvent event) {
        // Groups are saved, then cached as chat users so conversations can show group names, then
        // each is asked for its member details.
        List<Group> groupList = BeanUtils.toGroupList(event.getGroupListResponse.getGroupListInfoList());
        GroupManager.getInstance().saveGroups(groupList);
        ChatUserManager.getInstance().cacheUsers(BeanUtils.groupsToChatUsers(groupList));
        // One group-info request is sent per group, so each group produces its own
        // GetGroupInfoEvent.
        for (Group group : groupList) {
            SignalManager.getInstance().sendGroupInfoRequest(group.getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMemberListEvent(GetMemberListEvent event) {
        // A failed request carries an empty list, which must not replace the known members.
        if (event.getResult() != 200) {
            return;
        }
        // replaceAllUsers swaps the whole stored member set for this list, and the chat user cache
        // gets the same users.
        List<User> userList = BeanUtils.toUserList(event.getMemberList.getMemberMsgsList());
        UserManager.getInstance().replaceAllUsers(userList);
        ChatUserManager.getInstance().cacheUsers(BeanUtils.usersToChatUsers(userList));
        String lastAccount = box.getLastLoginAccount();
        User lastLoginUser = null;
        // If several users share the logged-in number, the last one in the list is kept.
        for (User user : userList) {
            if (user.getTel().equals(lastAccount)) {
                lastLoginUser = user;
            }
            // 设置sip账号属性
            SipManager.getInstance().setParam(user.getSipAccount(), user.getCert());
        }
        // A list without the logged-in user leaves the drawer and the nickname prompt alone.
        if (lastLoginUser == null) {
            return;
        }
        // The drawer shows the logged-in user as the box knows it (the database row may have been
        // missing when initViews ran).
        binding.includeMenu.nameText.setText(lastLoginUser.getAlias());
        binding.includeMenu.telText.setText(lastLoginUser.getTel());
        // Only the alias "default" counts as unset, and the prompt shows at most once per activity
        // instance.
        if (!nameDialogShown && "default".equals(lastLoginUser.getAlias())) {
            showSetNameDialog();
            nameDialogShown = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupChangeNotificationEvent(GroupChangeNotificationEvent event) {
        // Only added groups are handled here; other group changes are ignored by this handler.
        if (event.groupChangeNotification.getIsAddGroup()) {
            SignalManager.getInstance().sendMemberListRequest();
            SignalManager.getInstance().sendGroupInfoRequest(event.groupChangeNotification.getGroupUuid());
        }
    }

    /**
     * Completes the group stored by createGroup; the loading dialog is hidden first in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupCreateEvent(GroupCreateEvent event) {
        hideLoadingDialog();
        if (event.getResult() == 200) {
            XToastUtils.success("创建群组成功");
            // The group id from the reply and the local current time finish the pending group
            // before it is saved and announced in its new conversation.
            pendingGroup.setId(event.groupEstablishResponse.getGroupUuid());
            pendingGroup.setCreate_time(new Date());
            GroupManager.getInstance().saveGroup(pendingGroup);
            ChatClient.getInstance().sendMessageWithNickname(event.groupEstablishResponse.getGroupUuid(), pendingGroup.getName(), "创建群组");
        } else {
            // On failure the pending group is left unsaved, and the server's message is shown
            // after the error label.
            XToastUtils.error("创建失败：" + event.getMsg());
        }
    }

    /**
     * Subscribed by the protobuf notification type itself rather than by a wrapper event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onGroupInfoChangeNotificationEvent(NotificationOuterClass.GroupInfoChangeNotification event) {
        Group group = GroupManager.getInstance().getGroup(event.getGroupUuid());
        // A group not known here yet gets its name with the next group list.
        if (group != null) {
            group.setName(event.getGroupName());
            GroupManager.getInstance().saveGroup(group);
        }
        // The rename notice is posted to the group's conversation even when no local group was
        // found.
        ChatClient.getInstance().sendMessageWithNickname(event.getGroupUuid(), event.getGroupName(), "群组名称修改：" + event.getGroupName());
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onGroupMemberChangeNotificationEvent(GroupMemberChangeNotificationEvent event) {
        NotificationOuterClass.GroupMembersChangeNotification groupMembersChangeNotification = event.groupMembersChangeNotification;
        String groupId = groupMembersChangeNotification.getGroupUuid();
        List<String> memberLists = groupMembersChangeNotification.getMemberUuidList();
        boolean isAddMember = groupMembersChangeNotification.getIsAddMember();
        // The member list is refreshed first, then one notice per changed account is posted, then
        // the group's info is fetched again.
        SignalManager.getInstance().sendMemberListRequest();
        for (String account : memberLists) {
            // Posts one local text per changed account, naming the account and whether it joined
            // or left.
            ChatClient.getInstance().sendTextMessage(groupId, account + (isAddMember ? "加入群组" : "退出群组"));
        }
        SignalManager.getInstance().sendGroupInfoRequest(groupMembersChangeNotification.getGroupUuid());
    }

    /**
     * Each call event starts its own IncomingCallActivity; the extras keys must match what that
     * activity reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIncomingCallEvent(IncomingCallEvent event) {
        // 开启 IncomingCallActivity，让用户接受或拒绝呼叫
        Intent intent = new Intent(MainActivity.this, IncomingCallActivity.class);
        intent.putExtra("accountID", event.getAccountId());
        intent.putExtra("callID", event.getCallId());
        intent.putExtra("isVideo", event.isVideo());
        intent.putExtra("remoteUri", event.getRemoteUri());
        startActivity(intent);
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is handled: a first press runs onRetry, and a second press within the interval
        // set by 2000 runs onExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ClickUtils.exitBy2Click(2000, new ClickUtils.OnClick2ExitListener() {
                @Override
                public void onExit() {
                    // Even the second press only opens the logout confirmation; the app exits only
                    // when the user confirms.
                    showLogoutDialog();
                }

                @Override
                public void onRetry() {
                    XToastUtils.toast("再按一次退出程序");
                }
            });
        }
        // Back is always handled here; other keys (volume, ...) keep their default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Uses the title bar's centre text as the login status line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        TextView title = titleBar.getCenterText();
        // A negative result shows the message in small red text; 200 clears it; any other code
        // leaves the title as it is.
        if (event.getResult() < 0) {
            title.setText(event.getMsg());
            title.setTextSize(14);
            title.setTextColor(Color.RED);
        } else if (event.getResult() == 200) {
            title.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberStatusNotificationEvent(MemberStatusNotificationEvent event) {
        // The notification's uuid field is looked up as a phone number.
        User user = UserManager.getInstance().getUserByTel(event.uuid);
        // A member not known here yet gets its status with the next member list.
        if (user == null) {
            return;
        }
        user.setStatus(event.status);
        UserManager.getInstance().saveUser(user);
    }

    /**
     * Runs after the nickname change sent from showFirstNameDialog; the alias was already saved
     * locally there, so reading the last login user shows the new name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChangeEvent(UserInfoChangeEvent event) {
        // 修改用户信息成功后需要执行的操作
        if (event.getResult() == 200) {
            // The drawer is refreshed from local storage, not from the event.
            User user = UserManager.getInstance().getLastLoginUser();
            if (user != null) {
                binding.includeMenu.nameText.setText(user.getAlias());
                binding.includeMenu.telText.setText(user.getTel());
            }
            XToastUtils.success("操作成功");
        }
    }

    /**
     * Persists each received message id so connectSignal's next pull starts after it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMsgIdEvent(MsgIdEvent event) {
        MMKVUtils.setLastMsgId(event.msgId);
    }

    @Override
    protected void onResume() {
        // Asks the SIP layer to check its service on every resume; the status view only changes
        // when a StackStatusEvent arrives.
        super.onResume();
        // 检查服务状态
        SipInit.getInstance().checkServiceStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStackStatusEvent(StackStatusEvent event) {
        // Both labels are set on every event, so the complete and error views always show the
        // media service text.
        TextView successText = binding.includeMain.statusView.getCompleteView().findViewById(R.id.tvName);
        successText.setText("媒体服务连接成功");
        TextView errorText = binding.includeMain.statusView.getErrorView().findViewById(R.id.tvName);
        errorText.setText("媒体服务连接失败");
        Status status = binding.includeMain.statusView.getStatus();
        // Shown on the first event, since initViews starts it hidden.
        binding.includeMain.statusView.setVisibility(View.VISIBLE);
        // 0 means loading, -1 error, 1 complete; any other value shows the view but keeps its
        // current status, and an unchanged status is not set again.
        if (event.getStatus() == 0) {
            if (status != Status.LOADING) {
                binding.includeMain.statusView.setStatus(Status.LOADING);
            }
        } else if (event.getStatus() == -1) {
            if (status != Status.ERROR) {
                binding.includeMain.statusView.setStatus(Status.ERROR);
            }
        } else if (event.getStatus() == 1) {
            if (status != Status.COMPLETE) {
                binding.includeMain.statusView.setStatus(Status.COMPLETE);
            }
        }
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call sites T is taken as RuntimeException, so checked throwables pass without a
        // throws clause; the RuntimeException return type lets callers write throw rethrow(...)
        // and end that code path.
        throw (T) thrown;
    }

    /**
     * Lets the main-thread aspect run showFirstNameDialog when it proceeds.
     */
    public static class AjcClosure1 extends AroundClosure {
        public AjcClosure1(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            // state[0] and state[1] are the activity and join point, in the order
            // showSetNameDialog put them in closureArgs.
            MainActivity.showFirstNameDialog((MainActivity)this.state[0], (JoinPoint)this.state[1]);
            return null;
        }
    }

    /**
     * Lets the permission aspect proceed to onPermissionRequested once permissions are handled.
     */
    public static class AjcClosure3 extends AroundClosure {
        public AjcClosure3(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            // Reads activity, view and join point from state by the same indices
            // handleRequestPermission used when building closureArgs.
            MainActivity.onPermissionRequested((MainActivity)this.state[0], (View)this.state[1], (JoinPoint)this.state[2]);
            return null;
        }
    }
}
