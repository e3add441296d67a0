/*
 * Acts as the launch screen: it fetches a remote panel configuration, then either shows a promoted
 * app or runs through the configured ad networks before opening the intro video. onCreate builds
 * the URL and runs PanelLoadTask, whose result is stored in the static panel field. onPostExecute
 * picks the branch: a promo image that opens the store, or the ad chain, which is skipped when the
 * "premium" preference is set. The ad chain walks the parallel sourceNames/sourceIds arrays
 * through sourceIndex; each onAdFailed moves on, and running out leads to the intro. The billing
 * callbacks at the end set the "premium" flag that this check reads.
 */
package com.privevan.cartoon.face;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import c.c.a.a.a.h;

import com.privevan.cartoon.face.adnetworks.AdMobProvider;
import com.privevan.cartoon.face.adnetworks.AppnextProvider;
import com.privevan.cartoon.face.adnetworks.FacebookProvider;
import com.privevan.cartoon.face.adnetworks.StartAppProvider;
import com.privevan.cartoon.face.ads.AdCallback;
import com.privevan.cartoon.face.ads.AdProvider;
import com.privevan.cartoon.face.model.PanelEntity;
import com.privevan.cartoon.face.utils.NetworkUtils;
import com.privevan.cartoon.face.utils.UrlBuilder;
import com.facebook.ads.AudienceNetworkAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kochava.base.Tracker;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.lang.reflect.Type;
import java.net.URL;

/**
 * Splash screen: loads the remote panel configuration and, depending on it,
 * shows a promoted app or the configured ads, with an offer for the
 * premium subscription.
 */
public class SplashActivity extends Activity implements AdCallback, c.c.a.a.a.c_2.c_3 {

    private RelativeLayout loadingLayout;
    private RelativeLayout subscribeLayout;
    private ImageView closeSubscribeView;
    private Button subscribeButton;
    /**
     * Built by splitting the panel's network list on commas; entry i pairs with sourceIds[i], and
     * both are read at sourceIndex.
     */
    private String[] sourceNames;
    private String[] sourceIds;
    private AdProvider adProvider;
    /**
     * Moved forward only by onAdFailed and never reset here, so a second startAdSources call still
     * loads entry 0 first but later failures continue from the old index.
     */
    private int sourceIndex = 0;
    /**
     * Cleared by the first onAdsReady, so the delay task starts at most once per activity instance
     * even if several networks report ready.
     */
    private boolean timerPending = true;

    c.c.a.a.a.c_2 billingClient;
    /**
     * Static so that the delay task and the promo click handlers can reach it as
     * SplashActivity.panel; it is assigned on the background thread inside PanelLoadTask.
     */
    static PanelEntity panel;

