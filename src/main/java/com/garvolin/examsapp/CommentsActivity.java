/*
 * Displays a post's comment thread and posts new comments to the server. onCreate renders the HTML
 * passed in the "commenttext" extra and wires the send button to sendComment. sendComment checks
 * the typed text, builds a JSON body from the signed-in Firebase user, the stored API key and the
 * post's "ID" and "type" extras, and queues a POST. The reply and any error go to
 * CommentsResponseListener and CommentsErrorListener, each handed this activity, so the activity's
 * public fields are what they can reach.
 */
package com.garvolin.examsapp;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.exam.ui.CommentsErrorListener;
import app.exam.ui.CommentsResponseListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shows the "commenttext" HTML of a post ("ID", "type") and sends a typed comment to
 * apiUrl + "addcomment/"; the reply carries the post's updated comment text.
 */
public class CommentsActivity extends AppCompatActivity {
    /**
     * Created once in onCreate and reused by every send, so repeated comments share one queue.
     */
    public RequestQueue requestQueue;
    public TextView commentsText;
    public EditText commentEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        requestQueue = Volley.newRequestQueue(this);
        commentsText = (TextView) findViewById(R.id.comments);
        commentEdit = (EditText) findViewById(R.id.comment);
        showComments(getIntent().getStringExtra("commenttext"));
        Button sendButton = (Button) findViewById(R.id.send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendComment();
            }
        });
    }

    public void showComments(String commentText) {
        // FROM_HTML_MODE_LEGACY puts blank lines between block elements, so the text keeps the
        // paragraph spacing of the server's HTML.
        commentsText.setText(Html.fromHtml(commentText, Html.FROM_HTML_MODE_LEGACY));
    }

    public void sendComment() {
        String comment = commentEdit.getText().toString();
        // An empty box stops here with a toast, so no request is built.
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(this, "Please type a comment", Toast.LENGTH_SHORT).show();
            return;
        }
        // Opened with the same arguments as in MainActivity, which copied "apikey" and "apiurl"
        // into it from the settings node.
        SecurePreferences preferences = new SecurePreferences(this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", user.getDisplayName());
        params.put("email", user.getEmail());
        // String.valueOf turns a missing photo into the text "null" rather than leaving the entry
        // out.
        params.put("photo", String.valueOf(user.getPhotoUrl()));
        params.put("apikey", preferences.getString("apikey"));
        params.put("phone", user.getPhoneNumber());
        params.put("name", user.getDisplayName());
        params.put("registerNO", user.getUid());
        params.put("ID", getIntent().getStringExtra("ID"));
        params.put("type", getIntent().getStringExtra("type"));
        params.put("comment", comment);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, preferences.getString("apiurl") + "addcomment/",
                new JSONObject(params), new CommentsResponseListener(this), new CommentsErrorListener(this));
        // The first try has a 50 s timeout and there is one retry. Volley grows the timeout by the
        // 1.0 multiplier, so the retry may wait up to 100 s.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(request);
    }
}
