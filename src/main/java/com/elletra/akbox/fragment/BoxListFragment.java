/*
 * Shows the stored boxes in a two-column grid and lets the user add, filter and open them.
 * refreshBoxList reloads every box from BoxManager into allBoxes, and filterBoxes copies the ones
 * of the selected type (0 own, 1 friend) into the adapter. New boxes arrive three ways: a scanned
 * box id, which is confirmed in a dialog and saved on a background executor; an invite link,
 * either scanned or read from the clipboard on each resume; or a box type already known to
 * BoxManager. A new own box is sent straight to the configuration page, and the list is reloaded
 * when that page returns. boxType and handledInviteCodes carry the chosen tab and the invite codes
 * already handled across these paths.
 */
package com.elletra.akbox.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pgyersdk.update.PgyUpdateManager;
import com.elletra.akbox.R;
import com.elletra.akbox.activity.BoxConfigActivity;
import com.elletra.akbox.activity.CustomCaptureActivity;
import com.elletra.akbox.adapter.BoxAdapter;
import com.elletra.akbox.adapter.GridDecoration;
import com.elletra.akbox.bean.Box;
import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FragmentBoxListBinding;
import com.elletra.akbox.manager.BoxManager;
import com.elletra.akbox.update.UpdateListener;
import com.elletra.akbox.update.UpdateManager;
import com.elletra.akbox.utils.AppUtils;
import com.elletra.akbox.utils.PrivacyUtils;
import com.elletra.akbox.utils.SettingSPUtils;
import com.elletra.akbox.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.ClickUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.DensityUtils;
import com.xuexiang.xutil.system.AppExecutors;
import com.xuexiang.xutil.system.ClipboardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Page(name = "主页面")
public class BoxListFragment extends BaseFragment<FragmentBoxListBinding> implements ClickUtils.OnClick2ExitListener {

    /**
     * Popup entries are handled by position in onPopupItemClick, so reordering this array changes
     * which action each entry starts: position 0 opens the QR scanner, 1 opens the file explorer
     * and 2 is the friend-invite entry.
     */
    public static AdapterItem[] menuItems = {
            new AdapterItem("添加盒子", R.drawable.ic_scan),
            new AdapterItem("待添加  ", R.drawable.ic_scan),
            new AdapterItem("好友邀请", R.drawable.ic_scan),
    };

    private XUISimplePopup addPopup;
    /**
     * Lets createBoxFromId, which runs on a background executor, hand its UI work back to the main
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ActivityResultLauncher<Box> boxConfigLauncher;

    /**
     * Only ever given a fresh list built by filterBoxes, never allBoxes itself, because allBoxes
     * is cleared and refilled in place on each refresh.
     */
    private BoxAdapter boxAdapter = new BoxAdapter(new ArrayList<>());

    /**
     * Unfiltered copy of every stored box, reloaded by refreshBoxList and read by filterBoxes to
     * fill the adapter for the selected tab.
     */
    private List<Box> allBoxes = new ArrayList<>();

    // 筛选类型：0 - 我的盒子，1 - 好友盒子
    private int boxType = 0;

    /**
     * Invite codes already taken from the clipboard or a scan, held in memory for this fragment
     * instance. Both add paths check and append to it, so a code left on the clipboard is not
     * added again on every resume.
     */
    private List<String> handledInviteCodes = new ArrayList<>();

