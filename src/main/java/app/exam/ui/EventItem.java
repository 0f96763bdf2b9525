package app.exam.ui;

/**
 * One row of any list the app shows (events, exams, notices, payments, encashes, referrals),
 * filled straight from the server's JSON by the response listeners.
 */
public class EventItem {
    public String createDate;
    public String details;
    public String eventId;
    public String eventCategoryId;
    public String competitionId;
    public String eventExamId;
    public String onlineExamId;
    public String title;
    public String photo;
    public String siteLink;
    public String showAns;
    public String notice;
    public String likeText;
    public String likeUsers;
    public String likesCount;
    public String commentText;
    public String commentsCount;
    public String amount;
    public String gpay;
    public String points;

    // A referred user, as ReferralsAdapter shows it: name (a), email (y), points (B), the
    // referrer's code at levels 1-3 (e, f, g) and the points that level gained from them (h, i, k).
    public String a;
    public String y;
    public String B;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public String k;
}
