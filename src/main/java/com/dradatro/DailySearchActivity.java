/*
 * Searches an online video API with the text typed into a field and lists the results, 20 per
 * page. A search tap opens a play dialog for the chosen result. The search handlers lowercase and
 * URL-encode the query into the static Searchtext, then SearchVideo loads page 1 and replaces
 * movieList, while searchMore advances current_page and appends the next page to the same list.
 * Two AsyncTask classes, ParseUrl and LoadMore, fill movieList from scraped HTML instead of JSON,
 * and they share current_page, pDialog and the adapter. The "rek" preference picks the ad provider
 * for the banners and interstitials, and a search counter kept in shared preferences decides when
 * an interstitial is shown.
 */
package com.dradatro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dradatro.model.Daily;
import com.dradatro.ui.SearchListAdapter;
import com.tubevideodownloaderpro.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Implements the Facebook interstitial listener so that loadInterstitialAd can register this
 * activity. Every callback it requires is left empty.
 */
public class DailySearchActivity extends Activity implements InterstitialAdListener {

    /**
     * Holds the last normalized, URL-encoded query, which the search and load-more handlers both
     * overwrite. It is static, so every instance of this class shares it.
     */
    public static String Searchtext;

    private static final String dailyurl = "http://www.dailymotion.com";
    /**
     * Backing list for every adapter built here. SearchVideo and ParseUrl empty it before filling
     * it, while searchMore and LoadMore append to it, so list positions match indexes in this
     * list.
     */
    private List<Daily> movieList = new ArrayList<Daily>();
    private SearchListAdapter adapter;
    /**
     * Only ParseUrl and LoadMore assign this field. SearchVideo and searchMore show their own
     * local dialogs, which hidePDialog does not reach.
     */
    private ProgressDialog pDialog;
    /**
     * Stores the "rek" ad-provider key and the persisted "counter" of searches.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Regional path segments tried by getCountrySearchUrl.
     */
    public static final String[] country = {"fr", "it", "us", "de", "dk", "se", "nl", "tr", "kr", "jp", "id",
            "aa-ar", "cn", "au", "ch-fr", "ca-fr", "ca-en", "tn", "vn", "in", "es", "ru", "gb", "ma", "es-ca"};
    /**
     * Number of the last API page loaded. A search sets it to 0, and a successful first page sets
     * it to 1. searchMore increments it before building its URL, so the first load-more request
     * asks for page 2.
     */
    int current_page = 1;

    AdView mAdView;
    AdView mAdView2;
    com.facebook.ads.AdView mAdView_f;
    com.facebook.ads.AdView mAdView_f2;
    Button btn;
    InterstitialAd mInterstitialAd;
    Timer interstitialTimer;
    com.facebook.ads.InterstitialAd mInterstitialAd_f;
    EditText text;
    /**
     * Receives the field's text once in onCreate and is not updated by the search handlers.
     */
    public static String serchtext = null;
    private ListView listView;
    /**
     * In-memory copy of the persisted "counter" value, refreshed on each counted search.
     */
    private int totalCount;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Permits all operations on this thread's StrictMode policy, so disk or network work on
        // the main thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailysearch_layout);

        getActionBar().setBackgroundDrawable(
                getResources().getDrawable(R.drawable.actionbar_background));
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setIcon(getResources().getDrawable(R.drawable.ic_action));

        int color = getResources().getColor(R.color.texts);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();