    @NonNull
    @Override
    protected FragmentBoxListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentBoxListBinding.inflate(inflater, container, false);
    }

    @Override
    public void onExit() {
        XUtil.exitApp();
    }

    @Override
    public void onRetry() {
        XToastUtils.toast("再按一次退出程序");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed by returning true, but only BACK acts: exitBy2Click calls onExit
        // when a second BACK comes within 2000 ms of the first, otherwise onRetry shows the hint.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ClickUtils.exitBy2Click(2000L, this);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code passed to CustomCaptureActivity.start in onPopupItemClick; other
        // codes and cancelled scans are ignored.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            handleScanResult(data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The clipboard check is posted to the view queue instead of run inline; recent Android
        // versions only hand clipboard data to the app once its window has focus.
        binding.moreImage.post(this::checkClipboardInvite);
        // Reloading on every resume picks up boxes added, edited or deleted on other pages, and
        // keeps the tab that was last selected.
        refreshBoxList(boxType);
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The launcher is registered during fragment setup, before the fragment is started, as the
        // AndroidX result API requires; onBoxItemClick and onBoxAdded launch it later.
        boxConfigLauncher = registerForActivityResult(
                new ActivityResultContract<Box, Boolean>() {
                    @NonNull
                    @Override
                    public Intent createIntent(@NonNull Context context, Box input) {
                        Intent intent = new Intent(context, BoxConfigActivity.class);
                        intent.putExtra("box", input);
                        return intent;
                    }

                    @Override
                    public Boolean parseResult(int resultCode, @Nullable Intent intent) {
                        if (resultCode == Activity.RESULT_OK) {
                            return true;
                        }
                        return false;
                    }
                },
                new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean result) {
                        // The boolean result is not consulted: the list is reloaded whether the
                        // configuration page returned OK or not.
                        refreshBoxList(boxType);
                    }
                }
        );
    }

    @Override
    protected void initViews() {
        SettingSPUtils settingSPUtils = SettingSPUtils.getInstance();

        // Agreement is recorded only in the callback passed here, so the dialog keeps appearing
        // until the user accepts it.
        if (!settingSPUtils.isPrivacyAgreed()) {
            PrivacyUtils.showPrivacyDialog(getContext(), (dialog, which) -> {
                dialog.dismiss();
                settingSPUtils.setPrivacyAgreed(true);
            });
        }
        //初始化一个 XUISimplePopup
        XUISimplePopup popup = new XUISimplePopup<>(getContext(), menuItems);
        //设置宽度和高度
        popup.create(DensityUtils.dp2px(getContext(), 120),
                DensityUtils.dp2px(getContext(), 170),
                (adapter, item, position) -> onPopupItemClick(adapter, item, position));
        // Kept in a field so showPopup can anchor it below the tapped view.
        addPopup = popup;
        binding.moreImage.setOnClickListener(this::showPopup);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.addItemDecoration(new GridDecoration(2, 20, false));
        binding.recyclerView.setAdapter(boxAdapter);
        binding.radioGroup.setTextRadioGroupListener(this::onBoxTypeChanged);

        boxAdapter.setOnItemClickListener(this::onBoxItemClick);

        checkForUpdate();
    }

    /**
     * Tab index 0 shows own boxes (type 0); any other index shows friend boxes (type 1).
     */
    private void onBoxTypeChanged(int index) {
        filterBoxes(index == 0 ? 0 : 1);
    }

    private void onBoxItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Box box = boxAdapter.getData().get(position);
        // An own box with no stored IP address still has to be configured, so it opens the config
        // page. Every other box goes to the login page with the box as its argument, including a
        // friend box without an address.
        if (box.getBoxType() == 0 && TextUtils.isEmpty(box.getIpAddr())) {
            //跳转到配置页面
            boxConfigLauncher.launch(box);
        } else {
            //跳转到登录页面
            openPage(BoxLoginFragment.class, "box", box);
        }
    }

    private void showPopup(View anchorView) {
        addPopup.showDown(anchorView);
    }

    private void onPopupItemClick(XUISimpleAdapter adapter, AdapterItem item, int position) {
        switch (position) {
            case 0:
                CustomCaptureActivity.start(this, 111, R.style.XQRCodeTheme_Custom);
                break;
            case 1:
                openFileExplorer();
                break;
            case 2:
                //好友邀请
                addInviteBox(null);
                break;
            default:
                break;
        }
    }

    private void openFileExplorer() {
        openPage(FileExplorerFragment.class);
    }

    private void checkClipboardInvite() {
        // A null clipboard text ends the check before any parsing.
        if (ClipboardUtils.getText() == null) return;
        String clipboardText = ClipboardUtils.getText().toString();
        String clipboardInviteCode = AppUtils.extractBoxUrl(clipboardText);
        Log.d("BoxListFragment", "onResume: clipboardInviteCode:" + clipboardInviteCode);
        // Only a non-empty code not seen before is passed on. It is remembered even when
        // addInviteBox rejects it, so a bad code left on the clipboard produces one error toast
        // rather than one per resume.
        if (!StringUtils.isEmpty(clipboardInviteCode) && !handledInviteCodes.contains(clipboardInviteCode)) {
            addInviteBox(clipboardInviteCode);
            handledInviteCodes.add(clipboardInviteCode);
        }
    }

    private void addInviteBox(String inviteCode) {
        // Null or empty codes return without any message.
        if(StringUtils.isEmpty(inviteCode)){
            return;
        }
        Box box;
        try {
            // A malformed code is signalled with IllegalArgumentException, which becomes a toast
            // here instead of a crash.
            box = AppUtils.parseInviteCode(inviteCode);
        } catch (IllegalArgumentException e) {
            XToastUtils.error("非邀请码");
            return;
        }
        // Friend boxes are numbered from the current count of type-1 boxes: with two already
        // stored, the new one is named 好友邀请:3.
        long boxSize = BoxManager.getInstance().countBoxesByType(1);
        box.setBoxName("好友邀请:" + (boxSize + 1));
        // When the box id is already stored, nothing is saved, no toast is shown and the name
        // computed above is dropped.
        if (BoxManager.getInstance().getBox(box.getBoxId()) != null) {
            return;
        }
        BoxManager.getInstance().saveBox(box);
        XToastUtils.success("添加成功");
        refreshBoxList(boxType);
    }

    private void handleScanResult(Intent data) {
        // A scanner result with no intent or no extras is ignored.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        if (bundle.getInt("result_type") == 1) {
            String result = bundle.getString("result_data");
            Log.d("BoxListFragment", "handleScanResult: " + result);
            // Scanned text is matched by marker: a box-id marker leads to the add-box dialog, an
            // invite marker to the invite path, and any other text is dropped without a message.
            if (result.contains("elletra-ankeBoxId:")) {
                // replace strips every occurrence of the marker, leaving the bare box id for the
                // confirmation dialog.
                String boxId = result.replace("elletra-ankeBoxId:", "");
                showAddBoxDialog(boxId);
            } else if (result.contains("pqAnkeBox")) {
                String clipboardInviteCode = AppUtils.extractBoxUrl(result);
                Log.d("BoxListFragment", "onResume: clipboardInviteCode:" + clipboardInviteCode);
                if (!StringUtils.isEmpty(clipboardInviteCode) && !handledInviteCodes.contains(clipboardInviteCode)) {
                    addInviteBox(clipboardInviteCode);
                    handledInviteCodes.add(clipboardInviteCode);
                }
            }
        } else if (bundle.getInt("result_type") == 2) {
            XToastUtils.toast("解析二维码失败", Toast.LENGTH_LONG);
        }
    }

    private void showAddBoxDialog(String boxId) {
        //展示一个添加盒子的弹窗
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.iconRes(R.mipmap.icon_tip);
        builder.title("盒子ID");
        builder.content(boxId);
        builder.positiveText("添加盒子");
        builder.negativeText(R.string.lab_cancel);
        // The box is saved only when the user confirms; cancelling leaves storage untouched.
        builder.onPositive((dialog, which) -> saveNewBox(boxId));
        builder.show();
    }

    private void saveNewBox(String boxId) {
        // Saving again would replace the stored box (address, last account) with an empty one.
        if (BoxManager.getInstance().getBox(boxId) != null) {
            XToastUtils.warning("盒子已存在");
            return;
        }
        // The loader stays visible until onBoxAdded dismisses it on the main thread after the
        // save.
        getMessageLoader("正在保存...").show();
        // Saving runs on the executor's singleIO queue, off the main thread.
        AppExecutors.get().singleIO().submit(()->{
            createBoxFromId(boxId);
        });
    }

    private void refreshBoxList(int boxType) {
        List<Box> allBoxes = BoxManager.getInstance().getAllBoxes();
        this.allBoxes.clear();
        this.allBoxes.addAll(allBoxes);
        // The header counts every stored box across both types, not only the ones in the visible
        // tab; Locale.CHINA fixes how %d is formatted.
        binding.numText.setText(String.format(Locale.CHINA,"全部盒子（%d个）", allBoxes.size()));
        filterBoxes(boxType);
    }

    /**
     * Runs on the main thread through mainHandler. The user is sent straight to configure the new
     * box, and the config callback reloads the list once more when that page closes.
     */
    private void onBoxAdded(Box box) {
        getMessageLoader().dismiss();
        XToastUtils.success("添加成功");
        refreshBoxList(boxType);
        //新的盒子进行配置
        boxConfigLauncher.launch(box);
    }

    private void createBoxFromId(String boxId) {

        Box box = new Box();
        box.setBoxId(boxId);
        box.setBoxType(0);
        // Runs on the background executor, so only the save happens here and the UI work is posted
        // back. Own boxes are named from the count plus one: with no type-0 boxes stored, the
        // first is 我的盒子:1.
        long boxSize = BoxManager.getInstance().countBoxesByType(0);
        box.setBoxName("我的盒子:" + (boxSize + 1));

        BoxManager.getInstance().saveBox(box);

        mainHandler.post(() -> {
            onBoxAdded(box);
        });

    }

    private void checkForUpdate() {
        //检查软件版本更新
        UpdateManager.getInstance().checkUpdate(new UpdateListener() {
            @Override
            public void onUpdateAvailable(String versionName, String appURL) {
                showUpdateDialog(versionName, appURL);
            }

            @Override
            public void onNoUpdateAvailable() {

            }
        });
    }

    private void showUpdateDialog(String versionName, String appURL) {
        //提示更新
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.iconRes(R.mipmap.icon_tip);
        builder.title("软件更新");
        builder.content(versionName);
        builder.positiveText("确定");
        builder.negativeText("取消");
        builder.onPositive((dialog, which) -> {
            // Confirming hands the download URL to the update SDK; cancelling only closes the
            // dialog.
            PgyUpdateManager.downLoadApk(appURL);
        });
        builder.show();
    }

    private void filterBoxes(int type) {
        // Storing the type here means later refreshes (resume, config result, new boxes) keep the
        // same tab.
        boxType = type;
        List<Box> filteredBoxes = new ArrayList<>();
        for (Box box : allBoxes) {
            if (box.getBoxType() == type) {
                filteredBoxes.add(box);
            }
        }
        // A new list is built on each call, so the adapter never shares allBoxes, which
        // refreshBoxList clears in place.
        boxAdapter.setNewData(filteredBoxes);
    }
}
