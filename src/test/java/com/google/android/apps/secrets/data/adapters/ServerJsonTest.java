/*
 * Checks that the Gson built by ApiFactory.buildGson turns server JSON into the app's model types.
 * The cases cover a feed holding a card and an article with content blocks, link spans, an action
 * list, topics and related items, plus the saved_date instant read outside UTC. They also check
 * that unknown block and content types fall back to base classes and that null list entries stay
 * null. Test JSON is written with single quotes and converted by json() just before parsing.
 */
package com.google.android.apps.secrets.data.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.secrets.data.api.ApiFactory;
import com.google.android.apps.secrets.data.cards.ObjectiveCard;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.Feed;
import com.google.android.apps.secrets.data.model.Objective;
import com.google.android.apps.secrets.data.model2.ContentBlock;
import com.google.android.apps.secrets.data.model2.DocumentTarget;
import com.google.android.apps.secrets.data.model2.Image;
import com.google.android.apps.secrets.data.model2.Item;
import com.google.android.apps.secrets.data.model2.ListBlock;
import com.google.android.apps.secrets.data.model2.Span;
import com.google.android.apps.secrets.data.model2.Text;
import com.google.android.apps.secrets.data.model2.WebTarget;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.TimeZone;

public class ServerJsonTest {

    /**
     * Reused as the article's objective, as its second tag and inside the card; its short_title is
     * what getDisplayTitle must return and its title what the card's getTitle must return.
     */
    private static final String GUIDE = "{'id':'g1','title':'Secure your account','short_title':'Security',"
            + "'color':'#3367D6','progress':0.5,'objective':{'id':'g1'}}";

    private final Gson gson = ApiFactory.buildGson();

    /**
     * Swaps every single quote for a double quote so test JSON needs no escaping, which also means
     * no value in it can contain an apostrophe.
     */
    private static String json(String s) {
        return s.replace('\'', '"');
    }

    @Test
    public void readsArticleFeedAndCardAsTheServerSendsThem() throws Exception {
        // Left with single quotes here and converted only once, inside the feed string, by json().
        // The paragraph's spans cover characters 5 to 9 ("this") and 14 to 18 ("that") of "Read
        // this and that".
        String article = "{'id':'a1','type':'article','name':'Passwords','share_url':'https://s/a1',"
                + "'is_new':true,'saved_date':'2026-01-31T12:00:00.000Z','objective':" + GUIDE + ","
                + "'content':["
                + "{'type':'heading_one','text':'Why'},"
                + "{'type':'paragraph','text':'Read this and that','spans':["
                + "{'start':5,'end':9,'type':'hyperlink','data':{'type':'web','url':'https://e.org'}},"
                + "{'start':14,'end':18,'type':'hyperlink','data':{'type':'document',"
                + "'document':{'id':'a2','type':'article'}}}]},"
                + "{'type':'image','url':'https://i/1.png','dimensions':{'width':320,'height':160}}],"
                + "'actions':{'type':'number','items':[{'text':'Use a manager','spans':[]}]},"
                + "'tags':[{'id':'t1','title':'Privacy'}," + GUIDE + "],"
                + "'related':[{'id':'v1','type':'video','youtube_id':'yt'}]}";
        Feed feed = gson.fromJson(json("{'cards':[{'type':'objective_achievement','id':'c1',"
                + "'dismissible':true,'objective':" + GUIDE + "}],'content':[" + article + "]}"), Feed.class);

        // Feed content is typed as the base Article, so this cast succeeds only if the 'article'
        // type made the adapter build the richer model.article.Article.
        com.google.android.apps.secrets.data.model.article.Article rich =
                (com.google.android.apps.secrets.data.model.article.Article) feed.content.get(0);
        assertEquals(Article.ArticleType.ARTICLE, rich.getType());
        assertEquals("https://s/a1", rich.shareUrl);
        assertTrue(rich.isNew);
        // The expected count is the UTC instant written in saved_date.
        assertEquals(1769860800000L, rich.savedDate.getTime());
        assertEquals("#3367D6", rich.objective.color);

        assertTrue(((Text) rich.content.get(0)).type.isHeading());
        Text paragraph = (Text) rich.content.get(1);
        assertEquals(ContentBlock.ContentType.PARAGRAPH, paragraph.type);
        Span web = paragraph.spans.get(0);
        assertEquals(Span.SpanType.HYPERLINK, web.type);
        assertEquals("https://e.org", ((WebTarget) web.data).url);
        Item document = ((DocumentTarget) paragraph.spans.get(1).data).document;
        assertEquals("a2", document.id);
        assertEquals(Item.ItemType.ARTICLE, document.type);
        Image image = (Image) rich.content.get(2);
        // Width 320 over height 160 gives 2.0.
        assertEquals(2.0f, image.dimensions.getAspectRatio(), 0.001f);

        assertEquals(ListBlock.ListType.NUMBER, rich.actions.type);
        assertEquals("Use a manager", rich.actions.items.get(0).text);

        // A topic is read as an Objective only when it carries an "objective" member.
        assertFalse(rich.tags.get(0) instanceof Objective);
        Objective guide = (Objective) rich.tags.get(1);
        assertEquals("Security", guide.getDisplayTitle());
        assertEquals(0.5f, guide.progress, 0f);
        assertEquals(Article.ArticleType.VIDEO, rich.related.get(0).getType());

        ObjectiveCard card = (ObjectiveCard) feed.cards.get(0);
        assertTrue(card.dismissible);
        assertEquals("Secure your account", card.objective.getTitle());
    }

