/*
 * Runs the app's entry screen, where the user either enters a name once or, if one is already
 * saved in preferences, carries on straight to the level list. onCreate sets up the StartApp SDK,
 * binds the views, wires clicks, adds an AdMob banner, fills in the returning user's greeting and
 * then registers two broadcast receivers and starts the messaging registration service. A login
 * click by a new user writes a user row through UsersModel and saves the name before opening
 * LevelsActivity. Shared state lives in static AppController fields such as UserName,
 * RunningUserID and RunningLevel, which later screens read.
 */
package com.altefen.quiz.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.altefen.quiz.R;
import com.altefen.quiz.library.AppController;
import com.altefen.quiz.model.UsersModel;
import com.altefen.quiz.util.DownStreamReceiver;
import com.altefen.quiz.util.RegisterReceiver;
import com.altefen.quiz.util.RegistrationIntentService;
import com.altefen.quiz.vo.UsersVO;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView login, more, share;
    private EditText name;

    private UsersModel usersModel;

    private Context mContext;
    /**
     * Built with this activity while it is being constructed, before onCreate runs; it is only
     * used in onBackPressed.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    private LinearLayout add_layout;
    private AdRequest adRequest;
    private DownStreamReceiver mDownstreamBroadcastReceiver;

    private RegisterReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        StartAppSDK.init(this, getString(R.string.start_app_id), true);

        setContentView(R.layout.activity_login);

        mContext = this;

        // Order matters here: views must be looked up before listeners are attached and before
        // addsLoading adds the banner to add_layout, or those calls hit null fields.
        InitComponents();
        AddListener();
        addsLoading();


        // A saved name means a returning user, so the field becomes a read-only greeting and the
        // button image changes to a next arrow.
        if (checkExists()) {

            AppController.UserName = AppController.getPreference("prefsUserName");
            name.setText(AppController.UserName + " welcome to " + getString(R.string.app_name));
            name.setTypeface(AppController.tf);
            // Stops the returning user from editing the greeting text, which is never saved as a
            // name.
            name.setFocusable(false);
            login.setImageResource(R.mipmap.btn_next);
        }
        RegisterReceivers();
    }

    @Override
    protected void onDestroy() {
        // Both receivers are registered at the end of onCreate, so each is unregistered exactly
        // once here.
        unregisterReceiver(mRegistrationBroadcastReceiver);
        unregisterReceiver(mDownstreamBroadcastReceiver);
        super.onDestroy();
    }

    private void InitComponents() {
        login = findViewById(R.id.login_img_login);
        more = findViewById(R.id.login_img_more);
        share = findViewById(R.id.login_img_share);
        name = findViewById(R.id.login_et_user_name);
        usersModel = new UsersModel(mContext);
        add_layout = findViewById(R.id.adView_layout);


    }

    private void AddListener() {

        login.setOnClickListener(this);
        more.setOnClickListener(this);
        share.setOnClickListener(this);

    }

    private boolean checkExists() {

        // Returns true for any stored name, including an empty one; only a missing preference
        // counts as a new user.
        if (AppController.getPreference("prefsUserName") == null)
            return false;
        else
            return true;
    }

    private void addsLoading() {
        adRequest = new AdRequest.Builder().build();

        AdView adview = new AdView(this);
        adview.setAdSize(AdSize.SMART_BANNER);

        // A banner id held in AppController takes priority, and the string resource is the
        // fallback when none was set.
        if (AppController.banner_id != null)
            adview.setAdUnitId(AppController.banner_id);
        else
            adview.setAdUnitId(getString(R.string.banner_id));

        adview.loadAd(adRequest);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        add_layout.addView(adview, params);
    }

    private void showInterstitial() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_img_login:

                // A returning user skips validation and the database write and always starts at
                // level 1.
                if (checkExists()) {
                    Intent i = new Intent(LoginActivity.this, LevelsActivity.class);
                    AppController.RunningLevel = 1;
                    startActivity(i);
                } else {
                    // Only a fully empty field is rejected, so a name of spaces passes through.
                    if (!name.getText().toString().equalsIgnoreCase("")) {
                        // Must run before the preference is saved: UpdateDataBase sets
                        // AppController.RunningUserID through getOrGenerateUserID.
                        UpdateDataBase();
                        Intent i = new Intent(LoginActivity.this, LevelsActivity.class);
                        AppController.UserName = name.getText().toString();
                        AppController.setPreference("prefsUserName", AppController.UserName);
                        AppController.RunningLevel = 1;
                        startActivity(i);
                    } else {
                        ShowToast("Invalid user name");
                    }
                }

                break;

            case R.id.login_img_share:
                ShareUs();
                break;

            case R.id.login_img_more:
                MoreApps();
                break;
        }
    }

    /**
     * Builds a new user record from the typed name, with the id from the model, creation time in
     * epoch milliseconds, the colour from getUserColour and an empty image, and hands it to
     * UsersModel.AddUser.
     */
    private void UpdateDataBase() {

        UsersVO vo = new UsersVO();
        vo.setU_id(getOrGenerateUserID(name.getText().toString()));
        vo.setName(name.getText().toString());
        vo.setCreated_at(System.currentTimeMillis());
        vo.setColour(getUserColour());
        vo.setImage("");
        usersModel.AddUser(vo);
    }

    private void RegisterReceivers() {
        mRegistrationBroadcastReceiver = new RegisterReceiver();

        mDownstreamBroadcastReceiver = new DownStreamReceiver();
        // The action strings must match the ones the registration service and downstream handler
        // broadcast, or these receivers never fire.
        registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));
        registerReceiver(mDownstreamBroadcastReceiver, new IntentFilter("newDownstreamMessage"));

        registerClient();
    }

    /**
     * Passes the sender id and an identifier to RegistrationIntentService as extras; the service
     * does the registration off the UI thread.
     */
    public void registerClient() {

        // Registration is skipped if either string is empty.
        String senderId = getString(R.string.gcm_defaultSenderId);
        String stringIdentifier = "Jane Doe GCM integration";

        if (!"".equals(senderId) && !"".equals(stringIdentifier)) {

            // Start IntentService to register this application with
            // GCM.
            Intent intent = new Intent(this, RegistrationIntentService.class);
            intent.putExtra("senderId", senderId);
            intent.putExtra("stringIdentifier", stringIdentifier);
            startService(intent);
        }
    }

    private String getUserColour() {

        return "0";
    }

    /**
     * The model decides whether the name maps to an existing id or a new one; the id is copied
     * into the global RunningUserID as well as returned.
     */
    private int getOrGenerateUserID(String userName) {

        UsersVO usersVO = usersModel.getOrGenerateUserID(userName);
        AppController.RunningUserID = usersVO.getU_id();
        return usersVO.getU_id();
    }


    void MoreApps() {
        try {
            // The market scheme opens the store app directly; when no app handles it,
            // ActivityNotFoundException sends control to the web URL below.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Studio"));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);

        } catch (android.content.ActivityNotFoundException anfe) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Example+Studio"));
            startActivity(i);
        }

    }

    void ShareUs() {

        String sharingText = "Hi,Hope you love this app.";
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Clears the chosen share target from this task when the task is reset from the launcher.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // The store link is built from this app's own package name, so it needs no change if the
        // package changes.
        share.putExtra(Intent.EXTRA_TEXT,
                sharingText + "\n\n Using: https://play.google.com/store/apps/details?id=" + this.getPackageName());

        startActivity(Intent.createChooser(share, "Share link!"));
    }

    void RateUs() {

        final String appPackageName = this.getPackageName();
        try {
            // Same fallback as MoreApps: store app first, web page when no handler is installed.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }

    void ShowToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {


        // Lets the StartApp SDK react to the back press before the default handling finishes the
        // activity.
        startAppAd.onBackPressed();

        super.onBackPressed();
    }
}
