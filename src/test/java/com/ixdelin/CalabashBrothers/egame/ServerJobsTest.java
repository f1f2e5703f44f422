/*
 * Drives AppActivity's server-backed features under Robolectric against the GameServer stub: the
 * game-ready flags, the lottery claim form and award report, the activity web page with its
 * exchange links and code prompt, and the complaint form. Each test starts from a static
 * AppActivity or Cocos2dxCaller entry and works the dialogs it opens through Robolectric shadows.
 * It then checks three outputs: Lua calls through luaCalls(), toasts and dialogs through the
 * shadow classes, and the requests the stub recorded through serverGot. Checks that depend on a
 * server reply go through waitFor, while local checks are asserted at once. Two tests stop
 * GameServer partway to reach the failure paths.
 */
package com.ixdelin.CalabashBrothers.egame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.PRILEVO.WebViewDialog;
import com.gzlxd.huluwawdxjg.ssjj.R;

import org.cocos2dx.utils.Cocos2dxCaller;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

public class ServerJobsTest extends AppTestBase {

    @Test
    public void gameReadySendsServerFlagsAndLotteryToLua() {
        AppActivity.gameInitCallBack();
        // The calls are asserted straight after gameInitCallBack with no waitFor, so they must
        // already have been made when it returns; containsAll ignores their order and any other
        // Lua calls.
        assertTrue(luaCalls().containsAll(java.util.Arrays.asList("setShowActivity 1", "setFestivalActivity 1",
                "setChoujiangActivityState 1",
                "setChoujiangActivityData {\"UserEnabled\":1,\"Probability\":\"30,20,15,10,10,8,5,2,\"}")));
    }