        String.format(Locale.US, "#%06X",
                (0xFFFFFF & Color.argb(0, Color.red(color), Color.green(color), Color.blue(color))));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("search")) {
            }
        }

        // A missing "rek" value defaults to "adm". "adm" loads the AdMob banner and interstitial,
        // "fac" swaps in Facebook ads, and any other value loads neither.
        if(prefs.getString("rek", "adm").equals("adm")) {
            mAdView = (AdView) this.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getText(R.string.interreklam).toString());
            // Reloads the interstitial after each close, so the next timed show has a fresh ad to
            // check with isLoaded.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                }
            });
            requestNewInterstitial();
        }

        else if(prefs.getString("rek", "adm").equals("fac")) {
            mAdView = (AdView) this.findViewById(R.id.adView);
            // Hides the AdMob banner from the layout and places a Facebook banner in the container
            // instead.
            mAdView.setVisibility(View.GONE);
            RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            mAdView_f = new com.facebook.ads.AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
            adViewContainer.addView(mAdView_f);
            mAdView_f.loadAd();
            loadInterstitialAd();

        }

        text = (EditText) findViewById(R.id.editText1);

        // Runs the same search as the button when the keyboard's search action fires, but does not
        // count toward the interstitial. Returning false leaves the default editor handling in
        // place.
        text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Reset here; a successful SearchVideo response then sets it to 1.
                    current_page = 0;
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
                    // A trailing space is added before splitting; split(" ") drops trailing empty
                    // strings, so it adds no token. "Cat Video" becomes "cat video", then the
                    // encoder turns it into "cat+video".
                    String searchtext = text.getText().toString().trim() + " ";

                    // When the field is blank, the empty string goes to SearchVideo unchanged and
                    // no tracking event is sent.
                    if (!text.getText().toString().trim().isEmpty()) {
                        // split(" ") keeps inner empty tokens, so "a  b " gives "a", "", "b" and
                        // the loop rejoins them as "a  b". Runs of inner spaces therefore survive
                        // into the encoded query.
                        String[] tokensearch = searchtext.split(" ");
                        Searchtext = tokensearch[0];
                        if (tokensearch.length > 0) {
                            for (int i = 1; i < tokensearch.length; i++) {
                                Searchtext = Searchtext + " " + tokensearch[i];
                            }
                        }
                        try {
                            // UTF-8 is always available on Java, so the catch is not reached in
                            // practice. If it were, Searchtext would stay lowercase but unencoded.
                            Searchtext = URLEncoder.encode(Searchtext.toLowerCase(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                        }
                        // Records the search with the encoded query as the event label.
                        ProApplication.getInstance().trackEvent("Search", "Download", Searchtext);
                        SearchVideo(Searchtext);

                    } else {
                        SearchVideo(text.getText().toString().trim());
                    }
                }
                return false;
            }
        });

        btn = (Button) findViewById(R.id.searchbtn);

        // Footer holding the load-more button. It is created with the application context.
        LinearLayout layout = new LinearLayout(getApplicationContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        Button loadMoreButton = new Button(this);

        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            loadMoreButton.setBackground(getResources().getDrawable(R.drawable.searchbar));
        } else {
            loadMoreButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.searchbar));
        }
        loadMoreButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_prg, 0, R.drawable.ic_prg, 0);
        getActionBar().setTitle(getText(R.string.searchandchoose));
        loadMoreButton.setText(getText(R.string.load_more));
        serchtext = text.getText().toString().trim();

        layout.addView(loadMoreButton);

        listView = (ListView) findViewById(R.id.searchresultlist);
        // Before API 19, addFooterView must be called before setAdapter, so the footer is attached
        // here before any search sets an adapter.
        listView.addFooterView(layout);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the button path increments the search counter that drives interstitials.
                countSearchForInterstitial();
                current_page = 0;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
                String searchtext = text.getText().toString().trim() + " ";

                if (!text.getText().toString().trim().isEmpty()) {

                    String[] tokensearch = searchtext.split(" ");

                    Searchtext = tokensearch[0];
                    if (tokensearch.length > 0) {
                        for (int i = 1; i < tokensearch.length; i++) {
                            Searchtext = Searchtext + " " + tokensearch[i];
                        }
                    }
                    try {
                        Searchtext = URLEncoder.encode(Searchtext.toLowerCase(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    ProApplication.getInstance().trackEvent("Search", "Download", Searchtext);
                    SearchVideo(Searchtext);

                } else {
                    SearchVideo(text.getText().toString().trim());
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions index movieList directly because the list has no header views.
                // Tapping the footer passes position == movieList.size() (20 after the first
                // page), so get throws and the catch ignores the tap.
                try {
                    showPlayDialog(movieList.get(position).getVideoId(),
                            movieList.get(position).getTitle(),
                            movieList.get(position).getVideoLink());
                } catch (Exception e) {

                }

            }
        });

        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing while there is no active connection.
                if (isConnected()) {
                    // Allows presses while current_page is 1 to 4, each loading pages 2 through 5.
                    // Once page 5 is loaded (100 results at 20 per page), presses show the
                    // load_and toast instead.
                    if (current_page <= 4) {
                        String searchtext = text.getText().toString().trim() + " ";

                        if (!text.getText().toString().trim().isEmpty()) {
                            String[] tokensearch = searchtext.split(" ");
                            Searchtext = tokensearch[0];
                            if (tokensearch.length > 0) {
                                for (int i = 1; i < tokensearch.length; i++) {
                                    Searchtext = Searchtext + " " + tokensearch[i];
                                }
                            }
                            // encode the same way as the first page so the query stays intact
                            try {
                                Searchtext = URLEncoder.encode(Searchtext.toLowerCase(), "utf-8");
                            } catch (UnsupportedEncodingException e) {
                            }
                            searchMore(Searchtext);

                        } else {
                            // When the field is blank, passes the raw, untrimmed text rather than
                            // the encoded Searchtext.
                            searchMore(text.getText().toString());
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getText(R.string.load_and), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }


    /**
     * Passes the video id, title and link through public fields of PlayDialog before showing it
     * with the fragment manager. Any failure while showing is swallowed.
     */
    public void showPlayDialog(String vidid, String name, String link) {
        // Create an instance of the dialog fragment and show it
        FragmentManager fm = getFragmentManager();
        PlayDialog dialogFragment = new PlayDialog();
        try {

            dialogFragment.videoid = vidid;
            dialogFragment.videoName = name;
            dialogFragment.videoLink = link;

            dialogFragment.show(fm, "Sample Fragment");

        } catch (Exception ex) {

        }
    }

    private void loadInterstitialAd() {

        // Loads a Facebook interstitial with this activity as its listener.
        // countSearchForInterstitial shows it later.
        mInterstitialAd_f = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");

        mInterstitialAd_f.setAdListener(this);
        mInterstitialAd_f.loadAd();
    }

    /**
     * Reads the persisted counter, adds one and saves it with commit, which writes synchronously.
     * The count therefore carries across launches; for example, a stored 6 becomes 7 and triggers
     * the interstitial below.
     */
    public void countSearchForInterstitial() {

        totalCount =
                prefs.getInt("counter", 0);
        totalCount++;
        editor.putInt("counter",
                totalCount);

        editor.commit();
        Log.d("tt", Integer.toString(totalCount));

        // every 7th search shows an interstitial once it is ready
        if (totalCount % 7 == 0) {
            // Polls every 900 ms on the UI thread. On the "adm" path it keeps polling until the
            // interstitial has loaded, the next timer replaces it or the screen is destroyed.
            if (interstitialTimer != null) {
                // Cancels any earlier timer so that only one poller runs at a time.
                interstitialTimer.cancel();
            }
            interstitialTimer = new Timer();
            interstitialTimer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so the ad calls are posted to the
                    // UI thread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (prefs.getString("rek", "adm").equals("adm")) {
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                    // purge drops cancelled tasks and cancel stops further ticks.
                                    // Calling cancel from inside a task is allowed and lets the
                                    // current run finish.
                                    interstitialTimer.purge();
                                    interstitialTimer.cancel();
                                }
                            } else if (prefs.getString("rek", "adm").equals("fac")) {

                                // The Facebook path shows on the first tick without a load check,
                                // then stops the timer.
                                mInterstitialAd_f.show();
                                interstitialTimer.purge();
                                interstitialTimer.cancel();
                            } else {
                                // Any other provider value stops the timer on the first tick
                                // without showing anything.
                                interstitialTimer.cancel();
                            }
                        }
                    });
                }
            }, 900, 900);

        }
    }

    /**
     * Expects query to be URL-encoded already, because it is concatenated straight into the URL.
     * It always requests page 1 with a limit of 20 and the family filter on.
     */
    public void SearchVideo(String query) {

        String tag_string_req = "string_req";

	   	// making fresh volley request and getting json
        final ProgressDialog pDialog = new ProgressDialog(DailySearchActivity.this);
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.show();

        String url = "https://api.dailymotion.com/videos?fields=duration,id,thumbnail_url,title,url,&search="+query+"&page=1&limit=20&family_filter=true";
        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog closes even when the JSON is
                        // malformed.
                        pDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // removeAll with the list itself empties it. Earlier results go away
                            // only once a response arrives.
                            movieList.removeAll(movieList);

                            // If "list" or a field is missing, the JSONException is swallowed. The
                            // adapter below then shows whatever items were added before the
                            // failure.
                            JSONArray list = obj.getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject listobj = (JSONObject) list.get(i);
                                Daily movie = new Daily();
                                movie.setTitle(listobj.getString("title"));
                                movie.setVideoLink(listobj.getString("url"));
                                movie.setThumbnailUrl(listobj.getString("thumbnail_url"));
                                // getString also returns numeric JSON values as text, so a numeric
                                // duration is stored as a string.
                                movie.setduration(listobj.getString("duration"));
                                movie.setVideoId(listobj.getString("id"));
                                movieList.add(movie);
                            }
                        }
                        catch(JSONException e)
                        {

                        }
                        // Builds a fresh adapter over the same movieList instead of notifying the
                        // old one.
                        adapter = new SearchListAdapter(DailySearchActivity.this,
                                movieList);

                        // Removes the previous search's ad footer so that repeated searches do not
                        // stack banners. The load-more footer stays in place.
                        if (listView.getFooterViewsCount() != 0) {
                            if (prefs.getString("rek", "adm").equals("adm")) {
                                if (mAdView2 != null) {
                                    listView.removeFooterView(mAdView2);
                                }
                            } else if (prefs.getString("rek", "adm").equals("fac")) {
                                if (mAdView_f2 != null) {
                                    listView.removeFooterView(mAdView_f2);
                                }
                            }
                        }

                        // Sets current_page to 1 so that the next load-more press requests page 2.
                        current_page = 1;
                        listView.setAdapter(adapter);

                        if (prefs.getString("rek", "adm").equals("adm")) {

                        // Hides the top banner and adds a large banner as a second list footer,
                        // below the load-more button.
                        mAdView.setVisibility(View.GONE);
                        mAdView2 = new AdView(DailySearchActivity.this);
                        mAdView2.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
                        mAdView2.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);

                        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice("YOUR_TEST_DEVICE_ID")
                                .build();

                        listView.addFooterView(mAdView2);
                        mAdView2.loadAd(adRequest);
                    }
                        else if (prefs.getString("rek", "adm").equals("fac")) {

                            mAdView_f.setVisibility(View.GONE);
                        mAdView_f2 = new com.facebook.ads.AdView(DailySearchActivity.this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
                        listView.addFooterView(mAdView_f2);
                        mAdView_f2.loadAd();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the dialog closes and the current list and page
                // number stay as they were.
                pDialog.dismiss();
            }
        });
        // Queues the request on the application-wide Volley queue under this tag.
        ProApplication.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    public void searchMore(String query) {

        // Incremented before the request is made, so a failed request still moves the page
        // forward. The next press asks for the page after it.
        current_page++;

        String tag_string_req = "string_req";

        final ProgressDialog pDialog = new ProgressDialog(DailySearchActivity.this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        // Same URL as SearchVideo, except the page number comes from current_page. For example,
        // after the first page it sends page=2.
        String url = "https://api.dailymotion.com/videos?fields=duration,id,thumbnail_url,title,url,&search="+query+"&page="+Integer.toString(current_page)+"&limit=20&family_filter=true";
        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);

                            JSONArray list = obj.getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject listobj = (JSONObject) list.get(i);
                                Daily movie = new Daily();
                                movie.setTitle(listobj.getString("title"));
                                movie.setVideoLink(listobj.getString("url"));
                                movie.setThumbnailUrl(listobj.getString("thumbnail_url"));
                                movie.setduration(listobj.getString("duration"));
                                movie.setVideoId(listobj.getString("id"));
                                // Appends new items without clearing the list, so previous pages
                                // stay on screen.
                                movieList.add(movie);
                            }
                        }
                        catch(JSONException e)
                        {

                        }
                        // setAdapter resets the scroll position, so the first visible row is saved
                        // first. For example, if row 15 is at the top, the list reopens with row
                        // 16 at the top.
                        int currentPosition = listView.getFirstVisiblePosition();
                        adapter = new SearchListAdapter(DailySearchActivity.this,
                                movieList);
                        listView.setAdapter(adapter);
                        listView.setSelectionFromTop(currentPosition + 1, 0);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
            }
        });
        ProApplication.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline here.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }

    /**
     * Scrapes a search results HTML page with Jsoup into a fresh movieList, then resets the list
     * footers and current_page just as SearchVideo does.
     */
    class ParseUrl extends AsyncTask<String, Void, Void> {
        Document doc;
        Elements link;
        Elements linkd;
        Elements cover;
        Elements hrefs;
        Elements duration;

        String relHref; // href="/..."
        String absHref; // href="http://..."

        @Override
        protected void onPreExecute() {
            // Assigns the shared field so that hidePDialog and onDestroy can dismiss this dialog.
            pDialog = new ProgressDialog(DailySearchActivity.this);

            // Picks a localized loading message by comparing the locale's display-language name
            // with a fixed string.
            if (Locale.getDefault().getDisplayLanguage()
                    .contains("T\u00fcrk\u00e7e")) {
                pDialog.setMessage("Y\u00fckleniyor...");
            } else {
                pDialog.setMessage("Loading...");
            }

            // Not cancelable, so the user cannot dismiss the dialog while the fetch runs.
            pDialog.setCancelable(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... strurl) {

            try {
                // Fetches with a 12-second timeout and a desktop browser user agent.
                // ignoreContentType lets Jsoup parse responses whose content type is not HTML.
                doc = Jsoup.connect(strurl[0]).timeout(12000)
                        .ignoreContentType(true)
                        .userAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0) Gecko/20100101 Firefox/25.0").get();

                link = doc.select("div.media-block");
                linkd = link.select("h3.title");

                cover = doc.select("img.preview");

                relHref = link.attr("href");
                absHref = link.attr("abs:href");

                hrefs = linkd.select("a");

                duration = doc.select("div.badge.badge");
                movieList.removeAll(movieList);

                int i;
                // Pairs the i-th title anchor with the i-th preview image and badge by index. If
                // there are fewer images or badges than anchors, get throws, the outer catch ends
                // the loop, and the items already added remain.
                for (i = 0; i < hrefs.size(); i++) {

                    Daily movie = new Daily();
                    movie.setTitle(hrefs.get(i).text());
                    movie.setVideoLink(hrefs.get(i).attr("href"));
                    movie.setThumbnailUrl(cover.get(i).attr("data-src"));

                    // Keeps the badge text only when it has the MM:SS form. "03:45" is stored,
                    // while "1:02:03" or text that is not a time leaves the duration unset.
                    if(duration.get(i).text().matches("\\d{2}:\\d{2}"))
                    {
                        movie.setduration(duration.get(i).text());
                    }

                    movieList.add(movie);

                }

            } catch (Exception err) {
                // Every exception is only logged, and onPostExecute still runs with whatever was
                // collected.
                Log.e("sdcard-err2:", err.getMessage());

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {

            adapter = new SearchListAdapter(DailySearchActivity.this,
                    movieList);

            // Removes the previous ad footer before adding a new one, as SearchVideo does, so
            // banners do not pile up.
            if (listView.getFooterViewsCount() != 0) {
                if (prefs.getString("rek", "adm").equals("adm")) {
                    if (mAdView2 != null) {
                        listView.removeFooterView(mAdView2);
                    }
                } else if (prefs.getString("rek", "adm").equals("fac")) {
                    if (mAdView_f2 != null) {
                        listView.removeFooterView(mAdView_f2);
                    }
                }
            }

            listView.setAdapter(adapter);

            mAdView.setVisibility(View.GONE);

            if (prefs.getString("rek", "adm").equals("adm")) {

                mAdView2 = new AdView(DailySearchActivity.this);
                mAdView2.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
                mAdView2.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);

                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();
                mAdView2.loadAd(adRequest);

                listView.addFooterView(mAdView2);
            } else if (prefs.getString("rek", "adm").equals("fac")) {

                mAdView_f2 = new com.facebook.ads.AdView(DailySearchActivity.this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
                listView.addFooterView(mAdView_f2);

                mAdView_f2.loadAd();

            }

            // Sets current_page to 1 so that a following LoadMore fetches page 2.
            current_page = 1;
            hidePDialog();

            super.onPostExecute(unused);
        }
    }

    /**
     * Remaining Facebook interstitial callbacks required by the interface. None of them reacts to
     * the events.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }


    /**
     * Dismisses a dialog left open by ParseUrl or LoadMore, so it is not left attached to a
     * finished activity, and stops the interstitial timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePDialog();
        if (interstitialTimer != null) {
            interstitialTimer.cancel();
        }
    }

    /**
     * Sets the field to null after dismissing, so a second call, as from onDestroy after
     * onPostExecute, does nothing.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Chooses the label of menu item 12 from locale checks. onOptionsItemSelected handles that
        // id.
        if(Locale.getDefault().getISO3Language().contains("tur"))
        {
            menu.add(0,12,0, "\u0130ND\u0130R\u0130LENLER").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        else if(Locale.getDefault().getDisplayLanguage().contains("deu"))
        {
            menu.add(0,12,0, "DOWNLOADS").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        else if(Locale.getDefault().getISO3Language().contains("rus"))
        {
            menu.add(0,12,0, "\u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        else
        {
            menu.add(0,12,0, "DOWNLOADS").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action-bar home button finishes this screen. Item 12 opens LibraryActivity, and
        // CLEAR_TOP reuses an existing instance in the task by clearing the activities above it.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case 12:
                Intent intent = new Intent(this, LibraryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;


    }

    /**
     * Builds a regional search address from the device country. The loop does not break, so the
     * last matching entry wins. For example, a country of "TR" lowercases to "tr", which matches
     * one entry and gives its regional path. An unlisted or empty country keeps the default path.
     */
    public String getCountrySearchUrl() {
        String countrycode = java.util.Locale.getDefault().getCountry();
        String isocode = countrycode.toLowerCase();

        String result = "http://www.dailymotion.com/relevance/universal/search/";

        for (int i = 0; i < country.length; i++) {
            if (isocode.equals(country[i])) {
                result = "http://www.dailymotion.com/" + country[i] + "/relevance/universal/search/";

            } else if (isocode.startsWith(country[i])) {
                result = "http://www.dailymotion.com/" + country[i] + "/relevance/universal/search/";
            }
        }

        return result;

    }

    /**
     * Finishes the screen directly instead of using the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void onResume() {
        // Reports a screen view on every resume, not only on first creation.
        ProApplication.getInstance().trackScreenView("Search Screen");
        super.onResume();
    }

    /**
     * Builds an ad request with a test device registered and loads it into the AdMob interstitial.
     * Both the initial setup and each close call this.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Scrapes the next page of HTML results and appends them to movieList. The page number is
     * added as a path segment, so base plus current_page 2 becomes base followed by "/2".
     */
    class LoadMore extends AsyncTask<String, Void, Void> {

        Document doc;
        Elements link;
        Elements linkd;
        Elements cover;
        Elements hrefs;
        Elements duration;

        String relHref; // href="/..."
        String absHref; // href="http://..."

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(DailySearchActivity.this);

            if (Locale.getDefault().getDisplayLanguage()
                    .contains("T\u00fcrk\u00e7e")) {
                pDialog.setMessage("Y\u00fckleniyor...");
            } else {
                pDialog.setMessage("Loading...");
            }

            pDialog.setCancelable(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... strurl) {
            // Increments the shared page counter on the background thread before the URL is built.
            current_page++;
            String Url = strurl[0] + "/" + Integer.toString(current_page);

            try {
                doc = Jsoup.connect(Url).timeout(12000)
                        .ignoreContentType(true)
                        .userAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0) Gecko/20100101 Firefox/25.0").get();

                link = doc.select("div.media-block");
                linkd = link.select("h3.title");

                cover = doc.select("img.preview");

                relHref = link.attr("href");
                absHref = link.attr("abs:href");

                hrefs = linkd.select("a");

                duration = doc.select("div.badge.badge");

                int i;

                // Uses the same index pairing as ParseUrl, so an index error ends the loop but
                // keeps the items appended so far.
                for (i = 0; i < hrefs.size(); i++) {

                    Daily movie = new Daily();
                    movie.setTitle(hrefs.get(i).text());
                    movie.setVideoLink(hrefs.get(i).attr("href"));
                    movie.setThumbnailUrl(cover.get(i).attr("data-src"));

                    if(duration.get(i).text().matches("\\d{2}:\\d{2}"))
                    {
                        movie.setduration(duration.get(i).text());
                    }

                    movieList.add(movie);

                }

            } catch (Exception err) {
                Log.e("sdcard-err2:", err.getMessage());

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {

            // Saves the first visible row before the new adapter resets the scroll, then restores
            // it one row further down, as searchMore does.
            int currentPosition = listView.getFirstVisiblePosition();

            adapter = new SearchListAdapter(DailySearchActivity.this,
                    movieList);

            listView.setAdapter(adapter);
            listView.setSelectionFromTop(currentPosition + 1, 0);
            hidePDialog();

            super.onPostExecute(unused);
        }
    }


}
