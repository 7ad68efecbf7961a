/*
 * Drives LoginActivity and LevelsActivity under Robolectric and checks their effects where they
 * land: AppController's statics and preferences, rows in the users table, the next started
 * activity or service, toasts, and registered broadcast receivers. The private helpers all act on
 * the activity that start() builds, so a test calls start() before using them. AppController's
 * fields are static and outlive any one activity, so tests that depend on RunningLevel set it
 * themselves first.
 */
package com.altefen.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.altefen.quiz.activity.LevelsActivity;
import com.altefen.quiz.activity.LoginActivity;
import com.altefen.quiz.library.AppController;
import com.altefen.quiz.model.UsersModel;
import com.altefen.quiz.util.RegistrationIntentService;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes drawing produce real pixels, which stars() reads to tell open cells
 * from locked ones.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuizTest {

    private LoginActivity a;

    private void start() {
        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private View view(int id) {
        return a.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
    }

    /**
     * Takes the next queued started intent off the shadow, so a second call returns a later one or
     * null.
     */
    private String opened() {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Opens a new helper on the same quiz.db and counts the rows in users.
     */
    private long users() {
        return DatabaseUtils.queryNumEntries(new UsersModel(a).getReadableDatabase(), "users");
    }

    /**
     * Images are compared by the resource they were inflated from, not by their pixels.
     */
    private static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    private static String toast() {
        // Runs pending main-looper work first, so a toast posted by the code under test is shown
        // before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void firstStartShowsLoginAndBanner() {
        start();
        assertTrue(view(R.id.login_et_user_name).isFocusable());
        // A first start shows an editable name field and the login button image.
        assertEquals(R.mipmap.btn_login, resId(((ImageView) view(R.id.login_img_login)).getDrawable()));
        AdView ad = (AdView) ((ViewGroup) view(R.id.adView_layout)).getChildAt(0);
        assertEquals(a.getString(R.string.banner_id), ad.getAdUnitId());
    }

    @Test
    public void newUserIsStoredAndOpensLevels() {
        start();
        ((TextView) view(R.id.login_et_user_name)).setText("Ann");
        click(R.id.login_img_login);
        // A valid name is saved as a preference and copied into the session statics; the first
        // user gets id 1 and starts at level 1.
        assertEquals("Ann", AppController.getPreference("prefsUserName"));
        assertEquals("Ann", AppController.UserName);
        assertEquals(1, AppController.RunningUserID);
        assertEquals(1, AppController.RunningLevel);
        assertEquals(LevelsActivity.class.getName(), opened());
        // Ann's row has id 1: her name keeps it, a new one takes the next.
        assertEquals(1, users());
        assertEquals(1, new UsersModel(a).getOrGenerateUserID("Ann").getU_id());
        assertEquals(2, new UsersModel(a).getOrGenerateUserID("Bob").getU_id());
    }

    @Test
    public void emptyNameIsRefused() {
        start();
        click(R.id.login_img_login);
        // A blank name only raises a toast: no preference, no row and no screen started.
        assertEquals("Invalid user name", toast());
        assertNull(AppController.getPreference("prefsUserName"));
        assertEquals(0, users());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void returningUserIsGreetedAndGoesOnAtLevelOne() {
        AppController.setPreference("prefsUserName", "Ann");
        // Set before start so the activity sees a returning user; the 4 shows that going on resets
        // the level to 1.
        AppController.RunningLevel = 4;
        start();
        TextView name = (TextView) view(R.id.login_et_user_name);
        assertEquals("Ann welcome to Quiz", name.getText().toString());
        assertFalse(name.isFocusable());
        assertEquals(R.mipmap.btn_next, resId(((ImageView) view(R.id.login_img_login)).getDrawable()));
        click(R.id.login_img_login);
        assertEquals(LevelsActivity.class.getName(), opened());
        assertEquals(1, AppController.RunningLevel);
        assertEquals(0, users());
    }

    @Test
    public void shareOffersTheStoreLink() {
        start();
        click(R.id.login_img_share);
        // The started intent wraps the share intent in its EXTRA_INTENT extra, as a chooser intent
        // does.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.altefen.quiz"));
    }

    @Test
    public void moreAppsOpensTheStoreElseTheWebPage() {
        start();
        ComponentName viewer = new ComponentName("viewer", "viewer.View");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(viewer);
        // With activity checks on, only intents the test's viewer resolves can start. The loop
        // adds schemes one at a time: with only http known, More apps opens http, and once market
        // is added as well, it opens market.
        shadowOf(a.getApplication()).checkActivities(true);
        for (String scheme : new String[]{"http", "market"}) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme(scheme);
            shadowOf(a.getPackageManager()).addIntentFilterForActivity(viewer, filter);
            click(R.id.login_img_more);
            assertEquals(scheme, shadowOf(a).getNextStartedActivity().getScheme());
        }
    }

    @Test
    public void backGoesToStartAppThenFinishes() {
        start();
        // The counter is static and shared, so the test compares against its value from before the
        // press.
        int before = StartAppAd.backPresses;
        a.onBackPressed();
        assertEquals(before + 1, StartAppAd.backPresses);
        assertTrue(a.isFinishing());
    }

    @Test
    public void gcmRegistrationAndMessagesReachTheReceivers() {
        start();
        Intent registration = shadowOf(a).getNextStartedService();
        // Starting LoginActivity queues the registration service with the sender id string
        // resource as its senderId extra.
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        assertEquals(a.getString(R.string.gcm_defaultSenderId), registration.getStringExtra("senderId"));
        // handleIntent runs onHandleIntent at once, and its broadcast reaches the receiver the
        // activity registered.
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).handleIntent();
        assertEquals("Registered with GCM", toast());
        // No sender id: getToken throws, no token is sent.
        registration.removeExtra("senderId");
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).handleIntent();
        assertEquals("GCM registration failed", toast());
        // The downstream action is routed to DownStreamReceiver, which shows the message text.
        a.sendBroadcast(new Intent("newDownstreamMessage").putExtra("message", "Hello"));
        assertEquals("Hello", toast());
        // A destroyed screen keeps no receiver; a's two stay.
        Robolectric.buildActivity(LoginActivity.class).setup().destroy();
        assertEquals(2, shadowOf(a.getApplication()).getRegisteredReceivers().size());
    }

    /** The colour at the heart of a grid item's first full star. */
    private static int stars(View item) {
        // Takes layer 2 of the RatingBar's progress LayerDrawable, the layer this test reads as
        // the filled stars.
        Drawable stars = ((LayerDrawable) ((RatingBar) item.findViewById(R.id.ratingBar)).getProgressDrawable()).getDrawable(2);
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        stars.setBounds(0, 0, 16, 16);
        // Level 10000 is the full range, so a clipped layer draws whole; pixel (8, 8) is the
        // centre of the 16 by 16 square.
        stars.setLevel(10000);
        stars.draw(new Canvas(bitmap));
        return bitmap.getPixel(8, 8);
    }

    @Test
    public void levelsUpToTheRunningOneAreOpen() {
        // With RunningLevel 1, only index 0 passes i < 1, so item 0 is open and item 1 is locked.
        AppController.RunningLevel = 1;
        GridView grid = Robolectric.buildActivity(LevelsActivity.class).setup().get().findViewById(R.id.levels_grid);
        Adapter levels = grid.getAdapter();
        // Nine cells, one for each name in the levels string array.
        assertEquals(9, levels.getCount());
        View open = levels.getView(0, null, grid), locked = levels.getView(1, null, grid);
        TextView name = open.findViewById(R.id.txt_levels);
        assertEquals("Level 1", name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(R.mipmap.levels_gridview_item, resId(open.findViewById(R.id.level_back_img).getBackground()));
        assertEquals(0xFFFFCA47, stars(open));
        assertEquals(View.INVISIBLE, locked.findViewById(R.id.txt_levels).getVisibility());
        assertEquals(R.mipmap.levels_gridview_item_disabled, resId(locked.findViewById(R.id.level_back_img).getBackground()));
        // The locked cell's bar reads 3, although LevelsActivity gives every LevelsVO a rating of
        // 0.
        assertEquals(3, ((RatingBar) locked.findViewById(R.id.ratingBar)).getRating(), 0);
        assertEquals(0xFF757675, stars(locked));
    }
}
