/*
 * Plain mutable holder made only of public String fields, with no logic. Each listener fills only
 * the fields its screen uses and the rest stay null; EncashesResponseListener, for example, sets
 * only title, points, details and amount.
 */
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
    /**
     * EbookInstructionClickListener sends this value as the "menuID" extra.
     */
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
    /**
     * Kept as the server's text; this class never parses amount or points into numbers.
     */
    public String amount;
    public String gpay;
    public String points;

    // A referred user, as ReferralsAdapter shows it: name, email, points, the referrer's code at
    // levels 1-3 and the points that level gained from them.
    public String name;
    public String email;
    public String userPoints;
    public String level1;
    public String level2;
    public String level3;
    public String gained1;
    public String gained2;
    public String gained3;
}
