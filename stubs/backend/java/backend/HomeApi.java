// Home screen routes: the events grid (events/), the mock-test grid (mocktests/) and the notices (notice/).
// Likes and comments of events and notices are stored with them in seed.json (the app has no request
// that adds them); the listeners read them as likeusers/noflikes/liketext and nofcomments/commenttext.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HomeApi {
    static void register(Backend b) {
        b.route("events/", (s, body) -> events(b, false));
        b.route("mocktests/", (s, body) -> events(b, true));
        b.route("notice/", (s, body) -> rows(b.seed.getJSONArray("notices"), "No notices",
                "noticeID", "title", "notice", "date", "create_date"));
    }

    /** The seeded events whose title carries #MOCK_TEST# (mockTests) or does not. */
    private static JSONObject events(Backend b, boolean mockTests) throws JSONException {
        JSONArray all = b.seed.getJSONArray("events"), chosen = new JSONArray();
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).getString("title").contains("#MOCK_TEST#") == mockTests)
                chosen.put(all.getJSONObject(i));
        return rows(chosen, "No events", "eventID", "title", "details", "photo", "sitelink", "create_date");
    }

    /** The stored rows with the given keys plus their like and comment fields; "empty" when none. */
    private static JSONObject rows(JSONArray stored, String none, String... keys) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < stored.length(); i++) {
            JSONObject in = stored.getJSONObject(i), out = new JSONObject();
            for (String key : keys)
                out.put(key, in.getString(key));
            result.put(EventsApi.likesAndComments(in, out));
        }
        return result.length() == 0 ? Backend.empty(none) : Backend.ok(result);
    }
}
