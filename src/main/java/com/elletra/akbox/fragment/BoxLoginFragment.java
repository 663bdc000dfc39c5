/*
 * Logs a user into one box and then opens the main screen. The box arrives as the "box" argument.
 * initArguments loads the user saved for that box and chooses a starting address, and initViews
 * fills the form and starts a LAN multicast search whose reply can replace that address with the
 * box's LAN IP. A login click, or direct LAN entry, asks the box for its service ports over HTTP,
 * after which sslLogin sets up the signalling connection on a pool thread, and the LoginEvent
 * delivered through EventBus completes the flow. Addresses and ports pass between these steps
 * through static AppConstant fields.
 */
package com.elletra.akbox.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.protobuf.InvalidProtocolBufferException;
import com.elletra.akbox.AppConstant;
import com.elletra.akbox.MyApp;
import com.elletra.akbox.R;
import com.elletra.akbox.activity.BoxRegisterActivity;
import com.elletra.akbox.activity.MainActivity;
import com.elletra.akbox.bean.Box;
import com.elletra.akbox.bean.User;
import com.elletra.akbox.bean.event.FinishEvent;
import com.elletra.akbox.bean.req.GetServerPortRequest;
import com.elletra.akbox.bean.resp.GetServerPortResponse;
import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FragmentBoxLoginBinding;
import com.elletra.akbox.db.DaoManager;
import com.elletra.akbox.manager.BoxManager;
import com.elletra.akbox.manager.FileManager;
import com.elletra.akbox.manager.RetrofitManager;
import com.elletra.akbox.pjsip.SipInit;
import com.elletra.akbox.utils.AppUtils;
import com.elletra.akbox.utils.MMKVUtils;
import com.elletra.akbox.utils.XToastUtils;
import com.elletra.akbox.utils.sdkinit.ChatLibInit;
import com.elletra.libsignal.SignalManager;
import com.elletra.libsignal.SignalMsgUtils;
import com.elletra.libsignal.bean.CertInfo;
import com.elletra.libsignal.bean.ServerInfo;
import com.elletra.libsignal.event.LoginEvent;
import com.elletra.libsignal.proto.PqLanDevSearch;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.xuexiang.xutil.system.AppExecutors;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 盒子相关功能
 * 1. 盒子登录系统账户
 * 2. 盒子设置
 */
@Page(name = "登录")
public class BoxLoginFragment extends BaseFragment<FragmentBoxLoginBinding> {

    private ActivityResultLauncher<Box> registerLauncher;

    /**
     * The box being logged into, taken from the arguments. A multicast reply updates and persists
     * its LAN IP, and a successful login sets its last login account.
     */
    private Box currentBox;
    /**
     * Credentials saved for this box, or a fresh user carrying only the box id. The form values
     * are copied into it before each login, and it is persisted only after a successful one.
     */
    private User currentUser;
    /**
     * Written by processMulticastResponse and onDestroy and read by the listener loop on a pool
     * thread; once false, the loop stops at its next check.
     */
    private boolean polling = true;
    /**
     * Handle to the listener task, kept so onDestroy can cancel it.
     */
    private Future<?> multicastListenerTask;