    @Test
    public void prizeClaimFormPostsAwardUnitAndName() throws Exception {
        // The award id given here is expected back as aid in the posted form.
        AppActivity.showTextView("5");
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) form.findViewById(R.id.editTextName)).setText("张三");
        ((EditText) form.findViewById(R.id.editTextNum)).setText("13800000000");
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // GameServer turns a form-encoded body into a map's text, such as {aid=5, unit=...,
        // name=...}, so each key=value fragment is matched on its own.
        waitFor(() -> serverGot("/fkssAct/choujiang/exchangePrize.php", "aid=5", "unit=13800000000", "name=张三"));
        assertEquals("填写成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void awardReportPostsAwardId() throws Exception {
        AppActivity.postChoujiangAward("3");
        // The only effect checked is the request the stub recorded; the stub answers "1" to
        // postAward.php.
        waitFor(() -> serverGot("/fkssAct/choujiang/postAward.php", "aid=3"));
    }

    @Test
    public void activityPageExchangesPrizesOnceAndCodes() throws Exception {
        AppActivity.showActivity();
        // The test waits until the latest dialog is a WebViewDialog before casting it, because the
        // page may not be up as soon as showActivity returns.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WebViewDialog);
        WebViewDialog page = (WebViewDialog) ShadowDialog.getLatestDialog();
        WebView web = find(page, WebView.class, v -> true);
        // The loaded URL fixes the query the page opens with, here with an empty imsi.
        assertEquals("http://api.game.example:9448/fkssAct/index.php?ProID=23&imsi=&ChannelID=10000",
                shadowOf(web).getLastLoadedUrl());

        // 砸金蛋: the prize once, then none left
        confirm(web, "exchange://1");
        waitFor(() -> luaCalls().contains("getItems {\"items\":[{\"id\":\"6\",\"num\":\"9\"}]}"));
        assertEquals("您成功兑换了9个七彩石", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(page.isShowing());
        // The stub's prize paths answer "0" once a prize has gone to the same activity and imsi,
        // so this repeat must end in the failure toast.
        confirm(web, "exchange://1");
        waitFor(() -> "兑换失败,暂无奖品可以兑换".equals(ShadowToast.getTextOfLatestToast()));

        // 转盘抽奖
        confirm(web, "exchange://4");
        waitFor(() -> luaCalls().contains("getItems {\"items\":[{\"id\":\"4\",\"num\":\"2\"}]}"));

        // 兑换码: empty, unknown, good, then used
        code(web, "");
        // The empty code is asserted with no waitFor, so this refusal must come without waiting on
        // a server reply.
        assertEquals("兑奖码不能为空", ShadowToast.getTextOfLatestToast());
        code(web, "NOSUCH");
        // The stub answers an unknown code with status -1.
        waitFor(() -> "抱歉，无效兑换码".equals(ShadowToast.getTextOfLatestToast()));
        // A known, unused code gets status 1 from the stub, with its items and note taken from
        // data.properties.
        code(web, "GIFT88");
        waitFor(() -> luaCalls().contains("getItems {\"items\":[{\"id\":\"3\",\"num\":\"5\"}]}")
                && luaCalls().contains("getItems {\"items\":[{\"id\":\"4\",\"num\":\"2\"}]}"));
        // The dialog message is expected to be the note from the stub's answer for this code.
        assertEquals("节日礼包已发放", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        code(web, "GIFT88");
        // The stub keeps used codes, so the same code now gets status 0.
        waitFor(() -> "该兑换码已使用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(serverGot("/fkssAct/Exchange/isExchange.php", "awardCode=GIFT88"));

        // 兑换码 with the server down: the spinner closes and the failure shows
        GameServer.stop();
        code(web, "HLW2026");
        waitFor(() -> "兑换失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void activityPageBackKeyAndCloseButtonDismiss() {
        AppActivity.showActivity();
        idle();
        WebViewDialog page = (WebViewDialog) ShadowDialog.getLatestDialog();
        // onKeyDown is called directly with a back key event, in place of a real key press.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isShowing());
        page.show();
        // The dialog is shown again so that the ImageButton, the close control, can be tested on
        // the same page.
        find(page, ImageButton.class, v -> true).performClick();
        assertFalse(page.isShowing());
    }

    @Test
    public void activityPageOfflineShowsOfflineText() {
        // a page closed with pages to go back to leaves the back key to the next one
        AppActivity.showActivity();
        idle();
        WebViewDialog online = (WebViewDialog) ShadowDialog.getLatestDialog();
        shadowOf(find(online, WebView.class, v -> true)).setCanGoBack(true);
        online.dismiss();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the next showActivity must build the offline page instead of
        // loading the web page.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppActivity.showActivity();
        idle();
        Dialog page = ShadowDialog.getLatestDialog();
        assertNotNull(find(page, TextView.class, v -> "连接失败,请检查网络或返回重试".equals(v.getText().toString())));
        assertNull(find(page, WebView.class, v -> true));
        // Back must close the offline page even though the dismissed online page reported that it
        // could go back.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isShowing());
    }

    @Test
    public void complaintFormNeedsEveryFieldThenPostsJson() throws Exception {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // This device id must come back as imei in the posted JSON.
        shadowOf(telephony).setDeviceId("860000000000001");
        Cocos2dxCaller.clickComplainButton();
        idle();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        // The two contact buttons are checked through the data of the next intent the activity
        // started.
        form.findViewById(R.id.complain_btn_qq).performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=100000001",
                shadowOf(activity).getNextStartedActivity().getDataString());
        form.findViewById(R.id.complain_btn_phone).performClick();
        assertEquals("tel:4000000000", shadowOf(activity).getNextStartedActivity().getDataString());
        ((EditText) form.findViewById(R.id.complain_edt_suggest)).setText("卡关了");
        form.findViewById(R.id.complain_btn_send).performClick();
        // Only the suggestion is filled in, so sending is refused on the phone-number check.
        assertEquals("请输入号码!", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.complain_edt_phone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.complain_edt_name)).setText("李四");
        // the server down: the failure shows and the form stays with what was typed
        GameServer.stop();
        form.findViewById(R.id.complain_btn_send).performClick();
        waitFor(() -> "发送失败,请稍后重试!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isShowing());
        GameServer.start();
        // After the stub restarts, the same form is sent again with its typed fields still in
        // place.
        form.findViewById(R.id.complain_btn_send).performClick();

        // Success replaces the form with another alert dialog, so the test waits for the latest
        // dialog to change.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != form);
        // The complaint body is JSON, which the stub records unparsed, so the fields are matched
        // with their quotes.
        assertTrue(serverGot("/complain/index.php", "\"content\":\"卡关了\"", "\"imei\":\"860000000000001\""));
        AlertDialog finish = ShadowAlertDialog.getLatestAlertDialog();
        // The finish dialog is told apart from the form by having a close button and no send
        // button.
        assertNotNull(finish.findViewById(R.id.complain_btn_close));
        assertNull(finish.findViewById(R.id.complain_btn_send));
    }

    // Follows a page link, then confirms the dialog that it opens
    private static void confirm(WebView web, String url) {
        // Calling the WebViewClient directly takes the place of the page following a link in the
        // exchange scheme.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        // The link must open its confirm dialog before this call returns, since the latest alert
        // dialog is taken at once.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void code(WebView web, String code) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "exchange://2");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText(code);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Queued main-thread work is run here, so callers can assert local results right after
        // code() returns.
        idle();
    }
}
