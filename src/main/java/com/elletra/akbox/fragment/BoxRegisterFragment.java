/*
 * Runs a two-step registration of a phone account on a box, with `step` (0 or 1) choosing which
 * half of the form is shown. In step 0 the phone number and invite code are sent to the validate
 * API, and a 200 reply moves the form to step 1. In step 1 the password is checked, a key pair and
 * CSR are generated, and the register API is called. A successful register stores the user and
 * certificate list. It then either returns the user to the calling activity or opens the login
 * page, depending on the box type.
 */
package com.elletra.akbox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elletra.akbox.bean.Box;
import com.elletra.akbox.bean.User;
import com.elletra.akbox.bean.req.RegisterRequest;
import com.elletra.akbox.bean.req.ValidateRequest;
import com.elletra.akbox.bean.resp.BaseResponse;
import com.elletra.akbox.bean.resp.RegisterResponse;
import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FragmentBoxRegisterBinding;
import com.elletra.akbox.manager.FileManager;
import com.elletra.akbox.manager.RetrofitManager;
import com.elletra.akbox.utils.AppUtils;
import com.elletra.akbox.utils.MMKVUtils;
import com.elletra.akbox.utils.XToastUtils;
import com.elletra.pjsip.PQSSLNative;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * function:注册过程
 * <p>
 * 两步：
 * 1.验证手机号
 * 2.设置密码
 **/
@Page(name = "注册")
public class BoxRegisterFragment extends BaseFragment<FragmentBoxRegisterBinding> {

