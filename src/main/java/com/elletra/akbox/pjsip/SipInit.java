/*
 * Starts the SIP service for the logged-in user and keeps watching it. init stores the context and
 * user, points the server address at the box, starts the service, sets the account from
 * buildSipAccount and installs the SipManager listener. Only the first init in the process
 * registers a SipReceiver and schedules checkServiceStatus on the timer thread. checkServiceStatus
 * uses the context and user that init stored, and scheduling at the end of init keeps it from
 * running before them. While the service is down, each tick restarts it and sets the account
 * again, up to three times, and the next down tick posts a StackStatusEvent of -1.
 */
package com.elletra.akbox.pjsip;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.util.Log;

import com.elletra.akbox.AppConstant;
import com.elletra.akbox.bean.User;
import com.elletra.akbox.manager.FileManager;
import com.elletra.akbox.utils.AppUtils;
import com.elletra.akbox.utils.MMKVUtils;
import com.elletra.pjsip.PQRingtoneManager;
import com.elletra.pjsip.SipManager;
import com.xuexiang.xutil.file.FileIOUtils;

import java.util.Timer;
import java.util.TimerTask;

import net.gotev.sipservice.SipAccountData;
import net.gotev.sipservice.SipAccountTransport;
import net.gotev.sipservice.SipService;
import net.gotev.sipservice.SipServiceCommand;

import org.greenrobot.eventbus.EventBus;

public class SipInit {


    static class SipInitHolder {
        /**
         * Created when SipInitHolder is first loaded, that is on the first getInstance call.
         */
        private static SipInit instance = new SipInit();
    }

    private SipInit() {
    }

    public static SipInit getInstance() {
        return SipInit.SipInitHolder.instance;
    }

    private Context context;
    private User user;
    /**
     * Scheduled, with the receiver registered, by the first init only: a later login in the same
     * process reuses both.
     */
    private Timer timer = new Timer();
    private boolean started;
    /**
     * Counts restarts and is reset only after the -1 report, not when the service is found
     * running, so restarts from separate outages add up.
     */
    private int retryCount;
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            checkServiceStatus();
        }
    };

    /**
     * Example: account 1001 with server h gives call id sip:1001@h over TLS, with h as both host
     * and realm; AppConstant.serverAddress is read at call time.
     */
    private static SipAccountData buildSipAccount(User user) {
        String sipAccount = user.getSipAccount();
        String server = AppConstant.serverAddress;

        SipAccountData account = new SipAccountData();

        account.setCallId("sip:" + sipAccount + "@" + server);
        account.setTransport(SipAccountTransport.TLS);
        account.setUsername(sipAccount);
        account.setPassword("1234");
        account.setHost(server);
        account.setPort(AppConstant.sipPort);
        account.setRealm(server);
        return account;
    }

    // Restarts the service up to 3 times, then reports the stack as disconnected
    public void checkServiceStatus() {
        boolean running = AppUtils.isServiceRunning(context, SipService.class.getName());
        Log.d("SipInit", "sip service is running: " + running);
        // Example: with retryCount 0 and the service down on four ticks, the first three restart
        // it (count 1, 2, 3) and the fourth posts -1 and resets the count to 0.
        if (!running && (retryCount < 3)) {
            SipServiceCommand.start(context);
            SipAccountData account = buildSipAccount(user);
            SipServiceCommand.setAccount(context, account);
            retryCount++;
        } else {
            if (running) {
                Log.d("SipInit", "run: 已连接");
            } else {
                Log.e("SipInit", "run: 断开连接");
                retryCount = 0;

                StackStatusEvent event = new StackStatusEvent();
                event.setStatus(-1);
                EventBus.getDefault().post(event);
            }
        }

    }

    public void init(Context context, User user) {
        this.context = context;
        this.user = user;

        // Must come before buildSipAccount and the listener's getHost, which both read
        // serverAddress.
        AppConstant.serverAddress = AppConstant.boxAddress;

        // Init ringTones
        PQRingtoneManager.getInstance().init(context);
        // verify SIP Server Certificate
        SipServiceCommand.setVerifySipServerCert(context, true);
        SipServiceCommand.setCameraManager((CameraManager) context.getSystemService(Context.CAMERA_SERVICE));

        // A second registration would deliver each broadcast twice and post duplicate events.
        if (!started) {
            SipReceiver sipReceiver = new SipReceiver();
            sipReceiver.register(context);
        }

        SipServiceCommand.start(context);

        SipAccountData account = buildSipAccount(user);

        SipServiceCommand.setAccount(context, account);

        // Read once here and returned by getDeviceId for as long as this listener is set.
        String privateKey = MMKVUtils.getUserPrivateKey(user.getBoxId(), user.getTel());


        SipManager.getInstance().setListener(new SipManager.SipManagerListener() {
            @Override
            public String getHost() {
                return AppConstant.serverAddress;
            }

            @Override
            public String getUsername() {
                String certStr = FileIOUtils.readFile2String(FileManager.getInstance().getBoxPemPath());
                Log.d("SipInit", "pjsip getBoxCert: " + certStr);
                return certStr;
            }

            @Override
            public String getDeviceId() {
                return privateKey;
            }

            @Override
            public String getPassword() {
                return user.getPassword();
            }
        });

        // Check the SIP service every 10 seconds
        if (!started) {
            timer.schedule(timerTask, 0, 10000);
            started = true;
        }
    }


}