    @Test
    public void readsTheServerTimeAsUtcOutsideUtc() {
        // The default zone is JVM-wide, so it is saved here and restored in finally to keep other
        // tests unaffected.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // A fresh Gson is built after the zone changes; the parsed instant must still follow
            // the Z suffix rather than shift by New York's offset.
            Article article = ApiFactory.buildGson().fromJson(
                    json("{'id':'a1','type':'article','saved_date':'2026-01-31T12:00:00.000Z'}"), Article.class);
            assertEquals(1769860800000L, article.savedDate.getTime());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void keepsAnUnknownBlockAsAPlaceholderAndReadsTheRest() {
        com.google.android.apps.secrets.data.model.article.Article rich =
                (com.google.android.apps.secrets.data.model.article.Article) gson.fromJson(json(
                        "{'id':'a1','type':'article','content':[{'type':'table','rows':[[1]]},"
                        + "{'type':'paragraph','text':'After'}]}"), Article.class);

        ContentBlock unknown = rich.content.get(0);
        // An exact class check: the 'table' block must come back as the bare ContentBlock, not a
        // subclass.
        assertEquals(ContentBlock.class, unknown.getClass());
        assertEquals(ContentBlock.ContentType.UNKNOWN, unknown.type);
        assertEquals("After", ((Text) rich.content.get(1)).text);
        // The placeholder is written back as the app stores an article's blocks.
        assertTrue(gson.toJson(rich.content).startsWith(json("[{'type':'unknown'},")));
        // An unknown content type reads as the plain base class.
        Article plain = gson.fromJson(json("{'id':'x','type':'podcast'}"), Article.class);
        assertEquals(Article.class, plain.getClass());
        // The type stays null because 'podcast' gives no ArticleType value.
        assertNull(plain.getType());
    }

    @Test
    public void readsANullArticleOrTopicAsNull() {
        // Nulls appear both as a whole content entry and as a tag inside an article; both must
        // parse without error and keep their list positions.
        Feed feed = gson.fromJson(json("{'content':[null,{'id':'a1','type':'article','tags':[null]}]}"),
                Feed.class);

        assertNull(feed.content.get(0));
        assertNull(((com.google.android.apps.secrets.data.model.article.Article) feed.content.get(1)).tags.get(0));
    }
}