    /**
     * Start intro activity
     */
    private void startIntroVideo() {
        Intent intent = new Intent(
                getApplicationContext(),
                IntroVideoActivity.class);
        startActivity(intent);
        // Finishing takes the splash off the back stack, so Back from the intro does not return
        // here.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed to the superclass only when billingClient.a returns false.
        if (!billingClient.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets up the window, views, ad SDKs and billing, then loads the panel configuration
     * @param savedInstanceState saved state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so these calls come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        loadingLayout = findViewById(R.id.relativeLayoutLoading);
        subscribeLayout = findViewById(R.id.relativeLayoutSuscribe);
        closeSubscribeView = findViewById(R.id.ivCloseSuscribe);
        subscribeButton = findViewById(R.id.suscribeButton);
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billingClient.a(SplashActivity.this, getResources().getString(R.string.subscription_id));
            }
        });
        AudienceNetworkAds.initialize(this);
        StartAppSDK.init(this, getResources().getString(R.string.startapp_id), true);
        StartAppAd.disableSplash();
        // The activity is passed both as the context and as the c_3 listener whose two a(...)
        // overloads are at the end of the class.
        billingClient = new c.c.a.a.a.c_2(
                this,
                getResources().getString(R.string.license_key),
                this
        );
        billingClient.c();
        UrlBuilder urlBuilder = new UrlBuilder(getResources().getString(R.string.key_url));
        String targetUrl = getResources().getString(R.string.page_url);
        try {
            // A malformed URL or a failing build call lands in the outer catch and goes straight
            // to the intro.
            URL finalUrl = new URL(urlBuilder.build(targetUrl));
            // When offline only the toast is shown; no task starts, so the screen stays as it is.
            if(!NetworkUtils.netIsAvailable()) {
                Toast.makeText(
                        this,
                        "There is an internet error connection. Please restart the app.",
                        Toast.LENGTH_LONG
                ).show();
            } else {
                try {
                    new PanelLoadTask().execute(finalUrl.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    startIntroVideo();
                }
            }
        } catch (Exception e) {
            startIntroVideo();
        }
    }

    @Override
    public void onDestroy() {
        // Null check covers an onCreate that stopped before billingClient was assigned.
        if(billingClient != null) billingClient.f();
        super.onDestroy();
    }

    /**
     * No panel, ads disabled, or a missing or empty network or id list means the intro.
     */
    private void startAdSources() {
        if (panel != null && panel.isAdsEnabled()) {
            if(panel.getAdNetworks() == null
                    || panel.getAdNetworks().equals("")
                    || panel.getAdIds() == null
                    || panel.getAdIds().equals("")) {
                startIntroVideo();
                return;
            }
            // Example: networks "admob,facebook" with ids "x" load (admob, x) first; if that
            // fails, sourceIds[1] is out of range and onAdFailed goes to the intro.
            sourceNames = panel.getAdNetworks().split(",");
            sourceIds = panel.getAdIds().split(",");
            try {
                loadAd(sourceNames[0], sourceIds[0]);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                startIntroVideo();
            }
        }else {
            startIntroVideo();
        }
    }

    @Override
    public void onAdClicked() {}

    @Override
    public void onAdFailed() {
        try {
            // Unknown names also come here from loadAd, so the chain skips them. An index past
            // either array throws and ends in the intro.
            sourceIndex++;
            loadAd(sourceNames[sourceIndex], sourceIds[sourceIndex]);
        } catch (ArrayIndexOutOfBoundsException e) {
            startIntroVideo();
            e.printStackTrace();
        }
    }

    @Override
    public void onAdsExhausted() {
        startIntroVideo();
    }

    private void loadAd(String source, String id) {
        // Names are matched exactly and are case-sensitive; an unknown name counts as a failed
        // network.
        switch (source) {
            case "facebook":
                adProvider = new FacebookProvider();
                break;
            case "admob":
                adProvider = new AdMobProvider();
                break;
            case "appnext":
                adProvider = new AppnextProvider();
                break;
            case "startapp":
                adProvider = new StartAppProvider();
                break;
            default:
                onAdFailed();
                return;
        }
        // The listener is set before load, so any callback raised during load already has a
        // target.
        adProvider.listener = this;
        adProvider.load(this, id);
    }

    /**
     * Each known name calls show on whichever provider loadAd created last. An unknown name does
     * nothing.
     */
    private void showAd(String source) {
        switch (source) {
            case "facebook":
                adProvider.show();
                break;
            case "admob":
                adProvider.show();
                break;
            case "appnext":
                adProvider.show();
                break;
            case "startapp":
                adProvider.show();
                break;
        }
    }

    @Override
    public void onAdsReady() {
        if(timerPending) {
            timerPending = false;
            // The delay is in milliseconds, so this is three seconds before the ad is shown.
            new SplashDelayTask().execute(3000);
        }
    }

    // Waits the given delay, then shows the current ad or moves on to the intro
    private class SplashDelayTask extends AsyncTask<Integer, String, String> {
        @Override
        protected String doInBackground(Integer... delay) {
            final int delayMillis = delay[0];
            // The sleep runs on a separate thread, so doInBackground returns at once. The
            // show-or-intro decision is posted back to the UI thread after the delay.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(delayMillis);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (panel.isAdsEnabled()) {
                                // This shows the network at the current sourceIndex, which is the
                                // one that reported ready unless a later failure moved the index
                                // on.
                                showAd(sourceNames[sourceIndex]);
                            } else {
                                startIntroVideo();
                            }
                        }
                    });
                }
            }).start();
            return null;
        }
    }

    @Override
    public void onAdClosed() {}

    @Override
    public void onAdShown() {
        return;
    }

    private class PanelLoadTask extends AsyncTask<String, String, PanelEntity> {

        @Override
        protected PanelEntity doInBackground(String... strings) {
            try {
                Connection connection = Jsoup.connect(strings[0]);
                // On a GET, Jsoup adds this pair to the query string.
                connection.data("query", "JavaScript");
                connection.userAgent("Firefox");
                connection.ignoreContentType(true);
                // Timeout in milliseconds, ten seconds for both connecting and reading.
                connection.timeout(10000);
                String pageText = connection.get().text();
                // The JSON is the text after the first "#DOC#" marker: "head#DOC#{...}" gives
                // info[1] = "{...}". With no marker, info has a single element, the index throws,
                // and null is returned.
                String[] info = pageText.split("#DOC#");
                Type panelType = new TypeToken<PanelEntity>() {
                }.getType();
                Gson gson = new Gson();
                // Writes the static field as well as returning the panel, so other code can read
                // it without the task's result.
                panel = gson.fromJson(info[1], panelType);
                return panel;
            }catch (Exception e){
                // Any failure, whether network, parsing or a missing marker, yields null, which
                // onPostExecute handles as the no-promo branch.
                return null;
            }
        }

        @Override
        protected void onPostExecute(PanelEntity panel) {
            super.onPostExecute(panel);
            Tracker.configure(new Tracker.Configuration(getApplicationContext())
                    .setAppGuid("YOUR_KOCHAVA_APP_GUID")
            );
            // A non-empty promo package selects the promo screen; in this branch the ad chain is
            // not started.
            if (panel != null && panel.getPromoPackage().length() > 0) {
                loadingLayout.setVisibility(View.GONE);
                subscribeLayout.setVisibility(View.GONE);
                final ImageView closeCrossView = findViewById(R.id.ivCloseCross);
                final ImageView backgroundView = findViewById(R.id.ivBackground);
                Picasso.with(SplashActivity.this).
                        load(SplashActivity.panel.getPromoImageUrl()).
                        into(backgroundView);
                final ImageView adView = findViewById(R.id.ivAd);
                closeCrossView.setVisibility(View.VISIBLE);
                adView.setVisibility(View.VISIBLE);
                backgroundView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The store app scheme is tried first. If no activity handles it, the
                            // exception falls through to the web URL.
                            Uri uri = Uri.parse("market://details?id=" + SplashActivity.panel.getPromoPackage());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + SplashActivity.panel.getPromoPackage());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }
                });
                closeCrossView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing the promo hides its views, swaps the background back to the
                        // splash drawable and reveals the subscription offer.
                        closeCrossView.setVisibility(View.GONE);
                        adView.setVisibility(View.GONE);
                        Picasso.with(SplashActivity.this).load(R.drawable.splash).into(backgroundView);
                        subscribeLayout.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                SharedPreferences prefs = getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
                // The flag written by the purchase callback skips the automatic ad start. Closing
                // the subscription offer still calls startAdSources.
                if (!prefs.getBoolean("premium", false)) {
                    startAdSources();
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                closeSubscribeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        subscribeLayout.setVisibility(View.GONE);
                        startAdSources();
                    }
                });
            }
        }
    }

    @Override
    public void a(String s, h purchaseInfo) {
        // Only the configured subscription id sets the flag; any other purchased id is ignored.
        // apply writes the change asynchronously.
        if(s.equals(getResources().getString(R.string.subscription_id))) {
            SharedPreferences prefs = getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("premium", true);
            editor.apply();
        }
    }

    @Override
    public void a(int i, Throwable throwable) {
        // Only the integer code is logged; the Throwable is dropped.
        Log.d("ERROR_BILLING", String.valueOf(i));
    }
}
