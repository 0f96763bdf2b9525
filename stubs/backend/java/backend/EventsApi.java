// Event routes of the backend replacement (see Backend): an event's categories (eventcategs/), a
// category's items (eventitems/), an item's exam posts (eventexams/), liking a post (addevtexmlike/,
// removeevtexmlike/) and commenting on it (addcomment/). Likes and comments are stored with the post in
// seed.json's "eventexams", as {registerNO, name} and {name, comment}.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EventsApi {
    static void register(Backend b) {
        b.route("eventcategs/", (s, body) -> rows(b, "categories", "eventID", body.optString("eventID"), "No categories",
                "event_categoryID", "title", "details", "photo", "sitelink", "create_date"));
        b.route("eventitems/", (s, body) -> rows(b, "competitions", "event_categoryID", body.optString("event_categoryID"),
                "No items", "event_catg_competitionID", "title", "details", "photo", "sitelink", "create_date"));
        b.route("eventexams/", (s, body) -> rows(b, "eventexams", "event_catg_competitionID",
                body.optString("event_catg_competitionID"), "No exams", "eventexamID", "onlineExamID", "showans", "title",
                "details", "photo", "sitelink", "create_date"));
        b.route("addevtexmlike/", (s, body) -> {
            JSONObject post = post(b, body.optString("eventexamID"));
            if (s == null || post == null)
                return Backend.error("No such post");
            unlike(post, s);
            post.getJSONArray("likes").put(new JSONObject().put("registerNO", s.registerNO).put("name", s.name));
            return Backend.ok("Liked");
        });
        b.route("removeevtexmlike/", (s, body) -> {
            JSONObject post = post(b, body.optString("eventexamID"));
            if (s == null || post == null)
                return Backend.error("No such post");
            unlike(post, s);
            return Backend.ok("Like removed");
        });
        // The app sends type "eventexam" with the post's eventexamID; the reply is its new comment text.
        b.route("addcomment/", (s, body) -> {
            JSONObject post = body.optString("type").equals("eventexam") ? post(b, body.optString("ID")) : null;
            if (s == null || post == null)
                return Backend.error("No such post");
            post.getJSONArray("comments").put(new JSONObject().put("name", s.name).put("comment", body.getString("comment")));
            return Backend.ok(commentText(post));
        });
    }

    /** The stored exam post with this id (its likes and comments lists made if missing), or null. */
    private static JSONObject post(Backend b, String id) throws JSONException {
        JSONArray posts = b.seed.getJSONArray("eventexams");
        for (int i = 0; i < posts.length(); i++)
            if (posts.getJSONObject(i).getString("eventexamID").equals(id))
                return lists(posts.getJSONObject(i));
        return null;
    }

    private static JSONObject lists(JSONObject row) throws JSONException {
        if (!row.has("likes"))
            row.put("likes", new JSONArray());
        if (!row.has("comments"))
            row.put("comments", new JSONArray());
        return row;
    }

    private static void unlike(JSONObject post, Student s) throws JSONException {
        JSONArray likes = post.getJSONArray("likes");
        for (int i = likes.length() - 1; i >= 0; i--)
            if (likes.getJSONObject(i).getString("registerNO").equals(s.registerNO))
                likes.remove(i);
    }

    private static String commentText(JSONObject post) throws JSONException {
        StringBuilder text = new StringBuilder();
        JSONArray comments = post.getJSONArray("comments");
        for (int c = 0; c < comments.length(); c++)
            text.append("<b>").append(comments.getJSONObject(c).getString("name")).append("</b>: ")
                    .append(comments.getJSONObject(c).getString("comment").replace("&", "&amp;").replace("<", "&lt;"))
                    .append("<br>");
        return text.toString();
    }

    /** Puts a stored row's likes (likeusers as JSON text of "student<registerNO>", noflikes, liketext)
     *  and comments (commenttext, nofcomments) into out; HomeApi's events and notices use it too. */
    static JSONObject likesAndComments(JSONObject row, JSONObject out) throws JSONException {
        JSONArray likes = lists(row).getJSONArray("likes"), likeUsers = new JSONArray();
        StringBuilder likeText = new StringBuilder();
        for (int l = 0; l < likes.length(); l++) {
            likeUsers.put("student" + likes.getJSONObject(l).getString("registerNO"));
            likeText.append(likes.getJSONObject(l).getString("name")).append("<br>");
        }
        return out.put("likeusers", likeUsers.toString()).put("noflikes", String.valueOf(likes.length()))
                .put("liketext", likeText.toString()).put("commenttext", commentText(row))
                .put("nofcomments", String.valueOf(row.getJSONArray("comments").length()));
    }

    /** The rows of a seed section whose parentKey is parentId, with the given keys; exam posts get their
     *  likes and comments. */
    private static JSONObject rows(Backend b, String section, String parentKey, String parentId, String none,
                                   String... keys) throws JSONException {
        JSONArray stored = b.seed.getJSONArray(section), result = new JSONArray();
        for (int i = 0; i < stored.length(); i++) {
            JSONObject in = stored.getJSONObject(i), out = new JSONObject();
            if (!in.getString(parentKey).equals(parentId))
                continue;
            for (String key : keys)
                out.put(key, in.getString(key));
            if (section.equals("eventexams"))
                likesAndComments(in, out);
            result.put(out);
        }
        return result.length() == 0 ? Backend.empty(none) : Backend.ok(result);
    }
}