    /**
     * Index into stepTitles and stepButtonTexts, which both hold two entries, so it must stay 0 or
     * 1. It is raised only after a 200 validate reply and lowered only by the back button.
     */
    private int          step;
    private Box          box;
    /**
     * True when the box carries no invite code, meaning the user must type one. This decides both
     * whether the code field is editable and which code the validate request sends.
     */
    private boolean      inviteCodeEmpty;
    private String[]     stepTitles      = {"步骤一：验证手机号", "步骤二：设置密码"};
    private String[]     stepButtonTexts = {"验 证", "完 成"};

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.setLeftClickListener(this::onBackClick);
        return titleBar;
    }

    private void onBackClick(View v) {
        // On the first step, back leaves the page. On the second step, back returns to step one by
        // lowering `step` and re-running initViews.
        if (step == 0) {
            popToBack();
        } else {
            step--;
            initViews();
        }
    }

    @NonNull
    @Override
    protected FragmentBoxRegisterBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentBoxRegisterBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The "box" argument is required: it is read without a null check, and later methods use
        // it.
        box = getArguments().getParcelable("box");
        // FileManager is initialised for this box id before any views are built.
        FileManager.getInstance().initBox(box.getBoxId());
    }

    @Override
    protected void initViews() {
        Log.d("BoxRegisterFragment", "initViews: box:" + box);
        // This runs again on every step change, so the invite-code state and field contents are
        // refreshed each time.
        inviteCodeEmpty = TextUtils.isEmpty(box.getInviteCode());
        // A box that already has an invite code shows it pre-filled and locked. An empty one
        // leaves the field editable for manual entry.
        binding.codeItem.getCenterEditText().setEnabled(inviteCodeEmpty);
        binding.codeItem.setCenterEditString(box.getInviteCode());
        binding.guideView.setStep(step);
        binding.titleText.setText(stepTitles[step]);
        binding.submitButton.setText(stepButtonTexts[step]);

        binding.stepOneLayout.setVisibility(step == 0 ? View.VISIBLE : View.GONE);
        binding.stepTwoLayout.setVisibility(step == 1 ? View.VISIBLE : View.GONE);

        // The listener reads `step` when the button is clicked, not when the listener is set. Each
        // initViews call replaces the previous listener.
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //下一步
                    if (step == 0) {
                        String tel = binding.phoneItem.getCenterEditValue();
                        requestValidateCode(tel);
                    } else if (step == 1) {
                        //完成，提交注册信息到服务器

                        submitRegister();
                    }
                } catch (IllegalArgumentException e) {
                    // Both request methods throw IllegalArgumentException for bad input before the
                    // loading dialog opens. This catch turns that message into a toast, and no
                    // dialog is left open.
                    XToastUtils.error(e.getMessage());
                }
            }
        });
    }

    /**
     * 提交注册信息给服务器
     */
    private void submitRegister() throws IllegalArgumentException {
        String tel = binding.phoneItem.getCenterEditValue();
        String password = binding.passwordItem.getCenterEditValue();
        String passwordAgain = binding.passwordAgainItem.getCenterEditValue();
        // A password must have at least 6 characters and match the confirmation field. These
        // checks run before any key generation or network call.
        if (password.length() < 6) {
            throw new IllegalArgumentException("密码长度不符合要求");
        }
        if (!password.equals(passwordAgain)) {
            throw new IllegalArgumentException("两次密码输入不一致");
        }
        showLoadingDialog("请求中...");
        // Index 0 of the returned pair is the private key, which is kept locally under the box id
        // and phone number. Index 1 is the CSR that goes into the request. The key is stored
        // before the request is sent, so it stays stored even if registration fails.
        String[] pkeyCsr = PQSSLNative.genPKeyCSR(password);
        Log.d("BoxRegisterFragment", "httpValidatePassword: pkeyCsr:" + pkeyCsr);
        MMKVUtils.saveUserPrivateKey(box.getBoxId(), tel, pkeyCsr[0]);
        RegisterRequest request = new RegisterRequest();
        request.tel = tel;
        request.password = password;
        request.csr = pkeyCsr[1];
        request.userTypeId = 1001;
        request.certVersionId = 1;
        RetrofitManager.getInstance().getBoxApi()
                .register(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(registerResponse ->
                        onRegisterResponse(request, tel, registerResponse), this::onRegisterError);
    }

    /**
     * 向服务器验证手机号与邀请码
     */
    private void requestValidateCode(String tel) throws IllegalArgumentException {
        // Numbers shorter than 11 characters are rejected. Longer ones are passed through
        // unchanged.
        if (tel.length() < 11) {
            throw new IllegalArgumentException("号码长度不符合要求");
        }
        showLoadingDialog("请求中...");
        ValidateRequest request = new ValidateRequest();
        request.tel = tel;
        // With a box invite code, the request carries that code and invited=true. Without one, it
        // carries the typed code and invited=false.
        request.code = inviteCodeEmpty ? binding.codeItem.getCenterEditValue() : box.getInviteCode();
        request.invited = !inviteCodeEmpty;
        // The box id is not sent raw; it goes through AppUtils.getBoxIdCheck first.
        request.boxId_check = AppUtils.getBoxIdCheck(box.getBoxId());
        RetrofitManager.getInstance().getBoxApi()
                .validate(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        Log.d("BoxRegisterFragment", "accept: " + baseResponse);
                        hideLoadingDialog();
                        if (baseResponse.code == 200) {
                            // Only a 200 validate reply advances to the password step. Any other
                            // code shows the server message and stays on step one.
                            step++;
                            initViews();
                        } else {
                            XToastUtils.error(baseResponse.msg);
                        }
                    }
                }, this::onValidateError);
    }

    /**
     * 注册请求响应回调
     */
    private void onRegisterResponse(RegisterRequest request, String tel, RegisterResponse registerResponse) throws Exception {
        if (registerResponse.code == 200) {
            Log.d("BoxRegisterFragment", "registerResponse: " + registerResponse);
            User user = new User();
            user.setBoxId(box.getBoxId());
            user.setTel(request.tel);
            user.setPassword(request.password);
            MMKVUtils.saveUserInfo(user);
            AppUtils.saveCertList(registerResponse.data.cert);
            hideLoadingDialog();
            //盒子类型为1时，把注册的用户返回给调用方
            if (box.getBoxType() == 1) {
                Intent data = new Intent();
                data.putExtra("user", user);
                getHostActivity().setResult(Activity.RESULT_OK, data);
                getHostActivity().finish();
            } else {
                //否则跳转到登录页面
                box.setLastLoginAccount(tel);
                box.setEnterType(1);
                openPage(BoxLoginFragment.class, "box", box);
                popToBack();
            }
        } else {
            // A non-200 register reply keeps the user on step two, so the password can be
            // resubmitted.
            hideLoadingDialog();
            XToastUtils.error(registerResponse.msg);
        }
    }

    /**
     * 注册失败响应回调
     */
    private void onRegisterError(Throwable e) throws Exception {
        XToastUtils.error("请求失败：" + e.getMessage());
        e.printStackTrace();
        hideLoadingDialog();
    }

    /**
     * 验证手机号码失败回调
     */
    private void onValidateError(Throwable e) throws Exception {
        e.printStackTrace();
        XToastUtils.error("请求失败：" + e.getMessage());
        hideLoadingDialog();
    }
}