    @NonNull
    @Override
    protected FragmentBoxLoginBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentBoxLoginBinding.inflate(inflater, container, false);
    }


    @Override
    protected void initArguments() {
        super.initArguments();
        // The lines below dereference currentBox, so this fragment has to be opened with a Box
        // under "box".
        currentBox = getArguments().getParcelable("box");
        Log.d("BoxLoginFragment", "initArgs: " + currentBox);
        // Saved user info is keyed by box id, so each box remembers its own phone number and
        // password.
        currentUser = MMKVUtils.getUserInfo(currentBox.getBoxId());
        if (currentUser == null) {
            currentUser = new User();
            currentUser.setBoxId(currentBox.getBoxId());
        }
        // The HTTPS port saved with the box (config / settings form) outlives a restart.
        if (currentBox.getPort() > 0) {
            AppConstant.serverPort = currentBox.getPort();
        }

        // Registration hands back the new user only on RESULT_OK. The callback then pre-fills the
        // form without logging in; the user still has to press login.
        registerLauncher = registerForActivityResult(new ActivityResultContract<Box, User>() {
                    @NonNull
                    @Override
                    public Intent createIntent(@NonNull Context context, Box input) {
                        Intent intent = new Intent(context, BoxRegisterActivity.class);
                        intent.putExtra("box", input);
                        return intent;
                    }

                    @Override
                    public User parseResult(int resultCode, @Nullable Intent intent) {
                        if(resultCode == Activity.RESULT_OK){
                            return intent.getParcelableExtra("user");
                        }
                        return null;
                    }
                }, new ActivityResultCallback<User>() {
                    @Override
                    public void onActivityResult(User result) {
                        Log.d("BoxLoginFragment", "onActivityResult: Request_Code_Register-》" + result);
                        if (result != null) {
                            binding.phoneItem.setCenterEditString(result.getTel());
                            binding.passwordItem.setCenterEditString(result.getPassword());
                        }
                    }
                }
        );
        // Boxes entered by LAN IP (enterType 1) use their stored IP and start the port request,
        // and with it the login, as soon as the arguments are read. Other boxes start from the
        // quick address and wait for a login click.
        if (currentBox.getEnterType() == 1) {
            //局域网IP接入直接请求服务端口
            AppConstant.boxAddress = currentBox.getIpAddr();
            showLoadingDialog("登录中...");
            requestServerPort(true);
        } else {
            AppConstant.boxAddress = currentBox.getQuickIpAddress();
        }
    }

    @Override
    protected void initViews() {
        // The per-box file location is set up here, before any login; sslLogin later reads
        // FileManager's box path to locate the certificate.
        FileManager.getInstance().initBox(currentBox.getBoxId());
        if (currentUser != null) {
            binding.phoneItem.setCenterEditString(currentUser.getTel());
            binding.passwordItem.setCenterEditString(currentUser.getPassword());
        }
        binding.loginButton.setOnClickListener(this::onLoginClick);
        binding.registerButton.setOnClickListener(this::onRegisterClick);

        // The listener task is submitted before the query thread starts, so something is on the
        // group to receive the box's reply.
        startMulticastListener();
        sendMulticastQuery(currentBox.getBoxId());
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();

        // The settings page opens in a new activity with the current box and a flag that shows its
        // delete option.
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_setting) {
            @Override
            public void performAction(View view) {
                PageOption pageOption = new PageOption(BoxSettingFragment.class);
                pageOption.setNewActivity(true);
                pageOption.putParcelable("box", currentBox);
                pageOption.putBoolean("showDelete", true);
                pageOption.open(BoxLoginFragment.this);
            }
        });
        return titleBar;
    }

    /**
     * 获取服务端端口并登录
     */

    private void chooseHttpAddress() {
        // Without any network the login stops here with an error, before the loading dialog is
        // shown.
        if (!NetworkUtils.isConnected()) {
            XToastUtils.error("网络不可用，请先检查网络");
            return;
        }
        // Off Wi-Fi, the address found by multicast or the quick address is replaced by the box's
        // stored IP; on Wi-Fi the address currently set is kept.
        if (!NetworkUtils.isWifiConnected()) {
            AppConstant.boxAddress = currentBox.getIpAddr();
        }
        Log.d("BoxLoginFragment", "httpAddressChoose: 结束Ping");
        showLoadingDialog("加载中...");
        requestServerPort(true);
    }

    private void requestServerPort(boolean isOnline) {
        // The request is identified by the app id derived from the box id, the same value the
        // multicast search sends.
        String appId = AppUtils.getBoxIdCheck(currentBox.getBoxId());
        RetrofitManager.getInstance().getBoxApi().getServerPort(new GetServerPortRequest(appId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetServerPortResponse>() {
                    @Override
                    public void accept(GetServerPortResponse getServerPortResponse) throws Exception {
                        // Only code 200 goes on to login. Any other code shows the box's message
                        // and closes the loading dialog; on success the dialog stays up until
                        // sslLogin finishes.
                        if (getServerPortResponse.code == 200) {
                            Log.d("BoxLoginFragment", "accept: 获取服务端口" + ":" + getServerPortResponse);
                            // tlsPort is the signalling TLS port; a port the box leaves out keeps its default.
                            GetServerPortResponse.ServerPortInfo ports = getServerPortResponse.data;
                            if (ports != null && ports.tlsPort != null) AppConstant.mediaPort = ports.tlsPort;
                            if (ports != null && ports.sipPort != null) AppConstant.sipPort = ports.sipPort;
                            if (ports != null && ports.mediaPort != null) AppConstant.rtpPortBase = ports.mediaPort;
                            startLogin();
                        } else {
                            XToastUtils.error("获取服务端口失败" + ":" + getServerPortResponse.msg);
                            hideLoadingDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After a network error, an IPv4 address gets one retry against the box's
                        // stored IP. The retry passes isOnline false, so a second failure ends
                        // with a toast instead of retrying again. For example, a failed request to
                        // a multicast-found LAN address retries at the saved ipAddr, while an
                        // address that fails the IPv4 check gives up at once.
                        if (NetworkUtils.isIPv4Address(AppConstant.boxAddress) && isOnline) {
                            AppConstant.boxAddress = currentBox.getIpAddr();
                            requestServerPort(false);
                        } else {
                            XToastUtils.error("获取服务端口失败");
                            hideLoadingDialog();
                        }
                    }
                });
    }

    private void onLoginClick(View view) {
        chooseHttpAddress();
    }

    private void onRegisterClick(View view) {
        registerLauncher.launch(currentBox);
    }

    private void startLogin() {
        //登录
        String phone = binding.phoneItem.getCenterEditValue();
        currentUser.setTel(phone);
        String password = binding.passwordItem.getCenterEditValue();
        currentUser.setPassword(password);

        AppExecutors.get().poolIO().submit(() -> {
            sslLogin();
        });
    }

    private void sslLogin() {
        try {
            // Runs on a pool thread. The certificate password is stored per box and phone number,
            // and the connection uses the address and TLS port that requestServerPort left in
            // AppConstant.
            Log.d("BoxLoginFragment", "sslLogin: start");
            String boxCertPass = MMKVUtils.getUserPrivateKey(currentBox.getBoxId(), currentUser.getTel());
            String certFilePath = FileManager.getInstance().getBoxPath();
            Log.d("BoxLoginFragment", "sslLogin: start 2");
            CertInfo certInfo = new CertInfo(certFilePath, boxCertPass, currentUser.getPassword());
            // AppConstant.mediaPort holds the tlsPort value from the port response, or its default
            // when the box sent none.
            ServerInfo serverInfo = new ServerInfo(AppConstant.boxAddress,
                    AppConstant.mediaPort, currentBox.getBoxId(), currentUser.getTel(),
                    AppConstant.pushToken, certInfo);
            Log.d("BoxLoginFragment", "sslLogin: start 3");
            // The login outcome is taken from the LoginEvent handled in onLoginEvent; this method
            // itself reports only certificate and I/O errors.
            SignalManager.getInstance().init(serverInfo);
            Log.d("BoxLoginFragment", "sslLogin: start 4");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            XToastUtils.error("证书文件未找到");
        } catch (IOException e) {
            e.printStackTrace();
            XToastUtils.error(e.getMessage());
        } finally {
            // The loading dialog is closed on every path, whether init succeeded or failed.
            hideLoadingDialog();
        }
    }

    /**
     * 监听盒子推送的消息
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so both subscribers below receive events
        // for the whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing polling stops the listener loop at its next check; cancel(true) also asks for
        // the pool task to be interrupted.
        polling = false;
        if (multicastListenerTask != null) {
            multicastListenerTask.cancel(true);
        }
    }


    /**
     * POSTING runs popToBack on whichever thread posted the FinishEvent.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onFinishEvent(FinishEvent event) {
        Log.d("BoxLoginFragment", "onFinishEvent: ---------->");
        popToBack();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // MAIN delivers on the UI thread, which the dialog, toasts and navigation here require.
        // Any result other than 200 shows the code and leaves the user on this page with the form
        // still filled.
        hideLoadingDialog();
        // On 200 the SIP account from the event is stored on the user before the user is saved.
        // Chat, user file paths and SIP are then set up for that user. Finally the box becomes the
        // current box with this account as its last login, and the main screen replaces this
        // activity.
        if (event.getResult() == 200) {
            currentUser.setSipAccount(event.sipAccount);
            MMKVUtils.saveUserInfo(currentUser);
            ChatLibInit.registerChatUser(currentUser);
            FileManager.getInstance().initUserPaths(currentUser.getTel());
            SipInit.getInstance().init(MyApp.sInstance, currentUser);
            //更新当前盒子的用户
            currentBox.setLastLoginAccount(currentUser.getTel());
            //设置当前盒子
            BoxManager.getInstance().setCurrentBox(currentBox);
            XToastUtils.success("登录成功");
            //跳转到主页面
            MainActivity.start(getContext(), currentBox);
            getActivity().finish();
        } else {
            XToastUtils.error("登录失败：" + event.getResult());
        }
    }

    private void sendMulticastQuery(String boxId) {
        //发送组播, 首先新建一个socket，然后发送数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each call starts a new thread that joins the group, sends one protobuf
                    // search request with the app id to the group address and port, and closes its
                    // socket; errors are only printed.
                    InetAddress address = InetAddress.getByName(AppConstant.multicastAddress);
                    MulticastSocket multicastSocket = new MulticastSocket(AppConstant.multicastPort);
                    //局域网范围内设置为1
                    multicastSocket.setTimeToLive(1);
                    multicastSocket.joinGroup(address);

                    //获取appId
                    String appId = AppUtils.getBoxIdCheck(boxId);
                    //根据proto文件构建请求数据包
                    byte[] requestData = SignalMsgUtils.buildLanDevSearchRequest(appId);
                    DatagramPacket datagramPacket = new DatagramPacket(requestData, requestData.length,
                            address, AppConstant.multicastPort);
                    multicastSocket.send(datagramPacket);
                    Log.d("BoxLoginFragment", "run: 发送组播消息:" + appId);
                    multicastSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("BoxLoginFragment", "run: 发送线程结束-->");
            }
        }).start();
    }

    //监听组播返回的消息
    private void startMulticastListener() {
        // Listens on the same group and port. The task ends after 5 packets, once polling turns
        // false, or when 5000 ms pass without a packet, because the receive timeout then throws
        // into the catch.
        multicastListenerTask = AppExecutors.get().poolIO().submit(new Runnable() {
            @Override
            public void run() {
                // Without the lock most phones filter the multicast reply out.
                WifiManager.MulticastLock lock = ((WifiManager) MyApp.sInstance.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE)).createMulticastLock("akbox-lan-search");
                // The lock is released in finally on every exit, including the timeout.
                lock.acquire();
                try {
                    InetAddress address = InetAddress.getByName(AppConstant.multicastAddress);
                    MulticastSocket multicastSocket = new MulticastSocket(AppConstant.multicastPort);
                    multicastSocket.setSoTimeout(5000);
                    multicastSocket.joinGroup(address);
                    // Datagrams longer than this 1024-byte buffer are cut to its size on receive.
                    byte[] data = new byte[1024];
                    DatagramPacket datagramPacket = new DatagramPacket(data, data.length,
                            address, AppConstant.multicastPort);
                    int i = 0;
                    while (polling) {
                        multicastSocket.receive(datagramPacket);
                        //处理收到的消息
                        processMulticastResponse(datagramPacket);
                        if (++i == 5) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    lock.release();
                }
                Log.d("BoxLoginFragment", "run: 线程结束-->");
            }
        });
    }

    private void processMulticastResponse(DatagramPacket datagramPacket) {
        Log.d("BoxLoginFragment", "processMulticastMsg: ->收到盒子的组播回应");
        try {
            // Only the received length is copied, so the protobuf parse never sees stale bytes
            // left in the reused buffer by an earlier, longer packet.
            byte[] data = new byte[datagramPacket.getLength()];
            System.arraycopy(datagramPacket.getData(), 0, data, 0, datagramPacket.getLength());
            PqLanDevSearch.LanDevSearchResponse response = PqLanDevSearch.LanDevSearchResponse.parseFrom(data);
            Log.d("BoxLoginFragment", "processMulticastMsg: " + response);
            // Only a reply with code 200 and type "response" is used; any other reply, or bytes
            // that fail to parse, are logged and ignored.
            if (response.getCode() == 200 && "response".equals(response.getType())) {
                String ipAddr = response.getIpAddr();
                // The reported LAN address becomes the shared box address for later port requests
                // and login. It also stops the listener and is written to the box record through
                // the DAO so it persists.
                AppConstant.boxAddress = ipAddr;
                polling = false;

                currentBox.setLanIpAddr(ipAddr);
                DaoManager.getInstance().getDaoSession().getBoxDao()
                        .update(currentBox);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
