package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.elletra.akbox.activity.MainActivity;
import com.elletra.akbox.db.DaoManager;
import com.elletra.akbox.manager.BoxManager;
import com.elletra.libsignal.SignalManager;
import com.elletra.libsignal.proto.ResponseOuterClass;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The box settings: the owner binds and unbinds the box; another member cannot bind a box that
 * has an owner; the address is edited; the box is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxSettingTest {

    private static final String OWNER = "13800000001";
    private static final String OTHER = "13800000002";

    public static class InviteCodes {
        volatile String code;

        @Subscribe
        public void onCode(ResponseOuterClass.InviteCodeResponse response) {
            code = response.getInviteCode();
        }
    }

    @Test
    public void ownerBindsAndUnbindsOthersAreRefusedAddressIsEditedBoxIsDeleted() throws Exception {
        try (BoxProcess box = BoxProcess.start("BOXSET1")) {
            MainActivity main = Journeys.registerAndLogIn(box, OWNER, "secret1");
            // an invite code for the second member, asked for as the member invite page does
            InviteCodes codes = new InviteCodes();
            EventBus.getDefault().register(codes);
            SignalManager.getInstance().requestInviteCode(OTHER);
            Journeys.waitFor(() -> codes.code != null, 10000, main);

            Activity settings = openSettings(main);
            assertTrue(AppDriver.texts(settings.getWindow().getDecorView()).contains(box.boxId));
            assertEquals("绑定成功", link(settings, "是否绑定盒子"));
            assertEquals("解绑成功", link(settings, "确定解除绑定？"));
            assertEquals("绑定成功", link(settings, "是否绑定盒子"));

            // the second member registers with the code and logs in; the box has an owner already
            Activity list = Journeys.boxList();
            Journeys.openBox(list, "我的盒子:1");
            AppDriver.click(list.getWindow().getDecorView(), "注册");
            Activity register = AppDriver.next();
            Journeys.register(register, OTHER, codes.code, "secret2");
            Journeys.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null,
                    20000, register);
            Activity otherMain = AppDriver.next();
            assertTrue(otherMain instanceof MainActivity);
            AppDriver.idle(1000);
            assertEquals("当前盒子有主", link(openSettings(otherMain), "是否绑定盒子"));

            // the app started again (the boxes read afresh); from the login page: edit the address, delete the box
            DaoManager.getInstance().getDaoSession().clear();
            list = Journeys.boxList();
            Journeys.openBox(list, "我的盒子:1");
            Activity loginSettings = openSettings(list);
            Journeys.field(loginSettings, R.id.stvIp, "box.lan");
            AppDriver.click(loginSettings.getWindow().getDecorView(), "保存");
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            assertEquals("box.lan", BoxManager.getInstance().getBox(box.boxId).getIpAddr());
            assertTrue(loginSettings.isFinishing());

            loginSettings = openSettings(list);
            loginSettings.findViewById(R.id.stvDelete).performClick();
            AppDriver.idle(0);
            AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
            assertNull(BoxManager.getInstance().getBox(box.boxId));
        }
    }

    /** Clicks the settings action of the screen's title bar; returns the settings screen it opens. */
    private static Activity openSettings(Activity screen) {
        TitleBar bar = MainJourneys.find(screen.getWindow().getDecorView(), TitleBar.class);
        View action = null;
        for (View view : all(bar)) {
            if (view.hasOnClickListeners()) {
                action = view;
            }
        }
        action.performClick();
        AppDriver.idle(0);
        return AppDriver.next();
    }

    /** Taps the link icon, confirms the dialog that asks the given question, returns the box's answer. */
    private static String link(Activity settings, String question) {
        ShadowToast.reset();
        settings.findViewById(R.id.ivLink).performClick();
        AppDriver.idle(0);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(dialog).toString(), AppDriver.texts(dialog).contains(question));
        AppDriver.click(dialog, "确定");
        Journeys.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000, settings);
        return ShadowToast.getTextOfLatestToast();
    }

    private static java.util.List<View> all(View root) {
        java.util.List<View> views = new java.util.ArrayList<>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    views.add(group.getChildAt(j));
                }
            }
        }
        return views;
    }
}
