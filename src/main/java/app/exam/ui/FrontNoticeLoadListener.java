/*
 * Reacts to a Firebase Realtime Database value by showing or hiding the home screen's front
 * notice. The snapshot is read as a string map. When its "frontnotice" entry holds HTML, that HTML
 * is loaded into the given WebView after the zoom, touch, client and JavaScript settings are
 * applied. When the entry is absent, empty or "no", the surrounding card is hidden. Page
 * navigation is handed to the home activity's UrlOpeningWebViewClient, reached through the
 * HomeActivityRef holder.
 */
package app.exam.ui;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.cardview.widget.CardView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.garvolin.examsapp.HomeActivity;

import java.util.HashMap;
import java.util.Map;

public class FrontNoticeLoadListener implements ValueEventListener {

    public final HomeActivity.HomeActivityRef homeRef;
    public final CardView cardView;
    public final WebView webView;

    public FrontNoticeLoadListener(HomeActivity.HomeActivityRef homeRef, CardView cardView, WebView webView) {
        this.homeRef = homeRef;
        this.cardView = cardView;
        this.webView = webView;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // The cast assumes the node holds a map of strings. A null snapshot value changes nothing,
        // so the card keeps its current visibility.
        Map<String,String> data = (HashMap<String,String>) snapshot.getValue();
        if(data!=null){
            String frontNotice = data.get("frontnotice");
            // "no" is the stored value that switches the notice off, which hides the card the same
            // way a missing entry does.
            if(TextUtils.isEmpty(frontNotice) || frontNotice.equals("no") || frontNotice.equals("")){
                cardView.setVisibility(View.GONE);
            }
            else {
                // With two or more fingers down, the parent is told not to take the gesture, so
                // pinch-zoom reaches the WebView. Returning false leaves all other handling to the
                // WebView.
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getPointerCount() > 1) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        return false;
                    }
                });
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setSupportZoom(true);
                // Zooming works by pinch while the on-screen zoom buttons stay hidden.
                webView.getSettings().setDisplayZoomControls(false);
                webView.setWebViewClient(homeRef.activity.new UrlOpeningWebViewClient());
                webView.setWebChromeClient(new WebChromeClient());
                webView.getSettings().setAllowFileAccess(false);
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setAppCacheEnabled(true);
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                webView.getSettings().setJavaScriptEnabled(true);
                // Notices containing an iframe get a fixed base URL and allow JavaScript to open
                // windows, so the embedded frame loads with that page as its origin. Other HTML
                // loads with a null base.
                if(frontNotice.contains("iframe")){
                    webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                    webView.setScrollbarFadingEnabled(true);
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.getSettings().setSupportMultipleWindows(true);
                    // The prepended styles cap images and iframes at the view's width, so wide
                    // content does not overflow the card.
                    webView.loadDataWithBaseURL("https://www.youtube.com","<style>img{display: inline;max-width: 100%;} </style><style>iframe{display: inline;max-width: 100%;} </style>"+frontNotice, "text/html", "utf-8", null);

                }else
                    webView.loadDataWithBaseURL(null,"<style>img{display: inline;max-width: 100%;} </style><style>iframe{display: inline;max-width: 100%;} </style>"+frontNotice, "text/html", "utf-8", null);


            }
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
