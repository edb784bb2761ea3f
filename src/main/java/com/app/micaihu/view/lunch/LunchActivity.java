/*
 * Runs the app's splash screen. It checks the phone-state and storage permissions, and only when
 * both are held does it start the launch sequence. That sequence loads startup config from the
 * server, picks either a splash image or one cached ad, and runs a skip countdown. Timer ticks and
 * delayed fallbacks are posted as message codes to a MessageHandler, which passes them to the
 * static dispatchMessage on the main thread; codes 0, 2 and -1 drive the bottom image, the
 * countdown and the forced jump to MainActivity. enterMain is the normal exit: it follows any push
 * target in the launch intent, otherwise opens MainActivity, and then finishes. The ad code, the
 * timer and the lifecycle callbacks share adShown, countdownSeconds and isPaused.
 */
package com.app.micaihu.view.lunch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.app.micaihu.R;
import com.app.micaihu.ad.toutiao.AdManagerHolder;
import com.app.micaihu.ad.toutiao.AdPreloader;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.BaseActivity;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.ad.NativeAd;
import com.app.micaihu.bean.config.AppControl;
import com.app.micaihu.bean.config.Channel;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.custom.components.downandupload.DownloadManager;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.analytics.BundleKeys;
import com.app.micaihu.analytics.Constants;
import com.app.micaihu.analytics.GlobalState;
import com.app.micaihu.analytics.PageTab;
import com.app.micaihu.analytics.PushJumpHandler;
import com.app.micaihu.startup.StartupTask;
import com.app.micaihu.http.HttpCallback;
import com.app.micaihu.manager.InitManager;
import com.app.micaihu.manager.PrefsManager;
import com.app.micaihu.utils.RequestParams;
import com.app.micaihu.utils.HttpUtils;
import com.app.micaihu.utils.ShareHelper;
import com.app.micaihu.utils.StatUtils;
import com.app.micaihu.videoplayer.PlayerConfig;
import com.app.micaihu.view.lunch.dialog.ExitDialog;
import com.app.micaihu.view.lunch.dialog.PermissionDialog;
import com.app.micaihu.view.lunch.dialog.PermissionSettingDialog;
import com.app.micaihu.view.main.MainActivity;
import com.app.micaihu.view.main.game.GameDownloadActivity;
import com.app.micaihu.view.user.userinfo.activity.WebActivity;
import com.app.okhttplib.bean.DownloadFileInfo;
import com.app.utils.common.DateUtils;
import com.app.utils.common.DeviceUtils;
import com.app.utils.common.NumberUtils;
import com.app.utils.common.ToastUtils;
import com.app.utils.common.image.ImageLoader;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.blankj.utilcode.util.ObjectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import com.android.volley.VolleyError;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * View fields are assigned only in initViews, which runs from startLaunch, so any path reached
 * before permissions are granted sees them as null.
 */
public class LunchActivity extends BaseActivity {
    // 在主线程中做处理
    private MessageHandler handler = new MessageHandler(this);
    private TextView skipText;//跳过

    private FrameLayout startImgLayout; //闪屏页布局
    private CustomImageView splashImage; //闪屏页
    private View progressBar;//加载进度条
    private View bottomImgLayout;//底部图
    private TextView splashTip;
    /**
     * Set when the activity pauses, so that onResume goes straight to the main screen. The
     * permission callbacks clear it, because the system permission prompt itself pauses the
     * activity.
     */
    private boolean isPaused;

    private PermissionDialog permissionDialog;
    /**
     * Background timer that drives the countdown; it is set to null when the countdown runs out or
     * in onDestroy.
     */
    private Timer countdownTimer;
    /**
     * Copied from preferences in showAd. When true, the bottom image is shown and the start layout
     * gets a solid background colour.
     */
    private boolean showBottomImg;
    /**
     * Seconds shown on the skip label. It drops by one per timer tick and is reset to 6 whenever
     * an ad is chosen.
     */
    private int countdownSeconds = 6;
    /**
     * Wall-clock time taken in startLaunch; showStartPage uses it to keep the start layout hidden
     * for at least one second.
     */
    private long startTime;
    /**
     * Set once showAd commits to an ad, so that a splash image arriving later from the server does
     * not overwrite the ad in splashImage.
     */
    private boolean adShown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lunch;
    }

    @Override
    protected void beforeInit() {
    }

    @Override
    protected void initNavigationBar(boolean isVisibleHideNavigationBar) {
        // Always passes false, whatever the caller asks for, and then makes the status bar
        // transparent so the splash fills the screen.
        super.initNavigationBar(false);
        BarUtils.transparentStatusBar(this);
    }


    @Override
    protected void startBusiness() {

        // Both permissions are checked by their full manifest names. Launch starts at once only
        // when both are held; otherwise the explanation dialog is shown first.
        boolean phonePermission = PermissionUtils.isGranted("android.permission.READ_PHONE_STATE");
        boolean writePermission = PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE");
        Bundle args = new Bundle();
        args.putBoolean(BundleKeys.Permission.PHONE_STATE, phonePermission);
        args.putBoolean(BundleKeys.Permission.STORAGE, writePermission);
        // The dialog is built even when both permissions are held, because requestPermissions and
        // the exit-dialog paths reuse this same instance later.
        permissionDialog = PermissionDialog.newInstance(args);

        if (phonePermission && writePermission) {
            // 有权限 开始启动
            startLaunch();
        } else {
            permissionDialog.show(getFragmentManager());
        }

        // Cancel leads to an exit confirmation, and cancelling that shows the permission dialog
        // again, so the user loops until they either grant or quit.
        permissionDialog.setListener(new PermissionDialog.OnActionListener() {
            @Override
            public void onCancel() {
                ExitDialog dlg = ExitDialog.newInstance();
                dlg.show(getFragmentManager());
                dlg.setListener(new ExitDialog.OnActionListener() {
                    @Override
                    public void onCancel() {
                        // Going back from the exit confirmation reopens the same permission dialog
                        // instance built above.
                        permissionDialog.show(getFragmentManager());
                    }

                    @Override
                    public void onConfirm() {
                        // 用户拒绝，退出
                        AppUtils.exitApp();
                    }
                });
            }

            @Override
            public void onConfirm() {
                permissionDialog.dismiss();
                // The dialog is dismissed before the system prompt appears; if the user then
                // denies, onDenied shows it again.
                requestPermissions();
            }
        });
        //请求频道信息
        requestChannels();
    }

    /**
     * Ticks start after 1000 ms and repeat every 1300 ms on the timer's own thread, so the task
     * only posts messages and all UI work happens in dispatchMessage. From 6, the label reads 5
     * after the first tick at 1000 ms. The sixth tick, at 1000 + 5 × 1300 = 7500 ms, brings it to
     * 0 and calls enterMain. The 7000 ms fallback posted in startLaunch arrives before that.
     */
    private void startCountdownTimer() {
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //倒计时
                MessageHandler handler = LunchActivity.this.handler;
                // The handler field is read into a local because onDestroy sets it to null on the
                // main thread while this task may still be running.
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
                //闪屏提示仍在且跳过按钮未显示时，直接启动主页
                if (handler != null && splashTip.getVisibility() == View.VISIBLE && skipText.getVisibility() == View.GONE) {
                    handler.sendEmptyMessage(-1);
                }
            }
        }, 1000, 1300);
    }

    /**
     * 展示启动界面
     */
    private void showStartImage(String start_img) {
        // Returns at once when showAd has already chosen an ad, so the ad image in splashImage
        // stays.
        if (adShown) return; //广告页已经展示
        //优先显示广告
        //闪屏图处理
        if (start_img == null) {
            // With no image from the server, the image stored by an earlier successful launch is
            // reused.
            start_img = PrefsManager.getInstance().getString(Constants.START_IMG, "");
        } else {
            // A fresh image replaces the stored one, so the next launch can show it even when the
            // config request fails.
            PrefsManager.getInstance().putString(Constants.START_IMG, start_img);
        }
        // 展示开屏页
        if (TextUtils.isEmpty(start_img)) {
            // When neither the server nor storage gives an image, the default layout is left
            // unchanged.
            return;
        }

        if (splashImage != null) {
            ImageLoader.getInstance().load(splashImage, start_img, new ControllerListener<ImageInfo>() {
                @Override
                public void onSubmit(String id, Object callerContext) {

                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    // The image loads asynchronously, so the callback checks that the views exist
                    // and the activity is not finishing before it changes visibility.
                    if (bottomImgLayout != null && !isFinishing()) {
                        if (showBottomImg) {
                            bottomImgLayout.setVisibility(View.VISIBLE);
                            startImgLayout.setBackgroundColor(getResources().getColor(R.color.common_font_color_6));
                        } else {

                            bottomImgLayout.setVisibility(View.GONE);
                        }
                    }

                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

                }

                @Override
                public void onFailure(String id, Throwable throwable) {

                }

                @Override
                public void onRelease(String id) {

                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {

                }
            });
        }
    }

    /**
     * 显示启动图布局
     */
    private void showStartPage() {
        // Does nothing if the activity is already finishing; otherwise the skip label is shown at
        // once.
        if (isFinishing()) return;
        if (skipText != null) {
            skipText.setVisibility(View.VISIBLE); //显示时间
        }
        // The time elapsed since startLaunch decides whether the start layout may appear now. For
        // example, at 400 ms message 0 is posted with a 600 ms delay, while at 1200 ms the layout
        // is shown immediately.
        long deltaTime = System.currentTimeMillis() - startTime;
        if (deltaTime >= 1000 && startImgLayout != null) { //一秒以上
            startImgLayout.setVisibility(View.VISIBLE);
            if (showBottomImg) {
                startImgLayout.setBackgroundColor(getResources().getColor(R.color.common_font_color_6));
                splashImage.setVisibility(View.GONE);
            }
            return;
        }
        if (startImgLayout != null && handler != null) {
            // Message 0 later applies the bottom-image background and, if showBottomImg is set,
            // calls enterMain.
            handler.sendEmptyMessageDelayed(0, 1000 - deltaTime);
        }
    }

    /**
     * 事件分流
     *
     * @param act 界面
     * @param msg 信息
     */
    private static void dispatchMessage(Activity act, Message msg) {
        // Receives the handler's activity as a plain Activity; a null message or an activity that
        // is not a LunchActivity is ignored.
        LunchActivity ctx = null;
        if (act instanceof LunchActivity) {
            ctx = (LunchActivity) act;
        }
        if (msg != null && ctx != null) {
            switch (msg.what) {
                // Code 0 acts only when showBottomImg is set: it hides the splash image behind a
                // solid background and leaves for the main screen.
                case 0: //显示底图后进入主界面
                    if (ctx.showBottomImg && ctx.startImgLayout != null) {
                        ctx.startImgLayout.setBackgroundColor(ctx.getResources().getColor(R.color.common_font_color_6));
                        ctx.splashImage.setVisibility(View.GONE);
                        ctx.enterMain();
                    }
                    break;
                // Code 2 comes from each timer tick. The label is rebuilt as HTML so that the
                // number can have its own colour.
                case 2: //倒计时
                    // 显示倒计时
                    ctx.countdownSeconds--;
                    ctx.skipText.setText(Html.fromHtml("跳过\n<font color='#E55D5D'>" + ctx.countdownSeconds + "</font>s"));
                    // At zero the timer is cancelled and set to null before enterMain, so no
                    // further ticks post messages.
                    if (ctx.countdownSeconds <= 0) {
                        if (ctx.countdownTimer != null) {
                            ctx.countdownTimer.cancel();
                            ctx.countdownTimer = null;
                        }
                        ctx.enterMain();

                    }
                    break;
                case -1: //直接启动主页
                    // Code -1 is the fallback jump: it opens MainActivity plainly and finishes,
                    // without the push handling that enterMain does.
                    act.startActivity(new Intent(ctx, MainActivity.class));
                    act.finish();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Holds the activity through a WeakReference so that queued messages, such as the 7000 ms
     * fallback, do not keep a destroyed activity alive. It is created in a field initializer while
     * the activity is constructed on the main thread, so its messages run on the main looper.
     */
    private static class MessageHandler extends Handler {
        /**
         * Only read in handleMessage; the referent may be cleared at any time once the activity is
         * gone.
         */
        WeakReference<Activity> activityRef;

        public MessageHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // A cleared reference means the activity has been collected, and the message is
            // dropped.
            if (activityRef != null) {
                final Activity act = this.activityRef.get();
                if (act != null) {
                    LunchActivity.dispatchMessage(act, msg);
                }
            }
        }
    }

    /**
     * Entry point once both permissions are held, called from startBusiness or from the permission
     * callback. The 7000 ms -1 message is posted first, so the app leaves the splash even if the
     * config request, the ad load or the image load never answers.
     */
    private void startLaunch() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(-1, 7000); //7s后依然要进入主界面
        }
        // startTime is set before showAd and the timer so that showStartPage measures from the
        // same moment. initViews must run next, because showAd and the config callback both use
        // the views it looks up.
        startTime = System.currentTimeMillis();
        //初始化view
        initViews();
        //app控制信息
        requestAppControl();
        //展示广告
        showAd();
        InitManager.getInstance().start();

        //业务逻辑初始化
        initBackgroundTasks();
        //启动倒计时
        startCountdownTimer();
    }

    private void initViews() {
        splashImage = findViewById(R.id.app_start_img);
        bottomImgLayout = findViewById(R.id.bottom_img_layout);
        startImgLayout = findViewById(R.id.start_img_layout);
        progressBar = findViewById(R.id.pb_loading_progress);
        skipText = findViewById(R.id.tv_tiaoguo);
        splashTip = findViewById(R.id.tv_splash);

    }

    /**
     * Stores only the serialized ad, under AD_INFO, for showAd to read on a later launch.
     */
    private void saveAdInfo(String adUpTime, String adInfo) {
        PrefsManager.getInstance().putString(Constants.AD_INFO, adInfo);
    }

    /**
     * Startup tasks and player setup run on a plain background thread so they do not delay the
     * splash frames.
     */
    private void initBackgroundTasks() {
        new Thread() {
            @Override
            public void run() {
                StartupTask.getInstance().execute();
                PlayerConfig.init(AppApplication.getContext(), "");
            }
        }.start();
    }

    /**
     * Called from onPause. It clears every queued message, including the 7000 ms fallback, and
     * stops the countdown, but only when both the handler and the timer exist.
     */
    private void cancelTimers() {
        if (handler != null && countdownTimer != null) {
            handler.removeCallbacksAndMessages(null);
            countdownTimer.cancel();
        }

    }

    /**
     * Posts the device and push tokens to the startup endpoint and stores the returned config for
     * the rest of the app. Every failure path falls back to showStartImage(null).
     */
    private void requestAppControl() {
        //app启动配置接口
        RequestParams params = new RequestParams();
        params.put("imei", DeviceUtils.getImei());
        params.put("version", DeviceUtils.getVersion());
        params.put("type", "1");
        params.put("umengToken", PrefsManager.getInstance().getString("umeng_token", ""));
        params.put("xiaomiToken", PrefsManager.getInstance().getString("xiaomi_regid", ""));
        params.put("spushToken", PrefsManager.getInstance().getString("getui_cid", ""));
        params.put("terminal", DeviceUtils.getTerminal());
        //添加其他必选参数
        HttpUtils.addCommonParams(params);

        // The anonymous TypeToken subclass keeps the generic type DataBean<AppControl> at runtime,
        // so the response can be parsed into it.
        Type type = new TypeToken<DataBean<AppControl>>() {
        }.getType();
        HttpCallback<DataBean<AppControl>> callback = new HttpCallback<DataBean<AppControl>>() {
            @Override
            public void onError(VolleyError error) {
                // A network failure still gives the user the splash image stored by an earlier
                // launch.
                showStartImage(null);
            }

            @Override
            public void onSuccess(DataBean<AppControl> response) {
                // A response flagged as an error, or one with no data, is handled the same way as
                // a network failure.
                if (response.noError() && response.getData() != null) {
                    AppControl data = response.getData();
                    //1、闪屏图处理
                    showStartImage(data.getAppStartImg());
                    //2、广告位处理
                    List<NativeAd> adList = data.getAdList();
                    if (ObjectUtils.isNotEmpty(adList)) {
                        // Only the first ad in the list is kept. showAd runs before this reply can
                        // arrive, so the ad takes effect on a later launch.
                        saveAdInfo(data.getAdUptime(), GsonUtils.toJson(adList.get(0)));
                    }
                    //3、相关参数信息处理
                    SharedPreferences.Editor spEditor = PrefsManager.getInstance().getPreferences().edit();
                    //官方邀请码
                    spEditor.putString(Constants.OFFICIAL_INVITE_CODE, data.getOfficialInviteCode());
                    //广告播放次数
                    spEditor.putString(Constants.AD_PLAY_NUM, data.getAdPlayNum());
                    //默认选择频道
                    spEditor.putString(Constants.SELECT_CATE, data.getSelectCate());
                    spEditor.putBoolean(Constants.SHOW_DETAIL, data.getShowDetail());
                    //bottom app是否显示图片默认false
                    spEditor.putBoolean(Constants.SHOW_BOTTOM_IMG, data.getShowBottomImg());
                    //广告展示比例
                    spEditor.putString(Constants.AD_RATIO, data.getAdRatio());
                    //自动播放视频
                    spEditor.putBoolean(Constants.AUTO_PLAY_VIDEO, data.getAutoPlayVideo());
                    //APP弹窗图片状态
                    SPUtils.getInstance().put(Constants.POPUP_STATUS, data.getPopupStatus());
                    //APP弹窗图片
                    SPUtils.getInstance().put(Constants.POPUP_IMG, data.getPopupImg());
                    //APP弹窗图片跳转链接
                    SPUtils.getInstance().put(Constants.POPUP_URL, data.getPopupUrl());

                    //showWakeScreen 唤醒屏幕 是否显示 1:开启 其它：关闭
                    AppControl.ShowWakeScreen showWakeScreen = data.getShowWakeScreen();
                    if (showWakeScreen != null) {
                        // The wake switch is on only for the value 1. Wake time arrives in seconds
                        // and is stored in milliseconds, so 5 becomes 5000.
                        spEditor.putBoolean(Constants.WAKE_SWITCH, showWakeScreen.getWakeSwitch() == 1);
                        spEditor.putInt(Constants.WAKE_TIME, showWakeScreen.getWakeTime() * 1000);
                        spEditor.putInt(Constants.WAKE_SHOW_NUM, showWakeScreen.getShowNum());
                    }
                    //mission 任务配置
                    AppControl.Mission mission = data.getMission();
                    if (mission != null) {
                        // The mission object is saved as JSON for other screens to parse.
                        SPUtils.getInstance().put(Constants.MISSION, GsonUtils.toJson(mission));
                    }
                    //首页按钮开关 1:展示 其它：不展示
                    SPUtils.getInstance().put(Constants.INDEX_BUTTON_SWITCH, "1".equals(data.getIndexButtonSwitch()));
                    //前置登录
                    SPUtils.getInstance().put(Constants.FORCE_LOGIN, "1".equals(data.getForceLogin()));

                    // When the stored last-login date differs from today's full date, today's
                    // count is reset to 0 and today's date is stored.
                    String todayDate = DateUtils.format("yyyy-MM-dd");
                    if (!TextUtils.equals(todayDate, PrefsManager.getInstance().getString(Constants.LAST_LOGIN_DATE, ""))) {//第二天登录，更新第一次登录时间
                        spEditor.putInt(Constants.TODAY_COUNT, 0);
                        spEditor.putString(Constants.LAST_LOGIN_DATE, todayDate);
                    }

                    // The value is also kept in memory, so code reading GlobalState sees it
                    // without a preference read.
                    GlobalState.autoPlayVideo = data.getAutoPlayVideo();

                    List<NativeAd> preLoadAdList = data.getPreloadAdList();
                    if (preLoadAdList != null && preLoadAdList.size() > 0) {
                        for (NativeAd nativeAd : preLoadAdList) {
                            // Only entries with ad type "30" and a non-empty id are preloaded;
                            // other types in the list are skipped.
                            if ("30".equals(nativeAd.getAdType()) && !TextUtils.isEmpty(nativeAd.getAdId())) {
                                //预加载
                                AdPreloader.getInstance().preload(nativeAd);
                            }

                        }
                    } else {
                        //清除缓存
                        spEditor.putString(Constants.PRELOAD_AD_CACHE_1, "");
                        // When no preload list arrives, all seven preload cache keys are blanked
                        // so earlier cached values are cleared.
                        spEditor.putString(Constants.PRELOAD_AD_CACHE_3, "");
                        spEditor.putString(Constants.PRELOAD_AD_CACHE_2, "");
                        spEditor.putString(Constants.PRELOAD_AD_CACHE_4, "");
                        spEditor.putString(Constants.PRELOAD_AD_CACHE_5, "");
                        spEditor.putString(Constants.PRELOAD_AD_CACHE_6, "");
                        spEditor.putString(Constants.PRELOAD_AD_CACHE_7, "");
                    }
                    if (data.getShareConfig() != null) {
                        // A static field is set to a fixed key name whenever share config is
                        // present.
                        ShareHelper.appIdKey = "appid";
                        spEditor.putString(Constants.SHARE_APP_ID, data.getShareConfig().getAppId());//分享appid
                        spEditor.putString(Constants.SHARE_PACKAGE, data.getShareConfig().getSharePackage());//分享包名
                        spEditor.putString(Constants.SHARE_WAY, data.getShareConfig().getShareWay());//分享方式
                    }
                    spEditor.putString(Constants.TOPIC_EXPIRE_TIME, data.getTopicExpireTime());
                    spEditor.putString(Constants.PUSH_EXPIRE_TIME, data.getPushExpireTime());
                    spEditor.putBoolean(Constants.SHOW_GAME, data.getShowGame());
                    spEditor.putString("main_game_interval_time", data.getHitGap());
                    spEditor.putString(Constants.SHOW_AGREEMENT, data.getShowAgreement());
                    spEditor.putString(Constants.USER_AGREEMENT_URL, data.getUserAgreementUrl());
                    spEditor.putString(Constants.PRIVATE_AGREEMENT_URL, data.getPrivateAgreementUrl());
                    spEditor.putString(Constants.AGREEMENT_URL, data.getAgreementUrl());
                    // commit writes all the editor changes in one synchronous batch. The SPUtils
                    // writes above and below are stored separately and are not part of this batch.
                    spEditor.commit();

                    List<NativeAd> jiliAdList = data.getJiliAdInfo();
                    if (ObjectUtils.isNotEmpty(jiliAdList)) {
                        // Only the first entry's id is saved, and only when that entry is not
                        // null.
                        NativeAd jiliAd = jiliAdList.get(0);
                        if (jiliAd != null) {
                            SPUtils.getInstance().put(Constants.JILI_AD_ID, jiliAd.getAdId());
                        }
                    }

                    SPUtils.getInstance().put(Constants.SHOW_SEARCH_GAME, data.getShowSearchGame());

                } else {
                    // A reply with an error flag or no data reuses the stored splash image.
                    showStartImage(null);
                }
            }
        };
        HttpUtils.request("https://api.app.example/sys/appStartUp", type, getTag(), params, callback);
    }

    /**
     * Decides from cached config whether to show an ad this launch and, if so, loads it into the
     * splash views. It reads only what earlier launches stored, because requestAppControl's reply
     * cannot arrive before this runs.
     */
    private void showAd() {
        //bottom app是否显示图片默认false
        showBottomImg = PrefsManager.getInstance().getBoolean(Constants.SHOW_BOTTOM_IMG, false);
        //日期处理
        String nowDate = DateUtils.format("dd");
        // The day of the month ("dd") is compared with the last stored one. On a new day the
        // stored day is replaced, the show count is cleared and no ad is shown on that launch.
        String adLastDate = PrefsManager.getInstance().getString(Constants.AD_DATE, "");
        if (!TextUtils.equals(nowDate, adLastDate)) {//日期不同，清空广告展示次数
            PrefsManager.getInstance().putString(Constants.AD_DATE, nowDate);
            PrefsManager.getInstance().putString(Constants.AD_SHOW_COUNT, "");
            return;
        }
        //获取随机数
        String adShowRatio = PrefsManager.getInstance().getString(Constants.AD_RATIO, "");
        // An ad is shown with probability equal to the stored ratio: with "0.3", a draw of 0.5
        // returns and a draw of 0.2 continues. An empty ratio never shows an ad, and an unparsable
        // one becomes 0, so nearly every draw returns.
        double random = Math.random();
        if (TextUtils.isEmpty(adShowRatio) || random > NumberUtils.parseFloat(adShowRatio, 0f)) {
            return;
        }

        // Needs the ad saved by requestAppControl on an earlier launch.
        String adInfo = PrefsManager.getInstance().getString(Constants.AD_INFO, "");
        if (TextUtils.isEmpty(adInfo)) {
            return;
        }

        NativeAd nativeAd = GsonUtils.fromJson(adInfo, NativeAd.class);
        // A missing ad, or one without an id, ends here before any view changes.
        if (nativeAd == null || TextUtils.isEmpty(nativeAd.getAdId())) {
            return;
        }
        // adShown is set before any image loads, so a splash image arriving from the config reply
        // does not replace the ad.
        adShown = true;
        if (showBottomImg) {
            bottomImgLayout.setVisibility(View.VISIBLE);
        } else {
            bottomImgLayout.setVisibility(View.GONE);
        }
        // Resets the countdown so the ad always gets the full six ticks.
        countdownSeconds = 6;
        boolean showAd = false;
        // Type "5" is a clickable image, "19" a game download, and "30" an ad loaded through the
        // TTAdNative splash API. Any other type leaves showAd false and the skip label without a
        // click handler.
        if (TextUtils.equals("5", nativeAd.getAdType())) {
            //===========广告大图 start===================
            // 显示跳过按钮
            if (nativeAd.getThumbList() != null && nativeAd.getThumbList().length > 0) {

                // The first thumbnail is used, and the skip label becomes visible only after the
                // image has loaded.
                ImageLoader.getInstance().load(splashImage, nativeAd.getThumbList()[0], new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {

                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (bottomImgLayout != null && !isFinishing()) {
                            if (showBottomImg) {
                                bottomImgLayout.setVisibility(View.VISIBLE);
                                startImgLayout.setBackgroundColor(getResources().getColor(R.color.common_font_color_6));
                            } else {

                                bottomImgLayout.setVisibility(View.GONE);
                            }
                            if (skipText != null) {
                                skipText.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {

                    }

                    @Override
                    public void onRelease(String id) {

                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {

                    }
                });
                // Tapping opens the ad's jump URL in WebActivity. It cancels all pending messages
                // and the countdown before finishing, so no tick or fallback also opens the main
                // screen.
                splashImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LunchActivity.this, WebActivity.class);
                        intent.putExtra("url", nativeAd.getJumpUrl());
                        intent.putExtra("isMain", "1");
                        startActivity(intent);
                        //停止倒计时
                        handler.removeCallbacksAndMessages(null);
                        countdownTimer.cancel();
                        finish();
                    }
                });
                //显示
                showAd = true;
            }
            //===========广告大图 end===================
        } else if (TextUtils.equals("19", nativeAd.getAdType())) {
            //===========游戏广告 start===================
            // 显示跳过按钮
            if (nativeAd.getThumbList() != null && nativeAd.getThumbList().length > 0) {
                // The exposure event is logged when the load starts, not when the image appears.
                StatUtils.onEvent("game_exposed", PageTab.LAUNCH.getScreenTab());
                ImageLoader.getInstance().load(splashImage, nativeAd.getThumbList()[0], new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {

                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (bottomImgLayout != null && !isFinishing()) {
                            if (showBottomImg) {
                                bottomImgLayout.setVisibility(View.VISIBLE);
                            } else {
                                bottomImgLayout.setVisibility(View.GONE);
                            }
                            if (skipText != null) {
                                skipText.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {

                    }

                    @Override
                    public void onRelease(String id) {

                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {

                    }
                });
                splashImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatUtils.onEvent("game_click", PageTab.LAUNCH.getScreenTab());
                        StatUtils.onEvent("game_download", PageTab.LAUNCH.getScreenTab());
                        // If the app is already installed, or its APK already exists, the tap only
                        // shows a toast. Otherwise a download starts unless one for this URL is
                        // already in progress.
                        if (AppUtils.isAppInstalled(nativeAd.getPackageName())) {
                            ToastUtils.show("已下载");
                        } else {
                            // The APK path is built from the ad's IPath and must resolve inside
                            // the download folder; otherwise the tap does nothing.
                            File file = new File(DownloadManager.DOWNLOAD_PATH, nativeAd.getIPath() + ".apk");
                            if (!isInDownloadFolder(file)) {
                                return;
                            }
                            if (file.exists() && file.isFile()) {
                                ToastUtils.show("已下载");
                            } else {
                                // A null info means this URL was never queued. A non-null info
                                // whose status is anything other than "DOWNLOADING" is started
                                // again, so repeated taps during a download do nothing.
                                DownloadFileInfo fileInfo = DownloadManager.getInstance().getDownloadInfo(nativeAd.getIUrl());
                                if (fileInfo == null) {
                                    ToastUtils.show("开始下载");
                                    DownloadManager.getInstance().download(nativeAd.getIUrl(), nativeAd.getIPath(), nativeAd, PageTab.LAUNCH.getScreenTab());
                                    GameDownloadActivity.addDownloadGame(nativeAd.getIGameId(), nativeAd.getITitle(), nativeAd.getIUrl(), nativeAd.getIAppIcon(),
                                            nativeAd.getIGameSummary(), nativeAd.getIPackageName(), nativeAd.getIPath(), nativeAd.getISize());
                                } else {
                                    if (!"DOWNLOADING".equals(fileInfo.getDownloadStatus())) {
                                        ToastUtils.show("开始下载");
                                        DownloadManager.getInstance().download(nativeAd.getIUrl(), nativeAd.getIPath(), nativeAd, PageTab.LAUNCH.getScreenTab());
                                        GameDownloadActivity.addDownloadGame(nativeAd.getIGameId(), nativeAd.getITitle(), nativeAd.getIUrl(), nativeAd.getIAppIcon(),
                                                nativeAd.getIGameSummary(), nativeAd.getIPackageName(), nativeAd.getIPath(), nativeAd.getISize());
                                    }
                                }
                            }
                        }
                    }
                });
                //显示
                showAd = true;
            }
            //===========游戏广告 end===================
        } else if (TextUtils.equals("30", nativeAd.getAdType())) {
            //===========头条开屏广告 start===================
            bottomImgLayout.setVisibility(View.GONE);
            LogUtils.d(getTag(), "----------??" + ScreenUtils.getScreenHeight());
            //显示
            showAd = true;
            // The slot requests creatives sized to the full screen, in both the express and the
            // image sizes.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(nativeAd.getAdId())
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                    .setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                    .build();
            TTAdNative splashAd = AdManagerHolder.get().createAdNative(getActivity());
            splashAd.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                // Error and timeout only log a message; the splash then carries on under the
                // countdown and the 7000 ms fallback.
                @Override
                @MainThread
                public void onError(int i, String s) {
                    LogUtils.d(getTag(), "toutiao error->" + s);
                }

                @Override
                @MainThread
                public void onTimeout() {
                    LogUtils.d(getTag(), "toutiao onTimeout->");
                }

                @Override
                @MainThread
                public void onSplashAdLoad(TTSplashAd ad) {
                    // A null ad is ignored, so the skip label stays hidden.
                    if (ad == null) {
                        return;
                    }
                    LogUtils.d(getTag(), "toutiao onSplashAdLoad->");
                    //获取SplashView
                    View view = ad.getSplashView();

                    //把SplashView 添加到ViewGroup中
                    startImgLayout.addView(view);
                    // The skip label is shown only once the ad view has been attached to the start
                    // layout.
                    if (skipText != null) {
                        skipText.setVisibility(View.VISIBLE);
                    }
                    //设置不开启开屏广告倒计时功能，使用自定义倒计时逻辑
                    ad.setNotAllowSdkCountdown();

                    //设置SplashView的交互监听器
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.e("SplashAd", "onAdClicked: ");
                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onAdSkip() {

                        }

                        @Override
                        public void onAdTimeOver() {

                        }
                    });

                }
            }, 5000);
            //===========头条开屏广告 end===================
        }

        //显示
        if (showAd) {
            // The skip label gets a click handler only when an ad was chosen. Tapping it hides the
            // label, shows the progress bar and leaves through enterMain.
            skipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (skipText != null) {
                        skipText.setVisibility(View.GONE);
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    enterMain();
                }
            });
        }
    }

    @SuppressLint("WrongConstant")
    private void requestPermissions() {
        // Asks for the storage group and phone state. When a rationale is called for, the request
        // is simply made again.
        PermissionUtils.permission("STORAGE", "android.permission.READ_PHONE_STATE").rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(@NonNull UtilsTransActivity activity, @NonNull PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                shouldRequest.again(true);
            }
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(@NonNull List<String> granted) {
                // isPaused is cleared because the system prompt paused this activity, and onResume
                // must not treat that pause as leaving the app.
                isPaused = false;
                // Launch starts only when the granted list holds both permissions; if either is
                // missing, nothing starts here.
                if (granted.contains("android.permission.READ_PHONE_STATE") && granted.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    startLaunch();
                }
            }

            @Override
            public void onDenied(@NonNull List<String> granted, @NonNull List<String> deniedForever) {
                isPaused = false;
                // With nothing granted, the explanation dialog is shown again with fresh
                // permission flags. Otherwise a settings dialog marks each permission that was
                // denied permanently.
                if (granted.isEmpty()) {
                    boolean phonePermission = PermissionUtils.isGranted("android.permission.READ_PHONE_STATE");
                    boolean writePermission = PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE");
                    Bundle args = new Bundle();
                    args.putBoolean(BundleKeys.Permission.PHONE_STATE, phonePermission);
                    args.putBoolean(BundleKeys.Permission.STORAGE, writePermission);
                    permissionDialog.setArguments(args);
                    permissionDialog.show(getFragmentManager());
                } else {
                    Bundle args = new Bundle();
                    args.putBoolean(BundleKeys.Permission.PHONE_STATE, deniedForever.contains("android.permission.READ_PHONE_STATE"));
                    args.putBoolean(BundleKeys.Permission.STORAGE, deniedForever.contains("android.permission.WRITE_EXTERNAL_STORAGE"));
                    // Cancel on the settings dialog leads to the same exit-confirmation loop as in
                    // startBusiness. Confirm opens the app's system settings page and exits, so
                    // the user relaunches after changing permissions.
                    PermissionSettingDialog dlg = PermissionSettingDialog.newInstance(args);
                    dlg.show(getFragmentManager());
                    dlg.setListener(new PermissionSettingDialog.OnActionListener() {
                        @Override
                        public void onCancel() {
                            ExitDialog dlg = ExitDialog.newInstance();
                            dlg.show(getFragmentManager());
                            dlg.setListener(new ExitDialog.OnActionListener() {
                                @Override
                                public void onCancel() {
                                    permissionDialog.show(getFragmentManager());
                                }

                                @Override
                                public void onConfirm() {
                                    // 用户拒绝，退出
                                    AppUtils.exitApp();
                                }
                            });
                            permissionDialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            // 跳转到设置界面
                            PermissionUtils.launchAppDetailsSettings();
                            // 退出
                            AppUtils.exitApp();
                        }
                    });
                }

            }
        }).request();
    }

    /**
     * 返回Key按下事件处理
     *
     * @param keyCode  按键码
     * @param keyEvent 按键事件
     * @return boolean  按键事件拦截处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Every key, including back, is consumed, so the user cannot leave the splash by pressing
        // a key.
        return true;
    }

    /**
     * 请求频道信息
     */
    private void requestChannels() {
        // Fetches the channel list and stores it as JSON. It runs from startBusiness whether or
        // not permissions are held, and failures are ignored.
        Type type = new TypeToken<DataBean<List<Channel>>>() {
        }.getType();
        HttpCallback<DataBean<List<Channel>>> callback = new HttpCallback<DataBean<List<Channel>>>() {
            @Override
            public void onSuccess(DataBean<List<Channel>> response) {
                if (response.noError()) {
                    SPUtils.getInstance().put(Constants.CHANNEL_LIST, GsonUtils.toJson(response.getData()));
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        };
        HttpUtils.request("https://api.app.example/sys/channel", type, getTag(), null, callback);
    }

    /**
     * 处理推送跳转，未跳转时进入主界面
     */
    private void enterMain() {
        // The launch intent's push extras are packed into a NewsEntity and handed to
        // PushJumpHandler.
        Intent intent = getIntent();
        if (intent != null) {
            String articleId = intent.getStringExtra("parameter1");
            String jumpUrl = intent.getStringExtra("url");
            String serialId = intent.getStringExtra("serialId");
            String artType = intent.getStringExtra("parameter2");

            NewsEntity newsEntity = new NewsEntity();
            newsEntity.setArticleId(articleId);
            newsEntity.setArticleType(artType);
            newsEntity.setJumpUrl(jumpUrl);
            newsEntity.setSerialId(serialId);
            boolean jumpRel = PushJumpHandler.jump(newsEntity, this, intent.getStringExtra("push_type"));
            // MainActivity is started only if the push jump did not happen and no MainActivity is
            // already in the stack, so an existing instance is not duplicated.
            if (!jumpRel && !ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                Intent homeIntent = new Intent(this, MainActivity.class);
                startActivity(homeIntent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        } else if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            Intent homeIntent = new Intent(this, MainActivity.class);
            startActivity(homeIntent);
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
        // The splash always finishes, whichever branch ran.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and the handler is cleared and set to null, so no tick or queued
        // message reaches a destroyed activity; the TimerTask checks for the null handler.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
        // Pausing stops the countdown and the fallback; onResume then decides how to continue.
        isPaused = true;
        cancelTimers();
        LogUtils.d("-onPause->" + isPaused);
    }

    /**
     * 暂停后返回时直接进入主界面
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);
        // A pause during the launch sequence, such as switching to another app, ends the splash:
        // on return the activity goes straight to enterMain instead of resuming the countdown.
        if (isPaused) {
            isPaused = false;
            enterMain();
        }
    }

    private void reserved() {
    }

    /**
     * Resolves both the download folder and the file to canonical paths, which removes ".."
     * segments and symbolic links. The file is accepted only if its path starts with the folder
     * path plus a separator, so a sibling folder whose name merely begins with the same text does
     * not match. An IOException counts as outside.
     */
    private static boolean isInDownloadFolder(File file) {
        try {
            String base = new File(DownloadManager.DOWNLOAD_PATH, ".").getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

}
